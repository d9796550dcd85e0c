/*
 * Positive-button handler for MessageDialog: runs the caller's listener if one was set, then
 * dismisses the dialog in every case, so a null listener still closes it.
 */
package popup;

import android.view.View;

final class DialogPositiveClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    DialogPositiveClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public final void onClick(View view) {
        MessageDialog messageDialog = this.dialog;
        if (messageDialog.positiveClickListener != null) {
            messageDialog.positiveClickListener.onClick(view);
        }
        messageDialog.dismiss();
    }
}
