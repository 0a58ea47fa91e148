package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs "rankings", "visitors", "who viewed me" and "encounters", each on its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiscoveryScreensTest {
    private Backend backend;
    private String uid;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13900000002");
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void theRankingsOrderTheWomenByGiftsReceivedAndTheMenByGiftsSent() throws Exception {
        gift(uid, "10301", 3, 1);
        gift(uid, "10001", 1, 2);
        gift("10002", "10302", 2, 1);
        Activity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        await(() -> text(rank, R.id.tv_nickname_1).equals("晓雪"));
        assertEquals("Mia", text(rank, R.id.tv_nickname_2));
        assertEquals("小美", text(rank, R.id.tv_nickname_3));
    }

    @Test
    public void theVisitorsAreTheUsersWhoOpenedMyProfile() throws Exception {
        visit("10001", uid);
        visit("10301", uid);
        visit(uid, "10302");
        Activity visitors = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        await(() -> texts(visitors.findViewById(R.id.recycler_view)).size() >= 4);
        List<String> shown = texts(visitors.findViewById(R.id.recycler_view));
        assertTrue(shown.toString(), shown.contains("晓雪") && shown.contains("小美") && !shown.contains("Mia"));
    }

    @Test
    public void whoViewedMeShowsOneViewerUntilVip() throws Exception {
        visit("10001", uid);
        visit("10301", uid);
        UserPrefs.getInstance().putString("isVip", "0");
        Activity look = Robolectric.buildActivity(LookAndBeLookActivity.class).setup().get();
        await(() -> texts(look.findViewById(R.id.view_page)).contains("晓雪"));
        assertEquals(View.VISIBLE, look.findViewById(R.id.ll_open_vip).getVisibility());
        assertTrue(!texts(look.findViewById(R.id.view_page)).contains("小美"));
    }

    @Test
    public void whoViewedMeClosedBeforeItsListArrivesClosesQuietly() throws Exception {
        backend.handle("api/User.Info/seenList", r -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new JsonObject();
        });
        Robolectric.buildActivity(LookAndBeLookActivity.class).setup().pause().stop().destroy();
        TestSession.quiet();
    }

    @Test
    public void whoViewedMeOpensTheVipPayPage() throws Exception {
        UserPrefs.getInstance().putString("isVip", "0");
        Activity look = Robolectric.buildActivity(LookAndBeLookActivity.class).setup().get();
        look.findViewById(R.id.ll_open_vip).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("258"));
        ShadowDialog.getLatestDialog().findViewById(com.common.sns.R.id.tv_confirm).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn) != null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn).performClick();
        assertTrue(TestSession.nextStarted(WebViewActivity.class).getStringExtra("url").contains("pay/h5"));
    }

    @Test
    public void theEncountersListTheAnchorsAtHomeAndAskForVip() throws Exception {
        UserPrefs.getInstance().putString("isVip", "0");
        Activity encounters = Robolectric.buildActivity(EncounterListActivity.class).setup().get();
        RecyclerView list = encounters.findViewById(R.id.recycle_encounter_china);
        await(() -> list.getAdapter().getItemCount() == 3);
        List<String> shown = new ArrayList<>();
        for (Object o : ((cn.valnorix.api.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            shown.add(((com.valnorix.ijo.bean.EncounterBean.ListBean) o).getNickname());
        }
        assertTrue(shown.toString(), shown.contains("晓雪") && shown.contains("小美") && !shown.contains("Mia"));
        assertEquals(View.VISIBLE, encounters.findViewById(R.id.unvip_layout).getVisibility());
    }

    /** What another user's gift leaves in the store (LIVE's Room.Gift/send). */
    private void gift(String from, String to, int giftIndex, int num) {
        JsonObject g = new JsonObject();
        g.addProperty("from_uid", from);
        g.addProperty("to_uid", to);
        g.add("gift", new com.google.gson.JsonParser().parse(new String[]{"", "{\"coin\":\"10\"}", "{\"coin\":\"52\"}", "{\"coin\":\"1314\"}"}[giftIndex]));
        g.addProperty("num", String.valueOf(num));
        g.addProperty("time", System.currentTimeMillis());
        backend.receivedGifts.add(g);
    }

    /** What opening a profile leaves in the store (User.Info/getInfo with to_uid). */
    private void visit(String from, String to) {
        JsonObject v = new JsonObject();
        v.addProperty("uid", from);
        v.addProperty("to_uid", to);
        v.addProperty("time", System.currentTimeMillis());
        backend.visits.add(v);
    }

    private static List<String> texts(View v) {
        List<String> into = new ArrayList<>();
        collect(v, into);
        return into;
    }

    private static void collect(View v, List<String> into) {
        if (v instanceof TextView && v.isShown()) {
            into.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
