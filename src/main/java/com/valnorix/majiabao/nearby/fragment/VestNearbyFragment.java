/*
 * Lists nearby users in a vertical list, with three tab headers that choose which category the
 * server returns. initView finds the list and the tab views. initData wires the tab clicks and the
 * row and child clicks, then makes the first getAllList request. Each request posts the current
 * cate_id and replaces the adapter's data with the returned list, so a tab click only has to
 * restyle the headers, set cate_id and call getAllList again. onResume also reloads, using
 * whatever cate_id was last chosen. The follow and unfollow helpers post to the attention
 * endpoints and, on success, update one row through the adapter.
 */
package com.valnorix.majiabao.nearby.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.base.BaseFragment;
import com.valnorix.majiabao.common.base.BaseListBean;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.nearby.R;
import com.valnorix.majiabao.nearby.activity.VestPersonDataActivity;
import com.valnorix.majiabao.nearby.adapter.NearbyAllAdapter;
import com.valnorix.ijo.bean.NearbyBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class VestNearbyFragment extends BaseFragment implements View.OnClickListener {

    RecyclerView rcy_nearby;
    private View view;
    private NearbyAllAdapter nearbyAllAdapter;
    private LinearLayout ll_title_one, ll_title_two, ll_title_three;
    private TextView tv_title_three, tv_title_two, tv_title_one;
    private ImageView img_title_three;
    private View img_title_two;
    private View img_title_one;
    /**
     * Holds the last list received; each successful load replaces the reference rather than adding
     * to it.
     */
    private List<NearbyBean> nearbyBeanList = new ArrayList<>();
    /**
     * Category sent as "cate". It starts at "1", matching the first tab, and keeps its value
     * across resumes.
     */
    private String cate_id = "1";
    private VestBaseDialog dialog;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_nearby_vest, null);
        rcy_nearby = (RecyclerView) view.findViewById(R.id.rcy_nearby);
        ll_title_one = (LinearLayout) view.findViewById(R.id.ll_title_one);
        ll_title_two = (LinearLayout) view.findViewById(R.id.ll_title_two);
        ll_title_three = (LinearLayout) view.findViewById(R.id.ll_title_three);
        tv_title_one = (TextView) view.findViewById(R.id.tv_title_one);
        tv_title_two = (TextView) view.findViewById(R.id.tv_title_two);
        tv_title_three = (TextView) view.findViewById(R.id.tv_title_three);
        img_title_one = (View) view.findViewById(R.id.img_title_one);
        img_title_two = (View) view.findViewById(R.id.img_title_two);
        img_title_three = (ImageView) view.findViewById(R.id.img_title_three);
        return view;
    }

    @Override
    protected void initData() {
        dialog = new VestBaseDialog(getActivity());
        ll_title_one.setOnClickListener(this);
        ll_title_two.setOnClickListener(this);
        ll_title_three.setOnClickListener(this);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter content
        // changes.
        rcy_nearby.setHasFixedSize(true);
        //加载所有附近人
        nearbyAllAdapter = new NearbyAllAdapter();
        // bindToRecyclerView ties the adapter to this list before the layout manager and adapter
        // are set on it.
        nearbyAllAdapter.bindToRecyclerView(rcy_nearby);

        rcy_nearby.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcy_nearby.setAdapter(nearbyAllAdapter);
        // Tapping a row opens the profile screen and passes that row's uid under "user_uid".
        nearbyAllAdapter.setOnItemClickListener((adapter, view, position) -> {
            NearbyBean list = (NearbyBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), VestPersonDataActivity.class);
            intent.putExtra("user_uid", list.getUid());
            startActivity(intent);
        });
        // Child clicks are filtered by view id, so only the chat icon acts; a click on any other
        // child view does nothing.
        nearbyAllAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NearbyBean list = (NearbyBean) adapter.getData().get(position);
            if (view.getId() == R.id.iv_chat) {
                // The chat screen is resolved by class name against this app's package and
                // receives the target uid and nickname.
                ComponentName componentName = new ComponentName(getActivity(), "swb.ijp.ab.GY");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra("toUid", list.getUid());
                intent.putExtra("to_nickname", list.getNickname());
                startActivity(intent);
            }

        });
        getAllList();
    }

    //添加关注
    private void addAttention(String to_uid, final NearbyAllAdapter adapter, int position) {
        // Sends the target uid to the add endpoint. On code "0" it shows a toast and marks the row
        // at position as followed with "1" through the adapter; otherwise it shows the server
        // message. A network failure shows a fixed failure toast and leaves the row as it was.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", to_uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean jsonBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(jsonBean.getCode())) {
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    adapter.setFollow(adapter, position, "1");
                } else {
                    Toast.makeText(getActivity(), jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {
                Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();

            }
        }, "post", params, "api/User.Attention/add");
    }

    //取消关注
    private void cancelAttention(String to_uid, final NearbyAllAdapter adapter, int position) {
        // Mirrors the follow call against the delete endpoint: code "0" sets the row's follow flag
        // to "0" before the toast, and any other code or a failure leaves the row unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", to_uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean jsonBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(jsonBean.getCode())) {
                    adapter.setFollow(adapter, position, "0");
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {
                Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
            }

        }, "post", params, "api/User.Attention/del");
    }


    /*******************************************
     * 首页异步加载所有附近人
     ********************************************/
    private void getAllList() {

        // The map is rebuilt on every call, so each request carries the cate_id current at call
        // time; _request_id and _rows stay fixed at "0" and "100", and nothing here loads a
        // further batch.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        params.put("cate", cate_id);


        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // A null response is ignored. A non-null one is parsed as a generic list wrapper
                // through the TypeToken, so the NearbyBean element type survives erasure.
                if (o != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> beanBase = jsonParser.fromJson((String) o, type);
                    // Code "0" swaps in the new list; any other code shows the server message and
                    // keeps the rows already on screen. onFail is empty, so a failed request also
                    // keeps the old rows.
                    if ("0".equals(beanBase.getCode())) {

                        nearbyBeanList = beanBase.getData().getList();
                        nearbyAllAdapter.setNewData(nearbyBeanList);

                    } else {
                        Toast.makeText(getContext(), beanBase.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Home.Citywide/lists");


    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the profile or chat screen refreshes the list
        // for the selected tab.
        getAllList();
    }

    @Override
    public void onClick(View view) {
        // Each branch restyles the headers so the chosen tab's title stands out, then sets cate_id
        // and reloads. For example, tapping the first tab makes its title 18sp, bold and dark,
        // makes the second 16sp, normal and white, hides the third tab's image, and requests cate
        // "1".
        if (view.getId() == R.id.ll_title_one) {
            tv_title_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_title_two.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // requireNonNull throws if getActivity returns null, before any color is applied.
            tv_title_one.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.color_333333));
            tv_title_two.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tv_title_one.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_title_two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_title_three.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            img_title_three.setVisibility(View.INVISIBLE);
            cate_id = "1";
            getAllList();
        } else if (view.getId() == R.id.ll_title_two) {
            tv_title_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_title_two.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_title_one.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.white));
            tv_title_two.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
            tv_title_one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_title_two.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_title_three.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            img_title_three.setVisibility(View.INVISIBLE);
            cate_id = "2";
            getAllList();
        } else if (view.getId() == R.id.ll_title_three) {
            // The third tab shows its image, enlarges its own title to 20sp, gives all three
            // titles the dark color and, like the second tab, requests cate "2".
            img_title_three.setVisibility(View.VISIBLE);
            tv_title_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_title_two.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_title_three.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv_title_one.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.color_333333));
            tv_title_two.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
            tv_title_three.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
            cate_id = "2";
            getAllList();

        }
    }

}
