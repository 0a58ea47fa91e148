/*
 * Shows the user's album as a three-column grid loaded from the server and lets the user upload
 * new photos or delete selected ones. Loading goes through requestRegisterCoupon, which refills
 * photoItems and refreshes the adapter. Uploads run from the upload button through initBaseLayout,
 * a storage permission check, the image picker, OssUploader and one add request per image.
 * uploadHandler counts finished images and reloads the list once all have reported. Deletion uses
 * the adapter's select mode: the edit button enters it, taps toggle ids in getSelectedIds, and a
 * second press posts those ids and reloads. Cancel, the back key and upload all leave select mode
 * and restore the button's label.
 */
package swb.ijp.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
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
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MinePhotoAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.PhotoItemBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PermissionRequester;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAlbumActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgUpload;
    private ImageView imgCancel;
    private TextView tvDelete;
    private RecyclerView rcyPhoto;
    private MinePhotoAdapter photoAdapter;
    /**
     * Handed to the adapter as its data; the list refresh clears and refills this same list in
     * place, then notifies the adapter.
     */
    private List<PhotoItemBean> photoItems = new ArrayList<>();
    private OssUploader uploader;
    String userUid;
    /**
     * Number of picked images whose upload chain has finished, whether it succeeded or failed. It
     * is reset to zero before each pick and compared with the batch size by uploadHandler.
     */
    private int uploadCount = 0;
    private ImageView imgAlbumEmpty;
    private PermissionRequester permissionHelper;//用于检测请求权限
    public boolean editMode = false;

    @Override
    public void initData() {
        super.initData();
        // Looks up the views that initListeners wires, so initListeners must run after this.
        imgCancel = findViewById(R.id.img_cancel);
        tvDelete = findViewById(R.id.tv_del);
        rcyPhoto = findViewById(R.id.rcy_photo);
        imgUpload = findViewById(R.id.imgV_upload);
        imgAlbumEmpty = findViewById(R.id.imgV_album_empty);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        Intent intent = getIntent();
        userUid = intent.getStringExtra("user_uid");
        permissionHelper = new PermissionRequester(this);
        uploader = new OssUploader();
        imgCancel.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        imgUpload.setOnClickListener(this);
        // Three columns; the item decoration below is given the same column count, so the two must
        // change together.
        rcyPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new MinePhotoAdapter(photoItems);
        photoAdapter.setEditMode(true);
        rcyPhoto.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(this, 10.0F), false));
        photoAdapter.bindToRecyclerView(rcyPhoto);
        rcyPhoto.setAdapter(photoAdapter);
        // Tapping a cell in select mode toggles that photo's id in the adapter's selected list and
        // redraws only that cell. Outside select mode it drops any selection and opens the
        // full-screen preview at the tapped position.
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean item = (PhotoItemBean) adapter.getItem(position);
                if (photoAdapter.isSelectMode()) {
                    if (!photoAdapter.getSelectedIds().contains(item.getId())) {
                        photoAdapter.getSelectedIds().add(item.getId());
                    } else {
                        for (int j = 0; j < photoAdapter.getSelectedIds().size(); j++) {
                            if (TextUtils.equals(photoAdapter.getSelectedIds().get(j), item.getId())) {
                                photoAdapter.getSelectedIds().remove(j);
                            }
                        }
                    }
                    photoAdapter.notifyItemChanged(position);
                } else {
                    photoAdapter.setSelectMode(false);
                    photoAdapter.getSelectedIds().clear();
                    photoAdapter.notifyDataSetChanged();
                    openPreview(position, adapter.getData());
                }
            }
        });
        // Only taps on the R.id.img_select child of cells with item type 0 toggle selection; other
        // child views and item types are ignored.
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean item = (PhotoItemBean) adapter.getItem(position);
                if (item.getItemType() == 0) {
                    if ((view.getId() == R.id.img_select)) {
                        if (!photoAdapter.getSelectedIds().contains(item.getId())) {
                            photoAdapter.getSelectedIds().add(item.getId());
                        } else {
                            for (int j = 0; j < photoAdapter.getSelectedIds().size(); j++) {
                                if (TextUtils.equals(photoAdapter.getSelectedIds().get(j), item.getId())) {
                                    photoAdapter.getSelectedIds().remove(j);
                                }
                            }
                        }
                        photoAdapter.notifyItemChanged(position);
                    }
                }
            }
        });

        // Loads the album list once the adapter is attached to the grid, so the response has
        // something to fill.
        requestRegisterCoupon();
    }

    /**
     * Called from the upload button. Returns the edit button to its 编辑 look, clears editMode and
     * restarts the upload counter at zero, then asks for storage access. Only when access is
     * granted is the picker opened for up to 9 images, whose result goes to pickerCallback; denial
     * does nothing.
     */
    private void initBaseLayout() {
        tvDelete.setText("编辑");
        tvDelete.setBackgroundResource(R.drawable.bg_send);
        editMode = false;
        uploadCount = 0;

        permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                MediaPicker.getInstance().pickImages(MyAlbumActivity.this, 9, pickerCallback);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    //将上传后得到的图片地址提交到后台服务器
    private void uploadPhotoUrl(String imageUrl, final int count) {
        // count is the size of the picked batch, not this image's index; it travels in arg1 so
        // uploadHandler can tell when every image has reported.
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", imageUrl);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                // A failed add still reports to uploadHandler, so one bad image does not keep the
                // batch from reaching its total and reloading.
                dismissLoadingDialog();
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                uploadHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> itemBean = jsonParser.fromJson(((String) result), type);
                // The finished message is sent before the response code is checked, so an image
                // the server rejects still counts toward the batch total.
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                uploadHandler.sendMessage(message);

                // A non-zero code only shows the server's message; the image is not retried.
                if (!"0".equals(itemBean.getCode())) {
                    Toast.makeText(MyAlbumActivity.this, itemBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", params, "api/User.Album/add");
    }

    /**
     * Each what 0 message adds one to uploadCount, and when the count equals arg1, the batch size,
     * the album is reloaded. For example, with 3 images picked, the third message takes
     * uploadCount from 2 to 3 and triggers the reload. Created without a Looper argument, so it
     * binds to the thread that constructs the activity, and handleMessage runs there.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                uploadCount++;
                Log.e("TAG", "tempCount=" + uploadCount + ",count=" + msg.arg1);
                if (uploadCount == msg.arg1) {
                    requestRegisterCoupon();
                }
            }
        }
    };

    /**
     * Starts one OssUploader upload per picked image. The loading dialog is shown once here and
     * dismissed by each completing callback.
     */
    private MediaPicker.ImageResultListener pickerCallback = new MediaPicker.ImageResultListener() {
        @Override
        public void onResult(GalleryResult result) {
            final List<MediaBean> mediaList = result.getMediaList();
            showLoadingDialog();
            boolean isOriginal = result.isOriginal();//是否勾选了原图模式
            for (MediaBean media : mediaList) {
                // Which of the media's two paths is uploaded depends on whether the picker's
                // original-image option was ticked.
                String path = isOriginal ? media.getOriginalPath() : media.getThumbnailBigPath();
                uploader.uploadFile(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object model, Object o, String key) {
                        // The uploaded object's key is turned into a file URL by uploader, and
                        // that URL is then registered with the server as an album photo.
                        String fileUrl = uploader.getFileUrl(key);
                        uploadPhotoUrl(fileUrl, mediaList.size());
                    }

                    @Override
                    public void onFailure(Object model, ClientException error, ServiceException errorType) {
                        // An upload failure skips the server add but still sends a finished
                        // message with the batch size, keeping the count in step with the batch.
                        dismissLoadingDialog();
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = mediaList.size();
                        uploadHandler.sendMessage(message);
                    }
                });
            }
        }
    };

    /**
     * Opens the preview screen by class name. It passes every item's image_url in list order plus
     * the tapped position, so the preview starts on that photo. Only the URL is copied into each
     * MyPhotoItemBean; ids and statuses are not passed.
     */
    private void openPreview(int position, List<PhotoItemBean> itemList) {
        ComponentName componentName = new ComponentName(this, "swb.ijp.ab.JO");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        ArrayList<MyPhotoItemBean> urls = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            MyPhotoItemBean myPhotoItemBean = new MyPhotoItemBean();
            myPhotoItemBean.setImage_url(itemList.get(i).getImage_url());
            urls.add(myPhotoItemBean);
        }
        intent.putExtra("urls", urls);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // In select mode, cancel clears the selection and restores the edit button; outside select
        // mode it closes the screen.
        if (v.getId() == R.id.img_cancel) {
            if (photoAdapter.isSelectMode()) {
                photoAdapter.setSelectMode(false);
                photoAdapter.getSelectedIds().clear();
                photoAdapter.notifyDataSetChanged();
                tvDelete.setText("编辑");
                tvDelete.setBackgroundResource(R.drawable.bg_send);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.tv_del) {
            // In select mode the same button deletes, and the request is sent only when at least
            // one id is selected, which claimIntegral relies on.
            if (photoAdapter.isSelectMode()) {
                if (photoAdapter.getSelectedIds() != null && photoAdapter.getSelectedIds().size() > 0) {
                    requestSignInList();
                }
            } else {
                // Enters select mode and relabels the button 删除 with the bg_del background, so the
                // next press deletes.
                if (!photoAdapter.isSelectMode()) {
                    photoAdapter.setSelectMode(true);
                    tvDelete.setText("删除");
                    tvDelete.setBackgroundResource(R.drawable.bg_del);
                }
                photoAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.imgV_upload) {
            // Starting an upload abandons any selection first; initBaseLayout then resets the
            // upload state and opens the picker.
            photoAdapter.setSelectMode(false);
            photoAdapter.getSelectedIds().clear();
            photoAdapter.notifyDataSetChanged();
            initBaseLayout();
        }
    }

    /**
     * Fetches the album list using receiveMonthlyReward's paging parameters. On code "0" it clears
     * photoItems; when the response has a list, it copies id, image_url, checkStatus and
     * album_status into new PhotoItemBean objects and shows either the grid or the empty image.
     * Missing data or list leaves photoItems empty without changing visibility. Any other code
     * shows the server message and keeps the old items; the adapter is notified in every
     * successful response.
     */
    private void requestRegisterCoupon() {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<PhotoItemBean>>() {
                }.getType();
                BaseListBean covers = jsonParser.fromJson((String) result, type);
                if ("0".equals(covers.getCode())) {
                    photoItems.clear();
                    if (covers.getData() != null) {
                        if (covers.getData().getList() != null) {
                            List<PhotoItemBean> dataArray = covers.getData().getList();

                            if (dataArray.size() > 0) {
                                imgAlbumEmpty.setVisibility(View.GONE);
                                tvDelete.setVisibility(View.VISIBLE);
                            } else {
                                imgAlbumEmpty.setVisibility(View.VISIBLE);
                                tvDelete.setVisibility(View.GONE);
                            }

                            for (int i = 0; i < dataArray.size(); i++) {
                                PhotoItemBean bean = new PhotoItemBean();
                                bean.setId(dataArray.get(i).getId());
                                bean.setImage_url(dataArray.get(i).getImage_url());
                                bean.setCheckStatus(dataArray.get(i).getCheckStatus());
                                bean.setAlbum_status(dataArray.get(i).getAlbum_status());
                                photoItems.add(bean);
                            }
                        }
                    }

                } else {
                    Toast.makeText(MyAlbumActivity.this, covers.getMsg(), Toast.LENGTH_SHORT).show();
                }
                photoAdapter.notifyDataSetChanged();
            }
        }, "post", receiveMonthlyReward(), "api/User.Album/lists");
    }

    /**
     * Paging parameters for the list request: _request_id "0" and _rows "100", so each request
     * asks for up to 100 rows.
     */
    private HashMap<String, String> receiveMonthlyReward() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        return params;
    }

    /**
     * Deletes the selected photos. claimIntegral is evaluated while the request is built, before
     * the callback clears the selection. Success needs code "0" and non-null data: it then leaves
     * select mode, restores the edit button and reloads the list 200 ms later through a new
     * Handler on the current thread. A failed call only closes the loading dialog.
     */
    private void requestSignInList() {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                BaseBean<Object> covers = jsonParser.fromJson((String) result, BaseBean.class);

                if ("0".equals(covers.getCode()) && covers.getData() != null) {
                    photoAdapter.setSelectMode(false);
                    tvDelete.setText("编辑");
                    tvDelete.setBackgroundResource(R.drawable.bg_send);
                    photoAdapter.getSelectedIds().clear();
                    photoAdapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            requestRegisterCoupon();
                        }
                    }, 200);

                } else {
                    Toast.makeText(MyAlbumActivity.this, covers.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", claimIntegral(), "api/User.Album/del");
    }

    /**
     * Joins the selected ids into one comma-separated value and drops the trailing comma; for
     * example, ids 12 and 7 give "12,7," and then "12,7". Requires at least one selected id, which
     * onClick checks before calling requestSignInList.
     */
    private HashMap<String, String> claimIntegral() {
        String ids = "";
        for (String str : photoAdapter.getSelectedIds()) {
            ids += str + ",";
        }
        ids = ids.substring(0, ids.length() - 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids);
        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode, back only leaves select mode, clears the selection and restores the edit
        // button, returning false. Otherwise it closes the screen and reports the key as handled;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (photoAdapter.isSelectMode()) {
                photoAdapter.setSelectMode(false);
                photoAdapter.getSelectedIds().clear();
                photoAdapter.notifyDataSetChanged();
                editMode = false;
                tvDelete.setText("编辑");
                tvDelete.setBackgroundResource(R.drawable.bg_send);
                return false;
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_album;
    }
}
