/*
 * Maps a numeric level string to one of five level icons in bands of twenty; getLevelBackground
 * returns the same icon.
 */
package com.valnorix.app.utils;

import com.valnorix.ijo.R;

public class LevelUtils {
    public static Integer getLevelIcon(String levelName, String level) {
        // Bands include their top value, so 20 gives icon 1 and 21 gives icon 2. Any level outside
        // 1–80, zero and negatives included, gets icon 5, and a null or non-numeric level throws
        // NumberFormatException.
        if (Integer.valueOf(level) > 0 && Integer.valueOf(level) <= 20) {
            return R.mipmap.molive_icon_lv_men_1;
        } else if (Integer.valueOf(level) > 20 && Integer.valueOf(level) <= 40) {
            return R.mipmap.molive_icon_lv_men_2;
        } else if (Integer.valueOf(level) > 40 && Integer.valueOf(level) <= 60) {
            return R.mipmap.molive_icon_lv_men_3;
        } else if (Integer.valueOf(level) > 60 && Integer.valueOf(level) <= 80) {
            return R.mipmap.molive_icon_lv_men_4;
        } else {
            return R.mipmap.molive_icon_lv_men_5;
        }
    }

    /** The badge behind a level text: the level's icon band. */
    public static Integer getLevelBackground(String sex, String level) {
        return getLevelIcon(sex, level);
    }
}
