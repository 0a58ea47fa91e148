/*
 * A non-cancellable dialog that shows a title in which an account name read from shared
 * preferences is highlighted. Its single button closes the dialog and opens another app's launcher
 * activity. The caller passes a format template to setMessage, and the highlight covers the text
 * from the account name up to a given number of characters before the end.
 */
package app.common.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.SharedPrefsHelper;

import com.common.sns.R;

public class WechatDialog extends AppCompatDialog {

    private Context context;
    TextView titleView;
    TextView dismissView;
    private String templateTitle;
    private String account;
    private int postLen;

    /**
     * Touching outside the dialog does not close it. The only way out is the dismiss button, which
     * closes the dialog first and then tries to launch the external app.
     */
    public WechatDialog(@NonNull Context context) {
        super(context, R.style.WechatDialogStyle);
        this.context = context;
        setContentView(R.layout.common_wechat_dialog);
        titleView = (TextView) findViewById(R.id.tv_title);
        dismissView = (TextView) findViewById(R.id.tv_dismiss);
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatDialog.this.dismiss();
                openWeChat();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    /**
     * The message must be a format string with one string placeholder for the account. postLen is
     * the number of trailing characters left outside the highlight.
     */
    public void setMessage(String message, int postLen) {
        this.templateTitle = message;
        this.postLen = postLen;
        highlightAccount();
    }


    private void highlightAccount() {
        // A stored official_accounts value takes priority over the "demo_account" default. If the
        // stored value is empty, the title is left unchanged.
        account = SharedPrefsHelper.getInstance().getString("official_accounts", "demo_account");
        int textSize = context.getResources()
                .getDimensionPixelSize(R.dimen.enrollment_sp16);

        if (!TextUtils.isEmpty(account)) {
            // For example, with the template "Follow %s now", the account "abc" and a postLen of
            // 4, the message becomes "Follow abc now" with a length of 14. start is 7 and the span
            // ends at 14 - 4 = 10, covering exactly "abc".
            String message = String.format(templateTitle, account);
            int start = message.indexOf(String.valueOf(account));
            ColorStateList accountColors = ColorStateList.valueOf(Color.RED);
            // The span sets the text to red at the size taken from the dimension resource. It
            // keeps the default typeface and style.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, 0, textSize, accountColors, null);

            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take on the highlight,
            // while text inserted at its start does not.
            builder.setSpan(highlightSpan, start, message.length() - postLen,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleView.setText(builder);
        }
    }


    private void openWeChat() {
        try {
            // An explicit component on a launcher intent starts that app's main screen.
            // FLAG_ACTIVITY_NEW_TASK allows the stored context to be a non-Activity context.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }
}
