/*
 * Writes the given int into a MutableInt's public value field, replacing the old value.
 */
package androidx.fragment.app;

import android.util.MutableInt;

/** Sets a MutableInt's value. */
public final class MutableInts {
    public static void setValue(MutableInt mutableInt, int value) {
        mutableInt.value = value;
    }
}
