/*
 * Shows the list of users the current user follows and lets the user unfollow one or open a
 * profile. getFollowList posts fixed parameters to the follow-list endpoint, parses the reply into
 * BaseListBean<FansBean>, hands the list to MyFollowAdapter, and switches between the RecyclerView
 * and the no-data layout. The list loads from initData and again on every onStart. Tapping a row
 * opens the profile activity with the row's uid. Tapping its tv_follow child calls
 * cancelAttention, which on success reloads through getFollowList.
 */
package com.valnorix.majiabao.mine.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.Gson;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.valnorix.majiabao.common.base.BaseListBean;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.mine.R;
import com.valnorix.majiabao.mine.adapter.MyFollowAdapter;
import com.valnorix.ijo.bean.FansBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class VestMyFollowsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private MyFollowAdapter adapter;
    private RecyclerView ry_follow;
    private RelativeLayout rl_no_data;
    VestBaseDialog dialog;

    @Override
    public int initContentView() {
        return R.layout.activity_myfollows_vest;
    }

    @Override
    public void initView() {
        super.initView();
        img_back = (ImageView) findViewById(R.id.img_back);
        ry_follow = (RecyclerView) findViewById(R.id.ry_follow);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    public void initData() {
        super.initData();
        dialog=new VestBaseDialog(VestMyFollowsActivity.this);
        img_back.setOnClickListener(this);
        // The adapter starts with no data; rows only arrive once getFollowList's reply has been
        // parsed.
        adapter = new MyFollowAdapter();
        adapter.setNewData(null);
        adapter.bindToRecyclerView(ry_follow);
        ry_follow.setLayoutManager(new LinearLayoutManager(this));
        ry_follow.setAdapter(adapter);
        ((SimpleItemAnimator) ry_follow.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean fansBean= (FansBean) adapter.getData().get(position);
                // The profile screen is addressed by its fully qualified class name in a
                // ComponentName, so this module needs no compile-time reference to that class; the
                // uid travels under the "user_uid" key.
                ComponentName componentName=new ComponentName(VestMyFollowsActivity.this,"com.valnorix.majiabao.nearby.activity.VestPersonDataActivity");
                Intent intent=new Intent();
                intent.setComponent(componentName);
                intent.putExtra("user_uid",fansBean.getUid());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean fansBean= (FansBean) adapter.getData().get(position);
                // Only taps on the tv_follow child unfollow; any other child view the adapter
                // reports is ignored here.
                if(view.getId()==R.id.tv_follow){
                    cancelAttention(fansBean.getUid());
                }
            }
        });
        // This is the first load. onStart calls getFollowList again, so the list also refreshes
        // whenever the activity becomes visible again, for example on return from the profile
        // screen started above.
        getFollowList();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.img_back){
            finish();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        getFollowList();
    }
    /**
     * Posts the target uid as "to_uid" to the unfollow endpoint. A request failure shows a fixed
     * failure toast. A reply is parsed as BaseBean, where code "0" means success and any other
     * code shows the server's msg.
     */
    private void cancelAttention(String uid) {

        HashMap<String,String> params=new HashMap<>();
        params.put("to_uid",uid);

        ResultCallback resultCallback=new ResultCallback() {
            @Override
            public void onFail(Object error) {
                Toast.makeText(VestMyFollowsActivity.this,"取消关注失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                Gson parser=new Gson();
                BaseBean baseBean=parser.fromJson((String) response,BaseBean.class);
                if("0".equals(baseBean.getCode()))
                {

                    Toast.makeText(VestMyFollowsActivity.this,"取消关注成功",Toast.LENGTH_SHORT).show();
                    // Reloads the whole list from the server instead of removing the row locally,
                    // so the view follows the server's state.
                    getFollowList();

                }else
                {

                    Toast.makeText(VestMyFollowsActivity.this,baseBean.getMsg(),Toast.LENGTH_SHORT).show();

                }
            }
        };

        ApiDispatcher.getInstance().request(resultCallback,"post",params,"api/User.Attention/del");

    }
    private void getFollowList(){
        ResultCallback resultCallback=new ResultCallback() {
            @Override
            public void onFail(Object error) {
            }
            @Override
            public void onSuccess(Object response) {
                // A null reply is ignored, and onFail above does nothing, so after an error the
                // previous rows and visibility stay as they were.
                if(response!=null)
                {
                    Gson parser=new Gson();
                    Type type=new TypeToken<BaseListBean<FansBean>>(){}.getType();
                    BaseListBean<FansBean> listBean= parser.fromJson(response.toString(),type);
                    if("0".equals(listBean.getCode()))
                    {
                        List<FansBean> newData=listBean.getData().getList();
                        adapter.setNewData(newData);
                        // Null and empty lists are treated alike: both hide the RecyclerView and
                        // show rl_no_data. A list of 3 items shows the RecyclerView instead.
                        if(newData!=null)
                        {
                            if(newData.size()>0){
                                ry_follow.setVisibility(View.VISIBLE);
                                rl_no_data.setVisibility(View.GONE);
                            }else{
                                ry_follow.setVisibility(View.GONE);
                                rl_no_data.setVisibility(View.VISIBLE);
                            }
                        }else
                        {
                            ry_follow.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                        }

                    }else
                    {

                        // A non-"0" code shows the server message and leaves the adapter's current
                        // data untouched, since setNewData only runs on code "0".
                        Toast.makeText(VestMyFollowsActivity.this,listBean.getMsg(),Toast.LENGTH_SHORT).show();

                    }
                }
            }
        };
        ApiDispatcher.getInstance().request(resultCallback,"post",initParams(),"api/User.Attention/lists");

    }

    /**
     * Every request sends the same fixed values, _request_id "0" and _rows "20"; this screen never
     * asks for a further page.
     */
    private HashMap<String,String> initParams(){
        HashMap<String,String> params=new HashMap<>();
        params.put("_request_id","0");
        params.put("_rows","20");
        return params;
    }
}
