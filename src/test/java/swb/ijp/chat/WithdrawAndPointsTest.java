package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs "withdraw" and "points": the anchor's commission and points really leave her balance, within its limits. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAndPointsTest {
    private Backend backend;
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        TestSession.login(backend, "13900000001");
    }

    @After
    public void tearDown() {
        screen.destroy();
        backend.stop();
    }

    @Test
    public void aBoundCardTakesTheCommissionButNotMoreThanThere() throws Exception {
        backend.user("10001").addProperty("commission", "50");
        // a withdrawal asks for a certified anchor: her selfie and real name are done
        backend.user("10001").addProperty("selfie_status", "1");
        backend.user("10001").addProperty("idcard_status", "1");
        screen = Robolectric.buildActivity(WithdrawCardActivity.class).setup();
        type(R.id.et_bank, "6222020200112233445");
        screen.get().findViewById(R.id.comfirm_btn).performClick();
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.destroy();

        screen = Robolectric.buildActivity(WithdrawActivity.class).setup();
        await(() -> "50".equals(text(R.id.tv_money)));
        type(R.id.sum_edit, "20");
        await(() -> "19.60".equals(text(R.id.et_bank)));
        screen.get().findViewById(R.id.comfirm_btn).performClick();
        await(() -> "30".equals(text(R.id.tv_money)));
        assertEquals("提现申请已提交，请耐心等待", ShadowToast.getTextOfLatestToast());
        type(R.id.sum_edit, "31");
        screen.get().findViewById(R.id.comfirm_btn).performClick();
        await(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("30", backend.user("10001").get("commission").getAsString());
    }

    @Test
    public void theWholeCommissionWithCentsGetsItsFee() throws Exception {
        backend.user("10001").addProperty("commission", "50.5");
        screen = Robolectric.buildActivity(WithdrawActivity.class).setup();
        await(() -> "50.5".equals(text(R.id.tv_money)));
        screen.get().findViewById(R.id.pick_all_tv).performClick();
        await(() -> "49.49".equals(text(R.id.et_bank)));
    }

    @Test
    public void pointsFromAGiftAreExchanged() throws Exception {
        backend.setCoins("10002", 200);
        backend.as("10002", "api/Room.gift/sendGift?gift_id=2&to_uid=10001&repeat_num=2");
        backend.as("10001", "api/User.Info/bindAlipay?account=xm@example.com&real_name=王小美&idcard=110101199001011234");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), IncomeActivity.class).putExtra("UserType", "2").putExtra("EnterType", "0");
        screen = Robolectric.buildActivity(IncomeActivity.class, mine).setup();
        await(() -> "104".equals(text(R.id.tv_new_day_money)));
        RecyclerView options = screen.get().findViewById(R.id.recyclerView);
        await(() -> options.getChildCount() == 3);
        options.getChildAt(0).performClick();
        Intent exchange = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen.destroy();

        screen = Robolectric.buildActivity(PointsExchangeActivity.class, exchange).setup();
        screen.get().findViewById(R.id.comfirm_btn).performClick();
        await(() -> "兑换申请已提交，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", backend.user("10001").get("points").getAsString());
        screen.destroy();

        screen = Robolectric.buildActivity(ExchangeRecordActivity.class).setup();
        RecyclerView records = screen.get().findViewById(R.id.recyclerView2);
        await(() -> records.getChildCount() == 1);
    }

    private void type(int id, String text) {
        ((TextView) screen.get().findViewById(id)).setText(text);
        if (id == R.id.et_bank) {
            ((TextView) screen.get().findViewById(R.id.et_name)).setText("王小美");
        }
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }
}
