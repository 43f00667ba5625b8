package com.obrinex.robot.multilang.keys;

// String keys for the multilanguage lookup.
public class LangKeys {

    /**
     * Each field is a compile-time constant, so the Java compiler copies the string into every
     * class that reads it. After changing a value, recompile every class that uses the field, or
     * it keeps the old string. Renaming a field does not change the key, because only the string
     * value is passed on.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * This shares "210615_101844" with lang210615101844 further down, whose value ends in "hGvr".
     * The suffix "F8Yc" in this name is what separates the two fields. Dropping it would clash
     * with that other field's name at compile time.
     */
    public static final String lang210615101844F8Yc = "lang_210615_101844_f8Yc";
    public static final String lang220418135251Q40Z = "lang_220418_135251_q40Z";
    /**
     * The blank lines and the order of fields have no effect. The fields are independent
     * constants, and a new one can go anywhere in the class as long as its name is unique.
     */
    public static final String otaUpdating = "ota_updating";

    /**
     * This name carries no suffix, yet its value ends in "8mn5". The field at 370 has the same
     * "200407_151200" part with "U6X0". Only the suffix tells the two keys apart, so the four
     * characters after the last underscore must be copied exactly.
     */
    public static final String lang200407151200 = "lang_200407_151200_8mn5";
    public static final String lang210701092928 = "lang_210701_092928_13Qh";
    public static final String lang220420135254S6d8 = "lang_220420_135254_S6d8";
    public static final String robotShareAccountEmail = "robot_share_account_email";


    public static final String lang200409091558 = "lang_200409_091558_uVJ1";
    public static final String lang210701092936 = "lang_210701_092936_Bsrz";
    public static final String lang220420135305 = "lang_220420_135305_EAY7";
    public static final String robotVoiceType = "robot_voice_type";


    public static final String lang200424164659 = "lang_200424_164659_Onf8";
    public static final String lang210701092944 = "lang_210701_092944_cRP9";
    public static final String lang220512090808 = "lang_220512_090808_X4xa";
    /**
     * Values starting with "robotlanid_", "atomlanid_" and "lang_" are unrelated strings. Two keys
     * with the same number but different prefixes are different keys.
     */
    public static final String robotlanid10050 = "robotlanid_10050";


    public static final String alarmMsg = "alarm_msg";
    public static final String atomlanid10040 = "atomlanid_10040";
    public static final String lang201026095919 = "lang_201026_095919_S7PV";
    public static final String lang211122144153 = "lang_211122_144153_v0gm";
    public static final String lang220901134534 = "lang_220901_134534_90AZ";


    public static final String atomlanid10120 = "atomlanid_10120";
    public static final String lang201111110656 = "lang_201111_110656_2hZ6";
    public static final String lang211203171004 = "lang_211203_171004_BMTi";
    public static final String lang220901134543 = "lang_220901_134543_qQin";


    public static final String atomlanid10187 = "atomlanid_10187";
    public static final String lang201113171422 = "lang_201113_171422_UEpe";
    public static final String lang211203172706 = "lang_211203_172706_7tEa";
    public static final String lang220906164842 = "lang_220906_164842_hwj0";


    public static final String atomlanid10254 = "atomlanid_10254";
    public static final String lang201204105713 = "lang_201204_105713_7zZ3";
    public static final String lang211203172735 = "lang_211203_172735_1Nv3";
    public static final String lang220919101552 = "lang_220919_101552_c4j1";


    public static final String atomlanid10331 = "atomlanid_10331";
    public static final String lang201221150302 = "lang_201221_150302_91Re";
    public static final String lang211203172810 = "lang_211203_172810_B88O";
    public static final String lang220919101602 = "lang_220919_101602_LlS1";


    public static final String atomlanid10389 = "atomlanid_10389";
    public static final String lang201229085744 = "lang_201229_085744_3A12";
    public static final String lang211203172835 = "lang_211203_172835_1njG";
    public static final String lang220919102545 = "lang_220919_102545_7qfE";


