package swb.ijp.chat;

import static cn.valnorix.api.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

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

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void agreeingOnFirstLaunchLeadsToTheGuide() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(500, 10);
        assertEquals("100", SharedPrefsHelper.getInstance().getString("androidStatus", ""));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_config).performClick();
        idle(4000, 10);
        assertTrue(SharedPrefsHelper.getInstance().getBoolean("isShowLoginTips", false));
        assertEquals("swb.ijp.chat.GuideActivity", next().getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(500, 10);
        Dialog tips = ShadowDialog.getLatestDialog();

        tips.findViewById(R.id.tv_tip_clean).performClick();
        idle(4000, 10);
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
        idle(4000, 10);
        assertEquals("swb.ijp.ab.FT", next().getComponent().getClassName());
    }

    @Test
    public void laterLaunchesLogInByOneKeyWhereThePhoneHasANumber() throws Exception {
        SharedPrefsHelper.getInstance().putBoolean("isShowLoginTips", true);
        SharedPrefsHelper.getInstance().putBoolean("is_first", false);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("13900000002");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("swb.ijp.ab.FT", TestSession.nextStarted(null).getComponent().getClassName());
        assertEquals("10002", UserPrefs.getInstance().getString("user_uid", ""));
    }

    @Test
    public void withoutOneKeyLoginLaterLaunchesOpenTheLogin() throws Exception {
        SharedPrefsHelper.getInstance().putBoolean("isShowLoginTips", true);
        SharedPrefsHelper.getInstance().putBoolean("is_first", false);
        // Robolectric's SIM is ready but has no number of its own: no one-key login
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4000, 10);
        assertEquals("com.valnorix.majiabao.login.activity.VestLoginActivity", next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
