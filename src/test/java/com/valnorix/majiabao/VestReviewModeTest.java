package com.valnorix.majiabao;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.bean.LiveCallBean;
import com.valnorix.majiabao.mine.R;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import swb.ijp.chat.SplashActivity;

/**
 * Review mode: with the server's approved version below the build's, the splash opens the vest skin, whose home
 * plays the server's game and whose mine tab lists the users followed; the main app's incoming calls stay off.
 */
@RunWith(RobolectricTestRunner.class)
public class VestReviewModeTest {
    private Backend backend;
    private String uid;
    private final List<LiveCallBean> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        backend.setAndroidState("0");
        uid = TestSession.login(backend, "13800000157");
        SharedPrefsHelper.getInstance().putBoolean("isShowLoginTips", true);
        SharedPrefsHelper.getInstance().putBoolean("is_first", false);
        UserPrefs.getInstance().putBoolean("auto_login", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(4000, 10);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Subscribe
    public void onCall(LiveCallBean call) {
        calls.add(call);
    }

    @Test
    public void theSplashOpensTheVestWithItsGameAndTheUsersFollowed() throws Exception {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a.LT", start.getComponent().getClassName());
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", "10001");
        boolean[] followed = new boolean[1];
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                followed[0] = true;
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Attention/add");
        await(() -> followed[0]);

        Activity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        WebView game = main.findViewById(com.valnorix.ijo.R.id.wv_game_vest);
        assertTrue(shadowOf(game).getLastLoadedUrl().startsWith(backend.httpBase() + "/game?isDebug=0&uid=" + uid));
        main.findViewById(com.valnorix.ijo.R.id.tv_vest_tab_mine).performClick();
        await(() -> main.findViewById(R.id.tv_follow) != null
                && "1".contentEquals(((TextView) main.findViewById(R.id.tv_follow)).getText()));
        main.findViewById(R.id.ll_follow).performClick();
        Activity follows = Robolectric.buildActivity(com.valnorix.majiabao.mine.activity.VestFansFollowsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = follows.findViewById(R.id.ry_follow);
        await(() -> list.getChildCount() == 1);
        assertEquals("小美", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void anIncomingCallIsDropped() throws Exception {
        EventBus.getDefault().register(this);
        // a chat screen connects the socket in the vest too
        SocketManager.getInstance().connect(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> backend.online(uid));
        backend.push(uid, "live.call", Map.of("uid", "10001", "nickname", "小美", "room_type", "0"));
        idle(1000, 10);
        assertEquals(0, calls.size());
    }
}
