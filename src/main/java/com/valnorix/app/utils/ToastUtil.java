package com.valnorix.app.utils;

/**
 * Same toasts as {@link ToastUtils}, under the name some screens use.
 */
public class ToastUtil extends ToastUtils {
}
