// Stand-in for AndPermission's Setting (com.yanzhenjie:permission; served only as AndroidX builds): only its
// Action, called when the user comes back from the settings page.
package com.yanzhenjie.permission;

public class Setting {

    public interface Action {
        void onAction();
    }
}
