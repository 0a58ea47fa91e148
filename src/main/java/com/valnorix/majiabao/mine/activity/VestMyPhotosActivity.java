/*
 * Shows the user's photo album in a three-column grid and lets the user upload several pictures at
 * once or delete a selected set. An upload batch runs selectPhoto, the storage permission, the
 * multi-picker and then callBack, which uploads each picked file with OssUploader and registers
 * its URL through addPicToServer. Every finished item, whether it failed at either stage or not,
 * posts a message to handler, which counts them in tempCount and calls getPhotoList once the count
 * reaches the batch size. Selection state lives in the adapter (isShowSelect and the getSelectId
 * list) and is switched by tv_del, img_cancel and the back key. deletePhoto sends the selected ids
 * and then reloads, and a successful getPhotoList rebuilds myPhotoList and leaves select mode.
 */
package com.valnorix.majiabao.mine.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.Gson;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.valnorix.majiabao.common.base.BaseListBean;
import com.valnorix.majiabao.common.bean.PhotoItemBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.GridSpacingItemDecoration;
import com.valnorix.majiabao.common.utils.PermissionUtils;
import com.valnorix.majiabao.common.utils.PicAndVideoUtils;
import com.valnorix.majiabao.mine.R;
import com.valnorix.majiabao.mine.adapter.VestMinePhotoAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VestMyPhotosActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_cancel;
    private TextView tv_del;
    private RecyclerView rcy_photo;
    private VestMinePhotoAdapter photoAdapter;
    /**
     * This is the list passed to the adapter's constructor; getPhotoList clears and refills it
     * from the server reply before notifying the adapter.
     */
    private List<PhotoItemBean> myPhotoList = new ArrayList<>();
    private PermissionUtils permissionUtils;
    private OssUploader ossUtils;

    private TextView img_upload, img_no_data;
    String uid;
    /**
     * 记录上传操作结束次数
     */
    private int tempCount = 0;

    @Override
    public int initContentView() {
        return R.layout.activity_myphotos_vest;
    }

    @Override
    public void initView() {
        super.initView();
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        tv_del = (TextView) findViewById(R.id.tv_del);
        rcy_photo = (RecyclerView) findViewById(R.id.rcy_photo);
        img_upload = (TextView) findViewById(R.id.img_upload);
        img_no_data = (TextView) findViewById(R.id.img_no_data);

    }

    @Override
    public void initData() {
        super.initData();
        uid=getIntent().getStringExtra("user_uid");
        permissionUtils = new PermissionUtils(this); // 权限申请工具类
        ossUtils = new OssUploader(); // OSS上传文件工具类
        img_cancel.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        img_upload.setOnClickListener(this);
        // The 3 columns here match the span count of 3 given to GridSpacingItemDecoration below,
        // whose 10 dp gap is converted to pixels for the current screen.
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new VestMinePhotoAdapter(myPhotoList);
        photoAdapter.setMine(true);
        rcy_photo.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 10), false));
        photoAdapter.bindToRecyclerView(rcy_photo);
        rcy_photo.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean item = (PhotoItemBean) adapter.getItem(position);
                // In select mode a tap toggles the item's id in the adapter's selection list and
                // redraws only that cell. Outside select mode any leftover selection is cleared
                // and browserPhoto opens at the tapped position.
                if (photoAdapter.isShowSelect()) { // 处理多选逻辑
                    if (!photoAdapter.getSelectId().contains(item.getId())) {
                        photoAdapter.getSelectId().add(item.getId());
                    } else {
                        // Scans the selection for the matching id and removes it, undoing an
                        // earlier selection of this item.
                        for (int i = 0; i < photoAdapter.getSelectId().size(); i++) {
                            if (TextUtils.equals(photoAdapter.getSelectId().get(i), item.getId())) {
                                photoAdapter.getSelectId().remove(i);
                            }
                        }
                    }
                    photoAdapter.notifyItemChanged(position);
                } else { // 点击查看大图
                    photoAdapter.getSelectId().clear();
                    photoAdapter.notifyDataSetChanged();
                    browserPhoto(position, adapter.getData());
                }
            }
        });

        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean itemBean = (PhotoItemBean) adapter.getItem(position);
                // Only items whose getItemType() is 0 react, and only to the img_select child
                // while select mode is on. The toggle is the same as a row tap in select mode, so
                // both paths edit one selection list.
                if (itemBean.getItemType() == 0) {
                    if (view.getId() == R.id.img_select) {
                            if (photoAdapter.isShowSelect()) { // 处理多选逻辑
                                if (!photoAdapter.getSelectId().contains(itemBean.getId())) {
                                    photoAdapter.getSelectId().add(itemBean.getId());
                                } else {
                                    for (int i = 0; i < photoAdapter.getSelectId().size(); i++) {
                                        if (TextUtils.equals(photoAdapter.getSelectId().get(i), itemBean.getId())) {
                                            photoAdapter.getSelectId().remove(i);
                                        }
                                    }
                                }
                                photoAdapter.notifyItemChanged(position);
                            }
                    }
                }
            }
        });
        getPhotoList();
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // Starts the completion counter of the new batch at zero, so the comparison in handler
        // counts only this batch's results.
        tempCount = 0;
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Allows up to 9 images per batch; the picker's result comes back through
                // callBack.
                PicAndVideoUtils.getInstatce().customMultiSelectPic(VestMyPhotosActivity.this, 9, callBack);
            }

            @Override
            public void fail() {

            }
        });
    }

    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(GalleryResult result) {
            // Held final so the upload callbacks below can read its size, which serves as the
            // batch total carried with each completion.
            final List<MediaBean> mediaList = result.getMediaList();
            showLoadingDialog();
            boolean isOriginal = result.isOriginal(); // 是否选择查看原图
            for (MediaBean mediaBean : mediaList) {
                String imagePath;
                // When isOriginal is set, the original file path is uploaded; otherwise the
                // picker's large thumbnail path is used.
                if (isOriginal) {
                    imagePath = mediaBean.getOriginalPath();
                } else {
                    imagePath = mediaBean.getThumbnailBigPath();
                }
                // Starts one upload per image inside the loop without waiting for the previous
                // one. Completions are only counted, so the order in which they finish does not
                // matter.
                ossUtils.uploadFile(imagePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object objectKey, Object result, String path) {
                        // ossUtils turns the returned path into a URL, which is registered with
                        // the album endpoint together with the batch size for counting.
                        String imgUrl = ossUtils.getFileUrl(path);
                        addPicToServer(imgUrl, mediaList.size());
                    }

                    @Override
                    public void onFailure(Object objectKey, ClientException clientExcepion, ServiceException serviceException) {
                        // A failed upload still posts a what=0 completion carrying the batch size,
                        // so the batch reaches its total and reloads even if some images never
                        // upload.
                        hideLoadingDialog();
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = mediaList.size();
                        handler.sendMessage(message);
                    }
                });
            }
        }
    };

    /**
     * 用来根据次数刷新数据
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 0 is the only message kind posted, and each message counts one finished
            // item. Example: with 3 picked images, the third message makes tempCount 3, equal to
            // arg1, and triggers a single getPhotoList; the earlier messages only increment.
            if (msg.what == 0) {
                tempCount++;
                if (tempCount == msg.arg1) {
                    getPhotoList();
                }
            }
        }
    };

    /**
     * Registers one uploaded image URL with the album endpoint under "image_url". count is the
     * batch size, copied into each completion message so handler knows the target.
     */
    private void addPicToServer(String imgUrl, final int count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", imgUrl);
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onFail(Object error) {
                // A request failure counts as a finished item just as a success does, which keeps
                // the batch total reachable.
                hideLoadingDialog();
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> baseBean = parser.fromJson((String) response, type);

                // The completion is posted before the code is checked, so a rejected image still
                // counts toward the batch; a non-"0" code only adds a toast with the server
                // message.
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
                if (!"0".equals(baseBean.getCode())) {
                    Toast.makeText(VestMyPhotosActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiDispatcher.getInstance().request(resultCallback, "post", params, "api/User.Album/add");
    }

    /**
     * 浏览大图
     */
    private void browserPhoto(int position, List<PhotoItemBean> data) {
        // Starts the activity named by the class string on the next line. Only image URLs are
        // copied into new MyPhotoItemBean objects, and "position" is the tapped index into that
        // same order.
        ComponentName componentName = new ComponentName(VestMyPhotosActivity.this,
                "swb.ijp.ab.JO");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        List<MyPhotoItemBean> imgList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MyPhotoItemBean itemBean = new MyPhotoItemBean();
            itemBean.setImage_url(data.get(i).getImage_url());
            imgList.add(itemBean);
        }
        // The cast selects putExtra's Serializable overload; the list is an ArrayList, which
        // implements Serializable.
        intent.putExtra("urls", (Serializable) imgList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // In select mode img_cancel acts as cancel: it drops the selection, redraws every cell and
        // resets tv_del to its edit label and background. Outside select mode it closes the
        // screen.
        if (view.getId() == R.id.img_cancel) { // 退出或者取消
                if (photoAdapter.isShowSelect()) {
                    photoAdapter.setShowSelect(false);
                    photoAdapter.getSelectId().clear();
                    photoAdapter.notifyDataSetChanged();
                    tv_del.setText("编辑");
                    tv_del.setBackgroundResource(R.drawable.bg_upload_photo_vest);
                } else {
                    finish();
                }
        } else if (view.getId() == R.id.tv_del) {
                // tv_del is a two-state button. In select mode it deletes, but only with at least
                // one id selected, which initDeleteParams needs because it trims a trailing comma.
                // Otherwise it enters select mode and switches to the delete label and background.
                if (photoAdapter.isShowSelect()) { // 多选状态下点击删除按钮处理删除逻辑
                    if (photoAdapter.getSelectId() != null && photoAdapter.getSelectId().size() > 0) {
                        deletePhoto();
                    }
                } else {
                    if (!photoAdapter.isShowSelect()) {
                        photoAdapter.setShowSelect(true);
                        tv_del.setText("删除");
                        tv_del.setBackgroundResource(R.drawable.bg_upload_photo_del);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
        } else if (view.getId() == R.id.img_upload) {
                selectPhoto();
        }

    }

    /**
     * 初始化请求参数
     */
    private HashMap<String, String> initParams() {
        // Sends the same values on each reload, _request_id "0" and _rows "100"; the screen never
        // asks for a further page.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        return params;
    }

    /**
     * 获取相册列表以及初始化数据
     */
    private void getPhotoList() {
        showLoadingDialog();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> listBaseBean = parser.fromJson((String) response, type);

                // myPhotoList is cleared only on code "0"; with any other code the old items stay
                // and the server message is shown.
                if ("0".equals(listBaseBean.getCode())) {
                    myPhotoList.clear();
                    // A null data object or a null list leaves myPhotoList empty, which below
                    // hides tv_del and shows img_no_data.
                    if (listBaseBean.getData() == null) {
                    } else {
                        if (listBaseBean.getData().getList() == null) {
                        } else {
                            List<MyPhotoItemBean> photoItemBeans = listBaseBean.getData().getList();
                            for (int i = 0; i < photoItemBeans.size(); i++) {
                                // Each server item becomes a PhotoItemBean carrying only the id
                                // and image URL, the fields used for selection and viewing.
                                PhotoItemBean itemBean = new PhotoItemBean();
                                itemBean.setId(photoItemBeans.get(i).getId());
                                itemBean.setImage_url(photoItemBeans.get(i).getImage_url());
                                myPhotoList.add(itemBean);
                            }
                        }
                    }

                    // Any successful reload ends select mode and resets tv_del, so a freshly
                    // loaded grid starts in normal browsing state.
                    photoAdapter.setShowSelect(false);
                    tv_del.setText("编辑");
                    tv_del.setBackgroundResource(R.drawable.bg_upload_photo_vest);
                    if (myPhotoList.size() > 0) {
                        tv_del.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);
                    } else {
                        tv_del.setVisibility(View.GONE);
                        img_no_data.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(VestMyPhotosActivity.this, listBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs for both success and error codes, so the grid redraws from myPhotoList
                // either way.
                photoAdapter.notifyDataSetChanged();
            }
        };
        ApiDispatcher.getInstance().request(resultCallback, "post", initParams(), "api/User.Album/lists");
    }

    private HashMap<String, String> initDeleteParams() {
        // Joins the selected ids with commas, then drops the trailing one. Example: ids "12" and
        // "15" give "12,15," and then "12,15". This needs a non-empty selection, which onClick
        // checks before calling deletePhoto.
        String allIds = "";
        for (String id : photoAdapter.getSelectId()) {
            allIds += id + ",";
        }
        allIds = allIds.substring(0, allIds.length() - 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", allIds);
        return params;
    }

    /**
     * Sends the joined ids to the album delete endpoint. Success requires code "0" and a non-null
     * data field; otherwise the server message is shown and select mode stays on.
     */
    private void deletePhoto() {
        showLoadingDialog();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson parser = new Gson();
                BaseBean baseBean = parser.fromJson((String) response, BaseBean.class);

                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {

                        photoAdapter.setShowSelect(false);
                        tv_del.setText("编辑");
                        tv_del.setBackgroundResource(R.drawable.bg_upload_photo_vest);
                        photoAdapter.getSelectId().clear();
                        photoAdapter.notifyDataSetChanged();
                        // The reload is posted 200 ms later on a new Handler tied to the current
                        // thread's looper, not run at once; select mode and the selection are
                        // already cleared locally before it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPhotoList();
                            }
                        }, 200);

                } else {
                    Toast.makeText(VestMyPhotosActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        };
        ApiDispatcher.getInstance().request(resultCallback, "post", initDeleteParams(), "api/User.Album/del");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors img_cancel. In select mode it only leaves select mode and returns false
        // without calling super. Otherwise the activity finishes and the key is reported as
        // handled. All other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (photoAdapter.isShowSelect()) {
                photoAdapter.setShowSelect(false);
                photoAdapter.getSelectId().clear();
                photoAdapter.notifyDataSetChanged();
                tv_del.setText("编辑");
                tv_del.setBackgroundResource(R.drawable.bg_upload_photo_vest);
                return false;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

}
