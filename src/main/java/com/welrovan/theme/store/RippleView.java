/*
 * A TextView that acts as its own click listener and passes each tap to one OnRippleListener.
 * Without a listener, a tap does nothing.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A tab of the store's tab bars: a tap tells its listener. */
public class RippleView extends TextView implements View.OnClickListener {
    public interface OnRippleListener {
        void onRipple(RippleView view);
    }

    private OnRippleListener listener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Another call to setOnClickListener would replace this and cut off the ripple listener.
        setOnClickListener(this);
    }

    public void setOnRippleListener(OnRippleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onRipple(this);
    }
}
