package com.valnorix.ijo.fragment;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.PersonalCenterActivity;

/**
 * Jobs "browse the nearby users" and "open a listed profile": a man's home opens on the recommended tab listing the
 * women; his greeting reaches one, who then shows under "talked"; opening her from there asks for VIP until he has it.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyListTest {
    private Backend backend;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        home.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void theWomenAreListedGreetedAndOpenedWithVip() throws Exception {
        String uid = TestSession.login(backend, "13900000002");
        UserPrefs.getInstance().putString("userType", "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView recommended = list(2);
        await(() -> names(recommended).size() == 4);
        assertEquals(List.of("小美", "小雨", "晓雪", "Mia"), names(recommended));
        TextView age = recommended.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_age);
        assertEquals("24岁", age.getText().toString());

        // say hi to 小美: the greeting is her unread message
        recommended.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgV_user_chat).performClick();
        await(() -> backend.messages.size() == 1);
        JsonObject hi = backend.messages.get(0);
        assertEquals("10001", hi.getAsJsonObject("toUser").get("uid").getAsString());
        assertEquals(uid, hi.getAsJsonObject("fromUser").get("uid").getAsString());

        // the "talked" tab now lists her; opening her asks for VIP
        RecyclerView talked = list(1);
        ((RecyclerView) home.get().findViewById(R.id.rct_nearby_title)).findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView inner = talked.findViewById(R.id.recycler_view_one);
        await(() -> names(inner).equals(List.of("小美")));
        idle(500, 0);
        inner.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> vipDialog() != null);
        Dialog vip = vipDialog();
        assertEquals(home.get().getString(R.string.open_vip_toast), ((TextView) vip.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(null, shadowOf(home.get()).getNextStartedActivity());
        vip.dismiss();

        backend.setVip(uid, true);
        inner.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent profile = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("toUid"));
    }

    @Test
    public void loadingMoreFollowsAddsThosePastTheFirstPageAndKeepsTheOtherList() throws Exception {
        String uid = TestSession.login(backend, "13900000002");
        List<String> followed = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            String other = backend.signIn("138000003" + (10 + i))[0];
            backend.user(other).addProperty("nickname", "友" + i);
            backend.as(uid, "api/User.Attention/add?to_uid=" + other);
            followed.add("友" + i);
        }
        UserPrefs.getInstance().putString("userType", "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView others = list(0);
        ((RecyclerView) home.get().findViewById(R.id.rct_nearby_title)).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView follows = others.findViewById(R.id.recycler_view_one);
        await(() -> names(follows).size() == 20 && names(others).size() == 20);
        TestSession.quiet();
        List<String> shown = names(others);

        ((SmartRefreshLayout) others.getParent()).autoLoadMore();
        TestSession.quiet();
        assertEquals(followed, names(follows));
        assertEquals(shown, names(others));
    }

    @Test
    public void theFollowsStayShownWhenNoOneOfTheOtherSexIsListed() throws Exception {
        String uid = TestSession.login(backend, "13900000002");
        String friend = backend.signIn("13800000401")[0];
        backend.user(friend).addProperty("nickname", "大山");
        backend.user(friend).addProperty("sex", "1");
        backend.as(uid, "api/User.Attention/add?to_uid=" + friend);
        for (String woman : new String[]{"10001", "10003", "10301", "10302"}) {
            backend.user(woman).addProperty("must_complete", "1");
        }
        UserPrefs.getInstance().putString("userType", "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView others = list(0);
        ((RecyclerView) home.get().findViewById(R.id.rct_nearby_title)).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView follows = others.findViewById(R.id.recycler_view_one);
        await(() -> names(follows).size() == 1);
        TestSession.quiet();
        assertEquals(List.of("大山"), names(follows));
        assertEquals(List.of(), names(others));
        assertEquals(View.VISIBLE, follows.getVisibility());
        assertEquals(View.GONE, others.findViewById(R.id.iv_tip).getVisibility());
    }

    /** The shown "open VIP" dialog, or null. */
    private static Dialog vipDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.tv_title);
            if (d.isShowing() && title != null && "温馨提示".equals(title.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    /** The list of the nearby tab at this page. */
    private RecyclerView list(int page) {
        Fragment nearby = home.get().getSupportFragmentManager().getFragments().get(0);
        Fragment tab = nearby.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_page + ":" + page);
        return tab.getView().findViewById(R.id.recycler_view_two);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (NearbyBean b : ((BaseQuickAdapter<NearbyBean, ?>) list.getAdapter()).getData()) {
            names.add(b.getNickname());
        }
        return names;
    }
}
