package androidx.fragment.app;

import android.util.MutableInt;

/** Outlined helper: sets a MutableInt's value. */
public final class MutableInts {
    public static void setValue(MutableInt mutableInt, int value) {
        mutableInt.value = value;
    }
}
