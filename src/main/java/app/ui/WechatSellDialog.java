/*
 * Shows a dialog at the bottom of the screen, with no dimming, that first hides an account number
 * behind a mask and later reveals it for copying. Callers drive the confirm button through its
 * states: showQueryingState disables it and resetConfirmButton restores it. showUnlocked reveals
 * the number and tags the button, so later taps copy the number to the clipboard instead of
 * calling the confirm listener. Views are built in the constructor, so every setter works before
 * show.
 */
package app.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;

import com.valnorix.app.R;
import com.valnorix.app.utils.ToastUtils;

public class WechatSellDialog extends Dialog {

    @BindView(R.id.head_img)
    AvatarView imgHead;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.message_tv)
    TextView tvMessage;
    @BindView(R.id.wechat_num_cover_img)
    ImageView imgMask;
    @BindView(R.id.wechat_num_tv)
    TextView tvWechatNum;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;


    private Context context;
    private OnConfirmListener confirmListener;
    private String wechatNum;
    private String tipsText;

    public WechatSellDialog(@NonNull Context context, String wechatNum, String tips) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.wechatNum = wechatNum;
        this.tipsText = tips;
        // Runs before show, so binding and window setup are done when the constructor returns.
        setupViews();
    }

    private void setupViews() {
        this.setContentView(R.layout.wechat_sell_dialog);
        ButterKnife.bind(this);

        // The wechatNum string is handed to the image loader as the source for the avatar.
        ImageLoader.with(context)
                .load(wechatNum)
                .into(imgHead);

        // The tips text comes from a string resource here, not from the tips argument.
        tvTips.setText(R.string.unlock_wechat_tips);

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = win.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        wlp.dimAmount = 0f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(wlp);
        this.setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.close_img)
    public void closeDialog() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        // Without a listener a tap does nothing, even in copy mode.
        if (null != confirmListener) {
            // Only showUnlocked sets this tag. resetConfirmButton changes the text but keeps the
            // tag, so once the number is unlocked, taps keep copying.
            if ("copy".equals(tvConfirm.getTag())) {
                copyWechatNum();
            } else {
                confirmListener.onConfirm();
            }
        }
    }

    private void copyWechatNum() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text currently shown, which is the number passed to showUnlocked, not the
        // constructor's value.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", tvWechatNum.getText().toString()));
        ToastUtils.showToastById(context.getApplicationContext(), R.string.wechat_copy_success_toast);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void showUnlocked(String wechatNum) {
        imgMask.setVisibility(View.GONE);
        tvTips.setText("解锁微信成功，可点击下方复制");
        tvConfirm.setText("复制");
        tvConfirm.setEnabled(true);
        tvConfirm.setTag("copy");
        tvWechatNum.setText(wechatNum);
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void showQueryingState() {
        tvConfirm.setEnabled(false);
        tvConfirm.setText("查看中...");
    }

    public void resetConfirmButton() {
        tvConfirm.setEnabled(true);
        tvConfirm.setText("查看");
    }
}
