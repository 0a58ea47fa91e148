/*
 * Composes a moment from text and pictures and posts it. initData wires a picker listener that
 * uploads each chosen image to OSS. On the UI thread it then records the image's URL in imageUrls
 * and inserts a photo item before the trailing add tile in photoItems. It also sets up the grid,
 * its click handlers and a text watcher that keeps the release button's state current. Pressing
 * release requires text or at least one uploaded URL. It then posts the text and the comma-joined
 * URLs to the add-moments endpoint, and a success code closes the screen. Uploaded photos occupy
 * the same indexes in photoItems and imageUrls, and the add tile stays last.
 */
package swb.ijp.chat;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.BaseQuickAdapter;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MomentPhotoAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.PhotoItemBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发布朋友圈
 */
public class MomentEditActivity extends BaseActivity {
    @BindView(R.id.circle_edt)
    EditText circle_edt;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.moment_photo_rv)
    RecyclerView moment_photo_rv;
    private MomentPhotoAdapter photoAdapter;
    /**
     * Holds the uploaded photo entries followed by one entry of item type 1, the add tile that
     * initBaseLayout appends. Photo positions here match indexes in imageUrls.
     */
    private List<PhotoItemBean> photoItems = new ArrayList<>();
    private PermissionRequester permissionHelper;
    private MediaPicker.ImageResultListener pickResultListener;
    private OssUploader ossUploader;
    /**
     * Kept equal to imageUrls.size() after each add or remove, and used to limit how many more
     * images the picker may return.
     */
    private int photoCount;
    /**
     * Created on the first successful upload and null until then, which claimIntegral treats as no
     * images.
     */
    private List<String> imageUrls;

    @OnClick({R.id.tv_release, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_release:
                // Either text or at least one uploaded URL is enough, because claimIntegral
                // returns an empty string when there are no images.
                if (TextUtils.isEmpty(circle_edt.getText()) && TextUtils.isEmpty(claimIntegral())) {
                    ToastUtils.showToast(this, "请输入内容");
                    return;
                }
                requestRegisterCoupon();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        pickResultListener = new MediaPicker.ImageResultListener() {
            @Override
            public void onResult(final GalleryResult result) {
                List<MediaBean> list = result.getMediaList();
                showLoading();
                // The counter starts at the number of picked images, and each success or failure
                // decrements it. The loading indicator is hidden when the last upload settles;
                // with 3 picks, for example, it hides on the third callback whatever the outcomes.
                final AtomicInteger pendingUploads = new AtomicInteger(list.size());
                final boolean isOrigin = result.isOriginal();
                for (MediaBean image : list) {
                    // Uses the original file when the user chose originals, and otherwise the
                    // large thumbnail.
                    String url = isOrigin ? image.getOriginalPath() : image.getThumbnailBigPath();
                    //上传图片到OSS
                    ossUploader.uploadFile(url, new UploadCallback() {
                        @Override
                        public void onSuccess(Object request, Object result, String objectKey) {
                            final String url = ossUploader.getFileUrl(objectKey);
                            if (pendingUploads.decrementAndGet() == 0) {
                                hideLoading();
                            }
                            // List and view changes are posted to the UI thread, so imageUrls and
                            // photoItems are only modified there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageUrls == null) {
                                        imageUrls = new ArrayList<>();
                                    }
                                    imageUrls.add(url);
                                    photoCount = imageUrls.size();
                                    PhotoItemBean photoItem = new PhotoItemBean();
                                    photoItem.setImage_url(url);
                                    // Inserting at size - 1 keeps the add tile last. With two
                                    // photos plus the tile (size 3), the new photo goes to index 2
                                    // and the tile moves to 3.
                                    photoItems.add(photoItems.size() - 1, photoItem);
                                    photoAdapter.notifyDataSetChanged();
                                    // The release rule is re-checked after an upload; once a URL
                                    // exists, claimIntegral is non-empty and the button is
                                    // enabled.
                                    if (TextUtils.isEmpty(circle_edt.getText()) && TextUtils.isEmpty(claimIntegral())) {
                                        tv_release.setEnabled(false);
                                        tv_release.setBackgroundResource(R.drawable.bg_moment_un_release);
                                    } else {
                                        tv_release.setBackgroundResource(R.drawable.bg_moment_release);
                                        tv_release.setEnabled(true);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                            // A failure also counts toward hiding the indicator, but adds nothing
                            // to imageUrls or photoItems.
                            if (pendingUploads.decrementAndGet() == 0) {
                                hideLoading();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(MomentEditActivity.this, "图片上传失败");
                                }
                            });
                        }
                    });
                }
            }
        };

        permissionHelper = new PermissionRequester(this);
        ossUploader = new OssUploader();
        // The grid has three columns, with 10dp spacing converted to pixels.
        moment_photo_rv.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new MomentPhotoAdapter(photoItems);
        moment_photo_rv.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(getApplicationContext(), 10.0F), true));
        photoAdapter.bindToRecyclerView(moment_photo_rv);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean itemBean = (PhotoItemBean) adapter.getItem(position);
                // Item type 1 is the add tile, and tapping it starts the permission check and the
                // picker.
                if (1 == itemBean.getItemType()) {
                    receiveMonthlyReward();
                }
            }
        });
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean itemBean = (PhotoItemBean) adapter.getItem(position);
                // Only photo items (type 0) react to the remove icon. Because indexes match, the
                // same position removes both the item and its URL.
                if (itemBean.getItemType() == 0) {
                    switch (view.getId()) {
                        case R.id.iv_select:
                            photoItems.remove(position);
                            imageUrls.remove(position);
                            photoCount = imageUrls.size();
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
        // Appended after the adapter is bound, so the add tile is the list's first and last entry
        // until a photo is uploaded.
        initBaseLayout();
        circle_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rule as the release click, so the button's state follows the
                // text while typing.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(claimIntegral())) {
                    tv_release.setEnabled(false);
                    tv_release.setBackgroundResource(R.drawable.bg_moment_un_release);
                } else {
                    tv_release.setBackgroundResource(R.drawable.bg_moment_release);
                    tv_release.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_moment;
    }

    private void initBaseLayout() {//末尾添加选图入口
        PhotoItemBean addItem = new PhotoItemBean();
        addItem.setItemType(1);
        // Appending at size() places the tile at the end; on an empty list that is index 0.
        photoItems.add(photoItems.size(), addItem);
    }

    private void receiveMonthlyReward() {//选择图片
        permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // photoItems includes the add tile, so a size below 10 means at most 8 photos.
                // With 8 photos the picker may return 9 - 8 = 1 image; with 9 photos the size is
                // 10 and the picker does not open.
                if (photoItems.size() < 10) {
                    MediaPicker.getInstance().pickImages(MomentEditActivity.this, 9 - photoCount, pickResultListener);
                }
            }

            @Override
            public void onDenied() {
                // 权限被拒绝
            }
        });
    }

    /**
     * 发布动态
     */
    private void requestRegisterCoupon() {
        // The request is sent as "post" to the moments endpoint, with parameters from
        // requestSignInList, and the reply arrives as a JSON string.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String result = (String) data;
                BaseBean couponRegisterBean = new JsonParser().fromJson(result, BaseBean.class);
                // Code "0" means success and closes the screen. Any other code shows the server's
                // message and leaves the draft open for another try.
                if ("0".equals(couponRegisterBean.getCode())) {
                    Toast.makeText(MomentEditActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(MomentEditActivity.this, couponRegisterBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(Object data) {
                // A failed request shows a generic message and keeps the screen open.
                Toast.makeText(MomentEditActivity.this, "发布失败", Toast.LENGTH_LONG).show();
            }
        }, "post", requestSignInList(), "api/Third.Moments/addMoments");
    }

    private HashMap<String, String> requestSignInList() {
        // content may be empty when only images were added, and imgs is the comma-joined list of
        // URLs.
        HashMap<String, String> map = new HashMap<>();
        map.put("content", circle_edt.getText().toString());
        map.put("imgs", claimIntegral());
        return map;
    }

    // 以逗号拼接已上传的图片地址
    private String claimIntegral() {
        // For example, [a, b, c] becomes "a,b,c", a single URL becomes just that URL, and a null
        // or empty list gives "".
        String preferenceId = "";
        if (imageUrls != null && !imageUrls.isEmpty()) {
            for (int i = 0; i < imageUrls.size(); i++) {
                // The last URL is added without a trailing comma.
                if (i == imageUrls.size() - 1) {
                    preferenceId = preferenceId + imageUrls.get(i);
                } else {
                    preferenceId = preferenceId + imageUrls.get(i) + ",";
                }
            }
        }
        return preferenceId;
    }
}
