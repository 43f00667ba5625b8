package com.obrinex.robot.multilang.keys;

// Language resource key constants.
public class LangKeys {
    /**
     * Each field is a static final String set from a literal, so it is a compile-time constant.
     * The compiler copies the text into every class that reads it. After editing a value, rebuild
     * every class that uses it, or those classes keep the old text. The same property lets these
     * fields serve as case labels in a switch on a string.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";

    /**
     * A field's name and its value are independent. Renaming a field leaves the key unchanged,
     * while editing the value makes it name a different resource entry.
     */
    public static final String langGv1 = "lang_220407_104406_1PU9";

    /**
     * Every initialiser is a separate literal that refers to no other field, so declarations can
     * be moved or regrouped without changing any value.
     */
    public static final String messageNotification = "message_notification";

    /**
     * langGw, langGw0 and langGw1 form a group of a bare name followed by 0 and 1. The values hold
     * no matching counter, so the trailing digit in the name is only a label and nothing can be
     * computed from it.
     */
    public static final String langGw="lang_200407_151146_Q7g9";
    public static final String langGw0="lang_210521_160618_6oVx";
    public static final String langGw1="lang_220411_155700_L40X";

    public static final String newVersionTitle = "new_version_title";

    public static final String langGx="lang_200407_151154_8049";
    public static final String langGx0="lang_210621_092028_3zN0";
    public static final String langGx1="lang_220420_135245_oI4J";

    public static final String popupBirthday = "popup_birthday";

    public static final String langGy="lang_200407_151636_x8JS";
    public static final String langGy0="lang_210701_092929_WqrI";
    public static final String langGy1="lang_220420_135256_GbOW";

    public static final String robotShareConfirmRemoveRobotPermission = "robot_share_confirm_remove_robot_permission";

    public static final String langGz="lang_200409_091600_r5sR";
    public static final String langGz0="lang_210701_092938_2o8m";
    public static final String langGz1="lang_220421_142818_1r67";
    /**
     * The name spells the leading digits as "Ten" while the value spells out all five. For
     * example, robotLanIdTen009 holds "robotlanid_10009" and robotLanIdTen062 holds
     * "robotlanid_10062". A new field of this kind needs the full number written in its value.
     */
    public static final String robotLanIdTen009 = "robotlanid_10009";
    /**
     * The capital T is part of the key. Java string comparison is case-sensitive, so
     * "telephone_customer_service" would be a different key.
     */
    public static final String telephoneCustomerService = "Telephone_customer_service";
    public static final String appstoreScoreLater = "appstore_score_later";

    /**
     * The langH00 to langH92 names use two digits: a row from 0 to 9, then 0, 1 or 2 within the
     * row. For example, langH41 is the second entry of row 4. A descriptive key sits between rows
     * and does not belong to either row.
     */
    public static final String langH00 = "lang_201026_095913_74sO";
    public static final String langH01 = "lang_211115_092036_j6k7";
    public static final String langH02 = "lang_220901_134527_Dfip";
    /**
     * atomLanId fields keep the number in digits, unlike robotLanIdTen. The value is lower-cased
     * "atomlanid" even though the name is camel-cased, so atomLanId10053 holds "atomlanid_10053".
     */
    public static final String atomLanId10053 = "atomlanid_10053";
    public static final String langH10 = "lang_201104_145417_Lrd0";
    public static final String langH11 = "lang_211129_161702_HjzU";
    public static final String langH12 = "lang_220901_134536_CPbo";
    public static final String atomLanId10137 = "atomlanid_10137";
    public static final String langH20 = "lang_201113_171417_2KcR";
    public static final String langH21 = "lang_211203_172645_G1cj";
    public static final String langH22 = "lang_220901_134545_jy87";
    public static final String atomLanId10203 = "atomlanid_10203";
    public static final String langH30 = "lang_201120_112440_NSh2";
    public static final String langH31 = "lang_211203_172715_LgG5";
    public static final String langH32 = "lang_220914_145826_rnl7";
    public static final String atomLanId10276 = "atomlanid_10276";
    public static final String langH40 = "lang_201204_105715_4m6m";
    public static final String langH41 = "lang_211203_172743_jIa7";
    public static final String langH42 = "lang_220919_101554_m0r7";
    public static final String atomLanId10343 = "atomlanid_10343";
    public static final String langH50 = "lang_201221_150303_p426";
    public static final String langH51 = "lang_211203_172814_4n8x";
    public static final String langH52 = "lang_220919_101604_LeRk";
    public static final String atomLanId10400 = "atomlanid_10400";
    public static final String langH60 = "lang_201229_085745_v2WG";
    public static final String langH61 = "lang_211203_172838_HQc9";
    public static final String langH62 = "lang_220919_102547_0i9P";
    public static final String bindingWechatBindingAlert = "binding_wechat_binding_alert";
    public static final String langH70 = "lang_201229_085753_2i34";
    public static final String langH71 = "lang_211203_172856_d2HZ";
    public static final String langH72 = "lang_220919_103320_9brc";
    public static final String cleanModeCustom = "clean_mode_custom";
    public static final String langH80 = "lang_201229_085800_pS4m";
    public static final String langH81 = "lang_211203_172934_gMr8";
    public static final String langH82 = "lang_220919_103329_yo17";
    public static final String commonCopy = "common_copy";
    public static final String langH90 = "lang_210114_132743_675a";
    public static final String langH91 = "lang_211203_173000_2Qqh";
    public static final String langH92 = "lang_220919_104433_09N5";

