/*
 * Second half of a timed preference change. Run 2000 ms after FolderPreviewBackgroundRunnable, it
 * writes "6" back to pref_key_folder_preview_background, reaching the context through its owner's
 * launcher field.
 */
package com.model.creative.launcher;

import v3.PreferenceHelper;

final class FolderPreviewBackgroundResetRunnable implements Runnable {
    final FolderPreviewBackgroundRunnable owner;

    FolderPreviewBackgroundResetRunnable(FolderPreviewBackgroundRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PreferenceHelper
                .getInstance(owner.launcher)
                .putString(PreferenceHelper.getPrefName(owner.launcher), "pref_key_folder_preview_background", "6");
    }
}
