/*
 * Shows the user's avatar and lets it be replaced. The current picture comes from the user_avator
 * extra. Tapping replace asks for storage permission, then opens a photo pick dialog anchored to a
 * square as wide as the screen. The chosen image is shown at once and uploaded to object storage,
 * and its remote URL is sent to the profile update API as avatar. Leaving through the back arrow
 * returns both the local path and the remote URL to the caller.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageCapture;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.ToastUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import app.ui.PhotoPickDialog;

public class PersonImageActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_replace_picture)
    TextView tvReplacePicture;
    @BindView(R.id.person_image_portrait)
    ImageView personImagePortrait;
    @BindView(R.id.iv_image_bj)
    ImageView ivImageBj;
    private PhotoPickDialog cropDialog;
    /**
     * Remote URL from a finished upload; it stays null until one succeeds and is returned as
     * avatorUrl on back.
     */
    String avatorUrl;
    /**
     * Both are set to the screen width in initView, so the pick dialog is anchored to a square.
     */
    private float cropWidth, cropHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_image;
    }

    /**
     * Local path or URL of the picked image; it starts empty, so the back result carries a
     * non-null imageUrl.
     */
    private String uploadedImageUrl = "";
    public String CTAG = "PersonImageActivity0";

    private OssUploader uploader;
    private PermissionRequester permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        permissionHelper = new PermissionRequester(this);
    }

    /**
     * Incoming avatar URL from the intent, used only for the initial display; it is a separate
     * field from avatorUrl.
     */
    String avatarUrl;

    @Override
    public void initView() {
        super.initView();
        avatarUrl = getIntent().getStringExtra("user_avator");
        // With an existing avatar, ivImageBj is hidden and the portrait view loads that URL;
        // otherwise the views keep their layout state.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ivImageBj.setVisibility(View.GONE);
            personImagePortrait.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(avatarUrl).into(personImagePortrait);
        }
        ivBack.setOnClickListener(this);
        tvReplacePicture.setOnClickListener(this);
        cropWidth = ScreenUtils.getScreenWidth(this);
        cropHeight = cropWidth;
    }

    private void agreeCall2(String url) {
        uploader.uploadFile(url, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String filePath) {
                // The storage path reported by the uploader is turned into a file URL, kept for
                // the back result and posted to the profile.
                avatorUrl = uploader.getFileUrl(filePath);
                homeAgreeCall(avatorUrl);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // The toast is posted to the UI thread, since this callback is not assumed to
                // arrive on it.
                runOnUiThread(() -> ToastUtils.showToastById(PersonImageActivity.this, R.string.upload_fail));
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to ImageCapture's shared instance, whatever the request
        // code.
        ImageCapture.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // 单击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back returns RESULT_OK even when nothing was picked; in that case imageUrl is
                // empty and avatorUrl is null.
                Intent intent = new Intent();
                intent.putExtra("imageUrl", uploadedImageUrl);
                intent.putExtra("avatorUrl", avatorUrl);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.tv_replace_picture:
                permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        initBaseLayout();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
        }
    }

    /**
     * 显示图片选择对话框
     */
    private void initBaseLayout() {
        // The dialog and its callback are built once and reused on later taps.
        if (cropDialog == null) {
            cropDialog = new PhotoPickDialog(this);
            cropDialog.setAnchor(cropWidth, cropHeight);
            cropDialog.setCallback(new PhotoPickDialog.PhotoCallback() {
                @Override
                public void callBack(String paramUrl) {
                    ivImageBj.setVisibility(View.GONE);
                    personImagePortrait.setVisibility(View.VISIBLE);
                    // A file: URI is converted to an absolute path; if it cannot be parsed,
                    // uploadedImageUrl keeps its previous value, which is then uploaded and shown.
                    if (paramUrl.startsWith("file")) {
                        try {
                            File file = new File(new URI(paramUrl.toString()));
                            uploadedImageUrl = file.getAbsolutePath();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        uploadedImageUrl = paramUrl;
                    }
                    // The upload starts before the local preview loads, and the profile update
                    // follows only if the upload succeeds.
                    agreeCall2(uploadedImageUrl);
                    ImageLoader.with(PersonImageActivity.this).load(uploadedImageUrl).into(personImagePortrait);
                }
            });
        }
        cropDialog.show();
    }

    private void homeAgreeCall(String path) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("avatar", path);
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                BaseBean resultObject = jsonParser.fromJson(response.toString(), BaseBean.class);
                // Only an error code is reported; a successful save is silent.
                if (!"0".equals(resultObject.getCode())) {
                    ToastUtils.showToast(PersonImageActivity.this, resultObject.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(PersonImageActivity.this, "保存失败");
            }
        };
        ApiDispatcher dispatcher = ApiDispatcher.getInstance();
        dispatcher.request(callback, "post", stringStringHashMap, "api/User.Info/update");
    }
}
