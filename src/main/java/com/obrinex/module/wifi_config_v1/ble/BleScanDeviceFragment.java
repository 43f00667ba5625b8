/*
 * Drives the Bluetooth scanning step of the setup flow: it starts a scan through
 * BleWifiConfigManager, keeps only devices whose name contains the key taken from the host
 * activity, and switches among a spinning scanner, a device list and an error panel. Scan
 * callbacks post message codes to ScanHandler, which updates the views, while found devices go
 * into DeviceAdapter, and tapping one starts a connection. Connection results arrive as
 * BluetoothMessageListener topics, and a success moves the activity to its next step. Scanning and
 * listener registration stop in onPause and come back in onResume only after such a pause.
 */
package com.obrinex.module.wifi_config_v1.ble;

import callback.BluetoothMessageListener;

import app.log.LogManager;

import logging.ErrorLogger;

import analytics.Analytics;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.adapter.DeviceAdapter;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.client.ScanCallback;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;

import java.lang.ref.WeakReference;

public class BleScanDeviceFragment extends BaseFragment implements BluetoothMessageListener {

    private BleConfigMainActivity mainActivity;
    private TextView errorText, solutionText, solutionOneText, solutionTwoText, robotText, qrText, scanText, scanTipText, tipText;
    private ProgressBar loadProgress;
    private ShadowButton retryButton;
    private LinearLayout animationLayout, listLayout;
    private RelativeLayout errorLayout;
    private RecyclerView robotList;
    private DeviceAdapter deviceAdapter;
    /**
     * Substring a device name must contain to be listed; it is set from the activity's device key
     * in onActivityCreated, before the first scan starts.
     */
    private String filterName;
    /**
     * One full turn around the view's own centre (pivot at 0.5 of its width and height);
     * onActivityCreated sets its duration, infinite repeat and linear timing, so it turns at a
     * constant 2.5 s per turn.
     */
    private RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    private ScanHandler handler;
    private ImageView scannerImage;
    /**
     * Set only in onPause, so onResume rescans after a real pause but not on the first resume
     * after onActivityCreated, which has already started a scan.
     */
    private boolean pausedScan;

    /**
     * Applies scan outcomes to the views on the looper of the thread that creates it, which is
     * onActivityCreated; handleMessage does not read the stored activity reference.
     */
    private class ScanHandler extends Handler {
        WeakReference<Activity> mActivityRefarence;

