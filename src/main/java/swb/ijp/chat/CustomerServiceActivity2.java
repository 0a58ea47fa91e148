/*
 * Builds the help screen: when listeners are set up it fetches a notice list and the problem lists
 * from two endpoints, then fills the notice flipper and the problem RecyclerView from the replies.
 * The problem reply is cached in customerProblem, so the three tab labels can later swap the
 * adapter's list without a new request. Each tab click restyles all three labels and then loads
 * the list that matches the tab. A separate icon opens CustomerServiceActivity with no transition
 * animation. Both requests ignore failures, so the screen keeps its layout defaults when a call
 * fails.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CustomerProblemAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.CustomerProblemBean;
import com.valnorix.ijo.bean.NoticeBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.NoticeFlipperView;

/**
 *  客服/小助手
 */
public class CustomerServiceActivity2 extends BaseActivity {
    @BindView(R.id.tv_common_problem)
    TextView tv_common_problem;
    @BindView(R.id.tv_certification_issues)
    TextView tv_certification_issues;
    @BindView(R.id.tv_account_problem)
    TextView tv_account_problem;
    @BindView(R.id.view_fillper_layout)
    NoticeFlipperView view_fillper_layout;
    @BindView(R.id.rcy_problem)
    RecyclerView rcy_problem;
    /**
     * Created in initListeners before the problem request is sent, because the success callback
     * calls setNewData on it.
     */
    private CustomerProblemAdapter problemAdapter;
    /**
     * Stays null until the getCustomer reply arrives with code "0". Until then, tab clicks only
     * change label styles and leave the list as it is.
     */
    private CustomerProblemBean customerProblem;


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The notice request does not touch the adapter, so it can start before the RecyclerView
        // is set up. The problem request must come after the adapter is attached.
        initBaseLayout();
        problemAdapter = new CustomerProblemAdapter();
        rcy_problem.setLayoutManager(new LinearLayoutManager(this));
        rcy_problem.setAdapter(problemAdapter);
        requestRegisterCoupon();
    }

    /**
     * 返回键
     */
    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    /**
     * 跳转到客服对话
     */
    @OnClick(R.id.img_customer_chat)
    public void toCustomerChat() {
        Intent intent = new Intent(this, CustomerServiceActivity.class);
        startActivity(intent);
        // Passing 0 for both animation resources switches to the chat screen without a window
        // transition.
        overridePendingTransition(0,0);
    }

    /**
     * 常见问题 认证问题 账户问题
     */
    @OnClick({R.id.tv_common_problem, R.id.tv_certification_issues, R.id.tv_account_problem})
    public void onClick(View view) {
        // Each case applies the selected background and white text to the clicked label and the
        // unselected background and grey text to the other two. It then loads the matching list
        // from the cache. For example, tapping the certification label shows
        // getCertification_issues().
        switch (view.getId()) {
            case R.id.tv_common_problem:
                tv_common_problem.setBackgroundResource(R.drawable.bg_customer_selected_label);
                tv_certification_issues.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_account_problem.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_common_problem.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                tv_certification_issues.setTextColor(getResources().getColor(com.common.sns.R.color.color_5B5E63));
                tv_account_problem.setTextColor(getResources().getColor(com.common.sns.R.color.color_5B5E63));
                // The cache check keeps a click made before the reply from calling getList() on
                // null.
                if (customerProblem != null){
                    problemAdapter.setNewData(customerProblem.getList().getCommon_problem());
                }
                break;
            case R.id.tv_certification_issues:
                tv_common_problem.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_certification_issues.setBackgroundResource(R.drawable.bg_customer_selected_label);
                tv_account_problem.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_common_problem.setTextColor(getResources().getColor(com.common.sns.R.color.color_5B5E63));
                tv_certification_issues.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                tv_account_problem.setTextColor(getResources().getColor(com.common.sns.R.color.color_5B5E63));
                if (customerProblem != null){
                    problemAdapter.setNewData(customerProblem.getList().getCertification_issues());
                }
                break;
            case R.id.tv_account_problem:
                tv_common_problem.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_certification_issues.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_account_problem.setBackgroundResource(R.drawable.bg_customer_selected_label);
                tv_common_problem.setTextColor(getResources().getColor(com.common.sns.R.color.color_5B5E63));
                tv_certification_issues.setTextColor(getResources().getColor(com.common.sns.R.color.color_5B5E63));
                tv_account_problem.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                if (customerProblem != null){
                    problemAdapter.setNewData(customerProblem.getList().getAccount_problem());
                }
                break;
            default:
                break;
        }
    }


    private void initBaseLayout() {
        // The notice request sends cate "5", _request_id "0" and _rows 20. What these values
        // select is decided by the server.
        Map<String, Object> map = new HashMap<>();
        map.put("cate", "5");
        map.put("_request_id", "0");
        map.put("_rows", 20);
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser gson = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> bean = gson.parseResponse((String) response, jsonType);
                NoticeBean date = bean.getData();
                // Only code "0" counts as success. Any other code, or null data, leaves the
                // flipper as the layout defines it.
                if ("0".equals(bean.getCode())) {
                    if (date != null) {
                        List<NoticeBean.ItemBean> list = date.getList();
                        String can_off = date.getCan_off();
                        // A null or empty list hides the flipper. Otherwise the notices are shown
                        // and the flag passed is true only when can_off equals "1", so a null or
                        // any other value gives false.
                        if (list == null || list.isEmpty()) {
                            view_fillper_layout.setVisibility(View.GONE);
                        } else {
                            view_fillper_layout.showNotices(list, "1".equals(can_off));
                            view_fillper_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Failures are ignored and no message is shown.
            @Override
            public void onFail(Object response) {
            }
        }, "post", map, "api/Home.notice/lists");
    }

    /**
     * 获取客服信息
     */
    private void requestRegisterCoupon() {
        // This request sends no parameters.
        Map<String, Object> map = new HashMap<>();
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser gson = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<CustomerProblemBean>>() {}.getType();
                BaseBean<CustomerProblemBean> bean = gson.parseResponse((String) response, jsonType);
                // On success the data is cached for the tabs, and the common-problem list, the
                // same list the first tab shows, goes into the adapter.
                if ("0".equals(bean.getCode())) {
                    customerProblem = bean.getData();
                    if (customerProblem != null){
                        problemAdapter.setNewData(customerProblem.getList().getCommon_problem());
                    }
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", map, "api/User.Info/getCustomer");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service_assistant;
    }
}
