// Stand-in for BackgroundLibrary (com.noober.background, not served): the real library lets layouts draw
// backgrounds from bl_* attributes; no layout of this app uses them, so injecting changes nothing.
package com.noober.background;

import android.content.Context;

public final class BackgroundLibrary {

    private BackgroundLibrary() {
    }

    public static void inject(Context context) {
    }
}
