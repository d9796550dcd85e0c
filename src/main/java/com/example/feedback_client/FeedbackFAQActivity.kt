/*
 * Shows the FAQ text resource in a single TextView that forms the whole screen.
 */
package com.example.feedback_client

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.model.creative.launcher.R

/** The feedback FAQ: the common questions and their answers. */
class FeedbackFAQActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        // The text comes from resources, so it follows the device language.
        text.setText(R.string.feedback_faq_text)
        setContentView(text)
    }
}
