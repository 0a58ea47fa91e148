/*
 * A bottom-sheet dialog that shows a share poster and lets the user share, copy or save it. The
 * poster combines a background image loaded from imageUrl, two hint texts, an invite-code line
 * built from UserPrefs, and a QR bitmap made from qrContent. The constructor only stores this
 * content, and onCreate binds the views and fills them, so the content must be supplied at
 * construction. Share and copy buttons pass a SHARE_MEDIA constant to OnPosterShareListener. The
 * save button instead hands the poster layout rl_hb to OnSaveListener. Unlike ShareDialog, only
 * the QQ button depends on the preference check, and Qzone stays visible.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.UserPrefs;

import com.valnorix.app.R;
import com.valnorix.app.utils.QrCodeUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePosterDialog extends Dialog {

    @BindView(R.id.share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.share_wxcircle)
    TextView tvShareWxCircle;
    @BindView(R.id.share_qq)
    TextView tvShareQQ;
    @BindView(R.id.share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.share_copy)
    TextView tvShareCopy;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_share_hint1)
    TextView tvShareHint;
    @BindView(R.id.tv_share_hint2)
    TextView tvShareHintSmall;
    @BindView(R.id.tv_share_id)
    TextView tv_share_id;

    /**
     * This view receives the image loaded from imageUrl.
     */
    @BindView(R.id.iv_code_bg)
    ImageView ivCodeBg;

    /**
     * This view receives the QR bitmap built from qrContent.
     */
    @BindView(R.id.iv_code)
    ImageView ivCode;


    /**
     * This is the poster container passed to OnSaveListener when save is tapped.
     */
    @BindView(R.id.rl_hb)
    RelativeLayout rl_hb;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * This holds the last chosen target. It is written by the share handlers and not read in this
     * class.
     */
    private SHARE_MEDIA selectedMedia;
    private OnPosterShareListener shareListener;

    private OnSaveListener saveListener;

    private String imageUrl;
    private String hintText;
    private String hintSmallText;

    private String qrContent;

    /**
     * job_shareHintText fills tv_share_hint1 and job_shareHintTextSmall fills tv_share_hint2.
     * Nothing here updates them after onCreate.
     */
    public SharePosterDialog(@NonNull Context context, String job_shareHintText,
                             String job_shareHintTextSmall, String imageUrl, String qrContent) {
        super(context, R.style.MyDialogStyle);
        this.imageUrl = imageUrl;
        this.hintText = job_shareHintText;
        this.hintSmallText = job_shareHintTextSmall;
        this.qrContent = qrContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A missing key defaults to "0", so an absent or zero value for either key hides the QQ
        // button. The Qzone button is not affected.
        if (PrefsCache.getInstance().getString("qq_key", "0").equals("0") ||
                PrefsCache.getInstance().getString("qq_appid", "0").equals("0")) {
            tvShareQQ.setVisibility(View.GONE);
        } else {
            tvShareQQ.setVisibility(View.VISIBLE);
        }

        // The title font is loaded from the app's assets every time onCreate runs.
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/microfont.ttf");
        tvTitle.setTypeface(fontFace);
        ImageLoader.with(getContext()).load(imageUrl).into(ivCodeBg);
        // The invite line is the label text followed by the stored user_uid. It is just the label
        // when no uid is saved.
        tv_share_id.setText("邀请码: " + UserPrefs.getInstance().getString("user_uid", ""));
        tvShareHint.setText(hintText);

        tvShareHintSmall.setText(hintSmallText);
        // QrCodeUtils turns qrContent into the bitmap that is set on ivCode.
        ivCode.setImageBitmap(QrCodeUtils.createQrCode(qrContent, 100));

    }

    public void setShareListener(OnPosterShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }


    /**
     * The copy button reports SHARE_MEDIA.MORE through the share listener, not a distinct copy
     * action.
     */
    @OnClick(R.id.share_copy)
    public void shareCopy() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.MORE;
            shareListener.onShare(selectedMedia);
        }
    }

    @OnClick(R.id.share_sina)
    public void shareSina() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.SINA;
            shareListener.onShare(selectedMedia);
        }
    }

    /**
     * Save uses its own listener and records no media. Without saveListener, the tap does nothing.
     */
    @OnClick(R.id.share_save)
    public void shareSave() {
        if (saveListener != null) {
            saveListener.onSave(rl_hb);
        }
    }

    @OnClick(R.id.share_wechat)
    public void shareWechat() {
        // Each share handler checks the listener first, so selectedMedia changes only when the
        // choice is actually delivered.
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.WEIXIN;
            shareListener.onShare(selectedMedia);
        }
    }

    @OnClick(R.id.share_wxcircle)
    public void setTvShareWxCircle() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            shareListener.onShare(selectedMedia);
        }
    }

    @OnClick(R.id.share_qq)
    public void shareQQ() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.QQ;
            shareListener.onShare(selectedMedia);
        }
    }

    @OnClick(R.id.share_qzone)
    public void shareQzone() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.QZONE;
            shareListener.onShare(selectedMedia);
        }
    }

    /**
     * Closes the dialog without notifying either listener.
     */
    @OnClick(R.id.tv_cancel)
    public void doCancel() {
        dismiss();
    }

    public interface OnPosterShareListener {
        void onShare(SHARE_MEDIA media);
    }

    public interface OnSaveListener {
        /**
         * Receives the poster view so the caller can capture or store it.
         */
        void onSave(View view);
    }
}
