package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job "first-charge offer": a user who never recharged sees its banner counting down on Home; once recharged, not. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeOfferTest {
    private Backend backend;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        // Home fetches the free gifts on a timer thread: at once, so that it doesn't fire in a later test
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
    }

    @After
    public void tearDown() {
        home.destroy();
        backend.stop();
    }

    @Test
    public void aNewUserSeesTheOfferCountingDown() throws Exception {
        TestSession.login(backend, "13800000101");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> countdown() != null && countdown().getText().length() > 0);

        assertEquals(View.VISIBLE, home.get().findViewById(R.id.red_charge_banner).getVisibility());
        String first = countdown().getText().toString();
        assertTrue(first, first.matches("(30:00|29:[0-5]\\d)"));
        await(() -> !countdown().getText().toString().equals(first));
    }

    @Test
    public void aUserWhoRechargedIsNotOffered() throws Exception {
        String uid = TestSession.login(backend, "13800000102");
        backend.user(uid).addProperty("recharge_total", "30");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> backend.user(uid).has("first_charge_end"));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }

        assertNull(countdown());
    }

    private TextView countdown() {
        return home.get().findViewById(R.id.red_charge_banner).findViewById(R.id.tv_recharge_time);
    }
}
