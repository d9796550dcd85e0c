package android.support.v4.media;

import android.database.MatrixCursor;

/**
 * Thin static wrappers around single platform calls.
 */
public final class z_2 {
    /**
     * One RowBuilder.add call; the int is stored exactly as given and is not turned into 0 or 1.
     */
    public static void k(MatrixCursor.RowBuilder builder, int value) {
        // Adds the value under the "boolean_value" column of the cursor row.
        builder.add("boolean_value", value);
    }
}
