/*
 * Picks a page code from the intent, then loads that page from the app's bundled help folder into
 * a WebView that fills the activity; a second extra can hide the action bar.
 */
package com.model.creative.launcher.util;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows one of the help pages held in the app's assets: help (205), questions (201) or privacy (206). */
public class HelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar stays when the extra is missing or equals 101; any other value hides it,
        // if there is one.
        if (getIntent().getIntExtra("show_or_hide_title", 101) != 101 && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        String page;
        switch (getIntent().getIntExtra("switch_webview_select", 205)) {
            case 201:
                page = "faq";
                break;
            case 206:
                page = "privacy_policy";
                break;
            // Unknown codes and a missing extra both fall back to help.html, so 205 and 999 load
            // the same page.
            default:
                page = "help";
                break;
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/help/" + page + ".html");
    }
}
