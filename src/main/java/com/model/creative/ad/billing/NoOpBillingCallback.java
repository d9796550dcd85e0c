package com.model.creative.ad.billing;

/**
 * Empty callback for the call in onPurchasesUpdated whose outcome is not used.
 */
final class NoOpBillingCallback implements com.android.billingclient.api.b_2 {
    @Override
    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.g_2 billingResult) {
    }
}
