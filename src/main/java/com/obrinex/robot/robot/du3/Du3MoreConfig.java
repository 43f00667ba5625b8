/*
 * Device configuration for one robot model on the IoT client. The constructor builds the IOTDevice
 * and fills robotState from the device info; getDataMap then reads that state to fill a map of
 * per-feature config objects keyed by string. getMoreList lazily builds the rows of the "more"
 * settings screen, and several row keys ("clean_speed", "appointment", "worklog", "consumables",
 * "rename", "robot_info") match keys in that data map.
 */
package com.obrinex.robot.robot.du3;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.robot.robot.module.toggle.ToggleStateImpl;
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
import com.obrinex.robot.robot.more.list.CheckableGuideItem;
import com.obrinex.robot.robot.more.list.GuideItem;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robot.more.list.MoreExtras;
import com.obrinex.robot.robot.more.list.itemvm.CommonStringVM;
import com.obrinex.robot.robot.more.list.itemvm.ItemBreakPoint;
import com.obrinex.robot.robot.more.list.itemvm.ItemCleanSpeed;
import com.obrinex.robot.robot.more.list.itemvm.ItemDND;
import com.obrinex.robot.robot.more.list.itemvm.ItemFindMe;
import com.obrinex.robot.robot.more.list.itemvm.ItemMopChangeRemind;
import com.obrinex.robot.robot.more.list.itemvm.ItemRename;
import com.obrinex.robot.robot.more.list.itemvm.ItemRobotVoice;
import com.obrinex.robot.robot.more.mopchangeremind.MopChangeRemindAcivity;
import com.obrinex.robot.robot.more.mopchangeremind.ProtocolMopChangeRemindModel;
import com.obrinex.robot.robot.more.rename.DefaultRenameStatus;
import com.obrinex.robot.robot.more.rename.RenameActivity;
import com.obrinex.robot.robot.more.rename.RenameVMProt;
import com.obrinex.robot.robot.more.resetmap.ProtocolResetMapPresenter;
import com.obrinex.robot.robot.more.resetmap.ResetMapActivity;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoActivity;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoPresenter2;
import com.obrinex.robot.robot.more.robotinfo.ota.ForcedUpdateStatus;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceActivity;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceVMProt;
import com.obrinex.robot.robot.more.usermenu.UserMenuActivity;
import com.obrinex.robot.robot.more.usermenu.UserMenuVM;
import com.obrinex.robot.robot.more.wateryield.WaterYieldConfigDefault;
import com.obrinex.robot.robot.more.worklog.BaseWorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robot.more.worklog.WorkLogVM2;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotmanager.RobotAd;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class Du3MoreConfig extends RobotDeviceBase {

    /**
     * Null until the first getMoreList call; after that, every call returns this same list
     * instance.
     */
    private ArrayList<ListItem> items;

    @Override
    public HashMap<String, Object> getDataMap() {
        // The map itself is created only once, from the nickname and model held at that moment.
        // Every call still puts freshly built objects under each key, replacing the earlier ones.
        if (cache == null) {
            cache = MoreExtras.buildExtras(robotState.nickName, robotState.robotModel);
        }

        // Each call stores a new guide list under "more_list", so callers holding the old list do
        // not see the new one.
        ArrayList<Object> list = new ArrayList<>();
        list.add(new CheckableGuideItem());
        list.add(new GuideItem(3, "guid_breakpoint_hint", MoreUIScriptBuilder.InfoPlace.TOP, false));
        list.add(new GuideItem(4, "guid_dnd_hint", MoreUIScriptBuilder.InfoPlace.BOTTOM, true));

        // Guide items in this list: a checkable one, then row 3 (break_point in buildItems) with its
        // hint at the top and row 4 (dndmode) with its hint at the bottom.
        cache.put("more_list", list);

        // Holds three label keys, one name key, three values and three speeds.
        CleanSpeedConfigSource speedConfig = new RobotSpeedSettings()
                .setSpeedLabels(new String[]{"robotlanid_10184", "clean_suction_standard", "clean_suction_strong"})
                .setSpeedNames(new String[]{"robotlanid_10186"})
                .setSpeedValues(new String[]{"静音", "标准", "强劲"});
        ((RobotSpeedSettings) speedConfig).setSpeeds(new int[]{1000, 0, 1});
        cache.put("clean_speed", speedConfig);

        // Stored under the same key as the "appointment" row in buildItems.
        AppointOptionBase appointmentOption = new AppointOptionBase(10);
        cache.put("appointment", appointmentOption);

        // Takes the device name from robotState, so robotState must already be set, which the
        // constructor does.
        WorkLogConfig workLogConfig = new BaseWorkLogConfig(20, true).setShowHint(true)
                .setShareEnabled(true)
                .setRobotName(robotState.getDeviceName())
                .setV2Mode(true);
        cache.put("worklog", workLogConfig);

        DefaultLifeSpanConfig lifeSpanConfig = new DefaultLifeSpanConfig(true, true, true, false);
        cache.put("consumables", lifeSpanConfig);

        // No row in buildItems uses this key; it is only read through the data map.
        cache.put("vwall_mop_forbid", new ToggleStateImpl(true, true));

        // Three step images, three step title keys and three step text keys. The anonymous
        // subclass makes isAvailable() return false whatever the constructor flag is.
        WaterYieldConfigDefault configDefault = new WaterYieldConfigDefault(true,
                new int[]{R.drawable.notice_wateryield_du3_step1, R.drawable.notice_wateryield_du3_step2, R.drawable.notice_wateryield_du3_step3},
                new String[]{"guide_step1", "guide_step2", "guide_step3"},
                new String[]{"guide_step1_plugin_waterbox", "guide_step2_add_rag", "guide_step3_setup_waterbox"}) {
            @Override
            public boolean isAvailable() {
                return false;
            }
        };
        cache.put("water_yield", configDefault);

        // Stored under the same key as the "robot_info" row.
        ForcedUpdateStatus forceUpdateStatus = new ForcedUpdateStatus();
        forceUpdateStatus.setChecked(true);
        cache.put("robot_info",forceUpdateStatus);

        DefaultRenameStatus renameStatus = new DefaultRenameStatus(true,"17");
        cache.put("rename",renameStatus);
        // Returns the same map instance on every call, now holding the newly put entries.
        return cache;
    }


    @Override
    public ArrayList<ListItem> getMoreList() {
        // make this create late.
        if (items == null) {
            items = buildItems();
        }
        return items;
    }

    /**
     * Builds the rows in display order, in three sections each opened by a divider row. Each row
     * gets a layout, key, item view-model class, target activity, label key and model class.
     * Divider rows pass null for everything after the key. Adding or removing rows ahead of
     * break_point or dndmode moves the row positions 3 and 4 that the guide items in getDataMap
     * point to.
     */
    private ArrayList<ListItem> buildItems() {
        ArrayList<ListItem> items1 = new ArrayList<>();

        final int divider = R.layout.more_v1_listitem_divider;
        final int jumpLayout = R.layout.more_v1_listitem_string_jump;
        final int voiceLayout = R.layout.more_v1_listitem_string_jump;
        final int simpleJumpLayout = R.layout.more_v1_listitem_simple_jump;
        final int settingsLayout = R.layout.more_v1_listitem_simple_jump;

        // clean-Setting Section
        items1.add(new ListItem(divider, "divider", null, null, null, null));
        // The key "clean_speed" links this row to the speed config put in getDataMap.
        items1.add(new ListItem(jumpLayout, "clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", CleanSpeedVM.class));

        items1.add(new ListItem(jumpLayout, "mop_change_remind", ItemMopChangeRemind.class, MopChangeRemindAcivity.class, "robotlanid_10182", ProtocolMopChangeRemindModel.class));
        items1.add(new ListItem(jumpLayout, "break_point", ItemBreakPoint.class, BreakPointActivity.class, "breakpoint_continue", BreakPointVMProt.class));
        items1.add(new ListItem(jumpLayout, "dndmode", ItemDND.class, DndActivity.class, "dnd_mode", DNDVMProt.class));

        items1.add(new ListItem(simpleJumpLayout, "appointment", CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentLocalPresenter.class));
        // Uses the simple jump layout with the shared CommonStringVM, like the other plain
        // navigation rows.
        items1.add(new ListItem(simpleJumpLayout, "map_reset", CommonStringVM.class, ResetMapActivity.class, "reset_map_full", ProtocolResetMapPresenter.class));

        // info-machine Section
        items1.add(new ListItem(divider, "divider", null, null, null, null));
        items1.add(new ListItem(simpleJumpLayout, "worklog", CommonStringVM.class, WorkLogV2Activity.class, "clean_log", WorkLogVM2.class));
        items1.add(new ListItem(simpleJumpLayout, "consumables", CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", RemoteLifeSpanPresenter.class));
        // The voice and rename rows use the string-jump layout through voiceLayout.
        items1.add(new ListItem(voiceLayout, "deebot_voice", ItemRobotVoice.class, RobotVoiceActivity.class, "robot_voice", RobotVoiceVMProt.class));
        items1.add(new ListItem(voiceLayout, "rename", ItemRename.class, RenameActivity.class, "rename", RenameVMProt.class));
        items1.add(new ListItem(settingsLayout, "user_menu", CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
        items1.add(new ListItem(settingsLayout, "robot_info", CommonStringVM.class, RobotInfoActivity.class, "robot_info", RobotInfoPresenter2.class));


        // end
        items1.add(new ListItem(divider, "divider", null, null, null, null));
        // A command row with no target activity and no model class, unlike every other non-divider
        // row.
        items1.add(new ListItem(R.layout.more_v1_listitem_command, "findme", ItemFindMe.class, null, "find_robot", null));

        return items1;
    }

    public Du3MoreConfig(Context context, IOTDeviceInfo deviceInfo) {
        // The device is created before registerReportListener, which runs next in the constructor.
        device = new IOTDevice(IOTClient.getInstance(context), deviceInfo, context);
        registerReportListener(context);

        robotState = new RobotAd();
        robotState.robotModel = deviceInfo.sn;
        robotState.firmwareVersion = deviceInfo.mid;
        robotState.robotId = deviceInfo.appLogicId;
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank nickname falls back to
        // deviceName.
        robotState.nickName = !TextUtils.isEmpty(deviceInfo.nickName) ? deviceInfo.nickName : deviceInfo.deviceName;
        robotState.deviceInfo = deviceInfo;
        // Three languages are offered: simplified Chinese, traditional Chinese and English.
        robotState.languages = new Language[]{Language.ZH_CN, Language.ZH_TW, Language.EN};
    }
}
