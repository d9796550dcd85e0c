/*
 * Serves launcher previews and theme and icon settings to other apps through content-provider
 * calls. call with "get_preview" builds a PreviewSurfaceRenderer from the extras and keeps one
 * PreviewLifecycleObserver per host binder token in mActivePreviews. It returns the surface
 * package and a callback Message, and the observer tears the preview down when the host dies or
 * sends through that callback. query reads color and themed-icon settings from preferences. update
 * stores preview settings or applies theme changes, clearing the icon cache and setting
 * Launcher.mNeedRestart for the applied ones. The map is only touched while holding the provider's
 * monitor.
 */
package com.model.creative.launcher.graphics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.preference.PreferenceManager;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.LauncherModel;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.ThemeUtil;
import com.model.creative.launcher.util.Executors;
import com.model.creative.launcher.util.MainThreadInitializedObject;

import preview.RendererCommand;

import colors.ColorAdapterHolder;

public class GridCustomizationsProvider extends ContentProvider {
    /**
     * Keyed by the host's binder token, so a host has at most one live preview at a time.
     */
    private final ArrayMap<IBinder, PreviewLifecycleObserver> mActivePreviews = new ArrayMap<>();

    public GridCustomizationsProvider() {
    }

    /**
     * Callers may reach this twice for one observer, through binderDied and through the callback;
     * the destroyed flag makes the second call do nothing. Unlinking only on R and later mirrors
     * call, which links the death recipient only there.
     */
    private synchronized void destroyObserver(PreviewLifecycleObserver observer) {
        if (observer != null) {
            if (!observer.destroyed) {
                observer.destroyed = true;
                if (Utilities.ATLEAST_R) {
                    observer.renderer.getHostToken().unlinkToDeath(observer, 0);
                }

                Executors.MAIN_EXECUTOR.execute(new RendererCommand(observer.renderer, 0));
                // The identity check keeps a newer observer that a later get_preview stored under
                // the same token from being removed when an older one is destroyed.
                if ((PreviewLifecycleObserver)this.mActivePreviews.get(observer.renderer.getHostToken()) == observer) {
                    this.mActivePreviews.remove(observer.renderer.getHostToken());
                }

            }
        }
    }

    /**
     * Acts as both the host's death recipient and the callback of the Handler behind the returned
     * Messenger, so either event ends the preview.
     */
    private final class PreviewLifecycleObserver implements Handler.Callback, IBinder.DeathRecipient {
        public boolean destroyed = false;
        public final PreviewSurfaceRenderer renderer;

        PreviewLifecycleObserver(PreviewSurfaceRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public final void binderDied() {
            GridCustomizationsProvider.this.destroyObserver(this);
        }

        @Override
        public final boolean handleMessage(Message message) {
            GridCustomizationsProvider.this.destroyObserver(this);
            return true;
        }
    }

