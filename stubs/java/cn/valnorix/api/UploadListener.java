// Stand-in for the face-verification SDK's video maker callback (see VideoUploader).
package cn.valnorix.api;

import android.net.Uri;

public interface UploadListener {
    void onSuccess(Uri uri);

    void onFailure(String path);
}
