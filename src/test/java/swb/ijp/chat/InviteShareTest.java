package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Jobs "invite and share" and "bind an invite code": an invitee binds the inviter's code and the inviter lists it. */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {
    private Backend backend;
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        // the share button pulses without end: frames run only as the clock moves on
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        screen.destroy();
        backend.stop();
    }

    @Test
    public void theInviterListsAndExportsTheInvitee() throws Exception {
        String uid = TestSession.login(backend, "13800000601");
        String invitee = backend.signIn("13800000602")[0];
        backend.user(invitee).addProperty("nickname", "小林");
        backend.as(invitee, "api/User.Info/update?channel=" + uid);
        SharedPrefsHelper.getInstance().putString("user_share_export_range_data", "1-7");

        screen = Robolectric.buildActivity(InviteShareActivity.class).setup();
        InviteShareActivity activity = (InviteShareActivity) screen.get();
        await(() -> "1人".equals(text(activity, R.id.tv_my_nums)));
        assertEquals("1人", text(activity, R.id.tv_nums_today));
        // the income list, asked for with the invite counts, is answered before the invite list is asked for
        TestSession.quiet();
        activity.findViewById(R.id.rb_num).performClick();
        RecyclerView list = activity.findViewById(R.id.rl_qm);
        await(() -> list.findViewById(R.id.tv_nickname) != null);
        assertEquals("小林", ((TextView) list.findViewById(R.id.tv_nickname)).getText().toString());

        activity.findViewById(R.id.iv_export).performClick();
        RecyclerView days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.common.sns.R.id.recyclerView);
        await(() -> days.getChildCount() == 7);
        days.getChildAt(6).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        await(() -> clip.hasPrimaryClip());
        try (InputStream in = new URL(clip.getPrimaryClip().getItemAt(0).getText().toString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(invitee + ",小林,"));
        }
    }

    @Test
    public void anUnknownCodeIsRefusedAndAKnownOneBound() throws Exception {
        TestSession.login(backend, "13800000603");
        screen = Robolectric.buildActivity(InviteCodeActivity.class).setup();
        Activity activity = screen.get();
        EditText input = activity.findViewById(R.id.input_edit);
        await(() -> input.isFocusable() && activity.findViewById(R.id.submit_btn).isShown());

        input.setText("99999");
        activity.findViewById(R.id.submit_btn).performClick();
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("10001");
        activity.findViewById(R.id.submit_btn).performClick();
        await(() -> !activity.findViewById(R.id.submit_btn).isShown());

        assertEquals("10001", input.getText().toString());
        assertEquals("1", backend.user("10001").get("invite_num").getAsString());
    }
}
