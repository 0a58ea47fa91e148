/*
 * ButterKnife binder that assigns GameDialog's annotated view fields from a source view and clears
 * them on unbind. The constructor fills all seven fields; unbind nulls them and the target, so a
 * second unbind throws.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class GameDialog_ViewBinding implements Unbinder {
  private GameDialog target;

  @UiThread
  public GameDialog_ViewBinding(GameDialog target, View source) {
    this.target = target;

    target.rvGame = Utils.findRequiredViewAsType(source, R.id.game_recycler_view, "field 'rvGame'", RecyclerView.class);
    target.rvTrueWords = Utils.findRequiredViewAsType(source, R.id.true_words_recycler_view, "field 'rvTrueWords'", RecyclerView.class);
    target.rbGame = Utils.findRequiredViewAsType(source, R.id.game_rv, "field 'rbGame'", RadioButton.class);
    target.rbTrueWords = Utils.findRequiredViewAsType(source, R.id.true_words_rv, "field 'rbTrueWords'", RadioButton.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDialog target = this.target;
    // target is nulled by the first unbind, so this guard makes any repeated unbind call fail with
    // an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGame = null;
    target.rvTrueWords = null;
    target.rbGame = null;
    target.rbTrueWords = null;
    target.tvNum = null;
    target.radioGroup = null;
    target.pageIndicatorView = null;
  }
}
