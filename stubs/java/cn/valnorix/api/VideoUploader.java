// Stand-in for the face-verification SDK's scan video maker, which the app's copy of the SDK's scan manager
// (FaceVerifyManager) expects beside it. The SDK encodes the frames with its own video encoder, which is not
// here, so it makes no video and says so; the manager then keeps the frames as a zip.
package cn.valnorix.api;

import android.content.Context;

import java.util.List;

public final class VideoUploader {
    private VideoUploader() {
    }

    public static void upload(Context context, List<byte[]> frames, int rotation, int width, int height, String name,
                              UploadType type, UploadListener listener) {
        listener.onFailure(null);
    }
}
