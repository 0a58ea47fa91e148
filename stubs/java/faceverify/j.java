// Stand-in for the face-verification SDK's scan config, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): retries and time limit, colour flash, device settings and the
// algorithm's and upload's own settings, as the SDK's init answer gives them.
package faceverify;

import com.alibaba.fastjson.JSONObject;
import com.alipay.face.config.DeviceSetting;

import java.util.ArrayList;

public class j {
    public Coll coll = new Coll();
    public r photinusCfg;
    public String verifyMode = "";
    public JSONObject algorithm = new JSONObject();
    public JSONObject upload = new JSONObject();
    public ArrayList<p> sdkActionList;
    public DeviceSetting[] deviceSettings = new DeviceSetting[0];
    public JSONObject simpleFlags;

    public Coll getColl() {
        return coll;
    }

    public r getPhotinusCfg() {
        return photinusCfg;
    }

    public String getVerifyMode() {
        return verifyMode;
    }

    public JSONObject getAlgorithm() {
        return algorithm;
    }

    public JSONObject getUpload() {
        return upload;
    }

    public ArrayList<p> getSdkActionList() {
        return sdkActionList;
    }

    public DeviceSetting[] getDeviceSettings() {
        return deviceSettings;
    }

    public JSONObject getSimpleFlags() {
        return simpleFlags;
    }

    /** a: how many timeouts may be retried; g: the scan's time limit in seconds. */
    public static class Coll {
        public int a = 4;
        public int g = 20;
    }
}
