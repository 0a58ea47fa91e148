/*
 * A bottom-sheet dialog that lets the user pick a gift from one of three lists (ordinary, package
 * and points) and a quantity, then hands the choice to an OnGiftSendListener. In group mode it
 * also asks the user to pick recipients in GroupUserListActivity and shows their avatars. Building
 * the dialog binds the views, wires the tab, grid, quantity and send handlers, and calls show() at
 * the end. Tab handlers and the send handler share tabType, selectedGift and giftCount. The send
 * handler calls sendListener, so setSendListener must be called before the user can tap send.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageLoader2;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GiftDialogAdapter;
import com.valnorix.ijo.adapter.GiftNumAdapter;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.GroupUserInfo;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import swb.ijp.chat.GroupUserListActivity;

/**
 * Both constructors run initViews, which displays the dialog. The host stays responsible for
 * feeding recipient uids back through showSelectedUsers and fresh lists through setPackageGifts
 * and setPointGifts.
 */
public class GiftDialog2 extends Dialog {

    @BindView(R.id.rcy_gifts)
    RecyclerView rcy_gifts;
    @BindView(R.id.tv_gift_nums)
    TextView tvGiftNums;
    @BindView(R.id.recy_gift_num)
    RecyclerView recyGiftNum;
    @BindView(R.id.imgV_gift)
    ImageView imgVGift;

