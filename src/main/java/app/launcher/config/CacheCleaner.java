/*
 * Empties the app's cache folder depth-first, deleting its files and subfolders but keeping the
 * folder itself.
 */
package app.launcher.config;

import android.content.Context;

import java.io.File;

/** Deletes the files the app keeps in its cache folder. */
public final class CacheCleaner {
    public static void clean(Context context) {
        delete(context.getCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A subfolder is emptied before its own delete, because File.delete fails on a folder
            // that is not empty.
            if (file.isDirectory()) {
                delete(file);
            }
            file.delete();
        }
    }
}
