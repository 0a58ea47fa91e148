/*
 * Binds VideoPlayActivity2's video_player view as a LoopingVideoPlayer and clears it on unbind. There are no
 * click handlers to wire.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.video.LoopingVideoPlayer;

public class VideoPlayActivity2_ViewBinding implements Unbinder {
  private VideoPlayActivity2 target;

  @UiThread
  public VideoPlayActivity2_ViewBinding(VideoPlayActivity2 target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", LoopingVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity2 target = this.target;
    // Throws on a second unbind(), because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
