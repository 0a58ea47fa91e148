package com.valnorix.majiabao.chat.fragment;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TestSession;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valnorix.majiabao.chat.R;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job "vest chat list": User.Addressbook/lists fills the tab, delall empties it; customer service opens from it. */
@RunWith(RobolectricTestRunner.class)
public class VestChatFragmentTest {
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
    public void aConversationIsListedAndAllAreCleared() throws Exception {
        String me = TestSession.login(backend, "13800000157");
        String peer = TestSession.login(backend, "13800000158");
        backend.user(peer).addProperty("nickname", "小溪");
        backend.setCoins(peer, 100);
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", me);
        params.put("message", "你好");
        AtomicBoolean sent = new AtomicBoolean();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                sent.set(true);
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/Room.message/sendText");
        await(sent::get);
        TestSession.login(backend, "13800000157");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.valnorix.ijo.R.id.tv_vest_tab_chat).performClick();
        await(() -> main.findViewById(R.id.greeter_rv) != null
                && ((RecyclerView) main.findViewById(R.id.greeter_rv)).getChildCount() == 1);
        View row = ((RecyclerView) main.findViewById(R.id.greeter_rv)).getChildAt(0);
        assertEquals("小溪", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("你好", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());

        main.findViewById(R.id.iv_custom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog_report).performClick();
        await(() -> main.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_no_data).getVisibility());

        main.findViewById(R.id.rl_custom_service).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("swb.ijp.ab.JR", service.getComponent().getClassName());
    }

    @Test
    public void loadingMoreAddsTheConversationsPastTheFirstPage() throws Exception {
        String me = TestSession.login(backend, "13800000159");
        backend.setCoins(me, 1000);
        List<String> peers = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            String peer = backend.signIn("138000002" + (10 + i))[0];
            backend.user(peer).addProperty("nickname", "友" + i);
            backend.as(me, "api/Room.message/sendText?to_uid=" + peer + "&message=你好");
            peers.add(0, "友" + i);  // the newest first
        }

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.valnorix.ijo.R.id.tv_vest_tab_chat).performClick();
        await(() -> main.findViewById(R.id.greeter_rv) != null && names(main.findViewById(R.id.greeter_rv)).size() == 20);
        TestSession.quiet();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoLoadMore();
        TestSession.quiet();
        assertEquals(peers, names(main.findViewById(R.id.greeter_rv)));
    }

    /** The names of the list's rows, the list laid out tall enough for every row. */
    private static List<String> names(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 10000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }
}
