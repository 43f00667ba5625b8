/*
 * Holds static configuration text: a list of event names and three JSON documents describing a
 * menu of items, per-module options, and the mapping of command groups and property names. The
 * menu and module texts nest JSON inside JSON strings, so they decode in stages, while
 * apiMappingJson is a single plain JSON object. cachedConfig is the only non-final field. The
 * strings link to each other by name: menu items point to modules through didSelectorName, and
 * property names become getters and event names.
 */
package com.obrinex.ui.base;

/**
 * Has only static members, so it is used without an instance. The three JSON fields are
 * compile-time constant strings, which javac inlines into every class that reads them, so a change
 * needs those classes rebuilt too.
 */
public class RobotConfig {

    /**
     * Starts null and is never set in this class. As a public, non-final static field, it holds
     * one value shared by all callers, with no synchronization around reads or writes.
     */
    public static String cachedConfig;

    /**
     * Sixteen names, each starting with on. Twelve of them are on plus a PropertyMapping value
     * from apiMappingJson, such as onChargeState; the other four are onMapState, onError, onEvt
     * and onFWInfo. onDusterRemind, used by a menu item, is not listed. final fixes only the array
     * reference, so any caller can still overwrite an element.
     */
    public static final String[] eventNames = new String[]{"onBattery", "onChargeState", "onStats", "onBlock", "onSpeed", "onCleanInfo", "onWaterInfo", "onMapState", "onOta", "onSched", "onError", "onSleep", "onEvt", "onVoice", "onVolume", "onFWInfo"};

    /**
     * At runtime every quote in this text carries a backslash, so it is escaped JSON that parses
     * only after one level of unescaping. It repeats, entry for entry, the moreList array nested
     * in modulesConfigJson. Unescaped, it is an array holding one array of twelve item objects,
     * with sections 0, 1 and 2 holding five, six and one items. Each gears field is itself a JSON
     * string. For example, level [1000,0,1,2] sits beside four speed labels, so index 2 pairs
     * level 1 with clean_suction_strong.
     */
    public static final String menuConfigJson = "[[{\\\"title\\\":\\\"clean_suction\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getSpeed\\\",\\\"didSelectorName\\\":\\\"clean_speed\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onSpeed\\\",\\\"gears\\\":\\\"{\\\\\\\"level\\\\\\\":[1000,0,1,2],\\\\\\\"speed\\\\\\\":[\\\\\\\"robotlanid_10184\\\\\\\",\\\\\\\"clean_suction_standard\\\\\\\",\\\\\\\"clean_suction_strong\\\\\\\",\\\\\\\"robotlanid_10185\\\\\\\"]}\\\"},{\\\"title\\\":\\\"robotlanid_10182\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getDusterRemind\\\",\\\"didSelectorName\\\":\\\"rag_change\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onDusterRemind\\\",\\\"gears\\\":\\\"\\\"},{\\\"title\\\":\\\"clean_water_volume\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getWaterInfo\\\",\\\"didSelectorName\\\":\\\"water_yield\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onWaterInfo\\\",\\\"gears\\\":\\\"{\\\\\\\"level\\\\\\\":[1,3],\\\\\\\"amount\\\\\\\":[\\\\\\\"clean_suction_standard\\\\\\\",\\\\\\\"clean_water_level_large\\\\\\\"]}\\\"},{\\\"title\\\":\\\"dnd_mode\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getBlock\\\",\\\"didSelectorName\\\":\\\"dndmode\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onBlock\\\"},{\\\"title\\\":\\\"lang_200115_190736_T2E3\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"appointment\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"lang_200115_190746_S25G\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"work_log\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"consumables_usage\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"consumables\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"robot_voice\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"getVoice\\\",\\\"didSelectorName\\\":\\\"deebot_voice\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onVoice\\\"},{\\\"title\\\":\\\"rename\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"getNickName\\\",\\\"didSelectorName\\\":\\\"rename\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"user_help\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"user_menu\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"robot_info\\\",\\\"type\\\":2,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"generated_has_update\\\",\\\"didSelectorName\\\":\\\"robot_info\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"find_robot\\\",\\\"type\\\":3,\\\"isAccessory\\\":0,\\\"section\\\":2,\\\"typeMethod\\\":\\\"playSound\\\",\\\"didSelectorName\\\":\\\"findme\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}]]";


