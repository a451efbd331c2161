package app.util;

import android.text.TextUtils;

import java.io.File;

import logging.Logs;

public abstract class FileUtils {

    /**
     * A null or empty path, or a missing file, is ignored. Returns whether a file was deleted.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        boolean deleted = file.isFile() && file.delete();
        Logs.info("delete file %s: %b", path, deleted);
        return deleted;
    }

    /**
     * Deletes the directory with everything in it. A null path does nothing.
     */
    public static void deleteDirectory(String path) {
        if (path != null) {
            deleteRecursively(new File(path));
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
