package com.google.android.material.shape;

import android.graphics.drawable.GradientDrawable;

/** Stand-in for the Material library's shape drawable (not served here): a rounded GradientDrawable. */
public class MaterialShapeDrawable extends GradientDrawable {
    public void setCornerSize(float size) { setCornerRadius(size); }
}
