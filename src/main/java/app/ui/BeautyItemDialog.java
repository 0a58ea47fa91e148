/*
 * Shows a panel that lets the user pick one of six effects (whitening, rosiness, smoothing,
 * sharpening, big eyes, thin face) and displays that effect's stored strength on a single seek
 * bar. A click maps the tapped label to selectedIndex. selectBeauty then highlights that label,
 * clears the other five, and reloads the effect's level from PrefsCache into the bar. Levels are
 * stored as floats in 0..1 and scaled by 100 for the bar. close dismisses the dialog from either
 * of two close controls.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.R;

/**
 * 美颜
 */
public class BeautyItemDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.close_view)
    View closeView;
    @BindView(R.id.tv_meibai)
    TextView tvMeibai;
    @BindView(R.id.tv_hongrun)
    TextView tvHongrun;
    @BindView(R.id.tv_mopi)
    TextView tvMopi;
    @BindView(R.id.tv_ruihua)
    TextView tvRuihua;
    @BindView(R.id.tv_dayan)
    TextView tvDayan;
    @BindView(R.id.tv_shoulian)
    TextView tvShoulian;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.dialog_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.dialog_close_img)
    ImageView dialogCloseImg;

    /**
     * Index of the highlighted effect, 0 to 5 in label order. It starts at 0 and keeps its value
     * when a click comes from a view the switch does not list.
     */
    private int selectedIndex;
    /**
     * Holds the last levels read by selectBeauty, each a fraction where 1.0 maps to seek bar
     * progress 100.
     */
    private float skinWhiteningLevel;//美白
    private float ruddyLevel;//红润
    private float skinSmoothLevel;//磨皮
    private float sharpenLevel;//锐化
    private float bigEyeLevel;//大眼
    private float thinFaceLevel;//瘦脸

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_meibai://美白
                selectedIndex = 0;
                break;
            case R.id.tv_hongrun://红润
                selectedIndex = 1;
                break;
            case R.id.tv_mopi://磨皮
                selectedIndex = 2;
                break;
            case R.id.tv_ruihua://锐化
                selectedIndex = 3;
                break;
            case R.id.tv_dayan://大眼
                selectedIndex = 4;
                break;
            case R.id.tv_shoulian://瘦脸
                selectedIndex = 5;
                break;
        }
        // An unmatched id leaves selectedIndex as it was, so this call reselects the current
        // effect and refreshes the bar from the stored value.
        selectBeauty(selectedIndex);
    }

    //选中美颜样式，设置选中背景和进度
    private void selectBeauty(int index) {
        // Each branch sets the chosen label to the dark background and the other five to
        // transparent. It then rereads the stored level instead of using the field, so the bar
        // shows the persisted value. An index outside 0..5 changes nothing.
        if (index == 0) {//美白
            tvMeibai.setBackgroundColor(getContext().getResources().getColor(R.color.color_black_bg));
            tvHongrun.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvMopi.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvRuihua.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvDayan.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvShoulian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            // Reads the key "skinWhiteingLevel" exactly as spelled, so any code saving this level
            // must use the same key. With nothing stored, the default 0.6f becomes progress 60.
            skinWhiteningLevel = PrefsCache.getInstance().getFloat("skinWhiteingLevel", 0.6f);
            // The cast truncates, so a stored 0.257f gives progress 25, not 26.
            seekBar.setProgress((int) (skinWhiteningLevel*100));
        } else if (index == 1) {//红润
            tvMeibai.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvHongrun.setBackgroundColor(getContext().getResources().getColor(R.color.color_black_bg));
            tvMopi.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvRuihua.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvDayan.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvShoulian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            ruddyLevel = PrefsCache.getInstance().getFloat("ruddyLevel", 0.3f);
            seekBar.setProgress((int) (ruddyLevel*100));
        } else if (index == 2) {//磨皮
            tvMeibai.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvHongrun.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvMopi.setBackgroundColor(getContext().getResources().getColor(R.color.color_black_bg));
            tvRuihua.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvDayan.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvShoulian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            skinSmoothLevel = PrefsCache.getInstance().getFloat("skinSmoothLevel", 0.5f);
            seekBar.setProgress((int) (skinSmoothLevel*100));
        } else if (index == 3) {//锐化
            tvMeibai.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvHongrun.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvMopi.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvRuihua.setBackgroundColor(getContext().getResources().getColor(R.color.color_black_bg));
            tvDayan.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvShoulian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            sharpenLevel = PrefsCache.getInstance().getFloat("sharpenLevel", 0.5f);
            seekBar.setProgress((int) (sharpenLevel*100));
        } else if (index == 4) {//大眼
            tvMeibai.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvHongrun.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvMopi.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvRuihua.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvDayan.setBackgroundColor(getContext().getResources().getColor(R.color.color_black_bg));
            tvShoulian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            // The default 0.45f maps to progress 45. Defaults differ per effect, in order 0.6,
            // 0.3, 0.5, 0.5, 0.45 and 0.6.
            bigEyeLevel = PrefsCache.getInstance().getFloat("bigEyeLevel", 0.45f);
            seekBar.setProgress((int) (bigEyeLevel*100));
        } else if (index == 5) {//瘦脸
            tvMeibai.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvHongrun.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvMopi.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvRuihua.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvDayan.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            tvShoulian.setBackgroundColor(getContext().getResources().getColor(R.color.color_black_bg));
            thinFaceLevel = PrefsCache.getInstance().getFloat("thinFaceLevel", 0.6f);
            seekBar.setProgress((int) (thinFaceLevel*100));
        }
    }

    /**
     * BeautyItemDialog_ViewBinding attaches this to both the close image and the close view, so
     * either one dismisses the dialog. The message is logged at error level.
     */
    @OnClick({R.id.dialog_close_img, R.id.close_view})
    public void close() {
        Log.e("BeautyDialog", "关闭对话框");
        dismiss();
    }

    /**
     * Protected, so only subclasses or classes in this package can create the dialog.
     */
    protected BeautyItemDialog(Context context) {
        super(context);
    }
}