    public static final String bindingBindingButton = "binding_binding_button";
    public static final String lang201229085751 = "lang_201229_085751_vyX7";
    public static final String lang211203172853 = "lang_211203_172853_JuA9";
    public static final String lang220919103318 = "lang_220919_103318_0Q2Q";


    public static final String cleanFloorModeHint = "clean_floor_mode_hint";
    public static final String lang201229085759 = "lang_201229_085759_bGQK";
    public static final String lang211203172925 = "lang_211203_172925_7O78";
    public static final String lang220919103327 = "lang_220919_103327_pAea";


    /**
     * The capital "W" is part of the key. "common_wednesday" in lower case would be a different
     * string.
     */
    public static final String commonWednesday = "common_Wednesday";
    public static final String lang210114132741 = "lang_210114_132741_u1K5";
    public static final String lang211203172956 = "lang_211203_172956_06FS";
    public static final String lang220919103732 = "lang_220919_103732_We2r";


    public static final String consumableMainbrushDue = "consumable_mainbrush_due";
    public static final String lang210118162243 = "lang_210118_162243_2x14";
    public static final String lang211203173013 = "lang_211203_173013_xs5P";
    public static final String lang220920153400 = "lang_220920_153400_DrnQ";


    public static final String lang200429150128 = "lang_200429_150128_SoZ5";
    public static final String lang210701092953 = "lang_210701_092953_WC4u";
    public static final String lang220525153158 = "lang_220525_153158_O1Ox";
    public static final String robotlanid10103 = "robotlanid_10103";


    public static final String lang200429150355 = "lang_200429_150355_3eI2";
    public static final String lang210701093002 = "lang_210701_093002_c5Ks";
    public static final String lang220531101649 = "lang_220531_101649_18zN";
    public static final String robotlanid10155 = "robotlanid_10155";


    public static final String lang200429150423 = "lang_200429_150423_Nj40";
    public static final String lang210701093010 = "lang_210701_093010_ehJh";
    public static final String lang220613112945 = "lang_220613_112945_8ZIN";
    public static final String robotlanid10208 = "robotlanid_10208";


    public static final String lang200508093115 = "lang_200508_093115_3LJm";
    public static final String lang210701093019 = "lang_210701_093019_6RHA";
    public static final String lang220617101037 = "lang_220617_101037_29VH";
    public static final String robotlanid10260 = "robotlanid_10260";


    public static final String lang200508093122 = "lang_200508_093122_R87m";
    public static final String lang210701093028 = "lang_210701_093028_60Xj";
    public static final String lang220627085939 = "lang_220627_085939_bG73";
    public static final String robotlanid10312 = "robotlanid_10312";


    public static final String lang200511164344 = "lang_200511_164344_kRxX";
    public static final String lang210722092300 = "lang_210722_092300_q51j";
    public static final String lang220630165348 = "lang_220630_165348_oY97";
    public static final String robotlanid10364 = "robotlanid_10364";


    public static final String lang200513160421 = "lang_200513_160421_0h7U";
    public static final String lang210722092310 = "lang_210722_092310_fnL2";
    public static final String lang220704112111 = "lang_220704_112111_daIg";
    public static final String robotlanid10416 = "robotlanid_10416";


    public static final String lang200521105848 = "lang_200521_105848_SgjQ";
    public static final String lang210722092320 = "lang_210722_092320_Zqu8";
    public static final String lang220707083843 = "lang_220707_083843_R2vb";
    public static final String scheduleEmpty = "schedule_empty";


    public static final String lang200603150147 = "lang_200603_150147_G5r4";
    public static final String lang210805162115 = "lang_210805_162115_ds6d";
    public static final String lang220708132413 = "lang_220708_132413_C9B2";
    /**
     * The capital "C" in "clearCache" belongs to the key, and so does the capital "L" in
     * "deviceList" at 230. Keep the mixed case exactly when matching these strings elsewhere.
     */
    public static final String settingsClearCacheConfirm = "settings_clearCache_confirm";


