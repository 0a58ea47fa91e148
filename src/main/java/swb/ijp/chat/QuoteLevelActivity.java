/*
 * Shows the logged-in user's level page: avatar, weekly points, current level and a list of
 * entries, all taken from one GET request. initListeners creates the adapter and attaches it to
 * the RecyclerView before it sends the request, so the adapter exists when the callback calls
 * setNewData. The callback parses the JSON string into a BaseBean<QuoteV2LevelBean> and fills the
 * views only when the code is "0" and data is present. In every other case it shows the server
 * message as a toast. Tapping the cancel view closes the activity.
 */
package swb.ijp.chat;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.QuoteLevelAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.QuoteV2LevelBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import swb.ijp.ui.AvatarView;

/**
 * 我的级别
 */
public class QuoteLevelActivity extends BaseActivity {

    @BindView(R.id.iv_quote_head)
    AvatarView iv_quote_head;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_points)
    TextView tv_points;
    @BindView(R.id.tv_cancel)
    TextView imgBack;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initListeners and later filled by the request callback, so it must be assigned
     * before initBaseLayout runs.
     */
    QuoteLevelAdapter adapter;

    @Override
    public void initListeners() {
        super.initListeners();
        adapter = new QuoteLevelAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Sent last, after the adapter is wired, so a fast response never reaches a null adapter.
        initBaseLayout();
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void initBaseLayout() {
        // Paging parameters start at request id 0 and ask for 20 rows, both passed as Integer
        // values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);

        // The trailing arguments give the HTTP verb "get", the parameter map and the endpoint
        // path.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                // An anonymous TypeToken subclass keeps the generic type, so the parser builds a
                // BaseBean<QuoteV2LevelBean> and not a raw BaseBean.
                Type type = new TypeToken<BaseBean<QuoteV2LevelBean>>() {
                }.getType();
                BaseBean<QuoteV2LevelBean> baseBean = jsonParser.fromJson((String) result, type);
                // Data is read before the code check. The null test below stops the views from
                // being filled from an empty body.
                QuoteV2LevelBean now_bean = (QuoteV2LevelBean) baseBean.getData();

                // Both conditions are needed: a response with code "0" but no data also falls
                // through to the toast branch.
                if ("0".equals(baseBean.getCode()) && now_bean != null) {
                    //显示 当前登陆用户头像
                    ImageLoader.with(QuoteLevelActivity.this)
                            .load(UserPrefs.getInstance().getString("user_avator", ""))
                            .placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head)
                            .into(iv_quote_head);
                    tv_points.setText("周收益：" + now_bean.getIntegral() + "积分");
                    tv_level.setText(now_bean.getCurrentLevel() + "级");

                    // A null or empty list leaves whatever the adapter already shows.
                    if (now_bean.getList() != null && now_bean.getList().size() > 0) {
                        adapter.setNewData(now_bean.getList());
                    }

                } else {
                    ToastUtils.showToast(QuoteLevelActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToastById(QuoteLevelActivity.this, R.string.network_error);
            }

        }, "get", params, "api/User.Anchor/getGrade");
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_quote_level_activity;
    }


    /**
     * The cancel text view acts as the back control.
     */
    @OnClick({R.id.tv_cancel})
    public void back() {
        finish();
    }
}
