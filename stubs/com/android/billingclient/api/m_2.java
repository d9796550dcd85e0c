package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for Play Billing's SkuDetailsResponseListener. */
public interface m_2 {
    void onSkuDetailsResponse(g_2 billingResult, ArrayList list);
}
