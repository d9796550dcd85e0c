package com.ironsource.sdk.c;

/** Stand-in for the IronSource SDK's ad unit (not served here): only passed on. */
public class AdUnit {
}
