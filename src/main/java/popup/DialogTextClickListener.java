/*
 * Secondary-button handler for MessageDialog: forwards the click to the caller's listener if one
 * is set and, unlike the positive button, leaves the dialog open.
 */
package popup;

import android.view.View;

final class DialogTextClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    DialogTextClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public final void onClick(View view) {
        MessageDialog messageDialog = this.dialog;
        if (messageDialog.secondaryClickListener != null) {
            messageDialog.secondaryClickListener.onClick(view);
        }
    }
}
