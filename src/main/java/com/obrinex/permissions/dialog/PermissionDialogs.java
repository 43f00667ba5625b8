/*
 * Builds and shows the permission dialogs through static helpers and records analytics for them.
 * Helpers that take a permission array turn the permissions not yet granted into rows via
 * unGrantedItems and permissionItemFor. They report the group's main key through
 * PermissionBigDataReporter when the dialog is shown, then report the cancel or setting key from
 * the button handlers. The BetaUserDialog helpers report the GPS keys instead. Visible strings
 * come from translate, which looks keys up in LanguageManager's translations.
 */
package com.obrinex.permissions.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obrinex.permissions.utils.PermissionUtils;
import callback.ListDialogCallback;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.permissions.R;
import com.obrinex.permissions.bean.PermissionItem;
import com.obrinex.permissions.bigdata.PermissionBigDataReporter;
import com.obrinex.utils.StringUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionDialogs {
    public static final String TAG = "l";

    /**
     * Shows caller-supplied rows with cancel and go-setting buttons and reports nothing. Cancel
     * dismisses before calling its callback, while go-setting leaves dismissing to its callback;
     * either callback may be null.
     */
    public static PermissionListDialog showItemsDialog(final Activity activity, Set<PermissionItem> permissionItems, final ListDialogCallback cancelCallback, final ListDialogCallback gotoSettingCallback) {
        final PermissionListDialog pd = new PermissionListDialog(activity);
        pd.setTitleText(translate("robotlanid_10383")).setCancelButton(
                translate("common_cancel"),view -> {
                    pd.dismiss();
                    if (cancelCallback != null) {
                        cancelCallback.onAction(pd);
                    }
                }
        ).setGosettingButton(
                translate("robotlanid_10198"),
                view -> {
                    if (gotoSettingCallback != null) {
                        gotoSettingCallback.onAction(pd);
                    }
                }
        ).setDismissable(false).setItems(permissionItems);
        pd.show();
        return pd;
    }

    /**
     * Dismisses, runs the caller's listener, then reports GPS_SETTING_KEY; the report is sent even
     * with a null listener.
     */
    private static void onBetaConfirmClick(BetaUserDialog betaUserDialog, View.OnClickListener listener, Activity activity, View v) {
        betaUserDialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }

        PermissionBigDataReporter.getInstance().reportGpsSetting(activity);
    }

    /**
     * The go-setting callback dismisses and then opens app settings. Cancel has no extra callback,
     * so it only dismisses and reports the cancel key.
     */
    public static PermissionListDialog showPermissions(final Activity activity, String[] permissions) {
        return showPermissionsWithCallbacks(activity, permissions, null, new ListDialogCallback() {
            @Override
            public void onAction(PermissionListDialog dialog) {
                dialog.dismiss();
                PermissionUtils.openAppSettings(activity);
            }
        });
    }

    /**
     * Used by the single-button dialog: dismisses, runs the listener, then reports the setting key
     * for the array.
     */
    private static void onSettingClick(PermissionListDialog pd, View.OnClickListener listener, Activity activity, String[] permissions, View v) {
        pd.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }

        PermissionBigDataReporter.getInstance().reportSetting(activity, permissions);
    }

    /**
     * Same as showPermissionsWithButtonAndReport, with the dialog not closable by the back key or
     * an outside touch.
     */
    public static PermissionListDialog showPermissionsWithButton(Activity activity, String[] permissions, String buttonText, View.OnClickListener listener) {
        return showPermissionsWithButtonAndReport(activity, permissions, false, buttonText, listener);
    }

    public static PermissionListDialog showPermissionsWithButtonAndReport(final Activity activity, final String[] permissions, boolean dialogCancelable, String buttonText, final View.OnClickListener listener) {
        // The main key is reported before the rows are built, so it is sent even when every
        // permission is already granted and the dialog has no rows.
        PermissionBigDataReporter.getInstance().reportStorage(activity, permissions);
        Set<PermissionItem> permissionItems = unGrantedItems(activity, permissions);
        final PermissionListDialog pd = new PermissionListDialog(activity);
        pd.setTitleText(translate("robotlanid_10383")).setSingleButton(
                buttonText,
                view -> onSettingClick(pd, listener, activity, permissions, view)
        ).setDismissable(dialogCancelable).setItems(permissionItems);
        pd.show();
        return pd;
    }

    public static PermissionListDialog showPermissionsWithCallbacks(Activity activity, String[] permissions, ListDialogCallback cancelListener, ListDialogCallback settingListener) {
        return showPermissionsAndReport(activity, permissions, cancelListener, settingListener);
    }

    /**
     * Order on cancel: dismiss, then the callback, then the cancel report, which only fires for
     * groups with a cancel key.
     */
    private static void onCancelClick(PermissionListDialog pd, ListDialogCallback cancelCallback, Activity activity, String[] permissions, View v) {
        pd.dismiss();
        if (cancelCallback != null) {
            cancelCallback.onAction(pd);
        }
        PermissionBigDataReporter.getInstance().reportCancel(activity, permissions);
    }

    /**
     * Unlike cancel, this does not dismiss; the callback decides, as the one in showPermissions
     * does.
     */
    private static void onGosettingClick(ListDialogCallback onGosettingListener, PermissionListDialog pd, Activity activity, String[] permissions, View v) {
        if (onGosettingListener != null) {
            onGosettingListener.onAction(pd);
        }

        PermissionBigDataReporter.getInstance().reportSetting(activity, permissions);
    }

    /**
     * The permission array is used twice: filtered into rows, and unfiltered for every analytics
     * report. Reports therefore follow the array's identity, not which permissions remain
     * ungranted.
     */
    public static PermissionListDialog showPermissionsAndReport(final Activity activity, final String[] permission, final ListDialogCallback onCancelListener, final ListDialogCallback onGosettingListener) {
        PermissionBigDataReporter.getInstance().reportStorage(activity, permission);
        Set<PermissionItem> permissionItems = unGrantedItems(activity, permission);
        final PermissionListDialog pd = new PermissionListDialog(activity);
        pd.setTitleText(translate("robotlanid_10383"))
                .setCancelButton(
                        translate("common_cancel"),
                        v -> onCancelClick(pd, onCancelListener, activity, permission, v)
                ).setGosettingButton(
                        translate("robotlanid_10198"),v-> onGosettingClick(onGosettingListener, pd, activity, permission, v)
                ).setDismissable(false).setItems(permissionItems);
        pd.show();
        return pd;
    }

    /**
     * Same steps as onCancelClick, used by showPermissionsWithItems.
     */
    private static void onCancelClickWithReport(PermissionListDialog permissionListDialog, ListDialogCallback onCancelListener, Activity activity, String[] permission, View v) {
        permissionListDialog.dismiss();
        if (onCancelListener != null) {
            onCancelListener.onAction(permissionListDialog);
        }
        PermissionBigDataReporter.getInstance().reportCancel(activity, permission);
    }

    private static void onGosettingClickWithReport(ListDialogCallback onGosettingListener, PermissionListDialog permissionListDialog, Activity activity, String[] permission, View v) {
        if (onGosettingListener != null) {
            onGosettingListener.onAction(permissionListDialog);
        }
        PermissionBigDataReporter.getInstance().reportSetting(activity, permission);
    }

    /**
     * Rows come from the caller and are not filtered by grant state, while reports still use the
     * permission array.
     */
    public static PermissionListDialog showPermissionsWithItems(final Activity activity, final String[] permissions, final ListDialogCallback onCancelListener, final ListDialogCallback onGosettingListener, Set<PermissionItem> permissionItems) {
        PermissionBigDataReporter.getInstance().reportStorage(activity, permissions);
        final PermissionListDialog pd = new PermissionListDialog(activity);
        pd.setTitleText(translate("robotlanid_10383")).setCancelButton(
                translate("common_cancel"),
                view -> onCancelClickWithReport(pd, onCancelListener, activity, permissions, view)
        ).setGosettingButton(
                translate("robotlanid_10198"),
                view -> onGosettingClickWithReport(onGosettingListener, pd, activity, permissions, view)).setDismissable(false).setItems(permissionItems);
        pd.show();
        return pd;
    }

    /**
     * Convenience factory; a resId of -1 makes PermissionListDialog.setItems skip the row.
     */
    public static PermissionItem createPermissionItem(int resId, String title, String descript) {
        return new PermissionItem(resId, title, descript);
    }

    /**
     * Uses translated default text and button label.
     */
    public static BetaUserDialog showBetaDialog(Activity activity, boolean dialogClickable, final View.OnClickListener listener) {
        return showBetaDialogWithText(activity, dialogClickable, translate("robotlanid_10197"), translate("robotlanid_10198"), listener);
    }

    /**
     * Reports GPS_KEY as soon as it is called, before the dialog is shown. dialogClickable sets
     * whether the back key and outside touches close it.
     */
    public static BetaUserDialog showBetaDialogWithText(Activity activity, boolean dialogClickable, String text, String confirmBtnText, final View.OnClickListener listener) {
        PermissionBigDataReporter.getInstance().reportGps(activity);
        final BetaUserDialog betaDialog = new BetaUserDialog(activity);
        betaDialog.setContent(text)
                .setConfirmButton(confirmBtnText, v->
                        onBetaConfirmClick(betaDialog, listener, activity, v))
                .setDismissable(dialogClickable);
        betaDialog.show();
        return betaDialog;
    }

    /**
     * Maps one permission to its icon and translated title and description; the four storage and
     * media-read permissions share one row. Unmatched permissions, including ACCESS_FINE_LOCATION,
     * get resId -1 and empty texts, which setItems skips.
     */
    public static PermissionItem permissionItemFor(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return new PermissionItem(R.drawable.permission_cam, translate("camera_permission"), translate("get_camera_permission"));
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_MEDIA_IMAGES.equals(permission) || Manifest.permission.READ_MEDIA_VIDEO.equals(permission)) {
            return new PermissionItem(R.drawable.permission_storage, translate("phone_amount"), translate("phone_amount_permission"));
        }
        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return new PermissionItem(R.drawable.permission_location, translate("robotlanid_10384"), translate("robotlanid_10385"));
        }
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return new PermissionItem(R.drawable.permission_phone, translate("phone_unicode"), translate("read_phone_state"));
        }
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return new PermissionItem(R.drawable.permission_record, translate("mic_permission"), translate("get_mic_permission"));
        }
        if (Manifest.permission.NEARBY_WIFI_DEVICES.equals(permission)){
            // The Wi-Fi row reuses the location description key.
            return new PermissionItem(R.drawable.wifi, translate("lang_230829_101608_WfIJ"), translate("robotlanid_10385"));
        }
        return new PermissionItem(-1, "", "");
    }

    /**
     * Keeps input order and drops granted permissions; a null or empty array gives an empty set.
     * For {CAMERA, RECORD_AUDIO} with the camera already granted, the set holds only the
     * microphone row.
     */
    public static Set<PermissionItem> unGrantedItems(Context context, String[] permissions) {
        LinkedHashSet<PermissionItem> items = new LinkedHashSet<>();
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (!PermissionUtils.hasPermission(context, permission)) {
                    items.add(permissionItemFor(permission));
                }
            }
        }
        return items;
    }

    /** showItemsDialog and translate under the names other callers use. */
    public static PermissionListDialog showPermissionListDialog(Activity activity, Set<PermissionItem> permissionItems, ListDialogCallback cancelCallback, ListDialogCallback gotoSettingCallback) {
        return showItemsDialog(activity, permissionItems, cancelCallback, gotoSettingCallback);
    }

    public static String getText(String key) {
        return translate(key);
    }

    /**
     * Looks up the current language's translation and passes it through StringUtils.emptyIfNull
     * before returning.
     */
    public static String translate(String key) {
        return StringUtils.emptyIfNull(LanguageManager.getInstance().getTranslations().get(key));
    }

}
