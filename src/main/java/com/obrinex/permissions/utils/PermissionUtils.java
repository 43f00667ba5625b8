/*
 * Checks permissions against the context and, for a request, adds a headless fragment that carries
 * only the permissions not yet granted. The fragment asks the system in onStart and reduces the
 * results to one of three answers. It then clears its state and removes itself before calling the
 * callback. When nothing is missing, the callback hears onGrant at once and no fragment is added.
 */
package com.obrinex.permissions.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.obrinex.permissions.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for runtime permissions. A request asks only for what is not granted yet and
 * answers once: granted, denied, or denied with "don't ask again".
 */
public class PermissionUtils {
    private static final String FRAGMENT_TAG = "permission_request";
    /**
     * The fragment ignores any permission result that arrives with another code.
     */
    private static final int REQUEST_CODE = 0x7e01;

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted; an empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens this app's page of the system settings, where the user can grant what was refused. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an activity needs a new task, or the
        // system throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void requestPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // Also taken when permissions is empty: the callback then runs synchronously, before
        // requestPermissions returns.
        if (missing.isEmpty()) {
            callback.onGrant();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        // Allowing state loss lets the fragment be added even after the activity saved its state.
        // The fields set above are plain fields, so a fragment the system recreates has them null.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Asks the system once, answers the callback, and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            // Null after an answer or in a recreated fragment, so nothing is asked then.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            // An answered fragment has a null callback, so a repeated result is dropped.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // Empty results count as denied but askable. Example: results {granted, denied} with
            // no rationale for the second give granted false and askAgain false, so onDenyNotAsk
            // runs.
            boolean granted = results.length > 0;
            boolean askAgain = results.length == 0;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    askAgain |= shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            // The callback is taken and the fields are cleared before removal, so it runs once
            // even if the result comes again.
            PermissionCallback answer = callback;
            callback = null;
            permissions = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                answer.onGrant();
            } else if (askAgain) {
                answer.onDenyAsk();
            } else {
                answer.onDenyNotAsk();
            }
        }
    }
}
