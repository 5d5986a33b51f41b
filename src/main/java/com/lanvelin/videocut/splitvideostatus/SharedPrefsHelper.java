/*
 * Typed get and put over the default shared preferences. Only Boolean and Integer values are
 * supported, and the type is picked from the runtime class of the value or the default.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SharedPrefsHelper {
    // Gives the value stored under key, of the default's type, or the default when none is stored.
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        // Any default that is not a Boolean goes through an Integer cast. A Long or String default
        // throws ClassCastException, and a null default throws NullPointerException when it is
        // unboxed.
        return prefs.getInt(key, (Integer) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any value that is not a Boolean is stored as an int, under the same cast rules as
            // get.
            editor.putInt(key, (Integer) value);
        }
        editor.apply();
    }
}
