/*
 * Requests runtime permissions one at a time from inside a dialog fragment and reports one
 * combined outcome to a PermissionCallback. onViewCreated starts requestPermissionAt at index 0,
 * and each request result moves on to the next index. When the array is exhausted,
 * finishWithResult calls the callback and dismisses. Permissions already granted are skipped, and
 * the storage pair is requested together once. While a system prompt is pending, a tip panel may
 * appear after a delay and is hidden when the result arrives.
 */
package com.obrinex.permissions.dialog;

import com.obrinex.permissions.utils.PermissionUtils;
import com.obrinex.permissions.callback.PermissionCallback;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.config3.DeviceInfo2;

import com.obrinex.common_ui.dialog.ResolveShowBugDialogFragment;
import com.obrinex.permissions.R;
import com.obrinex.permissions.state.PermissionState;
import com.obrinex.permissions.result.PermissionResultSubscriber;
import com.obrinex.permissions.utils.PermissionTipProvider;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Locale;

public class PermissionApplyDialog extends ResolveShowBugDialogFragment {
    private String[] permissions;
    private PermissionCallback callback;
    /**
     * Outcome so far: it starts at 1 (all granted), drops to 0 on a deny that can be asked again,
     * and to -1 on a never-ask deny; -1 is never overwritten.
     */
    private int resultCode = 1;
    private boolean storageRequested = false;
    /**
     * Guards finishWithResult so the callback fires once.
     */
    private boolean finished = false;
    private Handler handler;
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final ArrayList<String> storagePermissionList = new ArrayList();
    private ViewGroup tipGroup;
    private PermissionTipProvider tipProvider = new PermissionTipProvider();
    private TextView tipTitleView;
    private TextView tipContentView;
    private String currentPermission;

    /**
     * Maps resultCode to a callback: 0 gives onDenyAsk, 1 gives onGrant, and any other value, here
     * only -1, gives onDenyNotAsk.
     */
    private void finishWithResult() {
        if (finished) {
            return;
        }
        finished = true;
        switch (resultCode) {
            case 0:
                callback.onDenyAsk();
                break;
            case 1:
                callback.onGrant();
                break;
            default:
                callback.onDenyNotAsk();
                break;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Walks the array recursively by index. For {CAMERA, READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE}, index 0 asks for the camera and index 1 asks for both storage
     * permissions. Index 2 is skipped because storageRequested is set, and index 3 finishes.
     */
    private void requestPermissionAt(final RxPermissions rxPermissions, final int index) {
        if (index > permissions.length - 1) {
            finishWithResult();
            return;
        }
        final String permission = permissions[index];
        String[] toRequest;
        if (storagePermissionList.contains(permission)) {
            if (storageRequested) {
                requestPermissionAt(rxPermissions, index + 1);
                return;
            }
            storageRequested = true;
            toRequest = STORAGE_PERMISSIONS;
        } else {
            toRequest = new String[]{permission};
        }
        // Already granted: move on without prompting, leaving resultCode unchanged.
        if (PermissionUtils.hasPermissions(getActivity(), toRequest)) {
            requestPermissionAt(rxPermissions, index + 1);
            return;
        }
        // The tip appears only if no result has arrived within 500 ms; the result handler clears
        // this pending post.
        handler.postDelayed(() -> showTipDelayed(permission), 500L);
        rxPermissions.requestEach(toRequest).subscribe(new PermissionResultSubscriber() {
            @Override
            protected void onPermissionResult(PermissionState permissionState) {
                // The finally clause runs cleanup and the step to the next index whatever happens
                // while updating resultCode.
                try {
                    if (permissionState == PermissionState.PERMISSION_ALL_DENY_NERVERASK) {
                        resultCode = -1;
                    } else if (permissionState == PermissionState.PERMISSION_HAS_DENY_ASK && resultCode != -1) {
                        resultCode = 0;
                    }
                } finally {
                    handler.removeCallbacksAndMessages(null);
                    hideTip(permission);
                    requestPermissionAt(rxPermissions, index + 1);
                }
            }
        });
    }

    public static void showPermissionDialog(FragmentActivity fragmentActivity, String[] permissions, PermissionCallback callback) {
        new PermissionApplyDialog(permissions, callback).show(fragmentActivity.getSupportFragmentManager(), "PermissTipDialog");
    }

    private void showTipDelayed(String permission) {
        showTip(permission);
    }

    private void showTip(String permission) {
        // The tip is shown only when DeviceInfo2.deviceId equals, ignoring case, the country code
        // of Locale.CHINA; otherwise showTip and hideTip both do nothing.
        if (!Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId)) {
            return;
        }
        // A permission with no tip from the provider leaves the panel as it is and
        // currentPermission unchanged.
        PermissionTipProvider.PermissionTip tip = this.tipProvider.getTip(permission);
        if (tip != null) {
            this.tipTitleView.setText(tip.title);
            this.tipContentView.setText(tip.content);
            tipGroup.setVisibility(View.VISIBLE);
            currentPermission = permission;
        }
    }

    private void hideTip(String permission) {
        if (!Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId)) {
            return;
        }
        // Hides the panel only if it shows this permission's tip, but always forgets the current
        // permission.
        if (permission.equals(currentPermission)) {
            tipGroup.setVisibility(View.GONE);
        }
        currentPermission = null;
    }

    /**
     * The no-argument constructor lets the framework recreate the fragment; such an instance has
     * null permissions and callback.
     */
    public PermissionApplyDialog() {
    }

    public PermissionApplyDialog(String[] permissions, PermissionCallback callback) {
        this.permissions = permissions;
        this.callback = callback;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.permission_dialog);
        // Fills the static storage list that requestPermissionAt consults to group the READ and
        // WRITE storage requests.
        ArrayList<String> arrayList = storagePermissionList;
        arrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return layoutInflater.inflate(R.layout.dialog_tip_permission, null);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        tipGroup = view.findViewById(R.id.tip_group);
        tipTitleView = view.findViewById(R.id.tip_title);
        tipContentView = view.findViewById(R.id.tip_content);
        // A recreated instance has no callback to report to, so it closes itself.
        if (callback == null || permissions == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The main-looper handler is created before the first request because requestPermissionAt
        // posts to it.
        handler = new Handler(Looper.getMainLooper());
        requestPermissionAt(new RxPermissions(getActivity()), 0);
    }
}
