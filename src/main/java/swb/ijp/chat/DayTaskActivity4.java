/*
 * Shows a task screen whose layout depends on the stored user type: type "1" gets a seven-day-wide
 * sign-in grid plus two task lists, and any other type gets the same two lists through
 * TaskV4AnchorAdapter with the sign-in area hidden. Both lists come from the same taskV4 endpoint
 * in sequence: cate "0" first, then cate "1" from its callback. This happens on each resume and on
 * a "to_refresh_task_v4" event. A task's go button either claims its reward, which reloads both
 * lists, or leads to where the task is done. Signing in posts to the server, then reloads the
 * sign-in record that drives the grid, the streak label and the button.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.SignInDayAdapter;
import com.valnorix.ijo.adapter.TaskV4Adapter;
import com.valnorix.ijo.adapter.TaskV4AnchorAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.SignInBean;
import com.valnorix.ijo.bean.TaskV4Bean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ad.TipTextView;
import app.ui.DialogHelper;
import app.ui.NoAutoScrollNestedView;

/**
 * DayTask
 */
public class DayTaskActivity4 extends BaseActivity implements View.OnClickListener {

    /**
     * Views assigned by DayTaskActivity4_ViewBinding; scrollView's id comes from the
     * com.common.sns resource class rather than this app's R.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TipTextView tvTitleName;
    @BindView(R.id.tv_signin_nums)
    TipTextView tvSigninNums;
    @BindView(R.id.tv_signin)
    TextView tvSignin;
    @BindView(R.id.ll_signin_top)
    LinearLayout llSigninTop;
    @BindView(R.id.rcy_signin)
    RecyclerView rcySignin;
    @BindView(R.id.rlly_signin)
    RelativeLayout rllySignin;
    @BindView(R.id.recyclerView_new)
    RecyclerView recyclerViewNew;
    @BindView(R.id.recyclerView_day)
    RecyclerView recyclerViewDay;
    @BindView(com.common.sns.R.id.scroll_view)
    NoAutoScrollNestedView scrollView;

    /**
     * Adapters for user type "1"; they stay null for other types, and each use sits behind the
     * same userType check or a listener only set for that type.
     */
    private TaskV4Adapter newTaskAdapter, dayTaskAdapter;
    /**
     * Adapters for any user type other than "1", mirroring the pair above with
     * TaskV4AnchorAdapter.
     */
    private TaskV4AnchorAdapter womanNewAdapter, womanDayAdapter;

    /**
     * Read from UserPrefs with "1" as the default when nothing is stored; every choice between the
     * two layouts compares against "1".
     */
    private String userType;

