package com.ironsource.sdk.g.d;

/** Stand-in for an IronSource SDK event type (not served here): only passed on. */
public class e {
}
