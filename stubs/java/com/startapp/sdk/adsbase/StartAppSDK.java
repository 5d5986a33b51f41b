// Stand-in for the StartApp SDK (com.startapp.sdk), which no registry here serves: nothing to set up.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    /**
     * Empty; the SDK initializes itself.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
