/*
 * Turns clean log mode values into localized text and reports share channel choices. toModeKey
 * maps numeric clean type strings to the mode keys in WorkLogExtraKeys. getModeTitle and
 * getModeHint convert through it when RobotState2 reports ready, then pick a localized title or
 * hint string, with a generic cleaning text as the fallback. reportShareChannel sends one
 * analytics event naming the chosen share channel.
 */
package com.obrinex.module.work_log_v2;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.robot.multilang.MultiLangBuilder;
import app.robot.RobotState2;

public class WorkLogModeText {

    /**
     * 将数字形式的清扫类型转换为模式名
     */
    public static String toModeKey(String cleanType) {
        String modeKey;
        cleanType.hashCode();
        // Only "1" to "6" map to keys. Anything else becomes the empty string, which no lookup
        // matches, so callers get the generic cleaning text. A null cleanType throws
        // NullPointerException here.
        switch (cleanType) {
            case "1":
                modeKey = WorkLogExtraKeys.MODE_AUTO;
                break;
            case "2":
                modeKey = WorkLogExtraKeys.MODE_BORDER;
                break;
            case "3":
                modeKey = WorkLogExtraKeys.MODE_SINGLE_ROOM;
                break;
            case "4":
                modeKey = WorkLogExtraKeys.MODE_SPOT_AREA;
                break;
            case "5":
                modeKey = WorkLogExtraKeys.MODE_SPOT;
                break;
            case "6":
                modeKey = WorkLogExtraKeys.MODE_CUSTOM_AREA;
                break;
            default:
                modeKey = "";
        }
        return modeKey;
    }

    /**
     * When RobotState2 is ready, mode is converted as a numeric code; otherwise it must already be a
     * mode key. pure picks alternate strings for auto, area and custom; border and spot ignore it.
     * The single-room key has no branch and gets the fallback.
     */
    public static String getModeTitle(String mode, boolean pure) {
        // Example: when ready, mode 4 becomes spotArea and then the area title, with
        // clean_mode_area chosen when pure is true.
        if (RobotState2.getInstance().isReady()) mode = toModeKey(mode);
        if (WorkLogExtraKeys.MODE_AUTO.equals(mode)) {
            return MultiLangBuilder.getProvider().getString(pure ? "clean_mode_auto" : "lang_200325_143627_IZzu");
        } else if (WorkLogExtraKeys.MODE_BORDER.equals(mode)) {
            return MultiLangBuilder.getProvider().getString("clean_mode_hint_border");
        } else if (WorkLogExtraKeys.MODE_SPOT.equals(mode)) {
            return MultiLangBuilder.getProvider().getString("clean_mode_hint_spot");
        } else if (WorkLogExtraKeys.MODE_SPOT_AREA.equals(mode)) {
            return MultiLangBuilder.getProvider().getString(pure ? "clean_mode_area" : "lang_200325_143628_ELyz");
        } else if (WorkLogExtraKeys.MODE_CUSTOM_AREA.equals(mode)) {
            return MultiLangBuilder.getProvider().getString(pure ? "clean_mode_custom" : "lang_200325_143630_8m4O");
        }
        return MultiLangBuilder.getProvider().getString("current_state_cleaning");
    }

    /**
     * Same dispatch as getModeTitle but returns hint strings: pure picks alternates for auto, area
     * and custom, and border and spot ignore it. Single room and unknown values get the generic
     * cleaning text. A null mode throws NullPointerException when RobotState2 is ready.
     */
    public static String getModeHint(String mode, boolean pure) {
        if (RobotState2.getInstance().isReady()) mode = toModeKey(mode);
        if (WorkLogExtraKeys.MODE_AUTO.equals(mode)) {
            return MultiLangBuilder.getProvider().getString(pure ? "lang_200115_190750_hyZr" : "clean_mode_hint_auto");
        } else if (WorkLogExtraKeys.MODE_BORDER.equals(mode)) {
            return MultiLangBuilder.getProvider().getString("clean_mode_hint_border");
        } else if (WorkLogExtraKeys.MODE_SPOT.equals(mode)) {
            return MultiLangBuilder.getProvider().getString("clean_mode_hint_spot");
        } else if (WorkLogExtraKeys.MODE_SPOT_AREA.equals(mode)) {
            return MultiLangBuilder.getProvider().getString(pure ? "lang_200115_190750_95l3" : "clean_mode_hint_area");
        } else if (WorkLogExtraKeys.MODE_CUSTOM_AREA.equals(mode)) {
            return MultiLangBuilder.getProvider().getString(pure ? "lang_200115_190750_7X71" : "clean_mode_hint_custom");
        }
        return MultiLangBuilder.getProvider().getString("current_state_cleaning");
    }

    /**
     * 上报分享渠道统计
     */
    public static void reportShareChannel(SharePlantEnum sharePlantEnum) {
        // The default label reads as cancel and is kept when sharePlantEnum is null or is a
        // constant with no case below.
        String channelName = "取消";
        if (sharePlantEnum != null) {
            // Each case maps an enum constant to a fixed Chinese label that is reported as is, so
            // changing a label changes the reported value.
            switch (sharePlantEnum) {
                case WEIXIN:
                    channelName = "微信好友";
                    break;
                case SINA:
                    channelName = "新浪微博";
                    break;
                case QZONE:
                    channelName = "QQ好友";
                    break;
                case WEIXIN_CIRCLE:
                    channelName = "微信朋友圈";
                    break;
            }
        }
        // One event with a single sharing_channel entry is sent per call.
        ArrayMap<String, String> hashMap = new ArrayMap<>();
        hashMap.put("sharing_channel", channelName);
        BigDataReporter.getInstance().onReportEvent("ROBOT_CLEAN_LOG_SHARE_WAY", hashMap);
    }
}
