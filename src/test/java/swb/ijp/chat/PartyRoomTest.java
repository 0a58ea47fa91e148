package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.popup.RoomTypePopup;
import com.valnorix.server.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Party rooms (job 1): opening one by type waits for the house-owner auth, its review and VIP, as RoomTypePopup handles the codes. */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        ShadowChoreographer.setPaused(true);
        backend = Backend.start();
        backend.pointApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void aRoomOpensOnlyForAReviewedVipHouseOwner() throws Exception {
        String me = TestSession.login(backend, "13800000071");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // no auth yet: 1021, and the tip leads to the ID card upload
        create(home, R.id.rl_sing_song_contain);
        Dialog tip = awaitTip(home.getString(R.string.house_owner_tips_text));
        tip.findViewById(R.id.tv_ok).performClick();
        assertEquals(IdCardUploadActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // uploaded, waiting for review: 1022
        assertTrue(backend.as(me, "groupchat/room/auth?images=").contains("请上传身份证照片"));
        backend.as(me, "groupchat/room/auth?images=files/a.png,files/b.png");
        create(home, R.id.rl_love_contain);
        awaitTip(home.getString(R.string.gtoup_auth_ing_text));

        // reviewed and passed, then VIP: the room opens with the chosen type and is listed
        backend.user(me).addProperty("party_auth", "2");
        backend.setVip(me, true);
        create(home, R.id.rl_love_contain);
        await(() -> backend.rooms.isEmpty() && list(me).contains("\"room_type\":\"1\""));
    }

    private String list(String uid) {
        try {
            return backend.as(uid, "groupchat/Room/lists?_request_id=0&_rows=20");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void create(HomeActivity home, int type) {
        RoomTypePopup popup = new RoomTypePopup(home);
        new XPopup.Builder(home).asCustom(popup).show();
        // a frame lays the popup out (its click listeners take one click a frame)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        popup.findViewById(type).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        popup.findViewById(R.id.tv_ok).performClick();
    }

    private static Dialog awaitTip(String message) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
