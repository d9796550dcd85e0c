/*
 * Holds a menu view beneath a content view. Opening the menu makes it visible and shifts the
 * content right, uncovering the menu. Every state change sets mMenuShowing and calls update(),
 * which also runs after a view is swapped and when the size changes, so the offset follows the
 * current width. Touches go through a GestureDetector, and while the menu shows, touches on the
 * shifted content are kept from the children.
 */
package com.model.creative.slidingmenu.lib;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the content: when the menu shows, the content slides right and uncovers it. A fling
 * to the right opens it, a fling to the left or a tap on the content closes it.
 */
public class SlidingMenu extends FrameLayout {
    private View mMenu;
    private View mContent;
    private boolean mMenuShowing;
    private final GestureDetector mGestures;

    public SlidingMenu(Context context) {
        super(context);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling at least as vertical as it is horizontal is left alone: velocities 300
                // and -900 change nothing.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX > 0) {
                    showMenu();
                } else {
                    showContent();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The content's left edge sits at its translationX, so a tap at or right of it
                // falls on the shifted content rather than the menu.
                if (mMenuShowing && mContent != null && e.getX() >= mContent.getTranslationX()) {
                    showContent();
                    return true;
                }
                return false;
            }
        });
    }

    public void setMenu(View menu) {
        if (mMenu != menu) {
            removeView(mMenu);
            // The new view is detached first, because addView throws IllegalStateException for a
            // view that still has a parent; index 0 puts the menu below the content in drawing
            // order.
            detach(menu);
            mMenu = menu;
            addView(menu, 0);
        }
        update();
    }

    public void setContent(View content) {
        if (mContent != content) {
            removeView(mContent);
            detach(content);
            mContent = content;
            // Added last, so the content is drawn over the menu.
            addView(content);
        }
        update();
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        update();
    }

    public void showContent() {
        mMenuShowing = false;
        update();
    }

    public void toggle() {
        mMenuShowing = !mMenuShowing;
        update();
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The open menu takes four fifths of the width; the content keeps the rest. */
    private void update() {
        if (mMenu != null) {
            mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
        }
        if (mContent != null) {
            // With a width of 1000 px, the content moves 800 px right and the menu shows in the
            // left 800 px.
            mContent.setTranslationX(mMenuShowing ? getWidth() * 4 / 5f : 0f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth() is 0 before the first layout, so an offset set earlier is computed again here
        // with the real width.
        update();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event, even those that go on to children. While the menu shows,
        // any touch on the content is taken, so the content cannot be used until the menu closes.
        return mGestures.onTouchEvent(ev)
                || mMenuShowing && mContent != null && ev.getX() >= mContent.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGestures.onTouchEvent(ev);
        // Returning true keeps the move and up events coming, which the detector needs to find a
        // fling or a tap.
        return true;
    }
}
