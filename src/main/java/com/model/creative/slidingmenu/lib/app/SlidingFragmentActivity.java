/*
 * Gives a FragmentActivity the same sliding-menu plumbing: a SlidingMenuHelper created in onCreate
 * receives onPostCreate, onSaveInstanceState, key-up events and every content view set on the
 * activity. View lookups fall back to the helper when the activity itself finds nothing. The
 * helper also exposes the SlidingMenu itself. onCreate, onKeyUp, onSaveInstanceState and the
 * one-view setContentView are left open for subclasses, so an override must still call super to
 * keep the helper in step.
 */
package com.model.creative.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import slidingmenu.SlidingMenuHelper;

import com.model.creative.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenuHelper mHelper;

    @Override
    public final View findViewById(int id) {
        View v = super.findViewById(id);

        if (v != null) {
            return v;
        } else {
            return mHelper.findViewById(id);
        }
    }

    /**
     * Usable only after onCreate, because mHelper is null until then.
     */
    public final SlidingMenu getSlidingMenu() {
        return mHelper.getSlidingMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHelper = new SlidingMenuHelper(this);
        mHelper.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns early with true when the helper consumes the key, and otherwise defers to
        // FragmentActivity.
        boolean handled = mHelper.onKeyUp(keyCode);

        if (handled) {
            return handled;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mHelper.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mHelper.onSaveInstanceState(outState);
    }

    public void setBehindContentView(View view) {
        mHelper.setBehindContentView(view);
    }

    @Override
    public final void setContentView(int res) {
        setContentView(getLayoutInflater().inflate(res, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
    }

    @Override
    public final void setContentView(View content, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(content, layoutParams);

        // The helper is told about the content only after the activity has installed it.
        mHelper.setContentView(content);
    }
}
