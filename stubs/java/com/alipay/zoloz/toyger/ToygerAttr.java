// Stand-in for the face-verification SDK's (ZOLOZ Toyger) attribute type (see com.alipay.face.api.ZIMFacade).
package com.alipay.zoloz.toyger;

public interface ToygerAttr {
}
