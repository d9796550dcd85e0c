package com.model.creative.launcher;

import android.widget.PopupWindow;

import java.util.ArrayList;

/** Keeps the drop targets that a drag can end on, and the long-pressed item that a move makes a drag. */
public class DragController {
    /**
     * Removal goes by equals, and removing a target not held does nothing.
     */
    final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    /** The long-pressed item, until the next touch starts; the desktop drags it once the finger moves. */
    DropTarget.DragObject mDragObject;
    /** The long press's remove popup, closed when the drag starts. */
    PopupWindow mPopup;

    /** A long press on an item: it is dragged if the finger moves before it is lifted. */
    public void prepareDrag(DropTarget.DragObject dragObject, PopupWindow popup) {
        // A new long press replaces the previous item and popup.
        mDragObject = dragObject;
        mPopup = popup;
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }
}
