// Stand-in for Facebook Audience Network (com.facebook.ads): there is no ad server, so every load
// reports onError with AdError.NO_FILL and nothing is ever loaded.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    protected NativeAdBase(Context context, String placementId) {
    }

    public AdLoadConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new AdLoadConfig.Builder<>();
    }

    public void loadAd(AdLoadConfig<NativeAdListener> config) {
        if (config.listener != null) {
            // Fails at once, unlike the library, which requests an ad.
            config.listener.onError(this, AdError.NO_FILL);
        }
    }
}
