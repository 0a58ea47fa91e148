package cn.valnorix.api;

import android.app.Activity;
import android.content.Context;

/**
 * The base of the face-verification builders; T is the concrete builder.
 */
public class ToygerBaseBuilder<T extends ToygerBaseBuilder<T>> {

    public ToygerBaseBuilder(Activity activity) {
    }

    public ToygerBaseBuilder(Context context) {
    }
}
