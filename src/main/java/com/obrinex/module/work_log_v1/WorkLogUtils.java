/*
 * Static helpers for work-log text and analytics: getCleanModeHint maps a log's mode string and
 * power-mop flag to a display label, and reportShareChannel sends the chosen share platform as an
 * analytics event.
 */
package com.obrinex.module.work_log_v1;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.Map;

public class WorkLogUtils {
    /**
     * Each comparison is called on the constant, so a null type reaches the final else without
     * throwing. Null, unknown and singleRoom types give the generic cleaning text. When type2 is
     * true, the auto, spotArea and customArea modes return fixed Chinese strings rather than
     * localized ones.
     */
    public static String getCleanModeHint(String type, boolean type2) {
        String result;

        if (WorkLogConstants.MODE_AUTO.equals(type)) {
            if (type2) {
                result = "自动强拖";
            } else {
                result = MultiLangBuilder.getProvider().getString("clean_mode_hint_auto");
            }
        } else if (WorkLogConstants.MODE_BORDER.equals(type)) {
            result = MultiLangBuilder.getProvider().getString("clean_mode_hint_border");
        } else if (WorkLogConstants.MODE_SPOT.equals(type)) {
            result = MultiLangBuilder.getProvider().getString("clean_mode_hint_spot");
        } else if (WorkLogConstants.MODE_SPOT_AREA.equals(type)) {
            if (type2) {
                result = "区域强拖";
            } else {
                result = MultiLangBuilder.getProvider().getString("clean_mode_hint_area");
            }
        } else if (WorkLogConstants.MODE_CUSTOM_AREA.equals(type)) {
            if (type2) {
                result = "自定义强拖";
            } else {
                result = MultiLangBuilder.getProvider().getString("clean_mode_hint_custom");
            }
        } else {

            result = MultiLangBuilder.getProvider().getString("current_state_cleaning");
        }

        return result;
    }

    /**
     * A null argument, or a platform other than the four in the switch, reports the default label
     * set before the switch.
     */
    public static void reportShareChannel(SharePlantEnum sharePlantEnum) {
        String channel = "取消";
        if (sharePlantEnum != null) {
            switch (sharePlantEnum) {
                case WEIXIN:
                    channel = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    channel = "微信朋友圈";
                    break;
                case QZONE:
                    channel = "QQ好友";
                    break;
                case SINA:
                    channel = "新浪微博";
                    break;
            }
        }
        // The event ROBOT_CLEAN_LOG_SHARE_WAY carries the label under the sharing_channel key.
        ArrayMap<String, String> extra = new ArrayMap<>();
        extra.put("sharing_channel", channel);
        BigDataReporter.getInstance().onReportEvent("ROBOT_CLEAN_LOG_SHARE_WAY", extra);
    }
}
