/*
 * Maps a feature path and a robot model string to the Android Intent that opens the matching
 * screen. resolveMoreIntent decides from hard-coded model lists. findRobotIntent instead asks the
 * robot built by DeviceFactory for its more-list items. isLegacyModel flags a fixed set of model
 * names. All three compare strings exactly, and the two resolvers return null when nothing
 * matches.
 */
package com.obrinex.robot.router;

import android.content.Context;
import android.content.Intent;

import com.obrinex.robot.robot.du3.DUControllerActivity;
import com.obrinex.robot.robot.k720.DK4ControllerActivity;
import com.obrinex.robot.robot.module.offline_map.OffLineMapActivity;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robot.more.list.MoreActivityV2;
import com.obrinex.robot.robot.more.list.MoreActivityV4;
import com.obrinex.robot.robot.more.list.MoreActivityV5;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.Robot;

public class RobotControllerRouter {
    public static Intent resolveMoreIntent(Context ctx, String path, String robotModel) {
        if ("control".equals(path)) {
            // DU_3, DU_6G and K800 share one controller screen. Any other model falls through to
            // the null at the end.
            if ("DU_3".equals(robotModel) || "DU_6G".equals(robotModel) || "K800".equals(robotModel))
                return new Intent(ctx, DUControllerActivity.class);
            if ("K720".equals(robotModel))
                return new Intent(ctx, DK4ControllerActivity.class);
        } else if ("more_list".equals(path)) {
            // Models listed here get the V2 more-list screen. Each check is an exact,
            // case-sensitive equals.
            if ("DK_3".equals(robotModel) || "D_OZMO_SLIM10".equals(robotModel) || "DN_3".equals(robotModel) || "DK_39".equals(robotModel) || "DS_3".equals(robotModel) || "D_700"
                    .equals(robotModel) || "DO_3".equals(robotModel) || "DN_5".equals(robotModel) || "D_OZMO_900".equals(robotModel) || "D_600".equals(robotModel) || "D_900"
                    .equals(robotModel) || "D_500".equals(robotModel) || "DE_5G".equals(robotModel) || "DR_930".equals(robotModel) || "DR_930G".equals(robotModel) || "DN_2"
                    .equals(robotModel) || "DN_2G".equals(robotModel) || "DN_58".equals(robotModel) || "D_661".equals(robotModel))
                return new Intent(ctx, MoreActivityV2.class);
            // DU_3, DU_6G, K800 and K720 appear both here and in the control branch. The path
            // alone decides which screen they get.
            if ("DR_935".equals(robotModel) || "DR_935G".equals(robotModel) || "DX_3".equals(robotModel) || "DX_5G".equals(robotModel) || "DX_9G".equals(robotModel) || "DV_3"
                    .equals(robotModel) || "DV_5".equals(robotModel) || "DV_5G".equals(robotModel) || "DV_6G".equals(robotModel) || "DU_3".equals(robotModel) || "DU_6G"
                    .equals(robotModel) || "K800".equals(robotModel) || "DX_93".equals(robotModel) || "K720".equals(robotModel) || "DK_4G".equals(robotModel) || "DK_4GLINE"
                    .equals(robotModel))
                return new Intent(ctx, MoreActivityV4.class);
            // Only these three models reach V5. A model missing from all three lists gets null for
            // this path.
            if ("DX_5".equals(robotModel) || "DX_65".equals(robotModel) || "DJ_65".equals(robotModel))
                return new Intent(ctx, MoreActivityV5.class);
        } else if ("off_line_map".equals(path)) {
            // The offline map screen is returned for every model, including null, unlike the other
            // paths.
            return new Intent(ctx, OffLineMapActivity.class);
        }
        // Reached for an unknown path, or for a model not listed under its path, so callers must
        // check for null.
        return null;
    }

    public static Intent findRobotIntent(Context ctx, String path, String appLogicId, String robotModel) {
        Intent intent = null;
        Robot robot = DeviceFactory.getInstance().getRobot(ctx, appLogicId, robotModel);
        // The loop does not stop at a match. If several items share the key, the last one with an
        // activity class wins. Items without a class are skipped, and null is returned when none
        // qualify.
        for (ListItem info : robot.getMoreList()) {
            if (info.key.equals(path) &&
                    info.activityClass != null)
                intent = new Intent(ctx, info.activityClass);
        }
        return intent;
    }

    public static boolean isLegacyModel(String robotModel) {
        // Each test calls equals on the literal, so a null model simply yields false.
        return ("DX_AI".equals(robotModel) || "DX_AIG".equals(robotModel) || "K650_G".equals(robotModel)
                || "K650".equals(robotModel) || "K650_FY".equals(robotModel) || "K650_MODE_G".equals(robotModel)
                || "K650_RANDOM_G".equals(robotModel) || "DK_750".equals(robotModel) || "DK_750_CN".equals(robotModel)
                || "DK_850".equals(robotModel) || "DK_850_CN".equals(robotModel) || "DK_781_PLUS_CN".equals(robotModel)
                || "DK_781_PLUS".equals(robotModel) || "DK_750_NEW".equals(robotModel) || "DK_750_CN_NEW".equals(robotModel)
                || "k850_cn_h_k850".equals(robotModel) || "k850_ww_h_k850".equals(robotModel)
                || "k950_cn_h_k950".equals(robotModel) || "k950l_us_h_k950".equals(robotModel)
                || "k950_ww_h_k950".equals(robotModel) || "k960_cn_h_k960".equals(robotModel)
                || "k960_ww_h_k960".equals(robotModel) || "cc_cn_h_cc".equals(robotModel)
                || "cc4g_cn_h_cc".equals(robotModel) || "cc_ww_h_cc".equals(robotModel)
                || "t30max_ww_h_yt30h5".equals(robotModel));
    }
}
