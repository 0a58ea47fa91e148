// Stand-in for the face-verification SDK's camera preview view (see com.alipay.face.api.ZIMFacade): it opens
// the front camera and hands each preview frame to the listener; on a device without a camera, or when the
// camera can't be opened, it reports error 101 (camera unavailable) instead.
package com.alipay.face.camera;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alipay.face.config.DeviceSetting;

import java.nio.ByteBuffer;

import faceverify.f;

public class CameraSurfaceView extends SurfaceView {
    private final FrontCamera camera = new FrontCamera();

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraController getCameraInterface() {
        return camera;
    }

    /** Opens the camera; the frames or the error reach the listener set with setCameraCallback. */
    public void O000000o(Context context, boolean isTB, boolean isUseAdvparam, DeviceSetting setting) {
        camera.initCamera(context, isTB, isUseAdvparam, setting);
        camera.startCamera();
    }

    public void setCameraCallback(CameraListener listener) {
        camera.setCallback(listener);
    }

    static class FrontCamera implements CameraController {
        private CameraListener listener;
        private Camera camera;
        private int width;
        private int height;

        @Override
        public void initCamera(Context context, boolean isTB, boolean isUseAdvparam, DeviceSetting deviceSetting) {
        }

        @Override
        public void setCallback(CameraListener listener) {
            this.listener = listener;
        }

        @Override
        public void startCamera() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    open();
                }
            });
        }

        private void open() {
            try {
                if (Camera.getNumberOfCameras() == 0) {
                    throw new RuntimeException("no camera");
                }
                camera = Camera.open(Camera.getNumberOfCameras() - 1);
                Camera.Size size = camera.getParameters().getPreviewSize();
                width = size.width;
                height = size.height;
                camera.setPreviewTexture(new SurfaceTexture(10));
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera c) {
                        if (listener != null) {
                            listener.onVisualization(new CameraData(ByteBuffer.wrap(data), width, height, 0, null, 0, 0, width, height, true));
                        }
                    }
                });
                camera.startPreview();
                if (listener != null) {
                    listener.onStart();
                }
            } catch (Exception e) {
                stopCamera();
                if (listener != null) {
                    listener.onError(101);
                }
            }
        }

        @Override
        public void stopCamera() {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }

        @Override
        public void startPreview(SurfaceHolder previewSurface, float maxZoom, int cameraOrientation, int cameraViewOrientation) {
        }

        @Override
        public void stopPreview() {
            stopCamera();
        }

        @Override
        public int getCameraViewRotation() {
            return 270;
        }

        @Override
        public int getColorWidth() {
            return width;
        }

        @Override
        public int getColorHeight() {
            return height;
        }

        @Override
        public int getDepthWidth() {
            return 0;
        }

        @Override
        public int getDepthHeight() {
            return 0;
        }

        @Override
        public int getPreviewWidth() {
            return width;
        }

        @Override
        public int getPreviewHeight() {
            return height;
        }

        @Override
        public PointF colorToDepth(PointF pointF) {
            return pointF;
        }

        @Override
        public Camera getCamera() {
            return camera;
        }

        @Override
        public f getCameraParams() {
            return null;
        }

        @Override
        public void lockCameraWhiteBalanceAndExposure() {
        }

        @Override
        public Rect getROI() {
            return new Rect(0, 0, width, height);
        }

        @Override
        public boolean isMirror() {
            return true;
        }
    }
}
