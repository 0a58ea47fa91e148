/*
 * Shows the moments of one user, given by the uid extra, in a pull-to-refresh list with paging,
 * likes, deletion and links to the detail screen. Every list load goes through requestSignInList,
 * which reads two pieces of shared state. refreshing decides whether a page replaces the adapter
 * data or is appended, and requestId holds the paging cursor taken from the last item of the
 * previous page. loadState records whether the last gesture was a pull (1) or a load-more (2), so
 * receiveMonthlyReward stops the matching indicator. EventBus messages and onResume also trigger
 * reloads.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MomentsAdapter4;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.DialogHelper;

public class MomentListActivity extends BaseActivity {
    /**
     * Read once when the activity object is created, with an empty string as the default; initView
     * compares it with the uid extra to pick the title.
     */
    private String myUid = UserPrefs.getInstance().getString("user_uid", "");
    private String nickname;
    private int intoType;
    private String uid;
    private DialogHelper momentsPresenter;
    private List<MomentsListBean.ListBean> beanList;
    private MomentsAdapter4 adapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.moments_rv)
    RecyclerView moments_rv;
    /**
     * true means the next list request asks for the first page and replaces the data; false means
     * it continues from requestId and appends.
     */
    private boolean refreshing;
    /**
     * Paging cursor: "0" asks for the start of the feed; otherwise it holds the _request_id of the
     * last item received.
     */
    private String requestId = "0";
    private String pageSize = "20";
    @BindView(R.id.ll_no_date)
    LinearLayout ll_no_date;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_no_moment)
    ImageView iv_no_moment;
    /**
     * 0 before any gesture, 1 after a pull-to-refresh and 2 after a load-more; nothing shown
     * resets it when a request ends.
     */
    int loadState = 0;
    String listType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_list;
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // A missing uid extra leaves uid null, so myUid.equals(uid) is false and the nickname
        // becomes the title.
        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("nickname");
        intoType = getIntent().getIntExtra("into_type", 0);
        if (myUid.equals(uid)) {
            tv_title.setText("我的动态");
        } else {
            tv_title.setText(nickname);
        }
        momentsPresenter = new DialogHelper(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRegisterCoupon();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initBaseLayout();
            }
        });
        adapter = new MomentsAdapter4();
        // into_type 1 switches the adapter to mode 1 and shows the empty view as a picture without
        // text; any other value keeps the text and uses the other picture.
        if (intoType == 1) {
            adapter.setMode(1);
            tv_no_data.setVisibility(View.GONE);
            iv_no_moment.setImageResource(R.mipmap.icon_moment_no_data_v3);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            iv_no_moment.setImageResource(R.mipmap.icon_moment_no_date);
        }
        adapter.setNewData(null);
        adapter.bindToRecyclerView(moments_rv);
        ((SimpleItemAnimator) moments_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        moments_rv.setLayoutManager(new LinearLayoutManager(this));
        moments_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's bean goes whole to the detail screen; mType "0" marks a row
                // tap, while the comment-count tap below sends "2".
                MomentsListBean.ListBean bean = (MomentsListBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(MomentListActivity.this, MomentDetailActivity.class);
                intent.putExtra("moment", bean);
                intent.putExtra("mType", "0");
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MomentsListBean.ListBean bean = (MomentsListBean.ListBean) adapter.getData().get(position);
                int i = view.getId();
                if (i == R.id.tv_love) {
                    // is_love "0" means the moment is not liked yet, so the tap likes it; any
                    // other value unlikes it.
                    if (bean.getIs_love().equals("0")) {
                        love(bean.getId(), position);
                    } else {
                        cancelLove(bean.getId(), position);
                    }
                } else if (i == R.id.tv_comments) {
                    Intent intent = new Intent(MomentListActivity.this, MomentDetailActivity.class);
                    intent.putExtra("moment", bean);
                    intent.putExtra("mType", "2");
                    startActivity(intent);
                } else if (i == R.id.iv_del) {
                    agreeCall2(bean.getId());
                }
            }
        });
        // Leaves the next load in replace mode, so a list request such as the one from onResume
        // fills the list from the first page.
        refreshing = true;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Load-more path: continues from the cursor left by the last response and marks the gesture so
     * receiveMonthlyReward finishes the footer.
     */
    private void initBaseLayout() {
        //当前不下拉刷新
        refreshing = false;
        loadState = 2;
        requestSignInList();
    }

    /**
     * Pull-to-refresh path: resets the cursor and switches to replace mode before reloading.
     */
    private void requestRegisterCoupon() {
        loadState = 1;
        requestId = "0";
        //下拉刷新
        refreshing = true;
        requestSignInList();
    }

    /**
     * Stops only the indicator of the last gesture, giving finishRefresh a 1000 ms delay and
     * finishLoadMore none; with loadState 0 nothing is stopped.
     */
    private void receiveMonthlyReward() {
        if (1 == loadState) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == loadState) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Deletes one moment by id. On code "0" it reloads the list from the start so the removed row
     * goes away; otherwise it shows the server's message. A failed request does nothing.
     */
    private void agreeCall2(String moments_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", moments_id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                com.common.sns.bean.BaseBean bean = jsonParser.fromJson(response.toString(), com.common.sns.bean.BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    Toast.makeText(MomentListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    refreshing = true;
                    requestSignInList();
                } else {
                    Toast.makeText(MomentListActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object e) {
            }
        }, "post", map, "api/Third.Moments/delMoments");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String listComments) {
        // Only the exact string event_list_comments triggers a full reload; every other String
        // posted on the bus is ignored.
        if (!TextUtils.isEmpty(listComments) && listComments.equals("event_list_comments")) {
            refreshing = true;
            //刷新处理
            requestSignInList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        // Parses the comment's id as an integer and passes it to the adapter both to add the
        // comment and to raise a count; a non-numeric id throws NumberFormatException here on the
        // main thread.
        if (commentBean != null) {
            adapter.addComment(Integer.valueOf(commentBean.getId()), commentBean);
            adapter.incrementCommentCount(adapter, Integer.valueOf(commentBean.getId()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering only when not yet registered avoids EventBus's error for a subscriber
        // registered twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground and applies whatever mode refreshing
        // currently holds.
        super.onResume();
        //切换后台后返回，刷新
        requestSignInList();
    }

    /**
     * Builds one listing request: cursor "0" when refreshing, otherwise requestId, up to 100 rows,
     * and to_uid set to the user whose moments are shown.
     */
    private void requestSignInList() {
        HashMap<String, String> hashMap = new HashMap<>();
        //请求ID
        if (refreshing) {
            //如果是刷新,RequestId重置为0， 每次都是重新刷新
            hashMap.put("_request_id", "0");
        } else {
            //上次下拉的LastId
            hashMap.put("_request_id", requestId);
        }
        //条数
        hashMap.put("_rows", "100");
        hashMap.put("to_uid", uid);
        // Captured now because refreshing can change before the response arrives, for example when
        // a load-more starts; the response is applied in the mode of the request that produced it.
        final boolean refresh = refreshing;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                // The indicator is finished first, so it stops even when the code check below
                // returns early.
                receiveMonthlyReward();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<com.common.sns.bean.BaseBean<MomentsListBean>>() {
                }.getType();
                com.common.sns.bean.BaseBean<MomentsListBean> data = jsonParser.fromJson((String) resultObject, type);
                if (data.getCode().equals("0")) {
                    beanList = data.getData().getList();
                } else {
                    return;
                }

                if (refresh) {
                    adapter.setNewData(beanList);
                } else {
                    adapter.addData(beanList);
                }
                // The empty view depends on the adapter's whole data, not just this page, so an
                // empty load-more keeps the existing rows on screen.
                if (adapter.getData().isEmpty()) {
                    ll_no_date.setVisibility(View.VISIBLE);
                    moments_rv.setVisibility(View.GONE);
                    if (TextUtils.equals(listType, "1")) {
                        tv_no_data.setText("暂无动态");
                    } else {
                        tv_no_data.setText("暂无喜欢的动态");
                    }
                } else {
                    ll_no_date.setVisibility(View.GONE);
                    moments_rv.setVisibility(View.VISIBLE);
                }
                // The loop acts only on its last pass, so requestId ends up as the last item's
                // _request_id; with 20 items it takes item 19's value. An empty or null page keeps
                // the old cursor.
                if (beanList != null && beanList.size() > 0) {
                    for (int i = 0; i < beanList.size(); i++) {
                        if (i == beanList.size() - 1) {
                            requestId = beanList.get(i).get_request_id();
                        }
                    }
                }
            }

            @Override
            public void onFail(Object e) {
                receiveMonthlyReward();
            }
        }, "post", hashMap, "api/Third.Moments/listMoments");
    }

    /**
     * Unlikes a moment. On code "0" it reloads the list when listType is "2"; otherwise it marks
     * the row at position as not liked, using the server's new count.
     */
    private void cancelLove(String moments_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", moments_id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                receiveMonthlyReward();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<com.common.sns.bean.BaseBean<CountBean>>() {
                }.getType();
                com.common.sns.bean.BaseBean<CountBean> data = jsonParser.fromJson((String) resultObject, type);
                if (data.getCode().equals("0")) {
                    if (TextUtils.equals(listType, "2")) {
                        //喜欢列表页面取消点赞后刷新
                        requestSignInList();
                    } else {
                        adapter.updateLove(adapter, position, "0", data.getData().getLove_count());
                    }
                }
            }

            @Override
            public void onFail(Object e) {
                receiveMonthlyReward();
            }
        }, "post", map, "api/Third.Moments/cancellove");
    }

    /**
     * Likes a moment and, on code "0", marks the row at position as liked ("1") with the count the
     * server returns; position is the one captured at tap time.
     */
    private void love(String moments_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", moments_id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                receiveMonthlyReward();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<com.common.sns.bean.BaseBean<CountBean>>() {
                }.getType();
                com.common.sns.bean.BaseBean<CountBean> data = jsonParser.fromJson((String) resultObject, type);
                if (data.getCode().equals("0")) {
                    adapter.updateLove(adapter, position, "1", data.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object e) {
                receiveMonthlyReward();
            }
        }, "post", map, "api/Third.Moments/love");
    }


}
