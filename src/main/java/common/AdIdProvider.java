package common;

import android.content.Context;

/**
 * The device's advertising id, sent with the recommendation request. It comes from Google Play
 * services, which are not part of this build, so there is none: the empty id.
 */
public final class AdIdProvider {
    private AdIdProvider() {
    }

    public static String getAdId(Context context) {
        // Always empty, whatever the context.
        return "";
    }
}
