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
}
