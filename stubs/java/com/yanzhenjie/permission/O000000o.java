// Stand-in for AndPermission's Action<T> (com.yanzhenjie:permission; served only as AndroidX builds), under the
// obfuscated name the app calls.
package com.yanzhenjie.permission;

public interface O000000o<T> {
    void onAction(T data);
}
