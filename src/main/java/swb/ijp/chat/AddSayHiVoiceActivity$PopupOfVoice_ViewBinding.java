/*
 * Binds eight views of the voice-greeting popup onto an AddSayHiVoiceActivity.PopupOfVoice holder.
 * They are a text field, the send button, time and record labels, a waiting image, a
 * PulseWaveView, a delete image and a record image. The constructor looks up each view by id under
 * the given root and casts it, failing if any is missing. unbind nulls every field and may run
 * only once per binding.
 */
package swb.ijp.chat;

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

public class AddSayHiVoiceActivity$PopupOfVoice_ViewBinding implements Unbinder {
  private AddSayHiVoiceActivity.PopupOfVoice target;

  @UiThread
  public AddSayHiVoiceActivity$PopupOfVoice_ViewBinding(AddSayHiVoiceActivity.PopupOfVoice target, View source) {
    this.target = target;

    // editText is bound to et_hint, not to the feed_back_edt id that the text-greeting popup uses.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_hint, "field 'editText'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", Button.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.iv_record_waiting = Utils.findRequiredViewAsType(source, R.id.iv_record_waiting, "field 'iv_record_waiting'", ImageView.class);
    // Despite its iv_ prefix, this field is typed as PulseWaveView, so the layout must hold that
    // class under iv_record_wave or the cast check throws.
    target.iv_record_wave = Utils.findRequiredViewAsType(source, R.id.iv_record_wave, "field 'iv_record_wave'", PulseWaveView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiVoiceActivity.PopupOfVoice target = this.target;
    // A null target means this binding was already released, and a repeat call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_send = null;
    target.tv_time = null;
    target.tv_record = null;
    target.iv_record_waiting = null;
    target.iv_record_wave = null;
    target.iv_del = null;
    target.iv_record = null;
  }
}
