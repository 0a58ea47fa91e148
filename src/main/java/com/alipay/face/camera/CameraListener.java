/*
 * Receives camera callbacks for position changes, frame data, error codes, start and stop.
 */
package com.alipay.face.camera;

public interface CameraListener {
    void onPositionChanged(double similarity, double maxDist);
    void onVisualization(CameraData cameraData);
    void onError(int errorType);
    void onStop();
    void onStart();
}
