/*
 * Declares the camera operations the face capture code relies on: initialization with a Context,
 * flags and a DeviceSetting, starting and stopping the camera and its preview on a SurfaceHolder,
 * and registering a CameraListener for events. It also exposes color, depth and preview frame
 * sizes, view rotation, a region of interest, the mirror state and the underlying Camera.
 */
package com.alipay.face.camera;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.alipay.face.config.DeviceSetting;

import faceverify.f;

public interface CameraController {
    void startCamera();

    void initCamera(Context context, boolean isTB, boolean isUseAdvparam, DeviceSetting deviceSetting);

    void setCallback(CameraListener iCameraListener);

    void stopCamera();


    void startPreview(SurfaceHolder previewSurface, float maxZoom, int CameraOrientation,
                      int cameraViewOrientation);

    void stopPreview();

    int getCameraViewRotation();
    /**
     * rgb画面的宽度
     */
    int getColorWidth();

    /**
     * rgb画面的高度
     */
    int getColorHeight();

    int getDepthWidth();

    int getDepthHeight();

    int getPreviewWidth();

    int getPreviewHeight();

    PointF colorToDepth(PointF pointF);

    Camera getCamera();

    f getCameraParams();

    void lockCameraWhiteBalanceAndExposure();

    Rect getROI();

    boolean isMirror();
}
