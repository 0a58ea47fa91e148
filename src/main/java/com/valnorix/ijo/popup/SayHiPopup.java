/*
 * Shows a centered confirm popup with cancel and OK buttons. Both buttons close it, and OK also
 * calls the registered OnMatchListener, if one is set, once the popup has been dismissed.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valnorix.ijo.R;

public class SayHiPopup extends CenterPopupView {

    /**
     * Optional callback; when it is null, OK only dismisses the popup.
     */
    private SayHiPopup.OnMatchListener matchListener;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    public SayHiPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.say_hi_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The bind call assigns tvCancel and tvOk and attaches the click handlers that call
        // onViewClicked.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){


    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // Dismiss runs before the callback, so the listener's work happens after the close
                // has begun.
                dismiss();
                if (matchListener != null){
                    matchListener.onMatch();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the match callback.
     */
    public void setOnClickMatchListener(SayHiPopup.OnMatchListener listener) {
        this.matchListener = listener;
    }

    /**
     * Called with no arguments when the user confirms with OK.
     */
    public interface OnMatchListener{
        void onMatch();
    }
}
