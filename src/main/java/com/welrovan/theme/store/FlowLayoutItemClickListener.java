/*
 * Click handler for one chip in a FlowLayout that keeps a single selection. The tapped child is
 * toggled and every other child is deselected. Each child's text color is then set to match its
 * new state. The layout's selectedValue holds the tapped index as a string, or null once the
 * selected chip is tapped again.
 */
package com.welrovan.theme.store;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.model.creative.launcher.R;

import com.welrovan.theme.store.util.FlowLayout;

final class FlowLayoutItemClickListener implements View.OnClickListener {
	final FlowLayout layout;
	final int       index;
	
	FlowLayoutItemClickListener(FlowLayout layout, int index) {
		this.layout = layout;
		this.index = index;
	}
	
	@Override
	public final void onClick (View view) {
		layout.selectedValue = String.valueOf(index);
		// Every child is cast to TextView, so the layout must hold only TextViews. Example:
		// tapping index 1 while it is already selected leaves every chip in the normal color and
		// sets nothingSelected to true.
		for (int i = 0; i < layout.getChildCount(); i++) {
			TextView child = (TextView) layout.getChildAt(i);
			Resources resources;
			int colorId;
			if (i == index) {
				if (!child.isSelected()) {
					layout.nothingSelected = false;
					child.setSelected(true);
					resources = layout.getResources();
					colorId = R.color.store_chip_selected;
				} else {
					// tapping the selected item again clears the selection
					layout.selectedValue = null;
					layout.nothingSelected = true;
					child.setSelected(false);
					resources = layout.getResources();
					colorId = R.color.store_chip_normal;
				}
			} else {
				child.setSelected(false);
				resources = layout.getResources();
				colorId = R.color.store_chip_normal;
			}
			child.setTextColor(resources.getColor(colorId));
		}
	}
}
