package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.ListPlumbingTest;
import cn.valnorix.api.TestSession;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    /** The coupon picked in the coupon list is the one shown (and applied) back on the recharge screen, not the default one again. */
    @Test
    public void aPickedCouponStaysWhenTheScreenComesBack() throws Exception {
        String uid = TestSession.login(backend, "13800000042");
        JsonArray coupons = new JsonArray();
        coupons.add(coupon("1", "充值满30元减3元"));
        coupons.add(coupon("2", "充值满50元减8元"));
        backend.user(uid).add("recharge_coupons", coupons);
        ActivityController<ChargeActivity> screen = Robolectric.buildActivity(ChargeActivity.class).setup();
        TextView shown = screen.get().findViewById(R.id.tv_coupon);
        TestSession.await(() -> "充值满30元减3元".equals(shown.getText().toString()));

        shown.performClick();
        Intent pick = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        screen.pause();
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.coupon_rv);
        TestSession.await(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_operation).performClick();
        shadowOf(screen.get()).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        screen.resume();
        TestSession.quiet();

        assertEquals("充值满50元减8元", shown.getText().toString());
    }

    /** A coupon that expired meanwhile shows its expired note after a pull to refresh, not the countdown its row showed before. */
    @Test
    public void aRefreshedExpiredCouponKeepsItsNote() throws Exception {
        String uid = TestSession.login(backend, "13800000043");
        JsonArray coupons = new JsonArray();
        coupons.add(coupon("1", "充值满30元减3元"));
        backend.user(uid).add("recharge_coupons", coupons);
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.coupon_rv);
        View refresh = list.findViewById(R.id.refreshLayout);
        TestSession.await(() -> rows.getChildCount() == 1 && text(rows).startsWith("仅剩"));

        coupons.get(0).getAsJsonObject().addProperty("expire", "1");
        coupons.get(0).getAsJsonObject().addProperty("desc", "已过期");
        ListPlumbingTest.drag(refresh, 100, 700);
        TestSession.quiet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("已过期", text(rows));
    }

    private static String text(RecyclerView rows) {
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString();
    }

    private static JsonObject coupon(String id, String note) {
        JsonObject c = new JsonObject();
        c.addProperty("coupon_id", id);
        c.addProperty("note", note);
        c.addProperty("desc", "");
        c.addProperty("icon", "");
        c.addProperty("expire", "0");
        c.addProperty("expire_at", "4102444800");
        return c;
    }
}
