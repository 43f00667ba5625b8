/*
 * Holds the string keys for menu and module names and builds the JSON body that every report is
 * sent with. createEventJson always sets eventid, then sorts each argument by its key. A key with
 * no "|" after its first character goes into a "params" object, and any other key goes into
 * "other". Exceptions from the JSON work are caught and dropped, so the caller still gets an
 * object, at least holding whatever was put before the failure.
 */
package com.obrinex.bigdata;

import androidx.collection.ArrayMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

public class ModuleKeys {
	public static final String REMOTE_CONTROLLER = "remote_controller";
	public static final String FINDME = "findme";
	public static final String WORK_LOG = "work_log";
	public static final String MAP_MANAGERMENT = "map_managerment";//地图管理
	public static final String APPOINTMENT = "appointment";
	public static final String DNDMODE = "dndmode";
	public static final String ROBOT_INFO = "robot_info";
	public static final String USER_MENU = "user_menu";
	public static final String DEEBOT_VOICE = "deebot_voice";
	public static final String CONSUMABLES = "consumables";// 耗损件
	public static final String MAP_RESET = "map_reset";
	public static final String BREAK_POINT = "break_point";
	public static final String RENAME = "rename";
	public static final String AI_RECOGNIZE = "ai_recognize";
	public static final String AI_PRIVACY = "ai_privacy";
	public static final String CARPET_FUNC = "carpet_func";
	public static final String WIFIMAP_FUNC = "wifimap_func";
	public static final String CARPET = "carpet";//地毯
	public static final String RAG_CHANGE = "rag_change";//抹布更换
	public static final String SUPPORT_CLEAN_TPYES = "support_clean_tpyes";//支持清洁模式
	public static final String MOP_FORBID = "mop_forbid";


	public static final String MORE_LIST = "more_list";//更多里的
	public static final String CLEAN_SPEED = "clean_speed";//吸力设置
	public static final String CLEAN_PATH = "clean_path";//清扫顺序
	public static final String DIVIDER = "divider";
	public static final String AREA_UNIT_CONVERT = "area_unit_convert";//单位切换
	public static final String VWALL_MOP_FORBID = "vwall_mop_forbid";//模式禁区
	public static final String CONTROL = "control";//控制
	public static final String MAPMANAGE_WIFIMAP_FUNC = "mapmanage_wifimap__func";//网络地图管理
	public static final String OFF_LINE_MAP = "off_line_map";//离线地图管理
	public static final String SERVICE_USER_MANUAL = "service_user_manual";//用户手册
	public static final String VIDEO_LIVE = "video_live";//视频
	public static final String SENIOR_GUIDE = "senior_guide";//高级清扫模式选择提示
	public static final String SENIOR_FUNC = "senior_func";
	public static final String ADVANCE_MODE = "advance_mode";//"高级清扫模式"
	public static final String MULTI_MAP = "multi_map";//多层地图管理
	public static final String BLANK_1 = "";
	public static final String BLANK_2 = "";

	/**
	 * Unlike the constants above, these four are plain static fields, so an assignment anywhere
	 * changes the value every later reader sees.
	 */
	public static String ADD_ROBOT = "addRobot";//添加设备时
	public static String ROBOT_MESSAGE = "robotMessage";//设备消息时
	public static String ROBOT_SHARE = "robotShare";//分享设备时
	public static String ROBOT_SHARE_MESSAGE = "robotShareMessage";//分享消息时

	/**
	 * Example: args {"mode"="auto", "room|name"="kitchen"} gives
	 * {"eventid":id,"params":{"mode":"auto"},"other":{"room|name":"kitchen"}}. Null or empty args
	 * give only {"eventid":id}.
	 */
	public static JSONObject createEventJson(String eventid, ArrayMap<String, String> args) {
		JSONObject object = new JSONObject();
		try {
			object.put("eventid", eventid);
			if (args != null && args.size() > 0) {
				JSONObject params = new JSONObject();
				JSONObject other = new JSONObject();
				Set<String> keys = args.keySet();
				Iterator it = keys.iterator();
				while (it.hasNext()) {
					Object key = it.next();
					// lastIndexOf finds the last bar. A result of 0, where the bar is the first
					// character, counts the same as no bar, so "|x" lands in params.
					int index = key.toString().lastIndexOf("|");
					// An error for one key is caught here, so that key is left out and the loop
					// moves on to the next one.
					try {
						if (index == -1 || index <= 0) {
							//不存在自定义的key
							params.put(key.toString(), args.get(key));
						} else {
							String value = args.get(key);
							if (value.charAt(0) == '-') {
								while (it.hasNext() && value.charAt(0) == '-' && value.length() == 1) {
									it.next();
									value = args.get(key.toString());
								}
							}
							other.put(key.toString(), value);
						}
					} catch (Exception e) {

					}
				}
				// params is added whenever args was non-empty, even if every key went to other, so
				// it can be an empty object. other is added only when it holds at least one entry.
				try {
					object.put("params", params);
				} catch (Exception e) {
				}
				try {
					if (other.length() > 0) {
						object.put("other", other);
					}
				} catch (JSONException e) {
				}
			}
		} catch (Exception e) {
		}
		return object;
	}
}
