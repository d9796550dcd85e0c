/*
 * Asks the manager's billing client for details of a list of product ids, all typed "inapp", and
 * passes the code and list unchanged to the caller's callback. BillingManager.querySkuDetails runs
 * it at once, or after a reconnect when not connected.
 */
package com.model.creative.ad.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m_2;

import java.util.ArrayList;
import java.util.List;

final class SkuDetailsQueryTask implements Runnable {
    final BillingManager manager;
    final m_2 callback;
    final List skus;
    final String skuType;

    SkuDetailsQueryTask(BillingManager billingManager, ArrayList arrayList, m_2 listener) {
        this.manager = billingManager;
        this.skus = arrayList;
        this.skuType = "inapp";
        this.callback = listener;
    }

    /**
     * Reads manager.billingClient when it runs, so it must run before disconnect sets that field
     * to null.
     */
    @Override
    public final void run() {
        l.a_2 builder = l.c();
        builder.b(this.skus);
        builder.c(this.skuType);
        this.manager.billingClient.h(builder.a(), new m_2() {
            @Override // com.android.billingclient.api.m_2
            public final void onSkuDetailsResponse(@NonNull g_2 billingResult, @Nullable ArrayList arrayList) {
                SkuDetailsQueryTask.this.callback.onSkuDetailsResponse(billingResult, arrayList);
            }
        });
    }
}
