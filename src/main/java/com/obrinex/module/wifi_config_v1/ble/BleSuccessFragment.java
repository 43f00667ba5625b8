/*
 * Final screen of the setup flow: after logging a QR or Bluetooth success event, it clears cached
 * entries and asks the IoT client for product info, which fills the name hint, the robot image
 * and, through a bundled JSON asset, the route to open for this product. Confirming sends the
 * typed nickname to the activity. On success, routeToDevicePage looks up the device and navigates
 * to the configured page; each failure or missing route ends in the activity's advanceStep.
 * routeInfo is shared state, null until loadRouteConfig finds an entry whose logic id matches the
 * product.
 */
package com.obrinex.module.wifi_config_v1.ble;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.util.CacheManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.obrinex.utils.KeyboardUtils;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.IOTProductInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import analytics.Analytics;
import callback.SimpleCallback;
import logging.ErrorLogger;
import app.robot.message.MessageHolder;

public class BleSuccessFragment extends BaseFragment {

    private BleConfigMainActivity mainActivity;
    private TextView titleBack, nameTipsText, maxTextSizeText;
    private EditText deviceNameInput;
    private ShadowButton successButton;
    private ImageView robotImage;
    /**
     * Null until a matching asset entry is found; routeToDevicePage treats null as "no page to
     * open".
     */
    private RouteInfo routeInfo;

    /**
     * One entry of the bundled route asset, with fields copied straight from its keys.
     */
    private class RouteInfo {
        public String logicId;
        public String router;
        public boolean hasVideo;
        public String pageName;
        public String subPage;

        public RouteInfo(String logicId, String router, boolean hasVideo, String pageName, String subPage) {
            this.logicId = logicId;
            this.router = router;
            this.hasVideo = hasVideo;
            this.pageName = pageName;
            this.subPage = subPage;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_success_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (BleConfigMainActivity) getActivity();
        // isQrFlow only picks the analytics event; the rest of the screen is the same for both
        // flows.
        if (mainActivity.isQrFlow) {
            Analytics.getInstance().onEvent("ROBOT_WIFI_QRP_SUCCESS");
        } else {
            Analytics.getInstance().onEvent("ROBOT_WIFI_BLE_SUCCESS");
        }
        bindViews();
        applyLocalizedTexts();
        loadProductInfo();
        setupClickListeners();
    }

    private void loadProductInfo() {
        // Cached entries under this device's mid and under the robot info and FAQ keys are dropped
        // before the new fetch.
        CacheManager.getInstance(mainActivity).remove(mainActivity.mid);
        CacheManager.getInstance(mainActivity).remove("robotInfo");
        CacheManager.getInstance(mainActivity).remove("configFaq");
        String mid = mainActivity.mid;
        // With an empty mid no request is made, so the hint, image and route stay unset, and
        // confirming later falls through to advanceStep.
        if (!TextUtils.isEmpty(mid)) {
            IOTClient.getInstance(mainActivity).GetIOTProductInfo(mid, new EcoRobotResponseListener<IOTProductInfo>() {

                // Errors are ignored, so routeInfo stays null and confirmation ends in
                // advanceStep.
                @Override
                public void onErr(int errorCode, String message) {
                }

                @Override
                public void onResult(IOTProductInfo productInfo) {
                    // isAdded keeps a late reply from touching views after the fragment has left
                    // its activity.
                    if (productInfo != null && isAdded()) {
                        EditText editText = deviceNameInput;
                        String deviceName = productInfo.deviceName;
                        // A null device name becomes an empty hint.
                        if (deviceName == null) {
                            deviceName = "";
                        }
                        editText.setHint(deviceName);
                        Glide.with(mainActivity).load(productInfo.icon).into(robotImage);
                        loadRouteConfig(productInfo);
                    }
                }
            });
        }
    }

    private void bindViews() {
        titleBack = (TextView) getView().findViewById(R.id.title_back);
        robotImage = getView().findViewById(R.id.robot_image);
        nameTipsText = (TextView) getView().findViewById(R.id.tv_name_tips);
        deviceNameInput = getView().findViewById(R.id.et_device_name);
        successButton = getView().findViewById(R.id.btn_success);
        maxTextSizeText = (TextView) getView().findViewById(R.id.tv_max_text_size);
    }

    private void onBackClick(View view) {
        mainActivity.handleBack();
    }

