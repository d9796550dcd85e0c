/*
 * Static helpers that map small integer codes to degrees, indices, flags or error names, plus a
 * few arithmetic helpers and null-guarded toString calls whose result is dropped. Codes start at
 * 1; b, c and d throw a NullPointerException through throw null for an unknown code, while l falls
 * back to the text "null".
 */
package android.support.v4.media;

import com.da.config.DaConfigBean;
import com.google.android.exoplayer2.Format;
import com.model.creative.launcher.util.LongArrayMap;
import com.model.creative.launcher.util.MainThreadInitializedObject;

import ranges.Ints;

public final class a_2 implements MainThreadInitializedObject.ObjectProvider {
    /**
     * Reverse of d: returns the first code from Ints.upTo(4) whose degree value equals rotation,
     * so 180 matches d(3) and gives 3, while a rotation matching no code, such as 45, gives 1.
     */
    public static int a(int rotation) {
        for (int i : Ints.upTo(4)) {
            if (rotation == d(i)) {
                return i;
            }
        }
        return 1;
    }

    public static int b(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 3) {
            return 2;
        }
        if (i == 4) {
            return 3;
        }
        if (i == 5) {
            return 7;
        }
        if (i == 6) {
            return 8;
        }
        throw null;
    }

    public static boolean c(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i == 5) {
            return true;
        }
        throw null;
    }

    public static int d(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 90;
        }
        if (i == 3) {
            return 180;
        }
        if (i == 4) {
            return 270;
        }
        throw null;
    }

    /**
     * Solves y = slope * x + z * result for result, e.g. (2, 3, 10, 2) gives (10 - 6) / 2 = 2; a
     * zero z yields infinity or NaN rather than an exception.
     */
    public static float e(float slope, float x, float y, float z) {
        return (y - (slope * x)) / z;
    }

    public static void f(DaConfigBean daConfigBean) {
        if (daConfigBean == null) {
            return;
        }
        daConfigBean.toString();
    }

    public static void g(Format format) {
        if (format == null) {
            return;
        }
        format.toString();
    }

    public static void h(LongArrayMap longArrayMap) {
        if (longArrayMap == null) {
            return;
        }
        longArrayMap.toString();
    }

    public static void i(CharSequence charSequence) {
        if (charSequence == null) {
            return;
        }
        charSequence.toString();
    }

    public static void j(Object obj) {
        if (obj == null) {
            return;
        }
        obj.toString();
    }

    /**
     * Calls addSuppressed through reflection and swallows any Exception from the lookup or the
     * call, so on failure exception is left without the suppressed entry.
     */
    public static void k(Throwable exception, Throwable suppressed) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(exception, suppressed);
        } catch (Exception unused) {
        }
    }

    public static String l(int i) {
        return i == 1 ? "NO_ERROR" : i == 2 ? "PROTOCOL_ERROR" : i == 3 ? "INTERNAL_ERROR" : i == 4 ? "FLOW_CONTROL_ERROR" : i == 5 ? "REFUSED_STREAM" : i == 6 ? "CANCEL" : "null";
    }
}
