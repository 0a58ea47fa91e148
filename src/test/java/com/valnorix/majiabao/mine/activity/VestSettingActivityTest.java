package com.valnorix.majiabao.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.majiabao.mine.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job "vest settings": logging out drops the session and goes to login; cancelling the account is asked of the server. */
@RunWith(RobolectricTestRunner.class)
public class VestSettingActivityTest {
    private Backend backend;
    private String uid;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13800000155");
        activity = Robolectric.buildActivity(VestSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent confirm(int row) throws InterruptedException {
        activity.findViewById(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_report).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    @Test
    public void loggingOutDropsTheSessionAndOpensLogin() throws Exception {
        Intent next = confirm(R.id.tv_logout);

        assertEquals("com.valnorix.majiabao.login.activity.VestLoginActivity", next.getComponent().getClassName());
        assertEquals("", UserPrefs.getInstance().getString("user_token", ""));
        assertFalse(backend.user(uid).has("token"));
    }

    @Test
    public void cancellingTheAccountIsAskedOfTheServer() throws Exception {
        Intent next = confirm(R.id.ll_cancel_account);
        // a login screen left over from an earlier screen's socket may come first
        for (int i = 0; i < 300 && (next == null || !"swb.ijp.ab.KL".equals(next.getComponent().getClassName())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }

        assertEquals("swb.ijp.ab.KL", next.getComponent().getClassName());
        assertEquals("1", backend.user(uid).get("cancelling").getAsString());
    }

    @Test
    public void aCancellationTheServerRefusesKeepsTheLogin() throws Exception {
        // 10401 must still complete his profile: the server answers his cancellation with 1007
        String incomplete = TestSession.login(backend, "13900000401");
        activity = Robolectric.buildActivity(VestSettingActivity.class).setup().get();
        confirm(R.id.ll_cancel_account);
        TestSession.quiet();

        assertEquals("请先完善资料", ShadowToast.getTextOfLatestToast());
        assertEquals(incomplete, UserPrefs.getInstance().getString("user_uid", ""));
        assertFalse(backend.user(incomplete).has("cancelling"));
    }
}
