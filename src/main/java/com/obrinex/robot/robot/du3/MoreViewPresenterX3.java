/*
 * Robot device model that supplies the settings screen. The constructor builds the IOT device and
 * the RobotAd descriptor from the device info. getDataMap fills a map of per-feature config
 * objects, and getMoreList returns the ordered rows of the settings list. Several row keys in
 * buildItemList, such as clean_speed, appointment, worklog, consumables, rename and robot_info,
 * are also config keys put by getDataMap. The cache map is created once and its entries are
 * replaced on every getDataMap call, while the row list is built once and then reused.
 */
package com.obrinex.robot.robot.du3;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentVM;
import com.obrinex.robot.robot.more.breakpoint.BreakPointActivity;
import com.obrinex.robot.robot.more.breakpoint.BreakPointVMProt;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedActivity;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedVM;
import com.obrinex.robot.robot.more.cleanspeed.SpeedOptions;
import com.obrinex.robot.robot.more.cleanspeed.ProtocolSpeedOptions;
import com.obrinex.robot.robot.more.dnd.DNDVMProt;
import com.obrinex.robot.robot.more.dnd.DndActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robot.more.lifespan.DefaultLifeSpanConfig;
import com.obrinex.robot.robot.more.lifespan.LifeSpanConfig;
import com.obrinex.robot.robot.more.lifespan.LifeSpanVM;
import com.obrinex.robot.robot.more.list.BaseListItem;
import com.obrinex.robot.robot.more.list.MoreConfigFactory;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robot.more.list.MoreItem;
import com.obrinex.robot.robot.more.list.ToggleListItem;
import com.obrinex.robot.robot.more.list.itemvm.CommonStringVM;
import com.obrinex.robot.robot.more.list.itemvm.ItemBreakPoint;
import com.obrinex.robot.robot.more.list.itemvm.ItemCleanSpeed;
import com.obrinex.robot.robot.more.list.itemvm.ItemDND;
import com.obrinex.robot.robot.more.list.itemvm.ItemFindMe;
import com.obrinex.robot.robot.more.list.itemvm.ItemMopChangeRemind;
import com.obrinex.robot.robot.more.list.itemvm.ItemRename;
import com.obrinex.robot.robot.more.list.itemvm.ItemRobotVoice;
import com.obrinex.robot.robot.more.mopchangeremind.EcoMopRemindPresenter;
import com.obrinex.robot.robot.more.mopchangeremind.MopChangeRemindAcivity;
import com.obrinex.robot.robot.more.rename.DefaultRenameSetting;
import com.obrinex.robot.robot.more.rename.RenameActivity;
import com.obrinex.robot.robot.more.rename.RenameVMProt;
import com.obrinex.robot.robot.more.resetmap.ResetMapActivity;
import com.obrinex.robot.robot.more.resetmap.ResetMapVM;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoActivity;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoVM;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceActivity;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceVMProt;
import com.obrinex.robot.robot.more.usermenu.UserMenuActivity;
import com.obrinex.robot.robot.more.usermenu.UserMenuVM;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robot.more.worklog.WorkLogVM;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotmanager.RobotAd;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreViewPresenterX3 extends RobotDeviceBase {

    public MoreViewPresenterX3(Context context, IOTDeviceInfo devInfo) {
        super();
        // The device is assigned before initClient runs with the same context.
        this.device = new IOTDevice(IOTClient.getInstance(context), devInfo, context);
        initClient(context);

        // The descriptor copies sn, mid and appLogicId from devInfo. Its name is nickName unless
        // that is null or empty, in which case deviceName is used.
        this.robotAd = new RobotAd();
        robotAd.sn = devInfo.sn;
        robotAd.mid = devInfo.mid;
        robotAd.appLogicId = devInfo.appLogicId;
        robotAd.name = !TextUtils.isEmpty(devInfo.nickName)?devInfo.nickName:devInfo.deviceName;
        robotAd.deviceInfo = devInfo;
        // Three display languages are listed for this robot.
        robotAd.languages = new Language[] { Language.ZH_CN, Language.ZH_TW, Language.EN };

    }

    /**
     * Filled lazily by getMoreList and kept for the object's lifetime.
     */
    private ArrayList<ListItem> itemList;

    /**
     * Returns the shared cache map after putting every entry again. Each call replaces the entries
     * with new objects, so a config fetched earlier is not the one stored after a later call.
     */
    @Override
    public HashMap<String, Object> getDataMap() {
        // The factory builds the map only on the first call, from appLogicId and sn; later calls
        // reuse it.
        if (cache == null) {
            cache = MoreConfigFactory.create(robotAd.appLogicId, robotAd.sn);
        }
        // more_list holds a toggle item and two hint items, one placed at the top and one at the
        // bottom.
        ArrayList<Object> infoList = new ArrayList<>();
        infoList.add(new ToggleListItem());
        infoList.add(new BaseListItem(5, "guid_breakpoint_hint", MoreUIScriptBuilder.InfoPlace.TOP, false));
        infoList.add(new BaseListItem(6, "guid_dnd_hint", MoreUIScriptBuilder.InfoPlace.BOTTOM, true));
        cache.put("more_list", infoList);


        // Three title keys, one hint key and three default names describe the suction options.
        SpeedOptions options = new ProtocolSpeedOptions().setTitleKeys(new String[] { "robotlanid_10184",
                "clean_suction_standard", "clean_suction_strong" }).setHintKeys(new String[] { "robotlanid_10186" })
                .setDefaultNames(new String[] { "静音", "标准", "强劲" });
        ((ProtocolSpeedOptions) options).setSpeeds(new int[] { 1000,0,1 });
        // setSpeeds gives one value per title, in the same order, so the three arrays must keep
        // equal lengths.
        cache.put("clean_speed", options);

        com.obrinex.robot.robot.more.appointment.AppointmentConfig apmntmntConfig =
                new com.obrinex.robot.robot.more.appointment.AppointmentConfig(10);
        cache.put("appointment", apmntmntConfig);

        // The work log config enables area, time and deletion and carries the robot's device type.
        com.obrinex.robot.robot.more.worklog.WorkLogConfig worklogConfig =
                new com.obrinex.robot.robot.more.worklog.DefaultWorkLogConfig(20, true).setShowArea(true)
                .setShowTime(true).setDeviceType(robotAd.getDeviceType()).setDeletable(true);
        cache.put("worklog", worklogConfig);

        LifeSpanConfig cnsmbConfig = new DefaultLifeSpanConfig(true, true, true, false);
        cache.put("consumables", cnsmbConfig);

        feature.MopForbidConfig mopForbidConfig = new feature.MopForbidConfig(true, true);
        cache.put("vwall_mop_forbid", mopForbidConfig);

        // Images, title keys and description keys line up by index, one of each for every water
        // box step.
        int[] resId = new int[] { AppResources.drawable.notice_wateryield_du3_step1,
                AppResources.drawable.notice_wateryield_du3_step2, AppResources.drawable.notice_wateryield_du3_step3 };
        String[] titles = new String[] { "guide_step1", "guide_step2", "guide_step3" };
        String[] descriptions = new String[] { "guide_step1_plugin_waterbox", "guide_step2_add_rag", "guide_step3_setup_waterbox" };

        // The anonymous subclass makes isAvailable return false, so this config reports the
        // feature unavailable even though it is built with true.
        com.obrinex.robot.robot.more.wateryield.WaterYieldConfig waterYieldConfig = new com.obrinex.robot.robot.more.wateryield.WaterYieldConfig(true,
                resId, titles, descriptions) {
            @Override
            public boolean isAvailable() {
                return false;
            }
        };
        cache.put("water_yield", waterYieldConfig);

        // Robot info is configured with OTA enabled.
        com.obrinex.robot.robot.more.robotinfo.ota.OtaConfig robotinfoconfig = new com.obrinex.robot.robot.more.robotinfo.ota.OtaConfig();
        robotinfoconfig.setOtaEnabled(true);
        cache.put("robot_info", robotinfoconfig);

        DefaultRenameSetting renameConfig = new DefaultRenameSetting(true, "17");
        cache.put("rename", renameConfig);

        return cache;
    }

    /**
     * The list is built on the first call, and the same instance comes back afterwards, so changes
     * a caller makes to it persist.
     */
    @Override
    public ArrayList<ListItem> getMoreList() {
        if (itemList == null) {
            itemList = buildItemList();
        }
        return itemList;
    }

    /**
     * Row order here is display order, and three divider rows split the list into groups. Each row
     * gets a layout, a key, an item class, a target activity, a string key and a view model class.
     * Dividers pass null for all but layout and key, and findme uses the command layout with no
     * activity or view model.
     */
    private ArrayList<ListItem> buildItemList() {
        ArrayList<ListItem> itemList = new ArrayList<ListItem>();

        // 分割线
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider",
                null, null, null, null));

        // 清扫吸力
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump,
                "clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction",
                CleanSpeedVM.class));

        // 拖布更换提醒
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump,
                "mop_change_remind", ItemMopChangeRemind.class, MopChangeRemindAcivity.class,
                "robotlanid_10182", EcoMopRemindPresenter.class));

        // 断点续扫
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump,
                "break_point", ItemBreakPoint.class, BreakPointActivity.class,
                "breakpoint_continue", BreakPointVMProt.class));

        // 免打扰模式
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump, "dndmode",
                ItemDND.class, DndActivity.class, "dnd_mode", DNDVMProt.class));

        // 预约管理
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "appointment",
                CommonStringVM.class, AppointmentActivity.class, "clean_schedule",
                AppointmentVM.class));

        // 重置地图
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "map_reset",
                CommonStringVM.class, ResetMapActivity.class, "reset_map_full", ResetMapVM.class));

        // 分割线
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider",
                null, null, null, null));

        // 清扫日志
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "worklog",
                CommonStringVM.class, WorkLogV2Activity.class, "clean_log", WorkLogVM.class));

        // 耗材寿命
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump,
                "consumables", CommonStringVM.class, LifeSpanActivity.class,
                "consumables_usage", LifeSpanVM.class));

        // 机器音量
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump,
                "deebot_voice", ItemRobotVoice.class, RobotVoiceActivity.class, "robot_voice",
                RobotVoiceVMProt.class));

        // 机器昵称
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_string_jump,
                "rename", ItemRename.class, RenameActivity.class, "rename",
                RenameVMProt.class));

        // 用户帮助
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "user_menu",
                CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));

        // 机器信息
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_simple_jump, "robot_info",
                CommonStringVM.class, RobotInfoActivity.class, "robot_info",
                RobotInfoVM.class));

        // 分割线
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_divider, "divider",
                null, null, null, null));

        // 机器在哪
        itemList.add(new MoreItem(AppResources.layout.more_v1_listitem_command, "findme",
                ItemFindMe.class, null, "find_robot", null));
        // Returns a new list each time; only getMoreList keeps it.
        return itemList;
    }
}
