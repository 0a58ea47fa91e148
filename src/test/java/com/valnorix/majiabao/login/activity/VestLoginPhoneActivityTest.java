package com.valnorix.majiabao.login.activity;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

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
import org.robolectric.shadows.ShadowToast;

/** Job "SMS-code login": getphonecode makes and keeps a code, loginByPhone checks it, getConfig routes on; code 1028 asks to revoke a pending cancellation. */
@RunWith(RobolectricTestRunner.class)
public class VestLoginPhoneActivityTest {
    private static final String PHONE = "13800000021";
    private Backend backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        activity = Robolectric.buildActivity(VestLoginPhoneActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String askCode() throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_phone_number)).setText(PHONE);
        activity.findViewById(R.id.tv_get_code).performClick();
        settle(500);
        return backend.lastSmsCode(PHONE);
    }

    @Test
    public void theSentCodeLogsInAndLeadsToTheGenderChoice() throws Exception {
        String code = askCode();
        assertNotNull(code);
        ((EditText) activity.findViewById(R.id.edt_phone_code)).setText(code);
        activity.findViewById(R.id.check_login).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        String uid = UserPrefs.getInstance().getString("user_uid", "");
        assertEquals(backend.user(uid).get("token").getAsString(), UserPrefs.getInstance().getString("user_token", ""));
        assertEquals(PHONE, backend.user(uid).get("phone").getAsString());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("swb.ijp.ab.FW", next.getComponent().getClassName());
    }

    @Test
    public void aWrongOrMissingCodeIsRefused() throws Exception {
        String code = askCode();
        assertFalse("no code, no login", activity.findViewById(R.id.tv_login).isEnabled());
        ((EditText) activity.findViewById(R.id.edt_phone_code)).setText(code.equals("1111") ? "2222" : "1111");
        assertTrue(activity.findViewById(R.id.tv_login).isEnabled());
        activity.findViewById(R.id.check_login).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        settle(500);

        assertEquals("", UserPrefs.getInstance().getString("user_token", ""));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggingInAgainRevokesAPendingCancellation() throws Exception {
        String uid = TestSession.login(backend, PHONE);
        backend.user(uid).addProperty("cancelling", "1");
        UserPrefs.getInstance().putString("user_token", "");
        ((EditText) activity.findViewById(R.id.edt_phone_code)).setText(askCode());
        activity.findViewById(R.id.check_login).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        settle(500);

        // code 1028: the user chooses to revoke the cancellation and keep the account
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle(500);
        assertEquals(uid, UserPrefs.getInstance().getString("user_uid", ""));
        assertEquals(backend.user(uid).get("token").getAsString(), UserPrefs.getInstance().getString("user_token", ""));
        assertFalse(backend.user(uid).has("cancelling"));
    }
}
