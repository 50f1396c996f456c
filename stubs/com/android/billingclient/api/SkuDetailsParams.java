// Stand-in for Play Billing's SkuDetailsParams (not served here); newBuilder gives the params.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    List<?> skus;

    public static SkuDetailsParams newBuilder() {
        return new SkuDetailsParams();
    }

    public SkuDetailsParams setSkusList(List<?> skus) {
        this.skus = skus;
        return this;
    }

    /**
     * The type is ignored and not stored.
     */
    public SkuDetailsParams setType(String type) {
        return this;
    }

    public SkuDetailsParams build() {
        return this;
    }
}
