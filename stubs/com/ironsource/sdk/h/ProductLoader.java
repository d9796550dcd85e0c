package com.ironsource.sdk.h;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the IronSource SDK's product loader (not served here): holds its cache. */
public class ProductLoader {
    final Map<String, CacheEntry> cache = new HashMap<>();
}
