/*
 * Supplies one robot's settings screen with a fixed list of menu entries and a map of
 * configuration objects for those entries. The constructor builds the IOT device link, registers
 * for reports and then fills robotState from the device info. getDataMap and createWorkLogConfig
 * read robotState afterwards, so they rely on that constructor having run. getMoreList builds the
 * entry list once and keeps it, while getDataMap rebuilds every configuration on each call into
 * the same cached map. Every map key except more_list matches the key of a list entry, such as
 * water_yield, clean_speed or worklog, and subclasses can swap parts through the protected create
 * methods.
 */
package com.obrinex.robot.robot.k720;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.robot.robot.more.appointment.AppointOptionBase;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentLocalPresenter;
import com.obrinex.robot.robot.more.breakpoint.BreakPointActivity;
import com.obrinex.robot.robot.more.breakpoint.BreakPointVMProt;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedActivity;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedConfigSource;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedVM;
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
import com.obrinex.robot.robot.more.wateryield.WaterYieldConfigDefault;
import com.obrinex.robot.robot.more.wateryield.WaterYieldSettings;
import com.obrinex.robot.robot.more.wateryield.WaterYieldVMProt;
import com.obrinex.robot.robot.more.worklog.NoHintWorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robot.more.worklog.WorkLogVM2;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotInfo2;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTClientStatusListener;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreListModel extends RobotDeviceBase {
    /**
     * Null until the first getMoreList call builds it; reused after that.
     */
    protected ArrayList<ListItem> moreItems;

    /**
     * Chains setters on a NoHintWorkLogConfig and names it after the device, so robotState must
     * already be set, which the constructor does.
     */
    protected WorkLogConfig createWorkLogConfig() {
        return new NoHintWorkLogConfig(20, true).setShowHint(true).setShareEnabled(true).setRobotName(this.robotState.getDeviceName()).setV2Mode(true);
    }

    /**
     * The numbers 4 and 5 equal the indexes of the break_point and dndmode entries in
     * createMoreItems, with index 0 being the first divider, and those are the entries these hint
     * keys name; inserting an entry before them shifts those indexes.
     */
    protected ArrayList<GuideItem> createGuideHints() {
        ArrayList<GuideItem> configs = new ArrayList<>();
        configs.add(new GuideItem(4, "guid_breakpoint_hint", MoreUIScriptBuilder.InfoPlace.TOP, false));
        configs.add(new GuideItem(5, "guid_dnd_hint", MoreUIScriptBuilder.InfoPlace.BOTTOM, true));
        return configs;
    }

    /**
     * The drawable array and both key arrays each hold four entries, ordered step 1 to step 4 by
     * their names.
     */
    protected WaterYieldSettings createWaterYieldGuide() {
        return new WaterYieldConfigDefault(true, new int[]{R.drawable.public_notice_wateryield_vslm_step1_v1, R.drawable.public_notice_wateryield_vslm_step2_v1, R.drawable.public_notice_wateryield_vslm_step3_v1, R.drawable.public_notice_wateryield_vslm_step4_v1}, new String[]{"guide_step1", "guide_step2", "guide_step3", "guide_step4"}, new String[]{"guide_step1_fill_water_box", "guide_step2_stick_rag", "guide_step3_plugin_rag_bracket", "guide_step4_plugin_both"});
    }

    /**
     * Each non-divider entry pairs a layout, a key, an item class, a target activity, a string key
     * and a further class. Divider rows pass null for all four classes and keys.
     */
    protected ArrayList<ListItem> createMoreItems() {
        ArrayList<ListItem> list = new ArrayList<>();
        // Three divider rows split the list into groups: six entries, then six more, then the
        // findme command.
        list.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        list.add(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", CleanSpeedVM.class));
        list.add(new ListItem(R.layout.more_v1_listitem_string_jump, "water_yield", ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVMProt.class));
        list.add(new ListItem(R.layout.more_v1_listitem_string_jump, "mop_change_remind", ItemMopChangeRemind.class, MopChangeRemindAcivity.class, "robotlanid_10182", ProtocolMopChangeRemindModel.class));
        list.add(new ListItem(R.layout.more_v1_listitem_string_jump, "break_point", ItemBreakPoint.class, BreakPointActivity.class, "breakpoint_continue", BreakPointVMProt.class));
        list.add(new ListItem(R.layout.more_v1_listitem_string_jump, "dndmode", ItemDND.class, DndActivity.class, "dnd_mode", DNDVMProt.class));
        list.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "appointment", CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentLocalPresenter.class));
        list.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        list.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "worklog", CommonStringVM.class, WorkLogV2Activity.class, "clean_log", WorkLogVM2.class));
        list.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "consumables", CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", RemoteLifeSpanPresenter.class));
        list.add(new ListItem(R.layout.more_v1_listitem_string_jump, "deebot_voice", ItemRobotVoice.class, RobotVoiceActivity.class, "robot_voice", RobotVoiceVMProt.class));
        list.add(new ListItem(R.layout.more_v1_listitem_string_jump, "rename", ItemRename.class, RenameActivity.class, "rename", RenameVMProt.class));
        list.add(new ListItem(R.layout.more_v1_listitem_simple_jump, "user_menu", CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
        list.add(new ListItem(R.layout.more_v1_listitem_string_jump, "robot_info", ItemRobotInfo.class, RobotInfoActivity.class, "robot_info", RobotInfoPresenter2.class));
        list.add(new ListItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));
        // The command row passes null for the activity and the last class, as the divider rows do.
        list.add(new ListItem(R.layout.more_v1_listitem_command, "findme", ItemFindMe.class, null, "find_robot", null));
        return list;
    }

    @Override
    public HashMap<String, Object> getDataMap() {
        // The map is created only once. Every later call reuses it and overwrites each key below
        // with a fresh object, so anyone holding the map sees the new objects after the next call.
        if (this.cache == null) {
            this.cache = new HashMap<>();
        }
        WaterYieldSettings waterConfig = createWaterYieldGuide();
        this.cache.put("water_yield", waterConfig);
        // The label array and the value array each hold three entries, set by position, while the
        // name array holds only one.
        CleanSpeedConfigSource speedConfig = new RobotSpeedSettings().setSpeedLabels(new String[]{"robotlanid_10184", "clean_suction_standard", "clean_suction_strong"}).setSpeedNames(new String[]{"robotlanid_10186"}).setSpeedValues(new String[]{"静音", "标准", "强劲"});
        ((RobotSpeedSettings) speedConfig).setSpeeds(new int[]{1000, 0, 1});
        this.cache.put("clean_speed", speedConfig);
        WorkLogConfig workLogConfig = createWorkLogConfig();
        this.cache.put("worklog", workLogConfig);
        AppointOptionBase option = new AppointOptionBase(10);
        option.setBlockCheck(true);
        this.cache.put("appointment", option);
        this.cache.put("consumables", new DefaultLifeSpanConfig(true, false, true, false));
        // Anonymous status that reports a forced update on every call, whatever the device state.
        this.cache.put("robot_info", new ForcedUpdateStatus() {
            @Override
            public boolean isForceUpdate() {
                return true;
            }
        });
        // The guide hints go under more_list, the one key here that names no list entry.
        ArrayList<GuideItem> guides = createGuideHints();
        this.cache.put("more_list", guides);
        this.cache.put("rename", new DefaultRenameStatus(true, "17"));
        return this.cache;
    }

    /**
     * device is assigned before registerReportListener is called, and robotState is filled only
     * after that call. robotModel takes the info's sn, firmwareVersion its mid and robotId its
     * appLogicId.
     */
    public MoreListModel(Context context, IOTDeviceInfo info) {
        // the screen loads the robot's state again once the cloud's MQ connection is up (reports
        // sent before it are lost); a released robot (no longer the factory's) is left alone
        this.device = new IOTDevice(IOTClient.getInstance(context), info, context, new IOTClientStatusListener() {
            @Override
            public void mqConnected() {
                // This is an identity comparison: the factory must hold this exact instance for
                // the serial, not merely an equal one.
                if (DeviceFactory.getInstance().getRobotBySn(info.sn) == MoreListModel.this) {
                    dataStore.put("CALCED_mqtt_online", "connected");
                }
            }
        });
        registerReportListener(context);
        this.robotState = new RobotInfo2();
        this.robotState.robotModel = info.sn;
        this.robotState.firmwareVersion = info.mid;
        this.robotState.robotId = info.appLogicId;
        // TextUtils.isEmpty treats null and the empty string alike, so a missing nickname falls
        // back to deviceName.
        this.robotState.nickName = TextUtils.isEmpty(info.nickName) ? info.deviceName : info.nickName;
        ((RobotInfo2) this.robotState).deviceInfo = info;
        this.robotState.languages = new Language[]{Language.ZH_CN, Language.ZH_TW, Language.EN};
    }

    @Override
    public ArrayList<ListItem> getMoreList() {
        // Only the first call builds the list. Later calls return the same object, so changes
        // callers make to it persist, and an override of createMoreItems takes effect only on that
        // first call.
        if (this.moreItems == null) {
            this.moreItems = createMoreItems();
        }
        return this.moreItems;
    }
}
