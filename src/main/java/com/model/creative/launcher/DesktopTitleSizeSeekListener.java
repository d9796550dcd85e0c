/*
 * Keeps the desktop title-size seek bar on whole steps by handing the snapping to
 * LauncherSetting.snapSizeToPart with mTitlePart and storing the result in mDesktopTitleSize.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class DesktopTitleSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final LauncherSetting launcher;

    DesktopTitleSizeSeekListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress below re-enters this method; once the stored size equals the new progress,
        // this guard stops the loop.
        if (launcher.mDesktopTitleSize != progress) {
            launcher.mDesktopTitleSize = LauncherSetting.snapSizeToPart(launcher, seekBar, launcher.mTitlePart);
            seekBar.setProgress(launcher.mDesktopTitleSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
