/*
 * Shows a four-column grid of avatar image URLs loaded from the server and, when one is tapped,
 * sends it as the user's new avatar. initData builds the adapter and grid, loads the list once and
 * attaches the listeners. Pull-to-refresh repeats the same list request. A successful update saves
 * the returned user info locally, posts an integer event on the default EventBus and closes the
 * screen. A failed update shows a toast and leaves the screen open.
 */
package com.valnorix.majiabao.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.GridSpacingDecoration;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.OnRefreshListener;

import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.UserInfoUtils;
import com.valnorix.majiabao.mine.R;
import com.valnorix.majiabao.mine.adapter.AvatarAdapter;
import com.valnorix.majiabao.mine.bean.UserAvatarBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VestSelectAvatarActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_select_back;
    RecyclerView rvPhoto;
    SmartRefreshLayout refreshLayout;

    private AvatarAdapter avatarAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_select_avatar_vest;
    }

    @Override
    public void initView() {
        super.initView();
        img_select_back = findViewById(R.id.img_select_back);
        img_select_back.setOnClickListener(this);
        rvPhoto = findViewById(R.id.rv_photo);
        refreshLayout= findViewById(R.id.refreshLayout);

    }

    @Override
    public void initData() {
        super.initData();
        avatarAdapter = new AvatarAdapter();
        avatarAdapter.bindToRecyclerView(rvPhoto);
        rvPhoto.setLayoutManager(new GridLayoutManager(VestSelectAvatarActivity.this, 4));
        // Spacing is 6dp converted to pixels, with a column count of 4 to match the
        // GridLayoutManager span above.
        rvPhoto.addItemDecoration(new GridSpacingDecoration(4, DpPxConversion.getInstance().dp2px(VestSelectAvatarActivity.this, 6), true,0));
        rvPhoto.setAdapter(avatarAdapter);
        getAvatarList();
        initListener();
    }

    /**
     * 各种listener
     */
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        avatarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps whose position indexes the current data are handled. For example, with
                // 20 items loaded, position 20 is ignored, and so is any tap while the list is
                // empty.
                if(adapter!=null && adapter.getData().size()>0 && adapter.getData().size()>position){
                    // The cast holds because the adapter's data is the List<String> given to
                    // setNewData in getAvatarList.
                    String avatarUrl = (String) adapter.getData().get(position);
                    updateUserInfo(avatarUrl);
                }
            }
        });
    }

    private void updateUserInfo(String avatarUrl) {
        HashMap<String, String> upParams = new HashMap<>();
        // Only the avatar field is sent; the server answers with the full user info, which is
        // parsed below.
        upParams.put("avatar", avatarUrl);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Type type = new TypeToken<BaseBean< UserInfoBean>>() {
                }.getType();

                BaseBean<UserInfoBean> result = new JsonParser().fromJson((String) response, type);

                // A code of "0" means success. Any other code shows the server's message and keeps
                // the screen open so another avatar can be picked.
                if ("0".equals(result.getCode())) {
                    UserInfoBean data = result.getData();
                    UserInfoUtils.getInstance().saveUserInfo(data);
                    // Posts the integer 147258369 on the default bus; subscribers registered for
                    // this value react to the changed avatar.
                    EventBus.getDefault().post(147258369);
                    finish();
                } else {
                    Toast.makeText(VestSelectAvatarActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                Toast.makeText(VestSelectAvatarActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", upParams, "api/User.Info/update");
    }

    /**
     * Re-runs the same request with the same parameters, so a refresh reloads the first 20 rows
     * rather than appending more.
     */
    private void refresh() {
        getAvatarList();
    }

    /**
     * 获取头像列表
     */
    private void getAvatarList() {
        // The loading dialog is hidden again in both onFail and onSuccess.
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                finishRefresh();

            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                // finishRefresh runs even for the first load from initData, when no pull is in
                // progress.
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                Type objType = new TypeToken<BaseBean<UserAvatarBean>>() {
                }.getType();
                BaseBean<UserAvatarBean> bean = jsonParser.fromJson((String) response, objType);

                if (bean.getCode().equals("0")) {
                    List<String> avatarBeans = bean.getData().getList();
                    // A null or empty list leaves the current items in place, so a refresh that
                    // returns nothing does not clear the grid.
                    if (avatarBeans != null && avatarBeans.size() > 0) {
                        avatarAdapter.setNewData(avatarBeans);
                    }
                }
            }

        }, "post", initParams(), "api/Third.Moments/getAvatars");
    }

    private void finishRefresh() {
        // The refresh header closes after a 1000 ms delay.
        refreshLayout.finishRefresh(1000);
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> upParams = new HashMap<>();
        // Request id 0 and 20 rows. Numbers are turned into strings because the parameter map is
        // String to String.
        upParams.put("_request_id", 0 + "");
        upParams.put("_rows", 20 + "");
        return upParams;
    }


    @Override
    public void onClick(View v) {
        // The back image is the only view registered with this listener, so any click here closes
        // the screen.
        finish();
    }
}
