/*
 * Reuses the help screen unchanged except that hasRobot reports false.
 */
package com.obrinex.robot.robot.more.usermenu;

public class UserMenuActivity2 extends UserMenuActivity {
    public static final String TAG29 = "UserMenuActivity2";

    @Override
    public boolean hasRobot() {
        return false;
    }
}
