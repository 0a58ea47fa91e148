/*
 * Shows three task lists for the signed-in user, each fetched from the same task-center endpoint
 * with a different "cate" value ("0", "1", "2") and shown in its own RecyclerView. Loading is a
 * chain: initBaseLayout fills the cate "0" list, then receiveMonthlyReward fills cate "1", then
 * requestSignInList fills cate "2", and each link starts the next whether it succeeded or failed.
 * Tapping a row's go button either claims a finished task's prize, which reruns the whole chain,
 * or leaves this screen toward where the task is done. For the notification task, the
 * pendingNotifyCheck flag carries a trip to system settings over to onResume, where the reward is
 * claimed once the permission is on.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeHolder;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.DayTaskAdapter;
import com.valnorix.ijo.adapter.TaskDayAdapter;
import com.valnorix.ijo.adapter.TaskDayCopyAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.TaskCenterBean;
import com.valnorix.app.utils.NotificationPermissionUtils;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.ui.DialogHelper;

/**
 * Response handlers call setNewData on the three adapter fields, so those adapters must already
 * exist by the time any task-center response arrives; they are built in requestLoginGift, which
 * initData calls.
 */
public class DayTaskActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView imgBack;
    private DialogHelper taskHelper;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.recyclerView_new)
    RecyclerView recyclerViewNew;
    @BindView(R.id.recyclerView_day)
    RecyclerView recyclerViewDay;
    @BindView(R.id.recyclerView_day_fl)
    RecyclerView recyclerViewFl;
    /**
     * Holds the cate "2" tasks shown in recyclerViewFl.
     */
    private DayTaskAdapter flTaskAdapter;
    /**
     * Holds the cate "1" tasks shown in recyclerViewDay.
     */
    private TaskDayCopyAdapter dayTaskAdapter;
    /**
     * Holds the cate "0" tasks shown in recyclerViewNew, which include the notification task.
     */
    private TaskDayAdapter newTaskAdapter;

    /**
     * Besides creating the dialog helper, this starts the three-request loading chain; the only
     * other place the chain starts is agreeCall2, after a prize is claimed.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        taskHelper = new DialogHelper(this);
        // 请求任务列表
        initBaseLayout();
        System.out.println("执行了initdata");
    }


    /**
     * Completes the notification task after the user returns from system settings: it claims only
     * if the flag was set by tapping the notify row and the permission is now on. Example: tap
     * without permission, the flag becomes 1, the user enables notifications and comes back, and
     * claimIntegral runs; if they come back without enabling it, nothing is claimed. The flag is
     * cleared on every resume either way, so a later resume never claims again for the same tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingNotifyCheck == 1 && NotificationPermissionUtils.isNotificationEnabled(this)) {
            // 权限已开启，调用claimIntegral
            System.out.println("执行了通知");
            claimIntegral();
        }
        // 重置标记
        pendingNotifyCheck = 0;
        System.out.println("执行了OnResume");
    }

    /**
     * Set to 1 only by the notify row's click handler when permission is missing; read and cleared
     * in onResume.
     */
    private int pendingNotifyCheck = 0; // 0 = 无操作，1 = 等待通知权限回调

    /**
     * Loads the cate "0" tasks into newTaskAdapter, then always calls receiveMonthlyReward, from
     * both onFail and onSuccess, so the later lists still load if this request fails.
     */
    private void initBaseLayout() {
        // 请求网络数据，填充数据
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
                receiveMonthlyReward();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                // A null response skips parsing and display, but the chain still continues below.
                if (o != null) {
                    JsonParser instance = new JsonParser();
                    Type type = new TypeHolder<BaseListBean<TaskCenterBean>>() {}.getType();
                    BaseListBean<TaskCenterBean> baseListBean = instance.parseResponse((String) o, type);
                    // Only code "0" counts as success; any other code shows the server's message
                    // instead of updating the list.
                    if ("0".equals(baseListBean.getCode())) {
                        ListBean<TaskCenterBean> listBean = baseListBean.getData();
                        if (listBean != null) {
                            List<TaskCenterBean> list = listBean.getList();
                            // A missing or empty list leaves the adapter's previous rows in place,
                            // because setNewData is only called for a non-empty list.
                            if (list != null && !list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    String type1 = list.get(i).getType();
                                    String status1 = list.get(i).getStatus();
                                    // Each notify row whose status is not "2" triggers a claim
                                    // when notifications are already enabled, one request per
                                    // matching row; for example, a row with status "0" or "1"
                                    // claims, and a row with status "2" does not. A successful
                                    // claim then reloads this list through requestRegisterCoupon.
                                    if (TextUtils.equals(type1, "notify") && !TextUtils.equals(status1, "2")) {
                                        if (NotificationPermissionUtils.isNotificationEnabled(DayTaskActivity2.this)) {
                                            claimIntegral();
                                        }
                                    }
                                }
                                newTaskAdapter.setNewData(list);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
                    }
                }
                // 继续加载下一组任务
                receiveMonthlyReward();
            }
        }, "get", homeAgreeCall("0"), "api/user.info/taskcenterV2");


    }

    /**
     * Reloads the cate "0" list after a notification claim, like initBaseLayout but without
     * continuing to the other lists. Here a claim fires only for notify rows with status exactly
     * "0", so a notify row with status "1" triggers a claim from initBaseLayout but not from this
     * method.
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
                    JsonParser instance = new JsonParser();
                    Type type = new TypeHolder<BaseListBean<TaskCenterBean>>() {}.getType();
                    BaseListBean<TaskCenterBean> baseListBean = instance.parseResponse((String) o, type);
                    if ("0".equals(baseListBean.getCode())) {
                        ListBean<TaskCenterBean> listBean = baseListBean.getData();
                        if (listBean != null) {
                            List<TaskCenterBean> list = listBean.getList();
                            if (list != null && !list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    String type1 = list.get(i).getType();
                                    String status1 = list.get(i).getStatus();
                                    if (TextUtils.equals(type1, "notify") && TextUtils.equals(status1, "0")) {
                                        if (NotificationPermissionUtils.isNotificationEnabled(DayTaskActivity2.this)) {
                                            claimIntegral();
                                        }
                                    }
                                }
                                newTaskAdapter.setNewData(list);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
                    }
                }
            }
        }, "get", homeAgreeCall("0"), "api/user.info/taskcenterV2");
    }

    /**
     * Loads the cate "1" tasks into dayTaskAdapter and, from both onFail and onSuccess, continues
     * to requestSignInList.
     */
    private void receiveMonthlyReward() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
                requestSignInList();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (o != null) {
                    JsonParser instance = new JsonParser();
                    Type type = new TypeHolder<BaseListBean<TaskCenterBean>>() {}.getType();
                    BaseListBean<TaskCenterBean> baseListBean = instance.parseResponse((String) o, type);
                    if ("0".equals(baseListBean.getCode())) {
                        ListBean<TaskCenterBean> listBean = baseListBean.getData();
                        if (listBean != null) {
                            List<TaskCenterBean> list = listBean.getList();
                            if (list != null && !list.isEmpty()) {
                                dayTaskAdapter.setNewData(list);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
                    }
                }
                // 继续加载下一组任务
                requestSignInList();
            }
        }, "get", homeAgreeCall("1"), "api/user.info/taskcenterV2");
    }


    /**
     * Last link of the chain: loads the cate "2" tasks into flTaskAdapter and starts no further
     * request.
     */
    private void requestSignInList() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (o != null) {
                    JsonParser instance = new JsonParser();
                    Type type = new TypeHolder<BaseListBean<TaskCenterBean>>() {}.getType();
                    BaseListBean<TaskCenterBean> baseListBean = instance.parseResponse((String) o, type);
                    if ("0".equals(baseListBean.getCode())) {
                        ListBean<TaskCenterBean> listBean = baseListBean.getData();
                        if (listBean != null) {
                            List<TaskCenterBean> list = listBean.getList();
                            if (list != null && !list.isEmpty()) {
                                flTaskAdapter.setNewData(list);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
                    }
                }
            }
        }, "get", homeAgreeCall("2"), "api/user.info/taskcenterV2");
    }

    /**
     * Builds the task-center query from a fixed request id of "0", 20 rows and the given cate.
     * Only this one page is requested; nothing here asks for more rows.
     */
    private HashMap<String, String> homeAgreeCall(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("cate", type);

        return params;
    }

    /**
     * Reports the notification task to the sysNotify endpoint with no parameters. On code "0" it
     * refreshes only the cate "0" list, through requestRegisterCoupon, and not the whole chain.
     */
    private void claimIntegral() {


        HashMap<String, String> params = new HashMap<>();

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (o != null) {
                    JsonParser instance = new JsonParser();
                    Type type = new TypeHolder<BaseBean<Object>>() {}.getType();
                    BaseBean<Object> taskCenterBean = instance.parseResponse((String) o, type);
                    if ("0".equals(taskCenterBean.getCode())) {
                        requestRegisterCoupon();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), taskCenterBean.getMsg());
                    }
                }
            }
        }, "get", params, "api/user.info/sysNotify");
    }

    /**
     * Claims the prize for a finished task by sending its type to the receivePrize endpoint. On
     * code "0" it restarts the whole chain from initBaseLayout, so all three lists show the new
     * statuses; otherwise it shows the server's message.
     */
    private void agreeCall2(String type) {


        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (o != null) {
                    JsonParser instance = new JsonParser();
                    Type type = new TypeHolder<BaseBean<Object>>() {}.getType();
                    BaseBean<Object> taskCenterBean = instance.parseResponse((String) o, type);
                    if ("0".equals(taskCenterBean.getCode())) {
                        initBaseLayout();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), taskCenterBean.getMsg());
                    }
                }
            }
        }, "get", params, "api/user.info/receivePrize");
    }

    /**
     * Sets up the back button and the three lists with their click handlers; it starts no request
     * itself.
     */
    @Override
    public void initData() {
        super.initData();
        imgBack.setOnClickListener(this);
        requestLoginGift();
    }

    /**
     * 初始化任务列表及其点击事件
     */
    private void requestLoginGift() {

        // Each list gets its own adapter type and a vertical LinearLayoutManager. The request
        // callbacks fill these same instances, so they are created once here and never replaced.
        flTaskAdapter = new DayTaskAdapter();
        flTaskAdapter.setViewType(2);

        dayTaskAdapter = new TaskDayCopyAdapter();
        dayTaskAdapter.setMode(2);

        newTaskAdapter = new TaskDayAdapter();
        newTaskAdapter.setMode(2);

        recyclerViewNew.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewNew.setAdapter(newTaskAdapter);

        recyclerViewDay.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDay.setAdapter(dayTaskAdapter);

        recyclerViewFl.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFl.setAdapter(flTaskAdapter);

        // Rows of the cate "2" list: status "1" claims the prize, and status "0" posts a
        // navigation event for the task type and closes this screen. "see_video", any other type
        // and any other status do nothing.
        flTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go) {
                if (flTaskAdapter.getData().get(position).getStatus().equals("1")) {
                    agreeCall2(flTaskAdapter.getData().get(position).getType());
                } else if (flTaskAdapter.getData().get(position).getStatus().equals("0")) {
                    switch (flTaskAdapter.getData().get(position).getType()) {
                        case "see_video":
                            break;
                        case "pair":
                            EventBus.getDefault().post("to_home_match");
                            finish();
                            break;
                        case "words":
                            EventBus.getDefault().post("to_home_home");
                            finish();
                            break;
                        case "intimacy":
                            EventBus.getDefault().post("to_home_message");
                            finish();
                            break;
                        // The "gifts" task posts the same event as "intimacy".
                        case "gifts":
                            EventBus.getDefault().post("to_home_message");
                            finish();
                            break;
                    }
                }
            }
        });

        // Rows of the cate "1" list: status "1" claims, status "0" navigates by task type, and
        // status "3" opens the invite share screen whatever the type.
        dayTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go) {
                if (dayTaskAdapter.getData().get(position).getStatus().equals("1")) {
                    agreeCall2(dayTaskAdapter.getData().get(position).getType());
                } else if (dayTaskAdapter.getData().get(position).getStatus().equals("0")) {
                    if ("accost".equals(dayTaskAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_home");
                        finish();
                    } else if ("reply_msg".equals(dayTaskAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_message");
                        finish();
                    } else if ("reply_msg_2".equals(dayTaskAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_message");
                        finish();
                    } else if ("invite".equals(dayTaskAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, InviteShareActivity.class));
                        finish();
                    } else if ("video_call".equals(dayTaskAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_home");
                        finish();
                    } else if ("like".equals(dayTaskAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_moment");
                        finish();
                    } else if ("send_trend".equals(dayTaskAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, AddMomentActivity.class));
                        finish();
                    }
                } else if (dayTaskAdapter.getData().get(position).getStatus().equals("3")) {
                    startActivity(new Intent(this, InviteShareActivity.class));
                    finish();
                }
            }
        });

        // Rows of the cate "0" list: status "1" claims; status "0" either handles the notification
        // task or opens the screen where the task is done.
        newTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go) {
                if (newTaskAdapter.getData().get(position).getStatus().equals("1")) {
                    agreeCall2(newTaskAdapter.getData().get(position).getType());
                } else if (newTaskAdapter.getData().get(position).getStatus().equals("0")) {
                    if ("notify".equals(newTaskAdapter.getData().get(position).getType())) {
                        boolean hasPermission = NotificationPermissionUtils.isNotificationEnabled(this);

                        // Without permission, it opens system settings and sets the flag so
                        // onResume can claim on return. With permission it only shows a toast,
                        // because the claim already runs when this list loads.
                        if (!hasPermission) {
                            NotificationPermissionUtils.openNotificationSettings(this);
                            pendingNotifyCheck = 1;
                        } else {
                            ToastUtils.showToast(this, "已开启通知权限, 无需申请");
                        }
                    } else if ("comment".equals(newTaskAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_moment");
                        finish();
                    } else if ("album".equals(newTaskAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, EditPersonDataActivity.class));
                        finish();

                    } else if ("info".equals(newTaskAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, EditPersonDataActivity.class));
                        finish();
                    } else if ("signature".equals(newTaskAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, EditPersonDataActivity.class));
                        finish();
                    }else if ("attestation".equals(newTaskAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, RealNameAuthActivity.class));
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_day_task_v2;
    }

    private boolean dataLoaded = false;

    /**
     * Only the back button is registered with this listener (in initData), so any other id falls
     * through and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
