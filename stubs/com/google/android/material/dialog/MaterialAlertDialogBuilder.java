package com.google.android.material.dialog;

import android.content.Context;

/** Stand-in for the Material library's dialog builder (not served here): an AppCompat AlertDialog builder. */
public class MaterialAlertDialogBuilder extends androidx.appcompat.app.AlertDialog.Builder {
    public MaterialAlertDialogBuilder(Context context) { super(context); }

    public MaterialAlertDialogBuilder(Context context, int themeResId) { super(context, themeResId); }

    /** The Material shape behind the dialog; this stand-in keeps the theme's own background, so none. */
    public android.graphics.drawable.Drawable getBackground() { return null; }

    @Override
    public MaterialAlertDialogBuilder setTitle(int titleId) { super.setTitle(titleId); return this; }

    @Override
    public MaterialAlertDialogBuilder setMessage(CharSequence message) { super.setMessage(message); return this; }
}