    /**
     * Parses directly as JSON: an object whose modules array has fourteen entries, each with a
     * name, version 1, type native and an options string. Options are either empty, as for
     * dndmode, warning, user_menu and rag_change, or JSON text that needs a second parse. The
     * moreList inside more_list's options needs a third parse for its gears. clean_speed repeats
     * those speed gears as a nested speedGears object rather than a string, and water_yield does
     * the same with waterGears. Eleven of the twelve didSelectorName values name a module here;
     * findme does not.
     */
    public static final String modulesConfigJson = "{\"modules\": [{\"name\": \"more_list\",\"version\": 1,\"type\":\"native\",\"options\":\"{\\\"moreList\\\":[[{\\\"title\\\":\\\"clean_suction\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getSpeed\\\",\\\"didSelectorName\\\":\\\"clean_speed\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onSpeed\\\",\\\"gears\\\":\\\"{\\\\\\\"level\\\\\\\":[1000,0,1,2],\\\\\\\"speed\\\\\\\":[\\\\\\\"robotlanid_10184\\\\\\\",\\\\\\\"clean_suction_standard\\\\\\\",\\\\\\\"clean_suction_strong\\\\\\\",\\\\\\\"robotlanid_10185\\\\\\\"]}\\\"},{\\\"title\\\":\\\"robotlanid_10182\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getDusterRemind\\\",\\\"didSelectorName\\\":\\\"rag_change\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onDusterRemind\\\",\\\"gears\\\":\\\"\\\"},{\\\"title\\\":\\\"clean_water_volume\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getWaterInfo\\\",\\\"didSelectorName\\\":\\\"water_yield\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onWaterInfo\\\",\\\"gears\\\":\\\"{\\\\\\\"level\\\\\\\":[1,3],\\\\\\\"amount\\\\\\\":[\\\\\\\"clean_suction_standard\\\\\\\",\\\\\\\"clean_water_level_large\\\\\\\"]}\\\"},{\\\"title\\\":\\\"dnd_mode\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getBlock\\\",\\\"didSelectorName\\\":\\\"dndmode\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onBlock\\\"},{\\\"title\\\":\\\"lang_200115_190736_T2E3\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"appointment\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"lang_200115_190746_S25G\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"work_log\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"consumables_usage\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"consumables\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"robot_voice\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"getVoice\\\",\\\"didSelectorName\\\":\\\"deebot_voice\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onVoice\\\"},{\\\"title\\\":\\\"rename\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"getNickName\\\",\\\"didSelectorName\\\":\\\"rename\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"user_help\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"user_menu\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"robot_info\\\",\\\"type\\\":2,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"generated_has_update\\\",\\\"didSelectorName\\\":\\\"robot_info\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"find_robot\\\",\\\"type\\\":3,\\\"isAccessory\\\":0,\\\"section\\\":2,\\\"typeMethod\\\":\\\"playSound\\\",\\\"didSelectorName\\\":\\\"findme\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}]],\\\"supportColumns\\\":0,\\\"titles\\\":[],\\\"newGuide\\\":{\\\"enable\\\":1,\\\"guides\\\":[{\\\"position\\\":0,\\\"showIndex\\\":4,\\\"guideTitle\\\":\\\"guid_dnd_hint\\\"}]}}\"},{\"name\": \"dndmode\",\"version\": 1,\"type\":\"native\",\"options\": \"\"},{\"name\":\"clean_speed\",\"version\":1,\"type\":\"native\",\"options\":\"{\\\"isShowAutoTip\\\":1,\\\"speedGears\\\":{\\\"level\\\":[1000,0,1,2],\\\"speed\\\":[\\\"robotlanid_10184\\\",\\\"clean_suction_standard\\\",\\\"clean_suction_strong\\\",\\\"robotlanid_10185\\\"]}}\"},{\"name\": \"work_log\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"bgColorImage\\\":1,\\\"supportShare\\\":1,\\\"supportOpenAi\\\":0}\"},{\"name\": \"water_yield\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"waterGears\\\":{\\\"level\\\":[1,3],\\\"amount\\\":[\\\"clean_suction_standard\\\",\\\"clean_water_level_large\\\"]},\\\"buyEnter\\\":0}\"},{\"name\": \"robot_info\",\"version\": 1,\"type\":\"native\",\"options\":  \"{\\\"hasUnit\\\":0,\\\"hasPrivacy\\\":0,\\\"hasVideo\\\":0,\\\"hasUpload\\\":0}\"},{\"name\": \"ota_info\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"supportAuto\\\":0}\"},{\"name\": \"deebot_voice\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"vioceFromServer\\\":0,\\\"volumeSetting\\\":1}\"},{\"name\": \"appointment\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"schedType\\\":[0],\\\"dndConflict\\\":1,\\\"supportAdvance\\\":0,\\\"maxCount\\\":5}\"},{\"name\": \"warning\",\"version\": 1,\"type\":\"native\",\"options\": \"\"},{\"name\": \"user_menu\",\"version\": 1,\"type\":\"native\",\"options\": \"\"},{\"name\": \"rename\",\"version\": 1,\"type\":\"native\",\"options\":\"{\\\"soundID\\\":17,\\\"needPlay\\\":1 }\"},{\"name\": \"rag_change\",\"version\": 1,\"type\":\"native\",\"options\":\"\"},{\"name\": \"consumables\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"items\\\":[\\\"sideBrush\\\",\\\"brush\\\",\\\"heap\\\"]}\"}]}";

