package recurrence;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.support.v4.media.MediaBrowserCompat;

import com.model.creative.launcher.ActivityContext;

import java.util.HashMap;
import java.util.LinkedList;

import calendars.CalendarSystem;
import functions.BinaryFunction;

/**
 * Collects static helpers for contexts, arithmetic, strings and maps. As a BinaryFunction, it also
 * gives a packed date's week of the month counted from day 1; RuleFilter's MONTH matcher uses it
 * first.
 */
public final class MathUtil implements BinaryFunction<Long, CalendarSystem, Integer> {
    /**
     * Turns a failed search into an IllegalArgumentException instead of returning null.
     */
    public static Context requireActivityContext(Context context) {
        Context activityContext = findActivityContext(context);
        if (activityContext == null) {
            throw new IllegalArgumentException("Cannot find ActivityContext in parent tree");
        } else {
            return activityContext;
        }
    }

    /**
     * For example, (2, 3, 1, 0.5) gives 2*3+1+0.5 = 7.5.
     */
    public static float scaleAndOffset(float value, float scale, float offset, float extra) {
        return value * scale + offset + extra;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it reaches an ActivityContext; a
     * context that is neither ends the search with null.
     */
    public static Context findActivityContext(Context context) {
        if (context instanceof ActivityContext) {
            return context;
        } else {
            return context instanceof ContextWrapper ? findActivityContext(((ContextWrapper) context).getBaseContext()) : null;
        }
    }

    /**
     * The builder starts with the given capacity and already holds first.
     */
    public static com.badlogic.gdx.utils.StringBuilder createCharBuilder(int capacity, char first) {
        com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder(capacity);
        builder.append(first);
        return builder;
    }

    public static String concatStrings(String first, String second, String third) {
        return (new StringBuilder(first)).append(second).append(third).toString();
    }

    public static StringBuilder concatWithNumbers(String prefix, int first, String middle, int second, String suffix) {
        return (new StringBuilder(prefix)).append(first).append(middle).append(second).append(suffix);
    }

    /**
     * Keys and values are interleaved, with value1 first, and the ints are boxed to Integer. If
     * keys repeat, the later put wins, so key4's value replaces key1's when they are equal.
     */
    public static void putAllEntries(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    /**
     * Scaling comes before division; for example, (2, 3, 4, 1) gives 2*3/4+1 = 2.5.
     */
    public static float scaleDivideOffset(float value, float scale, float divisor, float offset) {
        return value * scale / divisor + offset;
    }

    public static void logRect(Rect rect) {
        if (rect != null) {
            rect.toString();
        }

    }

    public static void logCallback(MediaBrowserCompat.ConnectionCallback callback) {
        if (callback != null) {
            callback.toString();
        }

    }

    public static void logList(LinkedList list) {
        if (list != null) {
            list.toString();
        }

    }

    /**
     * Any state other than 1, 2 or 3, including 0, gives the string "null", not a null reference.
     */
    public static String stateName(int state) {
        String name;
        if (state == 1) {
            name = "Correct";
        } else if (state == 2) {
            name = "Animate";
        } else if (state == 3) {
            name = "Wrong";
        } else {
            name = "null";
        }

        return name;
    }

    @Override
    public Integer compute(Long v, CalendarSystem calendar) {
        // Days 1 to 7 give 1 and days 8 to 14 give 2; for example, day 15 gives (15-1)/7+1 = 3.
        return (com.taboola.android.utils.PackedDateTime.day(v) - 1) / 7 + 1;
    }
}
