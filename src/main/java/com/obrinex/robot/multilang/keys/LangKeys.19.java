package com.obrinex.robot.multilang.keys;

/**
 * Keys used to look up localized strings.
 */
public class LangKeys {
    /**
     * Every field is a compile-time constant, so the compiler copies its value into each class
     * that reads it. A changed value reaches a caller only once that caller is recompiled as well.
     * The fields have no initialisation order between them, so they can be reordered freely
     * without changing any lookup. Lookup matches the value exactly and is case-sensitive. Keep
     * each value character for character even where the field name spells it in another style:
     * appstoreScoreContent holds "appstore_score_content".
     */
    public static final String appstoreScoreContent = "appstore_score_content";

    /**
     * For every field with the lang_ prefix, the field name and its value are the same text. If
     * one is edited without the other, the name no longer shows which key it looks up. This value
     * shares everything but its last four characters with lang_230512_035220_7sw7 and
     * lang_230512_035220_mNAZ further down. That suffix alone tells the three keys apart, so it
     * must never be trimmed or shortened.
     */
    public static final String lang_230512_035220_mMxP = "lang_230512_035220_mMxP";

    /**
     * This value keeps its capitalised form instead of the lower-case, underscore style used by
     * most keys here. Lookup goes by the exact string, so it must not be normalised to match the
     * others. The same holds for microphoneUsageDescription and photoLibraryUsageDescription.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";

    /**
     * lang_200115_190750_7X71 further down has the same text up to the final four characters.
     * Grouping or removing duplicates by prefix would wrongly merge the two keys.
     */
    public static final String lang_200115_190750_3qHk = "lang_200115_190750_3qHk";

    public static final String lang_210208_112300_miqK = "lang_210208_112300_miqK";

    public static final String lang_220117_091540_T2hS = "lang_220117_091540_T2hS";

    public static final String lang_230516_081623_hOyL = "lang_230516_081623_hOyL";

    public static final String lang_200115_190757_5A9E = "lang_200115_190757_5A9E";

    public static final String lang_210222_165411_190J = "lang_210222_165411_190J";

    public static final String lang_220125_161842_9v53 = "lang_220125_161842_9v53";

    public static final String lang_230518_094238_HT9E = "lang_230518_094238_HT9E";

    public static final String lang_200119_114504_frRV = "lang_200119_114504_frRV";

    public static final String lang_210305_093307_acXn = "lang_210305_093307_acXn";

    public static final String lang_220216_161909_Y529 = "lang_220216_161909_Y529";

    public static final String lang_230706_063251_PiXc = "lang_230706_063251_PiXc";

    public static final String lang_200225_100430_OKZ3 = "lang_200225_100430_OKZ3";

    /**
     * The capital C in "message_Center" is part of the key. Writing it as
     * "message_center_product_presales" would look up a different key. messageCenterShare carries
     * the same capital.
     */
    public static final String messageCenterProductPresales = "message_Center_product_presales";

    public static final String lang_210310_090242_dC5V = "lang_210310_090242_dC5V";

    public static final String lang_220222_172422_EUD4 = "lang_220222_172422_EUD4";

    public static final String lang_230724_092954_JWIf = "lang_230724_092954_JWIf";

    public static final String lang_200309_134525_852l = "lang_200309_134525_852l";

    public static final String lang_210317_110305_EMAE = "lang_210317_110305_EMAE";

    public static final String lang_220228_154331_UhKp = "lang_220228_154331_UhKp";

    public static final String lang_230829_101608_WfIJ = "lang_230829_101608_WfIJ";

    public static final String lang_200318_091818_n152 = "lang_200318_091818_n152";

    public static final String lang_210319_161118_7H6a = "lang_210319_161118_7H6a";

    public static final String lang_220311_171410_0g1H = "lang_220311_171410_0g1H";

    public static final String lang_230914_060721_oOEt = "lang_230914_060721_oOEt";

    public static final String lang_200325_143613_T9Ac = "lang_200325_143613_T9Ac";

    public static final String lang_210408_142412_rSf0 = "lang_210408_142412_rSf0";

    public static final String lang_220321_144654_X255 = "lang_220321_144654_X255";

    public static final String lang_231113_010218_Ft3w = "lang_231113_010218_Ft3w";

    public static final String lang_200325_143621_NWNA = "lang_200325_143621_NWNA";

