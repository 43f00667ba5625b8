/*
 * Creates a new robot cleaning schedule (Sched) or edits the one passed in the "schedule" intent
 * extra. The user sets the start time on a TimePicker, the repeat days through two popups, and,
 * for spot-area cleaning, the areas on a map drawn by AreaSelectPresenter. saveSchedule writes all
 * of this into the Sched and its JSON content, then sends it through the AppointmentVM2 singleton:
 * add, modify, or queryBlockStatus first when the DND hint flag is set. Results come back through
 * the AppointCallback methods, which close the loading dialog, clear the isBusy guard and finish
 * with a "Saved" extra. Map info, map set, charge position and multi-layer map are requested once,
 * after the first layout of the area container.
 */
package com.obrinex.module.appointment_v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.AreaListIcoV2;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.utils.ViewUtils;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module.appointment_v2.bean.MapDeleteStatus;
import com.obrinex.module.appointment_v2.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v2.bean.MultiMap;
import com.obrinex.module.appointment_v2.bean.Pos;
import com.obrinex.module.appointment_v2.bean.RepeatItem;
import com.obrinex.module.appointment_v2.map_utils.AreaSelectPresenter;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.SchedAction;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.Day;
import com.elnolor.lib_iot_client.robot.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtil2;

/**
 * 预约定时/添加/修改
 * Timed/Added/Modified appointments
 */
public class AppointmentAddActivity extends AppointBaseActivity implements View.OnClickListener, AppointCallback {
    static final String TAG = AppointmentAddActivity.class.getSimpleName();

    /**
     * Map view inside the area container; refreshMap hides it whenever no map set with subsets is
     * cached.
     */
    private MapBaseLayout mapLayout;
    /**
     * Created in initViews with deviceModel, so deviceModel must be read before initViews runs. It
     * keeps the area selection that saveSchedule reads and receives the converted charge position.
     */
    private AreaSelectPresenter areaMapHelper;

    /**
     * Sized in initViews to a square of screen width; its first global layout triggers the map
     * data requests in onCreate.
     */
    private LinearLayout areaLayout;

    protected RelativeLayout repeatRow;
    protected TextView typeValueView;
    protected TimePicker startTimePicker;
    protected TextView repeatValueView;
    protected Button deleteButton;

    protected TilteBarView titleBar;

    //预约数据  Appointment data
    protected Sched sched;

    /**
     * Shared singleton; this activity registers as a listener in onCreate and unregisters in
     * onDestroy, so callbacks stop after destruction.
     */
    private AppointmentVM2 controller;
    /**
     * True only when the intent carried a schedule; it picks modify over add in saveSchedule,
     * onMapEditModeChanged and showConflictDialog, and picks the report event name.
     */
    protected boolean isEditing = false;
    /**
     * Starts from the "sched_type" extra; initViews overwrites it from the edited schedule's
     * stored type when that type is AUTO or SPOT_AREA.
     */
    protected AppointCleanType cleanType;
    //The repeat code, one digit per day from Sunday to Saturday; all zeros means once
    protected String repeatCode = "0000000";
    /**
     * Weekday string for the custom popup, in the same Sunday-first format as repeatCode. It
     * starts as all zeros and only the custom popup's save changes it, so that popup preselects
     * from here, not from repeatCode.
     */
    protected String areaCode = "0000000";
    public static final String SELECT_ID_LIST_KEY = "selectIdList";
    protected String[] weekNames;
    /**
     * Request codes matched in onActivityResult; results carrying any other code are ignored.
     */
    public static final int REQUEST_REPEAT = 2018;
    public static final int REQUEST_AREA = 2019;
    /**
     * Read from the "isShowDndHint" extra; when it is 1, saveSchedule calls queryBlockStatus
     * instead of submitting directly.
     */
    private int showDndHint;

    /**
     * Selected area ids as strings; saveSchedule refills this from the presenter before parsing
     * each one as an int.
     */
    private ArrayList<String> selectedMapIds;
    private MapInfoV2 mapInfo;
    /**
     * The five preset repeat rows; both popups' cancel handlers reset them so that the first row
     * (once) is checked.
     */
    private List<RepeatItem> repeatItems;
    private MapSet mapSet;
    protected String deviceName;
    /**
     * Guards against a second submission while one is pending. Set in saveSchedule, cleared by
     * onSuccess, onReset, onMessage for add/modify tags, the conflict dialog's first button and
     * the empty-area check.
     */
    protected boolean isBusy;
    private PopupWindow repeatPopup;
    private PopupWindow areaPopup;
    /**
     * Raw first charge position, kept so refreshMap can convert and reapply it after reconfiguring
     * the presenter.
     */
    private SinglePos chargePos;
    protected String deviceModel;
    protected View guideView;
    /**
     * Written as the trigger of every newly created schedule.
     */
    public static final String TRIGGER_APP = "app";

    private boolean isTypeChanged(Sched newSched, Sched oldSched) {
        AppointCleanType newType = AppointCleanType.findWithProtType(getCleanTypeString(newSched));
        if (AppointCleanType.AUTO.equals(newType))
            return false;
        if (AppointCleanType.SPOT_AREA.equals(newType))
            return false;
        return false;
    }

