package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs "privacy agreement on first launch" and "route at start": the launcher loads the server's settings, asks once, then routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void agreeingOnFirstLaunchLeadsToTheGuide() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(500);
        assertEquals("100", SharedPrefsHelper.getInstance().getString("androidStatus", ""));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_config).performClick();
        settle(4000);
        assertTrue(SharedPrefsHelper.getInstance().getBoolean("isShowLoginTips", false));
        assertEquals("swb.ijp.chat.GuideActivity", next().getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(500);
        Dialog tips = ShadowDialog.getLatestDialog();

        tips.findViewById(R.id.tv_tip_clean).performClick();
        settle(4000);
        assertTrue(splash.isFinishing());
        assertFalse(SharedPrefsHelper.getInstance().getBoolean("isShowLoginTips", false));
        assertNull(next());
    }

    @Test
    public void laterLaunchesGoHomeWhenLoggedIn() throws Exception {
        SharedPrefsHelper.getInstance().putBoolean("isShowLoginTips", true);
        SharedPrefsHelper.getInstance().putBoolean("is_first", false);
        UserPrefs.getInstance().putBoolean("auto_login", true);
        UserPrefs.getInstance().putString("user_uid", "20001");
        UserPrefs.getInstance().putString("user_token", "t");
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(4000);
        assertEquals("swb.ijp.ab.FT", next().getComponent().getClassName());
    }

    @Test
    public void withoutOneKeyLoginLaterLaunchesOpenTheLogin() throws Exception {
        SharedPrefsHelper.getInstance().putBoolean("isShowLoginTips", true);
        SharedPrefsHelper.getInstance().putBoolean("is_first", false);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(4000);
        assertEquals("com.valnorix.majiabao.login.activity.VestLoginActivity", next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
