// Stand-in for BannerConfig of the Banner library (com.ms.banner, not served): the indicator gravity constants.
package com.ms.banner;

import android.view.Gravity;

public class BannerConfig {
    public static final int RIGHT = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
}
