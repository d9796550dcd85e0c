/*
 * Snaps the desktop icon-size seek bar to whole steps and caps the step by the shape of the
 * desktop grid. The result is stored in LauncherSetting.mDesktopIconSize. Writing the snapped
 * value back with setProgress fires onProgressChanged again, and the equality guard ends that
 * second pass.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

import com.model.creative.launcher.setting.data.SettingData;

final class DesktopIconSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final LauncherSetting launcher;

    DesktopIconSizeSeekListener(LauncherSetting launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (launcher.mDesktopIconSize != progress) {
            // Snap to the nearest step, capped by the shape of the desktop grid
            int countOfPart = seekBar.getMax() / launcher.mIconPart;
            int currentProgress = seekBar.getProgress();
            int pos = currentProgress / countOfPart;
            if (currentProgress % countOfPart >= countOfPart / 2) {
                pos++;
            }
            int desktopGridRow = SettingData.getDesktopGridRow(launcher.getApplicationContext());
            int maxDesktopIconSize;
            // A grid with more than five rows caps the step index at 4 when rows minus columns is
            // 0 or less, at 5 when it is 1, and at 8 otherwise. For example, 6 rows by 5 columns
            // caps at 5, so step 5 gives size 50.
            if (desktopGridRow > 5) {
                int columnOffset = desktopGridRow
                        - SettingData.getDesktopGridColumn(launcher.getApplicationContext());
                if (columnOffset < 2) {
                    if (columnOffset != 1) {
                        maxDesktopIconSize = 4;
                    } else {
                        maxDesktopIconSize = 5;
                    }
                } else {
                    maxDesktopIconSize = 8;
                }
            } else {
                maxDesktopIconSize = 8;
            }
            int iconSizePosition = pos > maxDesktopIconSize ? maxDesktopIconSize : pos;
            int iconSize = countOfPart * iconSizePosition;
            // A size within half a step of either end snaps to 0 or to max.
            if (iconSize <= countOfPart / 2) {
                iconSize = 0;
            } else if (iconSize > seekBar.getMax() - countOfPart / 2) {
                iconSize = seekBar.getMax();
            }
            launcher.mDesktopIconSize = iconSize;
            seekBar.setProgress(launcher.mDesktopIconSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
