/*
 * Shows the user's block list in a swipe-menu list and lets the user remove entries or open a
 * user's page. initListeners issues the list request through initBaseLayout, then
 * requestRegisterCoupon sets up the list, its swipe menu and the adapter that the response fills.
 * Swiping a row reveals a single 移除 item built by swipeMenuCreator. Tapping that item calls
 * agreeCall2, and a successful removal reloads the whole list. Tapping a row opens
 * PersonalCenterActivity for that user.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.BlackListAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.BlackListBean;
import com.valnorix.app.utils.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by BlackListActivity_ViewBinding and are null before binding and
     * after unbind.
     */
    @BindView(R.id.black_list_rv)
    SwipeMenuRecyclerView blackListRv;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.img_blank_no_data)
    ImageView img_blank_no_data;

    BlackListAdapter blackListAdapter;

    public String BLACK_LIST_TAG = BlackListActivity.class.getSimpleName() + "0";
    /**
     * Paging values sent with every list request; nothing in this class changes them, so each
     * reload asks for the first 20 entries again.
     */
    String requestId = "0";
    String rows = "20";
    /**
     * One parser shared by both response callbacks.
     */
    JsonParser jsonParser = new JsonParser();

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListeners() {
        super.initListeners();

        setBroadcastEnabled(false);
        // Issues the list request, then builds the adapter that its response fills.
        initBaseLayout();
        requestRegisterCoupon();
        ivBack.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 将用户移出黑名单
     */
    private void agreeCall2(String toUid) {
        // Posts the user's to_uid to the block-list delete endpoint. On code "0" the whole list is
        // fetched again so the removed row disappears; other codes show the server message, and a
        // failed call shows a toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(final Object result) {
                BaseBean itemBean = jsonParser.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(itemBean.getCode())) {
                    initBaseLayout();
                } else {
                    ToastUtils.showToast(BlackListActivity.this, itemBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(BlackListActivity.this, "移除失败");
            }
        }, "post", params, "api/User.Black/del");
    }

    /**
     * 查询黑名单列表
     */
    private void initBaseLayout() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", rows);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }

            // On code "0" the returned list replaces the adapter's data, and either the list or
            // the empty image is shown depending on whether any entries came back.
            @Override
            public void onSuccess(final Object result) {
                dismissLoadingDialog();

                Type type = new TypeToken<BaseListBean<BlackListBean>>() {
                }.getType();
                BaseListBean<BlackListBean> itemBean = jsonParser.fromJson(result.toString(), type);
                if ("0".equals(itemBean.getCode())) {
                    List<BlackListBean> dataArray = itemBean.getData().getList();
                    blackListAdapter.setNewData(dataArray);
                    if (dataArray.size() > 0) {
                        img_blank_no_data.setVisibility(View.GONE);
                        blackListRv.setVisibility(View.VISIBLE);
                    } else {
                        img_blank_no_data.setVisibility(View.VISIBLE);
                        blackListRv.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(BlackListActivity.this, itemBean.getMsg());
                }
            }
        }, "post", params, "api/User.Black/lists");
    }


    /**
     * Sets the swipe menu creator and item click listener on the list, attaches a new adapter, and
     * routes row taps to openUserChat.
     */
    private void requestRegisterCoupon() {
        blackListRv.setSwipeMenuCreator(swipeMenuCreator);
        blackListRv.setSwipeMenuItemClickListener(swipeItemClickListener);
        blackListRv.setLayoutManager(new LinearLayoutManager(this));
        blackListAdapter = new BlackListAdapter();
        blackListRv.setAdapter(blackListAdapter);
        blackListAdapter.setOnItemClickListener((adapter, view, position) -> openUserChat(adapter, view, position));
    }

    /**
     * Opens PersonalCenterActivity for the tapped user, passing their id as toUid, with both
     * transition animation ids set to 0.
     */
    private void openUserChat(BaseQuickAdapter adapter, View view, int position) {
        BlackListBean toUserBean = (BlackListBean) adapter.getData().get(position);

        Intent intent = new Intent(BlackListActivity.this, PersonalCenterActivity.class);
        intent.putExtra("toUid", toUserBean.getId());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * The two ints read from the bridge are used as the row position and the menu item index.
     * Index 0, the only item swipeMenuCreator adds, removes that row's user from the block list.
     */
    SwipeMenuItemClickListener swipeItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            BlackListBean itemBean = blackListAdapter.getData().get(adapterPosition);

            if (menuPosition == 0) {
                agreeCall2(itemBean.getId());
            }
        }
    };

    /**
     * RecyclerView侧滑菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {//创建菜单
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The single menu item gets a fixed width from the dp_92 dimension and the text 移除,
            // and is placed in the right-hand menu.
            int width = getResources().getDimensionPixelSize(R.dimen
                    .dp_92);
            SwipeMenuItem deleteItem = new
                    SwipeMenuItem(BlackListActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.color_FA5151)).setText("移除")
                    .setTextColor(getResources().getColor(com.common.sns.R.color.white)).setTextSize(18)
                    .setWidth(width).setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }
}
