/*
 * Holds the remove-ads flag in a static field that the whole process shares. It lives in memory
 * only, so it starts false again whenever the class is loaded anew.
 */
package com.lanvelin.videocut.splitvideostatus;

public class AdsState {
    private static boolean adsRemoved = false;

    public static void setAdsRemoved(boolean removed) {
        adsRemoved = removed;
    }

    public static boolean isAdsRemoved() {
        return adsRemoved;
    }
}
