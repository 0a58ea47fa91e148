package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        FreshPrefs.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowChoreographer.setPaused(true);
        backend = Backend.start();
        backend.pointApp(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
        String me = TestSession.login(backend, "13900000301");
        UserPrefs.getInstance().putString("userType", "2");
        UserPrefs.getInstance().putString("gender", "2");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> backend.online(me));
        String[] man = backend.signIn("13900000002");
        String[] her = {me, backend.user(me).get("token").getAsString()};
        backend.setCoins(man[0], 600);

        as(man, "api/Room.Live/call", "to_uid=" + me + "&room_type=0");
        as(her, "api/Room.Live/agree", "call_id=1");
        room = Robolectric.buildActivity(LiveAnchorActivity.class, nextStarted(LiveAnchorActivity.class)).setup();
        Activity live = room.get();
        // his app joins the channel and the room
        io.agora.rtc2.RtcEngine.create(RuntimeEnvironment.getApplication(), "", new io.agora.rtc2.IRtcEngineEventHandler() {
        }).joinChannel(null, "channel-100001", "", Integer.parseInt(man[0]));
        as(man, "api/Room.Live/joinRoom", "room_id=100001&close_type=1");
        TextView send = live.findViewById(R.id.buy_wechat);
        await(() -> "发送微信".equals(send.getText().toString()));
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        await(() -> "发送微信成功".equals(ShadowToast.getTextOfLatestToast()));

        // he buys it (50 coins); her next room offers it no more
        assertTrue(as(man, "api/User.Wx/unlock", "to_uid=" + me).contains("xiaoxue_88"));
        assertTrue(as(man, "api/Room.Live/call", "to_uid=" + me + "&room_type=0").contains("\"code\":\"0\""));
        as(her, "api/Room.Live/agree", "call_id=2");
        com.valnorix.ijo.bean.MatchSuccessInfo next = (com.valnorix.ijo.bean.MatchSuccessInfo)
                nextStarted(LiveAnchorActivity.class).getSerializableExtra("matchInfo");
        assertEquals("1", next.getData().getWx_buy());
    }

    private String as(String[] user, String path, String body) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.httpBase() + "/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Cookie", "uid=" + user[0] + ";token=" + user[1] + ";")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && (screen.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName())
                || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