    @BindView(R.id.tv_gift)
    TextView tvGift;

    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.imgV_gift_package)
    ImageView imgVGiftPackage;

    @BindView(R.id.tv_gift_package)
    TextView tvGiftPackage;
    @BindView(R.id.ll_gift_package)
    LinearLayout llGiftPackage;
    @BindView(R.id.imgV_point_gift)
    ImageView imgVGiftPoint;
    @BindView(R.id.tv_point_gift)
    TextView tvGiftPoint;
    @BindView(R.id.ll_point_gift)
    LinearLayout llGiftPoint;
    @BindView(R.id.tv_gift_send)
    TextView tvGiftSend;
    @BindView(R.id.tv_gold_num)
    TextView tv_gold_num;

    @BindView(R.id.tv_user_cout)
    TextView tvUserCout;
    @BindView(R.id.ll_group_sel_user)
    LinearLayout llGroupSelUser;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    @BindView(R.id.tv_gifs_recharge)
    TextView tvGifsRecharge;

    @BindView(R.id.lnly_user_money)
    LinearLayout llUserMoney;
    @BindView(R.id.lnly_group_money)
    LinearLayout llGroupMoney;

    @BindView(R.id.imgV_av0)
    ImageView imgVAv0;
    @BindView(R.id.imgV_av1)
    AvatarView imgVAv1;
    @BindView(R.id.imgV_av2)
    AvatarView imgVAv2;
    @BindView(R.id.imgV_av3)
    AvatarView imgVAv3;
    @BindView(R.id.tv_group_gifs_recharge)
    TextView tvGroupGifsRecharge;
    @BindView(R.id.tv_group_gold_num)
    TextView tvGroupGoldNum;
    @BindView(R.id.ll_group_no_user)
    LinearLayout llGroupNoUser;
    @BindView(R.id.rlly_group_sel)
    RelativeLayout rlllyGroupSel;


    private GiftDialogAdapter giftAdapter;
    private GiftNumAdapter giftNumAdapter;
    GiftBean selectedGift;
    /**
     * Default quantity options; initViews replaces them when the "gift_num_data" preference is
     * non-empty.
     */
    String[] giftNumArray = {"1", "10", "30", "66", "188", "1314"};
    List<String> giftNumList = Arrays.asList(giftNumArray);
    /**
     * giftCount and selectedNumText both start at "1", matching the first default option, so a
     * gift can be sent without tapping a quantity.
     */
    String giftCount = "1";
    String selectedNumText = "1";
    private OnGiftSendListener sendListener;
    private boolean groupMode = false;
    /**
     * Only passed on to GroupUserListActivity; "0" is kept when the non-group constructor is used.
     */
    private String groupId = "0";
    /**
     * onGiftSend receives the gift, quantity and tab (0, 1 or 2) after all send checks pass.
     * onConfirm fires when the balance or recharge text is tapped.
     */
    public interface OnGiftSendListener {
        void onGiftSend(GiftBean gift, String count, String selectedNumText, int type);
        void onConfirm();

    }

    private List<GiftBean> gifts;

    /**
     * Full member list of the group; showSelectedUsers resolves returned uids against it and it is
     * sent whole to the picker activity.
     */
    List<GroupUserInfo> groupUsers = new ArrayList<>();
    List<GroupUserInfo> selectedUsers = new ArrayList<>();

    private List<GiftBean> packageGifts;
    private List<GiftBean> pointGifts;  // 积分礼物列表
    private Context context;

    public GiftDialog2(@NonNull Context context, List<GiftBean> gifts, List<GiftBean> packageGifts, List<GiftBean> pointGifts) {
        super(context, R.style.bottomdialog);
        this.context = context;
        this.gifts = gifts;
        this.packageGifts = packageGifts;
        this.pointGifts = pointGifts;
        initViews();
    }
    /**
     * Group-mode constructor; it takes no points list, so pointGifts keeps its default of null.
     */
    public GiftDialog2(@NonNull Context context, List<GiftBean> gifts, List<GiftBean> packageGifts,boolean groupMode,String groupId,List<GroupUserInfo> groupUsers) {
        super(context, R.style.bottomdialog);
        this.context = context;
        this.gifts = gifts;
        this.packageGifts = packageGifts;
        this.groupMode = groupMode;
        this.groupId = groupId;
        this.groupUsers = groupUsers;
        initViews();
    }

    // 标签页类型：0-普通礼物，1-背包礼物，2-积分礼物
    private int tabType = 0;

    private void initViews() {
        setContentView(R.layout.item_gifs_dialog);
        ButterKnife.bind(this);
        // Forces the content to the full screen width in pixels so the bottom dialog spans the
        // screen.
        ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) rl_content.getLayoutParams();
        lps.width = ScreenUtils.getScreenSize(context)[0];
        rl_content.setLayoutParams(lps);
        // With tabType still 0, this shows the coin balance on first display.
        updateBalance();
        if(groupMode){
            llGroupMoney.setVisibility(View.VISIBLE);
            llUserMoney.setVisibility(View.GONE);
        }else{
            llGroupMoney.setVisibility(View.GONE);
            llUserMoney.setVisibility(View.VISIBLE);
        }

        // itemW estimates one grid cell height: screen width minus a 55dp gap, split over four
        // columns, plus 32dp. For example, if the screen is 1080px and dp2px gives 165 for 55dp
        // and 96 for 32dp, then (1080 - 165) / 4 = 228 by integer division, and 228 + 96 = 324.
        int space = DensityUtils.getInstance().dp2px(context, 50f + 5f);
        int itemW = (ScreenUtils.getScreenSize(context)[0] - space) / 4 + DensityUtils.getInstance().dp2px(context, 32f + 0f);

        // 从配置中获取礼物数量列表
        String userdata = PrefsCache.getInstance().getString("gift_num_data", "");
        // A stored value such as "1,5,20" becomes three options. Arrays.asList returns a
        // fixed-size list backed by that array.
        if (!TextUtils.isEmpty(userdata)) {
            giftNumArray = userdata.split(",");
            giftNumList = Arrays.asList(giftNumArray);
        }

        // 默认选中普通礼物
        updateTabs();

        // 普通礼物标签页
        llGift.setOnClickListener(view -> {
            // Each tab handler clears selectedGift and the adapter highlight so a gift picked in
            // another list cannot be sent under this tab. The handlers read the list fields when
            // tapped, so lists replaced through the setters appear on the next tap.
            tabType = 0;
            updateTabs();
            selectedGift = null;
            giftAdapter.setSelectedPosition(-1);
            giftAdapter.setType(tabType);
            giftAdapter.setNewData(gifts);
            // 更新余额显示（使用金币）
            String coins = UserPrefs.getInstance().getString("coinNum", "");
            tv_gold_num.setText(coins);
            tvGroupGoldNum.setText(coins);
            // Restores the coin icon, since the points tab swaps it for a different drawable.
            ImageLoader2.setTextDrawable(tv_gold_num, R.mipmap.live_meidou_small);

            tvGifsRecharge.setVisibility(View.VISIBLE);
        });

        // 背包标签页
        llGiftPackage.setOnClickListener(view -> {
            tabType = 1;
            updateTabs();
            selectedGift = null;
            giftAdapter.setSelectedPosition(-1);
            giftAdapter.setType(tabType);
            giftAdapter.setNewData(packageGifts);
            // 更新余额显示（使用金币）
            String coins = UserPrefs.getInstance().getString("coinNum", "");
            tv_gold_num.setText(coins);
            tvGroupGoldNum.setText(coins);
            ImageLoader2.setTextDrawable(tv_gold_num, R.mipmap.live_meidou_small);

            tvGifsRecharge.setVisibility(View.VISIBLE);
        });

        // 积分礼物标签页
        llGiftPoint.setOnClickListener(view -> {
            tabType = 2;
            updateTabs();
            selectedGift = null;
            giftAdapter.setSelectedPosition(-1);
            giftAdapter.setType(tabType);
            giftAdapter.setNewData(pointGifts);
            // 更新余额显示（使用积分）
            String points = UserPrefs.getInstance().getString("points", "");
            tv_gold_num.setText(points);
            tvGroupGoldNum.setText(points);
            ImageLoader2.setTextDrawable(tv_gold_num, R.mipmap.live_meidou_small_v3);

            // The points tab hides the recharge link.
            tvGifsRecharge.setVisibility(View.GONE);
        });


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rcy_gifts.getLayoutParams();
        // Sized for two rows of cells plus one 5dp gap. With the example above it is 324 * 2 + 15
        // = 663px, so extra gifts scroll inside the grid.
        layoutParams.height = itemW * 2 + DensityUtils.getInstance().dp2px(context, 5f + 0f);
        rcy_gifts.setLayoutParams(layoutParams);

        giftAdapter = new GiftDialogAdapter();
        giftAdapter.bindToRecyclerView(rcy_gifts);
        rcy_gifts.setLayoutManager(new GridLayoutManager(context, 4));
        rcy_gifts.addItemDecoration(new GridSpaceItemDecoration(4, DensityUtils.getInstance().dp2px(context, 5f + 0f), false));
        rcy_gifts.setAdapter(giftAdapter);
        giftAdapter.setNewData(gifts);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the gift comes from whichever tab's
                // list is shown.
                selectedGift = (GiftBean) adapter.getData().get(position);
                giftAdapter.setSelectedPosition(position);

            }
        });

        giftNumAdapter = new GiftNumAdapter();
        giftNumAdapter.setNewData(giftNumList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyGiftNum.setLayoutManager(linearLayoutManager);
        recyGiftNum.setAdapter(giftNumAdapter);
        giftNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same string is stored as both the count and the display text. setSelectedNum
                // plus notifyDataSetChanged redraws the highlight on every row.
                recyGiftNum.scrollToPosition(position);
                selectedNumText = (String) adapter.getItem(position);
                giftCount = (String) adapter.getItem(position);
                giftNumAdapter.setSelectedNum(giftCount);
                giftNumAdapter.notifyDataSetChanged();
            }
        });

        tvGiftSend.setOnClickListener(view -> {
            // Checks run in order: recipients in group mode, then a selected gift, then a
            // non-empty count, then package stock. Only when all pass is the listener called and
            // the dialog dismissed.
            if(groupMode){
                if(selectedUsers.size()<=0) {
                    ToastUtils.showSingleToast(context, "请先选择礼物对象");
                    return;
                }
            }

            if (selectedGift != null) {
                if (TextUtils.isEmpty(giftCount)) {
                    ToastUtils.showSingleToast(context, "请选择赠送数量");
                } else {
                    if (tabType == 1) {
                        String gift_num = selectedGift.getGiftNum();
                        // Package gifts are limited by stock. A stock of "3" with count "10" shows
                        // the shortage toast, and an empty stock string skips the check. Both
                        // values are parsed as integers.
                        if (!TextUtils.isEmpty(gift_num) && Integer.valueOf(gift_num) < Integer.valueOf(giftCount)) {
                            ToastUtils.showSingleToast(context, "当前背包该礼物个数不够");
                        } else {
                            sendListener.onGiftSend(selectedGift, giftCount, selectedNumText, tabType);
                            dismiss();
                        }
                    } else {
                        Log.e("hhhhhh------>", "" + giftCount);
                        sendListener.onGiftSend(selectedGift, giftCount, selectedNumText, tabType);
                        dismiss();
                    }
                }
            } else {
                ToastUtils.showSingleToast(context, "请选择赠送礼物");
            }
        });


        // The picker gets the full member list, type "4" and the group id. It is started for a
        // result with request code 101 only when the context is an Activity, so the result arrives
        // in that Activity, not in this dialog.
        rlllyGroupSel.setOnClickListener(view -> {
            Intent intent = new Intent(context, GroupUserListActivity.class);
            intent.putExtra("userList",(Serializable)groupUsers);
            intent.putExtra("type","4");
            intent.putExtra("groupId",groupId);
            if(context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 101);
            }
        });

        // An empty list puts group mode into its "no recipient" state and hides the recipient row
        // outside group mode.
        showSelectedUsers(new ArrayList<>());
        // Removes the decor padding and pins the window to the bottom with the slide animation
        // before showing.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        show();


    }
    /**
     * Takes recipient uids and rebuilds selectedUsers by matching each against getUid of
     * groupUsers. Uids with no match are dropped, and a uid matching several members adds each of
     * them. The avatar row then depends on the number of matches.
     */
    public void showSelectedUsers(List<String> users){
        if(groupMode) {
            rlllyGroupSel.setVisibility(View.VISIBLE);
            if (users.size() > 0) {
                llGroupSelUser.setVisibility(View.VISIBLE);
                llGroupNoUser.setVisibility(View.GONE);
                selectedUsers.clear();
                for(int i=0;i<users.size();i++){
                    for(int j=0;j<groupUsers.size();j++){
                        if(users.get(i).equals(groupUsers.get(j).getUid())){
                            selectedUsers.add(groupUsers.get(j));
                        }
                    }
                }

                // With more than three matches, the first three avatars load and imgVAv0 is also
                // shown. With exactly three, only imgVAv1 to imgVAv3 show. In both cases the label
                // is the count plus "位", for example "5位".
                if(selectedUsers.size()>1){
                    if(selectedUsers.size()>2){
                        if(selectedUsers.size()>3){
                            imgVAv0.setVisibility(View.VISIBLE);
                        }else{
                            imgVAv0.setVisibility(View.GONE);
                        }
                        imgVAv2.setVisibility(View.VISIBLE);
                        imgVAv3.setVisibility(View.VISIBLE);
                        ImageLoader.with(context).load(selectedUsers.get(0).getAvatar()).placeholder(R.mipmap.default_head).into(imgVAv1);
                        ImageLoader.with(context).load(selectedUsers.get(1).getAvatar()).placeholder(R.mipmap.default_head).into(imgVAv2);
                        ImageLoader.with(context).load(selectedUsers.get(2).getAvatar()).placeholder(R.mipmap.default_head).into(imgVAv3);
                        tvUserCout.setText(""+selectedUsers.size()+"位");
                    }else{
                        // Exactly two recipients: two avatars and a fixed "2位" label.
                        imgVAv3.setVisibility(View.GONE);
                        imgVAv0.setVisibility(View.GONE);
                        imgVAv2.setVisibility(View.VISIBLE);
                        ImageLoader.with(context).load(selectedUsers.get(0).getAvatar()).placeholder(R.mipmap.default_head).into(imgVAv1);
                        ImageLoader.with(context).load(selectedUsers.get(1).getAvatar()).placeholder(R.mipmap.default_head).into(imgVAv2);
                        tvUserCout.setText("2位");
                    }
                }else{
                    imgVAv2.setVisibility(View.GONE);
                    imgVAv3.setVisibility(View.GONE);
                    imgVAv0.setVisibility(View.GONE);
                    ImageLoader.with(context).load(selectedUsers.get(0).getAvatar()).placeholder(R.mipmap.default_head).into(imgVAv1);
                    // A single recipient is labelled by name: the member nickname when non-empty,
                    // otherwise the plain nickname.
                    if(TextUtils.isEmpty(selectedUsers.get(0).getMember_nickname())){
                        tvUserCout.setText(selectedUsers.get(0).getNickname());
                    }else{
                        tvUserCout.setText(selectedUsers.get(0).getMember_nickname());
                    }
                }
            } else {
                // An empty uid list clears any earlier selection, so the send handler again asks
                // for a recipient.
                selectedUsers.clear();
                llGroupSelUser.setVisibility(View.GONE);
                llGroupNoUser.setVisibility(View.VISIBLE);
            }
        }else{
            rlllyGroupSel.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the balance or the recharge link both go to onConfirm; the dialog itself does
     * nothing else here.
     */
    @OnClick({R.id.tv_gold_num, R.id.tv_gifs_recharge})
    public void onClick() {
        sendListener.onConfirm();
    }


    public void setSendListener(OnGiftSendListener listener) {
        sendListener = listener;
    }

    /**
     * 更新余额显示
     */
    public void setGoldText(String text) {
        tv_gold_num.setText(text);
        tvGroupGoldNum.setText(text);
    }
    /**
     * Rereads the stored balance for the active tab: points for tab 2, coins otherwise. Like
     * setGoldText it only changes the text, not the icon.
     */
    public void updateBalance(){
        // 根据当前标签页显示对应的余额
        if (tabType == 2) {
            String points = UserPrefs.getInstance().getString("points", "");
            tv_gold_num.setText(points);
            tvGroupGoldNum.setText(points);
        } else {
            String coins = UserPrefs.getInstance().getString("coinNum", "");
            tv_gold_num.setText(coins);
            tvGroupGoldNum.setText(coins);
        }
    }

    /**
     * 获取当前标签页类型
     * @return 0-普通礼物，1-背包礼物，2-积分礼物
     */
    public int getTabType() {
        return tabType;
    }

    /**
     * 设置背包礼物数据
     * @param packageGifts 背包礼物列表
     * @param refreshType 刷新类型：0-刷新列表，1-仅更新数据
     */
    public void setPackageGifts(List<GiftBean> packageGifts, int refreshType) {
        this.packageGifts = packageGifts;
        if (this.tabType == 1 && refreshType == 0) {
            giftAdapter.setNewData(packageGifts);
        }
    }

    /**
     * 设置积分礼物数据
     * @param pointGifts 积分礼物列表
     * @param refreshType 刷新类型：0-刷新列表，1-仅更新数据
     */
    public void setPointGifts(List<GiftBean> pointGifts, int refreshType) {
        this.pointGifts = pointGifts;
        if (this.tabType == 2 && refreshType == 0) {
            giftAdapter.setNewData(pointGifts);
        }
    }

    /**
     * 更新标签页显示状态
     */
    private void updateTabs() {
        if (tabType == 0) {
            // 普通礼物标签选中
            tvGift.setTextColor(context.getResources().getColor(R.color.color_FF2E6A));
            tvGiftPoint.setTextColor(context.getResources().getColor(R.color.color_c6c6c6));
            tvGiftPackage.setTextColor(context.getResources().getColor(R.color.color_c6c6c6));
            imgVGift.setVisibility(View.VISIBLE);
            imgVGiftPackage.setVisibility(View.INVISIBLE);
            imgVGiftPoint.setVisibility(View.INVISIBLE);
        } else if (tabType == 1) {
            // 背包标签选中
            tvGiftPackage.setTextColor(context.getResources().getColor(R.color.color_FF2E6A));
            tvGiftPoint.setTextColor(context.getResources().getColor(R.color.color_c6c6c6));
            tvGift.setTextColor(context.getResources().getColor(R.color.color_c6c6c6));
            imgVGiftPackage.setVisibility(View.VISIBLE);
            imgVGift.setVisibility(View.INVISIBLE);
            imgVGiftPoint.setVisibility(View.INVISIBLE);
        } else {
            // 积分礼物标签选中
            tvGiftPoint.setTextColor(context.getResources().getColor(R.color.color_FF2E6A));
            tvGift.setTextColor(context.getResources().getColor(R.color.color_c6c6c6));
            tvGiftPackage.setTextColor(context.getResources().getColor(R.color.color_c6c6c6));
            imgVGiftPackage.setVisibility(View.INVISIBLE);
            imgVGift.setVisibility(View.INVISIBLE);
            imgVGiftPoint.setVisibility(View.VISIBLE);
        }
    }

}
