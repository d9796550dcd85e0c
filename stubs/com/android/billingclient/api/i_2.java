/*
 * Purchase data parsed once from its JSON; acknowledged is copied at construction into a mutable
 * field instead of being read from the JSON.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase: the purchase JSON (productId, purchaseToken, purchaseState,
 * acknowledged) with its signature. Only tests create one.
 */
public final class i_2 {
    private final String json;
    private final String signature;
    private final JSONObject parsed;
    final String type;
    boolean acknowledged;

    public i_2(String json, String signature, String type) throws org.json.JSONException {
        this.json = json;
        this.signature = signature;
        this.parsed = new JSONObject(json);
        this.type = type;
        // A missing acknowledged key gives false here, whereas the library's isAcknowledged
        // defaults to true.
        this.acknowledged = parsed.optBoolean("acknowledged");
    }

    /** getOriginalJson */
    public String a() {
        return json;
    }

    /** getPurchaseState: 1 purchased, 2 pending (JSON state 4). */
    public int b() {
        return parsed.optInt("purchaseState") == 4 ? 2 : 1;
    }

    /** getPurchaseToken */
    public String c() {
        return parsed.optString("purchaseToken");
    }

    /** getSignature */
    public String d() {
        return signature;
    }

    /** getSkus */
    public ArrayList<String> e() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(parsed.optString("productId"));
        return skus;
    }

    /** isAcknowledged */
    public boolean f() {
        return acknowledged;
    }

    /** Purchase.PurchasesResult */
    public static final class a_2 {
        private final g_2 result;
        private final List<i_2> list;

        a_2(g_2 result, List<i_2> list) {
            this.result = result;
            this.list = list;
        }

        /** getBillingResult */
        public g_2 a() {
            return result;
        }

        /** getPurchasesList */
        public List<i_2> b() {
            return list;
        }

        /** getResponseCode */
        public int c() {
            return result.a();
        }
    }
}