    public static final String lang200611150806 = "lang_200611_150806_6u5B";
    public static final String lang210811163510 = "lang_210811_163510_G4TK";
    public static final String lang220711102720 = "lang_220711_102720_9MEi";
    public static final String typeCompoundApartment = "type_compound_apartment";


    public static final String lang200706153750 = "lang_200706_153750_D2V7";
    public static final String lang210818085005 = "lang_210818_085005_51cZ";
    /**
     * Names one digit apart, like lang220711133406 here and lang220711133419936N at 512, hold
     * unrelated suffixes. Check the full value before assuming two fields belong together.
     */
    public static final String lang220711133406 = "lang_220711_133406_k8W9";
    /**
     * The "z1_" prefix makes this a different string from "atomlanid_10039". Keep the prefix when
     * matching. The same holds for the "z1_lang_" value at 513.
     */
    public static final String z1Atomlanid10039 = "z1_atomlanid_10039";


    public static final String lang200715172130 = "lang_200715_172130_y967";
    public static final String lang210830155734 = "lang_210830_155734_EEC5";
    public static final String lang220712135835 = "lang_220712_135835_z5Mc";


    public static final String lang200715172139 = "lang_200715_172139_9wmj";
    public static final String lang210906150316 = "lang_210906_150316_7Pp6";
    public static final String lang220712135848 = "lang_220712_135848_A7JC";


    public static final String lang200723094218 = "lang_200723_094218_24GV";
    public static final String lang210909090637 = "lang_210909_090637_BMPA";
    public static final String lang220720092559 = "lang_220720_092559_54qX";


    public static final String lang200727102029 = "lang_200727_102029_64bV";
    public static final String lang210910135950 = "lang_210910_135950_29r6";
    public static final String lang220722091703 = "lang_220722_091703_h9GG";


    public static final String lang200803111623 = "lang_200803_111623_PLCc";
    public static final String lang210910135959 = "lang_210910_135959_4LBe";
    public static final String lang220805093030 = "lang_220805_093030_vtr6";


    public static final String lang200803134511 = "lang_200803_134511_FMuv";
    public static final String lang210914134527 = "lang_210914_134527_Naer";
    public static final String lang220805093044 = "lang_220805_093044_1g48";


    public static final String lang200901105233 = "lang_200901_105233_VuCB";
    public static final String lang210914134536 = "lang_210914_134536_hi39";
    public static final String lang220805102249 = "lang_220805_102249_zXRc";


    public static final String lang200909093546 = "lang_200909_093546_Gg8B";
    public static final String lang210922135822 = "lang_210922_135822_047d";
    public static final String lang220810145333 = "lang_220810_145333_Hxmn";


    public static final String lang200909093554 = "lang_200909_093554_92v1";
    public static final String lang211015155439 = "lang_211015_155439_8Y66";
    public static final String lang220812100402 = "lang_220812_100402_Oope";


    public static final String lang200909093602 = "lang_200909_093602_7QZp";
    public static final String lang211021103604 = "lang_211021_103604_y4JD";
    public static final String lang220819104500 = "lang_220819_104500_k174";


    public static final String lang200928140213 = "lang_200928_140213_J7qQ";
    public static final String lang211021103614 = "lang_211021_103614_8eyX";
    public static final String lang220819173652 = "lang_220819_173652_4917";


    public static final String lang200928140220 = "lang_200928_140220_927t";
    public static final String lang211021104123 = "lang_211021_104123_KD6W";
    public static final String lang220819173713 = "lang_220819_173713_6f3Z";


    public static final String lang200928140227 = "lang_200928_140227_eOz9";
    public static final String lang211111163252 = "lang_211111_163252_C4Yq";
    public static final String lang220819173742 = "lang_220819_173742_9OJm";


