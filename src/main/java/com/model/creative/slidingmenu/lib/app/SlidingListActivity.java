/*
 * Adds the sliding-menu helper to a ListActivity and builds the list in code instead of from a
 * layout. onCreate creates the helper first, then sets a ListView as content. That call passes
 * through this class's setContentView, so the helper receives the list as its content. Lookups,
 * key-up, post-create and state saving are forwarded just as in the other sliding activities.
 */
package com.model.creative.slidingmenu.lib.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import slidingmenu.SlidingMenuHelper;

public class SlidingListActivity extends ListActivity {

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
        super.onCreate(savedInstanceState);

        helper = new SlidingMenuHelper(this);
        helper.onCreate();
        // ListActivity looks up its list by android.R.id.list, so the ListView built here is given
        // that id.
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        // This must come after the helper is created, because the two-argument setContentView
        // below forwards the view to it.
        setContentView(listView);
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
