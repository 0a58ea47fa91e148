/*
 * Binds GiftBean rows into a gift picker grid. Each cell is sized from the screen width, one
 * selected position is highlighted, and the price line changes with a mode set through setType.
 * The host sets the mode before binding and calls setSelectedPosition when a cell is chosen; that
 * call rebinds every row so the old highlight is redrawn plain. Modes 0 and 1 show the coin price,
 * and mode 1 also shows a row of digit images built from the gift count. Any other mode shows the
 * integral price with its own icon, and taps on the give button reach the base adapter's child
 * click callback.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageLoader2;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.app.utils.DensityUtils;

public class GiftDialogAdapter extends BaseQuickAdapter<GiftBean,  ItemViewHolder> {
    /**
     * Layout position of the highlighted cell; -1 matches no row, so nothing is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Display mode read on every bind. 0 and 1 show coins (1 also shows the count digits), any
     * other value shows the integral price; starts at 0.
     */
    private int type;



    public GiftDialogAdapter() {
        super(R.layout.item_dialog_gifs);
    }

    @Override
    protected void convert( ItemViewHolder helper, GiftBean item) {
        renderItem(helper, item);
    }

    protected void renderItem( ItemViewHolder holder, GiftBean item) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.bg_layout);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        int[] ints = ScreenUtils.getScreenSize(mContext);
        int width = ints[0];
        // Four cells share the screen width after 55dp is set aside. For example, a 1080px screen
        // at density 3 gives (1080 - 165) / 4 = 228px per cell, and 228 + 96 = 324px of height
        // with the extra 32dp.
        int padding = width - DensityUtils.getInstance().dp2px(mContext, 55);
        int temp_width = padding / 4;
        layoutParams.width = temp_width;
        layoutParams.height = temp_width + DensityUtils.getInstance().dp2px(mContext,32);
        relativeLayout.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout1 = (RelativeLayout) holder.getView(R.id.rl_content);
        // Fresh wrap-content params centred in the parent, applied to the content block on every
        // bind so a recycled view does not keep an older layout.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
        TextView textView = (TextView) holder.getView(R.id.gift_gold_tv);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Compares with the holder's current layout position, so the highlight follows the row
        // position rather than the gift object.
        if (this.selectedPosition == holder.getLayoutPosition()) {

            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);

            holder.setBackgroundRes(R.id.bg_layout,R.drawable.live_gift_select_bg);


        } else {
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.setBackgroundRes(R.id.bg_layout,R.drawable.live_gift_item_white_bg);

        }
        textView.setLayoutParams(textParams);
        relativeLayout1.setLayoutParams(layoutParams1);
        ImageView imageView = (ImageView) holder.getView(R.id.gift_img);
        ImageLoader.with(mContext).load(item.getIcon()).into(imageView);
        // Registers the give button for the base adapter's child click callback; the listener
        // itself belongs to the host.
        holder.addOnClickListener(R.id.gift_give);
        LinearLayout llGiftNum = (LinearLayout) holder.getView(R.id.ll_gift_num);


        if(type==0){

            holder.setText(R.id.gift_gold_tv,item.getCoin());

            ImageLoader2.setIcon(textView,R.mipmap.live_meidou_small);
            llGiftNum.setVisibility(View.GONE);
        }else if(type==1) {

            holder.setText(R.id.gift_gold_tv,item.getCoin());

            ImageLoader2.setIcon(textView,R.mipmap.live_meidou_small);
            llGiftNum.setVisibility(View.VISIBLE);
            LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_number);
            // Removes the digit images left by an earlier bind of this recycled view before new
            // ones are added.
            ll.removeAllViews();
            if(!TextUtils.isEmpty(item.getGiftNum())){
                // Adds one image per character of the count. For example, "12" adds the artwork
                // for 1 and then for 2, each 10.5dp by 12dp with a 2dp left margin.
                for (int j = 0; j < item.getGiftNum().length(); j++) {

                    ImageView img = new ImageView(mContext);
                    img.setImageResource(getNum(item.getGiftNum().substring(j, j + 1)));
                    ll.addView(img);
                    // The params are read after addView because the LinearLayout gives the child
                    // default LinearLayout.LayoutParams only when it is added; before that they
                    // are null.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                    params.leftMargin = DensityUtils.getInstance().dp2px(mContext,2);
                    params.width = DensityUtils.getInstance().dp2px(mContext,10.5f);
                    params.height = DensityUtils.getInstance().dp2px(mContext,12f);
                    img.setLayoutParams(params);
                }
            }

        }else{
            // Hides the count row again, since a recycled view may have shown it in mode 1.
            llGiftNum.setVisibility(View.GONE);

            holder.setText(R.id.gift_gold_tv,item.getIntegral());

            ImageLoader2.setIcon(textView,R.mipmap.live_meidou_small_v3);
        }
        holder.setText(R.id.gift_name_tv,item.getName());
    }

    // Maps a single digit to its artwork resource, 0 if it is not a digit from 0 to 9.
    private int getNum(String digit){
        int resId = 0;
        switch (Integer.parseInt(digit)){
            case 1:
                resId = R.mipmap.icon_sign_art_one;
                break;
            case 2:
                resId = R.mipmap.icon_sign_art_two;
                break;
            case 3:
                resId = R.mipmap.icon_sign_art_three;
                break;
            case 4:
                resId = R.mipmap.icon_sign_art_four;
                break;
            case 5:
                resId = R.mipmap.icon_sign_art_five;
                break;
            case 6:
                resId = R.mipmap.icon_sign_art_six;
                break;
            case 7:
                resId = R.mipmap.icon_sign_art_seven;
                break;
            case 8:
                resId = R.mipmap.icon_sign_art_eight;
                break;
            case 9:
                resId = R.mipmap.icon_sign_art_nine;
                break;
            case 0:
                resId = R.mipmap.icon_sign_art_zero;
                break;


        }
        return resId;
    }


    /**
     * Stores the position and rebinds every row, so the previously highlighted cell gets the plain
     * background back.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode and does not refresh; it shows on the next bind, so set it before the
     * data or refresh afterwards.
     */
    public void setType(int value){
        this.type = value;
    }
}
