/*
 * Shows the Wi-Fi networks reported over Bluetooth and lets the user pick one for the next setup
 * step. On creation it subscribes to BleWifiConfigManager, builds the list views and asks the
 * manager for a scan. Scan results arrive in onBluetoothMessage as JSON and are turned into
 * LabelCount entries for the adapter. A handler message then refreshes the list and the loading
 * indicator. Choosing a network stores its SSID on BleConfigMainActivity, where the password
 * screen reads it, and advances the step.
 */
package com.obrinex.module.wifi_config_v1.ble;

import logging.ErrorLogger;
import analytics.Analytics;
import callback.BluetoothMessageListener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.activity.LabelCount;
import com.obrinex.module.wifi_config_v1.adapter.WifiAdapter;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BleWifiListFragment  extends BaseFragment implements BluetoothMessageListener {
    private TextView wifiTitleText;
    private TextView tipText;
    private ProgressBar progressBar;
    private RecyclerView wifiRecyclerView;
    /**
     * Created in onActivityCreated, so its messages are handled on that thread's looper, the main
     * thread.
     */
    private WifiListHandler uiHandler;
    private WifiAdapter wifiAdapter;
    private BleConfigMainActivity configActivity;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_wifi_list;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configActivity = (BleConfigMainActivity) getActivity();
        this.uiHandler = new WifiListHandler(getActivity());
        this.configActivity.setStepPosition(3);
        // Registered here on creation; onPause removes it and onResume adds it back.
        BleWifiConfigManager.getInstance(configActivity.getApplicationContext()).addListener(this);
        initViews();
        setupTexts();
        setupAdapterListener();
        scanWifi(true);

    }
    private void initViews() {
        wifiTitleText = getView().findViewById(AppResources.id.tv_wifi);
        tipText = getView().findViewById(AppResources.id.tv_tip);
        progressBar = getView().findViewById(AppResources.id.load);
        wifiRecyclerView = getView().findViewById(AppResources.id.wifi_list);

        wifiRecyclerView.setLayoutManager(new LinearLayoutManager(configActivity));
        wifiRecyclerView.setHasFixedSize(true);
        wifiRecyclerView.setNestedScrollingEnabled(false);

        wifiAdapter = new WifiAdapter(configActivity.getApplicationContext());
        wifiRecyclerView.setAdapter(wifiAdapter);
    }

    private void setupTexts() {
        updateTexts();
    }

    private void setupAdapterListener() {
        wifiAdapter.setListener(this::onWifiSelected);
    }

    /**
     * 选择某一个wifi跳转到进入配网模式
     */
    private void onWifiSelected(String name) {
        // Sends another request with false and shows the loading indicator before leaving; the
        // chosen SSID is what BleWifiFragment later shows and uses to look up a saved password.
        scanWifi(false);
        configActivity.wifiName = name;
        configActivity.advanceStep();
    }

    private void showLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(AppResources.drawable.load));
            progressBar.setProgressDrawable(getResources().getDrawable(AppResources.drawable.load));
        } else {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(AppResources.drawable.loading));
            progressBar.setProgressDrawable(getResources().getDrawable(AppResources.drawable.loading));
        }

    }

    /**
     * Moves the UI refresh out of the Bluetooth callback: message 100, sent after new networks
     * reach the adapter, swaps the indicator drawable back and redraws the list, and other codes
     * are ignored.
     */
    private class WifiListHandler extends Handler {
        WeakReference<Activity> ref;

        public WifiListHandler(Activity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        showLoadingIndicator(false);
                        wifiAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
        }
    }

    private void updateTexts() {
        wifiTitleText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_NwTI"));
        tipText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_fSyQ"));
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked once per fragment creation, before any view exists.
        Analytics.getInstance().track("ROBOT_WIFI_LIST_SCAN_ENTER");
    }
    @Override
    public void onBluetoothMessage(String msgType, TypedPayload<String> msg) {
        // Only the onWifiInfo topic, the one listed by getTopics, is handled.
        if (msgType.equals("onWifiInfo")) {
            ErrorLogger.log("BluetoothDevice", "收到的数据 = " + msg.getPayload());
            String wifiInfo = msg.getPayload();

            // Empty payloads, and JSON that is not an object, are dropped without touching the
            // list.
            if(TextUtils.isEmpty(wifiInfo))
                return;

            JsonParser parser = new JsonParser();
            JsonElement rootElement = parser.parse(wifiInfo);

            if (rootElement == null || !rootElement.isJsonObject()) {
                return; // 不是JSON对象，可能格式不正确
            }

            JsonObject jsonObject = rootElement.getAsJsonObject();
            // Expects an object like {"wifiList":[{"ssid":"Home","rssi":-50}]}, which becomes
            // LabelCount("Home", -50), with ssid as the label and rssi as the count.
            JsonArray arr=jsonObject.get("wifiList").getAsJsonArray();
            ArrayList<LabelCount> labelCounts=new ArrayList<>();
            for (JsonElement jsonElement: arr){
                JsonObject labelCountJson = jsonElement.getAsJsonObject();
                String label =labelCountJson.get("ssid").getAsString();
                int count = labelCountJson.get("rssi").getAsInt();
                LabelCount labelCount=new LabelCount(label,count);
                labelCounts.add(labelCount);
            }
            wifiAdapter.addWifis(labelCounts);
            // The adapter gets the data here, but the redraw is posted to uiHandler so it runs on
            // the main thread.
            uiHandler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops receiving scan results while the fragment is not in the foreground.
        BleWifiConfigManager.getInstance(configActivity.getApplicationContext()).removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding keeps the listener from being registered twice on the first
        // resume, when onActivityCreated has already added it.
        BleWifiConfigManager.getInstance(configActivity.getApplicationContext()).removeListener(this);
        BleWifiConfigManager.getInstance(configActivity.getApplicationContext()).addListener(this);
    }

    private void scanWifi(boolean check) {
        showLoadingIndicator(true);

        BleWifiConfigManager.getInstance(configActivity.getApplication()).requestWifiList(check);
    }

    @Override
    public String[] getTopics() {
        // Must stay in step with the msgType check in onBluetoothMessage.
        return new String[]{"onWifiInfo"};
    }
}
