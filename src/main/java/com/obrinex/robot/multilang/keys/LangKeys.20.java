package com.obrinex.robot.multilang.keys;

// Constant string keys used to look up localized language resources.
public class LangKeys {
    /**
     * Every field is a compile-time constant, so javac copies its value into each class that reads
     * it. After a value changes, every class that uses it must be rebuilt, or that class keeps the
     * old string.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * The name carries no suffix, yet keyLang210813135913o5s1 shares its digit groups. This
     * constant is the one ending _Wh03.
     */
    public static final String keyLang210813135913 = "lang_210813_135913_Wh03";
    public static final String keyLang220711103251 = "lang_220711_103251_oXEI";
    public static final String userInfoMainpageEmailText = "userInfoMainpage_email_text";
    public static final String keyLang200708140623 = "lang_200708_140623_tO2v";
    public static final String keyLang210820150304 = "lang_210820_150304_2bNd";
    public static final String keyLang220711134753 = "lang_220711_134753_wD1F";
    /**
     * This value starts with "z1_" rather than "lang_". Code that picks keys by a leading "lang_"
     * would not match it.
     */
    public static final String keyZ1Lang220711101839 = "z1_lang_220711_101839_mBaT";
    /**
     * The trailing underscore is part of this name. The value ends _5QxO, while
     * keyLang200715172132KVmh has the same digit groups and ends _KVmh.
     */
    public static final String keyLang200715172132_ = "lang_200715_172132_5QxO";
    public static final String keyLang210903160707 = "lang_210903_160707_327O";
    public static final String keyLang220712135837 = "lang_220712_135837_ot4B";
    public static final String keyLang200715172140 = "lang_200715_172140_Or4F";
    public static final String keyLang210906150318 = "lang_210906_150318_0Hat";
    public static final String keyLang220712135850 = "lang_220712_135850_7Kx7";
    public static final String keyLang200727093224 = "lang_200727_093224_Nn5p";
    public static final String keyLang210909090638 = "lang_210909_090638_TB7b";
    public static final String keyLang220722091652 = "lang_220722_091652_GG40";
    public static final String keyLang200727102030 = "lang_200727_102030_LMZR";
    public static final String keyLang210910135951 = "lang_210910_135951_ZyrN";
    public static final String keyLang220722091705 = "lang_220722_091705_EtwJ";
    public static final String keyLang200803111625 = "lang_200803_111625_73kv";
    public static final String keyLang210910140001 = "lang_210910_140001_0hMw";
    public static final String keyLang220805093033 = "lang_220805_093033_646d";
    public static final String keyLang200806101911 = "lang_200806_101911_4bk5";
    public static final String keyLang210914134529 = "lang_210914_134529_9tBE";
    public static final String keyLang220805093046 = "lang_220805_093046_Fe7R";
    public static final String keyLang200907144245 = "lang_200907_144245_Njdi";
    public static final String keyLang210914134538 = "lang_210914_134538_6j20";
    public static final String keyLang220808092500 = "lang_220808_092500_j6gu";
    public static final String keyLang200909093547 = "lang_200909_093547_fQs5";
    public static final String keyLang210924113227 = "lang_210924_113227_31Te";
    public static final String keyLang220811084748 = "lang_220811_084748_qV99";
    public static final String keyLang200909093555 = "lang_200909_093555_ezBk";
    public static final String keyLang211015155441 = "lang_211015_155441_BmCq";
    public static final String keyLang220812112242 = "lang_220812_112242_1d9p";
    public static final String keyLang200909093603 = "lang_200909_093603_jei3";
    public static final String keyLang211021103606 = "lang_211021_103606_O13h";
    public static final String keyLang220819154537 = "lang_220819_154537_O0PZ";
    public static final String keyLang200928140214 = "lang_200928_140214_wfZ0";
    public static final String keyLang211021103615 = "lang_211021_103615_ww5g";
    public static final String keyLang220819173653 = "lang_220819_173653_a8mA";
    public static final String keyLang200928140221 = "lang_200928_140221_mg3x";
    public static final String keyLang211021104125 = "lang_211021_104125_2Xc9";
    public static final String keyLang220819173715 = "lang_220819_173715_mK2H";
    public static final String keyLang200928140229 = "lang_200928_140229_65DR";
    public static final String keyLang211115090207 = "lang_211115_090207_eP19";
    public static final String keyLang220819173800 = "lang_220819_173800_3hxE";
    public static final String keyLang201019095802 = "lang_201019_095802_w6Z6";
    public static final String keyLang211115091111 = "lang_211115_091111_H21l";
    public static final String keyLang220825145656 = "lang_220825_145656_zT3M";
    /**
     * This key differs from controllerArea3plus2Key only in its first digit.
     */
    public static final String controllerArea2plus2Key = "controller_area_2plus2";
    public static final String keyLang210119162109rf44 = "lang_210119_162109_rf44";
    public static final String keyLang211203173016 = "lang_211203_173016_s15X";
    public static final String keyLang220921103406 = "lang_220921_103406_e5Ip";
    public static final String dialogBatteyEmptyShuttingDownKey = "dialog_battey_empty_shutting_down";
    /**
     * The name keeps "B3" of the suffix "7vB3". The value holds the full suffix.
     */
    public static final String keyLang210121151728B3 = "lang_210121_151728_7vB3";
    public static final String keyLang211203173039 = "lang_211203_173039_6I4o";
    public static final String keyLang220921105711 = "lang_220921_105711_u2nf";
    public static final String feedbackInputPhoneHintTextKey = "feedback_input_phone_hint_text";
    public static final String keyLang210126165455 = "lang_210126_165455_ef7p";
    public static final String keyLang211203173059 = "lang_211203_173059_dKEW";
    public static final String keyLang220921113116 = "lang_220921_113116_w2p8";
    public static final String guideModeScrollerKey = "guide_mode_scroller";
    public static final String keyLang210126165503 = "lang_210126_165503_NrwT";
    public static final String keyLang211203173133 = "lang_211203_173133_0UHx";
    public static final String keyLang220927085620 = "lang_220927_085620_29d3";
    public static final String hintTimeoutUploadKey = "hint_timeout_upload";
    public static final String keyLang210126165511 = "lang_210126_165511_NVOj";
    public static final String keyLang211203173204 = "lang_211203_173204_vwOt";
    public static final String keyLang221011134153 = "lang_221011_134153_89xR";
    public static final String interestSportsKey = "interest_sports";
    public static final String keyLang210126165519 = "lang_210126_165519_VmoN";
    public static final String keyLang211206094947 = "lang_211206_094947_kdSW";
    public static final String keyLang221012151109 = "lang_221012_151109_l8gp";
    public static final String keyLang200108123416 = "lang_200108_123416_cEb2";
    public static final String keyLang210126165527 = "lang_210126_165527_RBN1";
    public static final String keyLang211213144905 = "lang_211213_144905_F1Ud";
    public static final String keyLang221021102952 = "lang_221021_102952_R9hL";
    public static final String keyLang200108123428 = "lang_200108_123428_1gVJ";
    public static final String keyLang210201113113 = "lang_210201_113113_F0U0";
    public static final String keyLang211222144635 = "lang_211222_144635_UxE8";
    public static final String keyLang230129085109 = "lang_230129_085109_k3Vn";
    public static final String keyLang200108123438 = "lang_200108_123438_z0qM";
    public static final String keyLang210202105815 = "lang_210202_105815_r51a";
    public static final String keyLang211222152635Apng = "lang_211222_152635_Apng";
    public static final String keyLang230303032401 = "lang_230303_032401_JSiV";
    public static final String keyLang200115133750r5b4 = "lang_200115_133750_r5b4";
    public static final String keyLang210205090959 = "lang_210205_090959_LRhA";
    public static final String keyLang211228101315 = "lang_211228_101315_VWFO";
    public static final String keyLang230412062903 = "lang_230412_062903_Ja1i";
    public static final String keyLang200115190736 = "lang_200115_190736_795D";
    public static final String keyLang210208103334 = "lang_210208_103334_7KN1";
    public static final String keyLang220114100229 = "lang_220114_100229_5115";
    /**
     * Four constants share the digit groups 230512_035220 and differ only in suffix: this one ends
     * _8UwN, keyLang230512035220pVvk ends _pVvk, keyLang2305120352209bgA ends _9bgA and
     * keyLang230512035220q5lz ends _q5lz. Picking one by its digits alone can give the wrong key.
     */
    public static final String keyLang230512035220 = "lang_230512_035220_8UwN";
    public static final String keyLang200115190743 = "lang_200115_190743_F887";
    public static final String keyLang210208112253 = "lang_210208_112253_5Ijj";
    public static final String keyLang220114100244 = "lang_220114_100244_mAq2";
    public static final String keyLang230512035220pVvk = "lang_230512_035220_pVvk";
    public static final String keyLang200115190750 = "lang_200115_190750_9176";
    public static final String keyLang210208142847 = "lang_210208_142847_95av";
    public static final String keyLang220117091541 = "lang_220117_091541_9kFm";
    public static final String keyLang230518035000 = "lang_230518_035000_4WCH";
    public static final String keyLang200115190757 = "lang_200115_190757_9MSF";
    public static final String keyLang210223110736 = "lang_210223_110736_2r7B";
    public static final String keyLang220128161517 = "lang_220128_161517_55Qx";
    public static final String keyLang230522094515 = "lang_230522_094515_C2ra";
    public static final String keyLang200119114505 = "lang_200119_114505_3b8t";
    public static final String keyLang210305093307 = "lang_210305_093307_hJB2";
    public static final String keyLang220216161910 = "lang_220216_161910_1zi2";
    public static final String keyLang230713014432 = "lang_230713_014432_0kaM";
    public static final String keyLang200225100430 = "lang_200225_100430_d599";
    public static final String keyLang210310090410 = "lang_210310_090410_RnR6";
    public static final String keyLang220222172422 = "lang_220222_172422_z3Ef";
    public static final String keyLang230724092954 = "lang_230724_092954_KRjJ";
    public static final String keyLang200309134624 = "lang_200309_134624_YiCB";
    public static final String keyLang210317110305 = "lang_210317_110305_iTHm";
    public static final String keyLang220228154331 = "lang_220228_154331_y16h";
    public static final String keyLang230911033628 = "lang_230911_033628_DcQ7";
    public static final String keyLang200318092053 = "lang_200318_092053_AHQX";
    public static final String keyLang210319161118 = "lang_210319_161118_ImsC";
    public static final String keyLang220311172432 = "lang_220311_172432_O00X";
    public static final String keyLang230914060721 = "lang_230914_060721_oR1S";
    public static final String keyLang200325143614 = "lang_200325_143614_1dIm";
    public static final String keyLang210409101007 = "lang_210409_101007_r6jm";
    public static final String keyLang220321144655 = "lang_220321_144655_7FOg";
    public static final String keyLang231113010218 = "lang_231113_010218_JIKN";
    public static final String keyLang200325143621 = "lang_200325_143621_S4WW";
    public static final String keyLang210422105631 = "lang_210422_105631_v0yc";
    public static final String keyLang220321144706 = "lang_220321_144706_17lU";
    public static final String keyLang240123032824 = "lang_240123_032824_u5Nf";
    public static final String keyLang200325143628 = "lang_200325_143628_nyTk";
    public static final String keyLang210511101502 = "lang_210511_101502_5Q83";
    public static final String keyLang220402112449 = "lang_220402_112449_ZPt8";
    public static final String keyLang240322020022 = "lang_240322_020022_f66A";
    public static final String keyLang200402101749 = "lang_200402_101749_716M";
    public static final String keyLang210513162846 = "lang_210513_162846_09Tg";
    public static final String keyLang220407104405 = "lang_220407_104405_N4kJ";
    public static final String messageHeadTitleKey = "message_head_title";
    public static final String keyLang200407151146 = "lang_200407_151146_O5F4";
    public static final String keyLang210521112718 = "lang_210521_112718_ql5l";
    public static final String keyLang220411155700 = "lang_220411_155700_EeCz";
    public static final String networkInfoKey = "network_info";
    /**
     * This name splits as 200407 and 151154 plus suffix 7ayb. The run "1511547" is not one number.
     */
    public static final String keyLang2004071511547ayb = "lang_200407_151154_7ayb";
    public static final String keyLang210617152232 = "lang_210617_152232_95iZ";
    public static final String keyLang220420135245 = "lang_220420_135245_fH53";
    public static final String pleaseUpdateNewAppKey = "please_update_new_app";
    public static final String keyLang200407151636 = "lang_200407_151636_68Qe";
    public static final String keyLang210701092929 = "lang_210701_092929_L1AX";
    public static final String keyLang220420135256 = "lang_220420_135256_Ftzq";
    public static final String robotShareConfirmQuitRobotPermissionKey = "robot_share_confirm_quit_robot_permission";
    public static final String keyLang200409091600 = "lang_200409_091600_71v6";
    public static final String keyLang210701092938 = "lang_210701_092938_2nYF";
    public static final String keyLang220421142735u61N = "lang_220421_142735_u61N";
    /**
     * The number in the name repeats the number in the value. Among the robotlanid keys that
     * number is the only difference.
     */
    public static final String robotLanIdKey10008 = "robotlanid_10008";
    public static final String requestDisplayKey = "Request_display";
    public static final String appstoreScoreFiveKey = "appstore_score_five";
    public static final String keyLang201026095913_57Vi = "lang_201026_095913_57Vi";
    public static final String keyLang211115092036eEKz = "lang_211115_092036_eEKz";
    public static final String keyLang220901134527 = "lang_220901_134527_6315";
    /**
     * The atomlanid keys follow the same name-to-number rule as the robotlanid ones. They are a
     * separate prefix, so an equal number under the other prefix is a different key.
     */
    public static final String atomLanIdKey10052 = "atomlanid_10052";
    public static final String keyLang2011041454178a9x = "lang_201104_145417_8a9x";
    public static final String keyLang211129160612 = "lang_211129_160612_6o4H";
    public static final String keyLang220901134536170r = "lang_220901_134536_170r";
    public static final String atomLanIdKey10135 = "atomlanid_10135";
    public static final String keyLang201113171416zM27 = "lang_201113_171416_zM27";
    public static final String keyLang211203172644 = "lang_211203_172644_vR85";
    public static final String keyLang220901134545OjTE = "lang_220901_134545_OjTE";
    public static final String atomLanIdKey10202 = "atomlanid_10202";
    public static final String keyLang2011201123112T06 = "lang_201120_112311_2T06";
    public static final String keyLang211203172715 = "lang_211203_172715_Bi7X";
    public static final String keyLang220914145812 = "lang_220914_145812_t70S";
    public static final String atomLanIdKey10275 = "atomlanid_10275";
    public static final String keyLang201204105714pK4L = "lang_201204_105714_pK4L";
    public static final String keyLang211203172742 = "lang_211203_172742_OgA1";
    public static final String keyLang220919101554 = "lang_220919_101554_UQTq";
    public static final String atomLanIdKey10342 = "atomlanid_10342";
    public static final String keyLang201221150303gX14 = "lang_201221_150303_gX14";
    public static final String keyLang211203172813 = "lang_211203_172813_te39";
    public static final String keyLang220919101603 = "lang_220919_101603_sgEm";
    public static final String atomLanIdKey10399 = "atomlanid_10399";
    public static final String keyLang201229085745k3uc = "lang_201229_085745_k3uc";
    public static final String keyLang211203172838 = "lang_211203_172838_G95E";
    public static final String keyLang220919102547 = "lang_220919_102547_0563";
    public static final String bindingVerifyVitifyCodeKey = "binding_verify_vitifyCode";
    /**
     * The name keeps "j5w" of the suffix "1j5w". The suffix's leading digit sits in the value but
     * not in the name.
     */
    public static final String keyLang201229085753j5w = "lang_201229_085753_1j5w";
    public static final String keyLang211203172856 = "lang_211203_172856_7VwR";
    public static final String keyLang220919103320 = "lang_220919_103320_4Vu7";
    public static final String cleanModeBorderKey = "clean_mode_border";
    public static final String keyLang201229085800nuaW = "lang_201229_085800_nuaW";
    public static final String keyLang211203172933 = "lang_211203_172933_yU5Z";
    public static final String keyLang220919103329 = "lang_220919_103329_ezy4";
    public static final String commonConfirmKey = "common_confirm";
    /**
     * The name keeps only "Df" of the suffix "37Df", so the tail of a name is not always the whole
     * suffix.
     */
    public static final String keyLang210114132743Df = "lang_210114_132743_37Df";
    public static final String keyLang211203172959 = "lang_211203_172959_7JE4";
    public static final String keyLang220919104432 = "lang_220919_104432_rLS2";
    public static final String keyLang200428085711 = "lang_200428_085711_bKhF";
    public static final String keyLang210701092946 = "lang_210701_092946_7pTq";
    public static final String keyLang220512172426 = "lang_220512_172426_LaOo";
    public static final String robotLanIdKey10061 = "robotlanid_10061";
    public static final String keyLang200429150130 = "lang_200429_150130_15fS";
    public static final String keyLang210701092955 = "lang_210701_092955_F4ZH";
    public static final String keyLang220526134125 = "lang_220526_134125_xFn7";
    public static final String robotLanIdKey10113 = "robotlanid_10113";
    public static final String keyLang200429150356 = "lang_200429_150356_KA42";
    public static final String keyLang210701093003 = "lang_210701_093003_rcQO";
    public static final String keyLang220602085731 = "lang_220602_085731_438B";
    public static final String robotLanIdKey10165 = "robotlanid_10165";
    public static final String keyLang200429150425 = "lang_200429_150425_vHKF";
    public static final String keyLang210701093012 = "lang_210701_093012_MsX4";
    public static final String keyLang220613112947 = "lang_220613_112947_YS70";
    public static final String robotLanIdKey10218 = "robotlanid_10218";
    public static final String keyLang200508093116 = "lang_200508_093116_Er33";
    public static final String keyLang210701093021 = "lang_210701_093021_3ozt";
    public static final String keyLang220621161729 = "lang_220621_161729_csLF";
    public static final String robotLanIdKey10270 = "robotlanid_10270";
    public static final String keyLang200508133643 = "lang_200508_133643_N88O";
    public static final String keyLang210707163857 = "lang_210707_163857_3y8Z";
    public static final String keyLang220627085942 = "lang_220627_085942_G36X";
    public static final String robotLanIdKey10322 = "robotlanid_10322";
    public static final String keyLang200511170813 = "lang_200511_170813_246W";
    public static final String keyLang210722092302 = "lang_210722_092302_xw07";
    public static final String keyLang220630165351 = "lang_220630_165351_3ni4";
    public static final String robotLanIdKey10374 = "robotlanid_10374";
    public static final String keyLang200519091223 = "lang_200519_091223_bQ1F";
    public static final String keyLang210722092312 = "lang_210722_092312_FxD9";
    public static final String keyLang220704112113 = "lang_220704_112113_EG4G";
    public static final String robotLanIdKey10426 = "robotlanid_10426";
    public static final String keyLang200521141026 = "lang_200521_141026_1i39";
    public static final String keyLang210722092322 = "lang_210722_092322_90K1";
    public static final String keyLang220708084348lhj9 = "lang_220708_084348_lhj9";
    public static final String serviceFeedbackCameraPermissionGoKey = "service_feedback_camera_permission_go";
    public static final String keyLang200609151655 = "lang_200609_151655_70WY";
    public static final String keyLang210805162117 = "lang_210805_162117_Tsay";
    public static final String keyLang220711095623 = "lang_220711_095623_p94N";
    public static final String sideBrushConfirmChangedKey = "side_brush_confirm_changed";
    public static final String keyLang200611150807 = "lang_200611_150807_kH8i";
    public static final String keyLang210813135913o5s1 = "lang_210813_135913_o5s1";
    public static final String keyLang220711103301j6dR = "lang_220711_103301_j6dR";
    public static final String userInfoMainpageHeadPhoto = "userInfoMainpage_head_photo";
    public static final String keyLang200708140745ZGjA = "lang_200708_140745_ZGjA";
    public static final String keyLang210820150317BKHy = "lang_210820_150317_BKHy";
    public static final String keyLang220711134812U5b4 = "lang_220711_134812_U5b4";
    public static final String keyLang200715172132KVmh = "lang_200715_172132_KVmh";
    public static final String keyLang210903160707IxJ7 = "lang_210903_160707_IxJ7";
    public static final String keyLang220712135838G7ZX = "lang_220712_135838_G7ZX";
    public static final String keyLang200715172140kxHD = "lang_200715_172140_kxHD";
    public static final String keyLang210906150318HWsQ = "lang_210906_150318_HWsQ";
    public static final String keyLang220712135850A02A = "lang_220712_135850_A02A";
    public static final String keyLang200727093224UdJ0 = "lang_200727_093224_UdJ0";
    public static final String keyLang210909090638stxp = "lang_210909_090638_stxp";
    public static final String keyLang220722091652Ilc1 = "lang_220722_091652_Ilc1";
    public static final String keyLang200727102030jD0B = "lang_200727_102030_jD0B";
    /**
     * The name digits differ by one from keyLang210910135951, and each has its own suffix. Names
     * that sit next to each other are separate keys, not variants of one.
     */
    public static final String keyLang210910135952 = "lang_210910_135952_90jZ";
    public static final String keyLang220722091705GzHD = "lang_220722_091705_GzHD";
    public static final String keyLang2008031116258VFX = "lang_200803_111625_8VFX";
    public static final String keyLang2109101400011Hpp = "lang_210910_140001_1Hpp";
    public static final String keyLang2208050930338T1r = "lang_220805_093033_8T1r";
    public static final String keyLang200806101912 = "lang_200806_101912_16aB";
    public static final String keyLang210914134529IJgx = "lang_210914_134529_IJgx";
    public static final String keyLang220805093046Pqb8 = "lang_220805_093046_Pqb8";
    public static final String keyLang200907144531 = "lang_200907_144531_a3r2";
    public static final String keyLang210914134538FaOm = "lang_210914_134538_FaOm";
    public static final String keyLang220808092519 = "lang_220808_092519_iG6q";
    public static final String keyLang200909093548 = "lang_200909_093548_1w3j";
    public static final String keyLang210924133107 = "lang_210924_133107_FYrt";
    public static final String keyLang220811084748vm61 = "lang_220811_084748_vm61";
    public static final String keyLang200909093555hy2s = "lang_200909_093555_hy2s";
    public static final String keyLang211015155441BypO = "lang_211015_155441_BypO";
    public static final String keyLang220815102654 = "lang_220815_102654_5bn4";
    public static final String keyLang200909093603lw9M = "lang_200909_093603_lw9M";
    public static final String keyLang211021103606w6uT = "lang_211021_103606_w6uT";
    public static final String keyLang220819154612 = "lang_220819_154612_CI9w";
    public static final String keyLang200928140214yi6L = "lang_200928_140214_yi6L";
    public static final String keyLang211021103615y3L5 = "lang_211021_103615_y3L5";
    public static final String keyLang220819173654 = "lang_220819_173654_3ibF";
    public static final String keyLang200928140221mz0X = "lang_200928_140221_mz0X";
    /**
     * The suffix 3760 is all digits, so this name is one unbroken digit run: 211021, 104125 and
     * 3760. keyLang211021104125 shares the same digit groups and ends _2Xc9.
     */
    public static final String keyLang2110211041253760 = "lang_211021_104125_3760";
    public static final String keyLang220819173715rl4S = "lang_220819_173715_rl4S";
    public static final String keyLang200928140229TD4j = "lang_200928_140229_TD4j";
    public static final String keyLang211115090208 = "lang_211115_090208_QJ5q";
    public static final String keyLang2208191738006aA5 = "lang_220819_173800_6aA5";
    public static final String keyLang201019095819 = "lang_201019_095819_4893";
    public static final String keyLang211115091112 = "lang_211115_091112_05RV";
    public static final String keyLang220825145707 = "lang_220825_145707_99g3";
    public static final String controllerArea3plus2Key = "controller_area_3plus2";
    public static final String keyLang210119162110 = "lang_210119_162110_7Ctr";
    public static final String keyLang211203173017 = "lang_211203_173017_6Upj";
    public static final String keyLang220921103417 = "lang_220921_103417_Jq4h";
    public static final String dialogCanNotFindeChargeKey = "dialog_can_not_finde_charge";
    public static final String keyLang210121151749 = "lang_210121_151749_M3gm";
    public static final String keyLang211203173039OyBe = "lang_211203_173039_OyBe";
    public static final String keyLang220921110110 = "lang_220921_110110_64K9";
    public static final String feedbackMineButtonKey = "feedback_mine_button";
    public static final String keyLang210126165455m1wO = "lang_210126_165455_m1wO";
    public static final String keyLang211203173059drBt = "lang_211203_173059_drBt";
    public static final String keyLang220921133842 = "lang_220921_133842_54HI";
    public static final String guideMopPathKey = "guide_mop_path";
    public static final String keyLang210126165503h615 = "lang_210126_165503_h615";
    public static final String keyLang2112031731335kvL = "lang_211203_173133_5kvL";
    public static final String keyLang220927085647 = "lang_220927_085647_5Xhf";
    public static final String hintWifiUnavailableKey = "hint_wifi_unavailable";
    public static final String keyLang210126165511g78G = "lang_210126_165511_g78G";
    public static final String keyLang211203173205 = "lang_211203_173205_2I3W";
    public static final String keyLang221011134413 = "lang_221011_134413_QCrg";
    public static final String interestTechnologyKey = "interest_technology";
    public static final String keyLang210126165519YyaF = "lang_210126_165519_YyaF";
    public static final String keyLang211206095829 = "lang_211206_095829_SFjl";
    public static final String keyLang221012151109v7L6 = "lang_221012_151109_v7L6";
    public static final String keyLang200108123416n2Bb = "lang_200108_123416_n2Bb";
    public static final String keyLang210126165527ZsaV = "lang_210126_165527_ZsaV";
    public static final String keyLang211214085831 = "lang_211214_085831_nI11";
    public static final String keyLang221021102953 = "lang_221021_102953_14B0";
    /**
     * This name splits as 200108 and 123428 plus the all-digit suffix 7319. The shorter
     * keyLang200108123428 ends _1gVJ.
     */
    public static final String keyLang2001081234287319 = "lang_200108_123428_7319";
    public static final String keyLang210201113113KkZ7 = "lang_210201_113113_KkZ7";
    public static final String keyLang211222144646 = "lang_211222_144646_2mSl";
    public static final String keyLang230129085109l2vf = "lang_230129_085109_l2vf";
    public static final String keyLang200108123439 = "lang_200108_123439_13WJ";
    public static final String keyLang210205090952 = "lang_210205_090952_4Ip8";
    public static final String keyLang211222152645 = "lang_211222_152645_WRf8";
    public static final String keyLang230303032401M6OE = "lang_230303_032401_M6OE";
    public static final String keyLang200115142250 = "lang_200115_142250_XISL";
    public static final String keyLang210205090959N5iF = "lang_210205_090959_N5iF";
    public static final String keyLang211228101332 = "lang_211228_101332_pO9W";
    public static final String keyLang230412062903MGTT = "lang_230412_062903_MGTT";
    /**
     * This name splits as 200115 and 190736 plus suffix 7Upd, not as a seven-digit group. It
     * shares its digit groups with keyLang200115190736, whose value ends _795D instead.
     */
    public static final String keyLang2001151907367Upd = "lang_200115_190736_7Upd";
    public static final String keyLang2102081033347cxF = "lang_210208_103334_7cxF";
    public static final String keyLang220114100229GoQU = "lang_220114_100229_GoQU";
    public static final String keyLang2305120352209bgA = "lang_230512_035220_9bgA";
    public static final String keyLang200115190743G86c = "lang_200115_190743_G86c";
    public static final String keyLang2102081122536zwd = "lang_210208_112253_6zwd";
    public static final String keyLang220114100245 = "lang_220114_100245_X8kn";
    public static final String keyLang230512035220q5lz = "lang_230512_035220_q5lz";
    public static final String keyLang20011519075095l3 = "lang_200115_190750_95l3";
    public static final String keyLang210209090909 = "lang_210209_090909_2M1G";
    public static final String keyLang220117091541DJ28 = "lang_220117_091541_DJ28";
    public static final String keyLang23051803500060Fn = "lang_230518_035000_60Fn";
    public static final String keyLang200115190757HjRK = "lang_200115_190757_HjRK";
    public static final String keyLang210223170415 = "lang_210223_170415_EErt";
    public static final String keyLang220128161518 = "lang_220128_161518_DDxD";
    public static final String keyLang230522094621 = "lang_230522_094621_IBwV";
    public static final String keyLang2001191145054fUn = "lang_200119_114505_4fUn";
    public static final String keyLang210305093307pA6H = "lang_210305_093307_pA6H";
    public static final String keyLang2202161619102p7P = "lang_220216_161910_2p7P";
    public static final String keyLang2307130144321owi = "lang_230713_014432_1owi";
    public static final String keyLang200225100430n9L9 = "lang_200225_100430_n9L9";
    public static final String keyLang210310090757 = "lang_210310_090757_HJ5a";
    public static final String keyLang220222172423 = "lang_220222_172423_42SL";
    public static final String keyLang230724092954KecJ = "lang_230724_092954_KecJ";
    public static final String keyLang200309134651 = "lang_200309_134651_ra66";
    public static final String keyLang210317110305oGpm = "lang_210317_110305_oGpm";
    public static final String keyLang220228154332 = "lang_220228_154332_8rCu";
    public static final String keyLang230911033628ko8Q = "lang_230911_033628_ko8Q";
    public static final String keyLang200318092142 = "lang_200318_092142_72fZ";
    public static final String keyLang210319161118LGi8 = "lang_210319_161118_LGi8";
    public static final String keyLang220314111023 = "lang_220314_111023_1IT4";
    public static final String keyLang230914060721xCoH = "lang_230914_060721_xCoH";
    public static final String keyLang200325143614726n = "lang_200325_143614_726n";
    public static final String keyLang210409101050 = "lang_210409_101050_b9u5";
    public static final String keyLang22032114465580LZ = "lang_220321_144655_80LZ";
    public static final String keyLang231113010218WfkF = "lang_231113_010218_WfkF";
    public static final String keyLang200325143621S9ee = "lang_200325_143621_S9ee";
    public static final String keyLang210422105632 = "lang_210422_105632_13hy";
    public static final String keyLang220321144706MHha = "lang_220321_144706_MHha";
    public static final String keyLang240123032842ENrD = "lang_240123_032842_ENrD";
    public static final String keyLang200325143628ur17 = "lang_200325_143628_ur17";
    public static final String keyLang210511101502GjY2 = "lang_210511_101502_GjY2";
    public static final String keyLang220402112449bfI3 = "lang_220402_112449_bfI3";
    public static final String keyLang240322030338Dnno = "lang_240322_030338_Dnno";
    public static final String keyLang20040210174984BW = "lang_200402_101749_84BW";
    public static final String keyLang21051316284681x1 = "lang_210513_162846_81x1";
}
