/*
 * Connects AddSayHiVoiceFragment's @BindView fields to the views in its inflated layout: the
 * constructor, reached through ButterKnife.bind in createView, assigns relativeLayout,
 * recyclerView and iv_add, and unbind sets them and the target back to null.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class AddSayHiVoiceFragment_ViewBinding implements Unbinder
{
  private AddSayHiVoiceFragment target;
  
  @UiThread
  public AddSayHiVoiceFragment_ViewBinding(AddSayHiVoiceFragment paramAddSayHiVoiceFragment, View paramView)
  {
    this.target = paramAddSayHiVoiceFragment;
    // Each id must exist in the layout with the given type; otherwise the lookup fails naming the
    // quoted field.
    paramAddSayHiVoiceFragment.relativeLayout = Utils.findRequiredViewAsType(paramView, R.id.rlly_edit, "field 'relativeLayout'", RelativeLayout.class);
    paramAddSayHiVoiceFragment.recyclerView = Utils.findRequiredViewAsType(paramView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    paramAddSayHiVoiceFragment.iv_add = Utils.findRequiredViewAsType(paramView, R.id.iv_add, "field 'iv_add'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    AddSayHiVoiceFragment localAddSayHiVoiceFragment = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (localAddSayHiVoiceFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localAddSayHiVoiceFragment.relativeLayout = null;
    localAddSayHiVoiceFragment.recyclerView = null;
    localAddSayHiVoiceFragment.iv_add = null;
  }
}
