/*
 * Writes "1" to pref_key_folder_preview_background, then posts
 * FolderPreviewBackgroundResetRunnable on the settings window's decor view to write "6" two
 * seconds later.
 */
package com.model.creative.launcher;

import v3.PreferenceHelper;

final class FolderPreviewBackgroundRunnable implements Runnable {
    /**
     * Package-visible so the reset runnable can use this context through its owner.
     */
    final LauncherSetting launcher;

    FolderPreviewBackgroundRunnable(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        PreferenceHelper
                .getInstance(launcher)
                .putString(PreferenceHelper.getPrefName(launcher), "pref_key_folder_preview_background", "1");
        launcher.getWindow().getDecorView()
                .postDelayed(new FolderPreviewBackgroundResetRunnable(this), 2000L);
    }
}