    public static final String lang_210422_105631_bmGO = "lang_210422_105631_bmGO";

    public static final String lang_220321_144705_uaqN = "lang_220321_144705_uaqN";

    public static final String lang_240123_032735_ZZmb = "lang_240123_032735_ZZmb";

    public static final String lang_200325_143628_ELyz = "lang_200325_143628_ELyz";

    public static final String lang_210511_101501_ml0a = "lang_210511_101501_ml0a";

    public static final String lang_220402_112448_AIge = "lang_220402_112448_AIge";

    public static final String lang_240321_055900_Uv7c = "lang_240321_055900_Uv7c";

    public static final String lang_200402_101749_0WVA = "lang_200402_101749_0WVA";

    public static final String lang_210513_162845_6B2p = "lang_210513_162845_6B2p";

    public static final String lang_220407_104404_c15D = "lang_220407_104404_c15D";

    public static final String lang_200407_151146_0XJ6 = "lang_200407_151146_0XJ6";

    public static final String lang_210521_112717_QU4n = "lang_210521_112717_QU4n";

    public static final String lang_220411_155659_qq5H = "lang_220411_155659_qq5H";

    /**
     * The value keeps "networkSetup" in camel case inside an otherwise snake-case key.
     * networkSetupSetWifiTitleText does the same, and both must stay as written.
     */
    public static final String networkSetupSetWifiTipText = "networkSetup_set_wifi_tip_text";

    public static final String lang_200407_151154_317v = "lang_200407_151154_317v";

    public static final String lang_210615_101846_5W7I = "lang_210615_101846_5W7I";

    public static final String lang_220420_135245_U9OV = "lang_220420_135245_U9OV";

    public static final String lang_200407_151201_UQ4N = "lang_200407_151201_UQ4N";

    public static final String lang_210701_092929_8d9I = "lang_210701_092929_8d9I";

    public static final String phoneAmountPermission = "phone_amount_permission";

    public static final String lang_220420_135256_04Xi = "lang_220420_135256_04Xi";

    public static final String appointmentTimeConflict = "appointment_time_conflict";

    public static final String microphoneUsageDescription = "NSMicrophoneUsageDescription";

    public static final String lang_200409_091600_21nZ = "lang_200409_091600_21nZ";

    public static final String lang_210701_092937_Uxf2 = "lang_210701_092937_Uxf2";

    public static final String robotShareChecking = "robot_share_checking";

    public static final String lang_220421_134828_fAuZ = "lang_220421_134828_fAuZ";

    /**
     * The field name holds the same number as its value, while the value itself is lower-case
     * "robotlanid_". The name is the only place a caller sees which numbered key it gets, so the
     * two numbers must stay equal. The atomLanId fields follow the same rule with "atomlanid_".
     */
    public static final String robotLanId10006 = "robotlanid_10006";

    public static final String lang_201026_095912_xaXl = "lang_201026_095912_xaXl";

    public static final String lang_211115_092035_Oxrn = "lang_211115_092035_Oxrn";

    public static final String lang_220901_134526_ru20 = "lang_220901_134526_ru20";

    public static final String atomLanId10049 = "atomlanid_10049";

    public static final String lang_201104_145417_59PY = "lang_201104_145417_59PY";

    public static final String lang_211129_100922_Tdvi = "lang_211129_100922_Tdvi";

    public static final String lang_220901_134535_Caf2 = "lang_220901_134535_Caf2";

    public static final String atomLanId10130 = "atomlanid_10130";

    public static final String lang_201113_171416_LDLa = "lang_201113_171416_LDLa";

    public static final String lang_211203_172644_oHUs = "lang_211203_172644_oHUs";

    public static final String lang_220901_134545_66a8 = "lang_220901_134545_66a8";

    public static final String atomLanId10198 = "atomlanid_10198";

    public static final String lang_201113_171423_liLb = "lang_201113_171423_liLb";

    public static final String lang_211203_172713_SV1o = "lang_211203_172713_SV1o";

    public static final String lang_220914_100643_696U = "lang_220914_100643_696U";

    public static final String atomLanId10266 = "atomlanid_10266";

    public static final String lang_201204_105714_p0Rw = "lang_201204_105714_p0Rw";

    public static final String lang_211203_172740_1z7t = "lang_211203_172740_1z7t";

    public static final String lang_220919_101554_2eN4 = "lang_220919_101554_2eN4";

