/*
 * Shows the success screen after the device joins the network. It announces completion with a
 * broadcast, fetches the product info to fill the name hint and robot image, and looks up a
 * follow-up route for that product in a bundled JSON asset. Submitting a name calls the activity's
 * setDeviceNick with a ConfigResultListener, whose success path calls routeToTargetPage. That
 * method fetches the device record and opens the matched route. An unmatched route, an empty
 * result, an error, and returning from the target page all end in the activity's showNextFragment.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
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

import logging.ErrorLogger;
import app.robot.message.MessageHolder;

public class ApSuccessFragment extends BaseFragment {
    private TextView titleBack;
    private ImageView robotImage;
    private TextView nameTips;
    private EditText deviceNameInput;
    private ShadowButton successButton;
    private TextView maxTextSize;

    private ApConfigMainActivity activity;
    private RouteInfo routeInfo;
    /**
     * Value of the "arg" argument, passed on as the device id in the h5_v2/robot route.
     */
    private String argument;

    /**
     * One entry of the route asset; page and sub_page become empty strings when absent.
     */
    private static class RouteInfo {
        public String logicId;
        public String router;
        public String pageName;
        public String subPage;
        public boolean hasVideo;

        public RouteInfo(String logicId, String router, boolean hasVideo, String pageName, String subPage) {
            this.logicId = logicId;
            this.router = router;
            this.hasVideo = hasVideo;
            this.pageName = pageName;
            this.subPage = subPage;
        }
    }

    /**
     * Lets ConfigResultListener, in the same package, reach the private host activity.
     */
    static ApConfigMainActivity getHostActivity(ApSuccessFragment fragment) {
        return fragment.activity;
    }

    private void loadProductInfo() {
        String mid = activity.mid;
        // Without a model id there is no product to look up, so the hint, image and routeInfo stay
        // unset, and routeToTargetPage later falls straight to showNextFragment.
        if (TextUtils.isEmpty(mid)) {
            return;
        }

        KeyboardUtils.getToken(activity);
        IOTClient.getInstance(activity).GetIOTProductInfo(mid, new EcoRobotResponseListener<IOTProductInfo>() {
            @Override
            public void onResult(IOTProductInfo result) {
                // Skips the update when the reply arrives after the fragment has been removed.
                if (result != null && isAdded()) {
                    deviceNameInput.setHint(result.deviceName == null ? "" : result.deviceName);

                    Glide.with(activity)
                            .load(result.icon)
                            .into(robotImage);

                    // routeInfo is filled only here, so routing depends on this reply arriving
                    // before the user submits a name.
                    loadRouteConfig(result);
                }
            }

            @Override
            public void onErr(int err, String errmsg) {

            }
        });
    }

    private void initViews() {
        titleBack = getView().findViewById(R.id.title_back);
        robotImage = getView().findViewById(R.id.robot_image);
        nameTips = getView().findViewById(R.id.tv_name_tips);
        deviceNameInput = getView().findViewById(R.id.et_device_name);
        successButton = getView().findViewById(R.id.btn_success);
        maxTextSize = getView().findViewById(R.id.tv_max_text_size);

    }

    private void onBackClicked(View view) {
        activity.handleBack();
    }

    private void onSubmitClicked(View view) {
        String name = deviceNameInput.getText().toString();
        // Nothing is sent when validateInput rejects the name.
        if (!validateInput(name)) {
            return;
        }

        // The listener routes onward on success and moves to the next fragment on failure.
        activity.setDeviceNick(name, new ConfigResultListener(this));
        Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_SUCCESS_BUTTON");

    }

    private void bindClicks() {
        titleBack.setOnClickListener(this::onBackClicked);
        successButton.setOnClickListener(this::onSubmitClicked);
    }

    private void initTexts() {
        nameTips.setText(MultiLangBuilder.getInstance().getString("lang_200309_133519_m5xU"));
        successButton.setText(MultiLangBuilder.getInstance().getString("common_get_started"));
        maxTextSize.setText(MultiLangBuilder.getInstance().getString("robotlanid_10431"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_success_wifi_config_v1;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            argument = getArguments().getString("arg");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (ApConfigMainActivity) getActivity();
        // Broadcasts the add-device-complete action as soon as the view exists, independent of the
        // naming step.
        activity.sendBroadcast(new Intent("com.obrinex.robot.devicelist.adddevicecomplete"));
        Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_SUCCESS");

        initViews();
        initTexts();
        loadProductInfo();
        bindClicks();
    }

    /**
     * Looks up the device by the activity's device id and opens routeInfo.router with it; the
     * first returned device supplies mid and status.
     */
    protected void routeToTargetPage() {
        if (routeInfo == null) {
            activity.showNextFragment();
            return;
        }

        String token = KeyboardUtils.getToken(activity);
        IOTClient.getInstance(activity).GetSpecialDevice(IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE,
                IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, activity.deviceInfo.did, token, true, new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
                    @Override
                    public void onResult(ArrayList<IOTDeviceInfo> arrayList) {
                        // An empty result leaves nothing to hand to the target page, so the flow
                        // just advances.
                        if (arrayList.size() == 0) {
                            activity.showNextFragment();
                        } else {
                            // The h5_v2/robot route, matched case-insensitively, takes extra_ keys
                            // and a query-style custom string such as
                            // from=NetConfigSuccess&did=<arg>&mid=<mid>&status=<status>. Any other
                            // route gets appLogicId, pageName, subPage and deviceinfo.
                            if (routeInfo.router.equalsIgnoreCase("h5_v2/robot")) {
                                Router.INSTANCE.build(activity, routeInfo.router)
                                        .withString("extra_did", argument)
                                        .withString("extra_bundleName", routeInfo.pageName)
                                        .withString("extra_pageRoute", routeInfo.subPage)
                                        .withString("extra_customParams", String.format("from=%s&did=%s&mid=%s&status=%s", "NetConfigSuccess", argument, arrayList.get(0).mid, arrayList.get(0).status))
                                        .withSerializable("extra_deviceInfo", arrayList.get(0))
                                        .navigateWithCallback(new RouteCallback() {
                                            // Coming back from the target page continues the
                                            // configuration flow.
                                            @Override
                                            public void onTargetBack(@Nullable MessageHolder messageHolder) {
                                                activity.showNextFragment();
                                            }
                                        });

                            } else {
                                Router.INSTANCE.build(activity, routeInfo.router).withString("appLogicId", routeInfo.logicId)
                                        .withString("pageName", routeInfo.pageName)
                                        .withString("subPage", routeInfo.subPage)
                                        .withSerializable("deviceinfo", arrayList.get(0))
                                        .navigateWithCallback(new RouteCallback() {
                                            @Override
                                            public void onTargetBack(@Nullable MessageHolder messageHolder) {
                                                activity.showNextFragment();
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onErr(int errcode, String errdesc) {
                        activity.showNextFragment();
                    }
                });
    }

    /**
     * Reads robot_wificonfig.json as a JSON array of objects with logic_id, router and has_video,
     * plus optional page and sub_page. Each element is checked without breaking out of the loop,
     * so if several share the product's appLogicId, the last one wins; with no match, routeInfo
     * keeps its earlier value.
     */
    protected void loadRouteConfig(IOTProductInfo info) {
        InputStream inputStream = null;
        try {
            inputStream = activity.getAssets().open("robot_wificonfig.json");
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(reader).getAsJsonArray();
            for (JsonElement element : array) {
                String logicId = element.getAsJsonObject().get("logic_id").getAsString();
                String router = element.getAsJsonObject().get("router").getAsString();
                boolean hasVideo = element.getAsJsonObject().get("has_video").getAsBoolean();
                String pagesubRouter = element.getAsJsonObject().has("sub_page") ? element.getAsJsonObject().get("sub_page").getAsString() : "";
                String page = element.getAsJsonObject().has("page") ? element.getAsJsonObject().get("page").getAsString() : "";
                RouteInfo routeInfo = new RouteInfo(logicId, router, hasVideo, page, pagesubRouter);
                if (routeInfo.logicId.equals(info.appLogicId)) {
                    this.routeInfo = routeInfo;
                }
            }
            inputStream.close();
        } catch (IOException e) {
            ErrorLogger.log(e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    ErrorLogger.log(e1);
                }
            }
        }
    }
}
