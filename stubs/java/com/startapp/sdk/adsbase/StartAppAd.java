// Stand-in for the StartApp SDK (com.startapp.sdk): there is no ad server, so no ad is shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    /**
     * Empty; the SDK shows an ad.
     */
    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }
}