    private void onConfirmClick(View view) {
        // The text is sent as typed, without trimming, once validateInput accepts it.
        String trim = deviceNameInput.getText().toString();
        if (validateInput(trim)) {
            mainActivity.setDeviceNick(trim, new ConfigResultListener());
            Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_SUCCESS_BUTTON");
        }
    }

    private void setupClickListeners() {
        titleBack.setOnClickListener(v -> this.onBackClick(v));
        successButton.setOnClickListener(v -> this.onConfirmClick(v));
    }

    private void applyLocalizedTexts() {
        nameTipsText.setText(MultiLangBuilder.getLoader().getString("lang_200309_133519_m5xU"));
        successButton.setText(MultiLangBuilder.getLoader().getString("common_get_started"));
        maxTextSizeText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10431"));
    }

    /**
     * Both outcomes of setting the nickname end the flow: failure advances the step directly, and
     * success first tries to open the device page.
     */
    class ConfigResultListener implements SimpleCallback {

        @Override
        public void onFailure() {
            mainActivity.advanceStep();
        }

        @Override
        public void onSuccess() {
            routeToDevicePage();
        }
    }

    /**
     * Navigates only if loadRouteConfig matched the product before the user confirmed; otherwise
     * the step simply advances.
     */
    protected void routeToDevicePage() {
        if (routeInfo == null) {
            mainActivity.advanceStep();
            return;
        }
        String requestParam = KeyboardUtils.getRequestParam(mainActivity);
        // Looks the device up by the activity's did, with the request parameters from
        // KeyboardUtils; both language arguments are simplified Chinese.
        IOTClient.getInstance(mainActivity).GetSpecialDevice(IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, mainActivity.deviceInfo.did, requestParam, true, new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
            @Override
            public void onResult(ArrayList<IOTDeviceInfo> arrayList) {
                // An empty result advances the step; otherwise the first device is passed to the
                // route along with the serial number as robotModel and the matched route fields.
                if (arrayList.size() == 0) {
                    mainActivity.advanceStep();
                    return;
                }
                Router.INSTANCE.build(mainActivity, routeInfo.router)
                        .withString("robotModel", mainActivity.deviceInfo.sn)
                        .withString("appLogicId", routeInfo.logicId)
                        .withString("pageName", routeInfo.pageName)
                        .withString("subPage", routeInfo.subPage)
                        .withSerializable("deviceinfo", arrayList.get(0))
                        .navigateWithCallback(new RouteCallback() {
                            @Override
                            public void onTargetBack(MessageHolder messageHolder) {
                                mainActivity.advanceStep();
                            }
                        });
            }

            @Override
            public void onErr(int errorCode, String message) {
                mainActivity.advanceStep();
            }
        });
    }

    /**
     * Reads every entry and keeps the last one whose logic_id equals the product's appLogicId, so
     * with duplicate ids the later entry wins; with no match routeInfo is left as it was.
     */
    protected void loadRouteConfig(IOTProductInfo productInfo) {
        InputStream inputStream = null;
        try {
            inputStream = mainActivity.getAssets().open("robot_wificonfig.json");
            // The asset is decoded as UTF-8 and must hold a top-level JSON array.
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            JsonArray asJsonArray = new JsonParser().parse(jsonReader).getAsJsonArray();
            int size = asJsonArray.size();
            for (int i = 0; i < size; i++) {
                String logicId = asJsonArray.get(i).getAsJsonObject().get("logic_id").getAsString();
                String router = asJsonArray.get(i).getAsJsonObject().get("router").getAsString();
                boolean hasVideo = asJsonArray.get(i).getAsJsonObject().get("has_video").getAsBoolean();
                // pageName is still empty when sub_page's default is taken. For an entry with page "A"
                // and no sub_page, the result is pageName "A" and subPage "".
                String pageName = "";
                String subPage = asJsonArray.get(i).getAsJsonObject().has("sub_page") ? asJsonArray.get(i).getAsJsonObject().get("sub_page").getAsString() : pageName;
                if (asJsonArray.get(i).getAsJsonObject().has("page")) {
                    pageName = asJsonArray.get(i).getAsJsonObject().get("page").getAsString();
                }
                RouteInfo candidate = new RouteInfo(logicId, router, hasVideo, pageName, subPage);
                if (candidate.logicId.equals(productInfo.appLogicId)) {
                    routeInfo = candidate;
                }
            }
            inputStream.close();
        } catch (IOException e) {
            ErrorLogger.logException(e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    ErrorLogger.logException(closeException);
                }
            }
        }
    }
}
