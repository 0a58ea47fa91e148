/*
 * Dialog that dismisses itself when its bound image view is tapped.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.app.R;

public class KnownDialog extends Dialog {
    @BindView(R.id.iv_known)
    ImageView ivKnown;



    /**
     * Being protected, it can only be created from this package or from subclasses.
     */
    protected KnownDialog(Context context) {
        super(context);

    }

    @OnClick(R.id.iv_known)
    public void onViewClicked() {

        dismiss();
    }
}
