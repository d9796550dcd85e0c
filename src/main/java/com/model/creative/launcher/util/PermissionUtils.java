package com.model.creative.launcher.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may read the shared storage, where the old theme and backup folders lie. */
public final class PermissionUtils {
    /**
     * Checks READ_EXTERNAL_STORAGE alone, and is true only when it is granted.
     */
    public static boolean hasExternalStoragePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
