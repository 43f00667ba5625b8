package com.obrinex.robot.multilang.keys;

/**
 * Holds the string keys used to look up translated text. Each field is a public static final
 * String set to a literal, so it is a compile-time constant and Java copies the literal into every
 * class that reads it. If a value changes here, every class that uses the field must be
 * recompiled, or it keeps looking up the old key. The field names follow several naming styles,
 * and the code uses them as they are. The value, not the field name, is what gets looked up, and
 * values are case-sensitive.
 */
public class LangKeys {
    /**
     * This field name is camel-case, and its value is the same text with an "NS" prefix and a
     * capital first letter. That makes it the only value here with no lower-case or underscore
     * pattern. Lookups must pass the value exactly, so don't change it to match the other keys.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";

    /**
     * The lang_ keys are built as "lang_", two runs of digits, then a four-character suffix. The
     * field name is the value upper-cased. Here "rPR4" becomes "RPR4", so the value cannot be
     * rebuilt from the field name. Copy the literal when adding or checking a key.
     */
    public static final String LANG_220222_112442_rPR4 = "lang_220222_112442_rPR4";

    public static final String LANG_230724_022613_NZPY = "lang_230724_022613_NZPY";

    /**
     * The suffix in the value can be all lower case ("4mxl") while the field name shows "4MXL".
     * Mixed case like this is why a field name can't be turned back into its key.
     */
    public static final String LANG_200309_133554_4MXL = "lang_200309_133554_4mxl";

    public static final String LANG_210317_091114_X78D = "lang_210317_091114_x78d";

    public static final String LANG_220225_150137_FTL7 = "lang_220225_150137_fTL7";

    /**
     * This key and LANG_230726_084222_EBJY have the same digits and differ only in the suffix
     * ("Fjf2" and "ebjY"). The suffix is the only thing that keeps them separate, so it can't be
     * cut down to the numeric part.
     */
    public static final String LANG_230726_084222_FJF2 = "lang_230726_084222_Fjf2";

    public static final String LANG_200317_105035_BYUE = "lang_200317_105035_byUE";

    /**
     * This key and LANG_210319_161116_F8IB share the digit part "210319_161116". Only the suffixes
     * "43bA" and "F8iB" keep them distinct.
     */
    public static final String LANG_210319_161116_43BA = "lang_210319_161116_43bA";

    public static final String LANG_220309_094353_EAFT = "lang_220309_094353_eaft";

    public static final String LANG_230913_011424_WJEG = "lang_230913_011424_wjEg";

    public static final String LANG_200324_205059_MDU2 = "lang_200324_205059_MDU2";

    public static final String LANG_210407_172917_9ATY = "lang_210407_172917_9aty";

    public static final String LANG_220321_144652_I8JF = "lang_220321_144652_I8JF";

    public static final String LANG_231020_090708_AHGM = "lang_231020_090708_AHGM";

    public static final String LANG_200325_143619_PBC1 = "lang_200325_143619_pbc1";

    public static final String LANG_210422_105629_Z12F = "lang_210422_105629_Z12F";

    /**
     * The value ends in "UYGf" and the name ends in "UYGF". Because names are upper-cased, two
     * suffixes that differ only by letter case would map to the same field name and fail to
     * compile. Any new key must differ from existing ones in more than letter case.
     */
    public static final String LANG_220321_144703_UYGF = "lang_220321_144703_UYGf";

    public static final String LANG_240110_081001_V2PR = "lang_240110_081001_V2Pr";

    public static final String LANG_200325_143626_UX89 = "lang_200325_143626_ux89";

    public static final String LANG_210507_153657_8QIP = "lang_210507_153657_8Qip";

    public static final String LANG_220330_134748_3T7M = "lang_220330_134748_3t7m";

    public static final String LANG_240201_055108_IXSD = "lang_240201_055108_iXSD";

    public static final String LANG_200325_143634_I7CC = "lang_200325_143634_I7cC";

    public static final String LANG_210511_112055_C9GW = "lang_210511_112055_C9gW";

    public static final String LANG_220407_104358_H77B = "lang_220407_104358_h77B";

    /**
     * Plain-word keys like this one use their own snake_case values, and the field name is the
     * same text upper-cased. Unlike the lang_ keys, these values are all lower case, so the name
     * upper-cases back to the value exactly.
     */
    public static final String MAPPING_STOP_GOING_NO_MAP = "mapping_stop_going_no_map";

    public static final String LANG_200407_151144_UAEZ = "lang_200407_151144_Uaez";

    public static final String LANG_210521_112715_RK80 = "lang_210521_112715_rk80";

