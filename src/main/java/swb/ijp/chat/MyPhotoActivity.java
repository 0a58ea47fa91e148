/*
 * Shows a user's photo album in a three-column grid: the viewer's own album when no toUid extra is
 * given, or someone else's. An onResume after creation, or after a trip to the membership screen,
 * reloads the list from the server into photoList, which the adapter renders directly. For the own
 * album a placeholder item of type 1 is kept at the end as the upload entry. Picking an image
 * uploads it to object storage, registers its URL with the album API and inserts the returned item
 * before that entry. Delete mode drops the entry, lets items be marked, sends their ids for
 * deletion and restores the entry on leaving.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MyPhotoAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.ui.DialogHelper;

public class MyPhotoActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.my_photo_rv)
    RecyclerView rvPhoto;
    /**
     * Backing list shared with the adapter, so each change to it is followed by an adapter notify.
     * For the own album its last element is normally the upload entry, which index arithmetic
     * elsewhere relies on.
     */
    ArrayList<MyPhotoItemBean> photoList = new ArrayList<>();
    private MyPhotoAdapter photoAdapter;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * True between the first and the confirming tap of the delete button; while set, item taps
     * toggle selection instead of previewing.
     */
    private boolean isDeleteMode;
    /**
     * Forces the first onResume to load; needRefresh asks for another load after returning from
     * the membership screen.
     */
    private boolean needLoad = true;
    private String toUid;
    private boolean needRefresh;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * True when toUid is empty; it decides the title, whether the upload entry and delete button
     * appear, and how preview indexes are mapped.
     */
    private boolean isSelf;
    private String uploadMyPhotoFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_photo;
    }

    private OssUploader uploader;
    private PermissionRequester permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        permissionHelper = new PermissionRequester(this);
        tipDialog = new DialogHelper(this);
    }

    @Override
    public void initData() {
        super.initData();
        toUid = getIntent().getStringExtra("toUid");
        isSelf = TextUtils.isEmpty(toUid);
        uploadMyPhotoFlag = getIntent().getStringExtra("upload_my_photo");
    }

    @Override
    public void initView() {
        if (ConfigSaver.isUpdateRequired()) {
            if (isSelf) {
                tvTitle.setText("我的相册");
            } else {
                tvTitle.setText("Ta的相册");
            }
        } else {
            if (isSelf) {
                tvTitle.setText(getString(R.string.edit_album_text));
            } else {
                tvTitle.setText(getString(R.string.browse_album_text));
            }
        }

        // The status line is shown only when the launching intent carries this exact marker value.
        if (!TextUtils.isEmpty(uploadMyPhotoFlag) && uploadMyPhotoFlag.equals("upload_my_photo")) {
            tvStatus.setVisibility(View.VISIBLE);
        }
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new MyPhotoAdapter(photoList, isSelf);
        // Spacing between the three columns is 10 dp converted to pixels; the adapter is given
        // isSelf along with the shared list.
        rvPhoto.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(getApplicationContext(), 10.0F), true));
        photoAdapter.bindToRecyclerView(rvPhoto);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyPhotoItemBean itemBean = (MyPhotoItemBean) adapter.getItem(position);
                // Type 1 is the upload entry, so tapping it starts the permission check and the
                // image picker.
                if (1 == itemBean.getItemType()) {
                    initBaseLayout();
                } else {
                    if (isDeleteMode) {
                        toggleSelect(adapter, itemBean);
                    } else {
                        // Outside delete mode, only items whose album_status is "1" open the
                        // preview; any other status shows the membership prompt instead.
                        if ("1".equals(itemBean.getAlbum_status())) {
                            previewPhoto(position);
                        } else {
                            requestRegisterCoupon();
                        }
                    }
                }
            }
        });
    }

    /**
     * Flips the tapped item's mark, then enables the delete button if any item in photoList is
     * marked and disables it when none is, so the confirming tap is only available while there is
     * an id to send.
     */
    private void toggleSelect(BaseQuickAdapter adapter, MyPhotoItemBean itemBean) {
        itemBean.setSelect(!itemBean.isSelect());
        adapter.notifyDataSetChanged();
        for (MyPhotoItemBean photoItemBean : photoList) {
            if (photoItemBean.isSelect()) {
                tvDelete.setEnabled(true);
                return;
            }
        }
        tvDelete.setEnabled(false);
    }

    private void initBaseLayout() {
        permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // 权限已授予，开启相册
                MediaPicker.getInstance().pickImages(MyPhotoActivity.this, mediaCallback, 1);
            }

            @Override
            public void onDenied() {
            }
        });

    }

    private DialogHelper tipDialog;

    private void requestRegisterCoupon() {
        // Only the confirm action has a listener here: it opens the membership screen and then
        // closes the dialog.
        tipDialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveMonthlyReward();
                tipDialog.dismissDialog();
            }
        });


    }

    private void receiveMonthlyReward() {
        startActivity(new Intent(this, OpenVipActivity.class));

        // Marks the album for reload in the next onResume, so status changes made on the
        // membership screen show up on return.
        needRefresh = true;
    }


    /**
     * Builds the list handed to the preview and maps the tapped adapter position onto it.
     */
    private void previewPhoto(int position) {
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        ArrayList<MyPhotoItemBean> urls = new ArrayList<>();
        // Own album: every item except the last one, the upload entry, is passed, so adapter
        // positions match list indexes.
        if (isSelf) {
            for (int i = 0; i < photoList.size() - 1; i++) {
                MyPhotoItemBean bean = photoList.get(i);
                urls.add(bean);
            }
        } else {
            // Other album: only items with status "1" are passed, and each skipped item before the
            // tap lowers position by one. Example: statuses [1, 0, 1] and a tap at 2 give urls [A,
            // C] and position 1, which is still C.
            for (int i = 0; i < photoList.size(); i++) {
                MyPhotoItemBean bean = photoList.get(i);
                if ("1".equals(bean.getAlbum_status())) {
                    urls.add(bean);
                } else if (i < position) {
                    position--;
                }
            }
        }
        intent.putExtra("urls", urls);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after a return flagged by receiveMonthlyReward; both flags are
        // cleared so plain resumes do not reload.
        if (needLoad || needRefresh) {
            claimIntegral();
            needLoad = false;
            needRefresh = false;
        }
    }


    /**
     * Comma-joined ids of the marked items, rebuilt on each delete request.
     */
    private String deleteIds;


    /**
     * 在列表末尾追加上传入口
     */
    private void requestSignInList() {
        MyPhotoItemBean itemBean = new MyPhotoItemBean();
        itemBean.setItemType(1);
        // Appending at size keeps the entry last, where previewPhoto, agreeCall2 and delete expect
        // it.
        photoList.add(photoList.size(), itemBean);
    }

    /**
     * 加载相册列表
     */
    private void claimIntegral() {
        showLoadingDialog();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                // The response is cast to String and parsed into a list envelope of album items.
                BaseListBean<MyPhotoItemBean> resultObject = jsonParser.fromJson((String) response, type);
                if ("0".equals(resultObject.getCode())) {
                    // On code "0" the list is replaced by the server's items, or left empty when
                    // data or its list is null.
                    photoList.clear();
                    if (resultObject.getData() != null) {
                        if (resultObject.getData().getList() != null) {
                            photoList.addAll(0, resultObject.getData().getList());
                        }
                    }

                    // Checked before the upload entry is appended, so the delete button shows only
                    // when the server returned at least one photo.
                    if (isSelf && photoList != null && photoList.size() > 0) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(MyPhotoActivity.this, resultObject.getMsg());
                }
                // The entry is appended after a success, after an error code and on failure alike,
                // so the own album's grid ends with it on every outcome.
                if (isSelf) {
                    requestSignInList();
                }
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
                if (isSelf) {
                    requestSignInList();
                }
                photoAdapter.notifyDataSetChanged();
            }
        };
        ApiDispatcher dispatcher = ApiDispatcher.getInstance();
        dispatcher.request(callback, "post", requestLoginGift(), "api/User.Album/lists");
    }

    /**
     * Sends to_uid only for another user's album; the paging values are the same on every call, so
     * each reload asks for the same rows.
     */
    private HashMap<String, String> requestLoginGift() {
        HashMap<String, String> stringMap = new HashMap<>();
        if (!TextUtils.isEmpty(toUid)) {
            stringMap.put("to_uid", toUid);
        }
        stringMap.put("_request_id", "0");
        stringMap.put("_rows", "20");
        return stringMap;
    }

    private MediaPicker.ImageResultListener mediaCallback = new MediaPicker.ImageResultListener() {
        @Override
        public void onResult(GalleryResult result) {
            // One loading dialog covers all uploads; any upload failure closes it, and so does the
            // end of any album-add request.
            List<MediaBean> mediaList = result.getMediaList();
            showLoadingDialog();
            boolean original = result.isOriginal();
            for (MediaBean mediaBean : mediaList) {
                String showUrl;
                // When the user picked the original, its full path is uploaded; otherwise the
                // larger thumbnail path is.
                if (original) {
                    showUrl = mediaBean.getOriginalPath();
                } else {
                    showUrl = mediaBean.getThumbnailBigPath();
                }
                uploader.uploadFile(showUrl, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String filePath) {
                        // Turns the storage path reported by the uploader into a file URL and
                        // registers it with the album.
                        String fileUrl = uploader.getFileUrl(filePath);
                        agreeCall2(fileUrl);
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        dismissLoadingDialog();
                    }
                });
            }
        }
    };

    private void agreeCall2(String path) {
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> resultObject = jsonParser.fromJson((String) response, type);
                if ("0".equals(resultObject.getCode())) {
                    MyPhotoItemBean data = resultObject.getData();
                    // The new item is given status "1" and check status "2" locally, so tapping it
                    // previews at once instead of showing the membership prompt.
                    data.setAlbum_status("1");
                    data.setCheckStatus("2");
                    // Inserted at size minus one, just before the trailing upload entry; this
                    // needs that entry to be present.
                    photoList.add(photoList.size() - 1, data);
                    Intent intent = new Intent();
                    // RESULT_OK tells the caller the album changed; the same is set after a
                    // deletion.
                    setResult(RESULT_OK, intent);
                    photoAdapter.notifyDataSetChanged();

                    if (isSelf && photoList != null && photoList.size() > 0) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.showToast(MyPhotoActivity.this, resultObject.getMsg());
                }
            }
        };
        ApiDispatcher dispatcher = ApiDispatcher.getInstance();
        dispatcher.request(callback, "post", homeAgreeCall(path), "api/User.Album/add");

    }

    private HashMap<String, String> homeAgreeCall(String path) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("image_url", path);
        return stringStringHashMap;
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Leaves delete mode: clears every mark, shows the back arrow again and re-appends the
        // upload entry removed on entry.
        tvDelete.setEnabled(true);
        imgBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        isDeleteMode = false;
        for (MyPhotoItemBean photoItemBean : photoList) {
            photoItemBean.setSelect(false);
        }
        requestSignInList();
        photoAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        // The first tap enters delete mode with the button disabled until an item is marked; the
        // next tap sends the marked ids.
        if (!isDeleteMode) {
            tvDelete.setEnabled(false);
            imgBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            isDeleteMode = true;
            // 移除末尾的上传入口
            photoList.remove(photoList.size() - 1);
            photoAdapter.notifyDataSetChanged();
        } else {
            deleteSelected();
        }
    }


    private void deleteSelected() {
        showLoadingDialog();
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                BaseBean resultObject = jsonParser.fromJson((String) response, BaseBean.class);
                // Marked items are removed locally only when the server returns code "0" with
                // non-null data; the iterator lets them be removed during the loop.
                if ("0".equals(resultObject.getCode()) && resultObject.getData() != null) {
                    Iterator<MyPhotoItemBean> iterator = photoList.iterator();
                    while (iterator.hasNext()) {
                        MyPhotoItemBean photoItemBean = iterator.next();
                        if (photoItemBean.isSelect()) {
                            iterator.remove();
                        }
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    photoAdapter.notifyDataSetChanged();
                    ToastUtils.showToastById(MyPhotoActivity.this, R.string.delete_success);
                    // cancel then clears delete mode and re-appends the upload entry after the
                    // removals.
                    cancel();
                } else {
                    ToastUtils.showToast(MyPhotoActivity.this, resultObject.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
                ToastUtils.showToastById(MyPhotoActivity.this, R.string.delete_fail);
            }
        };
        ApiDispatcher dispatcher = ApiDispatcher.getInstance();
        dispatcher.request(callback, "post", buildDeleteParams(), "api/User.Album/del");
    }

    private HashMap<String, String> buildDeleteParams() {
        // Example: marked ids 5 and 9 build "5,9," and the substring drops the final comma to give
        // "5,9". It requires at least one marked item, which toggleSelect ensures by disabling the
        // button when none is marked.
        deleteIds = "";
        for (MyPhotoItemBean photoItemBean : photoList) {
            if (photoItemBean.isSelect()) {
                deleteIds = deleteIds + photoItemBean.getId() + ",";
            }
        }
        String selectIds = deleteIds.substring(0, deleteIds.length() - 1);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", selectIds);
        return hashMap;
    }
}