    /**
     * Only the "get_preview" method is handled; every other method, and any failure while building
     * the preview, returns null.
     */
    @Override
    public final Bundle call(String method, String request, Bundle extras) {
        if ("get_preview".equals(method)) {
            synchronized (this) {
                tag:{
                    PreviewSurfaceRenderer renderer = null;
                    PreviewLifecycleObserver previewLifecycleObserver = null;
                    try {
                        renderer = new PreviewSurfaceRenderer(this.getContext(), extras);
                        // A repeat request from the same host first destroys that host's earlier
                        // preview; on a first request the lookup gives null, which destroyObserver
                        // ignores.
                        this.destroyObserver(this.mActivePreviews.get(renderer.getHostToken()));
                        previewLifecycleObserver = new PreviewLifecycleObserver(renderer);
                        this.mActivePreviews.put(renderer.getHostToken(), previewLifecycleObserver);
                        // Rendering is posted to the model worker thread, so the bundle is
                        // returned without waiting for it.
                        LauncherModel.sWorker.post(new RendererCommand(renderer, 1));
                        Bundle b = new Bundle();
                        if (Utilities.ATLEAST_R) {
                            // On versions before R the bundle holds only "callback", with no
                            // surface package and no death link.
                            renderer.getHostToken().linkToDeath(previewLifecycleObserver, 0);
                            b.putParcelable("surface_package", renderer.getSurfacePackage());
                        }

                        // The handler runs on the main looper, so a destroy triggered by a host
                        // message runs on the main thread.
                        Handler handler = new Handler(Executors.MAIN_EXECUTOR.getLooper(), previewLifecycleObserver);
                        Message m = Message.obtain();
                        m.replyTo = new Messenger(handler);
                        b.putParcelable("callback", m);
                        return b;
                    }catch(final Exception e) {
                        Log.e("GridCustom_Provider", "Unable to generate preview", e);
                        if (previewLifecycleObserver != null) {
                            this.destroyObserver(previewLifecycleObserver);
                        }

                        // Leaving the labelled block falls through to the final return of null.
                        break tag;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        // The same MIME type is returned for every uri.
        return "vnd.android.cursor.dir/launcher_grid";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    /**
     * Each known path gives a one-row, one-column cursor; the color paths default to "{}" when
     * nothing is stored, and unknown paths give null.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uri.getPath()) {
            case "/color_cfg_preview": {
                MatrixCursor result = new MatrixCursor(new String[]{"string_value"});
                result.newRow().add("string_value", Utilities.getPrefs(getContext()).getString("theme_customization_overlay_packages_preview", "{}"));
                return result;
            }
            case "/get_icon_themed":
            case "/icon_themed": {
                MatrixCursor result = new MatrixCursor(new String[]{"boolean_value"});
                // Both icon paths report 1 only when the selected theme package is the wallpaper
                // adapter, and 0 for any other theme.
                int value = TextUtils.equals(SettingData.getThemePackageName(getContext()), "com.model.creative.launcher.wallpaper_adapter") ? 1 : 0;
                result.newRow().add("boolean_value", value);
                return result;
            }
            case "/color_cfg": {
                MatrixCursor result = new MatrixCursor(new String[]{"string_value"});
                result.newRow().add("string_value", Utilities.getPrefs(getContext()).getString("theme_customization_overlay_packages", "{}"));
                return result;
            }
            default:
                return null;
        }
    }

    /**
     * Works in two steps: the path is first mapped to a case code, then that code is acted on. An
     * unknown path keeps -1 and reaches the default, which returns 0. Every known path returns 1,
     * including "/icon_themed_preview", which changes nothing.
     */
    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int valueInt = -1;
        switch(uri.getPath()) {
            case "/icon_themed_preview": {
                valueInt = 0;
                break;
            }
            case "/icon_back_name": {
                valueInt = 1;
                break;
            }
            case "/set_icon_themed": {
                valueInt = 2;
                break;
            }
            case "/icon_decorator_name": {
                valueInt = 3;
                break;
            }
            case "/icon_shape_name": {
                valueInt = 4;
                break;
            }
            case "/color_cfg_preview": {
                valueInt = 5;
                break;
            }
            case "/icon_themed": {
                valueInt = 6;
                break;
            }
            case "/color_cfg": {
                valueInt = 7;
                break;
            }
            case "/icon_mask_name": {
                valueInt = 8;
                break;
            }
        }
        MainThreadInitializedObject<LauncherAppState> appStateRef = LauncherAppState.INSTANCE;
        switch (valueInt) {
            case 5: {
                getContext();
                // The preview cases only store a preference with commit, which writes
                // synchronously; they leave the icon cache and model alone.
                Utilities.getPrefs(getContext()).edit().putString("theme_customization_overlay_packages_preview", contentValues.getAsString("string_value")).commit();
                return 1;
            }
            case 1: {
                Utilities.getPrefs(getContext()).edit().putString("theme_icon_back_preview", contentValues.getAsString("name")).commit();
                return 1;
            }
            case 8: {
                Utilities.getPrefs(getContext()).edit().putString("theme_icon_mask_preview", contentValues.getAsString("name")).commit();
                return 1;
            }
            case 3: {
                Utilities.getPrefs(getContext()).edit().putString("theme_icon_decorator_preview", contentValues.getAsString("name")).commit();
                return 1;
            }
            case 7: {
                Context context = getContext();
                String map = contentValues.getAsString("string_value");
                // The new map is saved before the cache is rebuilt, and it is passed on together
                // with the current ColorAdapterHolder primary and secondary colors.
                Utilities.getPrefs(getContext()).edit().putString("theme_customization_overlay_packages", map).commit();
                appStateRef.get(context).getIconCache().clearAndDestroy();
                appStateRef.get(context).getIconCache().updateColorAdapter(map, ColorAdapterHolder.primary, ColorAdapterHolder.secondary);
                // Resetting the model load and setting the restart flag make the launcher load
                // again under the new colors.
                appStateRef.get(context).getModel().resetModelLoad();
                Launcher.mNeedRestart = true;
                break;
            }
            case 6:
            case 2: {
                // Callers must supply "boolean_value", because the Boolean returned here is
                // unboxed.
                boolean isThemedIcon = contentValues.getAsBoolean("boolean_value");
                // Unlike the other cases this saves with apply, so the write finishes in the
                // background.
                Utilities.getPrefs(getContext()).edit().putBoolean("themed_icons", isThemedIcon).apply();
                // Turning themed icons on clears ThemeUtil.maskOutRect and selects the wallpaper
                // adapter theme. Turning them off selects the androidL theme with an empty theme
                // file name.
                if (isThemedIcon) {
                    ThemeUtil.maskOutRect.setEmpty();
                    SettingData.setThemePackageName(getContext(), "com.model.creative.launcher.wallpaper_adapter");
                } else {
                    SettingData.setThemePackageName(getContext(), "com.model.creative.launcher.androidL");
                    SettingData.setThemeFileName(getContext(), "");
                }
                appStateRef.get(getContext()).getIconCache().clear();
                Launcher.mNeedRestart = true;
                break;
            }
            case 0: {
                break;
            }
            case 4: {
                String shape = contentValues.getAsString("name");
                // The cached icons are destroyed before the new shape is stored in the icon
                // settings.
                appStateRef.get(getContext()).getIconCache().clearAndDestroy();
                // A shape of "none" turns icon shapes off; the shape, and the icons cut to it, are the
                // icon settings that the desktop draws with (ThemeUtil2's).
                util.ThemeUtil2 iconSettings = new util.ThemeUtil2(getContext());
                iconSettings.setIconShape(com.taboola.android.utils.PackedDateTime.iconShapeForKey(shape));
                iconSettings.setForceShape(!TextUtils.equals(shape, "none"));
                Launcher.mNeedRestart = true;
                return 1;
            }
            default: {
                return 0;
            }
        }
        // Cases 7, 6, 2 and 0 break out of the switch to here and report one updated row.
        return 1;
    }
}
