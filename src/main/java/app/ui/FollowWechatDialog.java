/*
 * Dialog that shows a prompt with an account name taken from the preference cache, drawn in red at
 * a fixed text size, and that on a tap of the dismiss view closes itself and launches a hard-coded
 * launcher activity. The caller constructs it and then calls showHighlighted with a format
 * template. The text is rebuilt from the preferences on every call. If the activity cannot be
 * started, a toast is shown instead.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;

import com.valnorix.app.R;
import com.valnorix.app.utils.ToastUtils;

/**
 * 关注微信
 */

public class FollowWechatDialog extends AppCompatDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_dismiss)
    TextView tvDiss;
    private String account;
    private String template;
    /**
     * Number of characters at the end of the formatted text that fall outside the highlight.
     */
    private int trailingLength;

    /**
     * Used for resources and for starting the external activity.
     */
    private Context context;

    public FollowWechatDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        setContentView(R.layout.follow_wechat_dialog);
        ButterKnife.bind(this);
        // Tapping outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    //高亮显示公众号
    public void showHighlighted(String temp, int length) {
        // The template needs a format placeholder for the account. Example: "Follow %s now" with
        // length 4 gives "Follow acct now", so start is 7 and end is 15-4=11, and only "acct" is
        // highlighted.
        template = temp;
        trailingLength = length;
        highlightAccount();
    }

    //将公众号高亮显示
    private void highlightAccount() {
        // The fallback value is used when the key is absent.
        account = PrefsCache.getInstance().getString("official_accounts", "example_account");
        int sp16textLength = context.getResources().getDimensionPixelSize(R.dimen.enrollment_sp16);

        // With an empty account the title keeps its layout text.
        if (!TextUtils.isEmpty(account)) {
            String contentDesTemp = String.format(template, account);
            // indexOf returns the first match, so the account text must not also appear earlier in
            // the template.
            int start = contentDesTemp.indexOf(String.valueOf(account));
            int end = contentDesTemp.length() - trailingLength;
            ColorStateList stateList = ColorStateList.valueOf(0xffff0000);
            // Sets only the pixel text size and the red colour; the family and style are left as
            // they are.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, 0, sp16textLength, stateList, null);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentDesTemp);
            // EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take on the highlight.
            spannableStringBuilder.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTitle.setText(spannableStringBuilder);
        }
    }

    @OnClick(R.id.tv_dismiss)
    public void onViewClicked() {
        dismiss();
        openWechat();
    }

    /**
     * 打开微信
     */
    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
