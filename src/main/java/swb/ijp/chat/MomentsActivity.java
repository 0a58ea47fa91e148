/*
 * Shows a scrollable list of moments, either the signed-in user's own (type "1") or the ones they
 * liked (type "2"), fetched page by page from the moments API. Pull-to-refresh restarts from
 * cursor "0", and load-more continues from requestId, the cursor saved from the last item of the
 * previous page. The refreshing flag picks replace versus append for each request, and loadMode
 * picks which refresh indicator to close when the reply arrives. Taps on an item open a comment
 * popup, toggle the like, or offer delete or report. EventBus messages trigger a full reload or
 * insert a posted comment.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MomentsAdapter2;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.ijo.popup.CustomEditTextBottomPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.DialogHelper;

public class MomentsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.moments_rv)
    RecyclerView moments_rv;
    @BindView(R.id.ll_no_date)
    LinearLayout ll_no_date;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private MomentsAdapter2 adapter;

    /**
     * Holds only the most recent page from the server, not the whole list shown; the adapter owns
     * the accumulated data.
     */
    private List<MomentsListBean.ListBean> moments;
    /**
     * True when the next list request should replace the adapter data starting from cursor "0";
     * false when it should append from requestId.
     */
    private boolean refreshing;
    /**
     * Paging cursor sent as _request_id on load-more; set to the last item's _request_id after
     * each successful page.
     */
    private String requestId = "0";
    private String pageSize = "20";
    /**
     * 0 means no indicator to close, 1 means pull-to-refresh and 2 means load-more; it is never
     * reset, so later reloads close whichever indicator was used last.
     */
    int loadMode = 0;
    private int clickedPosition;
    private DialogHelper actionMenu;
    /**
     * "2" selects liked moments; every other value, including null from a missing extra, requests
     * the user's own moments by to_uid.
     */
    String listType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_moment;
    }

    @Override
    public void initData() {
        super.initData();
        // Any value other than "1", including null, gets the liked-moments title ("Liked
        // moments"); "1" gets "My moments".
        listType = getIntent().getStringExtra("type");
        if (TextUtils.equals(listType,"1")){
            tv_title.setText("我的动态");
        }else {
            tv_title.setText("喜欢的动态");
        }


        actionMenu = new DialogHelper(this);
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

        // The adapter starts empty and is attached to the RecyclerView before the first response
        // arrives, so setNewData or addData can fill it later.
        adapter = new MomentsAdapter2();
        adapter.setNewData(null);
        adapter.bindToRecyclerView(moments_rv);
        moments_rv.setLayoutManager(new LinearLayoutManager(this));
        moments_rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the clicked position, so its
                // id and like state match what is on screen.
                final MomentsListBean.ListBean moment = (MomentsListBean.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_comments:
                        // The popup gets the moment and its position; back press closes it, but a
                        // touch outside does not.
                        new XPopup.Builder(MomentsActivity.this).dismissOnBackPressed(true)
                                .dismissOnTouchOutside(false).asCustom(new CustomEditTextBottomPopup(MomentsActivity.this, moment,position))
                                .show();
                        clickedPosition = position;
                        break;
                    case R.id.tv_love:
                        // Like state "0" means not liked yet, so the tap likes it; any other value
                        // cancels the like.
                        if (moment.getIs_love().equals("0")) {
                            love(moment.getId(), position);
                        } else {
                            cancelLove(moment.getId(), position);
                        }
                        break;
                    case R.id.img_report:
                        // Compares the stored user_uid with the moment's author: the author is
                        // offered "Delete", and anyone else "Report", which opens ReportActivity
                        // with the author as toUid.
                        if(TextUtils.equals(UserPrefs.getInstance().getString("user_uid",""),moment.getUid())){
                            actionMenu.showTextDialog("删除",new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    agreeCall2(moment.getId());
                                    actionMenu.dismissDialog();
                                }
                            });
                        }else {
                            actionMenu.showTextDialog("举报",new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(MomentsActivity.this, ReportActivity.class);
                                    intent.putExtra("toUid",moment.getUid());
                                    startActivity(intent);
                                    actionMenu.dismissDialog();
                                }
                            });
                        }
                        break;
                }
            }
        });
        // The first load replaces the empty list; loadMode is still 0 here, so no refresh
        // indicator is closed when it finishes.
        refreshing = true;
        requestSignInList();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @OnClick({R.id.img_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Load-more: appends the next page using the saved requestId cursor and closes the load-more
     * indicator on reply.
     */
    private void initBaseLayout() {
        refreshing = false;
        loadMode = 2;
        requestSignInList();
    }

    /**
     * Pull-to-refresh: resets the cursor to "0" and replaces the whole list.
     */
    private void requestRegisterCoupon() {
        loadMode = 1;
        requestId = "0";
        refreshing = true;
        requestSignInList();
    }

    /**
     * Called on both success and failure of list and like requests so the spinner stops either
     * way; finishRefresh closes after a 1000 ms delay.
     */
    private void receiveMonthlyReward() {
        if (1 == loadMode) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == loadMode) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * @param id 删除动态
     */
    private void agreeCall2(String id) {
        // Deletes the moment by moments_id; when the server code is "0" it shows "Deleted
        // successfully" and reloads from the first page, otherwise it shows the server's message.
        // A failed request does nothing.
        HashMap map = new HashMap<>();
        map.put("moments_id",id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseBean bean = new JsonParser().fromJson(response.toString(), BaseBean.class);
                if("0".equals(bean.getCode())){
                    Toast.makeText(MomentsActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                    refreshing = true;
                    requestSignInList();
                }else {
                    Toast.makeText(MomentsActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", map, "api/Third.Moments/delMoments");

    }
    /**
     * Runs on the main thread when any String is posted; only "event_list_comments" triggers a
     * full reload, and empty or other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String msg) {
        //使用event进行处理
        if (!TextUtils.isEmpty(msg)){
            if (msg.equals("event_list_comments")){
                refreshing = true;
                requestSignInList();
            }
        }
    }
    /**
     * The comment's id is parsed as an int and passed to the adapter as the item index for adding
     * the comment and bumping its count; an id that is not numeric throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean bean) {
        //使用event进行处理
        if (bean != null){
            adapter.addComment(Integer.valueOf(bean.getId()),bean);
            adapter.incrementCommentCount(adapter,Integer.valueOf(bean.getId()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check skips registering a second time, which EventBus would reject with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops posts from reaching a destroyed activity, and release frees the
        // adapter's resources.
        EventBus.getDefault().unregister(this);
        if (adapter != null) adapter.release();
    }
    @Override public void onStart() {
        super.onStart();
    }

    /**
     * 获取动态列表
     */
    private void requestSignInList() {
        HashMap map = new HashMap<>();
        // On refresh the cursor is forced to "0" even if requestId still holds an older value;
        // each request asks for 100 rows.
        if (refreshing) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "100");
        String uid = UserPrefs.getInstance().getString("user_uid","");
        // Liked moments are selected by the is_love_moments flag; otherwise the request filters by
        // the stored uid as to_uid.
        if (TextUtils.equals(listType,"2")){
            map.put("is_love_moments","1");
        }else {
            map.put("to_uid",uid);
        }
        // Captures the mode at send time, so the reply replaces or appends as intended even if
        // another request changes refreshing before it returns.
        final boolean refresh = refreshing;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object response) {
                receiveMonthlyReward();
            }

            @Override
            public void onSuccess(Object response) {
                // Closes the indicator before parsing, so it stops even if the code is not "0"; in
                // that case the list is left unchanged.
                receiveMonthlyReward();
                JsonParser jsonParser=new JsonParser();
                Type type=new TypeToken<BaseBean<MomentsListBean>>(){}.getType();
                BaseBean<MomentsListBean> userInfoBean=jsonParser.fromJson((String) response,type);
                if (userInfoBean.getCode().equals("0")){
                    moments = userInfoBean.getData().getList();
                    if (refresh) {
                        adapter.setNewData(moments);
                    } else {
                        adapter.addData(moments);
                    }
                    // The empty check uses all adapter data, so an empty load-more page keeps
                    // existing items visible; an empty refresh shows "No moments yet" or "No liked
                    // moments yet" by list type.
                    if (adapter.getData().isEmpty()) {
                        //显示空布局
                        ll_no_date.setVisibility(View.VISIBLE);
                        moments_rv.setVisibility(View.GONE);
                        if (TextUtils.equals(listType,"1")){
                            tv_no_data.setText("暂无动态");
                        }else {
                            tv_no_data.setText("暂无喜欢的动态");
                        }

                    }else {
                        ll_no_date.setVisibility(View.GONE);
                        moments_rv.setVisibility(View.VISIBLE);
                    }

                    // Only the last item sets the cursor: a page whose last item has _request_id
                    // "39" makes the next load-more send "39"; an empty page leaves the cursor as
                    // it was.
                    if (moments != null && moments.size()>0){
                        for(int i=0; i<moments.size();i++){
                            if(i == moments.size()-1){
                                requestId = moments.get(i).get_request_id();
                            }
                        }
                    }
                }

            }
        }, "post", map, "api/Third.Moments/listMoments");
    }

    /**
     * @param id
     * @param position 取消喜欢
     */
    private void cancelLove(String id,int position) {
        // Cancels the like by moments_id; on server code "0" the item is updated in place or the
        // list is reloaded.
        HashMap map = new HashMap<>();
        map.put("moments_id",id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object response) {
                receiveMonthlyReward();
            }

            @Override
            public void onSuccess(Object response) {
                receiveMonthlyReward();
                JsonParser jsonParser=new JsonParser();
                Type type=new TypeToken<BaseBean<CountBean>>(){}.getType();
                BaseBean<CountBean> loveBean=jsonParser.fromJson((String) response,type);
                if (loveBean.getCode().equals("0")){
                    // In the liked list an unliked moment should no longer appear, so the whole
                    // list is reloaded instead of editing one row.
                    if (TextUtils.equals(listType,"2")){
                        //喜欢的动态
                        refreshing = true;
                        requestSignInList();
                    }else {
                        // Marks the row at position as not liked ("0") and shows the like count
                        // returned by the server.
                        adapter.updateLoveState(adapter, position,"0",loveBean.getData().getLove_count());
                    }
                }

            }
        }, "post", map, "api/Third.Moments/cancellove");
    }

    /**
     * @param id
     * @param position 喜欢
     */
    private void love(String id,int position) {
        // Likes the moment by moments_id; on server code "0" the row at position is marked liked
        // ("1") with the server's new like count.
        HashMap map = new HashMap<>();
        map.put("moments_id",id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object response) {
                receiveMonthlyReward();
            }

            @Override
            public void onSuccess(Object response) {
                receiveMonthlyReward();
                JsonParser jsonParser=new JsonParser();
                Type type=new TypeToken<BaseBean<CountBean>>(){}.getType();
                BaseBean<CountBean> loveBean=jsonParser.fromJson((String) response,type);
                if (loveBean.getCode().equals("0")){
                    adapter.updateLoveState(adapter, position,"1",loveBean.getData().getLove_count());
                }

            }
        }, "post", map, "api/Third.Moments/love");
    }

}
