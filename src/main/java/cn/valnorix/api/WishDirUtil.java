package cn.valnorix.api;

import java.io.File;

/**
 * The wish recordings' folder.
 */
public class WishDirUtil {

    /** Empties the folder of earlier recordings; nothing for a folder that could not be made. */
    public static void prepareDir(String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
