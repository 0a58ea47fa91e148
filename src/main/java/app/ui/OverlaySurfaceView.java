/*
 * A SurfaceView with a translucent pixel format, placed above the window's other content, that
 * forwards surface size changes and destruction to an optional SurfaceListener. Surface creation
 * is not forwarded.
 */
package app.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class OverlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private SurfaceListener callback;


    public OverlaySurfaceView(Context context) {
        this(context,null);
    }

    public OverlaySurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlaySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSurface();
    }

    private void initSurface() {
        holder = getHolder();
        // TRANSLUCENT lets pixels that are not drawn show whatever lies beneath the surface.
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
        // Puts the surface above the window itself, including the other views in it.
        setZOrderOnTop(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Events that arrive before a listener is set are dropped and not replayed when one is
        // added later.
        if (callback != null) callback.onSurfaceChanged(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null) callback.onSurfaceDestroyed();
    }

    public void setSurfaceCallBack(SurfaceListener callBack) {
        callback = callBack;
    }

    public interface SurfaceListener {
        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();
    }
}
