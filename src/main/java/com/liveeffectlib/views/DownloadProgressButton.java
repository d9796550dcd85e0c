package com.liveeffectlib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows a download's progress: state 0 before it starts (a tap may download),
 * 1 while it runs (the text and the percentage), 2 once it is at 100.
 */
public class DownloadProgressButton extends AppCompatButton {
    private int state;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void updateProgress(String text, int progress) {
        // Any update moves the state past 0; a progress of 100 or more makes it 2.
        state = progress >= 100 ? 2 : 1;
        // The number follows the text directly: "Loading " and 40 give "Loading 40%".
        setText(text + progress + "%");
    }
}