    public static final String langHA="lang_200428_090305_380R";
    public static final String langHA0="lang_210701_092946_8h2J";
    public static final String langHA1="lang_220512_172512_s34a";
    public static final String robotLanIdTen062 = "robotlanid_10062";

    public static final String langHB="lang_200429_150130_6eMU";
    public static final String langHB0="lang_210701_092955_RjAw";
    public static final String langHB1="lang_220526_134126_Lpsp";
    public static final String robotLanIdTen114 = "robotlanid_10114";

    public static final String langHC="lang_200429_150356_VEwX";
    public static final String langHC0="lang_210701_093004_4bfg";
    public static final String langHC1="lang_220602_085731_Cn67";
    public static final String robotLanIdTen166 = "robotlanid_10166";

    public static final String langHD="lang_200429_172113_5k9W";
    public static final String langHD0="lang_210701_093012_eLTk";
    public static final String langHD1="lang_220613_112947_Znq0";
    public static final String robotLanIdTen219 = "robotlanid_10219";

    public static final String langHE="lang_200508_093116_Zdj2";
    public static final String langHE0="lang_210701_093021_5D9Z";
    public static final String langHE1="lang_220621_161729_ju3d";
    public static final String robotLanIdTen271 = "robotlanid_10271";

    public static final String langHF="lang_200508_133644_37AF";
    public static final String langHF0="lang_210712_162553_9EUR";
    public static final String langHF1="lang_220627_085942_JAz1";
    public static final String robotLanIdTen323 = "robotlanid_10323";

    public static final String langHG="lang_200511_170813_6ivi";
    public static final String langHG0="lang_210722_092302_zx5y";
    public static final String langHG1="lang_220630_165351_T7h8";
    public static final String robotLanIdTen375 = "robotlanid_10375";

    public static final String langHH="lang_200519_091223_d03g";
    public static final String langHH0="lang_210722_092312_XXf3";
    public static final String langHH1="lang_220704_112113_TKKY";
    public static final String robotLanIdTen427 = "robotlanid_10427";

    public static final String langHI="lang_200525_162403_y4xV";
    public static final String langHI0="lang_210722_092322_B2cG";
    public static final String langHI1="lang_220708_084349_5yno";
    public static final String serviceFeedbackCameraPermissionHint = "service_feedback_camera_permission_hint";

    public static final String langHJ="lang_200609_151655_IqYJ";
    public static final String langHJ0="lang_210805_162117_vwW0";
    public static final String langHJ1="lang_220711_095633_p62M";
    public static final String sideBrushExpiring = "side_brush_expiring";

    public static final String langHK="lang_200611_150808_kuZ8";
    public static final String langHK0="lang_210813_135913_oo4D";
    public static final String langHK1="lang_220711_103311_28y2";
    /**
     * The value mixes camel case and underscores and has to be kept exactly as written. It cannot
     * be rebuilt from the field name.
     */
    public static final String userInfoMainpageLoginNameText = "userInfoMainpage_loginName_text";

    public static final String langHL="lang_200708_141048_3Wjs";
    public static final String langHL0="lang_210820_150407_8Qk0";
    public static final String langHL1="lang_220711_135709_o8no";

    public static final String langHM="lang_200715_172132_WOvC";
    public static final String langHM0="lang_210903_160707_XQ70";
    public static final String langHM1="lang_220712_135838_R4F7";

    public static final String langHN="lang_200715_172140_xN7s";
    public static final String langHN0="lang_210906_150318_VK5F";
    public static final String langHN1="lang_220712_135850_u63o";

