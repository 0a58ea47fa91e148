/*
 * SurfaceView that renders frames on its own thread for as long as its surface exists.
 * surfaceCreated starts a loop that calls renderFrame while running is true, and surfaceDestroyed
 * clears the flag and waits for the thread to end. Each frame is drawn into an offscreen bitmap
 * first and then copied onto the locked surface canvas.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CanvasPreviewView extends SurfaceView {
  private Thread renderThread;
  /**
   * Created on the first frame that gets a locked canvas, at that canvas's size, and reused for
   * every later frame.
   */
  Bitmap buffer;
  private SurfaceHolder holder;
  /**
   * Marked volatile so the render thread sees the UI thread's write in surfaceDestroyed and leaves
   * its loop.
   */
  private volatile boolean running;
  private Canvas lockedCanvas;

  public CanvasPreviewView(Context context) {
    this(context, null);
  }

  /**
   * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
   * @param attrs The attributes of the XML tag that is inflating the view.
   */
  public CanvasPreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupCallback();
  }

  private void setupCallback() {
    holder = getHolder();
    holder.addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        renderThread = new Thread(new Runnable() {
          @Override
          public void run() {
            while (running) {
              renderFrame();
            }
          }
        });
        renderThread.start();
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        // Joining blocks until the current frame finishes, so no draw touches the surface after
        // this callback returns. An interrupt is re-flagged on the thread instead of being lost.
        running = false;
        try {
          renderThread.join();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    });
  }

  private void renderFrame(){
    try {
      // lockCanvas returns null when the surface is not ready. The frame is then skipped, and the
      // finally block does not unlock.
      lockedCanvas = holder.lockCanvas();
      if (lockedCanvas == null) {
        return;
      }
      if(buffer == null){
        buffer = Bitmap.createBitmap(lockedCanvas.getWidth(), lockedCanvas.getHeight(),
            Bitmap.Config.ARGB_8888);
      }
      Canvas bufferCanvas = new Canvas(buffer);

      drawFrame(bufferCanvas);
      lockedCanvas.drawBitmap(buffer, 0, 0, null);
    }catch(Exception e){
      e.printStackTrace();
    } finally {
      if (lockedCanvas != null) {
        holder.unlockCanvasAndPost(lockedCanvas);
      }
    }
  }

  private void drawFrame(Canvas canvas) {
  }
}
