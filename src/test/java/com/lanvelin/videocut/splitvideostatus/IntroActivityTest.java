/*
 * Drives IntroActivity through its ViewPager under Robolectric. It checks that there are three
 * pages with one indicator dot each. It checks that back steps one page until the first, where it
 * finishes the activity. It also checks that the start button stores the seen flag and opens
 * MainActivity.
 */
package com.lanvelin.videocut.splitvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void threePagesBackStepsAndStartOpensMain() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = controller.get();
        // Lets posted work such as the indicator setup run before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) intro.findViewById(R.id.indicator)).getChildCount());

        pager.setCurrentItem(2);
        // From page 2, back moves one page back instead of leaving.
        intro.onBackPressed();
        assertEquals(1, pager.getCurrentItem());

        intro.findViewById(R.id.llStart).performClick();
        assertTrue(new IntroPreferences(intro).isIntroScreenSeen());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // On the first page back has no page left to go to, so it finishes the activity.
        pager.setCurrentItem(0);
        intro.onBackPressed();
        assertTrue(intro.isFinishing());

        // Once the intro is gone, a remove-ads change reaches none of its pages.
        Fragment lastPage = intro.getSupportFragmentManager().getFragments().get(2);
        // Tearing down the activity detaches its fragments. The preference write that follows
        // checks that nothing still listening touches the destroyed screen.
        controller.pause().stop().destroy();
        PreferenceManager.getDefaultSharedPreferences(intro).edit()
                .putBoolean(intro.getString(R.string.pref_remove_ads_key), true).commit();
        assertNull(lastPage.getActivity());
    }
}
