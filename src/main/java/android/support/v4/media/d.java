/*
 * String-building helpers and null-guarded toString calls; c, d and g append to a builder the
 * caller supplies, so that builder is changed as a side effect, and g ends by sending the built
 * text to the verbose log.
 */
package android.support.v4.media;

import android.app.Dialog;
import android.text.Layout;

import com.ironsource.mediationsdk.logger.IronLog;

public final class d {
    public static String a(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String b(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String c(StringBuilder stringBuilder, int i, String str) {
        stringBuilder.append(i);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    public static String d(Throwable th, StringBuilder stringBuilder) {
        // A throwable with no message appends the four letters "null", as StringBuilder does for a
        // null string.
        stringBuilder.append(th.getLocalizedMessage());
        return stringBuilder.toString();
    }

    public static void e(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.toString();
    }

    public static void f(Layout.Alignment alignment) {
        if (alignment == null) {
            return;
        }
        alignment.toString();
    }

    public static void g(StringBuilder stringBuilder, String str, String str2, IronLog ironLog) {
        // Both strings land after whatever the builder already holds, so the logged text includes
        // that earlier content.
        stringBuilder.append(str);
        stringBuilder.append(str2);
        ironLog.verbose(stringBuilder.toString());
    }

    public static void h(Thread thread) {
        if (thread == null) {
            return;
        }
        thread.toString();
    }
}
