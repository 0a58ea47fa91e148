/*
 * Shows the moments feed in a pull-to-refresh list and pages it with a cursor: each successful
 * load stores the last item's request id, load-more sends it, and any refresh sends "0" to start
 * over. The feed reloads on every resume with all categories, after a delete, and when the string
 * event "event_list_comments" arrives. Row taps open the detail screen and remember the position,
 * so a later comment event can patch that row. Like, unlike, delete and report run from child
 * clicks, and like changes update a single row from the server reply. EventBus registration spans
 * onCreate to onDestroy.
 */
package com.valnorix.majiabao.moment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.valnorix.majiabao.common.activity.VestComplainActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.base.BaseFragment;
import com.valnorix.majiabao.common.bean.CountBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.moment.R;
import com.valnorix.majiabao.moment.activity.VestEditActivity;
import com.valnorix.majiabao.moment.activity.VestMomentTypeActivity;
import com.valnorix.majiabao.moment.activity.VestMomentsInfoActivity;
import com.valnorix.majiabao.moment.adapter.MomentsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VestMomentFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView img_add;
    SmartRefreshLayout refreshLayout;
    RecyclerView momentsRv;
    private RelativeLayout rlMomentCateOne;
    private RelativeLayout rlMomentCateTwo;

    /**
     * Paging cursor holding the last item's request id from the latest page; refresh resets it to
     * "0".
     */
    private String _request_id = "0";
    private String _rows = "20";
    private MomentsAdapter momentsAdapter;
    private List<MomentsListBean.ListBean> list;
    /**
     * True when the next load should replace the list from the start; only loadMore sets it false.
     */
    private boolean isRefresh;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_moment_vest, null);
        img_add = view.findViewById(R.id.img_add);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        momentsRv = view.findViewById(R.id.moments_rv);
        rlMomentCateOne = view.findViewById(R.id.rl_moment_cate_one);
        rlMomentCateTwo = view.findViewById(R.id.rl_moment_cate_two);
        return view;
    }

    private VestBaseDialog dialog;
    /**
     * Position of the last tapped row, read by setUpdateItem when a comment event arrives.
     */
    private int mCommentPosition;

    @Override
    protected void initData() {
        // One dialog instance is reused for both the delete sheet and the report sheet.
        dialog = new VestBaseDialog(getActivity());
        img_add.setOnClickListener(this);
        rlMomentCateOne.setOnClickListener(this);
        rlMomentCateTwo.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> loadMore());
        momentsAdapter = new MomentsAdapter();
        // Starts the adapter empty; the first page comes from onResume.
        momentsAdapter.setNewData(null);
        momentsAdapter.bindToRecyclerView(momentsRv);
        momentsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        momentsRv.setAdapter(momentsAdapter);
        momentsAdapter.setOnItemClickListener((adapter, view, position) -> {
            MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) adapter.getData().get(position);
            mCommentPosition = position;
            // 跳转到动态详情
            Intent intent = new Intent(getActivity(), VestMomentsInfoActivity.class);
            intent.putExtra("momentData", listBean);
            startActivity(intent);
        });
        //局部刷新
        momentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MomentsListBean.ListBean listBean = ((MomentsListBean.ListBean) adapter.getData().get(position));
            int viewId = view.getId();
            // Like state decides the request: "0" sends a like, anything else cancels it, and the
            // reply's count is written back into this row only.
            if (viewId == R.id.tv_love) {
                //喜欢 不喜欢点击
                if ("0".equals(listBean.getIs_love())) {
                    //喜欢
                    setLoveChange(listBean.getId(), position);
                } else {
                    //不喜欢
                    setUnLoveChange(listBean.getId(), position);
                }
            } else if (viewId == R.id.img_report) {
                //举报
                if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), listBean.getUid())) {
                    //删除动态
                    dialog.showBottomDialog("删除", v -> {
                        // On success the feed is reloaded from the first page rather than the row
                        // being removed locally.
                        delMomonts(listBean.getId());
                        dialog.dismissDialog();
                    });
                } else {
                    dialog.showBottomDialog("举报", v -> {
                        // Reporting opens the complaint screen with the author's uid.
                        Intent intent = new Intent(getActivity(), VestComplainActivity.class);
                        intent.putExtra("toUid", listBean.getUid());
                        startActivity(intent);
                        dialog.dismissDialog();
                    });
                }
            }
        });
        // Marks the first load as a full replace; onResume sets it again before loading.
        isRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads page one with all categories, which also undoes the
        // category chosen by a tile click.
        isRefresh = true;
        cate_id = "0,1,2";
        getListMoments();
    }


    private void loadMore() {
        // refreshType 2 makes finishRefresh close the load-more indicator; the stored cursor is
        // kept so the next page follows the last item.
        isRefresh = false;
        refreshType = 2;
        getListMoments();
    }

    private void refresh() {
        refreshType = 1;
        // Resetting the cursor and isRefresh together makes the request start at "0" and replace
        // the list.
        _request_id = "0";
        isRefresh = true;
        getListMoments();
    }

    private void finishRefresh() {
        // Only the indicator of the latest gesture is closed: 1 ends pull-to-refresh after 1000
        // ms, 2 ends load-more, and 0, the value before any gesture, closes nothing.
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Records which gesture started the latest load; onResume and delete leave it unchanged.
     */
    int refreshType = 0;

    private void delMomonts(String momonts_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", momonts_id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseData = new JsonParser().fromJson(o.toString(), BaseBean.class);
                // Code "0" means success; any other code shows the server message, and a failed
                // request shows nothing.
                if ("0".equals(baseData.getCode())) {
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    isRefresh = true;
                    getListMoments();
                } else {
                    Toast.makeText(getContext(), baseData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Third.Moments/delMoments");
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_add) {
            startActivity(new Intent(getActivity(), VestEditActivity.class));
        } else if (viewId == R.id.rl_moment_cate_one) {
            // The tiles open a category screen with "1" or "2"; cate_id changes here too, but
            // onResume resets it on return.
            cate_id = "1";
            Intent intent = new Intent(getActivity(), VestMomentTypeActivity.class);
            intent.putExtra("cateId", cate_id);
            startActivity(intent);
        } else if (viewId == R.id.rl_moment_cate_two) {
            cate_id = "2";
            Intent intent1 = new Intent(getActivity(), VestMomentTypeActivity.class);
            intent1.putExtra("cateId", cate_id);
            startActivity(intent1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String eventData) {
        // Any other string posted on the bus is ignored; the empty check also covers null.
        if (!TextUtils.isEmpty(eventData) && eventData.equals("event_list_comments")) {
            isRefresh = true;
            getListMoments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentExmineData) {
        // mCommentPosition comes from the last row tap that opened the detail screen, so the new
        // comment and the incremented count go to that row.
        if (commentExmineData != null) {
            momentsAdapter.setUpdateItemComment(mCommentPosition, commentExmineData);
            momentsAdapter.setUpdateItemCommentNum(momentsAdapter, mCommentPosition);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy that happens before initData has created the adapter.
        if (momentsAdapter != null) {
            momentsAdapter.setClearMap();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private String cate_id = "0,1,2";

    private void getListMoments() {
        HashMap<String, String> map = new HashMap<>();
        // A refresh always sends "0", whatever the stored cursor holds.
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", _request_id);
        }
        map.put("_rows", _rows);
        map.put("cate_id", cate_id);
        // Captured now because isRefresh can change before the reply arrives; the callback must
        // replace or append according to the request that was sent.
        final boolean refreshing = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // Closes the indicator before parsing, so it stops even when the code is not "0".
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                BaseBean<MomentsListBean> userData = jsonParser.fromJson((String) o, type);
                if (userData.getCode().equals("0")) {
                    list = userData.getData().getList();
                    if (refreshing) {
                        momentsAdapter.setNewData(list);
                    } else {
                        momentsAdapter.addData(list);
                    }
                    // Only the last element's id is kept: for a 20-item page the cursor becomes
                    // item 20's request id, and an empty or null page leaves the cursor unchanged.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1)
                                _request_id = list.get(i).get_request_id();
                        }
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", map, "api/Third.Moments/listMoments");
    }


    private void setUnLoveChange(String moments_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", moments_id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // finishRefresh here closes whichever indicator refreshType names, even though
                // this request started no gesture.
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> userData = jsonParser.fromJson((String) o, type);
                // On success the row is marked "0" and shows the count the server returns; other
                // codes leave the row as it was.
                if (userData.getCode().equals("0")) {
                    //喜欢 不喜欢变更
                    momentsAdapter.setIsLoveChange(momentsAdapter, position, "0", userData.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", map, "api/Third.Moments/cancellove");
    }

    private void setLoveChange(String moments_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", moments_id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> userData = jsonParser.fromJson((String) o, type);
                // Same flow as the unlike call, but through the love endpoint, marking the row "1"
                // with the returned count.
                if (userData.getCode().equals("0")) {
                    //喜欢 不喜欢变更
                    momentsAdapter.setIsLoveChange(momentsAdapter, position, "1", userData.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", map, "api/Third.Moments/love");
    }
}