    public static final String langHO="lang_200727_093224_dTM6";
    public static final String langHO0="lang_210909_090638_u121";
    public static final String langHO1="lang_220722_091652_RB0u";

    public static final String langHP="lang_200727_102031_7LK6";
    public static final String langHP0="lang_210910_135952_DhZ3";
    public static final String langHP1="lang_220722_091705_I9wG";

    public static final String langHQ="lang_200803_111625_99b8";
    public static final String langHQ0="lang_210910_140001_3JJt";
    public static final String langHQ1="lang_220805_093033_P8VE";

    public static final String langHR="lang_200806_101912_51Yp";
    public static final String langHR0="lang_210914_134529_TIX9";
    public static final String langHR1="lang_220805_093046_hT7z";

    public static final String langHS="lang_200907_144636_9fTk";
    public static final String langHS0="lang_210914_134538_Vx2p";
    public static final String langHS1="lang_220808_092544_0rCC";

    public static final String langHT="lang_200909_093548_50R0";
    public static final String langHT0="lang_210926_093531_SVI9";
    public static final String langHT1="lang_220811_084749_5M9e";

    public static final String langHU="lang_200909_093556_8H5P";
    public static final String langHU0="lang_211015_155441_LsHw";
    public static final String langHU1="lang_220815_133511_idzn";

    public static final String langHV="lang_200911_163204_cWo9";
    public static final String langHV0="lang_211021_103607_FIwy";
    public static final String langHV1="lang_220819_154657_GW2C";

    public static final String langHW="lang_200928_140214_zKKB";
    public static final String langHW0="lang_211021_103616_6A1k";
    public static final String langHW1="lang_220819_173654_6cQ1";

    public static final String langHX="lang_200928_140222_1G1w";
    public static final String langHX0="lang_211021_104125_5d45";
    public static final String langHX1="lang_220819_173715_xSdX";

    public static final String langHY="lang_200928_140229_oUwH";
    public static final String langHY0="lang_211115_090209_DE9i";
    public static final String langHY1="lang_220819_173800_W30G";

    public static final String langHZ="lang_201019_100128_lO0c";
    public static final String langHZ0="lang_211115_091113_Lw18";
    public static final String langHZ1="lang_220825_145720_rrvb";
    public static final String controllerChargingTip = "controller_charging_tip";

    /**
     * langHa0 and langHA0 are two different fields that differ only in the case of one letter,
     * because Java names are case-sensitive. They hold unrelated values, so check the case when
     * picking one from the list.
     */
    public static final String langHa0 = "lang_210119_162110_F75H";
    public static final String langHa1 = "lang_211203_173017_pc31";
    public static final String langHa2 = "lang_220921_103431_1KMv";
    public static final String dialogNonwifiDownloadHint = "dialog_nonwifi_download_hint";

    public static final String langHb0 = "lang_210121_151831_8yy1";
    public static final String langHb1 = "lang_211203_173040_9cW1";
    public static final String langHb2 = "lang_220921_110124_LM5Y";
    public static final String feedbackSelectRobotTypeButton = "feedback_select_robot_type_button";

    public static final String langHc0 = "lang_210126_165456_0BfB";
    public static final String langHc1 = "lang_211203_173100_7uju";
    public static final String langHc2 = "lang_220921_133854_LN9y";
    public static final String guideMopPathContent = "guide_mop_path_content";

    public static final String langHd0 = "lang_210126_165504_8vNb";
    public static final String langHd1 = "lang_211203_173134_v032";
    public static final String langHd2 = "lang_220927_085708_Kjik";
    public static final String homeArea0 = "home_area_0";

    public static final String langHe0 = "lang_210126_165511_r68X";
    public static final String langHe1 = "lang_211203_173205_N7FL";
    public static final String langHe2 = "lang_221011_155055_41SD";
    public static final String ipAddress = "ip_address";

