package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** LIVE's WeChat on the anchor's side: 晓雪 (approved id) answers 阿杰's call and sends him her WeChat from the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorWechatTest {
    private Backend backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<LiveAnchorActivity> room;

    @After
    public void tearDown() {
        if (room != null) {
            room.destroy();
        }
        home.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void sheSendsHerWechatFromTheRoomUntilHeBoughtIt() throws Exception {
        backend = TestSession.startBackend();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
        home = TestSession.homeAs(backend, "13900000301", true);
        String me = UserPrefs.getInstance().getString("user_uid", "");
        String[] man = backend.signIn("13900000002");
        String[] her = {me, backend.user(me).get("token").getAsString()};
        backend.setCoins(man[0], 600);

        backend.as(man, "api/Room.Live/call", "to_uid=" + me + "&room_type=0");
        backend.as(her, "api/Room.Live/agree", "call_id=1");
        room = Robolectric.buildActivity(LiveAnchorActivity.class, nextStarted(LiveAnchorActivity.class)).setup();
        Activity live = room.get();
        // his app joins the channel and the room
        io.agora.rtc2.RtcEngine.create(RuntimeEnvironment.getApplication(), "", new io.agora.rtc2.IRtcEngineEventHandler() {
        }).joinChannel(null, "channel-100001", "", Integer.parseInt(man[0]));
        backend.as(man, "api/Room.Live/joinRoom", "room_id=100001&close_type=1");
        TextView send = live.findViewById(R.id.buy_wechat);
        await(() -> "发送微信".equals(send.getText().toString()));
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        await(() -> "发送微信成功".equals(ShadowToast.getTextOfLatestToast()));

        // he buys it (50 coins); her next room offers it no more
        assertTrue(backend.as(man, "api/User.Wx/unlock", "to_uid=" + me).contains("xiaoxue_88"));
        assertTrue(backend.as(man, "api/Room.Live/call", "to_uid=" + me + "&room_type=0").contains("\"code\":\"0\""));
        backend.as(her, "api/Room.Live/agree", "call_id=2");
        com.valnorix.ijo.bean.MatchSuccessInfo next = (com.valnorix.ijo.bean.MatchSuccessInfo)
                nextStarted(LiveAnchorActivity.class).getSerializableExtra("matchInfo");
        assertEquals("1", next.getData().getWx_buy());
    }
}
