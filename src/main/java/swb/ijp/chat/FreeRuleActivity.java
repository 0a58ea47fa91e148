/*
 * Shows the usage rules for free experience cards in a list. initListeners creates the adapter
 * with no rows, attaches it to the RecyclerView, and then sends one request for up to 100 rule
 * entries starting at _request_id "0". On a "0" result code the returned list replaces the adapter
 * rows. A failed request leaves the list empty, and the back button, which finishes the screen, is
 * the only other action.
 */
package swb.ijp.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FreeExperienceRuleAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FreeExperienceRuleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 免费体验卡使用规则
 */
public class FreeRuleActivity extends BaseActivity {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcy_rule_info)
    RecyclerView rcy_rule_info;

    /**
     * Created in initListeners before initBaseLayout's request can deliver rows to it.
     */
    private FreeExperienceRuleAdapter ruleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_experience_rule;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        //加载列表
        ruleAdapter = new FreeExperienceRuleAdapter();
        ruleAdapter.setNewData(null);
        ruleAdapter.bindToRecyclerView(rcy_rule_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcy_rule_info.setLayoutManager(layoutManager);
        rcy_rule_info.setAdapter(ruleAdapter);
        // Requested after the adapter is bound, so the success callback finds ruleAdapter already
        // set.
        initBaseLayout();
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A single unpaged request for 100 rows from the start cursor; no refresh or load-more
     * listener is attached to the refresh layout.
     */
    private void initBaseLayout() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseListBean<FreeExperienceRuleBean>>() {
                }.getType();
                BaseListBean<FreeExperienceRuleBean> bean = (BaseListBean<FreeExperienceRuleBean>) jsonParser.fromJson((String) response, jsonType);
                // Any code other than "0" leaves the current rows as they are.
                if (bean.getCode().equals("0")) {
                    List<FreeExperienceRuleBean> freeExperienceRuleBeans = bean.getData().getList();
                    ruleAdapter.setNewData(freeExperienceRuleBeans);
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/User.Info/getCouponRule");
    }


}