    public static final String atomLanId10340 = "atomlanid_10340";

    public static final String lang_201221_150303_d53P = "lang_201221_150303_d53P";

    public static final String lang_211203_172813_3DLI = "lang_211203_172813_3DLI";

    public static final String lang_220919_101603_O1kZ = "lang_220919_101603_O1kZ";

    public static final String atomLanId10397 = "atomlanid_10397";

    public static final String lang_201229_085745_afx9 = "lang_201229_085745_afx9";

    public static final String lang_211203_172837_VDTl = "lang_211203_172837_VDTl";

    public static final String lang_220919_102546_i3UK = "lang_220919_102546_i3UK";

    public static final String bindingVerifyPassword = "binding_verify_password";

    public static final String lang_201229_085752_y9wF = "lang_201229_085752_y9wF";

    public static final String lang_211203_172855_D8E8 = "lang_211203_172855_D8E8";

    public static final String lang_220919_103319_H6cO = "lang_220919_103319_H6cO";

    public static final String cleanModeArea = "clean_mode_area";

    public static final String lang_201229_085800_VOk0 = "lang_201229_085800_VOk0";

    public static final String lang_211203_172931_9sp1 = "lang_211203_172931_9sp1";

    public static final String lang_220919_103329_E1iI = "lang_220919_103329_E1iI";

    public static final String commonCheck = "common_check";

    public static final String lang_210114_132743_1zoj = "lang_210114_132743_1zoj";

    public static final String lang_211203_172958_O9Le = "lang_211203_172958_O9Le";

    public static final String lang_220919_104432_HS8E = "lang_220919_104432_HS8E";

    public static final String lang_200428_084735_vKf3 = "lang_200428_084735_vKf3";

    public static final String lang_210701_092946_4Wz7 = "lang_210701_092946_4Wz7";

    public static final String robotLanId10059 = "robotlanid_10059";

    public static final String lang_220512_172405_3l44 = "lang_220512_172405_3l44";

    public static final String lang_200429_150129_d0HX = "lang_200429_150129_d0HX";

    public static final String lang_210701_092954_U0CP = "lang_210701_092954_U0CP";

    public static final String robotLanId10111 = "robotlanid_10111";

    public static final String lang_220526_134124_l44B = "lang_220526_134124_l44B";

    public static final String lang_200429_150356_2wKH = "lang_200429_150356_2wKH";

    public static final String lang_210701_093003_SLyq = "lang_210701_093003_SLyq";

    public static final String robotLanId10163 = "robotlanid_10163";

    public static final String lang_220602_085730_kdH4 = "lang_220602_085730_kdH4";

    public static final String lang_200429_150424_vI69 = "lang_200429_150424_vI69";

    public static final String lang_210701_093012_D0hS = "lang_210701_093012_D0hS";

    public static final String robotLanId10216 = "robotlanid_10216";

    public static final String lang_220613_112947_530u = "lang_220613_112947_530u";

    public static final String lang_200508_093116_6Q6p = "lang_200508_093116_6Q6p";

    public static final String lang_210701_093020_emc5 = "lang_210701_093020_emc5";

    public static final String robotLanId10268 = "robotlanid_10268";

    public static final String lang_220621_161729_OMEE = "lang_220621_161729_OMEE";

    public static final String lang_200508_093123_k930 = "lang_200508_093123_k930";

    public static final String lang_210705_133203_y8IO = "lang_210705_133203_y8IO";

    public static final String robotLanId10320 = "robotlanid_10320";

    public static final String lang_220627_085941_kmcV = "lang_220627_085941_kmcV";

    public static final String lang_200511_170812_jw5K = "lang_200511_170812_jw5K";

    public static final String lang_210722_092302_GnsW = "lang_210722_092302_GnsW";

    public static final String robotLanId10372 = "robotlanid_10372";

    public static final String lang_220630_165350_t1O4 = "lang_220630_165350_t1O4";

    public static final String lang_200519_091223_572G = "lang_200519_091223_572G";

    public static final String lang_210722_092312_6Pgz = "lang_210722_092312_6Pgz";

    public static final String robotLanId10424 = "robotlanid_10424";

    public static final String lang_220704_112112_xw1z = "lang_220704_112112_xw1z";

    public static final String lang_200521_140527_Y010 = "lang_200521_140527_Y010";

    public static final String lang_210722_092322_4W4M = "lang_210722_092322_4W4M";

