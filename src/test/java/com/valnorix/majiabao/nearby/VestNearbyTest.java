package com.valnorix.majiabao.nearby;

import static cn.valnorix.api.TestSession.settle;
import static cn.valnorix.api.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.majiabao.nearby.activity.VestPersonDataActivity;
import com.valnorix.majiabao.nearby.adapter.NearbyAllAdapter;
import com.valnorix.majiabao.nearby.fragment.PersonMomentFragment;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs "vest nearby" (the list, open a chat, open a profile) and "another user's page" (getInfo, follow, the
 * moments tab), through Home.Citywide/lists, User.Info/getInfo, User.Attention/add and Third.Moments/listMoments.
 */
@RunWith(RobolectricTestRunner.class)
public class VestNearbyTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        TestSession.login(backend, "13900000001");
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", "小美的动态");
        TestSession.call("post", "api/Third.Moments/addMoments", params);
        TestSession.login(backend, "13800000071");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theNearbyTabListsOthersAndOpensTheirChatAndPage() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_vest_tab_nearby).performClick();
        settle(600);
        RecyclerView rv = main.findViewById(R.id.rcy_nearby);
        List<String> uids = new ArrayList<>();
        for (Object user : ((NearbyAllAdapter) rv.getAdapter()).getData()) {
            uids.add(((NearbyBean) user).getUid());
        }
        assertTrue(uids.containsAll(List.of("10001", "10002")));
        assertFalse(uids.contains(UserPrefs.getInstance().getString("user_uid", "")));

        item(rv, uids.indexOf("10001")).findViewById(R.id.iv_chat).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("swb.ijp.ab.GY", chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("toUid"));
        item(rv, uids.indexOf("10002")).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VestPersonDataActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10002", page.getStringExtra("user_uid"));
    }

    private View item(RecyclerView rv, int position) throws InterruptedException {
        rv.scrollToPosition(position);
        settle(600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anotherUsersPageShowsThemAndFollows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VestPersonDataActivity.class).putExtra("user_uid", "10001");
        Activity page = Robolectric.buildActivity(VestPersonDataActivity.class, intent).setup().get();
        settle(600);
        assertEquals("小美", text(page, R.id.tv_nickname));
        assertEquals("0", text(page, R.id.tv_fans_count));

        page.findViewById(R.id.tv_person_follow).performClick();
        settle(600);
        assertEquals("1", text(page, R.id.tv_fans_count));
        Activity again = Robolectric.buildActivity(VestPersonDataActivity.class, intent).setup().get();
        settle(600);
        assertEquals("1", text(again, R.id.tv_fans_count));

        again.findViewById(R.id.lnly_tab_moments).performClick();
        settle(600);
        Fragment tab = null;
        for (Fragment f : ((FragmentActivity) again).getSupportFragmentManager().getFragments()) {
            tab = f instanceof PersonMomentFragment ? f : tab;
        }
        RecyclerView moments = tab.getView().findViewById(R.id.rcy_list);
        assertEquals("小美的动态", ((TextView) moments.getChildAt(0).findViewById(R.id.tv_content)).getText());
    }

    private RecyclerView momentsTab(Activity page) throws InterruptedException {
        settle(600);
        page.findViewById(R.id.lnly_tab_moments).performClick();
        settle(600);
        Fragment tab = null;
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            tab = f instanceof PersonMomentFragment ? f : tab;
        }
        return tab.getView().findViewById(R.id.rcy_list);
    }

    @Test
    public void aMomentOnAnotherUsersPageIsCommented() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VestPersonDataActivity.class).putExtra("user_uid", "10001");
        Activity page = Robolectric.buildActivity(VestPersonDataActivity.class, intent).setup().get();
        momentsTab(page).getChildAt(0).findViewById(R.id.tv_comments).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        ((EditText) popup.findViewById(R.id.et_input_content)).setText("真好看");
        popup.findViewById(R.id.tv_send).performClick();
        settle(() -> !popup.isShowing());

        Activity again = Robolectric.buildActivity(VestPersonDataActivity.class, intent).setup().get();
        assertEquals("评论1", ((TextView) momentsTab(again).getChildAt(0).findViewById(R.id.tv_comments)).getText());
    }
}
