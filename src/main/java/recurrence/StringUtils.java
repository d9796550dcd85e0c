package recurrence;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.ImageHeaderParser;
import com.model.creative.launcher.DeviceProfile;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherAppState;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import animation.AnimationItem;
import calendars.CalendarSystem;
import functions.BinaryFunction;

/**
 * Groups static helpers for arithmetic, strings, maps, receivers and null-checked toString calls.
 * As a BinaryFunction, it gives a packed date's week of the year counted from day 1, which
 * RuleFilter's YEAR matcher uses first.
 */
public final class StringUtils implements BinaryFunction<Long, CalendarSystem, Integer> {
    /**
     * The shift is subtracted before scaling; for example, (5, 1, 2, 3) gives (5-1)*2+3 = 11.
     */
    public static float scaleMinusOffset(float value, float shift, float scale, float offset) {
        return (value - shift) * scale + offset;
    }

    public static StringBuilder newBuilder(String text) {
        return (new StringBuilder()).append(text);
    }

    /**
     * For example, ("a", 1, "-", 2) gives "a1-2".
     */
    public static String formatParts(String prefix, int first, String middle, int second) {
        return (new StringBuilder(prefix)).append(first).append(middle).append(second).toString();
    }

    /**
     * Returns a new mutable HashMap holding the one entry.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void logUri(Uri uri) {
        if (uri != null) {
            uri.toString();
        }

    }

    public static void logBinder(IBinder binder) {
        if (binder != null) {
            binder.toString();
        }

    }

    /**
     * Each step dereferences the previous result, so the app-state instance, its dynamic grid and
     * the device profile must all exist, or a NullPointerException is thrown.
     */
    public static DeviceProfile currentDeviceProfile() {
        return LauncherAppState.getInstanceNoCreate().getDynamicGrid().getDeviceProfile();
    }

    /**
     * The filter built here matches only the single given action.
     */
    public static void registerReceiver(String action, Launcher context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Appends in argument order to the caller's builder and returns nothing; the builder is
     * changed in place.
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static void logFragment(Fragment fragment) {
        if (fragment != null) {
            fragment.toString();
        }

    }

    public static void logUrl(URL url) {
        if (url != null) {
            url.toString();
        }

    }

    public static void logArrayList(ArrayList list) {
        if (list != null) {
            list.toString();
        }

    }

    public static void logAnimation(AnimationItem item) {
        if (item != null) {
            item.toString();
        }

    }

    public static void logImageType(ImageHeaderParser.ImageType type) {
        if (type != null) {
            type.toString();
        }

    }

    @Override
    public Integer compute(Long v, CalendarSystem calendar) {
        int year = com.taboola.android.utils.PackedDateTime.year(v);
        int month = com.taboola.android.utils.PackedDateTime.month(v);
        int day = com.taboola.android.utils.PackedDateTime.day(v);
        // For example, day of year 1 gives week 1, day 8 gives (8-1)/7+1 = 2, and day 365 gives
        // 53.
        return (calendar.getDayOfYear(year, month, day) - 1) / 7 + 1;
    }
}
