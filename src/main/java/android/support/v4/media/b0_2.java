/*
 * One-call wrappers over wallpaper, remote-control, transition and WebView APIs; e fetches the
 * built-in wallpaper drawable scaled to fit and centred, and q asks the page for its
 * MOBILE_LOADER_VERSION global.
 */
package android.support.v4.media;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class b0_2 {
    public static Drawable e(WallpaperManager wallpaperManager, int i, int i2) {
        return wallpaperManager.getBuiltInDrawable(i, i2, true, 0.5f, 0.5f);
    }

    /**
     * Reads metadata key 2, falling back to the text "null" when the key is absent.
     */
    public static String j(RemoteController.MetadataEditor metadataEditor) {
        return metadataEditor.getString(2, "null");
    }

    public static void n(RemoteControlClient remoteControlClient) {
        remoteControlClient.setMetadataUpdateListener(null);
    }

    public static void o(Transition transition, View target) {
        transition.addTarget(target);
    }

    public static void p(TransitionSet transitionSet, Transition transition) {
        transitionSet.removeTransition(transition);
    }

    public static void q(WebView webView, ValueCallback valueCallback) {
        // The immediately invoked function returns the global's value, which the WebView delivers
        // asynchronously to valueCallback.
        webView.evaluateJavascript("(function() { return MOBILE_LOADER_VERSION; })();", valueCallback);
    }
}
