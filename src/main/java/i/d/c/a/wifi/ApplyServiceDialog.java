/*
 * Shows a help-request dialog after repeated network-setup failures and sends the user's phone
 * number to the server as a failure record. checkAndApply counts calls per config title in stored
 * preferences and opens the dialog once that count reaches the configured threshold. The confirm
 * button validates the number, then submitApply posts the record and closes the dialog on success.
 * One static dialog is shared across calls, so a dialog that is still showing is not stacked.
 */
package i.d.c.a.wifi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastUtils;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.eco_tools.PhoneUtils;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.entity.DeviceConfigInfo;
import com.obrinex.module.wifi_config_v1.util.SpUtils;
import rx.SchedulerProvider;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.DeviceInfo2;
import com.obrinex.utils.NetworkUtils;
import com.obrinex.configuration.AppConfig;

public class ApplyServiceDialog {
    /**
     * Holds the last dialog created. showApplyDialog reads it to avoid opening a second dialog,
     * and the button lambdas read it when clicked, so they act on whatever dialog is stored at
     * that moment.
     */
    private static RobotDialog dialog;

    public static void checkAndApply(final Activity activity, DeviceConfigInfo deviceConfigInfo) {
        // k is the stored count for this title plus one; a missing entry is read as 0.
        int k = SpUtils.getDefault(activity).getInt(deviceConfigInfo.getTitle(), 0) + 1;

        // A threshold of 0 returns before anything is stored, so the counter is left untouched.
        if (deviceConfigInfo.getCount() == 0) {
            // 0次的时候，表示不弹窗
            return;
        }
        // Reaching the threshold shows the dialog and removes the entry, which restarts the count.
        // With count 3, the first two calls store 1 and 2 and the third shows the dialog. A count
        // of 1, or a negative one, shows it on every call.
        if (k >= deviceConfigInfo.getCount()) {
            showApplyDialog(activity, deviceConfigInfo);
            SpUtils.getDefault(activity).remove(deviceConfigInfo.getTitle());
        } else {
            SpUtils.getDefault(activity).putInt(deviceConfigInfo.getTitle(), k);
        }
    }

    private static void showApplyDialog(final Activity activity, DeviceConfigInfo deviceConfigInfo) {
        // Returns without building a new dialog while the stored one is still showing.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            return;
        }
        dialog = new RobotDialog(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_apply_service_wifi_config_v1, null);
        TextView tvTitle = inflate.findViewById(R.id.title);
        TextView tvContent = inflate.findViewById(R.id.content);
        TextView tvWarning = inflate.findViewById(R.id.tv_warning);
        EditText phoneNumber = inflate.findViewById(R.id.mobile_phone_number);
        TextView tvSure = inflate.findViewById(R.id.sure);
        TextView tvCancel = inflate.findViewById(R.id.cancel);

        tvTitle.setText(MultiLangBuilder.getInstance().getText("askfor_manual_help"));
        tvContent.setText(MultiLangBuilder.getInstance().getText("write_number_for_connect"));
        phoneNumber.setHint(MultiLangBuilder.getInstance().getText("input_phone_number"));
        tvWarning.setText(MultiLangBuilder.getInstance().getText("input_phone_number_invalid"));
        tvCancel.setText(MultiLangBuilder.getInstance().getText("common_cancel"));
        tvSure.setText(MultiLangBuilder.getInstance().getText("common_askfor"));

        // A non-empty subtitle prefills the phone field and moves the cursor to its end; otherwise
        // the hint set above stays.
        if (TextUtils.isEmpty(deviceConfigInfo.getSubtitle())) {
            phoneNumber.setHint(MultiLangBuilder.getInstance().getText("input_phone_number"));
        } else {
            phoneNumber.setText(deviceConfigInfo.getSubtitle());
            phoneNumber.setSelection(deviceConfigInfo.getSubtitle().length());
        }


        dialog.setContentView(inflate);

        // Cancel logs its event and dismisses only while the dialog is showing.
        tvCancel.setOnClickListener((v) -> {
            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                BigDataReporter.getInstance().onEvent("ROBOT_CONNECT_FAILURE_CANCEL");
                dialog.dismiss();
            }
        });

        tvSure.setOnClickListener((v) -> {
            BigDataReporter.getInstance().onEvent("ROBOT_CONNECT_FAILURE_APPLY");
            validateAndSubmit(activity, dialog, tvWarning, phoneNumber, deviceConfigInfo);
        });

        // The back button can close the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The help-pop event is logged only when the dialog is actually shown.
        if (activity != null && !activity.isFinishing()) {
            BigDataReporter.getInstance().onEvent("ROBOT_CONNECT_FAILURE_HELPPOP");
            dialog.show();
        }
    }

    /**
     * An empty field and an invalid number each move focus back to the field and show their own
     * warning text. Only a valid number hides the warning and submits, so the dialog stays open
     * for correction.
     */
    private static void validateAndSubmit(Activity activity, RobotDialog dialog, TextView tvWarning, EditText phoneNumber, DeviceConfigInfo deviceConfigInfo) {
        if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
            phoneNumber.requestFocus();
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setText(MultiLangBuilder.getInstance().getText("input_phone_number_empty"));
        } else if (!PhoneUtils.isValidPhoneNumber(phoneNumber.getText().toString())) {
            phoneNumber.requestFocus();
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setText(MultiLangBuilder.getInstance().getText("input_phone_number_invalid"));

        } else {
            tvWarning.setVisibility(View.GONE);
            submitApply(activity, dialog, phoneNumber.getText().toString(), deviceConfigInfo);
        }
    }

    private static void submitApply(final Activity activity, final RobotDialog dialog, String phoneNumber, DeviceConfigInfo deviceConfigInfo) {
        // Posts the failure record to the v2 API. It carries the session token and user id, the
        // config title, content, link and count, the OS release, the device model, the network
        // type, the Wi-Fi band ("5G" or "2.4G" from WifiHelper) and the phone number. The call
        // runs on the schedulers from applySchedulers.
        ApiFactory.createNormalApiVersion("v2")
                .createConfNetFailureRecord(AppConfig.token, AppConfig.userId, deviceConfigInfo.getTitle(), deviceConfigInfo.getContent(), DeviceInfo2.RELEASE, DeviceInfo2.MODEL, String.valueOf(NetworkUtils.getNetworkType(activity)), deviceConfigInfo.getLink(), WifiHelper.getInstance().is5GHz(activity) ? "5G" : "2.4G",  phoneNumber, String.valueOf(deviceConfigInfo.getCount()))
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new AlertingSubscriber<Void>(activity, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        // Error code 1014 closes the dialog; other errors leave it open so the
                        // user can retry. Any non-empty error message is shown as a long toast.
                        if (error.getCode().equals("1014")) {
                            dialog.dismiss();
                        }

                        if (!TextUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showTextLong(activity, error.getMessage());
                        }
                    }

                    @Override
                    public void onResult(Void result) {
                        // Success closes the dialog, logs the order event and shows a confirmation
                        // toast.
                        dialog.dismiss();
                        BigDataReporter.getInstance().onEvent("ROBOT_CONNECT_FAILURE_CREATEORDER");
                        ToastUtils.showTextLong(activity, MultiLangBuilder.getInstance().getText("askfor_submit_success"));
                    }
                });
    }
}
