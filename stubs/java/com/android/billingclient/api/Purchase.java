// Stand-in for Google Play Billing (com.android.billingclient.api): d gives the purchase's sku.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;

    /**
     * The library's constructor instead takes the purchase JSON and its signature.
     */
    Purchase(String sku) {
        this.sku = sku;
    }

    public String d() {
        return sku;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
