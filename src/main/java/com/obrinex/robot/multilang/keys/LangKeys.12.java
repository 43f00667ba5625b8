package com.obrinex.robot.multilang.keys;

/**
 * Holds each text key as a public static final String. Each value is a compile-time constant, so
 * javac copies the literal into every class that reads it. After a value changes here, those
 * classes must be recompiled too, or they keep the old key. The constants can also serve as case
 * labels in a switch on String.
 */
public class LangKeys {
    /**
     * The field names are camelCase, but the values are not a mechanical conversion of them. This
     * value keeps "deviceList" as one mixed-case segment before the underscores. Copy a value as
     * written rather than deriving it from the field name.
     */
    public static final String deviceListAddRobotButton = "deviceList_add_robot_button";
    public static final String guideCarpentPressureSuggest = "guide_carpent_pressure_suggest";
    public static final String guideChangeRag = "guide_change_rag";
    public static final String hintChangedIntoRagMode = "hint_changed_into_rag_mode";
    public static final String hintChangedIntoRandomPath = "hint_changed_into_random_path";
    public static final String totalSweepTime = "total_sweep_time";
    public static final String totalSweepTimes = "total_sweep_times";
    public static final String rollBrushExpiring = "roll_brush_expiring";
    public static final String rollingBrushNotCarpentCleanBrush = "rolling_brush_not_carpent_clean_brush";
    public static final String wifiStrengthStrong = "wifi_strenth_strong";
    public static final String wifiStrengthWeek = "wifi_strenth_week";
    public static final String deviceListDeleteDialogTipText = "deviceList_delete_dialog_tip_text";
    /**
     * The value keeps the capital letter of the day name, as in "every_Friday" and
     * "common_Saturday". A lowercase spelling would be a different key.
     */
    public static final String everyFriday = "every_Friday";
    public static final String everyMonday = "every_Monday";
    public static final String commonSaturday = "common_Saturday";
    public static final String commonWorkday = "common_workday";
    public static final String mappingStopCleanNoMap = "mapping_stop_clean_no_map";
    public static final String otaTitle = "ota_title";
    public static final String robotInfo = "robot_info";
    public static final String robotVoice = "robot_voice";
    /**
     * Like deviceList above, this value keeps the mixed-case segment "settingsMainpage", and the
     * next one also keeps "thirdAccount". Only the underscores mark where the segments meet.
     */
    public static final String settingsMainpageNotificationText = "settingsMainpage_notification_text";
    public static final String settingsMainpageThirdAccountText = "settingsMainpage_thirdAccount_text";
    public static final String infoSex = "info_sex";
    public static final String infoYourInterests = "info_your_interests";
    /**
     * This is the only value here that neither starts in lower case nor contains an underscore. It
     * is kept verbatim, so it does not follow the pattern of its neighbours.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * The "5G" inside the value stays upper case, matching the field name rather than the
     * lower-case words around it.
     */
    public static final String netconfigWifi5GContinue = "netconfig_wifi_5G_continue";
    public static final String advanceModeOn = "advance_mode_on";
    /**
     * For the atomlanid and robotlanid entries, the field name and the value are identical. The
     * number is part of the key, so both the prefix and the number must match exactly.
     */
    public static final String atomlanid_10036 = "atomlanid_10036";
    public static final String robotlanid_10046 = "robotlanid_10046";
    public static final String robotlanid_10099 = "robotlanid_10099";
    public static final String atomlanid_10115 = "atomlanid_10115";
    public static final String robotlanid_10151 = "robotlanid_10151";
    public static final String atomlanid_10183 = "atomlanid_10183";
    public static final String robotlanid_10204 = "robotlanid_10204";
    public static final String atomlanid_10248 = "atomlanid_10248";
    public static final String robotlanid_10256 = "robotlanid_10256";
    public static final String robotlanid_10307 = "robotlanid_10307";
    public static final String robotlanid_10308 = "robotlanid_10308";
    public static final String atomlanid_10325 = "atomlanid_10325";
    public static final String robotlanid_10359 = "robotlanid_10359";
    public static final String robotlanid_10360 = "robotlanid_10360";
    public static final String atomlanid_10385 = "atomlanid_10385";
    public static final String robotlanid_10411 = "robotlanid_10411";
    public static final String robotlanid_10412 = "robotlanid_10412";
    public static final String atomlanid_10444 = "atomlanid_10444";
    /**
     * Every lang field follows one rule: the value is "lang_" followed by the field name without
     * its leading "lang". For example, lang210118_100148_hRZ0 holds "lang_210118_100148_hRZ0". New
     * entries should keep this shape, so the field name alone shows the exact key.
     */
    public static final String lang210118_100148_hRZ0 = "lang_210118_100148_hRZ0";
    public static final String lang210309_092744_Lv95 = "lang_210309_092744_Lv95";
    public static final String lang200108_123413_a8Q3 = "lang_200108_123413_a8Q3";
    public static final String lang230612_054233_k2iv = "lang_230612_054233_k2iv";
    public static final String lang210121_151245_VYuj = "lang_210121_151245_VYuj";
    public static final String lang200108_123436_YF4g = "lang_200108_123436_YF4g";
    public static final String lang200110_140303_ZkZA = "lang_200110_140303_ZkZA";
    public static final String lang200115_190734_T2cI = "lang_200115_190734_T2cI";
    public static final String lang200115_190741_Y0lg = "lang_200115_190741_Y0lg";
    public static final String lang200115_190748_NGU9 = "lang_200115_190748_NGU9";
    public static final String lang200115_190755_MG9y = "lang_200115_190755_MG9y";
    public static final String lang200225_100428_pY2h = "lang_200225_100428_pY2h";
    public static final String lang230508_093242_e0sn = "lang_230508_093242_e0sn";
    public static final String lang230512_035220_fmgA = "lang_230512_035220_fmgA";
    public static final String lang230518_035000_teg9 = "lang_230518_035000_teg9";
    /**
     * This entry and the next share everything up to the last underscore, so only the
     * four-character suffix tells them apart. Keep the suffix exactly as written, case included:
     * String equality and hashing are case-sensitive, and "lHNU" and "IU4o" differ in both case
     * and letters.
     */
    public static final String lang200108_123425_lHNU = "lang_200108_123425_lHNU";
    public static final String lang200108_123425_IU4o = "lang_200108_123425_IU4o";
    /**
     * This suffix differs from the one on lang200115_190755_MG9y by a single character. A slip of
     * one letter or digit silently points at the other key rather than failing to compile.
     */
    public static final String lang200115_190755_MG5q = "lang_200115_190755_MG5q";
    public static final String lang200115_190741_XBhH = "lang_200115_190741_XBhH";
    public static final String lang200110_140244_Q6rV = "lang_200110_140244_Q6rV";
    public static final String lang200108_123413_W023 = "lang_200108_123413_W023";
    public static final String lang200115_190748_6rf1 = "lang_200115_190748_6rf1";
    public static final String lang200115_190734_J7Tv = "lang_200115_190734_J7Tv";
    public static final String lang210701_093027_21vx = "lang_210701_093027_21vx";
    /**
     * Values here are unique only through the suffix. lang220627_085938_ZZoY further down shares
     * everything before it, so two fields whose names differ only at the end are expected, not
     * accidental.
     */
    public static final String lang220627_085938_240L = "lang_220627_085938_240L";
    public static final String lang200511_164343_VJ2e = "lang_200511_164343_VJ2e";
    public static final String lang210722_092259_9xCv = "lang_210722_092259_9xCv";
    public static final String lang220630_165347_82gi = "lang_220630_165347_82gi";
    public static final String lang200512_084638_Q094 = "lang_200512_084638_Q094";
    public static final String lang210722_092309_kaet = "lang_210722_092309_kaet";
    public static final String lang220630_165400_HAMZ = "lang_220630_165400_HAMZ";
    public static final String lang200521_105847_w5bd = "lang_200521_105847_w5bd";
    public static final String lang210722_092319_og5j = "lang_210722_092319_og5j";
    public static final String lang220705_153101_1TLL = "lang_220705_153101_1TLL";
    public static final String lang200528_135602_c4a6 = "lang_200528_135602_c4a6";
    public static final String lang210805_162114_2mzS = "lang_210805_162114_2mzS";
    public static final String lang220708_084358_5Oqv = "lang_220708_084358_5Oqv";
    public static final String lang200611_150805_Al3Z = "lang_200611_150805_Al3Z";
    public static final String lang210810_092220_EhgU = "lang_210810_092220_EhgU";
    public static final String lang220711_102609_t47T = "lang_220711_102609_t47T";
    public static final String lang200706_092328_RlkR = "lang_200706_092328_RlkR";
    public static final String lang210816_164635_OC03 = "lang_210816_164635_OC03";
    public static final String lang220711_133310_X7Jd = "lang_220711_133310_X7Jd";
    public static final String lang200715_085145_78sr = "lang_200715_085145_78sr";
    public static final String lang210830_110635_WkZ4 = "lang_210830_110635_WkZ4";
    public static final String lang220712_135834_65fs = "lang_220712_135834_65fs";
    public static final String lang200715_172138_QM45 = "lang_200715_172138_QM45";
    public static final String lang210906_144222_Tq3u = "lang_210906_144222_Tq3u";
    public static final String lang220712_135847_5oel = "lang_220712_135847_5oel";
    public static final String lang200723_093445_Yk8N = "lang_200723_093445_Yk8N";
    public static final String lang210909_090636_J4ao = "lang_210909_090636_J4ao";
    public static final String lang220718_133013_yFWt = "lang_220718_133013_yFWt";
    public static final String lang200727_102028_PbGJ = "lang_200727_102028_PbGJ";
    public static final String lang210910_135949_6700 = "lang_210910_135949_6700";
    public static final String lang220722_091702_6bY6 = "lang_220722_091702_6bY6";
    public static final String lang200803_111026_wgr5 = "lang_200803_111026_wgr5";
    public static final String lang210910_135958_29ev = "lang_210910_135958_29ev";
    public static final String lang220805_093029_p19r = "lang_220805_093029_p19r";
    public static final String lang200803_134510_gdUf = "lang_200803_134510_gdUf";
    public static final String lang210914_090836_Bt70 = "lang_210914_090836_Bt70";
    public static final String lang220805_093042_cX76 = "lang_220805_093042_cX76";
    public static final String lang200901_104433_Xx5a = "lang_200901_104433_Xx5a";
    public static final String lang210914_134536_1u1L = "lang_210914_134536_1u1L";
    public static final String lang220805_093057_F8g2 = "lang_220805_093057_F8g2";
    public static final String lang200909_093545_251f = "lang_200909_093545_251f";
    public static final String lang210922_085206_00zo = "lang_210922_085206_00zo";
    public static final String lang220810_102816_oUY6 = "lang_220810_102816_oUY6";
    public static final String lang200909_093553_u5SK = "lang_200909_093553_u5SK";
    public static final String lang211015_155438_IZmO = "lang_211015_155438_IZmO";
    public static final String lang220811_085906_uXc7 = "lang_220811_085906_uXc7";
    public static final String lang200909_093601_97q1 = "lang_200909_093601_97q1";
    public static final String lang211021_103603_yOlG = "lang_211021_103603_yOlG";
    public static final String lang220819_104459_xrQd = "lang_220819_104459_xrQd";
    public static final String lang200928_140212_iM2x = "lang_200928_140212_iM2x";
    public static final String lang211021_103613_Dphr = "lang_211021_103613_Dphr";
    public static final String lang220819_173651_HZ95 = "lang_220819_173651_HZ95";
    public static final String lang200928_140219_yTYI = "lang_200928_140219_yTYI";
    public static final String lang211021_104122_y0KB = "lang_211021_104122_y0KB";
    public static final String lang220819_173712_UTi2 = "lang_220819_173712_UTi2";
    public static final String lang200928_140227_4lze = "lang_200928_140227_4lze";
    public static final String lang211111_161858_Y4hj = "lang_211111_161858_Y4hj";
    public static final String lang220819_173741_L70I = "lang_220819_173741_L70I";
    public static final String lang201014_102026_x7n9 = "lang_201014_102026_x7n9";
    public static final String lang211115_090221_qbmr = "lang_211115_090221_qbmr";
    public static final String lang220819_173807_hZ2I = "lang_220819_173807_hZ2I";
    public static final String lang201026_095910_uMIn = "lang_201026_095910_uMIn";
    public static final String lang211115_091127_2bzJ = "lang_211115_091127_2bzJ";
    public static final String lang220901_134524_R0x0 = "lang_220901_134524_R0x0";
    public static final String lang210121_151231_zaKf = "lang_210121_151231_zaKf";
    public static final String lang211203_173033_3CN4 = "lang_211203_173033_3CN4";
    public static final String lang220921_105258_gKK1 = "lang_220921_105258_gKK1";
    public static final String lang210126_165453_J48l = "lang_210126_165453_J48l";
    public static final String lang211203_173055_F96x = "lang_211203_173055_F96x";
    public static final String lang220921_112613_xTz8 = "lang_220921_112613_xTz8";
    public static final String lang210126_165501_W605 = "lang_210126_165501_W605";
    public static final String lang211203_173121_KPHy = "lang_211203_173121_KPHy";
    public static final String lang220922_172314_01pq = "lang_220922_172314_01pq";
    public static final String lang210126_165509_I1C9 = "lang_210126_165509_I1C9";
    public static final String lang211203_173158_2J08 = "lang_211203_173158_2J08";
    public static final String lang221008_164452_870n = "lang_221008_164452_870n";
    public static final String lang210126_165517_E690 = "lang_210126_165517_E690";
    public static final String lang211203_173218_4615 = "lang_211203_173218_4615";
    public static final String lang221012_151107_Ro2u = "lang_221012_151107_Ro2u";
    public static final String lang210126_165525_7OxJ = "lang_210126_165525_7OxJ";
    public static final String lang211209_112642_25l7 = "lang_211209_112642_25l7";
    public static final String lang221018_164420_4viC = "lang_221018_164420_4viC";
    public static final String lang210201_113110_qqXz = "lang_210201_113110_qqXz";
    public static final String lang211221_133724_r5kX = "lang_211221_133724_r5kX";
    public static final String lang230129_085109_bvwM = "lang_230129_085109_bvwM";
    public static final String lang200108_123436_FOKW = "lang_200108_123436_FOKW";
    public static final String lang210202_105813_D4yJ = "lang_210202_105813_D4yJ";
    public static final String lang211222_151308_dBJ6 = "lang_211222_151308_dBJ6";
    public static final String lang230222_020247_oCXs = "lang_230222_020247_oCXs";
    public static final String lang210205_090957_XVgF = "lang_210205_090957_XVgF";
    public static final String lang211222_171532_XH9x = "lang_211222_171532_XH9x";
    public static final String lang230412_062835_qj9s = "lang_230412_062835_qj9s";
    public static final String lang210205_110830_367L = "lang_210205_110830_367L";
    public static final String lang220107_090926_hR7x = "lang_220107_090926_hR7x";
    public static final String lang230426_071714_EISS = "lang_230426_071714_EISS";
    public static final String lang210208_112251_D73k = "lang_210208_112251_D73k";
    public static final String lang220114_100240_7QHa = "lang_220114_100240_7QHa";
    public static final String lang210208_112258_KZ13 = "lang_210208_112258_KZ13";
    public static final String lang220117_091538_W9SX = "lang_220117_091538_W9SX";
    public static final String lang230512_054316_OvAo = "lang_230512_054316_OvAo";
    public static final String lang210219_171704_qGiS = "lang_210219_171704_qGiS";
    public static final String lang220118_152718_Q500 = "lang_220118_152718_Q500";
    public static final String lang200119_114503_2Wci = "lang_200119_114503_2Wci";
    public static final String lang210304_172054_hN26 = "lang_210304_172054_hN26";
    public static final String lang220216_161907_8foi = "lang_220216_161907_8foi";
    public static final String lang230612_024857_qmba = "lang_230612_024857_qmba";
    public static final String lang200225_100428_P85q = "lang_200225_100428_P85q";
    public static final String lang210309_085313_aRci = "lang_210309_085313_aRci";
    public static final String lang220222_112442_OtkW = "lang_220222_112442_OtkW";
    public static final String lang230724_022551_TRcm = "lang_230724_022551_TRcm";
    public static final String lang200309_133519_m5xU = "lang_200309_133519_m5xU";
    public static final String lang210317_091114_n7yl = "lang_210317_091114_n7yl";
    public static final String lang220225_143915_P6IW = "lang_220225_143915_P6IW";
    public static final String lang230726_084222_AFw4 = "lang_230726_084222_AFw4";
    public static final String lang200317_105035_Upyu = "lang_200317_105035_Upyu";
    public static final String lang210319_161116_2489 = "lang_210319_161116_2489";
    public static final String lang220309_094307_S69C = "lang_220309_094307_S69C";
    public static final String lang230913_011424_rotw = "lang_230913_011424_rotw";
    public static final String lang200324_205059_I1fR = "lang_200324_205059_I1fR";
    public static final String lang210407_172740_l1EO = "lang_210407_172740_l1EO";
    public static final String lang220321_144652_7Ywv = "lang_220321_144652_7Ywv";
    public static final String lang231020_090651_yOOe = "lang_231020_090651_yOOe";
    public static final String lang200325_143619_nkM4 = "lang_200325_143619_nkM4";
    public static final String lang210422_105629_MKm4 = "lang_210422_105629_MKm4";
    public static final String lang220321_144703_N7fn = "lang_220321_144703_N7fn";
    public static final String lang240110_024919_LMAV = "lang_240110_024919_LMAV";
    public static final String lang200325_143626_c877 = "lang_200325_143626_c877";
    public static final String lang210507_133242_A9TJ = "lang_210507_133242_A9TJ";
    public static final String lang220329_094740_2EpA = "lang_220329_094740_2EpA";
    public static final String lang240201_054100_SKAG = "lang_240201_054100_SKAG";
    public static final String lang200325_143634_58T5 = "lang_200325_143634_58T5";
    public static final String lang210511_112055_9OAt = "lang_210511_112055_9OAt";
    public static final String lang220407_104358_0gx5 = "lang_220407_104358_0gx5";
    public static final String lang200407_151144_ErwL = "lang_200407_151144_ErwL";
    public static final String lang210521_112715_iMKI = "lang_210521_112715_iMKI";
    public static final String lang220411_155657_e0MA = "lang_220411_155657_e0MA";
    public static final String lang200407_151152_68ro = "lang_200407_151152_68ro";
    public static final String lang210615_101843_ml3a = "lang_210615_101843_ml3a";
    public static final String lang220418_135250_Q47t = "lang_220418_135250_Q47t";
    public static final String lang200407_151159_UuDQ = "lang_200407_151159_UuDQ";
    public static final String lang210701_092927_9y4B = "lang_210701_092927_9y4B";
    public static final String lang220420_135253_SFuc = "lang_220420_135253_SFuc";
    public static final String lang200409_091558_1up9 = "lang_200409_091558_1up9";
    public static final String lang210701_092935_hN58 = "lang_210701_092935_hN58";
    public static final String lang220420_135304_RjwD = "lang_220420_135304_RjwD";
    public static final String lang200424_163923_YddF = "lang_200424_163923_YddF";
    public static final String lang210701_092944_1bfW = "lang_210701_092944_1bfW";
    public static final String lang220511_101141_7r6P = "lang_220511_101141_7r6P";
    public static final String lang201026_095918_yob4 = "lang_201026_095918_yob4";
    public static final String lang211119_163736_546r = "lang_211119_163736_546r";
    public static final String lang220901_134533_Uko3 = "lang_220901_134533_Uko3";
    public static final String lang201111_110612_82L1 = "lang_201111_110612_82L1";
    public static final String lang211203_171003_j9ut = "lang_211203_171003_j9ut";
    public static final String lang220901_134542_koGo = "lang_220901_134542_koGo";
    public static final String lang201113_171422_8Le7 = "lang_201113_171422_8Le7";
    public static final String lang211203_172703_a744 = "lang_211203_172703_a744";
    public static final String lang220905_182217_lbCQ = "lang_220905_182217_lbCQ";
    public static final String lang201125_095655_9zL2 = "lang_201125_095655_9zL2";
    public static final String lang211203_172732_Jhm7 = "lang_211203_172732_Jhm7";
    public static final String lang220919_091506_dTMt = "lang_220919_091506_dTMt";
    public static final String lang201221_150301_eT4I = "lang_201221_150301_eT4I";
    public static final String lang211203_172808_pZ5N = "lang_211203_172808_pZ5N";
    public static final String lang220919_101601_3p3M = "lang_220919_101601_3p3M";
    public static final String lang201225_144743_pCSP = "lang_201225_144743_pCSP";
    public static final String lang211203_172831_24m7 = "lang_211203_172831_24m7";
    public static final String lang220919_102544_tp49 = "lang_220919_102544_tp49";
    public static final String lang201229_085751_HdXV = "lang_201229_085751_HdXV";
    public static final String lang211203_172851_vV03 = "lang_211203_172851_vV03";
    public static final String lang220919_102553_Q9QM = "lang_220919_102553_Q9QM";
    /**
     * This entry does not follow the lang naming rule and sits among lang entries. Field order in
     * a Java class has no effect on the values, so entries can be added or moved anywhere without
     * changing any key.
     */
    public static final String circumstanceChangedMapUpdated = "circumstance_changed_map_updated";
    public static final String lang201229_085758_vs2i = "lang_201229_085758_vs2i";
    public static final String lang211203_172921_YyOJ = "lang_211203_172921_YyOJ";
    public static final String lang220919_103327_65G5 = "lang_220919_103327_65G5";
    public static final String lang210114_132741_X9GS = "lang_210114_132741_X9GS";
    public static final String lang211203_172953_sI19 = "lang_211203_172953_sI19";
    public static final String lang220919_103732_2o6O = "lang_220919_103732_2o6O";
    public static final String lang211203_173012_a438 = "lang_211203_173012_a438";
    public static final String lang220920_095109_79x1 = "lang_220920_095109_79x1";
    public static final String lang200429_150127_cu32 = "lang_200429_150127_cu32";
    public static final String lang210701_092952_j0V2 = "lang_210701_092952_j0V2";
    public static final String lang220524_180209_KYJF = "lang_220524_180209_KYJF";
    public static final String lang200429_150354_HzZO = "lang_200429_150354_HzZO";
    public static final String lang210701_093001_W93i = "lang_210701_093001_W93i";
    public static final String lang220531_101648_IrlX = "lang_220531_101648_IrlX";
    public static final String lang200429_150423_0759 = "lang_200429_150423_0759";
    public static final String lang210701_093010_4Rl3 = "lang_210701_093010_4Rl3";
    public static final String lang220613_112944_ZAmQ = "lang_220613_112944_ZAmQ";
    public static final String lang200507_161311_hJ5X = "lang_200507_161311_hJ5X";
    public static final String lang210701_093018_SPdN = "lang_210701_093018_SPdN";
    public static final String lang220617_101036_Mfex = "lang_220617_101036_Mfex";
    public static final String lang200508_093121_xqgl = "lang_200508_093121_xqgl";
    public static final String lang210701_093027_JR0e = "lang_210701_093027_JR0e";
    public static final String lang220627_085938_ZZoY = "lang_220627_085938_ZZoY";
    public static final String lang200511_164344_2OvM = "lang_200511_164344_2OvM";
    public static final String lang210722_092259_Zg4r = "lang_210722_092259_Zg4r";
    public static final String lang220630_165347_olqb = "lang_220630_165347_olqb";
    public static final String lang200512_084638_ZiI2 = "lang_200512_084638_ZiI2";
    public static final String lang210722_092309_prU5 = "lang_210722_092309_prU5";
    public static final String lang220630_165400_aT9L = "lang_220630_165400_aT9L";
    public static final String lang200521_105848_4e3A = "lang_200521_105848_4e3A";
    public static final String lang210722_092319_pFY5 = "lang_210722_092319_pFY5";
    public static final String lang220705_153118_z5I5 = "lang_220705_153118_z5I5";
    public static final String lang200528_141413_sEEA = "lang_200528_141413_sEEA";
    public static final String lang210805_162114_7tVG = "lang_210805_162114_7tVG";
    public static final String lang220708_084358_CVqg = "lang_220708_084358_CVqg";
    public static final String lang200611_150805_RLoQ = "lang_200611_150805_RLoQ";
    public static final String lang210810_092220_Q84Z = "lang_210810_092220_Q84Z";
    public static final String lang220711_102641_yC0Z = "lang_220711_102641_yC0Z";
    public static final String lang200706_092328_eQFI = "lang_200706_092328_eQFI";
    public static final String lang210817_113304_T4Pr = "lang_210817_113304_T4Pr";
    public static final String lang220711_133323_rTya = "lang_220711_133323_rTya";
    public static final String lang200715_134227_2YOg = "lang_200715_134227_2YOg";
    public static final String lang210830_110708_g4WF = "lang_210830_110708_g4WF";
    public static final String lang220712_135834_K0F3 = "lang_220712_135834_K0F3";
    public static final String lang200715_172138_W22x = "lang_200715_172138_W22x";
    public static final String lang210906_144222_gS7P = "lang_210906_144222_gS7P";
    public static final String lang220712_135847_SH2A = "lang_220712_135847_SH2A";
    public static final String lang200723_093504_gMhG = "lang_200723_093504_gMhG";
    public static final String lang210909_090636_PaXZ = "lang_210909_090636_PaXZ";
    public static final String lang220718_174355_9BFg = "lang_220718_174355_9BFg";
    public static final String lang200727_102028_RzuM = "lang_200727_102028_RzuM";
    public static final String lang210910_135949_8QD9 = "lang_210910_135949_8QD9";
    public static final String lang220722_091702_R6Ip = "lang_220722_091702_R6Ip";
    public static final String lang200803_111026_x16L = "lang_200803_111026_x16L";
    public static final String lang210910_135958_EZpe = "lang_210910_135958_EZpe";
    public static final String lang220805_093029_vM7r = "lang_220805_093029_vM7r";
    public static final String lang200803_134510_nEq0 = "lang_200803_134510_nEq0";
    public static final String lang210914_090836_SuRn = "lang_210914_090836_SuRn";
    public static final String lang220805_093042_sJBI = "lang_220805_093042_sJBI";
    public static final String lang200901_104453_Ic19 = "lang_200901_104453_Ic19";
    public static final String lang210914_134536_8BmI = "lang_210914_134536_8BmI";
    public static final String lang220805_093057_fp7O = "lang_220805_093057_fp7O";
    public static final String lang200909_093546_11o5 = "lang_200909_093546_11o5";
    public static final String lang210922_092520_577q = "lang_210922_092520_577q";
    public static final String lang220810_142856_zhVT = "lang_220810_142856_zhVT";
    public static final String lang200909_093553_zAv6 = "lang_200909_093553_zAv6";
    public static final String lang211015_155438_luYH = "lang_211015_155438_luYH";
    public static final String lang220812_100402_1S1g = "lang_220812_100402_1S1g";
    public static final String lang200909_093601_D012 = "lang_200909_093601_D012";
    public static final String lang211021_103604_EHUv = "lang_211021_103604_EHUv";
    public static final String lang220819_104500_9FYD = "lang_220819_104500_9FYD";
    public static final String lang200928_140212_kk6I = "lang_200928_140212_kk6I";
    public static final String lang211021_103613_N7n1 = "lang_211021_103613_N7n1";
    public static final String lang220819_173651_O070 = "lang_220819_173651_O070";
    public static final String lang200928_140220_0X79 = "lang_200928_140220_0X79";
    public static final String lang211021_104123_2eoJ = "lang_211021_104123_2eoJ";
    public static final String lang220819_173712_Zz4j = "lang_220819_173712_Zz4j";
    public static final String lang200928_140227_F6G4 = "lang_200928_140227_F6G4";
    public static final String lang211111_161909_2yf6 = "lang_211111_161909_2yf6";
    public static final String lang220819_173741_enZq = "lang_220819_173741_enZq";
    public static final String lang201014_164818_1P6d = "lang_201014_164818_1P6d";
    public static final String lang211115_090223_pb80 = "lang_211115_090223_pb80";
    public static final String lang220819_173807_kRQl = "lang_220819_173807_kRQl";
    public static final String lang201026_095911_2wy3 = "lang_201026_095911_2wy3";
    public static final String lang211115_091127_LCnV = "lang_211115_091127_LCnV";
    public static final String lang220901_134524_h5SN = "lang_220901_134524_h5SN";
    public static final String lang211203_173033_huo8 = "lang_211203_173033_huo8";
    public static final String lang220921_105311_h1Yt = "lang_220921_105311_h1Yt";
    public static final String lang210126_165453_L0Yn = "lang_210126_165453_L0Yn";
    public static final String lang211203_173056_1c98 = "lang_211203_173056_1c98";
    public static final String lang220921_112623_t9gM = "lang_220921_112623_t9gM";
    public static final String lang210126_165501_hXN9 = "lang_210126_165501_hXN9";
    public static final String lang211203_173122_OJIg = "lang_211203_173122_OJIg";
    public static final String lang220922_172314_4LHx = "lang_220922_172314_4LHx";
    public static final String lang210126_165509_V67y = "lang_210126_165509_V67y";
    public static final String lang211203_173158_Fj4i = "lang_211203_173158_Fj4i";
    public static final String lang221008_164643_I046 = "lang_221008_164643_I046";
    public static final String lang210126_165517_g2Kq = "lang_210126_165517_g2Kq";
    public static final String lang211203_173218_6AX8 = "lang_211203_173218_6AX8";
    public static final String lang221012_151107_X40j = "lang_221012_151107_X40j";
    public static final String lang210126_165525_HS5S = "lang_210126_165525_HS5S";
    public static final String lang211209_112707_0y88 = "lang_211209_112707_0y88";
    public static final String lang221018_164420_5XeQ = "lang_221018_164420_5XeQ";
    public static final String lang210201_113111_12h2 = "lang_210201_113111_12h2";
    public static final String lang211221_133725_AADg = "lang_211221_133725_AADg";
    public static final String lang230129_085109_cJYO = "lang_230129_085109_cJYO";
    public static final String lang210202_105813_al14 = "lang_210202_105813_al14";
    public static final String lang211222_151319_xQwl = "lang_211222_151319_xQwl";
    public static final String lang230222_020248_D1Ng = "lang_230222_020248_D1Ng";
    public static final String lang210205_090957_c4sO = "lang_210205_090957_c4sO";
    public static final String lang211222_171533_YBe4 = "lang_211222_171533_YBe4";
    public static final String lang230412_062835_qytI = "lang_230412_062835_qytI";
    public static final String lang210205_110830_kv4c = "lang_210205_110830_kv4c";
    public static final String lang220111_153847_zK5o = "lang_220111_153847_zK5o";
    public static final String lang210208_112251_FQRy = "lang_210208_112251_FQRy";
    public static final String lang220114_100240_xxEB = "lang_220114_100240_xxEB";
    public static final String lang230512_035220_fxUp = "lang_230512_035220_fxUp";
    public static final String lang210208_112258_gHUp = "lang_210208_112258_gHUp";
    public static final String lang220117_091538_ZOV2 = "lang_220117_091538_ZOV2";
    public static final String lang230512_054342_Cg9F = "lang_230512_054342_Cg9F";
    public static final String lang210219_171704_v34V = "lang_210219_171704_v34V";
    public static final String lang220118_152718_m12n = "lang_220118_152718_m12n";
    public static final String lang230518_035000_u6Bt = "lang_230518_035000_u6Bt";
    public static final String lang200119_114503_373l = "lang_200119_114503_373l";
    public static final String lang210304_172054_nWtq = "lang_210304_172054_nWtq";
    public static final String lang220216_161907_G75x = "lang_220216_161907_G75x";
}
