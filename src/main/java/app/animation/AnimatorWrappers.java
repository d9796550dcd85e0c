/*
 * Adapts Android's framework animators to the Tween, AnimationListener and AnimationUpdateListener
 * interfaces so callers never touch android.animation types directly. ValueAnimatorWrapper
 * forwards each Tween call to the wrapped animator. Listeners are registered by wrapping them in
 * framework callbacks that call back with the wrapper itself rather than the framework animator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class AnimatorWrappers {

    /**
     * Every Tween operation delegates straight to the wrapped animator, so timing, threading and
     * repeat behaviour are the framework's.
     */
    static final class ValueAnimatorWrapper implements Tween {
        /**
         * Typed as Animator but only ever assigned a ValueAnimator by the constructor, which is
         * what makes the casts below hold.
         */
        final Animator animator;

        public ValueAnimatorWrapper(ValueAnimator animator) {
            this.animator = animator;
        }

        @Override
        public final void setTarget(View view) {
            animator.setTarget(view);
        }

        @Override
        public final void setDuration(long durationMs) {
            animator.setDuration(durationMs);
        }

        @Override
        public final void start() {
            animator.start();
        }

        @Override
        public final void cancel() {
            animator.cancel();
        }

        @Override
        public final float getAnimatedFraction() {
            // The cast cannot fail because the constructor only accepts a ValueAnimator.
            return ((ValueAnimator) animator).getAnimatedFraction();
        }

        @Override
        public final void addUpdateListener(AnimationUpdateListener l) {
            // Each call registers a new framework listener, so adding the same
            // AnimationUpdateListener twice makes it fire twice per frame.
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(
                                    ValueAnimator va) {
                                // Passes the wrapper, not the ValueAnimator, so listeners see the
                                // same Tween they registered on.
                                l.onUpdate(ValueAnimatorWrapper.this);
                            }
                        });
            }
        }

        @Override
        public final void addListener(AnimationListener l) {
            // A fresh bridge is created per call, so each registration is independent and cannot
            // be matched for later removal by listener identity.
            animator.addListener(new AnimatorCallbackBridge(l, this));
        }
    }

    /**
     * Translates framework Animator callbacks into AnimationListener calls, dropping the Animator
     * argument. Only the end event carries the Tween.
     */
    static final class AnimatorCallbackBridge implements Animator.AnimatorListener {
        final AnimationListener callback;
        final Tween tween;

        public AnimatorCallbackBridge(AnimationListener callback, Tween tween) {
            this.callback = callback;
            this.tween = tween;
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            callback.onAnimationCancel();
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // Reports the wrapper given at construction rather than the framework animator that
            // actually ended.
            callback.onAnimationEnd(tween);
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
            callback.onAnimationRepeat();
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            callback.onAnimationStart();
        }
    }
}
