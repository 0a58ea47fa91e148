/*
 * Binds each encounter list entry into a full-width square card. convert hands the item and the
 * recycled holder to bindEncounter, which sizes the card from the screen width, loads the cover
 * image, and fills in the nickname, city, signature and a type badge. Every visibility is set on
 * both branches, so a recycled row never keeps the previous entry's state.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.EncounterBean;

/**
 * 遇见
 */
public class EncounterAdapter extends BaseQuickAdapter<EncounterBean.ListBean, ItemViewHolder> {

    public EncounterAdapter() {
        super(R.layout.encount_list_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, EncounterBean.ListBean item) {
        bindEncounter(helper, item);

    }

    protected void bindEncounter(ItemViewHolder helper, EncounterBean.ListBean item) {
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.layout);
        ViewGroup.LayoutParams linearParams = layout.getLayoutParams();
        int[] wh = ScreenUtils.getScreenSize(mContext);
        String text_signature = item.getText_signature();
        // Width and height are both set to the screen width, so a 1080 px wide screen gives a
        // 1080×1080 card.
        linearParams.width = wh[0];
        linearParams.height = linearParams.width;
        layout.setLayoutParams(linearParams);
        ImageLoader.with(mContext).load(item.getPage_cover()).placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.nick_name_tv, item.getNickname());
        helper.setText(R.id.city_tv, item.getCity());
        String anchorType = item.getAnchorType();
        // An empty or null signature hides the line, so a reused row does not keep stale text.
        if (!TextUtils.isEmpty(text_signature)) {
            helper.setText(R.id.nick_name_signature_tv, text_signature);
            helper.setVisible(R.id.nick_name_signature_tv, true);
        } else {
            helper.setVisible(R.id.nick_name_signature_tv, false);
        }
        ImageView type_img = (ImageView) helper.getView(R.id.type_img);
        type_img.setVisibility(View.VISIBLE);
        // Only the exact string "1" selects the voice badge; any other value, including null, gets
        // the video badge.
        if ("1".equals(anchorType)) {
            type_img.setImageResource(R.mipmap.encounter_type_voice);
        } else {
            type_img.setImageResource(R.mipmap.encounter_type_video);
        }
    }
}
