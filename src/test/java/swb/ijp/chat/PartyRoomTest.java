package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static cn.valnorix.api.TestSession.nextStarted;
import static cn.valnorix.api.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.ijo.fragment.PartyFragment;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Party rooms under 娱乐 → 直播 (job 1) and a room's owner card (job 6), as RoomTypePopup and OpenCardPopup handle the answers. */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        backend = TestSession.startBackend();
        backend.setConfig("game_live_show", "1");
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void aRoomOpensOnlyForAReviewedVipHouseOwnerAndIsListedForOthers() throws Exception {
        String me = TestSession.login(backend, "13800000071");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PartyFragment party = partyPage(home);
        RecyclerView rooms = party.getView().findViewById(R.id.talk_room_rv);
        await(() -> rooms.getAdapter().getItemCount() == 2);

        // no auth yet: 1021, and the tip leads to the ID card upload
        create(party, R.id.rl_sing_song_contain);
        awaitTip(home.getString(R.string.house_owner_tips_text)).findViewById(R.id.tv_ok).performClick();
        assertEquals(IdCardUploadActivity.class.getName(), nextStarted(null).getComponent().getClassName());

        // uploaded, waiting for review: 1022
        assertTrue(backend.as(me, "groupchat/room/auth?images=").contains("请上传身份证照片"));
        backend.as(me, "groupchat/room/auth?images=files/a.png,files/b.png");
        create(party, R.id.rl_love_contain);
        awaitTip(home.getString(R.string.gtoup_auth_ing_text));

        // reviewed and passed, then VIP: the owner's room opens with its push address, and the list shows it to another user
        backend.user(me).addProperty("party_auth", "2");
        backend.setVip(me, true);
        create(party, R.id.rl_love_contain);
        Intent room = nextStarted(null);
        assertEquals(EmptyHolder.class.getName(), room.getComponent().getClassName());
        assertEquals(1, room.getIntExtra("chat_room_crole", 0));
        assertTrue(backend.as("10002", "groupchat/Room/lists?_request_id=0&_rows=20").contains("\"pull_url\":\"" + room.getStringExtra("chat_room") + "\""));
        party.refreshData();
        await(() -> rooms.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theAudienceFollowsTheOwnerFromHerCardInTheRoom() throws Exception {
        String me = TestSession.login(backend, "13800000072");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rooms = partyPage(home).getView().findViewById(R.id.talk_room_rv);
        await(() -> rooms.getAdapter().getItemCount() == 2 && rooms.findViewHolderForAdapterPosition(1) != null);
        rooms.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = nextStarted(null);
        assertEquals(2, started.getIntExtra("chat_room_crole", 0));
        EmptyHolder room = Robolectric.buildActivity(EmptyHolder.class, started).setup().get();
        assertEquals("party-1", text(room, R.id.tv_stream));

        Dialog card = openCard(room, "关注");
        assertEquals("小美", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
        card.findViewById(R.id.btn_follow).performClick();
        await(() -> "粉丝 1".equals(((TextView) card.findViewById(R.id.tv_fans)).getText().toString()));
        assertTrue(backend.as(me, "groupchat/Room/openCard?to_uid=10001").contains("\"is_attention\":\"1\""));

        // the card opened again knows the follow, and takes it back
        card.findViewById(R.id.iv_close).performClick();
        openCard(room, "取消关注").findViewById(R.id.btn_follow).performClick();
        await(() -> {
            try {
                return backend.as(me, "groupchat/Room/openCard?to_uid=10001").contains("\"is_attention\":\"0\"");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aRefusedAuthLeadsBackToTheUploadAndANonVipToTheVipOffer() throws Exception {
        String me = TestSession.login(backend, "13800000073");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PartyFragment party = partyPage(home);

        backend.user(me).addProperty("party_auth", "3");
        create(party, R.id.rl_chat_contain);
        awaitTip(home.getString(R.string.auth_fail_tips_text)).findViewById(R.id.tv_ok).performClick();
        assertEquals(IdCardUploadActivity.class.getName(), nextStarted(null).getComponent().getClassName());

        backend.user(me).addProperty("party_auth", "2");
        create(party, R.id.rl_tv_contain);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null
                && home.getString(R.string.become_vip).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(OpenVipActivity.class.getName(), nextStarted(null).getComponent().getClassName());
        assertTrue(!backend.as(me, "groupchat/Room/lists?_request_id=0&_rows=20").contains("\"uid\":\"" + me + "\""));
    }

    /** The 娱乐 tab's 直播 page, shown as the server's game_live_show asks once HomeActivity has the config. */
    private static PartyFragment partyPage(HomeActivity home) throws Exception {
        await(() -> "1".equals(PrefsCache.getInstance().getString("game_live_show", "0")));
        home.findViewById(R.id.entertainment_rb).performClick();
        idle(100, 0);
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof PartyFragment) {
                        return (PartyFragment) page;
                    }
                }
            }
        }
        throw new AssertionError("no party page");
    }

    private static void create(PartyFragment party, int type) throws InterruptedException {
        party.getView().findViewById(R.id.tv_create_room).performClick();
        // a frame lays the popup out (its click listeners take one click a frame)
        idle(50, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(type).performClick();
        idle(50, 0);
        popup.findViewById(R.id.tv_ok).performClick();
    }

    private static Dialog openCard(EmptyHolder room, String follow) throws Exception {
        room.findViewById(R.id.tv_owner).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_follow) != null
                && follow.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_follow)).getText().toString()));
        idle(50, 0);
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog awaitTip(String message) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }
}