    /**
     * Builds one square area icon, with the x110 dimension as width and height. It starts from a
     * label icon made from the subset's mssid, using AreaListIcoV2, or AreaListIco on DK_750
     * models. A subtype other than null or "0" replaces it with the icon whose enum ordinal equals
     * the subtype number. If no ordinal matches, the label icon stays.
     */
    private ImageView createAreaIcon(MapSubSet mapSubSet) {
        int navi_width = getResources().getDimensionPixelSize(R.dimen.x110);
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(navi_width,
                navi_width);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Without an mssid the bitmap stays null unless the subtype branch below finds an icon.
        Bitmap bitmap = null;
        if (mapSubSet != null && !TextUtils.isEmpty(mapSubSet.getMssid())) {
            if (!isDk750()) {
                bitmap = AreaListIcoV2.getInstance(this).createIconWithDescribe(AreaListIcoV2.AreaType.DEFAULT, AreaListIcoV2.IcoType.DEFAULT, mapSubSet.getMssid());
            } else {
                bitmap = AreaListIco.getOrCreate(this).getBitmapByLabel(AreaListIco.AreaType.DEFAULT, AreaListIco.IcoType.DEFAULT, mapSubSet.getMssid());
            }
        }
        // Any exception in the subtype branch, for example NumberFormatException from a
        // non-numeric subtype, is logged, and the icon keeps whatever bitmap was already chosen.
        try {
            if (mapSubSet.getSubtype() != null && !"0".equals(mapSubSet.getSubtype())) {
                if (!isDk750()) {
                    for (AreaListIcoV2.AreaType areaType : AreaListIcoV2.AreaType.values()) {
                        // Example: subtype "2" matches the enum constant at ordinal 2.
                        if (areaType.ordinal() == Integer.valueOf(mapSubSet.getSubtype())) {
                            bitmap = AreaListIcoV2.getInstance(this).createIcon(areaType, AreaListIcoV2.IcoType.DEFAULT);
                            break;
                        }
                    }
                } else {
                    for (AreaListIco.AreaType areaType : AreaListIco.AreaType.values()) {
                        if (areaType.ordinal() == Integer.valueOf(mapSubSet.getSubtype())) {
                            bitmap = AreaListIco.getOrCreate(this).getBitmap(areaType, AreaListIco.IcoType.DEFAULT);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.ErrorLogger.log(e);
        }
        iv.setImageBitmap(bitmap);
        return iv;
    }

    /**
     * True for the two DK_750 model strings only; this picks the older AreaListIco icon source
     * over AreaListIcoV2.
     */
    private boolean isDk750(){
        if ("DK_750".equals(deviceModel) || "DK_750_CN".equals(deviceModel)) {
            return true;
        }
        return false;
    }

    /**
     * Maps the schedule's stored JSON "type" to the label used in event reports: "spotArea" or
     * "auto". Any other type, a parse error or a missing content gives "".
     */
    private String getCleanTypeName(Sched sched) {
        AppointCleanType appointCleanType;
        String cleanTypeName = "";
        try {
            JSONObject contentObj = new JSONObject(sched.getContent().getJsonStr());
            String typePat = contentObj.optString("type");
            appointCleanType = AppointCleanType.findWithProtType(typePat);
            if (appointCleanType == AppointCleanType.SPOT_AREA) {
                cleanTypeName = "spotArea";
            } else if (appointCleanType == AppointCleanType.AUTO) {
                cleanTypeName = "auto";
            }
        } catch (Exception e) {
            LogUtil.ErrorLogger.log(e);
        }
        return cleanTypeName;
    }

    /**
     * Returns the single-day repeat code for the calendar's weekday, in the same Sunday-first
     * order as repeatCode.
     */
    public static String weekCodeFor(Calendar calendar) {
        String[] weekCodes = {
                "1000000",
                "0100000",
                "0010000",
                "0001000",
                "0000100",
                "0000010",
                "0000001"
        };
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the array
        // index. For example, Wednesday is 4, giving index 3 and "0001000".
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekIndex < 0) {
            weekIndex = 0;
        }
        return weekCodes[weekIndex];
    }

    /**
     * Configures the presenter to draw mapInfo with the cached map set in area-select mode. It is
     * called only from onMapInfoV2Loaded, so the map is shown only if onMapSetLoaded has already
     * cached a map set with at least one subset.
     */
    private void refreshMap() {
        if (mapSet == null) {
            mapLayout.setVisibility(View.GONE);
            return;
        }
        if (mapSet.getSubsets() == null || mapSet.getSubsets().size() <= 0) {
            mapLayout.setVisibility(View.GONE);
            return;
        }
        mapLayout.setVisibility(View.VISIBLE);
        areaMapHelper.setViewType(0);
        areaMapHelper.handleMapInfo(mapInfo);
        areaMapHelper.setAreaMapSet(mapSet);
        areaMapHelper.setMapMode(MapMode.AREA_SELECT);
        // The callbacks do nothing; saveSchedule reads the selection from the presenter through
        // getSelectedMapIds instead.
        areaMapHelper.setListener(new AreaSelectListener() {

            @Override
            public void onSelectionChanged(int selectedNum) {
                //选中变化
            }

            @Override
            public void onSelectionCleared(int selectNum) {
                //取消变化
            }

            @Override
            public void onSubsetSelected(com.obrinex.module_sdk.bean.robotbean.MapSubSet subset) {
                //点击选中
            }
        });
        // Reapplies the cached charge position after the presenter is reset here; onPosLoaded does
        // the same on arrival, so the marker is set whichever callback comes last.
        if (chargePos != null) {
            SinglePos pos = new SinglePos();
            pos.setA(chargePos.getA());
            // Each coordinate is divided by ten and then 2000 is added. For example, x = 3000
            // becomes 300 + 2000 = 2300, and y = -5000 becomes -500 + 2000 = 1500.
            pos.setX(chargePos.getX() / 10 + 2000);
            pos.setY(chargePos.getY() / 10 + 2000);
            pos.setInvalid(chargePos.getInvalid());
            pos.setT(chargePos.getT());
            areaMapHelper.setChargePosition(pos);
        }
    }

    /**
     * Builds, but does not show, the preset repeat popup with five rows: once, every day,
     * lang_200325_143628_ur17, weekend and custom. onClick on the repeat row shows it later. It
     * must run before showRepeatText, which sets the final label.
     */
    private void initRepeatPopup() {
        String[] repeats = MultiLangBuilder.getInstance().getStrings("common_once", "common_everyday", "lang_200325_143628_ur17", "common_weekend", "clean_mode_custom");
        repeatItems = new ArrayList<>();
        for (int i = 0; i < repeats.length; i++)
            repeatItems.add(new RepeatItem(repeats[i], false));

        // Status 1 marks the last row, custom, for the adapter.
        repeatItems.get(repeatItems.size() - 1).status = 1;
        // Only the four preset codes check a row and set the label here. Any other code, including
        // single days, leaves every row unchecked and is labelled by showRepeatText.
        if ("0000000".equals(repeatCode)) {
            repeatValueView.setText(repeatItems.get(0).name);
            repeatItems.get(0).isCheck = true;
        } else if ("1111111".equals(repeatCode)) {
            repeatValueView.setText(repeatItems.get(1).name);
            repeatItems.get(1).isCheck = true;
        } else if ("0111110".equals(repeatCode)) {
            repeatValueView.setText(repeatItems.get(2).name);
            repeatItems.get(2).isCheck = true;
        } else if ("1000001".equals(repeatCode)) {
            repeatValueView.setText(repeatItems.get(3).name);
            repeatItems.get(3).isCheck = true;
        }
        RepeatAdapter adapter = new RepeatAdapter(this, repeatItems);
        View v = LayoutInflater.from(this).inflate(R.layout.repeat_selete_list_v2, null);
        TextView saveTv = v.findViewById(R.id.save);
        TextView cancelTv = v.findViewById(R.id.cancel_dialog);
        saveTv.setText(MultiLangBuilder.getInstance().getString("common_confirm"));
        cancelTv.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepeatAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                //点击自定义
                if (position == 4) {
                    if (repeatPopup != null) {
                        repeatPopup.dismiss();
                    }
                    showAreaRepeatPopup();
                }
                // Makes the rows act as a single choice: only the clicked row stays checked.
                for (int i = 0; i < repeatItems.size(); i++)
                    if (i == position)
                        repeatItems.get(i).isCheck = true;
                    else
                        repeatItems.get(i).isCheck = false;
                adapter.notifyDataSetChanged();
            }

        });

        saveTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the first checked row. Rows 0–3 set their preset code. Row 4 leaves
                // repeatCode as the weekday popup saved it, but the label shows the custom row's
                // name. With no row checked, nothing changes.
                for (int i = 0; i < repeatItems.size(); i++)
                    if (repeatItems.get(i).isCheck) {
                        if (i == 0)
                            repeatCode = "0000000";
                        else if (i == 1)
                            repeatCode = "1111111";
                        else if (i == 2)
                            repeatCode = "0111110";
                        else if (i == 3)
                            repeatCode = "1000001";

                        repeatValueView.setText(repeatItems.get(i).name);
                        break;
                    }
                if (repeatPopup != null) {
                    repeatPopup.dismiss();
                }
            }

        });
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel discards the row choice by checking once again; repeatCode and the label
                // stay unchanged.
                for (int i = 0; i < repeatItems.size(); i++)
                    if (i == 0) {
                        repeatItems.get(i).isCheck = true;
                    } else
                        repeatItems.get(i).isCheck = false;
                adapter.notifyDataSetChanged();
                if (repeatPopup != null) {
                    repeatPopup.dismiss();
                }
            }
        });

        // Full-width popup that takes focus, so touches outside it dismiss it.
        repeatPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        repeatPopup.setContentView(v);
        repeatPopup.setFocusable(true);
        repeatPopup.setTouchable(true);
        // Every dismissal, whether by save, cancel or an outside touch, hides the dimming mask
        // shown with the popup.
        repeatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //消失回调
                findViewById(R.id.mask_view_bg).setVisibility(View.GONE);
            }
        });
    }
	
    /**
     * Converts both schedules' repeat values to digit strings with Day.getWeekStr and reports true
     * at the first position where both have 1. For example, "0100000" and "0110000" overlap at
     * index 1, while "1000000" and "0000001" do not.
     */
    private boolean repeatsOverlap(Schedule s1, Schedule s2) {
        boolean isOverlap = false;
        String repeatStr1 = Day.getWeekStr(s1.repeat);
        String repeatStr2 = Day.getWeekStr(s2.repeat);
        LogUtil.Logger.d(TAG, "=== " + repeatStr1 + ", " + repeatStr2);
        char[] chars1 = repeatStr1.toCharArray();
        char[] chars2 = repeatStr2.toCharArray();
        // Strings of different lengths cannot be compared position by position, so they raise
        // IllegalArgumentException.
        if (chars1.length != chars2.length) {
            throw new IllegalArgumentException("=== Two Schedule repeat are not right format");
        }
        for (int i = 0; i < chars1.length; i++) {
            // Each digit character becomes 0 or 1, and the AND is non-zero only when both are 1.
            int t1 = chars1[i] - '0';
            int t2 = chars2[i] - '0';
            LogUtil.Logger.d(TAG, "=== " + t1 + ", " + t2);
            if ((t1 & t2) != 0) {
                isOverlap = true;
                break;
            }
        }
        return isOverlap;
    }

    /**
     * Concatenates both arrays into one, adds every value to a set, and reports a duplicate when
     * the set is smaller than the total count. This also catches repeats inside a single array.
     * Example: [1,2] and [2,3] give 4 values but the set {1,2,3}, so the result is true. Either
     * array null gives false.
     */
    public static boolean hasDuplicateIds(int[] ids, int[] newIds) {
        if (ids == null || newIds == null)
            return false;
        int totalSize = ids.length + newIds.length;
        int[] totalIds = new int[totalSize];
        System.arraycopy(ids, 0, totalIds, 0, ids.length);
        System.arraycopy(newIds, 0, totalIds, ids.length, newIds.length);
        Set<Integer> idSet = new HashSet<>();
        for (int i = 0; i < totalSize; i++) {
            idSet.add(totalIds[i]);
        }

        LogUtil.Logger.d(TAG, "=== set size: " + idSet.size() + ", new size: " + totalSize);
        if (idSet.size() != totalSize) {
            return true;
        }
        return false;
    }

    /**
     * Builds and shows a fresh weekday popup on each call, with one toggle row per name in
     * weekNames. weekNames is loaded by showRepeatText, which initViews runs before any row can be
     * clicked.
     */
    private void showAreaRepeatPopup() {
        final List<RepeatItem> items = new ArrayList<>();
        for (int i = 0; i < weekNames.length; i++) {
            items.add(new RepeatItem(weekNames[i], false));
        }

        // Preselects rows from areaCode; its length must not exceed weekNames, or items.get fails.
        for (int i = 0; i < areaCode.length(); i++) {
            if (areaCode.charAt(i) == '1')
                items.get(i).isCheck = true;
            else
                items.get(i).isCheck = false;
        }

        final RepeatAdapter adapter = new RepeatAdapter(this, items);
        View v = LayoutInflater.from(this).inflate(R.layout.repeat_selete_list_v2, null);
        TextView saveTv = v.findViewById(R.id.save);
        TextView cancelTv = v.findViewById(R.id.cancel_dialog);
        saveTv.setText(MultiLangBuilder.getInstance().getString("common_confirm"));
        cancelTv.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepeatAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Rows toggle independently, so any combination of days can be chosen.
                if (items.get(position).isCheck) {
                    items.get(position).isCheck = false;
                } else {
                    items.get(position).isCheck = true;
                }
                adapter.notifyDataSetChanged();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes one digit per row in weekNames order. For example, Monday and Friday
                // checked give "0100010". The result goes to both areaCode and repeatCode.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < items.size(); i++)
                    if (items.get(i).isCheck)
                        sb.append("1");
                    else
                        sb.append("0");
                areaCode = sb.toString();
                repeatCode = areaCode;
                if ("0000000".equals(repeatCode)) {
                    repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_once"));
                } else if ("1111111".equals(areaCode)) {
                    repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_everyday"));
                } else if ("0111110".equals(areaCode)) {
                    repeatValueView.setText(MultiLangBuilder.getInstance().getString("lang_200325_143628_ur17"));
                } else if ("1000001".equals(areaCode)) {
                    repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_weekend"));
                } else {
                    // A code that is not a preset lists the checked day names, each with a leading
                    // space. For example, "0100010" gives " Monday Friday" with the localized
                    // names.
                    StringBuffer sb1 = new StringBuffer();
                    for (int i = 0; i < areaCode.length(); i++) {
                        if (areaCode.charAt(i) == '1') {
                            sb1.append(" ");
                            sb1.append(weekNames[i]);
                        }
                    }
                    repeatValueView.setText(sb1);
                }
                if (areaPopup != null)
                    areaPopup.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel clears this popup's rows and resets the preset rows to once, but leaves
                // repeatCode, areaCode and the label unchanged.
                for (int i = 0; i < items.size(); i++)
                    items.get(i).isCheck = false;
                for (int i = 0; i < repeatItems.size(); i++)
                    if (i == 0) {
                        repeatItems.get(i).isCheck = true;
                    } else
                        repeatItems.get(i).isCheck = false;
                adapter.notifyDataSetChanged();
                if (areaPopup != null)
                    areaPopup.dismiss();
            }
        });
        areaPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        areaPopup.setContentView(v);
        areaPopup.setFocusable(true);
        areaPopup.setTouchable(true);
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //消失回调
                findViewById(R.id.mask_view_bg).setVisibility(View.GONE);
            }
        });
        // Shown at the bottom of the main layout, with the dimming mask made visible; the dismiss
        // listener hides it again.
        areaPopup.showAtLocation(this.<View>findViewById(R.id.add_main_lay), Gravity.BOTTOM, 0, 0);
        findViewById(R.id.mask_view_bg).setVisibility(View.VISIBLE);
    }

    /**
     * Warns that the schedule falls in a blocked period and lets the user back out or submit
     * anyway. The isEditing parameter chooses modify or add.
     */
    private void showConflictDialog(final boolean isEditing) {
        // getBlockTimes is read as start hour, start minute, end hour and end minute. For example,
        // [22,0,8,0] gives "22:00" and "08:00".
        String startTime = String.format("%02d", controller.getBlockTimes()[0]) + ":" + String.format("%02d", controller.getBlockTimes()[1]);
        String endTime = String.format("%02d", controller.getBlockTimes()[2]) + ":" + String.format("%02d", controller.getBlockTimes()[3]);
        String text1 = MultiLangBuilder.getInstance().getString("lang_200325_143634_I7cC");
        String text2 = MultiLangBuilder.getInstance().getString("lang_200325_143634_swOv");
        String message = text1 + "\n" + text2;
        // The combined two-line text has its "[time]" placeholder replaced. In the example above,
        // that gives "22:00-08:00".
        message = message.replace("[time]", startTime + "-" + endTime);
        showTwoButtonDialog(message, MultiLangBuilder.getInstance().getString("robotlanid_10254"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Backing out clears isBusy so the user can edit and save again.
                isBusy = false;
            }
        }, MultiLangBuilder.getInstance().getString("robotlanid_10253"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Submitting sends the sched already prepared by saveSchedule; the result
                // callbacks later close the loading dialog.
                showLoadingDialog();
                if (isEditing) {
                    controller.modifySched(sched);
                } else {
                    controller.addSched(sched);
                }
            }
        });
    }

    /**
     * Records the ids of the given subsets, skipping null entries and empty mssids, then lays the
     * icons out in rows of LinearLayouts. An empty list leaves selectedMapIds unchanged.
     */
    private void showAreaIcons(ArrayList<MapSubSet> selectList) {
        int iconCount = selectList.size();
        if (iconCount > 0) {
            ArrayList<String> newSelectedMapId = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i) == null || TextUtils.isEmpty(selectList.get(i).getMssid()))
                    continue;
                newSelectedMapId.add(selectList.get(i).getMssid());
            }
            selectedMapIds = newSelectedMapId;
            int navi_width = getResources().getDimensionPixelSize(R.dimen.x110);
            // Icons per row: screen width less one icon width, divided by the icon width. For
            // example, a 1080 px screen with 110 px icons gives 970 / 110 = 8.
            int rowConut = (ScreenUtils.getScreenWidth(this) - navi_width) / navi_width;
            // Ceiling of iconCount / rowConut. For example, 10 icons at 8 per row give 1 + 1 = 2
            // rows.
            int rowNum = iconCount / rowConut + ((iconCount) % rowConut > 0 ? 1 : 0);
            for (int row = 1; row <= rowNum; row++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                for (int j = 0; j < rowConut; j++) {
                    // Only the last row can be partial. In the example, row 2 takes indexes 8 and
                    // 9, and the break comes at j = 2 because 8 + 3 = 11 exceeds 10.
                    if (row == rowNum) {
                        int currentCount = (row - 1) * rowConut + (j + 1);
                        if (currentCount > iconCount) {
                            break;
                        } else {
                            linearLayout.addView(createAreaIcon(selectList.get((row - 1) * rowConut + j)));
                        }
                    } else {
                        linearLayout.addView(createAreaIcon(selectList.get((row - 1) * rowConut + j)));
                    }
                }
                int rowCount = linearLayout.getChildCount();
                LogUtil.Logger.d(TAG, "rowCount = " + rowCount);
            }

        }
    }

    /**
     * Result callback that closes loading, clears isBusy and finishes with Saved = true.
     */
    @Override
    public void onSuccess() {
        dismissLoadingDialog();
        isBusy = false;
        LogUtil.Logger.d(TAG, "=== mod finish ===");
        finishWithResult();
    }

    /**
     * Also finishes with Saved = true. It is the callback logged as the delete finishing, and it
     * does not clear isBusy.
     */
    @Override
    public void onCancel() {
        dismissLoadingDialog();
        LogUtil.Logger.d(TAG, "=== del finish ===");
        finishWithResult();
    }

    /**
     * Shows a one-button notice only when the status is 1 and the activity is not finishing.
     * Confirming just closes the dialog.
     */
    @Override
    public void onMapDeleted(MapDeleteStatus status) {
        if (status.getStatus() == 1 && !isFinishing()) {
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setContent(MultiLangBuilder.getInstance().getString("lang_200325_143629_PJCF"), 17);
            commonDialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
            commonDialog.show();
        }
    }

    /**
     * Shows the conflict dialog only when both flags are true. Otherwise it submits the prepared
     * sched directly, as add or modify according to isEditing.
     */
    @Override
    public void onMapEditModeChanged(boolean modeChanged, boolean mapChanged) {
        if (modeChanged && mapChanged) {
            showConflictDialog(isEditing);
        } else {
            showLoadingDialog();
            if (isEditing) {
                controller.modifySched(sched);
            } else {
                controller.addSched(sched);
            }
        }
    }

    @Override
    public void onMultiMapLoaded(MultiMap multiMap) {

    }

    @Override
    public void onMapInfoLoaded(MapInfo mapInfo) {
    }

    /**
     * Caches the map set and shows icons for the areas stored in the current schedule. For a new
     * schedule, sched is null, so the id list and the icon list are empty. A null map set is
     * ignored and any earlier one is kept.
     */
    @Override
    public void onMapSetLoaded(MapSet mapSet) {
        if (mapSet == null) {
            return;
        }
        this.mapSet = mapSet;
        ArrayList<MapSubSet> list = new ArrayList<>();
        // Ids come from the schedule's JSON content; getMapSubSet is looked up by the id's string
        // form.
        int[] ids1 = getAreaIds(sched);
        for (int i : ids1) {
            list.add(mapSet.getMapSubSet(i + ""));
        }
        showAreaIcons(list);
    }

    /**
     * Caches the map info and redraws. This is the only place refreshMap is triggered.
     */
    @Override
    public void onMapInfoV2Loaded(MapInfoV2 infoV2) {
        this.mapInfo = infoV2;
        refreshMap();
    }

    @Override
    public void onMapStateChanged(MapState mapState) {

    }

    @Override
    public void onAdvancedModeLoaded(AdvancedMode advancedMode) {

    }

    /**
     * Uses only the first charge position. A missing Pos, list or entry leaves any earlier
     * chargePos and marker unchanged.
     */
    @Override
    public void onPosLoaded(Pos pos) {
        if (pos == null || pos.getChargePos() == null || pos.getChargePos().size() <= 0)
            return;
        chargePos = pos.getChargePos().get(0);
        if (chargePos == null)
            return;
        SinglePos pos2 = new SinglePos();
        pos2.setA(chargePos.getA());
        pos2.setX(chargePos.getX() / 10 + 2000);
        pos2.setY(chargePos.getY() / 10 + 2000);
        pos2.setInvalid(chargePos.getInvalid());
        pos2.setT(chargePos.getT());
        areaMapHelper.setChargePosition(pos2);
    }

    /**
     * Every message closes loading. Every tag except tag_get_sched shows the upload timeout toast,
     * and only the add and modify tags clear isBusy so saving can be retried.
     */
    @Override
    public void onMessage(String tag) {
        dismissLoadingDialog();
        if (!"tag_get_sched".equals(tag))
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        if ("tag_add_sched".equals(tag) || "tag_mod_sched".equals(tag)) {
            isBusy = false;
        }
    }

    @Override
    public void onSchedListLoaded(ArrayList<Sched> list) {
    }

    /**
     * Reads the comma-separated area ids from the "content" key of the schedule's JSON. For
     * example, "3,5,7" gives [3,5,7]. A null schedule or content, a JSON error, a missing key or
     * an empty string gives an empty array.
     */
    public int[] getAreaIds(Sched sched) {
        String content = null;
        if (sched != null && sched.getContent() != null) {
            try {
                JSONObject object = new JSONObject(sched.getContent().getJsonStr());
                // getString throws when "content" is absent; the catch leaves content null, so the
                // empty-array check below returns.
                content = object.getString("content");
            } catch (JSONException e) {
                LogUtil.ErrorLogger.log(e);
            }
        } else {
            return new int[]{};
        }
        if (TextUtils.isEmpty(content))
            return new int[]{};
        String parts[] = content.split(",");
        if (parts == null || parts.length == 0)
            return new int[]{};
        int ids[] = new int[parts.length];
        // Each part must be a plain integer; a part such as "3 " or "a" throws
        // NumberFormatException out of this method.
        for (int i = 0; i < ids.length; i++)
            ids[i] = Integer.valueOf(parts[i]);
        return ids;
    }

    /**
     * Inverse of getAreaIds: joins the ids with commas and stores them under the JSON "content"
     * key, keeping other keys such as "type". It writes nothing unless the content has a name, the
     * ids are non-empty and the stored type reads "spotArea".
     */
    public void saveAreaIds(Sched sched, int[] ids) {
        if (sched == null || sched.getContent() == null || TextUtils.isEmpty(sched.getContent().getName())
                || ids == null || ids.length == 0)
            return;
        String cleanType = getCleanTypeString(sched);
        // The type must already be stored, which is why saveSchedule calls applyCleanType before
        // this.
        if (cleanType == null || !cleanType.equals("spotArea"))
            return;
        // Example: [3,5,7] gives "3,5,7", with no trailing comma because the last index is
        // skipped.
        String content = "";
        for (int i = 0; i < ids.length; i++) {
            content += ids[i];
            if (i != ids.length - 1)
                content += ",";
        }
        try {
            JSONObject object = new JSONObject(sched.getContent().getJsonStr());
            object.put("content", content);
            sched.getContent().setJsonStr(object.toString());
        } catch (JSONException e) {
            LogUtil.ErrorLogger.log(e);
        }
    }

    /**
     * Returns the JSON "type" of the schedule's content: null for a null schedule or unparsable
     * JSON, and "" when the key is missing.
     */
    public String getCleanTypeString(Sched sched) {
        if (sched == null)
            return null;
        try {
            JSONObject object = new JSONObject(sched.getContent().getJsonStr());
            return object.optString("type");
        } catch (JSONException e) {
            LogUtil.ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Ensures the schedule has a "clean" action whose JSON "type" is cleanType's protocol value,
     * producing JSON such as {"type":"<protocol type>"}.
     */
    public void applyCleanType(Sched sched, AppointCleanType cleanType) {
        if (sched == null)
            return;
        // Without content, a new action is created with only the type key, and the method returns.
        if (sched.getContent() == null) {
            SchedAction action = new SchedAction();
            action.setName("clean");
            action.setJsonStr(String.format("{\"type\":\"%s\"}", cleanType.getProtCleanType()));
            sched.setContent(action);
            return;
        }
        // An existing action keeps its name unless the name is empty.
        if (TextUtils.isEmpty(sched.getContent().getName()))
            sched.getContent().setName("clean");
        // Empty JSON is replaced by a type-only object, as for a new action.
        if (TextUtils.isEmpty(sched.getContent().getJsonStr())) {
            sched.getContent().setJsonStr(String.format("{\"type\":\"%s\"}", cleanType.getProtCleanType()));
            return;
        }
        // Existing JSON keeps its other keys, such as stored area ids, and only "type" is
        // overwritten.
        try {
            JSONObject object = new JSONObject(sched.getContent().getJsonStr());
            object.put("type", cleanType.getProtCleanType());
            sched.getContent().setJsonStr(object.toString());
        } catch (JSONException e) {
            LogUtil.ErrorLogger.log(e);
        }
    }

    /**
     * 保存预约数据
     * Saving appointment information
     */
    protected synchronized void saveSchedule() {
        // Together with synchronized, the flag drops repeated save taps until a result callback or
        // an early return clears it.
        if (isBusy) {
            LogUtil.Logger.d(TAG, "=== add or modifing");
            return;
        }
        isBusy = true;
        // For a new schedule the Sched is created here, so every later step can assume it exists.
        if (sched == null) {
            sched = new Sched();
        }

        // The time is always taken from the picker, which initViews preset from the edited
        // schedule or the current time.
        sched.setHour(startTimePicker.getCurrentHour());
        sched.setMinute(startTimePicker.getCurrentMinute());
        String hourMinute = sched.getHour() + "："+sched.getMinute();
        LogUtil.Logger.e(TAG, "=== 当前时间---->"+hourMinute);
        // New schedules get the current map id ("" before map info arrives), index 0, enabled
        // state, the app trigger and a fresh sid. Edited schedules keep their ids and only get
        // enable and repeat updated.
        if (!isEditing) {
            String mid = "";
            if (mapInfo != null)
                mid += mapInfo.getMid();
            sched.setMid(mid);
            sched.setIndex(0);
            // The sid is the current millisecond count followed by one random digit from 0 to 9.
            sched.setSid(System.currentTimeMillis() + "" + (new Random()).nextInt(10));
            sched.setEnable(1);
            sched.setTrigger(TRIGGER_APP);
            sched.setRepeat(repeatCode);
        } else {
            sched.setEnable(1);
            sched.setRepeat(repeatCode);
        }
        // Must come before saveAreaIds, which writes only when the stored type reads back as
        // "spotArea" and the content has a name.
        applyCleanType(sched, cleanType);
        int saveAreaIDs[] = null;
        if (cleanType == AppointCleanType.SPOT_AREA) {
            selectedMapIds = areaMapHelper.getSelectedMapIds();
            // With no area selected, the save is abandoned with a hint toast and isBusy is cleared
            // so the user can retry.
            if (selectedMapIds == null || selectedMapIds.size() == 0) {
                ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("lang_200325_143617_u7vY"));
                isBusy = false;
                return;
            }
            String areaId[] = new String[selectedMapIds.size()];
            saveAreaIDs = new int[selectedMapIds.size()];
            selectedMapIds.toArray(areaId);
            // Each selected id string must parse as an int, or Integer.parseInt throws.
            for (int i = 0; i < areaId.length; i++)
                saveAreaIDs[i] = Integer.parseInt(areaId[i]);
            saveAreaIds(sched, saveAreaIDs);
        }

        LogUtil.Logger.d(TAG, "=== add or modify request");
        if (isEditing) {
            // When showDndHint is 1, the schedule first goes to queryBlockStatus and no loading
            // dialog is shown here. Otherwise loading is shown and the add or modify request is
            // sent at once.
            if (showDndHint == 1) {
                controller.queryBlockStatus(sched);
            } else {
                showLoadingDialog();
                controller.modifySched(sched);
            }
        } else {
            if (showDndHint == 1) {
                controller.queryBlockStatus(sched);
            } else {
                showLoadingDialog();
                controller.addSched(sched);
            }
        }
        // The report label matches getCleanTypeName: "auto", "spotArea" or "" for other types.
        String cleanTypeName = "";
        if (cleanType == AppointCleanType.AUTO) {
            cleanTypeName = "auto";
        } else if (cleanType == AppointCleanType.SPOT_AREA) {
            cleanTypeName = "spotArea";
        }
        // An edit is reported with time, repeat and type only; a new schedule also reports area
        // subtypes and the area count.
        if (isEditing) {
            com.obrinex.bigdata.RobotEventReporter.reportReserveClean("ROBOT_SCHEDULE_EDIT", sched.getHour(), sched.getMinute(), sched.getRepeat(), cleanTypeName);
        } else {
            StringBuilder mapId = new StringBuilder();
            if (saveAreaIDs != null && saveAreaIDs.length > 0) {
                try {
                    for (int i = 0; i < saveAreaIDs.length; i++) {
                        if (mapSet != null) {
                            MapSubSet mapSubSet = mapSet.getMapSubSet(saveAreaIDs[i] + "");
                            // Each id adds its subset's subtype and a comma, for example "1,3,". A
                            // missing subset or map set stops the loop, and the exception is
                            // logged, leaving a partial string.
                            mapId.append(mapSubSet.getSubtype() + ",");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.ErrorLogger.log(e);
                }
            }
            com.obrinex.bigdata.RobotEventReporter.reportCleanAreaCount("ROBOT_SCHEDULE_NEW", sched.getHour(), sched.getMinute(), sched.getRepeat(), cleanTypeName, mapId.toString(), saveAreaIDs != null ? String.valueOf(saveAreaIDs.length) : "0");
        }
    }

    /**
     * Callers tell a save from a discard by the "Saved" extra: this path sends true, title_left
     * sends false, and both use RESULT_OK.
     */
    protected void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("Saved", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化视图
     * View initialization
     */
    protected void initViews() {
        // The area container is made a square as wide as the screen.
        areaLayout = findViewById(R.id.ll_appoint_area);
        areaLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this)));

        mapLayout = findViewById(R.id.deebot_map_appointmentv2);
        // deviceModel must already be set, which onCreate does before calling initViews.
        areaMapHelper = new AreaSelectPresenter(mapLayout,deviceModel);

        repeatRow = findViewById(R.id.rl_appoint_type);
        typeValueView = findViewById(R.id.tv_appointtype_value);
        startTimePicker = findViewById(R.id.tp_appointment_start);
        repeatValueView = findViewById(R.id.tv_appoint_repeat);
        deleteButton = findViewById(R.id.btn_appoint_delete);
        titleBar = findViewById(R.id.tbv_head);

        guideView = findViewById(R.id.ll_sched_add_guide);
        TextView guideText1 = guideView.findViewById(R.id.tv_appoint_map_guide1);
        TextView guideText2 = guideView.findViewById(R.id.tv_appoint_map_guide2);
        guideView.setOnClickListener(this);
        findViewById(R.id.ll_appoint_area).setOnClickListener(this);
        findViewById(R.id.rl_appoint_repeat).setOnClickListener(this);
        String tip = MultiLangBuilder.getInstance().getString("robotlanid_10434");
        guideText1.setText(tip);
        guideText2.setText(tip);
        setTitleBarTexts(R.id.tbv_head, "schedule_add_new", "common_cancel", "common_save");
        setTextViewText(R.id.tv_appoint_type, "schedule_type");
        setTextViewText(R.id.tv_appoint_area, "lang_200325_143622_u0m5");
        ((TextView) findViewById(R.id.tv_appoint_area)).setText(MultiLangBuilder.getInstance().getString("lang_200325_143622_u0m5"));

        // On DK_850 the second area label is hidden; its text is still set below.
        if("DK_850".equals(deviceModel)){
            ((TextView) findViewById(R.id.tv_appoint_area2)).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_appoint_area2)).setText(MultiLangBuilder.getInstance().getString("lang_200325_143622_mwv3"));

        setTextViewText(R.id.tv_appoint_time_setting, "lang_200325_143616_P8k8");

        setTextViewText(R.id.tv_appoint_repeat_hint, "repeat_frequency");
        setTextViewText(R.id.btn_appoint_delete, "schedule_delete");
        repeatValueView.setTextColor(this.getResources().getColor(R.color.color_38dbf0));
        typeValueView.setTextColor(this.getResources().getColor(R.color.color_8DA9C0));
        Calendar c = Calendar.getInstance();
        // Blocking descendant focus keeps the picker's text fields from opening the keyboard; the
        // picker shows 24-hour time.
        startTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        startTimePicker.setIs24HourView(Boolean.valueOf(true));
        ViewUtils.setTimePickerColor(startTimePicker, getResources().getColor(R.color.color_2D2D2D));
        //The appointment data. When sched is null, the data is added
        sched = (Sched) getIntent().getSerializableExtra("schedule");
        // An incoming schedule switches to edit mode: its time and repeat code fill the form, and
        // the delete button is shown and wired.
        if (sched != null) {
            isEditing = true;
            startTimePicker.setCurrentHour(sched.getHour());
            startTimePicker.setCurrentMinute(sched.getMinute());
            repeatCode = sched.getRepeat();
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
            titleBar.setTitle(MultiLangBuilder.getInstance().getString("schedule_edit"));
        } else {
            // A new schedule starts at the current time, repeating once.
            isEditing = false;
            startTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            startTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
            repeatCode = "0000000";
            titleBar.setTitle(MultiLangBuilder.getInstance().getString("schedule_add_new"));
        }
        // Order matters: initRepeatPopup checks the preset row and labels presets, then
        // showRepeatText loads weekNames and labels every code.
        initRepeatPopup();
        showRepeatText();
        // For an edited schedule, the clean type comes from its stored JSON. Other stored types
        // keep the type from the "sched_type" extra.
        if (sched != null) {
            String cleanTypeString = getCleanTypeString(sched);
            if (AppointCleanType.AUTO == AppointCleanType.findWithProtType(cleanTypeString)) {
                cleanType = AppointCleanType.AUTO;
                repeatRow.setClickable(false);
                typeValueView.setText(getCleanTypeHint(cleanType));
                typeValueView.setCompoundDrawables(null, null, null, null);
            } else if (AppointCleanType.SPOT_AREA == AppointCleanType.findWithProtType(cleanTypeString)) {
                // For spot area, the map set is requested for the icons, and the stored area ids
                // are copied into the presenter so they start selected.
                controller.requestMapSet();
                cleanType = AppointCleanType.SPOT_AREA;
                repeatRow.setClickable(false);
                typeValueView.setText(getCleanTypeHint(cleanType));
                typeValueView.setCompoundDrawables(null, null, null, null);
                ArrayList<String> list = new ArrayList<String>();
                int ids[] = getAreaIds(sched);
                for (int i : ids)
                    list.add(i + "");
                selectedMapIds = list;
                areaMapHelper.getAreaInfo().selectedMapIds.addAll(selectedMapIds);
            }
        } else if (cleanType == AppointCleanType.AUTO) {
            // A new schedule with a type from the extra only gets the label and the locked row; no
            // areas are preselected.
            repeatRow.setClickable(false);
            typeValueView.setText(getCleanTypeHint(cleanType));
            typeValueView.setCompoundDrawables(null, null, null, null);
        } else if (cleanType == AppointCleanType.SPOT_AREA) {
            repeatRow.setClickable(false);
            typeValueView.setText(getCleanTypeHint(cleanType));
            typeValueView.setCompoundDrawables(null, null, null, null);
        }

        // The area section is shown only for spot-area schedules.
        if (AppointCleanType.SPOT_AREA.equals(cleanType)) {
            findViewById(R.id.ll_appoint_area).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_appoint_area).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the repeat label from repeatCode and loads weekNames on first use. Preset and
     * single-day codes get their localized name; any other code lists its days.
     */
    protected void showRepeatText() {
        if (weekNames == null)
            weekNames = MultiLangBuilder.getInstance().getStrings("common_Sunday", "common_Monday", "common_Tuesday", "common_Wednesday", "common_Thursday", "common_Friday", "common_Saturday");
        //显示文字
        //Display text
        try {
            if (repeatCode != null) {
                // A null repeatCode leaves the label unchanged.
                switch (repeatCode) {
                    case "0000000":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_once"));
                        break;
                    case "1111111":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_everyday"));
                        break;
                    case "0111110":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("lang_200325_143628_ur17"));
                        break;
                    case "1000001":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_weekend"));
                        break;
                    case "1000000":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_Sunday"));
                        break;
                    case "0100000":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_Monday"));
                        break;
                    case "0010000":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_Tuesday"));
                        break;
                    case "0001000":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_Wednesday"));
                        break;
                    case "0000100":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_Thursday"));
                        break;
                    case "0000010":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_Friday"));
                        break;
                    case "0000001":
                        repeatValueView.setText(MultiLangBuilder.getInstance().getString("common_Saturday"));
                        break;
                    // Example: "0101000" gives " Monday Wednesday". A code longer than weekNames
                    // throws inside the try, and the error is logged.
                    default:
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < repeatCode.length(); i++) {
                            if (repeatCode.charAt(i) == '1') {
                                sb.append(" ");
                                sb.append(weekNames[i]);
                            }
                        }
                        repeatValueView.setText(sb);
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.ErrorLogger.log(e);
        }
    }

    /**
     * Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_REPEAT) {
            // Replaces repeatCode with the returned "data" extra; the label is not refreshed here.
            repeatCode = (String) data.getExtras().get("data");
            LogUtil.ErrorLogger.e(TAG, "=== repeat = " + repeatCode);
        } else if (requestCode == REQUEST_AREA) {
            ArrayList<MapSubSet> mapSubSetList = (ArrayList<MapSubSet>) data.getSerializableExtra("selectAreaList");
            // A non-empty area list updates the icons and selectedMapIds; an empty or missing list
            // clears selectedMapIds.
            if (mapSubSetList != null && mapSubSetList.size() != 0) {
                showAreaIcons(mapSubSetList);
            } else {
                selectedMapIds = null;
            }
        }
    }

    /**
     * Back goes through the same discard confirmation as the title bar's left button.
     */
    @Override
    public void onBackPressed() {
        title_left(null);
    }

    /**
     * Callback that only shows the loading dialog; a later callback is expected to close it.
     */
    @Override
    public void onFinish() {
        showLoadingDialog();
    }

    /**
     * Same completion path as onSuccess: close loading, clear isBusy, finish with Saved = true.
     */
    @Override
    public void onReset() {
        dismissLoadingDialog();
        isBusy = false;
        LogUtil.Logger.d(TAG, "=== add finish ===");
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_appoint_delete) {
            // Delete is reachable only in edit mode, where sched is non-null; the delete event is
            // reported right after the request.
            controller.deleteSched(sched);
            com.obrinex.bigdata.RobotEventReporter.reportReserveClean("ROBOT_SCHEDULE_DELETE", sched.getHour(), sched.getMinute(), sched.getRepeat(), getCleanTypeName(sched));
        } else if (v.getId() == R.id.rl_appoint_repeat) {
            // The repeat popup, built in initViews, is shown at the bottom together with the mask.
            if (repeatPopup != null) {
                repeatPopup.showAtLocation(this.<View>findViewById(R.id.add_main_lay), Gravity.BOTTOM, 0, 0);
                findViewById(R.id.mask_view_bg).setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_sched_add_guide) {
            guideView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_appoint_area) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity_addedit_v2);
        // The clean type and the DND flag are read before initViews, which depends on both.
        cleanType = (AppointCleanType) getIntent().getSerializableExtra("sched_type");
        Bundle extras = getIntent().getExtras();
        showDndHint = extras.getInt("isShowDndHint");
        controller = AppointmentVM2.getInstance();
        // Registering before initViews means callbacks triggered by initViews' own requests reach
        // this activity.
        controller.addListener(this);
        deviceModel = controller.getRobotName();
        initViews();
        // Map data is requested only after the area container's first layout, once the view has
        // its size.
        areaLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                controller.loadMapInfo();
                controller.requestMapSet();
                controller.requestPos();
                controller.requestMultiLayerMap();
                // Removing the listener keeps later layouts from repeating the four requests.
                areaLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.removeListener(this);
    }

    /**
     * Asks before discarding. Confirming finishes with Saved = false; the other button only closes
     * the dialog.
     */
    public void title_left(View v) {
        showTwoButtonDialog(MultiLangBuilder.getInstance().getString("lang_200325_143617_Q9VT"), MultiLangBuilder.getInstance().getString("common_confirm"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                //Confirmed

                Intent intent = new Intent();
                intent.putExtra("Saved", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, MultiLangBuilder.getInstance().getString("common_cancel"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Cancel
            }
        });
    }

    /**
     * The title bar's right button saves, with repeated taps dropped by the isBusy guard.
     */
    public void title_right(View v) {
        saveSchedule();
    }
}
