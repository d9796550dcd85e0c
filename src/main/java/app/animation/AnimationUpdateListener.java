/*
 * Callback invoked on each animation frame with the Tween being driven.
 */
package app.animation;

public interface AnimationUpdateListener {

    void onUpdate(Tween animation);
}
