/*
 * Shows the user's fans in one list and lets the user follow a fan back. initData builds the
 * adapter and requests the fans endpoint, and onStart requests it again each time the activity
 * becomes visible. A successful follow re-fetches the list, so each row's follow state comes from
 * the server rather than being changed locally.
 */
package com.valnorix.majiabao.mine.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.base.BaseListBean;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.mine.R;
import com.valnorix.majiabao.mine.adapter.MyFansAdapter;
import com.valnorix.ijo.bean.FansBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class VestMyFansActivity extends BaseActivity implements View.OnClickListener {

    VestBaseDialog dialog;
    private MyFansAdapter adapter;
    private ImageView img_back;
    private RecyclerView ry_follow;
    private RelativeLayout rl_no_data;

    @Override
    public int initContentView() {
        return R.layout.activity_myfans_vest;
    }

    @Override
    public void initView() {
        super.initView();
        img_back = (ImageView) findViewById(R.id.img_back);

        // This RecyclerView and rl_no_data show the fan rows and the empty state.
        ry_follow = (RecyclerView) findViewById(R.id.ry_follow);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

    }

    @Override
    public void initData() {
        super.initData();
        dialog = new VestBaseDialog(this);
        img_back.setOnClickListener(this);

        adapter = new MyFansAdapter();
        // The list starts empty until the first fans response arrives.
        adapter.setNewData(null);
        adapter.bindToRecyclerView(ry_follow);
        ry_follow.setLayoutManager(new LinearLayoutManager(this));
        // After attaching the adapter, change animations are disabled so rows replaced by
        // setNewData redraw in place.
        ry_follow.setAdapter(adapter);
        ((SimpleItemAnimator) ry_follow.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current FansBean rows. The tap opens the profile
                // screen by class name, passing the uid as user_uid.
                FansBean user = (FansBean)adapter.getData().get(position);
                ComponentName Component = new ComponentName(VestMyFansActivity.this,"com.valnorix.majiabao.nearby.activity.VestPersonDataActivity");
                Intent intent = new Intent();
                intent.setComponent(Component);
                intent.putExtra("user_uid",user.getUid());
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean user = (FansBean) adapter.getData().get(position);
                // The follow button only sends a request when is_attention is not "1", so a fan
                // who is already followed does nothing on tap, while a null value still sends a
                // follow.
                if (view.getId()==R.id.img_un_follow){
                    if (!TextUtils.equals("1",user.getIs_attention())){
                        // 去关注
                        addAttention(user.getUid());
                    }
                }
            }
        });

        // Requests the fans endpoint once during setup. onStart then requests it again.
        getFollowList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {//返回
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getFollowList();
    }

    //  添加关注
    private void addAttention(String uid){
        // Posts to_uid to the add endpoint and re-fetches the fans list on success, so the row's
        // is_attention changes.
        HashMap<String, String> param = new HashMap<>();
        param.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {
                Toast.makeText(VestMyFansActivity.this,"关注失败",  Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                // Unlike the list fetch, there is no null check here. The result is cast straight
                // to String, and a code of "0" counts as success, while other codes show the
                // server's msg.
                BaseBean baseBean = new JsonParser().parse((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestMyFansActivity.this,"关注成功",  Toast.LENGTH_SHORT).show();
                    getFollowList();
                } else {
                    Toast.makeText(VestMyFansActivity.this, baseBean.getMsg(),  Toast.LENGTH_SHORT).show();
                }
            }
        },"post", param, "api/User.Attention/add");
    }

    /**
     * Posts to the fans endpoint, not a follows endpoint. A failure is ignored and a null result
     * returns early, and in both cases the list keeps its previous rows.
     */
    private void getFollowList() {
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
                    // After the rows are set, a null or zero-size list shows the no-data view, and
                    // one or more rows shows the RecyclerView. A non-"0" code only shows the
                    // server's message.
                    List<FansBean> rows = data.getData().getList();
                    adapter.setNewData(rows);
                    if (rows!=null) {
                        if (rows.size() > 0) {
                            ry_follow.setVisibility(View.VISIBLE);
                            rl_no_data.setVisibility(View.GONE);
                        } else {
                            ry_follow.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        ry_follow.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(VestMyFansActivity.this, data.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", initParams(), "api/User.Attention/fans");
    }

    /**
     * Builds a fresh map on each call with _request_id "0" and _rows "20". No other page is ever
     * requested.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }
}
