package com.model.creative.launcher;

import java.util.ArrayList;

/** Keeps the drop targets that a drag can end on. */
public class DragController {
    final ArrayList<DropTarget> mDropTargets = new ArrayList<>();

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }
}
