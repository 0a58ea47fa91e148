package app.main;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import swb.ijp.chat.MatchingActivity2;
import swb.ijp.chat.SplashActivity;

/**
 * Jobs "start the SDKs after consent" (a store build reports its install) and "confirm a matched call": match.confirm
 * on the socket shows the confirm dialog; its answer reaches confirm_match.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        // the device plays the ring tone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void confirmingAMatchSendsStatusOne() throws Exception {
        String uid = TestSession.login(backend, "13800000041");
        MatchingActivity2 matching = Robolectric.buildActivity(MatchingActivity2.class).setup().get();
        // the device reports the matching screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(matching, MatchingActivity2.class);
        shadowOf((ActivityManager) matching.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        SocketManager.getInstance().connect(matching);
        await(() -> backend.online(uid));

        JsonObject confirm = new JsonObject();
        backend.confirms.put("501", confirm);
        backend.push(uid, "match.confirm", Map.of("data", Map.of("confirm_id", "501", "confirm_match_time", "10")));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是（10s）", ((TextView) dialog.findViewById(R.id.tv_bind)).getText().toString());
        dialog.findViewById(R.id.tv_bind).performClick();
        await(() -> confirm.has("status_" + uid));

        assertEquals("1", confirm.get("status_" + uid).getAsString());
    }

    @Test
    public void consentStartsTheSdksAndAnOppoBuildReportsItsInstall() throws Exception {
        // a build for the OPPO store carries its channel in the manifest
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", "oppo_store");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(backend.reports.isEmpty());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_config).performClick();
        await(() -> {
            synchronized (backend) {
                return backend.reports.stream().anyMatch(r -> "api/Home.Domain/oppoad".equals(r.get("path").getAsString()));
            }
        });
    }
}
