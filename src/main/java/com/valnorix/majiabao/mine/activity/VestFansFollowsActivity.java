/*
 * Shows either the user's follow list or fan list on one screen, chosen by the data_type intent
 * extra, and lets the user follow a fan or unfollow someone. initView binds both list containers.
 * initData builds one adapter per list, sets the title and shows one container while hiding the
 * other. onResume re-fetches both lists, including the hidden one. Follow and unfollow requests
 * post the target uid and, on success, re-fetch the affected lists, so rows are only ever replaced
 * by server responses and never edited in place.
 */
package com.valnorix.majiabao.mine.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.base.BaseListBean;
import com.valnorix.majiabao.mine.R;
import com.valnorix.majiabao.mine.adapter.MyFansAdapter;
import com.valnorix.majiabao.mine.adapter.MyFollowAdapter;
import com.valnorix.ijo.bean.FansBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class VestFansFollowsActivity extends BaseActivity implements View.OnClickListener {
    private MyFansAdapter fansAdapter;
    private RelativeLayout rl_no_fans_data;
    private RecyclerView ry_fans;
    private LinearLayout ll_fans, ll_follow;
    private TextView tv_title;
    /**
     * Indexed by dataType: 0 gives the follow title and 1 gives the fans title.
     */
    private String[] title = {"关注", "粉丝"};
    private TabLayout tab_layout;
    private RecyclerView ry_follow;
    private MyFollowAdapter followAdapter;
    private RelativeLayout rl_no_follow_data;

    ImageView img_fans_back;

    @Override
    public int initContentView() {
        return R.layout.activity_fans_follows_vest;
    }

    @Override
    public void initView() {
        super.initView();
        img_fans_back = findViewById(R.id.img_fans_back);
        img_fans_back.setOnClickListener(this);

        // 我的粉丝
        ll_fans = findViewById(R.id.ll_fans);
        ry_fans = findViewById(R.id.ry_fans);
        rl_no_fans_data = findViewById(R.id.rl_no_fans_data);
        tv_title = findViewById(R.id.tv_title);

        // 我的关注
        ll_follow = findViewById(R.id.ll_follow);
        ry_follow = findViewById(R.id.ry_follow);
        rl_no_follow_data = findViewById(R.id.rl_no_follow_data);
    }

    /**
     * Read from the data_type extra and defaults to -1 when the extra is missing. Callers must
     * pass 0 or 1, because any other value makes the title lookup throw.
     */
    int dataType;
    @Override
    public void initData() {
        super.initData();
        dataType=getIntent().getIntExtra("data_type",-1);
        fansAdapter = new MyFansAdapter();
        // Starts each list empty until the first server response replaces its data.
        fansAdapter.setNewData(null);
        fansAdapter.bindToRecyclerView(ry_fans);
        ry_fans.setLayoutManager(new LinearLayoutManager(this));
        // After the adapter is attached, change animations are turned off so that rows replaced by
        // setNewData redraw in place instead of fading.
        ry_fans.setAdapter(fansAdapter);
        ((SimpleItemAnimator) ry_fans.getItemAnimator()).setSupportsChangeAnimations(false);

        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current rows, which are FansBean items from the
                // last successful fetch.
                FansBean data = (FansBean) adapter.getData().get(position);
                // Opens the profile screen by class name, passing the tapped user's uid as
                // user_uid.
                ComponentName Component = new ComponentName(VestFansFollowsActivity.this,"com.valnorix.majiabao.nearby.activity.VestPersonDataActivity");
                Intent intent = new Intent();
                intent.setComponent(Component);
                intent.putExtra("user_uid",data.getUid());
                startActivity(intent);
            }
        });

        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean user = (FansBean) adapter.getData().get(position);
                // In a fan row, the button only sends a follow when is_attention is not "1". A fan
                // who is already followed does nothing on tap, while a null or other value still
                // triggers a follow.
                if (view.getId()==R.id.img_un_follow){
                    if (!TextUtils.equals("1",user.getIs_attention())){
                        // 去关注
                        addAttention(user.getUid());
                    }
                }
            }
        });

        followAdapter = new MyFollowAdapter();
        followAdapter.setNewData(null);
        followAdapter.bindToRecyclerView(ry_follow);
        ry_follow.setLayoutManager(new LinearLayoutManager(this));
        ry_follow.setAdapter(followAdapter);
        ((SimpleItemAnimator) ry_follow.getItemAnimator()).setSupportsChangeAnimations(false);

        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean data = (FansBean) adapter.getData().get(position);
                ComponentName Component = new ComponentName(VestFansFollowsActivity.this,"com.valnorix.majiabao.nearby.activity.VestPersonDataActivity");
                Intent intent = new Intent();
                intent.setComponent(Component);
                intent.putExtra("user_uid",data.getUid());
                startActivity(intent);
            }
        });

        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean user = (FansBean) adapter.getData().get(position);
                // In the follow list, tapping tv_follow always sends an unfollow, with no check of
                // the row's state.
                if (view.getId()==R.id.tv_follow){
                    // 取消关注
                    cancelAttention(user.getUid());
                }
            }
        });

        // dataType 1 shows and fetches the fan list; any other value shows the follow list.
        tv_title.setText(title[dataType]);
        if (dataType==1){
            getFanList();
            ll_fans.setVisibility(View.VISIBLE);
            ll_follow.setVisibility(View.GONE);
        }else {
            getFollowList();
            ll_fans.setVisibility(View.GONE);
            ll_follow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Both lists are re-fetched every time the activity resumes, whichever one is visible.
        super.onResume();

        //刷新粉丝列表
        getFanList();
        //刷新关注主播列表
        getFollowList();
    }

    //取消关注
    private void cancelAttention(String uid){
        // Posts to_uid to the delete endpoint. On success, only the follow list is re-fetched,
        // since removing a follow leaves the fan list unchanged.
        HashMap<String, String> param = new HashMap<>();
        param.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {
                Toast.makeText(VestFansFollowsActivity.this,"取消关注失败",  Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                // Logs the raw response at error level before parsing.
                Log.e("TAGquxiao",result.toString());
                // The result is cast to String, so a non-string result throws here. A code of "0"
                // counts as success, and any other code shows the server's msg.
                BaseBean baseBean = new JsonParser().parse((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestFansFollowsActivity.this,"取消关注成功",  Toast.LENGTH_SHORT).show();
                    getFollowList();
                } else {
                    Toast.makeText(VestFansFollowsActivity.this, baseBean.getMsg(),  Toast.LENGTH_SHORT).show();
                }
            }
        },"post", param, "api/User.Attention/del");
    }

    //  添加关注
    private void addAttention(String uid){
        // Posts to_uid to the add endpoint. On success, both lists are re-fetched, because the fan
        // row's is_attention and the follow list both change.
        HashMap<String, String> param = new HashMap<>();
        param.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {
                Toast.makeText(VestFansFollowsActivity.this,"关注失败",  Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                Log.e("TAGadd",result.toString());
                BaseBean baseBean = new JsonParser().parse((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestFansFollowsActivity.this,"关注成功",  Toast.LENGTH_SHORT).show();
                    // Refreshing the fan list updates is_attention, so the same fan's button stops
                    // sending follows.
                    getFanList();
                    getFollowList();
                } else {
                    Toast.makeText(VestFansFollowsActivity.this, baseBean.getMsg(),  Toast.LENGTH_SHORT).show();
                }
            }
        },"post", param, "api/User.Attention/add");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_fans_back) {//返回
            finish();
        }
    }

    /**
     * 粉丝列表
     */
    private void getFanList() {
        // A failed request is ignored, and the list keeps whatever it showed before.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {
            }

            @Override
            public void onSuccess(Object result) {
                // A null result returns early and leaves the list and its empty view as they were.
                if (result==null) return;
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<FansBean>>() {}.getType();
                BaseListBean<FansBean> data = parser.parse(result.toString(), type);
                if ("0".equals(data.getCode())) {
                    // The rows are handed to the adapter first, then visibility is chosen: a null
                    // or zero-size list shows the no-data view, and one or more rows shows the
                    // RecyclerView.
                    List<FansBean> rows = data.getData().getList();
                    fansAdapter.setNewData(rows);
                    if (rows!=null) {
                        if (rows.size() > 0) {
                            ry_fans.setVisibility(View.VISIBLE);
                            rl_no_fans_data.setVisibility(View.GONE);
                        } else {
                            ry_fans.setVisibility(View.GONE);
                            rl_no_fans_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        ry_fans.setVisibility(View.GONE);
                        rl_no_fans_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-"0" code leaves the list unchanged and only shows the server's
                    // message.
                    Toast.makeText(VestFansFollowsActivity.this, data.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", initParams(), "api/User.Attention/fans");
    }

    /**
     * 关注列表
     */
    private void getFollowList() {
        // Same flow as getFanList, but it posts to the lists endpoint and drives the follow list
        // and its no-data view.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {
            }

            @Override
            public void onSuccess(Object result) {
                if (result==null) return;
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<FansBean>>() {}.getType();
                BaseListBean<FansBean> data = parser.parse(result.toString(), type);
                if ("0".equals(data.getCode())) {
                    List<FansBean> rows = data.getData().getList();
                    followAdapter.setNewData(rows);
                    if (rows!=null) {
                        if (rows.size() > 0) {
                            ry_follow.setVisibility(View.VISIBLE);
                            rl_no_follow_data.setVisibility(View.GONE);
                        } else {
                            ry_follow.setVisibility(View.GONE);
                            rl_no_follow_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        ry_follow.setVisibility(View.GONE);
                        rl_no_follow_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(VestFansFollowsActivity.this, data.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", initParams(), "api/User.Attention/lists");

    }

    /**
     * Builds a fresh map on each call with _request_id "0" and _rows "20". Both lists use these
     * same fixed values, and no other page is ever requested.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }
}
