package com.valnorix.majiabao.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.valnorix.majiabao.common.R;
import com.valnorix.server.Backend;

import main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job "vest home": the game's meiliao://lehai/open?id= link shows that user's card (User.Info/getInfo); chat opens from it. */
@RunWith(RobolectricTestRunner.class)
public class VestHomeFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        TestSession.login(backend, "13800000156");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theGamesUserLinkShowsTheUsersCard() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView game = main.findViewById(R.id.wv_game_vest);
        shadowOf(game).getWebViewClient().shouldOverrideUrlLoading(game, "meiliao://lehai/open?id=10001");
        Dialog card = null;
        for (int i = 0; i < 300 && card == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            card = ShadowDialog.getLatestDialog();
            Thread.sleep(10);
        }
        assertEquals("小美", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        card.findViewById(R.id.iv_dialog_chat).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("swb.ijp.ab.GY", chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("toUid"));
    }
}
