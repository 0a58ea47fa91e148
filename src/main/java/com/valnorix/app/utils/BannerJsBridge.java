package com.valnorix.app.utils;

import android.app.Activity;

/**
 * The "meiliao" object of the in-app web page; the pages' calls on it are not in the app.
 */
public class BannerJsBridge {

    public BannerJsBridge(Activity activity) {
    }
}
