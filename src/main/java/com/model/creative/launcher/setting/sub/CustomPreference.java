/*
 * Adds two hooks to a preference, both run in onBindView: a listener called whenever the row's
 * view is bound, and a view put into the row's widget_frame.
 */
package com.model.creative.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A preference that is told when its row is shown, and shows a view given in code at its end. */
public class CustomPreference extends Preference {
    /**
     * Runs on every bind of the row, not once, since onBindView can run many times.
     */
    public interface OnPreferenceVisibleListener {
        void onPreferenceVisible();
    }

    private OnPreferenceVisibleListener mVisibleListener;
    private View mWidget;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mVisibleListener = listener;
    }

    public void setWidgetLayout(View widget) {
        mWidget = widget;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (mVisibleListener != null) {
            mVisibleListener.onPreferenceVisible();
        }
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame != null && mWidget != null) {
            // Clearing the frame first keeps one copy of the widget in it when the row is bound
            // again.
            frame.removeAllViews();
            // A view can have only one parent, and addView throws otherwise, so the widget is
            // taken from the row it was last bound to.
            if (mWidget.getParent() != null) {
                ((ViewGroup) mWidget.getParent()).removeView(mWidget);
            }
            frame.addView(mWidget);
            // Makes the frame visible even if the row's layout left it hidden.
            frame.setVisibility(View.VISIBLE);
        }
    }
}
