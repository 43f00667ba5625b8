/*
 * Builds the configuration for a robot's "more" settings screen. The constructor wraps the device
 * info in an IOTDevice and fills the shared robot state. getMoreList lazily builds an ordered list
 * of entries, each tying a layout, a key, an item view-model, a target activity, a title string
 * key and a protocol or presenter class. getDataMap fills the shared cache with per-feature config
 * objects under the same keys the list entries use. The protected factory methods are the points a
 * variant can override. robotState must be set, as the constructor does, before getDataMap runs,
 * because the work-log config reads the robot key from it.
 */
package com.obrinex.robot.robot.moreconfig;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.robot.robot.more.appointment.AppointCleanView;
import com.obrinex.robot.robot.more.appointment.AppointOptionBase;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentLocalPresenter;
import com.obrinex.robot.robot.more.breakpoint.BreakPointActivity;
import com.obrinex.robot.robot.more.breakpoint.BreakPointVMProt;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedActivity;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedConfigSource;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedVMProt;
import com.obrinex.robot.robot.more.cleanspeed.RobotSpeedSettings;
import com.obrinex.robot.robot.more.dnd.DNDVMProt;
import com.obrinex.robot.robot.more.dnd.DndActivity;
import com.obrinex.robot.robot.more.lifespan.DefaultLifeSpanConfig;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robot.more.lifespan.RemoteLifeSpanPresenter;
import com.obrinex.robot.robot.more.list.GuideItem;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robot.more.list.itemvm.CommonStringVM;
import com.obrinex.robot.robot.more.list.itemvm.ItemBreakPoint;
import com.obrinex.robot.robot.more.list.itemvm.ItemCleanSpeed;
import com.obrinex.robot.robot.more.list.itemvm.ItemDND;
import com.obrinex.robot.robot.more.list.itemvm.ItemFindMe;
import com.obrinex.robot.robot.more.list.itemvm.ItemMopChangeRemind;
import com.obrinex.robot.robot.more.list.itemvm.ItemRename;
import com.obrinex.robot.robot.more.list.itemvm.ItemRobotInfo;
import com.obrinex.robot.robot.more.list.itemvm.ItemRobotVoice;
import com.obrinex.robot.robot.more.list.itemvm.ItemWaterYield;
import com.obrinex.robot.robot.more.mopchangeremind.MopChangeRemindAcivity;
import com.obrinex.robot.robot.more.mopchangeremind.ProtocolMopChangeRemindModel;
import com.obrinex.robot.robot.more.rename.DefaultRenameStatus;
import com.obrinex.robot.robot.more.rename.RenameActivity;
import com.obrinex.robot.robot.more.rename.RenameVMProt;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoActivity;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoPresenter2;
import com.obrinex.robot.robot.more.robotinfo.ota.ForcedUpdateStatus;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceActivity;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceVMProt;
import com.obrinex.robot.robot.more.usermenu.UserMenuActivity;
import com.obrinex.robot.robot.more.usermenu.UserMenuVM;
import com.obrinex.robot.robot.more.wateryield.WaterYieldActivity;
import com.obrinex.robot.robot.more.wateryield.WaterYieldConfig;
import com.obrinex.robot.robot.more.wateryield.WaterYieldConfigDefault;
import com.obrinex.robot.robot.more.wateryield.WaterYieldVMProt;
import com.obrinex.robot.robot.more.worklog.NoHintWorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robot.more.worklog.WorkLogVM2;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotmanager.RobotInfo2;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Device configuration whose item list and feature configs are built by overridable factory
 * methods and served through getMoreList and getDataMap.
 */
public class MoreListConfig2 extends RobotDeviceBase {
    /**
     * Memoized result of createMoreItems; null until getMoreList is first called, then reused.
     */
    protected ArrayList<ListItem> moreItems;

    /**
     * Reads robotState, so it only works after the constructor has assigned it; getDataMap calls
     * it again on every call, giving a fresh config each time.
     */
    protected WorkLogConfig createWorkLogConfig() {
        return new NoHintWorkLogConfig(20, true).setMapEnabled(true).setDeleteEnabled(true)
                .setRobotKey(robotState.getRobotKey()).setCacheEnabled(true);
    }

    /**
     * Copies identity fields from the device info into a new RobotInfo2; the device and report
     * listener are set up before robotState exists.
     */
    public MoreListConfig2(Context context, final IOTDeviceInfo robot) {
        this.device = new IOTDevice(IOTClient.getInstance(context), robot, context);
        registerReportListener(context);
        robotState = new RobotInfo2();
        robotState.robotModel = robot.sn;
        robotState.firmwareVersion = robot.mid;
        robotState.robotId = robot.appLogicId;
        // Display name falls back to the device name when no nickname is set
        robotState.nickName = !TextUtils.isEmpty(robot.nickName) ? robot.nickName : robot.deviceName;
        robotState.deviceInfo = robot;
        // The supported language set is fixed here to three entries and does not depend on the
        // device info.
        robotState.languages = new Language[]{Language.ZH_CN, Language.ZH_TW, Language.EN};
    }

    /**
     * Two guide hints, one placed at the top and one at the bottom; getDataMap stores this list
     * under the "more_list" key.
     */
    protected ArrayList<GuideItem> createHintItems() {
        ArrayList<GuideItem> guideItems = new ArrayList<GuideItem>();
        guideItems.add(new GuideItem(4, "guid_breakpoint_hint", MoreUIScriptBuilder.InfoPlace.TOP, false));
        guideItems.add(new GuideItem(5, "guid_dnd_hint", MoreUIScriptBuilder.InfoPlace.BOTTOM, true));
        return guideItems;
    }

