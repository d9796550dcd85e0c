package com.android.billingclient.api;

/** Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token. */
public final class a_2 {
    final String token;

    a_2(String token) {
        this.token = token;
    }

    /** newBuilder */
    public static a_3 b() {
        return new a_3();
    }

    public static final class a_3 {
        private String token;

        /** setPurchaseToken */
        public a_3 b(String token) {
            this.token = token;
            return this;
        }

        public a_2 a() {
            // No null-token check, unlike Play Billing's build, which throws.
            return new a_2(token);
        }
    }
}
