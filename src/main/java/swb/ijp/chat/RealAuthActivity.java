/*
 * Runs a real-person check that compares a profile avatar with a fresh camera photo. On every
 * resume it fetches the user's info and, if an avatar is set, stores its URL in headPath and shows
 * it. Picking a new avatar uploads it, saves the returned URL to the profile, and then fetches the
 * info again. The camera button asks for storage permission, opens a cropped camera capture, shows
 * the picture and uploads it, replacing cameraPath with the remote URL once the upload succeeds, or
 * clearing it, with a notice, when the upload fails.
 * Submit sends the current headPath and cameraPath to the compare endpoint and sets the progress
 * marks and result icon from the response code.
 */
package swb.ijp.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.ImageCapture;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;
import app.ui.PhotoPickDialog;

public class RealAuthActivity extends BaseActivity {
    public String CTAG = "MyAuthRealActivity0";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Both values come from the screen width in initView, so the size passed to the camera crop
     * and to the pick dialog is always a square.
     */
    private float screenWidth, screenHeight;
    @BindView(R.id.iv_auth)
    ImageView iv_auth;
    @BindView(R.id.iv_camera)
    AvatarView img_update_camera;
    @BindView(R.id.iv_header)
    AvatarView img_update_head;
    @BindView(R.id.iv_auth_begin)
    ImageView iv_auth_begin;
    @BindView(R.id.tv_progress2)
    TextView tvProgress2;
    @BindView(R.id.tv_progress3)
    TextView tvProgress3;
    /**
     * Holds the avatar's URL: the uploaded file URL once a picked avatar's upload succeeds, or the
     * one in the server's user info on resume; cleared when an upload fails, and empty until one
     * of these happens. A picked file's local path never goes in here.
     */
    private String headPath = "";
    /**
     * Holds the camera photo's remote URL, set when homeAgreeCall's upload succeeds and cleared
     * when it fails; the captured file's local path never goes in here.
     */
    private String cameraPath = "";
    private OssUploader uploader;
    private PermissionRequester permissionHelper;
    private int selectedTarget;
    private DialogHelper confirmDialog;
    /**
     * Created on the first avatar click and reused afterwards, so its size and callback are set
     * only once.
     */
    private PhotoPickDialog pickDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_ereal;
    }

    @Override
    public void initView() {
        super.initView();
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Height is copied from width, so a 1080-pixel-wide screen gives a 1080 x 1080 crop size.
        screenHeight = screenWidth;
        ivBack.setOnClickListener(this::onBackClick);
        img_update_head.setOnClickListener(this::onHeadClick);
        img_update_camera.setOnClickListener(this::onCameraClick);
        iv_auth_begin.setOnClickListener(this::onSubmitClick);
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void onHeadClick(final View view) {
        selectedTarget = 0;
        requestRegisterCoupon();
    }

    private void onCameraClick(final View view) {
        selectedTarget = 1;
        // The camera capture opens only after storage permission is granted; on denial nothing
        // happens and no message is shown.
        permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                initBaseLayout();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    private void onSubmitClick(final View view) {
        // Submit is blocked only when both paths are empty; with either one set, the request goes
        // ahead.
        if (TextUtils.isEmpty(headPath) && TextUtils.isEmpty(cameraPath)) {
            ToastUtils.showToast(this, "请选择认证照片");
            return;
        }
        // Marks step two of the progress bar and hides any earlier result icon before the request
        // starts.
        tvProgress2.setBackgroundResource(R.mipmap.icon_auth_progress);
        iv_auth.setVisibility(View.GONE);
        // 比对两个文件的相似度
        showLoadingDialog();
        // The loading dialog stays up until compareFace's callback closes it, on success or on
        // failure.
        compareFace(headPath, cameraPath);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These helpers are created here because the click handlers set up in initView use them.
        uploader = new OssUploader();
        permissionHelper = new PermissionRequester(this);
        confirmDialog = new DialogHelper(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the camera or picker screens, or the direct
        // call after a profile update, reloads the avatar from the server.
        receiveMonthlyReward();
    }

    private void initBaseLayout() {
        // The crop size is screenWidth by screenHeight, given as the last two arguments.
        MediaPicker.getInstance().requestCameraCrop(this, new ImageCapture.CropCallback() {
            @Override
            public void onImageReady(@Nullable Uri url) {
                if (url != null) {
                    String uriString = url.toString();
                    String localPath = "";
                    if (uriString.startsWith("file")) {
                        try {
                            File file = new File(new URI(uriString));
                            localPath = file.getAbsolutePath();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        localPath = uriString;
                    }
                    // The upload starts before the preview loads; cameraPath is set later, from the
                    // upload callback, once the upload reports success, or cleared on the main
                    // thread once it reports failure.
                    homeAgreeCall(localPath);
                    // 加载选择照片的图片
                    ImageLoader.with(RealAuthActivity.this).load(localPath).placeholder(img_update_camera.getDrawable()).error(R.mipmap.icon_auth_uoplad_camrea).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_update_camera);
                }

            }

            // Errors and cancels leave cameraPath and the preview unchanged.
            @Override
            public void onError(@NonNull String err) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            @NonNull
            public Activity getActivity() {
                return RealAuthActivity.this;
            }
        }, (int) screenWidth, (int) screenHeight);
    }

    /**
     * Uploads the picked avatar. On success it replaces headPath with the remote file URL and
     * saves that URL to the profile through setRemindSignin. On failure it clears headPath, so a
     * later submit does not send an avatar other than the one just picked, and shows the
     * upload-failed notice.
     */
    private void agreeCall2(String url) {
        uploader.uploadFile(url, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String remoteKey) {
                String fileUrl = uploader.getFileUrl(remoteKey);
                headPath = fileUrl;
                setRemindSignin(headPath);

            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {
                    headPath = "";
                    ToastUtils.showToastById(RealAuthActivity.this, R.string.upload_fail);
                });
            }
        });
    }

    /**
     * Uploads the camera photo. Unlike agreeCall2, it only stores the remote URL in cameraPath and
     * saves nothing to the profile. On failure it clears cameraPath, so a later submit does not send
     * an earlier photo in place of the one shown, and shows the upload-failed notice.
     */
    private void homeAgreeCall(String url) {
        uploader.uploadFile(url, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String remoteKey) {
                String fileUrl = uploader.getFileUrl(remoteKey);
                cameraPath = fileUrl;
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {
                    cameraPath = "";
                    ToastUtils.showToastById(RealAuthActivity.this, R.string.upload_fail);
                });
            }
        });
    }

    /**
     * Every result, whatever its request code, goes to the ImageCapture singleton after the base
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageCapture imageCapture = ImageCapture.getInstance();
        imageCapture.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the photo pick dialog for the avatar; the chosen path goes on to claimTaskReward.
     */
    private void requestRegisterCoupon() {
        if (pickDialog == null) {
            pickDialog = new PhotoPickDialog(this);
            pickDialog.setAnchor(screenWidth, screenHeight);
            pickDialog.setCallback(new PhotoPickDialog.PhotoCallback() {
                @Override
                public void callBack(String path) {
                    claimTaskReward(path);
                }
            });
        }
        pickDialog.show();
    }

    private void claimTaskReward(String path) {
        // Uses the same path handling as the camera branch; headPath is set by agreeCall2 once the
        // upload reports back. If the URI is bad, an empty path goes to the upload.
        String localPath = "";
        if (path.startsWith("file")) {
            try {
                File file = new File(new URI(path));
                localPath = file.getAbsolutePath();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            localPath = path;
        }
        agreeCall2(localPath);
    }

    // 人脸相似度比对
    private void compareFace(String photo1, String photo2) {
        // Both images go out as parameters named avatar and selfie in a get request; the server's
        // code decides what the screen shows.
        HashMap<String, String> map = new HashMap<>();
        map.put("avatar", photo1);
        map.put("selfie", photo2);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean<Void> bean = new JsonParser().fromJson(result.toString(), BaseBean.class);
                // Code "0" marks step three, shows the result icon and a dialog whose button
                // closes the screen. Any other code resets step two, shows the result icon and
                // shows the server message.
                if ("0".equals(bean.getCode())) {
                    dismissLoadingDialog();
                    tvProgress3.setBackgroundResource(R.mipmap.icon_auth_progress);
                    iv_auth.setVisibility(View.VISIBLE);
                    iv_auth.setImageResource(R.mipmap.icon_auth_ok);
                    confirmDialog.showAuthDialog("真人认证成功", "恭喜您真人认证成功!", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissDialog();
                            finish();
                        }
                    });
                } else {
                    dismissLoadingDialog();
                    tvProgress2.setBackgroundResource(R.mipmap.icon_auth_progress_un);
                    iv_auth.setVisibility(View.VISIBLE);
                    iv_auth.setImageResource(R.mipmap.icon_auth_error);
                    ToastUtils.showToast(RealAuthActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                // On a failed request only the loading dialog is closed; the progress marks set in
                // onSubmitClick stay as they are.
                dismissLoadingDialog();
            }
        }, "get", map, "api/User.Anchor/compareAvatar");
    }

    /**
     * Saves the given value as the user's avatar; it receives the uploaded file URL from
     * agreeCall2.
     */
    private void setRemindSignin(String absolutePath) {
        HashMap<String, String> map = new HashMap<>();
        map.put("avatar", absolutePath);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean<Void> bean = new JsonParser().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    // Calling onResume directly runs receiveMonthlyReward again, so the saved
                    // avatar is fetched back from the server and redrawn.
                    onResume();
                } else {
                    ToastUtils.showToast(RealAuthActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                ToastUtils.showToast(RealAuthActivity.this, "保存失败");
            }
        }, "post", map, "api/User.Info/update");
    }

    // 获取用户信息
    private void receiveMonthlyReward() {
        // Reads the stored uid, with an empty string as the default, and asks getInfo for that
        // user's profile.
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.e("TAG", "userinfo=" + result);
                Type type = new TypeHolder<BaseBean<UserInfoBean>>() {
                }.getType();
                // Unlike the other callbacks, this one casts result to String, so any other result
                // type throws ClassCastException here.
                BaseBean<UserInfoBean> bean = new JsonParser().fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    // An empty avatar from the server leaves headPath as it is.
                    if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
                        headPath = bean.getData().getAvatar();
                        ImageLoader.with(RealAuthActivity.this).load(headPath).placeholder(img_update_head.getDrawable()).error(R.mipmap.icon_auth_upload_header).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_update_head);
                    }
                } else {
                    ToastUtils.showToast(RealAuthActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/User.Info/getInfo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog and drops the reference when the activity is destroyed.
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
    }

}
