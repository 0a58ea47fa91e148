package app.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.common.sns.R;

import cn.valnorix.api.FreshPrefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A cancel listener replaces the default dismiss; OK and cancel each reach their own listener. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();  // an earlier test's click leaves ButterKnife's debounce closed
    }

    @Test
    public void okAndCancelListenersFire() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConfirmDialog dialog = new ConfirmDialog(activity, "提示", "是否撤回注销申请？", true);
        final StringBuilder clicks = new StringBuilder();
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.append("ok;");
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.append("cancel;");
            }
        });
        dialog.show();

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("cancel;ok;", clicks.toString());
    }
}
