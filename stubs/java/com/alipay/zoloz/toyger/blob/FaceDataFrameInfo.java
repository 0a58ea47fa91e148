// Stand-in for the face-verification SDK's (ZOLOZ Toyger) frame-info cache (see com.alipay.face.api.ZIMFacade).
package com.alipay.zoloz.toyger.blob;

public class FaceDataFrameInfo {
    public static String info_cache = "";
    public static String info_cache_bak = "";
}
