/*
 * Shows the robot's cleaning schedules as a sorted list and drives adding, editing, deleting and
 * toggling them. Every request goes through the shared AppointmentVM2 instance, and results come
 * back through the AppointCallback methods this activity registers in onCreate and removes in
 * onDestroy. Each loaded list is copied, sorted by time and type, and bound to a new
 * AppointmentAdapter. Adding a schedule first checks the count limit, then asks for the map state
 * and map set. When the map set arrives, a handler message decides whether to offer an auto or
 * area choice or to open the auto editor directly.
 */
package com.obrinex.module.appointment_v2;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsManager;
import analytics.ScheduleTracker;
import logging.ErrorLogger;
import toast.ToastUtil2;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.global_common_tools.ui.CommonUiResources;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module.appointment_v2.bean.MapDeleteStatus;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v2.bean.MultiMap;
import com.obrinex.module.appointment_v2.bean.OptionObj;
import com.obrinex.module.appointment_v2.bean.Pos;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.Sched;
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

import org.json.JSONObject;

public class AppointmentActivity extends BaseModuleActivity implements AppointCallback, AppointmentAdapter.ScheduleListener, View.OnClickListener {
    /**
     * Tag for the debug log written in onCreate when the guide extra is present.
     */
    static final String TAG = "AppointmentActivity";
    protected LinearLayout emptyLayout;
    protected LinearLayout listLayout;
    protected RecyclerView recyclerView;
    /**
     * Null until the first onSchedListLoaded, then replaced by a fresh copy on each load and
     * sorted in place, so adapter positions in onDelete, onEnableChanged and the click closure
     * index this sorted order.
     */
    private ArrayList<Sched> schedules = null;
    protected TilteBarView titleBar;
    /**
     * Shared presenter taken in onCreate; every request it receives answers through one of the
     * AppointCallback methods below.
     */
    private AppointmentVM2 presenter;
    /**
     * Rebuilt on each showTypeSelectPopup call and kept so the item clicks and the handler can
     * dismiss it.
     */
    protected PopupWindow popupWindow;

    private LoadingDialog2 loadingDialog;
    public static final int MSG_REFRESH = 1000;
    /**
     * Cached from onMapStateChanged and read only by the handler; if it has not arrived when the
     * map set does, the handler falls back to the auto editor.
     */
    private MapState mapState;
    private MapSet mapSet;
    /**
     * Null until onMultiMapLoaded; each adapter built in showSchedules gets the value current at
     * that moment.
     */
    private MultiMap multiMap;
    /**
     * One request code for both new and edited schedules, so onActivityResult cannot tell them
     * apart by code.
     */
    public static final int REQUEST_ADD_SCHEDULE = 1002;
    /**
     * True by default; onAdvancedModeLoaded sets it false when the mode is missing or its enable
     * value is not 1.
     */
    private boolean advanceEnabled = true;
    /**
     * Filled with the robot name in onCreate and forwarded to every editor launch.
     */
    private String appLogicId = "";
    private ArrayList<Integer> schedTypes;
    private OptionObj options;

    /**
     * Orders schedules by hour, then minute, then the length of the type name from
     * getScheduleTypeName. Example: 8:15 auto, 8:15 spotArea and 7:50 spotArea sort as 7:50, 8:15
     * auto, 8:15 spotArea.
     */
    public class ScheduleComparator implements Comparator<Sched> {
        public ScheduleComparator() {
        }

