package com.model.creative.slidingmenu.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The sidebar's layout: its content is revealed later, on the main thread, and the overlay shown in
 * its place until then is removed.
 */
public class SidebarLayoutCustom extends FrameLayout {
    public View contentView;
    public View overlayView;
    final RevealHandler mRevealHandler = new RevealHandler(this);

    public SidebarLayoutCustom(Context context) {
        super(context);
    }

    /** Reveals the content and removes the overlay on the main thread. */
    public static void runDeferredTask(SidebarLayoutCustom layout) {
        // Posted to the main looper, so callers may be on any thread. The runnable gets the
        // handler and reaches the layout through owner.
        layout.mRevealHandler.post(new ContentRevealRunnable(layout.mRevealHandler));
    }

    /** The overlay has been detached. */
    public void onOverlayRemoved() {
        // Drops the reference, so this layout no longer holds the detached view.
        overlayView = null;
    }

    public static final class RevealHandler extends Handler {
        public final SidebarLayoutCustom owner;

        RevealHandler(SidebarLayoutCustom owner) {
            // Bound to the main looper whatever thread builds the layout.
            super(Looper.getMainLooper());
            this.owner = owner;
        }
    }
}