    public static final String lang201015093250 = "lang_201015_093250_130c";
    public static final String lang211115090224 = "lang_211115_090224_e0lc";
    public static final String lang220819173808 = "lang_220819_173808_I0b4";


    public static final String lang201026095911 = "lang_201026_095911_dwH1";
    public static final String lang211115091128 = "lang_211115_091128_byWo";
    public static final String lang220901134525 = "lang_220901_134525_5KpY";
    public static final String deviceListOfflineDialogContentText = "deviceList_offline_dialog_content_text";


    public static final String lang210121151353 = "lang_210121_151353_nw01";
    public static final String lang211203173035 = "lang_211203_173035_X0Sf";
    public static final String lang220921105400 = "lang_220921_105400_tXin";
    public static final String everyTuesday = "every_Tuesday";


    public static final String lang210126165454 = "lang_210126_165454_hDx4";
    public static final String lang211203173057 = "lang_211203_173057_8BHd";
    public static final String lang220921112935 = "lang_220921_112935_NCRQ";
    public static final String guideChooseSpot = "guide_choose_spot";


    public static final String lang210126165502 = "lang_210126_165502_9uhX";
    public static final String lang211203173124 = "lang_211203_173124_TII8";
    public static final String lang220922172315 = "lang_220922_172315_OWiv";
    public static final String hintLoading = "hint_loading";


    public static final String lang210126165510 = "lang_210126_165510_3QtX";
    public static final String lang211203173159 = "lang_211203_173159_f4XX";
    public static final String lang221011111313 = "lang_221011_111313_b2pY";
    public static final String inputPhoneNumberInvalid = "input_phone_number_invalid";


    public static final String lang210126165518 = "lang_210126_165518_1nIG";
    public static final String lang211203173219 = "lang_211203_173219_Hh7r";
    public static final String lang221012151108 = "lang_221012_151108_Xm6b";

    public static final String lang200108123414 = "lang_200108_123414_Jgb0";
    public static final String lang210126165526 = "lang_210126_165526_007K";
    public static final String lang211210133454 = "lang_211210_133454_XoIM";
    public static final String lang221018164421 = "lang_221018_164421_0N45";


    public static final String lang200108123426 = "lang_200108_123426_679h";
    public static final String lang210201113111 = "lang_210201_113111_e72O";
    public static final String lang211221133726 = "lang_211221_133726_Vz8t";
    public static final String lang230129085109 = "lang_230129_085109_dYZO";


    public static final String lang200108123437 = "lang_200108_123437_3N6L";
    public static final String lang210202105814 = "lang_210202_105814_WQHO";
    public static final String lang211222152459 = "lang_211222_152459_H92t";
    public static final String lang230222020248 = "lang_230222_020248_YSKd";


    public static final String lang200110140428 = "lang_200110_140428_Fjt6";
    public static final String lang210205090958 = "lang_210205_090958_6c70";
    public static final String lang211223170036 = "lang_211223_170036_5yzE";
    public static final String lang230412062903 = "lang_230412_062903_2oAb";


    public static final String lang200115190734 = "lang_200115_190734_v2kp";
    public static final String lang210208103333 = "lang_210208_103333_709B";
    public static final String lang220114100226 = "lang_220114_100226_kIbm";
    public static final String lang230512035220 = "lang_230512_035220_19GX";


    public static final String lang200115190742 = "lang_200115_190742_1p1z";
    public static final String lang210208112251 = "lang_210208_112251_c8hO";
    public static final String lang220114100241 = "lang_220114_100241_s3uC";
    /**
     * The value shares "230512_035220" with lang230512035220 just above. The two keys differ only
     * in "i91S" versus "19GX".
     */
    public static final String lang230512035220I91S = "lang_230512_035220_i91S";


