package com.valnorix.ijo.base;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import swb.ijp.chat.AboutActivity;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.SplashActivity;

/**
 * Job "answer an incoming call from any screen": a user calls the anchor, the socket's live.call reaches the home
 * screen, which (the server's screen list allowing the banner) posts it to every screen; the banner's buttons answer.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private Backend backend;
    private String anchor;
    private ActivityController<HomeActivity> home;
    private ActivityController<AboutActivity> about;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        // the device plays the hang-up tone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // the splash screen keeps the server's list of screens that take the call banner
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> SharedPrefsHelper.getInstance().getString("pop_configuration_multistage_listv2", null) != null);
        anchor = TestSession.login(backend, "13900000001");
        UserPrefs.getInstance().putString("userType", "2");  // an anchor, as the login keeps it
        backend.user(anchor).addProperty("video_coin", "60");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Home fetches the free gifts on a timer thread: at once, so that it doesn't fire in a later test
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        about = Robolectric.buildActivity(AboutActivity.class).setup();
        screen = about.get();
        await(() -> backend.online(anchor));
    }

    @After
    public void tearDown() {
        about.destroy();
        home.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void aFreeHomeCallIsAnsweredWithHomeAgree() throws Exception {
        ring("api/Room.Live/homeCall", "");
        answer(R.id.img_video_answer);
        await(() -> "0".equals(PrefsCache.getInstance().getString("find_call_ond_day_code", "")));
        assertEquals("agree", backend.calls.get("1000000001").get("status").getAsString());
    }

    @Test
    public void refusingHidesTheBanner() throws Exception {
        ring("api/Room.Live/homeCall", "");
        answer(R.id.img_hang_up);
        await(() -> banner().getVisibility() == View.GONE);

        assertEquals("refuse", backend.calls.get("1000000001").get("status").getAsString());
    }

    /** Another user calls through the stand-in; the banner comes down on the screen. */
    private void ring(String path, String body) throws Exception {
        String[] caller = backend.signIn("13900000002");
        backend.setCoins(caller[0], 600);
        backend.as(caller, path, body);
        await(() -> banner().getVisibility() == View.VISIBLE);
    }

    private void answer(int button) {
        screen.getWindow().getDecorView().findViewById(button).performClick();
    }

    private View banner() {
        return screen.getWindow().getDecorView().findViewById(R.id.rl_video_base);
    }
}
