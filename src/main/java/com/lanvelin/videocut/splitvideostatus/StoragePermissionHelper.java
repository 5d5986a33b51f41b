/*
 * Checks and requests the read and write external storage permissions together, using its own
 * request code. The activity must pass its onRequestPermissionsResult arguments on to
 * handlePermissionResult, which tells this helper's answers apart from other requests by that
 * code.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class StoragePermissionHelper {
    /**
     * Results come back under this code, and handlePermissionResult ignores any other code.
     */
    private static final int REQUEST_CODE = 123;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Activity activity;

    public StoragePermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false as soon as either permission is missing, so both must be granted.
     */
    public boolean hasStoragePermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    // True only for this helper's request with every permission granted.
    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty results array arrives when the request is interrupted, and it counts as not
        // granted.
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // For example, results {0, -1} (granted, denied) return false here, and the picker
            // stays closed.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