    public static final String lang200115190749 = "lang_200115_190749_4NuY";
    public static final String lang210208112259 = "lang_210208_112259_L0Lo";
    public static final String lang220117091539 = "lang_220117_091539_NuUO";
    public static final String lang230512064035 = "lang_230512_064035_KdxW";


    public static final String lang200115190756 = "lang_200115_190756_0aRs";
    public static final String lang210219171705 = "lang_210219_171705_dE5Y";
    public static final String lang220119100627 = "lang_220119_100627_Liz5";
    public static final String lang230518035000 = "lang_230518_035000_zD0t";


    public static final String lang200119114503 = "lang_200119_114503_SQxR";
    public static final String lang210304172055 = "lang_210304_172055_HuPA";
    public static final String lang220216161908 = "lang_220216_161908_93g7";
    public static final String lang230621072032 = "lang_230621_072032_pWcr";


    public static final String lang200225100429 = "lang_200225_100429_6W38";
    public static final String lang210309094408 = "lang_210309_094408_1Urw";
    public static final String lang220222172421 = "lang_220222_172421_1eI1";
    public static final String lang230724092954 = "lang_230724_092954_2KbN";


    public static final String lang200309133828 = "lang_200309_133828_f79w";
    public static final String lang210317091115 = "lang_210317_091115_51oi";
    public static final String lang220228154330 = "lang_220228_154330_1CT1";
    public static final String lang230726084222 = "lang_230726_084222_yLnp";


    public static final String lang200317105036 = "lang_200317_105036_QGmi";
    public static final String lang210319161117 = "lang_210319_161117_6EnV";
    public static final String lang220309094609 = "lang_220309_094609_NJ2S";
    public static final String lang230914060721 = "lang_230914_060721_22ge";


    public static final String lang200324205100 = "lang_200324_205100_6sPd";
    public static final String lang210408142411 = "lang_210408_142411_BV8S";
    public static final String lang220321144653 = "lang_220321_144653_7x2c";
    public static final String lang231024063933 = "lang_231024_063933_JsRC";


    public static final String lang200325143620 = "lang_200325_143620_TvWS";
    public static final String lang210422105630 = "lang_210422_105630_C43s";
    public static final String lang220321144704 = "lang_220321_144704_9F3H";
    public static final String lang240110085150 = "lang_240110_085150_WnL7";


    public static final String lang200325143627 = "lang_200325_143627_IZzu";
    public static final String lang210511100512 = "lang_210511_100512_3iT1";
    public static final String lang220401085901 = "lang_220401_085901_4hRx";
    public static final String lang240221010304 = "lang_240221_010304_K1Dr";


    public static final String lang200325143634 = "lang_200325_143634_s3D8";
    public static final String lang210511112056 = "lang_210511_112056_Y1CT";
    public static final String lang220407104400 = "lang_220407_104400_zo3K";
    public static final String messageCenterDeleteConfirmCancel = "messageCenter_delete_confirm_cancel";


    public static final String lang200407151145 = "lang_200407_151145_4mwp";
    public static final String lang210521112716 = "lang_210521_112716_nG44";
    public static final String lang220411155658 = "lang_220411_155658_tRb9";
    public static final String networkSetupConnectBlockDialogButton = "networkSetup_connect_block_dialog_button";


    public static final String lang200407151152 = "lang_200407_151152_otBs";
    public static final String lang210615101844 = "lang_210615_101844_hGvr";
    public static final String lang220419105913 = "lang_220419_105913_93Rv";
    public static final String pathPlanning = "path_planning";



    public static final String lang200407151200U6X0 = "lang_200407_151200_U6X0";
    public static final String lang210701092928Xef = "lang_210701_092928_1Xef";
    public static final String lang220420135254W6E9 = "lang_220420_135254_w6E9";
    public static final String robotShareAccountExisted = "robot_share_account_existed";


