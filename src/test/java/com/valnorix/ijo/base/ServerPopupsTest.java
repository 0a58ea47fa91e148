package com.valnorix.ijo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import swb.ijp.chat.AboutActivity;
import swb.ijp.chat.EditPersonDataActivity;

/** Job "server-pushed popups on any screen": each socket popup shows its dialog, whose button does the server's part. */
@RunWith(RobolectricTestRunner.class)
public class ServerPopupsTest {
    private Backend backend;
    private String uid;
    private ActivityController<AboutActivity> screen;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        backend = Backend.start();
        backend.pointApp(RuntimeEnvironment.getApplication());
        uid = TestSession.login(backend, "13800000071");
        screen = Robolectric.buildActivity(AboutActivity.class).setup();
        // the device reports this screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(screen.get(), AboutActivity.class);
        shadowOf((ActivityManager) screen.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        SocketManager.getInstance().connect(screen.get());
        await(() -> backend.online(uid));
    }

    @After
    public void tearDown() {
        screen.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void monthlyCardPaysTheDaysCoins() throws Exception {
        backend.user(uid).addProperty("monthly_days", 30);  // a bought card: only test code gives one
        click(popup("popup.send", Map.of("popup_type", "monthly", "monthly_money", "100金币", "monthly_time", "剩余30天")), R.id.btn);
        await(() -> "100".equals(coin()));
    }

    @Test
    public void videoCouponGrantsTheNewUsersCard() throws Exception {
        click(popup("popup.send", Map.of("popup_type", "video_coupon")), R.id.img_content);
        assertEquals(1, backend.user(uid).getAsJsonArray("video_coupons").size());
    }

    @Test
    public void loginGiftGivesTheDaysCard() throws Exception {
        click(popup("popup.send", Map.of("popup_type", "login_gift")), R.id.btn);
        await(() -> backend.user(uid).has("video_coupons"));
    }

    @Test
    public void signInRemindsAndSignsToday() throws Exception {
        Dialog dialog = popup("popup.send", Map.of("popup_type", "signed"));
        RecyclerView days = dialog.findViewById(R.id.recy_signin);
        await(() -> days.getAdapter() != null);
        click(dialog, R.id.check_login);
        await(() -> backend.user(uid).has("remind_signin"));
        click(dialog, R.id.tv_ok);
        await(() -> backend.user(uid).has("sign_date"));
        assertEquals(LocalDate.now().toString(), backend.user(uid).get("sign_date").getAsString());
        assertEquals("10", backend.user(uid).get("points").getAsString());
    }

    @Test
    public void taskPrizePaysWhenTheRedPacketCloses() throws Exception {
        backend.user(uid).addProperty("avatar", "a.png");
        Dialog dialog = popup("task.prize", Map.of("data",
                Map.of("type", "taskv4_man_avatar", "title", "上传头像", "prize_type", "coin", "prize_num", "20")));
        click(dialog, R.id.tv_open);
        await(() -> dialog.findViewById(R.id.tv_open).getVisibility() == View.GONE);
        click(dialog, R.id.iv_close);
        await(() -> "20".equals(coin()));
    }

    @Test
    public void certificationOpensTheAuthDialog() throws Exception {
        click(popup("popup.send", Map.of("popup_type", "certification")), R.id.ll_edata);
        assertEquals(EditPersonDataActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private Dialog popup(String type, Map<String, Object> data) throws InterruptedException {
        backend.push(uid, type, data);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private String coin() {
        return backend.user(uid).get("coin").getAsString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
