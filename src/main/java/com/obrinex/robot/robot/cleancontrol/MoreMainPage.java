/*
 * Sets up the "more" settings screen for one robot model on top of RobotDeviceBase. The
 * constructor binds an IOTDevice and fills a RobotAd descriptor from the given device info.
 * getMoreList builds the ordered rows once. getDataMap fills the inherited cache with one config
 * object per feature, under the same string keys the rows use (water_yield, clean_speed, worklog,
 * appointment, consumables, robot_info, rename), and puts guide items under more_list. The
 * protected factory methods let a subclass replace a single config or the whole row list without
 * touching the rest.
 */
package com.obrinex.robot.robot.cleancontrol;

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
import com.obrinex.robot.robot.more.cleanspeed.SpeedOptions;
import com.obrinex.robot.robot.more.cleanspeed.ProtocolSpeedOptions;
import com.obrinex.robot.robot.more.dnd.DNDVMProt;
import com.obrinex.robot.robot.more.dnd.DndActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robot.more.lifespan.DefaultLifeSpanConfig;
import com.obrinex.robot.robot.more.lifespan.LifeSpanConfig;
import com.obrinex.robot.robot.more.lifespan.LifeSpanVMProt;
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
import com.obrinex.robot.robot.more.mopchangeremind.EcoMopRemindPresenter;
import com.obrinex.robot.robot.more.rename.RenameActivity;
import com.obrinex.robot.robot.more.rename.RenameConfig;
import com.obrinex.robot.robot.more.rename.RenameVMProt;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoActivity;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoVMProt;
import com.obrinex.robot.robot.more.robotinfo.ota.OtaConfig;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceActivity;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceVMProt;
import com.obrinex.robot.robot.more.usermenu.UserMenuActivity;
import com.obrinex.robot.robot.more.usermenu.UserMenuVM;
import com.obrinex.robot.robot.more.wateryield.WaterYieldActivity;
import com.obrinex.robot.robot.more.wateryield.WaterYieldVMProt;
import com.obrinex.robot.robot.more.wateryield.WaterYieldSettings;
import com.obrinex.robot.robot.more.wateryield.WaterYieldConfig;
import com.obrinex.robot.robot.more.worklog.DefaultWorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogConfig;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robot.more.worklog.WorkLogVMProt;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robot.more.list.MoreItem;
import com.obrinex.robot.robot.more.list.BaseListItem;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotmanager.RobotAd;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreMainPage extends RobotDeviceBase {
    /**
     * Stays null until the first getMoreList call, which stores buildListItems' result here and
     * reuses it afterwards.
     */
    protected ArrayList<ListItem> listItems;

    public MoreMainPage(Context context, IOTDeviceInfo iOTDeviceInfo) {
        // The device and robotAd fields are inherited. robotAd must be filled here because
        // createWorkLogConfig reads robotAd.getRobotType() later.
        this.device = new IOTDevice(IOTClient.getInstance(context), iOTDeviceInfo, context);
        initContext(context);
        RobotAd robotAd = new RobotAd();
        this.robotAd = robotAd;
        robotAd.sn = iOTDeviceInfo.sn;
        robotAd.mid = iOTDeviceInfo.mid;
        robotAd.appLogicId = iOTDeviceInfo.appLogicId;
        // TextUtils.isEmpty is true for both null and "", so a device without a nickname is shown
        // by its deviceName.
        robotAd.name = TextUtils.isEmpty(iOTDeviceInfo.nickName)?iOTDeviceInfo.deviceName:iOTDeviceInfo.nickName;
        robotAd.deviceInfo = iOTDeviceInfo;
        // Every instance gets the same three languages, whatever the device info says.
        robotAd.languages = new Language[]{Language.ZH_CN, Language.ZH_TW, Language.EN};
    }

    /**
     * Called from getDataMap on each call, so it depends on robotAd already being set by the
     * constructor.
     */
    protected WorkLogConfig createWorkLogConfig() {
        return new DefaultWorkLogConfig(20,true).setShowCleanMap(true).setShowCleanArea(true)
                .setRobotType(robotAd.getRobotType()).setShowCleanTime(true);
    }

    /**
     * The numbers 4 and 5 match the zero-based positions of the break_point and dndmode rows in
     * buildListItems: 0 divider, 1 clean_speed, 2 water_yield, 3 mop_change_remind, 4 break_point,
     * 5 dndmode. Reordering those rows means updating these numbers too.
     */
    protected ArrayList<BaseListItem> createGuideItems(){
        ArrayList< BaseListItem> guideItems = new ArrayList<>();

        // The hint for the breakpoint row uses InfoPlace.TOP and the last argument false; the DND
        // hint below uses BOTTOM and true.
        guideItems.add(new BaseListItem(4, "guid_breakpoint_hint",MoreUIScriptBuilder.InfoPlace.TOP,false));
        guideItems.add(new BaseListItem(5, "guid_dnd_hint",MoreUIScriptBuilder.InfoPlace.BOTTOM,true));

        return guideItems;
    }


    /**
     * Creates the water yield guide: step images, step titles and step descriptions.
     */
    protected WaterYieldSettings createWaterYieldGuide(){
        // The image, title and description arrays are read by index, so entry i of each describes
        // step i+1. For example, index 1 pairs step2's image with "guide_step2" and
        // "guide_step2_stick_rag". Adding or removing a step means changing all three arrays
        // together.
        return new WaterYieldConfig(true
                ,new int[]{
                R.drawable.public_notice_wateryield_vslm_step1_v1
                ,R.drawable.public_notice_wateryield_vslm_step2_v1
                ,R.drawable.public_notice_wateryield_vslm_step3_v1
                ,R.drawable.public_notice_wateryield_vslm_step4_v1
        }
                ,new String[]{
                "guide_step1"
                ,"guide_step2"
                ,"guide_step3"
                ,"guide_step4"
        }
                ,new String[]{
                "guide_step1_fill_water_box"
                ,"guide_step2_stick_rag"
                ,"guide_step3_plugin_rag_bracket"
                ,"guide_step4_plugin_both"
        }
                );
    }

    /**
     * Row order here is display order, and createGuideItems relies on it. Each MoreItem takes a
     * layout, a key, an item view-model class, a target activity, a text key and a view-model or
     * presenter class. The keys line up with the entries getDataMap puts in the cache.
     */
    protected  ArrayList<ListItem> buildListItems(){
        ArrayList<ListItem> tempItems = new ArrayList<>();
        // Divider rows pass null for everything except the layout and the "divider" key.
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_divider,"divider",null,null,null,null));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_string_jump,"clean_speed", ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", CleanSpeedVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_string_jump,"water_yield", ItemWaterYield.class, WaterYieldActivity.class, "clean_water_volume", WaterYieldVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_string_jump,"mop_change_remind", ItemMopChangeRemind.class, MopChangeRemindAcivity.class, "robotlanid_10182", EcoMopRemindPresenter.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_string_jump,"break_point", ItemBreakPoint.class, BreakPointActivity.class, "breakpoint_continue", BreakPointVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_string_jump,"dndmode", ItemDND.class, DndActivity.class, "dnd_mode", DNDVMProt.class));
        // The "simple_jump" rows use the generic CommonStringVM, while the "string_jump" rows use
        // a dedicated item class per feature.
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_simple_jump,"appointment", CommonStringVM.class, AppointmentActivity.class, "clean_schedule", AppointmentVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_divider,"divider",null,null,null,null));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_simple_jump,"worklog", CommonStringVM.class, WorkLogV2Activity.class, "clean_log", WorkLogVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_simple_jump,"consumables", CommonStringVM.class, LifeSpanActivity.class, "consumables_usage", LifeSpanVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_string_jump,"deebot_voice", ItemRobotVoice.class, RobotVoiceActivity.class, "robot_voice", RobotVoiceVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_string_jump,"rename", ItemRename.class, RenameActivity.class, "rename", RenameVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_simple_jump,"user_menu", CommonStringVM.class, UserMenuActivity.class, "user_help", UserMenuVM.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_string_jump,"robot_info", ItemRobotInfo.class, RobotInfoActivity.class, "robot_info", RobotInfoVMProt.class));
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_divider,"divider",null,null,null,null));
        // The findme row uses the command layout with no target activity and no view-model class,
        // unlike every other non-divider row.
        tempItems.add(new MoreItem(R.layout.more_v1_listitem_command,"findme", ItemFindMe.class, null, "find_robot", null));
        return tempItems;
    }

    private SpeedOptions createSpeedOption(){
        // Title keys, default names and speeds are matched by index. For example, index 1 pairs
        // "clean_suction_standard", the second default name and speed 0, and index 0 pairs
        // "robotlanid_10184" with speed 1000. The single hint key is not tied to an index.
        SpeedOptions options = new ProtocolSpeedOptions()
                .setTitleKeys(new String[]{
                        "robotlanid_10184"
                        ,"clean_suction_standard"
                        ,"clean_suction_strong"
                })
                .setHintKeys(new String[]{"robotlanid_10186"})
                .setDefaultNames(new String[]{"静音","标准","强劲"});
        // speed values sent to the robot, in the same order as the names above
        ((ProtocolSpeedOptions) options).setSpeeds(new int[]{1000,0,1});
        // setSpeeds is called through a cast to ProtocolSpeedOptions because options is declared
        // as SpeedOptions.
        return options;
    }

    @Override
    public HashMap<String, Object> getDataMap() {
        // The inherited cache is created on first use. Each later call builds new config objects
        // and overwrites these keys, so a caller still holding an object from an earlier call
        // keeps the old instance. Any other keys in the cache are left as they are.
        if(cache == null)
            cache = new HashMap<>();
        WaterYieldSettings waterGuide = createWaterYieldGuide();

        cache.put("water_yield",waterGuide);

        SpeedOptions options = createSpeedOption();
        cache.put("clean_speed",options);

        WorkLogConfig workConfig = createWorkLogConfig();
        cache.put("worklog",workConfig);

        // A DefaultAppointmentConfig built with 10, then explicitly enabled before it is stored.
        AppointmentConfig appointmentConfig = new DefaultAppointmentConfig(10);
        appointmentConfig.setEnabled(true);
        cache.put("appointment",appointmentConfig);

        // The consumables config takes four boolean flags: the first three true and the last
        // false.
        LifeSpanConfig consumablesConfig = new DefaultLifeSpanConfig(true, true, true,false);
        cache.put("consumables",consumablesConfig);


        // An anonymous OtaConfig whose isSupported always returns true, for every device this page
        // is built for.
        OtaConfig robotInfoConfig = new OtaConfig(){
            @Override
            public boolean isSupported() {
                return true;
            }
        };

        cache.put("robot_info",robotInfoConfig);



        // Stored under "more_list", which is not a row key. It carries the guide hints whose
        // indexes point into getMoreList's rows.
        ArrayList<BaseListItem> guideItems = createGuideItems();
        cache.put("more_list",guideItems);

        // Rename is enabled, with the string "17" passed as given.
        RenameConfig rename_config = new RenameConfig(true,"17");
        cache.put("rename",rename_config);
        return cache;
    }

    @Override
    public ArrayList<ListItem> getMoreList() {
        // Built lazily and returned as the same list object every time, so a caller that changes
        // the list also changes what later calls return.
        if(listItems == null){
            listItems = buildListItems();
        }
        return listItems;
    }

}
