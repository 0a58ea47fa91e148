/*
 * Connects three views in the dialog's layout to its cancel, selectPhoto and takePhoto methods
 * through debouncing click listeners. It keeps each view so that unbind can detach the listeners
 * later. Construction fails if any of the ids is missing from source. unbind may run only once,
 * and a second call throws.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class PhotoPickDialog_ViewBinding implements Unbinder {
  private PhotoPickDialog target;

  private View cancelView;

  private View photoAlbumView;

  private View takePhotoView;

  @UiThread
  public PhotoPickDialog_ViewBinding(final PhotoPickDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and uses this description to name the method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_album, "method 'selectPhoto'");
    photoAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'takePhoto'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks that the bindings were already cleared, which makes a second unbind an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    photoAlbumView.setOnClickListener(null);
    photoAlbumView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
