package com.model.creative.launcher;

/** A view that dragged items can be dropped on. */
public interface DropTarget {
    /** The item being dragged and where it came from. */
    class DragObject {
        public DragSource dragSource;

        public DragObject(DragSource dragSource) {
            this.dragSource = dragSource;
        }
    }
}
