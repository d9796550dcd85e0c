package com.model.creative.launcher;

/** A view that dragged items can be dropped on. */
public interface DropTarget {
    /** The item being dragged and where it came from. */
    class DragObject {
        /**
         * Set at creation. The view and the item are filled in afterwards.
         */
        public DragSource dragSource;
        /** The dragged item's view, and the item. */
        public android.view.View dragView;
        public ItemInfo dragInfo;

        public DragObject(DragSource dragSource) {
            this.dragSource = dragSource;
        }
    }
}
