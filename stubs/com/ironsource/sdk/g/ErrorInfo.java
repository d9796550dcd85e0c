package com.ironsource.sdk.g;

/** Stand-in for the IronSource SDK's load error (not served here): only passed on. */
public class ErrorInfo {
}