    public static final String LANG_220411_155658_742U = "lang_220411_155658_742u";

    public static final String netconfig_wifi_5G_solve = "netconfig_wifi_5G_solve";

    public static final String LANG_200407_151152_B80W = "lang_200407_151152_B80W";

    public static final String LANG_210615_101843_VND9 = "lang_210615_101843_vND9";

    public static final String LANG_220418_135250_Q93D = "lang_220418_135250_q93D";

    public static final String OTA_UPDATE = "ota_update";

    public static final String LANG_200407_151159_VFV9 = "lang_200407_151159_vFv9";

    public static final String LANG_210701_092927_T98W = "lang_210701_092927_T98w";

    public static final String LANG_220420_135253_CSN2 = "lang_220420_135253_csN2";

    public static final String ROBOT_MESSAGE = "robot_message";

    public static final String LANG_200409_091558_2A3F = "lang_200409_091558_2A3F";

    public static final String LANG_210701_092935_JGCJ = "lang_210701_092935_jGCJ";

    public static final String LANG_220420_135304_E4FZ = "lang_220420_135304_e4fz";

    public static final String ROBOT_VOICE_DOWNLOAD = "robot_voice_download";

    public static final String LANG_200424_163923_ID4V = "lang_200424_163923_id4V";

    public static final String LANG_210701_092944_3EA2 = "lang_210701_092944_3Ea2";

    public static final String LANG_220511_101807_NE89 = "lang_220511_101807_NE89";

    /**
     * The ROBOTLANID_ fields upper-case the word part only. Their values stay "robotlanid_" plus
     * the number, for example "robotlanid_10047". The number is part of the key and is kept as
     * written.
     */
    public static final String ROBOTLANID_10047 = "robotlanid_10047";

    /**
     * This field is named in lower case, the same as its value. Other plain-word keys in this
     * class use upper-case names, so the case of a field name doesn't tell you how its value is
     * spelled.
     */
    public static final String advance_welcome = "advance_welcome";

    /**
     * The atomlanid_ fields keep the name identical to the value, lower case included, which
     * differs from the ROBOTLANID_ fields. The numbers in this group are not consecutive (10037,
     * 10116, 10184, ...), so a missing number doesn't mean a key is missing here.
     */
    public static final String atomlanid_10037 = "atomlanid_10037";

    public static final String LANG_201026_095919_BAQD = "lang_201026_095919_BaQd";

    public static final String LANG_211119_171149_JTKT = "lang_211119_171149_JTkt";

    public static final String LANG_220901_134533_CVE2 = "lang_220901_134533_cVe2";

    public static final String atomlanid_10116 = "atomlanid_10116";

    public static final String LANG_201111_110621_0JBK = "lang_201111_110621_0JBK";

    public static final String LANG_211203_171003_X09R = "lang_211203_171003_x09R";

    public static final String LANG_220901_134543_14F0 = "lang_220901_134543_14F0";

    public static final String atomlanid_10184 = "atomlanid_10184";

    public static final String LANG_201113_171422_FN5Q = "lang_201113_171422_FN5q";

    public static final String LANG_211203_172704_8B64 = "lang_211203_172704_8B64";

    public static final String LANG_220905_183645_3L0Q = "lang_220905_183645_3L0Q";

    public static final String atomlanid_10249 = "atomlanid_10249";

    public static final String LANG_201201_100001_CC58 = "lang_201201_100001_cc58";

    public static final String LANG_211203_172733_9W77 = "lang_211203_172733_9w77";

    public static final String LANG_220919_091946_Y8OM = "lang_220919_091946_Y8om";

    public static final String atomlanid_10327 = "atomlanid_10327";

    public static final String LANG_201221_150301_O1Z5 = "lang_201221_150301_o1z5";

    public static final String LANG_211203_172809_L1PS = "lang_211203_172809_L1ps";

    public static final String LANG_220919_101601_TDRK = "lang_220919_101601_TDrK";

    public static final String atomlanid_10386 = "atomlanid_10386";

    public static final String LANG_201225_144931_28Z9 = "lang_201225_144931_28z9";

    public static final String LANG_211203_172831_4CWJ = "lang_211203_172831_4cwJ";

    public static final String LANG_220919_102544_ZGII = "lang_220919_102544_zgiI";

    public static final String atomlanid_10445 = "atomlanid_10445";

    public static final String LANG_201229_085751_MH5Z = "lang_201229_085751_Mh5z";

    public static final String LANG_211203_172852_0QFF = "lang_211203_172852_0qff";

    public static final String LANG_220919_102553_M01S = "lang_220919_102553_m01s";

