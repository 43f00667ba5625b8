/*
 * Maps robot logic ids to route information. Each constant's name equals its value, and some
 * constants carry an ApiMember path, so getPath can find an id's path by matching field names
 * through reflection. getOPath wraps that path in a PathInfo. getRobotPath returns that result
 * unless the id has at least four underscore-separated parts with h as the third; in that case it
 * builds a route under robot_h5, robot_h5/winbot or h5_v2/robot from robotType and the scode's
 * appArchVer.
 */
package com.obrinex.robot.robot.common;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTScode;

import java.lang.reflect.Field;

import logging.ExceptionLogger;
import registry.ApiMember;

public class GLBRobotLogicIdMap {
    public static final String D_500 = "D_500";
    public static final String D_600 = "D_600";
    public static final String D_661 = "D_661";
    public static final String D_700 = "D_700";
    public static final String D_900 = "D_900";
    public static final String D_OZMO_900 = "D_OZMO_900";
    public static final String D_OZMO_SLIM10 = "D_OZMO_SLIM10";
    public static final String DE_5G = "DE_5G";
    public static final String DJ_65 = "DJ_65";
    public static final String DK_3 = "DK_3";
    public static final String DK_39 = "DK_39";
    public static final String DK_4G = "DK_4G";
    public static final String DK_4GLINE = "DK_4GLINE";
    @ApiMember("robot/k750_main")
    public static final String DK_750 = "DK_750";
    @ApiMember("robot/k750_main")
    public static final String DK_750_CN = "DK_750_CN";
    @ApiMember("robot/k750_main")
    public static final String DK_750_CN_NEW = "DK_750_CN_NEW";
    @ApiMember("robot/k750_main")
    public static final String DK_750_NEW = "DK_750_NEW";
    @ApiMember("robot/k750_main")
    public static final String DK_781_PLUS = "DK_781_PLUS";
    @ApiMember("robot/k750_main")
    public static final String DK_781_PLUS_CN = "DK_781_PLUS_CN";
    @ApiMember("robot/k850_h5_main")
    public static final String DK_850 = "DK_850";
    @ApiMember("robot/k850_h5_main")
    public static final String DK_850_CN = "DK_850_CN";
    public static final String DN_2 = "DN_2";
    public static final String DN_2G = "DN_2G";
    public static final String DN_3 = "DN_3";
    public static final String DN_5 = "DN_5";
    public static final String DN_58 = "DN_58";
    public static final String DO_3 = "DO_3";
    public static final String DR_930 = "DR_930";
    public static final String DR_930G = "DR_930G";
    public static final String DR_935 = "DR_935";
    public static final String DR_935G = "DR_935G";
    public static final String DS_3 = "DS_3";
    public static final String DU_3 = "DU_3";
    public static final String DU_6G = "DU_6G";
    public static final String DV_3 = "DV_3";
    public static final String DV_5 = "DV_5";
    public static final String DV_5G = "DV_5G";
    public static final String DV_6G = "DV_6G";
    public static final String DX_3 = "DX_3";
    public static final String DX_5 = "DX_5";
    public static final String DX_5G = "DX_5G";
    public static final String DX_65 = "DX_65";
    public static final String DX_93 = "DX_93";
    public static final String DX_9G = "DX_9G";
    public static final String DX_AI = "DX_AI";
    public static final String DX_AIG = "DX_AIG";
    public static final String ECO_INTL = "ECO_INTL";
    @ApiMember("robot/u2_main")
    public static final String K650 = "K650";
    @ApiMember("robot/u2_main")
    public static final String K650_FY = "K650_FY";
    @ApiMember("robot/u2_main")
    public static final String K650_G = "K650_G";
    @ApiMember("robot/u2_main")
    public static final String K650_MODE_G = "K650_MODE_G";
    @ApiMember("robot/u2_main")
    public static final String K650_RANDOM_G = "K650_RANDOM_G";
    public static final String K720 = "K720";
    public static final String K800 = "K800";
    public static final String cc4g_cn_h_cc = "cc4g_cn_h_cc";
    public static final String cc_cn_h_cc = "cc_cn_h_cc";
    public static final String cc_ww_h_cc = "cc_ww_h_cc";
    @ApiMember("robot/k850_h5_main")
    public static final String k850_cn_h_k850 = "k850_cn_h_k850";
    @ApiMember("robot/k850_h5_main")
    public static final String k850_ww_h_k850 = "k850_ww_h_k850";
    public static final String k950_cn_h_k950 = "k950_cn_h_k950";
    public static final String k950_ww_h_k950 = "k950_ww_h_k950";
    public static final String k950l_us_h_k950 = "k950l_us_h_k950";
    public static final String k960_cn_h_k960 = "k960_cn_h_k960";
    public static final String k960_ww_h_k960 = "k960_ww_h_k960";
    public static final String t30max_ww_h_yt30h5 = "t30max_ww_h_yt30h5";
    public static final String y2_ww_h_yy2h5 = "y2_ww_h_yy2h5";
    public static final String y2se_ww_h_yy2h5 = "y2se_ww_h_yy2h5";
    public static final String y2sedock_ww_h_yy2h5 = "y2sedock_ww_h_yy2h5";

