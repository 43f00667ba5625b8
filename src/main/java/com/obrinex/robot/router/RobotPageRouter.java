/*
 * Turns a page key into an Intent for a robot-related screen. The add-robot key is the exception:
 * it navigates through the Router directly instead.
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

public class RobotPageRouter {
  public static Intent resolveIntent(Context ctx, String path) {
    // path must not be null, because equals is called on it. The add-robot key navigates at once
    // and returns null, so there is no Intent to start.
    if (path.equals(RobotFuncKeys.ADD_ROBOT)) {
      Router.INSTANCE.build(ctx, "wifiConfig/selectRobot").navigate();
    } else {
      if (path.equals(RobotFuncKeys.ROBOT_MESSAGE))
        return new Intent(ctx, RobotMessageActivity.class); 
      if (path.equals("service_user_manual"))
        return new Intent(ctx, UserMenuActivity2.class); 
      if (path.equals(RobotFuncKeys.ROBOT_SHARE))
        return new Intent(ctx, RobotShareActivity.class); 
      if (path.equals(RobotFuncKeys.ROBOT_SHARE_MESSAGE))
        return new Intent(ctx, RobotShareMsgActivity.class); 
      if (path.equals("off_line_map"))
        return new Intent(ctx, OffLineMapActivity.class); 
    } 
    // Null for the add-robot key and for any key not matched above.
    return null;
  }
}