        public ScanHandler(Activity activity) {
            mActivityRefarence = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // 100 is posted when a new device was added; other codes come from the scan callback
            switch (msg.what) {
                case 100:
                    deviceAdapter.notifyDataSetChanged();
                    LogManager.debug("bleConfig", "notifyDataSetChanged");
                    showDeviceList();
                    break;
                // Restores the idle progress drawable; if devices are already listed, the list
                // stays, otherwise the failure event is logged and the error panel replaces the
                // spinner.
                case 101:
                    updateProgressDrawable(false);
                    if (listLayout.getVisibility() != View.VISIBLE) {
                        Analytics.getInstance().onEvent("ROBOT_WIFI_SCAN_FAIL");
                        scannerImage.clearAnimation();
                        showError();
                    }
                    break;
                // Unlike 101, this code shows the error panel even when devices are already
                // listed.
                case 1000:
                    Analytics.getInstance().onEvent("ROBOT_WIFI_SCAN_FAIL");
                    scannerImage.clearAnimation();
                    showError();
                    break;
                // Any other finish code leaves the views as they are.
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_scan_device;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be BleConfigMainActivity, whose device key and robotInfo
        // are read here and in bindViews before the scan starts.
        mainActivity = (BleConfigMainActivity) getActivity();
        handler = new ScanHandler(getActivity());
        filterName = mainActivity.getDeviceKey();
        mainActivity.setStepPosition(2);
        // Subscribes to the topics from getTopics; onPause removes the subscription and onResume
        // adds it back.
        BleWifiConfigManager.getInstance(mainActivity.getApplicationContext()).addListener(this);
        pausedScan = false;
        bindViews();
        // The shared animation must be configured before startScan first runs it.
        rotateAnimation.setDuration(2500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Texts and listeners need the views bound above; startScan goes last because its
        // callbacks use scannerImage, deviceAdapter and handler.
        initTexts();
        setupListeners();
        startScan();
    }

    private void bindViews() {
        errorText = (TextView) getView().findViewById(R.id.tv_error);
        solutionText = (TextView) getView().findViewById(R.id.tv_solution);
        solutionOneText = (TextView) getView().findViewById(R.id.tv_solution_one);
        solutionTwoText = (TextView) getView().findViewById(R.id.tv_solution_two);
        robotText = (TextView) getView().findViewById(R.id.tv_robot);
        tipText = (TextView) getView().findViewById(R.id.tv_tip);
        qrText = (TextView) getView().findViewById(R.id.tv_qr);
        scanText = (TextView) getView().findViewById(R.id.tv_scan);
        scanTipText = (TextView) getView().findViewById(R.id.tv_scan_tip);
        loadProgress = getView().findViewById(R.id.load);
        retryButton = getView().findViewById(R.id.btn_retry);
        animationLayout = (LinearLayout) getView().findViewById(R.id.ll_animation);

        listLayout = (LinearLayout) getView().findViewById(R.id.ll_list);
        errorLayout = getView().findViewById(R.id.rl_error);
        robotList = getView().findViewById(R.id.robot_list);
        scannerImage = getView().findViewById(R.id.scanner);

        robotList.setLayoutManager(new LinearLayoutManager(this.mainActivity));
        robotList.setHasFixedSize(true);
        // Nested scrolling is off, so the list scrolls together with its parent layout rather than
        // on its own.
        robotList.setNestedScrollingEnabled(false);
        // The adapter takes the icon and group name from the activity's robotInfo, so robotInfo
        // has to be set before this fragment is created.
        deviceAdapter = new DeviceAdapter(mainActivity.getApplicationContext(), mainActivity.robotInfo.getIcon(), mainActivity.robotInfo.getGroupName());
        robotList.setAdapter(deviceAdapter);
    }

    private void initTexts() {
        applyLocalizedTexts();
    }

    /**
     * Shows a loading dialog and asks the manager to connect; the outcome comes back through
     * onBluetoothMessage, which dismisses that dialog.
     */
    private void connectBleDevice(BluetoothIBridgeDevice bluetoothDevice) {
        showLoadingDialog(mainActivity, false);
        Analytics.getInstance().onEvent("ROBOT_WIFI_BLE_CONNECT");
        BleWifiConfigManager.getInstance(mainActivity.getApplication()).connectDevice(bluetoothDevice);
    }

    /**
     * Leaves the Bluetooth path by handing over to the activity's permission check, after logging
     * the switch to QR.
     */
    private void onQrClick(View v) {
        Analytics.getInstance().onEvent("ROBOT_WIFI_TO_QR");
        mainActivity.checkPermissions();
    }

    /**
     * Restarts scanning, then swaps the error panel back for the scanning animation; the list
     * stays hidden, as showError left it.
     */
    private void onRetryClick(View v) {
        Analytics.getInstance().onEvent("ROBOT_WIFI_BLE_RESCAN");
        startScan();
        errorLayout.setVisibility(View.GONE);
        animationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when detached, because getResources needs a host; true selects the load
     * drawable used while scanning, and false selects the loading drawable set when a scan
     * finishes.
     */
    private void updateProgressDrawable(boolean isLoading) {
        if (!isAdded()) {
            return;
        }
        if (isLoading) {
            loadProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.load));
            loadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.load));
        } else {
            loadProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
            loadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
        }
    }

    private void setupListeners() {
        deviceAdapter.setListener(bluetoothDevice -> this.connectBleDevice(bluetoothDevice));
        qrText.setOnClickListener(v -> this.onQrClick(v));
        retryButton.setOnClickListener(v -> this.onRetryClick(v));
    }

