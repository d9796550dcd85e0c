/*
 * Keeps the dock icon-size seek bar on whole steps through LauncherSetting.snapSizeToPart with
 * mIconPart. Unlike the desktop icon listener, it applies no cap from the grid shape.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class DockIconSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final LauncherSetting launcher;

    DockIconSizeSeekListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The setProgress call below re-enters here, and the equality check ends that second call.
        if (launcher.mDockIconSize != progress) {
            launcher.mDockIconSize = LauncherSetting.snapSizeToPart(launcher, seekBar, launcher.mIconPart);
            seekBar.setProgress(launcher.mDockIconSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
