/*
 * Keeps one process-wide LauncherAppState, created on first use through INSTANCE, which owns the
 * icon cache, the model and the device grid. getInstance creates it if needed, while
 * getInstanceNoCreate only returns one that already exists. getLauncherProvider returns the
 * provider that LauncherProvider.onCreate recorded, or fetches the in-process provider through the
 * content resolver while that is still null.
 */
package com.model.creative.launcher;

import android.content.ContentProviderClient;
import android.content.Context;

import com.model.creative.launcher.util.MainThreadInitializedObject;

/** The launcher's process-wide state: the model, the icon cache and the grid. */
public class LauncherAppState {
    public static final MainThreadInitializedObject<LauncherAppState> INSTANCE =
            new MainThreadInitializedObject<>(new MainThreadInitializedObject.ObjectProvider<LauncherAppState>() {
                @Override
                public LauncherAppState get(Context context) {
                    return new LauncherAppState(context);
                }
            });
    /**
     * Filled by LauncherProvider.onCreate, or lazily by getLauncherProvider when it is still null.
     */
    static LauncherProvider sLauncherProvider;

    private final Context mContext;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private final DynamicGrid mDynamicGrid;

    private LauncherAppState(Context context) {
        mContext = context;
        mIconCache = new IconCache(context);
        // LauncherModel's constructor only stores this reference, so assigning mDynamicGrid on the
        // next line is fine; the model reads the grid later through getDynamicGrid.
        mModel = new LauncherModel(this);
        mDynamicGrid = new DynamicGrid(context);
    }

    public static LauncherAppState getInstance(Context context) {
        return INSTANCE.get(context);
    }

    public static LauncherAppState getInstanceNoCreate() {
        return INSTANCE.getNoCreate();
    }

    public static LauncherProvider getLauncherProvider() {
        // Returns null while no LauncherAppState exists, because the content resolver is reached
        // through its context.
        if (sLauncherProvider == null && getInstanceNoCreate() != null) {
            ContentProviderClient client = getInstanceNoCreate().mContext.getContentResolver()
                    .acquireContentProviderClient(LauncherProvider.AUTHORITY);
            // getLocalContentProvider yields the provider object only when it runs in this
            // process, and the cast expects the authority to be served by LauncherProvider.
            sLauncherProvider = (LauncherProvider) client.getLocalContentProvider();
            client.close();
        }
        return sLauncherProvider;
    }

    public Context getContext() {
        return mContext;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }
}
