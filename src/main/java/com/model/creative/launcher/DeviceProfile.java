package com.model.creative.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.model.creative.launcher.setting.data.SettingData;

/** The sizes of the desktop grid, the dock and the icons on this device. */
public class DeviceProfile {
    public final int numRows;
    public final int numColumns;
    public final int iconSizePx;
    /** A desktop cell's height: the desktop above the dock shared among the rows. */
    public final int cellHeightPx;
    public final int edgeMarginPx;
    public final boolean isLandscape;
    /** The open folder's grid, as the settings' folder grid choice sets it. */
    public int folderNumRows;
    public int folderNumColumns;

    public DeviceProfile(Context context) {
        numRows = SettingData.getDesktopGridRow(context);
        numColumns = SettingData.getDesktopGridColumn(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Icons are 48 dp, which is 144 px at density 3.
        iconSizePx = Utilities.pxFromDp(48, metrics);
        // Uses the full display height, not the view's. numRows must be positive. For example,
        // 2400 px high, a 300 px dock and 6 rows give 350 px.
        cellHeightPx = (metrics.heightPixels - context.getResources().getDimensionPixelSize(R.dimen.dock_height)) / numRows;
        edgeMarginPx = Utilities.pxFromDp(8, metrics);
        // Both default to 3 when the folder grid was never set.
        folderNumRows = Utilities.getPrefs(context).getInt("pref_max_folder_grid_row_size", 3);
        folderNumColumns = Utilities.getPrefs(context).getInt("pref_max_folder_grid_column_size", 3);
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
