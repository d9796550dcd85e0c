package recurrence;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ViewParent;

import com.welrovan.theme.store.RippleView;
import com.model.creative.launcher.LauncherAppWidgetInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.UUID;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import calendars.CalendarSystem;
import functions.BinaryFunction;
import theme.preview.config.LiveWallpaperFragment;

/**
 * Groups static helpers for arithmetic, strings, iterators, widget info and null-checked toString
 * calls. As a BinaryFunction, it gives a negative week index counted back from the end of the
 * date's year, which RuleFilter's YEAR matcher uses second.
 */
public final class StringBuilders implements BinaryFunction<Long, CalendarSystem, Integer>, RippleView.OnRippleListener {
    /**
     * Subtracts the scaled quotient from target; for example, (2, 3, 4, 10) gives 10 - 2*3/4 =
     * 8.5.
     */
    public static float lerpInverse(float base, float scale, float divisor, float target) {
        return target - base * scale / divisor;
    }

    public static void logIntent(Intent intent) {
        if (intent != null) {
            intent.toString();
        }

    }

    /**
     * Returns an iterator over one new AndroidExceptionPreHandler. Any Throwable from building it
     * is rethrown as ServiceConfigurationError with the same message and cause.
     */
    public static Iterator serviceProviders() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * Appends to the caller's builder, so the result also holds whatever the builder already
     * contained, and the builder stays changed.
     */
    public static String joinStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Adds the given info to the list, then returns a separate new LauncherAppWidgetInfo built
     * from the two ids; the returned object is not the one that was added.
     */
    public static LauncherAppWidgetInfo createWidgetInfo(ArrayList list, LauncherAppWidgetInfo info, int appWidgetId, int providerId) {
        list.add(info);
        return new LauncherAppWidgetInfo(appWidgetId, providerId);
    }

    public static void logBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.toString();
        }

    }

    public static void logViewParent(ViewParent parent) {
        if (parent != null) {
            parent.toString();
        }

    }

    public static void logUuid(UUID uuid) {
        if (uuid != null) {
            uuid.toString();
        }

    }

    public static void logEvent(com.ironsource.sdk.g.d.e event) {
        if (event != null) {
            event.toString();
        }

    }

    public static void logNetworkInfo(NetworkInfo info) {
        if (info != null) {
            info.toString();
        }

    }

    @Override
    public Integer compute(Long v, CalendarSystem calendar) {
        // Day of year minus the year's length is 0 on the last day and negative before it. Java
        // division truncates toward zero. For example, day 365 of 365 gives 0/7-1 = -1, day 359
        // gives -6/7-1 = -1, and day 358 gives -7/7-1 = -2.
        return (calendar.getDayOfYear(com.taboola.android.utils.PackedDateTime.year(v), com.taboola.android.utils.PackedDateTime.month(v), com.taboola.android.utils.PackedDateTime.day(v)) - calendar.getDaysPerYear(com.taboola.android.utils.PackedDateTime.year(v))) / 7 - 1;
    }

    @Override
    public void onRipple(RippleView view) {
        int i = LiveWallpaperFragment.DEFAULT_TAB;
    }
}
