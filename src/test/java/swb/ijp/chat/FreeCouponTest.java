package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.google.gson.JsonParser;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job "coupons": the user's free video and message cards are listed by kind, with the rules a click away. */
@RunWith(RobolectricTestRunner.class)
public class FreeCouponTest {
    private Backend backend;
    private ActivityController<FreeCouponActivity2> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        screen.destroy();
        backend.stop();
    }

    @Test
    public void theVideoAndMessageCardsAreListed() throws Exception {
        String uid = TestSession.login(backend, "13800000901");
        backend.as(uid, "api/User.Info/registerCoupon");
        backend.user(uid).add("message_coupons", new JsonParser().parse(
                "[{\"desc\":\"私信卡\",\"number\":\"2\",\"create_at\":\"2026-12-18 10:00:00\",\"_request_id\":\"1\"}]"));

        screen = Robolectric.buildActivity(FreeCouponActivity2.class).setup();
        await(() -> "剩余数量：1张".equals(text(R.id.rb_video_num)) && "剩余数量：2张".equals(text(R.id.rb_text_num)));
        assertEquals("新人视频卡", text(R.id.tv_coupon_des));
        screen.get().findViewById(R.id.rb_text_num).performClick();
        await(() -> "私信卡".equals(text(R.id.tv_coupon_des)));

        screen.get().findViewById(R.id.img_rule_text).performClick();
        assertEquals(FreeRuleActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private String text(int id) {
        TextView v = screen.get().findViewById(id);
        return v == null ? "" : v.getText().toString();
    }
}
