/*
 * Builds a 3x3 grid of buttons in code. Each tap appends that dot's zero-based index to the entry,
 * and once the entry is as long as the stored pattern the two are compared. A match answers
 * RESULT_OK and finishes. A mismatch clears the entry and shows the wrong-pattern message, so the
 * caller gets a result only after a right pattern or when the user backs out.
 */
package com.model.creative.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * The hidden apps' lock: nine dots, tapped in the stored pattern's order ("0" to "8" each). The
 * right pattern answers RESULT_OK; a wrong one is cleared and the screen stays locked.
 */
public class UnlockPatternActivity extends AppCompatActivity {
    /**
     * Holds the digits tapped since the last reset; it is checked on every tap, so it never grows
     * past the pattern's length.
     */
    private final StringBuilder mEntered = new StringBuilder();
    private String mPattern;
    private TextView mMessage;

    public static void startUnlockActivity(Activity activity, String title, String pattern, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UnlockPatternActivity.class)
                .putExtra("title", title).putExtra("pattern", pattern), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pattern passed in the intent wins; only without one is the saved pattern used.
        mPattern = getIntent().getStringExtra("pattern");
        if (mPattern == null) {
            mPattern = SettingData.getCommonChangeUnlockPattern(this);
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mMessage = new TextView(this);
        mMessage.setText(R.string.unlock_pattern_draw);
        content.addView(mMessage);
        GridLayout dots = new GridLayout(this);
        dots.setColumnCount(3);
        for (int i = 0; i < 9; i++) {
            Button dot = new Button(this);
            // Labels run 1 to 9 but indexes run 0 to 8, so the dot labelled 1 adds "0".
            dot.setText(String.valueOf(i + 1));
            // The lambda needs a final copy of the loop counter.
            final int index = i;
            dot.setOnClickListener(v -> onDot(index));
            dots.addView(dot);
        }
        content.addView(dots);
        setContentView(content);
    }

    private void onDot(int index) {
        mEntered.append(index);
        // For example, a stored "048" needs three taps, so after the first two taps this returns
        // without comparing.
        if (mEntered.length() < mPattern.length()) {
            return;
        }
        // The whole string is compared, so order counts: "084" does not match "048".
        if (mEntered.toString().equals(mPattern)) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Emptying the entry makes the next tap start a fresh attempt.
            mEntered.setLength(0);
            mMessage.setText(R.string.unlock_pattern_wrong);
        }
    }
}
