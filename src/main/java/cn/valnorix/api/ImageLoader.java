package cn.valnorix.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Loads an image (url, file, uri, bytes or resource id) into a view or target:
 * {@code ImageLoader.with(context).load(url).placeholder(..).into(imageView)}. Glide does the work.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ImageLoader {

    private final Context context;
    private final RequestManager manager;
    private GenericRequestBuilder request;

    protected ImageLoader(Context context) {
        this.context = context;
        this.manager = Glide.with(context);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader getInstance(Context context) {
        return with(context);
    }

    public static ImageLoader withContext(Context context) {
        return with(context);
    }

    public ImageLoader load(Object model) {
        if (model instanceof Integer) {
            request = manager.load((Integer) model);
        } else if (model instanceof File) {
            request = manager.load((File) model);
        } else if (model instanceof Uri) {
            request = manager.load((Uri) model);
        } else if (model instanceof byte[]) {
            request = manager.load((byte[]) model);
        } else if (model == null || model instanceof String) {
            request = manager.load((String) model);
        } else {
            request = manager.load(model);
        }
        return this;
    }

    public ImageLoader loadUri(Object uri) {
        return load(uri);
    }

    public ImageLoader loadBytes(byte[] bytes) {
        return load(bytes);
    }

    public ImageLoader asBitmap() {
        request = ((DrawableTypeRequest) request).asBitmap();
        return this;
    }

    public ImageLoader asGif() {
        request = ((DrawableTypeRequest) request).asGif();
        return this;
    }

    public ImageLoader placeholder(int resourceId) {
        request = request.placeholder(resourceId);
        return this;
    }

    public ImageLoader placeholder(Drawable drawable) {
        request = request.placeholder(drawable);
        return this;
    }

    public ImageLoader error(int resourceId) {
        request = request.error(resourceId);
        return this;
    }

    public ImageLoader error(Drawable drawable) {
        request = request.error(drawable);
        return this;
    }

    public ImageLoader diskCacheStrategy(DiskCacheStrategy strategy) {
        request = request.diskCacheStrategy(strategy.glide);
        return this;
    }

    public ImageLoader skipMemoryCache(boolean skip) {
        request = request.skipMemoryCache(skip);
        return this;
    }

    public ImageLoader override(int size) {
        return override(size, size);
    }

    public ImageLoader override(int width, int height) {
        request = request.override(width, height);
        return this;
    }

    public ImageLoader thumbnail(float sizeMultiplier) {
        request = request.thumbnail(sizeMultiplier);
        return this;
    }

    public ImageLoader dontAnimate() {
        request = request.dontAnimate();
        return this;
    }

    public ImageLoader crossFade() {
        if (request instanceof DrawableRequestBuilder) {
            request = ((DrawableRequestBuilder) request).crossFade();
        } else if (request instanceof GifRequestBuilder) {
            request = ((GifRequestBuilder) request).crossFade();
        }
        return this;
    }

    public ImageLoader crossFade(int duration) {
        if (request instanceof DrawableRequestBuilder) {
            request = ((DrawableRequestBuilder) request).crossFade(duration);
        } else if (request instanceof GifRequestBuilder) {
            request = ((GifRequestBuilder) request).crossFade(duration);
        }
        return this;
    }

    public ImageLoader duration(int duration) {
        return crossFade(duration);
    }

    public ImageLoader centerCrop() {
        if (request instanceof DrawableRequestBuilder) {
            request = ((DrawableRequestBuilder) request).centerCrop();
        } else if (request instanceof BitmapRequestBuilder) {
            request = ((BitmapRequestBuilder) request).centerCrop();
        } else if (request instanceof GifRequestBuilder) {
            request = ((GifRequestBuilder) request).centerCrop();
        }
        return this;
    }

    public ImageLoader transform(BitmapTransformation... transformations) {
        if (request instanceof DrawableRequestBuilder) {
            request = ((DrawableRequestBuilder) request).transform(transformations);
        } else if (request instanceof BitmapRequestBuilder) {
            request = ((BitmapRequestBuilder) request).transform(transformations);
        } else if (request instanceof GifRequestBuilder) {
            request = ((GifRequestBuilder) request).transform(transformations);
        }
        return this;
    }

    /**
     * Crops the image to a circle.
     */
    public ImageLoader asCircle() {
        return transform(new CircleTransformation(context));
    }

    public ImageLoader listener(RequestListener listener) {
        request = request.listener(listener);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }

    public void into(Target target) {
        request.into(target);
    }

    public void intoTarget(Target target) {
        request.into(target);
    }

    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(null);
            paint.setShader(shader);
            Canvas canvas = new Canvas(result);
            canvas.translate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            float r = size / 2f;
            canvas.drawCircle(toTransform.getWidth() / 2f, toTransform.getHeight() / 2f, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "cn.valnorix.api.ImageLoader.CircleTransformation";
        }
    }
}
