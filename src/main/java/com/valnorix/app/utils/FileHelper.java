/*
 * Maps a remote URL to a file path in the app cache directory, using the text after the last '/'
 * as the file name.
 */
package com.valnorix.app.utils;

import java.io.File;

import app.main.AppContext;

public class FileHelper {
    public static String buildCachePath(String dir, String matchLoveGifUrl) {
        String filePath = "";
        try {
            // The path is cacheDir + '/' + dir + name, so dir must end with its own separator: dir
            // 'gift/' and URL '.../a/b.zip' give '<cache>/gift/b.zip'. A null URL throws inside
            // the try, and the method returns an empty string.
            String fileName = matchLoveGifUrl.substring(matchLoveGifUrl.lastIndexOf("/") + 1, matchLoveGifUrl.length());
            filePath = AppContext.getAppContext().getCacheDir() + "/" + dir + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static String buildCachePathNoZip(String dir, String matchLoveGifUrl) {
        String filePath = "";
        try {
            String fileName = matchLoveGifUrl.substring(matchLoveGifUrl.lastIndexOf("/") + 1, matchLoveGifUrl.length());
            filePath = AppContext.getAppContext().getCacheDir() + "/" + dir + fileName;
            // replace drops every '.zip' in the path, so the example above becomes
            // '<cache>/gift/b'.
            filePath = filePath.replace(".zip","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static boolean cacheFileExists(String dir, String matchLoveGifUrl) {
        try {
            // Checks the path without '.zip', not the path the archive itself would use.
            String filePath = buildCachePathNoZip(dir, matchLoveGifUrl);
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
