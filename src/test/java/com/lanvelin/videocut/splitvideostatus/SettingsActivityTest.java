/*
 * Changes the clip length on SettingsActivity and checks that MainActivity picks it up. The length
 * starts at 15 and is stepped down to its floor of 1, then up to 20, and saved. A new MainActivity
 * must then show 20 in its purpose text and cut the 40 s test video into two clips.
 */
package com.lanvelin.videocut.splitvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void savedLengthIsShownAndUsedByTheNextSplit() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        TextView time = settings.findViewById(R.id.time_tv);
        assertEquals("15", time.getText().toString());
        for (int i = 0; i < 15; i++) {
            // Fifteen presses from 15 reach 1 after fourteen steps. The last press is held at 1,
            // which shows the lower bound.
            settings.findViewById(R.id.minus_btn).performClick();
        }
        assertEquals("1", time.getText().toString());
        for (int i = 0; i < 19; i++) {
            // Nineteen presses from 1 give 20.
            settings.findViewById(R.id.plus_btn).performClick();
        }
        settings.findViewById(R.id.save_btn).performClick();
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(((TextView) main.findViewById(R.id.purpose_tv)).getText().toString().contains("20 second"));
        TestSupport.pickVideo(main);
        TestSupport.split(main);
        // 40 s at 20 s per clip makes exactly two clips.
        assertEquals(2, new File(main.getVideoOutputDir(), "Video 1").list().length);
    }
}
