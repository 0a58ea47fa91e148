/*
 * Shows two task lists, a day list and a grow list, each filled from the same taskcenter endpoint
 * with a different cate value, and lets the user claim or act on each task. initData builds the
 * adapters and their click handlers in receiveMonthlyReward, while initListeners starts the
 * loading chain in initBaseLayout. The day request runs first and, whether it succeeds or fails,
 * hands off to requestRegisterCoupon, so the grow list is requested only after the day response
 * arrives. A tap on a task's go button either claims it through agreeCall2, which then reloads
 * both lists, or leaves this screen toward the place where the task can be done.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.TaskDayCopyAdapter;
import com.valnorix.ijo.adapter.DayTaskAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.TaskCenterBean;

import app.ui.DialogHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Day task activity.
 */
public class DayTaskActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.recyclerView_day)
    RecyclerView recyclerViewDay;
    @BindView(R.id.recyclerView_grow)
    RecyclerView recyclerViewGrow;

    /**
     * Adapter for the cate "1" list; created in receiveMonthlyReward and filled by the callback in
     * initBaseLayout.
     */
    private DayTaskAdapter dayAdapter;
    private DialogHelper taskApi;
    /**
     * Adapter for the cate "2" list; filled by the callback in requestRegisterCoupon.
     */
    private TaskDayCopyAdapter growAdapter;
    private boolean loading = false;

    @Override
    public void initData() {
        super.initData();
        imgBack.setOnClickListener(this);
        // The request callbacks started from initListeners dereference dayAdapter and growAdapter,
        // so both adapters must exist before any response arrives.
        receiveMonthlyReward();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        taskApi = new DialogHelper(this);
        // Starts the day-then-grow request chain.
        initBaseLayout();
    }

    /**
     * Loads the day list with cate "1". Both callbacks end by calling requestRegisterCoupon, so
     * the grow list still loads when this request fails or returns a non-zero code.
     */
    private void initBaseLayout() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
                requestRegisterCoupon();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                // A null response skips parsing but still falls through to the grow request below.
                if (o != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> baseBean = jsonParser.fromJson((String) o, type);
                    String code = baseBean.getCode();
                    // Only code "0" counts as success; any other code shows the server's msg as a
                    // toast and leaves the list as it was.
                    if ("0".equals(code)) {
                        ListBean<TaskCenterBean> data = baseBean.getData();
                        if (data != null) {
                            List<TaskCenterBean> bloodRankList = data.getList();
                            // setNewData runs only when items came back, so an empty or missing
                            // list keeps whatever rows the adapter already shows.
                            if (bloodRankList != null && !bloodRankList.isEmpty()) {
                                dayAdapter.setNewData(bloodRankList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
                requestRegisterCoupon();
            }
        }, "get", homeAgreeCall("1"), "api/user.info/taskcenter");
    }

    /**
     * Loads the grow list with cate "2" using the same parsing and code rules as initBaseLayout,
     * but ends the chain: neither callback starts another request.
     */
    private void requestRegisterCoupon() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (o != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> baseBean = jsonParser.fromJson((String) o, type);
                    String code = baseBean.getCode();
                    if ("0".equals(code)) {
                        ListBean<TaskCenterBean> data = baseBean.getData();
                        if (data != null) {
                            List<TaskCenterBean> bloodRankList = data.getList();
                            if (bloodRankList != null && !bloodRankList.isEmpty()) {
                                // As with the day list, an empty grow list keeps the current rows.
                                growAdapter.setNewData(bloodRankList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "get", homeAgreeCall("2"), "api/user.info/taskcenter");
    }

    /**
     * Claims a task by sending its type to the taskgive endpoint. On code "0" it restarts
     * initBaseLayout, so both lists are fetched again in order; other codes toast the server msg
     * and leave the lists unchanged.
     */
    private void agreeCall2(String uId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", uId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (o != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean<Object> baseBean = jsonParser.fromJson((String) o, type);
                    String code = baseBean.getCode();
                    if ("0".equals(code)) {
                        initBaseLayout();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "get", paramsMap, "api/user.info/taskgive");
    }

    /**
     * Builds the taskcenter query. Only cate varies between calls, "1" from initBaseLayout and "2"
     * from requestRegisterCoupon, while _request_id and _rows stay fixed at "0" and "20".
     */
    private HashMap<String, String> homeAgreeCall(String uuid) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("_request_id", "0");
        paramsMap.put("_rows", "20");
        paramsMap.put("cate", uuid);
        return paramsMap;
    }

    /**
     * Sends no request itself; it gives each list a vertical LinearLayoutManager, attaches the
     * adapters and registers the go-button handlers that the later responses feed.
     */
    private void receiveMonthlyReward() {
        //setup day
        dayAdapter = new DayTaskAdapter();
        dayAdapter.setViewType(1);
        //setup grow
        growAdapter = new TaskDayCopyAdapter();
        growAdapter.setMode(1);
        recyclerViewDay.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDay.setAdapter(dayAdapter);
        recyclerViewGrow.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGrow.setAdapter(growAdapter);

        dayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only taps on the tv_go child are handled. Status "1" claims the task via agreeCall2,
            // status "0" routes by type, and any other status does nothing.
            if (view.getId() == R.id.tv_go) {
                if (dayAdapter.getData().get(position).getStatus().equals("1")) {
                    agreeCall2(dayAdapter.getData().get(position).getType());
                } else if (dayAdapter.getData().get(position).getStatus().equals("0")) {
                    // msg and gift both post to_home_message on the default EventBus and close
                    // this screen, live posts to_home_home, moments opens AddMomentActivity; ad
                    // and any unlisted type leave the screen open and do nothing.
                    switch (dayAdapter.getData().get(position).getType()) {
                        case "msg":
                        case "gift":
                            EventBus.getDefault().post("to_home_message");
                            finish();
                            break;
                        case "live":
                            EventBus.getDefault().post("to_home_home");
                            finish();
                            break;
                        case "moments":
                            startActivity(new Intent(this, AddMomentActivity.class));
                            finish();
                            break;
                        case "ad":
                            break;
                    }
                }
            }
        });
        growAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go) {
                // Same status rules as the day list, but every status "0" task closes this screen:
                // album opens EditPersonDataActivity, and all other types post to_home_message.
                if (growAdapter.getData().get(position).getStatus().equals("1")) {
                    agreeCall2(growAdapter.getData().get(position).getType());
                } else if (growAdapter.getData().get(position).getStatus().equals("0")) {
                    // finish() only marks this activity to close; the startActivity or post below
                    // still runs in this call.
                    finish();
                    if ("album".equals(growAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, EditPersonDataActivity.class));
                    } else {
                        EventBus.getDefault().post("to_home_message");
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // The back arrow, wired in initData, is the only view routed here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The inflated layout must hold tv_title_name, iv_back, recyclerView_day and
        // recyclerView_grow, or view binding fails.
        return R.layout.activity_day_task;
    }
}
