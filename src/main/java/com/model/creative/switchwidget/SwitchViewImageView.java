/*
 * An icon view that holds one switch object and passes user input to it: a tap calls onClicked and
 * a long press calls onDisabled. attach binds a switch and lets it draw its icon on this view.
 * release calls onEnabled and drops the reference, and attach always releases the old switch
 * before binding a new one.
 */
package com.model.creative.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import permission.WriteSettingsPermission;

public class SwitchViewImageView extends ImageView implements View.OnClickListener,
        View.OnLongClickListener {

    private WriteSettingsPermission switchItem;

    public SwitchViewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * Calling this a second time does nothing, because the reference is cleared after the first
     * call.
     */
    public final void release() {

        if (switchItem != null) {
            switchItem.onEnabled();
            switchItem = null;
        }
    }

    public final void attach(WriteSettingsPermission switchContainer) {
        release();
        this.switchItem = switchContainer;
        // The new switch sets its own icon on this view as soon as it is attached.
        switchContainer.applyIcon(this);
    }

    @Override
    public final void onClick(View v) {

        if (switchItem != null) {
            switchItem.onClicked();
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        if (switchItem != null) {
            switchItem.onDisabled();
        }
        // Returning true consumes the long press, even when no switch is attached.
        return true;
    }
}
