package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valnorix.ijo.R;

import cn.valnorix.api.FreshPrefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common dialogs as the screens use them: a one-button notice and a two-button question. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();  // an earlier test's click leaves ButterKnife's debounce closed
    }

    @Test
    public void oneButtonNoticeFiresOkAndHidesCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final ConfirmDialog dialog = new ConfirmDialog(activity, "", "对方已挂断", false);
        final boolean[] ok = {false};
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok[0] = true;
                dialog.dismiss();
            }
        });
        dialog.show();

        assertEquals("对方已挂断", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(ok[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoButtonDialogCancelDismisses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConfirmDialog dialog = new ConfirmDialog(activity, "提示", "确定退出？", true);
        dialog.show();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipsDialogShowsTitleAndContentInsteadOfMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TipsDialog dialog = new TipsDialog(activity, "审核中的内容", false);
        dialog.showTitleAndContent("群审核");
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.tv_message).getVisibility());
        assertEquals("群审核", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("审核中的内容", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }
}
