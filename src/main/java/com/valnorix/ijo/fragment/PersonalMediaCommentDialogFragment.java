/*
 * Bottom-sheet dialog that lists the comments on one resource, lets the user like or unlike each
 * comment and post a new one. Callers set resourcesId and commentType through setResource and
 * setCommentType before showing it, and every request sends them. The list pages by cursor, 40
 * rows at a time: a refresh asks for _request_id "0", and load-more sends lastRequestId, the
 * _request_id of the last comment received. isRefresh and loadState together decide whether a
 * response replaces or extends the list, and which indicator finishRefresh stops.
 */
package com.valnorix.ijo.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.NetworkUtils;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.Refreshable;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CommentListAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CommentBean;
import com.valnorix.ijo.bean.UserMediaCommentSuccessInfo;
import com.valnorix.app.utils.ScreenUtils;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.common.AppContext;
import swb.ijp.chat.OpenVipActivity;
import app.ui.DialogHelper;

public class PersonalMediaCommentDialogFragment extends DialogFragment {

    /**
     * Id of the commented resource, sent as resources_id with both the list requests and the post
     * request.
     */
    private String resourcesId;
    private String commentType;
    private List<CommentBean> commentList;
    private CommentListAdapter commentAdapter;
    /**
     * Paging cursor. It is set by setResource, reset to "0" by refreshComments, and overwritten
     * with the last comment's _request_id after each non-empty page.
     */
    private String lastRequestId;
    /**
     * Starts true, so the first request from initRecyclerView asks for the first page.
     */
    private boolean isRefresh = true;
    /**
     * Optional listener, told after every list response with code "0".
     */
    private Refreshable refreshCallback;
    private View emptyView;
    private ImageView emptyImage;
    private Button emptyReloadButton;
    private TextView emptyTipsTv;
    private int loadState = 0; //0 无 1 刷新 2 加载更多
    private DialogHelper alertDialog;
    private BaseActivity activity;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        alertDialog = new DialogHelper(getActivity());
        // Uses the BottomDialog style without a title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the dialog opens, and pans the window rather than
        // resizing it when the keyboard appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.fragment_dialog_comment_personal_media, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        // Half the screen height. On a 1920 px tall screen the dialog is 960 px high, full width
        // and pinned to the bottom.
        int height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.5);
        params.height = height;

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // onStart can run again for the same view, for example when the dialog is shown again. The
        // adapter check makes the list, listeners, first request and empty view set up only once
        // per view.
        if (recyclerList.getAdapter() == null) {
            initRecyclerView();
            bindListeners();
            initEmptyView();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops any unsent text when the dialog is dismissed.
        et_input_message.getText().clear();
    }

    private void bindListeners() {
        // Only the like area of a row reacts to child clicks.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onCommentStarClick(adapter, view, position));

        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshlayout ->
                onRefresh(refreshlayout));

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshlayout ->
                onLoadMore(refreshlayout));

    }

    /**
     * Works out the like count the row should show after the toggle and sends it along. A liked
     * comment (isIs_comment) sends type "2" with one less, never below 0; an unliked one sends "1"
     * with one more. Example: likes "5" on a liked comment gives type "2" and 4. getLikesnumber
     * must be a decimal integer, or Integer.valueOf throws NumberFormatException.
     */
    private void onCommentStarClick(BaseQuickAdapter adapter, View view, int position) {
        List<CommentBean> commentBeans = adapter.getData();
        CommentBean bean = commentBeans.get(position);
        switch (view.getId()) {
            case R.id.lnly_comment_star:
                int count = Integer.valueOf(bean.getLikesnumber());
                if (bean.isIs_comment()) {
                    String id = bean.getId();
                    if (count > 0) {
                        count--;
                    } else {
                        count = 0;
                    }
                    setFabulous(position, id, "2", count);
                } else {
                    String id = bean.getId();
                    count++;
                    setFabulous(position, id, "1", count);
                }

                break;
        }
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        refreshComments();
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        loadMoreComments();
    }

    /**
     * The row changes only after the server answers with code "0"; a failure leaves it as it was.
     * The liked flag passed to the adapter is true only for type "1".
     */
    private void setFabulous(final int position, String id, final String type, final int count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("comment_id", id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object request) {

            }

            @Override
            public void onSuccess(Object response) {
                JsonParser jsonUtils = new JsonParser();
                BaseBean baseBean = jsonUtils.fromJson((String) response, BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    commentAdapter.updateLikeState(position, type.equals("1"), count + "");
                }
            }
        }, "get", params, "api/User.Video/setFabulous");
    }

    private void refreshComments() {
        // A refresh restarts paging from "0" and sets loadState to 1, so finishRefresh closes the
        // pull indicator.
        isRefresh = true;
        loadState = 1;
        lastRequestId = "0";
        requestComments();
    }

    private void loadMoreComments() {
        // Load-more keeps lastRequestId as the cursor, and loadState 2 makes finishRefresh close
        // the load-more footer.
        isRefresh = false;
        loadState = 2;
        requestComments();
    }

    /**
     * Call this before the dialog is shown, since the first request reads resourcesId.
     */
    public void setResource(String resourceId, String pRequestId) {
        this.resourcesId = resourceId;
        this.lastRequestId = pRequestId;
    }

    public void setCommentType(String type) {
        this.commentType = type;
    }

    /**
     * Sends the first-page request, then creates the adapter with no rows and starts watching the
     * input field.
     */
    private void initRecyclerView() {
        requestComments();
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
                // Confirm is enabled, with the active background, only while the input holds text.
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
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.imgV_empty);
        emptyImage.setImageResource(R.mipmap.icon_empty_video_comments);
        emptyTipsTv = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        emptyTipsTv.setVisibility(View.GONE);
        emptyReloadButton = (Button) emptyView.findViewById(R.id.reload_tv);
        // Retry restarts from the first page.
        emptyReloadButton.setOnClickListener(v -> refreshComments());
    }

    private void requestComments() {
        final HashMap<String, String> params = buildCommentParams();
        // Records the mode at send time, so changing the mode before the response arrives does not
        // turn a first page into an appended one.
        final boolean refreshing = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @SuppressLint("ResourceType")
            @Override
            public void onFail(Object request) {
                // On failure this stops the indicator and shows the empty view if nothing is
                // listed yet.
                finishRefresh();
                showEmptyState();
            }

            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                JsonParser jsonUtils = new JsonParser();
                Type dataType = new TypeToken<BaseListBean<CommentBean>>() {
                }.getType();
                BaseListBean<CommentBean> baseBean = jsonUtils.fromJson((String) response, dataType);
                if ("0".equals(baseBean.getCode())) {
                    commentList = baseBean.getData().getList();
                    // A first page replaces the rows and sets the title to the number of comments
                    // in that page, for example 12条评论. Later pages are appended and leave the
                    // title unchanged.
                    if (refreshing) {
                        commentAdapter.setNewData(commentList);
                        if (commentList != null) {
                            tvTitle.setText(commentList.size() + "条评论");
                        }
                    } else {
                        commentAdapter.addData(commentList);
                    }

                    if (null != refreshCallback) {
                        refreshCallback.refresh();
                    }

                    // The loop acts only at the last index, so lastRequestId ends as the last
                    // comment's _request_id; with 3 comments it is taken at i = 2. An empty or
                    // null page leaves the cursor unchanged.
                    if (null != commentList && commentList.size() > 0) {
                        for (int i = 0; i < commentList.size(); i++) {
                            if (i == commentList.size() - 1) {
                                lastRequestId = commentList.get(i).get_request_id();
                            }
                        }
                    }
                }
                // Runs whatever the response code, so an error reply on an empty list still shows
                // the empty view.
                showEmptyState();

            }
        }, "get", params, "api/User.Video/commentlist");
    }

    @SuppressLint("ResourceType")
    private void showEmptyState() {
        // Acts only on an empty list. Without network the reload button is shown; otherwise it is
        // hidden and the no-comments text is used.
        if (commentAdapter != null && commentAdapter.getData().size() == 0) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                emptyReloadButton.setVisibility(View.VISIBLE);
                emptyTipsTv.setText(R.string.network_error);
            } else {
                emptyReloadButton.setVisibility(View.GONE);
                emptyTipsTv.setText(AppContext.getInstance().getResources().getString(R.string.tv_no_comments));
            }
            commentAdapter.setEmptyView(emptyView);
        }
    }

    private void finishRefresh() {
        // loadState 0, its value before any pull or load-more, stops no indicator.
        if (1 == loadState) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == loadState) {
            refreshLayout.finishLoadMore();
        }
    }

    private HashMap<String, String> buildCommentParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("resources_id", resourcesId);
        params.put("type", commentType);
        // A refresh sends "0" whatever lastRequestId holds.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", lastRequestId);
        }
        // The comment page size is fixed at 40.
        params.put("_rows", "40");
        return params;
    }


    @OnClick(R.id.confrim_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confrim_btn:
                // An empty input sends nothing, even if the button is clicked.
                if (et_input_message.getText().length() == 0) {
                    return;
                }
                sendComment(commentType, et_input_message.getText().toString());
                break;
        }
    }

    private void sendComment(String type, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resources_id", resourcesId);
        params.put("type", type);
        params.put("content", content);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object request) {
                ToastUtils.showToast(AppContext.getInstance().getApplicationContext(),
                        "发送失败，请重试！");
            }

            @Override
            public void onSuccess(Object response) {
                JsonParser jsonUtils = new JsonParser();
                Type dataType = new TypeToken<BaseBean<UserMediaCommentSuccessInfo>>() {
                }.getType();
                BaseBean<UserMediaCommentSuccessInfo> baseBean = jsonUtils.fromJson((String) response, dataType);
                // On code "0" the new comment info is posted on EventBus, the first page is
                // reloaded and the input is cleared. Code "1010" opens the dialog that leads to
                // OpenVipActivity, and any other code shows the server message as a toast.
                if ("0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post(baseBean.getData());
                    isRefresh = true;
                    requestComments();
                    et_input_message.getText().clear();
                } else if ("1010".equals(baseBean.getCode())) {
                    showLoginDialog(baseBean.getMsg());
                } else {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(),
                            baseBean.getMsg());
                }
            }
        }, "get", params, "api/User.Video/comment");
    }


    /**
     * The confirm button opens OpenVipActivity and then closes this dialog.
     */
    private void showLoginDialog(String msg) {
        alertDialog.showCommonDialog("温馨提示",
                msg, "去开通", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);

                        startActivity(intent);
                        alertDialog.dismissDialog();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also clears the input when the view is destroyed, not only on dismiss.
        et_input_message.getText().clear();
    }


    /**
     * Set this before showing the dialog to be notified after each successful list load.
     */
    public void setRefreshCallback(Refreshable refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(String event) {
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.et_input_message)
    EditText et_input_message;
    @BindView(R.id.confrim_btn)
    Button confirmBtn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_close)
    TextView tvClose;

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        // isVisible is false while the fragment is hidden or not added, so dismiss is called only
        // on a showing dialog.
        if (isVisible()) {
            dismiss();
        }
    }
}
