package com.android.billingclient.api;

/** Stand-in for Play Billing's AcknowledgePurchaseResponseListener. */
public interface b_2 {
    void onAcknowledgePurchaseResponse(g_2 billingResult);
}
