package com.jallebex.howismydriving.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * Routes a permission request to exactly one callback, based on the grant state, rationale and a
 * stored first-request flag.
 */
public class PermissionHelper {
    public interface PermissionCallback {
        void onRequestPermission();

        void onShowRationale();

        void onPermanentlyDenied();

        void onGranted();
    }


    /**
     * Rationale is checked before the flag because it is false both when never asked and when
     * permanently denied. The flag tells those two cases apart. The context must be an Activity.
     */
    public static void requestPermission(Context context,
                                         String permission,
                                         PermissionCallback callback) {
        if (isPermissionMissing(context, permission)) {
            // Check if a rationale should be shown
            if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), permission)) {
                callback.onShowRationale();
            } else {
                // Check if it's the first time to request the permission
                if (isFirstRequest(context, permission)) {
                    // The flag is cleared before requesting. Any later call without a rationale
                    // then counts as permanently denied.
                    savePermissionFlag(context, permission, false);
                    callback.onRequestPermission();
                } else {
                    // Permanently denied
                    callback.onPermanentlyDenied();
                }
            }
        } else {
            // Permission granted
            callback.onGranted();
        }
    }


    /**
     * Stored in preferences named after the package, keyed by the permission string. Absent or
     * true means not yet requested.
     */
    private static void savePermissionFlag(Context context, String permission, boolean isFirstRequest) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(permission, isFirstRequest).apply();
    }


    private static boolean isFirstRequest(Context context, String permission) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(permission, true);
    }

    /**
     * Determine whether the runtime permission mechanism is supported by the current platform.
     *
     * @return if supported returns true or returns false
     */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Test whether the given permission is missing by the permission manage. If the
     * current platform did't Support the runtime mechanism will always get false
     *
     * @param permission the given permission
     * @return returns true if the permission is missing or returns false
     */
    public static boolean isPermissionMissing(Context context, String permission) {
        // Below API 23 this is always false, so requestPermission goes straight to onGranted.
        return isRuntimePermissionSupported() && ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
