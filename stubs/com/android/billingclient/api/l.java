package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's SkuDetailsParams: the SKUs and their type. */
public final class l {
    final List<String> skus;
    final String type;

    l(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    /** newBuilder */
    public static a_2 c() {
        return new a_2();
    }

    public static final class a_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        /** setSkusList */
        public a_2 b(List skus) {
            this.skus = new ArrayList<String>(skus);
            return this;
        }

        /** setType */
        public a_2 c(String type) {
            this.type = type;
            return this;
        }

        /**
         * Nothing is checked here, so a missing type passes, whereas the library's build throws
         * IllegalArgumentException.
         */
        public l a() {
            return new l(skus, type);
        }
    }
}
