/*
 * Edits one ModeItem received as a serialized argument. onCreateView attaches listeners that write
 * straight into the mode: the name field, five check boxes and two single-choice dialogs. It then
 * fills the views from the mode's current settings. The apply button, unless a permission prompt
 * is shown, applies and saves those settings, records the mode id and name in battery_pref,
 * broadcasts the name inside the app and goes back.
 */
package app.battery.home;

import com.model.creative.launcher.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.CommonUtils;
import app.common.ModeItem;
import app.common.ModeSettings;
import app.settings.PermissionHelper;
import app.settings.ProfileApplier;
import app.support.EnumValues;

public class EditModeFragment extends Fragment {
	private Button applyButton;
	private View typeRow;
	private CheckBox option3Box;
	public TextView modeValueText;
	private EditText nameEdit;
	private CheckBox option2Box;
	private View colorRow;
	public TextView percentText;
	private CheckBox option5Box;
	private CheckBox option1Box;
	/**
	 * Read from the arguments in onCreateView, changed in place by every listener and dialog, and
	 * read by applyMode.
	 */
	ModeItem mode;
	private CheckBox option4Box;

	/**
	 * A new instance for each mode, so that no view state of an earlier edit reaches it.
	 */
	public static EditModeFragment newInstance(ModeItem item) {
		// onCreateView reads the mode back under this same key and expects the arguments to be
		// set.
		Bundle args = new Bundle();
		args.putSerializable("com.battery.battery.extra_edit_mode", item);
		EditModeFragment instance = new EditModeFragment();
		instance.setArguments(args);
		return instance;
	}

