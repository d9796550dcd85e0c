package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener: a = setup finished, b = disconnected. */
public interface e {
    void a(g_2 billingResult);

    void b();
}
