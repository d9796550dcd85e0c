/*
 * Keeps the folder title-size seek bar on whole steps by handing the snapping to
 * LauncherSetting.snapSizeToPart with mTitlePart and storing the result in mFolderTitleSize.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class FolderTitleSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final LauncherSetting launcher;

    FolderTitleSizeSeekListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress below fires this method again; the stored size then equals the progress, so
        // that second call does nothing.
        if (launcher.mFolderTitleSize != progress) {
            launcher.mFolderTitleSize = LauncherSetting.snapSizeToPart(launcher, seekBar, launcher.mTitlePart);
            seekBar.setProgress(launcher.mFolderTitleSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
