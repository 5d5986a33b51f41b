/*
 * Screen that sells a single in-app product, "uma_tech_cutter", to remove ads. onCreate connects a
 * BillingClient with this activity as its purchase listener, wires the buy button to launch the
 * billing flow, then checks existing purchases and the stored preference. Whenever a matching
 * purchase or code 7 is seen, the same steps run: the remove-ads preference is committed, AdsState
 * is flagged, the button text changes and the button is disabled. The stored boolean carries the
 * unlocked state across launches, because updateAdRemovalState reads only that.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class InAppBillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Assigned in onCreate; the buy button handler and queryPurchases both call it, so neither may
     * run before it is built.
     */
    public BillingClient billingClient;
    private LinearLayout buyButton;
    private TextView btnSubtext, btnText, header;
    /**
     * Default shared preferences; the remove-ads key read from resources is the one boolean that
     * every unlock path writes and updateAdRemovalState reads.
     */
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_billing);
        findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registering this activity as the listener routes every purchase result to
        // onPurchasesUpdated.
        BillingClient.Builder newBuilder = BillingClient.newBuilder(this);
        newBuilder.setListener(this);
        this.billingClient = newBuilder.build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only shows a toast; nothing here calls startConnection again.
                Toast.makeText(InAppBillingActivity.this, InAppBillingActivity.this.getResources().getString(R.string.billing_connection_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingSetupFinished(int responseCode) {
            }
        });
        this.header = findViewById(R.id.header);
        this.btnText = findViewById(R.id.btn_text);
        this.btnSubtext = findViewById(R.id.btn_subtext);
        this.buyButton = findViewById(R.id.buyButton);
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingFlowParams.Builder newBuilder = BillingFlowParams.newBuilder();
                // The product string must match the one compared in handlePurchase and
                // queryPurchases, or a completed purchase unlocks nothing.
                newBuilder.b("uma_tech_cutter");
                newBuilder.c("inapp");
                InAppBillingActivity.this.billingClient.launchBillingFlow(InAppBillingActivity.this, newBuilder.build());
            }
        });
        // Both checks run every time the screen opens; either can switch the UI to its purchased
        // state, and applying that state twice gives the same result.
        queryPurchases();
        updateAdRemovalState();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Code 0 with a non-null list processes each purchase; code 0 with a null list falls
        // through to the final else and changes nothing.
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            new StringBuilder().append("User Canceled").append(responseCode);
        } else if (responseCode == 7) {
            // Code 7 unlocks directly without inspecting any purchase, so whatever product is
            // reported under this code triggers ad removal.
            this.prefs.edit().putBoolean(getResources().getString(R.string.pref_remove_ads_key), true).commit();
            AdsState.setAdsRemoved(true);
            this.btnText.setText(getResources().getString(R.string.pref_ad_removal_purchased));
            this.btnSubtext.setVisibility(View.GONE);
            this.header.setText("Remove Ads Successfully");
            this.buyButton.setEnabled(false);
        } else {
            new StringBuilder().append("Other code").append(responseCode);
        }
    }

    /**
     * Acts only when the stored flag is true; a false or missing key leaves the default layout, so
     * the preference alone restores the purchased look on later visits.
     */
    private void updateAdRemovalState() {
        if (this.prefs.getBoolean(getResources().getString(R.string.pref_remove_ads_key), false)) {
            this.btnText.setText(getResources().getString(R.string.pref_ad_removal_purchased));
            this.btnSubtext.setVisibility(View.GONE);
            this.header.setText("Remove Ads Successfully");
            this.buyButton.setEnabled(false);
        }
    }

    private void handlePurchase(Purchase purchase) {
        if (purchase.d().equals("uma_tech_cutter")) {
            this.prefs.edit().putBoolean(getResources().getString(R.string.pref_remove_ads_key), true).commit();
            AdsState.setAdsRemoved(true);
            this.btnText.setText(getResources().getString(R.string.pref_ad_removal_purchased));
            this.btnSubtext.setVisibility(View.GONE);
            this.header.setText("Remove Ads Successfully");
            this.buyButton.setEnabled(false);
        }
    }

    private void queryPurchases() {
        // Synchronous query for "inapp" purchases; a null result or an empty list leaves both the
        // UI and the preference unchanged.
        Purchase.PurchasesResult purchasesResult = this.billingClient.queryPurchases("inapp");
        if (purchasesResult != null) {
            List<Purchase> purchases_list = purchasesResult.getPurchasesList();
            if (purchases_list != null && !purchases_list.isEmpty()) {
                for (Purchase purchase : purchases_list) {
                    if (purchase.d().equals("uma_tech_cutter")) {
                        this.prefs.edit().putBoolean(getResources().getString(R.string.pref_remove_ads_key), true).commit();
                        AdsState.setAdsRemoved(true);
                        this.btnText.setText(getResources().getString(R.string.pref_ad_removal_purchased));
                        this.btnSubtext.setVisibility(View.GONE);
                        this.header.setText("Remove Ads Successfully");
                        this.buyButton.setEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home arrow is handled here, and it behaves like the back key.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
