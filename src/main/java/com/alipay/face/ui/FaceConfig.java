/*
 * Holds static text fields that any code can read or overwrite.
 */
package com.alipay.face.ui;

public class FaceConfig {
    public static String primaryText=null;
    public static String secondaryText=null;
    public static String emptyText ="";
}
