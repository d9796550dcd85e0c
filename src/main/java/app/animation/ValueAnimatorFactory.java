/*
 * Creates Tweens backed by a framework ValueAnimator animating a float.
 */
package app.animation;

import android.animation.ValueAnimator;

public abstract class ValueAnimatorFactory {

    public static Tween create() {
        // The animator runs a float from 0 to 1; duration and target are set later through the
        // Tween.
        return new AnimatorWrappers.ValueAnimatorWrapper(ValueAnimator.ofFloat(0f, 1f));
    }
}
