package com.model.creative.launcher;

/** A place that items are dragged out of: the desktop or an open folder. */
public interface DragSource {
}
