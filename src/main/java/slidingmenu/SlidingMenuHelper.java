package slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.creative.slidingmenu.lib.SlidingMenu;

/**
 * Puts a sliding activity's content over its menu: the content view set on the activity is moved
 * into a SlidingMenu, with the behind view as the menu under it, once the activity has been created.
 */
public class SlidingMenuHelper {
    private final Activity mActivity;
    private SlidingMenu mSlidingMenu;
    private View mViewAbove;
    private View mViewBehind;
    private boolean mAttached;

    public SlidingMenuHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Must run before onPostCreate, onSaveInstanceState and onKeyUp, which use the menu without a
     * null check.
     */
    public void onCreate() {
        mSlidingMenu = new SlidingMenu(mActivity);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Until this runs, setContentView and setBehindContentView only keep their views. From
        // here on, each call attaches them at once.
        mAttached = true;
        attach();
        if (savedInstanceState != null && savedInstanceState.getBoolean("sliding_menu_open")) {
            mSlidingMenu.showMenu();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("sliding_menu_open", mSlidingMenu.isMenuShowing());
    }

    /** Looks in the menu's views (the content and the menu behind it). */
    public View findViewById(int id) {
        return mSlidingMenu == null ? null : mSlidingMenu.findViewById(id);
    }

    /** Back closes an open menu. */
    public boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
            return true;
        }
        return false;
    }

    public void setContentView(View view) {
        mViewAbove = view;
        attach();
    }

    public void setBehindContentView(View view) {
        mViewBehind = view;
        attach();
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    /** Moves the content from the activity's content frame into the menu, and the menu there. */
    private void attach() {
        if (!mAttached || mViewAbove == null) {
            return;
        }
        // On a later call the content already sits in the menu, so the frame is the menu's parent.
        // The first time, it is the content's own parent.
        ViewGroup frame = mViewAbove.getParent() == mSlidingMenu
                ? (ViewGroup) mSlidingMenu.getParent() : (ViewGroup) mViewAbove.getParent();
        if (mViewBehind != null) {
            mSlidingMenu.setMenu(mViewBehind);
        }
        mSlidingMenu.setContent(mViewAbove);
        // Added to the frame only once. A content view that has no parent leaves the menu
        // unattached.
        if (frame != null && mSlidingMenu.getParent() == null) {
            frame.addView(mSlidingMenu, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
