package com.google.android.material.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Stand-in for the Material library's dialog builder (not served here): an AppCompat AlertDialog
 * builder whose dialog window gets the builder's rounded background.
 */
public class MaterialAlertDialogBuilder extends androidx.appcompat.app.AlertDialog.Builder {
    private final MaterialShapeDrawable background = new MaterialShapeDrawable();

    public MaterialAlertDialogBuilder(Context context) { this(context, 0); }

    public MaterialAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        // Fixed white, square-cornered and with no insets here; the library takes the surface
        // colour, shape and insets from the theme.
        background.setColor(Color.WHITE);
    }

    public Drawable getBackground() { return background; }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        dialog.getWindow().setBackgroundDrawable(background);
        return dialog;
    }

    @Override
    public MaterialAlertDialogBuilder setTitle(int titleId) { super.setTitle(titleId); return this; }

    @Override
    public MaterialAlertDialogBuilder setMessage(CharSequence message) { super.setMessage(message); return this; }
}
