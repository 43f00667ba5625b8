package com.brironia.app.messagecenter.brironia.ui;

import analytics.Analytics;

import device.DeviceInfo2;

import com.obrinex.common_utils.utils.rxbus.EventBus;

import scheduler.SchedulerProvider;

import app.language.LanguageUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.obrinex.base.component.BaseFragment;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_ui.view.SmoothViewpagerView;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.android.material.tabs.TabLayout;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.messagecenter.R;
import com.brironia.app.messagecenter.brironia.adapter.BrironiaFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Message center with two tabs: index 0 for machine messages and index 1 for share messages. The
 * title order in initParams must match the fragment order in initView, because setupTabs pairs
 * titles with tabs by index.
 */
public class BrironiaMessageCenterActivity extends EcoBaseActivity implements TabLayout.OnTabSelectedListener {


    protected EcoActionBar actionBar;

    protected TabLayout tabLayout;
    protected SmoothViewpagerView viewPager;

    protected BrironiaFragmentPagerAdapter<BaseFragment> pagerAdapter;

    protected List<String> tabTitles = new ArrayList<>();

    protected int selectedIndex;

    /**
     * Badge flags from the launch extras. showMachineHint drives tab 0 and showShareHint drives
     * tab 1.
     */
    private boolean showMachineHint;
    private boolean showShareHint;
    /**
     * Subscription from the last handleTabBadge call on tab 0. It is released in onDestroy.
     */
    protected Subscription readSubscription;

    /**
     * Only DeviceInfo2 events whose deviceKey is "deviceSize" pass.
     */
    private static Boolean isDeviceSizeEvent(DeviceInfo2 deviceInfoModel) {
        return deviceInfoModel.deviceKey.equals("deviceSize");
    }