    public static final String lang200409091558vCU9 = "lang_200409_091558_vCU9";
    public static final String lang210701092936GCZf = "lang_210701_092936_GCZf";
    public static final String lang220420135305cA7V = "lang_220420_135305_cA7V";
    public static final String robotVoiceUpdate = "robot_voice_update";



    public static final String lang200424165310 = "lang_200424_165310_jdSS";
    public static final String lang210701092944tEx9 = "lang_210701_092944_tEx9";
    public static final String lang220512091036 = "lang_220512_091036_PI1W";
    /**
     * The numbers in these keys are part of the string, not counters. "robotlanid_10051" is not
     * derived from "robotlanid_10050" at 27, and no arithmetic on them yields another key.
     */
    public static final String robotlanid10051 = "robotlanid_10051";


    public static final String appUpdateDownloadSuccessInstallConfirm = "appUpdate_download_success_install_confirm";
    public static final String atomlanid10042 = "atomlanid_10042";
    public static final String lang201026095919Ys9K = "lang_201026_095919_Ys9K";
    public static final String lang211123165621 = "lang_211123_165621_faz2";
    public static final String lang220901134534N9at = "lang_220901_134534_N9at";


    public static final String atomlanid10121 = "atomlanid_10121";
    public static final String lang201112151336 = "lang_201112_151336_x6be";
    public static final String lang211203171004Dm6X = "lang_211203_171004_Dm6X";
    public static final String lang220901134543sDPe = "lang_220901_134543_sDPe";


    public static final String atomlanid10190 = "atomlanid_10190";
    public static final String lang201113171422XXd8 = "lang_201113_171422_XXd8";
    public static final String lang211203172707h25r = "lang_211203_172707_h25r";
    public static final String lang220909102943q90X = "lang_220909_102943_q90X";


    public static final String atomlanid10255 = "atomlanid_10255";
    public static final String lang201204105713IE15 = "lang_201204_105713_IE15";
    public static final String lang211203172735C2hg = "lang_211203_172735_C2hg";
    public static final String lang220919101552l31b = "lang_220919_101552_l31b";


    public static final String atomlanid10332 = "atomlanid_10332";
    public static final String lang201221150302APF2 = "lang_201221_150302_APF2";
    public static final String lang211203172810C0q4 = "lang_211203_172810_C0q4";
    public static final String lang220919101602MKeO = "lang_220919_101602_MKeO";


    public static final String atomlanid10390 = "atomlanid_10390";
    public static final String lang201229085744GFWP = "lang_201229_085744_GFWP";
    /**
     * This name ends in "_40pY", while lang211203172835 at 63 has the same time part and holds
     * "1njG". Whether a name carries its suffix varies across the class and says nothing about the
     * value. The value has a four-character suffix either way.
     */
    public static final String lang211203172835_40pY = "lang_211203_172835_40pY";
    public static final String lang220919102545P7Qk = "lang_220919_102545_P7Qk";


    public static final String bindingChangeSameMobileText = "binding_changeSameMobile_text";
    public static final String lang201229085751ziwE = "lang_201229_085751_ziwE";
    public static final String lang211203172853TF3e = "lang_211203_172853_TF3e";
    /**
     * This name also loses a leading digit: "0dNF" in the value becomes "dNF" in the name. A key
     * typed from the name would be missing the "0" and would not match.
     */
    public static final String lang220919103318dNF = "lang_220919_103318_0dNF";


    public static final String cleanFloorModeTips = "clean_floor_mode_tips";
    public static final String lang201229085759p1wj = "lang_201229_085759_p1wj";
    public static final String lang211203172925k4E4 = "lang_211203_172925_k4E4";
    /**
     * Here the time digits and a suffix that starts with digits run together in the name. "103328"
     * plus "916l" becomes "103328916l", so the name cannot be split back into the key without
     * reading the value.
     */
    public static final String lang220919103328916l = "lang_220919_103328_916l";


