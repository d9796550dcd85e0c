/*
 * Feeds the settings grid from the activity's widgetNames list. getView builds a cell for the name
 * at a position: it inflates an item layout, creates that name's switch through SwitchFactory,
 * binds it to the icon and labels it in the user's font. swap reorders the same list the activity
 * later saves, so dragging a cell is what changes the stored order.
 */
package com.model.creative.switchwidget;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.model.creative.launcher.R;

import com.model.creative.launcher.data.UserFonts;

import switchgrid.DraggableGridAdapter;

import permission.WriteSettingsPermission;

import java.util.Collections;

final class SwitchAdapter implements DraggableGridAdapter {

    final SettingSwitchActivity activity;

    SwitchAdapter(SettingSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View getView(int position) {
        View view = View.inflate(activity,
                R.layout.switch_grid_item, null);
        SwitchViewImageView switchItemView = view.findViewById(R.id.switch_item_icon);
        // A new switch object is created on every call, and attach releases any switch the icon
        // view held before.
        WriteSettingsPermission switchItem = SwitchFactory.create(activity, (String) activity.widgetNames.get(position));
        switchItemView.attach(switchItem);

        TextView title = view.findViewById(R.id.title);
        title.setText(switchItem.getLabel());

        Typeface font = UserFonts.getTypefaceFromPref(activity);
        if (font != null) {
            // The label uses the user's font only when one is set, and otherwise keeps the layout
            // default.
            title.setTypeface(font, UserFonts.getTypefaceStyleFromPref(activity));
        }

        return view;
    }

    @Override
    public final void swap(int oldPosition, int newPosition) {
        // The swap happens in the activity's own list, so onPause saves the dragged order without
        // copying it.
        Collections.swap(activity.widgetNames, oldPosition, newPosition);
    }

    @Override
    public final int getCount() {
        return activity.widgetNames.size();
    }

    @Override
    public final Integer getItem(int position) {
        // Items are identified by position alone, and getItem returns the same index it receives.
        return position;
    }
}
