package com.mcxtzhang.layoutmanager.swipecard;

public class CardConfig {
    public static int MAX_SHOW_COUNT;
    public static float SCALE_GAP;
    public static int TRANS_Y_GAP;
}
