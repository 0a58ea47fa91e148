/*
 * Shows a paged list of moments for one category, with liking, deleting or reporting, and screens
 * for opening a moment and writing a new one. Lifecycle and gestures all lead to getListMoments:
 * onStart and pull-to-refresh go through refresh, load-more goes through loadMore, and onResume
 * calls it directly. Each list request sends initParams and then either replaces or appends the
 * adapter data, storing the last item's _request_id as the cursor for the next page. The shared
 * fields isRefresh and refreshType decide which page is asked for and which indicator
 * finishRefresh closes. EventBus events registered in onCreate reload the list or patch the
 * comment of the row last opened.
 */
package com.valnorix.majiabao.moment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.valnorix.majiabao.common.activity.VestComplainActivity;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.bean.CountBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.common.view.CircleImageView;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.moment.R;
import com.valnorix.majiabao.moment.adapter.MomentsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VestMomentTypeActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView momentsRv;
    SmartRefreshLayout refreshLayout;
    ImageView img_back;
    private TextView tv_title;
    ImageView img_moment_sex;

    private CircleImageView img_mine_head;
    private TextView tv_moment_name, tv_moment_age, tv_moment_sign;
    String uid;
    private ImageView ivAddMoment;
    private ImageView ivCateBackground;
    private ImageView ivMomentCate;
    private TextView tvMomentCate;

    private MomentsAdapter momentsAdapter;
    /**
     * True means the next request asks for the first page and replaces the adapter data. False
     * means it sends the stored cursor and appends the results.
     */
    private boolean isRefresh;
    /**
     * getBundleData overwrites this default with the "cateId" extra. That is null when the extra
     * is absent, and the null is then sent as cate_id.
     */
    private String cateId = "1";
    /**
     * Cursor taken from the last loaded item. "0" asks for the first page, and refresh resets it
     * to "0".
     */
    private String _request_id = "0";
    private String _rows = "20";
    VestBaseDialog dialog;
    /**
     * 1 means pull-to-refresh and 2 means load-more, and finishRefresh reads it to pick which
     * indicator to close. It is never reset, so later callbacks close the last gesture's indicator
     * again.
     */
    int refreshType = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }

    }

    @Override
    public int initContentView() {
        return R.layout.activity_moment_type_vest;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Replaces the default "1" with the caller's value.
        cateId = getIntent().getStringExtra("cateId");

    }

    @Override
    public void initView() {
        super.initView();
        momentsRv = this.findViewById(R.id.moments_rv);
        refreshLayout = this.findViewById(R.id.refreshLayout);
        img_back = this.findViewById(R.id.img_back);
        tv_title = this.findViewById(R.id.tv_title);
        ivAddMoment = this.findViewById(R.id.iv_add_moment);
        ivAddMoment.setOnClickListener(this);
        ivCateBackground = this.findViewById(R.id.iv_cate_background);
        ivMomentCate = this.findViewById(R.id.iv_moment_cate);
        tvMomentCate = this.findViewById(R.id.tv_moment_cate);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        uid = intent.getStringExtra("user_uid");
        // Empty string when no user id is stored. It is compared with each moment's uid to choose
        // between the delete and report actions.
        String mUid = UserPrefs.getInstance().get("user_uid", "");
        dialog = new VestBaseDialog(this);
        img_back.setOnClickListener(this);

        // Only the exact value "1" picks the first category's images and title. Any other value,
        // null included, gets the second category's look.
        if ("1".equals(cateId)) {
            ivCateBackground.setImageResource(R.mipmap.icon_moment_cate_one);
            ivMomentCate.setImageResource(R.mipmap.icon_moment_cate_one);
            tvMomentCate.setText("一点小浪漫");
        } else {
            ivCateBackground.setImageResource(R.mipmap.icon_moment_cate_two);
            ivMomentCate.setImageResource(R.mipmap.icon_moment_cate_two);
            tvMomentCate.setText("只告诉你的秘密");
        }

        momentsAdapter = new MomentsAdapter();
        momentsAdapter.setNewData(null);
        momentsAdapter.bindToRecyclerView(momentsRv);

        momentsRv.setLayoutManager(new LinearLayoutManager(this));
        momentsRv.setAdapter(momentsAdapter);
        isRefresh = true;
        // The cast relies on the default animator being a SimpleItemAnimator. Turning off change
        // animations stops a row from cross-fading when its like count is updated in place.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) momentsRv.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        VestMomentTypeActivity activity = this;
        momentsAdapter.setOnItemClickListener((adapter, view, position) -> {
            MomentsListBean.ListBean moment = (MomentsListBean.ListBean) adapter.getData().get(position);
            // The tapped position is kept so that a CommentBean event posted later updates this
            // same row.
            activity.mCommentPosition = position;
            Intent intent1 = new Intent(activity, VestMomentsInfoActivity.class);
            intent1.putExtra("momentData", moment);
            activity.startActivity(intent1);
        });

        momentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            MomentsListBean.ListBean moment = (MomentsListBean.ListBean) adapter.getData().get(position);

            int viewId = view.getId();
            if (viewId == R.id.tv_love) {
                // An is_love of "0" means not yet liked, so the tap likes the moment. Any other
                // value unlikes it.
                if ("0".equals(moment.getIs_love())) {
                    setLoveChange(moment.getId(), position);
                } else {
                    setUnLoveChange(moment.getId(), position);
                }
            } else if (viewId == R.id.img_report) {
                // Only the moment's author gets "删除". Everyone else gets "举报", which opens the
                // complaint screen for the author's uid.
                if (TextUtils.equals(mUid, moment.getUid())) {
                    activity.dialog.showBottomDialog("删除", v -> {
                        //调用删除接口
                        activity.delMomonts(moment.getId());
                        activity.dialog.dismissDialog();
                    });
                } else {
                    activity.dialog.showBottomDialog("举报", v -> {
                        //举报
                        Intent intent1 = new Intent(activity, VestComplainActivity.class);
                        intent1.putExtra("toUid", moment.getUid());
                        activity.startActivity(intent1);
                        activity.dialog.dismissDialog();
                    });
                }
            }

        });

        // The lambda parameter shadows the field, so the activity's own refresh and loadMore are
        // reached through activity.
        refreshLayout.setOnRefreshListener(refreshLayout -> activity.refresh());//刷新的监听
        refreshLayout.setOnLoadMoreListener(refreshLayout -> activity.loadMore());//加载的监听
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, so returning from the editor or detail
        // screen reloads page one with a reset cursor.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches using the current isRefresh. Right after onStart that value is still true, so
        // page one is requested once more.
        getListMoments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Posts moments_id to cancel the like. When the response code is "0", it marks the row at
     * position as not liked, using the love count the server returns.
     */
    private void setUnLoveChange(String momentId, int position) {
        HashMap<String, String> header = new HashMap<>();
        header.put("moments_id", momentId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                JsonParser jp = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jp.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    momentsAdapter.setIsLoveChange(momentsAdapter, position, "0", baseBean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", header, "api/Third.Moments/cancellove");
    }


    /**
     * Mirror of setUnLoveChange. It posts to the love endpoint and marks the row as liked ("1")
     * with the count from the response.
     */
    private void setLoveChange(String momentId, int position) {
        HashMap<String, String> header = new HashMap<>();
        header.put("moments_id", momentId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                JsonParser jp = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jp.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    momentsAdapter.setIsLoveChange(momentsAdapter, position, "1", baseBean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", header, "api/Third.Moments/love");
    }


    /**
     * On code "0" it shows a toast and calls refresh, so the deleted moment disappears when page
     * one reloads. Any other code shows the server's msg.
     */
    private void delMomonts(String id) {
        HashMap<String, String> header = new HashMap<>();
        header.put("moments_id", id);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new JsonParser().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestMomentTypeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    refresh();
                } else {
                    Toast.makeText(VestMomentTypeActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                Toast.makeText(VestMomentTypeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", header, "api/Third.Moments/delMoments");

    }


    private void loadMore() {
        // Setting this to false makes initParams send the stored cursor instead of "0" and makes
        // the response append to the list.
        isRefresh = false;
        refreshType = 2;
        getListMoments();
    }


    private void refresh() {
        refreshType = 1;
        _request_id = "0";
        isRefresh = true;
        getListMoments();
    }

    /**
     * A pull-to-refresh header closes 1000 ms after the response. With refreshType still 0,
     * neither indicator is touched.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }


    private void getListMoments() {


        // The flag is copied at send time, so the response replaces or appends according to the
        // request that fetched it, even if isRefresh has changed since.
        final boolean refreshing = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                JsonParser jp = new JsonParser();
                Type type = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                BaseBean<MomentsListBean> baseBean = jp.fromJson((String) data, type);
                // "0" is the success code. Any other code leaves the list, its visibility and the
                // cursor unchanged.
                if (baseBean.getCode().equals("0")) {
                    List<MomentsListBean.ListBean> list = baseBean.getData().getList();

                    if (refreshing) {
                        momentsAdapter.setNewData(list);
                    } else {
                        momentsAdapter.addData(list);
                    }
                    // Checked against the adapter's whole data, not only this page, so an empty
                    // load-more page keeps the list visible.
                    if (momentsAdapter.getData().size() > 0) {
                        momentsRv.setVisibility(View.VISIBLE);
                    } else {
                        momentsRv.setVisibility(View.GONE);
                    }
                    //记录最后一条的_request_id，用于加载更多
                    if (null != list && list.size() > 0) {
                        // Only the final index is stored. With 20 items, _request_id becomes
                        // list.get(19)'s id. An empty or null page keeps the previous cursor.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                _request_id = list.get(i).get_request_id();
                            }

                        }

                    }
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", initParams(), "api/Third.Moments/listMoments");


    }

    /**
     * A refresh sends _request_id "0", _rows "20" and the current cateId. A load-more sends the
     * same fields with the stored cursor in place of "0".
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", _request_id);
        }
        params.put("_rows", _rows);
        params.put("cate_id", cateId);
        return params;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            this.finish();
        } else if (v.getId() == R.id.iv_add_moment) {
            Intent intent = new Intent(this, VestEditActivity.class);
            // The editor receives the same category, so a new moment is created under the list
            // being shown.
            intent.putExtra("cateId", cateId);
            startActivity(intent);
        }
    }

    /**
     * Only the string "event_list_comments" reloads page one. refreshType is not changed, so
     * finishRefresh closes whichever indicator the last gesture used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String event) {
        if (!TextUtils.isEmpty(event)) {
            if (event.equals("event_list_comments")) {
                isRefresh = true;
                getListMoments();
            }
        }
    }

    /**
     * Set by item clicks. Before any click it stays 0, so a comment event would update the first
     * row.
     */
    private int mCommentPosition;

    /**
     * A non-null comment updates the row at mCommentPosition through the adapter, first its
     * comment and then its comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentlist) {
        if (commentlist != null) {
            momentsAdapter.setUpdateItemComment(mCommentPosition, commentlist);
            momentsAdapter.setUpdateItemCommentNum(momentsAdapter, mCommentPosition);
        }
    }

}