    public static final String langHf0 = "lang_210126_165519_cBJ2";
    public static final String langHf1 = "lang_211206_095829_Xoyo";
    public static final String langHf2 = "lang_221012_151110_088u";
    /**
     * From langHg onward each group has four entries (a bare name, then 0, 1 and 2). The langHa to
     * langHf groups before it start at 0 and have three entries.
     */
    public static final String langHg = "lang_200108_123417_7Jn8";
    public static final String langHg0 = "lang_210126_165527_hg8D";
    public static final String langHg1 = "lang_211214_090335_ipiM";
    public static final String langHg2 = "lang_221021_102953_jNJE";
    public static final String langHh = "lang_200108_123428_87VI";
    public static final String langHh0 = "lang_210201_113113_cY33";
    public static final String langHh1 = "lang_211222_144659_1uNt";
    public static final String langHh2 = "lang_230129_085109_lCJM";
    public static final String langHi = "lang_200108_123439_2pfE";
    public static final String langHi0 = "lang_210205_090952_7HCI";
    public static final String langHi1 = "lang_211222_152843_50O4";
    public static final String langHi2 = "lang_230303_032401_Qu4q";
    public static final String langHj = "lang_200115_142437_t7ZO";
    public static final String langHj0 = "lang_210205_090959_R83h";
    public static final String langHj1 = "lang_211228_101354_f5e0";
    public static final String langHj2 = "lang_230412_062903_RCvk";
    public static final String langHk = "lang_200115_190736_LXc2";
    public static final String langHk0 = "lang_210208_103334_BR1c";
    public static final String langHk1 = "lang_220114_100229_bR5T";
    public static final String langHk2 = "lang_230512_035220_Az0S";
    public static final String langHl = "lang_200115_190743_Rxlo";
    public static final String langHl0 = "lang_210208_112253_Jj5A";
    public static final String langHl1 = "lang_220114_100245_XJ2W";
    public static final String langHl2 = "lang_230512_035220_qDY6";
    public static final String langHm = "lang_200115_190750_PJK1";
    public static final String langHm0 = "lang_210209_090909_WD03";
    public static final String langHm1 = "lang_220117_091541_iriy";
    public static final String langHm2 = "lang_230518_035000_6CS5";
    public static final String langHn = "lang_200115_190757_b6ug";
    public static final String langHn0 = "lang_210226_154927_WkkJ";
    public static final String langHn1 = "lang_220128_161518_n8F4";
    public static final String langHn2 = "lang_230522_094658_o13M";
    public static final String langHo = "lang_200119_114505_TX3o";
    public static final String langHo0 = "lang_210305_093307_wUi1";
    public static final String langHo1 = "lang_220216_161910_5358";
    public static final String langHo2 = "lang_230713_014432_TbRg";
    public static final String langHp = "lang_200225_100431_9jpv";
    public static final String langHp0 = "lang_210310_090812_Qp8k";
    public static final String langHp1 = "lang_220222_172423_6N10";
    public static final String langHp2 = "lang_230724_092954_KmGK";
    public static final String langHq = "lang_200309_134731_Cc0a";
    public static final String langHq0 = "lang_210317_110305_sVke";
    public static final String langHq1 = "lang_220228_154332_92Rt";
    public static final String langHq2 = "lang_230911_071125_dpL9";
    public static final String langHr = "lang_200318_092228_EzbJ";
    public static final String langHr0 = "lang_210319_161118_tIow";
    public static final String langHr1 = "lang_220314_134154_saqv";
    public static final String langHr2 = "lang_230914_060721_y510";
    public static final String langHs = "lang_200325_143614_H588";
    public static final String langHs0 = "lang_210409_101206_035y";
    public static final String langHs1 = "lang_220321_144655_EDp6";
    public static final String langHs2 = "lang_231113_010218_iyji";
    public static final String langHt = "lang_200325_143621_iEfj";
    public static final String langHt0 = "lang_210422_105632_25ma";
    public static final String langHt1 = "lang_220321_144706_o1Kw";
    public static final String langHt2 = "lang_240123_032910_iTCh";
    public static final String langHu = "lang_200325_143629_28H6";
    public static final String langHu0 = "lang_210511_101502_VrWu";
    public static final String langHu1 = "lang_220402_112449_v131";
    public static final String langHu2 = "lang_240328_013356_Vsbz";
    public static final String langHv = "lang_200402_101749_RjO3";
    public static final String langHv0 = "lang_210513_162846_kKR9";
    public static final String langHv1 = "lang_220407_104406_dpK8";
    public static final String micPermission = "mic_permission";
    /**
     * langHw, langHw0 and langHw1 match langGw, langGw0 and langGw1 in everything up to the last
     * underscore. Only the four trailing characters tell each pair apart, so copying a value
     * between the G and H groups without changing that tail points at the other group's key.
     */
    public static final String langHw = "lang_200407_151146_Vwd7";
    public static final String langHw0 = "lang_210521_160618_M3DR";
    public static final String langHw1 = "lang_220411_155700_X8Ou";
    public static final String nfoHouseType = "nfo_house_type";
    public static final String langHx = "lang_200407_151154_PSwq";
    public static final String langHx0 = "lang_210621_092028_Nhfe";
    public static final String langHx1 = "lang_220420_135245_pepR";
    public static final String popupCancel = "popup_cancel";
    public static final String langHy = "lang_200407_151637_3eCn";
    public static final String langHy0 = "lang_210701_092929_hx03";
    public static final String langHy1 = "lang_220420_135256_bDj8";
    public static final String robotShareConfirmRevokeRobotPermission = "robot_share_confirm_revoke_robot_permission";
    public static final String langHz = "lang_200409_091600_v96u";
    public static final String langHz0 = "lang_210701_092938_8zn9";
    public static final String langHz1 = "lang_220421_164913_074h";
    public static final String robotLanIdTen010 = "robotlanid_10010";
    /**
     * The capital V is part of the key and must stay as written.
     */
    public static final String viewOfficialWebsite = "View_official_website";
    public static final String appstoreSupportLater = "appstore_support_later";

