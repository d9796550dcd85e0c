package com.model.creative.ad.billing;

/**
 * Empty callback for the call in processPurchases whose outcome is not used.
 */
final class NoOpBillingCallback implements com.android.billingclient.api.b_2 {}
