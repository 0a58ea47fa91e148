/*
 * Binds a red-pack reward row: an icon loaded from a URL and a number drawn as a row of digit
 * images instead of text. fillItem clears the digit container and adds one ImageView per character
 * of the number. Each character is mapped to its image through digitToResource.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.QuickAdapter;
import cn.valnorix.api.QuickViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.RedPackBean;
import com.valnorix.app.utils.DensityUtils;

public class RedPackAdapter extends QuickAdapter<RedPackBean.InfoBean.ContentBean, QuickViewHolder> {


    @Override
    protected void convert(QuickViewHolder helper, RedPackBean.InfoBean.ContentBean item) {
        fillItem(helper, item);
    }

    public RedPackAdapter() {
        super(R.layout.item_dialog_redpack);

    }

    protected void fillItem(QuickViewHolder holder, RedPackBean.InfoBean.ContentBean item) {

        ImageView ivIcon = holder.getView(R.id.img_icon);
        ImageLoader.with(mContext).load(item.getIcon()).into(ivIcon);
        LinearLayout llNumber = holder.getView(R.id.ll_number);
        // A recycled row still holds the digit images of its previous item, so the container is
        // emptied before new ones are added.
        llNumber.removeAllViews();
        if (!TextUtils.isEmpty(item.getNum())) {
            // one digit image per character of the number
            for (int i = 0; i < item.getNum().length(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(digitToResource(item.getNum().substring(i, i + 1)));
                llNumber.addView(imageView);
                // The params are read after addView because LinearLayout gives a child added
                // without params its default LinearLayout params; read before, they would be null.
                // For example, num "25" adds two images, each with a 2dp left margin.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.leftMargin = DensityUtils.getInstance().dp2px(mContext, 2);
                imageView.setLayoutParams(params);
            }
        }

    }

    /**
     * Maps one digit character, such as "7", to its image resource; the final return of 0 is
     * reached only when the parsed value matches none of the ten cases.
     */
    private int digitToResource(String digit) {
        int num = Integer.parseInt(digit);
        if (num == 1) {
            return R.mipmap.icon_sign_art_one;
        } else if (num == 2) {
            return R.mipmap.icon_sign_art_two;
        } else if (num == 3) {
            return R.mipmap.icon_sign_art_three;
        } else if (num == 4) {
            return R.mipmap.icon_sign_art_four;
        } else if (num == 5) {
            return R.mipmap.icon_sign_art_five;
        } else if (num == 6) {
            return R.mipmap.icon_sign_art_six;
        } else if (num == 7) {
            return R.mipmap.icon_sign_art_seven;
        } else if (num == 8) {
            return R.mipmap.icon_sign_art_eight;
        } else if (num == 9) {
            return R.mipmap.icon_sign_art_nine;
        } else if (num == 0) {
            return R.mipmap.icon_sign_art_zero;
        }
        return 0;
    }
}
