/*
 * Keeps one flag in a private preferences file: whether the intro has been seen. It is false on a
 * fresh install. The intro's start button sets it, and when it is set the splash skips the intro.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.content.Context;
import android.content.SharedPreferences;

public class IntroPreferences {
    private final SharedPreferences prefs;

    public IntroPreferences(Context context) {
        prefs = context.getSharedPreferences("intro_preferences", Context.MODE_PRIVATE);
    }

    public boolean isIntroScreenSeen() {
        return prefs.getBoolean("intro_screen_seen", false);
    }

    public void setIntroScreenSeen(boolean seen) {
        // apply() writes in the background, but a read from this same file sees the new value at
        // once.
        prefs.edit().putBoolean("intro_screen_seen", seen).apply();
    }
}
