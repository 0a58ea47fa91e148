package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job "task centre": a moment posted and a message sent make their tasks claimable; each prize comes once. */
@RunWith(RobolectricTestRunner.class)
public class DayTaskActivity4Test {
    private Backend backend;
    private ActivityController<DayTaskActivity4> tasks;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        backend = Backend.start();
        backend.pointApp(RuntimeEnvironment.getApplication());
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
        call(moment, "api/Third.Moments/addMoments");
        backend.setCoins(uid, 10);
        HashMap<String, Object> message = new HashMap<>();
        message.put("to_uid", "10001");
        message.put("message", "你好");
        call(message, "api/Room.message/sendText");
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
        assertTrue(call(again, "api/User.Info/taskpopoupv4").contains("奖励已领取"));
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

    private static String call(HashMap<String, Object> params, String url) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answer.set(result);
            }

            @Override
            public void onFail(Object err) {
                answer.set("fail");
            }
        }, "post", params, url);
        await(() -> answer.get() != null);
        return String.valueOf(answer.get());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
