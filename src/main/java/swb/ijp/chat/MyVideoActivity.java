/*
 * Lists the current user's videos or, when a toUid extra is given, another user's videos, and lets
 * the owner add and delete them. onResume starts the list fetch on the first resume, or later when
 * needReload is true. Each response rebuilds videoList and, for the owner, appends an add tile
 * with item type 1. Tapping that tile leads through the storage permission, the media picker and a
 * cover screen to two uploads whose callbacks both go through uploadFile. Only when both uploaded
 * URLs are set does claimIntegral register the video. Edit mode removes the tile, lets items be
 * toggled and deletes the selected ones, and cancel puts the tile back.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.Gson;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MyVideoAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

import app.ui.DialogHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的视频
 */
public class MyVideoActivity extends BaseActivity implements MediaPicker.ImageResultListener {
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.tips_tv)
    TextView tvTips;

    @BindView(R.id.video_rv)
    RecyclerView rvVideo;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Makes the first onResume fetch the list; later resumes fetch only when needReload is true.
     */
    private boolean isFirstLoad = true;

    private boolean needReload;

    private DialogHelper vipDialog;

    /**
     * Backing list shared with videoAdapter; for the owner outside edit mode its last entry is the
     * add tile, which playVideo and claimIntegral expect to find there.
     */
    List<MyVideoItemBean> videoList = new ArrayList<>();

    private MyVideoAdapter videoAdapter;

    /**
     * True when the toUid extra is missing or empty; it decides whether the add tile, delete
     * button and tips appear and how playVideo filters items.
     */
    private boolean isOwnVideos;

    /**
     * Upload state: the picker supplies videoPath, the cover screen supplies coverImageUrl and
     * videoDuration, and pendingVideo becomes the new row once the server accepts the upload.
     */
    private String videoPath;
    private String coverImageUrl;
    private int videoDuration;
    /**
     * Both URLs are reset to empty strings for each upload, and each upload callback fills one of
     * them.
     */
    private String uploadedVideoUrl;
    private String uploadedImageUrl;
    private MyVideoItemBean pendingVideo;
    private OssUploader uploader;

    private String targetUid;

    /**
     * In edit mode the add tile is removed and taps toggle selection instead of playing.
     */
    private boolean isEditMode;

    private PermissionRequester permissionHelper;
    // 跳转上传我的视频
    private String uploadFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        permissionHelper = new PermissionRequester(this);
        vipDialog = new DialogHelper(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        targetUid = getIntent().getStringExtra("toUid");
        uploadFlag = getIntent().getStringExtra("upload_my_video");
        isOwnVideos = TextUtils.isEmpty(targetUid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_video;
    }


    @Override
    public void initData() {
        super.initData();
        //判断是否是自己的视频 || 浏览视频
        if (isOwnVideos) {
            tvTips.setVisibility(View.VISIBLE);
            // The tips text is replaced only when the upload_my_video extra equals
            // "upload_my_video".
            if (!TextUtils.isEmpty(uploadFlag) && uploadFlag.equals("upload_my_video")) {
                tvTips.setText(getResources().getString(R.string.up_my_video_text));
            }
            tvTitle.setText(getString(R.string.edit_video_text));
        } else {
            tvTitle.setText(getString(R.string.browse_video_text));
            tvTips.setVisibility(View.GONE);
        }

        videoAdapter = new MyVideoAdapter(videoList, isOwnVideos);
        videoAdapter.setOnItemClickListener(new cn.valnorix.api.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(cn.valnorix.api.BaseQuickAdapter adapter, View view, int position) {
                MyVideoItemBean itemBean = (MyVideoItemBean) adapter.getItem(position);
                // 添加视频
                if (1 == itemBean.getItemType()) {
                    permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            MediaPicker.getInstance().pickVideos(MyVideoActivity.this, 1,
                                    MyVideoActivity.this, 1);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                } else {
                    if (isEditMode) {
                        // 编辑状态
                        itemBean.setSelect(!itemBean.isSelect());
                        adapter.notifyDataSetChanged();
                        // After a toggle, delete is enabled only while at least one item is
                        // selected, so a confirm tap has ids to send.
                        boolean isSelect = false;
                        for (MyVideoItemBean item : videoList) {
                            if (item.isSelect()) {
                                isSelect = true;
                                break;
                            }
                        }
                        if (isSelect) {
                            tvDelete.setEnabled(true);
                        } else {
                            tvDelete.setEnabled(false);
                        }
                    } else {
                        //判断视频是否可以播放
                        if ("1".equals(itemBean.getVideoStatus())) {
                            playVideo(position);
                        } else {
                            initBaseLayout();
                        }
                    }
                }
            }
        });

        // Three-column grid with 10 dp converted to pixels as the item spacing.
        rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        rvVideo.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(getApplicationContext(), 10.0F), true));
        rvVideo.setAdapter(videoAdapter);
    }

    private void playVideo(int position) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        ArrayList<MyVideoItemBean> list = new ArrayList<>();
        // The owner's list ends with the add tile, so every entry except the last is passed, and
        // position needs no change because the tile sits after every video.
        if (isOwnVideos) {
            for (int i = 0; i < videoList.size() - 1; i++) {
                list.add(videoList.get(i));
            }
        } else {
            // Only status "1" items are passed, and position drops by one for each skipped item
            // before it; for example, statuses [1,0,1] with a tap at 2 give a list of two and
            // position 1.
            int playPosition = position;
            for (int i = 0; i < videoList.size(); i++) {
                MyVideoItemBean itemBean = videoList.get(i);
                //只保留可以播放的视频
                if ("1".equals(itemBean.getVideoStatus())) {
                    list.add(itemBean);
                } else if (i < position) {
                    playPosition--;
                }
            }
            position = playPosition;
        }
        intent.putExtra("urls", list);
        //实现点击某条就播放哪条视频
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void initBaseLayout() {
        // Confirming opens OpenVipActivity and closes the dialog; no click handler is passed for
        // the cancel button.
        vipDialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyVideoActivity.this, OpenVipActivity.class);
                startActivity(intent);
                vipDialog.dismissDialog();
            }
        });
    }

    private void requestRegisterCoupon() {
        MyVideoItemBean itemBean = new MyVideoItemBean();
        // The tile is appended at the end of videoList, the place that playVideo and claimIntegral
        // expect.
        itemBean.setItemType(1);
        videoList.add(itemBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are cleared as soon as the request is sent, not when it returns.
        if (isFirstLoad || needReload) {
            receiveMonthlyReward();
            isFirstLoad = false;
            needReload = false;
        }
    }

    private void receiveMonthlyReward() {
        showLoadingDialog();
        HashMap<String, String> par = requestSignInList();

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<MyVideoItemBean>>() {
                }.getType();
                BaseListBean<MyVideoItemBean> resultBean = jsonParser.fromJson((String) result, type);
                // Only code "0" replaces the list; any other code shows the server message and
                // keeps the current rows. The delete button shows only for the owner with at least
                // one video.
                if ("0".equals(resultBean.getCode())) {
                    videoList.clear();
                    if (resultBean.getData() != null && resultBean.getData().getList() != null) {
                        videoList.addAll(resultBean.getData().getList());
                    }
                    if (isOwnVideos && videoList != null && videoList.size() > 0) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(MyVideoActivity.this, resultBean.getMsg());
                }
                // The tile is appended after the server rows so it comes last, and this happens on
                // success and on failure.
                if (isOwnVideos) {
                    requestRegisterCoupon();
                }
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
                if (isOwnVideos) {
                    requestRegisterCoupon();
                }

                videoAdapter.notifyDataSetChanged();
            }


        }, "post", par, "api/User.Video/lists");
    }

    private HashMap<String, String> requestSignInList() {
        HashMap<String, String> par = new HashMap<String, String>();
        // to_uid is sent only when browsing another user; each fetch asks for the first 20 rows
        // from cursor "0", with no later pages.
        if (!TextUtils.isEmpty(targetUid)) {
            par.put("to_uid", targetUid);
        }
        par.put("_request_id", "0");
        par.put("_rows", "20");
        return par;
    }

    /**
     * Type 1 stores the video URL and any other type stores the cover URL. The two uploads may
     * finish in either order, and the callback that finds both fields non-empty calls
     * claimIntegral.
     */
    private void uploadFile(String url, int type) {
        uploader.uploadFile(url, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                if (1 == type) {
                    uploadedVideoUrl = uploader.getFileUrl(url);
                } else {
                    uploadedImageUrl = uploader.getFileUrl(url);
                }

                if (!TextUtils.isEmpty(uploadedVideoUrl) && !TextUtils.isEmpty(uploadedImageUrl)) {
                    // 上传成功
                    claimIntegral();
                }
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                dismissLoadingDialog();
                ToastUtils.showToastById(MyVideoActivity.this, R.string.upload_fail);
            }
        });
    }

    private void claimIntegral() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();

                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<VideoIdData>>() {
                }.getType();
                BaseBean<VideoIdData> resultBean = jsonParser.fromJson((String) result, type);

                // On success the server id is set on pendingVideo, which is marked videoStatus "1"
                // and checkStatus "2" and inserted just before the last entry, so the add tile
                // stays last. RESULT_OK is set for the caller.
                if ("0".equals(resultBean.getCode()) && resultBean.getData() != null) {
                    String id = resultBean.getData().getVideoId();

                    pendingVideo.setId(id);
                    pendingVideo.setVideoStatus("1");
                    pendingVideo.setCheckStatus("2");
                    videoList.add(videoList.size() - 1, pendingVideo);
                    tvDelete.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    videoAdapter.notifyDataSetChanged();
                    ToastUtils.showToastById(MyVideoActivity.this, R.string.upload_success);
                } else {
                    ToastUtils.showToast(MyVideoActivity.this, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
            }


        }, "post", requestLoginGift(), "api/User.Video/add");
    }

    private HashMap<String, String> requestLoginGift() {
        HashMap<String, String> par = new HashMap<String, String>();
        // Sends the remote URLs returned by the uploader, not the local paths, plus the duration
        // in whole seconds.
        par.put("image_url", uploadedImageUrl);
        par.put("video_url", uploadedVideoUrl);
        par.put("video_time", String.valueOf(videoDuration));
        return par;
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        // First tap enters edit mode: delete is disabled until something is selected, back is
        // swapped for cancel, play icons are hidden and the last entry (the add tile) is removed.
        // A tap while already in edit mode sends the delete request.
        if (!isEditMode) {
            tvDelete.setEnabled(false);
            imgBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            isEditMode = true;
            videoAdapter.setPlayIconHidden(isEditMode);
            videoList.remove(videoList.size() - 1);
            videoAdapter.notifyDataSetChanged();
        } else {
            // 确认删除选中视频
            deleteSelected();
        }
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Leaves edit mode, clears every selection and re-appends the add tile that entering edit
        // mode removed.
        tvDelete.setEnabled(true);
        imgBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        isEditMode = false;
        videoAdapter.setPlayIconHidden(isEditMode);
        for (MyVideoItemBean item : videoList) {
            item.setSelect(false);
        }
        requestRegisterCoupon();
        videoAdapter.notifyDataSetChanged();
    }

    private String selectedIds;

    private void deleteSelected() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Gson jsonParser = new Gson();
                BaseBean obj = jsonParser.fromJson((String) result, BaseBean.class);
                // Only code "0" with non-null data removes the selected rows locally; cancel then
                // leaves edit mode, restores the tile and redraws.
                if ("0".equals(obj.getCode()) && obj.getData() != null) {
                    Iterator<MyVideoItemBean> it = videoList.iterator();
                    while (it.hasNext()) {
                        MyVideoItemBean item = it.next();
                        if (item.isSelect()) {
                            it.remove();
                        }
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    cancel();
                } else {
                    ToastUtils.showToast(getApplicationContext(), obj.getMsg());
                }
            }


        }, "post", buildDeleteParams(), "api/User.Video/del");

    }


    private HashMap<String, String> buildDeleteParams() {
        // Builds a comma-joined id list: selected ids 4 and 9 give "4,9,", and the last character
        // is cut to give "4,9".
        selectedIds = "";
        for (MyVideoItemBean item : videoList) {
            if (item.isSelect()) {
                selectedIds += item.getId() + ",";
            }
        }

        String ids = selectedIds.substring(0, selectedIds.length() - 1);
        //请求参数
        HashMap<String, String> par = new HashMap<String, String>();
        par.put("id", ids);
        return par;
    }

    @Override
    public void onResult(GalleryResult result) {
        // Only the first picked item is used; its path is kept for the upload, and
        // VideoCoverActivity opens with request code 100.
        MediaBean image = result.getResult().get(0);
        if (null != image) {
            videoPath = image.getOriginalPath();
            Intent intent = new Intent(MyVideoActivity.this, VideoCoverActivity.class);
            intent.putExtra("url", videoPath);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Gson reads the add response's data into this type through its videoId field.
     */
    class VideoIdData {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK continues. "time" is divided by 1000 with integer
        // division, so 12500 becomes 12 seconds.
        if (100 == requestCode && RESULT_OK == resultCode) {
            showLoadingDialog();
            coverImageUrl = data.getStringExtra("url");
            videoDuration = data.getIntExtra("time", 0) / 1000;

            pendingVideo = new MyVideoItemBean();
            pendingVideo.setImageUrl(coverImageUrl);
            pendingVideo.setVideoUrl(videoPath);
            pendingVideo.setVideoTime(String.valueOf(videoDuration));

            // Clearing both URLs first stops a previous upload's values from passing the both-set
            // check in uploadFile.
            uploadedVideoUrl = "";
            uploadedImageUrl = "";
            // 上传图片和视频
            uploadFile(coverImageUrl, 2);
            uploadFile(videoPath, 1);
        }
    }
}
