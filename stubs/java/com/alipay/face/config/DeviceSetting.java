// Stand-in for the face-verification SDK's per-device camera settings (see com.alipay.face.api.ZIMFacade);
// the app only passes it on.
package com.alipay.face.config;

public class DeviceSetting {
}
