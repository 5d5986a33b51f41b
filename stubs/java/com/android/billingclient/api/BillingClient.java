// Stand-in for Google Play Billing (com.android.billingclient.api), a billing service that is not
// rebuilt here. It answers unpaid: setup finishes, nothing is owned and a flow buys nothing. Only a
// test's own call to recordPurchase marks a sku as bought; the next flow for it then reports 0 with
// that purchase, and from then on the sku is owned: queryPurchases lists it and a flow reports 7.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final String STORE = "billing_stand_in";
    private final SharedPreferences store;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: records that the sku was bought, as a store account would. */
    public static void recordPurchase(Context context, String sku) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(sku, "bought").commit();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Reports 0, OK, at once; the library reports setup asynchronously after binding to Google
        // Play.
        stateListener.onBillingSetupFinished(0);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String state = store.getString(params.sku, null);
        int responseCode;
        List<Purchase> purchases = null;
        if ("owned".equals(state)) {
            responseCode = 7;
        } else if ("bought".equals(state)) {
            store.edit().putString(params.sku, "owned").commit();
            responseCode = 0;
            purchases = Collections.singletonList(new Purchase(params.sku));
        } else {
            responseCode = 1;
        }
        // Called before returning, where the library calls it after its purchase screen closes; 7
        // means ITEM_ALREADY_OWNED, 1 USER_CANCELED.
        listener.onPurchasesUpdated(responseCode, purchases);
        return responseCode;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        // skuType is ignored, unlike the library, which lists only that type.
        for (String sku : store.getAll().keySet()) {
            if ("owned".equals(store.getString(sku, null))) {
                owned.add(new Purchase(sku));
            }
        }
        return new Purchase.PurchasesResult(owned);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
