package com.model.creative.launcher.graphics;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.SurfaceControlViewHost;
import android.widget.TextView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.util.Executors;

/**
 * Draws the launcher's preview for the system style picker into a surface that the picker hosts
 * (Android R and above): the picker sends its host token, display and size.
 */
public class PreviewSurfaceRenderer {
    private final Context mContext;
    private final IBinder mHostToken;
    private final int mWidth;
    private final int mHeight;
    private final SurfaceControlViewHost mViewHost;
    private boolean mDestroyed;

    public PreviewSurfaceRenderer(Context context, Bundle bundle) {
        mContext = context;
        // Keys sent by the picker. A missing width, height or display_id reads as 0.
        mHostToken = bundle.getBinder("host_token");
        mWidth = bundle.getInt("width");
        mHeight = bundle.getInt("height");
        // The view host is built here, so getSurfacePackage can give the picker its surface before
        // render has run.
        mViewHost = new SurfaceControlViewHost(context, context.getSystemService(DisplayManager.class)
                .getDisplay(bundle.getInt("display_id")), mHostToken);
    }

    public IBinder getHostToken() {
        return mHostToken;
    }

    public SurfaceControlViewHost.SurfacePackage getSurfacePackage() {
        return mViewHost.getSurfacePackage();
    }

    /** Shows the launcher's name in the picker's surface, on the main thread, unless the preview has ended. */
    public void render() {
        Executors.MAIN_EXECUTOR.execute(() -> {
            // Checked on the main thread, so a destroy that ran before this task keeps a view off
            // the released host.
            if (!mDestroyed) {
                TextView view = new TextView(mContext);
                view.setText(R.string.app_name);
                mViewHost.setView(view, mWidth, mHeight);
            }
        });
    }

    /** Ends the preview (on the main thread). */
    public void destroy() {
        // Set before release, so a render task still queued sees it and skips.
        mDestroyed = true;
        mViewHost.release();
    }
}
