package app.util;

import android.content.Context;

import com.elrinix.app.podcast.App;

import java.io.File;

public abstract class StorageUtils {

    /**
     * The app's own storage root: its external files folder, or its internal one when no external
     * storage is mounted. Null before the app has a context.
     */
    public static String getStoragePath() {
        Context context = App.context;
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
