/*
 * Animation handle that hides the framework animator; created by ValueAnimatorFactory.
 */
package app.animation;

import android.view.View;

public interface Tween {

    void start();

    void cancel();

    void setTarget(View target);

    void setDuration(long durationMillis);

    float getAnimatedFraction();

    void addUpdateListener(AnimationUpdateListener listener);

    void addListener(AnimationListener listener);
}
