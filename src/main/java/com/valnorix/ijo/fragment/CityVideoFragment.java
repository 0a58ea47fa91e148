/*
 * Shows a vertically paged, full-screen list of short videos and lets the user follow an uploader,
 * like a video, comment, share, open a profile or start a video call with the uploader. loadList
 * fetches pages using a cursor taken from the last item. The snap helper and scroll listener track
 * which page is settled, storing its position and video id. refreshItem then reloads that video's
 * follow, like and comment state into shared flags, which the click handlers read to choose
 * between add and cancel calls. Lifecycle callbacks and bus events pause and resume the player
 * bound to the current page.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.Refreshable;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeCapture;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CityVideoListAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.ApplyMatchResultBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CityVideoBean;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.common.AppContext;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.MatchingActivity;
import swb.ijp.chat.OpenVipActivity;
import swb.ijp.chat.PersonalCenterActivity;
import app.ui.DialogHelper;
import app.ui.ShareDialog;
import app.ui.VideoPlayerView;

/**
 * des:同城短视频
 */
public class CityVideoFragment extends BaseFragment2 {

    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created on first comment click and reused afterwards.
     */
    private CommentDialogFragment commentDialog;
    private UMShareListener shareListener;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private CityVideoListAdapter adapter;
    /**
     * Follow state of the currently settled video only, not one flag per row. Set by loadList,
     * refreshItem and the follow callbacks.
     */
    private boolean isAttention;
    /**
     * Like state of the currently settled video, kept the same way as isAttention; the like button
     * reads it to choose love or cancellove.
     */
    private boolean isLoved;
    /**
     * Id of the settled video. videoParams sends it with every per-video request, so follow, like
     * and comment actions target this video, not the clicked position.
     */
    private String videoId;
    /**
     * Paging cursor: the _request_id of the last item in the most recent non-empty batch, sent by
     * listParams when loading more.
     */
    private String requestId;
    private HomeActivity host;
    /**
     * 0 before any pull or scroll-up; finishRefreshing does nothing for 0, and loadList takes
     * first-video state for any value other than 2.
     */
    private int refreshType;//1下拉刷新  2上滑加载

    private View playButton;
    private View thumbView;
    private VideoPlayerView texturePlayer;
    /**
     * Remembers whether playback should resume; set when pausing and read by startPlayer and
     * onResume.
     */
    boolean videoPlaying;
    private String toUid;
    /**
     * Adapter position of the settled page; the layout listener uses it to find the page's views.
     */
    private int currentPosition;
    private int roomType;
    private DialogHelper alertDialog;
    private boolean canCancel;
    private int commentPosition;
    private int sharePosition;
    private String shareTitle;
    private String shareSubTitle;
    private String shareDomain;
    private String shareLogo;
    private ShareDialog sharePopup;
    private View rootView;
    /**
     * True only for pull-to-refresh. It makes listParams send cursor "0" and makes loadList
     * replace the data instead of appending.
     */
    private boolean isRefreshing;

