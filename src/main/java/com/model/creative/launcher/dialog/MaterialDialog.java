/*
 * Wraps an AlertDialog.Builder whose setters only configure the builder; show() builds the dialog
 * and then puts the stored View listeners on its buttons. A listener given to the builder closes
 * the dialog after it runs, but a View listener set on the button replaces that, so a button with
 * a listener stays open unless the listener calls dismiss().
 */
package com.model.creative.launcher.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A message dialog whose buttons take View click listeners; a button without one closes it. */
public class MaterialDialog {
    private final AlertDialog.Builder mBuilder;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private AlertDialog mDialog;

    public MaterialDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public void setTitle(int titleId) {
        mBuilder.setTitle(titleId);
    }

    public void setMessage(int messageId) {
        mBuilder.setMessage(messageId);
    }

    public void setMessage(CharSequence message) {
        mBuilder.setMessage(message);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        // Null keeps the builder's default of closing on tap, until show() attaches the View
        // listener.
        mBuilder.setPositiveButton(textId, null);
        mPositiveListener = listener;
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, null);
        mNegativeListener = listener;
    }

    public void show() {
        // Setters called after this change only the builder, not the dialog already shown.
        mDialog = mBuilder.show();
        bind(DialogInterface.BUTTON_POSITIVE, mPositiveListener);
        bind(DialogInterface.BUTTON_NEGATIVE, mNegativeListener);
    }

    private void bind(int which, View.OnClickListener listener) {
        // getButton gives null for a button whose text was never set, so a listener without its
        // button is skipped.
        if (listener != null && mDialog.getButton(which) != null) {
            mDialog.getButton(which).setOnClickListener(listener);
        }
    }

    public void dismiss() {
        // Does nothing before show() has run.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
