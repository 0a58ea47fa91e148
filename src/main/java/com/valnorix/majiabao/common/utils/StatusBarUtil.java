package com.valnorix.majiabao.common.utils;

import com.valnorix.app.utils.StatusBarUtils;

/** The vest skin's status bar helper: com.valnorix.app.utils.StatusBarUtils under the name its files use. */
public class StatusBarUtil extends StatusBarUtils {
}
