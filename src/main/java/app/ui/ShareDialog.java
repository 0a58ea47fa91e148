/*
 * A full-width bottom sheet of share targets. Each target button maps to one SHARE_MEDIA constant,
 * which is stored in selectedMedia and passed to OnShareListener. Button clicks do nothing until a
 * listener is set. The QQ and Qzone buttons are shown only when both the qq_key and qq_appid
 * values in PrefsCache differ from "0".
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;

import com.valnorix.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 */

public class ShareDialog extends Dialog {

    @BindView(R.id.share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.share_wxcircle)
    TextView tvShareWxCircle;
    @BindView(R.id.share_qq)
    TextView tvShareQQ;
    @BindView(R.id.share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.share_sina)
    TextView tvShareSina;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * This holds the last chosen target. It is written by the click handlers and never read inside
     * this class.
     */
    private SHARE_MEDIA selectedMedia;
    private OnShareListener listener;


    public ShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT width makes the sheet span the screen. WRAP_CONTENT height keeps it as tall
        // as its buttons.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A missing key defaults to "0", so an absent or zero value for either key hides both QQ
        // targets.
        if (PrefsCache.getInstance().getString("qq_key", "0").equals("0") ||
                PrefsCache.getInstance().getString("qq_appid", "0").equals("0")) {
            tvShareQQ.setVisibility(View.GONE);
            tvShareQzone.setVisibility(View.GONE);
        } else {
            tvShareQQ.setVisibility(View.VISIBLE);
            tvShareQzone.setVisibility(View.VISIBLE);

        }
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.share_sina)
    public void shareSina() {
        // The listener is checked before assigning, so selectedMedia stays unchanged when no
        // listener is set. The other share handlers follow the same pattern.
        if (listener != null) {
            selectedMedia = SHARE_MEDIA.SINA;
            listener.onShare(selectedMedia);
        }
    }

    @OnClick(R.id.share_wechat)
    public void shareWechat() {
        if (listener != null) {
            selectedMedia = SHARE_MEDIA.WEIXIN;
            listener.onShare(selectedMedia);
        }
    }

    @OnClick(R.id.share_wxcircle)
    public void setTvShareWxCircle() {
        if (listener != null) {
            selectedMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            listener.onShare(selectedMedia);
        }
    }

    @OnClick(R.id.share_qq)
    public void shareQQ() {
        if (listener != null) {
            selectedMedia = SHARE_MEDIA.QQ;
            listener.onShare(selectedMedia);
        }
    }

    @OnClick(R.id.share_qzone)
    public void shareQzone() {
        if (listener != null) {
            selectedMedia = SHARE_MEDIA.QZONE;
            listener.onShare(selectedMedia);
        }
    }

    /**
     * Closes the sheet without notifying the listener.
     */
    @OnClick(R.id.tv_cancel)
    public void doCancel() {
        dismiss();
    }

    /**
     * Receives the media constant matching the tapped button.
     */
    public interface OnShareListener {
        void onShare(SHARE_MEDIA media);
    }
}