    /**
     * Route result: path is the route, mode is h or n, and model and logicId come from the id; no
     * method here sets extra.
     */
    public static class PathInfo {
        public String extra;
        public String logicId;
        public String model;
        public String mode;
        public String path;
    }

    public static PathInfo getOPath(String logicId) {
        PathInfo pathInfo = new PathInfo();
        pathInfo.path = getPath(logicId);
        // mode is h only when the path is robot/h5; every other path, including null, gives n.
        pathInfo.mode = "robot/h5".equals(pathInfo.path) ? "h" : "n";
        pathInfo.logicId = logicId;
        // Both model and logicId hold the full id here; DK_750 gives model DK_750.
        pathInfo.model = logicId;
        return pathInfo;
    }

    // Returns the path annotated on the constant whose name matches, ignoring case.
    public static String getPath(String name) {
        // A name with no matching field, or a matching field without ApiMember, yields null; a
        // null name throws inside the try, is logged and also yields null. For example, dk_750
        // matches DK_750 and gives robot/k750_main, while K720 matches but has no annotation.
        String path = null;
        try {
            for (Field field : GLBRobotLogicIdMap.class.getDeclaredFields()) {
                if (name.equalsIgnoreCase(field.getName())) {
                    if (field.isAnnotationPresent(ApiMember.class)) {
                        path = ((ApiMember) field.getAnnotation(ApiMember.class)).value();
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return path;
    }

    /**
     * Matches only DX_AI and DX_AIG, ignoring case.
     */
    public static boolean isDxAiRobot(String logicId) {
        return "DX_AI".equalsIgnoreCase(logicId) || "DX_AIG".equalsIgnoreCase(logicId);
    }

    public static PathInfo getRobotPath(IOTScode scode, String logicId, String robotType) {
        if (TextUtils.isEmpty(logicId)) {
            return null;
        }
        PathInfo oPath = getOPath(logicId);
        // Ids without an underscore return the getOPath result directly.
        if (!logicId.contains("_")) {
            return oPath;
        }
        // Ids on the robot/k850_h5_main path, such as k850_ww_h_k850, keep that path despite their
        // four-part form.
        if (oPath != null && "robot/k850_h5_main".equalsIgnoreCase(oPath.path)) {
            return oPath;
        }
        // Ids of the form model_region_mode_logicId
        String[] parts = logicId.split("_");
        // DK_750 splits into two parts, so it keeps its annotated path.
        if (parts == null || parts.length < 4) {
            return oPath;
        }
        // The mode part is compared case-sensitively, so K950_CN_H_K950 keeps the getOPath result.
        if (!"h".equals(parts[2])) {
            return oPath;
        }
        PathInfo pathInfo = new PathInfo();
        // WINBOT takes precedence over the arch version check; a null scode or an appArchVer other
        // than 2.0 or 3.0 gives robot_h5.
        if ("WINBOT".equalsIgnoreCase(robotType)) {
            pathInfo.path = "robot_h5/winbot";
        } else if (scode != null && ("2.0".equals(scode.appArchVer) || "3.0".equals(scode.appArchVer))) {
            pathInfo.path = "h5_v2/robot";
        } else {
            pathInfo.path = "robot_h5";
        }
        // For k950_cn_h_k950 with appArchVer 3.0 this gives path h5_v2/robot, model k950, mode h
        // and logicId k950; parts beyond the fourth are ignored.
        pathInfo.model = parts[0];
        pathInfo.mode = parts[2];
        pathInfo.logicId = parts[3];
        return pathInfo;
    }
}
