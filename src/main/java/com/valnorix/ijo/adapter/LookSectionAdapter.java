/*
 * Feeds a sectioned list of profile views. Header entries carry a date string, and item entries
 * carry a LookBean.LookInfoBean. Headers split the formatted date into day and month labels. Items
 * show the avatar, nickname, signature, age with a sex-based badge, a verification mark, the view
 * time and, in delete mode, a delete button. setDeleteMode only changes the flag, so rows change
 * only after the caller refreshes the list.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseSectionAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.SectionEntity;

import com.valnorix.app.utils.DateUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.LookBean;
import com.valnorix.ijo.bean.LookSectionBean;

import java.util.List;

/**
 * 看过和被看过adapter
 *
 */
public class LookSectionAdapter extends BaseSectionAdapter {
    /**
     * Read on every item bind to decide whether the delete icon shows and is clickable.
     */
    private boolean deleteMode = false;// 删除模式


    /**
     * Raw list of section entries. Every entry must be a LookSectionBean, since both bind paths
     * cast to it.
     */
    public LookSectionAdapter(List data) {
        super(R.layout.look_belook_list_item, R.layout.look_belook_list_head_item, data);
    }

    @Override
    protected void convertHeader(ItemViewHolder helper, SectionEntity item) {
        bindHeaderDate(helper, (LookSectionBean) item);
    }

    protected void bindHeaderDate(ItemViewHolder helper, LookSectionBean item) {
        String date = (String) item.header;
        // The formatted date is split on '-'. With exactly three parts, the third fills the day
        // label and the second fills the month label after a slash and before the 月 suffix. Any
        // other shape, or a null result, leaves both labels unchanged.
        date = DateUtils.getInstance().formatDateOnly(date);
        if (date != null) {
            String[] dates = date.split("-");
            if (dates != null && dates.length == 3) {
                helper.setText(R.id.tv_look_day, dates[2]);
                helper.setText(R.id.tv_look_month, "/" + dates[1] + "月");
            }
        }
    }

    @Override
    protected void convert(ItemViewHolder helper, Object object) {
        convertLook(helper, (LookSectionBean) object);
    }

    protected void convertLook(ItemViewHolder helper, LookSectionBean item) {
        // The entry's t payload is cast to LookInfoBean, so a non-header entry holding anything
        // else fails here.
        LookBean.LookInfoBean listBean = (LookBean.LookInfoBean) item.t;
        // The appended query asks the image server for a copy resized to 150px high.
        ImageLoader.with(mContext)
                .load(listBean.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .into(((ImageView) helper.getView(R.id.head_img)));
        helper.setText(R.id.tv_nick_name, listBean.getNickname());
        helper.setText(R.id.tv_sign_text, listBean.getText_signature());
        helper.setText(R.id.tv_age, listBean.getAge());
        // Sex "1" gets the man badge and icon. Anything else, null included, gets the woman
        // variants.
        if (TextUtils.equals(listBean.getSex(), "1")) {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        } else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        if (listBean.isAuthentication()) {
            helper.setVisible(R.id.img_look_authentication, true);
        } else {
            helper.setVisible(R.id.img_look_authentication, false);
        }
        // An empty or null time is written as "" so that a recycled row does not keep an earlier
        // time.
        if (!TextUtils.isEmpty(listBean.getCreate_at())) {
            helper.setText(R.id.tv_look_time, DateUtils.getInstance().formatTimeOnly(listBean.getCreate_at()));
        } else {
            helper.setText(R.id.tv_look_time, "");
        }
        // The delete icon is registered for child clicks only in delete mode, and it is hidden
        // otherwise.
        if(deleteMode){
            helper.setVisible(R.id.img_look_del,true);
            helper.addOnClickListener(R.id.img_look_del);
        }else{
            helper.setVisible(R.id.img_look_del,false);
        }
    }

    /**
     * Does not notify the adapter. Visible rows keep their old state until the caller triggers a
     * rebind.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }
}
