// Stand-in for the face-verification SDK's (ZOLOZ Toyger) face state (see com.alipay.face.api.ZIMFacade).
package com.alipay.zoloz.toyger.face;

import com.alipay.zoloz.toyger.algorithm.TGFaceState;

import faceverify.a1;

public class ToygerFaceState extends TGFaceState implements a1 {
}
