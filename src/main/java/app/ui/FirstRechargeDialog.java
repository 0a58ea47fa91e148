package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.valnorix.app.R;

/**
 * The first-recharge offer shown when the balance runs out: pay the offer's money, get its coins
 * within the time limit. Paying goes on on the recharge page, which loads the first-recharge
 * packages itself.
 */
public class FirstRechargeDialog extends DialogFragment {

    TextView tvLimitTime;
    TextView tvChargePay;
    TextView tvNum1;
    TextView tvNum2;
    TextView tvNum3;
    TextView tvGoldNum;
    ImageView ivCard;
    ConstraintLayout clContent;
    SVGAImageView imgSvga;

    private Activity activity;
    private String time;
    private String num;
    private String coin;
    private DialogInterface.OnDismissListener dismissListener;

    public FirstRechargeDialog() {
    }

    public FirstRechargeDialog(Activity activity, int style, String wxpayReferer, String time, String num, String coin, String type) {
        this.activity = activity;
        this.time = time;
        this.num = num;
        this.coin = coin;
        setStyle(STYLE_NO_TITLE, style);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_first_recharge, container, false);
        ButterKnife.bind(this, view);
        tvLimitTime.setText(time);
        tvNum1.setText(num);
        tvGoldNum.setText(coin);
        return view;
    }

    public void pay() {
        activity.startActivity(new Intent().setClassName(activity, "swb.ijp.chat.ChargeActivity"));
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
