/*
 * Finishes a ClearViewIconCircle sequence when its animation ends: shows the clean result through
 * the circle's static helper and sets the icon GONE, leaving the loading ring as it is.
 */
package com.model.creative.widget;

import android.animation.Animator;
import android.view.View;

final class ClearViewIconResetListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    ClearViewIconResetListener(ClearViewIconCircle clearViewIconCircle) {
        this.circle = clearViewIconCircle;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ClearViewIconCircle clearViewIconCircle = this.circle;
        ClearViewIconCircle.showCleanResult(clearViewIconCircle);
        clearViewIconCircle.iconView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
