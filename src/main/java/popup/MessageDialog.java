package popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Simple two-button message dialog. Listeners are read at click time, so setting them after
 * construction still takes effect.
 */
public final class MessageDialog extends Dialog {
    View.OnClickListener positiveClickListener;
    View.OnClickListener secondaryClickListener;
    private TextView secondaryButton;
    private TextView titleView;
    private TextView messageView;

    public MessageDialog(@NonNull Context context) {
        super(context, 2131886382);
        setContentView(2131493373);
        LinearLayout linearLayout = findViewById(2131297833);
        secondaryButton = findViewById(2131297832);
        // This view is looked up again below; that second lookup is the one that gets the positive
        // click listener.
        TextView textView = findViewById(2131297318);
        titleView = findViewById(2131297838);
        messageView = findViewById(2131297836);
        TextView textView2 = findViewById(2131297318);
        secondaryButton.setOnClickListener(new DialogTextClickListener(this));
        textView2.setOnClickListener(new DialogPositiveClickListener(this));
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
     * Null-checked because the layout may lack the view; this overloads Dialog's
     * setTitle(CharSequence) rather than overriding it.
     */
    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
