// Stand-in for Facebook Audience Network (com.facebook.ads): with no ad server no native ad loads,
// so this is never reached; it would give an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAdBase ad) {
        // An empty view; the library renders the ad.
        return new View(context);
    }
}