    private static void hideTabBadge(final TabViewHolder customTabHolder) {
        customTabHolder.shotView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the badge one second after a matching event named "deviceOne" or "deviceMoreRead".
     * Posting to the main looper keeps the view change on the UI thread, whichever thread delivers
     * the event.
     */
    private static void hideBadgeOnEvent(TabViewHolder customTabHolder, DeviceInfo2 deviceInfoModel) {
        if ("deviceOne".equals(deviceInfoModel.getDeviceName()) || "deviceMoreRead".equals(deviceInfoModel.getDeviceName())) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> hideTabBadge(customTabHolder), 1000);
        }
    }

    /**
     * Must run after setupWithViewPager has created the tabs. getTabAt returns null for missing
     * indices, and those tabs are skipped.
     */
    private void setupTabs() {
        int size = tabTitles.size();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.message_tablayout);
                final View customTabView = tab.getCustomView();
                if (customTabView != null) {
                    TabViewHolder customTabHolder = new TabViewHolder(customTabView);
                    customTabHolder.titleView.setText(tabTitles.get(i));
                    if ((showMachineHint && i == 0) || (showShareHint && i == 1)) {
                        customTabHolder.shotView.setVisibility(View.VISIBLE);
                    } else {
                        customTabHolder.shotView.setVisibility(View.GONE);
                    }
                    if (i == selectedIndex) {
                        reportTabClick(tabTitles.get(i));
                        customTabHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                        // These languages get 13 on the selected tab instead of 16. The same list
                        // appears in onTabSelected and onTabUnselected, so keep all three in step.
                        if ("ru".equals(LanguageUtils.getLangCode()) || "ja".equals(LanguageUtils.getLangCode()) || "pl".equals(LanguageUtils.getLangCode()) || "vi".equals(LanguageUtils.getLangCode()) || "it".equals(LanguageUtils.getLangCode()) || "pt".equals(LanguageUtils.getLangCode())) {
                            customTabHolder.titleView.setTextSize(13);
                        } else {
                            customTabHolder.titleView.setTextSize(16);
                        }
                        viewPager.setCurrentItem(selectedIndex);
                        // Badge handling for the initially selected tab runs only when a badge
                        // flag is set.
                        if (showMachineHint || showShareHint) {
                            handleTabBadge(customTabHolder, tab);
                        }
                    } else {
                        customTabHolder.titleView.setTextSize(13);
                    }
                }
            }
        }
    }

    static class TabViewHolder {
        TextView titleView;
        View shotView;

        public TabViewHolder(View view) {
            titleView = view.findViewById(R.id.tv_title);
            shotView = view.findViewById(R.id.view_shot);
        }
    }

    @Override
    public View createContentView() {

        return null;
    }

    @Override
    public void loadData() {

        actionBar.setLeftImage(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().logEvent("MESSAGECENTER_RETURN_BUTTON");
                finish();
            }
        });

        actionBar.setRightTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_005eb8));
        actionBar.setRightImage(R.mipmap.setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.INSTANCE.build(getHostActivity(), "messageCenter/setting").navigate();
            }
        });
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Tab 0 hides its badge after a device-size event. Tab 1 hides its badge after one second and
     * reports share messages as read.
     */
    protected void handleTabBadge(TabViewHolder customTabHolder, TabLayout.Tab tab) {
        if (tab.getPosition() == 0 && showMachineHint) {
            readSubscription = EventBus.getInstance().toObservable(DeviceInfo2.class)
                    .filter(BrironiaMessageCenterActivity::isDeviceSizeEvent)
                    .compose(SchedulerProvider.getScheduler()).subscribe(b -> hideBadgeOnEvent(customTabHolder, b), Throwable::printStackTrace);
        } else if (tab.getPosition() == 1 && showShareHint) {
            // 点击后消除红点
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    customTabHolder.shotView.setVisibility(View.INVISIBLE);
                }
            }, 1000);
            // showShareHint is cleared only when the server confirms. After a failure, selecting
            // tab 1 again sends the request again.
            markShareMessagesRead();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a custom view are ignored. Custom views are only attached in setupTabs.
        if (tab.getCustomView() == null) {
            return;
        }
        TabViewHolder customTabHolder = new TabViewHolder(tab.getCustomView());
        customTabHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        if ("ru".equals(LanguageUtils.getLangCode()) || "ja".equals(LanguageUtils.getLangCode()) || "pl".equals(LanguageUtils.getLangCode()) || "vi".equals(LanguageUtils.getLangCode()) || "it".equals(LanguageUtils.getLangCode()) || "pt".equals(LanguageUtils.getLangCode())) {
            customTabHolder.titleView.setTextSize(13);
        } else {
            customTabHolder.titleView.setTextSize(16);
        }
        // Logged on every selection. setupTabs also logs the tab that is selected initially.
        reportTabClick(tabTitles.get(tab.getPosition()));
        handleTabBadge(customTabHolder, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        TabViewHolder customTabHolder = new TabViewHolder(tab.getCustomView());
        customTabHolder.titleView.setTypeface(Typeface.DEFAULT);
        if ("ru".equals(LanguageUtils.getLangCode()) || "ja".equals(LanguageUtils.getLangCode()) || "pl".equals(LanguageUtils.getLangCode()) || "vi".equals(LanguageUtils.getLangCode()) || "it".equals(LanguageUtils.getLangCode()) || "pt".equals(LanguageUtils.getLangCode())) {
            customTabHolder.titleView.setTextSize(13);
        } else {
            customTabHolder.titleView.setTextSize(16);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void refreshData() {
        requestHasUnread();
    }

    protected void requestHasUnread() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("auth", DataParseUtil.getAuth(this));
            requestData.put("td", "HasUnreadMsg");
            requestData.put("count", 20);

            RequestData req = new RequestData();
            req.setBody(requestData.toString());
            req.setUrl("/api/dim/devmanager.do");
            OkHttpUtil.getInstance(this).request(OkMethod.POST, req, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailed(String errorMsg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void markShareMessagesRead() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("auth", DataParseUtil.getAuth(this));
            requestData.put("td", "ReadShareMsg");
            requestData.put("msgid", "");
            RequestData req = new RequestData();
            req.setBody(requestData.toString());
            req.setUrl("/api/dim/devmanager.do");
            OkHttpUtil.getInstance(this).request(OkMethod.POST, req, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    showShareHint = false;
                }

                @Override
                public void onFailed(String errorMsg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void reportTabClick(String tab) {
        ArrayMap param = new ArrayMap();
        param.put("message_center_message_type", tab);
        // The event id is chosen by matching the tab title against the same translated strings
        // used in initParams. A title containing neither string gets no id.
        if (tab.contains(MultiLangBuilder.getLoader().getString("lang_200508_093121_CufO"))) {
            param.put("message_center_message_id", "ROBOT_FAULT");
        } else if (tab.contains(MultiLangBuilder.getLoader().getString("message_Center_share"))) {
            param.put("message_center_message_id", "ROBOT_SHARE");
        }
        Analytics.getInstance().logEventWithParams("MESSAGECENTER_TYPE_CLICK", param);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center_brironia;
    }

    @Override
    public void initParams(Bundle bundle) {
        // bundle must not be null. A missing messageIndex selects tab 0.
        selectedIndex = bundle.getInt("messageIndex", 0);
        showMachineHint = bundle.getBoolean("machine_boolean", false);
        showShareHint = bundle.getBoolean("share_boolean", false);
        tabTitles.add(MultiLangBuilder.getLoader().getString("lang_200508_093121_CufO"));
        tabTitles.add(MultiLangBuilder.getLoader().getString("message_Center_share"));
    }

    @Override
    public void initView(View view) {
        actionBar = (EcoActionBar) findViewOf(R.id.actionbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_message);
        // Swiping is disabled, so pages change only through the tabs.
        viewPager.setCanScroll(false);
        pagerAdapter = new BrironiaFragmentPagerAdapter<>(this);
        pagerAdapter.addFragmentWithTitle(MachineMessageFragment.newInstance(), MultiLangBuilder.getLoader().getString("lang_200508_093121_CufO"));
        pagerAdapter.addFragmentWithTitle(ShareMessageFragment.newInstance(), MultiLangBuilder.getLoader().getString("message_Center_share"));
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so custom tab views
        // must be applied afterwards, as setupTabs does.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onLoginCancelled() {
        actionBar.setTitle(MultiLangBuilder.getLoader().getString("message_head_title"));
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().logEvent("MESSAGECENTER_RETURN_BUTTON");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription exists only if tab 0 was handled with its badge flag set.
        if (readSubscription != null && !readSubscription.isUnsubscribed()) {
            readSubscription.unsubscribe();
        }
    }
}
