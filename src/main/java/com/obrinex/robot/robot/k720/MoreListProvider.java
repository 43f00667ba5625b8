/*
 * Describes the more-settings page for one robot. As a RobotDeviceBase it wraps an IOTDevice,
 * fills a RobotAd from the device info, and supplies the ordered item list and a map of per-item
 * configs. getDataMap stores configs under the same keys the MoreItems carry: water_yield,
 * clean_speed, worklog, appointment, consumables, robot_info and rename. It also stores
 * "more_list" for the info tips. getMoreList builds its list once and returns that same list
 * afterwards, while getDataMap rebuilds every config on each call. The create methods are
 * protected, so a subclass can replace one piece and keep the rest.
 */
package com.obrinex.robot.robot.k720;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentConfig;
import com.obrinex.robot.robot.more.appointment.AppointmentVMProt;
import com.obrinex.robot.robot.more.appointment.DefaultAppointmentConfig;
import com.obrinex.robot.robot.more.breakpoint.BreakPointActivity;
import com.obrinex.robot.robot.more.breakpoint.BreakPointVMProt;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedActivity;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedVMProt;
import com.obrinex.robot.robot.more.cleanspeed.ProtocolSpeedOptions;
import com.obrinex.robot.robot.more.cleanspeed.SpeedOptions;
import com.obrinex.robot.robot.more.dnd.DNDVMProt;
import com.obrinex.robot.robot.more.dnd.DndActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robot.more.lifespan.DefaultLifeSpanConfig;
import com.obrinex.robot.robot.more.lifespan.LifeSpanConfig;
import com.obrinex.robot.robot.more.lifespan.LifeSpanVMProt;
import com.obrinex.robot.robot.more.list.BaseListItem;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robot.more.list.MoreItem;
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
import com.obrinex.robot.robot.more.mopchangeremind.EcoMopRemindPresenter;
import com.obrinex.robot.robot.more.mopchangeremind.MopChangeRemindAcivity;
import com.obrinex.robot.robot.more.rename.DefaultRenameSetting;
import com.obrinex.robot.robot.more.rename.RenameActivity;
import com.obrinex.robot.robot.more.rename.RenameVMProt;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoActivity;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoVMProt;
import com.obrinex.robot.robot.more.robotinfo.ota.OtaSetting;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceActivity;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceVMProt;
import com.obrinex.robot.robot.more.usermenu.UserMenuActivity;
import com.obrinex.robot.robot.more.usermenu.UserMenuVM;
import com.obrinex.robot.robot.more.wateryield.WaterYieldActivity;
import com.obrinex.robot.robot.more.wateryield.WaterYieldConfig;
import com.obrinex.robot.robot.more.wateryield.WaterYieldSettings;
import com.obrinex.robot.robot.more.wateryield.WaterYieldVMProt;
import com.obrinex.robot.robot.more.worklog.ProtWorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robot.more.worklog.WorkLogVMProt;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotmanager.RobotAd;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Supplies the more-page item list and, through getDataMap, a config object for each item key.
 */
public class MoreListProvider extends RobotDeviceBase {

    /**
     * Built on the first getMoreList call and kept. Callers share this one list, so any changes
     * they make to it persist.
     */
    protected ArrayList<ListItem> moreItems;

    public MoreListProvider(Context context, IOTDeviceInfo robotBean) {
        // The device is created first, and robotAd is assigned only after initClient returns.
        device = new IOTDevice(IOTClient.getInstance(context), robotBean, context);
        initClient(context);
        robotAd = new RobotAd();
        robotAd.sn = robotBean.sn;
        robotAd.mid = robotBean.mid;
        robotAd.appLogicId = robotBean.appLogicId;
        // The display name is the nickname when it is non-empty and the device name otherwise.
        // TextUtils.isEmpty treats null as empty, so a null nickname also falls back to the device
        // name.
        robotAd.name = !TextUtils.isEmpty(robotBean.nickName) ? robotBean.nickName : robotBean.deviceName;
        robotAd.deviceInfo = robotBean;
        // Three languages are offered: simplified Chinese, traditional Chinese and English.
        robotAd.languages = new Language[]{Language.ZH_CN, Language.ZH_TW, Language.EN};
    }

    protected WorkLogConfig createWorkLogConfig() {
        // The device id comes from robotAd, so this must run after the constructor has filled
        // robotAd. getDataMap calls it on every request.
        return new ProtWorkLogConfig(20, true).setShowMap(true).setShowArea(true).setDeviceId(robotAd.getDeviceId()).setShowDelete(true);
    }

    protected ArrayList<BaseListItem> createInfoTips() {
        ArrayList<BaseListItem> infoTips = new ArrayList<>();
        // Two tips: the breakpoint hint placed at the top and the DND hint at the bottom.
        // getDataMap stores this list under "more_list".
        infoTips.add(new BaseListItem(4, "guid_breakpoint_hint", MoreUIScriptBuilder.InfoPlace.TOP, false));
        infoTips.add(new BaseListItem(5, "guid_dnd_hint", MoreUIScriptBuilder.InfoPlace.BOTTOM, true));
        return infoTips;
    }

