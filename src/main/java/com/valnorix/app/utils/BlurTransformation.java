/*
 * Glide transformation that returns a Gaussian-blurred copy of each image, using the RenderScript
 * blur intrinsic with a radius fixed at construction.
 */
package com.valnorix.app.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import cn.valnorix.api.ImageTransformation;

/**
 * 高斯模糊图片处理
 */
public class BlurTransformation extends ImageTransformation {
    private RenderScript rs;
    private int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        // One RenderScript context per instance, reused by every transform call.
        rs = RenderScript.create(context);
        this.radius = radius;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Works on a mutable ARGB_8888 copy, matching the U8_4 element the script uses, so the
        // input bitmap is left unchanged; the pool and the target size aren't used.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        Allocation input = Allocation.createFromBitmap(
                rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        Allocation output = Allocation.createTyped(rs, input.getType());

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);

        // Writes the blurred pixels back into the copy, which becomes the result.
        output.copyTo(blurredBitmap);

        // The allocations and the script are destroyed after each call, while the RenderScript
        // context is kept.
        input.destroy();
        output.destroy();
        script.destroy();

        return blurredBitmap;
    }

    @Override
    public String getId() {
        // The id depends only on the radius; for example, radius 10 gives blur10.
        return "blur" + radius;
    }
}
