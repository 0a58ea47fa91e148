/*
 * Shows a vertically paged, full-screen feed of city videos that starts from the list and position
 * passed in the launching Intent and snaps one item per page. Whenever the page in view changes,
 * it updates currentPosition and videoId and calls loadVideoState to fetch that video's follow,
 * like and comment state. The per-video requests (state, like, follow, share count) all read
 * videoId through buildVideoIdParams, so videoId must point at the right item before they are
 * sent. isAttention and isLoved hold the current page's state and decide whether a tap adds or
 * cancels. Player views are picked up from the current item on each layout pass and paused or
 * resumed by lifecycle and EventBus events, while pull-to-refresh and load-more page the list with
 * a request-id cursor.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import cn.valnorix.api.AppConfig;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.Refreshable;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CityVideoListAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CityVideoBean;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.ijo.fragment.CommentDialogFragment;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.common.AppContext;
import app.ui.DialogHelper;
import app.ui.ShareDialog;
import app.ui.VideoPlayerView;

public class CityVideoActivity extends BaseActivity {

    public String CTAG = "CityVideoActivity0";

    /**
     * Filled in by CityVideoActivity_ViewBinding from R.id.recycler_list, so it is only usable
     * after binding has run.
     */
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CityVideoListAdapter adapter;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * playButton, videoPlayer and thumbView belong to the item currently on screen and are
     * reassigned by the global layout listener; they stay null until a layout pass finds that
     * item, which is why the lifecycle methods check them before use.
     */
    private View playButton;
    private VideoPlayerView videoPlayer;
    private View thumbView;

    private DialogHelper tipDialog;
    /**
     * Whether playback should restart in onResume; a tap on the thumbnail sets it, and onPause
     * overwrites it with whether the player was actually playing.
     */
    boolean autoPlay = true;
    /**
     * Adapter index of the page in view, taken first from the Intent and then from the snap helper
     * and the scroll listener.
     */
    private int currentPosition;
    private LinearLayoutManager layoutManager;
    private String callToUid;
    private int callRoomType;
    /**
     * Id of the video that every per-video request sends; it is kept in step with currentPosition.
     */
    private String videoId;
    private CommentDialogFragment commentDialog;
    /**
     * Row whose state is reloaded when the comment dialog calls back.
     */
    private int commentPosition;
    /**
     * 0 before any list request, 1 for pull-to-refresh, 2 for load-more; finishRefresh reads it to
     * know which indicator to stop.
     */
    private int refreshType = 0;
    private String shareTitle;
    private String shareSubTitle;
    private String shareDomain;
    private String shareLogo;
    /**
     * isAttention and isLoved mirror the current video's state from the last response, and the
     * click handler uses them to choose between the add and cancel requests.
     */
    private boolean isAttention;
    private boolean isLoved;
    private ShareDialog sharePopup;
    /**
     * Row whose share count is updated after a successful share.
     */
    private int sharePosition;
    /**
     * Paging cursor sent as "_request_id" on load-more; it starts from the Intent's "request_id"
     * and then holds the last item's request id from the latest page.
     */
    private String requestId = "0";
    /**
     * True means the next list request starts from "0" and its result replaces the adapter data;
     * false means it continues from requestId and appends.
     */
    private boolean isRefresh = true;


    @Override
    public void initData() {
        super.initData();

        // The "is_in_live_room" preference is set true here and in onResume and false in onPause,
        // so it tracks whether this screen is in the foreground.
        PrefsCache.getInstance().putBoolean("is_in_live_room", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_video;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tipDialog = new DialogHelper(this);

        // The Intent must carry a non-empty serializable list under "data" and a "position" inside
        // it (default 0), because the starting video id is read from that index directly.
        List<CityVideoBean> data = (List<CityVideoBean>) getIntent().getSerializableExtra("data");
        // The incoming cursor lets the first load-more continue where the caller's list ended.
        requestId = getIntent().getStringExtra("request_id");
        currentPosition = getIntent().getIntExtra("position", 0);
        videoId = data.get(currentPosition).getVideo_id();

        adapter = new CityVideoListAdapter();
        // The data goes to the adapter before it is bound, so the first layout already has every
        // page.
        adapter.setNewData(data);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


        adapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(layoutManager);
        // With no item animator, the per-row count updates made through the adapter redraw in
        // place without change animations.
        mRecyclerList.setItemAnimator(null);

        // Track the page the list snaps to and refresh that video's state.
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // This is called when a fling ends, before the scroll settles, so currentPosition
                // and videoId switch to the target page while it is still moving.
                currentPosition = targetSnapPosition;

                if (adapter.getData() == null || adapter.getData().size() <= 0 || targetSnapPosition >= adapter.getData().size()) {
                } else {
                    // An index inside the data list also updates videoId and reloads that page's
                    // state.
                    videoId = adapter.getData().get(targetSnapPosition).getVideo_id();
                    loadVideoState(targetSnapPosition);
                }

                return targetSnapPosition;
            }
        };
        pagerSnapHelper.attachToRecyclerView(mRecyclerList);
        // PagerSnapHelper calls findTargetSnapPosition only for flings, so this listener covers
        // slow drags that settle on a new page without one.
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // findSnapView returns the child nearest the snap point, which is the page that
                // ended up in view.
                View snapView = pagerSnapHelper.findSnapView(layoutManager);
                if (snapView == null) {
                    return;
                }
                int position = layoutManager.getPosition(snapView);
                // The comparison with currentPosition stops a double load: if a fling already
                // moved currentPosition from 2 to 3, settling on 3 does nothing; if a slow drag
                // settles on 3 while it is still 2, item 3's state is loaded here.
                if (position != currentPosition && position >= 0 && position < adapter.getData().size()) {
                    currentPosition = position;
                    videoId = adapter.getData().get(position).getVideo_id();
                    loadVideoState(position);
                }
            }
        });
        // Opens on the tapped video and fetches its state at once, without waiting for a scroll
        // event.
        mRecyclerList.scrollToPosition(currentPosition);
        initBaseLayout();
        loadVideoState(currentPosition);
    }

    private void initBaseLayout() {

        // The listener stays registered, so it runs on every layout pass and rebinds the player
        // fields and the thumbnail click handler to whichever item is current.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getChildAt takes an index among attached children, not an adapter position, so
                // the first visible position is subtracted: with currentPosition 5 and first
                // visible item 5 this is child 0; if the item isn't attached the result is null
                // and nothing changes.
                View itemView = layoutManager.getChildAt(currentPosition - layoutManager.findFirstVisibleItemPosition());

                if (itemView != null) {

                    videoPlayer = itemView.findViewById(R.id.texture_view);
                    playButton = itemView.findViewById(R.id.img_play);
                    thumbView = itemView.findViewById(R.id.img_thumb);

                    // Tapping the thumbnail toggles playback and shows or hides the play button,
                    // and autoPlay records the choice so onResume does not restart a video the
                    // user paused.
                    thumbView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (videoPlayer.isPlaying()) {
                                playButton.animate().alpha(1f).start();
                                videoPlayer.pause();
                                autoPlay = false;
                            } else {
                                playButton.animate().alpha(0f).start();
                                videoPlayer.start();
                                autoPlay = true;
                            }

                        }
                    });
                }

            }
        });

        // Child-view clicks from every page come through here, with position the adapter index of
        // the tapped page.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.rl_back:
                    case R.id.back_img:
                        finish();
                        break;

                    case R.id.ll_report:
                        // The report dialog opens ReportActivity with the uploader's uid as
                        // "toUid" and then closes itself.
                        tipDialog.showTextDialog("举报", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CityVideoActivity.this, ReportActivity.class);
                                intent.putExtra("toUid", CityVideoActivity.this.adapter.getData().get(position).getUid());
                                startActivity(intent);
                                tipDialog.dismissDialog();
                            }
                        });
                        break;

                    case R.id.head_img:
                        // For an anchor user, tapping the avatar on an item whose user_type is "2"
                        // does nothing; otherwise a valid position opens that uid's personal
                        // center with no transition animation.
                        if (UserInfoCache.getInstance().isAnchorUser()) {
                            if ("2".equals(CityVideoActivity.this.adapter.getData().get(position).getUser_type())) {
                                return;
                            }
                        }
                        if (CityVideoActivity.this.adapter.getData() == null || CityVideoActivity.this.adapter.getData().size() <= 0 || CityVideoActivity.this.adapter.getData().size() <= position) {
                        } else {
                            Intent intent = new Intent(CityVideoActivity.this, PersonalCenterActivity.class);
                            intent.putExtra("toUid", CityVideoActivity.this.adapter.getData().get(position).getUid());
                            startActivity(intent);
                            CityVideoActivity.this.overridePendingTransition(0, 0);
                        }

                        break;

                    case R.id.tv_call_video:

                        // Room type 0 and the callee's uid are stored in fields before the request
                        // because claimIntegral reads them from there.
                        callRoomType = 0;
                        if (CityVideoActivity.this.adapter.getData() == null || CityVideoActivity.this.adapter.getData().size() <= 0 || CityVideoActivity.this.adapter.getData().size() <= position) {
                        } else {
                            callToUid = CityVideoActivity.this.adapter.getData().get(position).getUid();
                            requestSignInList();
                        }
                        break;

                    case R.id.iv_attention:
                        // The request identifies the video by videoId, the current page's id,
                        // while position only picks the row the adapter updates.
                        if (isAttention) {
                            cancelAttention(position);
                        } else {
                            attentUser(position);
                        }
                        break;

                    case R.id.tv_love:
                        if (isLoved) {
                            cancelLike(position);
                        } else {
                            likeVideo(position);
                        }
                        break;

                    case R.id.tv_comments:
                        // The comment dialog is created once and reused, and each time it is shown
                        // for the current videoId; its refresh callback reloads commentPosition so
                        // the comment count changes to match.
                        commentPosition = position;
                        if (commentDialog == null) {
                            commentDialog = new CommentDialogFragment();
                        }
                        commentDialog.setVideoInfo(videoId, "0");
                        commentDialog.show(getSupportFragmentManager(), "");
                        commentDialog.setListener(new Refreshable() {
                            @Override
                            public void refresh() {
                                loadVideoState(commentPosition);
                            }
                        });

                        break;
                    case R.id.tv_share:
                        // The share text is copied into fields before the dialog opens because
                        // doShare runs later, after the platform choice and the permission grant.
                        sharePosition = position;
                        if (CityVideoActivity.this.adapter.getData() == null || CityVideoActivity.this.adapter.getData().size() <= 0 || CityVideoActivity.this.adapter.getData().size() <= position) {
                        } else {
                            CityVideoBean bean = CityVideoActivity.this.adapter.getData().get(position);
                            saveShareInfo(bean);
                            requestRegisterCoupon();
                        }
                        break;
                    default:

                        break;
                }

            }
        });

        // Pull-to-refresh and load-more both end in requestVideoList, and only the isRefresh and
        // refreshType flags they set differ.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });


    }

    /**
     * Copies the item's share title, subtitle, link domain and logo into the fields that doShare
     * reads.
     */
    private void saveShareInfo(CityVideoBean bean) {
        shareTitle = bean.getShare_title();
        shareSubTitle = bean.getShare_sub_title();
        shareDomain = bean.getShare_domain();
        shareLogo = bean.getShare_logo();
    }

    /**
     * Shows the share dialog, creating it and its listener only once; choosing a platform asks for
     * storage permission and shares only when it is granted, while a denial does nothing.
     */
    private void requestRegisterCoupon() {
        if (sharePopup == null) {
            sharePopup = new ShareDialog(this);
            sharePopup.setListener(new ShareDialog.OnShareListener() {
                @Override
                public void onShare(final SHARE_MEDIA media) {
                    new PermissionRequester(CityVideoActivity.this).requestStoragePermission(new
                                                                                                     PermissionRequester.PermissionCallback() {
                                                                                                         @Override
                                                                                                         public void onGranted() {
                                                                                                             doShare(media);
                                                                                                         }

                                                                                                         @Override
                                                                                                         public void onDenied() {

                                                                                                         }
                                                                                                     });
                }
            });
        }
        sharePopup.show();
    }


    /**
     * The share is a web link to shareDomain with shareTitle, shareSubTitle as description and
     * shareLogo as both image and thumbnail; the outcome is reported to shareCallback.
     */
    private void doShare(SHARE_MEDIA media) {
        UMWeb web = new UMWeb(shareDomain);
        web.setTitle(shareTitle);

        UMImage umImage = new UMImage(this, shareLogo);
        umImage.setThumb(new UMImage(this, shareLogo));
        web.setThumb(umImage);
        web.setDescription(shareSubTitle);

        new ShareAction(this).withMedia(web).setPlatform(media).setCallback(shareCallback).share();

    }

    /**
     * On success the share is reported to the server and a toast names the platform; an error
     * shows a toast and logs the message; start and cancel do nothing.
     */
    private UMShareListener shareCallback = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            receiveMonthlyReward();
            LogUtils.log("onResult()", "platform" + platform);
            ToastUtils.showToast(CityVideoActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(CityVideoActivity.this, platform + " 分享失败啦");
            LogUtils.log("onError()", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Reports the share of videoId to the server, and on code "0" puts the returned share count on
     * the sharePosition row.
     */
    private void receiveMonthlyReward() {

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();

                BaseBean<CountBean> baseInfo = parser.fromJson((String) result, type);
                if ("0".equals(baseInfo.getCode())) {
                    adapter.updateShares(sharePosition, baseInfo.getData().getShare_num());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", buildVideoIdParams(), "api/home.Cityvideo/share");

    }


    /**
     * Sends the call request built by claimIntegral behind a loading indicator that is dismissed
     * on both outcomes; a code other than "0" shows the server's message.
     */
    private void requestSignInList() {
        showLoading();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                BaseBean<String> baseInfo = new JsonParser().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseInfo.getCode())) {
                } else {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), baseInfo.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                dismissLoading();
            }
        }, "post", claimIntegral(), "api/Room.Live/call");
    }

    /**
     * Reads callRoomType and callToUid, so the click handler must set both before
     * requestSignInList.
     */
    private HashMap<String, Object> claimIntegral() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", callRoomType);
        params.put("to_uid", callToUid);
        return params;
    }

    /**
     * Offers a VIP dialog whose confirm button opens OpenVipActivity and closes the dialog; the
     * list request calls this when the server answers with code 1010.
     */
    private void requestLoginGift() {
        tipDialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CityVideoActivity.this, OpenVipActivity.class);
                startActivity(intent);
                tipDialog.dismissDialog();
            }
        });
    }

    /**
     * On code "0" marks the current video as liked and passes the server's new like count and "1"
     * to the adapter row; failures change nothing.
     */
    private void likeVideo(final int position) {

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseInfo = parser.fromJson((String) result, type);
                if ("0".equals(baseInfo.getCode())) {

                    baseInfo.getData().getLove_num();
                    isLoved = true;
                    adapter.updateLoveState(position, baseInfo.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", buildVideoIdParams(), "api/home.Cityvideo/love");


    }

    /**
     * On code "0" clears isLoved and passes the new like count and "0" to the row; failures change
     * nothing.
     */
    private void cancelLike(final int position) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseInfo = parser.fromJson((String) result, type);
                if ("0".equals(baseInfo.getCode())) {
                    isLoved = false;
                    adapter.updateLoveState(position, baseInfo.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", buildVideoIdParams(), "api/home.Cityvideo/cancellove");


    }

    /**
     * Refresh mode: the request starts from cursor "0" and its result replaces the list.
     */
    private void refreshList() {
        isRefresh = true;
        refreshType = 1;
        requestVideoList();
    }

    /**
     * Load-more mode: the request continues from requestId and its result is appended.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        requestVideoList();
    }

    /**
     * Stops only the indicator that refreshType names; SmartRefreshLayout reads the 1000 as a
     * delay in milliseconds before the refresh header closes.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * On code "0" shows a success toast, sets isAttention and marks the row "1"; another code
     * shows the server's message, and a failed request shows a fixed failure toast.
     */
    private void attentUser(final int postion) {
        ApiDispatcher
                .getInstance()
                .request(new ResultCallback() {
                             @Override
                             public void onSuccess(Object result) {
                                 BaseBean<String> baseInfo = new JsonParser().fromJson(
                                         (String) result, BaseBean.class);
                                 if ("0".equals(baseInfo.getCode())) {
                                     ToastUtils.showToastById(
                                             AppContext.getInstance(),
                                             R.string.add_attention_success);
                                     isAttention = true;
                                     adapter.updateAttention(postion, "1");
                                 } else {
                                     ToastUtils.showToast(AppContext.getInstance(),
                                             baseInfo.getMsg());
                                 }
                             }

                             @Override
                             public void onFail(Object result) {
                                 ToastUtils.showToastById(AppContext.getInstance(),
                                         R.string.add_attention_fail);
                             }
                         }, "post",
                        buildVideoIdParams(),
                        "api/home.Cityvideo/attention");
    }

    /**
     * On code "0" clears isAttention and marks the row "0"; another code shows a fixed failure
     * toast, and a failed request is silent.
     */
    private void cancelAttention(final int postion) {
        ApiDispatcher
                .getInstance()
                .request(new ResultCallback() {

                             @Override
                             public void onSuccess(Object result) {
                                 BaseBean<String> baseInfo = new JsonParser().fromJson(
                                         (String) result, BaseBean.class);
                                 if ("0".equals(baseInfo.getCode())) {
                                     ToastUtils.showToastById(
                                             AppContext.getInstance(),
                                             R.string.cancel_attention_success);
                                     isAttention = false;
                                     adapter.updateAttention(postion, "0");
                                 } else {
                                     ToastUtils.showToastById(
                                             AppContext.getInstance(),
                                             R.string.cancel_attention_fail);
                                 }
                             }

                             @Override
                             public void onFail(Object result) {
                             }
                         }, "post",
                        buildVideoIdParams(),
                        "api/home.Cityvideo/cancelattention");
    }


    /**
     * videoId is read when the map is built, so each request carries whatever page is current at
     * the moment it is sent.
     */
    private HashMap<String, String> buildVideoIdParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        return params;
    }

    /**
     * Asks the server for the state of the video in videoId and writes it onto row position, so
     * callers set videoId to that row's id first; the response also resets isAttention and
     * isLoved.
     */
    private void loadVideoState(final int position) {


        ApiDispatcher
                .getInstance()
                .request(new ResultCallback() {
                             @Override
                             public void onSuccess(Object result) {
                                 JsonParser parser = new JsonParser();
                                 Type type = new TypeToken<BaseBean<CityVideoBean>>() {
                                 }.getType();

                                 BaseBean<CityVideoBean> baseInfo = parser.fromJson((String) result, type);

                                 if ("0".equals(baseInfo.getCode())) {
                                     CityVideoBean bean = baseInfo.getData();

                                     // Only "1" counts as followed or liked; any other value
                                     // clears the flag.
                                     if (bean.getIs_attention().equals("1")) {
                                         isAttention = true;
                                     } else {
                                         isAttention = false;
                                     }
                                     if (bean.getIs_love().equals("1")) {
                                         isLoved = true;
                                     } else {
                                         isLoved = false;
                                     }

                                     adapter.updateAttention(position, bean.getIs_attention());
                                     adapter.updateLoveState(position, bean.getLove_num(), bean.getIs_love());
                                     adapter.updateComments(position, bean.getComment_num());
                                 }

                             }

                             @Override
                             public void onFail(Object result) {
                             }
                         }, "post",
                        buildVideoIdParams(),
                        "api/home.Cityvideo/click");
    }


    /**
     * Loads one page of up to 20 videos; the refresh indicator is stopped first on both outcomes,
     * even when the response is empty or an error.
     */
    private void requestVideoList() {

        HashMap<String, String> params = buildListParams();

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                finishRefresh();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();

                BaseListBean<CityVideoBean> baseInfo = parser.fromJson((String) result, type);

                if ("0".equals(baseInfo.getCode())) {
                    List<CityVideoBean> dataList = baseInfo.getData().getList();
                    // An empty page returns with the adapter, the cursor and the flags unchanged.
                    if (dataList == null || dataList.size() <= 0) {
                        return;
                    }
                    if (isRefresh) {
                        adapter.setNewData(dataList);
                    } else {
                        adapter.addData(dataList);
                    }
                    // The last item's request id becomes the next cursor: on a page of 20, item
                    // 19's id is sent on the next load-more.
                    for (int i = 0; i < dataList.size(); i++) {

                        if (i == dataList.size() - 1) {
                            CityVideoBean bean = dataList.get(i);
                            requestId = bean.get_request_id();
                        }

                        // A refresh restarts the list, so the first item's follow and like state
                        // and its id become the current video's.
                        if (i == 0 && isRefresh) {
                            CityVideoBean bean = dataList.get(i);
                            if (bean.getIs_attention().equals("1")) {
                                isAttention = true;
                            } else {
                                isAttention = false;
                            }

                            if (bean.getIs_love().equals("1")) {
                                isLoved = true;
                            } else {
                                isLoved = false;
                            }

                            videoId = bean.getVideo_id();

                        }


                    }
                }

                // Code 1010 prompts the user to open VIP.
                if ("1010".equals(baseInfo.getCode())) {
                    requestLoginGift();
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", params, "api/home.Cityvideo/lists");
    }

    /**
     * Refresh always asks from cursor "0"; load-more sends requestId. Both ask for 20 rows.
     */
    @NonNull
    private HashMap<String, String> buildListParams() {
        HashMap<String, String> params = new HashMap<>();

        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }

        params.put("_rows", "20");
        return params;
    }

    /**
     * autoPlay records whether the video was playing here, so onResume restarts only a video that
     * was playing when the screen was left.
     */
    @Override
    public void onPause() {
        super.onPause();

        autoPlay = videoPlayer != null && videoPlayer.isPlaying();
        pausePlayback();
        PrefsCache.getInstance().putBoolean("is_in_live_room", false);
    }

    /**
     * Restarts and hides the play button only when autoPlay is set, then reloads the current
     * page's state so counts changed elsewhere show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (autoPlay && null != videoPlayer && null != playButton) {
            videoPlayer.start();
            autoPlay = true;
            playButton.animate().alpha(0.0f).start();
            playButton.animate().alpha(0.0f).start();
        }
        if (null != videoPlayer && null != playButton) {
            loadVideoState(currentPosition);
        }

        PrefsCache.getInstance().putBoolean("is_in_live_room", true);
    }

    /**
     * Shows the play button again, which keeps it in step with the paused player.
     */
    private void pausePlayback() {
        if (null != videoPlayer && null != playButton) {
            videoPlayer.pause();
            playButton.animate().alpha(1f).start();
        }
    }


    /**
     * EventBus delivers these strings on the main thread; "hidden_pause" always pauses, while
     * "hidden_onresume" resumes only when AppConfig.defaultTag equals AppConfig.videoTag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String event) {
        if ("hidden_pause".equals(event)) {
            pausePlayback();
        } else if ("hidden_onresume".equals(event)) {
            if (AppConfig.defaultTag.equals(AppConfig.videoTag)) {
                resumePlayback();
            }
        }
    }

    /**
     * Sets autoPlay so a later onPause and onResume cycle keeps playing.
     */
    private void resumePlayback() {
        if (null != videoPlayer && null != playButton) {
            videoPlayer.start();
            autoPlay = true;
            playButton.animate().alpha(0).start();
        }
    }


    /**
     * Only the player of the item bound last is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != videoPlayer) {
            videoPlayer.release();
        }
    }
}