    /**
     * The value has this exact spelling, "claan_finished_go_charging", and the lookup only matches
     * that text. Correcting the spelling of the value would stop the lookup from matching. The
     * field name repeats the same spelling so it stays tied to the value.
     */
    public static final String CLAAN_FINISHED_GO_CHARGING = "claan_finished_go_charging";

    public static final String LANG_201229_085758_ZHTW = "lang_201229_085758_zHTw";

    public static final String LANG_211203_172922_OPUY = "lang_211203_172922_OPuy";

    public static final String LANG_220919_103327_L281 = "lang_220919_103327_L281";

    /**
     * The value keeps a capital letter inside it ("common_Sunday"), while the field name is all
     * upper case. Writing the value in lower case would make it a different key.
     */
    public static final String COMMON_SUNDAY = "common_Sunday";

    public static final String LANG_210114_132741_KHNS = "lang_210114_132741_khNS";

    public static final String LANG_211203_172954_K70G = "lang_211203_172954_K70g";

    public static final String LANG_220919_103732_3PRW = "lang_220919_103732_3PrW";

    public static final String connect_deebot_wifi = "connect_deebot_wifi";

    public static final String LANG_210118_100148_NSVO = "lang_210118_100148_nsvo";

    public static final String LANG_211203_173012_WDHF = "lang_211203_173012_wdHf";

    public static final String LANG_220920_095121_0FD5 = "lang_220920_095121_0fD5";

    public static final String LANG_200429_150128_8TSY = "lang_200429_150128_8tsY";

    public static final String LANG_210701_092952_K4LA = "lang_210701_092952_k4lA";

    public static final String LANG_220524_180220_E576 = "lang_220524_180220_e576";

    public static final String ROBOTLANID_10100 = "robotlanid_10100";

    public static final String LANG_200429_150354_OT86 = "lang_200429_150354_OT86";

    public static final String LANG_210701_093001_CLO2 = "lang_210701_093001_clO2";

    public static final String LANG_220531_101648_CMVV = "lang_220531_101648_cMVv";

    public static final String ROBOTLANID_10152 = "robotlanid_10152";

    public static final String LANG_200429_150423_2W3R = "lang_200429_150423_2W3R";

    public static final String LANG_210701_093010_GB4K = "lang_210701_093010_GB4K";

    public static final String LANG_220613_112944_M6IF = "lang_220613_112944_m6If";

    public static final String ROBOTLANID_10205 = "robotlanid_10205";

    public static final String LANG_200507_161312_W272 = "lang_200507_161312_W272";

    public static final String LANG_210701_093018_EO1U = "lang_210701_093018_eo1u";

    public static final String LANG_220617_101036_S325 = "lang_220617_101036_s325";

    public static final String ROBOTLANID_10257 = "robotlanid_10257";

    public static final String LANG_200508_093122_7Q4H = "lang_200508_093122_7q4h";

    public static final String LANG_210701_093027_O1JR = "lang_210701_093027_O1Jr";

    public static final String LANG_220627_085939_9T9G = "lang_220627_085939_9t9G";

    public static final String ROBOTLANID_10309 = "robotlanid_10309";

    public static final String LANG_200511_164344_CY06 = "lang_200511_164344_CY06";

    public static final String LANG_210722_092300_9TZL = "lang_210722_092300_9TzL";

    public static final String LANG_220630_165348_1FPA = "lang_220630_165348_1FPa";

    public static final String ROBOTLANID_10361 = "robotlanid_10361";

    public static final String LANG_200512_152633_C7W4 = "lang_200512_152633_C7W4";

    public static final String LANG_210722_092310_0YOB = "lang_210722_092310_0yob";

    public static final String LANG_220704_112110_0Q9C = "lang_220704_112110_0Q9C";

    public static final String ROBOTLANID_10413 = "robotlanid_10413";

    public static final String LANG_200521_105848_8O0I = "lang_200521_105848_8o0i";

    public static final String LANG_210722_092320_MJA5 = "lang_210722_092320_Mja5";

    public static final String LANG_220705_153146_HUA8 = "lang_220705_153146_HuA8";

    public static final String schedule_add_new = "schedule_add_new";

    public static final String LANG_200528_144148_WS3K = "lang_200528_144148_WS3k";

    public static final String LANG_210805_162114_LXSY = "lang_210805_162114_lXSy";

    public static final String LANG_220708_084358_D98B = "lang_220708_084358_D98B";

    /**
     * The value has a camel-case part, "settingsMultiLang_", that is written with extra
     * underscores in this field's name. SETTINGSMULTILANG_LIST uses the same value prefix with no
     * underscores in its name. Go by the value when grouping or searching for these keys.
     */
    public static final String SETTINGS_MULTI_LANG_CANCEL_BUTTON = "settingsMultiLang_cancel_button";

