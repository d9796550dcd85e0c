/*
 * At the end of an animation, hands a ClearViewIconCircle on to its rotateAnimator when one
 * exists; without one, it finishes the sequence on the spot and leaves the start, repeat and
 * cancel callbacks empty.
 */
package com.model.creative.widget;

import android.animation.Animator;
import android.view.View;

final class ClearViewIconEndListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    ClearViewIconEndListener(ClearViewIconCircle clearViewIconCircle) {
        this.circle = clearViewIconCircle;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ClearViewIconCircle clearViewIconCircle = this.circle;
        if (clearViewIconCircle.rotateAnimator != null) {
            clearViewIconCircle.rotateAnimator.start();
        } else {
            // The ring is updated first, with the sweep angle recomputed and stored before
            // showCleanResult runs; the icon is then set GONE so it no longer takes layout space.
            if (clearViewIconCircle.loadingCircle != null) {
                clearViewIconCircle.sweepAngle = clearViewIconCircle.calculateSweepAngle();
                clearViewIconCircle.loadingCircle.setProgress(clearViewIconCircle.sweepAngle);
            }
            ClearViewIconCircle.showCleanResult(clearViewIconCircle);
            clearViewIconCircle.iconView.setVisibility(View.GONE);
        }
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