    /**
     * The three arrays are index-aligned with four entries each: step i shows stepImageList[i]
     * with guideStepKey[i], and guideStepKeyUnInsert[i] is that step's alternative text key.
     */
    protected WaterYieldConfig createWaterYieldGuide() {
        int[] stepImageList = {R.drawable.public_notice_wateryield_vslm_step1_v1, R.drawable.public_notice_wateryield_vslm_step2_v1,
                R.drawable.public_notice_wateryield_vslm_step3_v1, R.drawable.public_notice_wateryield_vslm_step4_v1};
        String[] guideStepKey = new String[]{"guide_step1", "guide_step2", "guide_step3", "guide_step4"};
        String[] guideStepKeyUnInsert = new String[]{"guide_step1_fill_water_box", "guide_step2_stick_rag", "guide_step3_plugin_rag_bracket", "guide_step4_plugin_both"};
        return new WaterYieldConfigDefault(true, stepImageList, guideStepKey, guideStepKeyUnInsert);
    }

    /**
     * List order is display order. Divider rows pass null for every class and title, and "divider"
     * appears three times, so keys are not unique. "findme" uses the command layout with no target
     * activity and no protocol class.
     */
    protected ArrayList<ListItem> createMoreItems() {
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        // Leading divider; the other two dividers separate the cleaning settings, the device and
        // account entries, and the find-robot command.
        items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_speed", ItemCleanSpeed.class,
                CleanSpeedActivity.class, "clean_suction", CleanSpeedVMProt.class));
        items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "water_yield", ItemWaterYield.class,
                WaterYieldActivity.class, "clean_water_volume", WaterYieldVMProt.class));
        items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "mop_change_remind", ItemMopChangeRemind.class,
                MopChangeRemindAcivity.class, "robotlanid_10182", ProtocolMopChangeRemindModel.class));
        items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "break_point", ItemBreakPoint.class,
                BreakPointActivity.class, "breakpoint_continue", BreakPointVMProt.class));
        items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "dndmode", ItemDND.class,
                DndActivity.class, "dnd_mode", DNDVMProt.class));
        items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "appointment", CommonStringVM.class,
                AppointmentActivity.class, "clean_schedule", AppointmentLocalPresenter.class));
        items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "worklog", CommonStringVM.class, WorkLogV2Activity.class, "clean_log", WorkLogVM2.class));
        items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "consumables", CommonStringVM.class,
                LifeSpanActivity.class, "consumables_usage", RemoteLifeSpanPresenter.class));
        items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "deebot_voice", ItemRobotVoice.class,
                RobotVoiceActivity.class, "robot_voice", RobotVoiceVMProt.class));
        items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "rename", ItemRename.class,
                RenameActivity.class, "rename", RenameVMProt.class));
        items.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "user_menu", CommonStringVM.class,
                UserMenuActivity.class, "user_help", UserMenuVM.class));
        items.add(new ListItem(R.layout.more_v1_listitem_string_jump, "robot_info", ItemRobotInfo.class,
                RobotInfoActivity.class, "robot_info", RobotInfoPresenter2.class));
        items.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        items.add(new ListItem(R.layout.more_v1_listitem_command, "findme", ItemFindMe.class,
                null, "find_robot", null));
        return items;
    }

    /**
     * The map object is created once and reused, but each call overwrites every entry with newly
     * built objects. Callers therefore get the same map instance with fresh values.
     */
    @Override
    public HashMap<String, Object> getDataMap() {
        if (cache == null) {
            cache = new HashMap<String, Object>();
        }
        cache.put("water_yield", createWaterYieldGuide());
        // Labels, defaults and speed values line up by index: the first label key, the first
        // default label and the value 1000 form one option, and the second ones pair with 0. The
        // tip array holds only one key.
        CleanSpeedConfigSource speedConfig = new RobotSpeedSettings()
                .setLabelKeys(new String[]{"robotlanid_10184", "clean_suction_standard", "clean_suction_strong"})
                .setTipKeys(new String[]{"robotlanid_10186"})
                .setDefaultLabels(new String[]{"静音", "标准", "强劲"});
        ((RobotSpeedSettings) speedConfig).setSpeedValues(new int[]{1000, 0, 1});
        // Stored under "clean_speed", the same key as the clean-speed list entry, so that entry
        // finds its config by key.
        cache.put("clean_speed", speedConfig);
        cache.put("worklog", createWorkLogConfig());
        // Appointment option built with 10 and switched on before being stored under the
        // "appointment" key.
        AppointCleanView appointOption = new AppointOptionBase(10);
        appointOption.setEnabled(true);
        cache.put("appointment", appointOption);
        // Stored under "consumables", matching the LifeSpanActivity entry's key; the four flags
        // are passed as given.
        cache.put("consumables", new DefaultLifeSpanConfig(true, true, true, false));
        // Anonymous status whose isForceUpdate returns true on every call, so the robot-info entry
        // always sees a forced update.
        cache.put("robot_info", new ForcedUpdateStatus() {

            @Override
            public boolean isForceUpdate() {
                return true;
            }
        });
        // "more_list" is not the key of any list entry; it carries the guide hints for the list
        // screen as a whole.
        cache.put("more_list", createHintItems());
        // Rename config stored under the "rename" key used by the rename entry.
        cache.put("rename", new DefaultRenameStatus(true, "17"));
        return cache;
    }

    /**
     * Builds the list on the first call only; later calls return the same instance, so changes
     * made to it by a caller persist.
     */
    @Override
    public ArrayList<ListItem> getMoreList() {
        if (moreItems == null) {
            moreItems = createMoreItems();
        }
        return moreItems;
    }
}
