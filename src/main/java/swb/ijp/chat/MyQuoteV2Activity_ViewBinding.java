/*
 * Connects MyQuoteV2Activity's annotated fields and click methods to its layout views, and clears
 * them again in unbind. The constructor looks up each required view by id and casts it into the
 * matching activity field. For four clickable views it keeps the view and attaches a debouncing
 * listener that forwards to back, onQuoteLevelClick, onVideoQuoteClick or onVoiceQuoteClick.
 * unbind reverses these steps and may run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.PriceTextView;

public class MyQuoteV2Activity_ViewBinding implements Unbinder {
  private MyQuoteV2Activity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View viewBack;

  private View viewQuoteLevel;

  private View viewVideoPrice;

  private View viewVoicePrice;

  @UiThread
  public MyQuoteV2Activity_ViewBinding(final MyQuoteV2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description text names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBack = view;
    // Debouncing drops rapid repeat clicks, so one burst of taps calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The quote-level icon follows the same pattern as the other clickable views: it must exist in
    // the layout and forwards to onQuoteLevelClick.
    view = Utils.findRequiredView(source, R.id.iv_quote_level, "field 'iv_quote_level' and method 'onQuoteLevelClick'");
    target.iv_quote_level = Utils.castView(view, R.id.iv_quote_level, "field 'iv_quote_level'", ImageView.class);
    viewQuoteLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuoteLevelClick();
      }
    });
    // tvTitle and llVideoQuote take no clicks, so they are only found and cast, and no view
    // reference is kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_price_tv, "field 'tvViedoPrice' and method 'onVideoQuoteClick'");
    target.tvViedoPrice = Utils.castView(view, R.id.video_price_tv, "field 'tvViedoPrice'", PriceTextView.class);
    viewVideoPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoQuoteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_price_tv, "field 'tvVoicePrice' and method 'onVoiceQuoteClick'");
    target.tvVoicePrice = Utils.castView(view, R.id.voice_price_tv, "field 'tvVoicePrice'", PriceTextView.class);
    viewVoicePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceQuoteClick();
      }
    });
    target.llVideoQuote = Utils.findRequiredViewAsType(source, R.id.ll_video_quote, "field 'llVideoQuote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuoteV2Activity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.iv_quote_level = null;
    target.tvTitle = null;
    target.tvViedoPrice = null;
    target.tvVoicePrice = null;
    target.llVideoQuote = null;

    // The listeners refer to the activity, so each is removed before its view reference is
    // dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewQuoteLevel.setOnClickListener(null);
    viewQuoteLevel = null;
    viewVideoPrice.setOnClickListener(null);
    viewVideoPrice = null;
    viewVoicePrice.setOnClickListener(null);
    viewVoicePrice = null;
  }
}
