/*
 * Builds the launcher's storage paths and does a one-time move of theme and launcher_c data from
 * the external storage root into the launcher's own folders. checkMigrate11 asks
 * haveToCheckMigrate whether the move is due, then runs it on AsyncRunner using the recursive
 * helpers copyFile and deleteFolder.
 */
package com.model.creative.launcher.util;

import android.app.Activity;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.model.creative.launcher.LauncherApplication;
import com.model.creative.launcher.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import task.AsyncRunner;
import task.BackCallback;

public final class FileUtil {

    /**
     * The environment's data directory with /data/ appended.
     */
    public static final String DATA_LAUNCHER_PATH = Environment.getDataDirectory() + "/data/";

    public static String getBaseBackupPath() {
        String rootPath = FileUtil.getBasePath();
        return rootPath + "/backups";
    }

    public static String getBasePath() {
        return LauncherApplication.ROOT_PATH + "/launcher_c";
    }

    /**
     * An empty or null ROOT_PATH falls back to the SD card path. Either way the result ends with
     * /.ThemePlay/.
     */
    public static String getThemePath() {
        String result;
        if (!TextUtils.isEmpty(LauncherApplication.ROOT_PATH)) {
            String path = LauncherApplication.ROOT_PATH;
            result = path + "/.ThemePlay/";
        } else {
            result = LauncherApplication.getSDCardPath() + "/.ThemePlay/";
        }
        return result;
    }

    public static String getSDCardThemePath() {
        return LauncherApplication.getSDCardPath() + "/.ThemePlay/";
    }

    /**
     * A null path counts as missing rather than throwing.
     */
    public static boolean isExistsFile(String fileString) {
        if (fileString == null) {
            return false;
        }
        File file = new File(fileString);
        return file.exists();
    }

    /**
     * The migrate_android_11 flag is written as soon as the work is scheduled, not when it
     * finishes. So a failed or interrupted copy is never retried. While haveToCheckMigrate returns
     * false the flag stays unset, and the check repeats on each call.
     */
    public static void checkMigrate11(final Activity activity) {
        boolean hasDone = PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("migrate_android_11", false);
        if (!hasDone && haveToCheckMigrate(activity)) {
            AsyncRunner.execute(new Runnable() {
                @Override
                public void run() {
                    if (Environment.getExternalStorageDirectory() != null) {
                        // The old location is .ThemePlay at the external storage root. The new one
                        // is .ThemePlay inside this app's external files folder. A missing files
                        // folder ends the work before either copy.
                        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".ThemePlay/";
                        File externalFilesDir = activity.getExternalFilesDir(null);
                        if (externalFilesDir == null) {
                            return;
                        }

                        String path2 = externalFilesDir.getPath() + "/.ThemePlay/";

                        File file1 = new File(path1);
                        File file2 = new File(path2);
                        try {
                            // A failed theme copy is ignored, so the launcher_c move still runs.
                            copyFile(file1, file2);
                        } catch (Exception ignored) {
                        }

                        // The old launcher_c is deleted only when the copy succeeded: a failed copy
                        // throws, and deleteFolder is skipped.
                        String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/launcher_c" + File.separator;
                        String path4 = FileUtil.getBasePath();

                        File file3 = new File(path3);
                        File file4 = new File(path4);
                        try {
                            if (file3.exists()) {
                                copyFile(file3, file4);
                            }
                            deleteFolder(path3);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, new BackCallback() {
                @Override
                public void back(String value) {
                    // do nothing
                }
            });

            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("migrate_android_11", true).commit();
        }
    }

    private static boolean haveToCheckMigrate(Activity activity) {
        if (!PermissionUtils.hasExternalStoragePermission(activity)) {
            return false;
        }
        int primaryVersion = PreferenceManager.getDefaultSharedPreferences(activity).getInt("key_primary_version", -1);
        // Requires external storage permission and a stored key_primary_version from 1 to 89 that
        // is at or below the limit for the current launcher flavour. && binds tighter than ||, so
        // each flavour check pairs with its own limit. For example, with IS_CREATIVE_LAUNCHER set,
        // version 60 qualifies but 70 does not, and the default -1 never does.
        if (primaryVersion > 0 && primaryVersion < 90
                && (Utilities.IS_X_LAUNCHER && primaryVersion <= 76
                || activity.getPackageName().equals("com.welrovan.os.launcher") && primaryVersion <= 44
                || Utilities.IS_OS14_LAUNCHER && primaryVersion <= 19
                || Utilities.IS_CREATIVE_LAUNCHER && primaryVersion <= 66
                || Utilities.IS_S10_LAUNCHER && primaryVersion <= 72
                || Utilities.IS_S20_LAUNCHER && primaryVersion <= 11)
        ) {
            return true;
        }
        return false;
    }

    /***
     * Copy the file from src to dest, if the directory does not exist then create it first.
     *
     * @param src  the source dir or file
     * @param dest the destination dir or file
     */
    static void copyFile(File src, File dest) throws IOException {
        // Directories are copied recursively, and the destination is created with mkdirs. A null
        // listFiles result, as on an I/O error, leaves the folder empty.
        if (src.isDirectory()) {
            if (!dest.exists()) {
                dest.mkdirs();
            }

            File[] files = src.listFiles();
            if (null != files) {
                File outFile;
                for (File file : files) {
                    outFile = new File(dest, file.getName());
                    copyFile(file, outFile);
                }
            }
        } else {
            // An existing destination file is left as it is, so rerunning the copy never
            // overwrites it. If createNewFile returns false, the file is skipped without an error.
            if (!dest.exists()) {
                try {
                    if (!dest.createNewFile()) {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }

                FileInputStream fis;
                FileOutputStream fos;
                try {
                    fis = new FileInputStream(src);
                    fos = new FileOutputStream(dest);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }

                byte[] bytes = new byte[256 * 1024];
                int len;

                try {
                    // Copies in 256 KiB chunks. read returns -1 at end of file, which ends the
                    // loop.
                    while ((len = fis.read(bytes)) > 0) {
                        fos.write(bytes, 0, len);
                    }
                    fis.close();
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Deletes depth first because File.delete cannot remove a non-empty directory: files go first,
     * subfolders recurse, then the folder itself is deleted. A plain file path also works, since
     * listFiles returns null for a file and the final delete removes it. A missing path simply
     * returns, and every exception is swallowed.
     */
    public static void deleteFolder(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            try {
                final File[] files = new File(path).listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isFile()) {
                            f.delete();
                        } else {
                            deleteFolder(f.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            file.delete();
        } catch (Exception ignored) {
        }
    }
}
