/*
 * Shows the screen that follows a successful robot Wi-Fi setup, where the user names the device
 * and is then sent to the next page. When the activity is created, it logs an analytics event
 * chosen by needReset, binds the views, sets the localized texts and queries the IoT client for
 * the device given by the "arg" argument. The first device returned fills the name hint and the
 * icon, and its appLogicId is matched against the bundled robot_wificonfig.json to set pageRoute.
 * Submitting passes the name to the activity's setDeviceNick with a QrSuccessFragmentCallback,
 * whose success runs routeToTarget. routeToTarget opens the matched route through Router, or calls
 * navigateNext if no route matched, the device query fails or it returns no device.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import logging.ErrorLogger;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;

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
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import app.robot.message.MessageHolder;

public class QrSuccessFragment extends BaseFragment {

    private ImageView robotImage;

    private TextView nameTipsView,maxTextSizeView;

    private EditText deviceNameEdit;

    private ShadowButton successButton;

    private TextView titleBackView;
    /**
     * Set in onActivityCreated. All callbacks below dereference it, so they rely on the fragment
     * still being attached.
     */
    private QrConfigMainActivity mainActivity;
    /**
     * Read from the "arg" argument in onAttach. It stays null when there are no arguments, and
     * loadDeviceInfo then skips the device query.
     */
    private String deviceId;

    /**
     * Stays null until loadPageRoute finds an entry whose logic_id matches. A null value makes
     * routeToTarget fall straight back to navigateNext.
     */
    private PageRoute pageRoute;

    /**
     * One entry of robot_wificonfig.json. page and subPage are empty strings when the entry lacks
     * them.
     */
    private class PageRoute {
        public String appLogicId;

        public String router;

        public boolean hasVideo;

        public String page;

        public String subPage;

        public PageRoute(String appLogicId, String router, boolean hasVideo, String page, String subPage) {
            this.appLogicId = appLogicId;
            this.router = router;
            this.hasVideo = hasVideo;
            this.page = page;
            this.subPage = subPage;
        }

    }

    /**
     * Static accessor so QrSuccessFragmentCallback can reach the private mainActivity.
     */
    static QrConfigMainActivity getMainActivity(QrSuccessFragment fragment) {
        return fragment.mainActivity;
    }

    private void loadDeviceInfo() {
        // The two cache entries are cleared before the deviceId check, so they are dropped even
        // when no query follows.
        CacheManager.getInstance(mainActivity).remove(mainActivity.mid);
        CacheManager.getInstance(mainActivity).remove("robotInfo");
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        String robotId = KeyboardUtils.getRobotId(mainActivity);
        IOTClient.getInstance(mainActivity).GetSpecialDevice(IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, deviceId, robotId, true, new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
            @Override
            public void onResult(ArrayList<IOTDeviceInfo> arrayList) {
                try {
                    // Only the first returned device is used. An empty list leaves the hint, the
                    // image and pageRoute unchanged.
                    if (arrayList.size() > 0) {
                        IOTDeviceInfo deviceInfo = arrayList.get(0);
                        // A null device name shows an empty hint instead of throwing.
                        deviceNameEdit.setHint(deviceInfo.deviceName == null ? "" : deviceInfo.deviceName);
                        Glide.with(mainActivity).load(deviceInfo.icon).into(robotImage);
                        if (mainActivity != null) {
                            IOTProductInfo productInfo = new IOTProductInfo();
                            productInfo.appLogicId = deviceInfo.appLogicId;
                            productInfo.classid = deviceInfo.mid;
                            loadPageRoute(productInfo);//可以取出跳转的页面
                        }
                    }
                } catch (Exception e) {
                    LogUtil.ErrorLogger.log(e);
                }
            }

            @Override
            public void onErr(int i, String s) {
            }
        });
    }

    /**
     * Re-queries by mainActivity.deviceInfo.did rather than deviceId, so the "deviceinfo" extra
     * carries the freshly returned device.
     */
    protected  void routeToTarget() {
        if (pageRoute == null) {
            mainActivity.navigateNext();
        } else {
            String robotId = KeyboardUtils.getRobotId(mainActivity);
            IOTClient.getInstance(mainActivity).GetSpecialDevice(IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, mainActivity.deviceInfo.did, robotId, true, new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
                @Override
                public void onResult(ArrayList<IOTDeviceInfo> arrayList) {
                    if (arrayList.size() == 0) {
                        mainActivity.navigateNext();
                    } else {
                        // Case-insensitive match. This branch passes did-based extras and calls
                        // plain navigate, so navigateNext is not called when the target returns.
                        // The other branch calls it from onTargetBack.
                        if (pageRoute.router.equalsIgnoreCase("h5_v2/robot")) {
                            Router.INSTANCE.build(mainActivity, pageRoute.router)
                                    .withString("extra_did", deviceId)
                                    .withString("extra_bundleName", pageRoute.page)
                                    .withString("extra_pageRoute", pageRoute.subPage)
                                    .withString("extra_customParams", "did="+deviceId)
                                    .withSerializable("deviceinfo", arrayList.get(0))
                                    .navigate();
                        }else {
                            Router.INSTANCE.build(mainActivity, pageRoute.router)
                                    .withString("robotModel", mainActivity.deviceInfo.sn)
                                    .withString("appLogicId", pageRoute.appLogicId)
                                    .withString("pageName", pageRoute.page)
                                    .withString("subPage", pageRoute.subPage)
                                    .withSerializable("deviceinfo", arrayList.get(0)).navigateWithCallback(new RouteCallback() {
                                @Override
                                public void onTargetBack(@NonNull MessageHolder messageHolder) {
                                    mainActivity.navigateNext();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onErr(int i, String s) {
                    mainActivity.navigateNext();
                }
            });
        }
    }

    /**
     * Parses the whole asset array. Each entry needs logic_id, router and has_video. The loop
     * never breaks, so if several entries share an appLogicId, the last one wins. Only IOException
     * is caught here. Other runtime exceptions from a malformed entry propagate to the caller, and
     * loadDeviceInfo's listener catches and logs them.
     */
    protected void loadPageRoute(IOTProductInfo productInfo) {
        InputStream in = null;
        try {
            in = mainActivity.getAssets().open("robot_wificonfig.json");
            JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
            JsonArray products = new JsonParser().parse(reader).getAsJsonArray();
            for (JsonElement element : products) {
                String appLogicId = element.getAsJsonObject().get("logic_id").getAsString();
                String router = element.getAsJsonObject().get("router").getAsString();
                boolean hasVideo = element.getAsJsonObject().get("has_video").getAsBoolean();
                String subPage = element.getAsJsonObject().has("sub_page") ? element.getAsJsonObject().get("sub_page").getAsString() : "";
                String page = element.getAsJsonObject().has("page") ? element.getAsJsonObject().get("page").getAsString() : "";
                PageRoute pageRoute = new PageRoute(appLogicId, router, hasVideo, page, subPage);
                if (pageRoute.appLogicId.equals(productInfo.appLogicId)) {
                    this.pageRoute = pageRoute;
                }
            }
            // The stream is closed on the success path here and on the error path in the catch
            // below.
            in.close();
        } catch (IOException e) {
            LogUtil.ErrorLogger.log(e);
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e1) {
                LogUtil.ErrorLogger.log(e1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_success_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (QrConfigMainActivity) getActivity();
        // requireNonNull throws if the fragment has no activity. needReset selects the QRP event
        // and otherwise the AP event.
        if (Objects.requireNonNull(mainActivity).needReset) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_QRP_SUCCESS");
        } else {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_AP_SUCCESS");
        }
        // initViews must run first, because applyTexts, bindListeners and the device-info listener
        // all write to the views it looks up.
        initViews();
        applyTexts();
        loadDeviceInfo();
        bindListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onActivityCreated, so deviceId is already set when loadDeviceInfo
        // reads it.
        if (getArguments() != null) {
            deviceId = getArguments().getString("arg");
        }
    }

    private void initViews() {
        // Called from onActivityCreated, after the layout from getLayoutId has been inflated, so
        // getView returns it.
        titleBackView = getView().findViewById(R.id.title_back);
        robotImage = getView().findViewById(R.id.robot_image);
        nameTipsView = getView().findViewById(R.id.tv_name_tips);
        deviceNameEdit = getView().findViewById(R.id.et_device_name);
        successButton = getView().findViewById(R.id.btn_success);
        maxTextSizeView = getView().findViewById(R.id.tv_max_text_size);
    }

    private void onBackClick(View view) {
        mainActivity.handleBack();
    }

    private void onSubmitClick(View view) {
        String nickname = deviceNameEdit.getText().toString();
        // When validation fails, nothing is saved and no event is tracked.
        if (!validateInput(nickname)) {
            return;
        }
        // Routing waits for the nickname save to finish. The callback decides between
        // routeToTarget and navigateNext.
        this.mainActivity.setDeviceNick(nickname, new QrSuccessFragmentCallback(this));
        Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIG_SUCCESS_BUTTON");
    }

    private void bindListeners() {
        titleBackView.setOnClickListener(view -> onBackClick(view));
        successButton.setOnClickListener(view -> onSubmitClick(view));
    }

    private void applyTexts() {
        // Each label is fetched from the MultiLangBuilder loader by key at the moment it is shown.
        nameTipsView.setText(MultiLangBuilder.getLoader().getText("lang_200309_133519_m5xU"));
        successButton.setText(MultiLangBuilder.getLoader().getText("common_get_started"));
        maxTextSizeView.setText(MultiLangBuilder.getLoader().getText("robotlanid_10431"));
    }
}
