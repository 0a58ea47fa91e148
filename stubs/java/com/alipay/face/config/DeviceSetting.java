// Stand-in for the face-verification SDK's per-device camera settings (see com.alipay.face.api.ZIMFacade);
// the camera to use and the angle the face algorithm reads frames at, or "auto" for either.
package com.alipay.face.config;

public class DeviceSetting {
    public boolean cameraAuto = true;
    public int cameraID;
    public boolean algorithmAuto = true;
    public int algorithmAngle;

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    public int getCameraID() {
        return cameraID;
    }

    public boolean isAlgorithmAuto() {
        return algorithmAuto;
    }

    public int getAlgorithmAngle() {
        return algorithmAngle;
    }
}
