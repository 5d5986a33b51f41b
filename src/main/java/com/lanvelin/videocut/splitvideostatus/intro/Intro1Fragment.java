/*
 * Supplies the first intro page as a fragment whose view is just the intro1 layout, inflated again
 * on each onCreateView call.
 */
package com.lanvelin.videocut.splitvideostatus.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvelin.videocut.splitvideostatus.R;

public class Intro1Fragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the host container.
        rootView = inflater.inflate(R.layout.intro1, container, false);
        return rootView;
    }

}
