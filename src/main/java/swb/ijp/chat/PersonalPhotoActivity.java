/*
 * Shows a user's photo items in a vertical RecyclerView that snaps one item per page, starting at
 * the position given in the launching Intent, and turns taps on each page's controls into server
 * requests. initListeners reads the Intent extras, builds the ChatHelper and adapter, and attaches
 * a PagerSnapHelper whose snap target is written to currentPosition; a love tap also writes its page
 * there. That field is then shared by the love parameters and the thumbnail binding. Every request goes
 * through ApiDispatcher with a ResultCallback that parses the JSON into BaseBean and counts code
 * "0" as success before it touches adapter state or shows a toast. The recharge dialog is built
 * lazily from a package list that is fetched once and cached.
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
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.PersonalPhotoAdapter2;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.main.AppContext;
import app.ui.DialogHelper;
import app.ui.LoveView;
import app.ui.RechargeDialog;

public class PersonalPhotoActivity extends BaseActivity {
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    private PersonalMediaCommentDialogFragment commentDialog;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int pageIndex = 0;
    /**
     * Follow state for the shown user. It decides whether an iv_attention tap removes the follow
     * or adds one, and the request callbacks keep it in sync.
     */
    private boolean hasAttention;
    private DialogHelper reportDialog;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    private PersonalPhotoAdapter2 mediaAdapter;
    private boolean isLoved;
    /**
     * Starts as "0" but is overwritten from the "request_id" extra, which gives null when the
     * Intent lacks that extra.
     */
    private String requestId = "0";
    /**
     * Index of the page currently snapped into view. It starts from the "position" extra, which
     * defaults to 0.
     */
    private int currentPosition;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private View thumbView;
    private String toUid;
    private int roomType;
    /**
     * Cached recharge packages. While null, initBaseLayout fetches them instead of showing the
     * dialog.
     */
    private ChargePackageBean chargePackage;
    public ChatHelper roomManager;
    private RechargeDialog chargeDialog4;
    private boolean isActive = true;
    private int commentPosition;

    /**
     * When the gift panel asks for a recharge, the request goes to initBaseLayout, which either
     * fetches the packages or shows the cached recharge dialog.
     */
    private ChatHelper.GiftPanelListener roomListener = new ChatHelper.GiftPanelListener() {
        @Override
        public void onRechargeRequested() {
            initBaseLayout();
        }

        @Override
        public void onDismissed() {
        }


    };

    @Override
    public void initData() {
        super.initData();
        // The flag stays true while this screen is in the foreground. onPause clears it and
        // onResume sets it again.
        PrefsCache.getInstance().putBoolean("is_in_live_room", true);
        //显示引导
        if (PrefsCache.getInstance().getBoolean("isFirstShowUserMediaLoveTips", true)) {
            ivTip.setVisibility(View.VISIBLE);
        } else {
            ivTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        reportDialog = new DialogHelper(this);
        // Unchecked cast of the serialized list; it becomes the adapter's data unchanged.
        List<MyPhotoItemBean> data = (List<MyPhotoItemBean>) getIntent().getSerializableExtra("data");

        UserInfoBean userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        toUid = getIntent().getStringExtra("toUid");
        // hasAttention becomes true only when relation_attention is exactly "1". An empty or null
        // value gives false, and any exception leaves the field at its default of false.
        if (userInfo != null) {
            try {
                String relation_attention = userInfo.getRelation_attention();
                if (!TextUtils.isEmpty(relation_attention)) {
                    hasAttention = relation_attention.equals("1");
                } else {
                    hasAttention = false;
                }
            } catch (Exception e) {

            }

        }
        requestId = getIntent().getStringExtra("request_id");
        currentPosition = getIntent().getIntExtra("position", 0);
        // This must follow the read of toUid, because the helper is built with that uid.
        roomManager = new ChatHelper(this, "", toUid);
        roomManager.refreshGifts();
        roomManager.setPanelCallback(roomListener);
        mediaAdapter = new PersonalPhotoAdapter2();
        //接收传递过来的数据
        mediaAdapter.setNewData(data);
        //获取展示用户的uid
        mediaAdapter.setUserInfo(userInfo);
        mediaAdapter.setOwnerUid(toUid);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mediaAdapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(layoutManager);
        // Without an item animator, adapter updates such as love counts and follow state redraw in
        // place with no change animation.
        mRecyclerList.setItemAnimator(null);
        // The snap target is stored as currentPosition only when the list is non-empty and the
        // target is below its size. For example, with 5 items a target of 3 is kept and a target
        // of 5 is ignored.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int post = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (mediaAdapter.getData() != null && mediaAdapter.getData().size() > 0 && post < mediaAdapter.getData().size()) {
                    currentPosition = post;
                }
                return post;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerList);
        // This jumps without animation to the page the caller asked for, after the snap helper is
        // attached.
        mRecyclerList.scrollToPosition(currentPosition);
        bindListeners();
    }


    private void bindListeners() {
        // The global layout listener runs on every layout pass, so the thumbnail click is rebound
        // to whichever page is current after each scroll or refresh.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(this::bindThumbView);
        mediaAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void bindThumbView() {
        // getChildAt takes an index among attached children, not an adapter position, so the first
        // visible position is subtracted. For example, currentPosition 7 with first visible 6
        // gives child 1. An out-of-range index gives null and is skipped.
        View childAt = layoutManager.getChildAt(currentPosition - layoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            thumbView = childAt.findViewById(R.id.img_thumb);
            thumbView.setOnClickListener(PersonalPhotoActivity::onThumbClick);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_love: {
                currentPosition = position;
                // An isLove of "1" means the item is already loved, so the love is cancelled.
                // Otherwise a love is sent and the fhv LoveView animates at once, without waiting
                // for the reply. requireNonNull throws if that view is not found.
                if (mediaAdapter.getData().get(position).getIsLove().equals("1")) {
                    requestCancelLove(position);
                } else {
                    requestLove(position);
                    ((LoveView) Objects.requireNonNull(mediaAdapter.getViewByPosition(position, R.id.fhv))).startAnimation();
                }
                break;
            }
            case R.id.tv_call_video: {
                // room_type is always 0 for this call. toUid is replaced by the tapped item's uid,
                // so later follow requests also target that uid.
                roomType = 0;
                if (mediaAdapter.getData() != null && mediaAdapter.getData().size() > 0 && mediaAdapter.getData().size() > position) {
                    MyPhotoItemBean myPhotoItemBean = mediaAdapter.getData().get(position);
                    toUid = myPhotoItemBean.getUid();
                    receiveMonthlyReward();
                }
                break;
            }
            case R.id.tv_comments: {
                // The dialog is created once and reused. It is pointed at the tapped item's id
                // before being shown, and the comment type is set after show.
                this.commentPosition = position;
                if (commentDialog == null) {
                    commentDialog = new PersonalMediaCommentDialogFragment();
                }
                commentDialog.setResource(mediaAdapter.getItem(position).getId(), "0");
                commentDialog.show(getSupportFragmentManager(), "");
                commentDialog.setCommentType("2");
                break;
            }
            case R.id.tv_person_gitfs: {
                // The room mode is switched off before the gift dialog opens.
                roomManager.setRoomMode(false);
                roomManager.openGiftDialog();
                break;
            }
            case R.id.ll_report: {
                // Confirming the dialog opens ReportActivity with the tapped item's uid and then
                // closes the dialog.
                reportDialog.showTextDialog("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonalPhotoActivity.this, ReportActivity.class);
                        intent.putExtra("toUid", mediaAdapter.getData().get(position).getUid());
                        startActivity(intent);
                        reportDialog.dismissDialog();
                    }
                });
                break;
            }
            case R.id.iv_attention: {
                // The tap toggles the follow state: a followed user gets the delete request,
                // anyone else the add request.
                if (hasAttention) {
                    requestLoginGift();
                } else {
                    claimIntegral();
                }
                break;
            }

            // Both back controls close the screen.
            case R.id.back_img: case R.id.rl_back:{
                finish();
                break;
            }
        }
    }

    /**
     * Posts the call request with room_type and to_uid. The loading dialog is dismissed on success
     * and on failure. A non-"0" code shows the server's message, and success shows nothing.
     */
    private void receiveMonthlyReward() {
        showLoadingDialog();
        ApiDispatcher.getInstance()
                .request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoadingDialog();
                        BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
                        if (!"0".equals(baseBean.getCode())) {
                            ToastUtils.showToast(AppContext.getAppContext().getApplicationContext(), baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                        dismissLoadingDialog();
                    }
                }, "post", requestSignInList(), "api/Room.Live/call");
    }

    /**
     * The values are typed Object because room_type is an int while to_uid is a String.
     */
    private HashMap<String, Object> requestSignInList() {
        HashMap<String, Object> signInList = new HashMap<>();
        signInList.put("room_type", roomType);
        signInList.put("to_uid", toUid);
        return signInList;
    }

    /**
     * Sends the love request for the current page's resource. On code "0" the returned love_num
     * and state "1" are written into the adapter at the tapped position. Failures are ignored.
     */
    private void requestLove(int position) {
        ApiDispatcher.getInstance()
                .request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        JsonParser jsonParser = new JsonParser();
                        Type type = new TypeToken<BaseBean<CountBean>>() {
                        }.getType();
                        BaseBean baseBean = jsonParser.fromJson((String) data, type);
                        if ("0".equals(baseBean.getCode())) {
                            ((CountBean) baseBean.getData()).getLove_num();
                            isLoved = true;
                            mediaAdapter.updateLoveState(position, ((CountBean) baseBean.getData()).getLove_num(), "1");
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                    }
                }, "get", buildLoveParams(), "api/User.Video/love");
    }

    /**
     * This mirrors requestLove against the cancel endpoint and writes state "0" with the returned
     * love_num.
     */
    private void requestCancelLove(int position) {
        ApiDispatcher.getInstance()
                .request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        JsonParser jsonParser = new JsonParser();
                        Type type = new TypeToken<BaseBean<CountBean>>() {
                        }.getType();
                        BaseBean baseBean = jsonParser.fromJson((String) data, type);
                        if ("0".equals(baseBean.getCode())) {
                            isLoved = false;
                            mediaAdapter.updateLoveState(position, ((CountBean) baseBean.getData()).getLove_num(), "0");
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                    }
                }, "get", buildLoveParams(), "api/User.Video/cancellove");
    }

    private static void onThumbClick(View view) {

    }


    /**
     * Adds a follow for toUid. On code "0" it sets hasAttention, posts an AddAttentionEvent so
     * subscribers elsewhere can sync, marks the adapter as followed and refreshes every page.
     * Other codes show the server message, and a failed request shows add_attention_fail.
     */
    private void claimIntegral() {
        ApiDispatcher.getInstance()
                .request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
                        if ("0".equals(baseBean.getCode())) {
                            ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_success);
                            hasAttention = true;
                            AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                            addAttentionEvent.setHasAttention(true);
                            EventBus.getDefault().post(addAttentionEvent);
                            mediaAdapter.setFollowed(true);
                            mediaAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                        ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_fail);
                    }
                }, "post", buildAttentionParams(), "api/User.Attention/add");
    }

    /**
     * Removes the follow for toUid, mirroring claimIntegral. A non-"0" code shows
     * cancel_attention_fail, and a failed request shows nothing.
     */
    private void requestLoginGift() {
        ApiDispatcher.getInstance().request(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        BaseBean baseBean = new JsonParser().fromJson((String) o, BaseBean.class);
                        if ("0".equals(baseBean.getCode())) {
                            ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_success);
                            hasAttention = false;
                            AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                            addAttentionEvent.setHasAttention(false);
                            EventBus.getDefault().post(addAttentionEvent);
                            mediaAdapter.setFollowed(false);
                            mediaAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_fail);
                        }
                    }

                    @Override
                    public void onFail(Object o) {

                    }
                }, "post", buildAttentionParams(), "api/User.Attention/del");
    }

    /**
     * Uses toUid as it stands now, which a video-call tap may have replaced with an item's uid.
     */
    private HashMap<String, String> buildAttentionParams() {
        HashMap<String, String> params = new HashMap();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * The resource id comes from currentPosition, the page whose love was tapped, with a fixed type of "2".
     */
    private HashMap<String, String> buildLoveParams() {
        HashMap<String, String> params = new HashMap();
        params.put("resources_id", mediaAdapter.getData().get(currentPosition).getId());
        params.put("type", "2");
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_photo_view;
    }

    /**
     * Storing false means initData keeps the tip hidden on every later visit.
     */
    @OnClick(R.id.iv_tip)
    public void hideTip() {
        PrefsCache.getInstance().putBoolean("isFirstShowUserMediaLoveTips", false);
        ivTip.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        stopPlayback2();
        PrefsCache.getInstance().putBoolean("is_in_live_room", false);
    }

    private void stopPlayback2() {

    }

    @Override
    public void onResume() {
        super.onResume();
        PrefsCache.getInstance().putBoolean("is_in_live_room", true);
    }

    /**
     * Handles two String events. "hidden_pause" stops playback, and "hidden_onresume" resumes it
     * only when AppConfig.token equals AppConfig.videoTag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String event) {
        if ("hidden_pause".equals(event)) {
            stopPlayback2();
        } else if ("hidden_onresume".equals(event)) {
            if (AppConfig.token.equals(AppConfig.videoTag)) {
                resumePlayback();
            }
        }
    }

    private void resumePlayback() {

    }

    /**
     * The new count is written to the page whose comments were opened, given by commentPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(UserMediaCommentSuccessInfo userMediaCommentSuccessInfo) {
        mediaAdapter.updateCommentNum(commentPosition, userMediaCommentSuccessInfo.getCommentNum());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * On the first call this only fetches the packages, and the callback shows the dialog. Later
     * calls reuse the cached package and a single dialog instance.
     */
    public void initBaseLayout() {
        if (chargePackage == null) {
            requestChargePackage();
        } else {
            if (chargeDialog4 == null) {
                chargeDialog4 = new RechargeDialog(this, chargePackage);
            }
            chargeDialog4.show();
        }
    }

    /**
     * On code "0" the packages are cached, the coin count is stored under "coinNum" and the
     * helper's dialog is dismissed. The recharge dialog is created and shown only if none exists
     * yet.
     */
    private void requestChargePackage() {
        ApiDispatcher.getInstance().request(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        JsonParser jsonParser = new JsonParser();
                        Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                        }.getType();
                        BaseBean baseBean = jsonParser.fromJson((String) o, type);
                        if ("0".equals(baseBean.getCode())) {
                            chargePackage = ((ChargePackageBean) baseBean.getData());
                            UserPrefs.getInstance().putString("coinNum", chargePackage.getCoin());
                            roomManager.dismissDialog();
                            if (null == chargeDialog4) {
                                chargeDialog4 = new RechargeDialog(PersonalPhotoActivity.this, chargePackage);
                                chargeDialog4.show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Object o) {

                    }
                }, "post", buildPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * Fixed request values for the package list: _request_id "0" and _rows "20".
     */
    private HashMap<String, String> buildPackageParams() {
        HashMap<String, String> params = new HashMap();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }
}
