/*
 * Shows the screen displayed after a live room ends. The room id comes from the launching intent,
 * and the viewer's type and uid come from UserPrefs. initListeners posts room_id to
 * game/Room/info. A reply with code "0" stores the room info and anchor uid and then fills the
 * page through requestRegisterCoupon. The report button opens ReportActivity with the room and
 * anchor ids. The four share icons go through shareWithPlatform, which needs share data and a
 * storage-permission grant before it builds a web-link share with the Umeng ShareAction. roomId
 * must be set before initBaseLayout sends it.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.LiveCloseInfo;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播关闭页面
 *
 */

public class LiveCloseActivity extends BaseActivity {

    public String CTAG = "LiveCloseActivity0";

    @BindView(R.id.report_tv)
    TextView tvReport;

    @BindView(R.id.cover_img)
    ImageView imgCover;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvIdNum;
    @BindView(R.id.close_tips_tv)
    TextView tvCloseTips;

    @BindView(R.id.live_time_layout)
    RelativeLayout rlLiveTime;
    @BindView(R.id.live_time_tv)
    TextView tvLiveTime;
    @BindView(R.id.client_num_layout)
    RelativeLayout rlClentNum;
    @BindView(R.id.client_num_tv)
    TextView tvClientNum;
    @BindView(R.id.share_layout)
    RelativeLayout rlShare;
    @BindView(R.id.share_wechat)
    ImageView imgWechat;
    @BindView(R.id.share_wxcircle)
    ImageView imgCircle;
    @BindView(R.id.share_qq)
    ImageView imgQQ;
    @BindView(R.id.share_qzone)
    ImageView imgQzone;

    /**
     * Read from the "roomId" intent extra. It is sent as room_id and also passed to the report
     * screen.
     */
    private String roomId;
    private String userType;
    /**
     * Filled only when room info succeeds. Until then it is null.
     */
    private String anchorUid;
    /**
     * Defaults to "" when the preference is absent, and is compared with anchorUid to decide
     * whether the viewer is the anchor.
     */
    private String userUid;

    /**
     * Holds the data of the room info reply. The page fill and the share data both read from it.
     */
    private LiveCloseInfo liveCloseInfo;

    @Override
    protected void initViews() {
        super.initViews();
        roomId = getIntent().getStringExtra("roomId");
        userType = UserPrefs.getInstance().getString("userType", "");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        initBaseLayout();
    }

    @OnClick(R.id.back_tv)
    public void back() {
        finish();
    }

    @OnClick(R.id.report_tv)
    public void report() {
        // The report screen gets the room id, the anchor uid as toUid, and a fixed roomType of
        // "1".
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("toUid", anchorUid);
        intent.putExtra("roomType", "1");
        startActivity(intent);
    }

    @OnClick(R.id.share_wechat)
    public void wechatShare() {
        shareWithPlatform(SHARE_MEDIA.WEIXIN);
    }
    @OnClick(R.id.share_wxcircle)
    public void wxCircleShare() {
        shareWithPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
    @OnClick(R.id.share_qq)
    public void qqShare() {
        shareWithPlatform(SHARE_MEDIA.QQ);
    }
    @OnClick(R.id.share_qzone)
    public void qqZoneShare() {
        shareWithPlatform(SHARE_MEDIA.QZONE);
    }

    /**
     * Returns silently when the reply carries no share data. Otherwise it asks for storage
     * permission and shares only once permission is granted. A denial does nothing.
     */
    private void shareWithPlatform(final SHARE_MEDIA platform) {
        final LiveCloseInfo.ShareBean shareBean = liveCloseInfo.getShare();
        if (shareBean == null) {
            return;
        }
        new PermissionRequester(this)
                .requestStoragePermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        shareWebLink(shareBean, platform);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    private void shareWebLink(LiveCloseInfo.ShareBean shareBean, SHARE_MEDIA shareMedia) {
        // The share bean maps onto the share this way: domain becomes the link, title the title,
        // sub_title the description and logo the image.
        String linkstr = shareBean.getDomain();
        String title = shareBean.getTitle();
        String contentstr = shareBean.getSub_title();
        String logostr = shareBean.getLogo();
        //初始化 网址分享对象
        UMWeb web = new UMWeb(linkstr);
        web.setTitle(title); //标题
        // The same logo URL is used both for the image and for its thumbnail.
        UMImage image = new UMImage(this, logostr);
        UMImage thumbImage = new UMImage(this, logostr);
        image.setThumb(thumbImage);
        web.setThumb(image);
        web.setDescription(contentstr); //描述
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * The listener shows a toast with the platform name when a share succeeds or fails. Start and
     * cancel events are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(LiveCloseActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(LiveCloseActivity.this, platform + " 分享失败啦");
        }
    };

    private void initBaseLayout() {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser gson = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<LiveCloseInfo>>() {
                }.getType();
                BaseBean<LiveCloseInfo> bean = gson.parseResponse((String) response, jsonType);
                // Only code "0" continues. A failed call dismisses the loading dialog, while a
                // reply with another code changes nothing.
                if ("0".equals(bean.getCode())) {
                    liveCloseInfo = bean.getData();
                    anchorUid = liveCloseInfo.getAnchor_uid();
                    // Called only after anchorUid is set, because the page fill compares the
                    // viewer's uid with it.
                    requestRegisterCoupon();
                }
            }

            @Override
            public void onFail(Object response) {
                dismissLoadingDialog();
            }
        }, "post", map, "game/Room/info");
    }

    /**
     * 根据用户信息展示页面
     * 如果是本人直播页面，则隐藏举报点
     * 其他数据显示
     */
    private void requestRegisterCoupon() {


        // The share row is visible only when userType is exactly "1".
        if ("1".equals(userType)) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }

        // When the viewer is the anchor, the report button is hidden and the shorter message is
        // shown. Any other uid, or a null anchorUid, gets the report button and the longer
        // message.
        if (userUid.equals(anchorUid)) {
            tvReport.setVisibility(View.GONE);
            tvCloseTips.setText("当前直播已结束");
        } else {
            tvReport.setVisibility(View.VISIBLE);
            tvCloseTips.setText("当前直播已结束，您可查看其他直播");
        }

        rlClentNum.setVisibility(View.VISIBLE);
        rlLiveTime.setVisibility(View.VISIBLE);
        // The head image loads the avatar URL with an image-processing query string appended. The
        // cover uses the plain avatar, blurred through BlurTransformation.
        ImageLoader.getInstance(this).load(liveCloseInfo.getAvatar()+"?x-oss-process=image/resize,h_150").into(imgHead);
        tvNickName.setText(liveCloseInfo.getNickname());
        tvIdNum.setText(getString(R.string.id_number, anchorUid));
        ImageLoader.getInstance(this).load(liveCloseInfo.getAvatar())
                .transform(new BlurTransformation(this, 25))
                .into(imgCover);
        // The client count is formatted through the user_num string resource, and the anchor id is
        // formatted through id_number.
        tvClientNum.setText(getString(R.string.user_num, liveCloseInfo.getClient_count()));
        tvLiveTime.setText(liveCloseInfo.getTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_live_close;
    }
}
