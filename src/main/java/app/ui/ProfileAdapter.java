/*
 * Feeds profile rows, each with an icon, label and checkbox, to an AdapterView and ticks the
 * active one. getView recycles rows through a ViewHolder tag and checks the row whose key matches
 * ProfilePrefs' stored key, or the position set last.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.model.creative.launcher.R;

import app.model.ProfileItem;
import app.prefs.ProfilePrefs;

public final class ProfileAdapter extends BaseAdapter {
	private final class ViewHolder {
		ImageView icon;
		TextView label;
		CheckBox checkBox;

		ViewHolder() {
		}
	}

	private Context context;
	/**
	 * -1 means no row is checked until a position is set or the stored key is seen during getView.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private List<ProfileItem> items;
	private boolean useLightText;

	@SuppressWarnings("rawtypes")
	public ProfileAdapter(Context context, ArrayList list, Boolean useLightText) {
		// The Boolean is unboxed here, so a null argument throws NullPointerException.
		this.useLightText = useLightText;
		this.context = context;
		items = list;
		inflater = LayoutInflater.from(context);
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.profile_item, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = view.findViewById(R.id.profile_icon);
			viewHolder.label = view.findViewById(R.id.profile_label);
			viewHolder.checkBox = view.findViewById(R.id.profile_check);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ProfileItem item = items.get(position);
		viewHolder.icon.setImageDrawable(item.getIcon());
		viewHolder.label.setText(item.getLabel());
		viewHolder.label.setTextColor(useLightText ? Color.WHITE : Color.BLACK);
		// A key match overwrites selectedPosition, so once that row is drawn it wins over
		// setSelectedPosition; rows drawn earlier keep their state until redrawn.
		if (item.getKey().equals(ProfilePrefs.getCurrentKey(context))) {
			selectedPosition = position;
		}
		if (selectedPosition == position) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		return view;
	}
}
