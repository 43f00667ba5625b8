/*
 * Turns a function path plus a robot's appLogicId into an Intent. The target is a controller page,
 * a more-list page, the offline map, or an item from the robot's own menu list. RouterActivity
 * calls getModelIntent for the control, more_list and off_line_map paths, and getMenuItemIntent
 * for any other path, once the device serial is in the device list. isH5Model marks ids that are
 * routed by path instead. For those ids, RouterActivity also skips retrying when no Intent is
 * found.
 */
package com.obrinex.robot.router;

import android.content.Context;
import android.content.Intent;

import com.obrinex.robot.robot.du3.DUControllerActivity;
import com.obrinex.robot.robot.k720.DK4ControllerActivity;
import com.obrinex.robot.robot.module.offline_map.OffLineMapActivity;
import com.obrinex.robot.robot.more.list.MoreActivityV2;
import com.obrinex.robot.robot.more.list.MoreActivityV4;
import com.obrinex.robot.robot.more.list.MoreActivityV5;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotManager2;

import java.util.List;

public class RobotRouteResolver {

    /**
     * Scans the robot's more-list for items whose key equals routePath and builds an Intent from
     * the item's activityClass. The loop does not stop at a match, so with repeated keys the last
     * matching item that has a class wins. It returns null when nothing matches or no match has a
     * class.
     */
    public static Intent getMenuItemIntent(Context context, String routePath, String appLogicId, String robotModel) {
        Intent intent = null;
        // Looks up the robot by appLogicId and robotModel, which RouterActivity treats as the
        // device serial (IOTDeviceInfo.sn).
        Robot robotManager = RobotManager2.getInstance().findRobot(context, appLogicId, robotModel);
        List<ListItem> moreItems = robotManager.getMoreList();
        for (ListItem moreItem : moreItems) {

            if (moreItem.key.equals(routePath)) {
                if (moreItem.activityClass != null)
                    intent = new Intent(context, moreItem.activityClass);
            }

        }
        return intent;
    }

    /**
     * Returns null when the path or the id is not in the tables below. For example, control with
     * K720 gives DK4ControllerActivity, more_list with DU_3 gives MoreActivityV4, and control with
     * DK_3 gives null.
     */
    public static Intent getModelIntent(Context context, String routePath, String appLogicId) {
        Intent intent = null;
        //处理模型
        if ("control".equals(routePath)) {
            // Only these four ids have a controller page.
            if ("DU_3".equals(appLogicId) || "DU_6G".equals(appLogicId) || "K800".equals(appLogicId)) {
                intent = new Intent(context, DUControllerActivity.class);
            } else if ("K720".equals(appLogicId)) {
                intent = new Intent(context, DK4ControllerActivity.class);
            }
        } else if ("more_list".equals(routePath)) {
            // These ids open MoreActivityV2. RouteDirectChecker.canRouteDirectly repeats these
            // tables as a yes/no test. An id added here but not there gets an Intent but a false
            // answer from that check.
            if ("DK_3".equals(appLogicId) || "D_OZMO_SLIM10".equals(appLogicId)
                    || "DN_3".equals(appLogicId)
                    || "DK_39".equals(appLogicId)
                    || "DS_3".equals(appLogicId)
                    || "D_700".equals(appLogicId)
                    || "DO_3".equals(appLogicId)
                    || "DN_5".equals(appLogicId)
                    || "D_OZMO_900".equals(appLogicId)
                    || "D_600".equals(appLogicId)
                    || "D_900".equals(appLogicId)
                    || "D_500".equals(appLogicId)
                    || "DE_5G".equals(appLogicId)
                    || "DR_930".equals(appLogicId)
                    || "DR_930G".equals(appLogicId)
                    || "DN_2".equals(appLogicId)
                    || "DN_2G".equals(appLogicId)
                    || "DN_58".equals(appLogicId)
                    || "D_661".equals(appLogicId)
            ) {

                intent = new Intent(context, MoreActivityV2.class);

            } else if ("DR_935".equals(appLogicId)
                    || "DR_935G".equals(appLogicId)
                    || "DX_3".equals(appLogicId)
                    || "DX_5G".equals(appLogicId)
                    || "DX_9G".equals(appLogicId)
                    || "DV_3".equals(appLogicId)
                    || "DV_5".equals(appLogicId)
                    || "DV_5G".equals(appLogicId)
                    || "DV_6G".equals(appLogicId)
                    || "DU_3".equals(appLogicId)
                    || "DU_6G".equals(appLogicId)
                    || "K800".equals(appLogicId)
                    || "DX_93".equals(appLogicId)
                    || "K720".equals(appLogicId)
                    || "DK_4G".equals(appLogicId)
                    || "DK_4GLINE".equals(appLogicId)
            ) {
                // DU_3, DU_6G, K800 and K720 are here as well as in the control table, so each has
                // both a controller page and a MoreActivityV4 page.
                intent = new Intent(context, MoreActivityV4.class);
            } else if ("DX_5".equals(appLogicId)
                    || "DX_65".equals(appLogicId)
                    || "DJ_65".equals(appLogicId)) {
                intent = new Intent(context, MoreActivityV5.class);
            }

        } else if ("off_line_map".equals(routePath)) {
            // off_line_map needs no id match, so any appLogicId, even null, gets the offline-map
            // page.
            intent = new Intent(context, OffLineMapActivity.class);
        }
        return intent;
    }


    /**
     * Exact, case-sensitive match against a fixed list, and null gives false. RouterActivity uses
     * this to route through GLBRobotLogicIdMap paths instead of resolved Intents.
     */
    public static boolean isH5Model(String appLogicId) {
        return "DX_AI".equals(appLogicId) ||
        "DX_AIG".equals(appLogicId) ||
        "K650_G".equals(appLogicId) ||
        "K650".equals(appLogicId) ||
        "K650_FY".equals(appLogicId) ||
        "K650_MODE_G".equals(appLogicId) ||
        "K650_RANDOM_G".equals(appLogicId) ||
        "DK_750".equals(appLogicId) ||
        "DK_750_CN".equals(appLogicId) ||
        "DK_850".equals(appLogicId) ||
        "DK_850_CN".equals(appLogicId) ||
        "DK_781_PLUS_CN".equals(appLogicId) ||
        "DK_781_PLUS".equals(appLogicId) ||
        "DK_750_NEW".equals(appLogicId) ||
        "DK_750_CN_NEW".equals(appLogicId) ||
        "k850_cn_h_k850".equals(appLogicId) ||
        "k850_ww_h_k850".equals(appLogicId) ||
        "k950_cn_h_k950".equals(appLogicId) ||
        "k950l_us_h_k950".equals(appLogicId) ||
        "k950_ww_h_k950".equals(appLogicId) ||
        "k960_cn_h_k960".equals(appLogicId) ||
        "k960_ww_h_k960".equals(appLogicId) ||
        "cc_cn_h_cc".equals(appLogicId) ||
        "cc4g_cn_h_cc".equals(appLogicId) ||
        "cc_ww_h_cc".equals(appLogicId) ||
        "y2_ww_h_yy2h5".equals(appLogicId) ||
        "y2se_ww_h_yy2h5".equals(appLogicId) ||
        "y2sedock_ww_h_yy2h5".equals(appLogicId) ||
        "t30max_ww_h_yt30h5".equals(appLogicId);
    }

}