    public static final String langI00 = "lang_201026_095913_Fzw0";
    public static final String langI01 = "lang_211115_092036_sBia";
    public static final String langI02 = "lang_220901_134527_NKIu";
    public static final String atomLanId10054 = "atomlanid_10054";
    public static final String langI10 = "lang_201104_145417_PnUc";
    public static final String langI11 = "lang_211129_161702_TKgf";
    public static final String langI12 = "lang_220901_134536_SR0D";
    public static final String atomLanId10138 = "atomlanid_10138";
    public static final String langI20 = "lang_201113_171417_4a99";
    public static final String langI21 = "lang_211203_172645_V2w6";
    public static final String langI22 = "lang_220901_134546_54FL";
    public static final String atomLanId10204 = "atomlanid_10204";
    public static final String langI30 = "lang_201120_112511_8D4L";
    public static final String langI31 = "lang_211203_172716_6Vp5";
    public static final String langI32 = "lang_220915_144610_34PU";
    public static final String atomLanId10277 = "atomlanid_10277";
    public static final String langI40 = "lang_201204_105715_73TV";
    public static final String langI41 = "lang_211203_172744_0ENn";
    public static final String langI42 = "lang_220919_101554_o5bk";
    public static final String atomLanId10344 = "atomlanid_10344";
    public static final String langI50 = "lang_201221_150304_0Hme";
    public static final String langI51 = "lang_211203_172814_92v8";
    public static final String langI52 = "lang_220919_101604_Y6z7";
    public static final String atomLanId10401 = "atomlanid_10401";
    public static final String langI60 = "lang_201229_085746_U1l5";
    public static final String langI61 = "lang_211203_172838_rL2n";
    public static final String langI62 = "lang_220919_102547_34xK";
    /**
     * The capital A in "April" is part of the key. Case-sensitive string comparison treats
     * "birthday_april" as a different key.
     */
    public static final String birthdayApril = "birthday_April";
    public static final String langI70 = "lang_201229_085753_5mB7";
    public static final String langI71 = "lang_211203_172857_66jL";
    public static final String langI72 = "lang_220919_103320_fFj6";
    public static final String cleanModeHintArea = "clean_mode_hint_area";
    public static final String langI80 = "lang_210104_153626_1LO6";
    public static final String langI81 = "lang_211203_172935_Z27T";
    public static final String langI82 = "lang_220919_103330_6N5j";
    public static final String commonDataSubmitExceptionRetry = "common_data_submit_exception_retry";
    public static final String langI90 = "lang_210114_132743_9510";
    public static final String langI91 = "lang_211203_173000_78yA";
    public static final String langI92 = "lang_220919_104433_49W1";

    /**
     * The langIA to langIX groups follow the same pattern as langHA to langHZ, a bare name then 0
     * and 1. Each value differs from its H counterpart in the trailing characters and sometimes in
     * the middle digits, so none of these values can be derived from the H block.
     */
    public static final String langIA="lang_200428_090608_1tht";
    public static final String langIA0="lang_210701_092946_L1jc";
    public static final String langIA1="lang_220512_172522_Qx3T";
    public static final String robotLanIdTen063 = "robotlanid_10063";

    public static final String langIB="lang_200429_150130_8e5N";
    public static final String langIB0="lang_210701_092955_Y69a";
    public static final String langIB1="lang_220526_134126_c6Ws";
    public static final String robotLanIdTen115 = "robotlanid_10115";

