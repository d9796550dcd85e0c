package app.support;

/** The ordinals 1..count of an int-coded enum, such as the six battery-mode levels. */
public final class EnumValues {
    /**
     * values(3) gives {1, 2, 3}, and 0 gives an empty array. A negative count throws
     * NegativeArraySizeException.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
