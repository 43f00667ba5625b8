/*
 * Screen for creating or editing one cleaning schedule for a robot, reached with the robot ids, an
 * optional existing schedule and a clean type in the intent extras. onCreate resolves the robot
 * and its appointment module, then initViews fills the time picker, repeat text, clean-type row
 * and area rows from either the passed schedule or defaults. The repeat, clean-type and area pages
 * return through onActivityResult, which updates the fields that submitSchedule later copies into
 * the Sched. submitSchedule checks for conflicts and sends an add or modify request, and the
 * module's callbacks (onAdded, onModified, onDeleted, onError) close the screen or clear the
 * submitting guard.
 */
package com.obrinex.robot.robot.more.appointment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.elnolor.lib_iot_client.robot.Day;
import com.elnolor.lib_iot_client.robot.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

import toast.ToastUtil2;
import analytics.ErrorTracker;

public class AppointmentAddActivity extends BaseActivity implements View.OnClickListener, AppointmentViewCallback {
	/**
	 * Request codes passed to startActivityForResult; the two area codes are instead compared
	 * against the result code in onActivityResult.
	 */
	public static final int REQUEST_CLEAN_TYPE = 2015;
	// 区域列表
	public static final int REQUEST_AREA_LIST = 2019;
	static final String TAG = "AppointmentAddActivity";
	// 重复
	public static final int REQUEST_REPEAT = 2018;
	// 选择 请求
	public static final int REQUEST_AREA_SELECT = 2017;
	protected RobotManager robot;
	/**
	 * Appointment module of the robot, the object that stores, sends and validates schedules and
	 * calls back into this activity.
	 */
	protected AppointmentPresenter scheduleManager;
	protected String[] weekNames;
	/**
	 * Clean-type configuration taken from the module; when it is an AppointAreaOption it also
	 * holds the currently selected area ids.
	 */
	protected AppointmentConfig presenter;
	/**
	 * Schedule being edited, or null until submitSchedule creates one for a new entry.
	 */
	protected Sched sched;
	protected TimePicker startTimePicker;
	protected View mapLayout;
	protected TextView mapText;
	protected TextView mapValue;
	protected ImageView mapQuiz;
	protected View guideLayout;
	protected TilteBarView titleBar;
	protected RelativeLayout typeLayout;
	protected TextView typeValue;
	protected TextView areaValue;
	protected LinearLayout areaIconsLayout;
	protected TextView repeatText;
	protected Button deleteButton;
	/**
	 * Seven-character weekday mask, position 0 for Sunday through 6 for Saturday; "0000000" means
	 * a one-time schedule.
	 */
	protected String repeat = "0000000";
	protected boolean isEdit = false;
	protected AppointCleanType cleanType;
	/**
	 * Guard against a second submit while a request or confirm dialog is pending; every early
	 * return and every add, modify or error callback sets it back to false.
	 */
	protected boolean submitting;
	protected String appLogicId;
	protected String robotModel;
	public static final String CLEAN_TYPE_KEY = "clean_type";
	private MultiMapInfos mapInfos;
	/**
	 * Map marked as in use, copied into the map id and index of a new schedule; stays null when no
	 * map qualifies.
	 */
	private RobotMapInfo currentMap;
	/**
	 * Same-time conflict rule for a one-time schedule: only the spot-area type conflicts, and only
	 * when the two schedules share at least one area id.
	 */
	private boolean isSpotAreaConflict(Sched nSched, Sched oSched) {
		AppointCleanType nCleanType = AppointCleanType.findWithProtType(scheduleManager.getTypeName(nSched));
		if (AppointCleanType.AUTO.equals(nCleanType)) {
			return false;
		}
		if (AppointCleanType.SPOT_AREA.equals(nCleanType)) {
			return hasDuplicateIds(scheduleManager.getScheduleRange(nSched), scheduleManager.getScheduleRange(oSched));
		}
		return false;
	}

	/**
	 * Same-time conflict rule for repeating schedules; as written it returns false for every type,
	 * so repeating schedules never block a save here.
	 */
	private boolean isSpotAreaRepeatConflict(Sched nSched, Sched oSched) {
		AppointCleanType nCleanType = AppointCleanType.findWithProtType(scheduleManager.getTypeName(nSched));
		if (AppointCleanType.AUTO.equals(nCleanType)) {
			return false;
		}
		if (AppointCleanType.SPOT_AREA.equals(nCleanType)) {
			//TODO 暂时区域类型的周期，先不做任何判断
		}
		return false;
	}

