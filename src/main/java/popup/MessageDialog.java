/*
 * Two-button message dialog with a fixed layout and theme. The constructor wires both buttons to
 * helper listeners that read the package-private listener fields when a click happens.
 * setPositiveClickListener and setSecondaryClickListener can therefore be called before or after
 * the dialog is shown. The positive path closes the dialog; the secondary path only forwards the
 * click.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.model.creative.launcher.R;

public final class MessageDialog extends Dialog {
    View.OnClickListener positiveClickListener;
    View.OnClickListener secondaryClickListener;
    private TextView secondaryButton;
    private TextView titleView;
    private TextView messageView;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.MessageDialogTheme);
        setContentView(R.layout.message_dialog);
        secondaryButton = findViewById(R.id.message_dialog_secondary);
        titleView = findViewById(R.id.message_dialog_title);
        messageView = findViewById(R.id.message_dialog_message);
        TextView positiveButton = findViewById(R.id.message_dialog_positive);
        secondaryButton.setOnClickListener(new DialogTextClickListener(this));
        positiveButton.setOnClickListener(new DialogPositiveClickListener(this));
    }

    public final void setPositiveClickListener(View.OnClickListener onClickListener) {
        positiveClickListener = onClickListener;
    }

    public final void setSecondaryClickListener(View.OnClickListener onClickListener) {
        secondaryClickListener = onClickListener;
    }

    public final void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Overloads Dialog.setTitle for String arguments, writing into the layout's title view rather
     * than the window title; CharSequence or resource-id calls still reach Dialog's own versions.
     */
    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
