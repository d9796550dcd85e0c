/*
 * Feeds each value of a float ValueAnimator into a LoadingCircle's progress and cancels the
 * circle's progressAnimator as soon as the value is exactly 0.0, so reaching zero stops the
 * animation.
 */
package com.model.creative.widget;

import android.animation.ValueAnimator;

final class LoadingCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingCircle circle;

    LoadingCircleUpdateListener(LoadingCircle loadingCircle) {
        this.circle = loadingCircle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        LoadingCircle loadingCircle = this.circle;
        loadingCircle.setProgress(progress);
        if (progress == 0.0F) {
            loadingCircle.progressAnimator.cancel();
        }
    }
}
