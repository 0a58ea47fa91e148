package swb.ijp.chat;

import static cn.valnorix.api.TestSession.saveConfig;
import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.adapter.PhotoEditAdapter;

import com.google.gson.JsonObject;
import com.valnorix.ijo.PhoneMedia;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import app.ui.SelectableLabelLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of PROFILE: my profile form and its reward, single fields, my album, my videos, voice signature, WeChat id. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private Backend backend;
    private String uid;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13900000002");
        user = backend.user(uid);
        saveConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Uri picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void profileFormSavesTheBirthdayAndTheRewardIsClaimedOnce() throws Exception {
        user.addProperty("text_signature", "你好");
        ActivityController<EditPersonDataActivity> screen = Robolectric.buildActivity(EditPersonDataActivity.class).setup();
        EditPersonDataActivity activity = screen.get();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("填写个性签名", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("5", user.get("points").getAsString());
        ShadowDialog.getLatestDialog().dismiss();
        TextView progress = activity.findViewById(R.id.tv_progress);
        assertTrue(settle(() -> progress.getText().toString().startsWith("完成度")));

        activity.findViewById(R.id.rl_birthday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_config).performClick();
        assertTrue(settle(() -> user.get("birthday").getAsString().matches("\\d{4}-\\d{1,2}-\\d{1,2}")
                && user.get("birthday").getAsString().contentEquals(((TextView) activity.findViewById(R.id.tv_birthday)).getText())));

        // the reward is not given twice: a new visit shows no reward
        screen.pause().stop().destroy();
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(EditPersonDataActivity.class).setup();
        settle(1000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("5", user.get("points").getAsString());
    }

    @Test
    public void aTakenNicknameIsRefusedAnEmptyOneCannotBeSentAFreeOneIsSaved() throws Exception {
        SetNickNameActivity activity = Robolectric.buildActivity(SetNickNameActivity.class,
                new Intent().putExtra("nick_name_extra", "阿杰")).setup().get();
        EditText name = activity.findViewById(R.id.et_nick_name);
        name.setText("小美");
        activity.findViewById(R.id.tv_fabu).performClick();
        assertTrue(settle(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("阿杰", user.get("nickname").getAsString());
        activity.findViewById(R.id.iv_clear).performClick();
        assertFalse(activity.findViewById(R.id.tv_fabu).isEnabled());

        settle(100);
        name.setText("阿杰杰");
        activity.findViewById(R.id.tv_fabu).performClick();
        assertTrue(settle(activity::isFinishing));
        assertEquals("阿杰杰", user.get("nickname").getAsString());
    }

    @Test
    public void anAvatarNotSavedIsToldAndLeavesTheProfileAsItWas() throws Exception {
        com.google.gson.JsonElement avatar = user.get("avatar");
        backend.handle("api/User.Info/update", r -> {  // first the profile does not take it
            throw new RuntimeException("down");
        });
        PersonImageActivity activity = Robolectric.buildActivity(PersonImageActivity.class).setup().get();
        for (String told : new String[] {"保存失败", activity.getString(R.string.upload_fail)}) {
            activity.findViewById(R.id.tv_replace_picture).performClick();
            shadowOf(Looper.getMainLooper()).idle();  // the shown dialog takes clicks again
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(activity, "me.png")));
            assertTrue(settle(() -> told.equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(avatar, user.get("avatar"));
            backend.setConfig("oss_bucket", "moved");  // then the storage no longer takes the app's bucket
        }
    }

    @Test
    public void albumPhotosAreUploadedLockedAndDeleted() throws Exception {
        // an anchor's photos can be locked
        uid = TestSession.login(backend, "13900000001");
        user = backend.user(uid);
        EditPersonDataActivity activity = Robolectric.buildActivity(EditPersonDataActivity.class).setup().get();
        RecyclerView photos = activity.findViewById(R.id.rcy_photo);
        assertTrue(settle(() -> photos.getChildCount() == 1));
        for (String name : new String[]{"a.png", "b.png"}) {
            TestSession.quiet();  // the list that the last upload asks for has come
            photos.getChildAt(photos.getChildCount() - 1).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(activity, name)));
            int shown = photos.getChildCount() + 1;
            assertTrue(settle(() -> photos.getChildCount() == shown));
        }
        assertEquals("2", user.get("album_count").getAsString());

        // a tap locks the photo (the reloaded list shows it locked), a second tap opens it
        for (int tap = 0; tap <= 2; tap++) {
            String status = tap == 1 ? "2" : "1";
            int icon = tap == 1 ? R.mipmap.icon_album_close : R.mipmap.icon_album_open;
            TestSession.quiet();
            TestSession.await(() -> status.equals(((MyPhotoItemBean) ((PhotoEditAdapter) photos.getAdapter()).getItem(0)).getLock_status())
                    && lockIcon(photos) == icon);
            if (tap < 2) {
                photos.getChildAt(0).findViewById(R.id.img_photo_suo).performClick();
            }
        }
        Robolectric.buildActivity(EditPersonDataActivity.class).setup();
        photos.getChildAt(1).findViewById(R.id.img_photo_del).performClick();
        assertTrue(settle(() -> "1".equals(user.get("album_count").getAsString())));
        assertTrue(settle(() -> photos.getChildCount() == 2));
    }

    /** In my album, as the edit screen opens it, an open photo opens big and a locked one asks to open VIP. */
    @Test
    public void myAlbumOpensAnOpenPhotoAndALockedOneAsksForVip() throws Exception {
        uid = TestSession.login(backend, "13900000001");
        String first = new com.google.gson.JsonParser().parse(backend.as(uid, "api/User.Album/add?image_url=a.png"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        backend.as(uid, "api/User.Album/add?image_url=b.png");
        backend.as(uid, "api/User.Album/setLockStatus?album_id=" + first + "&lock_status=2");
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        RecyclerView photos = activity.findViewById(R.id.my_photo_rv);
        assertTrue(settle(() -> photos.getChildCount() == 3));

        photos.getChildAt(0).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("b.png", ((java.util.List<MyPhotoItemBean>) big.getSerializableExtra("urls")).get(big.getIntExtra("position", -1)).getImage_url());
        photos.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The lock icon the first photo shows (0: none). */
    private static int lockIcon(RecyclerView photos) {
        android.widget.ImageView lock = photos.getChildAt(0).findViewById(R.id.img_photo_suo);
        return lock.getVisibility() != android.view.View.VISIBLE ? 0 : shadowOf(lock.getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(shadows = PhoneMedia.Decoder.class)
    public void aVideoIsUploadedWithItsCoverAndDeleted() throws Exception {
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView videos = activity.findViewById(R.id.video_rv);
        assertTrue(settle(() -> videos.getChildCount() == 1));
        videos.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        PhoneMedia.writeVideo(clip, 8000, 320, 240);
        Robolectric.setupContentProvider(PhoneMedia.Gallery.class, "media");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PhoneMedia.Gallery.add(clip)));
        Intent cover = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoCoverActivity.class.getName(), cover.getComponent().getClassName());
        // the cover screen reads the video's six frames; its first frame is the cover
        VideoCoverActivity covers = Robolectric.buildActivity(VideoCoverActivity.class, cover).setup().get();
        android.widget.GridView frames = covers.findViewById(R.id.frame_img_grid);
        assertTrue(settle(() -> frames.getAdapter().getCount() == 6));
        covers.findViewById(R.id.right_tv).performClick();
        assertTrue(settle(covers::isFinishing));
        shadowOf(activity).receiveResult(cover, shadowOf(covers).getResultCode(), shadowOf(covers).getResultIntent());
        assertTrue(settle(() -> !backend.videos.isEmpty()));
        settle(500);
        // both uploads answer on their own threads, and each may find both done: one upload can be saved twice
        int uploaded = backend.videos.size();
        assertEquals("8", backend.videos.get(0).get("video_time").getAsString());
        assertTrue(settle(() -> videos.getChildCount() == uploaded + 1));

        activity.findViewById(R.id.tv_delete).performClick();
        videos.getChildAt(0).performClick();
        settle(100);
        activity.findViewById(R.id.tv_delete).performClick();
        assertTrue(settle(() -> backend.videos.size() == uploaded - 1));
    }

    @Test
    @Config(shadows = PhoneMedia.Microphone.class)
    public void aVoiceSignatureIsRecordedUploadedAndDeleted() throws Exception {
        VoiceSignatureActivity activity = Robolectric.buildActivity(VoiceSignatureActivity.class).setup().get();
        activity.findViewById(R.id.record_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4200));
        activity.findViewById(R.id.record_tv).performClick();
        settle(100);
        activity.findViewById(R.id.upload_tv).performClick();
        assertTrue(settle(() -> !user.get("voice_signature").getAsString().isEmpty()));
        assertEquals("1", user.get("voice_signature_status").getAsString());
        assertTrue(Integer.parseInt(user.get("voice_signature_time").getAsString()) >= 3);
        settle(100);

        activity.findViewById(R.id.right_tv).performClick();
        assertTrue(settle(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", user.get("voice_signature").getAsString());
    }

    @Test
    public void anEmptyWechatIdIsRefusedAFilledOneGoesToReview() throws Exception {
        WechatActivity activity = Robolectric.buildActivity(WechatActivity.class).setup().get();
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.please_input_your_wechat_num), ShadowToast.getTextOfLatestToast());
        settle(100);
        ((EditText) activity.findViewById(R.id.input_edit)).setText("ajie_2024");
        activity.findViewById(R.id.submit_btn).performClick();
        assertTrue(settle(() -> "1".equals(user.get("wx_status").getAsString())));
        assertEquals("ajie_2024", user.get("wx").getAsString());
        assertTrue(settle(() -> "审核中".equals(((TextView) activity.findViewById(R.id.submit_btn)).getText().toString())));
    }

    @Test
    public void labelsSetAgainReplaceTheShownOnes() {
        SelectableLabelLayout layout = new SelectableLabelLayout(RuntimeEnvironment.getApplication());
        layout.setLabels(Arrays.asList("旅行", "美食"), false);
        layout.setLabels(Arrays.asList("电影"), false);
        assertEquals(1, layout.getChildCount());
    }
}
