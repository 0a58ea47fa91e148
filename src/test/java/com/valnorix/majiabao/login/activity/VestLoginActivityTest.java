package com.valnorix.majiabao.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.majiabao.common.activity.VestWebViewActivity;
import com.valnorix.majiabao.login.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs "WeChat/QQ login": the platform's openid and token log in through loginByThird, then getConfig routes on; and
 * "view the agreements": with the box unticked, the login first asks to agree and its pages open on the app's web host.
 */
@RunWith(RobolectricTestRunner.class)
public class VestLoginActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void weChatSignInLogsInTheWeChatUser() throws Exception {
        // the keys the start-up state gives; without them the WeChat button stays hidden
        SharedPrefsHelper.getInstance().putString("weixin_appid", "wx-test");
        SharedPrefsHelper.getInstance().putString("weixin_key", "wx-key");
        Activity activity = Robolectric.buildActivity(VestLoginActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_login_qq).getVisibility());

        activity.findViewById(R.id.check_login).performClick();
        activity.findViewById(R.id.iv_login_wechat).performClick();
        assertWeChatUserGoesOn();
    }

    @Test
    public void untickedAgreementIsAskedFirstAndItsPageOpens() throws Exception {
        SharedPrefsHelper.getInstance().putString("weixin_appid", "wx-test");
        SharedPrefsHelper.getInstance().putString("weixin_key", "wx-key");
        Activity activity = Robolectric.buildActivity(VestLoginActivity.class).setup().get();
        activity.findViewById(R.id.iv_login_wechat).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNull(UserPrefs.getInstance().getString("user_uid", null));

        ask.findViewById(R.id.tv_txt_register).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VestWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PrefsCache.getInstance().getString("webImBackUpDomain", "") + "/protocol/android_register.php?appName="
                + activity.getString(R.string.app_name), page.getStringExtra("url"));
        ask.findViewById(R.id.tv_ok).performClick();
        assertWeChatUserGoesOn();
    }

    private void assertWeChatUserGoesOn() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }

        assertNotNull(next);
        assertEquals("swb.ijp.ab.FW", next.getComponent().getClassName());
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        assertEquals(backend.user(uid).get("token").getAsString(), UserPrefs.getInstance().getString("user_token", ""));
    }
}
