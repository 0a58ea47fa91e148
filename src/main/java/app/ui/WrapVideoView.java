/*
 * VideoView that fills the size its parent offers instead of fitting the video's dimensions.
 * getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 自定义VideoView，用于将VideoView自适应于指定区域
 */

public class WrapVideoView extends VideoView {

  public WrapVideoView(Context context) {
    super(context);
  }

  public WrapVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WrapVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
  }
}
