/*
 * Builds and submits a robot cleaning schedule from a form, either creating a new one or editing
 * or deleting the one passed in the "schedule" extra. AppointmentManager is the shared back end:
 * the activity registers as its listener, sends load, add, modify, delete and block requests, and
 * reacts in callbacks that close the loading dialog and finish with RESULT_OK. The cleaning type
 * and the chosen area ids live inside a JSON string in the schedule's SchedAction content, which
 * getSchedType, getSelectedAreaIds, applySchedType and putAreaIds read and write. Repeat days are
 * a seven-character mask that starts at Sunday; they are edited on a repeat page, areas are picked
 * on an area page, and both results come back through onActivityResult. The saving flag allows one
 * save at a time until a callback, an error event or a dialog choice clears it.
 */
package com.obrinex.module.appointment_v1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.model.AreaListIco;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v1.bean.MultiMap;
import com.obrinex.module.appointment_v1.bean.Pos;
import com.obrinex.module.appointment_v1.bean.RobotMap;
import com.obrinex.module.appointment_v1.bean.Sched;
import com.obrinex.module.appointment_v1.bean.SchedAction;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.Day;
import com.elnolor.lib_iot_client.robot.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import logging.ErrorLogger;
import logging.Logger;
import toast.ToastUtil2;
import analytics.ErrorTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentAddActivity extends AppointBaseActivity implements View.OnClickListener, AppointmentListener
{
  
  static final String TAG = AppointmentAddActivity.class.getSimpleName();
  
  /**
   * Holds the same key string that onClick passes as a literal when it opens the area page, so the
   * two must stay equal.
   */
  public static final String EXTRA_SELECT_ID_LIST = "selectIdList";
  
  /**
   * Written as the trigger of every newly created schedule in onSave.
   */
  public static final String TRIGGER_APP = "app";
  
  public static final String EXTRA_CLEAN_TYPE = "clean_type";
  
  /**
   * Request codes that onActivityResult uses to tell the repeat page result from the area page
   * result.
   */
  public static final int REQUEST_REPEAT = 2018;
  
  public static final int REQUEST_AREA = 2019;
  
  protected TilteBarView titleBar;
  
  protected String pageTitle;
  
  protected String pageSubtitle;
  
  protected Button deleteButton;
  
  protected RelativeLayout typeLayout;
  
  protected TextView typeValue;
  
  protected TimePicker timePicker;
  
  protected TextView repeatValue;
  
  protected String[] weekNames;
  
  /**
   * The schedule being edited, taken from the "schedule" extra; it is null in create mode until
   * onSave builds a new one.
   */
  protected Sched sched;
  
  protected boolean isEdit = false;
  
  protected View guideView;
  
  private RobotMap robotMap;
  
  /**
   * Seven-character day mask, index 0 is Sunday and index 6 is Saturday; all zeros is shown as a
   * one-time schedule.
   */
  protected String repeat = "0000000";
  
  /**
   * Set when a save starts and cleared by the add or modify callbacks, by the add or modify
   * timeout events, by the first button of the do-not-disturb dialog, or when no area is selected,
   * so repeated taps cannot send duplicate requests.
   */
  protected boolean saving;
  
  protected TextView mapValue;
  
  protected LinearLayout areaIcons;
  
  private MultiMap multiMap;
  
  protected ImageView mapQuiz;
  
  protected View mapLayout;
  
  protected TextView areaValue;
  
  protected AppointCleanType cleanType;
  
  /**
   * Read from the "isShowDndHint" extra; a value of 1 sends saves through loadBlock and
   * onBlockLoaded instead of straight to add or modify.
   */
  private int showDndHint;
  
  protected TextView mapLabel;
  
  private AppointmentManager appointmentManager;
  
  /**
   * Area ids as strings; showAreaIcons and the edit-mode setup fill it, onSave converts it to
   * ints, and an empty area result sets it to null.
   */
  private ArrayList<String> selectedIds;
  
  private ImageView createAreaIcon(MapSubSet mapSubSet)
  {
    // Builds a square icon of the x110 dimension. It starts from an icon named by the area's
    // mssid. If the subtype is set and not "0", the subtype is parsed as an integer and the
    // AreaType with that ordinal replaces the named icon. If nothing matches, or parsing throws,
    // the named icon, or null, is kept.
    int size = getResources().getDimensionPixelSize(R.dimen.x110);
    ImageView imageView = new ImageView(this);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
    imageView.setLayoutParams(lp);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    
    Bitmap bitmap = null;
    if (mapSubSet != null && !TextUtils.isEmpty(mapSubSet.getMssid()))
      bitmap = AreaListIco.peekInstance().buildNamedIcon(AreaListIco.AreaType.DEFAULT, AreaListIco.IcoType.DEFAULT, mapSubSet.getMssid());
    
    try
    {
      if (mapSubSet.getSubtype() != null && !"0".equals(mapSubSet.getSubtype()))
      {
        AreaListIco.AreaType areaType[] = AreaListIco.AreaType.values();
        for (AreaListIco.AreaType at : areaType)
        {
          if (at.ordinal() == Integer.valueOf(mapSubSet.getSubtype()))
          {
            bitmap = AreaListIco.peekInstance().buildIcon(at, AreaListIco.IcoType.DEFAULT);
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      ErrorLogger.logException(e);
    }
    
    imageView.setImageBitmap(bitmap);
    return imageView;
  }
  
  private void findActiveMap()
  {
    // Chooses the first map whose using value is 1; if no map matches, robotMap keeps its previous
    // value.
    if (multiMap == null || multiMap.getInfo() == null || multiMap.getInfo().size() <= 0)
      return;
    
    for (int i = 0; i < multiMap.getInfo().size(); i++)
    {
      RobotMap map = (RobotMap) multiMap.getInfo().get(i);
      if (map != null && map.getUsing() != null && map.getUsing().intValue() == 1)
      {
        robotMap = map;
        return;
      }
    }
  }
  
  private String getSchedTypeName(Sched sched)
  {
    // Maps the stored protocol type to the labels used for tracking, "spotArea" or "auto"; any
    // other type or a JSON parse error gives an empty string.
    String result = "";
    try
    {
      JSONObject obj = new JSONObject(sched.getContent().getJsonStr());
      AppointCleanType cleanType = AppointCleanType.findWithProtType(obj.optString("type"));
      if (cleanType == AppointCleanType.SPOT_AREA)
        result = "spotArea";
      else if (cleanType == AppointCleanType.AUTO)
        result = "auto";
    }
    catch (Exception e)
    {
      ErrorLogger.logException(e);
    }
    
    return result;
  }
  
  /**
   * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the mask table
   * directly; for example Wednesday is 4, which picks index 3 and "0001000", the same mask
   * refreshRepeatText shows as every Wednesday.
   */
  public static String getWeekdayMask(Calendar calendar)
  {
    String maskArray[] = new String[7];
    maskArray[0] = "1000000";
    maskArray[1] = "0100000";
    maskArray[2] = "0010000";
    maskArray[3] = "0001000";
    maskArray[4] = "0000100";
    maskArray[5] = "0000010";
    maskArray[6] = "0000001";
    int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    return maskArray[(week < 0 ? 0 : week)];
  }
  
  
  /**
   * Joins both arrays and compares the set size with the total length; for example {1,2} and {2,3}
   * give a set of 3 against a length of 4, which returns true. A value repeated inside one array
   * also counts, and a null array returns false.
   */
  public static boolean hasDuplicateIds(int ids1[], int ids2[])
  {
    if (ids1 == null || ids2 == null) 
    {
      return false;
    }
    
    int newLen = ids1.length + ids2.length;
    int newIds[] = new int[newLen];
    System.arraycopy(ids1, 0, newIds, 0, ids1.length);
    System.arraycopy(ids2, 0, newIds, ids1.length, ids2.length);
    
    Set<Integer> s = new HashSet<Integer>();
    for (int i=0; i<newLen; i++)
    {
      s.add(newIds[i]);
    }
    
    Logger.log(TAG, "=== set size: "+s.size()+", new size: "+newLen);
    if (s.size() != newLen)
      return true;
    
    return false;
  }
  
  private boolean hasOverlappingDays(Schedule first, Schedule second)
  {
    // Both masks are compared position by position as 0 or 1 digits; for example "0100000" and
    // "0110000" share index 1 and return true. Masks of different lengths throw
    // IllegalArgumentException.
    String firstWeek = Day.getWeekStr(first.repeat);
    String secondWeek = Day.getWeekStr(second.repeat);
    Logger.log(TAG, "=== "+firstWeek+", "+secondWeek);
    
    char[] chars1 = firstWeek.toCharArray();
    char[] chars2 = secondWeek.toCharArray();
    if (chars1.length != chars2.length)
      throw new IllegalArgumentException("=== Two Schedule repeat are not right format");
    
    for (int i=0; i<chars1.length; i++)
    {
      int day1 = chars1[i] - '0';
      int day2 = chars2[i] - '0';
      Logger.log(TAG, "=== "+day1+", "+day2);
      if ((day1 & day2) != 0)
        return true;
    }
    return false;
  }
  
  private boolean hasConflict(Sched sched1, Sched sched2)
  {
    return false;
  }
  
  private boolean isConflictingType(Sched sched1, Sched sched2)
  {
    AppointCleanType type1 = AppointCleanType.findWithProtType(getSchedType(sched1));
    if (AppointCleanType.AUTO.equals(type1))
      return false;
    
    AppointCleanType.SPOT_AREA.equals(type1);
    return false;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode,
                                  Intent data)
  {
    // A cancelled child page leaves the form untouched.
    if (resultCode != RESULT_OK)
      return;
    
    if (requestCode == REQUEST_REPEAT)
    {
      // 选择重复周期回来
      repeat = (String) data.getExtras().get("data");
      ErrorLogger.error(TAG, "=== repeat = " + repeat);
      refreshRepeatText();
    }
    else if (requestCode == REQUEST_AREA)
    {
      // 从圈划区域页面回来
      @SuppressWarnings("unchecked")
      ArrayList<MapSubSet> list = (ArrayList<MapSubSet>) data.getSerializableExtra("selectAreaList");
      // An empty area selection clears the icons and disables save, because a spot-area schedule
      // needs at least one area.
      if (list == null || list.size() == 0)
      {
        areaIcons.removeAllViews();
        setRightButtonEnabled(false);
        selectedIds = null;
      }
      else
        showAreaIcons(list);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // Delete only sends the request here; the activity finishes in onSchedDeleted once the manager
    // reports success.
    if (view.getId() == R.id.btn_appoint_delete)
    {
      appointmentManager.deleteSched(sched);
      ErrorTracker.trackDelete("ROBOT_SCHEDULE_DELETE", sched.getHour(), sched.getMinute(), sched.getRepeat(),
          getSchedTypeName(sched));
    }
    else if (view.getId() == R.id.rl_appoint_repeat)
    {
      openRepeatPage();
    }
    else if (view.getId() == R.id.map_quiz)
    {
      guideView.setVisibility(View.VISIBLE);
    }
    else if (view.getId() == R.id.ll_sched_add_guide)
    {
      guideView.setVisibility(View.GONE);
    }
    else if (view.getId() == R.id.ll_appoint_area)
    {
      // Passes the current selection so the area page can preselect it; the choice comes back
      // under REQUEST_AREA.
      Intent intent = new Intent(this, AreaSelectLDSActivity.class);
      intent.putExtra("selectIdList", selectedIds);
      startActivityForResult(intent, REQUEST_AREA);
    }
  }
  
  @Override 
  public void onAdvancedMode(AdvancedMode mode)
  {
  }
  
  @Override
  public void onBlockLoaded(boolean confictExist, boolean confictType)
  {
    // Called after loadBlock from onSave; the confirm dialog appears only when both flags are
    // true, otherwise the pending schedule is sent at once.
    if (confictExist && confictType)
    {
      showSaveConfirm(isEdit);
    }
    else
    {
      showLoadingDialog();
      if (isEdit)
        appointmentManager.modifySched(sched);
      else
        appointmentManager.addSched(sched);
    }
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.appointment_activity_addedit_v1);
    
    // The clean type from the intent is used in create mode; in edit mode initViews replaces it
    // with the type stored in the schedule's JSON.
    cleanType = (AppointCleanType)getIntent().getSerializableExtra("sched_type");
    showDndHint = getIntent().getExtras().getInt("isShowDndHint");
    
    // The listener is registered before the map list is requested, so the onMultiMap callback can
    // reach this activity. robotMap is set only if that callback has already run when initViews
    // reads it.
    appointmentManager = AppointmentManager.getInstance();
    appointmentManager.addListener(this);
    appointmentManager.loadMultiMap();
    initViews();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Pairs with the addListener call in onCreate.
    appointmentManager.blockRemoveListener(this);
  }
  
  @Override 
  public void onMapInfo(MapInfo paramMapInfo)
  {
  }
  
  @Override 
  public void onMapSet(MapSet mapSet)
  {
    // Turns the schedule's stored area ids into MapSubSet entries through getMapSubSet with the id
    // as a string, then reuses showAreaIcons so the icons and selectedIds match the saved
    // selection.
    if(mapSet == null)
      return;
    
    ArrayList<MapSubSet> selectMapSubSetList= new ArrayList<MapSubSet>();
    int[] ids = getSelectedAreaIds(sched);
    for (int id : ids)
    {
      MapSubSet ms = mapSet.getMapSubSet(id+"");
      selectMapSubSetList.add(ms);
    }
    
    showAreaIcons(selectMapSubSetList);
  }
  
  @Override
  public void onMultiMap(MultiMap multiMap)
  {
    // Keeps the list for updateMapVisibility and picks the map that is in use, which onSave stamps
    // onto new schedules.
    this.multiMap = multiMap;
    findActiveMap();
  }
  
  @Override
  public void onPos(Pos paramPos)
  {
  }
  
  @Override 
  public void onSchedAdded()
  {
    dismissLoadingDialog();
    // The add and modify callbacks both clear saving, close the dialog and return RESULT_OK to the
    // caller.
    saving = false;
    Logger.log(TAG, "=== add finish ===");
    finishWithResult();
  }
  
  @Override
  public void onSchedDeleted()
  {
    dismissLoadingDialog();
    Logger.log(TAG, "=== del finish ===");
    finishWithResult();
  }
  
  @Override
  public void onSchedEvent(String s) 
  {
    dismissLoadingDialog();
    // Every event except "tag_get_sched" shows the upload timeout toast; add or modify events also
    // clear saving so the user can try again.
    if (!"tag_get_sched".equals(s)) 
      ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
    
    if ("tag_add_sched".equals(s) || "tag_mod_sched".equals(s)) 
      this.saving = false;
  }
  
  @Override
  public void onSchedModified()
  {
    dismissLoadingDialog();
    saving = false;
    Logger.log(TAG, "=== mod finish ===");
    finishWithResult();
  }
  
  @Override 
  public void onSchedsLoaded(ArrayList<Sched> arrayList)
  {
  }
  
  @Override 
  public void onMapState(MapState state)
  {
  }
  
  @Override 
  public void onBeforeSend()
  {
    showLoadingDialog();
  }
  
  public void showAreaLabels(ArrayList<String> list)
  {
    // Each id is turned into a letter counted from 'A'; for example ["0","2"] becomes "A,C" once
    // the last comma is removed. An id that is not a number throws NumberFormatException, and an
    // empty list shows the placeholder string instead.
    StringBuilder sb = new StringBuilder();
    for (Iterator<String> iterator = list.iterator(); iterator.hasNext();)
    {
      String ids = iterator.next();
      char name = (char) (Integer.parseInt(ids) + 'A');
      sb.append(name + "");
      sb.append(",");
    }
    if (sb.length() != 0)
    {
      int pos = sb.lastIndexOf(",");
      sb.deleteCharAt(pos);
      areaValue.setVisibility(View.VISIBLE);
      areaValue.setText(sb.toString());
    }
    else
    {
      areaValue.setText(MultiLangBuilder.getLoader().getString("robotlanid_10065"));
    }
  }

  public String getSchedType(Sched sched)
  {
    // Returns the protocol type string from the content JSON; a missing key gives an empty string,
    // while a null schedule or bad JSON gives null.
    if (sched == null)
    {
      return null;
    }
    try
    {
      JSONObject json = new JSONObject(sched.getContent().getJsonStr());
      return json.optString("type");
    }
    catch (JSONException e)
    {
      ErrorLogger.logException(e);
    }
    return null;
  }

  public int[] getSelectedAreaIds(Sched sched)
  {
    // Parses the comma list stored under "content", such as "1,3,5" into {1,3,5}. A missing key or
    // bad JSON is logged and gives an empty array.
    if (sched == null || sched.getContent() == null)
    {
      return new int[0];
    }
    String content = null;
    try
    {
      JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
      content = jsonObject.getString("content");
    }
    catch (JSONException e)
    {
      ErrorLogger.logException(e);
    }
    if (TextUtils.isEmpty(content))
    {
      return new int[0];
    }
    String[] split = content.split(",");
    // This check matters because a string made only of commas, such as ",", splits into a
    // zero-length array.
    if (split.length == 0)
    {
      return new int[0];
    }
    int [] retIds = new int[split.length];
    for (int i = 0; i < split.length; i++)
      retIds[i] = Integer.valueOf(split[i]);
    
    return retIds;
  }
  
  public void putAreaIds(Sched sched, int[] list)
  {
    // Only writes when the content already has a name, the list is not empty and the type is
    // "spotArea", so applySchedType must run first. For example {1,3} is stored as "1,3", the
    // format getSelectedAreaIds reads back.
    if (sched == null || sched.getContent() == null || TextUtils.isEmpty(sched.getContent().getName()))
      return;
    if (list == null || list.length == 0)
    {
      return;
    }
    String type = getSchedType(sched);
    if (type != null && type.equals("spotArea"))
    {
      String content = "";
      for (int i = 0; i < list.length; i++)
      {
        content = content + list[i];
        if (i != list.length - 1)
        {
          content = content + ",";
        }
      }
      try
      {
        JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
        jsonObject.put("content", content);
        sched.getContent().setJsonStr(jsonObject.toString());
      }
      catch (JSONException e)
      {
        ErrorLogger.logException(e);
      }
    }
  }
  
  public void applySchedType(Sched sched, AppointCleanType cleanType)
  {
    if (sched == null)
    {
      return;
    }
    // With no content, a new "clean" action is created whose JSON holds only the type.
    if (sched.getContent() == null)
    {
      SchedAction schedAction = new SchedAction();
      schedAction.setName("clean");
      schedAction.setJsonStr(String.format("{\"type\":\"%s\"}", cleanType.getProtCleanType()));
      sched.setContent(schedAction);
    }
    else
    {
      if (TextUtils.isEmpty(sched.getContent().getName()))
      {
        sched.getContent().setName("clean");
      }
      if (TextUtils.isEmpty(sched.getContent().getJsonStr()))
      {
        sched.getContent().setJsonStr(String.format("{\"type\":\"%s\"}", cleanType.getProtCleanType()));
      }
      else
      {
        // Existing JSON is parsed and only "type" is replaced, so other keys such as the area
        // "content" survive a type change.
        try
        {
          JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
          jsonObject.put("type", cleanType.getProtCleanType());
          sched.getContent().setJsonStr(jsonObject.toString());
        }
        catch (JSONException e)
        {
          ErrorLogger.logException(e);
        }
      }
    }
  }
  
  public void title_left(View v)
  {
    // Leaves without saving but still returns RESULT_OK.
    finishWithResult();
  }
  
  public void title_right(View v)
  {
    onSave();
  }
  
  public void updateAreaRowVisibility(AppointCleanType cleanType)
  {
    // The area row is shown only for spot-area schedules.
    if (AppointCleanType.SPOT_AREA.equals(cleanType))
    {
      findViewById(R.id.ll_appoint_area).setVisibility(View.VISIBLE);
    }
    else
    {
      findViewById(R.id.ll_appoint_area).setVisibility(View.GONE);
    }
  }
  
  protected boolean canExit()
  {
    return false;
  }
  
  protected void finishWithResult()
  {
    setResult(RESULT_OK);
    finish();
  }
  
  protected void initViews()
  {
	mapLayout = findViewById(R.id.rl_appoint_map);
    typeLayout = findViewById(R.id.rl_appoint_type);
    typeValue = findViewById(R.id.tv_appointtype_value);
    timePicker = findViewById(R.id.tp_appointment_start);
    repeatValue = findViewById(R.id.tv_appoint_repeat);
    deleteButton = findViewById(R.id.btn_appoint_delete);
    areaValue = findViewById(R.id.tv_appoint_area_value);
    areaIcons = (LinearLayout)findViewById(R.id.area_icons);
    titleBar = findViewById(R.id.tbv_head);
    mapLabel = findViewById(R.id.tv_appoint_map);
    mapValue = findViewById(R.id.tv_map_value);
    mapQuiz = findViewById(R.id.map_quiz);
    guideView = findViewById(R.id.ll_sched_add_guide);
    TextView apointMapGuide1 = guideView.findViewById(R.id.tv_appoint_map_guide1);
    TextView apointMapGuide2 = guideView.findViewById(R.id.tv_appoint_map_guide2);
    guideView.setOnClickListener(this);
    
    mapQuiz.setOnClickListener(this);
    findViewById(R.id.ll_appoint_area).setOnClickListener(this);
    
    String scheduleLanguange = MultiLangBuilder.getLoader().getString("robotlanid_10434");
    mapLabel.setText(scheduleLanguange);
    apointMapGuide1.setText(scheduleLanguange);
    apointMapGuide2.setText(scheduleLanguange);
    
    setTitleBar(R.id.tbv_head, "schedule_add_new", "common_cancel", "common_save");
    setTextById(R.id.tv_appoint_type, "schedule_type");
    setTextById(R.id.tv_appoint_area, "robotlanid_10064");
    setTextById(R.id.tv_appoint_time_setting, "time_setting");
    setTextById(R.id.tv_appoint_repeat_hint, "repeat_frequency");
    setTextById(R.id.btn_appoint_delete, "schedule_delete");

    findViewById(R.id.rl_appoint_repeat).setOnClickListener(this);
    
    Calendar cal = Calendar.getInstance();
    timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    timePicker.setIs24HourView(Boolean.valueOf(true));
    
    // Whether the "schedule" extra is present decides between edit mode and create mode.
    sched = (Sched) getIntent().getSerializableExtra("schedule");
    if (sched != null)
    {
      // 编辑模式
      isEdit = true;
      timePicker.setCurrentHour(sched.getHour());
      timePicker.setCurrentMinute(sched.getMinute());
      repeat = sched.getRepeat();
      deleteButton.setVisibility(View.VISIBLE);
      deleteButton.setOnClickListener(this);
      refreshRepeatText();
      titleBar.setTitle(MultiLangBuilder.getLoader().getString("schedule_edit"));
      // Checks the clean type from the intent; the saved area ids are loaded into selectedIds so a
      // save without reopening the area page keeps them.
      if (cleanType == AppointCleanType.SPOT_AREA)
      {
        ArrayList<String> selectIds = new ArrayList<String>();
        int[] ids = getSelectedAreaIds(sched);
        for (int id : ids)
        {
          selectIds.add(id + "");
        }
        selectedIds = selectIds;
        showAreaLabels(selectIds);
      }
    }
    else
    {
      // 新建模式
      isEdit = false;
      timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
      timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
      repeat = "0000000";
      refreshRepeatText();
      titleBar.setTitle(MultiLangBuilder.getLoader().getString("schedule_add_new"));
    }
    
    if(sched  != null)
    {
      // In edit mode the type stored in the schedule decides the layout. AUTO locks the type row
      // and enables save. SPOT_AREA also requests the map set, so onMapSet can draw the saved
      // areas.
      String type = getSchedType(sched);
      AppointCleanType cleanType = AppointCleanType.AUTO;
      if( cleanType == AppointCleanType.findWithProtType(type) )
      {
        this.cleanType = cleanType;
        typeLayout.setClickable(false);
        typeValue.setText(AppointBaseActivity.getCleanTypeHint(cleanType));
        typeValue.setTextColor(getResources().getColor(R.color.more_sub_font_color));
        typeValue.setCompoundDrawables(null, null, null, null);
        setRightButtonEnabled(true);
      }
      else
      {
        AppointCleanType spotArea = AppointCleanType.SPOT_AREA;
        if( spotArea == AppointCleanType.findWithProtType(type) )
        {
          appointmentManager.loadMapSet();
          this.cleanType = spotArea;
          typeLayout.setVisibility(View.GONE);
          updateMapVisibility();
          // The divider between rows is hidden only when both the type row and the map row are
          // hidden.
          if( typeLayout.getVisibility() == View.GONE && mapLayout.getVisibility() == View.GONE )
          {
            findViewById(R.id.middle_div_line).setVisibility(View.GONE);
          }
          else
          {
            findViewById(R.id.middle_div_line).setVisibility(View.VISIBLE);
          }
        }
      }
    }
    else
    {
      if(cleanType == AppointCleanType.AUTO)
      {
        typeLayout.setClickable(false);
        typeValue.setText(AppointBaseActivity.getCleanTypeHint(AppointCleanType.AUTO));
        typeValue.setTextColor(getResources().getColor(R.color.more_sub_font_color));
        typeValue.setCompoundDrawables(null, null, null, null);
        setRightButtonEnabled(true);
      }
      else if(cleanType == AppointCleanType.SPOT_AREA)
      {
        typeLayout.setVisibility(View.GONE);
        updateMapVisibility();
        if( typeLayout.getVisibility() == View.GONE && mapLayout.getVisibility() == View.GONE )
        {
          findViewById(R.id.middle_div_line).setVisibility(View.GONE);
        }
        else
        {
          findViewById(R.id.middle_div_line).setVisibility(View.VISIBLE);
        }
        // A new spot-area schedule starts with save disabled; showAreaIcons enables it once an
        // area is chosen.
        setRightButtonEnabled(false);
      }
    }
    
    // This refers to the field, because the local cleanType of the edit branch is out of scope
    // here.
    updateAreaRowVisibility(cleanType);
    
    if( robotMap != null )
    {
      if(!TextUtils.isEmpty(robotMap.getName()))
        mapValue.setText(robotMap.getName());
      else if(!TextUtils.isEmpty(robotMap.getTemporaryName()))
        mapValue.setText(robotMap.getTemporaryName());
    }
  }
  
  private void setRightButtonEnabled(boolean isEnable)
  {
    // Enabling also clears the area hint text, while disabling puts back the "no area"
    // placeholder.
    if (isEnable)
    {
      titleBar.setRightEnable(true);
      titleBar.setRightTextColor(Color.parseColor("#60d1e0"));
      areaValue.setText("");
    }
    else
    {
      titleBar.setRightEnable(false);
      titleBar.setRightTextColor(this.getResources().getColor(R.color.color_e1005eb8));
      areaValue.setText(MultiLangBuilder.getLoader().getString("robotlanid_10065"));
    }
  }
  
  private void updateMapVisibility()
  {
    // The map row stays hidden until onMultiMap has delivered an enabled map list.
    if (multiMap != null && multiMap.isEnable())
      mapLayout.setVisibility(View.VISIBLE);
    else
      mapLayout.setVisibility(View.GONE);
  }
  
  protected synchronized void onSave()
  {
    // The synchronized method together with this flag lets only one add or modify run at a time.
    if (saving)
    {
      Logger.log(TAG, "=== add or modifing");
      return;
    }
    
    saving = true;
    if (sched == null)
      sched = new Sched();
    
    sched.setHour(timePicker.getCurrentHour());
    sched.setMinute(timePicker.getCurrentMinute());
    
    String time = sched.getHour() + "：" + sched.getMinute();
    Logger.error(TAG, "=== 当前时间---->" + time);
    // New schedules take the active map's id and index, or an empty id with index 0 when no map is
    // known.
    if(!isEdit)
    {
      if (robotMap != null)
      {
        sched.setMid(robotMap.getMid());
        if( robotMap.getIndex() != null )
        {
          sched.setIndex(robotMap.getIndex());
        }
      }
      else
      {
        sched.setMid("");
        sched.setIndex(0);
      }
      // The id is the current time in milliseconds followed by one random digit from 0 to 9; for
      // example 123456789 ms and a draw of 4 give "1234567894".
      String id = System.currentTimeMillis() + "" + new Random().nextInt(10);
      sched.setSid(id); 
      sched.setEnable(1);
      sched.setTrigger(TRIGGER_APP); 
      sched.setRepeat(repeat);
    }
    else
    {
      sched.setEnable(1);
      sched.setRepeat(repeat); 
    }
    
    // Writes the type before putAreaIds, which only stores ids when the type is already
    // "spotArea".
    applySchedType(sched, cleanType);
    if (cleanType == AppointCleanType.SPOT_AREA)
    {
      // Saving stops here with a toast and the flag cleared, before any request is sent.
      if (selectedIds == null || selectedIds.size() == 0) 
      {
        Toast.makeText(this, MultiLangBuilder.getLoader().getString("select_clean_area"), Toast.LENGTH_LONG).show();
        saving = false;
        return;
      }
      
      int len = selectedIds.size();
      String[] ids = new String[len];
      selectedIds.toArray(ids);
      
      int[] iarr = new int[selectedIds.size()];
      for (int i=0; i<len; i++)
      {
        iarr[i] = Integer.parseInt(ids[i]);
      }
      putAreaIds(sched, iarr);
    }
    Logger.log(TAG, "=== add or modify request");
    if(isEdit)
    {
      // With the do-not-disturb hint on, the request waits for onBlockLoaded; otherwise the
      // loading dialog opens and the request goes out directly.
      if( showDndHint == 1 ) 
        appointmentManager.loadBlock(sched);
      else
      {
        showLoadingDialog();
        appointmentManager.modifySched(sched);
      }
    }
    else
    {
      if( showDndHint == 1 ) 
        appointmentManager.loadBlock(sched);
      else
      {
        showLoadingDialog();
        appointmentManager.addSched(sched);
      }
    }
    // Tracking runs as soon as the request is sent, before the result is known.
    if(isEdit)
    {
      ErrorTracker.trackEdit("ROBOT_SCHEDULE_EDIT", sched.getHour(), sched.getMinute(), sched.getRepeat());
    }
    else
    {
      String schedTypeName = "";
      if (cleanType == AppointCleanType.AUTO)
        schedTypeName = "auto";
      else if (cleanType == AppointCleanType.SPOT_AREA)
        schedTypeName = "spotArea";
      ErrorTracker.trackNew("ROBOT_SCHEDULE_NEW", sched.getHour(), sched.getMinute(), sched.getRepeat(), schedTypeName, "");
    }
  }
  
  private void openRepeatPage()
  {
    Intent intent = new Intent(this, AppointmentRepeatActivity.class);
    // The current mask is passed under "data", the same key onActivityResult reads on return.
    if (repeat != null && !repeat.equals(""))
    {
      intent.putExtra("data", repeat);
    }
    
    startActivityForResult(intent, REQUEST_REPEAT);
  }
  
  protected void refreshRepeatText()
  { 
    // The names are loaded once, Sunday first, so index i matches mask position i.
    if( weekNames == null )
    {
      weekNames = MultiLangBuilder.getLoader().getStrings("common_Sunday", "common_Monday", "common_Tuesday", "common_Wednesday", "common_Thursday", "common_Friday", "common_Saturday");
    }
    try
    {
      if (repeat != null)
      {
        // Known masks get a fixed label; for example "0111110" is shown as workdays.
        if ("0000000".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("common_once"));
        else if ("1111111".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("common_everyday"));
        else if ("0111110".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("common_workday"));
        else if ("1000001".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("common_weekend"));
        else if ("1000000".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("every_Sunday"));
        else if ("0100000".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("every_Monday"));
        else if ("0010000".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("every_Tuesday"));
        else if ("0001000".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("every_Wednesday"));
        else if ("0000100".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("every_Thursday"));
        else if ("0000010".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("every_Friday"));
        else if ("0000001".equals(repeat))
          repeatValue.setText(MultiLangBuilder.getLoader().getString("every_Saturday"));
        else
        {
          // Any other mask lists the chosen days, each after a space; for example "0101000"
          // becomes " Monday Wednesday". A mask longer than the name array throws, and the catch
          // below logs it.
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < repeat.length(); i++)
          {
            if (repeat.charAt(i) == '1')
            {
              sb.append(" ");
              sb.append(weekNames[i]);
            }
          }
          repeatValue.setText(sb);
        }
      }
    }
    catch (Exception e)
    {
      ErrorLogger.logException(e);
    }
  }
  
  private void showSaveConfirm(final boolean isEdit)
  {
	  // 勿扰时间段：开始时、开始分、结束时、结束分
	  String startHour = String.format("%02d", appointmentManager.getBlockTimes()[0]);
	  String startMinute = String.format("%02d", appointmentManager.getBlockTimes()[1]);
	  String endHour = String.format("%02d", appointmentManager.getBlockTimes()[2]);
	  String endMinute = String.format("%02d", appointmentManager.getBlockTimes()[3]);
	  // For example block times {22,0,7,30} become "22:00-07:30", which replaces the "[time]"
	  // placeholder in the message.
	  String time = startHour + ":" + startMinute;
	  String time2 = endHour + ":" + endMinute;
	  String message = MultiLangBuilder.getLoader().getString("robotlanid_10252").replace("[time]",  time+"-"+time2);
	  showConfirmDialog(message, MultiLangBuilder.getLoader().getString("robotlanid_10254"), new CommonDialog.ConfirmListener()
	  {  
		  @Override
		  public void onConfirm()
		  {
			  // The first choice sends nothing and only clears saving, so the form can be changed
			  // and saved again.
			  saving = false;
		  }
	  }, MultiLangBuilder.getLoader().getString("robotlanid_10253"), new CommonDialog.ConfirmListener(){ 

		  @Override
		  public void onConfirm()
		  {
			  // The second choice sends the pending schedule anyway, as add or modify depending on
			  // the mode.
			  showLoadingDialog();
			  if (isEdit)
			  {
				  appointmentManager.modifySched(sched); 
			  }
			  else
			  {
				  appointmentManager.addSched(sched); 
			  }
		  }
	  });
  }
  
  /* 显示圈划区域颜色小图标及个数 */
  private void showAreaIcons(ArrayList<MapSubSet> selectMapSubSetList)
  {
    // An empty list changes nothing, so the old icons and selectedIds stay.
    int n = selectMapSubSetList.size();
    if( n > 0 )
    {
      setRightButtonEnabled(true);
      ArrayList<String> selectIds = new ArrayList<String>();
      for (int i=0; i<selectMapSubSetList.size(); i++)
      {
        // Entries that are null or have no mssid are left out of selectedIds but still get an icon
        // below.
        if( selectMapSubSetList.get(i)!=null && !TextUtils.isEmpty(selectMapSubSetList.get(i).getMssid()) )
        {
          String id = selectMapSubSetList.get(i).getMssid();
          selectIds.add(id);
        }
      }
      selectedIds = selectIds;
      areaIcons.removeAllViews();
      int iconWidth = getResources().getDimensionPixelSize(R.dimen.x110);
      int displayWidth = ScreenUtils.getScreenWidth(this) - iconWidth;
      int divider = iconWidth;
      // One icon width is taken off the screen width before dividing; for example a 1080 px screen
      // with 110 px icons gives 970 / 110 = 8 icons per row.
      int rowCount = displayWidth / divider;
      // This is a ceiling division; for example 10 areas with 8 per row give 1 + 1 = 2 rows.
      int m = (n / rowCount) + (n % rowCount > 0 ? 1 : 0); 
      for (int i = 1; i <= m; i++)
      {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        for (int j = 0; j < rowCount; j++)
        {
          int s = (i - 1) * rowCount;
          int k = s + j;
          
          if (i == m)
          {
            // On the last row the loop stops at the first index past the list; for example with 10
            // areas, row 2 adds indexes 8 and 9 and stops at j = 2 because 8 + 2 + 1 = 11 is more
            // than 10.
            if (s + j + 1 > n)
            {
              break;
            }
            ImageView imageView = createAreaIcon(selectMapSubSetList.get(k));
            linearLayout.addView(imageView);
          }
          else
          {
            ImageView imageView = createAreaIcon(selectMapSubSetList.get(k));
            linearLayout.addView(imageView);
          }
        }
        int childCount = linearLayout.getChildCount();
        Logger.log(TAG, "rowCount = "+childCount);
        areaIcons.addView(linearLayout);
      }
    }
  }
}
