package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult: the response code. */
public final class g_2 {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    private final int code;

    public g_2(int code) {
        this.code = code;
    }

    /** getResponseCode */
    public int a() {
        return code;
    }
}
