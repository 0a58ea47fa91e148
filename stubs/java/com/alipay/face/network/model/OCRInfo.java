// Stand-in for the face-verification SDK's ID-card OCR result (see com.alipay.face.api.ZIMFacade); the app
// only passes it on.
package com.alipay.face.network.model;

public class OCRInfo {
}
