/*
 * Lets the user write a moment, attach up to nine images or one video, and post it to the server.
 * Picked media go through MediaSelector and are uploaded to OSS one file per call. Their returned
 * URLs are kept in imagePaths, while photoItems mirrors them as grid tiles placed ahead of a
 * trailing add tile. mediaType records whether images or a video are attached, and it decides both
 * which picker opens next and which parameters the publish request sends. A picked video first
 * passes through VideoCoverActivity for a cover; then cover and video are uploaded and also
 * registered through a separate video endpoint.
 */
package swb.ijp.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ImageEngine;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaSelector;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.PhotoAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AddMomentBean;
import com.valnorix.ijo.bean.PhotoItemBean;
import com.valnorix.ijo.bean.ReadPckBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.tn.selector.data.Media;
import net.tn.selector.data.MediaType;

import org.greenrobot.eventbus.EventBus;

import app.ui.DialogHelper;

public class AddMomentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_moment;
    }

    /**
     * Both are created in onCreate, and the storage permission request and every upload on this
     * screen go through these two instances.
     */
    private PermissionRequester permissionChecker;
    private OssUploader ossUploader;


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * View references are filled in by requestRegisterCoupon, which initData calls before anything
     * touches them.
     */
    TextView tvCancel;
    TextView tvPublish;
    EditText etContent;
    RecyclerView picRecyclerView;
    TextView tvContentCount;
    TextView tvMomentTip;
    private PhotoAdapter photoAdapter;
    /**
     * Count of uploaded URLs in imagePaths; the picker's limit is 9 minus this value.
     */
    private int photoCount;
    private ImageEngine imageLoader;
    private MyVideoItemBean videoItem;

    /**
     * Looks up the views and appends the stored moment_fabu_tips text to the layout's own tip
     * text, using an empty string if it is unset. It also wires the click and text listeners;
     * initData calls it first because every later step uses these views.
     */
    private void requestRegisterCoupon() {
        loadingDialog2 = new DialogHelper(this);
        tvCancel = findViewById(R.id.tv_cancel);
        tvPublish = findViewById(R.id.iv_fabu);
        etContent = findViewById(R.id.circle_edt);
        picRecyclerView = findViewById(R.id.pic_rv);
        tvContentCount = findViewById(R.id.tv_content_count);
        tvMomentTip = findViewById(R.id.tv_moment_tip);
        String fabuTip = SharedPrefsHelper.getInstance().getString("moment_fabu_tips", "");
        tvMomentTip.setText(tvMomentTip.getText().toString().concat(fabuTip));
        tvCancel.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 200, so 37 characters reads 37/200.
                // The publish button is enabled and styled active only while the text is
                // non-empty.
                tvContentCount.setText(s.length() + "/200");
                if (TextUtils.isEmpty(s.toString())) {
                    tvPublish.setEnabled(false);
                    tvPublish.setBackgroundResource(R.drawable.bg_send_un);
                } else {
                    tvPublish.setEnabled(true);
                    tvPublish.setBackgroundResource(R.drawable.bg_send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Builds the screen: views, the picker's image engine, then a three-column grid over
     * photoItems with 10dp spacing. The add tile is appended last, so the grid starts with only
     * that tile.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void initData() {
        super.initData();
        requestRegisterCoupon();
        receiveMonthlyReward();
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(photoItems);
        picRecyclerView.addItemDecoration(new GridSpaceItemDecoration(
                3,
                DensityUtils.getInstance().dp2px(getApplicationContext(), 10.0F),
                false)
        );
        photoAdapter.bindToRecyclerView(picRecyclerView);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the add tile opens the picker after a storage permission check; tapping
                // a photo tile does nothing here.
                PhotoItemBean photoItem = (PhotoItemBean) adapter.getItem(position);
                Log.d("onItemClick()", "onItemClick()=" + photoItems.size());
                if (ITEM_TYPE_IMAGE_ADD == photoItem.getItemType()) {
                    claimIntegral();
                }
            }
        });
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removal uses the same position in photoItems and imagePaths, which relies on
                // photo tiles sitting before the add tile in the order their URLs were added.
                // Emptying imagePaths resets mediaType to 0, so the next pick may again choose
                // images or a video.
                if (((PhotoItemBean) adapter.getItem(position)).getItemType() == ITEM_TYPE_DATA) {
                    if (view.getId() == R.id.iv_select) {
                        photoItems.remove(position);
                        imagePaths.remove(position);
                        photoCount = imagePaths.size();
                        if (imagePaths.isEmpty()) {
                            mediaType = 0;
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (view.getId() == R.id.play_img) {
                        // The play button plays the uploaded video with the local cover, since a
                        // video moment has a single tile.
                        playVideo(0, videoUrl, localCoverPath, "" + videoTime);
                    }
                }
                // Puts the add tile back once a slot is free. With nine photos the add tile was
                // dropped, so deleting one leaves eight data tiles with a data tile last, and a
                // new add tile is appended.
                if (photoItems.size() < 9 && photoItems.get(photoItems.size() - 1).getItemType() != ITEM_TYPE_IMAGE_ADD) {
                    requestSignInList();
                }
            }
        });
        requestSignInList();
    }

    /**
     * Opens VideoPlayActivity with a one-item list holding the URL, cover and duration. When the
     * URL is empty, for example before the video upload finished, it shows a toast and returns
     * instead.
     */
    private void playVideo(int currentPosition, String url, String cover, String videotime) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, "视频无法播放!");
            return;
        }
        Intent intent = new Intent(this, VideoPlayActivity.class);
        ArrayList<MyVideoItemBean> urls = new ArrayList<>();
        MyVideoItemBean myVideoItem = new MyVideoItemBean();
        myVideoItem.setImageUrl(cover);
        myVideoItem.setVideoUrl(url);
        myVideoItem.setVideoTime(videotime);
        urls.add(myVideoItem);
        intent.putExtra("urls", urls);
        intent.putExtra("position", currentPosition);
        startActivity(intent);
    }


    /**
     * Installs a MediaSelector image engine that loads thumbnails by URI through ImageLoader with
     * the application context, so the picker can show previews.
     */
    private void receiveMonthlyReward() {
        imageLoader = new ImageEngine() {
            @Override
            public void loadImage(ImageView imageView, Uri path) {
                ImageLoader.withContext(getApplicationContext())
                        .loadUri(path)
                        .into(imageView);
            }

        };
        MediaSelector.setImageEngine(imageLoader);

    }

    /**
     * Item types on PhotoItemBean: 1 marks the trailing add tile, 0 an uploaded photo or cover.
     */
    private static final int ITEM_TYPE_IMAGE_ADD = 1;
    private static final int ITEM_TYPE_DATA = 0;

    /**
     * Grid backing list: data tiles in upload order, then at most one add tile at the end. When
     * there are nine data tiles, the add tile is removed.
     */
    private List<PhotoItemBean> photoItems = new ArrayList<>();

    /**
     * Appends the add tile at the end of photoItems.
     */
    private void requestSignInList() {
        PhotoItemBean itemBean = new PhotoItemBean();
        itemBean.setItemType(ITEM_TYPE_IMAGE_ADD);
        photoItems.add(photoItems.size(), itemBean);
    }

    /**
     * Asks for storage permission and, on grant, opens the picker with request code 1001. The
     * picker type follows mediaType: 1 keeps adding still images, 2 allows one video, 0 allows
     * either. With three images uploaded photoCount is 3, so up to six more may be picked. A list
     * holding only the add tile resets mediaType to 0 first. Denial does nothing.
     */
    private void claimIntegral() {
        permissionChecker.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                if (photoItems.size() < 10) {
                    Log.e("ddddddddd", "" + photoItems.size());
                    if (photoItems.size() == 1) {
                        mediaType = 0;
                    }
                    if (mediaType == 1) {
                        new MediaSelector.Builder()
                                .maxCount(9 - photoCount)
                                .ofType(MediaType.IMAGE_NO_GIF)
                                .theme(R.style.PS_Customer)
                                .build()
                                .start(AddMomentActivity.this, 1001);
                    }
                    if (mediaType == 2) {

                        new MediaSelector.Builder()
                                .maxCount(1)
                                .ofType(MediaType.VIDEO)
                                .theme(R.style.PS_Customer)
                                .build()
                                .start(AddMomentActivity.this, 1001);
                    }
                    if (mediaType == 0) {
                        new MediaSelector.Builder()
                                .maxCount(9 - photoCount)
                                .ofType(MediaType.ALL)
                                .theme(R.style.PS_Customer)
                                .build()
                                .start(AddMomentActivity.this, 1001);
                    }
                }
            }

            @Override
            public void onDenied() {

            }
        });

    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    /**
     * Posts the moment to addMoments. A code of "0" closes the screen and shows a success toast.
     * If the response then carries a reward_id that is neither empty nor "0", it posts a
     * ReadPckBean with that id on the default EventBus. Any other code, or a failed request,
     * re-enables the publish button that onClick disabled.
     */
    private void requestLoginGift() {
        HttpClient.getInstance().request(new HttpCallback() {

            @Override
            public void onFail(Object code) {
                tvPublish.setEnabled(true);
            }

            @Override
            public void onSuccess(Object content) {

                String result = ((String) content);
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<AddMomentBean>>() {
                }.getType();
                BaseBean<AddMomentBean> bean = parser.parse(result, type);
                if ("0".equals(bean.getCode())) {
                    finish();
                    Toast.makeText(AddMomentActivity.this, "发布成功", Toast.LENGTH_LONG).show();

                    if (!TextUtils.isEmpty(bean.getData().getReward_id()) && !TextUtils.equals("0",bean.getData().getReward_id())) {
                        ReadPckBean readPckBean = new ReadPckBean();
                        readPckBean.setReward_id(bean.getData().getReward_id());
                        EventBus.getDefault().post(readPckBean);
                    }
                } else {
                    Toast.makeText(AddMomentActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                    tvPublish.setEnabled(true);
                }
            }

        }, "post", buildPublishParams(), "api/Third.Moments/addMoments");
    }

    /**
     * Always sends the text. mediaType 0 or 1 adds the comma-joined image URLs as imgs, which is
     * empty when nothing was picked; mediaType 2 adds the cover, video URL and duration instead.
     */
    private HashMap<String, String> buildPublishParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("content", etContent.getText().toString());

        if (mediaType == 1 || mediaType == 0) {
            params.put("imgs", joinImagePaths());
        }
        Log.e("sssssssss0000", mediaType + " v ");
        if (mediaType == 2) {
            Log.e("sssssssss1111", coverUrl);
            params.putAll(buildVideoParams());
        }
        return params;
    }

    /**
     * Video fields shared by the moment request and the separate video registration in
     * submitVideo; video_time is in seconds.
     */
    private HashMap<String, String> buildVideoParams() {
        HashMap<String, String> params = new HashMap<>();
        Log.e("sssssssss2222", coverUrl);
        params.put("video_cover_url", coverUrl);
        params.put("video_url", videoUrl);
        params.put("video_time", String.valueOf(videoTime));
        return params;
    }

    /**
     * Joins uploaded URLs with commas and no trailing comma, so [a, b, c] gives a,b,c; null or
     * empty gives an empty string.
     */
    private String joinImagePaths() {
        String allPaths = "";
        if (null != imagePaths && !imagePaths.isEmpty()) {
            for (int j = 0; j < imagePaths.size(); j++) {
                if (j == imagePaths.size() - 1) {
                    allPaths += imagePaths.get(j);
                } else {
                    allPaths += imagePaths.get(j) + COMMA_CHAR;
                }
            }
        }
        return allPaths;
    }

    private static final String COMMA_CHAR = ",";
    /**
     * Uploaded URLs of the attached media, created lazily on the first upload result. For a video
     * it holds only the cover URL.
     */
    private List<String> imagePaths;
    private String localCoverPath;
    private String localVideoPath;
    /**
     * Remote URLs of the video and its cover. onActivityResult resets both to empty before
     * uploading, so uploadFile can tell when both uploads of the current pick are done.
     */
    private String videoUrl;
    private String coverUrl;
    /**
     * Video length in whole seconds.
     */
    private int videoTime;
    /**
     * Image uploads still outstanding for the current pick. Each success or failure decrements it,
     * and the loading dialog is dismissed when it reaches zero.
     */
    private final AtomicInteger pendingImageUploads = new AtomicInteger();
    // 0: nothing picked yet, 1: images picked, 2: a video picked
    private int mediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionChecker = new PermissionRequester(this);
        ossUploader = new OssUploader();
    }

    /**
     * Uploads one local file; videoOrImage 1 stores the result as videoUrl, anything else as
     * coverUrl. The body runs under the activity's lock, so the two callbacks from one video pick
     * set their URL and check both in turn. The check passes for whichever finishes second, and
     * that callback calls submitVideo. An upload failure dismisses the loading dialog and shows a
     * toast.
     */
    private void uploadFile(String filePath, final int videoOrImage) {
        System.out.println("oooooosssss------->" + filePath);
        ossUploader.uploadFile(filePath, new UploadCallback() {
            @Override
            public void onSuccess(Object bucketName, Object key, String path) {
                synchronized (AddMomentActivity.this) {
                if (videoOrImage == 1) {
                    videoUrl = ossUploader.getFileUrl(path);
                } else {
                    coverUrl = ossUploader.getFileUrl(path);
                    //上传封面成功之后，添加视频缩略图;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null == imagePaths) {
                                imagePaths = new ArrayList<>();
                            }
                            imagePaths.clear();
                            imagePaths.add(coverUrl);
                            photoCount = imagePaths.size();
                            PhotoItemBean data1 = new PhotoItemBean();
                            data1.setImage_url(coverUrl);
                            data1.setCover_bg(coverUrl);
                            if (photoItems.size() > 1) {
                                photoItems.clear();
                                requestSignInList();
                            }
                            photoItems.add(photoItems.size() - 1, data1);
                            // Drops the add tile only when the list reaches ten entries with it
                            // last, that is, nine data tiles.
                            if (photoItems.size() == 10 && photoItems.get(photoItems.size() - 1).getItemType() == ITEM_TYPE_IMAGE_ADD) {
                                photoItems.remove(photoItems.size() - 1);
                            }
                            photoAdapter.notifyDataSetChanged();
                            mediaType = 2;
                        }
                    });
                }
                if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(coverUrl)) {
                    submitVideo();
                }
                }


            }

            @Override
            public void onFailure(Object bucketName, ClientException clientException, ServiceException serviceException) {
                dismissLoadingDialog();
                ToastUtils.showToastById(AddMomentActivity.this, R.string.upload_fail);
            }
        });
    }

    /**
     * Registers the uploaded video and cover through the video endpoint; either outcome closes the
     * loading dialog opened when the video was picked.
     */
    private void submitVideo() {
        HttpClient.getInstance().request(new HttpCallback() {

            @Override
            public void onFail(Object code) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object content) {
                dismissLoadingDialog();
            }

        }, "post", buildVideoParams(), "api/User.Video/add");
    }

    private DialogHelper loadingDialog2;

    /**
     * Publishing disables the button at once, so repeated taps don't send duplicate requests. It
     * is re-enabled on empty content, or by requestLoginGift when the post does not succeed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fabu) {
            tvPublish.setEnabled(false);
            if (TextUtils.isEmpty(etContent.getText())) {
                Toast.makeText(AddMomentActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                tvPublish.setEnabled(true);
                return;
            }
            requestLoginGift();
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }


    /**
     * Handles the picker (1001) and the cover screen (1002); results other than RESULT_OK are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                List<Media> mPickedMediaList = MediaSelector.obtainResult(data);
                boolean isOrigin = MediaSelector.isOriginalImage(data);
                System.out.println("ossResult >>>isOriginalImage: " + isOrigin);
                if (mPickedMediaList != null && mPickedMediaList.size() > 0) {
                    showLoadingDialog();
                    // The first picked item's MIME type decides the path: images are all uploaded
                    // in parallel, while a video goes to the cover screen first. The loading
                    // dialog shown above stays up until the uploads or the video submission
                    // finish.
                    if (!MediaType.isVideoMime(mPickedMediaList.get(0).getMimeType())) {
                        pendingImageUploads.set(mPickedMediaList.size());
                        for (Media mPickedMedia : mPickedMediaList) {
                            System.out.println("ossResult >>>onActivityResult: " + mPickedMedia.getPath());
                            final String pickedMediaPath = mPickedMedia.getPath();
                            System.out.println("ossResult >>>onActivityResultgetPath: " + pickedMediaPath);
                            ossUploader.uploadFile(pickedMediaPath, new UploadCallback() {
                                @Override
                                public void onSuccess(Object bucketName, Object key, String path) {
                                    String shortUrl = ossUploader.getFileUrl(path);
                                    if (pendingImageUploads.decrementAndGet() <= 0) {
                                        dismissLoadingDialog();
                                    }
                                    // List and grid changes run on the UI thread. Each image URL
                                    // and its tile are added in the same runnable, before the add
                                    // tile, so imagePaths and photoItems keep matching indices.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null == imagePaths) {
                                                imagePaths = new ArrayList<>();
                                            }
                                            imagePaths.add(shortUrl);
                                            photoCount = imagePaths.size();
                                            PhotoItemBean data1 = new PhotoItemBean();
                                            data1.setImage_url(shortUrl);
                                            data1.setCover_bg("");
                                            photoItems.add(photoItems.size() - 1, data1);
                                            if (photoItems.size() == 10 && photoItems.get(photoItems.size() - 1).getItemType() == ITEM_TYPE_IMAGE_ADD) {
                                                photoItems.remove(photoItems.size() - 1);
                                            }
                                            photoAdapter.notifyDataSetChanged();
                                            mediaType = 1;
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(Object bucketName, ClientException clientException, ServiceException serviceException) {
                                    if (pendingImageUploads.decrementAndGet() <= 0) {
                                        dismissLoadingDialog();
                                    }
                                    ToastUtils.showToastById(AddMomentActivity.this, R.string.upload_fail);
                                }
                            });
                        }
                    } else {
                        if (mPickedMediaList != null) {
                            // Only the first item is used; the cover screen receives the local
                            // path as url and returns with request code 1002.
                            localVideoPath = mPickedMediaList.get(0).getPath();
                            Intent intent = new Intent(AddMomentActivity.this, VideoCoverActivity.class);
                            intent.putExtra("url", localVideoPath);
                            startActivityForResult(intent, 1002);
                        }
                    }
                }
            }
            if (requestCode == 1002 && data != null) {
                // The cover screen returns the cover path under url and the duration under time in
                // milliseconds, which is stored in whole seconds, so 15500 becomes 15.
                localCoverPath = data.getStringExtra("url");
                videoTime = data.getIntExtra("time", 0) / 1000;
                videoItem = new MyVideoItemBean();
                videoItem.setImageUrl(localCoverPath);
                videoItem.setVideoUrl(localVideoPath);
                videoItem.setVideoTime(String.valueOf(videoTime));
                // Clears both remote URLs before the two uploads start, so the completion check in
                // uploadFile waits for this pick's own results.
                videoUrl = "";
                coverUrl = "";
                uploadFile(localCoverPath, 2);
                uploadFile(localVideoPath, 1);
            }


        }
    }


}
