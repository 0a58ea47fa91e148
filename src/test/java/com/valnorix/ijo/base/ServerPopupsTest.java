package com.valnorix.ijo.base;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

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

/**
 * Job "server-pushed popups on any screen": the server pushes each socket popup when the user's state calls for it; its
 * dialog's button does the server's part.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPopupsTest {
    private Backend backend;
    private String uid;
    private ActivityController<AboutActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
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
    public void aMonthlyCardsCoinsAreOfferedAsTheSocketLogsIn() throws Exception {
        backend.user(uid).addProperty("monthly_days", 30);  // a bought card: only test code gives one
        Dialog dialog = relogin();
        assertEquals("剩余30天", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        click(dialog, R.id.btn);
        await(() -> "100".equals(coin()));
    }

    @Test
    public void theNewUsersVideoCardComesOnceHisProfileTasksAreDone() throws Exception {
        for (String[] field : new String[][]{{"avatar", "files/a.png"}, {"nickname", "阿明"}, {"age", "25"}, {"birthday", "2000-01-01"}}) {
            backend.user(uid).addProperty(field[0], field[1]);
        }
        backend.as(uid, "api/User.Info/taskgivev4?type=taskv4_man_avatar");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_content) != null);
        click(ShadowDialog.getLatestDialog(), R.id.img_content);
        assertEquals(1, backend.user(uid).getAsJsonArray("video_coupons").size());
        assertTrue(backend.as(uid, "api/User.Info/registerCoupon").contains("已领取过新人视频卡"));
    }

    @Test
    public void theSignInReminderBringsTheCalendarAndTheSignedDayItsLoginGift() throws Exception {
        backend.as(uid, "api/User.Info/setRemindSignin?status=1");
        Dialog dialog = relogin();
        RecyclerView days = dialog.findViewById(R.id.recy_signin);
        await(() -> days.getAdapter() != null);
        click(dialog, R.id.tv_ok);
        await(() -> backend.user(uid).has("sign_date"));
        assertEquals(LocalDate.now().toString(), backend.user(uid).get("sign_date").getAsString());
        assertEquals("10", backend.user(uid).get("points").getAsString());
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), R.id.btn);
        await(() -> backend.user(uid).has("video_coupons"));
        assertTrue(backend.as(uid, "api/User.Info/taskgivev4?type=login_gift").contains("奖励已领取"));
    }

    @Test
    public void aPostedMomentsPrizeIsPaidOnceAsItsRedPacketClosesAndTheAvatarIsAskedNext() throws Exception {
        backend.as(uid, "api/Third.Moments/addMoments?content=第一条动态");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发布一条动态", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        click(dialog, R.id.tv_open);
        await(() -> dialog.findViewById(R.id.tv_open).getVisibility() == View.GONE);
        click(dialog, R.id.iv_close);
        await(() -> "10".equals(backend.user(uid).get("points").getAsString()));
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传成功得20金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString());
        assertTrue(backend.as(uid, "api/User.Info/taskgivev4?type=taskv4_man_moments").contains("奖励已领取"));
        assertEquals("10", backend.user(uid).get("points").getAsString());
    }

    @Test
    public void aGreetingsRedPacketClosedUnopenedClaimsNothing() throws Exception {
        backend.as(uid, "api/Room.Message/sendHi?to_uid=10001");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), R.id.iv_close);
        idle(1000, 0);
        assertEquals("0", coin());
        assertTrue(backend.as(uid, "api/User.Info/taskgivev4?type=taskv4_man_msg").contains("领取成功"));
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

    /** The socket logs in again (as when the app starts): the dialog the server pushes then. */
    private Dialog relogin() throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        SocketManager.getInstance().release();
        SocketManager.getInstance().connect(screen.get());
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private String coin() {
        return backend.user(uid).get("coin").getAsString();
    }
}
