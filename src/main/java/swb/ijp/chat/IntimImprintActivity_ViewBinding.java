/*
 * Binds IntimImprintActivity's eleven view fields from the inflated layout by id and wires the
 * back arrow to the activity's back method, then undoes both on unbind. Each lookup throws if its
 * view is missing or has another type, so the layout must hold every id listed. The recyclerView
 * field is looked up with an id from com.common.sns.R rather than the app's own R.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.opensource.svgaplayer.SVGAImageView;

import swb.ijp.ui.AvatarView;
import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;

public class IntimImprintActivity_ViewBinding implements Unbinder {
  private IntimImprintActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View backView;

  @UiThread
  public IntimImprintActivity_ViewBinding(final IntimImprintActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewLove = Utils.findRequiredViewAsType(source, R.id.recyclerViewLove, "field 'recyclerViewLove'", RecyclerView.class);
    target.iv_head_left = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'iv_head_left'", AvatarView.class);
    target.iv_head_right = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'iv_head_right'", AvatarView.class);
    target.tv_intim = Utils.findRequiredViewAsType(source, R.id.tv_intim, "field 'tv_intim'", TextView.class);
    target.tv_d = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tv_d'", TextView.class);
    target.tv_center_hint = Utils.findRequiredViewAsType(source, R.id.tv_center_hint, "field 'tv_center_hint'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", OverlaySurfaceView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftMessageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntimImprintActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewLove = null;
    target.iv_head_left = null;
    target.iv_head_right = null;
    target.tv_intim = null;
    target.tv_d = null;
    target.tv_center_hint = null;
    target.imgGift = null;
    target.img_svga = null;
    target.img_gif = null;
    target.giftItemView = null;

    // Removing the listener stops a later tap from calling back into an activity whose view fields
    // are now null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
