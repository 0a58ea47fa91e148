package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "the new user's red envelope": Home shows it counting down, then it opens and receiving it pays its prizes
 * into the user's record.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRedPackTest {
    private Backend backend;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        home.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void theRedEnvelopeCountsDownThenPays() throws Exception {
        String uid = TestSession.login(backend, "13900000123");
        UserPrefs.getInstance().putString("userType", "1");
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        JsonObject user = backend.user(uid);
        await(() -> user.has("red_envelope_at"));
        idle(2000, 0);
        TextView time = home.get().findViewById(R.id.tv_redpack_time);
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.red_charge_banner).getVisibility());
        assertEquals(View.VISIBLE, time.getVisibility());
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:5\\d"));

        // the server's minute passes too; the envelope opens by itself when the count ends
        user.addProperty("red_envelope_at", System.currentTimeMillis() / 1000);
        idle(60_000, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.imgV_redpack_ok).performClick();
        await(() -> user.has("red_envelope_received"));
        assertEquals("50", user.get("coin").getAsString());
        assertEquals(1, user.getAsJsonArray("video_coupons").size());
    }
}
