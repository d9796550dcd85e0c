package com.ironsource.sdk.h;

/** Stand-in for the IronSource SDK's cache entry (not served here). */
public class CacheEntry {
}
