/*
 * Callback that receives a file, a source string and an int progress value.
 */
package cn.valnorix.api;

import java.io.File;

public interface FileCallback {
    void onDownloaded(File file, String source, int progress);
}