    public static final String langIC="lang_200429_150356_dhbY";
    public static final String langIC0="lang_210701_093004_9R6T";
    public static final String langIC1="lang_220602_085731_VpQC";
    public static final String robotLanIdTen167 = "robotlanid_10167";

    public static final String langID="lang_200430_141545_7yGr";
    public static final String langID0="lang_210701_093012_nuYc";
    public static final String langID1="lang_220613_112947_whcB";
    public static final String robotLanIdTen220 = "robotlanid_10220";

    public static final String langIE="lang_200508_093116_jPWg";
    public static final String langIE0="lang_210701_093021_G841";
    public static final String langIE1="lang_220621_161729_p0Rn";
    public static final String robotLanIdTen272 = "robotlanid_10272";

    public static final String langIF="lang_200508_133644_88b8";
    public static final String langIF0="lang_210715_160148_QfD0";
    public static final String langIF1="lang_220627_085942_mUQ3";
    public static final String robotLanIdTen324="robotlanid_10324";

    public static final String langIG="lang_200511_170813_KsN3";
    public static final String langIG0="lang_210722_092303_2mpt";
    public static final String langIG1="lang_220630_165351_z0aP";
    public static final String robotLanIdTen376="robotlanid_10376";

    public static final String langIH="lang_200521_105839_0d3G";
    public static final String langIH0="lang_210722_092313_2g8l";
    public static final String langIH1="lang_220704_112113_ZNC4";
    public static final String robotLanIdTen428="robotlanid_10428";

    public static final String langII="lang_200525_163543_w4AK";
    public static final String langII0="lang_210722_092322_YYAQ";
    public static final String langII1="lang_220708_084349_O4lR";
    public static final String serviceFeedbackCancel = "service_feedback_cancel";

    public static final String langIJ="lang_200609_151656_3SPS";
    public static final String langIJ0="lang_210805_162118_3TH0";
    public static final String langIJ1="lang_220711_095644_4cX2";
    public static final String sidebarAboutUsText = "sidebar_aboutUs_text";

    public static final String langIK="lang_200615_133104_5MIg";
    public static final String langIK0="lang_210813_135914_657K";
    public static final String langIK1="lang_220711_110341_Ea04";
    public static final String userInfoMainpageLogoutButton = "userInfoMainpage_logout_button";

    public static final String langIL="lang_200708_141209_RkyD";
    public static final String langIL0="lang_210820_150427_iG5V";
    public static final String langIL1="lang_220711_135720_kBu8";

    public static final String langIM="lang_200715_172132_XduW";
    public static final String langIM0="lang_210903_160708_YI9y";
    public static final String langIM1="lang_220712_135838_jD7l";

    public static final String langIN="lang_200715_172141_5flR";
    public static final String langIN0="lang_210906_150318_VXsg";
    public static final String langIN1="lang_220712_135851_2C9c";

    public static final String langIO="lang_200727_093224_iKU5";
    public static final String langIO0="lang_210909_090639_8n89";
    public static final String langIO1="lang_220722_091653_8Oa2";

    public static final String langIP="lang_200727_102031_7R6Y";
    public static final String langIP0="lang_210910_135952_VNaK";
    public static final String langIP1="lang_220725_095643_yhRY";

    public static final String langIQ="lang_200803_111625_BT48";
    public static final String langIQ0="lang_210910_140001_72d5";
    public static final String langIQ1="lang_220805_093033_Xu3r";

    public static final String langIR="lang_200806_101912_5j4I";
    public static final String langIR0="lang_210914_134529_tu7W";
    public static final String langIR1="lang_220805_093047_34hH";

    public static final String langIS="lang_200907_150150_401Q";
    public static final String langIS0="lang_210914_134538_j9YI";
    public static final String langIS1="lang_220808_092557_Nm7g";

    public static final String langIT="lang_200909_093548_9x4j";
    public static final String langIT0="lang_210927_134228_ByYR";
    public static final String langIT1="lang_220811_084749_6aC8";

    public static final String langIU="lang_200909_093556_8QYT";
    public static final String langIU0="lang_211015_155441_Rb42";
    public static final String langIU1="lang_220815_133552_gkmw";

    public static final String langIV="lang_200915_093833_R564";
    public static final String langIV0="lang_211021_103607_GFDq";
    public static final String langIV1="lang_220819_154735_S56P";

    public static final String langIW="lang_200928_140215_0G84";
    public static final String langIW0="lang_211021_103616_Btdw";
    public static final String langIW1="lang_220819_173654_RJy0";

    public static final String langIX="lang_200928_140222_6HZ3";
}
