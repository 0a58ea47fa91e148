package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job "recharge screen": the packages and the coin balance reach the views bound by ChargeActivity_ViewBinding. */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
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
    public void listsThePackagesAndTheBalance() throws Exception {
        String uid = TestSession.login(backend, "13800000041");
        backend.setCoins(uid, 120);
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        RecyclerView packages = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 300 && packages.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(4, packages.getAdapter().getItemCount());
        assertEquals("120", activity.tvCurrentGold.getText().toString());
    }
}
