/*
 * Shows a dialog, which a touch outside does not close, whose title can highlight one substring in
 * a colour. Its dismiss button closes the dialog and then launches a fixed external app through an
 * explicit component. Views are bound in the constructor, so setHighlight can be called right
 * after construction. It stores the pattern and trim length and restyles the title at once. If the
 * launch fails, the user sees a toast and the app does not crash.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnorix.app.R;
import com.valnorix.app.utils.ToastUtils;

public class FollowWechatDialog2 extends AppCompatDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dismiss)
    TextView tvDiss;

    private String highlightText;
    private Context context;
    private String formatPattern;
    private int trimLength;

    /**
     * Content is set and bound here, before show, so tvTitle and tvDiss are usable as soon as the
     * constructor returns.
     */
    public FollowWechatDialog2(@NonNull Context context, String highlightText) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.setContentView(R.layout.follow_wechat_dialog);
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);
        this.highlightText = highlightText;
    }

    /**
     * Calling it again rebuilds the title from scratch with the new pattern and trim length.
     */
    public void setHighlight(String formatPattern, int trimLength){
        this.formatPattern = formatPattern;
        this.trimLength = trimLength;
        applyHighlight();
    }

    private void applyHighlight(){
        int textSize;
        String formatStr;
        int redTextIndex;
        ColorStateList textColor;
        TextAppearanceSpan titleRedTextColorSpan;
        SpannableStringBuilder redStyleBuilder;
        textSize = context.getResources().getDimensionPixelSize(R.dimen.enrollment_sp16);
        // With a null or empty highlightText the title keeps the text from its layout.
        if(!TextUtils.isEmpty(highlightText)){
            formatStr = String.format(formatPattern, highlightText);
            redTextIndex = formatStr.indexOf(String.valueOf(highlightText));
            textColor = ColorStateList.valueOf(context.getResources().getColor(R.color.color_FF2E6A));
            titleRedTextColorSpan = new TextAppearanceSpan(null, 0, textSize, textColor, null);
            redStyleBuilder = new SpannableStringBuilder(formatStr);
            // The span runs from the first occurrence of highlightText to trimLength characters
            // before the end. Example: pattern "Add %s now" with "abc" gives "Add abc now" (length
            // 11), start 4; with trimLength 4 the end is 7, covering exactly "abc". An end before
            // the start makes setSpan throw.
            redStyleBuilder.setSpan(titleRedTextColorSpan, redTextIndex, formatStr.length() - this.trimLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTitle.setText(redStyleBuilder);
        }
    }

    @OnClick(R.id.tv_dismiss)
    public void onViewClicked() {
        // The dialog is dismissed before the launch, so it is gone whether or not the launch
        // succeeds.
        dismiss();
        openWechat();
    }

    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets startActivity work when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
