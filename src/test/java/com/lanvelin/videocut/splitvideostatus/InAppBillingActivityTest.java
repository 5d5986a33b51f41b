/*
 * Runs InAppBillingActivity under Robolectric and checks the remove-ads purchase flow. A purchase
 * is recorded with BillingClient, and the tests check what the buy button, the stored preference
 * and the button text do. They also check that the purchase outlives cleared preferences and that
 * MainActivity stops offering ad removal afterwards. A last test checks the header's font.
 */
package com.lanvelin.videocut.splitvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingActivityTest {

    @Test
    public void unpaidStaysUnpaidUntilThePurchaseGoesThrough() {
        InAppBillingActivity billing = Robolectric.setupActivity(InAppBillingActivity.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(billing);
        String key = billing.getString(R.string.pref_remove_ads_key);
        TextView btnText = billing.findViewById(R.id.btn_text);
        // Without a recorded purchase, a click must leave the preference false and the button text
        // unchanged.
        billing.findViewById(R.id.buyButton).performClick();
        assertFalse(prefs.getBoolean(key, false));
        assertNotEquals(billing.getString(R.string.pref_ad_removal_purchased), btnText.getText().toString());

        // The product id here must match the one InAppBillingActivity buys, or the next click
        // finds no purchase.
        BillingClient.recordPurchase(billing, "uma_tech_cutter");
        billing.findViewById(R.id.buyButton).performClick();
        assertTrue(prefs.getBoolean(key, false));
        assertEquals(billing.getString(R.string.pref_ad_removal_purchased), btnText.getText().toString());
        // Once the purchase is owned, the button is disabled so it cannot be bought twice.
        assertFalse(billing.findViewById(R.id.buyButton).isEnabled());
        billing.findViewById(R.id.iv_dismiss).performClick();
        assertTrue(billing.isFinishing());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With ads removed, the back-press dialog no longer holds the remove-ads entry, so
        // txtRateNow is not found.
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtRateNow));
    }

    @Test
    public void ownedPurchaseIsFoundOnOpening() {
        InAppBillingActivity first = Robolectric.setupActivity(InAppBillingActivity.class);
        BillingClient.recordPurchase(first, "uma_tech_cutter");
        first.findViewById(R.id.buyButton).performClick();
        // Clearing the preferences leaves only the recorded purchase, so the next assertions prove
        // the flag is restored from it when the screen opens.
        PreferenceManager.getDefaultSharedPreferences(first).edit().clear().commit();

        InAppBillingActivity again = Robolectric.setupActivity(InAppBillingActivity.class);
        // A freshly opened screen disables the button and writes the flag again without any click.
        assertFalse(again.findViewById(R.id.buyButton).isEnabled());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(again).getBoolean(again.getString(R.string.pref_remove_ads_key), false));
    }

    @Test
    public void titlesUseTheSemiboldFont() {
        InAppBillingActivity billing = Robolectric.setupActivity(InAppBillingActivity.class);
        Typeface typeface = ((TextView) billing.findViewById(R.id.header)).getTypeface();
        ShadowLegacyTypeface shadow = Shadow.extract(typeface);
        // The shadow keeps the asset file name the typeface was loaded from, and this test checks
        // that name.
        assertEquals("Nunito-SemiBoldItalic.ttf", shadow.getFontDescription().getFamilyName());
    }
}
