package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' error (not served here): a code and a message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // Plain text here; Google's AdError gives its fields as JSON.
        return "AdError " + code + ": " + message;
    }
}
