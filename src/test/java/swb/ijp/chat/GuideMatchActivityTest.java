package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;

/** Job "new-user match guide": the guide moves on to the match guide, whose ok tells the server the novice is done. */
@RunWith(RobolectricTestRunner.class)
public class GuideMatchActivityTest {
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
    public void confirmingTheMatchGuideFinishesTheNovice() throws Exception {
        String uid = TestSession.login(backend, "13800000051");
        Activity guide = Robolectric.buildActivity(NewUserGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideMatchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        Activity match = Robolectric.buildActivity(GuideMatchActivity.class, next).setup().get();
        match.findViewById(R.id.tv_ok).performClick();
        for (int i = 0; i < 100 && !"0".equals(backend.user(uid).get("is_new_user").getAsString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("0", backend.user(uid).get("is_new_user").getAsString());
        assertTrue(match.isFinishing());
    }
}
