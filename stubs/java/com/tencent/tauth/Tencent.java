package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's Tencent (QQ sign-in and share host service, not served): the
 * privacy-consent switch only.
 */
public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }
}
