// Stand-in for the face-verification SDK's screen settings, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): a fixed tip text and the progress ring's colour a host app may set;
// none is set here.
package com.alipay.face.ui;

public class O000000o {
    /** Progress ring colour, "#RRGGBB". */
    public static String O00000Oo;
    /** A fixed tip shown instead of the live tips. */
    public static String O00000o0;
}
