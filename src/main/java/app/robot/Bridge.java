/*
 * Host operations RobotClient delegates to: opening pages, looking up values, calling the robot.
 */
package app.robot;

import android.app.Activity;

public interface Bridge {
    void openPage(Activity context, String page);

    String getValue(String key);

    void callRobot(String msg, Callback2 callback);
}
