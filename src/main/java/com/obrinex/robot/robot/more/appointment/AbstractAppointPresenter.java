/*
 * Base class for schedule presenters. It holds the schedule list and an optional view callback,
 * and it reads and rewrites the JSON carried in each schedule's action. addToList stamps an action
 * named "clean" with the chosen clean type. setScheduleRange then stores a comma-separated room
 * list, but only for the "spotArea" type. getTypeName and getScheduleRange read those values back.
 * Subclasses supply the option view through createCleanView and signal the view through onReady
 * and onSaved.
 */
package com.obrinex.robot.robot.more.appointment;

import android.text.TextUtils;

import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.SchedAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAppointPresenter implements AppointmentPresenter {
	protected ArrayList<Sched> schedList;
	protected boolean isEnabledFlag = false;
	protected AppointmentViewCallback view;
	protected String appointId;
	protected boolean isLoading = false;
	protected int[] spotAreaIds = new int[4];

	public AbstractAppointPresenter(String appointId) {
		this.appointId = appointId;

		schedList = new ArrayList<>();

	}

	/**
	 * 当前时间是否在开启区间内
	 */
	protected static boolean isInCleanPeriod(Date current, Date start, Date end) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(current);
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(start);
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(end);
		// A start later than the end means the window runs past midnight, for example 22:00 to
		// 06:00. The window is then split into start until 24:00 and 00:00 until end, and a time
		// inside either half returns true.
		if (startCal.after(endCal)) {
			// 跨天开启清扫
			Calendar todayEnd = Calendar.getInstance();
			Date todayEndDate = DateUtils.convertStringtoDate("24:00", "HH:mm");
			todayEnd.setTime(todayEndDate);
			Calendar todayStart = Calendar.getInstance();
			Date todayStartDate = DateUtils.convertStringtoDate("00:00", "HH:mm");
			todayStart.setTime(todayStartDate);
			// Here a time whose hour and minute equal the start counts as inside, so 22:00 is
			// inside 22:00 to 06:00. The same-day branch below excludes both bounds.
			if (((calendar.after(startCal) || current.getHours() == start.getHours()
					&& current.getMinutes() == start.getMinutes()) && calendar.before(todayEnd))) {
				return true;
			}
			if (((calendar.after(todayStart) || current.getHours() == 0 && current.getMinutes() == 0)
					&& calendar.before(endCal))) {
				return true;
			}
		} else {
			// 同天开启清扫
			return calendar.after(startCal) && calendar.before(endCal);
		}
		return false;
	}

	@Override
	public void setReadyListener(ReadyListener readyListener) {
		// A callback that is not an AppointmentViewCallback, null included, leaves the current
		// view unchanged.
		if (readyListener instanceof AppointmentViewCallback) {
			this.view = (AppointmentViewCallback) readyListener;
		}
	}

	@Override
	public void addToList(Sched sched, AppointCleanType type) {
		if (sched == null) {
			return;
		}
		// A schedule without an action gets a new one named "clean" whose JSON holds only the type
		// key.
		if (sched.getContent() == null) {
			SchedAction action = new SchedAction();
			action.setName("clean");
			action.setJsonStr(String.format("{\"type\":\"%s\"}", type.getProtCleanType()));
			sched.setContent(action);
		} else {
			if (TextUtils.isEmpty(sched.getContent().getName())) {
				sched.getContent().setName("clean");
			}
			if (TextUtils.isEmpty(sched.getContent().getJsonStr())) {
				sched.getContent().setJsonStr(String.format("{\"type\":\"%s\"}", type.getProtCleanType()));
			} else {
				// Existing JSON keeps its other keys, such as a room list under "content", and
				// only "type" is overwritten. Text that does not parse leaves the action as it
				// was.
				try {
					JSONObject object = new JSONObject(sched.getContent().getJsonStr());
					object.put("type", type.getProtCleanType());
					sched.getContent().setJsonStr(object.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public String getTypeName(Sched sched) {
		String typeName = null;
		// A null schedule gives null, and so does text that fails to parse. Parsed JSON without
		// "type" gives an empty string from optString.
		if (sched == null) {
			return typeName;
		}
		try {
			JSONObject object = new JSONObject(sched.getContent().getJsonStr());
			typeName = object.optString("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return typeName;
	}

	@Override
	public AppointCleanView getOption() {
		Object object = createCleanView();
		// Falls back to an AppointOptionBase when the subclass returns null or another type.
		if (object != null && object instanceof AppointCleanView) {
			return (AppointCleanView) object;
		}
		return new AppointOptionBase(10);
	}

	@Override
	public int[] getScheduleRange(Sched sched) {
		// 从定时任务中获取清扫区域范围
		if (sched == null || sched.getContent() == null) {
			return new int[0];
		}
		String rooms = null;
		try {
			// getString throws when "content" is missing, which leaves rooms null and yields an
			// empty array.
			JSONObject json = new JSONObject(sched.getContent().getJsonStr());
			rooms = json.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(rooms)) {
			return new int[0];
		}
		// For example, "3,5,8" becomes {3, 5, 8}, the same form that setScheduleRange writes.
		String[] roomArray = rooms.split(",");
		if (roomArray.length == 0) {
			return new int[0];
		}
		int[] roomListTmp = new int[roomArray.length];
		int i = 0;
		for (String roomStr : roomArray) {
			roomListTmp[i] = Integer.valueOf(roomStr);
			i++;
		}
		return roomListTmp;
	}

	@Override
	public ArrayList<Sched> getSchedules() {
		return schedList;
	}

	@Override
	public void setScheduleRange(Sched sched, int[] roomIdList) {
		if (sched == null || sched.getContent() == null || TextUtils.isEmpty(sched.getContent().getName()) ||
				roomIdList == null || roomIdList.length == 0) {
			return;
		}
		String typeName = this.getTypeName(sched);
		// Only spot-area schedules carry rooms. The action must already be named, so addToList
		// normally runs first.
		if (typeName == null || !typeName.equals("spotArea")) {
			return;
		}
		String rDate = "";
		// Joins the ids with commas and no trailing separator, so {3, 5, 8} gives "3,5,8".
		for (int i = 0; i < roomIdList.length; i++) {
			rDate += roomIdList[i];
			if (i != roomIdList.length - 1) {
				rDate += ",";
			}
		}
		try {
			JSONObject object = new JSONObject(sched.getContent().getJsonStr());
			object.put("content", rDate);
			sched.getContent().setJsonStr(object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void notifyViewUpdate() {
		if (view != null) {
			view.onReady();
		}
	}

	@Override
	public boolean isEditing() {
		return isLoading;
	}

	protected void notifyViewRefresh() {
		if (view != null) {
			view.onSaved();
		}
	}

	@Override
	public void release() {
	}

	/**
	 * 如果子类是不同的类型, 可用此方法来生成对应的清扫UI
	 * 子类可以返回{@link AppointOptionBase}
	 */
	protected abstract Object createCleanView();
}
