package ranges;

/**
 * Integer ranges as arrays.
 */
public final class Ints {
    /**
     * The values 1..n in order; n below 1 gives an empty array.
     */
    public static int[] upTo(int n) {
        // Example: upTo(3) gives {1, 2, 3}; upTo(-2) gives an empty array.
        int[] values = new int[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