    public static final String LANG_200611_150805_R112 = "lang_200611_150805_r112";

    public static final String LANG_210810_092220_YDZY = "lang_210810_092220_YdZY";

    public static final String LANG_220711_102651_OFN0 = "lang_220711_102651_ofn0";

    public static final String total_time_sum = "total_time_sum";

    public static final String LANG_200706_092328_K884 = "lang_200706_092328_k884";

    public static final String LANG_210817_113357_NX8N = "lang_210817_113357_NX8n";

    public static final String LANG_220711_133332_6RK5 = "lang_220711_133332_6rK5";

    public static final String worklog_date_format = "worklog_date_format";

    public static final String LANG_200715_172130_29VT = "lang_200715_172130_29Vt";

    public static final String LANG_210830_110729_25L9 = "lang_210830_110729_25l9";

    public static final String LANG_220712_135835_20DE = "lang_220712_135835_20DE";

    public static final String LANG_200715_172138_TQTT = "lang_200715_172138_tQtt";

    public static final String LANG_210906_144223_LTU4 = "lang_210906_144223_Ltu4";

    public static final String LANG_220712_135847_JBN6 = "lang_220712_135847_jBN6";

    public static final String LANG_200723_094110_HIA0 = "lang_200723_094110_hIa0";

    public static final String LANG_210909_090636_D6Q2 = "lang_210909_090636_d6Q2";

    public static final String LANG_220718_174404_V094 = "lang_220718_174404_V094";

    public static final String LANG_200727_102028_OZAV = "lang_200727_102028_ozAV";

    public static final String LANG_210910_135949_JIRP = "lang_210910_135949_JIrP";

    public static final String LANG_220722_091702_OUED = "lang_220722_091702_ouEd";

    public static final String LANG_200803_111027_28YU = "lang_200803_111027_28YU";

    public static final String LANG_210910_135958_PNR2 = "lang_210910_135958_PnR2";

    public static final String LANG_220805_093030_BZYC = "lang_220805_093030_BZyC";

    public static final String LANG_200803_134510_S4H4 = "lang_200803_134510_s4h4";

    public static final String LANG_210914_090836_SUJ4 = "lang_210914_090836_suJ4";

    public static final String LANG_220805_093043_89T2 = "lang_220805_093043_89T2";

    public static final String LANG_200901_105112_QTA9 = "lang_200901_105112_QTa9";

    public static final String LANG_210914_134536_EG3G = "lang_210914_134536_EG3g";

    public static final String LANG_220805_102249_3WOV = "lang_220805_102249_3WOV";

    public static final String LANG_200909_093546_46AA = "lang_200909_093546_46AA";

    public static final String LANG_210922_103809_3660 = "lang_210922_103809_3660";

    public static final String LANG_220810_143035_ZOP2 = "lang_220810_143035_zoP2";

    public static final String LANG_200909_093554_0JWV = "lang_200909_093554_0JWV";

    public static final String LANG_211015_155438_YV0U = "lang_211015_155438_yV0u";

    public static final String LANG_220812_100402_6Q24 = "lang_220812_100402_6Q24";

    public static final String LANG_200909_093601_F8DK = "lang_200909_093601_F8dk";

    public static final String LANG_211021_103604_HBRW = "lang_211021_103604_Hbrw";

    public static final String LANG_220819_104500_BFCG = "lang_220819_104500_BfCg";

    public static final String LANG_200928_140212_ONBP = "lang_200928_140212_oNBP";

    public static final String LANG_211021_103613_PN1I = "lang_211021_103613_PN1i";

    public static final String LANG_220819_173651_S6KP = "lang_220819_173651_S6kP";

    public static final String LANG_200928_140220_25HG = "lang_200928_140220_25HG";

    public static final String LANG_211021_104123_6YJI = "lang_211021_104123_6yJi";

    public static final String LANG_220819_173712_QMNV = "lang_220819_173712_qmNv";

    public static final String LANG_200928_140227_TVAT = "lang_200928_140227_TVAt";

    public static final String LANG_211111_161955_PC6R = "lang_211111_161955_pc6r";

    public static final String LANG_220819_173741_F2Z5 = "lang_220819_173741_f2Z5";

    public static final String LANG_201015_093249_3HXF = "lang_201015_093249_3Hxf";

    public static final String LANG_211115_090223_ZX9D = "lang_211115_090223_zx9D";

    public static final String LANG_220819_173807_VH69 = "lang_220819_173807_vH69";

