package com.ironsource.sdk.c;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the IronSource SDK's banner cache (not served here): holds the views by key. */
public class AdCache {
    final Map<String, BannerView> bannerViews = new HashMap<>();
}