    /**
     * This is the longest key here, and the field name is its camel-case form word for word. A
     * word added to or dropped from either one makes the name describe a different key.
     */
    public static final String serviceFeedbackCallHotlineVisitWebsiteNoHotline = "service_feedback_call_hotline_visit_website_no_hotline";

    public static final String lang_220708_084348_996l = "lang_220708_084348_996l";

    public static final String shareRobot = "share_robot";

    public static final String lang_200605_172819_Cgz9 = "lang_200605_172819_Cgz9";

    public static final String lang_210805_162117_6p3q = "lang_210805_162117_6p3q";

    public static final String lang_220708_132415_V86J = "lang_220708_132415_V86J";

    public static final String lang_200611_150807_bX00 = "lang_200611_150807_bX00";

    public static final String lang_210813_135913_WVHc = "lang_210813_135913_WVHc";

    public static final String lang_220711_103240_F10T = "lang_220711_103240_F10T";

    /**
     * The field name copies the spelling of its value "userAggrement_text" letter for letter. The
     * value must stay exactly as it is, because lookup matches the whole string.
     */
    public static final String userAggrementText = "userAggrement_text";

    public static final String lang_200708_140446_Oyf4 = "lang_200708_140446_Oyf4";

    public static final String lang_210820_150154_kF22 = "lang_210820_150154_kF22";

    public static final String lang_220711_134711_jY0g = "lang_220711_134711_jY0g";

    /**
     * This is the only key whose name and value begin with "z1_". After that it follows the lang_
     * form, but the prefix is part of the key and must be kept.
     */
    public static final String z1_lang_220711_095644_4cX2 = "z1_lang_220711_095644_4cX2";

    public static final String lang_200715_172132_4VHP = "lang_200715_172132_4VHP";

    public static final String lang_210903_160707_2yII = "lang_210903_160707_2yII";

    public static final String lang_220712_135837_dcoV = "lang_220712_135837_dcoV";

    public static final String lang_200715_172140_9oQg = "lang_200715_172140_9oQg";

    public static final String lang_210906_150317_elm1 = "lang_210906_150317_elm1";

    public static final String lang_220712_135850_3lXq = "lang_220712_135850_3lXq";

    public static final String lang_200727_093224_KF0v = "lang_200727_093224_KF0v";

    public static final String lang_210909_090638_Q9cl = "lang_210909_090638_Q9cl";

    public static final String lang_220722_091651_2Nwm = "lang_220722_091651_2Nwm";

    public static final String lang_200727_102030_JFx5 = "lang_200727_102030_JFx5";

    public static final String lang_210910_135951_X1d2 = "lang_210910_135951_X1d2";

    public static final String lang_220722_091705_396Q = "lang_220722_091705_396Q";

    public static final String lang_200803_111624_wN75 = "lang_200803_111624_wN75";

    public static final String lang_210910_140000_p8qS = "lang_210910_140000_p8qS";

    public static final String lang_220805_093032_wgV5 = "lang_220805_093032_wgV5";

    public static final String lang_200804_142223_5E56 = "lang_200804_142223_5E56";

    public static final String lang_210914_134528_wjzr = "lang_210914_134528_wjzr";

    public static final String lang_220805_093046_41xA = "lang_220805_093046_41xA";

    public static final String lang_200907_144213_YyyY = "lang_200907_144213_YyyY";

    public static final String lang_210914_134538_6P82 = "lang_210914_134538_6P82";

    public static final String lang_220808_092448_gCMH = "lang_220808_092448_gCMH";

    public static final String lang_200909_093547_fCji = "lang_200909_093547_fCji";

    public static final String lang_210924_113151_l5Kq = "lang_210924_113151_l5Kq";

    public static final String lang_220811_084748_aYaj = "lang_220811_084748_aYaj";

    public static final String lang_200909_093555_bP9F = "lang_200909_093555_bP9F";

    public static final String lang_211015_155441_2pgS = "lang_211015_155441_2pgS";

    public static final String lang_220812_112241_JnM6 = "lang_220812_112241_JnM6";

    public static final String lang_200909_093603_Y9qe = "lang_200909_093603_Y9qe";

    public static final String lang_211021_103606_NX3I = "lang_211021_103606_NX3I";

    public static final String lang_220819_153935_8U4v = "lang_220819_153935_8U4v";

