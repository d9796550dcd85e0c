package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's PurchasesUpdatedListener. */
public interface j_2 {
    void onPurchasesUpdated(g_2 billingResult, List list);
}
