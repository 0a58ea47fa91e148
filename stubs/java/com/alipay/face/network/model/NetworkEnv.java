// Stand-in for the face-verification SDK's network settings (see com.alipay.face.api.ZIMFacade); the app
// only passes them on to the verify request.
package com.alipay.face.network.model;

public class NetworkEnv {
}