    protected WaterYieldSettings createWaterYieldConfig() {
        // The four images, step titles and step details are parallel arrays, one entry per step in
        // order. Changing one array without the others would pair the wrong text with an image.
        int[] images = {R.drawable.public_notice_wateryield_vslm_step1_v1, R.drawable.public_notice_wateryield_vslm_step2_v1, R.drawable.public_notice_wateryield_vslm_step3_v1, R.drawable.public_notice_wateryield_vslm_step4_v1};
        String[] descs = {"guide_step1", "guide_step2", "guide_step3", "guide_step4"};
        String[] descsDetail = {"guide_step1_fill_water_box", "guide_step2_stick_rag", "guide_step3_plugin_rag_bracket", "guide_step4_plugin_both"};
        return new WaterYieldConfig(true, images, descs, descsDetail);
    }

    protected ArrayList<ListItem> createMoreItems() {
        ArrayList<ListItem> items = new ArrayList<>();
        // Dividers pass null for every class and text key. The list keeps the order of the add
        // calls: a leading divider, six settings, a divider, six more settings, a divider and
        // findme.
        items.add(new MoreItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));

        items.add(new MoreItem(R.layout.more_v1_listitem_string_jump, "clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", CleanSpeedVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_string_jump, "water_yield", ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_string_jump, "mop_change_remind", ItemMopChangeRemind.class, MopChangeRemindAcivity.class, "robotlanid_10182", EcoMopRemindPresenter.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_string_jump, "break_point", ItemBreakPoint.class, BreakPointActivity.class, "breakpoint_continue", BreakPointVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_string_jump, "dndmode", ItemDND.class, DndActivity.class, "dnd_mode", DNDVMProt.class));

        // Each item with the simple_jump layout uses the generic CommonStringVM instead of a
        // dedicated item class.
        items.add(new MoreItem(R.layout.more_v1_listitem_simple_jump, "appointment", CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));

        items.add(new MoreItem(R.layout.more_v1_listitem_simple_jump, "worklog", CommonStringVM.class, WorkLogV2Activity.class, "clean_log", WorkLogVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_simple_jump, "consumables", CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", LifeSpanVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_string_jump, "deebot_voice", ItemRobotVoice.class, RobotVoiceActivity.class, "robot_voice", RobotVoiceVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_string_jump, "rename", ItemRename.class, RenameActivity.class, "rename", RenameVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_simple_jump, "user_menu", CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_string_jump, "robot_info", ItemRobotInfo.class, RobotInfoActivity.class, "robot_info", RobotInfoVMProt.class));

        items.add(new MoreItem(R.layout.more_v1_listitem_divider, "divider", null, null, null, null));

        // Uses the command layout and, unlike the other non-divider entries, passes null for the
        // activity and the VM class.
        items.add(new MoreItem(R.layout.more_v1_listitem_command, "findme", ItemFindMe.class, null, "find_robot", null));
        return items;
    }


    @Override
    public HashMap<String, Object> getDataMap() {
        // The map is created once and reused. Each call rebuilds every config and overwrites its
        // key, so callers get new objects in the same map.
        if (cache == null) {
            cache = new HashMap<>();
        }
        WaterYieldSettings wysConfig = createWaterYieldConfig();
        cache.put("water_yield", wysConfig);

        // The title keys, default names and speeds each hold three entries, one per level in the
        // same order; the hint list has a single entry.
        String[] vslmSpeed = new String[]{"robotlanid_10184", "clean_suction_standard", "clean_suction_strong"};
        String[] vslmIntroList = new String[]{"robotlanid_10186"};
        String[] vslmTipList = new String[]{"\u9759\u97f3", "\u6807\u51c6", "\u5f3a\u52b2"};

        SpeedOptions vslmSpeedOptions = new ProtocolSpeedOptions().setTitleKeys(vslmSpeed).setHintKeys(vslmIntroList).setDefaultNames(vslmTipList);
        ((ProtocolSpeedOptions) vslmSpeedOptions).setSpeeds(new int[]{1000, 0, 1});
        cache.put("clean_speed", vslmSpeedOptions);

        WorkLogConfig worklogConfig = createWorkLogConfig();
        cache.put("worklog", worklogConfig);

        AppointmentConfig appointConfig = new DefaultAppointmentConfig(10);
        // Schedules are made repeatable here, after construction.
        appointConfig.setRepeatable(true);
        cache.put("appointment", appointConfig);

        LifeSpanConfig lifespanConfig = new DefaultLifeSpanConfig(true, false, true, false);
        cache.put("consumables", lifespanConfig);


        // robot_info gets an OtaSetting whose isSupported always returns true.
        OtaSetting roboinfoConfig = new OtaSetting(){
            @Override
            public boolean isSupported() {
                return true;
            }
        };
        cache.put("robot_info", roboinfoConfig);

        ArrayList<BaseListItem> infoTips = createInfoTips();
        // "more_list" has no matching MoreItem; it holds the info tips rather than an item config.
        cache.put("more_list", infoTips);

        DefaultRenameSetting config = new DefaultRenameSetting(true, "17");
        cache.put("rename", config);
        return cache;
    }

    /**
     * Unlike getDataMap, this returns the same list on every call after the first.
     */
    @Override
    public ArrayList<ListItem> getMoreList() {
        if (moreItems == null) {
            moreItems = createMoreItems();
        }
        return moreItems;
    }

}
