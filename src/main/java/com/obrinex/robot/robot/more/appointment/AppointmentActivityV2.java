/*
 * Shows a robot's cleaning schedules in two pager tabs (auto and area) and lets the user add,
 * enable or disable, and delete them through an AppointmentPresenter taken from the robot
 * session's presenter store. onCreate resolves the session from the intent extras and registers
 * this activity as the presenter's listener. It then builds the views and starts a load, whose
 * results arrive through the AppointmentViewCallback methods implemented here. onSchedulesLoaded
 * filters and sorts the list, keeps it in the shared schedules field for the count check in
 * title_right, and hands it to both list fragments. The advanced-mode flag, computed once in
 * onCreate, decides whether the tabs, help icon and type popup appear.
 */
package com.obrinex.robot.robot.more.appointment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.global_common_tools.ui.CommonUiResources;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotmanager.RobotAd;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.view.SmoothViewPagerV2;
import com.obrinex.common_ui.view.tabhost.SlidingTabLayout;
import com.obrinex.eco_tools.ScreenUtils;
import com.elnolor.recommend.widget.AdJumpTracker;

import app.ads.AdManager;
import analytics.Analytics;
import logging.ErrorLogger;
import toast.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class AppointmentActivityV2 extends BaseActivity implements AppointmentViewCallback, View.OnClickListener {
    static final String TAG = "AppointmentActivityV2";
    public static final int REQUEST_ADD_SCHED = 1002;
    /**
     * Orders schedules by hour, then by minute, ascending. For example, 8:30 against 8:15 has
     * equal hours and 30 > 15, so it returns 1 and 8:15 sorts first; 9:00 against 8:59 returns 1
     * from the hour alone.
     */
    public class ScheduleTimeComparator implements Comparator<Sched> {
        @Override
        public int compare(Sched m1, Sched m2) {
            int o1h = m1.getHour();
            int o2h = m2.getHour();
            int o1m = m1.getMinute();
            int o2m = m2.getMinute();
            //比较时均为NULL的情况没考虑
            int s = o1h <= o2h ? (o1h < o2h ? -1 : (o1m > o2m ? 1 : (o1m < o2m ? -1 : 0))) : 1;
            return s;
        }

    }
    /**
     * Serves the two list fragments as pages. Titles come from pageTitles by position, so the
     * fragments list must not grow past that array's two slots.
     */
    private class AppointmentPagerAdapter extends FragmentPagerAdapter{
        public AppointmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    private SlidingTabLayout tabLayout;
    protected String robotModel;
    protected String appLogicId;
    protected TilteBarView titleBarView;
    protected AppointmentConfig scheduleConfig;
    protected AppointmentPresenter presenter;
    protected RobotManager robotSession;
    protected PopupWindow typePopup;
    private ArrayList<Fragment> fragments;
    private AppointmentPagerAdapter pagerAdapter;
    private SmoothViewPagerV2 viewPager;
    private SchedAutoListFragment autoListFragment;
    private SchedAreaListFragment areaListFragment;
    private MultiMapInfos multiMapInfos;
    /**
     * Slot 0 holds the auto tab title and slot 1 the area tab title, in the same order the
     * fragments are added in setupPager.
     */
    private final String[] pageTitles = new String[2];
    /**
     * Null until the first load completes; title_right then applies no count limit.
     */
    private ArrayList<Sched> schedules = null;
    /**
     * Overwritten in onCreate before initViews and setupPager read it, so this default only holds
     * if onCreate returns early.
     */
    private boolean advancedModeEnabled = true;

    /**
     * Opens the add screen with the robot identifiers and the chosen type, and expects the result
     * back in onActivityResult under REQUEST_ADD_SCHED. The analytics map gets a mode only for
     * AUTO and SPOT_AREA; any other type is tracked with an empty map.
     */
    private void startAddSchedule(final AppointCleanType type) {
        final Intent intent = new Intent(this, AppointmentAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("robotModel", robotModel);
        bundle.putString("appLogicId", appLogicId);
        bundle.putSerializable("sched_type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADD_SCHED);
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        if (type == AppointCleanType.AUTO) {
            paramsMap.put("reserve_clean_model", "auto");
        } else if (type == AppointCleanType.SPOT_AREA) {
            paramsMap.put("reserve_clean_model", "spotArea");
        }
        Analytics.getInstance().trackEventWithParams("ROBOT_SCHEDULE_NEW_BUTTON", paramsMap);

    }

    /**
     * Null-safe size: a null list counts as 0.
     */
    public static int countSchedules(ArrayList<Sched> arrayList) {
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Keeps every AUTO schedule, plus SPOT_AREA schedules whose mid matches the robot's current
     * map id. Schedules of any other type are dropped. A schedule whose content can't be parsed,
     * including a content that throws when read, is logged and left out rather than aborting the
     * loop.
     */
    private ArrayList<Sched> filterSchedulesByType(ArrayList<Sched> arrayList) {
        ArrayList<Sched> filterResult = new ArrayList<>();
        String currentMapId = "";
        if (robotSession != null && robotSession.getMapModel() != null && robotSession.getMapModel().getCurrentMapInfo() != null) {
            // The map id is turned into a String so it can be compared with getMid with equals.
            currentMapId = "" + robotSession.getMapModel().getCurrentMapInfo().mapId;
        }
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                Sched sched = arrayList.get(i);
                if (sched != null) {
                    AppointCleanType scheduleType = AppointCleanType.AUTO;
                    try {
                        JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
                        String typeProt = jsonObject.optString("type");
                        scheduleType = AppointCleanType.findWithProtType(typeProt);
                        if (scheduleType == AppointCleanType.AUTO) {
                            filterResult.add(sched);
                        } else if (currentMapId.equals(sched.getMid())
                                && scheduleType == AppointCleanType.SPOT_AREA) {
                            filterResult.add(sched);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
        return filterResult;
    }

    /**
     * Returns false in only one case: the robot reports the "senior_guide" feature, the stored
     * advanced-mode value passes the TypeChecks.isClassNamed check against AdvancedMode, and its
     * enable is 0. A missing session, feature or value all count as enabled.
     */
    private boolean isAdvancedModeEnabled() {
        if ((robotSession != null) && (robotSession.getFeatureMap().containsKey("senior_guide")) && TypeChecks.isClassNamed(robotSession.getDataStore().get("CALCED_advancemode"),AdvancedMode.class.getName())) {
            AdvancedMode mode = (AdvancedMode)robotSession.getDataStore().get("CALCED_advancemode");
            if ((null != mode) && (mode.getEnable().intValue()==0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a clean type to its localized label. Calling equals on the constants means a null type
     * simply matches nothing and falls through to the generic cleaning text.
     */
    public static String getCleanTypeHint(AppointCleanType type) {
        if(AppointCleanType.AUTO.equals(type)) {
            return MultiLangBuilder.getInstance().getString("clean_mode_hint_auto");
        }
        if(AppointCleanType.BORDER.equals(type)) {
            return MultiLangBuilder.getInstance().getString("clean_mode_hint_border");
        }
        if(AppointCleanType.SPOT.equals(type)) {
            return MultiLangBuilder.getInstance().getString("clean_mode_hint_spot");
        }
        if(AppointCleanType.SPOT_AREA.equals(type)) {
            return MultiLangBuilder.getInstance().getString("clean_mode_hint_area");
        }
        if(AppointCleanType.CUSTOM_AREA.equals(type)) {
            return MultiLangBuilder.getInstance().getString("clean_mode_hint_custom");
        }
        return MultiLangBuilder.getInstance().getString("current_state_cleaning");
    }

    /**
     * Rebuilds both list fragments on every call and reattaches a fresh adapter, so earlier
     * fragment instances are dropped. Without advanced mode, the tab strip is hidden, but both
     * pages still exist.
     */
    private void setupPager() {
        if (!advancedModeEnabled) {   //非高级模式不显示tab
            findViewById(AppResources.id.slide_title_lay).setVisibility(View.GONE);
        } else {
            findViewById(AppResources.id.slide_title_lay).setVisibility(View.VISIBLE);
        }
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }

        pageTitles[0] = MultiLangBuilder.getInstance().getString("clean_mode_hint_auto");
        pageTitles[1] = MultiLangBuilder.getInstance().getString("clean_mode_hint_area");
        fragments.clear();
        autoListFragment = new SchedAutoListFragment();
        areaListFragment = new SchedAreaListFragment();
        fragments.add(autoListFragment);
        fragments.add(areaListFragment);
        pagerAdapter = new AppointmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Shows nothing when the robot has no RobotAd. Otherwise it fills the horizontal ad container
     * for this screen's ad slot, keyed by the ad's mid.
     */
    private void loadAd() {
        RobotAd ad = robotSession.getRobotAd();
        if(ad == null) {
            return;
        }
        ViewGroup vg = findViewById(AppResources.id.ad_horizontal);
        AdManager.getInstance().showAd(vg, "ad_appointment_horizontal", ad.mid, new AdJumpTracker(AppointmentActivityV2.this));
    }

    /**
     * Without advanced mode there is no type choice, so the auto add screen opens directly.
     * Otherwise the popup is built only when none exists or the previous one is closed, so
     * repeated taps never stack popups. Its two entries route to onClick through this activity.
     */
    private void showAddMenu() {
        if(!advancedModeEnabled) {
            startAddSchedule(AppointCleanType.AUTO);
            return;
        }
        if((typePopup == null) || !typePopup.isShowing()) {
            LayoutInflater inflater = LayoutInflater.from(AppointmentActivityV2.this);
            View layout = inflater.inflate(AppResources.layout.sched_type_select, null);
            final TextView autoAdd = layout.findViewById(AppResources.id.auto_add);
            final TextView areaAdd = layout.findViewById(AppResources.id.area_add);
            autoAdd.setText(MultiLangBuilder.getInstance().getString("robotlanid_10410"));
            areaAdd.setText(MultiLangBuilder.getInstance().getString("robotlanid_10411"));
            autoAdd.setOnClickListener(this);
            areaAdd.setOnClickListener(this);
            typePopup = new PopupWindow(AppointmentActivityV2.this);
            typePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setContentView(layout);
            typePopup.setOutsideTouchable(false);
            typePopup.setFocusable(true);
            typePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // Anchors under the title bar's right view, shifted 5 px to the right and 20 dp up.
            typePopup.showAsDropDown(titleBarView.findViewById(CommonUiResources.id.right), 5, -ScreenUtils.dp2px(AppointmentActivityV2.this, 20));
        }
    }

    /**
     * After an add, reloads quietly without the loading dialog.
     */
    @Override
    public void onAdded() {
        refreshSchedules(false);
    }

    /**
     * After a change, reloads quietly so the list shows the robot's current state.
     */
    @Override
    public void onModified() {
        refreshSchedules(false);
    }

    public MultiMapInfos getMultiMapInfos() {
        return multiMapInfos;
    }

    /**
     * Always clears the loading dialog first. A failed schedule fetch ("tag_get_sched") gets the
     * timeout dialog; every other failure gets a toast.
     */
    @Override
    public void onError(String tag) {
        dismissLoadingDialog();
        if ("tag_get_sched".equals(tag)) {
            showTimeoutDialog();
            return;
        }
        ToastUtil2.show(AppointmentActivityV2.this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
    }

    /**
     * With no excluded triggers configured, the input list is returned as is (the same instance).
     * Otherwise a new list is built that leaves out any schedule whose trigger equals one of the
     * excluded entries.
     */
    protected ArrayList<Sched> filterExcludedSchedules(ArrayList<Sched> schedules) {
        //排除掉特定触发方式的预约
        String[] excludeTriggers = scheduleConfig.getExcludedTriggers();
        if (excludeTriggers == null || excludeTriggers.length == 0) {
            return schedules;
        }
        ArrayList<Sched> filteredSchedules = new ArrayList<>();
        for (Sched sched : schedules) {
            boolean isExcludeSchedule = false;
            for (String excludeTrigger : excludeTriggers) {
                if (excludeTrigger.equals(sched.getTrigger())) {
                    isExcludeSchedule = true;
                    break;
                }
            }
            if (!isExcludeSchedule) {
                filteredSchedules.add(sched);
            }
        }

        return filteredSchedules;
    }

    /**
     * The dialog shown here stays up until onSchedulesLoaded or onError dismisses it.
     */
    @Override
    public void onSaved() {
        showLoadingDialog();
    }


    protected void loadSchedules() {
        refreshSchedules(true);
    }



    /**
     * The flag only controls the loading dialog; the load itself always goes through the
     * presenter, and its outcome comes back in onSchedulesLoaded or onError.
     */
    protected void refreshSchedules(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog();
        }
        presenter.loadSchedules();
    }

    @Override
    public void onReady() {
    }

    public void deleteSchedule(Sched sched) {
        presenter.deleteSchedule(sched);
    }

    /**
     * Swiping between pages is turned off, so pages change only through the tabs. The help icon is
     * added only in advanced mode, but the right-container listener is set either way.
     */
    protected void initViews() {
        viewPager = findViewById(AppResources.id.viewp);
        viewPager.setCanScroll(false);
        tabLayout = findViewById(AppResources.id.pager_indic);
        titleBarView = findViewById(AppResources.id.tbv_head);
        ImageView rightView = new ImageView(this);
        rightView.setImageResource(AppResources.drawable.map_wall_question_black);
        if(advancedModeEnabled) {
            titleBarView.setRightContainer(rightView);
        }
        titleBarView.setRightContainerLister(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a help dialog that explains the auto, area and map schedule kinds with
                // localized texts; the "iknow" button closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentActivityV2.this);
                View descView = View.inflate(AppointmentActivityV2.this, AppResources.layout.sched_desc_tip_dialog, null);
                TextView s_auto = descView.findViewById(AppResources.id.s_auto);
                TextView s_auto_des = descView.findViewById(AppResources.id.s_auto_des);
                TextView s_area = descView.findViewById(AppResources.id.s_area);
                TextView s_area_des = descView.findViewById(AppResources.id.s_area_des);
                TextView s_area_des_multi = descView.findViewById(AppResources.id.s_area_des_multi);
                TextView s_map_name = descView.findViewById(AppResources.id.s_map_name);
                TextView s_map_desc = descView.findViewById(AppResources.id.s_map_desc);
                TextView iknow = descView.findViewById(AppResources.id.iknow);
                s_auto.setText(MultiLangBuilder.getInstance().getString("robotlanid_10402"));
                s_auto_des.setText(MultiLangBuilder.getInstance().getString("robotlanid_10403"));
                s_area.setText(MultiLangBuilder.getInstance().getString("robotlanid_10404"));
                s_area_des.setText(MultiLangBuilder.getInstance().getString("robotlanid_10405"));
                s_area_des_multi.setText(MultiLangBuilder.getInstance().getString("robotlanid_10406"));
                s_map_name.setText(MultiLangBuilder.getInstance().getString("robotlanid_10433"));
                s_map_desc.setText(MultiLangBuilder.getInstance().getString("robotlanid_10407"));
                iknow.setText(MultiLangBuilder.getInstance().getString("common_known"));
                builder.setView(descView);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                // The window exists only after create(), so its transparent background must be set
                // between create and show for the layout's own background to show.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                iknow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        titleBarView.setBottomLineVisible(false);
        setTitleBarText(AppResources.id.tbv_head, "clean_schedule");
    }

    @Override
    public void onDeleted() {
    }

    /**
     * Hands the schedule object to the presenter as is, so changes such as its enable value must
     * already be applied to it before this call.
     */
    public void toggleSchedule(Sched sched) {
        presenter.modifySchedule(sched);
    }

    /**
     * Runs the configured trigger filter, sorts by time of day, and gives the same list instance
     * to both fragments. Each fragment is null-checked because the early return in onCreate can
     * leave them unset.
     */
    @Override
    public void onSchedulesLoaded(ArrayList<Sched> datas){
        dismissLoadingDialog();
        schedules = filterExcludedSchedules(datas);
        if(schedules != null && schedules.size() > 0){
            Collections.sort(schedules,new ScheduleTimeComparator());
        }
        if(autoListFragment != null) {
            autoListFragment.refreshList(schedules);
        }
        if(areaListFragment != null) {
            areaListFragment.setSchedules(schedules);
        }
    }


    /**
     * Only a successful add triggers a reload. The activity registers itself as the presenter's
     * listener again before the quiet refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_SCHED && resultCode == RESULT_OK) {
            presenter.setReadyListener(AppointmentActivityV2.this);
            refreshSchedules(false);
        }
    }

    /**
     * Handles the two popup entries. The area entry starts a spot-area add only when some map is
     * both in use and built and the robot already has spot areas. Otherwise, including when there
     * is no map info at all, it opens AreaSelectLDSActivity. Both entries close the popup
     * afterwards.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == AppResources.id.auto_add) {
            startAddSchedule(AppointCleanType.AUTO);
            if(typePopup != null) {
                typePopup.dismiss();
            }
        } else if (id == AppResources.id.area_add) {
            if(multiMapInfos != null && multiMapInfos != null
                    && multiMapInfos.getInfo() != null && multiMapInfos.getInfo().size() > 0) {
                // Despite its name, this flag is set true exactly when the spot-area add was
                // started, so the area-select fallback below runs only when no usable map was
                // found.
                boolean hasIncompleteMap = false;
                for (int i = 0; i < multiMapInfos.getInfo().size(); i++) {
                    RobotMapInfo mapInfo = (RobotMapInfo) multiMapInfos.getInfo().get(i);
                    if(mapInfo != null && mapInfo.getUsing() != null &&
                            mapInfo.getUsing().intValue() == 1 && mapInfo.getBuilt().intValue() == 1) {
                        if(robotSession != null && robotSession.getMapModel().getSpotAreaInfo() != null &&
                                robotSession.getMapModel().getSpotAreaInfo().getSubsets() != null && robotSession.getMapModel().getSpotAreaInfo().getSubsets().size() > 0) {
                            startAddSchedule(AppointCleanType.SPOT_AREA);
                            hasIncompleteMap = true;
                            break;
                        }
                    }
                }
                if(!hasIncompleteMap) {
                    Intent intent = new Intent(this, AreaSelectLDSActivity.class);
                    intent.putExtra("robotModel", robotModel);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, AreaSelectLDSActivity.class);
                intent.putExtra("robotModel", robotModel);
                startActivity(intent);
            }
            if(typePopup != null) {
                typePopup.dismiss();
            }
        }
    }

    /**
     * The order matters. The presenter and its config must exist before views are built and
     * title_right runs, and the advanced flag must be set before initViews and setupPager read it.
     * If no robot session is found, the method returns with only the layout set and every other
     * field left at its default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.appointment_activity_v2);
        appLogicId = getIntent().getStringExtra("appLogicId");
        robotModel = getIntent().getStringExtra("robotModel");
        robotSession = RobotManager2.getInstance().getRobot(this, appLogicId, robotModel);
        if(robotSession == null) {
            return;
        }
        presenter = (AppointmentPresenter) robotSession.getPresenterStore().get("appointment");
        scheduleConfig = presenter.getConfig();
        presenter.setReadyListener(this);
        if (isAdvancedModeEnabled()) {
            advancedModeEnabled = true;
        } else {
            advancedModeEnabled = false;
        }
        initViews();
        setupPager();
        // The map list is read once here, so onClick sees the value stored at creation time.
        multiMapInfos = (MultiMapInfos)robotSession.getDataStore().get("CALCED_multilayermap");
        loadSchedules();
        Analytics.getInstance().trackEvent("ROBOT_SCHEDULE_PORTAL");
        loadAd();
    }

    public void title_left(View view) {
        finish();
    }

    /**
     * A positive max count caps the number of schedules; zero or less means no cap. The count uses
     * the list after trigger exclusion. For example, with a max of 10 and 10 loaded schedules, the
     * limit dialog shows instead of the add menu.
     */
    public void title_right(View view) {
        if (scheduleConfig.getMaxCount() > 0
                && schedules != null
                && schedules.size() >= scheduleConfig.getMaxCount()) {
            CommonDialog commonDialog1 = new CommonDialog(this);
            commonDialog1.setMessage(MultiLangBuilder.getInstance().getString("dialog_secdule_amount_limit"));
            commonDialog1.setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"),null);
            commonDialog1.show();
            return;
        }
        showAddMenu();
    }
}
