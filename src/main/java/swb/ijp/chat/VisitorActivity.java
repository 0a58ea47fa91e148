/*
 * Shows the user's visitors in a three-column grid filled from one POST request. initData sets the
 * title and configures the grid, and initListeners sends the request. On a "0" code the callback
 * takes the list from the response, wraps it in a new adapter and sets that adapter on the
 * RecyclerView. Other codes show the server message as a toast. Tapping the back image closes the
 * activity.
 */
package swb.ijp.chat;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.MyVisitorGridAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.MyVisitorBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 我的访客Activity
 *
 */

public class VisitorActivity extends BaseActivity {

    /**
     * Holds the list from the latest successful response. The same list instance is handed to the
     * adapter.
     */
    private List<MyVisitorBean> visitors;
    /**
     * Recreated on every successful response rather than updated in place.
     */
    private MyVisitorGridAdapter adapter;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.visitor_num_tv)
    TextView tvVisitorNum;

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的访客");
        // The span count of 3 matches the decoration's column count, so the spacing lines up with
        // the columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // A spacing of 10 dp is converted to pixels for the current screen density before the
        // decoration is built.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3,
                DensityUtils.getInstance().dp2px(getApplicationContext(), 10.0F), false));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The request is sent from initListeners. Its result attaches the adapter asynchronously.
        initBaseLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_visitors;
    }

    @OnClick(R.id.back_img)
    public void back(){
        finish();
    }

    private void initBaseLayout() {

        HashMap<String, Object> map = new HashMap<>();
        // Paging values are sent as strings, starting at request id 0 and asking for 20 rows.
        map.put("_request_id", "0");
        map.put("_rows", "20");

        // The trailing arguments give the HTTP verb "post", the parameter map and the endpoint
        // path.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {

                    JsonParser jsonParser = new JsonParser();
                    // The anonymous TypeToken subclass keeps the generic type, so the parsed list
                    // holds MyVisitorBean items.
                    Type type = new TypeToken<BaseListBean<MyVisitorBean>>() {
                    }.getType();
                    BaseListBean<MyVisitorBean> baseBean = jsonParser.fromJson((String) result, type);

                    if ("0".equals(baseBean.getCode())) {
                        visitors = baseBean.getData().getList();
                        // Setting a new adapter replaces whatever grid was shown before.
                        adapter = new MyVisitorGridAdapter(visitors);
                        recyclerView.setAdapter(adapter);
                        tvVisitorNum.setText(getString(R.string.visitor_num_total, visitors.size()));
                    } else {
                        // Non-zero codes show the server's message. A null result is ignored
                        // silently.
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(getApplicationContext(), "访客列表加载失败");
            }


        }, "post", map, "api/User.Visitor/lists");
    }

}
