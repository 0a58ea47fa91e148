/*
 * Removes activities from the shared ActivityStack and clears view references that the system
 * InputMethodManager keeps, so a finished Activity is not held through them. remove and
 * removeActivity do the same thing; removeActivity simply forwards to remove. fixInputMethodLeak
 * reads three private InputMethodManager fields by reflection and sets one to null only when the
 * view it holds belongs to the passed context.
 */
package com.valnorix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

import cn.valnorix.api.ActivityStack;

public class ActivityCollector {

    public static void remove(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        remove(activity);
    }

    /**
     * 修复InputMethodManager mCurRootView mServedView mNextServedView 内存泄露
     *
     * @param mContext Activity or ContextImpl
     */
    public static void fixInputMethodLeak(Context mContext) {
        if (mContext == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            // The fields are checked in this order, and null or non-View values are skipped; the
            // first view that belongs to another context ends the whole method, so the fields
            // after it are left untouched.
            String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};

            for (int i = 0; i < fieldNames.length; i++) {
                String fieldName = fieldNames[i];
                Field field = inputMethodManager.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(inputMethodManager);
                if (obj != null && obj instanceof View) {
                    View view = (View) obj;
                    if (view.getContext() != mContext) {
                        // InputMethodManager中持有的View的Context不是当前的context，不能处理
                        return;
                    }
                    field.set(inputMethodManager, null);
                }
            }
        } catch (Throwable throwable) {
            // Any reflection failure, such as a field this platform's InputMethodManager does not
            // declare, is printed and ignored.
            throwable.printStackTrace();
        }
    }
}
