/*
 * Holds the static configuration text for a device control panel: a module list, the layout of a
 * "more" menu, the commands the panel may send, how properties map, and the events it listens for.
 * There are no methods, and every field except cachedConfig is a constant, so cachedConfig is the
 * only mutable shared state. Menu items tie the pieces together by name. For example, the
 * clean_suction item names the module clean_speed, the command getSpeed and the event onSpeed, and
 * all three are defined in this class. Callers parse the JSON text themselves and must unwrap the
 * nested string levels.
 */
package com.obrinex.u2.base;

/**
 * In moduleConfig, each module carries its options as a JSON string, not an object, so options
 * must be parsed a second time. Inside more_list, each gears field is a string within that string,
 * a third level, which is why the source puts seven backslashes before those quotes. apiMapping is
 * ordinary one-level JSON. Its API part groups command names under categories such as GetProperty
 * and Act. Its PropertyMapping part maps state names to property names, and BatteryState and
 * LowBattery both map to Battery. eventNames lists 17 names, including every non-empty on value
 * used by the menu items.
 */
public class VoiceListener {
/* 更多菜单项配置
typeMethod: 获取功能状态的get命令
didSelectorName: 点击后打开的模块名
on: 状态更新对应的事件
 */
public static final String moduleConfig = "{\"modules\": [" +
    "{\"name\": \"more_list\",\"version\": 1,\"type\":\"native\",\"options\":\"{\\\"moreList\\\":[[{\\\"title\\\":\\\"clean_suction\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getSpeed\\\",\\\"didSelectorName\\\":\\\"clean_speed\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onSpeed\\\",\\\"gears\\\":\\\"{\\\\\\\"level\\\\\\\":[1000,0,1,2],\\\\\\\"speed\\\\\\\":[\\\\\\\"robotlanid_10184\\\\\\\",\\\\\\\"clean_suction_standard\\\\\\\",\\\\\\\"clean_suction_strong\\\\\\\",\\\\\\\"robotlanid_10185\\\\\\\"]}\\\"},{\\\"title\\\":\\\"robotlanid_10182\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getDusterRemind\\\",\\\"didSelectorName\\\":\\\"rag_change\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onDusterRemind\\\",\\\"gears\\\":\\\"\\\"},{\\\"title\\\":\\\"clean_water_volume\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getWaterInfo\\\",\\\"didSelectorName\\\":\\\"water_yield\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onWaterInfo\\\",\\\"gears\\\":\\\"{\\\\\\\"level\\\\\\\":[1,3],\\\\\\\"amount\\\\\\\":[\\\\\\\"clean_suction_standard\\\\\\\",\\\\\\\"clean_water_level_large\\\\\\\"]}\\\"},{\\\"title\\\":\\\"dnd_mode\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getBlock\\\",\\\"didSelectorName\\\":\\\"dndmode\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onBlock\\\"},{\\\"title\\\":\\\"lang_200115_190736_T2E3\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"appointment\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"lang_200115_190746_S25G\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"work_log\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"consumables_usage\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"consumables\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"robot_voice\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"getVoice\\\",\\\"didSelectorName\\\":\\\"deebot_voice\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onVoice\\\"},{\\\"title\\\":\\\"rename\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"getNickName\\\",\\\"didSelectorName\\\":\\\"rename\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"user_help\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"user_menu\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"robot_info\\\",\\\"type\\\":2,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"generated_has_update\\\",\\\"didSelectorName\\\":\\\"robot_info\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"},{\\\"title\\\":\\\"find_robot\\\",\\\"type\\\":3,\\\"isAccessory\\\":0,\\\"section\\\":2,\\\"typeMethod\\\":\\\"playSound\\\",\\\"didSelectorName\\\":\\\"findme\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}]],\\\"supportColumns\\\":0,\\\"titles\\\":[],\\\"newGuide\\\":{\\\"enable\\\":1,\\\"guides\\\":[{\\\"position\\\":0,\\\"showIndex\\\":4,\\\"guideTitle\\\":\\\"guid_dnd_hint\\\"}]}}\"}," +
    "{\"name\": \"dndmode\",\"version\": 1,\"type\":\"native\",\"options\": \"\"}," +
    "{\"name\":\"clean_speed\",\"version\":1,\"type\":\"native\",\"options\":\"{\\\"isShowAutoTip\\\":1,\\\"speedGears\\\":{\\\"level\\\":[1000,0,1,2],\\\"speed\\\":[\\\"robotlanid_10184\\\",\\\"clean_suction_standard\\\",\\\"clean_suction_strong\\\",\\\"robotlanid_10185\\\"]}}\"}," +
    "{\"name\": \"work_log\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"bgColorImage\\\":1,\\\"supportShare\\\":1,\\\"supportOpenAi\\\":0}\"}," +
    "{\"name\": \"water_yield\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"waterGears\\\":{\\\"level\\\":[1,3],\\\"amount\\\":[\\\"clean_suction_standard\\\",\\\"clean_water_level_large\\\"]},\\\"buyEnter\\\":0}\"}," +
    "{\"name\": \"robot_info\",\"version\": 1,\"type\":\"native\",\"options\":  \"{\\\"hasUnit\\\":0,\\\"hasPrivacy\\\":0,\\\"hasVideo\\\":0,\\\"hasUpload\\\":0}\"}," +
    "{\"name\": \"ota_info\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"supportAuto\\\":0}\"}," +
    "{\"name\": \"deebot_voice\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"vioceFromServer\\\":0,\\\"volumeSetting\\\":1}\"}," +
    "{\"name\": \"appointment\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"schedType\\\":[0],\\\"dndConflict\\\":1,\\\"supportAdvance\\\":0,\\\"maxCount\\\":5}\"}," +
    "{\"name\": \"warning\",\"version\": 1,\"type\":\"native\",\"options\": \"\"}," +
    "{\"name\": \"user_menu\",\"version\": 1,\"type\":\"native\",\"options\": \"\"}" +
    ",{\"name\": \"rename\",\"version\": 1,\"type\":\"native\",\"options\":\"{\\\"soundID\\\":17,\\\"needPlay\\\":1 }\"}" +
    ",{\"name\": \"rag_change\",\"version\": 1,\"type\":\"native\",\"options\":\"\"}" +
    ",{\"name\": \"consumables\",\"version\": 1,\"type\":\"native\",\"options\": \"{\\\"items\\\":[\\\"sideBrush\\\",\\\"brush\\\",\\\"heap\\\"]}\"}" +
    "]}";
/**
 * Holds the same twelve menu items, in the same order, as the moreList array inside more_list's
 * options. At runtime its quotes stay backslash-escaped (each source \\\" becomes \"), so the text
 * fits inside a JSON string value and must be unescaped before it parses as JSON itself. Section
 * is 0 for the first five items, 1 for the next six and 2 for find_robot. Gears pair by index:
 * speed levels [1000,0,1,2] match four label keys, and water levels [1,3] match two. The same
 * arrays also appear in moduleConfig's more_list, clean_speed and water_yield, so an edit here
 * does not reach those copies.
 */
public static final String menuLayout = "[[{\\\"title\\\":\\\"clean_suction\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getSpeed\\\",\\\"didSelectorName\\\":\\\"clean_speed\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onSpeed\\\",\\\"gears\\\":\\\"{\\\\\\\"level\\\\\\\":[1000,0,1,2],\\\\\\\"speed\\\\\\\":[\\\\\\\"robotlanid_10184\\\\\\\",\\\\\\\"clean_suction_standard\\\\\\\",\\\\\\\"clean_suction_strong\\\\\\\",\\\\\\\"robotlanid_10185\\\\\\\"]}\\\"}," +
    "{\\\"title\\\":\\\"robotlanid_10182\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getDusterRemind\\\",\\\"didSelectorName\\\":\\\"rag_change\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onDusterRemind\\\",\\\"gears\\\":\\\"\\\"}," +
    "{\\\"title\\\":\\\"clean_water_volume\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getWaterInfo\\\",\\\"didSelectorName\\\":\\\"water_yield\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onWaterInfo\\\",\\\"gears\\\":\\\"{\\\\\\\"level\\\\\\\":[1,3],\\\\\\\"amount\\\\\\\":[\\\\\\\"clean_suction_standard\\\\\\\",\\\\\\\"clean_water_level_large\\\\\\\"]}\\\"}," +
    "{\\\"title\\\":\\\"dnd_mode\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"getBlock\\\",\\\"didSelectorName\\\":\\\"dndmode\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onBlock\\\"}," +
    "{\\\"title\\\":\\\"lang_200115_190736_T2E3\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":0,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"appointment\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}," +
    "{\\\"title\\\":\\\"lang_200115_190746_S25G\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"work_log\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}," +
    "{\\\"title\\\":\\\"consumables_usage\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"consumables\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}," +
    "{\\\"title\\\":\\\"robot_voice\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"getVoice\\\",\\\"didSelectorName\\\":\\\"deebot_voice\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"onVoice\\\"}," +
    "{\\\"title\\\":\\\"rename\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"getNickName\\\",\\\"didSelectorName\\\":\\\"rename\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}," +
    "{\\\"title\\\":\\\"user_help\\\",\\\"type\\\":1,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"\\\",\\\"didSelectorName\\\":\\\"user_menu\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}," +
    "{\\\"title\\\":\\\"robot_info\\\",\\\"type\\\":2,\\\"isAccessory\\\":1,\\\"section\\\":1,\\\"typeMethod\\\":\\\"generated_has_update\\\",\\\"didSelectorName\\\":\\\"robot_info\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}," +
    "{\\\"title\\\":\\\"find_robot\\\",\\\"type\\\":3,\\\"isAccessory\\\":0,\\\"section\\\":2,\\\"typeMethod\\\":\\\"playSound\\\",\\\"didSelectorName\\\":\\\"findme\\\",\\\"switchSelectorName\\\":\\\"\\\",\\\"on\\\":\\\"\\\"}]]";
    /**
     * Public, static and non-final with no initializer, so it holds null until some other code
     * assigns it; nothing in this class reads or writes it. Because it is static, one value is
     * shared by every caller, and any assignment replaces it for all readers.
     */
    public static String cachedConfig;
//配置端交互处理支持的方法
public static final String apiMapping = "{\n" +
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
    "            \"getDusterRemind\",\n" +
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
    "        \"DusterRemind\" : \"DusterRemind\",\n" +
    "        \"Stats\" : \"Stats\"\n" +
    "    }\n" +
    "\n" +
    "}";
//配置端交互需要的事件
public static final String[] eventNames = new String[]{
    "onBattery",
    "onChargeState",
    "onStats",
    "onBlock",
    "onSpeed",
    "onCleanInfo",
    "onWaterInfo",
    "onMapState",
    "onOta",
    "onSched",
    "onError",
    "onSleep",
    "onEvt",
    "onVoice",
    "onVolume",
    "onDusterRemind",
    "onFWInfo"
};
}
