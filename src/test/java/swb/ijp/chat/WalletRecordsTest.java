package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

/** Jobs "coin spending history" and "earnings": what other parts' jobs spent and earned shows in the records. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {
    private Backend backend;
    private ActivityController<? extends Activity> screen;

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
    public void theSpendingOfGiftsAndMessagesIsListed() throws Exception {
        String uid = TestSession.login(backend, "13800000501");
        backend.setCoins(uid, 100);
        backend.as(uid, "api/Room.gift/sendGift?gift_id=1&to_uid=10001&repeat_num=2");
        backend.as(uid, "api/Room.message/sendText?to_uid=10001&message=hi");

        screen = Robolectric.buildActivity(AccountDetailsActivity.class).setup();
        RecyclerView rows = screen.get().findViewById(R.id.account_detail_rv);
        await(() -> rows.getChildCount() == 2);

        assertEquals("发送消息", text(rows, 0, R.id.cost_way_tv));
        assertEquals("-10金币", text(rows, 0, R.id.gold_num));
        assertEquals("送出礼物", text(rows, 1, R.id.cost_way_tv));
        assertEquals("-20金币", text(rows, 1, R.id.gold_num));
    }

    @Test
    public void theAnchorSeesTheGiftsSheReceived() throws Exception {
        TestSession.login(backend, "13900000001");
        backend.setCoins("10002", 100);
        backend.as("10002", "api/Room.gift/sendGift?gift_id=2&to_uid=10001&repeat_num=1");

        screen = Robolectric.buildActivity(DetailActivity.class).setup();
        RecyclerView rows = screen.get().findViewById(R.id.commission_detail_rv);
        await(() -> rows.getAdapter().getItemCount() == 2);
        View row = rows.getChildAt(1);

        assertEquals("收到礼物", ((TextView) row.findViewById(R.id.cost_way_tv)).getText().toString());
        assertEquals("+52钻石", ((TextView) row.findViewById(R.id.gold_num)).getText().toString());
    }

    private static String text(RecyclerView rows, int i, int id) {
        return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
    }
}
