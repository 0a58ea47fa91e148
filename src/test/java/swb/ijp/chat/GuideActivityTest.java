package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.SharedPrefsHelper;

import com.valnorix.ijo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "first-run guide": three pages, then skip or start leads to the login and the guide is not shown again. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
    }

    @Test
    public void skippingTheGuideOpensTheLogin() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_vp)).getAdapter().getCount());

        guide.findViewById(R.id.guide_skip_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPrefsHelper.getInstance().getBoolean("is_first", true));
        assertTrue(guide.isFinishing());
        assertEquals("com.valnorix.majiabao.login.activity.VestLoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
