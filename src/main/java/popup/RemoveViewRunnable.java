/*
 * Delayed task that removes a view from the parent it was given; any exception thrown by the
 * removal is ignored.
 */
package popup;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewRunnable implements Runnable {
    final View view;
    final ViewGroup parent;

    RemoveViewRunnable(ViewGroup viewGroup, View view) {
        this.parent = viewGroup;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.parent.removeView(this.view);
        } catch (Exception e) {
        }
    }
}
