// Stand-in for the face-verification SDK's colour-flash (photinus) recorder, which the app's copy of the
// SDK's scan manager (FaceVerifyManager) expects beside it. The SDK records the flashed face with its own
// video encoder, which is not here: it takes the frames, then reports that it has no files, so the scan goes
// on without colour-flash files.
package cn.valnorix.api;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class PhotinusRecorder {
    private PhotinusListener listener;
    private final List<PhotinusFrame> frames = new ArrayList<>();
    private int wanted;

    public boolean prepare(Context context, int width, int height, int rotation, int delay, int seconds, int fps, boolean record) {
        wanted = Math.max(1, seconds * fps);
        frames.clear();
        return true;
    }

    public void setListener(PhotinusListener listener) {
        this.listener = listener;
    }

    public void start() {
        listener.onLockCamera();
    }

    public void addFrame(PhotinusFrame frame) {
        frames.add(frame);
        if (frames.size() == wanted) {
            listener.onEncoderError("no video encoder");
            listener.onFilesReady(null, null);
        }
    }

    public void takePicture(Camera camera, Context context) {
        if (camera == null) {
            listener.onTakePictureError("no camera");
        }
    }
}
