package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import java.util.List;
import java.util.Map;

import app.appinfo.AppDetails;
import app.appinfo.JunkListAdapter;
import app.battery.home.CacheScanView;
import app.dialog.ConfirmDialog;
import com.model.creative.launcher.R;

public final class DialogHelper {
	public DialogHelper() {
		super();
	}

	/**
	 * Confirming marks the item selected and adds its size to the shared selected total.
	 */
	public static void showApplyDialog(final Context context, String message, final AppDetails big, final JunkListAdapter adapter, final int position, final List<List<Map<String, AppDetails>>> allListItems) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		View confirmButton = dialog.getPositiveButton();
		View cancelButton = dialog.getNegativeButton();
		dialog.setTitleText(context.getResources().getString(R.string.junk_clean_title));
		dialog.setMessageText(message);
		dialog.setButtonText(context.getResources().getString(R.string.junk_clean_confirm));
		confirmButton.setOnClickListener(new View.OnClickListener() {

			public final void onClick(View view) {
				if (big != null && !big.isSelected()) {
					big.setSelected(true);
					// Only an item not yet selected adds its size, so the shared total counts it once.
					CacheScanView.selectedSize = CacheScanView.selectedSize + big.getSize();
					adapter.updateGroupCheckState(position, allListItems);
				}
				dialog.dismiss();
				adapter.notifyDataSetChanged();
			}

		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			public final void onClick(View view) {
				if (big != null && big.isSelected()) {
					// Cancelling clears the mark and takes the item's size off the total.
					big.setSelected(false);
					CacheScanView.selectedSize = CacheScanView.selectedSize - big.getSize();
					adapter.updateGroupCheckState(position, allListItems);
				}				
				dialog.dismiss();
				adapter.notifyDataSetChanged();
			}
		});

		dialog.show();
	}

	public static void showCheckAllDialog(final Context context, String message, final JunkListAdapter adapter, final int position, final List<List<Map<String, AppDetails>>> allListItems,
			final CheckBox checkbox, final boolean checked[]) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		View confirmButton = dialog.getPositiveButton();
		View cancelButton = dialog.getNegativeButton();
		dialog.setTitleText(context.getResources().getString(R.string.junk_clean_title));
		dialog.setMessageText(message);
		dialog.setButtonText(context.getResources().getString(R.string.junk_clean_confirm));
		confirmButton.setOnClickListener(new View.OnClickListener() {

			public final void onClick(View view) {
				// The group's checked state flips, and the loop below selects or deselects its items.
				checked[position] = !checked[position];
				checkbox.setChecked(checked[position]);
				// Only items whose mark changes are counted, so no size is added or taken twice.
				for (int i = 0; i < allListItems.get(position).size(); i++) {
					if (allListItems.get(position).get(i).get("big").isSelected() != checked[position]) {
						allListItems.get(position).get(i).get("big").setSelected(checked[position]);
						// Adds each newly selected item's size, e.g. 2 items of 10 and 5 raise the
						// total by 15; deselecting takes them off again.
						CacheScanView.selectedSize = CacheScanView.selectedSize + (checked[position] ? 1 : -1)
								* allListItems.get(position).get(i).get("big").getSize();
					}
				}

				dialog.dismiss();
				adapter.notifyDataSetChanged();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public final void onClick(View view) {
				dialog.dismiss();
				// Cancel refreshes the list without changing any state.
				adapter.notifyDataSetChanged();
			}
		});
		dialog.show();
	}
}