    public static final String commonAdd = "common_add";
    public static final String lang210114132742 = "lang_210114_132742_0D26";
    public static final String lang211203172956FA03 = "lang_211203_172956_FA03";
    public static final String lang220919103732yOfk = "lang_220919_103732_yOfk";


    public static final String consumableMainbrushExpired = "consumable_mainbrush_expired";
    public static final String lang210119154941JB2w = "lang_210119_154941_JB2w";
    /**
     * This name has no suffix, but its value still ends in "29OV". The neighbouring names at 440
     * and 447 do carry theirs, so the naming pattern cannot be used to rebuild the key.
     */
    public static final String lang211203173014 = "lang_211203_173014_29OV";
    public static final String lang220921103004cBtF = "lang_220921_103004_cBtF";


    public static final String lang200429150128j3a7 = "lang_200429_150128_j3a7";
    public static final String lang210701092953YalX = "lang_210701_092953_YalX";
    public static final String lang220525153158hC6M = "lang_220525_153158_hC6M";
    public static final String robotlanid10104 = "robotlanid_10104";


    public static final String lang200429150355RGv = "lang_200429_150355_4RGv";
    public static final String lang210701093002iOS1 = "lang_210701_093002_iOS1";
    /**
     * The field name drops the first character of the suffix. The value ends in "6Pfi" but the
     * name ends in "Pfi". Always take the key from the quoted string, not from the field name.
     */
    public static final String lang220531101649Pfi = "lang_220531_101649_6Pfi";
    public static final String robotlanid10156 = "robotlanid_10156";


    public static final String lang200429150423d4xQ = "lang_200429_150423_d4xQ";
    /**
     * This name loses a digit too: the value ends "2F5g", the name "F5g".
     */
    public static final String lang210701093011F5g = "lang_210701_093011_2F5g";
    public static final String lang220613112945mR4 = "lang_220613_112945_8mR4";
    public static final String robotlanid10209 = "robotlanid_10209";


    public static final String lang200508093115535D = "lang_200508_093115_535D";
    public static final String lang210701093019D3r7 = "lang_210701_093019_D3r7";
    /**
     * The underscore in this name keeps the suffix "5s26" apart from the time digits "101037". It
     * affects only the identifier. The value separates every part with its own underscores.
     */
    public static final String lang220617101037_5s26 = "lang_220617_101037_5s26";
    public static final String robotlanid10261 = "robotlanid_10261";


    public static final String lang200508093122emub = "lang_200508_093122_emub";
    public static final String lang210701093028gy1N = "lang_210701_093028_gy1N";
    public static final String lang220627085940430y = "lang_220627_085940_430y";
    public static final String robotlanid10313 = "robotlanid_10313";


    public static final String lang200511170811748V = "lang_200511_170811_748V";
    public static final String lang210722092300rM7d = "lang_210722_092300_rM7d";
    public static final String lang220630165349_0lFy = "lang_220630_165349_0lFy";
    public static final String robotlanid10365 = "robotlanid_10365";


    public static final String lang200513160421_8Gel = "lang_200513_160421_8Gel";
    public static final String lang210722092310yiIc = "lang_210722_092310_yiIc";
    public static final String lang220704112111k3lr = "lang_220704_112111_k3lr";
    public static final String robotlanid10417 = "robotlanid_10417";


    public static final String lang200521105848V1fn = "lang_200521_105848_V1fn";
    public static final String lang210722092320jXPb = "lang_210722_092320_jXPb";
    public static final String lang220707164510sA3g = "lang_220707_164510_sA3g";
    public static final String scheduleType = "schedule_type";


    public static final String lang200603150211q87U = "lang_200603_150211_q87U";
    public static final String lang210805162115x0SG = "lang_210805_162115_x0SG";
    public static final String lang220708132413G0Uw = "lang_220708_132413_G0Uw";
    public static final String settingsClearCacheConfirmCancel = "settings_clearCache_confirm_cancel";