    public static final String lang_200928_140214_bVUd = "lang_200928_140214_bVUd";

    public static final String lang_211021_103615_kvb1 = "lang_211021_103615_kvb1";

    public static final String lang_220819_173653_NI61 = "lang_220819_173653_NI61";

    public static final String lang_200928_140221_Vil1 = "lang_200928_140221_Vil1";

    public static final String lang_211021_104125_26NS = "lang_211021_104125_26NS";

    public static final String lang_220819_173715_H6f1 = "lang_220819_173715_H6f1";

    public static final String lang_200928_140228_wh7Y = "lang_200928_140228_wh7Y";

    public static final String lang_211115_090207_TKQx = "lang_211115_090207_TKQx";

    public static final String lang_220819_173744_8b72 = "lang_220819_173744_8b72";

    public static final String lang_201019_095743_3s3q = "lang_201019_095743_3s3q";

    public static final String lang_211115_091110_8gqm = "lang_211115_091110_8gqm";

    public static final String lang_220823_111210_X8lu = "lang_220823_111210_X8lu";

    /**
     * The digits and the word "plus" in "controller_area_1plus1" are part of the key as written.
     * They must not be turned into a symbol or spelled out.
     */
    public static final String controllerArea1plus1 = "controller_area_1plus1";

    public static final String lang_210119_162109_etop = "lang_210119_162109_etop";

    public static final String lang_211203_173016_2rKD = "lang_211203_173016_2rKD";

    public static final String lang_220921_103348_N567 = "lang_220921_103348_N567";

    public static final String dialogBatteryLowStopGoingCharge = "dialog_battery_low_stop_going_charge";

    public static final String lang_210121_151709_j9BB = "lang_210121_151709_j9BB";

    public static final String lang_211203_173038_d3Oe = "lang_211203_173038_d3Oe";

    public static final String lang_220921_105658_Tp1X = "lang_220921_105658_Tp1X";

    public static final String feedbackInputContentHintText = "feedback_input_content_hint_text";

    public static final String lang_210126_165455_Ve7K = "lang_210126_165455_Ve7K";

    public static final String lang_211203_173059_a3yQ = "lang_211203_173059_a3yQ";

    public static final String lang_220921_113102_L2z8 = "lang_220921_113102_L2z8";

    public static final String guideGoResetVirtualwall = "guide_go_reset_virtualwall";

    public static final String lang_210126_165503_ECC9 = "lang_210126_165503_ECC9";

    public static final String lang_211203_173132_mAG8 = "lang_211203_173132_mAG8";

    public static final String lang_220927_085606_3l9p = "lang_220927_085606_3l9p";

    public static final String hintTimeoutRequest = "hint_timeout_request";

    public static final String lang_210126_165511_GH4U = "lang_210126_165511_GH4U";

    public static final String lang_211203_173203_vZin = "lang_211203_173203_vZin";

    public static final String lang_221011_134138_29w3 = "lang_221011_134138_29w3";

    public static final String interestOther = "interest_other";

    public static final String lang_210126_165519_Rj81 = "lang_210126_165519_Rj81";

    public static final String lang_211206_094946_L6yx = "lang_211206_094946_L6yx";

    public static final String lang_221012_151109_kF9v = "lang_221012_151109_kF9v";

    public static final String lang_200108_123416_Q6U2 = "lang_200108_123416_Q6U2";

    public static final String lang_210126_165527_9Erh = "lang_210126_165527_9Erh";

    public static final String lang_211213_110701_1w7G = "lang_211213_110701_1w7G";

    public static final String lang_221018_164422_rPLy = "lang_221018_164422_rPLy";

    public static final String lang_200108_123427_y36f = "lang_200108_123427_y36f";

    public static final String lang_210201_113113_DmG0 = "lang_210201_113113_DmG0";

    public static final String lang_211222_144621_inlL = "lang_211222_144621_inlL";

    public static final String lang_230129_085109_jhnr = "lang_230129_085109_jhnr";

    public static final String lang_200108_123438_rxVG = "lang_200108_123438_rxVG";

    public static final String lang_210202_105815_qycs = "lang_210202_105815_qycs";

    public static final String lang_211222_152625_7ZA7 = "lang_211222_152625_7ZA7";

    public static final String lang_230303_032401_HYqO = "lang_230303_032401_HYqO";

    public static final String lang_200110_140703_N6c0 = "lang_200110_140703_N6c0";

