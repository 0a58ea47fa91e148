package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job "task centre": a moment posted and a message sent make their tasks claimable; each prize comes once. */
@RunWith(RobolectricTestRunner.class)
public class DayTaskActivity4Test {
    private Backend backend;
    private ActivityController<DayTaskActivity4> tasks;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        tasks.destroy();
        backend.stop();
    }

    @Test
    public void tasksDoneElsewhereAreClaimedOnce() throws Exception {
        String uid = TestSession.login(backend, "13800000201");
        HashMap<String, Object> moment = new HashMap<>();
        moment.put("content", "第一条动态");
        call("post", "api/Third.Moments/addMoments", moment);
        backend.setCoins(uid, 10);
        HashMap<String, Object> message = new HashMap<>();
        message.put("to_uid", "10001");
        message.put("message", "你好");
        call("post", "api/Room.message/sendText", message);
        int coins = Integer.parseInt(backend.user(uid).get("coin").getAsString());

        tasks = Robolectric.buildActivity(DayTaskActivity4.class).setup();
        RecyclerView once = tasks.get().findViewById(R.id.recyclerView_new);
        RecyclerView daily = tasks.get().findViewById(R.id.recyclerView_day);
        await(() -> row(once, "发布一条动态") != null && row(daily, "打招呼") != null);
        assertEquals("去完成", go(row(once, "上传头像")).getText().toString());
        assertEquals("去完成", go(row(daily, "打招呼")).getText().toString());
        assertEquals("领取", go(row(daily, "给心仪的人发私信")).getText().toString());

        go(row(once, "发布一条动态")).performClick();
        await(() -> "已完成".equals(go(row(once, "发布一条动态")).getText().toString()));
        assertEquals("10", backend.user(uid).get("points").getAsString());
        go(row(daily, "给心仪的人发私信")).performClick();
        await(() -> "已完成".equals(go(row(daily, "给心仪的人发私信")).getText().toString()));
        assertEquals(String.valueOf(coins + 5), backend.user(uid).get("coin").getAsString());

        HashMap<String, Object> again = new HashMap<>();
        again.put("type", "taskv4_man_moments");
        assertTrue(call("post", "api/User.Info/taskpopoupv4", again).contains("奖励已领取"));
        assertEquals("10", backend.user(uid).get("points").getAsString());
    }

    private static android.view.View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && title.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView go(android.view.View row) {
        return row.findViewById(R.id.tv_go);
    }
}
