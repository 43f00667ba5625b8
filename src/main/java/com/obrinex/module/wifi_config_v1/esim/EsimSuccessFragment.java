/*
 * Shows the final screen after an eSIM device is configured: the user can name the device, and the
 * product's image and default name are shown as a hint. On creation it clears cached product data,
 * fetches product info for the model id, and uses the product's appLogicId to pick a matching
 * entry from the bundled robot_wificonfig.json asset. Pressing next saves the nickname through the
 * hosting EsimConfigMainActivity; on success it looks up the device and routes to the matched
 * page. A failed save, a missing match, an empty or failed lookup, or returning from that page all
 * continue with goNextStep.
 */
package com.obrinex.module.wifi_config_v1.esim;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.util.CacheManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouteCallback;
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
import callback.SimpleCallback;
import app.robot.message.MessageHolder;

public class EsimSuccessFragment extends BaseFragment {
    /**
     * Cast from getActivity, so the fragment must be hosted by EsimConfigMainActivity or the cast
     * throws ClassCastException; mid and deviceInfo are read from it.
     */
    private EsimConfigMainActivity configActivity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configActivity = (EsimConfigMainActivity) getActivity();
        analytics.Analytics.getInstance().logEvent("ROBOT_ESIM_SUCCESS");
        // findViews must run first because the label, product info and click steps all dereference
        // the view fields it assigns.
        findViews();
        renderLocalizedLabels();
        loadProductInfo();
        setupClickListeners();
    }

    private ImageView robotImage;
    private EditText deviceNameEdit;
    private TextView nameTips, maxTextSize;
    private ShadowButton successButton;
    private TextView titleBack;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_ap_success_wifi_config_v1;
    }

    private void findViews() {
        titleBack = getView().findViewById(AppResources.id.title_back);
        robotImage = getView().findViewById(AppResources.id.robot_image);
        nameTips = getView().findViewById(AppResources.id.tv_name_tips);
        deviceNameEdit = getView().findViewById(AppResources.id.et_device_name);
        successButton =  getView().findViewById(AppResources.id.btn_success);
        maxTextSize =  getView().findViewById(AppResources.id.tv_max_text_size);
    }

    private void loadProductInfo() {
        // These cache entries are dropped before the fetch, even when mid is empty.
        CacheManager.getInstance(configActivity).remove(configActivity.mid);
        CacheManager.getInstance(configActivity).remove("robotInfo");
        CacheManager.getInstance(configActivity).remove("configFaq");
        // Without a model id no product info is loaded, pageInfo stays null and next falls
        // straight to goNextStep.
        if (TextUtils.isEmpty(configActivity.mid))
            return;
        IOTClient.getInstance(configActivity).GetIOTProductInfo(configActivity.mid, new EcoRobotResponseListener<IOTProductInfo>() {
            @Override
            public void onResult(IOTProductInfo iotProductInfo) {
                // isAdded skips an answer that arrives after the fragment has left its activity,
                // when its views and the Glide target are no longer on screen.
                if (iotProductInfo != null && isAdded()) {
                    deviceNameEdit.setHint(iotProductInfo.deviceName != null ? iotProductInfo.deviceName : "");
                    Glide.with(configActivity)
                            .load(iotProductInfo.icon)
                            .into(robotImage);
                    // pageInfo is resolved only after product info arrives; a tap on next before
                    // that takes the null branch in routeToNextPage.
                    loadPageConfig(iotProductInfo);
                }
            }

            // On error no hint or image is set and pageInfo stays null.
            @Override
            public void onErr(int i, String s) {
            }
        });
    }

    protected void loadPageConfig(IOTProductInfo productInfo) {
        InputStream inputstream = null;
        try {
            inputstream = configActivity.getAssets().open("robot_wificonfig.json");
            JsonReader reader = new JsonReader(new InputStreamReader(inputstream, "UTF-8"));
            // The asset is a JSON array of page objects; logic_id, router and has_video are read
            // from each, while page and sub_page default to empty strings when absent.
            JsonArray pages = new JsonParser().parse(reader).getAsJsonArray();
            for (JsonElement pageEl : pages) {
                String logicId = pageEl.getAsJsonObject().get("logic_id").getAsString();
                String router = pageEl.getAsJsonObject().get("router").getAsString();
                boolean hasVideo = pageEl.getAsJsonObject().get("has_video").getAsBoolean();
                String subPage = "";
                if (pageEl.getAsJsonObject().has("sub_page"))
                    subPage = pageEl.getAsJsonObject().get("sub_page").getAsString();
                String pageName = "";
                if (pageEl.getAsJsonObject().has("page"))
                    pageName = pageEl.getAsJsonObject().get("page").getAsString();
                PageInfo info = new PageInfo(logicId, router, hasVideo, pageName, subPage);
                // No break: if several entries share the product's appLogicId, the last one wins;
                // with no match, pageInfo keeps its previous value.
                if (info.appLogicId.equals(productInfo.appLogicId)) {
                    this.pageInfo = info;
                }
            }
            inputstream.close();
        } catch (IOException e) {
            ErrorLogger.log(e);
            if (inputstream != null) {
                try {
                    // The close in the catch logs a second IOException instead of throwing it.
                    inputstream.close();
                } catch (IOException ex) {
                    ErrorLogger.log(ex);
                }
            }
        }
    }

    /**
     * Null means no matched page, which routeToNextPage handles by going to the next step.
     */
    private PageInfo pageInfo;

    private class PageInfo {
        public String appLogicId;
        public String router;
        public boolean hasVideo;
        public String pageName;
        public String subPage;

        public PageInfo(String appLogicId, String router, boolean hasVideo, String pageName, String subPage) {
            this.appLogicId = appLogicId;
            this.router = router;
            this.hasVideo = hasVideo;
            this.pageName = pageName;
            this.subPage = subPage;
        }
    }

    private void setupClickListeners() {
        titleBack.setOnClickListener(this::onBackClicked);
        successButton.setOnClickListener(this::onNextClicked);
    }

    private void onBackClicked(View v) {
        configActivity.goBack();
    }

    private void onNextClicked(View v) {
        String name = deviceNameEdit.getText().toString();
        // validateInput is inherited; when it rejects the name nothing is saved and the screen
        // stays.
        if (!validateInput(name)) return;
        // Routing happens only after the nickname is saved; if saving fails the product page is
        // skipped.
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void onFailure() {
                configActivity.goNextStep();
            }

            @Override
            public void onSuccess() {
                routeToNextPage();
            }
        };
        configActivity.setDeviceNick(name, callback);
        // Logged as soon as the save starts, before either callback runs.
        analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_CONFIG_SUCCESS_BUTTON");
    }

    protected void routeToNextPage() {
        if (pageInfo == null) {
            configActivity.goNextStep();
            return;
        }
        // The query uses the stored token and the configured did, with simplified Chinese for both
        // language arguments.
        String token = KeyboardUtils.getToken(configActivity);
        IOTClient.getInstance(configActivity).GetSpecialDevice(IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE, configActivity.deviceInfo.did, token, true, new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
            @Override
            public void onResult(ArrayList<IOTDeviceInfo> iotDeviceInfos) {
                // With no device returned there is nothing to pass to the page, so the flow goes
                // to the next step.
                if (iotDeviceInfos.size() == 0) {
                    configActivity.goNextStep();
                    return;
                }
                // The matched page receives the model from deviceInfo.sn, the page fields and only
                // the first returned device; when that page returns, the flow continues with
                // goNextStep.
                Router.INSTANCE
                        .build(configActivity, pageInfo.router)
                        .withString("robotModel", configActivity.deviceInfo.sn)
                        .withString("appLogicId", pageInfo.appLogicId)
                        .withString("pageName", pageInfo.pageName)
                        .withString("subPage", pageInfo.subPage)
                        .withSerializable("deviceinfo", iotDeviceInfos.get(0))
                        .navigateWithCallback(new RouteCallback() {
                            @Override
                            public void onTargetBack(MessageHolder messageHolder) {
                                configActivity.goNextStep();
                            }
                        });
            }

            @Override
            public void onErr(int i, String s) {
                configActivity.goNextStep();
            }
        });
    }

    private void renderLocalizedLabels() {
        // Texts come from the multi-language loader by key rather than from the layout.
        nameTips.setText(MultiLangBuilder.getLoader().getString("lang_200309_133519_m5xU"));
        successButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        maxTextSize.setText(MultiLangBuilder.getLoader().getString("robotlanid_10431"));
    }

}
