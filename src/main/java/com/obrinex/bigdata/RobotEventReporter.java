/*
 * Static helpers that map robot screens and actions to fixed report names and parameter keys, then
 * send them through the shared BigDataReporter. Reports go out either as tags, which carry a name
 * only, or as events, which carry a name plus string parameters. Schedule helpers format hour and
 * minute as a zero-padded HH:MM text before adding it. Clean actions are looked up by mode and
 * action, and combinations that have no tag name send nothing.
 */
package com.obrinex.bigdata;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.utils.Constant;
import com.elnolor.lib_iot_client.robot.CleanAction;

public class RobotEventReporter {
	private static final String LOG_TAG = "RobotBigData";

	/**
	 * Maps the numeric clean mode: 0 to SPOT_AREA, 1 to AUTO and 2 to CUSTOM_AREA. Any other
	 * number, such as 5 or -1, also falls back to AUTO.
	 */
	private static Constant.CleanMode toCleanMode(int cleanMode) {
		if (cleanMode == 0) {
			return Constant.CleanMode.SPOT_AREA;
		}
		if (cleanMode == 1) {
			return Constant.CleanMode.AUTO;
		}
		if (cleanMode == 2) {
			return Constant.CleanMode.CUSTOM_AREA;
		}
		return Constant.CleanMode.AUTO;
	}

	/**
	 * Pads each part below 10 with one leading zero, so (7, 5) appends "07:05" and (14, 30)
	 * appends "14:30". Negatives are padded as well, so -1 gives "0-1".
	 */
	private static void appendTime(StringBuilder s, int startHour, int startTimeMinute) {
		if (startHour < 10)
			s.append("0");
		s.append(startHour);
		s.append(":");
		if (startTimeMinute < 10)
			s.append("0");
		s.append(startTimeMinute);
	}

