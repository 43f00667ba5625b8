/*
 * Says whether a function path and appLogicId pair has a local page, without building an Intent.
 * It uses the same id tables as RobotRouteResolver.getModelIntent. isSpecialModel is a separate
 * fixed id test. Every id it accepts is also accepted by RobotRouteResolver.isH5Model, which adds
 * the k960, cc, y2 and t30max ids.
 */
package com.obrinex.robot.router;

import android.content.Context;

/**
 * 路由策略
 */
public class RouteDirectChecker {
    /**
     * Returns true exactly when getModelIntent would return a non-null Intent for the same path
     * and id. For example, control with K720 is true, control with DK_3 is false, and off_line_map
     * is true for any id.
     */
    public static boolean canRouteDirectly(Context context, String routePath, String appLogicId) {
        if ("control".equals(routePath)) {
            if ("DU_3".equals(appLogicId) || "DU_6G".equals(appLogicId) || "K800".equals(appLogicId) || "K720".equals(appLogicId)) {
               return true;
            }
        }  else if ("more_list".equals(routePath)) {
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

                // These are the ids that getModelIntent sends to MoreActivityV2.
                return true;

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
                // These are the ids that getModelIntent sends to MoreActivityV4.
                return true;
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
                    || "DX_5".equals(appLogicId)
                    || "DX_65".equals(appLogicId)
                    || "DJ_65".equals(appLogicId)
            ) {
                // Most ids in this list are already matched by the branch above. Only DX_5, DX_65
                // and DJ_65, the MoreActivityV5 ids, reach this return.
                return true;
            }
        } else if ("off_line_map".equals(routePath)) {
            return true;
        }
        // Unknown paths, a null path, and ids missing from a path's lists all end here.
        return false;
    }

    /**
     * Exact, case-sensitive match, and null gives false.
     */
    public static boolean isSpecialModel(String appLogicId) {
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
                "k950_cn_h_k950".equals(appLogicId) ||
                "DK_750_NEW".equals(appLogicId) ||
                "DK_750_CN_NEW".equals(appLogicId) ||
                "DK_781_PLUS_CN".equals(appLogicId) ||
                "DK_781_PLUS".equals(appLogicId) ||
                "k850_cn_h_k850".equals(appLogicId) ||
                "k850_ww_h_k850".equals(appLogicId) ||
                "k950_cn_h_k950".equals(appLogicId) ||
                "k950l_us_h_k950".equals(appLogicId) ||
                "k950_ww_h_k950".equals(appLogicId);

    }

}
