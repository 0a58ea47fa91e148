/*
 * Composes a moment post from text and up to nine uploaded images, then submits it to the server.
 * myPhotoList drives the three-column grid and holds photo items of type 0 followed by one
 * add-tile item of type 1, while ossPicList holds the uploaded URLs in the same order as those
 * photos. myPhotoListConut mirrors the size of ossPicList so the picker never offers more than
 * nine images in total. Picking images requests storage permission, uploads each file through
 * OssUploader, and adds each returned URL to both lists. The send button is enabled only when the
 * text and the joined URL string are both non-empty, and a successful post closes the screen.
 */
package com.valnorix.majiabao.moment.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.valnorix.majiabao.common.adapter.PhotoRvAdapter;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.bean.PhotoItemBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.GridSpacingItemDecoration;
import com.valnorix.majiabao.common.utils.PermissionUtils;
import com.valnorix.majiabao.common.utils.PicAndVideoUtils;
import com.valnorix.majiabao.moment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 发表动态的详情Activity
 */
public class VestEditActivity extends BaseActivity implements View.OnClickListener {

    ImageView tv_cancel;
    TextView tv_add_moment, tv_title;
    PhotoRvAdapter adapter;
    RecyclerView myPhotoRv;
    EditText cirCleEdt;
    /**
     * Photos always come before the add tile, so the tile, when present, is the last element.
     */
    List<PhotoItemBean> myPhotoList = new ArrayList<>();
    /**
     * 权限申请
     **/
    private PermissionUtils permissionUtils;
    /**
     * Created in onCreate together with permissionUtils, before any tap can reach selectPhoto or
     * the upload callback.
     */
    OssUploader ossUtils;
    /**
     * Stays null until the first upload succeeds, and is indexed in step with the photo items in
     * myPhotoList.
     */
    List<String> ossPicList;
    /**
     * Stays "0" unless the intent carries a "cateId" extra, and is sent as cate_id when the post
     * is submitted.
     */
    private String cate_id = "0";

    @Override
    public int initContentView() {
        return R.layout.activity_edit_vest;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Only a non-null extra replaces the default.
        if (getIntent().getStringExtra("cateId") != null) {
            cate_id = getIntent().getStringExtra("cateId");
        }

    }