    public static final String LANG_201026_095911_7265 = "lang_201026_095911_7265";

    public static final String LANG_211115_091127_XHI9 = "lang_211115_091127_xHI9";

    public static final String LANG_220901_134524_S74N = "lang_220901_134524_s74n";

    public static final String deviceList_getmsg_fail_text = "deviceList_getmsg_fail_text";

    public static final String LANG_210121_151259_LT6V = "lang_210121_151259_LT6V";

    public static final String LANG_211203_173033_UP8Y = "lang_211203_173033_up8y";

    public static final String LANG_220921_105322_14JM = "lang_220921_105322_14jm";

    /**
     * This value starts with "every_" and has a capital day name, which differs from the "common_"
     * day keys such as COMMON_SUNDAY. They are separate keys and can't be used in place of one
     * another.
     */
    public static final String every_Saturday = "every_Saturday";

    public static final String LANG_210126_165453_LYXM = "lang_210126_165453_lYXM";

    public static final String LANG_211203_173056_2BTB = "lang_211203_173056_2Btb";

    public static final String LANG_220921_112827_VR9G = "lang_220921_112827_Vr9g";

    public static final String guide_change_rag_content = "guide_change_rag_content";

    public static final String LANG_210126_165501_Z1XG = "lang_210126_165501_z1xG";

    public static final String LANG_211203_173123_9M80 = "lang_211203_173123_9M80";

    public static final String LANG_220922_172314_I7MM = "lang_220922_172314_i7Mm";

    public static final String hint_clean_finished = "hint_clean_finished";

    public static final String LANG_210126_165509_W3I1 = "lang_210126_165509_W3I1";

    public static final String LANG_211203_173158_O33T = "lang_211203_173158_O33t";

    public static final String LANG_221008_164734_MTCK = "lang_221008_164734_mtCK";

    public static final String input_name = "input_name";

    public static final String LANG_210126_165517_LE3H = "lang_210126_165517_le3h";

    public static final String LANG_211203_173218_TXNI = "lang_211203_173218_TXni";

    public static final String LANG_221012_151107_SQC8 = "lang_221012_151107_sqC8";

    public static final String LANG_200108_123413_E0VK = "lang_200108_123413_e0vK";

    public static final String LANG_210126_165525_VV52 = "lang_210126_165525_Vv52";

    public static final String LANG_211209_143132_D369 = "lang_211209_143132_d369";

    public static final String LANG_221018_164420_8UQI = "lang_221018_164420_8UQi";

    public static final String LANG_200108_123425_M6RE = "lang_200108_123425_m6RE";

    public static final String LANG_210201_113111_575C = "lang_210201_113111_575c";

    public static final String LANG_211221_133725_HRUB = "lang_211221_133725_HrUB";

    public static final String LANG_230129_085109_CUQF = "lang_230129_085109_cuqf";

    public static final String LANG_200108_123436_BC16 = "lang_200108_123436_bc16";

    public static final String LANG_210202_105813_CZ5A = "lang_210202_105813_cZ5A";

    public static final String LANG_211222_151330_V0QU = "lang_211222_151330_v0QU";

    public static final String LANG_230222_020248_H3ZE = "lang_230222_020248_H3Ze";

    public static final String LANG_200110_140326_RHCD = "lang_200110_140326_RHcd";

    public static final String LANG_210205_090957_FSMP = "lang_210205_090957_fSMp";

    public static final String LANG_211222_171533_KGYY = "lang_211222_171533_kGYy";

    public static final String LANG_230412_062835_RP4Z = "lang_230412_062835_rp4Z";

    public static final String LANG_200115_190734_A4UE = "lang_200115_190734_a4uE";

    public static final String LANG_210208_103332_EJUJ = "lang_210208_103332_eJUJ";

    public static final String LANG_220114_085413_GGAA = "lang_220114_085413_ggaA";

    public static final String LANG_230508_093302_IPXR = "lang_230508_093302_ipXR";

    public static final String LANG_200115_190741_GM2L = "lang_200115_190741_gm2l";

    public static final String LANG_210208_112251_PNPN = "lang_210208_112251_PNpn";

    public static final String LANG_220114_100240_ZBE7 = "lang_220114_100240_zbE7";

    public static final String LANG_230512_035220_GBYJ = "lang_230512_035220_gByj";

    public static final String LANG_200115_190748_J2S9 = "lang_200115_190748_j2s9";

    public static final String LANG_210208_112259_46A6 = "lang_210208_112259_46a6";

    public static final String LANG_220117_091539_0AGP = "lang_220117_091539_0AgP";

