/*
 * Activity shown as a full-width dialog. It sets up a ClearViewIconCircle, colours part of a
 * message passed in its intent, and reports pause and resume to the analytics agent. onCreate
 * finds the views, marks the circle cleaned and refreshes its icon. Once the window is attached,
 * the close button is hidden and startCleaning is called on the circle.
 */
package com.model.creative.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.ShortcutInfo;
import com.umeng.analytics.MobclickAgent;

public class ClearAdDialogActivity extends Activity {

    private ClearViewIconCircle iconCircle;
    private TextView messageView;
    private View closeButton;

    @Override
    public void onAttachedToWindow() {
        // Both fields are set in onCreate, which runs before the window is attached; the null
        // checks cover layouts without these views.
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        if (iconCircle != null) {
            iconCircle.startCleaning();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        setContentView(R.layout.activity_clear_ad_normal_dialog);

        iconCircle = (ClearViewIconCircle) findViewById(R.id.icon_view);
        iconCircle.markCleaned();
        // The label is refreshed only when the circle has one; its tag is cast to ShortcutInfo and
        // reapplied before updateIcon.
        if (iconCircle.labelView != null) {
            ShortcutInfo info = (ShortcutInfo) iconCircle.labelView.getTag();
            if (info != null) {
                iconCircle.labelView.applyFromShortcutInfo(info, null, -1);
            }
            iconCircle.updateIcon(iconCircle.getContext());
        }

        messageView = (TextView) findViewById(R.id.message);
        // A missing or empty "message" extra leaves the layout's own text in place.
        String msg = intent.getStringExtra("message");
        if (!TextUtils.isEmpty(msg)) {
            final TextView textView = messageView;
            int start = 0;
            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            // Colours from a fixed offset to the end of the message: 15 characters for the English
            // memory text, 3 for the escaped phrase, and the whole string for the "in the best"
            // text.
            if (msg.contains("Release memory")) {
                start = 15;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#229aff"));
                // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text appended at the end of the span
                // would take the colour as well.
                builder.setSpan(foregroundColorSpan, start, msg.length(), 33);
            } else if (msg.contains("\u91ca\u653e")) {
                start = 3;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#229aff"));
                builder.setSpan(foregroundColorSpan, start, msg.length(), 33);
            } else if (msg.contains("in the best")) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#229aff"));
                builder.setSpan(foregroundColorSpan, start, msg.length(), 33);
            }
            textView.setText(builder);
        }

        ViewGroup mRootView = (ViewGroup) findViewById(R.id.root_view);
        ViewGroup cardView = (ViewGroup) findViewById(R.id.container);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Widens the window to the full screen width and keeps the height it already has.
        getWindow().setLayout(metrics.widthPixels,
                getWindow().getAttributes().height);
        closeButton = findViewById(R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics agent records each period in which
        // this dialog is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
