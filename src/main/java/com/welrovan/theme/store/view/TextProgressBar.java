package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A horizontal progress bar that also writes its progress, in percent, into a bound text view. */
public class TextProgressBar extends ProgressBar {
    private TextView textView;

    public TextProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style resource makes it draw as a bar, not a spinner.
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }

    public void bindTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Reads the clamped progress back from super. Example: 30 of max 60 gives "50%". Integer
        // division rounds down, and max 0 divides by 1.
        if (textView != null) textView.setText(getProgress() * 100 / Math.max(1, getMax()) + "%");
    }
}
