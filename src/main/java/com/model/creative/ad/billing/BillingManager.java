/*
 * Manages a billing client for one activity: it connects in the constructor, loads owned
 * purchases, fetches item details and starts a purchase for one product id. Each public operation
 * is wrapped in a Runnable. The Runnable runs at once when connected is true; otherwise it goes to
 * billingClient.i inside a BillingSetupCallback, which sets connected and then runs it. Purchases
 * reach the listener through onPurchasesUpdated. That method keeps only purchases that pass
 * NetworkUtils.verifySignature and collects them in the shared purchases list. A failed purchase
 * attempt is reported by a broadcast limited to the launcher package, whose action starts with the
 * activity's class name.
 */
package com.model.creative.ad.billing;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m_2;

import app.dialog.PrimeFeatures;

import app.io.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.settings.ToastUtils;

public final class BillingManager implements j_2 {
    /**
     * Context for the client, the e(...) call, broadcasts and toasts; its class name prefixes the
     * failure broadcast action.
     */
    Activity activity;
    /**
     * disconnect sets this to null. The query runnable, onPurchasesUpdated and handleQueryResult
     * test for null, but the other paths read it directly, so call them only before disconnect.
     */
    com.android.billingclient.api.c billingClient;
    /**
     * Written only by BillingSetupCallback: true after a setup result of 0, false when its b()
     * fires. While false, each operation reconnects before it runs.
     */
    boolean connected;
    private final BillingListener listener;
    /**
     * handleQueryResult clears this and onPurchasesUpdated refills it. The listener receives this
     * same list object.
     */
    private final ArrayList purchases = new ArrayList();
    /**
     * When true, setup results and handleQueryResult show a toast. BillingSetupCallback sets it
     * back to false after a setup result for any runnable that is not a SkuDetailsQuery.
     */
    boolean showResult;

    /**
     * onBillingClientSetupFinished is called only from the constructor's setup runnable.
     * onPurchasesUpdated is called after every update whose code is 0.
     */
    public interface BillingListener {
        void onBillingClientSetupFinished();

        /**
         * The list passed in may be empty but is never null.
         */
        void onPurchasesUpdated(ArrayList arrayList);
    }

    /**
     * Buys one product id. run asks for that id's details with type "inapp", and the handler
     * passes flow params to billingClient.e only if the first result matches. BillingSetupCallback
     * checks for this class so that it sends a failure broadcast instead of a toast.
     */
    final class SkuDetailsQuery implements Runnable {
        String sku;
        String skuType;

        final class SkuDetailsResponseHandler implements m_2 {
            @Override // com.android.billingclient.api.m_2
            public final void onSkuDetailsResponse(@NonNull g_2 billingResult, @Nullable ArrayList arrayList) {
                int responseCode = billingResult.a();
                SkuDetailsQuery skuDetailsQuery = SkuDetailsQuery.this;
                int i = 0;
                // Goes on only for responseCode 0 and a non-empty list. Only entry 0 is checked,
                // so if its c() differs from sku, the attempt counts as a failure.
                if (responseCode == 0 && arrayList != null && arrayList.size() > 0) {
                    com.android.billingclient.api.k skuDetails = (com.android.billingclient.api.k) arrayList.get(0);
                    if (TextUtils.equals(skuDetailsQuery.sku, skuDetails.c())) {
                        com.android.billingclient.api.f_2.a_2 builder = com.android.billingclient.api.f_2.b();
                        builder.b(skuDetails);
                        com.android.billingclient.api.f_2 flowParams = builder.a();
                        BillingManager outer = skuDetailsQuery.getOuter();
                        // i becomes 1 only when e(...) returns a result whose a() is 0. Any other
                        // code, like every earlier miss, leads to the broadcast.
                        if (outer.billingClient.e(outer.activity, flowParams).a() == 0) {
                            i = 1;
                        }
                    }
                }
                // Failure path: the action is the activity's class name followed by the fixed
                // suffix, and the requested sku goes under "key".
                if (i == 0) {
                    Intent intent = new Intent(skuDetailsQuery.getOuter().getActivity().getClass().getName() + "com.model.creative.launcher.SEND_PURCHASE_FAIL_INTENT");
                    intent.putExtra("key", skuDetailsQuery.sku);
                    intent.setPackage("com.model.creative.launcher");
                    skuDetailsQuery.getOuter().activity.sendBroadcast(intent);
                }
            }
        }

