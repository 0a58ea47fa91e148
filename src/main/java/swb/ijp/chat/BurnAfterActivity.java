/*
 * Lets the user send either a set of picked images or a single video to the user in toUid as
 * burn-after-reading messages, each with a coin price. initViews reads the media list, the
 * recipient and the start page from the Intent. initData then chooses the video or image layout
 * from the first item's mime type and loads the price settings from api/User.Info/getInfo. Tapping
 * the price opens a BurnPriceDialog whose bounds come from those settings. Tapping send uploads
 * each file through OssUploader, posts the returned URL and price to the message API, and then
 * closes the screen; lifecycle and EventBus callbacks pause and resume the video preview.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.BurnPriceDialog;
import app.ui.DialogHelper;
import app.ui.MediaViewPager;
import app.ui.PriceTextView;
import app.ui.VideoPlayerView;
import swb.ijp.photoview.PhotoView;

/**
 * 阅后即焚
 */
public class BurnAfterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView imgBack;

    /**
     * Tapping this view toggles the video between play and pause through togglePlayback.
     */
    @BindView(R.id.img_thumb)
    ImageView img_thumb;

    /**
     * Play indicator drawn over the video; it fades to alpha 0 while playing and back to 1 when
     * paused.
     */
    @BindView(R.id.iv_start)
    ImageView iv_start;

    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * Burn toggle; it is forced on and locked for video, and for images it chooses between the
     * burn endpoint and the plain image endpoint.
     */
    @BindView(R.id.check_burn)
    CheckBox check_burn;

    /**
     * Shows the current coin price; tapping it opens the price dialog for the active mode.
     */
    @BindView(R.id.burn_price_tv)
    PriceTextView burn_price_tv;

    /**
     * Image pager; it is hidden when the first item is a video.
     */
    @BindView(R.id.photo_view_pager)
    MediaViewPager mViewPager;

    @BindView(R.id.ll_support_burn)
    LinearLayout ll_support_burn;

    /**
     * Video preview; it is shown only when the first item is a video.
     */
    @BindView(R.id.texture_view)
    VideoPlayerView texture_view;//视频

    private DialogHelper priceHelper;

    /**
     * Only index 0's mime type decides whether the whole screen runs in video or image mode.
     */
    private List<MediaBean> mediaList; //图片和视频的 共用

    private OssUploader uploader;

    /**
     * Page to show first, taken from the "position" extra (default 0), then kept equal to the page
     * in view.
     */
    private int currentPosition;  //当前位置

    /**
     * Recipient id from the "toUid" extra; every request sends it as to_uid.
     */
    private String toUid;

    private MediaPagerAdapter adapter;

    /**
     * URL of the uploaded video, set in homeAgreeCall and read by initBaseLayout.
     */
    private String uploadedUrl;


    // 金币数量范围
    private String imagePriceRange; //图片
    /**
     * Ranges are "min-max" strings that are split on "-" when the price dialog is first built; for
     * example, "10-100" gives 10 and 100.
     */
    private String videoPriceRange;//视频
    /**
     * Step between the prices offered in the dialog, parsed as an int.
     */
    private String imageInterval;//图片增长
    private String videoInterval;//视频增长
    /**
     * Starts as the server default and is replaced by the value confirmed in the dialog; it is
     * sent as coin.
     */
    private String imagePrice; //图片的默认值
    private String videoPrice;//视频的默认值
    /**
     * Built on the first price tap and reused afterwards, so its bounds come from whichever mode
     * was active at that time.
     */
    private BurnPriceDialog priceDialog;
    private String pickedPrice; // 价格弹框滚轮当前的值，确认后才生效

    @Override
    public int getLayoutId() {
        return R.layout.activity_burn_after;
    }

    @Override
    protected void initViews() {
        // The Intent must carry a serializable List<MediaBean> under "urls" with at least one
        // item, because later code reads index 0.
        mediaList = (List<MediaBean>) getIntent().getSerializableExtra("urls");
        toUid = getIntent().getStringExtra("toUid");
        currentPosition = getIntent().getIntExtra("position", 0);
    }


    /**
     * Local path of the video, set when send is tapped.
     */
    private String videoUrl;

    /**
     * Video length in whole seconds.
     */
    private int videoTime;

    @Override
    public void initData() {
        uploader = new OssUploader();

        priceHelper = new DialogHelper(this);

        // The mime type must equal exactly "video"; any other value takes the image branch.
        if (mediaList.get(0).getMimeType().equals("video")){
            check_burn.setChecked(true);
            // Burn cannot be switched off for video, because the video send path refuses to send
            // while it is unchecked.
            check_burn.setClickable(false);
            iv_start.setVisibility(View.VISIBLE);
            texture_view.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);

           // Loads the local file into the preview at once; playback starts when the player
           // reports it is prepared.
           agreeCall2(mediaList.get(0).getOriginalPath());

        }else {
            check_burn.setChecked(true);
            check_burn.setClickable(true);
            mViewPager.setVisibility(View.VISIBLE);
            iv_start.setVisibility(View.GONE);
            texture_view.setVisibility(View.GONE);

            adapter = new MediaPagerAdapter();
            mViewPager.setAdapter(adapter);

            // Keeps currentPosition in step with the page the user swipes to.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    currentPosition = position;
                }
            });

            // Called after setAdapter so the pager has pages to jump to.
            mViewPager.setCurrentItem(currentPosition);

        }

        img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换视频播放状态
                togglePlayback(v);
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 实现发送逻辑
                onSendClick(v);
            }
        });

        burn_price_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 实现价格点击逻辑
                onPriceClick(v);
            }
        });
        // 接口获取 图片视频的时间和金额
        requestRegisterCoupon();
    }

    /**
     * Whether the video should be playing; it starts true, is flipped by toggles and is saved in
     * onPause so onResume restarts playback only if it was playing.
     */
    boolean isPlaying = true;
    private void togglePlayback(View v) {
        // Branches on the player's real state, not on isPlaying.
        if (texture_view.isPlaying()) {
            // 当前是播放状态，暂停播放
            iv_start.animate().alpha(1.0f).start();
            texture_view.pause();
            isPlaying = false;
        } else {
            // 当前是暂停状态，恢复播放
            iv_start.animate().alpha(0.0f).start();
            texture_view.start();
            isPlaying = true;
        }
    }

    /**
     * In video mode the burn box must be checked, and one upload feeds sendBurnVideo. In image
     * mode each item is uploaded and sent separately, and every successful send calls
     * finishActivity.
     */
    private void onSendClick(View v) {
        if (mediaList.get(0).getMimeType().equals("video")) {
            if (!check_burn.isChecked()) {
                Toast.makeText(this, "请勾选阅后即焚", Toast.LENGTH_SHORT).show();
                return;
            }
            videoUrl = mediaList.get(0).getOriginalPath();
            // MediaBean duration is divided by 1000 with integer division, so 12345 gives 12.
            videoTime = mediaList.get(0).getDuration() / 1000;
            showLoadingDialog();
            homeAgreeCall(videoUrl);
        }else {
            for (MediaBean media : mediaList) {
                uploadAndSend(media,true);
            }
        }

    }

    /**
     * Video mode opens the dialog bounded by the video range; image mode opens the one bounded by
     * the image range.
     */
    private void onPriceClick(View v) {
        if (mediaList.get(0).getMimeType().equals("video")) {
            claimIntegral();
        }else {
            requestSignInList();
        }
    }

    /**
     * Sets the source; once the video is prepared, the listener starts it, loops it and hides the
     * indicator.
     */
    public void agreeCall2(String pathFile) {
        texture_view.setVideoURI(Uri.parse(pathFile));
        // 设置视频加载完成监听器
        texture_view.setOnPreparedListener(mp -> {
            texture_view.start();
            mp.setLooping(true);
            isPlaying = true;
            iv_start.animate().alpha(0.0f).start();
        });
    }

    /**
     * Each call shows its own loading dialog. A successful upload turns the key s into a URL with
     * getFileUrl and sends it on the UI thread, while a failure hides the dialog and shows a
     * toast.
     */
    private void uploadAndSend(MediaBean media,boolean isVideo) {
        // 上传文件到 OSS 然后发送消息
        showLoadingDialog();
        String videoPath = media.getOriginalPath();

        uploader.uploadFile(videoPath, new UploadCallback() {
            @Override
            public void onSuccess(Object o, Object o2, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 发送消息
                        String uploadUrl = uploader.getFileUrl(s);
                        // The image width and height from the MediaBean are sent together with the
                        // URL.
                        sendBurnImage(uploadUrl, media.getWidth(), media.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e2) {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtils.showToastById(BurnAfterActivity.this, R.string.upload_fail);
                });
            }
        });
    }

    /**
     * onSendClick has already shown the loading dialog. A successful upload stores the URL and
     * sends the message only if that URL is non-empty.
     */
    private void homeAgreeCall(String pathFile) {
        uploader.uploadFile(pathFile, new UploadCallback() {
            @Override
            public void onSuccess(Object o, Object o2, String s) {
                uploadedUrl = uploader.getFileUrl(s);
                System.out.println("ggggggggggzzz"+uploadedUrl);
                if (!TextUtils.isEmpty(uploadedUrl)){
                    System.out.println("bbbbbbbbbb1111");
                    initBaseLayout();
                }
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e2) {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtils.showToastById(BurnAfterActivity.this, R.string.upload_fail);
                });
            }
        });
    }

    /**
     * Sends to_uid, video_url, video_time in seconds and coin = videoPrice by GET to
     * sendBurnVideo. On success it shows the server's msg and closes; on failure it only hides the
     * loading dialog.
     */
    private void initBaseLayout() {
        HashMap params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("video_url", uploadedUrl);
        params.put("video_time", videoTime);
        params.put("coin", videoPrice);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object obj) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean result = parser.fromJson(obj.toString(), BaseBean.class);
                ToastUtils.showToast(BurnAfterActivity.this, result.getMsg());
                finishActivity();
            }

        }, "get", params, "api/Room.Message/sendBurnVideo");
    }



    /**
     * When the box is checked, coin is added and the burn endpoint is used; otherwise sendImage is
     * called without a coin. The box is read when the request is built.
     */
    private void sendBurnImage(String imageUrl, int width, int height) {
        HashMap params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("image_url", imageUrl);
        params.put("image_width", width);
        params.put("image_height", height);
        if (check_burn.isChecked()) {
            params.put("coin", imagePrice);
        }

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object obj) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean result = parser.fromJson(obj.toString(), BaseBean.class);
                ToastUtils.showToast(BurnAfterActivity.this, result.getMsg());
                finishActivity();
            }

        }, "get", params, check_burn.isChecked() ? "api/Room.Message/sendBurnImageV2" : "api/Room.message/sendImage"); // 是否选中
    }


    /**
     * Loads the price settings; they are stored only when the code is "0", and the label then
     * shows the default price for the current mode.
     */
    private void requestRegisterCoupon() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object obj) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                // The response object is expected to be a JSON string.
                BaseBean<UserInfoBean> result = parser.fromJson((String) obj, type);
                if ("0".equals(result.getCode())) {
                    // 获取用户信息
                    UserInfoBean user = result.getData();
                    imageInterval = user.getBurn_image_interval();
                    videoInterval = user.getBurn_video_interval();
                    imagePriceRange = user.getBurn_image_range();
                    videoPriceRange = user.getBurn_video_range();
                    videoPrice = user.getBurn_video_default();
                    imagePrice = user.getBurn_image_default();

                    if (mediaList.get(0).getMimeType().equals("video")) {
                        burn_price_tv.setText(videoPrice);
                    }else {
                        burn_price_tv.setText(imagePrice);
                    }

                }
            }

        }, "post", receiveMonthlyReward(), "api/User.Info/getInfo");
    }

    /**
     * POST body containing only to_uid.
     */
    private HashMap<String, String> receiveMonthlyReward() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }


    /**
     * 启动视频播放页
     */
    private void openVideoPage(int position,String url,String videoTime) {
        // A null or empty URL shows a toast and nothing is launched.
        if(TextUtils.isEmpty(url)){
            ToastUtils.showToast(this,"视频无法播放!");
            return;
        }
        // 播放视频
        Intent intent = new Intent(this, VideoFeedActivity.class);
        // Local list that hides the field; it wraps one item whose duration is passed as a string.
        List<MyVideoItemBean> mediaList = new ArrayList<MyVideoItemBean>();
        MyVideoItemBean media = new MyVideoItemBean();
        media.setVideoUrl(url);
        media.setVideoTime(videoTime);
        mediaList.add(media);
        // Cast to ArrayList so the list can be put as a Serializable extra.
        intent.putExtra("urls", (ArrayList<MyVideoItemBean>) mediaList);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    /**
     * 价格弹框
     */
    private void requestSignInList() {
        // Any parse problem, such as an unset range, no "-" or a non-number, is caught and
        // reported with a toast.
        try {
            if(priceDialog == null){
                // 解析图片的范围
                String[] imagePriceParts = imagePriceRange.split("-");
                // With the range "5-50", the minimum is 5 and the maximum is 50.
                int imageMinPrice = Integer.parseInt(imagePriceParts[0]);
                int imageMaxPrice = Integer.parseInt(imagePriceParts[1]);
                int imageInterval = Integer.parseInt(this.imageInterval);
                // If the user confirms without scrolling, the price becomes this minimum; with
                // "5-50" that is "5".
                pickedPrice = String.valueOf(imageMinPrice);
                // 初始化价格弹框
                priceDialog = new BurnPriceDialog(this, R.style.MyDialogStyle, imageMinPrice, imageMaxPrice, imageInterval);
                priceDialog.setListener(new BurnPriceDialog.OnRangeSelectListener() {


                    @Override
                    public void onValueSelected(String value) {
                        pickedPrice = value;
                    }

                    @Override
                    public void onConfirm() {
                        // The picked value takes effect only here, on confirm.
                        imagePrice = pickedPrice;
                        burn_price_tv.setText(imagePrice);
                    }
                });
            }
            // A reused dialog keeps its earlier bounds and listener.
            priceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "价格信息获取失败，请稍后重试");
        }
    }


    /**
     * Video counterpart of requestSignInList, bounded by videoPriceRange and videoInterval.
     */
    private void claimIntegral() {
        try {
            if(priceDialog == null){
                // 解析视频的范围
                String[] videoPriceParts = videoPriceRange.split("-");
                int videoMinPrice = Integer.parseInt(videoPriceParts[0]);
                int videoMaxPrice = Integer.parseInt(videoPriceParts[1]);
                int videoInterval = Integer.parseInt(this.videoInterval);
                pickedPrice = String.valueOf(videoMinPrice);
                priceDialog = new BurnPriceDialog(this, R.style.MyDialogStyle, videoMinPrice, videoMaxPrice, videoInterval);

                priceDialog.setListener(new BurnPriceDialog.OnRangeSelectListener() {
                    @Override
                    public void onValueSelected(String value) {
                        pickedPrice = value;
                    }

                    @Override
                    public void onConfirm() {
                        // Updates the price that initBaseLayout sends as coin.
                        videoPrice = pickedPrice;
                        burn_price_tv.setText(videoPrice);
                    }
                });
            }

            priceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "价格信息获取失败，请稍后重试");
        }
    }

    /**
     * The binding class connects this method to iv_back.
     */
    @OnClick(R.id.iv_back)
    public void back() {
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen is destroyed.
        if (texture_view != null) {
            texture_view.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }



    /**
     * 生命周期：页面暂停
     */
    @Override
    public void onPause() {
        // Saves the playing state before pauseWork stops the video, so onResume knows whether to
        // restart it.
        isPlaying = texture_view != null && texture_view.isPlaying();
        super.onPause();
        pauseWork();
    }

    /**
     * 生命周期：页面重新显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback only if the video was playing at pause time, and hides the indicator.
        if (isPlaying && texture_view != null && iv_start != null) {
            texture_view.start();
            isPlaying = true;
            iv_start.animate().alpha(0.0f).start();
            iv_start.animate().alpha(0.0f).start();
        }
    }

    /**
     * 生命周期：页面或fragment隐藏
     */
    public void pauseWork() {
        // Null checks guard against views that unbind has cleared.
        if (texture_view != null && iv_start != null){
            texture_view.pause();
            iv_start.animate().alpha(1.0f).start();
        }
    }
    /*********************************   eventbus用于页面隐藏的回调   ************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String event) {
        // "hidden_pause" pauses the video. "hidden_onresume" resumes it only when
        // AppConfig.defaultTag equals videoTag, and any other string is ignored.
        if ("hidden_pause".equals(event)) {
            pauseWork();
        } else if ("hidden_onresume".equals(event)) {
            if(AppConfig.defaultTag.equals(AppConfig.videoTag)){
                resumePlayback();
            }
        }
    }

    /**
     * 恢复
     */
    private void resumePlayback() {
        // Starts the video unconditionally, marks it playing and hides the indicator.
        if (texture_view != null && iv_start != null){
            texture_view.start();
            isPlaying = true;
            iv_start.animate().alpha(0.0f).start();
        }
    }






    /**
     * Every path that closes the screen goes through this method.
     */
    private void finishActivity() {
        finish();
    }

    /**
     * Creates one zoomable PhotoView per item from its local path; tapping a video item opens
     * VideoFeedActivity.
     */
    public class MediaPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position indexes mediaList directly, so the pager count and the list must stay
            // equal.
            String path = mediaList.get(position).getOriginalPath();

            PhotoView view = new PhotoView(BurnAfterActivity.this);

            ImageLoader.with(BurnAfterActivity.this).load(path).into(view);

            container.addView(view);

            view.setOnClickListener((v) -> {
                onItemClick(position, v);
            });

            return view;
        }

        private void onItemClick(int position, View v) {
            if (mediaList.get(position).getMimeType().equals("video")) {
                openVideoPage(position,mediaList.get(position).getOriginalPath(),mediaList.get(position).getDuration()+"");
            }
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null, which leaves the pager empty.
            return mediaList != null ? mediaList.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity is the match test.
            return view == object;
        }
    }


}
