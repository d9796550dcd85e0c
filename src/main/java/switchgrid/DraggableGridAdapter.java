package switchgrid;

import android.view.View;

/** What a DraggableGridView shows: one view per position, and the order a drop changes. */
public interface DraggableGridAdapter {
    View getView(int position);

    /**
     * Changes the order so that getView and getItem follow the drop.
     */
    void swap(int oldPosition, int newPosition);

    int getCount();

    Object getItem(int position);
}
