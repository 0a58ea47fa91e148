/*
 * Finds KnownDialog's image view under the source view, stores it in the dialog's field, and sends
 * debounced taps to onViewClicked. unbind clears the field and the listener and rejects a second
 * call.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class KnownDialog_ViewBinding implements Unbinder {
    private KnownDialog target;

    private View viewKnown;

    @UiThread
    public KnownDialog_ViewBinding(final KnownDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_known, "field 'ivKnown' and method 'onViewClicked'");
        // Throws if the view found is not an ImageView.
        target.ivKnown = Utils.castView(view, R.id.iv_known, "field 'ivKnown'", ImageView.class);
        viewKnown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KnownDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivKnown = null;

        // Detaching the listener drops its reference to the dialog.
        viewKnown.setOnClickListener(null);
        viewKnown = null;
    }
}
