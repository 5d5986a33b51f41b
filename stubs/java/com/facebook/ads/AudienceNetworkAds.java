// Stand-in for Facebook Audience Network (com.facebook.ads): there is no SDK to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing; the library sets up its SDK.
     */
    public static void initialize(Context context) {
    }
}
