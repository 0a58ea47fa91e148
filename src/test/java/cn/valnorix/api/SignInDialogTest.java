package cn.valnorix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnorix.api.TestSession;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.SignInDialogAdapter;
import com.valnorix.ijo.bean.SignInBean;
import com.valnorix.server.Backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job "daily sign-in calendar": the dialog shows the server's round of seven days and signs the next one. */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {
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
    public void signsTheDayAfterTheSignedOnes() throws Exception {
        String uid = TestSession.login(backend, "13900000031");
        backend.user(uid).addProperty("sign_days", 2);
        backend.user(uid).addProperty("sign_date", LocalDate.now().minusDays(1).toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<SignInBean.SignInDayBean> signed = new AtomicReference<>();
        List<String> reminds = new ArrayList<>();

        SignInDialog dialog = new SignInDialog(activity);
        dialog.show(signed::set, reminds::add);
        RecyclerView days = dialog.getDialog().findViewById(R.id.recy_signin);
        for (int i = 0; i < 300 && days.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        SignInDialogAdapter adapter = (SignInDialogAdapter) days.getAdapter();
        assertEquals(7, adapter.getItemCount());
        TextView ok = dialog.getDialog().findViewById(R.id.tv_ok);
        assertTrue(ok.isEnabled());

        ok.performClick();
        assertEquals("第3天", signed.get().getDay_txt());
        assertTrue(adapter.getData().get(2).isIs_sign());
        assertFalse(adapter.getData().get(3).isIs_sign());
        assertFalse(ok.isEnabled());
        dialog.getDialog().findViewById(R.id.check_login).performClick();
        assertEquals(List.of("1"), reminds);
    }
}
