package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetails: the SKU and its price. */
public final class k {
    private final String sku;
    private final String price;

    k(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    /** getPrice */
    public String a() {
        return price;
    }

    /** getSku */
    public String c() {
        return sku;
    }
}
