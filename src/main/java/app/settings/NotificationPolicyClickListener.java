/*
 * Dialog button handler that dismisses the dialog and opens the system page for granting Do Not
 * Disturb (notification policy) access, falling back to a short toast if the page cannot be
 * started.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import com.model.creative.launcher.R;

final class NotificationPolicyClickListener implements DialogInterface.OnClickListener {
    final Context context;

    NotificationPolicyClickListener(FragmentActivity fragmentactivity) {
    	super();
		context = fragmentactivity;
	}
	
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent;
		Context mContext = context;
		intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
		// 0x10000000 is FLAG_ACTIVITY_NEW_TASK, so the settings page opens in its own task.
		intent.addFlags(0x10000000);
		dialoginterface.dismiss();
		try {
			mContext.startActivity(intent);
		} catch(Exception exception) {
			ToastUtils.makeToastFromResource(R.string.settings_not_opened, mContext, Toast.LENGTH_SHORT).show();
		}
	}
}