    /**
     * Sign-in state, set up only for user type "1": the grid adapter, the latest record from the
     * server and the helper that shows the claim dialog. signInInfo stays null until the first
     * successful record fetch.
     */
    private SignInDayAdapter signInAdapter;
    private SignInBean signInInfo;
    private DialogHelper signInHelper2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_task_v1;
    }

    @Override
    public void initData() {
        super.initData();
        // Must be set before initBaseLayout, which picks adapters by it; initListeners and both
        // list callbacks read it too.
        userType = UserPrefs.getInstance().getString("userType", "1");
        ivBack.setOnClickListener(this);
        initBaseLayout();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Other user types never see or fetch sign-in data, so signInAdapter, signInHelper2 and
        // signInInfo stay null for them.
        if (userType.equals("1")) {
            signInHelper2 = new DialogHelper(DayTaskActivity4.this);
            rllySignin.setVisibility(View.VISIBLE);
            signInAdapter = new SignInDayAdapter();
            // Seven columns put one week on each row, so a 30-day list fills five rows: four full
            // and one with two cells.
            rcySignin.setLayoutManager(new GridLayoutManager(this, 7));
            rcySignin.setAdapter(signInAdapter);
            signInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only a day not yet signed and flagged as today's opens the claim dialog;
                    // tapping any other day does nothing.
                    SignInBean.SignInDayBean signInDayBean = (SignInBean.SignInDayBean) adapter.getData().get(position);
                    if (!signInDayBean.isIs_sign() && signInDayBean.isIs_today_receive()) {//未领取并且领取的是当天
                        signInHelper2.showSignInDialog(signInDayBean, new DialogHelper.MessageListener() {
                            @Override
                            public void getMessage(String msg) {
                                // Confirming posts the sign-in, and its success reloads the
                                // record, which redraws the grid and the button.
                                requestRegisterCoupon();
                                //刷新签到数据
                                signInHelper2.dismissDialog();
                            }
                        });
                    }
                }
            });
            // Loads the sign-in record once at setup; later reloads come only after a successful
            // sign-in.
            receiveMonthlyReward();

        } else {
            rllySignin.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread for each String event this activity receives; only
     * "to_refresh_task_v4" reloads the task lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshV4(String msg) {
        if (msg.equals("to_refresh_task_v4")) {
            requestSignInList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes task status after coming back from the screens the
        // go buttons open.
        requestSignInList();
    }

    private void initBaseLayout() {
        // The sign-in button listener is set for every user type, but onClick acts only once
        // signInInfo has been loaded.
        tvSignin.setOnClickListener(this);
        if (userType.equals("1")) {
            newTaskAdapter = new TaskV4Adapter();
            dayTaskAdapter = new TaskV4Adapter();

            recyclerViewDay.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewDay.setAdapter(dayTaskAdapter);
            // Only child-view clicks are routed; each handler reacts just to the tv_go button.
            dayTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> onDayTaskClick(adapter, view, position));

            recyclerViewNew.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewNew.setAdapter(newTaskAdapter);
            newTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> onNewTaskClick(adapter, view, position));

        } else {
            womanNewAdapter = new TaskV4AnchorAdapter();
            womanDayAdapter = new TaskV4AnchorAdapter();

            recyclerViewDay.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewDay.setAdapter(womanDayAdapter);
            womanDayAdapter.setOnItemChildClickListener((adapter, view, position) -> onWomanDayTaskClick(adapter, view, position));

            recyclerViewNew.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewNew.setAdapter(womanNewAdapter);
            womanNewAdapter.setOnItemChildClickListener((adapter, view, position) -> onWomanNewTaskClick(adapter, view, position));
        }
    }


    /**
     * Status "1" claims the reward for this task type. Status "0" sends the user to where the task
     * is done, either posting a home-tab event and closing or opening a separate screen. Any other
     * status is ignored.
     */
    private void onDayTaskClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_go) {
            if (((TaskV4Bean) dayTaskAdapter.getData().get(position)).getStatus().equals(String.valueOf(1))) {
                agreeCall2(((TaskV4Bean) dayTaskAdapter.getData().get(position)).getType());
            } else if (((TaskV4Bean) dayTaskAdapter.getData().get(position)).getStatus().equals(String.valueOf(0))) {
                switch (((TaskV4Bean) dayTaskAdapter.getData().get(position)).getType()) {
                    case "taskv4_man_match":
                        // The posted string picks the home tab and finishing returns to it,
                        // whereas screens opened with startActivity leave this activity
                        // underneath, so onResume reloads it on return.
                        EventBus.getDefault().post("to_home_match");
                        this.finish();
                        break;
                    case "taskv4_man_call":
                    case "taskv4_man_msg":
                        EventBus.getDefault().post("to_home_message");
                        this.finish();
                        break;
                    case "taskv4_man_hi":
                        EventBus.getDefault().post("to_home_home");
                        this.finish();
                        break;
                    case "taskv4_invite":
                        Intent intent = new Intent(this, InviteShareActivity.class);
                        startActivity(intent);
                        break;
                    case "taskv4_man_ad":

                        break;
                }
            }

        }
    }

    /**
     * Same status rules as the daily list, but status "0" here always opens a verification,
     * profile or posting screen and never closes this activity.
     */
    private void onNewTaskClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_go) {
            if (((TaskV4Bean) newTaskAdapter.getData().get(position)).getStatus().equals(String.valueOf(1))) {
                agreeCall2(((TaskV4Bean) newTaskAdapter.getData().get(position)).getType());
            } else if (((TaskV4Bean) newTaskAdapter.getData().get(position)).getStatus().equals(String.valueOf(0))) {
                switch (((TaskV4Bean) newTaskAdapter.getData().get(position)).getType()) {
                    case "taskv4_man_idcard":
                        Intent intent = new Intent(this, AuthCenterActivity.class);
                        startActivity(intent);
                        break;
                    case "taskv4_man_info":
                    case "taskv4_man_avatar":
                    case "taskv4_man_album":
                        Intent intent2 = new Intent(this, EditPersonDataActivity.class);
                        startActivity(intent2);
                        break;
                    case "taskv4_man_moments":
                        Intent intent3 = new Intent(this, AddMomentActivity.class);
                        startActivity(intent3);
                        break;
                }
            }

        }
    }

    /**
     * The daily list for other user types, with the same status rules; moments and invite tasks
     * open their own screens instead of a home tab.
     */
    private void onWomanDayTaskClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_go) {
            if (((TaskV4Bean) womanDayAdapter.getData().get(position)).getStatus().equals(String.valueOf(1))) {
                agreeCall2(((TaskV4Bean) womanDayAdapter.getData().get(position)).getType());
            } else if (((TaskV4Bean) womanDayAdapter.getData().get(position)).getStatus().equals(String.valueOf(0))) {
                switch (((TaskV4Bean) womanDayAdapter.getData().get(position)).getType()) {
                    case "taskv4_woman_match":
                        EventBus.getDefault().post("to_home_match");
                        this.finish();
                        break;
                    case "taskv4_woman_call":
                    case "taskv4_woman_msg":
                        EventBus.getDefault().post("to_home_message");
                        this.finish();
                        break;
                    case "taskv4_woman_hi":
                        EventBus.getDefault().post("to_home_home");
                        this.finish();
                        break;
                    case "taskv4_woman_moments":
                        Intent intent3 = new Intent(this, AddMomentActivity.class);
                        startActivity(intent3);
                        break;
                    case "taskv4_invite":
                        Intent intent = new Intent(this, InviteShareActivity.class);
                        startActivity(intent);
                        break;
                    case "taskv4_woman_ad":

                        break;
                }
            }

        }
    }

    /**
     * The new-task list for other user types; voice tasks open the same profile editor as info,
     * avatar and album.
     */
    private void onWomanNewTaskClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_go) {
            if (((TaskV4Bean) womanNewAdapter.getData().get(position)).getStatus().equals(String.valueOf(1))) {
                agreeCall2(((TaskV4Bean) womanNewAdapter.getData().get(position)).getType());
            } else if (((TaskV4Bean) womanNewAdapter.getData().get(position)).getStatus().equals(String.valueOf(0))) {
                switch (((TaskV4Bean) womanNewAdapter.getData().get(position)).getType()) {
                    case "taskv4_woman_idcard":
                        Intent intent = new Intent(this, AuthCenterActivity.class);
                        startActivity(intent);
                        break;
                    case "taskv4_woman_info":
                    case "taskv4_woman_avatar":
                    case "taskv4_woman_album":
                        Intent intent2 = new Intent(this, EditPersonDataActivity.class);
                        startActivity(intent2);
                        System.out.println("sssssssss2");
                        break;
                    case "taskv4_woman_voice":
                        Intent intent5 = new Intent(this, EditPersonDataActivity.class);
                        startActivity(intent5);
                        break;
                    case "taskv4_woman_custom":
                        Intent intent3 = new Intent(this, AddSayHiActivity.class);
                        startActivity(intent3);
                        break;
                }
            }

        }
    }

    /**
     * Claims the reward for one task type with a GET carrying it as "type". A "0" code reloads
     * both lists to show the new status, and any other code shows the server message. A null
     * response only dismisses the loading dialog.
     */
    private void agreeCall2(String taskType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", taskType);
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object response) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response/*String body*/) {
                dismissLoadingDialog();
                if (response != null) {
                    JsonParser parser = new JsonParser();
                    Type jsonType = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean baseBean = parser.parse((String) response, jsonType);
                    if ("0".equals(baseBean.getCode())) {
                        requestSignInList();
                    } else {
                        ToastUtils.showToast(DayTaskActivity4.this.getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

        }, "get", map, "api/User.Info/taskpopoupv4");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_signin:
                // Goes ahead only while today is unsigned; signInInfo is null for other user
                // types, so this branch never reaches the null signInHelper2.
                if (signInInfo != null && !signInInfo.isIs_day_sgin()) {
                    // The streak count is used as the list index: with continuous_sign_day "3" the
                    // entry at index 3, the fourth day, is offered for signing.
                    SignInBean.SignInDayBean signInDayBean = (SignInBean.SignInDayBean) signInInfo.getList().get(Integer.valueOf(signInInfo.getContinuous_sign_day()));
                    signInHelper2.showSignInDialog(signInDayBean, new DialogHelper.MessageListener() {
                        @Override
                        public void getMessage(String msg) {
                            requestRegisterCoupon();
                            //刷新签到数据
                            signInHelper2.dismissDialog();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 签到
     */
    private void requestRegisterCoupon() {
        // Posts the sign-in with an empty parameter map. A non-"0" code shows the server message
        // and stops. Success reports a "signedComplete" page click, shows the message and posts
        // "to_refresh_mine". It then reloads the record, which disables the button. Failure is
        // silent.
        HashMap<String, String> paramMap = new HashMap<>();
        HttpClient.getInstance().request(new ResultCallback() {

            @Override
            public void onFail(Object response) {
            }

            @Override
            public void onSuccess(Object response/*String body*/) {
                JsonParser parser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean baseBean = parser.parse((String) response, jsonType);
                if (!"0".equals(baseBean.getCode())) {
                    Toast.makeText(DayTaskActivity4.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reporting and the refresh event happen only after the code check, so a rejected
                // sign-in is never counted.
                HttpClient.getInstance().reportPageClick("signedComplete");
                Toast.makeText(DayTaskActivity4.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post("to_refresh_mine");
                receiveMonthlyReward();
            }
        }, "post", paramMap, "api/User.Info/integral");
    }

    /**
     * 获取签到记录
     */
    private void receiveMonthlyReward() {
        // Posts for the sign-in record with an empty parameter map. On a "0" code it replaces
        // signInInfo and the grid data and sets the streak label, e.g. "连续签到5天" for a five-day
        // streak. Any other code or a failure keeps the previous state.
        HashMap<String, String> paramMap = new HashMap<>();
        HttpClient.getInstance().request(new ResultCallback() {

            @Override
            public void onFail(Object response) {
            }

            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<SignInBean>>() {
                }.getType();
                BaseBean baseBean = parser.parse((String) response, jsonType);
                if ("0".equals(baseBean.getCode())) {
                    signInInfo = (SignInBean) baseBean.getData();
                    // setNewData swaps the whole day list, so the grid always mirrors the latest
                    // record.
                    signInAdapter.setNewData(signInInfo.getList());
                    tvSigninNums.setText("连续签到" + signInInfo.getContinuous_sign_day() + "天");
                    // Signed today: the button gets the signed background, is disabled and a
                    // "refreshCouponCount" event goes out; otherwise it is re-enabled with the
                    // unsigned background.
                    if (signInInfo.isIs_day_sgin()) {
                        tvSignin.setBackgroundResource(R.drawable.bg_signin_task);
                        tvSignin.setEnabled(false);
                        tvSignin.setText("已签到");
                        EventBusBean message = new EventBusBean();
                        message.setMessage("refreshCouponCount");
                        EventBus.getDefault().post(message);
                    } else {
                        tvSignin.setBackgroundResource(R.drawable.bg_signin_task_un);
                        tvSignin.setEnabled(true);
                        tvSignin.setText("马上签到");
                    }
                }
            }
        }, "post", paramMap, "api/User.Info/signinListV2");
    }

    /**
     * Loads the cate "0" tasks into the adapter on recyclerViewNew. It then calls claimIntegral on
     * success and on failure, so the second list refreshes whatever this request returns.
     */
    private void requestSignInList() {
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object response) {
                dismissLoadingDialog();
                claimIntegral();
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                if (response != null) {
                    JsonParser parser = new JsonParser();
                    Type jsonType = new TypeToken<BaseListBean<TaskV4Bean>>() {
                    }.getType();
                    BaseListBean<TaskV4Bean> listBaseBean = parser.parse((String) response, jsonType);
                    if ("0".equals(listBaseBean.getCode())) {
                        ListBean<TaskV4Bean> mListBean = listBaseBean.getData();
                        if (mListBean != null) {
                            List<TaskV4Bean> list = mListBean.getList();
                            // An empty or missing list leaves the old rows in place instead of
                            // clearing them.
                            if (list != null && !list.isEmpty()) {
                                if (userType.equals("1")) {
                                    newTaskAdapter.setNewData(list);
                                } else {
                                    womanNewAdapter.setNewData(list);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(DayTaskActivity4.this.getApplicationContext(),
                                listBaseBean.getMsg());
                    }
                }
                // Placed outside the null check, so the chain continues even when the response is
                // null or the code is not "0".
                claimIntegral();
            }
        }, "get", homeAgreeCall("0"), "api/User.Info/taskV4");
    }


    /**
     * Loads the cate "1" tasks into the adapter on recyclerViewDay, using the same parsing and
     * empty-list rules as requestSignInList; it ends the chain.
     */
    private void claimIntegral() {
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object response) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                if (response != null) {
                    JsonParser parser = new JsonParser();
                    Type jsonType = new TypeToken<BaseListBean<TaskV4Bean>>() {
                    }.getType();
                    BaseListBean<TaskV4Bean> listBaseBean = parser.parse((String) response, jsonType);
                    if ("0".equals(listBaseBean.getCode())) {
                        ListBean<TaskV4Bean> mListBean = listBaseBean.getData();
                        if (mListBean != null) {
                            List<TaskV4Bean> list = mListBean.getList();
                            if (list != null && !list.isEmpty()) {
                                if (userType.equals("1")) {
                                    dayTaskAdapter.setNewData(list);
                                } else {
                                    womanDayAdapter.setNewData(list);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(DayTaskActivity4.this.getApplicationContext(),
                                listBaseBean.getMsg());
                    }
                }
            }
        }, "get", homeAgreeCall("1"), "api/User.Info/taskV4");
    }

    /**
     * Builds the task query; for cate "0" the map is {_request_id: "0", _rows: "20", cate: "0"},
     * so at most 20 rows are asked for per list. Each call returns a new map.
     */
    private HashMap<String, String> homeAgreeCall(String cate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", String.valueOf(20));
        map.put("cate", cate);
        return map;
    }

}
