/*
 * Timer task that runs only while the grid view's timerRunning flag is set: it calls the view's
 * tick step on the timer thread, then posts the apply, finish and refreshGrid steps, in that
 * order, to the view's handler.
 */
package com.model.creative.switchwidget.util;

import java.util.TimerTask;

final class GridRefreshTask extends TimerTask {
    final DraggableGridView gridView;

    GridRefreshTask(DraggableGridView draggablegridview) {
        gridView = draggablegridview;
    }

    @Override
    public final void run() {
        // The flag is checked on every run, so clearing it stops all work even while the timer
        // keeps firing.
        if (!gridView.timerRunning) {
            return;
        }
        DraggableGridView.onTimerTick(gridView);
        // the view updates themselves run on the UI thread
        gridView.handler.post(new Runnable() {
            public final void run() {
                DraggableGridView.applyTimerUpdate(gridView);
                DraggableGridView.finishTimerUpdate(gridView);
                gridView.refreshGrid();
            }
        });
    }
}
