/*
 * Requests the storage permissions from the given activity when writing to external storage is not
 * yet granted. The answer goes to the activity's permission callback under request code 1.
 */
package com.eldavo.thirdplatform;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class StoragePermission {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for both storage permissions unless writing is already granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked. When it is missing, read and write are requested
        // together in that order, and AppStartTest relies on this by reading index 1.
        int permission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
