/*
 * Bottom sheet dialog that shows the comments of one video, lets the user like or unlike a comment
 * and post a new one. The host calls setVideoInfo before showing it, because every request reads
 * videoId; setListener is optional. On the first onStart the list is loaded and the adapter,
 * listeners and empty view are built; later pulls, load-mores, likes and posts each send a request
 * through ApiDispatcher and update the adapter in its callback. Paging is cursor based: the
 * refresh flag picks "0" or the last received _request_id as the cursor, and page only tells
 * finishRefresh which indicator to stop.
 */
package com.valnorix.ijo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.LoadMoreListener;
import cn.valnorix.api.NetworkUtils;
import cn.valnorix.api.PullLayout;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.RefreshListener;
import cn.valnorix.api.Refreshable;
import cn.valnorix.api.ResponseType;
import cn.valnorix.api.ResultCallback;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CommentListAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CommentBean;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.app.utils.ScreenUtils;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.common.AppContext;
import app.ui.DialogHelper;
import swb.ijp.chat.OpenVipActivity;

/**
 * 视频评论弹窗
 */
public class CommentDialogFragment extends DialogFragment {

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_input_message)
    EditText et_input_message;
    @BindView(R.id.confrim_btn)
    Button confirmBtn;

    private View rootView, emptyView;
    private ImageView emptyImage;
    private Button reloadButton;

    private TextView emptyTips;
    private Refreshable listener;
    /**
     * requestId holds the cursor for the next load-more; it is replaced by the last comment's
     * _request_id after each non-empty batch.
     */
    private String videoId, requestId;

    /**
     * Not a page counter: 1 marks a pending pull-refresh and 2 a pending load-more, read only by
     * finishRefresh; it stays 0 until the first pull, so the initial load stops neither indicator.
     */
    private int page = 0;
    /**
     * true makes the next load ask for the first batch and replace the list; false asks for the
     * batch after requestId and appends it.
     */
    private boolean refresh = true;

    private BaseActivity activity;
    private DialogHelper commonDialog;

    private List<CommentBean> commentList;
    private CommentListAdapter commentAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        commonDialog = new DialogHelper(activity);

        //底部显示dialog
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the dialog opens and pans the window instead of resizing
        // it when the keyboard appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.comment_dialog_fragment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window fills the screen width and takes half its height at the bottom, e.g. 960 px
        // on a 1920 px tall screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.5);

        window.setAttributes(params);
        // 设置窗口背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // onStart runs again each time the dialog is started again; the null adapter check makes
        // the first load and the setup happen only once.
        if (recyclerList.getAdapter() == null) {
            initRecyclerView();
            bindListeners();
            initEmptyView();
        }
    }


    /**
     * 绑定监听器
     */
    private void bindListeners() {
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean comment = (CommentBean) adapter.getData().get(position);
                // Only taps on the like area are handled, and likesnumber must be a decimal string
                // or Integer.valueOf throws. A liked comment with 5 likes sends type "2" and shows
                // 4, an unliked one sends "1" and shows 6; a liked count of 0 stays 0.
                if (view.getId() == R.id.lnly_comment_star) {
                    int likeCount = Integer.valueOf(comment.getLikesnumber());
                    if (comment.isIs_comment()) {// 已赞
                        setCommentLike(position, comment.getId(), "2", likeCount > 0 ? likeCount - 1 : 0);
                    } else {
                        setCommentLike(position, comment.getId(), "1", likeCount + 1);
                    }
                }
            }
        });

        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PullLayout refreshLayout) {
                loadFirstPage();
            }
        });

        refreshLayout.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(PullLayout refreshlayout) {
                loadNextPage();
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    private void setCommentLike(int position, String id, String type, int likeCount) {
        // type "1" likes and "2" unlikes; likeCount is computed by the caller and shown only if
        // the server answers code "0", so a failed request leaves the item untouched.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("comment_id", id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new JsonConverter().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    commentAdapter.updateLikeState(position, type.equals("1"), "" + likeCount);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/home.Cityvideo/setFabulous");
    }

    /**
     * 下拉刷新第一页
     */
    private void loadFirstPage() {
        // Resets mode and cursor for a first batch; page 1 makes finishRefresh stop the pull
        // indicator.
        refresh = true;
        page = 1;
        requestId = "0";
        loadComments();
    }


    /**
     * 上拉加载更多
     */
    private void loadNextPage() {
        refresh = false;
        page = 2;
        loadComments();
    }


    /**
     * Must be called before the dialog starts, since the first load in onStart reads videoId;
     * requestId is kept as a cursor, but a refresh load still sends "0".
     */
    public void setVideoInfo(String videoId, String requestId) {
        this.videoId = videoId;
        this.requestId = requestId;
    }


    private void initRecyclerView() {
        loadComments();
        commentAdapter = new CommentListAdapter();
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter.setNewData(null);
        recyclerList.setAdapter(commentAdapter);
        et_input_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled and styled only while the input is non-empty,
                // matching the length check in onViewClicked.
                if (TextUtils.isEmpty(s)) {
                    confirmBtn.setEnabled(false);
                    confirmBtn.setBackgroundResource(R.drawable.bg_live_chat_btn_un);
                } else {
                    confirmBtn.setEnabled(true);
                    confirmBtn.setBackgroundResource(R.drawable.bg_live_chat_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initEmptyView() {
        // The empty view is built once and handed to the adapter by updateEmptyView whenever the
        // list ends up empty; its reload button starts a fresh first-batch load.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyImage = emptyView.findViewById(R.id.imgV_empty);
        emptyImage.setImageResource(R.mipmap.icon_empty_video_comments);
        emptyTips = emptyView.findViewById(R.id.empty_tips_tv);
        emptyTips.setVisibility(View.GONE);
        reloadButton = (Button) emptyView.findViewById(R.id.reload_tv);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
    }


    /**
     * 请求评论数据
     */
    private void loadComments() {
        HashMap<String, String> map = buildCommentParams();
        // The mode is captured now so the reply is applied as replace or append according to the
        // request that was sent, even if refresh changes before it arrives.
        final boolean refreshing = refresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Runs before parsing, so the indicator also stops when the response carries an
                // error code.
                finishRefresh();
                JsonConverter jsonParser = new JsonConverter();
                Type type = new ResponseType<BaseListBean<CommentBean>>() {
                }.getType();
                BaseListBean<CommentBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    commentList = baseBean.getData().getList();
                    if (refreshing) {
                        commentAdapter.setNewData(commentList);
                        if (commentList != null) {
                            // The title counts only this first batch, e.g. 40 rows give "40条评论".
                            tvTitle.setText(commentList.size() + "条评论");
                        }
                    } else {
                        commentAdapter.addData(commentList);
                    }
                    // The optional listener hears about every successful load, both refresh and
                    // load-more.
                    if (listener != null) {
                        listener.refresh();
                    }
                    if (commentList != null && commentList.size() > 0) {
                        // Leaves requestId at the last comment's _request_id, the cursor
                        // buildCommentParams sends on the next load-more; an empty or null batch
                        // keeps the old cursor.
                        for (int i = 0; i < commentList.size(); i++) {
                            if (i == commentList.size() - 1) {
                                requestId = commentList.get(i).get_request_id();
                            }
                        }
                    }
                }
                // Checked after every reply, including non-zero codes and failures, so an empty
                // adapter gets the empty view.
                updateEmptyView();
            }

            @SuppressLint("ResourceType")
            @Override
            public void onFail(Object result) {
                finishRefresh();
                updateEmptyView();
            }
        }, "post", map, "api/home.Cityvideo/commentlist");
    }

    @SuppressLint("ResourceType")
    private void updateEmptyView() {
        // Does nothing while the adapter is missing or has items; otherwise offline shows the
        // network error with a reload button, and online shows the no-comments text without it.
        if (commentAdapter != null && commentAdapter.getData().size() == 0) {
            if (!NetworkUtils.isNetworkAvailable((Context) activity)) {
                reloadButton.setVisibility(View.VISIBLE);
                emptyTips.setText(R.string.network_error);
            } else {
                reloadButton.setVisibility(View.GONE);
                emptyTips.setText(AppContext.getInstance().getResources().getString(R.string.tv_no_comments));
            }
            commentAdapter.setEmptyView(emptyView);
        }
    }

    private void finishRefresh() {
        // page 1 stops the pull indicator after a 1000 ms delay and page 2 stops load-more; any
        // other value, such as the initial 0, stops neither.
        if (1 == page) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == page) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 评论列表请求参数
     */
    private HashMap<String, String> buildCommentParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        // A refresh always asks from cursor "0"; load-more continues from the last received
        // _request_id, 40 rows at a time.
        if (refresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "40");
        return map;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 评论加载完成后回调刷新
     */
    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    /**
     * Empty input is ignored; otherwise the text is posted as written, without trimming.
     */
    @OnClick(R.id.confrim_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confrim_btn:
                if (et_input_message.getText().length() == 0) {
                    return;
                }
                // 评论
                postComment(et_input_message.getText().toString());
                break;
        }
    }

    /**
     * Code "0" broadcasts the returned CountBean on the default EventBus, reloads the first batch
     * and clears the input; code "1010" opens the membership prompt; any other code shows the
     * server message as a toast.
     */
    private void postComment(String comment) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        map.put("content", comment);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonConverter jsonParser = new JsonConverter();
                Type type = new ResponseType<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post(baseBean.getData());
                    // Setting refresh makes the reload replace the list from cursor "0"; page is
                    // left as it was.
                    refresh = true;
                    loadComments();
                    et_input_message.getText().clear();
                } else if ("1010".equals(baseBean.getCode())) {
                    showVipDialog();
                } else {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), "发送失败，请重试！");
            }
        }, "post", map, "api/home.Cityvideo/comment");
    }

    /**
     * The prompt's confirm button opens OpenVipActivity and dismisses the prompt; nothing is shown
     * when the helper was not created.
     */
    private void showVipDialog() {
        if (commonDialog != null) {
            commonDialog.showCommonDialog("温馨提示", "开通会员才可以评论哟～", "去开通", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                            startActivity(intent);
                            commonDialog.dismissDialog();
                        }
                    });
        }
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        // The visibility check keeps dismiss from running on a dialog that is not shown.
        if (isVisible()) {
            dismiss();
        }
    }
}
