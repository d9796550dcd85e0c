/*
 * Builds the home screen from the saved model and keeps it in step with settings, installed apps
 * and the results of other screens. onCreate finds the drag layer, pages, dock and search bar,
 * binds the saved pages and items through createShortcut, createFolderIcon and createWidget, and
 * registers four receivers: clock theme, applied theme, exit and package changes. Adding a widget
 * or shortcut is a round trip: the pick stores pending state in mPendingAddWidgetInfo,
 * mPendingAppWidgetId or the workspace's target cell, and onActivityResult completes it by writing
 * to the database and placing a view. mOpenFolder holds the one folder shown in the drag layer,
 * saved across recreation by its id. onResume reapplies settings and recreates the activity when
 * mNeedRestart is set.
 */
package com.model.creative.launcher;

import app.launcher.config.AppRecommendHelper;
import task.TaskExecutor;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.creative.launcher.blur.BlurWallpaperProvider;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.PendingAddWidgetInfo;
import com.model.creative.widget.ClearViewIconCircle;
import com.model.creative.widget.clock.ClockView;

import app.cleanup.CleanupWidgetView;
import app.cleanup.ClockWidgetLarge;
import app.cleanup.ClockWidgetSmall;
import app.cleanup.DateEventWidget;

import java.util.ArrayList;

import popup.BoostPopupView;

/** The home screen: the desktop's pages, the dock, and folders opened over them. */
public class Launcher extends AppCompatActivity {
    /**
     * Public so other classes reach the pages. onCreate gives it a back reference to this activity
     * and the dock's layout before bindWorkspace runs, because the package sync there calls
     * workspace methods that touch the dock.
     */
    public Workspace mWorkspace;
    private Hotseat mHotseat;
    private FrameLayout mDragLayer;
    /** The settings' persistent search bar, above the desktop's pages; it opens the search. */
    private View mSearchBar;
    /**
     * At most one folder is open, because openFolder closes the previous one first. Null means
     * none; onBackPressed, onSaveInstanceState and the package removal path check it.
     */
    private Folder mOpenFolder;
    /**
     * The shared cache from LauncherAppState. The theme receiver clears it so icons are loaded
     * again under the new icon theme.
     */
    private IconCache mIconCache;
    public BlurWallpaperProvider mBlurWallpaperProvider;
    /** The widget that asked for a permission; the result is routed back to it. */
    public app.cleanup.BaseWidget mPermissionReqBaseView;
    /**
     * Matched in onRequestPermissionsResult; mPermissionReqBaseView says which widget gets the
     * answer.
     */
    private static final int REQUEST_PERMISSION_CALENDAR = 3002;
    /** The boost widget's result shown over the desktop, until a tap dismisses it. */
    public BoostPopupView mPopupBoostView;
    /** Read by a dialog's dismiss listener; nothing sets it. */
    public static android.graphics.drawable.BitmapDrawable sBackgroundIconBelow;
    /** The store's suggested themes and wallpapers that the toolbox shows (ThemeSuggestionTask). */
    public java.util.List<bean.ThemeBean> suggestThemeDataBeans;
    /**
     * runToolboxResult searches both lists by name to find the suggestion that was tapped.
     */
    public java.util.List<bean.WallpaperBean> suggestWallpaperBeans;

    /** The launcher's own widgets, by the id stored in appWidgetId (8090 is the themed clock). */
    static final int KK_WIDGET_CLOCK = 8090;
    /**
     * Each id is matched in createWidget to build its view, and listed with its span and label in
     * showWidgetsView.
     */
    static final int KK_WIDGET_CLOCK_LARGE = 8093;
    static final int KK_WIDGET_CLOCK_SMALL = 8094;
    static final int KK_WIDGET_DATE_EVENT = 8095;
    static final int KK_WIDGET_BOOST = 8092;
    static final int KK_WIDGET_RAM = 8096;
    static final int KK_WIDGET_WEATHER = 8099;
    static final int KK_WIDGET_SWITCH = 8097;
    static final int KK_WIDGET_SIDEBAR = 8098;
    /**
     * Identifies this launcher's widget host to the system; every id allocated from mAppWidgetHost
     * belongs to it.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the round trips apart by
     * them, so they must stay distinct from each other, from REQUEST_TOOLBOX and from the 33 used
     * for hidden apps.
     */
    private static final int REQUEST_BIND_APPWIDGET = 11;
    private static final int REQUEST_PICK_APPWIDGET = 9;
    private static final int REQUEST_PICK_SHORTCUT = 7;
    private static final int REQUEST_CREATE_SHORTCUT = 1;
    /**
     * Started in onStart and stopped in onStop, so system widgets receive updates only while the
     * home screen is visible.
     */
    AppWidgetHost mAppWidgetHost;
    /**
     * Set by addAppWidgetFromDrop before the bind, then taken and cleared by completeAddAppWidget,
     * either at once or after the bind screen returns.
     */
    private PendingAddWidgetInfo mPendingAddWidgetInfo;
    /**
     * -1 means no pending id. pickWidgetInLowSdk sets it, and onActivityResult falls back to it
     * when the result carries no id.
     */
    private int mPendingAppWidgetId = -1;

    /** The launcher's screen state, which CommonUtils.logState logs. */
    public enum State {}

