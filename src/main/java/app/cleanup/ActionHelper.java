package app.cleanup;

/** A deferred action that ActionRunnable runs for its other task types. */
public abstract class ActionHelper {
    protected abstract void onAction();

    /**
     * Lets code outside the subclasses run the protected onAction.
     */
    public static void performAction(ActionHelper helper) {
        helper.onAction();
    }
}
