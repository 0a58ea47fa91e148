/*
 * Holds one camera frame: color and depth ByteBuffers with their sizes and frame modes, an
 * optional preview buffer with stride and format, a mirror flag and a rotation. All fields are
 * public and mutable, and the getters only read them. The constructors chain, so the shorter ones
 * fill the preview fields and mirror with fixed defaults before the full constructor assigns every
 * field except rotation.
 */
package com.alipay.face.camera;

import java.nio.ByteBuffer;

public class CameraData {
    public ByteBuffer colorBuffer;
    public int colorWidth;
    public int colorHeight;
    public int colorFrameMode;
    public ByteBuffer depthBuffer;
    public int depthWidth;
    public int depthHeight;
    public int depthFrameMode;
    public int previewWidth;
    public int previewHeight;

    public int previewFormat;
    public int previewFrameMode;
    public ByteBuffer previewBuffer;
    public int previewStride;
    public boolean mirror;
    public int rotation;

    /**
     * Returns this so rotation can be chained onto construction, e.g. new
     * CameraData(...).setRotation(90). No constructor sets rotation, so it stays 0 until this is
     * called.
     */
    public CameraData setRotation(int rotation){
        this.rotation = rotation;
        return this;
    }

    public ByteBuffer getColorBuffer() {
        return colorBuffer;
    }

    public int getColorWidth() {
        return colorWidth;
    }

    public int getColorFrameMode() {
        return colorFrameMode;
    }

    public int getColorHeight() {
        return colorHeight;
    }

    public ByteBuffer getDepthBuffer() {
        return depthBuffer;
    }

    public int getDepthWidth() {
        return depthWidth;
    }

    public int getDepthHeight() {
        return depthHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getRotation() {
        return rotation;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    @Override
    public String toString() {
        // Prints sizes, color frame mode and mirror only; buffers, depth frame mode, preview
        // format, stride and frame mode, and rotation are left out.
        return "CameraData{" +
                ", mColorWidth=" + colorWidth +
                ", mColorHeight=" + colorHeight +
                ", mColorFrameMode=" + colorFrameMode +
                ", mDepthWidth=" + depthWidth +
                ", mDepthHeight=" + depthHeight +
                ", mPreviewWidth=" + previewWidth +
                ", mPreviewHeight=" + previewHeight +
                ", mMirror=" + mirror +
                '}';
    }

    /**
     * Leaves every field at its Java default (null buffers, zero sizes, mirror false), for callers
     * that fill the public fields directly.
     */
    public CameraData() {
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode,
                      ByteBuffer depthBuffer, int depthWidth, int depthHeight, int previewWidth, int previewHeight) {
        // Same as the next constructor with mirror false.
        this(colorBuffer,colorWidth,colorHeight,colorFrameMode,depthBuffer,depthWidth,depthHeight,previewWidth,previewHeight,false);
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode,
                      ByteBuffer depthBuffer, int depthWidth, int depthHeight,
                      int previewWidth, int previewHeight,boolean isMirror) {
        // Passes depthFrameMode -1, a null previewBuffer, previewFrameMode 0, previewStride 0 and
        // previewFormat -1 to the full constructor.
        this(colorBuffer,colorWidth,colorHeight,colorFrameMode,
                depthBuffer,depthWidth,depthHeight,-1,null,0,
                0,-1,previewWidth, previewHeight,isMirror);
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode,
                      ByteBuffer depthBuffer, int depthWidth, int depthHeight, int depthFrameMode,
                      ByteBuffer previewBuffer, int previewFrameMode, int previewStride, int previewFormat,
                      int previewWidth, int previewHeight,boolean mirror) {
        // Buffer references are stored as given, not copied, so this object shares them with the
        // caller.
        this.colorBuffer = colorBuffer;
        this.colorWidth = colorWidth;
        this.colorHeight = colorHeight;
        this.colorFrameMode = colorFrameMode;
        this.depthBuffer = depthBuffer;
        this.depthWidth = depthWidth;
        this.depthHeight = depthHeight;
        this.depthFrameMode = depthFrameMode;
        this.previewBuffer = previewBuffer;
        this.previewFrameMode = previewFrameMode;
        this.previewStride = previewStride;
        this.previewFormat = previewFormat;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.mirror = mirror;
    }
}
