/*
 * Wraps a BaseSettingActivity with the sliding-menu helper, forwarding lifecycle events, key-up
 * events, state saving and every content view to it, and falling back to it for view lookups.
 * Unlike the sibling activities, it creates the helper before calling super.onCreate.
 */
package com.model.creative.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import slidingmenu.SlidingMenuHelper;

import com.model.creative.launcher.setting.pref.BaseSettingActivity;

public class SlidingPreferenceActivity extends BaseSettingActivity {

    private SlidingMenuHelper helper;

    @Override
    public final View findViewById(int id) {
        View v = super.findViewById(id);

        if (v != null) {
            return v;
        } else {
            return helper.findViewById(id);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The helper is created before super.onCreate, so any setContentView or findViewById call
        // made while the superclass runs onCreate reaches a non-null helper. helper.onCreate
        // itself still runs afterwards.
        helper = new SlidingMenuHelper(this);
        super.onCreate(savedInstanceState);

        helper.onCreate();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = helper.onKeyUp(keyCode);

        if (handled) {
            return handled;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        helper.onPostCreate(savedInstanceState);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        helper.onSaveInstanceState(outState);
    }

    public void setBehindContentView(View view) {
        helper.setBehindContentView(view);
    }

    @Override
    public final void setContentView(int res) {
        // Inflated without a parent, so the root's layout attributes are replaced by MATCH_PARENT
        // in the one-view overload.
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

        helper.setContentView(content);
    }
}
