package s4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens the store page of the live-wallpaper app that the grid's promotion tile shows. */
public final class AppLauncher {
    public static void openAppPage(Activity activity) {
        try {
            // The market: link opens only where a store app handles it; otherwise the same page
            // opens by its web address.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=photowall.live.wallpaper")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=photowall.live.wallpaper")));
        }
    }
}
