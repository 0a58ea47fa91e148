package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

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
import org.robolectric.shadows.ShadowDialog;

/** Job "buy VIP": an order for a VIP package stays unpaid, and what the app keeps as isVip is the server's. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private Backend backend;
    private ActivityController<OpenVipActivity> screen;
    private String uid;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13800000801");
    }

    @After
    public void tearDown() {
        screen.destroy();
        backend.stop();
    }

    @Test
    public void aVipOrderStaysUnpaid() throws Exception {
        UserPrefs.getInstance().putString("isVip", "1");
        screen = Robolectric.buildActivity(OpenVipActivity.class).setup();
        TextView confirm = screen.get().findViewById(R.id.btn_confirm);
        await(() -> confirm.getText().toString().contains("78"));
        assertEquals("0", UserPrefs.getInstance().getString("isVip", ""));

        confirm.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog payType = ShadowDialog.getLatestDialog();
        // the bound click listeners take one click at a time: the next once the looper has run
        shadowOf(Looper.getMainLooper()).idle();
        payType.findViewById(R.id.pay_btn).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try (InputStream in = new URL(started.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("未支付"));
        }

        assertEquals("0", backend.user(uid).get("is_vip").getAsString());
    }

    @Test
    public void aVipGivenByTheServerIsKept() throws Exception {
        backend.setVip(uid, true);
        screen = Robolectric.buildActivity(OpenVipActivity.class).setup();
        await(() -> "1".equals(UserPrefs.getInstance().getString("isVip", "")));
    }
}
