/*
 * Shows one user's moments as a paged list with pull-to-refresh and load-more, and lets the viewer
 * like, unlike, comment on, report or delete items in it. initData wires the adapter, row clicks
 * and the refresh layout. refresh and loadMore set the shared isRefresh, refreshType and
 * _request_id fields, which initParams and the list response callback then read. Each per-row
 * action posts through ApiDispatcher and, on code "0", patches the adapter row by the position
 * captured at tap time. EventBus subscriptions, registered in onCreate and removed in onDestroy,
 * reload the list on a status string and apply a new comment to the remembered row.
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
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;

import com.lxj.xpopup.XPopup;
import com.valnorix.majiabao.common.activity.VestComplainActivity;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.bean.CountBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.common.view.CircleImageView;
import com.valnorix.ijo.popup.CustomEditTextBottomPopup;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.moment.R;
import com.valnorix.majiabao.moment.adapter.MomentsMineAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VestMineMomentActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView momentsRv;
    SmartRefreshLayout refreshLayout;
    ImageView img_back;
    private TextView tv_title;
    ImageView img_no_data;

    private CircleImageView img_mine_head;
    private TextView tv_moment_name, tv_moment_age;
    private TextView tv_moment_sign;
    ImageView img_moment_sex;
    private TextView tv_add_moment;
    private MomentsMineAdapter momentsAdapter;
    /**
     * True makes the next list request start from the first page and replace the adapter data;
     * false makes it continue from _request_id and append.
     */
    private boolean isRefresh;
    /**
     * Paging cursor: holds the _request_id of the last item of the most recent non-empty page, and
     * "0" asks for the first page.
     */
    private String _request_id = "0";
    /**
     * Page size sent as "_rows" with every list request.
     */
    private String _rows = "20";
    VestBaseDialog dialog;
    /**
     * 1 after refresh(), 2 after loadMore(), 0 before either; finishRefresh() uses it to stop the
     * matching indicator.
     */
    int refreshType = 0;
    /**
     * Adapter position of the row whose comment popup was opened last; setUpdateItem applies
     * incoming comments to this row.
     */
    private int mCommentPosition;
    /**
     * User whose moments are listed; may be null when the extra is absent.
     */
    String uid;

    @Override
    public int initContentView() {
        return R.layout.activity_mine_moment_vest;
    }

    @Override
    public void initView() {
        super.initView();
        momentsRv = (RecyclerView) findViewById(R.id.moments_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        img_no_data = (ImageView) findViewById(R.id.img_no_data);

        tv_add_moment = (TextView) findViewById(R.id.tv_add_moment);
        tv_add_moment.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        uid = getIntent().getStringExtra("user_uid");
        String myUid = UserPrefs.getInstance().getString("user_uid", "");

        // With no "user_uid" extra, uid is null and TextUtils.equals(null, "") is false, so the
        // other title shows and the add button hides, although initParams still falls back to the
        // stored own uid.
        if (TextUtils.equals(uid, myUid)) {
            tv_title.setText("我的动态");
            tv_add_moment.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("最近动态");
            tv_add_moment.setVisibility(View.GONE);
        }

        dialog = new VestBaseDialog(this);
        img_back.setOnClickListener(this);

        momentsAdapter = new MomentsMineAdapter();
        momentsAdapter.setNewData(null);
        momentsAdapter.bindToRecyclerView(momentsRv);

        momentsRv.setLayoutManager(new LinearLayoutManager(this));
        momentsRv.setAdapter(momentsAdapter);
        // The first list request replaces data rather than appending.
        isRefresh = true;

        ((SimpleItemAnimator) momentsRv.getItemAnimator()).setSupportsChangeAnimations(false);

        momentsAdapter.setOnItemClickListener((adapter, view, position) -> {
            MomentsListBean.ListBean data = (MomentsListBean.ListBean) adapter.getData().get(position);
            Intent intent = new Intent(VestMineMomentActivity.this, VestMomentsInfoActivity.class);
            intent.putExtra("momentData", data);
            startActivity(intent);
        });

        momentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MomentsListBean.ListBean bean = (MomentsListBean.ListBean) adapter.getData().get(position);
            int id = view.getId();
            // This local uid is the logged-in user's, not the field. Own moments get dialog type
            // 2, whose action deletes; anyone else's get type 1, whose action opens the complaint
            // screen for that author.
            if (id == R.id.img_report) {
                String uid = UserPrefs.getInstance().getString("user_uid", "");
                if (TextUtils.equals(uid, bean.getUid())) {
                    dialog.showBottomDialog(2, view1 -> {
                        VestMineMomentActivity.this.delMomonts(bean.getId());
                        dialog.dismissDialog();
                    });
                } else {
                    dialog.showBottomDialog(1, view1 -> {
                        Intent intent = new Intent(VestMineMomentActivity.this, VestComplainActivity.class);
                        intent.putExtra("toUid", bean.getUid());
                        startActivity(intent);
                        dialog.dismissDialog();
                    });
                }
            } else if (id == R.id.tv_comments) {
                new XPopup.Builder(VestMineMomentActivity.this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(new CustomEditTextBottomPopup(VestMineMomentActivity.this, bean))
                        .show();
                // Remembered so that the comment event handled in setUpdateItem updates this row.
                mCommentPosition = position;
            } else if (id == R.id.tv_love) {
                // "0" means not yet liked, so a like request is sent; any other value sends an
                // unlike.
                if (bean.getIs_love().equals("0")) {//点赞
                    VestMineMomentActivity.this.setLoveChange(bean.getId(), position);
                } else {
                    VestMineMomentActivity.this.setUnLoveChange(bean.getId(), position);
                }
            }
        });

        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            VestMineMomentActivity.this.refresh();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            VestMineMomentActivity.this.loadMore();
        });
    }

    /**
     * Posts the moment id to the cancel-like endpoint; on code "0" the row at the tap-time
     * position is marked "0" and gets the love count the server returns. Both outcomes call
     * finishRefresh, which stops whichever indicator refreshType last named.
     */
    private void setUnLoveChange(String momentId, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", momentId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                JsonParser mJsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = mJsonParser.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    momentsAdapter.setIsLoveChange(momentsAdapter, position, "0", baseBean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object exception) {
                finishRefresh();
            }
        }, "post", params, "api/Third.Moments/cancellove");
    }

    /**
     * Mirror of setUnLoveChange: hits the like endpoint and, on code "0", marks the row "1" with
     * the returned love count.
     */
    private void setLoveChange(String momentId, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", momentId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                JsonParser mJsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = mJsonParser.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    momentsAdapter.setIsLoveChange(momentsAdapter, position, "1", baseBean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object exception) {
                finishRefresh();
            }
        }, "post", params, "api/Third.Moments/love");
    }

    /**
     * On code "0" shows a toast and reloads from the first page so the removed item disappears;
     * any other code shows the server message, and a transport failure shows a fixed toast.
     */
    private void delMomonts(String momentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", momentId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = new JsonParser().fromJson(data.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())){
                    Toast.makeText(VestMineMomentActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    refresh();
                }else {
                    Toast.makeText(VestMineMomentActivity.this,baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object exception) {
                Toast.makeText(VestMineMomentActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", params, "api/Third.Moments/delMoments");
    }

    /**
     * Keeps _request_id, so the request continues after the last item already loaded.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        getListMoments();
    }

    /**
     * Resets the cursor and mode together so the request asks for page "0" and replaces the list.
     */
    private void refresh() {
        refreshType = 1;
        _request_id = "0";
        isRefresh = true;
        getListMoments();
    }

    /**
     * A refresh indicator closes after a 1000 ms delay, a load-more closes at once, and
     * refreshType 0 closes nothing.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Reloads from the first page every time the activity comes to the foreground, so edits,
     * deletions and comments made in other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 获取动态列表
     */
    private void getListMoments() {
        // Captured when the request is sent, so a later change to isRefresh before the response
        // arrives cannot switch between replacing and appending.
        final boolean refreshing = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                JsonParser mJsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                BaseBean<MomentsListBean> baseBean = mJsonParser.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    List<MomentsListBean.ListBean> list = baseBean.getData().getList();
                    if (refreshing) {
                        momentsAdapter.setNewData(list);
                    } else {
                        momentsAdapter.addData(list);
                    }

                    // Uses the adapter's total size, so an empty load-more page after earlier data
                    // keeps the list visible instead of the placeholder.
                    int listSize = momentsAdapter.getData().size();
                    if(listSize > 0){
                        img_no_data.setVisibility(View.GONE);
                        momentsRv.setVisibility(View.VISIBLE);
                    }else {
                        img_no_data.setVisibility(View.VISIBLE);
                        momentsRv.setVisibility(View.GONE);
                    }

                    // Only the last index assigns, so for a 20-item page the cursor becomes item
                    // 19's _request_id; a null or empty page leaves the cursor unchanged.
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                _request_id = list.get(i).get_request_id();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Object exception) {
                finishRefresh();
            }
        }, "post", initParams(), "api/Third.Moments/listMoments");
    }

    /**
     * Runs when getListMoments builds its call, so it reads isRefresh at request time. Example:
     * after refresh() with uid "" the params are _request_id "0", _rows "20" and the stored own
     * uid as to_uid.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", _request_id);
        }

        params.put("_rows", _rows);
        if (!TextUtils.isEmpty(uid)) {
            params.put("to_uid", uid);
        } else {
            params.put("to_uid", UserPrefs.getInstance().getString("user_uid", ""));
        }

        return params;
    }

    /**
     * Back closes the screen, and the add button opens the moment editor.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_back) {
            finish();
        } else if (i == R.id.tv_add_moment) {
            Intent intent = new Intent(this, VestEditActivity.class);
            startActivity(intent);
        }
    }

    /**
     * "event_list_comments" reloads from the first page, because initParams sends "0" when
     * isRefresh is true. refreshType is left as is, so finishRefresh stops whichever indicator was
     * used last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if (status.equals("event_list_comments")) {
            isRefresh = true;
            getListMoments();
        }
    }

    /**
     * Writes the new comment into the row remembered in mCommentPosition and updates that row's
     * comment count in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        if (commentBean != null) {
            momentsAdapter.setUpdateItemComment(mCommentPosition, commentBean);
            momentsAdapter.setUpdateItemCommentNum(momentsAdapter, mCommentPosition);
        }
    }

    /**
     * EventBus throws if the same subscriber registers twice, so registration is guarded.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so events stop reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
