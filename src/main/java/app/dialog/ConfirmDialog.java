/*
 * Dialog that shows a title, a message and two buttons from R.layout.confirm_dialog; callers fill
 * in the texts and attach click handling through the two button getters.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.model.creative.launcher.R;

/** A title, a message and two buttons; the caller sets what the buttons do. */
public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        super(context);
        // The layout is set in the constructor, so the getters and setters work as soon as the
        // dialog exists.
        setContentView(R.layout.confirm_dialog);
    }

    public View getPositiveButton() {
        return findViewById(R.id.confirm_positive);
    }

    public View getNegativeButton() {
        return findViewById(R.id.confirm_negative);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.confirm_title)).setText(title);
    }

    public void setMessageText(String message) {
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }

    /**
     * Only the positive button's text changes; the negative button keeps the text the layout gives
     * it.
     */
    public void setButtonText(String text) {
        ((Button) getPositiveButton()).setText(text);
    }
}
