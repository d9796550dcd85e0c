/*
 * Shows one button as the whole screen, and its click is handled by ActivityClickListener.
 */
package com.example.feedback_client

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.navigation.ActivityClickListener
import com.model.creative.launcher.R

/** The feedback screen: its FAQ button opens the FAQ. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val faq = Button(this)
        faq.setText(R.string.feedback_faq)
        // The listener gets this activity and the value 0, and it decides what the tap opens.
        faq.setOnClickListener(ActivityClickListener(this, 0))
        setContentView(faq)
    }
}
