package com.model.creative.launcher;

import android.graphics.drawable.Drawable;

/** The icon of an app that is still being installed. */
public abstract class PreloadIconDrawable extends Drawable {
}