    /**
     * Plain JSON with real newlines, so it needs no unescaping. API maps seven group names to
     * arrays of command names: for example, Act lists ota, appping, playSound, charge and clean,
     * and GetProperty lists fourteen getters. PropertyMapping maps fifteen keys to fourteen
     * distinct names, because BatteryState and LowBattery both map to Battery. Each mapped name V
     * has a getV entry under GetProperty, so ChargingState leads to ChargeState and then to
     * getChargeState.
     */
    public static final String apiMappingJson = "{\n" +
            "    \"API\" : {\n" +
            "        \"GetMapData\" : [\n" +
            "            \"getTotalStats\"\n" +
            "        ],\n" +
            "        \"Act\" : [\n" +
            "            \"ota\",\n" +
            "            \"appping\",\n" +
            "            \"playSound\",\n" +
            "            \"charge\",\n" +
            "            \"clean\"\n" +
            "        ],\n" +
            "        \"Reset\" : [\n" +
            "            \"resetLifeSpan\"\n" +
            "        ],\n" +
            "        \"SetInfo\" : [\n" +
            "            \"setSched\",\n" +
            "            \"setVoice\",\n" +
            "            \"setVolume\"\n" +
            "        ],\n" +
            "        \"SetProperty\" : [\n" +
            "            \"setSpeed\",\n" +
            "            \"setWaterInfo\",\n" +
            "            \"setBlock\"\n" +
            "        ],\n" +
            "        \"GetProperty\" : [\n" +
            "            \"getBattery\",\n" +
            "            \"getChargeState\",\n" +
            "            \"getSpeed\",\n" +
            "            \"getWaterInfo\",\n" +
            "            \"getBlock\",\n" +
            "            \"getSched\",\n" +
            "            \"getLifeSpan\",\n" +
            "            \"getVoice\",\n" +
            "            \"getVolume\",\n" +
            "            \"getNetInfo\",\n" +
            "            \"getSleep\",\n" +
            "            \"getOta\",\n" +
            "            \"getCleanInfo\",\n" +
            "            \"getStats\"\n" +
            "        ],\n" +
            "        \"GetProperties\" : [\n" +
            "            \"getProperties\"\n" +
            "        ]\n" +
            "    },\n" +
            "    \n" +
            "    \"PropertyMapping\" : {\n" +
            "        \n" +
            "        \"BatteryState\" : \"Battery\",\n" +
            "        \"LowBattery\" : \"Battery\",\n" +
            "        \"ChargingState\" : \"ChargeState\",\n" +
            "        \"Speed\" : \"Speed\",\n" +
            "        \"WaterInfo\" : \"WaterInfo\",\n" +
            "        \"Block\" : \"Block\",\n" +
            "        \"Sched\" : \"Sched\",\n" +
            "        \"LifeSpan\" : \"LifeSpan\",\n" +
            "        \"Voice\" : \"Voice\",\n" +
            "        \"Volume\" : \"Volume\",\n" +
            "        \"NetInfo\" : \"NetInfo\",\n" +
            "        \"Sleep\" : \"Sleep\",\n" +
            "        \"Ota\" : \"Ota\",\n" +
            "        \"CleanInfo\" : \"CleanInfo\",\n" +
            "        \"Stats\" : \"Stats\"\n" +
            "    }\n" +
            "\n" +
            "}";


}
