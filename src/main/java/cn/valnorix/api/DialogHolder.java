/*
 * Keeps the Context given at construction in a private field with no accessor.
 */
package cn.valnorix.api;

import android.content.Context;

public class DialogHolder {

    private Context appContext;

    public DialogHolder(Context context) {
        appContext = context;
    }

}
