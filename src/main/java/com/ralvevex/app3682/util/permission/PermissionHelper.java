/*
 * A holder of permissions and callbacks that the host keeps between the request and its result.
 * attemptRequestPermissions checks which permissions are still missing and either reports success
 * at once or asks only for those. onRequestPermissionsResult, called by the host with the
 * forwarded result, turns the answer into one granted or denied callback. With a fragment the
 * result arrives in the fragment's callback, and with an activity it arrives in the activity's.
 */
package com.ralvevex.app3682.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvevex.app3682.util.toast.ShowToastHelperKt;
import com.ralvevex.app3682.util.toast.ToastType;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions once and reports the outcome: onGranted when every one is
 * (or already was) granted, onDenied otherwise. The host must forward its
 * onRequestPermissionsResult here.
 */
public class PermissionHelper {

    /**
     * One fixed code for every instance, so the result filter below cannot tell two helpers apart.
     */
    private static final int REQUEST_CODE = 1731;

    private final String[] mPermissions;
    private final OnPermissionGrantedListener mOnGranted;
    @Nullable
    private final OnPermissionDeniedListener mOnDenied;

    public PermissionHelper(@NonNull String permission, @NonNull OnPermissionGrantedListener onGranted,
                            @Nullable OnPermissionDeniedListener onDenied) {
        // Wraps a single permission into a one-element array.
        this(new String[]{permission}, onGranted, onDenied);
    }

    public PermissionHelper(@NonNull String[] permissions, @NonNull OnPermissionGrantedListener onGranted,
                            @Nullable OnPermissionDeniedListener onDenied) {
        mPermissions = permissions;
        mOnGranted = onGranted;
        mOnDenied = onDenied;
    }

    /**
     * Checks the current state only and shows no prompt.
     */
    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A denial shows the given message as an error toast.
     */
    @NonNull
    public static OnPermissionDeniedListener createToastOnDeniedListener(@NonNull final Context context,
                                                                         @StringRes final int messageId) {
        // The context is captured by the lambda and used whenever a denial is reported.
        return () -> ShowToastHelperKt.showToast(context, messageId, ToastType.ERROR);
    }

    public void attemptRequestPermissions(@NonNull Fragment fragment) {
        // Only missing permissions are asked for, e.g. with CAMERA already granted, the array
        // {CAMERA, RECORD_AUDIO} results in asking for RECORD_AUDIO alone.
        String[] missing = getMissingPermissions(fragment.requireContext());
        if (missing.length == 0) {
            mOnGranted.onPermissionGranted();
        } else {
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    public void attemptRequestPermissions(@NonNull Activity activity) {
        String[] missing = getMissingPermissions(activity);
        if (missing.length == 0) {
            mOnGranted.onPermissionGranted();
        } else {
            // ActivityCompat handles requests across Android versions.
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    /**
     * Results of other requests are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        // Any other code is left to its own handler.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, which Android sends when the request is interrupted, counts as a
        // denial.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            // One denied entry makes the result false, e.g. [GRANTED, DENIED] gives false.
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            mOnGranted.onPermissionGranted();
        } else if (mOnDenied != null) {
            // Without a denied listener, a refusal is silent.
            mOnDenied.onPermissionDenied();
        }
    }

    /**
     * The order of mPermissions is kept in the returned array.
     */
    private String[] getMissingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isPermissionGranted(context, permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
