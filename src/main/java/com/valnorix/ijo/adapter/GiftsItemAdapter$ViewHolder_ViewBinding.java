/*
 * Binds and unbinds the six view fields of GiftsItemAdapter.ViewHolder: the constructor looks up
 * each view in source by id, checking that it exists and has the expected type, and unbind clears
 * them.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class GiftsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GiftsItemAdapter.ViewHolder holder;

    @UiThread
    public GiftsItemAdapter$ViewHolder_ViewBinding(GiftsItemAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        holder.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", RelativeLayout.class);
        holder.tvFlag = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvFlag'", TextView.class);
        holder.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", ImageView.class);
        holder.ivGiftGold = Utils.findRequiredViewAsType(source, R.id.gift_gold_tv, "field 'ivGiftGold'", TextView.class);
        holder.gift_give = Utils.findRequiredViewAsType(source, R.id.gift_give, "field 'gift_give'", TextView.class);
        holder.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftsItemAdapter.ViewHolder target = this.holder;
        // A second unbind fails with IllegalStateException, since the first one sets holder to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the holder reference and each field drops references to the views after
        // unbinding.
        this.holder = null;
        target.bgLayout = null;
        target.tvFlag = null;
        target.imgGift = null;
        target.ivGiftGold = null;
        target.gift_give = null;
        target.rl_content = null;
    }
}