        SkuDetailsQuery(String str) {
            this.sku = str;
            this.skuType = "inapp";
        }

        @Override // java.lang.Runnable
        public final void run() {
            l.a_2 builder = l.c();
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.sku);
            builder.b(arrayList);
            builder.c(this.skuType);
            BillingManager.this.billingClient.h(builder.a(), new SkuDetailsResponseHandler());
        }

        final BillingManager getOuter() {
            return BillingManager.this;
        }
    }

    /**
     * Builds the client with this manager handed over through c(this), then starts connecting at
     * once. On success BillingSetupCallback sets connected before it runs the runnable, so the
     * queryPurchases call inside runs immediately without a second connect.
     */
    public BillingManager(Activity activity2, BillingListener billingListener) {
        new ArrayList<>();
        this.activity = activity2;
        this.listener = billingListener;
        com.android.billingclient.api.c.a_2 builder = com.android.billingclient.api.c.f(activity2);
        builder.b();
        builder.c(this);
        com.android.billingclient.api.c client = builder.a();
        this.billingClient = client;
        client.i(new BillingSetupCallback(this, new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                BillingManager billingManager = BillingManager.this;
                billingManager.listener.onBillingClientSetupFinished();
                billingManager.queryPurchases();
            }
        }));
    }

    /**
     * Asks the client through d() instead of reading connected; queryPurchases uses this to decide
     * whether to load subscriptions too.
     */
    public final boolean isReady() {
        return this.billingClient.d();
    }

    /**
     * Ends the connection only when d() is true, and then sets billingClient to null. A client
     * whose d() is false is left in place.
     */
    public final void disconnect() {
        if (this.billingClient != null && this.billingClient.d()) {
            this.billingClient.b();
            this.billingClient = null;
        }
    }

    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * When not connected, the query waits for a new setup. If that setup fails, the failure
     * broadcast goes out without a "key" extra.
     */
    public final void purchase(String str) {
        SkuDetailsQuery skuDetailsQuery = new SkuDetailsQuery(str);
        if (this.connected) {
            skuDetailsQuery.run();
        } else {
            this.billingClient.i(new BillingSetupCallback(this, skuDetailsQuery));
        }
    }

    /**
     * For code 0, appends each purchase that passes verification to purchases and then notifies
     * the listener, even when list is null. The list is not cleared here; handleQueryResult clears
     * it first, so updates sent straight from the client are added to the existing entries. For
     * other codes nothing happens and the listener is not called.
     */
    public final void onPurchasesUpdated(@NonNull g_2 billingResult, @Nullable List list) {
        boolean valid;
        if (billingResult.a() == 0) {
            ArrayList arrayList = this.purchases;
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    i_2 purchase = (i_2) it.next();
                    String originalJson = purchase.a();
                    String signature = purchase.d();
                    try {
                        // An IOException here counts as an invalid signature, and invalid
                        // purchases are dropped without notice.
                        valid = NetworkUtils.verifySignature(originalJson, signature);
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                        valid = false;
                    }
                    if (!valid) {
                        purchase.toString();
                    } else {
                        // Valid purchases with b() == 1 and f() false get a request built from c()
                        // and sent through client.a. Other valid purchases are kept without that
                        // call.
                        if (purchase.b() == 1 && !purchase.f()) {
                            com.android.billingclient.api.a_2.a_3 builder = com.android.billingclient.api.a_2.b();
                            builder.b(purchase.c());
                            com.android.billingclient.api.c client = this.billingClient;
                            // Skipped once disconnect has set the client to null; the purchase is
                            // still added below.
                            if (client != null) {
                                client.a(builder.a(), new NoOpBillingCallback());
                            }
                        }
                        purchase.toString();
                        arrayList.add(purchase);
                    }
                }
            }
            this.listener.onPurchasesUpdated(arrayList);
        }
    }

    /**
     * Runs an "inapp" query. If the client is ready, it also runs a "subs" query and appends that
     * list to the inapp result's list, so handleQueryResult sees both in one list. A failed subs
     * query only logs, and the inapp result is still used.
     */
    public final void queryPurchases() {
        Runnable runnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                System.currentTimeMillis();
                BillingManager billingManager = BillingManager.this;
                if (billingManager.billingClient != null) {
                    i_2.a_2 inappResult = billingManager.billingClient.g("inapp");
                    System.currentTimeMillis();
                    if (billingManager.isReady()) {
                        i_2.a_2 subsResult = billingManager.billingClient.g("subs");
                        System.currentTimeMillis();
                        List<i_2> subsPurchases = subsResult.b();
                        if (subsPurchases != null) {
                            subsPurchases.size();
                        }
                        subsResult.c();
                        if (subsResult.c() == 0 && subsPurchases != null) {
                            List<i_2> inappPurchases = inappResult.b();
                            if (inappPurchases != null) {
                                // Changes the list held by inappResult itself; if that list is
                                // null, the subscriptions are lost.
                                inappPurchases.addAll(subsPurchases);
                            }
                        } else {
                            Log.e("BillingManager", "Got an error response trying to query subscription purchases");
                        }
                    } else if (inappResult.c() != 0) {
                        inappResult.c();
                    }
                    BillingManager.handleQueryResult(billingManager, inappResult);
                }
            }
        };
        if (this.connected) {
            runnable.run();
        } else {
            this.billingClient.i(new BillingSetupCallback(this, runnable));
        }
    }

    /**
     * Fetches details for several product ids, all of type "inapp", and passes the response
     * unchanged to listener through SkuDetailsQueryTask.
     */
    public final void querySkuDetails(ArrayList list, m_2 listener) {
        SkuDetailsQueryTask task = new SkuDetailsQueryTask(this, list, listener);
        if (this.connected) {
            task.run();
        } else {
            this.billingClient.i(new BillingSetupCallback(this, task));
        }
    }

    /**
     * Acts only when the client still exists and result.c() is 0. It clears purchases, then
     * replays the result through onPurchasesUpdated, which checks each purchase again and notifies
     * the listener. If showResult is set, it then looks for the one-time product in the verified
     * list and shows one of two toasts.
     */
    static void handleQueryResult(BillingManager billingManager, i_2.a_2 result) {
        Activity activity2;
        int i;
        if (!(billingManager.billingClient == null || result.c() != 0)) {
            billingManager.purchases.clear();
            billingManager.onPurchasesUpdated(result.a(), result.b());
            if (billingManager.showResult && billingManager.activity != null) {
                List<i_2> purchaseList = billingManager.purchases;
                boolean purchased = false;
                if (purchaseList != null) {
                    for (int i2 = 0; i2 < purchaseList.size(); i2++) {
                        i_2 verifiedPurchase = purchaseList.get(i2);
                        // A match needs b() == 1 and an e() that contains the one-time id; the
                        // first match stops the scan. Example: [subs entry, one-time entry with
                        // b() 1] gives one markPurchased call and the purchased toast.
                        if (verifiedPurchase.b() == 1 && verifiedPurchase.e().contains("creative_launcher_pro_onetime_buy")) {
                            PrimeFeatures.markPurchased(billingManager.activity);
                            purchased = true;
                            break;
                        }
                    }
                }
                // Chooses between two string resources, depending on whether a match was found.
                if (purchased) {
                    activity2 = billingManager.activity;
                    i = 2131821975;
                } else {
                    activity2 = billingManager.activity;
                    i = 2131821976;
                }
                ToastUtils.makeToastFromResource(i, activity2, 0).show();
                return;
            }
            return;
        }
        result.c();
    }
}
