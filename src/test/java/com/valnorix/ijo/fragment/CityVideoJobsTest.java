package com.valnorix.ijo.fragment;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.common.sns.bean.MyVideoItemBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.PlatformConfig;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import swb.ijp.chat.CityVideoActivity;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.InviteCallActivity;
import swb.ijp.chat.VideoFeedActivity;

/**
 * The short videos of FEED, from the Entertainment tab's grid into the full-screen feed: like, follow, share, a play
 * counted and the VIP gate on more videos; comments and comment likes (VIPs only); a video call to the author; playback.
 */
@RunWith(RobolectricTestRunner.class)
public class CityVideoJobsTest {
    private Backend backend;
    private String uid;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        uid = TestSession.login(backend, "13800000072");
        backend.as("10003", "api/User.Video/add?video_url=" + backend.httpBase() + "/files/v/c.mp4&video_cover_url=c.png&video_time=20");
        backend.as("10001", "api/User.Video/add?video_url=" + backend.httpBase() + "/files/v/a.mp4&video_cover_url=a.png&video_time=15");
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.destroy();
        }
        SocketManager.getInstance().release();
        backend.stop();
    }

    /** Opens the video at that place of the Entertainment tab's short-video grid (newest first: 小美's, then 小雨's). */
    private ActivityController<CityVideoActivity> open(int position) throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.entertainment_rb).performClick();
        assertTrue(settle(() -> grid() != null && grid().getChildCount() == 2));
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        // an anchor's recommended video (recommend.video) may invite him from Home meanwhile: it is passed over
        Intent intent = TestSession.nextStarted(CityVideoActivity.class);
        ActivityController<CityVideoActivity> screen = Robolectric.buildActivity(CityVideoActivity.class, intent).setup();
        assertTrue(settle(() -> page(screen.get()) != null));
        return screen;
    }

    private RecyclerView grid() {
        View videos = home.get().findViewById(R.id.swipeLayout);
        return videos == null ? null : videos.findViewById(R.id.recycler_view);
    }

    private static View page(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_list)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonObject listed(int position) throws Exception {
        return new JsonParser().parse(backend.as(uid, "api/home.Cityvideo/newLists?_request_id=0")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(position).getAsJsonObject();
    }

    private String count(int position, String key) {
        try {
            return listed(position).get(key).getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    @Test
    public void aVideoIsLikedItsAuthorFollowedSharedAndPlayedAndANonVipIsAskedToOpenVipForMore() throws Exception {
        ActivityController<CityVideoActivity> screen = open(0);
        View page = page(screen.get());
        assertEquals("小美", text(page, R.id.tv_name));
        assertTrue(settle(() -> "1".equals(count(0, "click_num"))));  // the shown video's play is counted
        page.findViewById(R.id.tv_love).performClick();
        assertTrue(settle(() -> "1".equals(text(page, R.id.tv_love))));
        page.findViewById(R.id.tv_love).performClick();
        assertTrue(settle(() -> "0".equals(text(page, R.id.tv_love))));
        assertEquals("0", count(0, "love_num"));
        page.findViewById(R.id.iv_attention).performClick();
        assertTrue(settle(() -> page.findViewById(R.id.iv_attention).getVisibility() == View.GONE));
        assertEquals("1", listed(0).get("is_attention").getAsString());

        PlatformConfig.setWeixin("wx-test", "secret");  // WeChat is set up on this device
        page.findViewById(R.id.tv_share).performClick();
        dialogView(com.valnorix.app.R.id.share_wechat).performClick();
        assertTrue(settle(() -> "1".equals(text(page, R.id.tv_share))));

        ((SmartRefreshLayout) screen.get().findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(settle(() -> dialogView(R.id.tv_message) != null
                && screen.get().getString(R.string.open_vip_toast).equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message))));
    }

    @Test
    public void onlyAVipCommentsAndACommentIsLiked() throws Exception {
        CityVideoActivity screen = open(1).get();
        View page = page(screen);
        page.findViewById(R.id.tv_comments).performClick();
        assertTrue(settle(() -> dialogView(R.id.confrim_btn) != null));
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.et_input_message)).setText("好看");
        comments.findViewById(R.id.confrim_btn).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != comments && dialogView(R.id.tv_message) != null));
        assertEquals("开通会员才可以评论哟～", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));

        backend.setVip(uid, true);
        comments.findViewById(R.id.confrim_btn).performClick();
        RecyclerView list = comments.findViewById(R.id.recycler_list);
        assertTrue(settle(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_message) != null));
        assertEquals("好看", text(list.getChildAt(0), R.id.tv_message));
        assertEquals("1条评论", text(comments.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(settle(() -> "1".equals(text(page, R.id.tv_comments))));

        list.getChildAt(0).findViewById(R.id.lnly_comment_star).performClick();
        assertTrue(settle(() -> "1".equals(text(list.getChildAt(0), R.id.tv_star_nums))));
        JsonObject listedComment = new JsonParser().parse(backend.as("10002", "api/home.Cityvideo/commentlist?video_id="
                + listed(1).get("video_id").getAsString())).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject();
        assertEquals("1", listedComment.get("likesnumber").getAsString());
    }

    @Test
    public void theAuthorIsCalledFromTheVideoWithTheCoinsHerPriceNeeds() throws Exception {
        CityVideoActivity screen = open(1).get();  // 小雨 asks 60 coins a minute
        assertTrue(settle(() -> backend.online(uid)));
        Dialog before = ShadowDialog.getLatestDialog();
        page(screen).findViewById(R.id.tv_call_video).performClick();
        // too few coins: the recharge offer shows instead of a call
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(backend.calls.isEmpty());

        backend.setCoins(uid, 60);
        page(screen).findViewById(R.id.tv_call_video).performClick();
        Intent waiting = null;
        for (int i = 0; i < 1000 && waiting == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            waiting = next != null && InviteCallActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            Thread.sleep(10);
        }
        assertTrue(waiting != null);
        assertEquals("10003", backend.calls.get("1").get("to_uid").getAsString());
    }

    @Test
    public void aVideoIsPlayedFullScreenFromWhereTheServerKeepsIt() throws Exception {
        MyVideoItemBean video = new MyVideoItemBean();
        video.setVideoUrl(listed(0).get("video_url").getAsString());
        ArrayList<MyVideoItemBean> urls = new ArrayList<>();
        urls.add(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedActivity.class)
                .putExtra("urls", urls).putExtra("position", 0);
        Activity player = Robolectric.buildActivity(VideoFeedActivity.class, intent).setup().get();
        RecyclerView pages = player.findViewById(R.id.recycler_view);
        assertTrue(settle(() -> pages.getChildCount() == 1));
        VideoView view = pages.getChildAt(0).findViewById(R.id.texture_view);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals(backend.httpBase() + "/files/v/a.mp4", shadow.getVideoURIString());
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        pages.getChildAt(0).findViewById(R.id.rl_back).performClick();
        assertTrue(player.isFinishing());
    }
}
