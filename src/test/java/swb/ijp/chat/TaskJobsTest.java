package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static cn.valnorix.api.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of TASK: my wealth level and the anchor's grade from gifts, intimacy, the anchor's task prompt and call task, the greet popup. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void signingInPaysTheRoundsDayOnceADayAndAMissedDayStartsTheRoundAgain() throws Exception {
        String uid = TestSession.login(backend, "13800000304");
        backend.user(uid).addProperty("sign_days", 3);
        backend.user(uid).addProperty("sign_date", java.time.LocalDate.now().minusDays(2).toString());
        Activity tasks = Robolectric.buildActivity(DayTaskActivity4.class).setup().get();
        await(() -> "连续签到0天".equals(text(tasks, R.id.tv_signin_nums)));
        tasks.findViewById(R.id.tv_signin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> "连续签到1天".equals(text(tasks, R.id.tv_signin_nums)));
        assertEquals("10", backend.user(uid).get("points").getAsString());
        assertTrue(!tasks.findViewById(R.id.tv_signin).isEnabled());
        assertTrue(call("api/User.Info/integral").contains("今天已经签到过了"));
        assertEquals("10", backend.user(uid).get("points").getAsString());
    }

    @Test
    public void giftsSentRaiseMyLevelAndTheAnchorsWeeklyGrade() throws Exception {
        String uid = TestSession.login(backend, "13800000301");
        backend.setCoins(uid, 200);
        gift("10001", "2", 2);   // 104 coins: past Lv.1 (100)
        assertTrue(call("api/Room.gift/sendGift", "gift_id", "3", "to_uid", "10001", "repeat_num", "1").contains("\"1004\""));

        Activity level = Robolectric.buildActivity(MineLevelActivity.class).setup().get();
        await(() -> "Lv.1".equals(text(level, R.id.tv_mine_level)));
        assertEquals("还需396经验升级到Lv.2", text(level, R.id.tv_exp));
        assertEquals("1", backend.user(uid).get("level").getAsString());

        TestSession.login(backend, "13900000001");
        Activity grade = Robolectric.buildActivity(QuoteLevelActivity.class).setup().get();
        await(() -> "周收益：104积分".equals(text(grade, R.id.tv_points)));
        assertEquals("1级", text(grade, R.id.tv_level));
        assertEquals(4, ((RecyclerView) grade.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void intimacyWarmsWithTheGiftsOfBothSides() throws Exception {
        String uid = TestSession.login(backend, "13800000302");
        backend.setCoins(uid, 100);
        gift("10001", "1", 2);
        Activity first = intimacy("10001");
        await(() -> "20℃".equals(text(first, R.id.tv_intim)));
        assertEquals("再升温80℃解锁：查看对方微信", text(first, R.id.tv_center_hint));
        Activity other = intimacy("10003");
        await(() -> "再升温10℃解锁：解锁语音通话".equals(text(other, R.id.tv_center_hint)));
        assertEquals("0℃", text(other, R.id.tv_intim));
    }

    @Test
    public void theAnchorsTaskPromptTicksWhatIsDoneAndLeadsToWhatIsLeft() throws Exception {
        String uid = TestSession.login(backend, "13900000001");
        backend.user(uid).addProperty("avatar", "files/a.png");
        Activity screen = onTop();
        Dialog dialog = popup(uid, "task.tip", Map.of());
        RecyclerView tasks = dialog.findViewById(R.id.recy_signin);
        await(() -> tasks.getAdapter() != null && tasks.getChildCount() >= 2);
        assertEquals(6, tasks.getAdapter().getItemCount());
        assertEquals("90", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(((CheckBox) tasks.getChildAt(0).findViewById(R.id.tv_task_check)).isChecked());
        assertTrue(!((CheckBox) tasks.getChildAt(1).findViewById(R.id.tv_task_check)).isChecked());
        dialog.findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditPersonDataActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aClosedCallShowsTheAnchorHerDaysCallTaskSoFar() throws Exception {
        String uid = TestSession.login(backend, "13900000001");
        onTop();
        await(() -> backend.online(uid));
        backend.setCoins("10002", 100);
        backend.as("10002", "api/Room.Live/applyMatch?room_type=0");
        backend.as(uid, "api/Room.Live/selectMatch?to_uid=10002");
        backend.as("10002", "api/room.live/confirm_match?confirm_id=1&status=1");
        Dialog before = ShadowDialog.getLatestDialog();
        backend.as("10002", "api/Room.Live/close?room_id=100001&close_type=1");
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("目前完成1次", ((TextView) dialog.findViewById(R.id.tv_anchor_current_num)).getText().toString());
        assertEquals("3次视频聊天", ((TextView) dialog.findViewById(R.id.tv_anchor_all_num)).getText().toString());
    }

    @Test
    public void theAvatarTaskPopupLeadsToTheProfile() throws Exception {
        String uid = TestSession.login(backend, "13800000305");
        Activity screen = onTop();
        Dialog dialog = popup(uid, "task.popup", Map.of("data", Map.of("type", "taskv4_man_avatar", "prize_num", "20")));
        assertEquals("上传成功得20金币", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(EditPersonDataActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGreetPopupGreetsTheRecommendedAnchorsOnce() throws Exception {
        String uid = TestSession.login(backend, "13800000303");
        backend.setCoins(uid, 100);
        call("api/Room.Greet/addText", "content", "你好，交个朋友吧");
        onTop();
        Dialog dialog = popup(uid, "popup.send", Map.of("popup_type", "send_hi"));
        RecyclerView users = dialog.findViewById(R.id.recycler_view);
        await(() -> users.getChildCount() == 4);
        languagesLoaded(dialog);
        int sent = backend.messages.size();
        users.getChildAt(0).performClick();   // one fewer: all start chosen
        dialog.findViewById(R.id.btn).performClick();
        await(() -> backend.messages.size() == sent + 3);
        assertEquals("70", backend.user(uid).get("coin").getAsString());
        // the greeted are no longer recommended; greeting no one is refused by the popup
        Dialog again = popup(uid, "popup.send", Map.of("popup_type", "send_hi"));
        RecyclerView left = again.findViewById(R.id.recycler_view);
        await(() -> left.getAdapter().getItemCount() == 1);
        languagesLoaded(again);
        left.getChildAt(0).performClick();
        again.findViewById(R.id.btn).performClick();
        assertEquals("请选择你打招呼的人哦!", ShadowToast.getTextOfLatestToast());
    }

    /** The greeting to send is the spinner's choice, made once the templates have come. */
    private static void languagesLoaded(Dialog dialog) throws InterruptedException {
        android.widget.Spinner spinner = dialog.findViewById(R.id.spinner);
        await(() -> spinner.getAdapter() != null);
        idle(500, 0);
    }

    private static Activity intimacy(String other) {
        return Robolectric.buildActivity(IntimImprintActivity.class, new Intent().putExtra("user_id", other)).setup().get();
    }

    /** A screen on top, as the device reports it, with the socket connected. */
    private Activity onTop() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(screen, AboutActivity.class);
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        SocketManager.getInstance().connect(screen);
        return screen;
    }

    private Dialog popup(String uid, String type, Map<String, Object> data) throws InterruptedException {
        await(() -> backend.online(uid));
        Dialog before = ShadowDialog.getLatestDialog();
        backend.push(uid, type, data);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void gift(String to, String giftId, int num) throws InterruptedException {
        assertTrue(call("api/Room.gift/sendGift", "gift_id", giftId, "to_uid", to, "repeat_num", String.valueOf(num)).contains("\"0\""));
    }

    private static String call(String url, String... pairs) throws InterruptedException {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return TestSession.call("post", url, params);
    }
}
