/*
 * Callbacks for a Tween's start, end, cancel and repeat events.
 */
package app.animation;

public interface AnimationListener {

    void onAnimationStart();

    void onAnimationEnd(Tween animation);

    void onAnimationCancel();

    void onAnimationRepeat();
}