    @Override
    protected View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.city_video_fragment, null);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeActivity or this cast throws. It supplies the loading indicator
        // and the share context.
        host = (HomeActivity) getActivity();
        // Paired with the unregister in onDestroy, so events arrive for the whole fragment
        // lifetime, including while the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        alertDialog = new DialogHelper(getActivity());
        adapter = new CityVideoListAdapter();
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        adapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(layoutManager);
        // Without an item animator, per-row updates from the adapter redraw without the default
        // change animation.
        mRecyclerList.setItemAnimator(null);
        // A fling picks its target page here before scrolling ends, so the next video's state
        // starts loading during the settle animation.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                currentPosition = targetSnapPosition;
                // The snap target can be past the end of the data (or the list empty), so the bean
                // is read only for a valid index.
                if (adapter.getData() != null && adapter.getData().size() > 0 && targetSnapPosition < adapter.getData().size()) {
                    videoId = adapter.getData().get(targetSnapPosition).getVideo_id();
                    refreshItem(targetSnapPosition);
                }
                return targetSnapPosition;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerList);
        // A slow drag that settles without a fling never calls findTargetSnapPosition. This
        // listener catches that case once scrolling stops.
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView == null) {
                    return;
                }
                int position = layoutManager.getPosition(snapView);
                // Comparing with currentPosition skips a second refreshItem when the fling handler
                // already recorded this page.
                if (position != currentPosition && position >= 0 && position < adapter.getData().size()) {
                    currentPosition = position;
                    videoId = adapter.getData().get(position).getVideo_id();
                    refreshItem(position);
                }
            }
        });
        // The first load runs with isRefreshing false and refreshType 0: data is appended to the
        // empty adapter, the cursor is the still-null requestId, and the first item seeds the
        // flags.
        loadList();
        setupListeners();
    }

    private void setupListeners() {
        // Runs after every layout pass and rebinds the player, play icon and thumbnail to the
        // views of the page at currentPosition.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Converts the adapter position into a child index. Example: currentPosition 7
                // with first visible 7 gives child 0; if the page is not laid out, the result is
                // null and nothing changes.
                View childAt = layoutManager.getChildAt(currentPosition - layoutManager.findFirstVisibleItemPosition());
                if (childAt != null) {
                    texturePlayer = childAt.findViewById(R.id.texture_view);
                    playButton = childAt.findViewById(R.id.img_play);
                    thumbView = childAt.findViewById(R.id.img_thumb);
                    // Tapping the thumbnail toggles playback. The play icon fades in on pause and
                    // out on play, and videoPlaying records the choice for later resumes.
                    thumbView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (texturePlayer.isPlaying()) {
                                playButton.animate().alpha(1).start();
                                texturePlayer.pause();
                                videoPlaying = false;
                            } else {
                                playButton.animate().alpha(0).start();
                                texturePlayer.start();
                                videoPlaying = true;
                            }
                        }
                    });
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter itemAdapter, View view, int position) {
                switch (view.getId()) {
                    //点击头像
                    case R.id.head_img:
                        // Checks that the position is inside the current data before reading the
                        // row's bean.
                        if (adapter.getData() != null && adapter.getData().size() > 0 && adapter.getData().size() > position) {
                            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                            // The row's uid is passed to the profile screen under the key "toUid".
                            String stringVideoId = ((CityVideoBean) CityVideoFragment.this.adapter.getData().get(position)).getUid();
                            intent.putExtra("toUid", stringVideoId);
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                        }
                        break;
                    //关注
                    case R.id.iv_attention:
                        // The choice uses the shared isAttention flag of the settled video rather
                        // than the clicked row's data.
                        if (isAttention) {
                            cancelAttention(position);
                        } else {
                            addAttention(position);
                        }
                        break;
                    //点赞
                    case R.id.tv_love:
                        if (isLoved) {
                            cancelLove(position);
                        } else {
                            loveVideo(position);
                        }
                        break;
                    //评论
                    case R.id.tv_comments:
                        // Kept in a field so the dialog's refresh callback reloads the row that
                        // opened it.
                        commentPosition = position;
                        if (commentDialog == null) {
                            commentDialog = new CommentDialogFragment();
                        }
                        // The dialog is set up with the settled video's id and the literal "0",
                        // then shown; its listener is replaced on each open.
                        commentDialog.setVideoInfo(videoId, "0");
                        commentDialog.show(getChildFragmentManager(), "");
                        commentDialog.setListener(new Refreshable() {
                            @Override
                            public void refresh() {
                                refreshItem(commentPosition);
                            }
                        });
                        break;
                    //分享
                    case R.id.tv_share:
                        // The row's share fields are copied into fields first, because shareTo
                        // reads them later, after the permission prompt.
                        sharePosition = position;
                        if (adapter.getData() != null && adapter.getData().size() > 0 && adapter.getData().size() > position) {
                            CityVideoBean videoBean = adapter.getData().get(position);
                            saveShareInfo(videoBean);
                            showShareDialog();
                        }
                        break;
                    //视频通话
                    case R.id.tv_call_video:
                        // Room type 0 is sent by callParams; toUid is set from the row before the
                        // permission request, and the call starts only once camera and audio are
                        // granted.
                        roomType = 0;
                        if (adapter.getData() != null && adapter.getData().size() > 0 && adapter.getData().size() > position) {
                            toUid = adapter.getData().get(position).getUid();
                            PermissionRequester requester = new PermissionRequester(getActivity());
                            requester.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    callVideo();
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                        }
                        break;
                }
            }
        });

        // Pull-down and scroll-up both go through loadList; they differ only in isRefreshing and
        // refreshType.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreList();
            }
        });
    }

    /**
     * Requests a match after the called user is offline. On code "0" it opens the matching screen
     * with room type 0 and the server's can_cancel flag; any other code shows the server message.
     */
    private void applyMatch() {
        host.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", 0);
        map.put("overseas_anchors", "0");
        // The match type comes from a stored preference, defaulting to "0" when unset.
        String match_anchor_type = UserPrefs.getInstance().getString("match_anchor_type", "0");
        map.put("match_type", match_anchor_type);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                host.hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                host.hideLoading();
                JsonConverter parser = new JsonConverter();
                Type type = new TypeCapture<BaseBean<ApplyMatchResultBean>>() {
                }.getType();
                BaseBean<ApplyMatchResultBean> basebean = parser.fromJson((String) response, type);
                if ("0".equals(basebean.getCode())) {
                    Intent intent = new Intent(getActivity(), MatchingActivity.class);
                    intent.putExtra("roomType", 0);
                    if (basebean.getData() != null) {
                        // canCancel keeps its previous value when the response has no data, and
                        // that value is then passed to the matching screen.
                        canCancel = TextUtils.equals(basebean.getData().getCan_cancel(), "1");
                    }
                    intent.putExtra("isOverseaAnchor", "0");
                    intent.putExtra("canCancel", canCancel);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), basebean.getMsg());
                }
            }
        }, "post", map, "api/Room.Live/applyMatch");
    }

    private void saveShareInfo(CityVideoBean videoBean) {
        shareTitle = videoBean.getShare_title();
        shareSubTitle = videoBean.getShare_sub_title();
        shareDomain = videoBean.getShare_domain();
        shareLogo = videoBean.getShare_logo();
    }

    /**
     * The dialog and its listener are built once. Later shows reuse them, and each share reads
     * whatever saveShareInfo stored last.
     */
    private void showShareDialog() {
        if (sharePopup == null) {
            sharePopup = new ShareDialog(host);
            sharePopup.setListener(new ShareDialog.OnShareListener() {
                @Override
                public void onShare(SHARE_MEDIA media) {
                    // Storage permission is requested before each share; a denial silently drops
                    // the share.
                    PermissionRequester requester = new PermissionRequester(host);
                    requester.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            shareTo(media);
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
     * Builds a web link from the stored domain with title, description and the logo as image and
     * thumbnail, then shares it to the chosen platform through the host activity.
     */
    private void shareTo(SHARE_MEDIA media) {
        UMWeb web = new UMWeb(shareDomain);
        web.setTitle(shareTitle);
        UMImage imagelocal = new UMImage(host, shareLogo);
        imagelocal.setThumb(new UMImage(host, shareLogo));
        web.setThumb(imagelocal);
        web.setDescription(shareSubTitle);
        new ShareAction(host).withMedia(web).setPlatform(media)
                .setCallback(shareListener).share();
    }

    /**
     * Asks the server to start a call to toUid. Code "0" does nothing more here. "400" offers an
     * offline dialog whose confirm posts "guide_new_user_match_tag" on the bus and then calls
     * applyMatch; other codes show the server message.
     */
    private void callVideo() {
        host.showLoading();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                host.hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                host.hideLoading();
                BaseBean bean = new JsonConverter().fromJson((String) response, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    if (TextUtils.equals(bean.getCode(), "400")) {
                        alertDialog.showVideoOfflineDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismissDialog();
                                EventBus.getDefault().post("guide_new_user_match_tag");
                                applyMatch();
                            }
                        });
                    } else {
                        ToastUtils.showToast(AppContext.getContext().getApplicationContext(), bean.getMsg());
                    }
                }
            }
        }, "post", callParams(), "api/Room.Live/call");
    }

    /**
     * room_type and to_uid come from fields set by the call-button handler just before the
     * permission request.
     */
    private HashMap<String, Object> callParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", roomType);
        map.put("to_uid", toUid);
        return map;
    }

    private void showVipDialog() {
        alertDialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast)
                , "去开通", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        startActivity(intent);
                        alertDialog.dismissDialog();
                    }
                });
    }

    /**
     * On code "0", marks the settled video as liked and writes the server's new like count and
     * state "1" into the row at position.
     */
    private void loveVideo(final int position) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonConverter parser = new JsonConverter();
                Type type = new TypeCapture<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> basebean = parser.fromJson((String) response, type);
                if ("0".equals(basebean.getCode())) {
                    basebean.getData().getLove_num();
                    isLoved = true;
                    adapter.updateLoveState(position, basebean.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", videoParams(), "api/home.Cityvideo/love");
    }

    /**
     * Mirror of loveVideo: on success it clears isLoved and writes the returned count with state
     * "0". Failures are ignored.
     */
    private void cancelLove(final int position) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonConverter parser = new JsonConverter();
                Type type = new TypeCapture<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> basebean = parser.fromJson((String) response, type);
                if ("0".equals(basebean.getCode())) {
                    isLoved = false;
                    adapter.updateLoveState(position, basebean.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", videoParams(), "api/home.Cityvideo/cancellove");
    }

    /**
     * Pull-to-refresh: reloads from cursor "0" and replaces the adapter's data.
     */
    private void refreshList() {
        isRefreshing = true;
        refreshType = 1;
        loadList();
    }

    /**
     * Scroll-up: continues from requestId and appends to the adapter's data.
     */
    private void loadMoreList() {
        isRefreshing = false;
        refreshType = 2;
        loadList();
    }

    /**
     * Closes whichever indicator started the load; the refresh header closes after a 1000 ms
     * delay. refreshType 0 (the first load) closes nothing.
     */
    private void finishRefreshing() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Follows the settled video's uploader. On code "0" it sets isAttention and marks the row "1";
     * any other code or a failed request shows a toast.
     */
    private void addAttention(final int position) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                ToastUtils.showToastById(AppContext.getContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object response) {
                BaseBean bean = new JsonConverter().fromJson((String) response, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToastById(AppContext.getContext(), R.string.add_attention_success);
                    isAttention = true;
                    adapter.updateAttention(position, "1");

                } else {
                    ToastUtils.showToast(AppContext.getContext(), bean.getMsg());
                }
            }
        }, "post", videoParams(), "api/home.Cityvideo/attention");
    }

    /**
     * Unfollow counterpart. Success clears isAttention and marks the row "0"; a non-zero code
     * shows the fail toast, and a failed request shows nothing.
     */
    private void cancelAttention(final int position) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseBean bean = new JsonConverter().fromJson((String) response, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToastById(AppContext.getContext(), R.string.cancel_attention_success);
                    isAttention = false;
                    adapter.updateAttention(position, "0");
                } else {
                    ToastUtils.showToastById(AppContext.getContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", videoParams(), "api/home.Cityvideo/cancelattention");
    }

    /**
     * Every per-video call sends only the video_id taken from the videoId field at request time.
     */
    private HashMap<String, String> videoParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        return map;
    }

    /**
     * Reloads one video's details and copies its follow flag, like count and state, and comment
     * count into the row at position, and resets the shared flags to match.
     */
    private void refreshItem(final int position) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonConverter parser = new JsonConverter();
                Type type = new TypeCapture<BaseBean<CityVideoBean>>() {
                }.getType();
                BaseBean<CityVideoBean> basebean = parser.fromJson((String) response, type);
                if ("0".equals(basebean.getCode())) {
                    CityVideoBean videoBean = basebean.getData();
                    // is_attention and is_love must be present in the response, because equals is
                    // called on them directly.
                    if (videoBean.getIs_attention().equals("1")) {
                        isAttention = true;
                    } else {
                        isAttention = false;
                    }
                    if (videoBean.getIs_love().equals("1")) {
                        isLoved = true;
                    } else {
                        isLoved = false;
                    }
                    adapter.updateAttention(position, videoBean.getIs_attention());
                    adapter.updateLoveState(position, videoBean.getLove_num(), videoBean.getIs_love());
                    adapter.updateComments(position, videoBean.getComment_num());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", videoParams(), "api/home.Cityvideo/click");
    }

    /**
     * Fetches a page of up to 20 videos. The indicator closes on success or failure. A non-empty
     * list either replaces or extends the adapter data, and the last item's _request_id becomes
     * the cursor for the next load.
     */
    private void loadList() {
        HashMap<String, String> map = listParams();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                finishRefreshing();
            }

            @Override
            public void onSuccess(Object response) {
                finishRefreshing();
                JsonConverter parser = new JsonConverter();
                Type type = new TypeCapture<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> baseListBean = parser.fromJson((String) response, type);
                if ("0".equals(baseListBean.getCode())) {
                    // An empty or missing list leaves the adapter and the cursor unchanged.
                    List<CityVideoBean> list = baseListBean.getData().getList();
                    if (list != null && list.size() > 0) {
                        if(isRefreshing) {
                            adapter.setNewData(list);
                        }else{
                            adapter.addData(list);
                        }
                        for (int i = 0; i < list.size(); i++) {
                            //最后一个
                            if (i == list.size() - 1) {
                                CityVideoBean videoBean = list.get(i);
                                requestId = videoBean.get_request_id();
                            }
                            // Except on load-more, the first item of the batch becomes the settled
                            // video: its id and follow/like flags seed the shared state, since no
                            // snap has happened yet.
                            if (i == 0 && refreshType != 2) {//第一个视频
                                CityVideoBean videoBean = list.get(i);
                                if (videoBean.getIs_attention().equals("1")) {
                                    isAttention = true;
                                } else {
                                    isAttention = false;
                                }

                                if (videoBean.getIs_love().equals("1")) {
                                    isLoved = true;
                                } else {
                                    isLoved = false;
                                }
                                videoId = videoBean.getVideo_id();
                            }
                        }

                    }
                }
                // Code "1010" shows the VIP prompt instead of data; this check runs independently
                // of the code "0" branch.
                if ("1010".equals(baseListBean.getCode())) {
                    showVipDialog();
                }
            }
        }, "post", map, "api/home.Cityvideo/lists");
    }

    /**
     * Example: after a 20-item batch whose last item has _request_id r, load-more sends
     * _request_id r and _rows 20; a refresh sends "0".
     */
    @NonNull
    private HashMap<String, String> listParams() {
        HashMap<String, String> map = new HashMap<>();
        if (isRefreshing) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "20");
        return map;
    }

    /**
     * While shown, the current play state is saved before pausing, so onResume can restart only a
     * video that was actually playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            videoPlaying = texturePlayer != null && texturePlayer.isPlaying();
        }
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            // Resumes only when the global tag is "entertainment_tag", a playing state was saved,
            // and a player has been bound.
            if (AppConfig.defaultTag.equals("entertainment_tag")) {
                if (videoPlaying && texturePlayer != null && playButton != null) {
                    texturePlayer.start();
                    videoPlaying = true;
                    playButton.animate().alpha(0).start();
                    playButton.animate().alpha(0).start();
                }
            }
        }
    }

    /**
     * Hiding saves the play state only while resumed, then pauses; showing again calls
     * startPlayer, which restarts only if playback was saved as active.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (isResumed()) {
                videoPlaying = texturePlayer != null && texturePlayer.isPlaying();
            }
            pausePlayer();
        } else {
            startPlayer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("TAG", isVisibleToUser+"");
    }

    /**
     * Pauses without touching videoPlaying, so the saved intent survives for startPlayer.
     */
    public void pausePlayer() {
        if (texturePlayer != null && playButton != null) {
            texturePlayer.pause();
            playButton.animate().alpha(1).start();
        }
    }

    /**
     * Bus events from the host: "hidden_pause" pauses, and "hidden_onresume" restarts only when
     * the global tag equals the video tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String event) {
        if ("hidden_pause".equals(event)) {
            pausePlayer();
        } else if ("hidden_onresume".equals(event)) {
            //判断当前fragment是否显示
            if (AppConfig.defaultTag.equals(AppConfig.videoTag)) {
                startPlayer();
            }
        }
    }

    /**
     * Restarts only if videoPlaying was true and a player and play icon are bound, then hides the
     * play icon.
     */
    private void startPlayer() {
        if (videoPlaying && texturePlayer != null && playButton != null) {
            texturePlayer.start();
            videoPlaying = true;
            playButton.animate().alpha(0).start();
        }
    }

    /**
     * Releases the last bound player when the view goes away; the field still refers to it
     * afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (texturePlayer != null) {
            texturePlayer.release();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets the support Fragment's private mChildFragmentManager field to null by reflection after
     * detach. If the field name does not exist in the library in use, the exception is wrapped in
     * a RuntimeException and thrown from onDetach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