    public static final String lang_210205_090959_J69b = "lang_210205_090959_J69b";

    public static final String lang_211228_092758_xnd4 = "lang_211228_092758_xnd4";

    public static final String lang_230412_062903_Ht71 = "lang_230412_062903_Ht71";

    public static final String lang_200115_190736_451N = "lang_200115_190736_451N";

    public static final String lang_210208_103334_604j = "lang_210208_103334_604j";

    public static final String lang_220114_100228_w9rg = "lang_220114_100228_w9rg";

    public static final String lang_230512_035220_7sw7 = "lang_230512_035220_7sw7";

    public static final String lang_200115_190743_8Bt4 = "lang_200115_190743_8Bt4";

    public static final String lang_210208_112253_2v5x = "lang_210208_112253_2v5x";

    public static final String lang_220114_100244_1iK5 = "lang_220114_100244_1iK5";

    /**
     * Only the last four characters separate this key from lang_230512_035220_mMxP near the top,
     * and both suffixes start with "m". Check the whole suffix when choosing between them.
     */
    public static final String lang_230512_035220_mNAZ = "lang_230512_035220_mNAZ";

    public static final String lang_200115_190750_7X71 = "lang_200115_190750_7X71";

    public static final String lang_210208_142827_Sevf = "lang_210208_142827_Sevf";

    public static final String lang_220117_091540_VnQW = "lang_220117_091540_VnQW";

    public static final String lang_230518_035000_2STT = "lang_230518_035000_2STT";

    public static final String lang_200115_190757_8roW = "lang_200115_190757_8roW";

    public static final String lang_210222_165454_5BBr = "lang_210222_165454_5BBr";

    public static final String lang_220128_161516_2Y55 = "lang_220128_161516_2Y55";

    public static final String lang_230518_094255_l6HC = "lang_230518_094255_l6HC";

    public static final String lang_200119_114504_o68v = "lang_200119_114504_o68v";

    public static final String lang_210305_093307_fO92 = "lang_210305_093307_fO92";

    public static final String lang_220216_161909_h9j5 = "lang_220216_161909_h9j5";

    public static final String lang_230707_021854_T9SF = "lang_230707_021854_T9SF";

    public static final String lang_200225_100430_aXU6 = "lang_200225_100430_aXU6";

    public static final String lang_210310_090357_eq6e = "lang_210310_090357_eq6e";

    public static final String lang_220222_172422_fF9G = "lang_220222_172422_fF9G";

    public static final String lang_230724_092954_JaEC = "lang_230724_092954_JaEC";

    public static final String lang_200309_134600_P2x2 = "lang_200309_134600_P2x2";

    public static final String lang_210317_110305_FZ42 = "lang_210317_110305_FZ42";

    public static final String lang_220228_154331_Ve0g = "lang_220228_154331_Ve0g";

    public static final String lang_230905_014921_olgs = "lang_230905_014921_olgs";

    public static final String lang_200318_091959_IOj4 = "lang_200318_091959_IOj4";

    public static final String lang_210319_161118_CZG5 = "lang_210319_161118_CZG5";

    public static final String lang_220311_171620_Ia1X = "lang_220311_171620_Ia1X";

    /**
     * This differs from lang_230914_060721_oOEt only in the last two characters, since both
     * suffixes start with "oO". It is easy to pick the wrong one of the pair.
     */
    public static final String lang_230914_060721_oOtC = "lang_230914_060721_oOtC";

    public static final String lang_200325_143614_0vTl = "lang_200325_143614_0vTl";

    public static final String lang_210409_100929_4urZ = "lang_210409_100929_4urZ";

    public static final String lang_220321_144655_3sJD = "lang_220321_144655_3sJD";

    public static final String lang_231113_010218_HNHD = "lang_231113_010218_HNHD";

    public static final String lang_200325_143621_OAgp = "lang_200325_143621_OAgp";

    public static final String lang_210422_105631_e4OL = "lang_210422_105631_e4OL";

    public static final String lang_220321_144705_xb0q = "lang_220321_144705_xb0q";

    public static final String lang_240123_032803_54oD = "lang_240123_032803_54oD";

    public static final String lang_200325_143628_NGlf = "lang_200325_143628_NGlf";

    public static final String lang_210511_101501_uTQ3 = "lang_210511_101501_uTQ3";

    public static final String lang_220402_112449_KhxO = "lang_220402_112449_KhxO";

