package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.valnorix.api.TestSession.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.AuthDialog;
import cn.valnorix.api.FaceVerifyManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.alipay.face.ui.ToygerActivity;
import com.blankj.utilcode.util.Utils;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the certification centre: each item's status, the ID check by gender (a woman needs the selfie first:
 * server code 1035 prompts for it), the ID-number check with the face scan the stand-in never passes, the selfie
 * compared with the avatar, and the ID-card photos of a public account.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private static final String ID = "11010519491231002X";
    private Backend backend;
    private String uid;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13800000141");
        Utils.init(RuntimeEnvironment.getApplication());  // as after the agreement
        TestSession.saveConfig();  // as the login does: the config names the OSS bucket
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        backend.stop();
    }

    private void as(String sex) {
        backend.user(uid).addProperty("sex", sex);
        UserPrefs.getInstance().putString("gender", sex);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSession.settle(done));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a photo from the album through the screen's photo dialog, as the user would. */
    private static void pick(Activity activity, int view, String name) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File photo = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        for (int i = 0; i < 50; i++) {  // the upload finishes
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theCentreShowsEachItemAndSendsAManToTheIdCardPhotos() throws Exception {
        as("1");
        backend.user(uid).addProperty("phone", "");
        Activity centre = Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
        await(() -> text(centre, R.id.tv_ename_auth_go).equals("去认证") && text(centre, R.id.tv_ebind_phone_go).equals("去绑定"));
        assertEquals("实名认证", text(centre, R.id.tv_ename_auth));
        assertEquals("*   未绑定", text(centre, R.id.tv_ebind_phone_state));
        centre.findViewById(R.id.tv_ebind_phone_go).performClick();
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.tv_ename_auth_go).performClick();
        await(centre::isFinishing);
        assertEquals(RealNameAuthActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWomanWithoutTheSelfieIsPromptedToTheRealPersonCheck() throws Exception {
        as("2");
        Activity centre = Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(centre, AuthCenterActivity.class);
        shadowOf((ActivityManager) centre.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        await(() -> text(centre, R.id.tv_ereal_auth_state).equals("*   未认证"));
        centre.findViewById(R.id.tv_ename_auth_go).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent gk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RealAuthActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(gk, 0).activityInfo.targetActivity);
        assertFalse(centre.isFinishing());
    }

    @Test
    public void withdrawingAsksForTheRealNameOrTheWholeCertification() throws Exception {
        backend.user(uid).addProperty("commission", "100");
        backend.as(uid, "api/Wallet.Withdraw/withdraw?bankAccountNo=6222020200112233445&bankAccountName=王伟&money=50");
        for (String sex : new String[] {"1", "2"}) {
            as(sex);
            Activity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = withdraw.getComponentName();
            shadowOf((ActivityManager) withdraw.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
            await(() -> text(withdraw, R.id.meizuan_amount_tv).equals("100"));
            type(withdraw, R.id.sum_edit, "50");
            withdraw.findViewById(R.id.comfirm_btn).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            if ("1".equals(sex)) {  // a man: only the real name is missing
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
                Intent gl = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(NameAuthActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(gl, 0).activityInfo.targetActivity);
                ShadowDialog.getLatestDialog().dismiss();
            } else {  // a woman also lacks the selfie: the certification popup lists both
                await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_ename) != null);
            }
        }
        assertEquals("100", backend.user(uid).get("commission").getAsString());
    }

    @Test
    public void aMalformedNumberIsRefusedAndTheFaceScanNeverPasses() throws Exception {
        Activity screen = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.check_login)).setChecked(true);
        type(screen, R.id.et_name, "张三");
        screen.findViewById(R.id.iv_auth_begin).performClick();
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_number, "12345");
        screen.findViewById(R.id.iv_auth_begin).performClick();
        await(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_number, ID);
        ActivityController<ToygerActivity> scan = faceScan(screen);
        // the stand-in camera finds no camera here: the scan screen says so, and its OK ends the scan with that code
        assertEquals("设备不支持", text(scan.get(), R.id.comm_alert_title_text));
        scan.get().findViewById(R.id.comm_alert_confirm).performClick();
        await(() -> "打开摄像头失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scan.get().isFinishing());
        scan.pause().stop().destroy();
        assertEquals(ID, backend.user(uid).get("certify_no").getAsString());
        assertFalse(backend.user(uid).has("idcard_status"));
    }

    @Test
    public void closingTheFaceScanAsksFirstAndEndsItWithoutAWord() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());  // a phone with a camera: no camera box
        Activity screen = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.check_login)).setChecked(true);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_number, ID);
        ActivityController<ToygerActivity> scan = faceScan(screen);
        assertEquals(View.GONE, scan.get().findViewById(R.id.message_box_overlay).getVisibility());
        // a preview frame goes through the face service, which finds no face: the screen says so
        shadowOf(FaceVerifyManager.instance.camera.getCamera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        await(() -> "没有检测到人脸".equals(text(scan.get(), R.id.messageCode)));
        scan.get().findViewById(R.id.close_toyger_btn).performClick();
        assertEquals("退出认证", text(scan.get(), R.id.comm_alert_title_text));
        scan.get().findViewById(R.id.comm_alert_cancel).performClick();
        assertFalse(scan.get().isFinishing());
        scan.get().findViewById(R.id.close_toyger_btn).performClick();
        scan.get().findViewById(R.id.comm_alert_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.get().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());  // the app leaves a cancelled scan alone
        scan.pause().stop().destroy();
    }

    @Test
    public void theCertificationPopupSendsAManOnToTheRealNameCheck() throws Exception {
        as("1");
        Activity screen = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        new AuthDialog(screen).show();
        Dialog popup = ShadowDialog.getLatestDialog();
        await(() -> "*   未认证".equals(((TextView) popup.findViewById(R.id.tv_ename_state)).getText().toString()));
        assertEquals("填写身份证信息并刷脸", ((TextView) popup.findViewById(R.id.tv_ename_hint)).getText().toString());
        popup.findViewById(R.id.ll_ename).performClick();  // verifySelfie: a man needs no selfie
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(NameAuthActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /** Submits the form and opens the face scan the SDK starts, as the device would. */
    private static ActivityController<ToygerActivity> faceScan(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.iv_auth_begin).performClick();
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ToygerActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<ToygerActivity> scan = Robolectric.buildActivity(ToygerActivity.class, started[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    @Test
    public void thePickedAvatarIsSavedButNoSelfieIsMatched() throws Exception {
        Activity screen = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        pick(screen, R.id.iv_header, "me.png");
        await(() -> !backend.user(uid).get("avatar").getAsString().isEmpty());
        String avatar = backend.user(uid).get("avatar").getAsString();
        assertTrue(avatar.startsWith(backend.httpBase()));
        screen.findViewById(R.id.iv_auth_begin).performClick();
        await(() -> "人脸比对未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", backend.user(uid).get("selfie_status").getAsString());
    }

    /** Takes the selfie with the screen's camera button, as the user would. */
    private static void shoot(Activity screen) throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.iv_camera).performClick();
        Intent shot = shadowOf(screen).getNextStartedActivityForResult().intent;
        try (OutputStream out = screen.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
    }

    @Test
    public void aSelfieTheStorageRefusesIsToldAndNotSentForTheMatch() throws Exception {
        backend.setConfig("oss_bucket", "moved");  // the storage no longer takes the app's bucket
        Activity screen = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        shoot(screen);
        await(() -> screen.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.iv_auth_begin).performClick();  // no avatar either: nothing to compare
        assertEquals("请选择认证照片", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.user(uid).has("selfie_status"));
    }

    @Test
    public void anAvatarTheStorageRefusesIsToldAndNotSentForTheMatch() throws Exception {
        backend.setConfig("oss_bucket", "moved");  // the storage no longer takes the app's bucket
        Activity screen = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        pick(screen, R.id.iv_header, "me.png");
        await(() -> screen.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.iv_auth_begin).performClick();  // no selfie either: nothing to compare
        assertEquals("请选择认证照片", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.user(uid).has("selfie_status"));
    }

    @Test
    public void photosStillUploadingAreNotSentForTheMatch() throws Exception {
        Activity screen = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        synchronized (backend) {  // the storage answers no upload until the submit is done
            pick(screen, R.id.iv_header, "me.png");
            shoot(screen);
            screen.findViewById(R.id.iv_auth_begin).performClick();
            assertEquals("请选择认证照片", ShadowToast.getTextOfLatestToast());
        }
        await(() -> !backend.user(uid).get("avatar").getAsString().isEmpty());  // then the uploads go through
    }

    @Test
    public void anAvatarTheProfileDoesNotTakeIsTold() throws Exception {
        backend.handle("api/User.Info/update", r -> {
            throw new RuntimeException("down");
        });
        Activity screen = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        pick(screen, R.id.iv_header, "me.png");
        await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bothIdCardSidesAreUploadedBeforeThePublicAccountCheck() throws Exception {
        as("1");
        Activity screen = Robolectric.buildActivity(RealNameAuthActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.check_login)).setChecked(true);
        type(screen, R.id.et_number, ID);
        type(screen, R.id.et_name, "张三");
        pick(screen, R.id.rl_card_left, "front.png");
        screen.findViewById(R.id.iv_auth_begin).performClick();
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.rl_card_right, "back.png");
        screen.findViewById(R.id.iv_auth_begin).performClick();
        await(() -> backend.user(uid).has("idcard_status"));
        assertEquals("1", backend.user(uid).get("idcard_status").getAsString());
        assertEquals("张三", backend.user(uid).get("ap_real_name").getAsString());
    }
}
