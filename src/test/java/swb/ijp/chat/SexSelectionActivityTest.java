package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.valnorix.api.TestSession;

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

/** Job "choose gender once": update sets the sex, getConfig follows; a woman is also put up for anchor certification. */
@RunWith(RobolectricTestRunner.class)
public class SexSelectionActivityTest {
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
    public void choosingWomanSetsTheSexAndGoesHome() throws Exception {
        String uid = TestSession.login(backend, "13800000031");
        Activity activity = Robolectric.buildActivity(SexSelectionActivity.class).setup().get();
        activity.findViewById(R.id.rl_woman).performClick();
        activity.findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_config).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", backend.user(uid).get("sex").getAsString());
        assertEquals("1", backend.user(uid).get("auth_status").getAsString());
    }

    @Test
    public void aWomanWhoHasNotConfirmedYetStaysToConfirm() throws Exception {
        String uid = TestSession.login(backend, "13800000032");
        // created only: the answer to the screen's own config request is not run yet when the woman is picked
        Activity activity = Robolectric.buildActivity(SexSelectionActivity.class).create().get();
        activity.findViewById(R.id.rl_woman).performClick();
        // the config answer, then whatever it sends on
        TestSession.quiet();
        TestSession.quiet();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("0", backend.user(uid).get("auth_status").getAsString());
    }
}
