package com.model.creative.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;

/** The home screen: the desktop's pages, the dock, and folders opened over them. */
public class Launcher extends AppCompatActivity {
    public Workspace mWorkspace;
    private Hotseat mHotseat;
    private FrameLayout mDragLayer;
    private Folder mOpenFolder;
    private IconCache mIconCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mWorkspace.mLauncher = this;
        mWorkspace.mHotseatCellLayout = mHotseat.getCurLayout();
        LauncherAppState app = LauncherAppState.getInstance(this);
        mIconCache = app.getIconCache();
        bindWorkspace(app);
    }

    private void bindWorkspace(LauncherAppState app) {
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        for (long screenId : app.getModel().loadWorkspaceScreens(this)) {
            mWorkspace.addPage(screenId, grid.numColumns, grid.numRows);
        }
        mHotseat.getCurLayout().setGridSize(SettingData.getDockIconNum(this), 1);
        ArrayList<ItemInfo> items = app.getModel().loadWorkspaceItems(this);
        for (ItemInfo item : items) {
            CellLayout layout = item.container == ItemInfo.CONTAINER_HOTSEAT ? mHotseat.getCurLayout()
                    : mWorkspace.getScreenWithId(item.screenId);
            if (layout == null) {
                continue;
            }
            View view = item instanceof FolderInfo ? createFolderIcon((FolderInfo) item)
                    : createShortcut(layout, (ShortcutInfo) item);
            layout.addViewToCellLayout(view, new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY));
        }
    }

    View createShortcut(android.view.ViewGroup parent, ShortcutInfo info) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(this)
                .inflate(R.layout.desktop_workspace_item_layout, parent, false);
        view.applyFromShortcutInfo(info, mIconCache);
        view.setOnClickListener(v -> startActivitySafely(v, info.intent));
        view.setOnLongClickListener(new Workspace$25(mWorkspace, info));
        return view;
    }

    private FolderIcon createFolderIcon(FolderInfo info) {
        FolderIcon icon = new FolderIcon(this, info);
        icon.setOnClickListener(v -> openFolder(icon));
        icon.setOnLongClickListener(new Workspace$25(mWorkspace, info));
        return icon;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public boolean startActivitySafely(View view, Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** Shows the folder's items over the desktop. */
    public void openFolder(FolderIcon folderIcon) {
        closeFolder();
        mOpenFolder = new Folder(this, folderIcon);
        mDragLayer.addView(mOpenFolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public Folder getOpenFolder() {
        return mOpenFolder;
    }

    public void closeFolder() {
        if (mOpenFolder != null) {
            mDragLayer.removeView(mOpenFolder);
            mOpenFolder = null;
        }
    }

    /** Opens a folder that may sit on another page: the desktop snaps to that page first. */
    public void openFolderOnItsPage(FolderInfo info) {
        for (int i = 0; i < mWorkspace.getPageCount(); i++) {
            CellLayout page = mWorkspace.getPageAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof FolderIcon && ((FolderIcon) child).mInfo.id == info.id) {
                    FolderInfo folder = ((FolderIcon) child).mInfo;
                    mWorkspace.post(new FolderSnapRunnable(page, (FolderIcon) child, folder, mWorkspace,
                            new int[]{folder.cellX, folder.cellY}));
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mOpenFolder != null) {
            closeFolder();
        }
    }
}
