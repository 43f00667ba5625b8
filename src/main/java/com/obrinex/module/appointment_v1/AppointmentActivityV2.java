/*
 * Runs the robot cleaning-schedule screen: it lists schedules in an auto tab and an area tab and
 * drives add, edit and delete through the AppointmentManager singleton, which calls back into this
 * activity as its listener. onCreate registers the listener, asks for the advanced-mode state,
 * builds the views and tabs, then requests the schedule list behind a loading dialog. Each loaded
 * list is copied, sorted by time and pushed to both tab fragments, and every add, modify or delete
 * callback triggers a silent reload. Starting an area schedule asks for map state and map set, and
 * the map-set callback decides, through the handler, whether to open the editor or the area
 * selection page.
 */
package com.obrinex.module.appointment_v1;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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

import analytics.Analytics;
import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.tabhost.SlidingTabLayout;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v1.bean.MultiMap;
import com.obrinex.module.appointment_v1.bean.Pos;
import com.obrinex.module.appointment_v1.bean.Sched;
import com.obrinex.module.appointment_v1.view.SmoothViewPagerV2;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import logging.ErrorLogger;
import org.json.JSONObject;
import com.obrinex.module.appointment_v2.bean.OptionObj;
import toast.ToastUtil2;

public class AppointmentActivityV2 extends BaseModuleActivity implements AppointmentListener, View.OnClickListener {
    static final String TAG = "AppointmentActivityV2";


    /**
     * Last list received from the manager, or null until the first load; title_right skips its
     * count limit while this is null.
     */
    private ArrayList<Sched> scheds = null;

    //state
    private MapSet mapSet;
    /**
     * Most recent map state pushed by the manager; the handler reads whatever value is here when
     * the map-set message runs, so it may be null or stale.
     */
    private MapState mapState;
    private MultiMap multiMap;
    /**
     * Starts true and is set by loadAutoModeState or onAdvancedMode; it gates the tab strip, the
     * help icon and whether adding shows the type menu.
     */
    private boolean autoModeEnabled = true;

    private SlidingTabLayout tabLayout;
    /**
     * Fixed at two entries, which must match the two fragments that setupTabs adds, because the
     * pager adapter indexes both by the same position.
     */
    private final String[] tabTitles = new String[2];
    private SmoothViewPagerV2 viewPager;
    private ArrayList<Fragment> fragments;

    private SchedPagerAdapter pagerAdapter; // ViewPager的适配器

    private SchedAutoListFragment autoFragment;
    private SchedAreaListFragment areaFragment;
    public static final int MSG_SHOW_AREA = 1000;
    public static final int REQUEST_ADD_SCHED = 1002;
    /**
     * Default schedule-type list; sumTypeCounts adds its values, so (0, 1) gives 1 and auto mode
     * stays offered.
     */
    private ArrayList<Integer> schedTypes = new ArrayList<>(Arrays.asList(0, 1));
    /**
     * Default options: types (0, 1), DND-conflict hint 1, at most 10 schedules, advanced mode
     * supported; onModuleLoaded replaces this only when the module options carry all four keys.
     */
    private OptionObj config = new OptionObj(schedTypes, 1, 10, 1);
    private AppointmentManager manager;
    protected TilteBarView titleBar;
    private LoadingDialog2 loadingDialog;
    protected PopupWindow popupWindow;

    @Override
    public void onBeforeSend() {
        showLoading();
    }

    @Override
    public void onBlockLoaded(boolean success, boolean isCacheLoaded) {

    }

    @Override
    public void onSchedAdded() {
        loadScheds(false);
    }

