/*
 * Dialog button handler that asks the user for the Bluetooth connect runtime permission through
 * the sidebar helper, casting its stored context to an Activity. If the request throws, it shows a
 * short toast saying settings could not be opened.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import com.model.creative.launcher.R;

final class BluetoothPermissionClickListener implements DialogInterface.OnClickListener {
    final Context context;

    BluetoothPermissionClickListener(FragmentActivity fragmentactivity) {
    	super();
		context = fragmentactivity;
	}
	
	@RequiresApi(api = 23)
	public final void onClick(DialogInterface dialoginterface, int i) {		
		Context mContext = context;
		try {
			app.sidebar.CompatHelper.requestPermissionList((Activity) mContext, new String[] {
				"android.permission.BLUETOOTH_CONNECT"
			});
		} catch(Exception e) {
			ToastUtils.makeToastFromResource(R.string.settings_not_opened, mContext, Toast.LENGTH_SHORT).show();
		}
	}
}