	/**
	 * The settings are applied to the device first and saved second. The id and name are then
	 * committed synchronously in two separate edits, and only after that come the broadcast and
	 * leaving the screen.
	 */
	private static void applyMode(EditModeFragment fragment) {
		SharedPreferences prefs = fragment.getActivity().getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
		ProfileApplier.applyProfile(fragment.getActivity(), fragment.mode.getSettings());
		ProfileApplier.saveProfile(fragment.mode.getSettings(), prefs);
		int modeId = fragment.mode.getId();
		prefs.edit().putInt("selected_mode_id", modeId).commit();
		String modeName = fragment.mode.getName();
		prefs.edit().putString("custom_mode_name", modeName).commit();
		if (fragment.getActivity() != null) {
			Intent intent = new Intent("apply_mode_broadcast");
			intent.putExtra("extra_mode_name", fragment.mode.getName());
			// Setting the package restricts delivery to receivers inside this app.
			intent.setPackage(fragment.getActivity().getPackageName());
			fragment.getActivity().sendBroadcast(intent);
		}

		// Leaves the editor the same way the back key would.
		fragment.getActivity().onBackPressed();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.battery_edit_mode_fragment, container, false);
		this.nameEdit = (EditText) view.findViewById(R.id.et_mode_name);
		this.percentText = (TextView) view.findViewById(R.id.tv_auto_disable_value);
		this.modeValueText = (TextView) view.findViewById(R.id.tv_mode_value);
		this.option1Box = (CheckBox) view.findViewById(R.id.check_option_value);
		this.option2Box = (CheckBox) view.findViewById(R.id.check_option_lock);
		this.option3Box = (CheckBox) view.findViewById(R.id.check_option_ring);
		this.option4Box = (CheckBox) view.findViewById(R.id.check_option_wlan);
		this.option5Box = (CheckBox) view.findViewById(R.id.check_option_bluetooth);
		this.applyButton = (Button) view.findViewById(R.id.bt_apply_edit);
		this.colorRow = view.findViewById(R.id.tr_auto_disable);
		this.typeRow = view.findViewById(R.id.tr_mode);
		this.applyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clicked) {
				// The mode is applied only when the helper returns false; otherwise this click
				// does nothing further.
				if (!PermissionHelper.showPermissionPromptIfNeeded(EditModeFragment.this.getActivity())) {
					EditModeFragment.applyMode(EditModeFragment.this);
				}

			}
		});
		this.mode = (ModeItem) this.getArguments().getSerializable("com.battery.battery.extra_edit_mode");
		// Without a mode no listener is attached and the fields keep their layout defaults.
		if (this.mode != null) {
			ModeSettings settings = this.mode.getSettings();
			this.nameEdit.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable editable) {
					EditModeFragment.this.mode.setName(EditModeFragment.this.nameEdit.getText().toString());
				}

				public void beforeTextChanged(CharSequence text, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence text, int start, int before, int count) {
				}
			});
			this.colorRow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View clicked) {
					EditModeFragment.showOptionDialog(EditModeFragment.this);
				}
			});
			this.typeRow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View clicked) {
					EditModeFragment.showTimeoutDialog(EditModeFragment.this);
				}
			});
			this.option1Box.setOnCheckedChangeListener(new SyncCheckListener(settings));
			this.option2Box.setOnCheckedChangeListener(new HapticCheckListener(settings));
			this.option3Box.setOnCheckedChangeListener(new VibrateCheckListener(settings));
			this.option4Box.setOnCheckedChangeListener(new WifiCheckListener(settings));
			this.option5Box.setOnCheckedChangeListener(new BluetoothCheckListener(settings));
		}

		// Filling runs after the listeners are attached, so setText and setChecked may fire them,
		// writing the same values back into the mode.
		if (this.mode != null) {
			ModeSettings current = this.mode.getSettings();
			this.nameEdit.setText(this.mode.getName());
			// Level 1 is shown with the never label rather than as a percentage.
			if (current.getAutoDisableLevel() == 1) {
				this.percentText.setText(R.string.auto_disable_never);
			} else {
				this.percentText.setText(CommonUtils.getPercentage(current.getAutoDisableLevel()) + "%");
			}

			// The label comes from the option itself, which is the same text the timeout dialog
			// matches on.
			this.modeValueText.setText(current.getTimeoutOption().getLabel(this.getActivity()));
			this.option1Box.setChecked(current.isOption1Enabled());
			this.option2Box.setChecked(current.isOption2Enabled());
			this.option3Box.setChecked(current.isOption3Enabled());
			this.option4Box.setChecked(current.isOption4Enabled());
			this.option5Box.setChecked(current.isOption5Enabled());
		}

		return view;
	}

	private static void showOptionDialog(EditModeFragment fragment) {
		// Labels are built in the order of EnumValues.values(6). OptionClickListener maps the
		// chosen index back through the same array, so the two stay aligned.
		String[] labels = new String[EnumValues.values(6).length];
		int[] levels = EnumValues.values(6);
		int selected = 0;

		for (int index = 0; index < levels.length; ++index) {
			labels[index] = CommonUtils.getLocalizedString(levels[index], fragment.getActivity());
			// Preselection is by label match against the current level. With no match the first
			// entry is checked, and with duplicate labels the last match wins.
			if (labels[index].equals(CommonUtils.getLocalizedString(fragment.mode.getSettings().getAutoDisableLevel(), fragment.getActivity()))) {
				selected = index;
			}
		}

		AlertDialog.Builder builder = (new AlertDialog.Builder(fragment.getActivity())).setTitle(R.string.main_color).setSingleChoiceItems(labels, selected, new OptionClickListener(fragment, labels));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private static void showTimeoutDialog(EditModeFragment fragment) {
		// Follows the same pattern over TimeoutOption.values(), and ModeClickListener turns the
		// index back into values()[which].
		String[] labels = new String[ModeSettings.TimeoutOption.values().length];
		ModeSettings.TimeoutOption[] options = ModeSettings.TimeoutOption.values();
		int selected = 0;

		for (int index = 0; index < options.length; ++index) {
			labels[index] = options[index].getLabel(fragment.getActivity());
			// Matching is by label, so the last option whose label equals the current one is
			// preselected, or index 0 if none does.
			if (labels[index].equals(fragment.mode.getSettings().getTimeoutOption().getLabel(fragment.getActivity()))) {
				selected = index;
			}
		}

		AlertDialog.Builder builder = (new AlertDialog.Builder(fragment.getActivity())).setTitle(R.string.auto_disable).setSingleChoiceItems(labels, selected, new ModeClickListener(fragment, labels));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
