package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing's BillingClient (not served by any registry), under the shortened
 * name the code calls. It connects at once, lists every SKU it is asked for with a price, and answers
 * every purchase "not purchased" (user cancelled); queries return no purchases. Only a test's own
 * call to {@link #reportPurchase} makes it report a purchase.
 */
public class c {
    /** Listing price of every SKU. */
    public static final String PRICE = "US$1.99";
    private static final ArrayList<c> clients = new ArrayList<>();
    private static final ArrayList<i_2> purchases = new ArrayList<>();
    private final j_2 listener;
    private boolean ready;

    c(j_2 listener) {
        this.listener = listener;
    }

    /** newBuilder */
    public static a_2 f(Context context) {
        return new a_2();
    }

    /** startConnection */
    public void i(e stateListener) {
        ready = true;
        synchronized (clients) {
            if (!clients.contains(this)) clients.add(this);
        }
        // Setup is reported before this returns; Play Billing reports it later, on the main
        // thread.
        stateListener.a(new g_2(g_2.OK));
    }

    /** isReady */
    public boolean d() {
        return ready;
    }

    /** endConnection */
    public void b() {
        ready = false;
        synchronized (clients) {
            clients.remove(this);
        }
    }

    /** launchBillingFlow: no purchase is made; the answer is USER_CANCELED. */
    public g_2 e(Activity activity, f_2 params) {
        return new g_2(ready ? g_2.USER_CANCELED : g_2.SERVICE_DISCONNECTED);
    }

    /** querySkuDetailsAsync */
    public void h(l params, m_2 listener) {
        ArrayList<k> details = new ArrayList<>();
        // Every SKU gets details even when not ready, synchronously; Play Billing then gives no
        // list and answers asynchronously.
        for (String sku : params.skus) details.add(new k(sku, PRICE));
        listener.onSkuDetailsResponse(new g_2(ready ? g_2.OK : g_2.SERVICE_DISCONNECTED), details);
    }

    /** queryPurchases: the purchases of that type a test reported, none otherwise. */
    public i_2.a_2 g(String type) {
        ArrayList<i_2> list = new ArrayList<>();
        synchronized (purchases) {
            for (i_2 p : purchases) if (p.type.equals(type)) list.add(p);
        }
        return new i_2.a_2(new g_2(ready ? g_2.OK : g_2.SERVICE_DISCONNECTED), list);
    }

    /** acknowledgePurchase */
    public void a(com.android.billingclient.api.a_2 params, b_2 listener) {
        synchronized (purchases) {
            for (i_2 p : purchases) if (p.c().equals(params.token)) p.acknowledged = true;
        }
        listener.onAcknowledgePurchaseResponse(new g_2(g_2.OK));
    }

    /** Test hook: records a purchase and reports it to every connected client's listener. */
    public static void reportPurchase(i_2 purchase) {
        synchronized (purchases) {
            purchases.add(purchase);
        }
        ArrayList<c> connected;
        synchronized (clients) {
            connected = new ArrayList<>(clients);
        }
        for (c client : connected) {
            List<i_2> list = new ArrayList<>();
            list.add(purchase);
            client.listener.onPurchasesUpdated(new g_2(g_2.OK), list);
        }
    }

    /** Test hook: forgets the reported purchases. */
    public static void reset() {
        synchronized (purchases) {
            purchases.clear();
        }
    }

    /** BillingClient.Builder */
    public static final class a_2 {
        private j_2 listener;

        /** enablePendingPurchases */
        public a_2 b() {
            return this;
        }

        /** setListener */
        public a_2 c(j_2 listener) {
            this.listener = listener;
            return this;
        }

        /** build */
        public c a() {
            return new c(listener);
        }
    }
}
