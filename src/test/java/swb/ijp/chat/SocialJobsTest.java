package swb.ijp.chat;

import static cn.valnorix.api.TestSession.saveConfig;
import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.server.Backend;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of SOCIAL: a user's page, their media, the mine tab, friends, settings, blacklist, report, feedback, teen mode, IP. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    private Backend backend;
    private String uid;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13900000002");
        saveConfig();
    }

    @After
    public void tearDown() throws Exception {
        TestSession.quiet();  // a request still on its way would fail into the next test's start
        backend.stop();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_config).performClick();
    }

    @Test
    public void aUsersPageFollowsThenBlocksAndTheBlacklistRemovesThem() throws Exception {
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("toUid", "10001")).setup().get();
        TextView name = page.findViewById(R.id.nick_name_tv);
        assertTrue(settle(() -> "小美".contentEquals(name.getText())));
        page.findViewById(R.id.user_follow_btn).performClick();
        assertTrue(settle(() -> page.getString(R.string.add_attention_success).equals(ShadowToast.getTextOfLatestToast())));

        settle(150);
        page.findViewById(R.id.more_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_black).performClick();
        confirm();
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = blacklist.findViewById(R.id.black_list_rv);
        assertTrue(settle(() -> list.getChildCount() == 1));
        assertEquals("小美", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // swipe the row open and tap its menu item
        com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout row = (com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout) list.getChildAt(0);
        row.smoothOpenRightMenu(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        row.computeScroll();
        java.util.ArrayList<android.view.View> remove = new java.util.ArrayList<>();
        list.getChildAt(0).findViewsWithText(remove, "移除", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) remove.get(0).getParent()).performClick();
        assertTrue(settle(() -> blacklist.findViewById(R.id.img_blank_no_data).getVisibility() == android.view.View.VISIBLE));
    }

    @Test
    public void herWechatShowsOnceTheGiftsBetweenUsReachItsIntimacy() throws Exception {
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("toUid", "10301")).setup().get();
        assertTrue(settle(() -> "晓雪".contentEquals(((TextView) page.findViewById(R.id.nick_name_tv)).getText())));
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = page.getComponentName();
        shadowOf((android.app.ActivityManager) page.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        settle(150);
        page.findViewById(R.id.img_person_wx).performClick();
        assertEquals("继续聊天", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_option)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        assertTrue(settle(() -> page.findViewById(R.id.img_person_gitfs).performClick()
                && ShadowDialog.getLatestDialog() instanceof app.ui.GiftDialog2));
        android.app.Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView grid = gifts.findViewById(R.id.rcy_gifts);
        assertTrue(settle(() -> grid.getChildCount() == 3));
        grid.getChildAt(1).performClick();
        gifts.findViewById(R.id.tv_gift_send).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() instanceof app.ui.RechargeDialog2));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(backend.receivedGifts.isEmpty());

        backend.setCoins(uid, 110);
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.img_person_gitfs).performClick();
            grid.getChildAt(1).performClick();
            gifts.findViewById(R.id.tv_gift_send).performClick();
            int left = 110 - 52 * (i + 1);
            assertTrue(settle(() -> String.valueOf(left).equals(backend.user(uid).get("coin").getAsString())));
        }
        PersonalCenterActivity again = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("toUid", "10301")).setup().get();
        assertTrue(settle(() -> "晓雪".contentEquals(((TextView) again.findViewById(R.id.nick_name_tv)).getText())));
        settle(150);
        again.findViewById(R.id.img_person_wx).performClick();
        TextView option = ShadowDialog.getLatestDialog().findViewById(R.id.tv_option);
        assertEquals("立即查看", option.getText().toString());
        option.performClick();
        assertEquals("xiaoxue_88", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx_content)).getText().toString());
    }

    @Test
    public void aVideoIsLikedAndCommentedOnlyByAVip() throws Exception {
        JsonObject video = new JsonObject();
        video.addProperty("uid", "10001");
        video.addProperty("video_id", "77");
        video.addProperty("image_url", "");
        video.addProperty("video_url", "");
        video.add("lovers", new JsonArray());
        backend.videos.add(video);
        ArrayList<MyVideoItemBean> data = new ArrayList<>();
        MyVideoItemBean item = new MyVideoItemBean();
        item.setId("77");
        item.setVideoStatus("1");
        item.setIsLove("0");
        data.add(item);
        com.valnorix.ijo.bean.UserInfoBean owner = new com.google.gson.Gson().fromJson(backend.user("10001"),
                com.valnorix.ijo.bean.UserInfoBean.class);
        PersonalVideoActivity activity = Robolectric.buildActivity(PersonalVideoActivity.class, new Intent().putExtra("data", data)
                .putExtra("userInfo", owner).putExtra("toUid", "10001").putExtra("position", "77")).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recycler_list);
        assertTrue(settle(() -> pages.getChildCount() == 1));
        pages.getChildAt(0).findViewById(R.id.tv_love).performClick();
        assertTrue(settle(() -> video.getAsJsonArray("lovers").size() == 1));

        pages.getChildAt(0).findViewById(R.id.tv_comments).performClick();
        assertTrue(settle(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null));
        android.view.View sheet = activity.getSupportFragmentManager().findFragmentByTag("").getView();
        ((EditText) sheet.findViewById(R.id.et_input_message)).setText("真好看");
        sheet.findViewById(R.id.confrim_btn).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        backend.setVip(uid, true);
        settle(150);
        ((EditText) sheet.findViewById(R.id.et_input_message)).setText("真好看");
        sheet.findViewById(R.id.confrim_btn).performClick();
        RecyclerView comments = sheet.findViewById(R.id.recycler_list);
        assertTrue(settle(() -> comments.getChildCount() == 1));
    }

    @Test
    public void aPhotoReachedWithoutAFlingIsTheOneLiked() throws Exception {
        ArrayList<com.common.sns.bean.MyPhotoItemBean> data = new ArrayList<>();
        for (String url : new String[]{"http://x/1.jpg", "http://x/2.jpg"}) {
            com.common.sns.bean.MyPhotoItemBean photo = new com.google.gson.Gson().fromJson(new com.google.gson.JsonParser()
                    .parse(backend.as("10001", "api/User.Album/add?image_url=" + url)).getAsJsonObject().get("data"),
                    com.common.sns.bean.MyPhotoItemBean.class);
            photo.setIsLove("0");
            data.add(photo);
        }
        com.valnorix.ijo.bean.UserInfoBean owner = new com.google.gson.Gson().fromJson(backend.user("10001"),
                com.valnorix.ijo.bean.UserInfoBean.class);
        PersonalPhotoActivity activity = Robolectric.buildActivity(PersonalPhotoActivity.class, new Intent().putExtra("data", data)
                .putExtra("userInfo", owner).putExtra("toUid", "10001").putExtra("position", 0)).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recycler_list);
        assertTrue(settle(() -> pages.getChildCount() > 0));
        // a slow drag settles on the second photo without a fling
        pages.scrollToPosition(1);
        assertTrue(settle(() -> pages.findViewHolderForAdapterPosition(1) != null));
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_love).performClick();
        assertTrue(settle(() -> lovers(data.get(1).getId()) == 1));
        assertEquals(0, lovers(data.get(0).getId()));
    }

    private int lovers(String photoId) {
        String list;
        try {
            list = backend.as("10001", "api/User.Album/lists?to_uid=10001");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (com.google.gson.JsonElement photo : new com.google.gson.JsonParser().parse(list)
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            if (photoId.equals(photo.getAsJsonObject().get("id").getAsString())) {
                return photo.getAsJsonObject().getAsJsonArray("lovers").size();
            }
        }
        return -1;
    }

    @Test
    public void theMineTabShowsMyCardAndAnAnchorSwitchesOnline() throws Exception {
        String anchor = TestSession.login(backend, "13900000001");
        UserPrefs.getInstance().putString("userType", "2");
        PrefsCache.getInstance().putString("anchor_show_online", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Mine tab reads the work status that Home's getInfo stores (the login screen stores it too).
        assertTrue(settle(() -> "0".equals(UserPrefs.getInstance().getString("workStatus", ""))));
        home.findViewById(R.id.my_rb).performClick();
        assertTrue(settle(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.valnorix.ijo.fragment.MineFragment && f.getView() != null)));
        android.view.View mine = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.valnorix.ijo.fragment.MineFragment).findFirst().get().getView();
        assertTrue(settle(() -> "小美".contentEquals(((TextView) mine.findViewById(R.id.nick_name_tv)).getText())));
        assertEquals("ID：10001", ((TextView) mine.findViewById(R.id.id_tv)).getText().toString());
        assertEquals("22", ((TextView) mine.findViewById(R.id.tv_age)).getText().toString());
        TextView status = mine.findViewById(R.id.online_status_tv);
        assertEquals(home.getString(R.string.str_offline_wr), status.getText().toString());
        status.performClick();
        assertTrue(settle(() -> home.getString(R.string.str_online).contentEquals(status.getText())));
        assertEquals("2", backend.user(anchor).get("work_status").getAsString());
    }

    @Test
    public void aFollowShowsInMyFollowsAndInTheirFans() throws Exception {
        MyFriendActivity mine = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        assertTrue(settle(() -> mine.findViewById(R.id.tv_follow) != null));
        mine.findViewById(R.id.tv_follow).performClick();
        settle(150);
        TestSession.login(backend, "13900000001");
        MyFriendActivity theirs = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) theirs.findViewById(R.id.view_page)).setCurrentItem(2);
        assertTrue(settle(() -> {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            theirs.getWindow().getDecorView().findViewsWithText(found, "阿杰", android.view.View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));
    }

    @Test
    public void logoutGoesToLoginAndACancelledAccountGets1028() throws Exception {
        SettingActivity2 settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        settings.findViewById(R.id.tv_log_out).performClick();
        confirm();
        assertTrue(settle(() -> shadowOf(settings).peekNextStartedActivity() != null));
        assertEquals("com.valnorix.majiabao.login.activity.VestLoginActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(backend.user(uid).has("token"));

        TestSession.login(backend, "13900000002");
        SettingActivity2 again = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        settle(150);
        again.findViewById(R.id.rl_cancellation_account).performClick();
        confirm();
        assertTrue(settle(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(AccountCancelActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", backend.user(uid).get("cancelling").getAsString());
    }

    @Test
    public void aCancellationTheServerRefusesKeepsTheLogin() throws Exception {
        // 10401 must still complete his profile: the server answers his cancellation with 1007
        String incomplete = TestSession.login(backend, "13900000401");
        SettingActivity2 settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        settle(150);
        settings.findViewById(R.id.rl_cancellation_account).performClick();
        confirm();
        TestSession.quiet();
        // the 1007 answer opens the profile completion, and the cancelled-account screen does not follow
        assertEquals("swb.ijp.ab.IO", shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        assertEquals(incomplete, UserPrefs.getInstance().getString("user_uid", ""));
    }

    @Test
    public void aReportNeedsAReasonAndTextThenIsSent() throws Exception {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("toUid", "10001")).setup().get();
        assertFalse(report.findViewById(R.id.submit_btn).isEnabled());
        ((CheckBox) report.findViewById(R.id.info_error_cb)).setChecked(true);
        assertFalse(report.findViewById(R.id.submit_btn).isEnabled());
        ((EditText) report.findViewById(R.id.input_edt)).setText("照片不是本人");
        report.findViewById(R.id.submit_btn).performClick();
        assertTrue(settle(() -> backend.reports.size() > 0 && backend.reports.get(backend.reports.size() - 1).has("title")));
        JsonObject sent = backend.reports.get(backend.reports.size() - 1);
        assertEquals("10001", sent.get("to_uid").getAsString());
        assertEquals("照片不是本人", sent.get("content").getAsString());
    }

    @Test
    public void anEmptyFeedbackIsRefusedAFilledOneIsSent() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.submit_btn).performClick();
        assertTrue(settle(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast())));
        settle(150);
        ((EditText) feedback.findViewById(R.id.feed_back_edt)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.submit_btn).performClick();
        assertTrue(settle(() -> backend.reports.stream().anyMatch(r -> r.has("contact"))));
    }

    @Test
    public void teenModeTakesAPasswordAndOnlyTheRightOneLeavesIt() throws Exception {
        TeenVerifyActivity set = Robolectric.buildActivity(TeenVerifyActivity.class, new Intent().putExtra("teen_type", "0")).setup().get();
        EditText code = set.findViewById(R.id.inputcode_editlinear);
        for (String entry : new String[]{"1234", "1234"}) {
            code.setText(entry);
            set.findViewById(R.id.tv_next).performClick();
        }
        assertEquals("1", PrefsCache.getInstance().getString("teen_state", ""));
        TeenVerifyActivity leave = Robolectric.buildActivity(TeenVerifyActivity.class, new Intent().putExtra("teen_type", "0")).setup().get();
        EditText code2 = leave.findViewById(R.id.inputcode_editlinear);
        code2.setText("9999");
        leave.findViewById(R.id.tv_next).performClick();
        assertEquals("1", PrefsCache.getInstance().getString("teen_state", ""));
        code2.setText("1234");
        leave.findViewById(R.id.tv_next).performClick();
        assertEquals("0", PrefsCache.getInstance().getString("teen_state", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(leave).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIpLocationIsHiddenAndShownAgain() throws Exception {
        IpSettingActivity ip = Robolectric.buildActivity(IpSettingActivity.class).setup().get();
        settle(150);
        ip.findViewById(R.id.switch_open_ip).performClick();
        // nothing is saved before the person's click, so the setting is absent until that save lands
        assertTrue(settle(() -> backend.user(uid).has("is_show_ip") && "0".equals(backend.user(uid).get("is_show_ip").getAsString())));
        settle(150);
        ip.findViewById(R.id.switch_open_ip).performClick();
        assertTrue(settle(() -> "1".equals(backend.user(uid).get("is_show_ip").getAsString())));
    }
}
