/*
 * Fills each view field of MyFragment.AnchorView from the given layout when constructed, and
 * clears those fields again in unbind. ButterKnife.bind(anchorView, root) in MyFragment.AnchorView
 * is what creates it, and unbind may succeed only once per instance.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class MyFragment$AnchorView_ViewBinding implements Unbinder {
   /**
    * Holds the bound AnchorView until unbind runs; null means the bindings are already cleared.
    */
   private MyFragment.AnchorView target;

   @UiThread
   public MyFragment$AnchorView_ViewBinding(MyFragment.AnchorView target, View source) {
      this.target = target;
      // findRequiredViewAsType throws when the id is absent from source or the view is not of the
      // requested class. The quoted field name only appears in that error message, so every id
      // below must exist in the inflated anchor layout.
      target.rlCharge = Utils.findRequiredViewAsType(source, R.id.charge_layout, "field 'rlCharge'", RelativeLayout.class);
      target.rlBeVip = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'rlBeVip'", RelativeLayout.class);
      target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.online_status_tv, "field 'tvOnlineStatus'", TextView.class);
      target.tvMyOffer = Utils.findRequiredViewAsType(source, R.id.offer_tv, "field 'tvMyOffer'", TextView.class);
      target.tvWeChatSell = Utils.findRequiredViewAsType(source, R.id.wechat_sell_tv, "field 'tvWeChatSell'", TextView.class);
      target.tvLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'tvLevel'", TextView.class);
      target.tvCommission = Utils.findRequiredViewAsType(source, R.id.commission_tv, "field 'tvCommission'", TextView.class);
      target.tvCallRecords = Utils.findRequiredViewAsType(source, R.id.anchor_call_record_tv, "field 'tvCallRecords'", TextView.class);
      target.tvLiveNotice = Utils.findRequiredViewAsType(source, R.id.live_notice, "field 'tvLiveNotice'", TextView.class);
      target.tvGiftReceived = Utils.findRequiredViewAsType(source, R.id.gif_tv, "field 'tvGiftReceived'", TextView.class);
      target.rlAnchorShare = Utils.findRequiredViewAsType(source, R.id.share_anchor_layout, "field 'rlAnchorShare'", RelativeLayout.class);
      target.tvBeautySet = Utils.findRequiredViewAsType(source, R.id.beauty_set, "field 'tvBeautySet'", TextView.class);
      target.tv_become_anchor = Utils.findRequiredViewAsType(source, R.id.tv_become_anchor, "field 'tv_become_anchor'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MyFragment.AnchorView target = this.target;
      // A second unbind finds target null and throws, so callers must unbind at most once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Dropping the reference first makes any later call hit the guard above. Nulling each
         // field then releases the views the AnchorView was holding.
         this.target = null;
         target.rlCharge = null;
         target.rlBeVip = null;
         target.tvOnlineStatus = null;
         target.tvMyOffer = null;
         target.tvWeChatSell = null;
         target.tvLevel = null;
         target.tvCommission = null;
         target.tvCallRecords = null;
         target.tvLiveNotice = null;
         target.tvGiftReceived = null;
         target.rlAnchorShare = null;
         target.tvBeautySet = null;
         target.tv_become_anchor = null;
      }
   }
}
