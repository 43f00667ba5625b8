/*
 * Screen that lists robot models for adding a device. onCreate registers a receiver that closes
 * the screen when an add-device-complete broadcast arrives, builds the views, then starts two
 * independent IOT requests. getConfigGroups fills the list, optionally filtered by an asset
 * whitelist and merged into a single group, or shows an error layout with a retry button.
 * getConfignetAll stores its raw data in shared prefs under config_data. Tapping a robot starts
 * network configuration with the FAQ taken from the groups response.
 */
package com.obrinex.module.wifi_config_v1.activity;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.NoScrollRecyclerView;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.shadowView.ShadowButton;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.module.public_resouce.BuildConfig;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.adapter.RobotGroupAdapter;
import com.obrinex.module.wifi_config_v1.adapter.RobotInfoAdapter;
import com.obrinex.robot.netconfig.adapter.ScrollTopLayoutManager;
import com.obrinex.module.wifi_config_v1.entity.ConfigFaq;
import com.obrinex.module.wifi_config_v1.entity.RobotGroup;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.obrinex.module.wifi_config_v1.util.IotLanguageUtil;
import com.obrinex.module.wifi_config_v1.util.NetConfigUtil;
import com.obrinex.module.wifi_config_v1.util.ConfigUrlUtil;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.utils.AppUtils;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.ErrorLogger;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceActivity extends FragmentActivity implements RobotInfoAdapter.RobotInfoClickListener {
    private TilteBarView titleBar;
    /**
     * Parsed from the configFAQ field of the groups response; it stays null until that arrives or
     * when the field is empty, and is passed as is to every robot click.
     */
    private ConfigFaq configFaq;
    private LinearLayout robotLayout;
    private TextView addDeviceTextView, robotTextView, iotErrorText;
    private LinearLayout addDeviceLayout;
    private LinearLayout errorLayout;
    private ShadowButton successButton;
    private NoScrollRecyclerView robotRecyclerView;
    private RobotGroupAdapter groupAdapter;
    private boolean hasScrolled = false;
    /**
     * Recomputed by both load methods from the configured area before each request.
     */
    private String defaultLang;
    private LoadingDialog2 loadingDialog;
    /**
     * Each successful showGroups appends the merged groups here; nothing clears it, so a retry
     * adds to it.
     */
    private List<RobotGroup> groupList = new ArrayList<>();
    //登网成功
    private AddDeviceReceiver receiver;

    /**
     * Request IOT Network interface, obtain the initialization interface data of the IOT end, and store it locally
     */
    private void loadConfignetAll() {
        // Area "CN" selects simplified Chinese; any other area, null included, selects English.
        String country = ConfigFacade.getConfigManager().getArea();
        if ("CN".equals(country)) {
            defaultLang = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        } else {
            defaultLang = IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
        }
        try {
            JSONObject param = new JSONObject();
            param.put("app_version", AppUtils.getVersionName(this));
            param.put("country", getCountryCode());
            param.put("defaultLang", defaultLang);
            param.put("channel", NetworkConstants.getChannelID());
            param.put("auth", IOTClient.getInstance(this).GetAuth());
            param.put("lang", IotLanguageUtil.getIotLanguage().getValue());
            NetRequest request = new NetRequest();
            request.setParam(param.toString());
            request.setPath("/api/pim/product/getConfignetAll");
            // Timeout is 10000 ms.
            request.setTimeout(10000);
            IOTClient.getInstance(this).SendNetRequest(request, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                	Logger.debug("getConfignetAll", "==getConfignetAll onSuccess==>>" + s);
                    handleConfignetResponse(s);
                }

                @Override
                public void onFail(int i, String s) {
                    //出错
                	Logger.debug("getConfignetAll", "==onFail==>>" + s);
                    // A failed request removes any config_data stored earlier instead of keeping
                    // it.
                    saveConfigData(null);
                }
            });
        } catch (Exception e) {
            // Catches a failure while building the parameters; the request is then never sent.
            ErrorLogger.log(e);
        }
    }

    private void loadConfigGroups() {
        // The dialog is shown here and dismissed only through showContentLayout, which the success
        // and failure paths both reach.
        loadingDialog.show();
        errorLayout.setVisibility(View.GONE);
        String country = ConfigFacade.getConfigManager().getArea();
        if ("CN".equals(country)) {
            defaultLang = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        } else {
            defaultLang = IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
        }
        try {
            JSONObject param = new JSONObject();
            // Unlike getConfignetAll, this request sends a fixed version "v2" and the vendor, and
            // no app_version.
            param.put("version", "v2");
            param.put("country", getCountryCode());
            param.put("defaultLang", defaultLang);
            param.put("channel", NetworkConstants.getChannelID());
            param.put("vendor", NetworkConstants.getVendor());
            param.put("auth", IOTClient.getInstance(this).GetAuth());
            param.put("lang", IotLanguageUtil.getIotLanguage().getValue());

            NetRequest request = new NetRequest();
            request.setParam(param.toString());
            request.setPath("/api/pim/product/getConfigGroups");
            request.setTimeout(10000);
            IOTClient.getInstance(this).SendNetRequest(request, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.debug("getConfigGroups","==getConfigGroups onSuccess==>>" + s);
                    handleConfigGroupsResponse(s);
                }

                @Override
                public void onFail(int i, String s) {
                    // Shows the error layout with the retry button and dismisses the loading
                    // dialog.
                    Logger.debug("getConfigGroups","==onFail==>>" + s);
                    //出错
                    showContentLayout(false);
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * "CN" maps straight to LB_China; any other area goes through getLbFromCountryCode, and the
     * CountryCode of that entry's value is returned.
     */
    private String getCountryCode() {
        IOTLB IB = IOTLB.LB_China;
        String country = ConfigFacade.getConfigManager().getArea();
        if (!"CN".equals(country)) {
            IB = IOTLB.getLbFromCountryCode(country);
        }
        return IB.getValue().CountryCode;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initViews must run before the title, list and listener setup, which use
        // its fields, and before loadConfigGroups, which needs loadingDialog and errorLayout. The
        // two requests are not ordered, so their callbacks can arrive in either order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        //设置状态栏透明
        setTransparentStatusBar();
        SharedPrefsUtils.getInstance(this);
        // Registered before anything else so a completion broadcast closes the screen from the
        // start; onDestroy unregisters it.
        registerCompleteReceiver();
        initViews();
        initRobotTitle();
        initRecyclerView();
        initListeners();
        // 请求config/groups
        loadConfigGroups();
        // 请求configNetAll
        loadConfignetAll();
    }

    private void initRecyclerView() {
        // The activity is passed as both arguments: as the context and as the
        // RobotInfoClickListener it implements.
        groupAdapter = new RobotGroupAdapter(this, this);
        ScrollTopLayoutManager linearLayoutManager = new ScrollTopLayoutManager(this);
        robotRecyclerView.setLayoutManager(linearLayoutManager);
        robotRecyclerView.setAdapter(groupAdapter);
        robotRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Resets the flag once scrolling has come to rest.
                if (hasScrolled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动后，重置滑动标记
                    hasScrolled = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 如果还没有滚动过
                if (!hasScrolled) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View firstVisibleChildView = layoutManager.getChildAt(layoutManager.findFirstVisibleItemPosition());
                }
            }
        });
    }

    private void initViews() {
        robotLayout = findViewById(R.id.ll_robot);
        successButton = findViewById(R.id.btn_success);
        errorLayout = findViewById(R.id.ll_error);
        iotErrorText = findViewById(R.id.tv_iot_error);
        robotRecyclerView = findViewById(R.id.rv_machine);
        titleBar = findViewById(R.id.title_bar);
        addDeviceLayout = findViewById(R.id.ll_add_device);
        addDeviceTextView = findViewById(R.id.tv_add_device);
        robotTextView = findViewById(R.id.tv_robot);
        // initTitleBar sets the title and attaches the help click to the right view.
        initTitleBar(R.id.title_bar, "addRobot_manual_text", "networkSetup_prepare_title_text");
        addDeviceTextView.setText(MultiLangBuilder.getInstance().getString("lang_200803_111026_wgr5"));
        successButton.setText(MultiLangBuilder.getInstance().getString("common_retry"));
        iotErrorText.setText(MultiLangBuilder.getInstance().getString("hint_request_timeout"));
        loadingDialog = new LoadingDialog2(this);

        titleBar.getRightView().setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_help_add_device);
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set first; here
        // both sides are dimens_25.
        drawable.setBounds(0, 0, (int) (getResources().getDimension(R.dimen.dimens_25)), (int) (getResources().getDimension(R.dimen.dimens_25)));
        titleBar.getRightView().setCompoundDrawables(drawable, null, null, null);
        titleBar.getTitleBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_left(v);
            }
        });
        addDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes after navigating, so back from the selection screen does not
                // return here.
                Router.INSTANCE.build(AddDeviceActivity.this, "wifiConfig/selectRobot").navigate();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check guards against a receiver that was never created.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Public with a View parameter; the view is not used. It tracks the event, then behaves like
     * the back key.
     */
    public void title_left(View view) {
        Analytics.getInstance().trackEvent("CHOOSE_ROBOT_BACK_BUTTON");
        onBackPressed();
    }

    @Override
    public void onRobotClick(View v, RobotInfo robotInfo, int position) {
        // configFaq may still be null if the groups response has not arrived yet.
        NetConfigUtil.startNetConfig(AddDeviceActivity.this, robotInfo, configFaq);
    }

    private void onRetryClick(View v) {
        // Retry repeats only the groups request; config_data is not reloaded.
        loadConfigGroups();
    }

    private void onHelpClick(View v) {
        Analytics.getInstance().trackEvent("CHOOSE_CONNECTION_GUIDE_BUTTON");
        // Opens the web view route with a page URL built by ConfigUrlUtil from a fixed path.
        Router.INSTANCE.build(this, "app/webViewWithJsBridge").withString("url", ConfigUrlUtil.buildPageUrl(this, "/api/pim/brironia/findReadyWifi.html")).navigate();
    }

    private void initListeners() {
        successButton.setOnClickListener(v -> onRetryClick(v));
    }

    private void initRobotTitle() {
        robotTextView.setText(MultiLangBuilder.getInstance().getString("lang_200428_092040_tc2m"));
    }

    /**
     * true shows the robot list and hides the error layout; false does the opposite. Either way a
     * visible loading dialog is dismissed.
     */
    private void showContentLayout(boolean show) {
        errorLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        robotLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        //确保加载对话框是隐藏的
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * A missing code reads as -1 and clears config_data. With code 0, a missing data field gives
     * "" from optString, which also just clears the key. A reply that is not JSON is logged and
     * leaves stored data untouched.
     */
    private void handleConfignetResponse(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            int code = responseObj.optInt("code", -1);
            if (code == 0) {
                String data = responseObj.optString("data");
                saveConfigData(data);
            } else {
                saveConfigData(null);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }
    /**
     * Only code 0 leads to the list. configFAQ is read with getString, which throws when the field
     * is absent; that lands in the catch and shows the error layout even if data was valid.
     */
    private void handleConfigGroupsResponse(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            int code = responseObj.optInt("code", -1);
            if (code == 0) {
                String data = responseObj.optString("data");
                ArrayList<RobotGroup> robotGroup = null;
                if (!TextUtils.isEmpty(data)) {
                    robotGroup = new Gson().fromJson(data, new TypeToken<ArrayList<RobotGroup>>() {
                    }.getType());
                }
                String faqData = responseObj.getString("configFAQ");
                if(!TextUtils.isEmpty(faqData)){
                    configFaq = new Gson().fromJson(faqData, new TypeToken<ConfigFaq>(){}.getType());
                }
                // Filtering runs before showGroups, so a list emptied by the filter shows the
                // error layout. A null list passes through filterRobots unchanged and also ends in
                // the error layout.
                filterRobots(robotGroup);
                showGroups(robotGroup);
            } else {
                showContentLayout(false);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
            showContentLayout(false);
        }
    }

    /**
     * 注册登网完成广播接收器
     */
    private void registerCompleteReceiver() {
        receiver = new AddDeviceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obrinex.robot.devicelist.adddevicecomplete");
        // From Android 14 a receiver registered at runtime must state whether it is exported; not
        // exported limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private class AddDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter registers only this one.
            if ("com.obrinex.robot.devicelist.adddevicecomplete".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * The old value is always removed first; null or empty data leaves the key absent rather than
     * storing an empty string.
     */
    private void saveConfigData(String data) {
        SharedPrefsUtils.getInstance(this).remove("config_data");
        if (!TextUtils.isEmpty(data)) {
            SharedPrefsUtils.getInstance(this).putString("config_data", data);
        }
    }

    private void showGroups(List<RobotGroup> groups) {
        if (groups == null || groups.size() == 0) {
            showContentLayout(false);
            return;
        }
        // mergeGroups returns exactly one group for a non-empty input, so get(0) below cannot fail
        // after the empty check above.
        List<RobotGroup> filteredGroups = mergeGroups(groups);
        showContentLayout(true);
        this.groupList.addAll(filteredGroups);
        //默认展开第一个
        filteredGroups.get(0).setSelected(true);
        if (groupAdapter != null) {
            groupAdapter.setGroups(filteredGroups);
        }
    }

    //将所有分组在一起显示
    protected List<RobotGroup> mergeGroups(List<RobotGroup> data) {
        RobotGroup firstGroup;
        List<RobotGroup> resultList = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return resultList;
        }
        firstGroup = data.get(0);
        firstGroup.setName(MultiLangBuilder.getInstance().getString("addRobot_type_text"));
        for (RobotGroup group : data) {
            if (firstGroup.equals(group)) {
                continue;
            }
            List<RobotInfo> robotInfos = group.getRobot();
            if (robotInfos == null || robotInfos.size() <= 0) {
                continue;
            }
            for (RobotInfo robotInfo : robotInfos) {
                firstGroup.getRobot().add(robotInfo);
            }
        }
        resultList.add(firstGroup);
        return resultList;
    }

    private void filterRobots(ArrayList<RobotGroup> groups) {
        // Filtering is off unless BuildConfig has a public static boolean ISFILTERROBOT set to
        // true; any reflection failure leaves it off. The argument to getBoolean is ignored for a
        // static field.
        boolean enableFilter = false;
        try {
            Class<?> clazz = BuildConfig.class;
            Field field = clazz.getField("ISFILTERROBOT");
            enableFilter = field.getBoolean(clazz);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // 若不启用过滤，直接返回
        if (!enableFilter) {
            return;
        }
        try {
            List<String> filterRobotList = new ArrayList<>();
            // The asset is a JSON array of objects whose mid values form a whitelist; elements
            // that are not objects are ignored. The stream is closed by the reader's
            // try-with-resources.
            InputStream is = getResources().getAssets().open("filter_robotinfo.json");
            JsonElement root;
            try (JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"))) {
                root = new JsonParser().parse(reader);
            }

            if (root != null && root.isJsonArray()) {
                JsonArray jsonArray = root.getAsJsonArray();
                for (JsonElement jsonElement : jsonArray) {
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        filterRobotList.add(jsonObject.get("mid").getAsString());
                    }
                }
            }
            // 直接操作原数据
            if (groups != null && groups.size() > 0) {
                // Only robots whose mid is in the whitelist are kept. Example: whitelist [a],
                // group X with mids a and b keeps only a, and group Y with only b is removed.
                // Groups whose robot list is null or already empty are left in place.
                Iterator<RobotGroup> groupIterator = groups.iterator();
                while (groupIterator.hasNext()) {
                    RobotGroup robotGroup = groupIterator.next();
                    if (robotGroup.getRobot() != null && robotGroup.getRobot().size() > 0) {
                        Iterator<RobotInfo> robotInfoIterator = robotGroup.getRobot().iterator();
                        while (robotInfoIterator.hasNext()) {
                            RobotInfo robotInfo = robotInfoIterator.next();
                            if (!filterRobotList.contains(robotInfo.getMid())) {
                                robotInfoIterator.remove();
                            }
                        }
                        // 如果当前RobotGroup过滤后robot列表为空，移除该RobotGroup
                        if (robotGroup.getRobot().size() == 0) {
                            groupIterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception while reading the asset happens before any group is touched, so the
            // groups stay unfiltered.
            ErrorLogger.log(e);
        }
    }

    public void initTitleBar(int titleBarId, String titleLang, String rightLang) {
        TilteBarView titleBar = findViewById(titleBarId);
        // Returns quietly when the id is not in the layout.
        if (titleBar == null) return;
        titleBar.setTitle((MultiLangBuilder.getInstance().getString(titleLang)));
        titleBar.getRightView().setOnClickListener(v -> onHelpClick(v));
    }

    public void setTransparentStatusBar() {
        Window window = getWindow();
        // 清除原有的 FLAG_TRANSLUCENT_STATUS，确保状态栏不是半透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS，表示应用绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 使状态栏与应用背景融合
        int flags = window.getDecorView().getSystemUiVisibility();
        // The new flags are ORed in, so existing ones are kept. LAYOUT_FULLSCREEN lays content out
        // behind the status bar, and LAYOUT_STABLE keeps the insets fixed as system bars show or
        // hide.
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);
        // 设置状态栏为透明
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
