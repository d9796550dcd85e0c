package app.settings;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.lang.reflect.Field;

/**
 * Toasts created here on API 24 and 25 get their handler wrapped against stale window tokens.
 */
public final class ToastUtils {
	private static final class SafeHandler extends Handler {
		public final void handleMessage(Message message) {
			try {
				delegate.handleMessage(message);
			}
			catch (WindowManager.BadTokenException badtokenexception) {
				// The toast's window is already gone; nothing to show
			}
		}

		private Handler delegate;
		
		public SafeHandler(Handler handler) {
			super();
			delegate = handler;
		}
	}
	public ToastUtils() {
		super();
	}
	
	// Wraps the toast's internal handler so a stale window token cannot crash the app
	public static void fixToastHandler(Toast toast) {	
		try {
			// Reads the private fields "mTN" and "mHandler" by reflection; if either is absent the
			// toast is left unwrapped.
			Field field = Toast.class.getDeclaredField("mTN");
			field.setAccessible(true);
			Object obj = field.get(toast);
			field = obj.getClass().getDeclaredField("mHandler");
			field.setAccessible(true);
			Handler handler = (Handler) field.get(obj);
			// The wrapper forwards every message to the original handler, dropping only
			// BadTokenException.
			field.set(obj, new SafeHandler(handler));
			return;
		}
		catch (NoSuchFieldException nosuchfieldexception) {
			nosuchfieldexception.printStackTrace();
			return;
		}
		catch (IllegalAccessException illegalaccessexception) {
			illegalaccessexception.printStackTrace();
			return;
		}
	}
	
	public static Toast makeToastFromResource(@StringRes int i, Context context, int j) {
		Toast toast = Toast.makeText(context, i, j);
		// 0x18 and 0x19 are API 24 and 25, the only versions patched.
		if (Build.VERSION.SDK_INT == 0x18 || Build.VERSION.SDK_INT == 0x19) {
			fixToastHandler(toast);
		}
		return toast;
	}
	
	public static Toast makeToastFromText(Context context, String s) {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast toast = Toast.makeText(context, s, 0);
		if (Build.VERSION.SDK_INT == 0x18 || Build.VERSION.SDK_INT == 0x19) {
			fixToastHandler(toast);
		}
		return toast;
	}
}
