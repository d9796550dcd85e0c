package app.io;

/**
 * Names of action codes.
 */
public final class ActionNames {
    /**
     * The code as decimal text.
     */
    public static String getActionName(int action) {
        return Integer.toString(action);
    }

    /** The package name with the suffix, e.g. the name of the app's default settings file. */
    public static String prefsName(android.content.Context context, StringBuilder builder, String suffix) {
        return builder.append(context.getPackageName()).append(suffix).toString();
    }
}
