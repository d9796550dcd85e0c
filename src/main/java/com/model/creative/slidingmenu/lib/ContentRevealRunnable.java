/*
 * Puts the owning SidebarLayoutCustom's content view back on screen and takes its overlay away,
 * running through the RevealHandler it was given.
 */
package com.model.creative.slidingmenu.lib;

import android.view.View;

public final class ContentRevealRunnable implements Runnable {

    public final SidebarLayoutCustom.RevealHandler host;

    public ContentRevealRunnable(SidebarLayoutCustom.RevealHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        SidebarLayoutCustom owner = this.host.owner;

        if (owner.contentView != null) {
            // The content view is re-added only when it is detached, because adding a view that
            // already has a parent throws.
            if (owner.contentView.getParent() == null) {
                owner.addView(owner.contentView);
            }
            owner.contentView.setVisibility(View.VISIBLE);
        }

        if (owner.overlayView != null) {
            owner.removeView(owner.overlayView);
            // This runs only when an overlay existed, and only after it has been removed from the
            // layout.
            owner.onOverlayRemoved();
        }
    }
}
