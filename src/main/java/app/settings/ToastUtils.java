/*
 * Builds toasts and, on API 24 and 25 only, patches each toast's internal handler through
 * reflection so that a BadTokenException raised while showing it is swallowed instead of crashing.
 * The two factory methods differ only in taking a string resource with a duration or plain text
 * shown briefly.
 */
package app.settings;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.lang.reflect.Field;

public final class ToastUtils {
	/**
	 * Forwards every message to the toast's original handler and drops only BadTokenException;
	 * other exceptions still propagate.
	 */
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
			Field field = Toast.class.getDeclaredField("mTN");
			field.setAccessible(true);
			// Reads the toast's private mTN object, then its mHandler field, and swaps in a
			// wrapper around that handler; if either field is absent, the stack trace is printed
			// and the toast stays unchanged.
			Object tn = field.get(toast);
			field = tn.getClass().getDeclaredField("mHandler");
			field.setAccessible(true);
			Handler handler = (Handler) field.get(tn);
			field.set(tn, new SafeHandler(handler));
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
	
	public static Toast makeToastFromResource(@StringRes int resId, Context context, int duration) {
		Toast toast = Toast.makeText(context, resId, duration);
		// API 24 and 25 are the only versions patched.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
			fixToastHandler(toast);
		}
		return toast;
	}
	
	public static Toast makeToastFromText(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
			fixToastHandler(toast);
		}
		return toast;
	}
}
