// Stand-in for AndPermission's Setting (com.yanzhenjie:permission; served only as AndroidX builds): only its
// Action (O000000o), called when the user comes back from the settings page.
package com.yanzhenjie.permission;

public class O0000Oo0 {

    public interface O000000o {
        void onAction();
    }
}
