/*
 * Shows the income summary for a live room: ids taken from the launching intent are posted to the
 * income endpoint, and the parsed reply fills the header, revenue figure, note and live duration.
 * A loading dialog covers the request and is dismissed on every reply or failure. The view fields
 * are filled by the companion binding class, and both the back and confirm controls just close the
 * screen.
 */
package swb.ijp.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.HttpClient;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AnchorRevenueBean;
import com.valnorix.app.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import swb.ijp.widget.AvatarView;

public class LiveRevenueActivity extends BaseActivity {
    @BindView(R.id.bg_img)
    ImageView imgBg;
    @BindView(R.id.head_img)
    AvatarView imgHead;
    @BindView(R.id.name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.revenue_amount_tv)
    TextView tvRevenue;
    @BindView(R.id.unit_img)
    ImageView imgUnit;
    @BindView(R.id.no_revenue_tips)
    TextView tvNoRevenuTips;
    @BindView(R.id.time_tv)
    TextView tvLiveTime;
    private String roomId;
    private String toUid;

    @Override
    protected void initViews() {
        super.initViews();
        // Either extra may be absent and leave the field null; the request map still carries the
        // key, with a null value.
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The request map is built from roomId and toUid at this point, so initViews must already
        // have read them from the intent.
        initBaseLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_revenue;
    }

    private void initBaseLayout() {
        showLoadingDialog();
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<AnchorRevenueBean>>() {
                }.getType();
                // The reply is cast to String, so the callback must deliver raw JSON text; the
                // TypeToken keeps the generic AnchorRevenueBean type that a plain class literal
                // would lose.
                BaseBean<AnchorRevenueBean> baseBean = jsonParser.fromJson((String) result, jsonType);
                // Any code other than "0" leaves every view at its layout default and only closes
                // the dialog below.
                if ("0".equals(baseBean.getCode())) {
                    AnchorRevenueBean mAnchorRevenueBean = baseBean.getData();
                    String commission = mAnchorRevenueBean.getCommission();
                    // An empty commission skips both the unit icon and the revenue text. Otherwise
                    // commission only decides the icon: "0" or "0.00" parse to 0.0f and hide it,
                    // "12.5" shows it, and unparsable text such as "abc" hides it. The number
                    // displayed is points, not commission.
                    if (!TextUtils.isEmpty(commission)) {
                        try {
                            float value = Float.parseFloat(commission);
                            if (0.0f == value) {
                                imgUnit.setVisibility(View.GONE);
                            } else {
                                imgUnit.setVisibility(View.VISIBLE);
                            }
                        } catch (NumberFormatException e) {
                            imgUnit.setVisibility(View.GONE);
                        }
                        tvRevenue.setText(mAnchorRevenueBean.getPoints());
                    }
                    if (!TextUtils.isEmpty(mAnchorRevenueBean.getNote())) {
                        tvNoRevenuTips.setVisibility(View.VISIBLE);
                        tvNoRevenuTips.setText(mAnchorRevenueBean.getNote());
                    } else {
                        tvNoRevenuTips.setVisibility(View.GONE);
                    }
                    //暱稱
                    tvNickName.setText(mAnchorRevenueBean.getNickname());
                    tvId.setText(getString(R.string.id_number, mAnchorRevenueBean.getUid()));
                    // A resize query for height 150 is appended to the avatar URL before loading,
                    // and the default head image is shown while it loads.
                    ImageLoader.with(LiveRevenueActivity.this).load(mAnchorRevenueBean.getAvatar() + "?x-oss-process=image/resize,h_150")
                            .placeholder(R.mipmap.default_head).into(imgHead);
                    ImageLoader.with(LiveRevenueActivity.this).load(mAnchorRevenueBean.getPage_cover()).into(imgBg);
                    tvLiveTime.setVisibility(View.VISIBLE);
                    // total_time is read as a whole number of minutes and given to
                    // formatMinutesAsClock, whose text fills the live_time format string.
                    tvLiveTime.setText(getString(R.string.live_time, DateUtils.getInstance().formatMinutesAsClock(Integer.valueOf(mAnchorRevenueBean.getTotal_time()).intValue())));
                }
                // Runs after both the success branch and the non-zero-code branch, so no reply
                // leaves the dialog showing.
                dismissLoadingDialog();
            }

            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }
        }, "post", requestRegisterCoupon(), "api/Room.Live/getIncomeInfo");
    }

    private HashMap<String, Object> requestRegisterCoupon() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("room_id", roomId);
        paramsMap.put("to_uid", toUid);
        return paramsMap;
    }

    @OnClick({R.id.back_img, R.id.confirm_btn})
    public void back() {
        finish();
    }
}
