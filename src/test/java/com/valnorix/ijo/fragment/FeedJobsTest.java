package com.valnorix.ijo.fragment;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnorix.ijo.PhoneMedia;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.server.Backend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import swb.ijp.chat.AddMomentActivity;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.MomentDetailActivity;

/** The jobs of FEED: the moments feed (like, delete my own, block the author, views), a moment's detail and comments, posting. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    private Backend backend;
    private String uid;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13800000071");
        backend.as("10001", "api/Third.Moments/addMoments?content=今天的晚霞真美");
        backend.as("10002", "api/Third.Moments/addMoments?content=周末去爬山");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static void click(RecyclerView rv, int position, int id) {
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static void dialogClick(int id) {
        popup(id).performClick();
    }

    private JsonObject moments() throws Exception {
        return new JsonParser().parse(backend.as(uid, "api/Third.Moments/listMoments?_request_id=0&_rows=20"))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private RecyclerView feed() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.entertainment_rb).performClick();
        assertTrue(settle(() -> {
            RecyclerView rv = home.findViewById(R.id.moments_rv);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0;
        }));
        return home.findViewById(R.id.moments_rv);
    }

    @Test
    public void theFeedLikesUnlikesCountsAViewAndLeavesABlockedAuthorOut() throws Exception {
        RecyclerView rv = feed();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("周末去爬山", text(rv, 0, R.id.tv_content));
        assertEquals("阿杰", text(rv, 0, R.id.tv_name));
        click(rv, 0, R.id.tv_love);
        assertTrue(settle(() -> "点赞 1".equals(text(rv, 0, R.id.tv_love))));
        click(rv, 0, R.id.tv_love);
        assertTrue(settle(() -> "点赞 0".equals(text(rv, 0, R.id.tv_love))));
        assertEquals("0", moments().getAsJsonArray("list").get(0).getAsJsonObject().get("love_count").getAsString());

        // a shown moment is counted as viewed
        assertTrue(settle(() -> {
            try {
                return !"0".equals(moments().getAsJsonArray("list").get(1).getAsJsonObject().get("show_num").getAsString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));

        click(rv, 0, R.id.lnly_report);
        dialogClick(R.id.tv_black);
        dialogClick(R.id.tv_config);
        assertTrue(settle(() -> rv.getAdapter().getItemCount() == 1));
        assertEquals("今天的晚霞真美", text(rv, 0, R.id.tv_content));
    }

    @Test
    public void myOwnMomentIsDeletedFromTheFeed() throws Exception {
        backend.as(uid, "api/Third.Moments/addMoments?content=我的第一条动态");
        RecyclerView rv = feed();
        assertEquals(3, rv.getAdapter().getItemCount());
        click(rv, 0, R.id.lnly_report);
        dialogClick(R.id.tv_del);
        dialogClick(R.id.tv_config);
        assertTrue(settle(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(settle(() -> rv.getAdapter().getItemCount() == 2));
        assertEquals(2, moments().getAsJsonArray("list").size());
    }

    @Test
    public void theDetailRefusesAnEmptyCommentAndAddsOne() throws Exception {
        RecyclerView rv = feed();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), open.getComponent().getClassName());
        // the screen gets its own copy of the moment, as a parcelled extra would be
        MomentsListBean.ListBean moment = new com.google.gson.Gson().fromJson(
                new com.google.gson.Gson().toJson(open.getSerializableExtra("moment")), MomentsListBean.ListBean.class);
        Activity detail = Robolectric.buildActivity(MomentDetailActivity.class, new Intent(open).putExtra("moment", moment)).setup().get();
        assertEquals("周末去爬山", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        detail.findViewById(R.id.tv_comments).performClick();
        assertTrue(settle(() -> popup(R.id.tv_send) != null));
        popup(R.id.tv_send).performClick();
        assertTrue(settle(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) popup(R.id.et_input_content)).setText("风景真好");
        popup(R.id.tv_send).performClick();
        TextView comments = detail.findViewById(R.id.tv_comments);
        assertTrue(settle(() -> "评论 1".equals(comments.getText().toString())));
        RecyclerView list = detail.findViewById(R.id.comments_rv);
        assertTrue(settle(() -> list.getChildCount() == 1));
        assertTrue(text(list, 0, R.id.tv_name).endsWith("风景真好"));
        assertEquals("风景真好", moments().getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("comment")
                .get(0).getAsJsonObject().get("content").getAsString());

        detail.findViewById(R.id.tv_love).performClick();
        assertTrue(settle(() -> "点赞 1".equals(((TextView) detail.findViewById(R.id.tv_love)).getText().toString())));
    }

    @Test
    public void aUsersMomentWithThreeCommentsTakesTheOpenCloseTaps() throws Exception {
        for (String comment : new String[]{"好看", "真美", "在哪拍的"}) {
            backend.as("10002", "api/Third.Moments/addComment?moments_id=1&content=" + comment);
        }
        // 小美's moments, as her page opens them
        Activity list = Robolectric.buildActivity(swb.ijp.chat.MomentListActivity.class,
                new Intent().putExtra("uid", "10001").putExtra("nickname", "小美")).setup().get();
        RecyclerView rv = list.findViewById(R.id.moments_rv);
        assertTrue(settle(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() > 0));
        assertEquals("评论 3", text(rv, 0, R.id.tv_comments));
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_open_close).getVisibility());
        click(rv, 0, R.id.rl_open_close);
        click(rv, 0, R.id.tv_open_close);
        assertEquals("今天的晚霞真美", text(rv, 0, R.id.tv_content));
    }

    private static File file(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Presses the picture grid's add item and answers the picker (or the next screen asked for a result) with data. */
    private static void pick(Activity activity, RecyclerView pics, Intent data) {
        if (pics != null) {
            pics.findViewHolderForAdapterPosition(pics.getAdapter().getItemCount() - 1).itemView.performClick();
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    @Test
    public void aMomentIsPostedWithPicturesAndOneWithAVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the config the app keeps after login names the OSS bucket and host
        cn.valnorix.api.ConfigSaver.getInstance().saveSystemConfig(new com.google.gson.Gson().fromJson(new JsonParser()
                .parse(backend.as(uid, "api/User.Info/getConfig")).getAsJsonObject().get("data"), com.common.sns.bean.SystemConfigurationBean.class));
        Activity add = Robolectric.buildActivity(AddMomentActivity.class).setup().get();
        add.findViewById(R.id.iv_fabu).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        RecyclerView pics = add.findViewById(R.id.pic_rv);
        for (String name : new String[]{"sea.png", "sunset.png"}) {
            int shown = pics.getAdapter().getItemCount() + 1;
            pick(add, pics, new Intent().setData(Uri.fromFile(file(add, name))));
            assertTrue(settle(() -> pics.getAdapter().getItemCount() == shown));
        }
        ((EditText) add.findViewById(R.id.circle_edt)).setText("海边的日落");
        add.findViewById(R.id.iv_fabu).performClick();
        assertTrue(settle(add::isFinishing));
        JsonObject posted = moments().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("海边的日落", posted.get("content").getAsString());
        assertEquals(2, posted.getAsJsonArray("imgs").size());

        Activity video = Robolectric.buildActivity(AddMomentActivity.class).setup().get();
        Robolectric.setupContentProvider(PhoneMedia.Gallery.class, "media");
        Uri clip = PhoneMedia.Gallery.add(file(video, "clip.mp4"));
        RecyclerView grid = video.findViewById(R.id.pic_rv);
        pick(video, grid, new Intent().setData(clip));
        // the cover screen answers with the chosen frame and the video's length
        pick(video, null, new Intent().putExtra("url", file(video, "cover.png").getPath()).putExtra("time", 8000));
        assertTrue(settle(() -> grid.getAdapter().getItemCount() == 2 && !backend.videos.isEmpty()));
        ((EditText) video.findViewById(R.id.circle_edt)).setText("一段视频");
        video.findViewById(R.id.iv_fabu).performClick();
        assertTrue(settle(video::isFinishing));
        posted = moments().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("8", posted.get("video_time").getAsString());
        assertEquals(backend.videos.get(0).get("video_url").getAsString(), posted.get("video_url").getAsString());
        assertTrue(posted.get("video_url").getAsString().endsWith(".mp4"));
        assertEquals(4, feed().getAdapter().getItemCount());
        // my moments, as the mine tab opens them
        Activity mine = Robolectric.buildActivity(swb.ijp.chat.MomentListActivity.class,
                new Intent().putExtra("uid", uid).putExtra("into_type", 1)).setup().get();
        RecyclerView mineList = mine.findViewById(R.id.moments_rv);
        assertTrue(settle(() -> mineList.getAdapter().getItemCount() == 2 && mineList.getChildCount() > 0));
        assertEquals("一段视频", text(mineList, 0, R.id.tv_content));
    }

    @Test
    public void aTextMomentAfterAVideoWasPickedElsewhereCarriesNoVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cn.valnorix.api.ConfigSaver.getInstance().saveSystemConfig(new com.google.gson.Gson().fromJson(new JsonParser()
                .parse(backend.as(uid, "api/User.Info/getConfig")).getAsJsonObject().get("data"), com.common.sns.bean.SystemConfigurationBean.class));
        // a video is picked on one compose screen, which is then left
        Activity video = Robolectric.buildActivity(AddMomentActivity.class).setup().get();
        Robolectric.setupContentProvider(PhoneMedia.Gallery.class, "media");
        RecyclerView grid = video.findViewById(R.id.pic_rv);
        pick(video, grid, new Intent().setData(PhoneMedia.Gallery.add(file(video, "clip.mp4"))));
        pick(video, null, new Intent().putExtra("url", file(video, "cover.png").getPath()).putExtra("time", 8000));
        assertTrue(settle(() -> grid.getAdapter().getItemCount() == 2 && !backend.videos.isEmpty()));
        video.finish();
        // a new one posts text only
        Activity plain = Robolectric.buildActivity(AddMomentActivity.class).setup().get();
        ((EditText) plain.findViewById(R.id.circle_edt)).setText("只有文字");
        plain.findViewById(R.id.iv_fabu).performClick();
        assertTrue(settle(plain::isFinishing));
        JsonObject posted = moments().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("只有文字", posted.get("content").getAsString());
        assertEquals("", posted.get("video_url").getAsString());
    }

    /** A view of the latest dialog (the comment popup is one). */
    private static View popup(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }
}
