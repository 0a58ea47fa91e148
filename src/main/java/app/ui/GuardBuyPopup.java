/*
 * Shows a bottom sheet for buying a guard package for the matched user, and keeps the displayed
 * coin balance in step with a stored preference. onCreate() binds the views first, then fills the
 * two user headers and the cached balance from the MatchSuccessInfo given to the constructor,
 * builds the package grid, and requests the package list. That order matters because each later
 * step writes to views the bind has just set. Taps on the grid, or the first loaded item, set
 * selectedGuardId, which buyGuard() sends with toUid when the open button is pressed. A successful
 * purchase writes the returned balance to the "coinNum" preference, the label and the optional
 * OnCoinUpdateListener.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.GridSpacingDecoration;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.ScreenUtils2;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GuardListAdapter2;
import com.valnorix.ijo.bean.CoinBean;
import com.valnorix.ijo.bean.GuardBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ijp.chat.ChargeActivity;

public class GuardBuyPopup extends BottomPopupView {

    @BindView(R.id.ll_contain)
    LinearLayout llContain;
    @BindView(R.id.gold_num_tv)
    TextView goldNumTv;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.rv_guard_buy_list)
    RecyclerView rvGuardBuyList;
    @BindView(R.id.tv_open_guard)
    TextView tvOpenGuard;
    @BindView(R.id.to_avatar_img)
    AvatarView toAvatarImg;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;

    @BindView(R.id.user_avatar_img)
    AvatarView userAvatarImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Id of the package to buy. It stays null until the list loads or an item is tapped, and is
     * put into the buy request as it is.
     */
    private String selectedGuardId;
    private MatchSuccessInfo matchInfo;
    private GuardListAdapter2 guardAdapter;
    private Context context;
    /**
     * Balance read from the "coinNum" preference at creation; it is not refreshed after a
     * purchase, which updates the label directly instead.
     */
    private String coinNum;
    private OnCoinUpdateListener coinListener;
    /**
     * Recipient uid, taken from the to-user of matchInfo in bindMatchInfo(), so it is null until
     * onCreate() has run.
     */
    private String toUid;

    /**
     * Only stores the arguments; views are bound later, in onCreate().
     */
    public GuardBuyPopup(@NonNull Context context, MatchSuccessInfo info) {
        super(context);

        this.context = context;
        this.matchInfo = info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ButterKnife.bind(this);

        bindMatchInfo();
        initGuardList();
        getGuardBuy();
    }

    /**
     * Refreshes the avatars and names from another MatchSuccessInfo without replacing matchInfo or
     * toUid, so a later purchase still goes to the user given to the constructor. An empty avatar
     * or name leaves the current view content unchanged. It needs the views already bound by
     * onCreate().
     */
    public void setData(MatchSuccessInfo matchInfo){
        String toAvatar = matchInfo.getToUser().getAvatar();
        String toName = matchInfo.getToUser().getNickname();
        String userAvatar = matchInfo.getFromUser().getAvatar();
        String userName = matchInfo.getFromUser().getNickname();
        if (!TextUtils.isEmpty(toAvatar)) {
            ImageLoader.with(context).load(toAvatar).into(toAvatarImg);
        }
        if (!TextUtils.isEmpty(userAvatar)) {
            ImageLoader.with(context).load(userAvatar).into(userAvatarImg);
        }

        if (tvAnchorName != null) {
            if (!TextUtils.isEmpty(toName)) {
                tvAnchorName.setText(toName);
            }
        }
        if (!TextUtils.isEmpty(userName)) {
            tvUserName.setText(userName);
        }

    }
    private void bindMatchInfo() {
        // An empty or missing preference keeps the layout's default text in the balance label.
        coinNum = UserPrefs.getInstance().getString("coinNum","");
        if (!TextUtils.isEmpty(coinNum)){
            goldNumTv.setText(coinNum);
        }
        String toAvatar = matchInfo.getToUser().getAvatar();
        String toName = matchInfo.getToUser().getNickname();
        toUid = matchInfo.getToUser().getUid();
        String userAvatar = matchInfo.getFromUser().getAvatar();
        String userName = matchInfo.getFromUser().getNickname();
        if (!TextUtils.isEmpty(toAvatar)) {
            ImageLoader.with(context).load(toAvatar).into(toAvatarImg);
        }
        if (!TextUtils.isEmpty(userAvatar)) {
            ImageLoader.with(context).load(userAvatar).into(userAvatarImg);
        }

        if (tvAnchorName != null) {
            if (!TextUtils.isEmpty(toName)) {
                tvAnchorName.setText(toName);
            }
        }
        if (!TextUtils.isEmpty(userName)) {
            tvUserName.setText(userName);
        }
        // Underlines the whole charge label, from index 0 to its length, but only if the layout
        // gives it some text.
        if (!TextUtils.isEmpty(tvCharge.getText().toString())) {
            SpannableString spannableString = new SpannableString(tvCharge.getText().toString());
            UnderlineSpan underlineSpan = new UnderlineSpan(); spannableString.setSpan(underlineSpan,0,tvCharge.getText().length(),0); tvCharge.setText(spannableString);
        }

    }

    private void initGuardList() {
        guardAdapter = new GuardListAdapter2();
        // Three columns, matching the span count passed to the spacing decoration below, which
        // also gets 2dp converted to pixels.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rvGuardBuyList.setLayoutManager(manager);
        rvGuardBuyList.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.getInstance().dip2px(getContext(),2.0F), true, 3));
        rvGuardBuyList.setAdapter(guardAdapter);

        // single selection: uncheck all, then check the tapped package
        guardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every item and then checking the tapped one keeps a single selection.
                // For example, tapping position 2 leaves items 0 and 1 unchecked, checks item 2
                // and sets selectedGuardId to item 2's id. notifyDataSetChanged() then redraws all
                // cells.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    GuardBean.ListBean listBean = (GuardBean.ListBean) adapter.getItem(i);
                    listBean.setChecked(false);
                }
                GuardBean.ListBean item = (GuardBean.ListBean) adapter.getItem(position);
                selectedGuardId = item.getId();
                item.setChecked(true);
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void getGuardBuy() {
        HashMap<String,String> map = new HashMap<>();
        // Fixed request parameters; the list is requested once per popup creation.
        map.put("_request_id","0");
        map.put("_rows","20");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<GuardBean>>() {
                }.getType();

                // The callback result is cast to a JSON string and parsed into
                // BaseBean<GuardBean>. A code other than "0", or a null or empty list, leaves the
                // grid empty and the selection unset.
                String json = (String) result;
                BaseBean<GuardBean> bean = parser.parseJson(json,type);
                if ("0".equals(bean.getCode())) {
                    List<GuardBean.ListBean> list = bean.getData().getList();
                    if (list != null && list.size() > 0) {
                        // The first package becomes the default selection in both the id and the
                        // adapter, so pressing open without tapping buys item 0.
                        selectedGuardId =  list.get(0).getId();
                        guardAdapter.setNewData(list);
                        guardAdapter.setFirstChecked();
                    }
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/Room.Guard/package");

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of screen height; for example, 1920 px gives (int)(1920 * 0.85) =
        // 1632 px.
        return (int)(ScreenUtils2.getScreenHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.guard_bottom_popup;
    }

    @OnClick({R.id.tv_charge, R.id.tv_open_guard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                context.startActivity(new Intent(context, ChargeActivity.class));

                break;
            case R.id.tv_open_guard:
                buyGuard();
                break;
        }
    }

    private void buyGuard() {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",selectedGuardId);
        map.put("to_uid",toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();

                String json = (String) result;
                BaseBean<CoinBean> bean = parser.parseJson(json,type);
                // On code "0" the returned coin string goes to the preference, then the label,
                // then the listener, followed by a success toast. Any other code only toasts the
                // server message.
                if ("0".equals(bean.getCode())) {
                    UserPrefs.getInstance().putString("coinNum",bean.getData().getCoin());
                    goldNumTv.setText(bean.getData().getCoin());
                    if (coinListener != null) {
                        coinListener.onCoinUpdated(bean.getData().getCoin());
                    }
                    ToastUtils.showToast(context,"购买成功");

                }else {
                    ToastUtils.showToast(context,bean.getMsg());

                }

            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map, "api/Room.Guard/buy");

    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops notifications.
     */
    public void setOnUpdateConnListener(OnCoinUpdateListener listener) {
        coinListener = listener;
    }

    public interface OnCoinUpdateListener {
        void onCoinUpdated(String coin);
    }

}
