/*
 * Fills the two native ad slots and shows StartApp interstitials, with every entry point checking
 * AdsState first. The public native loaders differ only in container id and ad type, and both go
 * through loadInto. loadInto finds the container, starts the request, and fills the container from
 * the listener once the ad arrives. A failed load is only logged, so the container keeps whatever
 * it already held.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.app.Activity;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.startapp.sdk.adsbase.StartAppAd;

// Loads and shows nothing while ads are removed (AdsState).
public class AdsHandler {

    // Loads a native banner into the main screen's container, which stays empty when no ad loads.
    public static void loadNativeBannerAd(Activity activity) {
        loadInto(activity, R.id.native_banner_ad_container,
                new NativeBannerAd(activity, activity.getString(R.string.facebook_native_banner_id)));
    }

    // Loads a native ad into the settings screen's container, which stays empty when no ad loads.
    public static void loadNativeAd(Activity activity) {
        loadInto(activity, R.id.native_ad_container,
                new NativeAd(activity, activity.getString(R.string.facebook_native_id)));
    }

    private static void loadInto(final Activity activity, int containerId, final NativeAdBase nativeAd) {
        if (AdsState.isAdsRemoved()) {
            return;
        }
        // The container is looked up before the request starts, so the activity's layout must
        // already be set; the listener keeps both for the callback.
        final ViewGroup container = activity.findViewById(containerId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("AdsHandler", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing the container first means a second load into it replaces the earlier ad
                // instead of stacking a second view.
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("AdsHandler", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("AdsHandler", "Native ad impression logged!");
            }
        }).build());
    }

    // Shows a StartApp interstitial when a network is connected.
    public static void showInterstitialIfOnline(Activity activity) {
        // A null result counts as offline, so no interstitial is shown without an active network.
        NetworkInfo info = SplashActivity.getNetworkInfo(activity);
        if (!AdsState.isAdsRemoved() && info != null && info.isConnected()) {
            StartAppAd.showAd(activity);
        }
    }
}
