/*
 * Holds a static directory path that the image selector writes its copies and captures into; it
 * stays null until initTempDirPath runs.
 */
package im.lepu.imageselectorlib.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The writable directory where picked and cropped images are kept. App sets it at start with
     * initTempDirPath.
     */
    public static String TempDirPath;

    /**
     * Points TempDirPath at "images" in the app's external cache (or its internal cache when there
     * is no external storage) and creates the directory.
     */
    public static void initTempDirPath(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to the internal cache.
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = new File(cache, "images");
        if (!dir.exists()) {
            // Creates parent directories too; an existing directory is kept with its contents.
            dir.mkdirs();
        }
        TempDirPath = dir.getAbsolutePath();
    }
}