    public static final String lang_240321_061159_aCsj = "lang_240321_061159_aCsj";

    public static final String lang_200402_101749_44vF = "lang_200402_101749_44vF";

    public static final String lang_210513_162846_025L = "lang_210513_162846_025L";

    public static final String lang_220407_104404_um1J = "lang_220407_104404_um1J";

    /**
     * The capital C in "message_Center_share" matches messageCenterProductPresales and is needed
     * for the lookup to match.
     */
    public static final String messageCenterShare = "message_Center_share";

    public static final String lang_200407_151146_DQUl = "lang_200407_151146_DQUl";

    public static final String lang_210521_112717_Y9bw = "lang_210521_112717_Y9bw";

    public static final String lang_220411_155700_5v0T = "lang_220411_155700_5v0T";

    public static final String networkSetupSetWifiTitleText = "networkSetup_set_wifi_title_text";

    public static final String lang_200407_151154_7Ln6 = "lang_200407_151154_7Ln6";

    public static final String lang_210615_101846_x6m9 = "lang_210615_101846_x6m9";

    public static final String lang_220420_135245_daQm = "lang_220420_135245_daQm";

    public static final String phoneUnicode = "phone_unicode";

    public static final String lang_200407_151201_q1Ql = "lang_200407_151201_q1Ql";

    public static final String lang_210701_092929_KO32 = "lang_210701_092929_KO32";

    public static final String lang_220420_135256_38K2 = "lang_220420_135256_38K2";

    /**
     * The field name is the camel-case form of the whole value, including "permission" at the end.
     * Shortening either one would break that match.
     */
    public static final String robotShareConfirmDeleteRobotPermission = "robot_share_confirm_delete_robot_permission";

    public static final String lang_200409_091600_24I6 = "lang_200409_091600_24I6";

    public static final String lang_210701_092937_bUP0 = "lang_210701_092937_bUP0";

    public static final String lang_220421_134845_GoXo = "lang_220421_134845_GoXo";

    public static final String robotLanId10007 = "robotlanid_10007";

    public static final String photoLibraryUsageDescription = "NSPhotoLibraryUsageDescription";

    public static final String lang_201026_095913_0p97 = "lang_201026_095913_0p97";

    public static final String lang_211115_092036_79kY = "lang_211115_092036_79kY";

    public static final String lang_220901_134526_syEK = "lang_220901_134526_syEK";

    public static final String atomLanId10051 = "atomlanid_10051";

    public static final String lang_201104_145417_75hS = "lang_201104_145417_75hS";

    public static final String lang_211129_140107_SJOd = "lang_211129_140107_SJOd";

    public static final String lang_220901_134535_IT7U = "lang_220901_134535_IT7U";

    public static final String atomLanId10134 = "atomlanid_10134";

    public static final String lang_201113_171416_vtL5 = "lang_201113_171416_vtL5";

    public static final String lang_211203_172644_oPbe = "lang_211203_172644_oPbe";

    public static final String lang_220901_134545_Ef5V = "lang_220901_134545_Ef5V";

    public static final String atomLanId10199 = "atomlanid_10199";

    public static final String lang_201117_111938_1hPj = "lang_201117_111938_1hPj";

    public static final String lang_211203_172713_zb1S = "lang_211203_172713_zb1S";

    public static final String lang_220914_100655_0ltJ = "lang_220914_100655_0ltJ";

    public static final String atomLanId10274 = "atomlanid_10274";

    public static final String lang_201204_105714_p5gp = "lang_201204_105714_p5gp";

    public static final String lang_211203_172741_9ZWI = "lang_211203_172741_9ZWI";

    public static final String lang_220919_101554_DJM7 = "lang_220919_101554_DJM7";

    public static final String atomLanId10341 = "atomlanid_10341";

    public static final String lang_201221_150303_fz86 = "lang_201221_150303_fz86";

    public static final String lang_211203_172813_LkUD = "lang_211203_172813_LkUD";

    public static final String lang_220919_101603_lC4f = "lang_220919_101603_lC4f";

    public static final String atomLanId10398 = "atomlanid_10398";

    public static final String lang_201229_085745_g73r = "lang_201229_085745_g73r";

    public static final String lang_211203_172838_FSNl = "lang_211203_172838_FSNl";

    public static final String lang_220919_102546_yN4r = "lang_220919_102546_yN4r";

