/*
 * Shows a user's videos as a vertical, one-per-screen pager that starts at the video whose id came
 * in the launching intent, and lets the viewer like, comment, report, follow or unfollow the
 * owner, send gifts or place a call. initListeners reads the intent, fills the adapter and
 * attaches a PagerSnapHelper that keeps currentPosition and currentVideoId on the snapped item. A
 * global layout listener then finds the player views inside that item's row. isPlaying carries
 * play state across onPause, onResume and EventBus messages. Network actions go through
 * ApiDispatcher and change local state only when the response code is "0".
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.AppConfig;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.PersonalVideoAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AddAttentionEvent;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.UserMediaCommentSuccessInfo;
import com.valnorix.ijo.fragment.PersonalMediaCommentDialogFragment;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.common.AppContext;
import app.ui.DialogHelper;
import app.ui.RechargeDialog;
import app.ui.VideoPlayerView;

public class PersonalVideoActivity extends BaseActivity {

    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_tip)
    ImageView ivTip;

    /**
     * Whether playback should restart on the next onResume; onPause captures it and the play
     * toggles set it.
     */
    boolean isPlaying = true;

    private PersonalMediaCommentDialogFragment commentDialog;

    private String currentVideoId;

    /**
     * Adapter index of the video whose comment dialog was opened last; onCommentNumChange writes
     * the new count to this row.
     */
    private int commentPosition;

    /**
     * 视频播放器
     */
    private VideoPlayerView videoPlayer;

    /**
     * Play icon of the bound row, faded in while paused and out while playing.
     */
    private View playButton;

    /**
     * Thumbnail of the bound row; tapping it toggles playback.
     */
    private View thumbView;

    private int pageOffset = 0;

    private DialogHelper reportDialog;

    private PersonalVideoAdapter videoAdapter;

    /**
     * Set true after a successful like and false after a successful unlike.
     */
    private boolean isLoved;

    /**
     * Starts as the intent's "toUid", is replaced by the tapped video's owner when a call is
     * started, and is sent as to_uid by the follow, unfollow and call requests.
     */
    private String toUid;

    /**
     * Adapter index of the video on screen, found from the intent and then updated on each fling
     * snap.
     */
    private int currentPosition;

    /**
     * Chooses whether the follow button sends a follow or an unfollow request.
     */
    private boolean hasAttention;

    private LinearLayoutManager layoutManager;

    private PagerSnapHelper snapHelper;

    /**
     * Overwritten from the intent's "request_id" extra in initListeners, so it can become null.
     */
    private String requestId = "0";

    private boolean isFirstLoad = true;

    /**
     * 礼物
     */
    public ChatHelper giftHelper;

    /**
     * Created once, on the first recharge request that has a package available.
     */
    private RechargeDialog rechargeDialog;

    /**
     * Cached after the first successful fetch, so later recharge requests show the dialog without
     * a network call.
     */
    private ChargePackageBean chargePackage;

    /**
     * Always 0 in this class; sent as room_type with the call request.
     */
    private int roomType;

    /**
     * When the gift panel asks for a recharge, initBaseLayout shows the recharge dialog, fetching
     * the package first if none is cached.
     */
    private ChatHelper.GiftPanelListener giftCallback = new ChatHelper.GiftPanelListener() {
        @Override
        public void onRechargeRequested() {
            initBaseLayout();
        }

        @Override
        public void onDismissed() {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_video_view;
    }

    @Override
    public void initData() {
        super.initData();
        // The flag stays true while this screen is in the foreground; onPause clears it and
        // onResume sets it again.
        PrefsCache.getInstance().putBoolean("is_in_live_room", true);
        // 用户视频点赞功能新手提示
        boolean isFirstSpeak = PrefsCache.getInstance().getBoolean("isFirstShowUserMediaLoveTips", true);
        // The key defaults to true, so the tip shows until hideTip stores false.
        if(isFirstSpeak){
            ivTip.setVisibility(View.VISIBLE);
        }else{
            ivTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        reportDialog = new DialogHelper(this);
        Intent intent = getIntent();

        // The intent must carry the list under "data"; an empty list leaves currentPosition at 0.
        List<MyVideoItemBean> dataList = (List<MyVideoItemBean>) intent.getSerializableExtra("data");
        UserInfoBean userInfo = (UserInfoBean) intent.getSerializableExtra("userInfo");
        toUid = intent.getStringExtra("toUid");
        // "1" means already following; an empty value, or no userInfo at all, leaves hasAttention
        // false.
        if (userInfo != null) {
            try {
                String follow = userInfo.getRelation_attention();
                if (!TextUtils.isEmpty(follow)) {
                    hasAttention = follow.equals("1");
                } else {
                    hasAttention = false;
                }
            } catch (Exception ignore) {

            }
        }
        requestId = getIntent().getStringExtra("request_id");
        // The "position" extra holds a video id, not an index; the loop turns it into one. With
        // ids [a, b, c] and extra "b", currentPosition becomes 1; an id that isn't found leaves it
        // at 0.
        currentVideoId = getIntent().getStringExtra("position");
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(currentVideoId, dataList.get(i).getId())) {
                currentPosition = i;
                break;
            }
        }
        // The gift helper targets toUid, loads its gift list now and routes recharge requests to
        // giftCallback.
        giftHelper = new ChatHelper(this, "", toUid);
        giftHelper.refreshGifts();
        giftHelper.setPanelCallback(giftCallback);
        videoAdapter = new PersonalVideoAdapter();

        videoAdapter.setNewData(dataList);
        videoAdapter.setUserInfo(userInfo);
        videoAdapter.setOwnerUid(toUid);

        videoAdapter.setHasStableIds(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoAdapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(layoutManager);
        // A zero change duration makes the row refreshes from updateLoveState and updateCommentNum
        // instant instead of cross-faded.
        mRecyclerList.getItemAnimator().setChangeDuration(0);
        // Records the item a fling will settle on so the player binding, the like requests and
        // buildVideoParams() follow the visible video; positions at or past the end of the data
        // are ignored.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (videoAdapter.getData() != null && videoAdapter.getData().size() > 0) {
                    if (position < videoAdapter.getData().size()) {
                        currentVideoId = videoAdapter.getData().get(position).getId();
                        currentPosition = position;
                    }
                }
                return position;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerList);
        // Jumps without animation to the video the viewer tapped.
        mRecyclerList.scrollToPosition(currentPosition);

        requestRegisterCoupon();
    }

    private void requestRegisterCoupon() {
        // Runs after every layout pass, so after each scroll the player references move to the row
        // at currentPosition.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(() -> bindPlayerViews());
        videoAdapter.setOnItemChildClickListener((adapter, cView, pos) -> onItemChildClick(adapter, cView, pos));
    }

    private void bindPlayerViews() {
        // getChildAt indexes visible children, not adapter positions. With currentPosition 5 and
        // first visible item 4 the child index is 1; if the row is not laid out, view is null and
        // the previous references stay.
        int realIndex = currentPosition - layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.getChildAt(realIndex);
        if (view != null) {
            videoPlayer = view.findViewById(R.id.texture_view);
            playButton = view.findViewById(R.id.img_play);
            thumbView = view.findViewById(R.id.img_thumb);
            thumbView.setOnClickListener(v -> togglePlay(v));
        }
    }

    private void togglePlay(View view) {
        // Only reachable through thumbView's listener, which bindPlayerViews sets together with
        // videoPlayer and playButton.
        if (videoPlayer.isPlaying()) {
            playButton.animate().alpha(1F).start();
            videoPlayer.pause();
            isPlaying = false;
        } else {
            playButton.animate().alpha(0F).start();
            videoPlayer.start();
            isPlaying = true;
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_person_gitfs:
                giftHelper.setRoomMode(false);
                giftHelper.openGiftDialog();
                break;
            case R.id.iv_attention:
                // Already following sends the unfollow request (requestLoginGift); otherwise the
                // follow request (claimIntegral).
                if (hasAttention) {
                    requestLoginGift();
                } else {
                    claimIntegral();
                }
                break;
            case R.id.rl_back:
            case R.id.back_img:
                this.finish();
                break;
            case R.id.tv_comments:
                commentPosition = position;
                // One dialog is reused across opens; the video id is set on it each time, and
                // commentPosition tells the later count event which row to update.
                if (commentDialog == null) {
                    commentDialog = new PersonalMediaCommentDialogFragment();
                }
                commentDialog.setResource(videoAdapter.getData().get(position).getId(), "0");
                commentDialog.show(getSupportFragmentManager(), "");
                commentDialog.setRefreshCallback(() -> {

                });
                commentDialog.setCommentType("1");
                break;
            case R.id.tv_love:
                // "1" means already liked, so the tap unlikes; any other value sends a like.
                boolean isLove = videoAdapter.getData().get(position).getIsLove().equals("1");
                if (isLove) {
                    requestCancelLove(position);
                } else {
                    requestLove(position);
                }
                break;
            case R.id.tv_call_video:
                roomType = 0;
                // The bounds check guards the lookup; toUid is switched to this video's owner
                // before the call request reads it.
                if (videoAdapter.getData() != null && videoAdapter.getData().size() > 0 && videoAdapter.getData().size() > position) {
                    toUid = videoAdapter.getData().get(position).getUid();
                    receiveMonthlyReward();
                }
                break;
            case R.id.ll_report:
                // Confirming opens ReportActivity with the uid of the video's owner and closes the
                // dialog.
                reportDialog.showTextDialog("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonalVideoActivity.this, ReportActivity.class);
                        intent.putExtra("toUid", videoAdapter.getData().get(position).getUid());
                        startActivity(intent);
                        reportDialog.dismissDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 拨打视频/语音电话
     */
    private void receiveMonthlyReward() {
        // The loading indicator is hidden on both success and failure; a nonzero code shows the
        // server's message.
        showLoading();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                BaseBean baseBean = new JsonParser().fromJson((String) object, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {

                } else {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
               hideLoading();
            }
        }, "post", buildCallParams(), "api/Room.Live/call");
    }

    /**
     * Reads roomType and toUid at the moment the request is built.
     */
    private HashMap<String, Object> buildCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", roomType);
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * On code "0" the row gets the server's new love_num and the flag "1"; failures change
     * nothing.
     */
    private void requestLove(int position) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeHolder<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) object, type);
                if ("0".equals(baseBean.getCode())) {
                    baseBean.getData().getLove_num();
                    isLoved = true;
                    videoAdapter.updateLoveState(position, baseBean.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "get", buildVideoParams(position), "api/User.Video/love");
    }

    /**
     * Mirrors requestLove: on code "0" the row gets the new count and the flag "0".
     */
    private void requestCancelLove(int position) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeHolder<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) object, type);
                if ("0".equals(baseBean.getCode())) {
                    isLoved = false;
                    videoAdapter.updateLoveState(position, baseBean.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "get", buildVideoParams(position), "api/User.Video/cancellove");
    }

    /**
     * On success it sets hasAttention, posts an AddAttentionEvent so other subscribers can update
     * their follow state, and flips the adapter's follow button. A server error shows its message;
     * a network failure shows the generic failure string.
     */
    private void claimIntegral() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = new JsonParser().fromJson((String) object, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_success);
                    hasAttention = true;
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(true);
                    EventBus.getDefault().post(event);
                    videoAdapter.setFollowed(true);
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
                ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", buildToUidParams(), "api/User.Attention/add");
    }

    /**
     * 取消关注
     */
    private void requestLoginGift() {
        // Mirrors claimIntegral with the flag cleared; a server error shows the generic failure
        // string and a network failure is silent.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = new JsonParser().fromJson((String) object, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_success);
                    hasAttention = false;
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(false);
                    EventBus.getDefault().post(event);
                    videoAdapter.setFollowed(false);
                } else {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", buildToUidParams(), "api/User.Attention/del");
    }

    private HashMap<String, String> buildToUidParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Same as the positional overload but for the video at currentPosition.
     */
    private HashMap<String, String> buildVideoParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("resources_id", videoAdapter.getData().get(currentPosition).getId());
        // type 1: 视频
        params.put("type", "1");
        return params;
    }

    /**
     * resources_id is the id of the video at the given adapter index.
     */
    private HashMap<String, String> buildVideoParams(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resources_id", videoAdapter.getData().get(position).getId());
        // type 1: 视频
        params.put("type", "1");
        return params;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured before pausing so onResume restarts only a video that was playing; with no
        // player bound it becomes false.
        isPlaying = videoPlayer != null && videoPlayer.isPlaying();
        pausePlayer();
        PrefsCache.getInstance().putBoolean("is_in_live_room", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when playback was running at pause time and the row's views are bound.
        if (isPlaying && videoPlayer != null && playButton != null) {
            videoPlayer.start();
            isPlaying = true;
            playButton.animate().alpha(0F).start();
            playButton.animate().alpha(0F).start();
        }
        PrefsCache.getInstance().putBoolean("is_in_live_room", true);
    }

    /**
     * Leaves isPlaying untouched, so the value captured in onPause survives.
     */
    private void pausePlayer() {
        if (videoPlayer != null && playButton != null) {
            videoPlayer.pause();
            playButton.animate().alpha(1F).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String eventBusMessage) {
        // "hidden_pause" pauses; "hidden_onresume" resumes only while AppConfig.defaultTag equals
        // AppConfig.videoTag.
        if ("hidden_pause".equals(eventBusMessage)) {
            pausePlayer();
        } else if ("hidden_onresume".equals(eventBusMessage) &&
                AppConfig.defaultTag.equals(AppConfig.videoTag)) {
            resumePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(UserMediaCommentSuccessInfo info) {
        // Writes the new count to the row whose comment dialog was opened last.
        videoAdapter.updateCommentNum(commentPosition, info.getCommentNum());
    }

    private void resumePlayer() {
        if (videoPlayer != null && playButton != null) {
            videoPlayer.start();
            isPlaying = true;
            playButton.animate().alpha(0F).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player of the row bound last.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }


    /**
     * The first call fetches the package and shows the dialog when it arrives; later calls reuse
     * the cached package and dialog.
     */
    public void initBaseLayout() {
        if (chargePackage == null) {
            requestChargePackage();
        } else {
            if (rechargeDialog == null) {
                rechargeDialog = new RechargeDialog(this, chargePackage);
            }
            rechargeDialog.show();
        }
    }

    private void requestChargePackage() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeHolder<BaseBean<ChargePackageBean>>() {
                }.getType();
                // On code "0" it caches the package, stores its coin count in UserPrefs, closes
                // the gift dialog and shows the recharge dialog if none exists yet.
                BaseBean<ChargePackageBean> beanBaseBean = jsonParser.fromJson((String) object, type);
                if ("0".equals(beanBaseBean.getCode())) {
                    chargePackage = beanBaseBean.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackage.getCoin());
                    giftHelper.dismissDialog();
                    if (rechargeDialog == null) {
                        rechargeDialog = new RechargeDialog(PersonalVideoActivity.this, chargePackage);
                        rechargeDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", buildChargeParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * Fixed values, so every fetch sends the same request.
     */
    private HashMap<String, String> buildChargeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    @OnClick(R.id.iv_tip)
    public void hideTip(){
        PrefsCache.getInstance().putBoolean("isFirstShowUserMediaLoveTips", false);
        ivTip.setVisibility(View.GONE);
    }

}
