/*
 * Shows the user's current cover image and lets them replace it. The picker dialog opens as soon
 * as the screen starts, and the chosen image is displayed at once. It is also uploaded to OSS, and
 * the resulting URL is saved as page_cover through the profile update endpoint. Leaving by the
 * back button returns the chosen local path or URL to the caller as backgroundUrl.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ImageCapture;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResourceTarget;
import cn.valnorix.api.Transition;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.ToastUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import app.ui.PhotoPickDialog;

public class CoverBackgroundActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_cover_background)
    ImageView ivCoverBackground;
    @BindView(R.id.tv_replace_cover)
    TextView tvReplaceCover;
    private OssUploader uploader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cover_background;
    }

    /**
     * Both are set to the screen width, giving the picker dialog a square anchor size.
     */
    private float screenWidth;
    private float screenHeight;
    private PhotoPickDialog coverPicker;
    /**
     * Local path or URL of the picked cover; it is empty until a pick and is returned to the
     * caller on back.
     */
    private String backgroundUrl = "";
String coverUrlFromIntent;
    @Override
    public void initListeners() {
        super.initListeners();
        uploader = new OssUploader();
        coverUrlFromIntent = getIntent().getStringExtra("user_cover");
        if (!TextUtils.isEmpty(coverUrlFromIntent)){
            ImageLoader.with(this)
                    .load(coverUrlFromIntent)
                    .asBitmap()
                    .intoTarget(new ResourceTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Object resource,
                                                    Transition transition) {
                            showCover((Bitmap) resource, transition);
                        }

                        public void showCover(Bitmap bitmap,
                                              Transition<? super Bitmap> transition) {
                            // Scales the bitmap to the screen width while keeping its aspect
                            // ratio. An 800x600 bitmap on a 1080-pixel-wide screen gives a view
                            // 1080 wide and 1080*600/800 = 810 high.
                            int bitmapHeight = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            int height = (com.valnorix.app.utils.ScreenUtils.getScreenWidth(CoverBackgroundActivity.this) * bitmapHeight) / width;
                            ViewGroup.LayoutParams para = ivCoverBackground.getLayoutParams();
                            para.height = height;
                            para.width = com.valnorix.app.utils.ScreenUtils.getScreenWidth(CoverBackgroundActivity.this);
                            ivCoverBackground.setImageBitmap(bitmap);
                        }
                    });
        }
        tvReplaceCover.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        screenWidth = com.valnorix.app.utils.ScreenUtils.getScreenWidth(this);
        screenHeight = screenWidth;
        initBaseLayout();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the ImageCapture singleton; this class handles none itself.
        ImageCapture.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the picker dialog once and reuses it; every call shows it again.
     */
    private void initBaseLayout() {
        if (coverPicker == null){
            coverPicker = new PhotoPickDialog(this);
            coverPicker.setAnchor(screenWidth, screenHeight);
            coverPicker.setCallback(new PhotoPickDialog.PhotoCallback() {
                @Override
                public void callBack(String url) {
                    // file URIs become absolute local paths through java.io.File, and other
                    // strings are used unchanged. On a malformed URI the previous backgroundUrl
                    // stays, and that value is what gets uploaded and shown.
                    if (url.startsWith("file")) {
                        try {
                            File file = new File(new URI(url.toString()));
                            String absolutePath = file.getAbsolutePath();
                            backgroundUrl = absolutePath;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        backgroundUrl = url;
                    }
                    // Upload and local display start together, so the view shows the pick before
                    // the server has stored it.
                    agreeCall2(backgroundUrl);
                    ImageLoader.with(CoverBackgroundActivity.this)
                            .load(backgroundUrl)
                            .into(ivCoverBackground);

                }
            });
        }
        coverPicker.show();
    }

    /**
     * Uploads the picked file and, on success, saves its remote URL as the cover; failures only
     * print their exceptions.
     */
    private void agreeCall2(String url) {
        uploader.uploadFile(url, new UploadCallback() {
            @Override
            public void onSuccess(Object bucketName, Object key, String path) {
                String fileUrl = uploader.getFileUrl(path);

                    homeAgreeCall(fileUrl);

            }

            @Override
            public void onFailure(Object bucketName, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
       if(view.getId() == R.id.iv_back){
           Intent intent = new Intent();
           // Returns the picked local path or URL rather than the uploaded URL, and an empty
           // string if nothing was picked.
           intent.putExtra("backgroundUrl",backgroundUrl);
           setResult(RESULT_OK,intent);
           finish();
       } else if (view.getId() == R.id.tv_replace_cover) {
           initBaseLayout();
       }
    }
    /**
     * Posts page_cover to the profile update endpoint. A code other than "0" shows the server
     * message, and a failed request is ignored.
     */
    private void homeAgreeCall(String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_cover", path);
        HttpClient.getInstance().request(new HttpCallback() {

            @Override
            public void onSuccess(Object content) {
                JsonParser jsonParser = new JsonParser();
                BaseBean bean = jsonParser.parseObject(content.toString(), BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(CoverBackgroundActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object code) {

            }
        }, "post", params, "api/User.Info/update");
    }
}
