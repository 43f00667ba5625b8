/*
 * Maps an action string to one handler: change_area opens the country setting, update_app runs a
 * quiet update check, and the IoT login action notifies the main activity.
 */
package com.brironia.app.main.robotbusiness;

import android.app.Activity;

import com.obrinex.update.AbstractUpdateChecker;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;

public class BusinessActionDispatcher {
    public void dispatch(Activity activity,String action){
        // Switching on a null string throws NullPointerException, so the action must be non-null.
        switch (action)
        {
            case "change_area":
                new AreaSwitcher().openCountrySetting(activity);
                break;
            case "update_app":
                AbstractUpdateChecker.Companion.getInstance().checkUpdateQuiet(activity,true,true);
                break;
            case "iot_login_succees":
                // Other activity types ignore this action, and unknown actions reach the empty
                // default.
                if(activity instanceof BrironiaMainActivity){
                    ((BrironiaMainActivity) activity).onIotLoginSucceed();
                }
                break;
            default:

        }
    }
}
