/*
 * Dialog button handler that dismisses the dialog and opens the system page where the user can let
 * this app modify system settings, showing a short toast if the page cannot be started.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import com.model.creative.launcher.R;

final class WriteSettingsClickListener implements DialogInterface.OnClickListener {
	final Context context;
	
	WriteSettingsClickListener(FragmentActivity fragmentactivity) {
		context = fragmentactivity;
	}
	
	public final void onClick(DialogInterface dialoginterface, int i) {		
		dialoginterface.dismiss();
		Intent intent;
		intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		Context activityContext = context;
		// The package: URI with this app's package name points the page at this app's own entry
		// rather than the full list.
		intent.setData(Uri.parse((new StringBuilder()).append("package:").append(activityContext.getPackageName()).toString()));
		intent.addFlags(0x10000000);
		try {
			context.startActivity(intent);
		} catch(Exception exception) {
			ToastUtils.makeToastFromResource(R.string.settings_not_opened, context, Toast.LENGTH_SHORT).show();
		}
	}
}
