package com.mcxtzhang.layoutmanager.swipecard;

public class O000000o {
    public static int O000000o;
    public static float O00000Oo;
    public static int O00000o0;
}
