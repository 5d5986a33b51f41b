// Stand-in for the rate-prompt library (c.e.a.b), which no registry here serves. g makes the
// criteria (days since the first launch, launches), h sets them, k counts a launch, q asks for a
// rating once both are reached and the prompt was not answered.
package c.e.a;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class b {
    private static final String PREFS = "rate_prompt";
    private static b criteria = new b(10, 10);
    private final int days;
    private final int launches;

    private b(int days, int launches) {
        this.days = days;
        this.launches = launches;
    }

    public static b g(int days, int launches) {
        return new b(days, launches);
    }

    public static void h(b newCriteria) {
        criteria = newCriteria;
    }

    public static void k(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putLong("first_launch", prefs.getLong("first_launch", System.currentTimeMillis()))
                .putInt("launches", prefs.getInt("launches", 0) + 1)
                .apply();
    }

    public static void q(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long daysSinceFirst = (System.currentTimeMillis() - prefs.getLong("first_launch", System.currentTimeMillis())) / 86400000L;
        if (prefs.getBoolean("answered", false) || prefs.getInt("launches", 0) < criteria.launches
                || daysSinceFirst < criteria.days) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean("answered", true).apply();
                    String id = context.getPackageName();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
