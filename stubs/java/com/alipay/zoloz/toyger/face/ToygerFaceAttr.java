// Stand-in for the face-verification SDK's (ZOLOZ Toyger) face attributes (see com.alipay.face.api.ZIMFacade).
package com.alipay.zoloz.toyger.face;

import com.alipay.zoloz.toyger.ToygerAttr;
import com.alipay.zoloz.toyger.algorithm.TGFaceAttr;

public class ToygerFaceAttr extends TGFaceAttr implements ToygerAttr {
}
