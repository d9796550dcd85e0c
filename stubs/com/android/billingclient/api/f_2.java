package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingFlowParams: the SKU to buy. */
public final class f_2 {
    final k skuDetails;

    f_2(k skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** newBuilder */
    public static a_2 b() {
        return new a_2();
    }

    public static final class a_2 {
        private k skuDetails;

        /** setSkuDetails */
        public a_2 b(k skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public f_2 a() {
            return new f_2(skuDetails);
        }
    }
}
