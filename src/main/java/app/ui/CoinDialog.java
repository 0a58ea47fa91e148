/*
 * Payment dialog anchored to the bottom of the screen at full width, showing a title, a sum and a
 * pay button. ButterKnife binds its views and handlers in the constructor, so setSum and setTitle
 * work right after construction. The wechat_pay_rb button keeps wechatPaySelected current, and a
 * pay click passes that flag to the registered PayListener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.R;

public class CoinDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.sum_tv)
    TextView tvSum;
    @BindView(R.id.pay_btn)
    Button btnPay;

    private PayListener payListener;
    /**
     * False until the wechat_pay_rb button reports a check change; the pay callback receives its
     * latest value.
     */
    private boolean wechatPaySelected;

    public interface PayListener {

        void pay(boolean isWechat);
    }

    public CoinDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);

        // The content must be set before binding, because ButterKnife looks up the bound views
        // inside it.
        setContentView(R.layout.native_pay_dialog);
        ButterKnife.bind(this);
        // Anchors the window to the bottom and stretches it to full width, with the height
        // following the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setSum(String sum){

        // Splits the formatted string at index 1: the first character is drawn at the dp2px size
        // for 18 and the rest at the size for 25. The first character therefore appears smaller
        // than the amount after it.
        String rmb = getContext().getString(R.string.str_rmb, sum);
        SpannableString spannableString = new SpannableString(rmb);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.getInstance().dp2px(getContext(), 18)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.getInstance().dp2px(getContext(), 25)),
                1, rmb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSum.setText(spannableString);
    }

    public void setTitle(String title){

        tvTitle.setText(title);
    }

    @OnClick(R.id.pay_btn)
    public void pay(){

        // A click with no listener set does nothing.
        if(payListener != null)
            payListener.pay(wechatPaySelected);
    }

    @OnCheckedChanged(R.id.wechat_pay_rb)
    public void onWechatPayCheckChanged(boolean checked){

        this.wechatPaySelected = checked;
    }


    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }
}
