// Stand-in for the face-verification SDK's colour-flash (photinus) recorder callback (see PhotinusRecorder).
package cn.valnorix.api;

import android.net.Uri;

public interface PhotinusListener {
    void onReadyToCapture();

    void onRotationChanged(int rotation);

    void onFilesReady(Uri videoUri, Uri photoUri);

    void onEncoderError(String reason);

    void onLockCamera();

    void onTakePictureError(String reason);
}
