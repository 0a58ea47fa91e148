package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import swb.ijp.chat.TcLiveActivity;
import swb.ijp.chat.WebViewActivity;
import swb.ijp.common.AppContext;

/** The first-launch agreement: shown at the bottom, agree/disagree handed back, its two links, its hidden entry. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private Activity activity;
    private Dialog dialog;

    @Before
    public void showAgreement() throws Exception {
        FreshPrefs.reset();
        AppContext.hiddenEntryUsed = false;
        PrefsCache.getInstance().putString("webImBackUpDomain", "http://127.0.0.1:18080");
        activity = Robolectric.setupActivity(Activity.class);
    }

    private String[] show() {
        final String[] answer = {null};
        new DialogHelper(activity).showLoginTipsDialog("欢迎使用！", v -> answer[0] = "agree", v -> answer[0] = "disagree");
        dialog = ShadowDialog.getLatestDialog();
        return answer;
    }

    @Test
    public void agreeAndDisagreeAreHandedBack() {
        String[] answer = show();
        assertTrue(dialog.isShowing());
        String msg = ((TextView) dialog.findViewById(R.id.tv_tip_msg)).getText().toString();
        assertTrue(msg.startsWith("欢迎使用！") && msg.contains("《权限说明》") && msg.contains("《第三方SDK清单》"));

        dialog.findViewById(R.id.tv_tip_clean).performClick();
        assertEquals("disagree", answer[0]);
        dialog.findViewById(R.id.tv_tip_config).performClick();
        assertEquals("agree", answer[0]);
    }

    @Test
    public void linksOpenTheProtocolPagesOfTheConfiguredDomain() {
        show();
        TextView msg = dialog.findViewById(R.id.tv_tip_msg);
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"/protocol/android_privacy_permission.php", "/protocol/android_privacy_sdk.php"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(msg);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18080" + pages[i], started.getStringExtra("url"));
        }
    }

    @Test
    public void hiddenEntryOpensOnlyOnTheNinthTitleTap() {
        show();
        for (int i = 0; i < 8; i++) {
            dialog.findViewById(R.id.tv_tips_title).performClick();
        }
        assertFalse(AppContext.hiddenEntryUsed);
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.tv_tips_title).performClick();
        assertTrue(AppContext.hiddenEntryUsed);
        assertEquals(TcLiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
