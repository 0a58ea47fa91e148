// Stand-in for AndPermission's Action<T> (com.yanzhenjie:permission; served only as AndroidX builds).
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
