/*
 * Drives a ClearAdCircle from a float ValueAnimator. Each frame's animated value becomes the
 * circle's progress, and the circle's shared animator is cancelled once that value equals
 * targetAngle exactly.
 */
package com.model.creative.widget;

import android.animation.ValueAnimator;

final class ClearAdAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearAdCircle circle;

    ClearAdAnimatorUpdateListener(ClearAdCircle clearAdCircle) {
        this.circle = clearAdCircle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        ClearAdCircle clearAdCircle = this.circle;
        clearAdCircle.setProgress(progress);
        if (progress == clearAdCircle.targetAngle) {
            clearAdCircle.animator.cancel();
        }
    }
}