    public static final String lang200611150806_83w1 = "lang_200611_150806_83w1";
    public static final String lang210811163511_0k41 = "lang_210811_163511_0k41";
    public static final String lang220711103125AACk = "lang_220711_103125_AACk";
    public static final String typeDuplexApartment = "type_duplex_apartment";


    public static final String lang200707092820NEa1 = "lang_200707_092820_NEa1";
    public static final String lang210818104744_3T85 = "lang_210818_104744_3T85";
    public static final String lang220711133419936N = "lang_220711_133419_936N";
    /**
     * Apart from its "z1_" start, this value follows the lang_ pattern of date, time and
     * four-character suffix. The prefix still makes it a distinct key from
     * "lang_211203_172828_Z15P".
     */
    public static final String z1Lang211203172828Z15P = "z1_lang_211203_172828_Z15P";


    public static final String lang200715172131_4g9F = "lang_200715_172131_4g9F";
    public static final String lang210830155734mPVK = "lang_210830_155734_mPVK";
    public static final String lang220712135836UFVa = "lang_220712_135836_UFVa";

    public static final String lang200715172139TNUz = "lang_200715_172139_TNUz";
    public static final String lang210906150316JD76 = "lang_210906_150316_JD76";
    public static final String lang220712135848TfB6 = "lang_220712_135848_TfB6";


    public static final String lang200723094235lF65 = "lang_200723_094235_lF65";
    public static final String lang210909090637C47m = "lang_210909_090637_C47m";
    public static final String lang220720092619gRPO = "lang_220720_092619_gRPO";


    public static final String lang200727102029_8tfk = "lang_200727_102029_8tfk";
    public static final String lang210910135950FR96 = "lang_210910_135950_FR96";
    public static final String lang220722091703hTn4 = "lang_220722_091703_hTn4";


    public static final String lang200803111623c3A8 = "lang_200803_111623_c3A8";
    public static final String lang210910135959_7Ka3 = "lang_210910_135959_7Ka3";
    public static final String lang220805093031_3rml = "lang_220805_093031_3rml";


    public static final String lang200803134511XkxO = "lang_200803_134511_XkxO";
    public static final String lang210914134527QQS2 = "lang_210914_134527_QQS2";
    public static final String lang220805093044_2DC6 = "lang_220805_093044_2DC6";


    public static final String lang200901105330V4I2 = "lang_200901_105330_V4I2";
    public static final String lang210914134537_4T50 = "lang_210914_134537_4T50";
    public static final String lang220805102250_7WNl = "lang_220805_102250_7WNl";


    public static final String lang200909093546i13v = "lang_200909_093546_i13v";
    public static final String lang210923093250646r = "lang_210923_093250_646r";
    public static final String lang220810150247k1a6 = "lang_220810_150247_k1a6";


    public static final String lang200909093554QgZ2 = "lang_200909_093554_QgZ2";
    public static final String lang211015155439HJ7w = "lang_211015_155439_HJ7w";
    public static final String lang220812100403_46y9 = "lang_220812_100403_46y9";


    public static final String lang200909093602_7y4X = "lang_200909_093602_7y4X";
    public static final String lang211021103605_32jN = "lang_211021_103605_32jN";
    public static final String lang220819104500nM1b = "lang_220819_104500_nM1b";


    public static final String lang200928140213j0F1 = "lang_200928_140213_j0F1";
    public static final String lang211021103614Cz5j = "lang_211021_103614_Cz5j";
    public static final String lang220819173652_66ga = "lang_220819_173652_66ga";


    public static final String lang200928140220aIB7 = "lang_200928_140220_aIB7";
    /**
     * A field whose value is never read still compiles and costs nothing at run time. Removing one
     * is safe only once no class refers to its name; a remaining reference fails to compile.
     */
    public static final String lang211021104123NPaI = "lang_211021_104123_NPaI";
}
