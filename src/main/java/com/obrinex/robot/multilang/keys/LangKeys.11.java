package com.obrinex.robot.multilang.keys;

// Keys used to look up localized text.
public class LangKeys {
    /**
     * Every field here is a static final String set from a literal, so it is a compile-time
     * constant that javac copies into each class that reads it. After changing a value, recompile
     * every user of the field, or those classes keep the old string. This first value follows
     * neither the lower-case "lang_" pattern nor the field's own name, so copy it character for
     * character rather than deriving it from the name.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * The field name is the value upper-cased, but the value keeps its mixed case: this field
     * holds "lang_230222_020247_jEkn", not "..._JEKN". When copying a key elsewhere, take the
     * string literal, not the field name.
     */
    public static final String LANG_230222_020247_JEKN = "lang_230222_020247_jEkn";
    public static final String LANG_200110_140001_79B2 = "lang_200110_140001_79B2";
    /**
     * Many keys share the same middle part and differ only in their last four characters. For
     * example, "lang_210205_090957_07gH" here and "lang_210205_090957_0PV1" further down are two
     * separate keys. Dropping or retyping the suffix turns one key into another or into no key at
     * all.
     */
    public static final String LANG_210205_090957_07GH = "lang_210205_090957_07gH";
    public static final String LANG_211222_171531_54UJ = "lang_211222_171531_54uj";
    public static final String LANG_230412_062835_KH6M = "lang_230412_062835_kH6M";
    /**
     * Shared prefixes also show up in keys declared far apart. "lang_200115_190733_ibq6" here and
     * "lang_200115_190733_v2P8" later are distinct, so a search by prefix alone finds more than
     * one entry.
     */
    public static final String LANG_200115_190733_IBQ6 = "lang_200115_190733_ibq6";
    public static final String LANG_210205_110830_0OVR = "lang_210205_110830_0oVr";
    public static final String LANG_220106_153334_KIYI = "lang_220106_153334_KIyi";
    public static final String LANG_230421_082859_9HNP = "lang_230421_082859_9Hnp";
    public static final String LANG_200115_190741_J9UU = "lang_200115_190741_J9uu";
    public static final String LANG_210208_112250_COA7 = "lang_210208_112250_cOa7";
    public static final String LANG_220114_100239_V0Q3 = "lang_220114_100239_V0Q3";
    public static final String LANG_230512_035220_CVLQ = "lang_230512_035220_cVLq";
    public static final String LANG_200115_190748_00FI = "lang_200115_190748_00Fi";
    public static final String LANG_210208_112258_78F9 = "lang_210208_112258_78f9";
    public static final String LANG_220117_091538_HZX2 = "lang_220117_091538_HZx2";
    public static final String LANG_230512_054248_HH7Z = "lang_230512_054248_hh7z";
    public static final String LANG_200115_190755_54G1 = "lang_200115_190755_54g1";
    public static final String LANG_210219_171704_BAG3 = "lang_210219_171704_BaG3";
    public static final String LANG_220118_152717_I9PM = "lang_220118_152717_I9PM";
    public static final String LANG_230518_035000_RM24 = "lang_230518_035000_rm24";
    public static final String LANG_200119_114502_TYNA = "lang_200119_114502_tYNA";
    public static final String LANG_210304_172054_0T34 = "lang_210304_172054_0t34";
    public static final String LANG_220216_161907_1Q25 = "lang_220216_161907_1Q25";
    public static final String LANG_230612_024857_AFQA = "lang_230612_024857_afQa";
    public static final String LANG_200225_100428_AHWW = "lang_200225_100428_AhWw";
    public static final String LANG_210308_094356_OJRT = "lang_210308_094356_OjrT";
    public static final String LANG_220221_133345_TDGO = "lang_220221_133345_tDgO";
    public static final String LANG_230724_021601_8XFO = "lang_230724_021601_8xFo";
    public static final String LANG_200309_133412_9WF8 = "lang_200309_133412_9WF8";
    public static final String LANG_210317_090436_K0JU = "lang_210317_090436_K0JU";
    public static final String LANG_220225_095803_2H2H = "lang_220225_095803_2H2h";
    public static final String LANG_230725_092318_HXER = "lang_230725_092318_HxeR";
    public static final String LANG_200317_105035_8R07 = "lang_200317_105035_8R07";
    public static final String LANG_210319_154609_BCJM = "lang_210319_154609_bCJM";
    public static final String LANG_220308_160006_W1HA = "lang_220308_160006_W1ha";
    public static final String LANG_230913_011424_PDMZ = "lang_230913_011424_pDMZ";
    public static final String LANG_200324_205059_78R5 = "lang_200324_205059_78R5";
    public static final String LANG_210407_172643_LSMO = "lang_210407_172643_LSmo";
    public static final String LANG_220321_144651_LLTB = "lang_220321_144651_LlTB";
    public static final String LANG_231013_011304_JZ6T = "lang_231013_011304_JZ6T";
    public static final String LANG_200325_143619_5HCN = "lang_200325_143619_5HCN";
    public static final String LANG_210422_105629_4DFX = "lang_210422_105629_4dFX";
    public static final String LANG_220321_144702_SP90 = "lang_220321_144702_sp90";
    public static final String LANG_240102_053832_CLRI = "lang_240102_053832_CLri";
    public static final String LANG_200325_143626_3S24 = "lang_200325_143626_3S24";
    public static final String LANG_210507_133133_66UO = "lang_210507_133133_66Uo";
    public static final String LANG_220329_093913_P8VM = "lang_220329_093913_P8Vm";
    public static final String LANG_240201_020511_AD0Q = "lang_240201_020511_aD0q";
    public static final String LANG_200325_143633_IM42 = "lang_200325_143633_iM42";
    public static final String LANG_210511_112055_2KWF = "lang_210511_112055_2kWf";
    public static final String LANG_220407_104357_L2JX = "lang_220407_104357_L2jx";
    /**
     * Declaration order carries no meaning. Every value is a literal that depends on no other
     * field, so entries can be moved or grouped without changing any key.
     */
    public static final String MAPPING_GOING_NO_MAP = "mapping_going_no_map";
    public static final String LANG_200407_151144_D5A4 = "lang_200407_151144_D5A4";
    public static final String LANG_210521_112715_AC9J = "lang_210521_112715_AC9J";
    public static final String LANG_220411_155657_P845 = "lang_220411_155657_P845";
    /**
     * Descriptive keys such as this one are mixed in with the "lang_" keys and follow no separate
     * rule. Lookup goes by the exact string only.
     */
    public static final String NETCONFIG_UNDISCOVER_ROBOT = "netconfig_undiscover_robot";
    public static final String LANG_200407_151151_O90P = "lang_200407_151151_o90P";
    public static final String LANG_210615_101843_I87R = "lang_210615_101843_I87r";
    public static final String LANG_220418_135250_7Y8N = "lang_220418_135250_7Y8N";
    public static final String OTA_NOTICE = "ota_notice";
    public static final String LANG_200407_151159_H7VB = "lang_200407_151159_H7vb";
    public static final String LANG_210701_092927_2REP = "lang_210701_092927_2rEP";
    public static final String LANG_220420_135253_28IG = "lang_220420_135253_28iG";
    public static final String RETURN_TO_CHARGING_DOCK = "return_to_charging_dock";
    public static final String LANG_200409_091557_U9DO = "lang_200409_091557_u9do";
    public static final String LANG_210701_092935_H7CN = "lang_210701_092935_H7cN";
    public static final String LANG_220420_135304_34K3 = "lang_220420_135304_34K3";
    public static final String ROBOT_SHARE_TITLE = "robot_share_title";
    public static final String LANG_200424_163923_E9B1 = "lang_200424_163923_E9b1";
    public static final String LANG_210701_092943_IDC3 = "lang_210701_092943_iDC3";
    public static final String LANG_220509_164005_VFKW = "lang_220509_164005_VfkW";
    /**
     * Numbered keys such as "robotlanid_10044" and "robotlanid_10045" are separate strings.
     * Nothing in this class computes one from another, so each must be read through its own
     * constant.
     */
    public static final String ROBOTLANID_10044 = "robotlanid_10044";
    public static final String ADVANCE_MODE_HELP = "advance_mode_help";
    /**
     * The same holds for the "atomlanid_" series. The numbers in these names are not consecutive
     * ("10034", "10113", "10180", ...), so a key cannot be built by counting from a neighbour.
     */
    public static final String ATOMLANID_10034 = "atomlanid_10034";
    public static final String LANG_201026_095918_EDX1 = "lang_201026_095918_eDx1";
    public static final String LANG_211119_163706_OKV1 = "lang_211119_163706_oKv1";
    public static final String LANG_220901_134533_OKV4 = "lang_220901_134533_OKv4";
    public static final String ATOMLANID_10113 = "atomlanid_10113";
    public static final String LANG_201111_110552_16I4 = "lang_201111_110552_16I4";
    public static final String LANG_211203_171003_JNE8 = "lang_211203_171003_JNe8";
    public static final String LANG_220901_134542_YD0G = "lang_220901_134542_Yd0G";
    public static final String ATOMLANID_10180 = "atomlanid_10180";
    public static final String LANG_201113_171421_Y9FI = "lang_201113_171421_y9Fi";
    public static final String LANG_211203_172702_VVS5 = "lang_211203_172702_vvs5";
    public static final String LANG_220905_133711_OSWU = "lang_220905_133711_OSwu";
    public static final String ATOMLANID_10244 = "atomlanid_10244";
    public static final String LANG_201123_101705_5RQB = "lang_201123_101705_5rQb";
    public static final String LANG_211203_172731_J00U = "lang_211203_172731_J00u";
    public static final String LANG_220919_090107_R3RH = "lang_220919_090107_R3rh";
    public static final String ATOMLANID_10323 = "atomlanid_10323";
    public static final String LANG_201221_150301_JY9J = "lang_201221_150301_Jy9J";
    public static final String LANG_211203_172808_GH7V = "lang_211203_172808_gh7v";
    public static final String LANG_220919_101600_PQSH = "lang_220919_101600_pqSh";
    public static final String ATOMLANID_10383 = "atomlanid_10383";
    public static final String LANG_201225_092810_DZSV = "lang_201225_092810_DzsV";
    public static final String LANG_211203_172830_1MIS = "lang_211203_172830_1MIS";
    public static final String LANG_220919_102544_FEVS = "lang_220919_102544_fEVS";
    public static final String ATOMLANID_10442 = "atomlanid_10442";
    public static final String LANG_201229_085751_78AQ = "lang_201229_085751_78AQ";
    public static final String LANG_211203_172851_5EHY = "lang_211203_172851_5eHy";
    public static final String LANG_220919_102553_13P4 = "lang_220919_102553_13p4";
    public static final String CHANGE_COUNTRY_AND_RELOGIN = "change_country_and_relogin";
    public static final String LANG_201229_085758_P8CI = "lang_201229_085758_p8cI";
    public static final String LANG_211203_172920_QS05 = "lang_211203_172920_Qs05";
    public static final String LANG_220919_103326_XB2Z = "lang_220919_103326_xB2z";
    /**
     * The value keeps a capital letter after the prefix ("common_Friday") while the field name is
     * fully upper-case. Writing the key in lower case gives a different string.
     */
    public static final String COMMON_FRIDAY = "common_Friday";
    public static final String LANG_210114_132741_0J8X = "lang_210114_132741_0J8X";
    public static final String LANG_211203_172953_5BN1 = "lang_211203_172953_5bn1";
    public static final String LANG_220919_103731_G7U2 = "lang_220919_103731_G7U2";
    public static final String COMMON_UPDATE_NOW = "common_update_now";
    public static final String LANG_210118_100148_79DY = "lang_210118_100148_79DY";
    public static final String LANG_211203_173012_20A0 = "lang_211203_173012_20a0";
    public static final String LANG_220920_095028_2J7B = "lang_220920_095028_2j7B";
    public static final String LANG_200429_150127_QEC3 = "lang_200429_150127_QEC3";
    public static final String LANG_210701_092952_ZO2S = "lang_210701_092952_Zo2s";
    public static final String LANG_220519_141637_QF7O = "lang_220519_141637_Qf7O";
    public static final String ROBOTLANID_10097 = "robotlanid_10097";
    public static final String LANG_200429_150354_093I = "lang_200429_150354_093i";
    public static final String LANG_210701_093000_V2LJ = "lang_210701_093000_V2lj";
    public static final String LANG_220531_101647_8KE2 = "lang_220531_101647_8KE2";
    public static final String ROBOTLANID_10149 = "robotlanid_10149";
    public static final String LANG_200429_150422_P2PG = "lang_200429_150422_p2pG";
    public static final String LANG_210701_093009_VZNJ = "lang_210701_093009_VZnj";
    public static final String LANG_220613_112944_2VRA = "lang_220613_112944_2vra";
    public static final String ROBOTLANID_10202 = "robotlanid_10202";
    public static final String LANG_200430_141552_TA3H = "lang_200430_141552_TA3H";
    public static final String LANG_210701_093018_DL5R = "lang_210701_093018_DL5r";
    public static final String LANG_220617_101035_PJ51 = "lang_220617_101035_pJ51";
    public static final String ROBOTLANID_10254 = "robotlanid_10254";
    public static final String LANG_200508_093121_ZME5 = "lang_200508_093121_ZmE5";
    public static final String LANG_210701_093026_VUA2 = "lang_210701_093026_vUA2";
    public static final String LANG_220627_084736_QG1M = "lang_220627_084736_Qg1m";
    public static final String ROBOTLANID_10306 = "robotlanid_10306";
    public static final String LANG_200511_164343_J2M2 = "lang_200511_164343_J2M2";
    public static final String LANG_210722_092259_79WY = "lang_210722_092259_79WY";
    public static final String LANG_220630_165347_3V7I = "lang_220630_165347_3V7i";
    public static final String ROBOTLANID_10358 = "robotlanid_10358";
    public static final String LANG_200512_084638_9XFA = "lang_200512_084638_9XFa";
    public static final String LANG_210722_092309_A20X = "lang_210722_092309_a20X";
    public static final String LANG_220630_165400_1W3K = "lang_220630_165400_1W3k";
    public static final String ROBOTLANID_10410 = "robotlanid_10410";
    public static final String LANG_200521_105847_R25U = "lang_200521_105847_r25U";
    public static final String LANG_210722_092319_MBKF = "lang_210722_092319_mBKF";
    public static final String LANG_220705_153045_IJG6 = "lang_220705_153045_iJG6";
    public static final String ROLL_BRUSH_CONFIRM_CHANGED = "roll_brush_confirm_changed";
    public static final String LANG_200528_135602_VI63 = "lang_200528_135602_Vi63";
    public static final String LANG_210805_162114_2HW0 = "lang_210805_162114_2hw0";
    public static final String LANG_220708_084357_XPVJ = "lang_220708_084357_xPVj";
    /**
     * This value mixes camel case with underscores ("settingsMainpage_clearCache_text"). Keep it
     * exactly as written, because the field name does not preserve that casing.
     */
    public static final String SETTINGSMAINPAGE_CLEARCACHE_TEXT = "settingsMainpage_clearCache_text";
    public static final String LANG_200611_150805_AGGR = "lang_200611_150805_AggR";
    public static final String LANG_210810_092220_84JK = "lang_210810_092220_84jk";
    public static final String LANG_220711_102549_2HF2 = "lang_220711_102549_2hF2";
    public static final String TOTAL_SWEEP_AREA = "total_sweep_area";
    public static final String LANG_200704_141924_PP3K = "lang_200704_141924_PP3K";
    public static final String LANG_210816_092031_FP0F = "lang_210816_092031_FP0f";
    public static final String LANG_220711_133300_G4KF = "lang_220711_133300_G4kf";
    /**
     * The field name and value are used exactly as spelled. Renaming the field only affects Java
     * callers, but editing the string changes the key that is looked up.
     */
    public static final String WIFI_STRENTH_MIDDLE = "wifi_strenth_middle";
    public static final String LANG_200714_132631_XHA8 = "lang_200714_132631_XHA8";
    public static final String LANG_210830_110618_N9PC = "lang_210830_110618_n9pc";
    public static final String LANG_220712_135834_5KEW = "lang_220712_135834_5KEW";
    public static final String LANG_200715_172138_PE9N = "lang_200715_172138_PE9n";
    public static final String LANG_210906_144222_NK6J = "lang_210906_144222_Nk6j";
    public static final String LANG_220712_135846_ONC0 = "lang_220712_135846_onC0";
    public static final String LANG_200723_093429_RQIQ = "lang_200723_093429_rqiq";
    public static final String LANG_210909_090636_BQQO = "lang_210909_090636_BqQO";
    public static final String LANG_220718_132404_YA6D = "lang_220718_132404_ya6d";
    public static final String LANG_200727_102028_KOG3 = "lang_200727_102028_KOg3";
    public static final String LANG_210910_135948_BBVF = "lang_210910_135948_bBvf";
    public static final String LANG_220722_091701_WU0X = "lang_220722_091701_wu0x";
    public static final String LANG_200803_111026_PP5U = "lang_200803_111026_pp5u";
    public static final String LANG_210910_135958_03IQ = "lang_210910_135958_03Iq";
    public static final String LANG_220805_093029_C4S8 = "lang_220805_093029_C4s8";
    public static final String LANG_200803_134510_YXF3 = "lang_200803_134510_Yxf3";
    public static final String LANG_210914_090836_4KMC = "lang_210914_090836_4kMC";
    public static final String LANG_220805_093042_AELM = "lang_220805_093042_AelM";
    public static final String LANG_200901_104403_DVKV = "lang_200901_104403_dvkV";
    public static final String LANG_210914_134535_RS93 = "lang_210914_134535_RS93";
    public static final String LANG_220805_093057_9HCG = "lang_220805_093057_9HcG";
    public static final String LANG_200908_134341_F4IS = "lang_200908_134341_f4IS";
    public static final String LANG_210918_161144_8UJD = "lang_210918_161144_8uJd";
    public static final String LANG_220810_102224_K359 = "lang_220810_102224_K359";
    public static final String LANG_200909_093553_C2TM = "lang_200909_093553_c2TM";
    public static final String LANG_211015_155438_03PP = "lang_211015_155438_03PP";
    public static final String LANG_220811_085906_F90Y = "lang_220811_085906_f90Y";
    public static final String LANG_200909_093601_711T = "lang_200909_093601_711t";
    public static final String LANG_211021_103603_WJCB = "lang_211021_103603_wJcb";
    public static final String LANG_220819_104459_UI26 = "lang_220819_104459_ui26";
    public static final String LANG_200928_140212_4527 = "lang_200928_140212_4527";
    public static final String LANG_211021_103613_A3NV = "lang_211021_103613_A3nv";
    public static final String LANG_220819_173651_85KI = "lang_220819_173651_85Ki";
    public static final String LANG_200928_140219_Y0VZ = "lang_200928_140219_y0vZ";
    public static final String LANG_211021_104122_W0Z2 = "lang_211021_104122_W0z2";
    public static final String LANG_220819_173712_H2WY = "lang_220819_173712_H2Wy";
    public static final String LANG_200928_140227_133Q = "lang_200928_140227_133Q";
    public static final String LANG_211110_160914_G56V = "lang_211110_160914_g56v";
    public static final String LANG_220819_173741_0S0Y = "lang_220819_173741_0S0y";
    public static final String LANG_201014_084708_PANE = "lang_201014_084708_pANe";
    public static final String LANG_211115_090221_ZMPR = "lang_211115_090221_ZMPR";
    public static final String LANG_220819_173807_AOQH = "lang_220819_173807_aoQh";
    public static final String LANG_201026_095910_M7K7 = "lang_201026_095910_m7k7";
    public static final String LANG_211115_091126_MY2E = "lang_211115_091126_MY2E";
    public static final String LANG_220901_134524_J49E = "lang_220901_134524_J49e";
    public static final String DELETE_ADDRESS = "delete_address";
    public static final String LANG_210121_151040_DJWQ = "lang_210121_151040_dJWQ";
    public static final String LANG_211203_173033_13MF = "lang_211203_173033_13MF";
    public static final String LANG_220921_105246_TH0V = "lang_220921_105246_TH0V";
    public static final String ERROR_TRAPPED = "error_trapped";
    public static final String LANG_210126_141953_5K0C = "lang_210126_141953_5K0c";
    public static final String LANG_211203_173055_9BU4 = "lang_211203_173055_9Bu4";
    public static final String LANG_220921_112556_RMSP = "lang_220921_112556_RmsP";
    public static final String GUIDE_CARPENT_PRESSURE_LIMIT = "guide_carpent_pressure_limit";
    public static final String LANG_210126_165501_DW8C = "lang_210126_165501_Dw8c";
    public static final String LANG_211203_173120_Z23U = "lang_211203_173120_Z23u";
    public static final String LANG_220922_084844_L1ZJ = "lang_220922_084844_l1zJ";
    public static final String HINT_CHANGED_INTO_PLANNED_PATH = "hint_changed_into_planned_path";
    public static final String LANG_210126_165509_3QSP = "lang_210126_165509_3QsP";
    public static final String LANG_211203_173157_SKUC = "lang_211203_173157_sKuc";
    public static final String LANG_221008_164418_K7PQ = "lang_221008_164418_k7pQ";
    public static final String INFO_PLEASE_SETUP = "info_please_setup";
    public static final String LANG_210126_165517_7K34 = "lang_210126_165517_7k34";
    public static final String LANG_211203_173218_43L8 = "lang_211203_173218_43l8";
    public static final String LANG_221012_151107_MCDE = "lang_221012_151107_McDE";
    public static final String LANG_200108_123413_UXIO = "lang_200108_123413_UxIo";
    public static final String LANG_210126_165525_5XRT = "lang_210126_165525_5XRt";
    public static final String LANG_211209_091222_47XA = "lang_211209_091222_47xA";
    public static final String LANG_221018_164420_30SA = "lang_221018_164420_30SA";
    public static final String LANG_200108_123425_6WI7 = "lang_200108_123425_6wI7";
    public static final String LANG_210201_113110_HLT5 = "lang_210201_113110_hlT5";
    public static final String LANG_211221_133724_7JI4 = "lang_211221_133724_7JI4";
    public static final String LANG_230129_085109_WG0K = "lang_230129_085109_WG0K";
    public static final String LANG_200108_123436_AMFO = "lang_200108_123436_AMFO";
    public static final String LANG_210202_105813_BMNH = "lang_210202_105813_BmNh";
    public static final String LANG_211222_151252_O5TX = "lang_211222_151252_O5TX";
    /**
     * Holds "lang_230222_020247_mEJF", which shares its prefix with the field declared first among
     * the "lang_" keys and differs only in the suffix. Both must stay, each with its own suffix.
     */
    public static final String LANG_230222_020247_MEJF = "lang_230222_020247_mEJF";
    public static final String LANG_200110_140214_PDFK = "lang_200110_140214_pdfK";
    public static final String LANG_210205_090957_0PV1 = "lang_210205_090957_0PV1";
    public static final String LANG_211222_171531_7G1Y = "lang_211222_171531_7G1Y";
    public static final String LANG_230412_062835_QMEM = "lang_230412_062835_qMEm";
    public static final String LANG_200115_190733_V2P8 = "lang_200115_190733_v2P8";
    public static final String LANG_210205_110830_23Q0 = "lang_210205_110830_23Q0";
    public static final String LANG_220106_160135_JBSW = "lang_220106_160135_JBSw";
    public static final String LANG_230421_083008_4DCK = "lang_230421_083008_4dcK";
    public static final String LANG_200115_190741_PQZN = "lang_200115_190741_PqzN";
    public static final String LANG_210208_112251_7FRQ = "lang_210208_112251_7fRQ";
    public static final String LANG_220114_100240_5SMV = "lang_220114_100240_5smV";
    public static final String LANG_230512_035220_FGUW = "lang_230512_035220_fGuw";
    public static final String LANG_200115_190748_2SP5 = "lang_200115_190748_2Sp5";
    public static final String LANG_210208_112258_AKG6 = "lang_210208_112258_AkG6";
    public static final String LANG_220117_091538_QH4K = "lang_220117_091538_Qh4k";
    public static final String LANG_230512_054316_2AXX = "lang_230512_054316_2Axx";
    public static final String LANG_200115_190755_9JAH = "lang_200115_190755_9JaH";
    public static final String LANG_210219_171704_FJ2H = "lang_210219_171704_FJ2h";
    public static final String LANG_220118_152717_L268 = "lang_220118_152717_L268";
    public static final String LANG_230518_035000_RSKT = "lang_230518_035000_rskT";
    public static final String LANG_200119_114502_UMM3 = "lang_200119_114502_uMm3";
    public static final String LANG_210304_172054_AHJF = "lang_210304_172054_ahJf";
    public static final String LANG_220216_161907_4OVQ = "lang_220216_161907_4ovQ";
    public static final String LANG_230612_024857_FHKC = "lang_230612_024857_fHkc";
    public static final String LANG_200225_100428_O7Y8 = "lang_200225_100428_O7y8";
    public static final String LANG_210309_084802_7GQL = "lang_210309_084802_7gqL";
    public static final String LANG_220221_152030_9E24 = "lang_220221_152030_9E24";
    public static final String LANG_230724_021601_Y1FE = "lang_230724_021601_y1fe";
    public static final String LANG_200309_133453_S8EG = "lang_200309_133453_s8Eg";
    public static final String LANG_210317_090436_YG6G = "lang_210317_090436_YG6G";
    public static final String LANG_220225_095803_6U6C = "lang_220225_095803_6U6c";
    public static final String LANG_230726_084222_5Z6D = "lang_230726_084222_5z6d";
    public static final String LANG_200317_105035_R2AR = "lang_200317_105035_R2AR";
    public static final String LANG_210319_154609_K3H3 = "lang_210319_154609_k3h3";
    public static final String LANG_220309_094239_OFUM = "lang_220309_094239_oFuM";
    public static final String LANG_230913_011424_QWVL = "lang_230913_011424_qWvL";
    public static final String LANG_200324_205059_810J = "lang_200324_205059_810J";
    public static final String LANG_210407_172718_AUWM = "lang_210407_172718_aUWm";
    public static final String LANG_220321_144652_77IN = "lang_220321_144652_77IN";
    public static final String LANG_231013_011304_RYKS = "lang_231013_011304_RYkS";
    public static final String LANG_200325_143619_AVX3 = "lang_200325_143619_AvX3";
    public static final String LANG_210422_105629_CMP7 = "lang_210422_105629_CmP7";
    public static final String LANG_220321_144703_C6B7 = "lang_220321_144703_C6b7";
    public static final String LANG_240104_093510_WYCP = "lang_240104_093510_wYcP";
    public static final String LANG_200325_143626_AI7S = "lang_200325_143626_aI7s";
    public static final String LANG_210507_133208_X7Q5 = "lang_210507_133208_X7Q5";
    public static final String LANG_220329_094410_T6A3 = "lang_220329_094410_T6A3";
    public static final String LANG_240201_052525_TAMT = "lang_240201_052525_TaMt";
    public static final String LANG_200325_143633_P428 = "lang_200325_143633_p428";
    public static final String LANG_210511_112055_7B5O = "lang_210511_112055_7b5O";
    public static final String LANG_220407_104357_OPXL = "lang_220407_104357_oPXl";
    public static final String MAPPING_NOTICE = "mapping_notice";
    public static final String LANG_200407_151144_DO6T = "lang_200407_151144_Do6t";
    public static final String LANG_210521_112715_GRR1 = "lang_210521_112715_gRR1";
    public static final String LANG_220411_155657_S8N1 = "lang_220411_155657_S8n1";
    /**
     * The value ends in an upper-case "G" ("netconfig_wifi_5G"). Like the other mixed-case values,
     * it has to be copied from the literal, not from the field name.
     */
    public static final String NETCONFIG_WIFI_5G = "netconfig_wifi_5G";
    public static final String LANG_200407_151152_68D3 = "lang_200407_151152_68d3";
    public static final String LANG_210615_101843_R363 = "lang_210615_101843_R363";
    public static final String LANG_220418_135250_89N0 = "lang_220418_135250_89n0";
    public static final String OTA_OLD_UPDATING = "ota_old_updating";
    public static final String LANG_200407_151159_SCGY = "lang_200407_151159_SCGY";
    public static final String LANG_210701_092927_3JR7 = "lang_210701_092927_3JR7";
    public static final String LANG_220420_135253_3M12 = "lang_220420_135253_3M12";
    /**
     * The compiler rejects two fields with the same name but not two fields with the same value.
     * Searching for a string before adding a new constant avoids two names for one key.
     */
    public static final String ROBOT_DEEBOT = "robot_deebot";
    public static final String LANG_200409_091558_1NSC = "lang_200409_091558_1NsC";
    public static final String LANG_210701_092935_XR4C = "lang_210701_092935_XR4c";
    public static final String LANG_220420_135304_F3NN = "lang_220420_135304_F3nN";
    public static final String ROBOT_SHARE_WECHAT = "robot_share_wechat";
    public static final String LANG_200424_163923_W0L6 = "lang_200424_163923_W0L6";
    public static final String LANG_210701_092943_OIPQ = "lang_210701_092943_oIPQ";
    public static final String LANG_220509_164042_L3MX = "lang_220509_164042_l3MX";
    public static final String ROBOTLANID_10045 = "robotlanid_10045";
    public static final String ADVANCE_MODE_LIMIT_DESC = "advance_mode_limit_desc";
    public static final String ATOMLANID_10035 = "atomlanid_10035";
    public static final String LANG_201026_095918_TQH5 = "lang_201026_095918_tQH5";
    public static final String LANG_211119_163721_E3A7 = "lang_211119_163721_e3A7";
    public static final String LANG_220901_134533_RDH1 = "lang_220901_134533_RdH1";
    public static final String ATOMLANID_10114 = "atomlanid_10114";
    public static final String LANG_201111_110601_JMVK = "lang_201111_110601_jMVK";
    public static final String LANG_211203_171003_G5ND = "lang_211203_171003_g5ND";
    public static final String LANG_220901_134542_HOVJ = "lang_220901_134542_hoVj";
    public static final String ATOMLANID_10181 = "atomlanid_10181";
    public static final String LANG_201113_171422_66FR = "lang_201113_171422_66Fr";
    public static final String LANG_211203_172703_H7XV = "lang_211203_172703_H7xV";
    public static final String LANG_220905_175610_L09G = "lang_220905_175610_l09g";
    public static final String ATOMLANID_10246 = "atomlanid_10246";
    public static final String LANG_201123_154321_BIG3 = "lang_201123_154321_BiG3";
    public static final String LANG_211203_172731_JN18 = "lang_211203_172731_JN18";
    public static final String LANG_220919_090606_EWE2 = "lang_220919_090606_Ewe2";
    public static final String ATOMLANID_10324 = "atomlanid_10324";
    public static final String LANG_201221_150301_SEMN = "lang_201221_150301_SemN";
    public static final String LANG_211203_172808_LWFT = "lang_211203_172808_lWft";
    public static final String LANG_220919_101601_1EJP = "lang_220919_101601_1eJp";
    public static final String ATOMLANID_10384 = "atomlanid_10384";
    public static final String LANG_201225_092810_L229 = "lang_201225_092810_l229";
    public static final String LANG_211203_172830_X3RK = "lang_211203_172830_x3rK";
    public static final String LANG_220919_102544_JGGT = "lang_220919_102544_jggt";
    public static final String ATOMLANID_10443 = "atomlanid_10443";
    public static final String LANG_201229_085751_9IWU = "lang_201229_085751_9IWu";
    public static final String LANG_211203_172851_SX7D = "lang_211203_172851_SX7D";
    public static final String LANG_220919_102553_3ONI = "lang_220919_102553_3oNi";
    public static final String CHECK_INSTRUCTION = "check_instruction";
    public static final String LANG_201229_085758_PHTD = "lang_201229_085758_phtd";
    public static final String LANG_211203_172920_INMR = "lang_211203_172920_iNMR";
    public static final String LANG_220919_103327_3HP4 = "lang_220919_103327_3hp4";
    /**
     * The same casing rule applies as for "common_Friday": this value is "common_Monday", with a
     * capital "M".
     */
    public static final String COMMON_MONDAY = "common_Monday";
    public static final String LANG_210114_132741_OG79 = "lang_210114_132741_Og79";
    public static final String LANG_211203_172953_O5HJ = "lang_211203_172953_O5hj";
    public static final String LANG_220919_103731_IAM4 = "lang_220919_103731_IaM4";
    public static final String COMMON_WEEKEND = "common_weekend";
    public static final String LANG_210118_100148_AYE8 = "lang_210118_100148_AYe8";
    public static final String LANG_211203_173012_DDEQ = "lang_211203_173012_DDEQ";
    public static final String LANG_220920_095045_U0R1 = "lang_220920_095045_U0R1";
    public static final String LANG_200429_150127_X0RW = "lang_200429_150127_X0Rw";
    public static final String LANG_210701_092952_F529 = "lang_210701_092952_f529";
    public static final String LANG_220524_175812_9FLG = "lang_220524_175812_9flG";
    public static final String ROBOTLANID_10098 = "robotlanid_10098";
    public static final String LANG_200429_150354_36BL = "lang_200429_150354_36BL";
    public static final String LANG_210701_093001_VT0C = "lang_210701_093001_Vt0C";
    public static final String LANG_220531_101648_5MK4 = "lang_220531_101648_5mk4";
    public static final String ROBOTLANID_10150 = "robotlanid_10150";
    public static final String LANG_200429_150422_RRVY = "lang_200429_150422_rRVy";
    public static final String LANG_210701_093010_2HQP = "lang_210701_093010_2HQP";
    public static final String LANG_220613_112944_WDVM = "lang_220613_112944_WDVM";
    public static final String ROBOTLANID_10203 = "robotlanid_10203";
    public static final String LANG_200430_141552_ZAP4 = "lang_200430_141552_zAp4";
    public static final String LANG_210701_093018_M9WZ = "lang_210701_093018_M9Wz";
    public static final String LANG_220617_101036_8TIK = "lang_220617_101036_8tik";
    public static final String ROBOTLANID_10255 = "robotlanid_10255";
    /**
     * The values are plain strings, so a key mistyped in a new entry still compiles. Such a
     * mistake only shows when the text is looked up, not at build time.
     */
    public static final String LANG_200508_093121_WH49 = "lang_200508_093121_wh49";
}
