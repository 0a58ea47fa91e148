/*
 * Shows a call-history screen: a horizontal list of past calls, and a header card with the details
 * of the selected call. Once the screen is set up, a loading dialog is shown and the list is
 * requested from the server. agreeCall2 parses the reply, fills the adapter and shows the selected
 * record through showRecord. Item clicks, "delete all" and "delete this one" all go through
 * currentRecord and the adapter's selected position. After a successful delete, the list is
 * requested again, so the view is rebuilt from the server's data.
 */
package swb.ijp.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.Gson;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CallRecordAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CallRecordBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import swb.ijp.widget.AvatarView;
import app.ui.DialogHelper;

/**
 * @description: 通话记录
 */
public class CallRecordsActivity extends BaseActivity {

    public String CTAG = "CallRecordsActivity0";

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.img_record_head)
    AvatarView img_record_head;
    @BindView(R.id.tv_call_time)
    TextView tv_call_time;
    @BindView(R.id.img_record_type)
    ImageView img_record_type;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.star_img_1)
    ImageView star_img_1;
    @BindView(R.id.star_img_2)
    ImageView star_img_2;
    @BindView(R.id.star_img_3)
    ImageView star_img_3;
    @BindView(R.id.star_img_4)
    ImageView star_img_4;
    @BindView(R.id.star_img_5)
    ImageView star_img_5;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;

    @BindView(R.id.img_del_records)
    ImageView img_del_records;

    @BindView(R.id.call_records_rv)
    RecyclerView recyclerView;

    /**
     * Created in initListeners; the two delete buttons use it to show their confirmation dialogs.
     */
    private DialogHelper dialog;
    private CallRecordAdapter adapter;
    /**
     * Record shown in the header card, set either by an item click or by a list load. personClick
     * and requestSignInList read it, so they depend on one of those having run first.
     */
    private CallRecordBean currentRecord;

    /**
     * Builds the list adapter and layout before any data arrives; agreeCall2 later fills the
     * adapter through setNewData.
     */
    @Override
    public void initData() {
        super.initData();
        initBaseLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the shared "is_in_live_room" flag to true only while this screen is in the
        // foreground; onPause sets it back to false.
        SharedPrefsHelper.getInstance().putBoolean("is_in_live_room", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPrefsHelper.getInstance().putBoolean("is_in_live_room", false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        dialog = new DialogHelper(this);
        // Derives the header card's height from the screen width minus 34dp. For example, on a
        // 1080px-wide screen where dp2px(34) returns 102, the height is 978px.
        int width = ScreenUtils.getScreenSize((Context) this)[0];
        LinearLayout.LayoutParams rl_lp = (LinearLayout.LayoutParams) rl_head.getLayoutParams();
        rl_lp.height = width - DensityUtils.getInstance().dp2px(this, 34.0F);
        rl_head.setLayoutParams(rl_lp);
        // The loading dialog is shown here and dismissed in both the success and failure callbacks
        // of requestRegisterCoupon.
        showLoadingDialog();
        requestRegisterCoupon();
    }

    @OnClick(R.id.img_del_records)
    public void delClick() {
        // The listener applies only to the positive button. It first asks the server to delete
        // every record, then closes the dialog.
        dialog.showCommonDialog("清除通话记录", "一旦清除不可恢复哟~", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveMonthlyReward();
                dialog.dismissDialog();
            }
        });
    }

    @OnClick(R.id.ll_record_info)
    public void personClick() {
        Intent intent = new Intent(CallRecordsActivity.this, PersonalCenterActivity.class);
        // Opens the profile of the caller in the currently shown record.
        intent.putExtra("toUid", currentRecord.getUid());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void showRecord(CallRecordBean bean) {
        if (bean != null) {
            ImageLoader.getInstance(this)
                    .load(bean.getAvatar())
                    .into(img_record_head);
            tv_call_time.setText(bean.getCreateTime());
            // call_type "0", "1" and "2" each pick an icon. Any other value leaves whatever icon
            // was set before.
            if (TextUtils.equals(bean.getCall_type(), "0")) {
                img_record_type.setImageResource(R.mipmap.img_record_type_call);
            } else if (TextUtils.equals(bean.getCall_type(), "1")) {
                img_record_type.setImageResource(R.mipmap.img_record_type_answer);
            } else if (TextUtils.equals(bean.getCall_type(), "2")) {
                img_record_type.setImageResource(R.mipmap.img_record_type_match);
            }
            tv_nickname.setText(bean.getNickname());
            tv_distance.setText(bean.getDistance());
            tv_age.setText(bean.getAge());
            // An empty sex string selects the male style. Any other value, null included, selects
            // the female style.
            if (TextUtils.equals(bean.getSex(), "")) {
                ll_sex_age.setBackgroundResource(R.drawable.bg_man_sex_age);
                img_sex.setImageResource(R.mipmap.icon_man);
            } else {
                ll_sex_age.setBackgroundResource(R.drawable.bg_woman_sex_age);
                img_sex.setImageResource(R.mipmap.icon_woman);
            }
            // Only "1" shows as online; every other value shows as offline.
            if (TextUtils.equals(bean.getOnlineStatus(), "1")) {
                tv_state.setText("在线");
            } else {
                tv_state.setText("不在线");
            }
            tv_sign.setText(bean.getText_signature());
            tv_level.setText(bean.getLevel());
            tv_level.setBackgroundResource(LevelUtils.getLevelBackground("0", bean.getLevel()));

            String intimacy = bean.getIntimacy();
            // All five stars are reset to dark first, so a record with fewer stars does not keep
            // lit stars from the previously shown record.
            star_img_1.setImageResource(R.mipmap.icon_intimacy_dark);
            star_img_2.setImageResource(R.mipmap.icon_intimacy_dark);
            star_img_3.setImageResource(R.mipmap.icon_intimacy_dark);
            star_img_4.setImageResource(R.mipmap.icon_intimacy_dark);
            star_img_5.setImageResource(R.mipmap.icon_intimacy_dark);
            try {
                // The number of lit stars equals the intimacy value, capped at 5. For example, "3"
                // lights stars 1 to 3 and "8" lights all five. A non-numeric value such as "abc"
                // throws before the loop runs, so all stars stay dark.
                int intv = Integer.parseInt(intimacy);
                if (intv > 5) {
                    intv = 5;
                }
                for (int i = 0; i < intv; i++) {
                    switch (i) {
                        case 0:
                            star_img_1.setImageResource(R.mipmap.icon_intimacy_light);
                            break;
                        case 1:
                            star_img_2.setImageResource(R.mipmap.icon_intimacy_light);
                            break;
                        case 2:
                            star_img_3.setImageResource(R.mipmap.icon_intimacy_light);
                            break;
                        case 3:
                            star_img_4.setImageResource(R.mipmap.icon_intimacy_light);
                            break;
                        case 4:
                            star_img_5.setImageResource(R.mipmap.icon_intimacy_light);
                            break;
                        default:
                            break;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.img_record_more)
    public void moreClick() {
        // Same confirmation as delClick, but the positive button deletes only currentRecord
        // instead of the whole history.
        dialog.showCommonDialog("清除通话记录", "一旦清除不可恢复哟~", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSignInList();
                dialog.dismissDialog();
            }
        });
    }

    private void initBaseLayout() {
        adapter = new CallRecordAdapter();
        adapter.setNewData(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Records are laid out horizontally, as a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * 获取通话记录列表
     */
    private void requestRegisterCoupon() {
        // Posts the paging parameters from claimIntegral to the list endpoint. A non-null reply is
        // treated as a JSON string and passed to agreeCall2. On failure, only the loading dialog
        // is closed and the view stays unchanged.
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                if (object != null) {
                    String data = (String) object;
                    agreeCall2(data);
                }
            }

            @Override
            public void onFail(Object object) {
                dismissLoadingDialog();
            }
        }, "post", claimIntegral(), "api/Room.Live/lists");
    }

    /**
     * 清除所有通话记录
     */
    private void receiveMonthlyReward() {
        // Sends an empty parameter map; the delete-all endpoint takes no identifiers. A code of
        // "0" triggers a fresh list load, which then shows the empty state. Any other code shows
        // the server's message instead.
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                Gson parser = new Gson();
                if (o != null) {
                    String data = (String) o;
                    BaseBean baseBean = parser.fromJson(data, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), "");
                        requestRegisterCoupon();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }
        }, "post", params, "api/Room.Live/deleteRoomLive");
    }

    /**
     * 删除某条通话记录
     */
    private void requestSignInList() {
        HashMap<String, String> map = new HashMap<>();
        // The deleted record is the one in the header card, not necessarily the last one tapped in
        // the list if a reload has happened since.
        map.put("id", currentRecord.getId());
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                Gson parser = new Gson();
                if (o != null) {
                    String data = (String) o;
                    BaseBean baseBean = parser.fromJson(data, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), "");
                        requestRegisterCoupon();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }
        }, "post", map, "api/Room.Live/deleteRoomLiveOne");
    }

    /**
     * A tap makes the tapped record current, redraws the header card, and tells the adapter which
     * position to highlight.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            currentRecord = (CallRecordBean) adapter.getItem(position);
            showRecord(currentRecord);
            CallRecordsActivity.this.adapter.setSelectedPosition(position);
        }
    };

    /**
     * 解析通话记录列表并刷新界面
     */
    private void agreeCall2(String data) {
        Gson parser = new Gson();
        // The anonymous TypeToken subclass keeps the generic BaseListBean<CallRecordBean> type at
        // runtime, so Gson can build the nested record objects.
        BaseListBean<CallRecordBean> bean = parser.fromJson(data,
                new TypeToken<BaseListBean<CallRecordBean>>() {
                }.getType()
        );
        if ("0".equals(bean.getCode())) {
            ListBean<CallRecordBean> listBean = bean.getData();
            if (listBean != null) {
                List<CallRecordBean> recordBeans = listBean.getList();
                if (recordBeans != null && !recordBeans.isEmpty()) {
                    // Keeps the previous selection across reloads, clamped to the last index of
                    // the new list. For example, if position 4 was selected and the reply has 3
                    // records, min(4, 2) selects index 2.
                    int selected = Math.min(adapter.getSelectedPosition(), recordBeans.size() - 1);
                    adapter.setSelectedPosition(selected);
                    currentRecord = recordBeans.get(selected);
                    showRecord(currentRecord);
                    // The header card is filled before the adapter receives the new list; both use
                    // the same clamped index.
                    adapter.setNewData(recordBeans);
                    ll_data.setVisibility(View.VISIBLE);
                    img_no_data.setVisibility(View.GONE);
                    img_del_records.setVisibility(View.VISIBLE);
                } else {
                    // An empty list shows the no-data image and hides both the detail area and the
                    // delete-all button.
                    ll_data.setVisibility(View.GONE);
                    img_no_data.setVisibility(View.VISIBLE);
                    img_del_records.setVisibility(View.GONE);
                }
            } else {
                // A missing data object is treated the same as an empty list.
                ll_data.setVisibility(View.GONE);
                img_no_data.setVisibility(View.VISIBLE);
                img_del_records.setVisibility(View.GONE);
            }
        } else {
            // A non-zero code shows the server's message and leaves the previously shown list and
            // card as they were.
            ToastUtils.showToast(getApplicationContext(), bean.getMsg());
        }
    }

    /**
     * params
     */
    private HashMap<String, String> claimIntegral() {
        HashMap<String, String> params = new HashMap<>();
        // Paging parameters for the list request: "_request_id" is "0" and "_rows" is "100".
        params.put("_request_id", "0");
        params.put("_rows", "100");
        return params;

    }

    @Override
    public int getLayoutId() {
        return R.layout.call_records_activity;
    }
}
