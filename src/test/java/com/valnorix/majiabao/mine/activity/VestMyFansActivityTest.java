package com.valnorix.majiabao.mine.activity;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TestSession;

import com.valnorix.majiabao.mine.R;
import com.valnorix.server.Backend;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job "vest fans/follows": the fans list comes from User.Attention/fans; following a fan back makes them mutual. */
@RunWith(RobolectricTestRunner.class)
public class VestMyFansActivityTest {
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
    public void followingAFanBackMakesThemMutual() throws Exception {
        String me = TestSession.login(backend, "13800000152");
        String fan = TestSession.login(backend, "13800000153");
        backend.user(fan).addProperty("nickname", "小鱼");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", me);
        AtomicBoolean followed = new AtomicBoolean();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                followed.set(true);
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Attention/add");
        await(followed::get);
        TestSession.login(backend, "13800000152");

        Activity activity = Robolectric.buildActivity(VestMyFansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ry_follow);
        await(() -> list.getChildCount() == 1);
        assertEquals("小鱼", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        TextView follow = list.getChildAt(0).findViewById(R.id.img_un_follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        await(() -> "已互粉".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.img_un_follow)).getText()));
        assertEquals("已互粉", ((TextView) list.getChildAt(0).findViewById(R.id.img_un_follow)).getText().toString());
    }
}
