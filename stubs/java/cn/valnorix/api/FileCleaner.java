// Stand-in for the face-verification SDK's file helper, which the app's copy of the SDK's scan manager
// (FaceVerifyManager) expects beside it: it deletes the last scan's files.
package cn.valnorix.api;

import java.io.File;

public final class FileCleaner {
    private FileCleaner() {
    }

    public static void deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