        @Override
        public int compare(Sched o1, Sched o2) {
            int hour1 = o1.getHour();
            int hour2 = o2.getHour();
            int min1 = o1.getMinute();
            int min2 = o2.getMinute();
            String type1 = getScheduleTypeName(o1);
            String type2 = getScheduleTypeName(o2);
            if (hour1 > hour2) {
                return 1;
            } else if (hour1 < hour2) {
                return -1;
            } else {
                if (min1 > min2) {
                    return 1;
                } else if (min1 < min2) {
                    return -1;
                } else {
                    // At the same hour and minute the longer type name sorts later, so "auto" (4
                    // characters) comes before "spotArea" (8 characters). A schedule whose type
                    // could not be read sorts before a readable one, and equal lengths tie.
                    if (TextUtils.isEmpty(type1) && TextUtils.isEmpty(type2)) {
                        return 0;
                    } else if (type1.length() > type2.length()) {
                        return 1;
                    } else if (type1.length() < type2.length()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Sets defaults before onCreate runs: schedule types [0, 1], and in the constructor order used
     * by onModuleLoaded, dndConflict 1, maxCount 10 and supportAdvance 1. Because of this, options
     * is non-null when initAdvancedMode first reads it.
     */
    public AppointmentActivity() {
        super();
        schedTypes = new ArrayList<>(Arrays.asList(0, 1));
        options = new OptionObj(schedTypes, 1, 10, 1);
    }

    /**
     * Created while the activity is being built, so it binds to the looper of the creating thread.
     * It runs the add-flow decision after onMapSetLoaded posts MSG_REFRESH.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                // Area cleaning is offered only when the map state is "built" (any case) and the
                // map set has at least one subset. Otherwise the auto editor opens directly, and
                // any popup still showing is closed.
                if (mapState != null
                        && "built".equalsIgnoreCase(mapState.getState())
                        && mapSet != null
                        && mapSet.getSubsets() != null
                        && mapSet.getSubsets().size() > 0) {     // 可以使用area clean, 显示菜单
                    showTypeSelectPopup();
                } else {
                    openAddPage(AppointCleanType.AUTO);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        }
    };

    /**
     * The DND hint flag falls back to 0 when options is null. The page starts for a result so
     * onActivityResult can forward it in the guide flow. Afterwards the new-button event is
     * tracked with the model "auto" or "spotArea"; any other type sends an empty map.
     */
    private void openAddPage(AppointCleanType type) {
        Intent intent = new Intent(this, AppointmentAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isShowDndHint", options != null ? options.getDndConflict() : 0);
        bundle.putSerializable("sched_type", type);
        bundle.putString("mAppLogicId", appLogicId);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADD_SCHEDULE);

        ArrayMap<String, Object> map = new ArrayMap<>();
        if (type == AppointCleanType.AUTO) {
            map.put("reserve_clean_model", "auto");
        } else if (type == AppointCleanType.SPOT_AREA) {
            map.put("reserve_clean_model", "spotArea");
        }
        AnalyticsManager.getInstance().trackEvent("ROBOT_SCHEDULE_NEW_BUTTON", map);
    }

    /**
     * Treats a null list as zero schedules, so title_right never needs its own null check for the
     * count.
     */
    public static int countSchedules(ArrayList<Sched> buffer) {
        if (buffer == null) {
            return 0;
        }
        return buffer.size();
    }

    /**
     * Keeps auto schedules and spot-area schedules whose mid equals the given one, skipping null
     * entries. mid is compared only for non-auto types, because the check short-circuits. A
     * schedule whose content JSON fails to parse is logged and left out.
     */
    private ArrayList<Sched> filterSchedulesByType(ArrayList<Sched> list, String mid) {
        ArrayList<Sched> filteredSchedules = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Sched schedule = list.get(i);
                if (schedule != null) {
                    AppointCleanType type = AppointCleanType.AUTO;
                    try {
                        // optString returns "" when the content has no "type" key, and
                        // findWithProtType decides what that maps to.
                        type = AppointCleanType.findWithProtType(new JSONObject(schedule.getContent().getJsonStr()).optString("type"));
                        if ((type == AppointCleanType.AUTO)
                                || (mid.equals(schedule.getMid())
                                && type == AppointCleanType.SPOT_AREA)) {
                            filteredSchedules.add(schedule);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
        }
        return filteredSchedules;
    }


    /**
     * 查询推荐模式
     */
    private void initAdvancedMode() {
        // The advanced mode is requested only when options reports support 1; the answer arrives
        // in onAdvancedModeLoaded.
        if (options != null && options.getSupportAdvance() == 1) {
            presenter.requestAdvancedMode();
        }
    }

    /**
     * 获取预约的类型
     *
     * @return auto spotArea
     */
    private String getScheduleTypeName(Sched s) {
        // Stays "" for any type other than spot area or auto, and when parsing throws, so the
        // comparator and trackers always get a non-null name.
        String scheduleTypeName = "";
        try {
            AppointCleanType type = AppointCleanType.findWithProtType(new JSONObject(s.getContent().getJsonStr()).optString("type"));
            if (type == AppointCleanType.SPOT_AREA) {
                scheduleTypeName = "spotArea";
            } else if (type == AppointCleanType.AUTO) {
                scheduleTypeName = "auto";
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return scheduleTypeName;
    }

    /**
     * 刷新当前预约列表
     */
    private void refreshSchedules() {
        // Sorting the field in place keeps adapter positions aligned with the list that position
        // callbacks read.
        if (schedules != null && schedules.size() > 0) {
            Collections.sort(schedules, new ScheduleComparator());
        }
        showSchedules(schedules);
    }

    /**
     * 添加按钮弹出框
     */
    private void showTypeSelectPopup() {
        // Prevents a second popup from being stacked on one already showing, for example when the
        // map set arrives twice.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View typeSelectPopupView = LayoutInflater.from(this).inflate(R.layout.sched_type_select_v2, null);
        TextView autoAdd = typeSelectPopupView.findViewById(R.id.auto_add);
        TextView areaAdd = typeSelectPopupView.findViewById(R.id.area_add);
        autoAdd.setText(MultiLangBuilder.getInstance().getString("lang_200325_143627_IZzu"));
        areaAdd.setText(MultiLangBuilder.getInstance().getString("lang_200325_143628_ELyz"));
        autoAdd.setOnClickListener(this);
        areaAdd.setOnClickListener(this);
        // Sized to its content and focusable, so it takes key input while open; the fully
        // transparent ColorDrawable leaves only the inflated layout visible.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(typeSelectPopupView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Anchored under the title bar's right button, shifted 5 px right and 20 dp upward so it
        // overlaps the button's lower edge.
        popupWindow.showAsDropDown(titleBar.findViewById(CommonUiResources.id.right), 5, -ScreenUtils.dp2px(this, 20));
    }

    /**
     * Does nothing if the screen is closing or no loading dialog has been created yet.
     */
    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A successful change reloads the list without the loading dialog, as do onCancel and onReset.
     */
    @Override
    public void onSuccess() {
        refreshData(false);
    }

    protected void reloadWithLoading() {
        refreshData(true);
    }

    /**
     * The result arrives in onSchedListLoaded. A timeout arrives in onMessage, and both of these
     * dismiss the loading dialog.
     */
    protected void refreshData(boolean isShowLoading) {
        if (isShowLoading) showLoading();
        presenter.requestScheds();
    }

    public MultiMap getMultiMap() {
        return multiMap;
    }

    @Override
    public void onCancel() {
        refreshData(false);
    }

    /**
     * Toggles the empty and list layouts and builds a fresh adapter on every call; the views must
     * already be bound by initViews.
     */
    public void showSchedules(ArrayList<Sched> schedules) {
        if (schedules == null || schedules.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }
        AppointmentAdapter adapter = new AppointmentAdapter(getApplicationContext(), schedules, this);
        adapter.setMultiMap(getMultiMap());
        adapter.setClickClosure(new AppointmentAdapter.ClickClosure() {
            @Override
            public void onClick(int position) {
                // Reads from the list passed in, which refreshSchedules supplies as the sorted
                // field. The editor gets the existing schedule under "schedule" rather than a
                // clean type.
                Sched sched = schedules.get(position);
                Intent intent = new Intent(AppointmentActivity.this, AppointmentAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("schedule", sched);
                bundle.putInt("isShowDndHint", options != null ? options.getDndConflict() : 0);
                bundle.putString("mAppLogicId", appLogicId);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_ADD_SCHEDULE);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMapDeleted(MapDeleteStatus result) {
        // Only status 1 shows the notice, which has an empty confirm listener; other statuses and
        // null are ignored.
        if (result == null) return;
        if (result.getStatus() == 1) {
            if (isFinishing()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setContentWithGravity(MultiLangBuilder.getInstance().getString("lang_200325_143629_PJCF"), Gravity.CENTER);
            commonDialog.setConfirmButtonWithColor(MultiLangBuilder.getInstance().getString("common_known"), Color.parseColor("#38dbf0"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            commonDialog.show();
        }
    }

    /**
     * The result returns through the callbacks, such as onSuccess, which reload the list.
     */
    public void deleteSched(Sched sched) {
        presenter.deleteSched(sched);
    }

    @Override
    public void onMapEditModeChanged(boolean isInEdit, boolean isInMultiLayerEdit) {
    }

    public void toggleSched(Sched sched) {
        presenter.modifySched(sched);
    }

    /**
     * The text is a key looked up through MultiLangBuilder, not literal title text; a missing view
     * id is ignored.
     */
    public void setTitleText(int viewId, String text) {
        TilteBarView tilteBarView = findViewById(viewId);
        if (tilteBarView == null) {
            return;
        }
        tilteBarView.setTitle(MultiLangBuilder.getInstance().getString(text));
    }

    /**
     * A map info load only re-sorts and redraws the current list, so the adapter is rebuilt with
     * the latest multiMap.
     */
    @Override
    public void onMapInfoLoaded(MapInfo mapInfo) {
        refreshSchedules();
    }

    /**
     * Stores the set and posts MSG_REFRESH, so the decision in the handler sees this map set
     * together with whatever map state is cached.
     */
    @Override
    public void onMapSetLoaded(MapSet mapSet) {
        this.mapSet = mapSet;
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Reuses one dialog for the activity's lifetime; back can cancel it, but a touch outside
     * cannot.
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
        if (!loadingDialog.isShowing() && !isFinishing())
            loadingDialog.show();
    }

    /**
     * Returns null when the screen is finishing. Confirming closes the whole screen, because the
     * list itself could not be loaded.
     */
    protected CommonDialog showTimeoutDialog() {
        if (isFinishing()) {
            return null;
        }
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setContentWithGravity(MultiLangBuilder.getInstance().getString("hint_timeout_request"), Gravity.CENTER);
            commonDialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            commonDialog.show();
        }
        return commonDialog;
    }

    @Override
    public void onMapInfoV2Loaded(MapInfoV2 mapInfoV2) {
        refreshSchedules();
    }

    /**
     * A timeout on the list fetch ("tag_get_sched") shows the dialog that closes the screen; any
     * other timed-out request only shows a toast.
     */
    @Override
    public void onMessage(String tag) {
        dismissLoading();
        if ("tag_get_sched".equals(tag)) {
            showTimeoutDialog();
        } else {
            ToastUtil2.showToast(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onMapStateChanged(MapState mapState) {
        this.mapState = mapState;
    }

    /**
     * Shows the loading dialog without sending any request of its own.
     */
    @Override
    public void onFinish() {
        showLoading();
    }

    @Override
    public void onReset() {
        refreshData(false);
    }


    /**
     * Must run before any list result arrives, since showSchedules touches these views; onCreate
     * calls it before reloadWithLoading. The swipe touch listener enables swiping rows, which
     * leads to onDelete.
     */
    protected void initViews() {
        recyclerView = findViewById(R.id.appoint_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        emptyLayout = findViewById(R.id.ll_appoint_none);
        listLayout = findViewById(R.id.ll_appoint_list);
        titleBar = findViewById(R.id.tbv_head);
        titleBar.setBottomLineVisible(false);
        TextView emptyhint = findViewById(R.id.tv_appoint_empty_hint);
        TextView emptyhintDes = findViewById(R.id.tv_appoint_empty_hint_des);
        emptyhint.setText(MultiLangBuilder.getInstance().getString("lang_200325_143615_f4rn"));
        emptyhintDes.setText(MultiLangBuilder.getInstance().getString("lang_200727_102026_nWOH"));
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("lang_200325_143614_726n"));
    }

    @Override
    public void onSchedListLoaded(ArrayList<Sched> scheds) {
        dismissLoading();
        ArrayList<Sched> newSchedules = new ArrayList<Sched>();
        newSchedules.addAll(scheds);
        schedules = newSchedules;
        refreshSchedules();
    }

    @Override
    public void onMultiMapLoaded(MultiMap data) {
        multiMap = data;
    }

    /**
     * Read from the "from_guide" extra in onCreate; defaults to false when the extra is absent.
     */
    boolean fromGuide = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fromGuide && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.auto_add) {
            openAddPage(AppointCleanType.AUTO);
            if (popupWindow != null) popupWindow.dismiss();
        } else if (id == R.id.area_add) {
            openAddPage(AppointCleanType.SPOT_AREA);
            if (popupWindow != null) popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_activity_v2);
        presenter = AppointmentVM2.getInstance();
        presenter.addListener(this);
        presenter.requestMultiLayerMap();
        presenter.requestMapDeleteStatus();
        presenter.requestRobotInfo();
        //查询推荐模式
        initAdvancedMode();
        initViews();
        reloadWithLoading();
        AnalyticsManager.getInstance().trackPage("ROBOT_SCHEDULE_PORTAL");
        appLogicId = presenter.getRobotName();

        if (getIntent().hasExtra("from_guide")) {
            fromGuide = getIntent().getBooleanExtra("from_guide", false);
            ErrorLogger.logDebug(TAG, "onCreate: " + fromGuide);
            if (fromGuide) {
                openAddPage(AppointCleanType.SPOT_AREA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 及时移除listener
        presenter.removeListener(this);
        AppointmentVM2.getInstance().reset();
    }

    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        Module module = this.module;
        if (module != null) {
            String options = module.getOptions();
            if (!TextUtils.isEmpty(options)) {
                JsonObject jsonObject = new JsonParser().parse(options).getAsJsonObject();
                if (jsonObject != null) {
                    if (jsonObject.has("schedType")
                            && jsonObject.has("dndConflict")
                            && jsonObject.has("maxCount")
                            && jsonObject.has("supportAdvance")) {
                        JsonArray schedTypeJson = jsonObject.get("schedType").getAsJsonArray();
                        ArrayList<Integer> schedType = new Gson().fromJson(schedTypeJson, new TypeToken<ArrayList<Integer>>() {
                        }.getType());
                        int dndConflict = jsonObject.get("dndConflict").getAsInt();
                        int maxCount = jsonObject.get("maxCount").getAsInt();
                        int supportAdvance = jsonObject.get("supportAdvance").getAsInt();
                        OptionObj obj = new OptionObj(schedType, dndConflict, maxCount, supportAdvance);
                        this.options = obj;
                    }
                }
            }
        }

    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * Closes the screen.
     */
    public void title_left(View view) {
        finish();
    }

    /**
     * Adding is blocked once the count reaches maxCount, or 10 if options is null. For example, 10
     * schedules with the default limit show the limit dialog. Otherwise the map state and map set
     * are requested, and onMapSetLoaded continues the flow.
     */
    public void title_right(View view) {
        //添加限制
        if (schedules != null && countSchedules(schedules) >= (options != null ? options.getMaxCount() : 10)) {
            CommonDialog confirmDialog = new CommonDialog(this);
            confirmDialog.setContent(MultiLangBuilder.getInstance().getString("dialog_secdule_amount_limit"));
            confirmDialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), null);
            confirmDialog.show();
        } else {
            presenter.requestMapState();
            presenter.requestMapSet();
        }
    }

    @Override
    public void onDelete(int position) {
        Sched schedule = schedules.get(position);
        if (schedule == null) return;
        deleteSched(schedule);
        String scheduleTypeName = getScheduleTypeName(schedule);
        ScheduleTracker.trackSchedEvent("ROBOT_SCHEDULE_DELETE_SLIDE", schedule.getHour(),
                schedule.getMinute(), schedule.getRepeat(), scheduleTypeName);
    }

    @Override
    public void onPosLoaded(Pos pos) {
    }

    @Override
    public void onAdvancedModeLoaded(AdvancedMode advancedMode) {
        if (advancedMode == null || advancedMode.getEnable() == null || advancedMode.getEnable() != 1) {
            advanceEnabled = false;
        } else {
            advanceEnabled = true;
        }
    }

    @Override
    public void onEnableChanged(int position) {
        Sched schedule = schedules.get(position);
        if (schedule == null) return;
        toggleSched(schedule);
        String scheduleTypeName = getScheduleTypeName(schedule);
        ScheduleTracker.trackSchedSwitch(schedule.getHour(), schedule.getMinute(),
                schedule.getRepeat(),
                schedule.getEnable(), scheduleTypeName);
    }
}