	/**
	 * Builds a square icon of the x110 dimension for one area, defaulting to a letter icon built
	 * from the area's mssid.
	 */
	private ImageView createAreaIcon(MapSubSet mapSubSet) {
		int distance = getResources().getDimensionPixelSize(R.dimen.x110);
		ImageView icon = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(distance, distance);
		icon.setLayoutParams(params);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Bitmap bm = mapSubSet != null && !TextUtils.isEmpty(mapSubSet.getMssid()) ? AreaListIco.getInstance(this).createIconWithLetter(AreaListIco.AreaType.DEFAULT, AreaListIco.IcoType.DEFAULT, mapSubSet.getMssid()) : null;
		try {
			// A non-zero numeric subtype replaces the letter icon with the icon whose AreaType
			// ordinal equals it; a non-numeric subtype or a null area throws, is logged, and
			// leaves the letter icon or a null bitmap.
			if (mapSubSet.getSubtype() != null && !"0".equals(mapSubSet.getSubtype())) {
				for (AreaListIco.AreaType areaType : AreaListIco.AreaType.values()) {
					if (areaType.ordinal() == Integer.valueOf(mapSubSet.getSubtype())) {
						bm = AreaListIco.getInstance(this).createIcon(areaType, AreaListIco.IcoType.DEFAULT);
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtil.ErrorLogger.logException(e);
		}
		icon.setImageBitmap(bm);
		return icon;
	}

	/**
	 * Picks the first map whose using flag equals 1 and shows its name, falling back to the
	 * temporary name when the name is empty.
	 */
	private void refreshCurrentMap() {
		if (mapInfos != null && mapInfos.getInfo() != null && mapInfos.getInfo().size() > 0) {
			for (int i = 0; i < mapInfos.getInfo().size(); i++) {
				RobotMapInfo map = mapInfos.getInfo().get(i);
				// getUsing() returns a boxed value, so the null check comes before the comparison
				// with 1.
				if (map != null && map.getUsing() != null && map.getUsing() == 1) {
					currentMap = map;
					break;
				}
			}
		}
		// 当前地图名称
		if (currentMap != null) {
			if (!TextUtils.isEmpty(currentMap.getName()))
				mapValue.setText(currentMap.getName());
			else
				mapValue.setText(currentMap.getTemporaryName());
		}
	}

	/**
	 * Order matters: a missing robot finishes before any view work; the module and config must
	 * exist before initViews uses them; mapInfos must be read before initViews calls
	 * updateMapVisibility; and refreshCurrentMap runs last because it writes into mapValue.
	 */
	@Override
	protected void onCreate(Bundle objectBundle) {
		super.onCreate(objectBundle);
		this.setContentView(R.layout.appointment_activity_addedit);
		appLogicId = getIntent().getStringExtra("appLogicId");
		robotModel = getIntent().getStringExtra("robotModel");
		cleanType = (AppointCleanType) getIntent().getSerializableExtra("sched_type");
		robot = RobotManager2.getInstance().getRobot(this, appLogicId, robotModel);
		if (robot == null) {
			finishWithResult();
			return;
		}
		this.scheduleManager = (AppointmentPresenter) robot.getModuleManager().getModule("appointment");
		presenter = scheduleManager.getConfig();

		mapInfos = (MultiMapInfos) robot.getStatusCache().getStatus("CALCED_multilayermap");
		initViews();
		// Registers this activity for the module's add, modify, delete and error callbacks.
		this.scheduleManager.setReadyListener(this);
		refreshCurrentMap();
	}

	/**
	 * Reads the "type" field from the schedule's JSON content and maps it to the analytics names
	 * "spotArea" or "auto"; any other type or a parse failure yields an empty string.
	 */
	private String cleanTypeName(Sched sched) {
		String name = "";
		try {
			JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
			String sp1 = jsonObject.optString("type");
			if (AppointCleanType.findWithProtType(sp1) == AppointCleanType.SPOT_AREA) {
				name = "spotArea";
			} else if (AppointCleanType.findWithProtType(sp1) == AppointCleanType.AUTO) {
				name = "auto";
			}
		} catch (Exception e) {
			LogUtil.ErrorLogger.logException(e);
		}
		return name;
	}

	/**
	 * Enabling turns on the save button in the title bar and clears the area text; disabling greys
	 * the save button and shows a localized prompt in the area row.
	 */
	private void setAreaEnabled(boolean isEnable) {
		if (isEnable) {
			titleBar.setRightEnable(true);
			titleBar.setRightTextColor(getResources().getColor(R.color.blue_005eb8));
			areaValue.setText("");
		} else {
			titleBar.setRightEnable(false);
			titleBar.setRightTextColor(getResources().getColor(R.color.color_e1005eb8));
			areaValue.setText(MultiLangBuilder.getInstance().getString("robotlanid_10065"));
		}
	}

	/**
	 * The map row is shown only when map info is loaded and reports itself enabled.
	 */
	private void updateMapVisibility() {
		if (mapInfos != null && mapInfos.isEnable()) {
			mapLayout.setVisibility(View.VISIBLE);
		} else {
			mapLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Calendar.DAY_OF_WEEK counts Sunday as 1, so Sunday maps to index 0 and mask "1000000", and
	 * Saturday (7) to "0000001"; the clamp keeps a value below 1 on index 0.
	 */
	public static String dayToRepeatMask(Calendar day) {
		final String[] mask = new String[] { "1000000", "0100000", "0010000", "0001000", "0000100", "0000010", "0000001" };
		int index = day.get(Calendar.DAY_OF_WEEK) - 1;
		index = index < 0 ? 0 : index;
		return mask[index];
	}

	/**
	 * Reports whether any id appears more than once across both arrays, including twice within one
	 * of them. Example: {1,2} and {2,3} merge into 4 values but only 3 distinct ones, so the
	 * result is true. Either array being null yields false.
	 */
	public static boolean hasDuplicateIds(int[] ids1, int[] ids2) {
		if (ids1 == null || ids2 == null)
			return false;

		// 合并两个数组
		int newSize = ids1.length + ids2.length;
		int[] newIds = new int[newSize];
		System.arraycopy(ids1, 0, newIds, 0, ids1.length);
		System.arraycopy(ids2, 0, newIds, ids1.length, ids2.length);

		// 将数组转换为 Set 并比较大小
		Set<Integer> set = new HashSet<>();
		for (int i = 0; i < newSize; i++) {
			set.add(newIds[i]);
		}

		LogUtil.Logger.d(TAG, "=== set size: " + set.size() + ", new size: " + newSize);
		// 如果 Set 的大小小于合并后的数组大小，说明有重复元素
		return set.size() != newSize;
	}

	/**
	 * Compares two weekday masks position by position and reports an overlap when both have a 1 on
	 * the same day; "1000001" and "0000001" overlap on the last position. Masks of different
	 * lengths throw IllegalArgumentException.
	 */
	private boolean hasRepeatOverlap(Schedule s1, Schedule s2) {
		String r1 = Day.getWeekStr(s1.repeat);
		String r2 = Day.getWeekStr(s2.repeat);
		LogUtil.Logger.d(TAG, "=== " + r1 + ", " + r2);
		char[] chars1 = r1.toCharArray();
		char[] chars2 = r2.toCharArray();
		if (chars1.length != chars2.length) {
			throw new IllegalArgumentException("=== Two Schedule repeat are not right format");
		}

		for (int i = 0; i < chars1.length; i++) {
			// Subtracting 0x30, the character '0', turns each mask character into its digit so the
			// bitwise AND is 1 only where both are '1'.
			int a = chars1[i] - 0x30;
			int b = chars2[i] - 0x30;
			LogUtil.Logger.d(TAG, "=== " + a + ", " + b);
			int result = a & b;
			if (result != 0)
				return true;
		}

		return false;
	}

	/**
	 * Success callback for an add request: clears the guard and closes the screen with RESULT_OK.
	 */
	@Override
	public void onAdded() {
		dismissLoadingDialog();
		submitting = false;
		LogUtil.Logger.d(TAG, "=== add finish ===");
		finishWithResult();
	}

	/**
	 * A conflict needs another schedule with a different sid, the same hour and minute, and the
	 * same type name, then the type-specific rule for one-time or repeating schedules.
	 */
	protected boolean hasTimeConflict() {
		if (this.scheduleManager.getSchedules() == null)
			return false;
		// The schedule's own sid is skipped so an edited entry is not compared with its stored
		// copy; a null type on the other schedule is treated as the AUTO protocol type.
		for (Sched other : this.scheduleManager.getSchedules()) {
			if (other.getSid().equalsIgnoreCase(sched.getSid()))
				continue;
			else if (other.getHour() == sched.getHour() && other.getMinute() == sched.getMinute() && (scheduleManager.getTypeName(other) == null ? AppointCleanType.AUTO.getProtCleanType() : scheduleManager.getTypeName(other)).equals(scheduleManager.getTypeName(sched))) {

				if ("0000000".equals(sched.getRepeat())) {

					if (isSpotAreaConflict(sched, other)) {
						return true;
					}
				} else {
					if (isSpotAreaRepeatConflict(sched, other)) {
						return true;
					}
				}
			}

		}
		return false;
	}

	/**
	 * Builds or updates the Sched from the screen, validates it, then either sends it or asks for
	 * confirmation; synchronized together with the submitting flag means a double tap sends only
	 * one request.
	 */
	protected synchronized void submitSchedule() {

		if (submitting) {
			LogUtil.Logger.d(TAG, "=== add or modifing");
			return;
		}
		submitting = true;

		// Editing reuses the Sched passed in the intent; a new entry starts empty here.
		if (sched == null) {
			sched = new Sched();
		}
		sched.setHour(startTimePicker.getCurrentHour());
		sched.setMinute(startTimePicker.getCurrentMinute());
		String s = sched.getHour() + "：" + sched.getMinute();
		LogUtil.Logger.e(TAG, "=== 当前时间---->" + s);
		
		// A new schedule takes the current map's id and index, or an empty map id and index 0 when
		// no map is in use, plus a fresh sid, enabled state, app trigger and the chosen repeat
		// mask.
		if (!isEdit) {
			if (currentMap != null) {
				sched.setMid(currentMap.getMid());
				if (currentMap.getIndex() != null)
					sched.setIndex(currentMap.getIndex());
			} else {
				sched.setMid("");
				sched.setIndex(0);
			}
			// The sid is the current time in milliseconds followed by one random digit from 0 to
			// 9.
			sched.setSid("" + System.currentTimeMillis() + new Random().nextInt(10));
			sched.setEnable(1);
			sched.setTrigger(AppointTrigger.APP.getTrigger());
			sched.setRepeat(repeat);
		} else {
			sched.setEnable(1);
			sched.setRepeat(repeat);
		}
		// The schedule is handed to the module's list before area validation, so a failed area
		// check returns after this call has already run.
		scheduleManager.addToList(sched, cleanType);
		int[] ids = null;
		// Spot-area schedules store the selected area ids as ints; they are set before the
		// conflict check because isSpotAreaConflict reads them back through getScheduleRange.
		if (cleanType == AppointCleanType.SPOT_AREA) {
			ArrayList<String> area = ((AppointAreaOption) presenter).getSelectedIds();

			// An empty area selection aborts with a toast and releases the guard so the user can
			// try again.
			if (area == null || area.size() == 0) {
				Toast.makeText(AppointmentAddActivity.this, MultiLangBuilder.getInstance().getString("select_clean_area"), Toast.LENGTH_LONG).show();
				submitting = false;
				return;
			}
			String[] aStrings = new String[area.size()];
			ids = new int[area.size()];
			area.toArray(aStrings);
			for (int i = 0; i < aStrings.length; i++) {
				ids[i] = Integer.parseInt(aStrings[i]);
			}
			scheduleManager.setScheduleRange(sched, ids);
		}
		// Conflict checking runs only when the clean type is not fixed by the configuration.
		if (this.presenter != null && !this.presenter.isFixedType()) {
			if (hasTimeConflict()) {
				CommonDialog df = new CommonDialog(this);
				df.setMessage(MultiLangBuilder.getInstance().getString("appointment_time_conflict"));
				df.setSingleButton(MultiLangBuilder.getInstance().getString("common_known"), null);
				df.show();
				submitting = false;
				return;
			}
		}
		LogUtil.Logger.d(TAG, "=== add or modify request");
		if (this.isEdit) {
			// A time inside the module's block range goes through the confirm dialog instead of
			// being sent at once; otherwise the loading dialog covers the request until a callback
			// arrives.
			if (scheduleManager.isInBlockRange(sched)) {
				showTimeConfirmDialog(isEdit);
			} else {
				showLoadingDialog();
				scheduleManager.modifySchedule(sched);
			}

		} else {
			if (scheduleManager.isInBlockRange(sched)) {
				showTimeConfirmDialog(isEdit);
			} else {
				showLoadingDialog();
				scheduleManager.addSchedule(sched);
			}
		}
		// The tracking event is logged right after the send or the dialog, without waiting for the
		// user's choice or the request's result.
		if (isEdit) {
			//预约编辑事件点
			ErrorTracker.logScheduleEvent("ROBOT_SCHEDULE_EDIT", sched.getHour(), sched.getMinute(), sched.getRepeat());
		} else {
			// 预约新建事件点
			String c_t = "";
			if (cleanType == AppointCleanType.AUTO) {
				c_t = "auto";
			} else if (cleanType == AppointCleanType.SPOT_AREA) {
				c_t = "spotArea";
			}
			StringBuilder spotName = new StringBuilder();
			try {
				if (ids != null && ids.length > 0) {
					for (int i = 0; i < ids.length; i++) {
						// Area subtypes are collected as a comma-terminated list; any lookup
						// failure is logged and leaves the list as built so far.
						String areaSn = robot.getConfig().getArea().getMapSubSet("" + ids[i]).getSubtype();
						spotName.append(areaSn + ",");
					}
				}
			} catch (Exception e) {
				LogUtil.ErrorLogger.logException(e);
			}

			ErrorTracker.logScheduleAreaEvent("ROBOT_SCHEDULE_NEW", sched.getHour(), sched.getMinute(), sched.getRepeat(), c_t, spotName.toString());
		}

	}

	/**
	 * Failure callback from the module, which passes the tag of the failed command.
	 */
	@Override
	public void onError(String cmd) {
		dismissLoadingDialog();
		// A failed schedule fetch closes the loading dialog without a toast; other failures show a
		// timeout hint.
		if (!"tag_get_sched".equals(cmd)) {
			ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
		}
		// Only add and modify failures release the submit guard, since those are the requests
		// submitSchedule starts.
		if ("tag_add_sched".equals(cmd) || "tag_mod_sched".equals(cmd)) {
			submitting = false;
		}
	}

	@Override
	public void onReady() {

	}

	@Override
	public void onSchedulesLoaded(ArrayList<Sched> sched) {

	}

	/**
	 * Every exit path, including cancel and the missing-robot case, reports RESULT_OK to the
	 * caller.
	 */
	protected void finishWithResult() {
		setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * Binds views and sets localized labels, then fills the form from the intent's schedule (edit)
	 * or the current time and a one-time mask (new), and finally lays out the clean-type and area
	 * rows by whether the type is fixed.
	 */
	protected void initViews() {
		mapLayout = findViewById(R.id.rl_appoint_map);
		typeLayout = findViewById(R.id.rl_appoint_type);
		typeValue = findViewById(R.id.tv_appointtype_value);
		startTimePicker = findViewById(R.id.tp_appointment_start);
		repeatText = findViewById(R.id.tv_appoint_repeat);
		deleteButton = findViewById(R.id.btn_appoint_delete);
		areaValue = findViewById(R.id.tv_appoint_area_value);
		areaIconsLayout = findViewById(R.id.area_icons);
		titleBar = findViewById(R.id.tbv_head);
		mapText = findViewById(R.id.tv_appoint_map);
		mapValue = findViewById(R.id.tv_map_value);
		mapQuiz = findViewById(R.id.map_quiz);
		guideLayout = findViewById(R.id.ll_sched_add_guide);

		TextView mapGuideText1 = guideLayout.findViewById(R.id.tv_appoint_map_guide1);
		TextView mapGuideText2 = guideLayout.findViewById(R.id.tv_appoint_map_guide2);
		TextView mapQuizDetail = guideLayout.findViewById(R.id.quiz_guide_detail);
		// The second localized string is wrapped in a grey font tag and rendered through
		// Html.fromHtml.
		String detail = MultiLangBuilder.getInstance().getString("robotlanid_10435") + "<font color=\"#a7a9ac\">" + MultiLangBuilder.getInstance().getString("robotlanid_10338") + "</font>";
		mapQuizDetail.setText(Html.fromHtml(detail));
		guideLayout.setOnClickListener(this);
		mapQuiz.setOnClickListener(this);

		String mapname = MultiLangBuilder.getInstance().getString("robotlanid_10434");
		mapText.setText(mapname);
		mapGuideText1.setText(mapname);
		mapGuideText2.setText(mapname);


		setTitleBarWithLeftRight(R.id.tbv_head, "schedule_add_new", "common_cancel", "common_save");
		setLocalizedText(R.id.tv_appoint_type, "schedule_type");
		setLocalizedText(R.id.tv_appoint_area, "robotlanid_10064");
		setLocalizedText(R.id.tv_appoint_time_setting, "time_setting");
		setLocalizedText(R.id.tv_appoint_repeat_hint, "repeat_frequency");
		setLocalizedText(R.id.btn_appoint_delete, "schedule_delete");

		findViewById(R.id.rl_appoint_repeat).setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
		// FOCUS_BLOCK_DESCENDANTS
		startTimePicker.setDescendantFocusability(393216);
		startTimePicker.setIs24HourView(true);
		// A schedule extra switches the screen to edit mode, showing the delete button and the
		// stored time and repeat mask.
		sched = (Sched) getIntent().getSerializableExtra("schedule");
		if (sched != null) {
			isEdit = true;
			startTimePicker.setCurrentHour(sched.getHour());
			startTimePicker.setCurrentMinute(sched.getMinute());
			repeat = sched.getRepeat();
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(this);
			refreshRepeatText();
			titleBar.setTitle(MultiLangBuilder.getInstance().getString("schedule_edit"));
			// For spot-area edits the stored area ids are copied into the config's selection and
			// shown as letters.
			if (cleanType == AppointCleanType.SPOT_AREA) {
				ArrayList<String> selected = new ArrayList<>();
				int[] selectedAreas = scheduleManager.getScheduleRange(sched);
				for (int area : selectedAreas) {
					selected.add(area + "");
				}
				((AppointAreaOption) presenter).setSelectedIds(selected);
				showAreaLetters(selected);
			}
		} else {
			isEdit = false;
			startTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			startTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			repeat = "0000000";
			refreshRepeatText();
			titleBar.setTitle(MultiLangBuilder.getInstance().getString("schedule_add_new"));
		}

		// With a selectable type, the type row is hidden when the config lists no clean types;
		// otherwise it shows the schedule's type or the first configured type.
		if (!this.presenter.isFixedType()) {
			setAreaEnabled(true);
			if (sched != null && cleanType == AppointCleanType.SPOT_AREA) {
				showAreaLetters(((AppointAreaOption) presenter).getSelectedIds());
			}
			if (presenter.getCleanTypes() == null || presenter.getCleanTypes().length == 0) {
				typeLayout.setVisibility(View.GONE);
			} else {
				typeLayout.setVisibility(View.VISIBLE);
				if (sched != null) {
					String protTyep = scheduleManager.getTypeName(sched);
					// An empty protocol type name on the stored schedule is treated as AUTO.
					AppointCleanType type = TextUtils.isEmpty(protTyep) ? AppointCleanType.AUTO : AppointCleanType.findWithProtType(protTyep);
					cleanType = type;
					typeValue.setText(AppointmentActivity.getCleanModeHint(cleanType));
				} else {
					cleanType = presenter.getCleanTypes()[0];
					typeValue.setText(AppointmentActivity.getCleanModeHint(presenter.getCleanTypes()[0]));
				}

				// With a single configured type the row is made non-clickable and styled as plain
				// text; with more it opens the type picker.
				if (presenter.getCleanTypes().length == 1) {
					typeLayout.setClickable(false);
					typeValue.setTextColor(getResources().getColor(R.color.more_sub_font_color));
					typeValue.setCompoundDrawables(null, null, null, null);
				} else {
					typeLayout.setBackgroundResource(R.drawable.listitem_selector);
					typeLayout.setOnClickListener(this);
				}
			}
		} else {
			// With a fixed type, an edited schedule's stored type decides the layout: AUTO locks
			// the type row, SPOT_AREA hides it and shows area icons.
			if (sched != null) {
				String protTyep = scheduleManager.getTypeName(sched);
				if (AppointCleanType.AUTO == AppointCleanType.findWithProtType(protTyep)) {
					cleanType = AppointCleanType.AUTO;
					typeLayout.setClickable(false);
					typeValue.setText(AppointmentActivity.getCleanModeHint(cleanType));
					typeValue.setTextColor(getResources().getColor(R.color.more_sub_font_color));
					typeValue.setCompoundDrawables(null, null, null, null);
					setAreaEnabled(true);
				} else if (AppointCleanType.SPOT_AREA == AppointCleanType.findWithProtType(protTyep)) {
					cleanType = AppointCleanType.SPOT_AREA;
					typeLayout.setVisibility(View.GONE);
					updateMapVisibility();
					// The divider between the type and map rows is hidden only when both rows are
					// gone.
					if (typeLayout.getVisibility() == View.GONE && mapLayout.getVisibility() == View.GONE) {
						findViewById(R.id.middle_div_line).setVisibility(View.GONE);
					} else {
						findViewById(R.id.middle_div_line).setVisibility(View.VISIBLE);
					}
					// Each stored area id is looked up in the robot's area config to build the
					// icon list.
					ArrayList<MapSubSet> areas = new ArrayList<>();
					int[] areaIds = scheduleManager.getScheduleRange(sched);
					for (int area : areaIds) {
						MapSubSet mapSubSet = robot.getConfig().getArea().getMapSubSet(area + "");
						areas.add(mapSubSet);
					}
					showAreaIcons(areas);
				}
			} else {
				// For a new schedule with a fixed type, the intent's clean type decides the
				// layout; a new spot-area schedule starts with no areas, so saving stays disabled
				// until areas are chosen.
				if (cleanType == AppointCleanType.AUTO) {
					typeLayout.setClickable(false);
					typeValue.setText(AppointmentActivity.getCleanModeHint(cleanType));
					typeValue.setTextColor(getResources().getColor(R.color.more_sub_font_color));
					typeValue.setCompoundDrawables(null, null, null, null);
					setAreaEnabled(true);
				} else if (cleanType == AppointCleanType.SPOT_AREA) {
					typeLayout.setVisibility(View.GONE);
					updateMapVisibility();
					if (typeLayout.getVisibility() == View.GONE && mapLayout.getVisibility() == View.GONE) {
						findViewById(R.id.middle_div_line).setVisibility(View.GONE);
					} else {
						findViewById(R.id.middle_div_line).setVisibility(View.VISIBLE);
					}
					setAreaEnabled(false);
				}
			}
		}
		// Lets the config build its own type-specific views for the final clean type.
		presenter.initCleanTypeView(this, cleanType);
	}

	/**
	 * Week names are loaded once and indexed like the mask, Sunday first. Common masks get a fixed
	 * label; any other mask lists the chosen days, e.g. "0101000" becomes " Monday Wednesday" with
	 * each name preceded by a space.
	 */
	protected void refreshRepeatText() {
		if (weekNames == null) {
			weekNames = MultiLangBuilder.getInstance().getStrings("common_Sunday", "common_Monday", "common_Tuesday", "common_Wednesday", "common_Thursday", "common_Friday", "common_Saturday");
		}

		try {
			if (repeat != null) {
				switch (repeat) {
				case "0000000":
					repeatText.setText(MultiLangBuilder.getInstance().getString("common_once"));
					break;
				case "1111111":
					repeatText.setText(MultiLangBuilder.getInstance().getString("common_everyday"));
					break;
				case "0111110":
					repeatText.setText(MultiLangBuilder.getInstance().getString("common_workday"));
					break;
				case "1000001":
					repeatText.setText(MultiLangBuilder.getInstance().getString("common_weekend"));
					break;
				case "0000001":
					repeatText.setText(MultiLangBuilder.getInstance().getString("every_Saturday"));
					break;
				case "0000010":
					repeatText.setText(MultiLangBuilder.getInstance().getString("every_Friday"));
					break;
				case "0000100":
					repeatText.setText(MultiLangBuilder.getInstance().getString("every_Thursday"));
					break;
				case "0001000":
					repeatText.setText(MultiLangBuilder.getInstance().getString("every_Wednesday"));
					break;
				case "0010000":
					repeatText.setText(MultiLangBuilder.getInstance().getString("every_Tuesday"));
					break;
				case "0100000":
					repeatText.setText(MultiLangBuilder.getInstance().getString("every_Monday"));
					break;
				case "1000000":
					repeatText.setText(MultiLangBuilder.getInstance().getString("every_Sunday"));
					break;

				default:
					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < repeat.length(); i++) {
						if (repeat.charAt(i) == '1') {
							buffer.append(" ");
							buffer.append(weekNames[i]);
						}
					}

					repeatText.setText(buffer);
					break;
				}
			}
		} catch (Exception e) {
			LogUtil.ErrorLogger.logException(e);
		}
	}

	private void openRepeatPage() {
		Intent intent = new Intent(AppointmentAddActivity.this, AppointmentRepeatActivity.class);
		intent.putExtra("robotModel", robotModel);
		intent.putExtra("appLogicId", appLogicId);
		// The current mask is passed on only when it is non-empty, so the repeat page can
		// preselect days.
		if (repeat != null && !repeat.equals("")) {
			intent.putExtra("data", repeat);
		}
		startActivityForResult(intent, REQUEST_REPEAT);
	}

	/**
	 * Handles results from the repeat, clean-type and area pages; the area pages are matched on
	 * the result code alone, whatever request code was used.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REPEAT && resultCode == RESULT_OK) {
			// The repeat page returns the new seven-character mask under "data".
			repeat = (String) data.getExtras().get("data");
			LogUtil.ErrorLogger.e(TAG, "=== repeat = " + repeat);
			refreshRepeatText();
		} else if (requestCode == REQUEST_CLEAN_TYPE && resultCode == RESULT_OK) {
			// The clean-type page returns an index into the config's clean-type array.
			int type = data.getExtras().getInt(CLEAN_TYPE_KEY);
			cleanType = presenter.getCleanTypes()[type];
			typeValue.setText(AppointmentActivity.getCleanModeHint(cleanType));
			presenter.initCleanTypeView(this, cleanType);
		} else if (resultCode == REQUEST_AREA_SELECT) {
			// The area selector returns string ids, which become the config's selection and the
			// letter text.
			ArrayList<String> selected = data.getStringArrayListExtra("selectIdList");
			if (presenter instanceof AppointAreaOption) {
				((AppointAreaOption) presenter).setSelectedIds(selected);
				showAreaLetters(selected);
			}
		} else if (resultCode == REQUEST_AREA_LIST) {
			// The area list page returns MapSubSet objects; an empty or missing list clears the
			// icons, disables saving and clears the selection.
			ArrayList<MapSubSet> list = (ArrayList<MapSubSet>) data.getSerializableExtra("selectAreaList");
			if (list != null && list.size() != 0) {
				showAreaIcons(list);
			} else {
				areaIconsLayout.removeAllViews();
				setAreaEnabled(false);
				if (presenter instanceof AppointAreaOption) {
					((AppointAreaOption) presenter).setSelectedIds(null);
				}
			}
		}
	}

	/**
	 * Cancel button in the title bar.
	 */
	public void title_left(View v) {
		finishWithResult();
	}

	/**
	 * Save button in the title bar.
	 */
	public void title_right(View v) {
		submitSchedule();
	}

	@Override
	public void onClick(View v) {
		// Delete sends the request for the edited schedule; the screen closes later in onDeleted.
		if (v.getId() == R.id.btn_appoint_delete) {
			scheduleManager.deleteSchedule(sched);
			ErrorTracker.logScheduleTypeEvent("ROBOT_SCHEDULE_DELETE", sched.getHour(), sched.getMinute(), sched.getRepeat(), cleanTypeName(sched));
		} else if (v.getId() == R.id.rl_appoint_type) {
			Intent intent = new Intent(this, AppointmentTypeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(CLEAN_TYPE_KEY, cleanType);
			bundle.putString("robotModel", robotModel);
			bundle.putString("appLogicId", appLogicId);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CLEAN_TYPE);
		} else if (v.getId() == R.id.rl_appoint_repeat) {
			openRepeatPage();
		} else if (v.getId() == R.id.map_quiz) {
			guideLayout.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.ll_sched_add_guide) {
			guideLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Success callback for a modify request: clears the guard and closes the screen.
	 */
	@Override
	public void onModified() {
		dismissLoadingDialog();
		submitting = false;
		LogUtil.Logger.d(TAG, "=== mod finish ===");
		finishWithResult();
	}

	/**
	 * Success callback for a delete request; submitting is not touched because delete does not set
	 * it.
	 */
	@Override
	public void onDeleted() {
		dismissLoadingDialog();
		LogUtil.Logger.d(TAG, "=== del finish ===");
		finishWithResult();
	}

	/**
	 * Callback from the module that shows the loading dialog.
	 */
	@Override
	public void onSaved() {
		showLoadingDialog();
	}

	/**
	 * Builds the block window text from the module's four time values, formatted as two digits
	 * each: for example {22, 0, 8, 30} becomes "22:00-08:30", which replaces "[time]" in the
	 * message.
	 */
	private void showTimeConfirmDialog(boolean isEdit) {

		String a = String.format("%02d", scheduleManager.getTimeRange()[0]);
		String b = String.format("%02d", scheduleManager.getTimeRange()[1]);
		String c = String.format("%02d", scheduleManager.getTimeRange()[2]);
		String d = String.format("%02d", scheduleManager.getTimeRange()[3]);

		String normal = a + ":" + b;
		String timeSlot = c + ":" + d;

		showTwoButtonDialog(null, MultiLangBuilder.getInstance().getString("robotlanid_10252").replace("[time]", normal + "-" + timeSlot), MultiLangBuilder.getInstance().getString("robotlanid_10254"), new CommonDialog.ConfirmListener() {

			@Override
			public void onConfirm() {
				// Cancelling only releases the guard; the schedule stays unsent.
				submitting = false;
			}
		}, MultiLangBuilder.getInstance().getString("robotlanid_10253"), new CommonDialog.ConfirmListener() {

			@Override
			public void onConfirm() {
				// Confirming sends the add or modify request the same way submitSchedule would
				// outside the block range.
				showLoadingDialog();
				if (isEdit) {
					scheduleManager.modifySchedule(sched);
				} else {
					scheduleManager.addSchedule(sched);
				}
			}
		});

	}

	/**
	 * Turns numeric area ids into letters by offset from 'A', so ids "0" and "2" show as "A,C"; an
	 * empty list shows a localized prompt instead.
	 */
	public void showAreaLetters(ArrayList<String> list) {
		StringBuilder letters = new StringBuilder();
		for (String id : list) {
			int temp = Integer.parseInt(id);
			char letter = (char) (temp + 'A');
			letters.append(letter + "");
			letters.append(",");
		}
		// The trailing comma from the loop is removed before display.
		if (letters.length() != 0) {
			letters.deleteCharAt(letters.lastIndexOf(","));
			areaValue.setVisibility(View.VISIBLE);
			areaValue.setText(letters.toString());
		} else {
			areaValue.setText(MultiLangBuilder.getInstance().getString("robotlanid_10065"));
		}
	}

	/**
	 * Stores the areas' mssids as the selection and lays the icons out in rows of whole cells,
	 * each cell the x110 dimension wide with one cell width left over.
	 */
	private void showAreaIcons(ArrayList<MapSubSet> list) {
		int areaSize = list.size();
		if (areaSize > 0) {
			setAreaEnabled(true);
			if (presenter instanceof AppointAreaOption) {
				ArrayList<String> selected = new ArrayList<>();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).getMssid())) {
						selected.add(list.get(i).getMssid());
					}
				}
				((AppointAreaOption) presenter).setSelectedIds(selected);
			}
			areaIconsLayout.removeAllViews();
			// Example: a 1080-pixel screen with 110-pixel cells gives (1080 - 110) / 110 = 8 icons
			// per row, so 10 areas need 2 rows.
			int width = getResources().getDimensionPixelSize(R.dimen.x110);
			// 一行放置的个数
			int cellOfRow = (ScreenUtils.getScreenWidth(this) - width) / width;

			int rowCount = areaSize / cellOfRow + (areaSize % cellOfRow > 0 ? 1 : 0);
			for (int i = 1; i <= rowCount; i++) {
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.setLayoutParams(params);
				// In the last row the loop stops once the next position would pass the list size;
				// with 10 areas and 8 per row it adds 2 icons.
				for (int j = 0; j < cellOfRow; j++) {
					int k = (i - 1) * cellOfRow + j;
					if (i == rowCount) {
						if (((i - 1) * cellOfRow + (j + 1)) > areaSize) {
							break;
						}
						ImageView iv = createAreaIcon(list.get(k));
						ll.addView(iv);
					} else {
						ImageView iv = createAreaIcon(list.get(k));
						ll.addView(iv);
					}
				}
				int num = ll.getChildCount();
				LogUtil.Logger.d(TAG, "rowCount = " + num);
				areaIconsLayout.addView(ll);
			}
		}
	}

}
