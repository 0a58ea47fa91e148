/*
 * Dialog with three seek bars for overall beauty, whitening and rosiness levels. It fills them
 * from integers stored in PrefsCache and shows full-width at the bottom of the screen without
 * dimming what lies behind.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.R;

public class BeautySettingsDialog extends Dialog {
    @BindView(R.id.beauty_seek_sb)
    SeekBar sbBeauty;
    @BindView(R.id.white_skin_sb)
    SeekBar sbWhiteSkin;
    @BindView(R.id.red_skin_sb)
    SeekBar sbRedSkin;


    private int beautyLevel;
    private int whiteLevel;
    private int ruddyLevel;

    private SeekBar.OnSeekBarChangeListener seekListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_dialog);
        // Binding must follow setContentView because the seek bars are looked up in the inflated
        // layout; earlier use would hit null fields.
        ButterKnife.bind(this);
        sbBeauty.setOnSeekBarChangeListener(this.seekListener);
        sbWhiteSkin.setOnSeekBarChangeListener(this.seekListener);
        sbRedSkin.setOnSeekBarChangeListener(this.seekListener);

        //获取Sp美颜参数
        beautyLevel = PrefsCache.getInstance().getInt("beautyLevel", 5);// 美颜等级
        whiteLevel = PrefsCache.getInstance().getInt("whiteLevel", 5);// 美白
        ruddyLevel = PrefsCache.getInstance().getInt("ruddyLevel", 5);// 红润

        sbBeauty.setProgress(beautyLevel);
        sbWhiteSkin.setProgress(whiteLevel);
        sbRedSkin.setProgress(ruddyLevel);

        // Gravity bottom places the dialog at the screen's foot, and dimAmount 0 leaves the
        // background undimmed. The width matches the parent and the height wraps the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @OnClick(R.id.close_view)
    public void close() {
        dismiss();
    }

    protected BeautySettingsDialog(Context context) {
        super(context);
    }
}
