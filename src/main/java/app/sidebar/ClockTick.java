/*
 * While its owner's running flag is set, posts the owner's update task to the owner's handler and
 * reschedules itself one second later. Any exception from rescheduling is swallowed.
 */
package app.sidebar;

final class ClockTick implements Runnable {
    final ClockWidget owner;

    ClockTick(ClockWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ClockWidget widget = owner;
        Runnable runnable = widget.updateTask;
        if (runnable != null && widget.handler != null && widget.running)
            widget.handler.post(runnable);
        try {
            if (widget.running) {
                widget.postDelayed(this, 1000L);
            }
        } catch (Exception e) {
        }
    }
}