    private void bindViews() {
        tv_cancel = (ImageView) findViewById(R.id.tv_cancel);
        tv_add_moment = (TextView) findViewById(R.id.tv_add_moment);
        cirCleEdt = (EditText) findViewById(R.id.circle_edt);
        myPhotoRv = (RecyclerView) findViewById(R.id.my_photo_rv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel.setOnClickListener(this);
        tv_add_moment.setOnClickListener(this);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        super.initView();
        bindViews();

        myPhotoRv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoRvAdapter(myPhotoList);
        // Three columns with a 10 dp gap converted to pixels, matching the three-column layout
        // manager above.
        myPhotoRv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this.getApplicationContext(), 10), false));
        adapter.bindToRecyclerView(myPhotoRv);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PhotoItemBean photoItemBean = (PhotoItemBean) adapter.getItem(position);
            Log.d("onItemClick()", "onItemClick()=" + myPhotoList.size());
            // Only the add tile (type 1) opens the picker; tapping an uploaded photo does nothing.
            if (1 == photoItemBean.getItemType()) {
                selectPhoto();
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            PhotoItemBean allTopicItem = (PhotoItemBean) adapter.getItem(position);
            if (allTopicItem.getItemType() == 0) {
                // Removing the same index from both lists keeps them aligned. For example,
                // [p0,p1,p2,add] with URLs [u0,u1,u2] becomes [p0,p2,add] and [u0,u2] when index 1
                // is removed.
                if (view.getId() == R.id.img_select) {
                    myPhotoList.remove(position);
                    ossPicList.remove(position);
                    myPhotoListConut = ossPicList.size();
                    adapter.notifyDataSetChanged();
                }
            }
            // Brings the add tile back once the grid drops below nine items without it. After the
            // ninth photo replaces the tile, deleting one photo leaves eight items and a new tile
            // is appended.
            if (myPhotoList.size() < 9 && myPhotoList.get(myPhotoList.size() - 1).getItemType() != 1) {
                addPicAddItem();
            }
        });
        // Seeds the empty grid with the add tile so the first image can be picked.
        addPicAddItem();
        cirCleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the send state on every edit, using the same text-and-images rule as
                // the upload callback.
                if (!TextUtils.isEmpty(cirCleEdt.getText()) && (!TextUtils.isEmpty(getImgIds()))) {
                    tv_add_moment.setEnabled(true);
                    tv_add_moment.setBackgroundResource(R.mipmap.bg_add_moment_send);
                } else {
                    tv_add_moment.setEnabled(false);
                    tv_add_moment.setBackgroundResource(R.mipmap.bg_add_moment_un_send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Appends a type-1 item at the end, so the add tile always stays last.
     */
    private void addPicAddItem() {
        PhotoItemBean addItem = new PhotoItemBean();
        addItem.setItemType(1);
        myPhotoList.add(myPhotoList.size(), addItem);
    }

    /**
     * Number of uploaded images, kept equal to ossPicList.size() after each add or remove.
     */
    int myPhotoListConut;

    private void selectPhoto() {

        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // The picker limit is nine minus the uploaded count; with four images already
                // uploaded, at most five more can be picked.
                PicAndVideoUtils.getInstatce().customMultiSelectPic(VestEditActivity.this, 9 - myPhotoListConut, callBack);
            }

            @Override
            public void fail() {

            }
        });
    }


    @Override
    public void initData() {
        super.initData();

    }

    private void setfriendsCirc() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                Toast.makeText(VestEditActivity.this, "发布失败，请重试~", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                JsonParser jsonParser = new JsonParser();
                // Parsed as a plain BaseBean because only the code and message are read.
                final BaseBean baseBean = jsonParser.fromJson(result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestEditActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                    // Closes the editor only for code "0"; any other code shows the server
                    // message, and a request failure shows the retry toast.
                    finish();
                } else {
                    Toast.makeText(VestEditActivity.this, baseBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, "post", initParams(), "api/Third.Moments/addMoments");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("content", cirCleEdt.getText().toString());//朋友圈文字
        mMap.put("imgs", getImgIds());
        mMap.put("cate_id", cate_id);//类别id
        return mMap;
    }


    /**
     * Joins the uploaded URLs with commas and no trailing comma, so [a,b,c] becomes "a,b,c". A
     * null or empty list gives an empty string, which both blocks sending and disables the button.
     */
    final String getImgIds() {
        StringBuilder imgStrBuilder = new StringBuilder();
        if (ossPicList == null || ossPicList.isEmpty()) {

        } else {
            for (int i = 0; i < ossPicList.size(); i++) {
                if (i == ossPicList.size() - 1) {
                    imgStrBuilder.append(ossPicList.get(i));  //如果是最后一个，就不需要加","
                } else {
                    imgStrBuilder.append(ossPicList.get(i));
                    imgStrBuilder.append(",");
                }
            }
        }

        return imgStrBuilder.toString();
    }

    /**
     * Uploads started and not yet finished; changed only on the main thread.
     */
    private int pendingUploads;

    private void onUploadFinished() {
        if (--pendingUploads <= 0) {
            pendingUploads = 0;
            hideLoadingDialog();
        }
    }

    /**
     * 图片的回调
     */
    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(GalleryResult galleryResult) {
            List<MediaBean> mList = galleryResult.getResult();
            showLoadingDialog();
            pendingUploads += mList.size();
            //依次循环转移到OSS云存储上面
            boolean isOriginalImg = galleryResult.isOriginal();

            Log.d("callBack()", galleryResult.getResult().size() + "=event.getResult().size()");
            for (MediaBean mediaBean : mList) {
                // The original flag picks which of the two MediaBean accessors, as named, supplies
                // the file path to upload.
                String path = isOriginalImg ? mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();
                // Each selected file is uploaded separately, so results can arrive in any order
                // and one failure does not stop the other uploads.
                ossUtils.uploadFile(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String file_url) {
                        String imgUrl = ossUtils.getFileUrl(file_url);//获取图片链接
                        // List and view changes are posted with runOnUiThread so the adapter and
                        // button are touched only on the main thread.
                        runOnUiThread(() -> {
                            onUploadFinished();
                            if (ossPicList == null) {
                                ossPicList = new ArrayList<>();
                            }
                            ossPicList.add(imgUrl);
                            myPhotoListConut = ossPicList.size();
                            PhotoItemBean item = new PhotoItemBean();
                            item.setImage_url(imgUrl);
                            // Inserts before the last element, keeping the add tile at the end.
                            myPhotoList.add(myPhotoList.size() - 1, item);
                            // Ten items means nine photos plus the add tile, so the tile is
                            // removed and the grid is capped at nine images.
                            if (myPhotoList.size() == 10 && myPhotoList.get(myPhotoList.size() - 1).getItemType() == 1) {
                                myPhotoList.remove(myPhotoList.size() - 1);
                            }
                            adapter.notifyDataSetChanged();
                            if (!TextUtils.isEmpty(cirCleEdt.getText()) && (!TextUtils.isEmpty(getImgIds()))) {
                                tv_add_moment.setEnabled(true);
                                tv_add_moment.setBackgroundResource(R.mipmap.bg_add_moment_send);
                            } else {
                                tv_add_moment.setEnabled(false);
                                tv_add_moment.setBackgroundResource(R.mipmap.bg_add_moment_un_send);
                            }

                        });

                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        // A failed upload only counts as finished for the loading dialog; that
                        // image is added to neither list.
                        runOnUiThread(() -> onUploadFinished());
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the user can tap anything, because selectPhoto and the upload callback
        // read these fields.
        permissionUtils = new PermissionUtils(this);
        ossUtils = new OssUploader();
    }

    @Override
    public void onClick(View v) {
        // Validation checks the text first and then the images, showing one toast and returning
        // before any request is sent.
        if (v.getId() == R.id.tv_add_moment) {
            if (TextUtils.isEmpty(cirCleEdt.getText())) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(getImgIds())) {
                Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                return;
            }
            setfriendsCirc();
        } else if (v.getId() == R.id.tv_cancel) {
            // Closes the screen without posting and discards the uploaded URLs.
            finish();
        }
    }
}
