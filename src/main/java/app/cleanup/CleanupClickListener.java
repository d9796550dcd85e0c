/*
 * Starts a new cleanup task on click, but ignores the click while the owner's taskRunning flag
 * shows a run is in progress.
 */
package app.cleanup;

import android.view.View;

final class CleanupClickListener
        implements android.view.View.OnClickListener {

  final CleanupWidgetView owner;

  CleanupClickListener(CleanupWidgetView view) {
    super();
    owner = view;
  }

  @Override
  public final void onClick(View view) {
    if (!owner.taskRunning) {
      owner.new CleanupTask().execute(new Integer[0]);
    }
  }
}
