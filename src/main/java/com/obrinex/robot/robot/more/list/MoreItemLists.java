/*
 * Builds the rows of a settings-style list as fresh ArrayLists of ListItem, one static factory per
 * screen variant. Each row bundles a layout resource, a key, an item view-model class, an activity
 * class, a page key and a page view-model class, passed positionally in that order; any of these
 * but the layout and key may be null. The four factories share their lower rows and differ in
 * which cleaning rows sit above them, and all four end with the same rename, help, info, divider
 * and find rows. Only getItemsWithRemote reads live state, asking the robot client for its
 * identifier to decide whether to add the remote-control row.
 */
package com.obrinex.robot.robot.more.list;

import android.text.TextUtils;

import app.robot.RobotClientProvider;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentVM;
import com.obrinex.robot.robot.more.breakpoint.BreakPointActivity;
import com.obrinex.robot.robot.more.breakpoint.BreakPointVM;
import com.obrinex.robot.robot.more.carpet.CarpetVM;
import com.obrinex.robot.robot.more.cleanpath.CleanPathActivity;
import com.obrinex.robot.robot.more.cleanpath.CleanPathVM;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedActivity;
import com.obrinex.robot.robot.more.cleanspeed.LocalCleanSpeedPresenter;
import com.obrinex.robot.robot.more.dnd.DNDVM;
import com.obrinex.robot.robot.more.dnd.DndActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robot.more.lifespan.LifespanPresenter;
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

import java.util.ArrayList;

