package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.model.ProfileItem;
import app.prefs.ProfilePrefs;

/**
 * Binds profile rows; the row whose key matches the stored current profile key is shown checked.
 */
public final class ProfileAdapter extends BaseAdapter {
	private final class ViewHolder {
		ImageView icon;
		TextView label;
		CheckBox checkBox;

		ViewHolder() {
		}
	}

	private Context context;
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private List<ProfileItem> items;
	private boolean useLightText;

	@SuppressWarnings("rawtypes")
	public ProfileAdapter(Context context, ArrayList list, Boolean z) {
		useLightText = z;
		this.context = context;
		items = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Ignored when any row's key matches the stored current key, since getView overwrites the
	 * selection on render.
	 */
	public final void setSelectedPosition(int i) {
		selectedPosition = i;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return 0;
	}

	public final View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = inflater.inflate(0x7f0c0121, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(0x7f090077);
			viewHolder.label = (TextView) view.findViewById(0x7f090078);
			viewHolder.checkBox = (CheckBox) view.findViewById(0x7f09013d);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ProfileItem item = items.get(i);
		viewHolder.icon.setImageDrawable(item.getIcon());
		viewHolder.label.setText(item.getLabel());
		// -1 is opaque white and -16777216 is opaque black in ARGB.
		viewHolder.label.setTextColor(useLightText ? -1 : -16777216);
		// Runs on every bind, so the stored current key wins over a position set earlier.
		if (item.getKey().equals(ProfilePrefs.getCurrentKey(context))) {
			selectedPosition = i;
		}
		// Every recycled row is set explicitly, otherwise a reused view would keep a stale check.
		if (selectedPosition == i) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		return view;
	}
}
