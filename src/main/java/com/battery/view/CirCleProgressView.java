/*
 * Adapts BatteryCircleView to a percentage. A value of 0 to 100 is scaled to the float progress
 * the base view takes.
 */
package com.battery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.model.creative.widget.battery.BatteryCircleView;

/**
 * The clean screen's ring: BatteryCircleView driven by a 0–100 progress.
 */
public class CirCleProgressView extends BatteryCircleView {
    public CirCleProgressView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Multiplying by 3.6 maps percent to degrees of a full circle, so 50 becomes 180f, passed to
     * the float overload.
     */
    public void setProgress(int percent) {
        setProgress(percent * 3.6f);
    }

    public void reset() {
        // Calls the float overload directly to empty the ring.
        setProgress(0f);
    }
}
