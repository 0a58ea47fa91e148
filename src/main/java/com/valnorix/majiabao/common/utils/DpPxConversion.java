package com.valnorix.majiabao.common.utils;

import com.valnorix.app.utils.DensityUtils;

/** The vest skin's dp/px helper: com.valnorix.app.utils.DensityUtils under the name its files use. */
public class DpPxConversion extends DensityUtils {
}
