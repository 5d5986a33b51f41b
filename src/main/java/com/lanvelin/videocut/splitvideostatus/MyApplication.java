/*
 * Starts the Audience Network SDK when the process starts, then initializes StartApp and turns off
 * its splash ad, logging rather than propagating any exception from those two calls.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        try {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.disableSplash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
