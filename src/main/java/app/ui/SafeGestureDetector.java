/*
 * Plain GestureDetector subclass whose constructor only passes the context and listener to the
 * superclass.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;

public class SafeGestureDetector extends GestureDetector {

    public SafeGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }
}