    public static final String bindingVerifyPin = "binding_verify_pin";

    public static final String lang_201229_085753_0962 = "lang_201229_085753_0962";

    public static final String lang_211203_172856_3p0b = "lang_211203_172856_3p0b";

    public static final String lang_220919_103319_L5g0 = "lang_220919_103319_L5g0";

    public static final String cleanModeAuto = "clean_mode_auto";

    public static final String lang_201229_085800_WOH4 = "lang_201229_085800_WOH4";

    public static final String lang_211203_172932_Pm59 = "lang_211203_172932_Pm59";

    public static final String lang_220919_103329_bUkp = "lang_220919_103329_bUkp";

    public static final String commonClosed = "common_closed";

    public static final String lang_210114_132743_2C70 = "lang_210114_132743_2C70";

    public static final String lang_211203_172958_XO1s = "lang_211203_172958_XO1s";

    public static final String lang_220919_104432_WZNU = "lang_220919_104432_WZNU";

    public static final String lang_200428_085256_1Zh7 = "lang_200428_085256_1Zh7";

    public static final String lang_210701_092946_5shO = "lang_210701_092946_5shO";

    public static final String lang_220512_172416_RtbM = "lang_220512_172416_RtbM";

    public static final String robotLanId10060 = "robotlanid_10060";

    public static final String lang_200429_150129_vsoC = "lang_200429_150129_vsoC";

    public static final String lang_210701_092954_qHzi = "lang_210701_092954_qHzi";

    public static final String robotLanId10112 = "robotlanid_10112";

    public static final String lang_220526_134125_Ha62 = "lang_220526_134125_Ha62";

    public static final String lang_200429_150356_9HGA = "lang_200429_150356_9HGA";

    public static final String lang_210701_093003_ZrPV = "lang_210701_093003_ZrPV";

    public static final String robotLanId10164 = "robotlanid_10164";

    public static final String lang_220602_085730_qlhr = "lang_220602_085730_qlhr";

    public static final String lang_200429_150424_zh7B = "lang_200429_150424_zh7B";

    public static final String lang_210701_093012_FF4d = "lang_210701_093012_FF4d";

    public static final String robotLanId10217 = "robotlanid_10217";

    public static final String lang_220613_112947_WYg1 = "lang_220613_112947_WYg1";

    public static final String lang_200508_093116_8qDm = "lang_200508_093116_8qDm";

    public static final String lang_210701_093020_yQcZ = "lang_210701_093020_yQcZ";

    public static final String robotLanId10269 = "robotlanid_10269";

    public static final String lang_220621_161729_but0 = "lang_220621_161729_but0";

    public static final String lang_200508_133643_Bc8T = "lang_200508_133643_Bc8T";

    public static final String lang_210705_133204_G0NY = "lang_210705_133204_G0NY";

    public static final String robotLanId10321 = "robotlanid_10321";

    public static final String lang_220627_085942_0e9q = "lang_220627_085942_0e9q";

    public static final String lang_200511_170812_pp66 = "lang_200511_170812_pp66";

    public static final String lang_210722_092302_ao6m = "lang_210722_092302_ao6m";

    public static final String robotLanId10373 = "robotlanid_10373";

    public static final String lang_220630_165351_0eGT = "lang_220630_165351_0eGT";

    public static final String lang_200519_091223_RCyx = "lang_200519_091223_RCyx";

    public static final String lang_210722_092312_BAr6 = "lang_210722_092312_BAr6";

    public static final String robotLanId10425 = "robotlanid_10425";

    public static final String lang_220704_112113_2Tn5 = "lang_220704_112113_2Tn5";

    public static final String lang_200521_140718_JY4h = "lang_200521_140718_JY4h";

    public static final String lang_210722_092322_730q = "lang_210722_092322_730q";

    public static final String serviceFeedbackCameraPermissionCancel = "service_feedback_camera_permission_cancel";

    public static final String lang_220708_084348_Nydp = "lang_220708_084348_Nydp";

    public static final String sideBrush = "side_brush";

    public static final String lang_200609_151655_0e1M = "lang_200609_151655_0e1M";

    public static final String lang_210805_162117_94X5 = "lang_210805_162117_94X5";

    public static final String lang_220711_095613_Z015 = "lang_220711_095613_Z015";

    public static final String lang_200611_150807_fIVI = "lang_200611_150807_fIVI";
}