	/**
	 * Sends the given event with the formatted start time, the repeat pattern and the cleaning
	 * model. The repeat and model strings are passed through unchanged.
	 */
	public static void reportReserveClean(String event, int hour, int min, String repeatWay, String reserveCleanModel) {
		StringBuilder s = new StringBuilder();
		appendTime(s, hour, min);
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.START_TIME, s.toString());
		eventData.put(ReportKeys.REPETITION_RATE, repeatWay);
		eventData.put(ReportKeys.RESERVE_CLEAN_MODEL, reserveCleanModel);
		BigDataReporter.getInstance().onReportEvent(event, eventData);
	}

	/**
	 * Picks a tag from the mode and action. AUTO, SPOT_AREA and CUSTOM_AREA have start, stop,
	 * pause and resume tags, with RESUME named CONTINUE; BORDER and SPOT have only start and stop.
	 * Any other pairing, another mode or a null mode sends no report.
	 */
	public static void reportCleanAction(Constant.CleanMode mode, CleanAction act) {
		if (mode == Constant.CleanMode.AUTO) {
			if (act == CleanAction.START)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AUTO_START");
			else if (act == CleanAction.STOP)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AUTO_STOP");
			else if (act == CleanAction.PAUSE)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AUTO_PAUSE");
			else if (act == CleanAction.RESUME)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AUTO_CONTINUE");
		} else if (mode == Constant.CleanMode.BORDER) {
			if (act == CleanAction.START)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_BORDER_START");
			else if (act == CleanAction.STOP)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_BORDER_STOP");
		} else if (mode == Constant.CleanMode.SPOT) {
			if (act == CleanAction.START)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_SPOT_START");
			else if (act == CleanAction.STOP)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_SPOT_STOP");
		} else if (mode == Constant.CleanMode.SPOT_AREA) {
			if (act == CleanAction.START)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AREA_START");
			else if (act == CleanAction.STOP)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AREA_STOP");
			else if (act == CleanAction.PAUSE)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AREA_PAUSE");
			else if (act == CleanAction.RESUME)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AREA_CONTINUE");
		} else if (mode == Constant.CleanMode.CUSTOM_AREA) {
			if (act == CleanAction.START)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_CUSTOM_START");
			else if (act == CleanAction.STOP)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_CUSTOM_STOP");
			else if (act == CleanAction.PAUSE)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_CUSTOM_PAUSE");
			else if (act == CleanAction.RESUME)
				BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_CUSTOM_CONTINUE");
		}
	}

	/**
	 * Lets callers holding the numeric mode reuse the same tags, e.g. mode 2 with START reports
	 * ROBOT_CLEAN_CUSTOM_START. Because unknown numbers become AUTO, they report AUTO tags.
	 */
	public static void reportCleanActionByMode(int mode, CleanAction act) {
		Constant.CleanMode cleanMode = toCleanMode(mode);
		reportCleanAction(cleanMode, act);
	}

	public static void reportSwitchingTimes(String event, String switchingTimes) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.SWITCHING_TIMES, switchingTimes);
		BigDataReporter.getInstance().onReportEvent(event, eventData);

	}

	/**
	 * Always sent under ROBOT_ERROR_DETAIL_FROM_CENTER, with the consumable type and used
	 * percentage exactly as given.
	 */
	public static void reportConsumablesError(String consumablesType, String consumablesUsedPercentage) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.CONSUMABLES_TYPES, consumablesType);
		eventData.put(ReportKeys.CONSUMABLES_PERCENTAGE, consumablesUsedPercentage);

		BigDataReporter.getInstance().onReportEvent("ROBOT_ERROR_DETAIL_FROM_CENTER", eventData);
	}

	public static void reportFaultDetail(String faultOriginID, String robotFaultReason) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		// The fault id is added only when non-empty, while the fault model is always added, even
		// when null.
		if (!TextUtils.isEmpty(faultOriginID)) {
			eventData.put(ReportKeys.FAULT_ID, faultOriginID);
		}
		eventData.put(ReportKeys.FAULT_MODEL, robotFaultReason);
		BigDataReporter.getInstance().onReportEvent("ROBOT_ERROR_DETAIL", eventData);
	}


	public static void reportTimeRange(String event, String startTime, String endTime) {
		// Both times must be non-empty and contain a colon; otherwise nothing is sent.
		if (TextUtils.isEmpty(startTime) || !startTime.contains(":") || TextUtils.isEmpty(endTime) || !endTime.contains(":")) {
			return;
		}
		String[] parts = startTime.split(":");
		String[] parts2 = endTime.split(":");
		// Each hour and minute is parsed and re-padded to two digits, so "7:5" becomes "07:05".
		// Callers must pass numbers on both sides of the colon. A non-number makes Integer.valueOf
		// throw NumberFormatException, and "12:" splits into one part, so reading parts[1] throws.
		// Extra parts such as the ":9" in "7:5:9" are ignored.
		String timeStart = String.format("%02d", Integer.valueOf(parts[0])) + ":" + String.format("%02d", Integer.valueOf(parts[1]));
		String timeEnd = String.format("%02d", Integer.valueOf(parts2[0])) + ":" + String.format("%02d", Integer.valueOf(parts2[1]));
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.START_TIME, timeStart);
		eventData.put(ReportKeys.END_TIME, timeEnd);
		BigDataReporter.getInstance().onReportEvent(event, eventData);
	}

	/**
	 * Reports under the fixed name ROBOT_ERROR_DETAIL_FROM_CENTER with the fault model as its one
	 * parameter.
	 */
	public static void reportFaultFromCenter(String event, String robotFaultReason) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.FAULT_MODEL, robotFaultReason);
		BigDataReporter.getInstance().onReportEvent("ROBOT_ERROR_DETAIL_FROM_CENTER", eventData);
	}

	/**
	 * Same parameter rules as reportFaultDetail, but reported as ROBOT_ERROR_IGNORE.
	 */
	public static void reportIgnoredFault(String faultOriginID, String robotFaultReason) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		if (!TextUtils.isEmpty(faultOriginID)) {
			eventData.put(ReportKeys.FAULT_ID, faultOriginID);
		}
		eventData.put(ReportKeys.FAULT_MODEL, robotFaultReason);
		BigDataReporter.getInstance().onReportEvent("ROBOT_ERROR_IGNORE", eventData);
	}

	/**
	 * Sends the map id, training percentage, prediction-use flag and trigger reason, each as the
	 * caller's text, nulls included.
	 */
	public static void reportMapTraining(String event, String mapId, String percentage, String using_predict_result, String reason) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.MAP_ID, mapId);
		eventData.put(ReportKeys.TRAINING_PERCENTAGE, percentage);
		eventData.put(ReportKeys.START_USING, using_predict_result);
		eventData.put(ReportKeys.TRIGGER_REASON, reason);
		BigDataReporter.getInstance().onReportEvent(event, eventData);
	}

	public static void reportScheduleSwitch(int hour, int min, String repeatWay, int switchState, String reserveCleanModel) {
		StringBuilder s = new StringBuilder();
		appendTime(s, hour, min);
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.START_TIME, s.toString());
		eventData.put(ReportKeys.REPETITION_RATE, repeatWay);
		eventData.put(ReportKeys.RESERVE_CLEAN_MODEL, reserveCleanModel);

		// Only a switchState of exactly 1 reports ROBOT_SCHEDULE_OPEN. A value of 0, 2 or any
		// other number reports ROBOT_SCHEDULE_CLOSE with the same data.
		if (switchState == 1) {
			BigDataReporter.getInstance().onReportEvent("ROBOT_SCHEDULE_OPEN", eventData);
		} else {
			BigDataReporter.getInstance().onReportEvent("ROBOT_SCHEDULE_CLOSE", eventData);
		}
	}

	/**
	 * Uses the MODIFYED_ keys instead of START_TIME and REPETITION_RATE, so modified schedules are
	 * reported under separate parameter names.
	 */
	public static void reportModifiedSchedule(String event, int hour, int min, String repeat) {
		StringBuilder s = new StringBuilder();
		appendTime(s, hour, min);
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.MODIFYED_START_TIME, s.toString());
		eventData.put(ReportKeys.MODIFYED_REPETITION_RATE, repeat);
		BigDataReporter.getInstance().onReportEvent(event, eventData);
	}

	/**
	 * 修改电器预约
	 */
	public static void reportModifiedScheduleWithModel(String modifiedReservation, int hour, int min, String repeatWay, String reserveCleanModel) {
		// Adds the cleaning model to the modified-time fields, under the same RESERVE_CLEAN_MODEL
		// key that new schedules use.
		StringBuilder s = new StringBuilder();
		appendTime(s, hour, min);
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.MODIFYED_START_TIME, s.toString());
		eventData.put(ReportKeys.MODIFYED_REPETITION_RATE, repeatWay);
		eventData.put(ReportKeys.RESERVE_CLEAN_MODEL, reserveCleanModel);
		BigDataReporter.getInstance().onReportEvent(modifiedReservation, eventData);
	}

	/**
	 * Only the eight module keys listed here map to a tag. Every other name, including null, sends
	 * nothing.
	 */
	public static void reportMenuClick(String name) {
		if (ModuleKeys.REMOTE_CONTROLLER.equals(name)) {
			BigDataReporter.getInstance().onReportTag("ROBOT_MOVE_CONTROL");
		} else if (ModuleKeys.WORK_LOG.equals(name)) {
			BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_LOG");
		} else if (ModuleKeys.FINDME.equals(name)) {
			BigDataReporter.getInstance().onReportTag("ROBOT_FIND_DEVICE");
		} else if (ModuleKeys.CONSUMABLES.equals(name)) {
			BigDataReporter.getInstance().onReportTag("ROBOT_SUPPLY_INFO");
		} else if (ModuleKeys.ROBOT_INFO.equals(name)) {
			BigDataReporter.getInstance().onReportTag("ROBOT_DEVICE_INFO");
		} else if (ModuleKeys.USER_MENU.equals(name)) {
			BigDataReporter.getInstance().onReportTag("ROBOT_HELP");
		} else if (ModuleKeys.AI_RECOGNIZE.equals(name)) {
			BigDataReporter.getInstance().onReportTag("ROBOT_AIVI_DETAIL");
		} else if (ModuleKeys.AI_PRIVACY.equals(name)) {
			BigDataReporter.getInstance().onReportTag("ROBOT_PROTOCOL_MORE");
		}
	}

	/**
	 * Sends the same three schedule fields as reportReserveClean, plus the area name.
	 */
	public static void reportCleanAreaName(String event, int hour, int min, String repeatWay, String reserveCleanModel, String areaName) {
		StringBuilder s = new StringBuilder();
		appendTime(s, hour, min);
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.START_TIME, s.toString());
		eventData.put(ReportKeys.REPETITION_RATE, repeatWay);
		eventData.put(ReportKeys.RESERVE_CLEAN_MODEL, reserveCleanModel);
		eventData.put(ReportKeys.AREA_NAME, areaName);

		BigDataReporter.getInstance().onReportEvent(event, eventData);
	}

	/**
	 * Sends the fields of reportCleanAreaName plus the area count, which the caller passes as
	 * text.
	 */
	public static void reportCleanAreaCount(String event, int hour, int min, String repeatWay, String reserveCleanModel, String areaName, String areaCount) {
		StringBuilder s = new StringBuilder();
		appendTime(s, hour, min);
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.START_TIME, s.toString());
		eventData.put(ReportKeys.REPETITION_RATE, repeatWay);
		eventData.put(ReportKeys.RESERVE_CLEAN_MODEL, reserveCleanModel);
		eventData.put(ReportKeys.AREA_NAME, areaName);
		eventData.put(ReportKeys.AREA_COUNT, areaCount);

		BigDataReporter.getInstance().onReportEvent(event, eventData);
	}

	public static void reportMapSelect(String mapSelect, String mapId) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.MAP_ID, mapId);

		BigDataReporter.getInstance().onReportEvent(mapSelect, eventData);
	}

	/**
	 * deviceCode is used as the event name and robotCode as its one parameter.
	 */
	public static void reportRobotCode(String deviceCode, String robotCode) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.ROBOT_CODE, robotCode);

		BigDataReporter.getInstance().onReportEvent(deviceCode, eventData);
	}

	/**
	 * The status text is used as the event name, with the shared message id and robot code as
	 * parameters.
	 */
	public static void reportSharedMessage(String status, String shared_message_id, String robot_code) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.SHARED_MESSAGE_ID, shared_message_id);
		eventData.put(ReportKeys.ROBOT_CODE, robot_code);

		BigDataReporter.getInstance().onReportEvent(status, eventData);
	}

	/**
	 * The report name is fixed to ROBOT_SPOT_SELECT_CHANGE, and the chosen point is its one
	 * parameter.
	 */
	public static void reportSpotSelect(String fixedPoint) {
		ArrayMap<String, String> eventData = new ArrayMap<>();
		eventData.put(ReportKeys.FIXED_POINT, fixedPoint);

		BigDataReporter.getInstance().onReportEvent("ROBOT_SPOT_SELECT_CHANGE", eventData);
	}
}