    /**
     * A timeout on "tag_get_sched" means the list itself could not be fetched, so a dialog that
     * closes the screen is shown; any other event only gets an upload-timeout toast.
     */
    @Override
    public void onSchedEvent(String eventCode) {
        dismissLoading();
        if ("tag_get_sched".equals(eventCode)) {
            showTimeoutDialog();
        } else {
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getText("hint_timeout_upload"));
        }
    }

    @Override
    public void onMapState(MapState state) {
        this.mapState = state;

    }

    @Override
    public void onPos(Pos pos) {

    }

    @Override
    public void onMapInfo(MapInfo mapInfo) {
        refreshLists();
    }

    /**
     * The incoming list is copied before storing because refreshLists sorts this.scheds in place,
     * and the copy keeps that sort from reordering the caller's list.
     */
    @Override
    public void onSchedsLoaded(ArrayList<Sched> Scheds) {
        dismissLoading();
        ArrayList<Sched> list = new ArrayList<>();
        list.addAll(Scheds);
        this.scheds = list;
        refreshLists();
    }

    /**
     * Called after onClick requests map data for an area schedule; the decision is posted through
     * the handler rather than taken here.
     */
    @Override
    public void onMapSet(MapSet mapSet) {
        this.mapSet = mapSet;
        handler.sendEmptyMessage(MSG_SHOW_AREA);
    }

    @Override
    public void onMultiMap(MultiMap multiMap) {
        this.multiMap = multiMap;
    }

    /**
     * Auto mode counts as enabled only when the mode exists and its enable flag is exactly 1; a
     * null mode, a null flag or any other value turns it off.
     */
    @Override
    public void onAdvancedMode(AdvancedMode mode) {
        if (mode != null && mode.getEnable() != null && mode.getEnable() == 1) {
            autoModeEnabled = true;
        } else {
            autoModeEnabled = false;
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_AREA) {
                // 地图已建好且有区域时直接新建区域预约, 否则进入区域选择页
                if (mapState != null && "built".equalsIgnoreCase(mapState.getState())
                        && mapSet != null && mapSet.getSubsets() != null && mapSet.getSubsets().size() > 0) {
                    openSchedEditor(AppointCleanType.SPOT_AREA);
                } else {
                    Intent intent = new Intent(AppointmentActivityV2.this, AreaSelectLDSActivity.class);
                    AppointmentActivityV2.this.startActivity(intent);
                }

                // The popup is dismissed on both branches; choosing the area entry in onClick does
                // not close it itself.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        }
    };


    /**
     * The order matters: the listener must be registered before init and the loads so no callback
     * is missed, and initViews must run before setupTabs because setupTabs uses the pager and tab
     * views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity_v1);

        manager = AppointmentManager.getInstance();
        manager.addListener(this);
        manager.init();
        loadAutoModeState();
        initViews();
        setupTabs();
        loadSchedsInitial();
        Analytics.getInstance().trackEvent("ROBOT_SCHEDULE_PORTAL");
    }

    /**
     * Unregisters from the singleton and then releases it, so callbacks stop reaching this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.blockRemoveListener(this);
        AppointmentManager.getInstance().release();
    }

    /**
     * Reads schedType, dndConflict, maxCount and supportAdvance from the module's JSON options; if
     * any key is missing, the previous config stays as it was.
     */
    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        Module module = this.module;
        if (module != null && !TextUtils.isEmpty(module.getOptions())) {
            JsonParser parser = new JsonParser();
            JsonObject shortcutObj = parser.parse(this.module.getOptions()).getAsJsonObject();

            if (shortcutObj != null && shortcutObj.has("schedType") && shortcutObj.has("dndConflict") && shortcutObj.has("maxCount") && shortcutObj.has("supportAdvance")) {
                JsonArray jTypes = shortcutObj.get("schedType").getAsJsonArray();
                ArrayList<Integer> sTypes = new Gson().fromJson(jTypes, new TypeToken<ArrayList<Integer>>() {
                }.getType());
                int dndConflict = shortcutObj.get("dndConflict").getAsInt();
                int maxCount = shortcutObj.get("maxCount").getAsInt();
                int supportAdvance = shortcutObj.get("supportAdvance").getAsInt();
                config = new OptionObj(sTypes, dndConflict, maxCount, supportAdvance);
            }
        }
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * Keeps every schedule whose content type maps to AUTO, plus SPOT_AREA schedules whose mid
     * equals the given mid. A null list gives an empty result and null entries are skipped.
     * Content that cannot be parsed, including a null content or a null mid reached on a non-auto
     * entry, is logged and that schedule is left out.
     */
    private ArrayList<Sched> filterSchedsByType(ArrayList<Sched> originSched, String mid) {
        ArrayList<Sched> schedFilter = new ArrayList<>();
        if (originSched == null) {
            return schedFilter;
        }
        for (int i = 0; i < originSched.size(); i++) {
            Sched sched = originSched.get(i);
            if (sched == null) {
                continue;
            }
            AppointCleanType type = AppointCleanType.AUTO;
            try {
                JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
                String typeCode = jsonObject.optString("type");
                AppointCleanType schedType = AppointCleanType.findWithProtType(typeCode);
                // Because of short-circuiting, mid is compared only for non-auto entries.
                if (schedType == type || (mid.equals(sched.getMid()) && schedType == AppointCleanType.SPOT_AREA)) {
                    schedFilter.add(sched);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return schedFilter;
    }


    /**
     * Without advanced support in config, auto mode is forced off and no request is sent;
     * otherwise the flag stays as it is until onAdvancedMode delivers the robot's answer.
     */
    private void loadAutoModeState() {
        if (config == null || config.getSupportAdvance() != 1) {
            autoModeEnabled = false;
            return;
        }
        manager.loadAdvancedMode();
    }


    /**
     * Adds the values in the configured type list, not the number of entries: (0, 1) gives 1, and
     * (0, 0) or an empty list gives 0, which hides the auto/area choice.
     */
    private int sumTypeCounts() {
        int sum = 0;
        if (config == null) {
            return sum;
        }
        if (config.getSchedType() == null || config.getSchedType().size() <= 0) {
            return sum;
        }
        for (int typeCounts : config.getSchedType()) {
            sum += typeCounts;
        }
        return sum;
    }


    /**
     * Rebuilds both fragments on each call and hands the pager a fresh adapter; tab order 0 = auto
     * and 1 = area matches tabTitles.
     */
    private void setupTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Set tab titles
        tabTitles[0] = MultiLangBuilder.getInstance().getText("clean_mode_hint_auto");
        tabTitles[1] = MultiLangBuilder.getInstance().getText("clean_mode_hint_area");
        // Initialize fragments and pager adapter
        fragments.clear();

        autoFragment = new SchedAutoListFragment();
        areaFragment = new SchedAreaListFragment();
        fragments.add(autoFragment);
        fragments.add(areaFragment);

        pagerAdapter = new SchedPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Sorts the stored list in place by hour and minute, then gives the same list object to both
     * fragments, each of which shows its own view of the combined list.
     */
    private void refreshLists() {

        if (scheds != null && scheds.size() > 0) {
            Collections.sort(this.scheds, new SchedTimeComparator());
        }
        if (autoFragment != null) {
            autoFragment.setSchedules(scheds);
        }
        if (areaFragment != null) {
            areaFragment.setSchedules(scheds);
        }
    }

    /**
     * Results arrive through the listener callbacks onSchedDeleted, onSchedAdded and
     * onSchedModified, and each of them reloads the list.
     */
    public void deleteSched(Sched sched) {
        manager.deleteSched(sched);
    }

    public void addSched(Sched sched) {
        manager.addSched(sched);
    }

    public void editSched(Sched sched) {
        manager.modifySched(sched);
    }

    @Override
    public void onSchedModified() {
        loadScheds(false);
    }

    @Override
    public void onSchedDeleted() {
        loadScheds(false);
    }

    /**
     * The result comes back through onSchedsLoaded, or through onSchedEvent on timeout, and both
     * of those dismiss the loading dialog.
     */
    protected void loadScheds(boolean showLoadingDlg) {
        if (showLoadingDlg) {
            showLoading();
        }

        manager.loadSchedules();
    }

    protected void loadSchedsInitial() {
        loadScheds(true);
    }

    /**
     * Whether the tab strip and help icon show is decided once here, from the autoModeEnabled
     * value at this moment, so a later onAdvancedMode answer does not change it.
     */
    protected void initViews() {
        viewPager = findViewById(R.id.viewp);
        viewPager.setCanScroll(false);
        tabLayout = findViewById(R.id.pager_indic);
        titleBar = findViewById(R.id.tbv_head);
        ImageView rightImageView = new ImageView(this);
        rightImageView.setImageResource(R.drawable.public_map_wall_question_black_v1);
        if (autoModeEnabled && sumTypeCounts() != 0) {
            findViewById(R.id.slide_title_lay).setVisibility(View.VISIBLE);
            titleBar.setRightContainer(rightImageView);
        } else {
            findViewById(R.id.slide_title_lay).setVisibility(View.GONE);
        }

        // The listener is attached even when no right view was set; the help dialog then has
        // nothing to open it.
        titleBar.setRightContainerLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentActivityV2.this);
                View v1 = View.inflate(AppointmentActivityV2.this, R.layout.sched_desc_tip_dialog_v1, null);
                TextView s_auto = v1.findViewById(R.id.s_auto);
                TextView s_auto_des = v1.findViewById(R.id.s_auto_des);
                TextView s_area = v1.findViewById(R.id.s_area);
                TextView s_area_des = v1.findViewById(R.id.s_area_des);
                TextView s_area_des_multi = v1.findViewById(R.id.s_area_des_multi);
                TextView s_map_name = v1.findViewById(R.id.s_map_name);
                TextView s_map_desc = v1.findViewById(R.id.s_map_desc);
                TextView iknow = v1.findViewById(R.id.iknow);

                s_auto.setText(MultiLangBuilder.getInstance().getText("robotlanid_10402"));
                s_auto_des.setText(MultiLangBuilder.getInstance().getText("robotlanid_10403"));
                s_area.setText(MultiLangBuilder.getInstance().getText("robotlanid_10404"));
                s_area_des.setText(MultiLangBuilder.getInstance().getText("robotlanid_10405"));
                s_area_des_multi.setText(MultiLangBuilder.getInstance().getText("robotlanid_10406"));
                s_map_name.setText(MultiLangBuilder.getInstance().getText("robotlanid_10433"));
                s_map_desc.setText(MultiLangBuilder.getInstance().getText("robotlanid_10407"));
                iknow.setText(MultiLangBuilder.getInstance().getText("common_known"));
                builder.setView(v1);

                builder.setCancelable(true);
                AlertDialog alertDialog = builder.create();
                //去掉边框,设置背景颜色为透明
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                iknow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        titleBar.setBottomLineVisible(false);
        setTitleText(R.id.tbv_head, "clean_schedule");
    }

    public void setTitleText(int resId, String multiLangCode) {
        TilteBarView titleBar = findViewById(resId);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getInstance().getText(multiLangCode));
    }

    /**
     * Reuses a single dialog instance and does nothing while the activity is finishing, so
     * repeated calls never stack dialogs.
     */
    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            if (!isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Safe to call before any showLoading, because a dialog that was never created is simply
     * skipped.
     */
    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            if (!isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Returns null when the activity is finishing; confirming the dialog closes this screen, since
     * the schedule list could not be loaded.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            if (!isFinishing()) {
                commonDialog = new CommonDialog(this);
                commonDialog.setMessage(MultiLangBuilder.getInstance().getText("hint_timeout_request"), Gravity.CENTER);
                commonDialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_known"), new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AppointmentActivityV2.this.finish();
                    }
                });

                commonDialog.show();
            }
        }
        return commonDialog;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Serves pages straight from the activity's fragments list and tabTitles array, so setupTabs
     * must fill both before setting the adapter.
     */
    private class SchedPagerAdapter extends FragmentPagerAdapter {

        public SchedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Orders by hour, then by minute: 8:30 against 8:05 gives 1, and 7:50 against 8:05 gives -1.
     * Equal times give 0, and Collections.sort is stable, so such entries keep their loaded order.
     */
    public class SchedTimeComparator implements Comparator<Sched> {
        @Override
        public int compare(Sched o1, Sched o2) {
            int hour1 = o1.getHour();
            int hour2 = o2.getHour();

            int minute1 = o1.getMinute();
            int minute2 = o2.getMinute();

            // 比较小时，再比较分钟
            if (hour1 > hour2) {
                return 1;
            } else if (hour1 < hour2) {
                return -1;
            } else {
                // 小时相同，比较分钟
                if (minute1 > minute2) {
                    return 1;
                } else if (minute1 < minute2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Null counts as an empty list and returns 0.
     */
    public static int countScheds(ArrayList<Sched> list) {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public MultiMap getMultiMap() {
        return multiMap;
    }

    /**
     * Passes the DND-conflict hint flag (0 when config is null) and the clean type to the editor,
     * starts it for a result under REQUEST_ADD_SCHED, then logs the analytics event with the mode
     * label; other types are logged without a mode.
     */
    private void openSchedEditor(AppointCleanType type) {
        Intent intent = new Intent(this, AppointmentAddActivity.class);
        Bundle bundle = new Bundle();
        if (config != null) {
            bundle.putInt("isShowDndHint", config.getDndConflict());
        } else {
            bundle.putInt("isShowDndHint", 0);
        }
        bundle.putSerializable("sched_type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADD_SCHED);
        Map<String, String> trackParams = new ArrayMap<>();
        if (type == AppointCleanType.AUTO) {
            trackParams.put("reserve_clean_model", "auto");
        } else if (type == AppointCleanType.SPOT_AREA) {
            trackParams.put("reserve_clean_model", "spotArea");
        }
        Analytics.getInstance().trackEventWithParams("ROBOT_SCHEDULE_NEW_BUTTON", trackParams);
    }

    /**
     * When auto mode is off or the type sum is 0, there is no choice to offer and the auto editor
     * opens directly; otherwise a popup under the title bar's right view lets the user pick.
     */
    private void showAddTypeMenu() {
        if (!autoModeEnabled || sumTypeCounts() == 0) {
            openSchedEditor(AppointCleanType.AUTO);
            return;
        }
        // A popup that is still showing is left alone instead of opening a second one.
        if (popupWindow != null && popupWindow.isShowing()) {
            //已经展示!
            return;
        }

        View inflate = LayoutInflater.from(this).inflate(R.layout.sched_type_select_v1, null);
        TextView auto_text = inflate.findViewById(R.id.auto_add);
        TextView area_text = inflate.findViewById(R.id.area_add);
        auto_text.setText(MultiLangBuilder.getInstance().getText("robotlanid_10410"));
        area_text.setText(MultiLangBuilder.getInstance().getText("robotlanid_10411"));
        auto_text.setOnClickListener(this);
        area_text.setOnClickListener(this);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(false);

        // 设置PopuWindow获取焦点, 这样在PopuWindow消失前,多次点击,弹框只show一次
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The popup is anchored below the title bar's right view, shifted 5 px right and pulled up
        // by 20 dp.
        popupWindow.showAsDropDown(titleBar.findViewById(com.obrinex.global_common_tools.ui.R.id.right), 5, -ScreenUtils.dp2px(this, 20));
    }

    public void title_left(View v) {
        finish();
    }

    /**
     * Enforces the schedule count limit: maxCount from config, or 10 when config is null. For
     * example, with the default limit of 10 and 10 schedules loaded, the limit dialog shows and no
     * menu opens.
     */
    public void title_right(View v) {
        if (scheds != null) {
            if (scheds.size() >= (config != null ? config.getMaxCount() : 10)) {
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setContent(MultiLangBuilder.getInstance().getText("dialog_secdule_amount_limit"));
                commonDialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_known"), null);
                commonDialog.show();
                return;
            }
        }
        showAddTypeMenu();
    }

    /**
     * The auto entry opens the editor right away. The area entry only requests map state and map
     * set; the editor or the area selection page opens later from the handler, which also closes
     * the popup.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.auto_add) {
            openSchedEditor(AppointCleanType.AUTO);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

        } else if (i == R.id.area_add) {
            manager.loadMapState();
            manager.loadMapSet();
        }
    }
}
