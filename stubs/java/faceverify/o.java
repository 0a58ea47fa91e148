// Stand-in for the face-verification SDK's client settings, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): the scan config and the frame-info cache.
package faceverify;

public class o {
    public String e = "";
    public j g;
}
