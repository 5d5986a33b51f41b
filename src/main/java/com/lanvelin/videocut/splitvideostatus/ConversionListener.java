/*
 * Each clip gets its own listener, built with its index and output path, and MainActivity keeps
 * the state they share: the progress dialog and the list of output paths. Because onSuccess starts
 * the next cut only after the current one ends, clips are cut one at a time, in order. A failure
 * stops the chain, and the paths already added stay in the list.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.widget.Toast;

import c.b.a.f.f;

// Follows one clip's cut, then chains the next clip or, after the last, shows the split controls.
// The trimmer calls it from its own thread, so UI work goes to the UI thread.
public class ConversionListener implements f.Listener {
    private final MainActivity activity;
    private final String outputPath;
    private final int numberOfVideos;
    /**
     * Zero-based position of this clip; together with numberOfVideos it decides whether onSuccess
     * starts another cut.
     */
    private final int currentIndex;
    private final String name;
    private final int videoDurationSec;

    public ConversionListener(MainActivity activity, String outputPath, int numberOfVideos, int currentIndex,
                              String name, int videoDurationSec) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.numberOfVideos = numberOfVideos;
        this.currentIndex = currentIndex;
        this.name = name;
        this.videoDurationSec = videoDurationSec;
    }

    @Override
    public void onProgress(final int percent) {
        activity.runOnUiThread(() -> activity.getProgressDialog().setProgress(percent));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(() -> {
            activity.getOutputPaths().add(outputPath);
            // For example, with 3 clips, index 0 starts index 1 and index 1 starts index 2; at
            // index 2, 3 < 3 is false, so the dialog closes and the split controls appear.
            if (currentIndex + 1 < numberOfVideos) {
                activity.splitVideo(name, videoDurationSec, numberOfVideos, currentIndex + 1);
            } else {
                activity.getProgressDialog().dismiss();
                activity.showSplitControls();
            }
        });
    }

    @Override
    public void onFailure(final Exception e) {
        activity.runOnUiThread(() -> {
            // No further clip is started here, so the cut ends at the first failure.
            activity.getProgressDialog().dismiss();
            Toast.makeText(activity, "Could not cut the video: " + e.getMessage(), Toast.LENGTH_LONG).show();
        });
    }
}
