/*
 * Lets a text field report the Back key to an optional listener before the input method handles
 * it, without consuming the key.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class BackAwareEditText extends EditText {
  private BackListener backListener;

  public BackAwareEditText(Context context) {
    super(context);
  }

  public BackAwareEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BackAwareEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setBackListener(BackListener backListener) {
    this.backListener = backListener;
  }

  /**
   * Runs for every Back event that reaches this view before the IME sees it, so a press's down and
   * up events usually each call onBack; returning false passes the key on to the IME and normal
   * handling.
   */
  @Override public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (backListener != null) {
        backListener.onBack(this);
      }
    }

    return false;
  }

  public static interface BackListener {
    public void onBack(TextView v);
  }
}
