/*
 * Shows the last intro page, whose start button marks the intro as seen and opens MainActivity,
 * first showing an interstitial ad unless remove-ads is on. onCreateView inflates the page, reads
 * the remove-ads flag into a field and registers the fragment as a preference listener, and
 * onDestroyView unregisters it. When that flag changes while the view exists, the field is
 * refreshed and the host activity is recreated, so the page is rebuilt and registers again.
 */
package com.lanvelin.videocut.splitvideostatus.intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.lanvelin.videocut.splitvideostatus.AdsHandler;
import com.lanvelin.videocut.splitvideostatus.AppConstants;
import com.lanvelin.videocut.splitvideostatus.IntroPreferences;
import com.lanvelin.videocut.splitvideostatus.MainActivity;
import com.lanvelin.videocut.splitvideostatus.R;

public class Intro3Fragment extends Fragment
                            implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View rootView;
    private IntroPreferences introState;
    private boolean removeAdsEnabled = false;

    private void loadRemoveAdsPreference() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // False when unset, so ads show by default.
        removeAdsEnabled = prefs.getBoolean(getResources().getString(R.string.pref_remove_ads_key), false);
        // Registering lets later changes to the remove-ads key reach this page until onDestroyView.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in loadRemoveAdsPreference so a destroyed view no longer
        // receives changes or calls getActivity.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.intro3, container, false);
        loadRemoveAdsPreference();
        introState = new IntroPreferences(getActivity());

        LinearLayout llStart = rootView.findViewById(R.id.llStart);
        llStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!removeAdsEnabled) {
                    AdsHandler.showInterstitialIfOnline(getActivity());
                }
                introState.setIntroScreenSeen(true);
                // The intro activity finishes before MainActivity starts, so going back from
                // MainActivity does not return to the intro.
                getActivity().finish();
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                AppConstants.slideLeftTransition(getActivity());
            }
        });
        return rootView;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Changes to any other preference key are ignored.
        if(key.equals(getString(R.string.pref_remove_ads_key))) {
            removeAdsEnabled = prefs.getBoolean(key, false);
            // Recreating rebuilds this fragment, which reads the flag again in onCreateView.
            getActivity().recreate();
        }
    }
}