    public static final String LANG_230512_061643_BL2P = "lang_230512_061643_Bl2P";

    public static final String LANG_200115_190755_ZX92 = "lang_200115_190755_Zx92";

    public static final String LANG_210219_171704_W4J1 = "lang_210219_171704_w4j1";

    public static final String LANG_220118_152719_2BLW = "lang_220118_152719_2BLw";

    public static final String LANG_230518_035000_XDAC = "lang_230518_035000_xDAC";

    public static final String LANG_200119_114503_3JW6 = "lang_200119_114503_3JW6";

    public static final String LANG_210304_172054_QXGQ = "lang_210304_172054_qXGQ";

    public static final String LANG_220216_161907_S12Q = "lang_220216_161907_S12q";

    public static final String LANG_230612_063725_KJSU = "lang_230612_063725_KJsU";

    public static final String LANG_200225_100429_4DIW = "lang_200225_100429_4DIw";

    public static final String LANG_210309_092942_BIKY = "lang_210309_092942_biKy";

    public static final String LANG_220222_142118_RE1O = "lang_220222_142118_rE1o";

    public static final String LANG_230724_024507_Z7XH = "lang_230724_024507_Z7xH";

    public static final String LANG_200309_133619_U1VU = "lang_200309_133619_U1VU";

    public static final String LANG_210317_091115_1ODI = "lang_210317_091115_1oDI";

    public static final String LANG_220228_153549_W53Z = "lang_220228_153549_W53z";

    /**
     * This is the second key whose digits match LANG_230726_084222_FJF2. Only the suffix "ebjY"
     * sets it apart.
     */
    public static final String LANG_230726_084222_EBJY = "lang_230726_084222_ebjY";

    public static final String LANG_200317_105036_04DP = "lang_200317_105036_04dp";

    /**
     * This key shares the digit part "210319_161116" with LANG_210319_161116_43BA. The lookup
     * tells them apart by the suffix "F8iB".
     */
    public static final String LANG_210319_161116_F8IB = "lang_210319_161116_F8iB";

    public static final String LANG_220309_094421_PNFO = "lang_220309_094421_PnFo";

    public static final String LANG_230913_011424_YTOX = "lang_230913_011424_ytox";

    public static final String LANG_200324_205059_LAB8 = "lang_200324_205059_lAb8";

    public static final String LANG_210408_142410_6D67 = "lang_210408_142410_6d67";

    public static final String LANG_220321_144652_Y1OG = "lang_220321_144652_Y1oG";

    public static final String LANG_231020_100124_PDQV = "lang_231020_100124_pdQv";

    public static final String LANG_200325_143619_THDW = "lang_200325_143619_thDw";

    public static final String LANG_210422_105629_R8H3 = "lang_210422_105629_r8H3";

    public static final String LANG_220321_144703_GQT1 = "lang_220321_144703_gQT1";

    public static final String LANG_240110_082109_AIPM = "lang_240110_082109_aiPm";

    public static final String LANG_200325_143627_0ANY = "lang_200325_143627_0any";

    public static final String LANG_210507_153657_CVYX = "lang_210507_153657_CVYX";

    public static final String LANG_220330_134801_36YU = "lang_220330_134801_36yu";

    public static final String LANG_240201_055255_NI5D = "lang_240201_055255_Ni5d";

    public static final String LANG_200325_143634_ROQ3 = "lang_200325_143634_Roq3";

    public static final String LANG_210511_112055_HPOW = "lang_210511_112055_Hpow";

    public static final String LANG_220407_104359_9KQ2 = "lang_220407_104359_9KQ2";

    public static final String me_channel_rate_us = "me_channel_rate_us";

    public static final String LANG_200407_151144_AL3M = "lang_200407_151144_al3M";

    public static final String LANG_210521_112716_601Q = "lang_210521_112716_601Q";

    public static final String LANG_220411_155658_92YL = "lang_220411_155658_92yL";

    /**
     * The value keeps an upper-case "5G" in the middle and the field name is written the same way.
     * The lookup is case-sensitive, so this casing must stay as it is in both places.
     */
    public static final String netconfig_wifi_5G_switch_wifi = "netconfig_wifi_5G_switch_wifi";

    public static final String LANG_200407_151152_VV2P = "lang_200407_151152_Vv2P";

    public static final String LANG_210615_101844_9NXJ = "lang_210615_101844_9nxJ";

    public static final String LANG_220418_135251_R4QJ = "lang_220418_135251_R4QJ";

    public static final String OTA_UPDATE_APP_SYNC = "ota_update_app_sync";

    public static final String LANG_200407_151200_1HGC = "lang_200407_151200_1hgc";

