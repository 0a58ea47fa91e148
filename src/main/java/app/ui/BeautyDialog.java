/*
 * A bottom sheet with three sliders for the smoothing, whitening and reddening levels. Each slider
 * maps 0 to 100 onto 0.0 to 1.0, saves the value in the preference cache, and sends all three
 * current levels to the listener. Saved values seed the sliders at construction, so settings carry
 * over between openings and app runs. Views are bound in the constructor, so the setters below
 * work before show().
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.R;

public class BeautyDialog extends Dialog {
    @BindView(R.id.beauty_seek_sb)
    SeekBar sbBlur;
    @BindView(R.id.red_skin_sb)
    SeekBar sbRedSkin;
    @BindView(R.id.dialog_layout)
    LinearLayout llDialog;
    @BindView(R.id.white_skin_sb)
    SeekBar sbWhiteSkin;
    @BindView(R.id.meiyan_tv)
    TextView tvBlur;
    @BindView(R.id.dialog_close_img)
    ImageView imgClose;
    @BindView(R.id.close_view)
    View viewClose;
    /**
     * Each field holds the latest level in the range 0 to 1. When nothing is stored, the defaults
     * are 0.5, 0.5 and 0.1.
     */
    private float blurLevel, colorLevel, redLevel;
    private BeautyChangeListener beautyListener;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // With no listener set, slider moves are neither saved nor reported, and the level
            // fields keep their previous values.
            if (beautyListener != null) {
                switch (seekBar.getId()) {
                    case R.id.beauty_seek_sb:
                        // Example: progress 35 gives 0.35, which is saved under "blur_level".
                        blurLevel = progress / 100f;
                        PrefsCache.getInstance().putFloat("blur_level", blurLevel);
                        break;
                    case R.id.red_skin_sb:
                        redLevel = progress / 100f;
                        PrefsCache.getInstance().putFloat("red_level", redLevel);
                        break;
                    case R.id.white_skin_sb:
                        colorLevel = progress / 100f;
                        PrefsCache.getInstance().putFloat("color_level", colorLevel);
                        break;
                }
                // All three levels are sent, not just the one that changed, so the receiver can
                // apply them together.
                beautyListener.onBeautyChanged(blurLevel, colorLevel, redLevel);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public BeautyDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        // Content and bindings are set up here rather than in onCreate, so the views exist as soon
        // as the constructor returns.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.beauty_dialog);
        ButterKnife.bind(this);

        tvBlur.setText("磨皮");
        sbBlur.setMax(100);
        sbBlur.setOnSeekBarChangeListener(seekBarListener);

        sbWhiteSkin.setMax(100);
        sbWhiteSkin.setOnSeekBarChangeListener(seekBarListener);

        sbRedSkin.setMax(100);
        sbRedSkin.setOnSeekBarChangeListener(seekBarListener);

        // The slider listeners are already attached, but no BeautyChangeListener can be set during
        // construction, so restoring progress here neither re-saves nor reports anything.
        blurLevel = PrefsCache.getInstance().getFloat("blur_level", 0.5f);
        // The int cast truncates any fraction left after scaling by 100.
        sbBlur.setProgress((int) (blurLevel * 100));

        colorLevel = PrefsCache.getInstance().getFloat("color_level", 0.5f);
        sbWhiteSkin.setProgress((int) (colorLevel * 100));

        redLevel = PrefsCache.getInstance().getFloat("red_level", 0.1f);
        sbRedSkin.setProgress((int) (redLevel * 100));

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero dim keeps the content behind the sheet fully visible.
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setBeautyListener(BeautyChangeListener beautyListener) {
        this.beautyListener = beautyListener;
    }

    /**
     * Both the close icon and the close area dismiss the dialog.
     */
    @OnClick({R.id.close_beauty_iv, R.id.dialog_close_img, R.id.close_view})
    public void close() {
        dismiss();
    }

    public interface BeautyChangeListener {
        void onBeautyChanged(float blur, float color, float red);
    }

    /**
     * Restyles the root layout; this works any time after construction.
     */
    public void setBackgroundRes(int resId) {
        llDialog.setBackgroundResource(resId);
    }

    /**
     * Shows the close image and hides the close area with INVISIBLE, which keeps its space in the
     * layout.
     */
    public void showCloseButton() {
        imgClose.setVisibility(View.VISIBLE);
        viewClose.setVisibility(View.INVISIBLE);
    }

}
