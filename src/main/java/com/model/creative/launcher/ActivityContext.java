package com.model.creative.launcher;

/** Marks a Context that is one of the launcher's activities (MathUtil.findActivityContext). */
public interface ActivityContext {
}
