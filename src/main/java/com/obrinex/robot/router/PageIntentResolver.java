/*
 * Maps a function path that is not tied to one robot to a local page Intent. RouterActivity tries
 * this before it waits for the device list.
 */
package com.obrinex.robot.router;

import android.content.Context;
import android.content.Intent;

import com.obrinex.robot.message.robotmsg.RobotMessageActivity;
import com.obrinex.robot.message.robotsharemsg.RobotShareMsgActivity;
import com.obrinex.robot.robot.module.offline_map.OffLineMapActivity;
import com.obrinex.robot.robot.module.robotshare.RobotShareActivity;
import com.obrinex.robot.robot.more.usermenu.UserMenuActivity2;
import com.obrinex.robot.robotmanager.RobotFuncKeys;
import com.obrinex.route.router.Router;

public class PageIntentResolver {
    /**
     * Returns null for unknown paths and also for ADD_ROBOT. The caller checks that the path is
     * non-empty before calling.
     */
    public static Intent resolveIntent(Context mContext,String robotFunctionPath) {
        Intent intent = null;
        if (robotFunctionPath.equals(RobotFuncKeys.ADD_ROBOT)) {
            // Navigation happens here as a side effect, so the caller gets null and treats the
            // path as unresolved.
            Router.INSTANCE.build(mContext, "wifiConfig/selectRobot").navigate();
        } else if (robotFunctionPath.equals(RobotFuncKeys.ROBOT_MESSAGE)) {
            intent = new Intent(mContext, RobotMessageActivity.class);
        } else if (robotFunctionPath.equals("service_user_manual")) {
            intent = new Intent(mContext, UserMenuActivity2.class);
        } else if (robotFunctionPath.equals(RobotFuncKeys.ROBOT_SHARE)) {
            intent = new Intent(mContext, RobotShareActivity.class);
        } else if (robotFunctionPath.equals(RobotFuncKeys.ROBOT_SHARE_MESSAGE)) {
            intent = new Intent(mContext, RobotShareMsgActivity.class);
        } else if (robotFunctionPath.equals("off_line_map")) {
            intent = new Intent(mContext, OffLineMapActivity.class);
        }
        return intent;
    }
}
