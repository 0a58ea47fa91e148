package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Beauty (LIVE job 8): the preview's sliders keep their levels for the next preview; closing the sheet leaves the preview. */
@RunWith(RobolectricTestRunner.class)
public class BeautyPreviewTest {
    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
    }

    @Test
    public void theLevelsSetInThePreviewAreKept() {
        BeautyPreviewActivity preview = Robolectric.buildActivity(BeautyPreviewActivity.class).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(50, ((SeekBar) sheet.findViewById(R.id.white_skin_sb)).getProgress());
        ((SeekBar) sheet.findViewById(R.id.white_skin_sb)).setProgress(80);
        ((SeekBar) sheet.findViewById(R.id.red_skin_sb)).setProgress(30);
        assertEquals(0.8f, PrefsCache.getInstance().getFloat("color_level", 0f), 0.001f);
        sheet.findViewById(R.id.close_beauty_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());

        Robolectric.buildActivity(BeautyPreviewActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(80, ((SeekBar) again.findViewById(R.id.white_skin_sb)).getProgress());
        assertEquals(30, ((SeekBar) again.findViewById(R.id.red_skin_sb)).getProgress());
    }

    @Test
    public void theShownCloseImageClosesTheSheet() {
        BeautyPreviewActivity preview = Robolectric.buildActivity(BeautyPreviewActivity.class).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View close = sheet.findViewById(R.id.dialog_close_img);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertTrue(preview.isFinishing());
    }
}
