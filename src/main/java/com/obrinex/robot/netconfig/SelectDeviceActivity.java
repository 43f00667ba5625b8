/*
 * Lets the user pick a robot model to set up on the network, or choose QR scanning instead.
 * onCreate binds the views, wires the two robot lists and click handlers, then sends two
 * independent IOT client requests: one fetches product groups for display, the other fetches
 * config data that is only stored in shared preferences. Group results are merged into a single
 * group and handed to both list adapters. A failure or a non-zero code shows the error layout,
 * whose retry button reissues the group request. Picking a robot passes it, with the last received
 * FAQ, to NetConfigUtil, and an add-device-complete broadcast closes the screen.
 */
package com.obrinex.robot.netconfig;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.shadowView.ShadowButton;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.module.wifi_config_v1.entity.ConfigFaq;
import com.obrinex.module.wifi_config_v1.entity.RobotGroup;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.obrinex.module.wifi_config_v1.manager.QrScanHandler;
import com.obrinex.module.wifi_config_v1.util.ConfigUrlUtil;
import com.obrinex.module.wifi_config_v1.util.NetConfigUtil;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.permissions.dialog.PermissionDialogs;
import com.obrinex.permissions.utils.PermissionUtils;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.netconfig.adapter.LeftAdapter;
import com.obrinex.robot.netconfig.adapter.RightAdapter;
import com.obrinex.robot.netconfig.adapter.ScrollTopLayoutManager;
import com.obrinex.robot.view.NoScrollRecyclerView;
import com.obrinex.route.router.Router;
import com.obrinex.utils.KeyboardUtils;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.language.LanguageUtils;
import logging.ErrorLogger;
import logging.Logger;
import permission.PermissionCallback;
import com.obrinex.utils.permission.PermissionGroups;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectDeviceActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise a returning scan screen; results for
     * other request codes get nothing here beyond the superclass call.
     */
    private static final int REQUEST_CODE_SCAN = 1000;
    /**
     * Extra result code a scan screen can return besides RESULT_OK and RESULT_CANCELED; here it
     * only records an analytics event.
     */
    private static final int RESULT_ADD_BY_QR   = 1001;
    /**
     * Created and registered in onCreate, and unregistered in onDestroy only if it is non-null.
     */
    private AddDeviceCompleteReceiver addDeviceReceiver;

    private ShadowButton retryButton;
    private LinearLayout errorLayout;
    private TextView robotTypeText;
    private TextView groupTitleText;
    private TextView errorText;
    private RelativeLayout firstGuideLayout;
    private LinearLayout firstGuideFuncLayout;
    private TextView firstGuideFuncText;
    private TextView firstGuideDetailText;
    private RelativeLayout secondGuideLayout;
    private LinearLayout secondGuideFuncLayout;
    private TextView secondGuideFuncText;
    private TextView secondGuideDetailText;
    private RelativeLayout scanLayout;
    private TextView scanTipText;
    private LinearLayout robotLayout;
    private TextView searchText;
    private TextView scanTopText;
    private TextView scanTipAltText;
    private LoadingDialog2 loadingDialog;
    private NoScrollRecyclerView rightRecyclerView;
    private LinearLayoutManager leftLayoutManager;
    /**
     * Language value sent as defaultLang by both requests; it is reassigned from the config area
     * before each one.
     */
    private String defaultLang;
    private LeftAdapter leftAdapter;
    private RecyclerView leftRecyclerView;
    private RightAdapter rightAdapter;
    /**
     * FAQ from the most recent group response that carried one; it stays null until then and is
     * passed along with every robot that is opened.
     */
    private ConfigFaq configFaq;
    // Set while the right list scrolls because of a click on the left list
    private boolean clickScrolling = false;
    /**
     * Receives the merged group list on each group response that has data.
     */
    private List<RobotGroup> robotGroups = new ArrayList<>();

    /**
     * Closes this activity when the add-device-complete broadcast arrives, so the selection screen
     * ends once a device has been added.
     */
    private class AddDeviceCompleteReceiver extends BroadcastReceiver {
        private AddDeviceCompleteReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the add-device-complete action closes the screen, and the filter built in
            // registerAddDeviceReceiver admits just that one action.
            if (action.equals("com.obrinex.robot.devicelist.adddevicecomplete")) {
                SelectDeviceActivity.this.finish();
            }
        }
    }

    /**
     * Replaces the stored config_data. The old value is always removed first, so a null or empty
     * argument leaves the key absent rather than keeping stale data.
     */
    private void saveConfigData(String configData) {
        SharedPrefsUtils.getInstance(this).remove("config_data");
        if (!TextUtils.isEmpty(configData)) {
            SharedPrefsUtils.getInstance(this).putString("config_data", configData);
        }
    }

    /**
     * Wires the two guide overlays, the retry button and the scan area. A scan click asks for the
     * scan permission group first: a grant records the scan event, while a deny with
     * don't-ask-again opens the permission dialog instead.
     */
    private void setListeners() {
        this.firstGuideFuncLayout.setOnClickListener(view -> onFirstGuideClick(view));
        this.secondGuideFuncLayout.setOnClickListener(view -> onSecondGuideClick(view));
        this.retryButton.setOnClickListener(view -> onRetryClick(view));
        this.scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.requestPermissions(SelectDeviceActivity.this, PermissionGroups.SCAN_PERMISSIONS, new PermissionCallback() {
                    @Override
                    public void onDenyNotAsk() {
                        PermissionDialogs.showPermissions(SelectDeviceActivity.this, PermissionGroups.SCAN_PERMISSIONS);
                    }

                    @Override
                    public void onGrant() {
                        SelectDeviceActivity.this.trackScanButton();
                    }
                });
            }
        });
    }

    /**
     * true shows the list and hides the error layout, false the reverse.
     * The loading dialog is dismissed either way, which is how both request outcomes end it.
     */
    private void showRobotList(boolean show) {
        this.errorLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        this.robotLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Shows the first guide overlay only on the first visit. The first_netconfig flag defaults to
     * true and is cleared as soon as the overlay is shown, so later visits hide it.
     */
    private void showFirstGuide() {
        if (SharedPrefsUtils.getInstance(this).getBoolean("first_netconfig", true)) {
            this.firstGuideLayout.setVisibility(View.VISIBLE);
            SharedPrefsUtils.getInstance(this).putBoolean("first_netconfig", false);
            return;
        }
        this.firstGuideLayout.setVisibility(View.GONE);
    }

    private void trackScanButton() {
        Analytics.getInstance().trackEvent("CHOOSE_SACN_BUTTON");
    }

    /**
     * Null or empty input shows the error layout. Otherwise the groups are merged into one, the
     * list is revealed, and the first group is marked selected before both adapters get the same
     * list. For example, groups of 2, 0 and 4 robots become one group of 6 robots.
     */
    private void showRobotGroups(List<RobotGroup> list) {
        if (list == null || list.size() == 0) {
            showRobotList(false);
            return;
        }
        list = mergeRobotGroups(list);
        showRobotList(true);
        // The title shows the merged group's name, which is the localized type text set in
        // mergeRobotGroups.
        this.groupTitleText.setText(list.get(0).getName());
        this.robotGroups.addAll(list);
        // The flag is set before the adapters receive the list, so both start with the first group
        // selected.
        list.get(0).setSelected(true);
        if (this.leftAdapter != null) {
            this.leftAdapter.setGroups(list);
        }
        if (this.rightAdapter != null) {
            this.rightAdapter.setGroups(list);
        }
    }

    /**
     * Shows the loading dialog and hides the error layout, then posts the group query with a 10 s
     * timeout. Both callbacks end in showRobotList, which dismisses the dialog; an exception while
     * building the request is only reported.
     */
    private void requestConfigGroups() {
        this.loadingDialog.show();
        this.errorLayout.setVisibility(View.GONE);
        // A CN config area selects simplified Chinese as the default language; every other area
        // gets English.
        if ("CN".equals(ConfigFacade.getConfigManager().getArea())) {
            this.defaultLang = Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        } else {
            this.defaultLang = Language.IOTCLIENT_LANG_ENGLISH.getValue();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", "v2");
            // The country is the one mapped through the IOT region in getIotCountryCode, not the
            // robot base's raw code.
            jsonObject.put("country", getIotCountryCode());
            jsonObject.put("defaultLang", this.defaultLang);
            jsonObject.put("channel", NetworkConstants.getChannelID());
            jsonObject.put("vendor", NetworkConstants.getVendor());
            jsonObject.put("auth", IOTClient.getInstance(this).GetAuth());
            jsonObject.put("lang", LanguageUtils.getLangCode());
            // The path, JSON body and 10000 ms timeout travel on one NetRequest; the listener
            // alone decides how the screen reacts.
            NetRequest netRequest = new NetRequest();
            netRequest.setParam(jsonObject.toString());
            netRequest.setPath("/api/pim/product/getConfigGroups");
            netRequest.setTimeout(10000);
            IOTClient.getInstance(this).SendNetRequest(netRequest, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.log("getConfigGroups", "==getConfigGroups onSuccess==>>" + response);
                    SelectDeviceActivity.this.handleConfigGroupsResponse(response);
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.log("getConfigGroups", "==onFail==>>" + msg);
                    SelectDeviceActivity.this.showRobotList(false);
                }
            });
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Runs in parallel with the group request but never touches the UI. It only updates the stored
     * config_data, and a failed request clears it.
     */
    private void requestConfigNetAll() {
        if ("CN".equals(ConfigFacade.getConfigManager().getArea())) {
            this.defaultLang = Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        } else {
            this.defaultLang = Language.IOTCLIENT_LANG_ENGLISH.getValue();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike the group request, this body carries app_version and has no version or vendor
            // field.
            jsonObject.put("app_version", KeyboardUtils.getAppVersion(this));
            jsonObject.put("country", getIotCountryCode());
            jsonObject.put("defaultLang", this.defaultLang);
            jsonObject.put("channel", NetworkConstants.getChannelID());
            jsonObject.put("auth", IOTClient.getInstance(this).GetAuth());
            jsonObject.put("lang", LanguageUtils.getLangCode());
            NetRequest netRequest = new NetRequest();
            netRequest.setParam(jsonObject.toString());
            netRequest.setPath("/api/pim/product/getConfignetAll");
            netRequest.setTimeout(10000);
            IOTClient.getInstance(this).SendNetRequest(netRequest, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.log("getConfignetAll", "==getConfignetAll onSuccess==>>" + response);
                    SelectDeviceActivity.this.handleConfigNetAllResponse(response);
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.log("getConfignetAll", "==onFail==>>" + msg);
                    // A failed request clears config_data, so no earlier value outlives it.
                    SelectDeviceActivity.this.saveConfigData(null);
                }
            });
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Maps the robot base's country code to an IOT region and returns that region's country code.
     * With no RobotBaseManager instance, or for code CN, the China region is used; any other code
     * goes through IOTLB.getLbFromCountryCode.
     */
    private String getIotCountryCode() {
        IOTLB iotlb = IOTLB.LB_China;
        String countryCode;
        if (RobotBaseManager.getInstance() != null) {
            countryCode = RobotBaseManager.getInstance().getCountryCode();
        } else {
            countryCode = "CN";
        }
        if (!"CN".equals(countryCode)) {
            iotlb = IOTLB.getLbFromCountryCode(countryCode);
        }
        return iotlb.getValue().CountryCode;
    }

    /**
     * Sets up the left group index and the right content list. A left click scrolls the right list
     * to the same position and sets clickScrolling, so the scroll listener leaves the chosen
     * selection alone until the scroll settles.
     */
    private void initRecyclerViews() {
        this.leftLayoutManager = new LinearLayoutManager(this);
        this.leftRecyclerView.setLayoutManager(this.leftLayoutManager);
        this.leftAdapter = new LeftAdapter(this);
        this.leftRecyclerView.setAdapter(this.leftAdapter);
        this.leftAdapter.setOnItemClickListener(new LeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<RobotGroup> list, int i) {
                SelectDeviceActivity.this.rightRecyclerView.smoothScrollToPosition(i);
                SelectDeviceActivity.this.leftAdapter.setSelectedPosition(i);
                SelectDeviceActivity.this.groupTitleText.setText(list.get(i).getName());
                SelectDeviceActivity.this.clickScrolling = true;
            }
        });
        this.rightAdapter = new RightAdapter(this, this);
        this.rightRecyclerView.setLayoutManager(new ScrollTopLayoutManager(this));
        this.rightRecyclerView.setAdapter(this.rightAdapter);
        this.rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The click-driven scroll has ended and position tracking resumes.
                if (SelectDeviceActivity.this.clickScrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SelectDeviceActivity.this.clickScrolling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls without a click sync the left selection, because a click-driven
                // scroll has already set it.
                if (!SelectDeviceActivity.this.clickScrolling) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    linearLayoutManager.getChildAt(findFirstVisibleItemPosition);
                    View findViewByPosition = linearLayoutManager.findViewByPosition(findFirstVisibleItemPosition);
                    // Highlight the next group once the first visible one is more than half scrolled out
                    if (findViewByPosition.getBottom() >= findViewByPosition.getHeight() / 2) {
                        SelectDeviceActivity.this.leftAdapter.setSelectedPosition(findFirstVisibleItemPosition);
                    } else if (findFirstVisibleItemPosition >= 0 && findFirstVisibleItemPosition < linearLayoutManager.getItemCount() - 1) {
                        SelectDeviceActivity.this.leftAdapter.setSelectedPosition(findFirstVisibleItemPosition + 1);
                    }
                }
            }
        });
    }

    /**
     * Shows the scan area and hides the search bar, the type label and the left index. initViews
     * calls it once during setup.
     */
    protected void showScanLayout() {
        this.scanLayout.setVisibility(View.VISIBLE);
        findViewById(AppResources.id.ll_search).setVisibility(View.GONE);
        this.robotTypeText.setVisibility(View.GONE);
        this.leftRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Moves the guide overlay from its first page to its second.
     */
    private void onFirstGuideClick(View view) {
        this.firstGuideLayout.setVisibility(View.GONE);
        this.secondGuideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closing the second guide page records the scan-tip event.
     */
    private void onSecondGuideClick(View view) {
        this.secondGuideLayout.setVisibility(View.GONE);
        Analytics.getInstance().trackEvent("CHOOSE_SACN_BUTTON_TIP");
    }

    /**
     * Retry reuses the whole group request, which shows the loading dialog again.
     */
    private void onRetryClick(View view) {
        requestConfigGroups();
    }

    /**
     * Opens the Wi-Fi readiness guide in the JS-bridge web view. ConfigUrlUtil builds its URL from
     * this fixed page path.
     */
    private void onConnectionGuideClick(View view) {
        Analytics.getInstance().trackEvent("CHOOSE_CONNECTION_GUIDE_BUTTON");
        Router.INSTANCE.build(this, "app/webViewWithJsBridge")
                .withString("url", ConfigUrlUtil.buildPageUrl(this, "/api/pim/brironia/findReadyWifi.html")).navigate();
    }

    /**
     * The data field is stored only when code is 0. A missing code defaults to -1, so it clears
     * the stored value like any other non-zero code. Invalid JSON is reported and leaves storage
     * untouched.
     */
    private void handleConfigNetAllResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code", -1) == 0) {
                saveConfigData(jsonObject.optString("data"));
            } else {
                saveConfigData(null);
            }
        } catch (JSONException e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * With code 0, data is parsed into a group list; empty data gives null and so the error layout
     * through showRobotGroups. Any other code shows the error layout directly, and invalid JSON is
     * only reported.
     */
    private void handleConfigGroupsResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code", -1) == 0) {
                String data = jsonObject.optString("data");
                // Gson needs the TypeToken to keep the generic element type, so the items come
                // back as RobotGroup objects.
                ArrayList<RobotGroup> list = !TextUtils.isEmpty(data)
                        ? new Gson().fromJson(data, new TypeToken<ArrayList<RobotGroup>>() {}.getType())
                        : null;
                // configFAQ is optional: a missing or empty value leaves configFaq as it was.
                String faq = jsonObject.optString("configFAQ");
                if (!TextUtils.isEmpty(faq)) {
                    this.configFaq = (ConfigFaq) new Gson().fromJson(faq, new TypeToken<ConfigFaq>() {}.getType());
                }
                showRobotGroups(list);
            } else {
                showRobotList(false);
            }
        } catch (JSONException e) {
            ErrorLogger.report(e);
        }
    }

    protected boolean useBaseStyle() {
        return false;
    }

    @Override
    public boolean hasRobot() {
        return false;
    }

    /**
     * Sets the localized title and makes the bar's right view open the connection guide. A layout
     * without this title bar id leaves both unset.
     */
    public void setTitleBar(int titleBarId, String titleKey, String subTitleKey) {
        TilteBarView titleBarView = findViewById(titleBarId);
        if (titleBarView == null) {
            return;
        }
        titleBarView.setTitle(MultiLangBuilder.getInstance().getString(titleKey));
        titleBarView.getRightView().setOnClickListener(view -> onConnectionGuideClick(view));
    }

    /**
     * Records the back event, then finishes with RESULT_CANCELED.
     */
    public void title_left(View view) {
        Analytics.getInstance().trackEvent("CHOOSE_ROBOT_BACK_BUTTON");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Hands the picked robot and the current FAQ, which may still be null, to NetConfigUtil.
     */
    public void openRobotConfig(RobotInfo robotInfo) {
        NetConfigUtil.startNetConfig(this, robotInfo, this.configFaq);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK carries the scanned text in the "result" extra; other codes are ignored.
        if (requestCode == REQUEST_CODE_SCAN) {
            switch (resultCode) {
                case RESULT_OK:
                    QrScanHandler.handleScanResult(this, intent.getStringExtra("result"));
                    return;
                case RESULT_CANCELED:
                    Analytics.getInstance().trackEvent("QR_RETURN_BUTTON");
                    return;
                case RESULT_ADD_BY_QR:
                    Analytics.getInstance().trackEvent("QR_ADD_BUTTON");
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResources.layout.netconfig_activity_select_robot);
        initViews();
        initRecyclerViews();
        setListeners();
        requestConfigGroups();
        requestConfigNetAll();
        registerAddDeviceReceiver();
    }

    @Override
    protected void onDestroy() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        if (this.addDeviceReceiver != null) {
            unregisterReceiver(this.addDeviceReceiver);
        }
        super.onDestroy();
    }

    // Merges the robots of all groups into the first group, which is renamed and returned alone
    protected List<RobotGroup> mergeRobotGroups(List<RobotGroup> list) {
        List<RobotGroup> merged = new ArrayList<>();
        // Null or empty input returns an empty list.
        if (list != null && list.size() > 0) {
            // The input's first group object is changed in place and becomes the only element of
            // the returned list.
            RobotGroup firstGroup = list.get(0);
            // The merged group takes the localized generic type name in place of the
            // server-supplied one.
            firstGroup.setName(MultiLangBuilder.getInstance().getString("addRobot_type_text"));
            for (RobotGroup group : list) {
                // Skipping any group equal to the first keeps its robots from being copied into
                // itself.
                if (!firstGroup.equals(group)) {
                    List<RobotInfo> robots = group.getRobot();
                    if (robots != null && robots.size() > 0) {
                        for (RobotInfo robotInfo : robots) {
                            firstGroup.getRobot().add(robotInfo);
                        }
                    }
                }
            }
            merged.add(firstGroup);
        }
        return merged;
    }

    /**
     * Binds every view, fills the static texts from MultiLangBuilder, configures the title bar and
     * creates the loading dialog, then ends by switching to the scan layout.
     */
    private void initViews() {
        this.scanLayout = findViewById(AppResources.id.ll_scan);
        this.scanTipText = findViewById(AppResources.id.tv_scan_tip);
        this.robotLayout = findViewById(AppResources.id.ll_robot);
        this.searchText = findViewById(AppResources.id.search_edit);
        this.retryButton = findViewById(AppResources.id.btn_success);
        this.errorLayout = findViewById(AppResources.id.ll_error);
        this.errorText = findViewById(AppResources.id.tv_iot_error);
        this.firstGuideDetailText = findViewById(AppResources.id.guide_func_detail);
        this.firstGuideFuncText = findViewById(AppResources.id.guide_func);
        this.firstGuideLayout = findViewById(AppResources.id.first_guide);
        this.firstGuideFuncLayout = findViewById(AppResources.id.guide_func_lay);
        this.secondGuideDetailText = findViewById(AppResources.id.guide_func_detail2);
        this.secondGuideFuncText = findViewById(AppResources.id.guide_func2);
        this.secondGuideLayout = findViewById(AppResources.id.second_guide);
        this.secondGuideFuncLayout = findViewById(AppResources.id.guide_func_lay2);
        this.robotTypeText = findViewById(AppResources.id.tv_robot);
        this.groupTitleText = findViewById(AppResources.id.tv_group_title);
        this.leftRecyclerView = findViewById(AppResources.id.rv_left);
        this.rightRecyclerView = findViewById(AppResources.id.rv_right);
        this.robotTypeText.setText(MultiLangBuilder.getInstance().getString("addRobot_type_text"));
        this.firstGuideDetailText.setText(MultiLangBuilder.getInstance().getString("common_next") + ">");
        this.firstGuideFuncText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10199"));
        this.secondGuideDetailText.setText(MultiLangBuilder.getInstance().getString("common_known"));
        this.secondGuideFuncText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10453"));
        this.searchText.setText(MultiLangBuilder.getInstance().getString("manual_problem_search"));
        this.scanTipText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10208"));
        setTitleBar(AppResources.id.title_bar, "deviceList_add_robot_button", "networkSetup_prepare_title_text");
        this.retryButton.setText(MultiLangBuilder.getInstance().getString("common_retry"));
        this.errorText.setText(MultiLangBuilder.getInstance().getString("hint_request_timeout"));
        this.loadingDialog = new LoadingDialog2(this);
        this.scanTopText = findViewById(AppResources.id.tv_scan_top);
        this.scanTipAltText = findViewById(AppResources.id.tv_scan_tip);
        this.scanTopText.setText(MultiLangBuilder.getInstance().getString("addRobot_qrcode"));
        this.scanTipAltText.setText(MultiLangBuilder.getInstance().getString("lang_200407_151142_j109"));
        showScanLayout();
    }

    /**
     * Listens only for the add-device-complete action. API 34 and above use the registerReceiver
     * overload that takes a flags argument; older versions use the two-argument form.
     */
    private void registerAddDeviceReceiver() {
        this.addDeviceReceiver = new AddDeviceCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obrinex.robot.devicelist.adddevicecomplete");
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(this.addDeviceReceiver, intentFilter, 4);
        } else {
            registerReceiver(this.addDeviceReceiver, intentFilter);
        }
    }

}