    private void applyLocalizedTexts() {
        robotText.setText(MultiLangBuilder.getLoader().getString("lang_220711_100422_ws8l"));
        tipText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_J1OV"));
        errorText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_qytI"));
        scanText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_TrPK"));
        scanTipText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_J1OV"));
        solutionText.setText(MultiLangBuilder.getLoader().getString("lang_200428_084735_vKf3"));
        solutionOneText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_g1Bw"));
        solutionTwoText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_39UP"));
        qrText.setText(MultiLangBuilder.getLoader().getString("lang_201013_135516_tOLf"));
        retryButton.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_qj9s"));
    }

    /**
     * Runs for every new device, and the dot is shown each time, but the layouts are swapped only
     * on the first call, while the list is still hidden.
     */
    private void showDeviceList() {
        mainActivity.setDotVisibility(View.VISIBLE);
        if (listLayout.getVisibility() != View.VISIBLE) {
            animationLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showError() {
        mainActivity.setDotVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        animationLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the dot and spins the scanner until the first matching device or a finish code; each
     * call hands the manager a new callback.
     */
    private void startScan() {
        mainActivity.setDotVisibility(View.GONE);
        scannerImage.startAnimation(rotateAnimation);
        updateProgressDrawable(true);
        BleWifiConfigManager.getInstance(mainActivity.getApplicationContext()).startScan(new ScanCallback() {
            @Override
            public void onDeviceFound(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
                // A null or empty name is dropped, and a name matches when it contains filterName
                // anywhere, e.g. key "ABC" matches "X-ABC-1".
                if (!TextUtils.isEmpty(bluetoothIBridgeDevice.getDeviceName()) && bluetoothIBridgeDevice.getDeviceName().contains(filterName)) {
                    scannerImage.clearAnimation();
                    // A refresh message is sent only when addDevice returns true, so a device that
                    // returns false causes no redraw.
                    boolean ischange = deviceAdapter.addDevice(bluetoothIBridgeDevice);
                    if (ischange) {
                        handler.sendEmptyMessage(100);
                    }
                }
            }

            @Override
            public void onFinish(int code, String message) {
                ErrorLogger.log("data******", "onScanFail");
                // The finish code goes through unchanged as the message code, so ScanHandler's
                // cases decide what each code does; every finish is logged as a scan failure.
                handler.sendEmptyMessage(code);
            }
        });
    }

    /**
     * onBluetoothMessage handles exactly these two topic strings.
     */
    @Override
    public String[] getTopics() {
        return new String[]{"BLUETOOTH_Peri_connect_noty",
                "BLUETOOTH_Peri_connect_fail"};
    }

    @Override
    public void onBluetoothMessage(String s, TypedPayload<String> typedPayload) {
        // Both outcomes dismiss the dialog opened by connectBleDevice; success advances the
        // activity's step, while failure shows a short toast and leaves the list in place for
        // another try.
        if (s.equals("BLUETOOTH_Peri_connect_noty")) {
            Analytics.getInstance().onEvent("ROBOT_WIFI_BLE_CONNECT_SUCCESS");
            dismissLoading();
            mainActivity.advanceStep();
        } else if (s.equals("BLUETOOTH_Peri_connect_fail")) {
            Analytics.getInstance().onEvent("ROBOT_WIFI_BLE_CONNECT_FAIL");
            dismissLoading();
            Toast.makeText(mainActivity, "连接蓝牙失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops scanning and unsubscribes so no callbacks reach the fragment while paused; pausedScan
     * tells onResume to redo both.
     */
    @Override
    public void onPause() {
        super.onPause();
        BleWifiConfigManager.getInstance(mainActivity.getApplicationContext()).stopScan();
        BleWifiConfigManager.getInstance(mainActivity.getApplicationContext()).removeListener(this);
        pausedScan = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausedScan) {
            pausedScan = false;
            BleWifiConfigManager.getInstance(mainActivity.getApplicationContext()).addListener(this);
            startScan();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry event is logged once per fragment creation, before any view exists.
        Analytics.getInstance().onEvent("ROBOT_WIFI_SCAN_BLE_ENTER");
    }
}
