/*
 * Fills the view fields of an AddSayHiVoiceFragment.PopupOfVoice from a popup's root view and
 * clears them again. The constructor looks up each id with Utils.findRequiredViewAsType, checked
 * against the field's type, and unbind nulls the holder reference and every field so the holder
 * keeps no views.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.PulseWaveView;

public class AddSayHiVoiceFragment$PopupOfVoice_ViewBinding implements Unbinder
{
  /**
   * Holder being filled; unbind sets it to null, which makes a second unbind fail.
   */
  private AddSayHiVoiceFragment.PopupOfVoice boundVoice;
  
  @UiThread
  public AddSayHiVoiceFragment$PopupOfVoice_ViewBinding(AddSayHiVoiceFragment.PopupOfVoice paramPopupOfVoice, View paramView)
  {
    this.boundVoice = paramPopupOfVoice;
    // Each lookup passes the field name as the description used in the error raised when the id is
    // missing or of another type.
    paramPopupOfVoice.editText = Utils.findRequiredViewAsType(paramView, R.id.et_hint, "field 'editText'", EditText.class);
    paramPopupOfVoice.tv_send = Utils.findRequiredViewAsType(paramView, R.id.tv_send, "field 'tv_send'", Button.class);
    paramPopupOfVoice.tv_time = Utils.findRequiredViewAsType(paramView, R.id.tv_time, "field 'tv_time'", TextView.class);
    paramPopupOfVoice.tv_record = Utils.findRequiredViewAsType(paramView, R.id.tv_record, "field 'tv_record'", TextView.class);
    paramPopupOfVoice.iv_record_waiting = Utils.findRequiredViewAsType(paramView, R.id.iv_record_waiting, "field 'iv_record_waiting'", ImageView.class);
    paramPopupOfVoice.iv_record_wave = Utils.findRequiredViewAsType(paramView, R.id.iv_record_wave, "field 'iv_record_wave'", PulseWaveView.class);
    paramPopupOfVoice.iv_del = Utils.findRequiredViewAsType(paramView, R.id.iv_del, "field 'iv_del'", ImageView.class);
    paramPopupOfVoice.iv_record = Utils.findRequiredViewAsType(paramView, R.id.iv_record, "field 'iv_record'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    AddSayHiVoiceFragment.PopupOfVoice localPopupOfVoice = this.boundVoice;
    // A second unbind, after boundVoice was cleared, throws instead of doing nothing.
    if (localPopupOfVoice == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.boundVoice = null;
    localPopupOfVoice.editText = null;
    localPopupOfVoice.tv_send = null;
    localPopupOfVoice.tv_time = null;
    localPopupOfVoice.tv_record = null;
    localPopupOfVoice.iv_record_waiting = null;
    localPopupOfVoice.iv_record_wave = null;
    localPopupOfVoice.iv_del = null;
    localPopupOfVoice.iv_record = null;
  }
}