public class MoreItemLists {
  /**
   * Returns the longest of the four variants, 18 rows in three groups split by plain dividers:
   * cleaning settings and controls, then logs, consumables, voice, rename, help and info, then the
   * find command. A new list is built on each call, so a caller may reorder or remove rows without
   * affecting later calls.
   */
  public static ArrayList<ListItem> getDefaultItems() {
    ArrayList<ListItem> items = new ArrayList<>();
    // Plain dividers carry only a layout and the shared key "divider", so keys are not unique
    // within a list; every class field and the page key are null on these rows.
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_path", ItemCleanPath.class, CleanPathActivity.class, "clean_path", CleanPathVM.class));
    // The key and the page key can differ, as here where key "clean_speed" pairs with page key
    // "clean_suction", so code matching rows must read the field it means.
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", LocalCleanSpeedPresenter.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "water_yield", ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVM.class));
    // No activity class is given for the carpet row, unlike its neighbours, though it still names
    // a page key and a page view model.
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "carpet", ItemCarpet.class, null, "carpent_pressure", CarpetVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "break_point", ItemBreakPoint.class, BreakPointActivity.class, "breakpoint_continue", BreakPointVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "dndmode", ItemDND.class, DndActivity.class, "dnd_mode", DNDVM.class));
    // Every simple_jump row uses CommonStringVM as its item view model, while each string_jump row
    // has an item view-model class of its own.
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "appointment", CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "remote_controller", CommonStringVM.class, RemoteControlActivity.class, "remote_control", RemoteControlVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "worklog", CommonStringVM.class, WorkLogActivity.class, "clean_log", WorkLogVM.class));
    // Consumables, like clean_speed, puts a presenter class in the vmClass slot, so that field
    // holds presenters as well as view models; being a raw Class, nothing checks which.
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "consumables", CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", LifespanPresenter.class));
    // Voice here is a switch row with ItemRobotVoice2 and RobotVoice2VM and no activity class;
    // getSeniorItems shows voice as a string_jump row with its own activity instead.
    items.add(new ListItem(R.layout.more_v1_listitem_switch, "deebot_voice", ItemRobotVoice2.class, null, "robot_voice", RobotVoice2VM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "rename", ItemRename.class, RenameActivity.class, "rename", RenameVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "user_menu", CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "robot_info", CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    // The find row is the only command layout in any list and has no activity or page view model,
    // only its item view model and page key.
    items.add(new ListItem(R.layout.more_v1_listitem_command, "findme", ItemFindMe.class, null, "find_robot", null));
    return items;
  }

  /**
   * Builds a 14-row variant without carpet, break point, do-not-disturb, remote control or voice
   * rows, and adds a hint divider under the clean path row.
   */
  public static ArrayList<ListItem> getItemsWithHint() {
    ArrayList<ListItem> items = new ArrayList<>();
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_path", ItemCleanPath.class, CleanPathActivity.class, "clean_path", CleanPathVM.class));
    // Unlike plain dividers, this divider2 row has an item view model and a page key; it keeps the
    // key "divider", so a lookup by key cannot tell it apart from them.
    items.add(new ListItem(R.layout.more_v1_listitem_divider2, "divider", StringDividerVM.class, null, "clean_suction_hint", null));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", LocalCleanSpeedPresenter.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "water_yield", ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "appointment", CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVM.class));
    // From this divider to the end the rows are the same as in getItemsWithRemote.
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "worklog", CommonStringVM.class, WorkLogActivity.class, "clean_log", WorkLogVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "consumables", CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", LifespanPresenter.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "rename", ItemRename.class, RenameActivity.class, "rename", RenameVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "user_menu", CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "robot_info", CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_command, "findme", ItemFindMe.class, null, "find_robot", null));
    return items;
  }

  /**
   * Builds a 17-row variant that puts the senior-function row in its own group between two
   * dividers above the settings, and leaves out clean path, carpet and remote control.
   */
  public static ArrayList<ListItem> getSeniorItems() {
    ArrayList<ListItem> items = new ArrayList<>();
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "senior_func", ItemSeniorFunc.class, SeniorFuncActivity.class, "adavance_mode", SeniorFuncVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", LocalCleanSpeedPresenter.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "water_yield", ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "break_point", ItemBreakPoint.class, BreakPointActivity.class, "breakpoint_continue", BreakPointVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "dndmode", ItemDND.class, DndActivity.class, "dnd_mode", DNDVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "appointment", CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));

    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "worklog", CommonStringVM.class, WorkLogActivity.class, "clean_log", WorkLogVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "consumables", CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", LifespanPresenter.class));
    // Voice appears here as a string_jump row using ItemRobotVoice, RobotVoiceActivity and
    // RobotVoiceVM, not the switch row used by getDefaultItems.
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "deebot_voice", ItemRobotVoice.class, RobotVoiceActivity.class, "robot_voice", RobotVoiceVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "rename", ItemRename.class, RenameActivity.class, "rename", RenameVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "user_menu", CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "robot_info", CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_command, "findme", ItemFindMe.class, null, "find_robot", null));
    return items;
  }

  /**
   * Builds the variant whose remote-control row depends on the connected robot, so it returns 12
   * or 13 rows; it has no clean path row. The client is queried on every call, so two calls can
   * return different lists if the identifier changes in between.
   */
  public static ArrayList<ListItem> getItemsWithRemote() {
    ArrayList<ListItem> items = new ArrayList<>();
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", LocalCleanSpeedPresenter.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "water_yield", ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "appointment", CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVM.class));
    // The identifier is read and tested before the second divider is added, so the remote row,
    // when present, stays in the first group right after appointment.
    String deviceClass = RobotClientProvider.getClient().getIdentifier();
    // The remote control entry is only offered when the identifier ends in an even character code
    if (!TextUtils.isEmpty(deviceClass) && deviceClass.charAt(deviceClass.length() - 1) % 2 == 0) {
      items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "remote_controller", CommonStringVM.class, RemoteControlActivity.class, "remote_control", RemoteControlVM.class));
    }
    // Everything from here down is added unconditionally and matches the tail of getItemsWithHint.
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "worklog", CommonStringVM.class, WorkLogActivity.class, "clean_log", WorkLogVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "consumables", CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", LifespanPresenter.class));
    items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "rename", ItemRename.class, RenameActivity.class, "rename", RenameVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "user_menu", CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "robot_info", CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoVM.class));
    items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
    items.add(new ListItem(R.layout.more_v1_listitem_command, "findme", ItemFindMe.class, null, "find_robot", null));
    return items;
  }
}
