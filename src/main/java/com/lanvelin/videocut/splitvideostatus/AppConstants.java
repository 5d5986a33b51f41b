/*
 * Static values shared across screens: the update server's base address, which tests point at a
 * local server, and two values read from that server. The class also holds one screen transition.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.app.Activity;

public class AppConstants {
    // The update server's base URL: a setting that points at this machine.
    public static String apiBaseUrl = "http://127.0.0.1:8080/";
    // Filled by SplashActivity from the update server's JSON; null until then.
    public static String appVersion;
    public static String playStoreUrlPrefix;

    /**
     * Meant to be called right after starting or finishing an activity, so the next screen slides
     * in from the right.
     */
    public static void slideLeftTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
