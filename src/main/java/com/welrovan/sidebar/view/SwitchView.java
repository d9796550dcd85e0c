/*
 * Builds a toggle tile from an inflated layout: styled attributes supply a title and choose
 * between a text-only tile and one with an on/off icon. Clicks on the inner layout flip the
 * checked state, redraw the icon and report the tile's position to the listener registered through
 * setListener. Until a listener is set, and while setActive(false) is in force, clicks change
 * nothing. The checked field is the single source of state, and setChecked and onClick both mirror
 * it into the icon background.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;

public class SwitchView extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView iconView;
    private RelativeLayout contentLayout;
    private TextView timeView;

    private String label;
    private boolean textOnly = false;
    private boolean checked = false;
    private boolean active = true;
    private int position;

    private OnSwitchListener listener;

    private View panel;

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads only the two known styleable indices: textOnly selects text-only mode and title
     * supplies the title. Unset attributes keep the field defaults, false and null.
     */
    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.SwitchView_textOnly) {
                textOnly = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.SwitchView_title) {
                label = typedArray.getString(attr);
            }
        }
        typedArray.recycle();

        // Inflates without attaching, so the child lookups below run on the detached tree. The
        // tree becomes this view's child only at the end, after visibility has been chosen.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.switch_view, this, false);
        RelativeLayout layout = content.findViewById(R.id.switch_view_layout);
        // Clicks are taken on the inner layout, not on this FrameLayout, so setEnabled in
        // setActive does not stop them. The active flag tested in onClick is what blocks them.
        layout.setOnClickListener(this);
        panel = content.findViewById(R.id.switch_view_panel);
        titleView = content.findViewById(R.id.switch_view_title);
        titleView.setText(label);
        iconView = content.findViewById(R.id.switch_view_icon);
        contentLayout = content.findViewById(R.id.switch_view_content);
        timeView = content.findViewById(R.id.time);
        // Exactly one of the two regions is hidden: text-only tiles drop the icon, and icon tiles
        // drop the content layout.
        if (textOnly) {
            iconView.setVisibility(GONE);
        } else {
            contentLayout.setVisibility(GONE);
        }
        addView(content);
    }

    public final boolean getChecked() {
        return checked;
    }

    /**
     * Sets state quietly, with no listener call. The icon background is replaced even when the
     * icon is GONE in text-only mode.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        Drawable drawable = checked ? getResources().getDrawable(R.drawable.switch_view_on)
                : getResources().getDrawable(R.drawable.switch_view_off);
        iconView.setBackgroundDrawable(drawable);
    }

    public final void hidePanel() {
        if (panel == null) {
            return;
        }
        panel.setVisibility(View.INVISIBLE);
    }

    /**
     * The title color follows the flag. The active field, not the enabled state, is what onClick
     * checks.
     */
    public final void setActive(boolean active) {
        int color = getResources().getColor(active ? R.color.switch_view_title_active : R.color.switch_view_title_inactive);
        titleView.setTextColor(color);
        setEnabled(active);
        this.active = active;
    }

    /**
     * position is kept only to be passed back in onSwitchClick, so one listener can tell several
     * tiles apart.
     */
    public final void setListener(OnSwitchListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public final void setTime(String time) {
        timeView.setText(time);
    }

    @Override
    public final void onClick(View v) {
        // With no listener, or while inactive, the click is dropped and checked keeps its value.
        if (listener == null || !active) {
            return;
        }
        checked = !checked;
        if (!textOnly) {
            Drawable drawable = checked ? getResources().getDrawable(R.drawable.switch_view_on)
                    : getResources().getDrawable(R.drawable.switch_view_off);
            iconView.setBackgroundDrawable(drawable);
        }
        // The listener runs after the flip, so getChecked called inside onSwitchClick already
        // returns the new state. For example, an off tile at position 2 is on by the time
        // onSwitchClick(2) arrives.
        listener.onSwitchClick(position);
    }

    public interface OnSwitchListener {
        void onSwitchClick(int position);
    }
}
