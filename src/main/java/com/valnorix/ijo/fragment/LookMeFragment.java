/*
 * Shows a paged list of users who viewed the current user, grouped under date headers. Three tabs
 * set the list type to 3, 4 or 5, and the view counts appear above the list. refresh and loadMore
 * set isRefresh and call requestList, which posts buildListParams and passes the reply to
 * handleListResponse. That method replaces or appends the adapter data and saves the last entry's
 * request id as the next-page cursor. requestUserInfo sets vipStatus from the user's svip and vip
 * flags; while it is "0", a refresh keeps only the first entry and shows the open-VIP bar.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.VipRechargeDialog;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.LookSectionAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.LookBean;
import com.valnorix.ijo.bean.LookSectionBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import swb.ijp.chat.PersonalCenterActivity;

public class LookMeFragment extends BaseFragment2 {

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LookSectionAdapter adapter;
    BaseActivity activity;
    /**
     * Cursor for the next page, where "0" asks for the first page. It is taken from the last entry
     * of each non-empty reply and reset to "0" when a refresh returns nothing.
     */
    private String lastRequestId = "0";
    /**
     * Rows per page, sent as _rows. A reply shorter than this disables load-more.
     */
    private int pageSize = 20;
    /**
     * True for a refresh, which replaces the data and starts from "0". False for load-more, which
     * appends and continues from lastRequestId. Both buildListParams and handleListResponse read
     * it.
     */
    private boolean isRefresh = true;
    /**
     * Holds only the entries of the latest reply, not everything shown, so filterByKeyword
     * searches just that page.
     */
    private List<LookBean.LookInfoBean> lookInfoList;

    @BindView(R.id.tv_samecity)
    TextView tv_samecity;
    @BindView(R.id.tv_repeatedly_see)
    TextView tv_repeatedly_see;
    @BindView(R.id.tv_today_see)
    TextView tv_today_see;

    @BindView(R.id.tv_look_province_two)
    TextView tv_look_province_two;

    @BindView(R.id.tv_look_province_one)
    TextView tv_look_province_one;

    @BindView(R.id.ll_open_vip)
    LinearLayout ll_open_vip;

    @BindView(R.id.lnly_today_see)
    LinearLayout lnlyTodaySee;
    @BindView(R.id.lnly_repeatedly_see)
    LinearLayout lnlyRepeatedlySee;
    @BindView(R.id.lnly_samecity)
    LinearLayout lnlySamecity;

    private VipRechargeDialog vipHelper;

    /**
     * Set to "1" when the user is vip or svip, else "0". Every check compares against "0", so any
     * other value is treated as VIP.
     */
    private String vipStatus = "0";

    private View rootView;

    Unbinder unbinder;

    /**
     * Sent as "type". The today, repeatedly and same-city tabs set it to 3, 4 and 5.
     */
    protected int listType = 3;

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_look_me, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // The cast requires the host to be a BaseActivity; the request callbacks use it to dismiss
        // the loading dialog.
        activity = ((BaseActivity) getActivity());
        vipHelper = new VipRechargeDialog(getActivity());
        lnlyTodaySee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tab click switches the list type and reloads from the first page. A non-VIP
                // user also gets the recharge dialog, while the list still loads and is cut to one
                // entry.
                listType = 3;
                refresh();
                if (vipStatus.equals("0")){
                    vipHelper.show();
                }
            }
        });
        lnlyRepeatedlySee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listType = 4;
                refresh();
                if (vipStatus.equals("0")){
                    vipHelper.show();
                }
            }
        });
        lnlySamecity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listType = 5;
                refresh();
                if (vipStatus.equals("0")){
                    vipHelper.show();
                }
            }
        });

        initAdapter();
        initRefresh();
    }


    /**
     * Filters only the last loaded page, locally, matching an exact id or a nickname substring;
     * keyword "an" keeps a nickname "Diana". Matches are regrouped by date. With no match, an
     * empty keyword or no data, a refresh-state list is cleared and the cursor reset; otherwise
     * load-more is turned off.
     */
    public void filterByKeyword(String keyword) {
        List<LookBean.LookInfoBean> filteredList = new ArrayList<>();
        if (lookInfoList != null && !TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < lookInfoList.size(); i++) {
                if (TextUtils.equals(lookInfoList.get(i).getId(), keyword) ||
                        lookInfoList.get(i).getNickname().contains(keyword)
                ) {
                    filteredList.add(lookInfoList.get(i));
                }
            }

        }


        if (filteredList.size() > 0) {
            adapter.setNewData(toSectionList(filteredList));
        } else {
            if (isRefresh) {
                adapter.setNewData(null);
                lastRequestId = "0";
            } else {
                swipeRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the list when the fragment is reported as not visible to the user.
        if (!isVisibleToUser) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list each time the fragment is shown again after being hidden.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * The adapter starts empty. Clicking a non-header row opens that user's personal center with
     * their uid as "toUid", with no transition animation. Date header rows ignore clicks.
     */
    private void initAdapter() {

        adapter = new LookSectionAdapter(null);
        adapter.setDeleteMode(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                LookSectionBean bean = (LookSectionBean) adapter1.getItem(position);
                if (!bean.isHeader){
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent.putExtra("toUid",bean.t.getUid());
                    startActivity(intent);
                    getActivity().overridePendingTransition(0,0);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                LookSectionBean bean = (LookSectionBean) adapter1.getItem(position);
                boolean isHeader = bean.isHeader;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pull-down reloads from the first page; pull-up fetches the next page using lastRequestId.
     */
    private void initRefresh() {

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                refresh();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        // Set before requestList because buildListParams reads isRefresh at once to choose the
        // cursor.
        isRefresh = true;
        requestList();

    }

    private void loadMore() {
        isRefresh = false;
        requestList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        requestUserInfo();
    }

    private void requestUserInfo() {
        // Sends the stored uid, or an empty string if none is stored, as to_uid so the reply
        // describes the current user.
        final String uid = UserPrefs.getInstance().getString("user_uid", "");
        final HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = jsonParser.fromJson((String) object, type);
                // Only code "0" counts as success. The getView check skips view updates once the
                // fragment's view is gone, and a failure leaves vipStatus unchanged.
                if ("0".equals(bean.getCode()) && getView() != null) {
                    UserInfoBean data = bean.getData();
                    tv_look_province_one.setText(data.getProvince());
                    tv_look_province_two.setText(data.getProvince());
                    // Either flag equal to "1" unlocks the full list; for example, is_svip "0" and
                    // is_vip "1" give "1".
                    if (data.getIs_svip().equals("1")) {
                        vipStatus = "1";
                    } else if (data.getIs_vip().equals("1")) {
                        vipStatus = "1";
                    } else {
                        vipStatus = "0";
                    }
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", params, "api/User.Info/getInfo");
    }
    private void requestList() {
        // Records the mode when the request is sent. Another request can change isRefresh before
        // this reply arrives, so the value is restored before handling. A load-more reply that
        // lands after a tab-click refresh is then still appended.
        final boolean refresh = isRefresh;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {

                activity.dismissLoadingDialog();
                if (getView() == null) {
                    return;
                }
                // The refresh indicator closes after 1000 ms. Both indicators are ended because
                // either kind of request may be running.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();

                // A null reply leaves the list as it was.
                if (object != null) {
                    isRefresh = refresh;
                    handleListResponse((String) object);
                }
            }

            @Override
            public void onFail(Object object) {

                activity.dismissLoadingDialog();
                if (getView() == null) {
                    return;
                }
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }
        }, "post", buildListParams(), "api/User.Info/seenList");
    }

    private void handleListResponse(String response) {
        JsonParser jsonParser = new JsonParser();
        Type type = new TypeToken<BaseBean<LookBean>>() {
        }.getType();
        BaseBean<LookBean> baseBean = jsonParser.fromJson(response, type);

        // On any code other than "0", the server message is shown as a toast and the list is left
        // untouched.
        if ("0".equals(baseBean.getCode())) {
            lookInfoList = baseBean.getData().getList();
            // The three counts update on every successful reply, load-more included.
            tv_today_see.setText(baseBean.getData().getToday_see());
            tv_samecity.setText(baseBean.getData().getSamecity());
            tv_repeatedly_see.setText(baseBean.getData().getRepeatedly_see());
            if (lookInfoList != null && !lookInfoList.isEmpty()) {

                if (isRefresh) {

                    // 非会员只显示第一条
                    if(vipStatus.equals("0")){
                        // This trims the list object from the reply itself, so the cursor set
                        // below comes from the one entry kept.
                        LookBean.LookInfoBean b = lookInfoList.get(0);
                        lookInfoList.clear();
                        lookInfoList.add(0,b);
                        ll_open_vip.setVisibility(View.VISIBLE);
                    }else{
                        ll_open_vip.setVisibility(View.GONE);
                    }

                    adapter.setNewData(toSectionList(lookInfoList));
                } else {
                    adapter.addData(toSectionList(lookInfoList));
                }
                // Uses the last entry as the cursor; after a full page of 20, the 20th entry's
                // request id is sent with the next load-more.
                lastRequestId = lookInfoList.get(lookInfoList.size() - 1).getRequestId();

                // A short page means there are no more pages; 7 rows against 20 turns load-more
                // off.
                if (lookInfoList.size() < pageSize) {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                if (isRefresh) {
                    adapter.setNewData(null);
                    lastRequestId = "0";
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), baseBean.getMsg());
        }
    }

    /**
     * Adds a header before each entry whose formatted day differs from the previous entry's day,
     * and the header carries the raw create_at. Days A, A, B give header A, A, A, header B, B.
     * lastDate starts at "", so each appended page begins with a header even when it continues the
     * previous page's day.
     */
    private List<LookSectionBean> toSectionList(List<LookBean.LookInfoBean> mlist) {
        List<LookSectionBean> sectionList = new ArrayList<>();
        String lastDate = "";
        for (int i = 0; i < mlist.size(); i++) {
            String date = DateUtils.getInstance().formatDateOnly(mlist.get(i).getCreate_at());
            if (!TextUtils.equals(lastDate, date)) {
                sectionList.add(new LookSectionBean(true, mlist.get(i).getCreate_at()));
                lastDate = date;
            }
            sectionList.add(new LookSectionBean(mlist.get(i)));
        }
        return sectionList;
    }

    /**
     * A refresh always sends "0" and load-more sends the saved cursor. For load-more on type 4 the
     * map holds _request_id = lastRequestId, _rows = "20", type = "4".
     */
    private HashMap<String, String> buildListParams() {

        final HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", lastRequestId);
        }
        params.put("_rows", String.valueOf(pageSize));
        params.put("type", "" + listType);
        return params;
    }

    @OnClick({R.id.ll_open_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            /*
             *开通会员
             **/
            case R.id.ll_open_vip:
                vipHelper.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the inflated view; the returned unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references once the view is destroyed.
        unbinder.unbind();
    }
}
