/*
 * Callback interface that hands a single Bitmap to its implementer.
 */
package com.alipay.face.camera;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
