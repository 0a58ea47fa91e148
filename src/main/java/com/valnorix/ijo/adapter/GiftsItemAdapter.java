/*
 * Pages a gift list into a grid: the adapter exposes only the current page's slice, maps grid
 * indices to list indices by adding page * pageSize, and binds each gift's icon, price, selection
 * styling and lucky flag into a recycled ViewHolder. Selection comes from each GiftBean's checked
 * flag, and cell width from itemSize.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ImageLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.app.utils.DensityUtils;

import java.util.List;

import swb.ijp.common.AppContext;

public class GiftsItemAdapter extends BaseAdapter {

    private List<GiftBean> gifts;
    private LayoutInflater inflater;
    private Context context;
    private boolean showLuckyFlag;
    private int page;
    private int pageSize;
    private int itemSize;
    private ScaleAnimation selectAnimation;
    private int unselectedBgRes;

    @Override
    public Object getItem(int i) {
        return getGift(i);
    }

    @Override
    public int getCount() {
        // Returns a full page, or the remainder on the last page: with 23 gifts and pageSize 8,
        // pages 0 and 1 give 8 and page 2 gives 23 - 16 = 7.
        if (gifts.size() <= (page + 1) * pageSize) {
            return gifts.size() - page * pageSize;
        } else {
            return pageSize;
        }
    }

    public GiftBean getGift(int i) {
        // Converts a grid index to a list index; on page 2 with pageSize 8, index 3 reads
        // gifts[19].
        return gifts.get(i + page * pageSize);
    }

    @Override
    public long getItemId(int i) {
        return i + page * pageSize;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A new row is inflated and its holder stored as the tag; a reused row hands its holder
        // back through the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.gift_grid_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        GiftBean gift = getGift(i);

        ViewGroup.LayoutParams layoutParams = holder.bgLayout.getLayoutParams();


        layoutParams.width = itemSize;
        // Each cell is itemSize wide and itemSize plus 20 dp high.
        layoutParams.height = itemSize + DensityUtils.getInstance().dp2px(context, 20);
        holder.bgLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams gift_layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Checked gifts get the shared scale animation, the selected background, horizontal-only
        // centering and a visible give button; both branches set all four so recycled rows show no
        // leftover state.
        if (gift.isChecked()) {
            gift_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.imgGift.setAnimation(selectAnimation);
            holder.imgGift.startAnimation(selectAnimation);

            holder.bgLayout.setBackgroundResource(R.drawable.live_gift_select_bg);

            holder.gift_give.setVisibility(View.VISIBLE);

        } else {
            gift_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.imgGift.clearAnimation();
            holder.gift_give.setVisibility(View.GONE);
            // An unselectedBgRes of 0 means none was set, so the default black background is used.
            if (unselectedBgRes != 0) {
                holder.bgLayout.setBackgroundResource(unselectedBgRes);
            } else {
                holder.bgLayout.setBackgroundResource(R.drawable.live_gift_item_black_bg);
            }
        }

        holder.rl_content.setLayoutParams(gift_layoutParams);

        holder.ivGiftGold.setText(gift.getCoin());

        ImageLoader.with(AppContext.getContext()).load(gift.getIcon()).into(holder.imgGift);

        // The flag shows only when showLuckyFlag is on and the lucky field equals "1"; the
        // constant-first equals also handles a null field.
        if (showLuckyFlag && "1".equals(gift.getGift_lucky())) {
            holder.tvFlag.setVisibility(View.VISIBLE);
        } else {
            holder.tvFlag.setVisibility(View.GONE);
        }

        return view;
    }


    class ViewHolder {
        @BindView(R.id.bg_layout)
        RelativeLayout bgLayout;
        @BindView(R.id.flag_tv)
        TextView tvFlag;
        @BindView(R.id.gift_img)
        ImageView imgGift;
        @BindView(R.id.gift_gold_tv)
        TextView ivGiftGold;
        @BindView(R.id.gift_give)
        TextView gift_give;
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
