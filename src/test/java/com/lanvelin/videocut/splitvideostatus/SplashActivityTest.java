/*
 * Runs SplashActivity under Robolectric, mostly against a local HTTP server from TestSupport. The
 * tests check where the splash goes next and what it stores. On a first run it reaches the intro
 * and fills AppConstants from the server's JSON. With the intro already seen it reaches
 * MainActivity, even if the server cannot be reached. With no network it shows a warning and
 * finishes when the warning is confirmed.
 */
package com.lanvelin.videocut.splitvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The start: the launcher with the update-server stand-in; prints the screen it reached. */
    @Test
    public void firstStartReadsTheServerAndReachesTheIntro() throws Exception {
        // The served path comes from the app's own string resource, so the request the splash
        // makes is the one that matches.
        HttpServer server = TestSupport.startUpdateServer(RuntimeEnvironment.getApplication().getString(R.string.temp));
        try {
            Intent next = runSplash();
            System.out.println("Reached " + next.getComponent().getShortClassName().substring(1));
            assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
            // Both values come from the JSON file the server returns.
            assertEquals("1.0", AppConstants.appVersion);
            assertTrue(AppConstants.playStoreUrlPrefix.contains("id=com.lanvelin.videocut.splitvideostatus"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void introSeenGoesToMainEvenWhenTheServerIsUnreachable() throws Exception {
        // Starting the server points apiBaseUrl at its port, and stopping it at once leaves that
        // address refusing connections.
        HttpServer server = TestSupport.startUpdateServer("nothing-here");
        server.stop(0);
        new IntroPreferences(RuntimeEnvironment.getApplication()).setIntroScreenSeen(true);
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void offlineWarnsAndOkFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how this test makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OOps!", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(splash.isFinishing());
    }

    private static Intent runSplash() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash goes on only after a network reply or failure, so the test polls the main
        // looper until an activity start is queued.
        TestSupport.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertTrue(controller.get().isFinishing());
        // peekNextStartedActivity leaves the intent queued, so it can still be taken here.
        return shadowOf(controller.get()).getNextStartedActivity();
    }
}
