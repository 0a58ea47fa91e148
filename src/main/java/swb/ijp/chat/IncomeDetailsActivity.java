/*
 * Shows a list of share income records with invite and commission totals. initData sets the title
 * and attaches an empty adapter to a vertical list. initListeners then posts a single request, and
 * a response with code "0" fills the invite count, today's commission, the invite commission and
 * the list. Any other code, or a failed request, leaves the screen as it was first set up.
 */
package swb.ijp.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.IncomeDetailsAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.ShareIncomeBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 收益明细
 */
public class IncomeDetailsActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.divider)
    ImageView divider;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.invite_num)
    TextView inviteNum;

    @BindView(R.id.commission_amount_tv)
    TextView commissionAmountTv;
    @BindView(R.id.sum_today_pick)
    TextView sumTodayPick;


    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    //没页显示的数据
    private int pageSize = 20;
    private IncomeDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the back_img click handler through the generated
        // IncomeDetailsActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_details;
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText(getString(R.string.income_details_title_text));
        adapter = new IncomeDetailsAdapter();
        // The adapter starts with no data, so the list stays empty until a successful response
        // arrives.
        adapter.setNewData(null);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                // The anonymous TypeToken subclass keeps the generic BaseBean<ShareIncomeBean>
                // type at runtime, so the parser can build the nested data object.
                Type type = new TypeToken<BaseBean<ShareIncomeBean>>() {
                }.getType();
                BaseBean<ShareIncomeBean> baseBean = parser.parse((String) response, type);

                // Only code "0" counts as success; putting the constant first keeps a null code
                // from throwing.
                if ("0".equals(baseBean.getCode())) {
                    List<ShareIncomeBean.IncomeBean> data = baseBean.getData().getList();
                    // The string resource is a format template, and the invite number from the
                    // response is put into it.
                    String invite_num = String.format(getString(R.string.invite_num_text), baseBean.getData().getInvite_num());
                    inviteNum.setText(invite_num);

                    String today_commission = String.format(getString(R.string.today_pick_text), baseBean.getData().getToday_commission());
                    sumTodayPick.setText(today_commission);

                    // The commission value is shown as returned, with no template.
                    commissionAmountTv.setText(baseBean.getData().getInvite_commission());

                    // Replaces the adapter's contents with the returned list.
                    adapter.setNewData(data);

                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", buildParams(), "api/wallet.withdraw/shareIncomeRecord");

    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        // Both parameters are fixed on every call: request id "0" and the row count taken from
        // pageSize.
        params.put("_request_id", "0");
        params.put("_rows", String.valueOf(pageSize));

        return params;
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }
}