    public static final String LANG_210701_092927_CVEG = "lang_210701_092927_cvEG";

    public static final String LANG_220420_135253_VP0B = "lang_220420_135253_vp0B";

    public static final String ROBOT_OFFLINE_HINT2 = "robot_offline_hint2";

    public static final String LANG_200409_091558_VXA4 = "lang_200409_091558_Vxa4";

    public static final String LANG_210701_092936_294T = "lang_210701_092936_294t";

    public static final String LANG_220420_135305_4EN2 = "lang_220420_135305_4en2";

    public static final String ROBOT_VOICE_REMOVE = "robot_voice_remove";

    public static final String LANG_200424_163923_J5O2 = "lang_200424_163923_j5o2";

    public static final String LANG_210701_092944_9YKF = "lang_210701_092944_9YKf";

    public static final String LANG_220511_103627_IW9H = "lang_220511_103627_iW9h";

    public static final String ROBOTLANID_10048 = "robotlanid_10048";

    public static final String ALARM = "alarm";

    public static final String atomlanid_10038 = "atomlanid_10038";

    public static final String LANG_201026_095919_N23G = "lang_201026_095919_N23g";

    public static final String LANG_211122_090149_4O81 = "lang_211122_090149_4O81";

    public static final String LANG_220901_134534_48Y9 = "lang_220901_134534_48Y9";

    public static final String atomlanid_10118 = "atomlanid_10118";

    public static final String LANG_201111_110633_SKFE = "lang_201111_110633_sKfE";

    public static final String LANG_211203_171003_YEFG = "lang_211203_171003_yEFG";

    public static final String LANG_220901_134543_LK8M = "lang_220901_134543_Lk8M";

    public static final String atomlanid_10185 = "atomlanid_10185";

    public static final String LANG_201113_171422_RA29 = "lang_201113_171422_RA29";

    public static final String LANG_211203_172704_J4TP = "lang_211203_172704_J4tp";

    public static final String LANG_220905_183807_25I7 = "lang_220905_183807_25I7";

    public static final String atomlanid_10252 = "atomlanid_10252";

    public static final String LANG_201204_105713_67HD = "lang_201204_105713_67hD";

    public static final String LANG_211203_172733_EBVY = "lang_211203_172733_ebVy";

    public static final String LANG_220919_101552_3XX4 = "lang_220919_101552_3xX4";

    public static final String atomlanid_10328 = "atomlanid_10328";

    public static final String LANG_201221_150302_0KE1 = "lang_201221_150302_0kE1";

    public static final String LANG_211203_172809_VVFN = "lang_211203_172809_VVFn";

    public static final String LANG_220919_101601_TUX3 = "lang_220919_101601_Tux3";

    public static final String atomlanid_10387 = "atomlanid_10387";

    public static final String LANG_201225_144944_TK4P = "lang_201225_144944_tk4P";

    public static final String LANG_211203_172832_6GHM = "lang_211203_172832_6ghm";

    public static final String LANG_220919_102545_0WOE = "lang_220919_102545_0WOE";

    public static final String atomlanid_10446 = "atomlanid_10446";

    public static final String LANG_201229_085751_I4UR = "lang_201229_085751_i4ur";

    public static final String LANG_211203_172852_V1MQ = "lang_211203_172852_v1mq";

    public static final String LANG_220919_103317_IMLQ = "lang_220919_103317_ImlQ";

    public static final String CLEAN_AREA_SUM = "clean_area_sum";

    public static final String LANG_201229_085759_0P82 = "lang_201229_085759_0P82";

    public static final String LANG_211203_172923_KQ6Z = "lang_211203_172923_KQ6Z";

    public static final String LANG_220919_103327_M509 = "lang_220919_103327_M509";

    /**
     * The value is "common_Thursday" with a capital T, like the other "common_" day keys. The
     * field name's all-caps form is not the key itself.
     */
    public static final String COMMON_THURSDAY = "common_Thursday";

    public static final String LANG_210114_132741_OO0M = "lang_210114_132741_oo0m";

    public static final String LANG_211203_172955_24Q6 = "lang_211203_172955_24Q6";

    public static final String LANG_220919_103732_4UR2 = "lang_220919_103732_4UR2";

    public static final String CONSUMABLE_HEPA_DUE = "consumable_hepa_due";

    public static final String LANG_210118_100148_QGIV = "lang_210118_100148_qGIV";

    public static final String LANG_211203_173013_6W2T = "lang_211203_173013_6w2t";

    public static final String LANG_220920_095204_F8HN = "lang_220920_095204_F8hn";

