/*
 * Puts a view back to scale 1 on both axes when its animation is cancelled; a normal end leaves
 * the scale as the animation set it.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ScaleResetAnimatorListener extends AnimatorListenerAdapter {
    final View view;

    ScaleResetAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.view.setScaleX(1.0f);
        this.view.setScaleY(1.0f);
    }
}
