/*
 * Image-loader transformation that redraws each bitmap with rounded corners of a fixed radius,
 * keeping the source size.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import cn.valnorix.api.ImageTransformation;

public class RoundedCornersTransform extends ImageTransformation {

    private float cornerRadius;

    public RoundedCornersTransform(Context context) {
        this(context, 7);
    }

    /**
     * The radius is given in dp and converted with the system display density, so the default 7 at
     * density 3 becomes 21 px.
     */
    public RoundedCornersTransform(Context context, int radius) {
        super(context);
        cornerRadius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    /**
     * Takes a same-size ARGB_8888 bitmap from the pool, or allocates one, then paints the source
     * through a clamped shader as one anti-aliased rounded rectangle; outWidth and outHeight are
     * not used.
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap soure) {
        if (soure == null) return null;
        Bitmap bitmap = pool.get(soure.getWidth(), soure.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(soure.getWidth(), soure.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(soure, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, soure.getWidth(), soure.getHeight());

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // Appends the rounded pixel radius, so transforms with different radii get different ids.
        return getClass().getName() + Math.round(cornerRadius);
    }
}