    public static final String LANG_200429_150128_G76V = "lang_200429_150128_G76v";

    public static final String LANG_210701_092953_2B8X = "lang_210701_092953_2B8x";

    public static final String LANG_220524_180228_ITJF = "lang_220524_180228_ItJF";

    public static final String ROBOTLANID_10101 = "robotlanid_10101";

    public static final String LANG_200429_150354_PMW5 = "lang_200429_150354_PmW5";

    public static final String LANG_210701_093001_UBEG = "lang_210701_093001_uBeG";

    public static final String LANG_220531_101648_EMV0 = "lang_220531_101648_eMV0";

    public static final String ROBOTLANID_10153 = "robotlanid_10153";

    public static final String LANG_200429_150423_99VY = "lang_200429_150423_99vY";

    public static final String LANG_210701_093010_NMUT = "lang_210701_093010_NmuT";

    public static final String LANG_220613_112944_SZEC = "lang_220613_112944_sZEc";

    public static final String ROBOTLANID_10206 = "robotlanid_10206";

    public static final String LANG_200507_161312_YZV7 = "lang_200507_161312_YZv7";

    public static final String LANG_210701_093019_219Q = "lang_210701_093019_219q";

    public static final String LANG_220617_101036_T7VB = "lang_220617_101036_t7vb";

    public static final String ROBOTLANID_10258 = "robotlanid_10258";

    public static final String LANG_200508_093122_EECQ = "lang_200508_093122_EeCQ";

    public static final String LANG_210701_093027_XU8O = "lang_210701_093027_Xu8O";

    public static final String LANG_220627_085939_I1DG = "lang_220627_085939_I1dg";

    public static final String ROBOTLANID_10310 = "robotlanid_10310";

    public static final String LANG_200511_164344_UA56 = "lang_200511_164344_Ua56";

    public static final String LANG_210722_092300_NZD4 = "lang_210722_092300_NZd4";

    public static final String LANG_220630_165348_34A1 = "lang_220630_165348_34a1";

    public static final String ROBOTLANID_10362 = "robotlanid_10362";

    public static final String LANG_200512_152650_CF6F = "lang_200512_152650_Cf6f";

    public static final String LANG_210722_092310_IW4K = "lang_210722_092310_Iw4K";

    public static final String LANG_220704_112110_7WTC = "lang_220704_112110_7WTc";

    public static final String ROBOTLANID_10414 = "robotlanid_10414";

    public static final String LANG_200521_105848_9MGH = "lang_200521_105848_9MgH";

    public static final String LANG_210722_092320_PJK4 = "lang_210722_092320_PJk4";

    public static final String LANG_220705_153204_0V59 = "lang_220705_153204_0v59";

    public static final String schedule_delete = "schedule_delete";

    public static final String LANG_200528_144501_N6SQ = "lang_200528_144501_n6sQ";

    public static final String LANG_210805_162115_0ZAN = "lang_210805_162115_0ZAn";

    public static final String LANG_220708_084358_I4P5 = "lang_220708_084358_I4p5";

    /**
     * The field name runs the camel-case part together, while the value keeps "settingsMultiLang_"
     * in its original case. That prefix is the same one used by SETTINGS_MULTI_LANG_CANCEL_BUTTON.
     */
    public static final String SETTINGSMULTILANG_LIST = "settingsMultiLang_list";

    public static final String LANG_200611_150806_6FID = "lang_200611_150806_6FId";

    public static final String LANG_210810_092221_IWR1 = "lang_210810_092221_IWr1";

    public static final String LANG_220711_102700_6M8O = "lang_220711_102700_6M8o";

    /**
     * The field name and the value are both the bare word "twice". With no prefix on this key, any
     * other key spelled the same way would collide with it.
     */
    public static final String twice = "twice";

    public static final String LANG_200706_092329_9415 = "lang_200706_092329_9415";

    public static final String LANG_210817_113415_RRE8 = "lang_210817_113415_RrE8";

    public static final String LANG_220711_133344_XQQL = "lang_220711_133344_xQQl";

    public static final String write_number_for_connect = "write_number_for_connect";

    public static final String LANG_200715_172130_DN69 = "lang_200715_172130_Dn69";

    public static final String LANG_210830_155734_56R1 = "lang_210830_155734_56R1";

    public static final String LANG_220712_135835_MK80 = "lang_220712_135835_MK80";

    public static final String LANG_200715_172138_Z34I = "lang_200715_172138_z34i";

    public static final String LANG_210906_144223_WP2Y = "lang_210906_144223_Wp2Y";

    public static final String LANG_220712_135847_ZR87 = "lang_220712_135847_zr87";
}
