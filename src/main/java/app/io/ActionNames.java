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

    /**
     * The package name followed by the suffix, built in sb: the package-private action or file name.
     */
    public static String buildAction(android.content.Context context, StringBuilder sb, String suffix) {
        // This appends to the builder without clearing it, so any text already in it leads the
        // result.
        return sb.append(context.getPackageName()).append(suffix).toString();
    }
}
