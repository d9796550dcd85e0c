/*
 * Thin static wrappers that each make one platform call: setting a named column in a cursor row,
 * wiring transitions together, running script in a WebView and asking a codec whether it supports
 * tunneled playback.
 */
package android.support.v4.media;

import android.database.MatrixCursor;
import android.media.MediaCodecInfo;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.webkit.WebView;


public final class a0_2 {
    public static void j(MatrixCursor.RowBuilder builder, String value) {
        builder.add("string_value", value);
    }

    public static void l(Transition transition, Transition.TransitionListener listener) {
        transition.addListener(listener);
    }

    public static void m(TransitionSet transitionSet, Transition target) {
        transitionSet.addTransition(target);
    }

    public static void o(WebView webView, String s) {
        // Passing a null callback means the script's result is discarded.
        webView.evaluateJavascript(s, null);
    }

    public static boolean r(MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported("tunneled-playback");
    }
}
