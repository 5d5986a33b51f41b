// Stand-in for Google Play Billing (com.android.billingclient.api): b sets the sku, c its type.
package com.android.billingclient.api;

public class BillingFlowParams {
    final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String sku;

        public Builder b(String sku) {
            this.sku = sku;
            return this;
        }

        /**
         * The type is dropped here; the library's builder keeps it.
         */
        public Builder c(String skuType) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}
