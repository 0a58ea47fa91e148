/*
 * A concrete ToygerBaseBuilder that uses itself as its type parameter and is built from an
 * Activity or a Context.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.content.Context;

public class ToygerBuilder extends ToygerBaseBuilder<ToygerBuilder> {

    public ToygerBuilder(Activity activity) {
        super(activity);
    }

    public ToygerBuilder(Context context) {
        super(context);
    }
}
