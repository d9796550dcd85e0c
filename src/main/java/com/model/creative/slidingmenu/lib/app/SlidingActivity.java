/*
 * An AppCompatActivity that passes its lifecycle, key and content calls on to a SlidingMenuHelper.
 * The helper is created in onCreate, so every other override relies on onCreate having run first.
 * findViewById and onKeyUp try one side and fall back to the other. Each setContentView overload
 * ends in the two-argument one, which sets the view on the activity and then hands the same view
 * to the helper.
 */
package com.model.creative.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import slidingmenu.SlidingMenuHelper;

public class SlidingActivity extends AppCompatActivity {

    private SlidingMenuHelper helper;

    @Override
    public final View findViewById(int id) {
        View v = super.findViewById(id);

        if (v != null) {
            return v;
        } else {
            // Ids not found in the activity's own hierarchy are looked up through the helper.
            return helper.findViewById(id);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new SlidingMenuHelper(this);
        helper.onCreate();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper sees the key first, and normal activity handling runs only when it returns
        // false.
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
        // The layout is inflated with no parent, so its root's own layout attributes are dropped
        // and the one-view overload replaces them with MATCH_PARENT in both directions.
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