    /** The clock's theme picker tells of a new theme: a clock being dropped is added, every clock redraws. */
    private final BroadcastReceiver mClockUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The widget the user is dropping, which the workspace keeps while the clock's theme
            // picker is open.
            PendingAddKKWidgetInfo pending = mWorkspace.mPendingAddKKWidgetInfo;
            // Only a drop of the themed clock is completed here, at the workspace's target cell; a
            // plain theme change skips this and only redraws.
            if (intent.getBooleanExtra("extra_is_drop_widget", false) && pending != null
                    && pending.widgetInfo.appWidgetId == KK_WIDGET_CLOCK) {
                Workspace.addKKWidget(mWorkspace, pending.widgetInfo, pending, mWorkspace.mTargetCell);
            }
            // Every page's direct children are scanned and each ClockView redraws with the new
            // theme; the dock is not scanned.
            for (int i = 0; i < mWorkspace.getPageCount(); i++) {
                CellLayout page = mWorkspace.getPageAt(i);
                for (int j = 0; j < page.getChildCount(); j++) {
                    if (page.getChildAt(j) instanceof ClockView) {
                        ((ClockView) page.getChildAt(j)).updateTheme();
                    }
                }
            }
        }
    };

    /** A theme applied in the store: its icon theme is stored and the desktop is rebuilt on the next resume. */
    private final BroadcastReceiver mApplyThemeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SettingData.setThemePackageName(context, intent.getStringExtra("EXTRA_THEME_PKG"));
            // The cached icons were drawn with the old theme, so clearing the cache makes them
            // load again.
            mIconCache.clear();
            // The rebuild is deferred: onResume sees the flag and recreates the activity.
            mNeedRestart = true;
        }
    };

    /** The settings' "Exit launcher" (ExitLauncherClickListener): the desktop closes. */
    private final BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** Follows apps installed or removed while the launcher runs. */
    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Package broadcasts carry a "package:" URI, so the scheme-specific part is the bare
            // package name, for example "com.example.app" from "package:com.example.app".
            String packageName = intent.getData().getSchemeSpecificPart();
            // An app update sends a removal and then an addition, both with EXTRA_REPLACING true;
            // skipping them keeps the app's icons in place across updates.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            // the store's theme lists follow themes being installed or removed
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                    ? "com.welrovan.themeaction_installed_theme" : "com.welrovan.themeaction_uninstalled_theme").setPackage(context.getPackageName()));
            // The install case is the one that adds icons; a removal takes the other branch of
            // onPackageChanged.
            onPackageChanged(context, Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()), packageName);
        }
    };

    /** An app installed gets its icons in the first free cells (a hidden app none); an app removed leaves the desktop, dock (which closes up, as Remove does), folders and database. */
    void onPackageChanged(Context context, boolean added, String packageName) {
        if (added) {
            // Every launchable entry of the package that is not hidden gets its own icon, so an
            // app with two launcher activities gets two icons.
            for (AppInfo app : new AllAppsList(context).data) {
                if (packageName.equals(app.componentName.getPackageName()) && !SettingData.isHiddenApp(context, app.componentName)) {
                    ShortcutInfo info = new ShortcutInfo(app);
                    // findFirstFreeCell returns the page and leaves the cell in
                    // mWorkspace.mTargetCell. The item is written with that cell, then the view is
                    // placed at info's cell.
                    CellLayout page = mWorkspace.findFirstFreeCell();
                    LauncherModel.addItemToDatabase(context, info, ItemInfo.CONTAINER_DESKTOP,
                            mWorkspace.getIdForScreen(page), mWorkspace.mTargetCell[0], mWorkspace.mTargetCell[1]);
                    page.addViewToCellLayout(createShortcut(page, info), new CellLayout.LayoutParams(info.cellX, info.cellY, 1, 1));
                }
            }
            // The install case ends here; the code below handles only removal.
            return;
        }
        // Removal looks at every page and, last, the dock's current layout.
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < mWorkspace.getPageCount(); i++) {
            layouts.add(mWorkspace.getPageAt(i));
        }
        layouts.add(mHotseat.getCurLayout());
        for (CellLayout layout : layouts) {
            // Children are visited backwards so removing one does not shift the indexes of those
            // not yet visited.
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                View child = layout.getChildAt(i);
                // The check is made on the view's tag, so a hidden app's placeholder, which
                // carries its item as tag, is removed too.
                if (LauncherModel.isOfPackage(child.getTag(), packageName)) {
                    layout.removeView(child);
                    LauncherModel.deleteItemFromDatabase(context, (ItemInfo) child.getTag());
                    // A removed dock icon also shrinks the dock. The stored count is the dock
                    // layout's rows in landscape and its columns otherwise, kept per dock screen
                    // id, and the remaining dock items' positions are written back.
                    if (layout == mHotseat.getCurLayout()) {
                        mWorkspace.removeCellToHotseat();
                        SettingData.setDockIconNum(context, mWorkspace.mIsLandscape ? layout.mCountY : layout.mCountX,
                                mHotseat.getCurLayout().mHotseatScreenId);
                        mWorkspace.updateDockLocationsInDatabase(mHotseat.getCurLayout());
                    }
                } else if (child instanceof FolderIcon) {
                    // The loop runs over a copy, so removing from contents while looping does not
                    // throw ConcurrentModificationException.
                    for (ShortcutInfo item : new ArrayList<>(((FolderIcon) child).mInfo.contents)) {
                        if (LauncherModel.isOfPackage(item, packageName)) {
                            ((FolderIcon) child).mInfo.contents.remove(item);
                            LauncherModel.deleteItemFromDatabase(context, item);
                            // An open folder is told of each removed item so the grid it shows
                            // follows the change.
                            if (mOpenFolder != null) {
                                mOpenFolder.onRemove(item, false);
                            }
                        }
                    }
                    ((FolderIcon) child).updateLabel();
                }
            }
        }
    }

    /**
     * Saved-state key whose value is the open folder's id.
     */
    private static final String RUNTIME_STATE_OPEN_FOLDER = "launcher.open_folder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mSearchBar = findViewById(R.id.search_bar);
        mSearchBar.setOnClickListener(v -> openSearch());
        // Both back references are set before bindWorkspace, which calls workspace methods that
        // reach the launcher and the dock.
        mWorkspace.mLauncher = this;
        mWorkspace.mHotseatCellLayout = mHotseat.getCurLayout();
        LauncherAppState app = LauncherAppState.getInstance(this);
        mIconCache = app.getIconCache();
        mBlurWallpaperProvider = new BlurWallpaperProvider(this);
        // The host must exist before bindWorkspace, because createWidget builds system widget
        // views through it.
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        bindWorkspace(app);
        // The recommendation data is fetched on TaskExecutor's thread, off the main thread.
        TaskExecutor.execute(() -> AppRecommendHelper.fetchRecommendData(this));
        // the store's suggested themes and wallpapers fill the toolbox's strips; unreachable, the strips stay
        TaskExecutor.execute(() -> {
            // Both lists load off the main thread; only when both succeed is ThemeSuggestionTask
            // posted to the main thread, and an IOException leaves everything unchanged.
            try {
                com.welrovan.theme.store.config.ThemeConfigService.loadThemes(this);
                com.welrovan.theme.store.config.WpaperConfigService.loadWallpapers(this);
                runOnUiThread(new ThemeSuggestionTask(this, 1));
            } catch (java.io.IOException ignored) {
            }
        });
        // A long press on the pages opens the widget list; when the desktop is locked the listener
        // returns false and the press is not consumed.
        mWorkspace.setOnLongClickListener(v -> !isDesktopLocked(this) && showWidgetsView(true));
        com.model.creative.launcher.util.FileUtil.checkMigrate11(this);
        IntentFilter filter = new IntentFilter("action_clock_view_update");
        // From API 33 the flag form is used. RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
        // out, while the system's package broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mClockUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mClockUpdateReceiver, filter);
        }
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a data URI, so without the "package" scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mPackageReceiver, packageFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPackageReceiver, packageFilter);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // Both actions are prefixed with this app's package name, so only broadcasts named for
            // this app match them.
            registerReceiver(mApplyThemeReceiver, new IntentFilter(getPackageName() + ".ACTION_APPLY_THEME"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(mExitReceiver, new IntentFilter(getPackageName() + ".broadcast.action_exit_launcher"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mApplyThemeReceiver, new IntentFilter(getPackageName() + ".ACTION_APPLY_THEME"));
            registerReceiver(mExitReceiver, new IntentFilter(getPackageName() + ".broadcast.action_exit_launcher"));
        }
        // A folder that was open when the launcher was recreated opens again on its page.
        if (savedInstanceState != null && savedInstanceState.containsKey(RUNTIME_STATE_OPEN_FOLDER)) {
            FolderInfo open = new FolderInfo();
            open.id = savedInstanceState.getLong(RUNTIME_STATE_OPEN_FOLDER);
            openFolderOnItsPage(open);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mOpenFolder != null) {
            // Only the id is saved, because the folder itself is rebuilt from the model when the
            // activity is created again.
            outState.putLong(RUNTIME_STATE_OPEN_FOLDER, mOpenFolder.mInfo.id);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop.
        mAppWidgetHost.startListening();
        // The eye protection filter is read again at each start, so a change made on its screen
        // shows when the user returns.
        mDragLayer.setForeground(com.welrovan.sidebar.EyeProtectionActivity.getFilter(this));
    }

    /** Back on the desktop: a rate click more than 10 s ago turns the rate prompt off; else it shows when due. */
    @Override
    protected void onResume() {
        super.onResume();
        app.dialog.PrimeFeatures.updateRatePromptFile(this);
        app.dialog.PrimeFeatures.showRateDialogIfNeeded(this);
        // back from the settings: the dock and the pages' margins as they were left there
        mHotseat.applySettings();
        mWorkspace.applyMargins();
        // the first start, and the settings' user guide (pref_user_guide), open the guide's theme picker once
        if (Utilities.getPrefs(this).getBoolean("pref_user_guide", true)) {
            // The flag is written with commit before the guide starts, so the guide opens once
            // even if the activity resumes again right away.
            Utilities.getPrefs(this).edit().putBoolean("pref_user_guide", false).commit();
            startActivity(new Intent(this, com.model.creative.launcher.guide.QuickSettingActivity.class));
        }
        if (mNeedRestart) {
            // mNeedRestart is static and survives recreate, so it is cleared first; otherwise
            // every new instance would recreate itself again.
            mNeedRestart = false;
            recreate();
        }
        applyWindowSettings();
    }

    /**
     * The settings that the desktop shows at once: the status bar hidden (or with dark icons), and the
     * persistent search bar above the pages.
     */
    private void applyWindowSettings() {
        android.content.SharedPreferences prefs = Utilities.getPrefs(this);
        boolean hideBar = prefs.getBoolean("pref_desktop_hide_notification_bar", false);
        // With FLAG_FULLSCREEN as the mask, a value of 0 clears the flag, so turning the setting
        // off shows the bar again.
        getWindow().setFlags(hideBar ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = getWindow().getDecorView();
        // The light status bar bit is cleared first, so it is set only when wanted now and does
        // not linger from an earlier call.
        int ui = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Dark status icons need API 23 and apply only while the bar is shown.
        decor.setSystemUiVisibility(Build.VERSION.SDK_INT >= 23 && !hideBar && prefs.getBoolean("pref_desktop_status_dark_icon", false)
                ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui);
        boolean searchBar = prefs.getBoolean("pref_persistent_search_bar", false);
        mSearchBar.setVisibility(searchBar ? View.VISIBLE : View.GONE);
        ((FrameLayout.LayoutParams) mWorkspace.getLayoutParams()).topMargin = searchBar
                ? getResources().getDimensionPixelSize(R.dimen.search_bar_height) : 0;
        mWorkspace.requestLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with startListening in onStart.
        mAppWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        // Each of the four receivers registered in onCreate is unregistered here, before
        // super.onDestroy.
        unregisterReceiver(mClockUpdateReceiver);
        unregisterReceiver(mPackageReceiver);
        unregisterReceiver(mApplyThemeReceiver);
        unregisterReceiver(mExitReceiver);
        super.onDestroy();
    }

    private void bindWorkspace(LauncherAppState app) {
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        // One page for each saved screen id, in the model's order, each with the device profile's
        // grid.
        for (long screenId : app.getModel().loadWorkspaceScreens(this)) {
            mWorkspace.addPage(screenId, grid.numColumns, grid.numRows);
        }
        // The dock is a single row whose cell count comes from the settings.
        mHotseat.getCurLayout().setGridSize(SettingData.getDockIconNum(this), 1);
        ArrayList<ItemInfo> items = app.getModel().loadWorkspaceItems(this);
        for (ItemInfo item : items) {
            // Only shortcuts with a component can be hidden; folders and widgets are always shown.
            boolean hidden = item instanceof ShortcutInfo && ((ShortcutInfo) item).componentName != null
                    && SettingData.isHiddenApp(this, ((ShortcutInfo) item).componentName);
            CellLayout layout = item.container == ItemInfo.CONTAINER_HOTSEAT ? mHotseat.getCurLayout()
                    : mWorkspace.getScreenWithId(item.screenId);
            // An item whose screen id has no page is skipped.
            if (layout == null) {
                continue;
            }
            // a hidden app keeps its cell: a view not shown holds it, so nothing is placed or dropped there
            View view = hidden ? new View(this) : item instanceof LauncherAppWidgetInfo ? createWidget((LauncherAppWidgetInfo) item)
                    : item instanceof FolderInfo ? createFolderIcon((FolderInfo) item)
                    : createShortcut(layout, (ShortcutInfo) item);
            // createWidget returns null for a system widget whose provider is gone and for an
            // unknown id; such items are not shown.
            if (view == null) {
                continue;
            }
            if (hidden) {
                // The placeholder carries the item as its tag, so package removal and tidyIcons
                // still find it.
                view.setTag(item);
                view.setVisibility(View.GONE);
            }
            layout.addViewToCellLayout(view, new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY));
        }
        // apps removed or installed while the launcher was not running: as the package receiver does
        java.util.HashSet<String> installed = new java.util.LinkedHashSet<>(), saved = new java.util.HashSet<>();
        installed.add(getPackageName());
        for (AppInfo info : app.getModel().mBgAllAppsList.data) {
            installed.add(info.componentName.getPackageName());
        }
        for (ItemInfo item : items) {
            // A folder is expanded into its contents; any other item stands for itself. Items
            // without an intent component, such as widgets, add nothing.
            for (ItemInfo one : item instanceof FolderInfo ? new ArrayList<ItemInfo>(((FolderInfo) item).contents) : java.util.Collections.singletonList(item)) {
                if (one.getIntent() != null && one.getIntent().getComponent() != null) {
                    saved.add(one.getIntent().getComponent().getPackageName());
                }
            }
        }
        // Removals run before additions, so cells freed by apps deleted while the launcher was off
        // can take the icons of newly installed apps.
        for (String packageName : saved) {
            if (!installed.contains(packageName)) {
                onPackageChanged(this, false, packageName);
            }
        }
        // For example, an app installed while the launcher was off is in installed but not in
        // saved, so it gets its icons here.
        for (String packageName : installed) {
            if (!saved.contains(packageName)) {
                onPackageChanged(this, true, packageName);
            }
        }
    }

    View createShortcut(android.view.ViewGroup parent, ShortcutInfo info) {
        // Inflated with the parent for its layout params but not attached; the caller places it
        // with its own cell params.
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(this)
                .inflate(R.layout.desktop_workspace_item_layout, parent, false);
        view.applyFromShortcutInfo(info, mIconCache);
        // Dock icons take the dock's icon size and keep the inflated label size.
        if (parent instanceof com.model.creative.launcher.widget.HotseatCellLayout) {
            view.setIcon(view.getCompoundDrawables()[1], Utilities.getIconSize(2, this));
        } else {
            // the desktop's or the open folder's label size, as the settings chose it
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.getTextSize()
                    * Utilities.getTitleScale(this, parent instanceof Folder ? "pref_folder_title_size" : "pref_desktop_title_size"));
        }
        // Launching goes through startActivitySafely, so a missing activity shows a toast and does
        // not crash.
        view.setOnClickListener(v -> startActivitySafely(v, info.intent));
        view.setOnLongClickListener(new RemoveItemLongClickListener(mWorkspace, info));
        return view;
    }

    FolderIcon createFolderIcon(FolderInfo info) {
        FolderIcon icon = new FolderIcon(this, info);
        // A click replaces any open folder with this one.
        icon.setOnClickListener(v -> openFolder(icon));
        icon.setOnLongClickListener(new RemoveItemLongClickListener(mWorkspace, info));
        return icon;
    }

    /** The view of a widget on the desktop: the system's app widget, or the launcher's own one by its id. */
    View createWidget(LauncherAppWidgetInfo info) {
        View view;
        // A system widget is looked up by id; when its provider is gone the view is null and the
        // caller skips the item.
        if (info.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
            view = provider == null ? null : mAppWidgetHost.createView(this, info.appWidgetId, provider);
        } else if (info.appWidgetId == KK_WIDGET_CLOCK) {
            view = new ClockView(this);
        } else if (info.appWidgetId == KK_WIDGET_CLOCK_LARGE) {
            view = new ClockWidgetLarge(this);
        } else if (info.appWidgetId == KK_WIDGET_CLOCK_SMALL) {
            view = new ClockWidgetSmall(this);
        } else if (info.appWidgetId == KK_WIDGET_DATE_EVENT) {
            view = new DateEventWidget(this);
        } else if (info.appWidgetId == KK_WIDGET_BOOST) {
            // The label's tag is read when it is clicked, so it must hold a ShortcutInfo by then.
            ClearViewIconCircle boost = new ClearViewIconCircle(this);
            // The label is a shortcut: its tag starts the clean dialog.
            boost.labelView.setOnClickListener(v -> startActivitySafely(v, ((ShortcutInfo) v.getTag()).intent));
            view = boost;
        } else if (info.appWidgetId == KK_WIDGET_RAM) {
            view = new CleanupWidgetView(this);
        } else if (info.appWidgetId == KK_WIDGET_WEATHER) {
            com.model.creative.widget.SamsungWeatherClockView panel = (com.model.creative.widget.SamsungWeatherClockView)
                    getLayoutInflater().inflate(R.layout.samsung_weather_clock_view, null);
            // white text, unless white is not legible on most of the wallpaper
            com.model.creative.launcher.util.AutoChangeColorUtil.syncGetWallpaperPalette((LauncherApplication) getApplication(),
                    v -> panel.setTextColorAll(com.model.creative.launcher.util.AutoChangeColorUtil.isSuperLight(
                            com.model.creative.launcher.util.AutoChangeColorUtil.mWallpaperPalette) ? 0xDE000000 : android.graphics.Color.WHITE));
            view = panel;
        } else if (info.appWidgetId == KK_WIDGET_SWITCH) {
            // Each switch widget keeps its own order, under its desktop item's id.
            view = new permission.SwitchWidgetHostView(this, (int) info.id);
        } else if (info.appWidgetId == KK_WIDGET_SIDEBAR) {
            view = new app.sidebar.SidebarView(this);
        } else {
            // An unknown id yields no view.
            view = null;
        }
        // Every created view gets its item as tag and the remove-on-long-press listener.
        if (view != null) {
            view.setTag(info);
            view.setOnLongClickListener(new RemoveItemLongClickListener(mWorkspace, info));
        }
        return view;
    }

    /**
     * The widget list: the launcher's own widgets, then the system's app widgets. A pick goes to a
     * page with room, through PendingItemDropRunnable.
     */
    public boolean showWidgetsView(boolean animated) {
        ArrayList<PendingAddWidgetInfo> widgets = new ArrayList<>();
        ArrayList<CharSequence> labels = new ArrayList<>();
        // Each row is {widget id, span across, span down, label resource}; the launcher's own
        // widgets come first in the list.
        int[][] own = {{KK_WIDGET_CLOCK, 2, 2, R.string.clock_widget_title},
                {KK_WIDGET_CLOCK_LARGE, 4, 2, R.string.gowidget_label_4_4},
                {KK_WIDGET_CLOCK_SMALL, 2, 1, R.string.gowidget_label_2_1},
                {KK_WIDGET_DATE_EVENT, 2, 2, R.string.go_calendar_title},
                {KK_WIDGET_BOOST, 1, 1, R.string.title_clear_window}, {KK_WIDGET_RAM, 4, 1, R.string.cleanup_widget_title},
                {KK_WIDGET_WEATHER, 4, 1, R.string.weather_title},
                {KK_WIDGET_SWITCH, 4, 1, R.string.switch_widget_title},
                {KK_WIDGET_SIDEBAR, 4, 2, R.string.title_sidebar}};
        for (int[] w : own) {
            // The launcher's own widgets have no provider component.
            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(w[0], null);
            info.spanX = w[1];
            info.spanY = w[2];
            widgets.add(new PendingAddWidgetInfo(info));
            labels.add(getString(w[3]));
        }
        DeviceProfile grid = LauncherAppState.getInstance(this).getDynamicGrid().getDeviceProfile();
        // One cell's width in pixels, used for both width and height when converting a provider's
        // minimum size to cells.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / grid.numColumns;
        for (AppWidgetProviderInfo provider : AppWidgetManager.getInstance(this).getInstalledProviders()) {
            // The span is the minimum size divided by the cell width, rounded up and clamped
            // between 1 and the grid. With 1080 px over 5 columns, cells are 216 px; a 250 px
            // minimum width gives (250+215)/216 = 2 columns, and a 110 px height gives 1 row.
            widgets.add(new PendingAddWidgetInfo(provider,
                    Math.min(grid.numColumns, Math.max(1, (provider.minWidth + cellWidth - 1) / cellWidth)),
                    Math.min(grid.numRows, Math.max(1, (provider.minHeight + cellWidth - 1) / cellWidth))));
            labels.add(provider.loadLabel(getPackageManager()));
        }
        new AlertDialog.Builder(this).setTitle(R.string.widgets_title)
                .setItems(labels.toArray(new CharSequence[0]), (d, which) -> mWorkspace.addExternalItem(widgets.get(which)))
                .show();
        // Returning true lets the workspace's long-click listener consume the press.
        return true;
    }

    /** Binds a new app widget id to the picked provider (asking the user if needed), then adds it. */
    public void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        // Each drop allocates a fresh id from this launcher's host.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        info.widgetInfo = new LauncherAppWidgetInfo(appWidgetId, info.info.provider);
        info.widgetInfo.spanX = span[0];
        info.widgetInfo.spanY = span[1];
        info.screenId = screenId;
        info.cellX = cell[0];
        info.cellY = cell[1];
        // Stored before binding, because completeAddAppWidget reads it either now or after the
        // bind screen returns.
        mPendingAddWidgetInfo = info;
        // The call returns true only if the launcher may already bind widgets; otherwise the
        // system's bind screen asks the user, and its answer arrives under REQUEST_BIND_APPWIDGET.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.info.provider)) {
            completeAddAppWidget(appWidgetId);
        } else {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.info.provider), REQUEST_BIND_APPWIDGET);
        }
    }

    private void completeAddAppWidget(int appWidgetId) {
        // The pending drop is taken and cleared, so a later result cannot reuse it.
        PendingAddWidgetInfo pending = mPendingAddWidgetInfo;
        mPendingAddWidgetInfo = null;
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, pending == null ? null
                : pending.info.provider);
        // Without a pending drop, as after the system picker, the provider is looked up by id and
        // the widget goes into a 1x1 cell found by findTargetCell.
        if (pending == null || info.providerName == null) {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
            if (provider == null || !Workspace.findTargetCell(mWorkspace, 1, 1, 1, 1)) {
                // With no provider or no free cell, the id is released from the host and nothing
                // is added.
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                return;
            }
            info = new LauncherAppWidgetInfo(appWidgetId, provider.provider);
            pending = new PendingAddWidgetInfo(provider, 1, 1);
            pending.screenId = mWorkspace.getIdForScreen(mWorkspace.mTargetScreen);
            pending.cellX = mWorkspace.mTargetCell[0];
            pending.cellY = mWorkspace.mTargetCell[1];
        } else {
            // The drop's spans are kept, because the info above was built afresh with the default
            // spans.
            info.spanX = pending.widgetInfo.spanX;
            info.spanY = pending.widgetInfo.spanY;
        }
        LauncherModel.addItemToDatabase(this, info, ItemInfo.CONTAINER_DESKTOP, pending.screenId, pending.cellX, pending.cellY);
        View view = createWidget(info);
        CellLayout page = mWorkspace.getScreenWithId(info.screenId);
        // The view is placed only when both the view and the page exist.
        if (view != null && page != null) {
            page.addViewToCellLayout(view, new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY));
        }
    }

    /** Opens the picked app's shortcut setup; its result is added as a desktop shortcut. */
    public void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        // The create-shortcut request is aimed at the picked component; its result returns under
        // REQUEST_CREATE_SHORTCUT.
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(componentName);
        try {
            startActivityForResult(intent, REQUEST_CREATE_SHORTCUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** The system's widget picker, for systems without the launcher's own list. */
    public void pickWidgetInLowSdk() {
        // The id is allocated before the picker opens and kept as the fallback when the result
        // carries none.
        mPendingAppWidgetId = mAppWidgetHost.allocateAppWidgetId();
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId), REQUEST_PICK_APPWIDGET);
    }

    /** The system's shortcut picker: the apps that offer shortcuts. */
    public void pickActionInLowSdk() {
        // ACTION_PICK_ACTIVITY lists the activities that answer EXTRA_INTENT; the chosen one's
        // component comes back in the result.
        startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT)), REQUEST_PICK_SHORTCUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TOOLBOX && resultCode == RESULT_OK && data != null) {
            runToolboxResult(data);
        } else if (requestCode == 33 && resultCode == RESULT_OK && data != null) {
            // the apps picked to hide leave the desktop as it is built again
            SettingData.setHideAppsJson(this, data.getStringExtra(ABCChoseAppsActivity.EXTRA_JSON));
            recreate();
        } else if (requestCode == REQUEST_BIND_APPWIDGET || requestCode == REQUEST_PICK_APPWIDGET) {
            // The id in the result wins; without one the pending id is used.
            int appWidgetId = data == null ? mPendingAppWidgetId
                    : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId);
            if (resultCode == RESULT_OK) {
                completeAddAppWidget(appWidgetId);
            } else if (appWidgetId != -1) {
                // A cancelled bind or pick releases the id, unless no id was pending.
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_PICK_SHORTCUT) {
            // The picked app then opens its own shortcut setup, whose result comes back under
            // REQUEST_CREATE_SHORTCUT.
            processShortcutFromDrop(data.getComponent(), ItemInfo.CONTAINER_DESKTOP, -1, mWorkspace.mTargetCell);
        } else if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CREATE_SHORTCUT
                && Workspace.findTargetCell(mWorkspace, 1, 1, 1, 1)) {
            ShortcutInfo info = new ShortcutInfo();
            info.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
            // The shortcut's launch intent and name come from the standard create-shortcut extras.
            info.intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            CellLayout page = mWorkspace.mTargetScreen;
            LauncherModel.addItemToDatabase(this, info, ItemInfo.CONTAINER_DESKTOP, mWorkspace.getIdForScreen(page),
                    mWorkspace.mTargetCell[0], mWorkspace.mTargetCell[1]);
            page.addViewToCellLayout(createShortcut(page, info), new CellLayout.LayoutParams(info.cellX, info.cellY, 1, 1));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        menu.add(0, R.id.menu_settings, 0, R.string.settings);
        menu.add(0, R.id.menu_toolbox, 0, R.string.toolbox_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, LauncherSetting.class));
            return true;
        } else if (item.getItemId() == R.id.menu_toolbox) {
            // The toolbox's strips are filled synchronously before it starts.
            new ThemeSuggestionTask(this, 1).run(); // each toolbox shows the strips: its onDestroy empties them
            startActivityForResult(new Intent(this, com.welrovan.toolboxlib.ToolboxActivity.class), REQUEST_TOOLBOX);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Matched in onActivityResult to route the toolbox's answer to runToolboxResult.
     */
    private static final int REQUEST_TOOLBOX = 22;

    /**
     * Carries out the toolbox's result: the key of the tapped tool ("toolbox_uri"), each opening its
     * screen or running its launcher action.
     */
    void runToolboxResult(Intent data) {
        // String.valueOf turns a missing extra into "null", so the switch below never receives
        // null, which would throw.
        String key = String.valueOf(data.getStringExtra("toolbox_uri"));
        // a tapped suggestion opens its detail (the lists are the ones the toolbox was opened with);
        // the themes' last cell, covered and untitled, opens the store's tab
        if (data.hasExtra("theme_item")) {
            // The list is searched from its end for the tapped name. With five themes, a match at
            // index 2 opens that theme's detail, while a match at index 4, the last one, or no
            // match opens the store's theme tab.
            int i = suggestThemeDataBeans.size() - 1;
            while (i >= 0 && !suggestThemeDataBeans.get(i).name.equals(data.getStringExtra("theme_item"))) i--;
            if (i >= 0 && i < suggestThemeDataBeans.size() - 1) com.welrovan.theme.store.ThemeDetailActivity.start(this, suggestThemeDataBeans.get(i));
            else com.welrovan.theme.store.KKStoreTabHostActivity.launch(this, "THEME", 0, false);
        }
        if (data.hasExtra("wallpaper_item")) {
            String name = ((com.welrovan.toolboxlib.views.ToolboxWallpaperView.WallpaperItem) data.getSerializableExtra("wallpaper_item")).getName();
            bean.WallpaperBean tapped = null;
            // With duplicate names the last match wins; no match opens the store's wallpaper tab.
            for (bean.WallpaperBean w : suggestWallpaperBeans) if (w.name.equals(name)) tapped = w;
            if (tapped != null) com.welrovan.theme.store.WallpaperDetailPagerActivity.start(this, tapped);
            else com.welrovan.theme.store.KKStoreTabHostActivity.launch(this, "WALLPAPER", 0, false);
        }
        Intent intent = null;
        switch (key) {
            case "t9_search":
                // Search opens directly, so intent stays null and nothing more starts below.
                openSearch();
                break;
            case "apps_manager":
                intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                break;
            case "usage_data":
                intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            case "battery":
                intent = new Intent(this, com.battery.battery.BatteryActivity.class);
                break;
            case "eye_protection":
                intent = new Intent(this, com.welrovan.sidebar.EyeProtectionActivity.class);
                break;
            case "control_center":
                intent = new Intent(this, app.toggle.ControlCenterActivity.class);
                break;
            case "launcher_edit_mode":
                // Edit and Tidy do nothing while the desktop is locked.
                if (!isDesktopLocked(this)) showWidgetsView(true);
                break;
            case "tidy_icons":
                if (!isDesktopLocked(this)) tidyIcons();
                break;
            case "desktop_lock_switch":
                // Toggles the lock that isDesktopLocked reads, and tells the user its new state.
                boolean locked = !isDesktopLocked(this);
                Utilities.getPrefs(this).edit().putBoolean("pref_desktop_lock", locked).commit();
                Toast.makeText(this, locked ? R.string.desktop_locked : R.string.desktop_unlocked, Toast.LENGTH_SHORT).show();
                break;
            case "hide_app":
                // The picker's JSON result returns under code 33, which onActivityResult stores
                // before recreating.
                ABCChoseAppsActivity.startActivityForJsonResult(this, SettingData.getHideAppsJson(this), getString(R.string.hide_apps_title), 33);
                break;
        }
        if (intent != null) {
            // Every screen opened through an intent goes through startActivitySafely, so a missing
            // screen shows a toast.
            startActivitySafely(null, intent);
        }
    }

    /** Opens the search once its Recent apps card's apps and icons are loaded, off the main thread. */
    void openSearch() {
        TaskExecutor.execute(() -> {
            // The static field is set on the background thread before the activity starts on the
            // main thread, so the search screen finds the list ready.
            com.example.search.SearchActivity.recentApps = popup.RecentAppsLoader.loadRecentApps(this);
            runOnUiThread(() -> startActivitySafely(null, new Intent(this, com.example.search.SearchActivity.class)));
        });
    }

    /** The toolbox's "Lock desktop": while it is on, neither long presses nor the toolbox's Edit and Tidy icons change the desktop. */
    static boolean isDesktopLocked(Context context) {
        return Utilities.getPrefs(context).getBoolean("pref_desktop_lock", false);
    }

    /** Moves each page's icons and folders, in reading order, into the first free cells; widgets stay. */
    void tidyIcons() {
        for (int i = 0; i < mWorkspace.getPageCount(); i++) {
            CellLayout page = mWorkspace.getPageAt(i);
            ArrayList<View> icons = new ArrayList<>();
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                // Only 1x1 items are moved; hidden placeholders carry their item as tag and are
                // moved too.
                if (child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).spanX == 1 && ((ItemInfo) child.getTag()).spanY == 1) {
                    icons.add(child);
                }
            }
            // Sorts by row, then column: (2,0) comes before (0,1).
            java.util.Collections.sort(icons, (a, b) -> {
                ItemInfo x = (ItemInfo) a.getTag(), y = (ItemInfo) b.getTag();
                return x.cellY != y.cellY ? x.cellY - y.cellY : x.cellX - y.cellX;
            });
            // All the icons are removed first, so their old cells are free when the search for new
            // cells runs.
            for (View icon : icons) {
                page.removeView(icon);
            }
            int[] cell = new int[2];
            for (View icon : icons) {
                ItemInfo info = (ItemInfo) icon.getTag();
                // Each icon is placed before the next search, so findCellForSpan never returns a
                // cell already taken in this pass.
                page.findCellForSpan(cell, 1, 1);
                info.cellX = cell[0];
                info.cellY = cell[1];
                // The new cell is written to the database, so the tidied layout survives a
                // restart.
                LauncherModel.updateItemInDatabase(this, info);
                page.addViewToCellLayout(icon, new CellLayout.LayoutParams(cell[0], cell[1], 1, 1));
            }
        }
    }

    /** A widget's permission request (the calendar widget's 3002) answered: the widget reloads. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The widget reloads whatever the answer, then the reference is cleared so a later result
        // does not reach it.
        if (requestCode == REQUEST_PERMISSION_CALENDAR && mPermissionReqBaseView != null) {
            mPermissionReqBaseView.loadEvents();
            mPermissionReqBaseView = null;
        }
    }

    public FrameLayout getDragLayer() {
        return mDragLayer;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    /** The style picker changed the desktop's style: the launcher is built again when it shows. */
    public static boolean mNeedRestart;

    public LauncherModel getModel() {
        return LauncherAppState.getInstance(this).getModel();
    }

    /**
     * Returns true when the activity started; a missing activity or a SecurityException shows a
     * toast and returns false.
     */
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
        // Closing first keeps at most one folder in the drag layer.
        closeFolder();
        mOpenFolder = new Folder(this, folderIcon);
        // The folder is centred in the drag layer at its own size.
        mDragLayer.addView(mOpenFolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public Folder getOpenFolder() {
        return mOpenFolder;
    }

    public void closeFolder() {
        // Does nothing when no folder is open.
        if (mOpenFolder != null) {
            mDragLayer.removeView(mOpenFolder);
            mOpenFolder = null;
        }
    }

    /** Opens a folder that may sit on another page: the desktop snaps to that page first. */
    public void openFolderOnItsPage(FolderInfo info) {
        // Only the pages' direct children are searched, not the dock; the first folder with the id
        // is used.
        for (int i = 0; i < mWorkspace.getPageCount(); i++) {
            CellLayout page = mWorkspace.getPageAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof FolderIcon && ((FolderIcon) child).mInfo.id == info.id) {
                    FolderInfo folder = ((FolderIcon) child).mInfo;
                    // Posted to the workspace's queue, so the snap runs after the current work,
                    // such as the rest of onCreate.
                    mWorkspace.post(new FolderSnapRunnable(page, (FolderIcon) child, folder, mWorkspace,
                            new int[]{folder.cellX, folder.cellY}));
                    return;
                }
            }
        }
    }

    /** A launcher dialog's button (DockLauncherDialogListener, any mode but 0); no file shows which dialog, so it closes it. */
    static void onLauncherDialogClick(Launcher launcher, android.content.DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the home screen; it only closes an open
        // folder.
        if (mOpenFolder != null) {
            closeFolder();
        }
    }
}
