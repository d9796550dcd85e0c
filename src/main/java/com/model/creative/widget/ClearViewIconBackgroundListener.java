/*
 * Switches a ClearViewIconCircle's icon background to a spinning look when an animation starts and
 * to a done look when it ends. On end it moves to the next stage: the circle's hideAnimator if
 * there is one, otherwise the clean result is shown directly and the icon is removed from layout.
 */
package com.model.creative.widget;

import android.animation.Animator;
import android.view.View;
import com.model.creative.launcher.R;

final class ClearViewIconBackgroundListener implements Animator.AnimatorListener {
    final ClearViewIconCircle circle;

    ClearViewIconBackgroundListener(ClearViewIconCircle clearViewIconCircle) {
        this.circle = clearViewIconCircle;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ClearViewIconCircle clearViewIconCircle = this.circle;
        clearViewIconCircle.iconView.setBackgroundResource(R.drawable.ic_widget_boost_done_bg);
        if (clearViewIconCircle.hideAnimator != null) {
            clearViewIconCircle.hideAnimator.start();
        } else {
            ClearViewIconCircle.showCleanResult(clearViewIconCircle);
            clearViewIconCircle.iconView.setVisibility(View.GONE);
        }
        if (clearViewIconCircle.loadingCircle != null) {
            // The sweep angle is recomputed and stored in sweepAngle before it is pushed to the
            // ring, so the circle and ring hold the same value; this is skipped when there is no
            // ring.
            clearViewIconCircle.sweepAngle = clearViewIconCircle.calculateSweepAngle();
            clearViewIconCircle.loadingCircle.setProgress(clearViewIconCircle.sweepAngle);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.circle.iconView.setBackgroundResource(R.drawable.ic_widget_boost_spin_bg);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
