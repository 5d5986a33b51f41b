/*
 * Wraps a platform ProgressDialog used while clips are cut. Its maximum of 100 lets
 * ConversionListener pass percentages straight through. Because the user cannot cancel it, only
 * dismiss() closes it.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.app.Activity;
import android.app.ProgressDialog;

// A horizontal progress dialog, 0 to 100, that the user can't cancel.
public class ProgressDialogHelper {
    private final ProgressDialog dialog;

    public ProgressDialogHelper(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setProgress(int percent) {
        dialog.setProgress(percent);
    }
}
