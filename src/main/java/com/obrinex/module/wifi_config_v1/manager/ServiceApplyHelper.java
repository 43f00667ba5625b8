/*
 * Offers manual help after repeated network-config failures. showApplyIfNeeded keeps a per-mid
 * failure counter in CacheManager. At the threshold, showApplyDialog builds a dialog from a layout
 * that collects a phone number. createOrder posts a valid number through the v2 API and closes the
 * dialog on success or on error 1014. The static applyDialog keeps one dialog at a time, and its
 * own dismiss listener clears it.
 */
package com.obrinex.module.wifi_config_v1.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.PhoneUtils;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.entity.ConfigFailInfo;
import com.obrinex.module.wifi_config_v1.util.CacheManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.DeviceUtils;
import com.obrinex.utils.NetworkUtils;

import app.config3.UserSession;

import com.obrinex.econetwork.retrofit.error.ApiError;

import analytics.Analytics;

import rx.SchedulerProvider;

import toast.ToastUtil2;

public class ServiceApplyHelper {
    /**
     * Shared across calls so that a further failure does not stack a second dialog; the dismiss
     * listener resets it to null.
     */
    private static CommonDialog applyDialog;

    /**
     * Counts failures per mid and shows the help dialog once the count reaches failCount. With
     * failCount 3, the stored value goes 1, then 2; on the third call the dialog opens and the key
     * is removed, restarting the cycle. A failCount of 0 returns before the counter is stored.
     */
    public static void showApplyIfNeeded(Activity activity, final ConfigFailInfo failInfo) {
        int count = CacheManager.getInstance(activity).getInt(failInfo.getMid(), 0);
        count++;
        if (failInfo.getFailCount() == 0) {
            return;
        }
        if (count >= failInfo.getFailCount()) {
            showApplyDialog(activity, failInfo);
            CacheManager.getInstance(activity).remove(failInfo.getMid());
        } else {
            CacheManager.getInstance(activity).putInt(failInfo.getMid(), count);
        }
    }

    private static void showApplyDialog(final Activity activity, final ConfigFailInfo failInfo) {
        // A dialog still showing is kept only while the given activity isn't finishing; otherwise
        // a new dialog replaces the static reference.
        if (applyDialog != null && applyDialog.isShowing() && !activity.isFinishing()) {
            // 弹窗已经存在
            return;
        } else {
            applyDialog = new CommonDialog(activity);
            // The identity check keeps an older dialog's late dismiss from clearing a newer
            // dialog.
            applyDialog.setOnDismissListener(d -> {
                if (applyDialog == d) {
                    applyDialog = null;
                }
            });
        }
        final View mApplyView = LayoutInflater.from(activity).inflate(R.layout.dialog_apply_service_wifi_config_v1, null);
        TextView title = mApplyView.findViewById(R.id.title);
        TextView content = mApplyView.findViewById(R.id.content);
        final TextView warning = mApplyView.findViewById(R.id.tv_warning);
        final EditText mobilePhoneNumber = mApplyView.findViewById(R.id.mobile_phone_number);
        TextView sure = mApplyView.findViewById(R.id.sure);
        TextView cancel = mApplyView.findViewById(R.id.cancel);
        title.setText(MultiLangBuilder.getLoader().getString("askfor_manual_help"));
        content.setText(MultiLangBuilder.getLoader().getString("write_number_for_connect"));

        mobilePhoneNumber.setHint(MultiLangBuilder.getLoader().getString("input_phone_number"));
        warning.setText(MultiLangBuilder.getLoader().getString("input_phone_number_invalid"));
        cancel.setText(MultiLangBuilder.getLoader().getString("common_cancel"));
        sure.setText(MultiLangBuilder.getLoader().getString("common_askfor"));
        // A known phone number is prefilled with the cursor at its end; otherwise only the hint
        // shows.
        if (TextUtils.isEmpty(failInfo.getPhoneNumber())) {
            mobilePhoneNumber.setHint(MultiLangBuilder.getLoader().getString("input_phone_number"));
        } else {
            mobilePhoneNumber.setText(failInfo.getPhoneNumber());
            mobilePhoneNumber.setSelection(failInfo.getPhoneNumber().length());
        }
        applyDialog.setContentView(mApplyView);

        // Cancel dismisses only while the dialog shows and the activity is alive, and dismissing
        // fires the listener that clears applyDialog.
        cancel.setOnClickListener(view -> {
            if (null != applyDialog && applyDialog.isShowing() && !activity.isFinishing()) {
                Analytics.getInstance().onEvent("ROBOT_CONNECT_FAILURE_CANCEL");
                applyDialog.dismiss();
            }
        });

        // Input is checked for empty first, then with PhoneUtils.isValid. Each failure refocuses
        // the field and shows its own warning. Only a valid number reaches createOrder, which
        // receives whatever dialog applyDialog holds at click time.
        sure.setOnClickListener(view -> {
            Analytics.getInstance().onEvent("ROBOT_CONNECT_FAILURE_APPLY");
            if (TextUtils.isEmpty(mobilePhoneNumber.getText().toString())) {
                mobilePhoneNumber.requestFocus();
                warning.setVisibility(View.VISIBLE);
                warning.setText(MultiLangBuilder.getLoader().getString("input_phone_number_empty"));
            } else if (!PhoneUtils.isValid(mobilePhoneNumber.getText().toString())) {
                mobilePhoneNumber.requestFocus();
                warning.setVisibility(View.VISIBLE);
                warning.setText(MultiLangBuilder.getLoader().getString("input_phone_number_invalid"));
            } else {
                warning.setVisibility(View.GONE);
                // 提交申请
                createOrder(activity, applyDialog, mobilePhoneNumber.getText().toString(), failInfo);
            }
        });
        // Back can cancel the dialog, but touches outside cannot.
        applyDialog.setCancelable(true);
        applyDialog.setCanceledOnTouchOutside(false);
        if (null != activity && !activity.isFinishing()) {
            Analytics.getInstance().onEvent("ROBOT_CONNECT_FAILURE_HELPPOP");
            applyDialog.show();
        }
    }

    /**
     * Submits a manual-help request with the session token and user id, device and network
     * details, the Wi-Fi band (5G or 2.4G from WifiHelper) and the failure count as a string. It
     * runs on the schedulers from SchedulerProvider.
     */
    private static void createOrder(final Activity activity, final CommonDialog dialog, String phoneNumber, ConfigFailInfo failInfo) {
        ApiFactory.createNormalApiVersion("v2").applyManualHelp(
                UserSession.accessToken,
                UserSession.userId,
                failInfo.getMid(),
                failInfo.getSn(),
                DeviceUtils.deviceModel,
                DeviceUtils.osVersion,
                NetworkUtils.getNetworkTypeName(activity),
                failInfo.getWifiName(),
                WifiHelper.getInstance().is5GHz(activity) ? "5G" : "2.4G",
                phoneNumber,
                String.valueOf(failInfo.getFailCount()))
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new ToastErrorSubscriber<Void>(activity, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        // Error code 1014 also closes the dialog, while other errors leave it open
                        // for another try. Any non-empty error message is toasted.
                        if (apiError.getCode().equals("1014")) {
                            dialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(apiError.getMessage())) {
                            ToastUtil2.show(activity, apiError.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // Success closes the dialog before logging and toasting.
                        dialog.dismiss();
                        Analytics.getInstance().onEvent("ROBOT_CONNECT_FAILURE_CREATEORDER");
                        ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("askfor_submit_success"));
                    }
                });
    }

}
