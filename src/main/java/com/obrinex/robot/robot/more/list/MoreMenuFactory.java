/*
 * Builds a menu list in four variants; each call returns a new ArrayList of MoreItem entries in
 * insertion order. Each entry pairs a row layout and a row key with, where present, a row class,
 * an Activity class, a string key and a further class; null marks a part that is absent. Row keys
 * such as "clean_path", "dndmode" and "carpet_func" are the strings the list presenter compares
 * when it looks up view models, checks hasItem and chooses which robot requests to send. A key
 * changed here therefore stops matching those paths. Only createPlusList reads outside state: it
 * uses the model name to decide whether one row is included.
 */
package com.obrinex.robot.robot.more.list;

import android.text.TextUtils;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentVM;
import com.obrinex.robot.robot.more.breakpoint.BreakPointActivity;
import com.obrinex.robot.robot.more.breakpoint.BreakPointVM;
import com.obrinex.robot.robot.more.carpet.CarpetVM;
import com.obrinex.robot.robot.more.cleanpath.CleanPathActivity;
import com.obrinex.robot.robot.more.cleanpath.CleanPathVM;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedActivity;
import com.obrinex.robot.robot.more.dnd.DNDVM;
import com.obrinex.robot.robot.more.dnd.DndActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robot.more.list.itemvm.CommonStringVM;
import com.obrinex.robot.robot.more.list.itemvm.ItemBreakPoint;
import com.obrinex.robot.robot.more.list.itemvm.ItemCarpet;
import com.obrinex.robot.robot.more.list.itemvm.ItemCleanPath;
import com.obrinex.robot.robot.more.list.itemvm.ItemCleanSpeed;
import com.obrinex.robot.robot.more.list.itemvm.ItemDND;
import com.obrinex.robot.robot.more.list.itemvm.ItemFindMe;
import com.obrinex.robot.robot.more.list.itemvm.ItemRename;
import com.obrinex.robot.robot.more.list.itemvm.ItemRobotVoice;
import com.obrinex.robot.robot.more.list.itemvm.ItemRobotVoice2;
import com.obrinex.robot.robot.more.list.itemvm.ItemSeniorFunc;
import com.obrinex.robot.robot.more.list.itemvm.ItemWaterYield;
import com.obrinex.robot.robot.more.list.itemvm.StringDividerVM;
import com.obrinex.robot.robot.more.remotecontrol.RemoteControlActivity;
import com.obrinex.robot.robot.more.remotecontrol.RemoteControlVM;
import com.obrinex.robot.robot.more.rename.RenameActivity;
import com.obrinex.robot.robot.more.rename.RenameVM;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoActivity;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoVM;
import com.obrinex.robot.robot.more.robotvoice.RobotVoice2VM;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceActivity;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceVM;
import com.obrinex.robot.robot.more.seniorfunction.SeniorFuncActivity;
import com.obrinex.robot.robot.more.seniorfunction.SeniorFuncVM;
import com.obrinex.robot.robot.more.usermenu.UserMenuActivity;
import com.obrinex.robot.robot.more.usermenu.UserMenuVM;
import com.obrinex.robot.robot.more.wateryield.WaterYieldActivity;
import com.obrinex.robot.robot.more.wateryield.WaterYieldVM;
import com.obrinex.robot.robot.more.worklog.WorkLogActivity;
import com.obrinex.robot.robot.more.worklog.WorkLogVM;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;

import java.util.ArrayList;

