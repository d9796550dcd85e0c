package androidx.fragment.app;

import android.util.MutableInt;

/** Outlined helper: sets a MutableInt's value. */
public final class b_2 {
    public static void q(MutableInt mutableInt, int value) {
        mutableInt.value = value;
    }
}
