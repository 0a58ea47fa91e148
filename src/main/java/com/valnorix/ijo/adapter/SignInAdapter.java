/*
 * Binds the reward entries of one sign-in day into list rows. Each row loads the entry's icon,
 * then draws its num string as a horizontal run of digit images, one ImageView per character.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.SignInBean;

public class SignInAdapter extends BaseQuickAdapter<SignInBean.SignInDayBean.GiveList, ItemViewHolder> {


    public SignInAdapter() {
        super(R.layout.item_info_sign_in);
    }


    @Override
    protected void convert(ItemViewHolder holder, SignInBean.SignInDayBean.GiveList item) {
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) holder.getView(R.id.img_icon));
        LinearLayout llNumber = holder.getView(R.id.ll_number);
        // Rows are recycled, so digit images from the previously bound entry are cleared first;
        // without this they would pile up on each rebind.
        llNumber.removeAllViews();
        if (!TextUtils.isEmpty(item.getNum())) {
            // A num of "120" adds three images, for one, two and zero, left to right.
            for (int i = 0; i < item.getNum().length(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(getDigitResId(item.getNum().substring(i, i + 1)));
                llNumber.addView(imageView);
                // The params are read only after addView, which gives the child default
                // LinearLayout params; before that getLayoutParams returns null.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.getInstance().dp2px(mContext, 2.0F);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Maps a one-character string to its digit drawable. A non-digit character makes parseInt
     * throw NumberFormatException, which fails the whole bind.
     */
    private int getDigitResId(String digit) {
        int num = Integer.parseInt(digit);
        switch (num) {
            case 1: return R.mipmap.icon_sign_art_one;
            case 2: return R.mipmap.icon_sign_art_two;
            case 3: return R.mipmap.icon_sign_art_three;
            case 4: return R.mipmap.icon_sign_art_four;
            case 5: return R.mipmap.icon_sign_art_five;
            case 6: return R.mipmap.icon_sign_art_six;
            case 7: return R.mipmap.icon_sign_art_seven;
            case 8: return R.mipmap.icon_sign_art_eight;
            case 9: return R.mipmap.icon_sign_art_nine;
            case 0: return R.mipmap.icon_sign_art_zero;
            default: return 0;
        }
    }
}