public class MoreMenuFactory {
    /**
     * Full variant, 18 entries in three groups separated by dividers: the keys clean_path through
     * remote_controller, then worklog through robot_info, then the "findme" row.
     */
    public static ArrayList<MoreItem> createFullList() {
        ArrayList<MoreItem> menu = new ArrayList<>();
        // Every divider here shares the key "divider" and has no row class. The presenter
        // therefore builds no view model for it, and getItemState returns -1 for that key.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        // clean_path appears only in the full and basic variants.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "clean_path",
                ItemCleanPath.class, CleanPathActivity.class, "clean_path", CleanPathVM.class));
        // clean_speed's last class is LocalSpeedPresenter, given by its full name, in the slot the
        // other rows fill with *VM classes. clean_speed, water_yield and appointment appear with
        // the same classes in all four variants.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "clean_speed",
                ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", com.obrinex.robot.robot.more.cleanspeed.LocalSpeedPresenter.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "water_yield",
                ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVM.class));
        // "carpet" has a row class and a last class but a null Activity class, unlike the other
        // string_jump rows around it.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "carpet",
                ItemCarpet.class, null, "carpent_pressure", CarpetVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "break_point",
                ItemBreakPoint.class, BreakPointActivity.class, "breakpoint_continue", BreakPointVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "dndmode",
                ItemDND.class, DndActivity.class, "dnd_mode", DNDVM.class));
        // simple_jump rows use the plain CommonStringVM as their row class. The presenter builds
        // it through the same four-String constructor as the dedicated item classes.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "appointment",
                CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "remote_controller",
                CommonStringVM.class, RemoteControlActivity.class, "remote_control", RemoteControlVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        // The worklog, consumables, rename, user_menu and robot_info entries are identical in all
        // four variants, so a change to one of them has to be repeated in each builder.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "worklog",
                CommonStringVM.class, WorkLogActivity.class, "clean_log", WorkLogVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "consumables",
                CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", com.obrinex.robot.robot.more.lifespan.LifeSpanVM.class));
        // Here "deebot_voice" uses the switch layout with ItemRobotVoice2, RobotVoice2VM and no
        // Activity class. createSeniorList uses the same key with ItemRobotVoice, RobotVoiceVM and
        // RobotVoiceActivity, so code keyed on "deebot_voice" meets both shapes.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_switch, "deebot_voice",
                ItemRobotVoice2.class, null, "robot_voice", RobotVoice2VM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "rename",
                ItemRename.class, RenameActivity.class, "rename", RenameVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "user_menu",
                CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "robot_info",
                CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        // "findme" uses the command layout, with a row class but no Activity and no last class.
        // Every variant ends with this divider and "findme" pair.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_command, "findme",
                ItemFindMe.class, null, "find_robot", null));
        return menu;
    }

    /**
     * Basic variant, 14 entries. It has no break_point, dndmode, carpet, deebot_voice or
     * remote_controller rows, and it adds a hint divider between clean_path and clean_speed.
     */
    public static ArrayList<MoreItem> createBasicList() {
        ArrayList<MoreItem> menu = new ArrayList<>();
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "clean_path",
                ItemCleanPath.class, CleanPathActivity.class, "clean_path", CleanPathVM.class));
        // This divider uses the divider2 layout, StringDividerVM and the string key
        // "clean_suction_hint", but keeps the key "divider". In a presenter built from this list,
        // "divider" therefore maps to this row's view model, while the other dividers, which have
        // no row class, get none.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider2, "divider",
                StringDividerVM.class, null, "clean_suction_hint", null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "clean_speed",
                ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", com.obrinex.robot.robot.more.cleanspeed.LocalSpeedPresenter.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "water_yield",
                ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "appointment",
                CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "worklog",
                CommonStringVM.class, WorkLogActivity.class, "clean_log", WorkLogVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "consumables",
                CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", com.obrinex.robot.robot.more.lifespan.LifeSpanVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "rename",
                ItemRename.class, RenameActivity.class, "rename", RenameVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "user_menu",
                CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "robot_info",
                CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_command, "findme",
                ItemFindMe.class, null, "find_robot", null));
        return menu;
    }

    /**
     * Senior variant, 17 entries. It is the only variant with a "senior_func" row, which sits
     * between two dividers at the top. It omits clean_path, carpet and remote_controller, but it
     * lists break_point and dndmode.
     */
    public static ArrayList<MoreItem> createSeniorList() {
        ArrayList<MoreItem> menu = new ArrayList<>();
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "senior_func",
                ItemSeniorFunc.class, SeniorFuncActivity.class, "adavance_mode", SeniorFuncVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "clean_speed",
                ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", com.obrinex.robot.robot.more.cleanspeed.LocalSpeedPresenter.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "water_yield",
                ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "break_point",
                ItemBreakPoint.class, BreakPointActivity.class, "breakpoint_continue", BreakPointVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "dndmode",
                ItemDND.class, DndActivity.class, "dnd_mode", DNDVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "appointment",
                CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "worklog",
                CommonStringVM.class, WorkLogActivity.class, "clean_log", WorkLogVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "consumables",
                CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", com.obrinex.robot.robot.more.lifespan.LifeSpanVM.class));
        // Here "deebot_voice" is a string_jump row that opens RobotVoiceActivity, not the switch
        // row used in createFullList.
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "deebot_voice",
                ItemRobotVoice.class, RobotVoiceActivity.class, "robot_voice", RobotVoiceVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "rename",
                ItemRename.class, RenameActivity.class, "rename", RenameVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "user_menu",
                CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "robot_info",
                CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_command, "findme",
                ItemFindMe.class, null, "find_robot", null));
        return menu;
    }

    /**
     * Plus variant: 12 entries, or 13 when the remote_controller row is added. It has no
     * clean_path, carpet, break_point, dndmode, senior_func or deebot_voice rows.
     */
    public static ArrayList<MoreItem> createPlusList() {
        ArrayList<MoreItem> menu = new ArrayList<>();
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "clean_speed",
                ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", com.obrinex.robot.robot.more.cleanspeed.LocalSpeedPresenter.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "water_yield",
                ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "appointment",
                CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVM.class));
        // Read on every call, so the result can differ between calls if the model name changes. A
        // null or empty name skips the check, and no remote_controller row is added.
        String modelName = RobotBaseManager.getInstance().getModelName();
        // Remote control is only listed when the last character's code is even
        if (!TextUtils.isEmpty(modelName)) {
            // charAt returns the last UTF-16 char of the name.
            char ch = modelName.charAt(modelName.length() - 1);
            // The char widens to its int code: a name ending in '4' (code 52) gets the row, and
            // one ending in '7' (code 55) does not.
            if (ch % 2 == 0) {
                // Added before the divider, so when present it comes right after appointment.
                menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "remote_controller",
                        CommonStringVM.class, RemoteControlActivity.class, "remote_control", RemoteControlVM.class));
            }
        }
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "worklog",
                CommonStringVM.class, WorkLogActivity.class, "clean_log", WorkLogVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "consumables",
                CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", com.obrinex.robot.robot.more.lifespan.LifeSpanVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "rename",
                ItemRename.class, RenameActivity.class, "rename", RenameVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "user_menu",
                CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "robot_info",
                CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoVM.class));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        menu.add(new MoreItem(AppResources.layout.more_v1_listitem_command, "findme",
                ItemFindMe.class, null, "find_robot", null));
        return menu;
    }
}
