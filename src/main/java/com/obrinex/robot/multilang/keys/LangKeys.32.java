package com.obrinex.robot.multilang.keys;

/**
 * Every field is a public static final String set from a literal. That makes each one a
 * compile-time constant, which Java copies into every class that uses it. A changed value only
 * reaches callers once they are recompiled as well. Java does not check values for uniqueness, so
 * two fields holding the same text would compile and could not be told apart where they are used.
 */
public class LangKeys {
    /**
     * This value follows neither the lang_ shape nor the underscore-separated shape of the named
     * keys below. Keep its spelling and case exactly as written.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";


    /**
     * The lang_ values share one shape: "lang_", six digits, "_", six digits, "_", then four
     * letters or digits. The field name copies the two digit groups without the underscores. Field
     * order has no effect on the constants, and the entries are interleaved rather than sorted, so
     * a new key can go anywhere.
     */
    public static final String langKey200803134507 = "lang_200803_134507_W08q";
    public static final String langKey210913092152 = "lang_210913_092152_63Q3";
    public static final String langKey220805093037 = "lang_220805_093037_to9D";
    public static final String langKey200826111414 = "lang_200826_111414_Ob17";
    public static final String langKey210914134532 = "lang_210914_134532_f67T";
    public static final String langKey220805093051 = "lang_220805_093051_7399";
    public static final String langKey200907150152 = "lang_200907_150152_56Hd";
    public static final String langKey210915143251 = "lang_210915_143251_U66k";
    public static final String langKey220808102240 = "lang_220808_102240_Hmbx";
    public static final String langKey200909093550 = "lang_200909_093550_FSd0";
    public static final String langKey211012162914 = "lang_211012_162914_4N1l";
    public static final String langKey220811084752 = "lang_220811_084752_6M13";
    public static final String langKey200909093558 = "lang_200909_093558_BmOp";
    public static final String langKey211015155444 = "lang_211015_155444_R31M";
    public static final String langKey220816164057 = "lang_220816_164057_jx1B";
    public static final String langKey200923103306 = "lang_200923_103306_cTL7";
    public static final String langKey211021103610 = "lang_211021_103610_0x19";
    public static final String langKey220819173647 = "lang_220819_173647_zs2c";
    public static final String langKey200928140217 = "lang_200928_140217_9ZpT";
    public static final String langKey211021103619 = "lang_211021_103619_6IPt";
    public static final String langKey220819173709 = "lang_220819_173709_5zg4";
    public static final String langKey200928140224 = "lang_200928_140224_Qu8J";
    public static final String langKey211028134946 = "lang_211028_134946_3k8J";
    public static final String langKey220819173737 = "lang_220819_173737_4Iq5";
    public static final String langKey200928140231 = "lang_200928_140231_tAGa";
    public static final String langKey211115090214 = "lang_211115_090214_eNHv";
    public static final String langKey220819173803 = "lang_220819_173803_TSE2";
    public static final String langKey201026095908 = "lang_201026_095908_2RAR";
    public static final String langKey211115091120 = "lang_211115_091120_VqAm";
    public static final String langKey220829085317 = "lang_220829_085317_yJ96";
    /**
     * Named keys are mixed in among the lang_ keys. Their values are not always a mechanical
     * conversion of the field name. Case is kept in "loginMethod_quickLogin", but lowered and
     * split in "robot_share_qq". Copy each value exactly when adding or moving a key.
     */
    public static final String dQuickLoginBindingExit = "dQuickLogin_binding_exit";
    public static final String langKey210121090159 = "lang_210121_090159_8Yzp";
    public static final String langKey211203173024 = "lang_211203_173024_WfBR";
    public static final String langKey220921104302 = "lang_220921_104302_MZ1B";
    public static final String dragCornerAdjustScope = "drag_corner_adjust_scope";
    public static final String langKey210122092736 = "lang_210122_092736_Oo1s";
    public static final String langKey211203173047 = "lang_211203_173047_7LUl";
    public static final String langKey220921110919 = "lang_220921_110919_A8a5";
    public static final String galleryDeviceNoCameraTips = "gallery_device_no_camera_tips";
    public static final String langKey210126165458 = "lang_210126_165458_Oz6u";
    public static final String langKey211203173108 = "lang_211203_173108_1Je0";
    public static final String langKey220921135246 = "lang_220921_135246_d9p7";
    public static final String guideStep2StickRag = "guide_step2_stick_rag";
    public static final String langKey210126165506 = "lang_210126_165506_AaV1";
    public static final String langKey211203173149 = "lang_211203_173149_o86q";
    public static final String langKey221008154115 = "lang_221008_154115_2Obn";
    public static final String iLoginForgetPasswordButton = "iLogin_forgetPassword_button";
    public static final String langKey210126165514 = "lang_210126_165514_Q7W9";
    public static final String langKey211203173211 = "lang_211203_173211_mdOV";
    public static final String langKey221012151104 = "lang_221012_151104_a5oz";
    public static final String langKey200108123409 = "lang_200108_123409_VeA9";
    public static final String langKey210126165522 = "lang_210126_165522_Xbed";
    public static final String langKey211206095833 = "lang_211206_095833_Oi7u";
    public static final String langKey221012151113 = "lang_221012_151113_4ReB";
    public static final String langKey200108123420 = "lang_200108_123420_Gw42";
    public static final String langKey210127134511 = "lang_210127_134511_ga1X";
    public static final String langKey211221133718 = "lang_211221_133718_TUnD";
    public static final String langKey230129085109 = "lang_230129_085109_9eBn";
    public static final String langKey200108123432 = "lang_200108_123432_A08D";
    public static final String langKey210202105810 = "lang_210202_105810_pMOZ";
    public static final String langKey211222145403 = "lang_211222_145403_iEiz";
    public static final String langKey230215081925 = "lang_230215_081925_bA0t";
    public static final String langKey200110134614 = "lang_200110_134614_HJ8p";
    public static final String langKey210205090954 = "lang_210205_090954_gK1W";
    public static final String langKey211222160214 = "lang_211222_160214_LjH6";
    public static final String langKey230412062835 = "lang_230412_062835_6fU8";
    public static final String langKey200115190731 = "lang_200115_190731_7n01";
    public static final String langKey210205091002 = "lang_210205_091002_0YeC";
    public static final String langKey220106152124 = "lang_220106_152124_qulW";
    public static final String langKey230412062903 = "lang_230412_062903_snvM";
    public static final String langKey200115190738 = "lang_200115_190738_iD86";
    public static final String langKey210208112248 = "lang_210208_112248_M8bM";
    public static final String langKey220114100234 = "lang_220114_100234_tEtq";
    public static final String langKey230512035220 = "lang_230512_035220_PG6a";
    public static final String langKey200115190745 = "lang_200115_190745_p6e2";
    public static final String langKey210208112255 = "lang_210208_112255_ovYt";
    public static final String langKey220117091534 = "lang_220117_091534_wY5F";
    public static final String langKey230512040038 = "lang_230512_040038_m3el";
    public static final String langKey200115190752 = "lang_200115_190752_lX12";
    public static final String langKey210219151739 = "lang_210219_151739_9s71";
    public static final String langKey220117091545 = "lang_220117_091545_11im";
    public static final String langKey230518035000 = "lang_230518_035000_Wf6K";
    public static final String langKey200119114500 = "lang_200119_114500_K00M";
    public static final String langKey210304093555 = "lang_210304_093555_5j4W";
    public static final String langKey220211094630 = "lang_220211_094630_qqZz";
    public static final String langKey230530015432 = "lang_230530_015432_otBB";
    public static final String langKey200225100425 = "lang_200225_100425_Xefv";
    public static final String langKey210305093310 = "lang_210305_093310_I9sI";
    public static final String langKey220216161913 = "lang_220216_161913_8baS";
    public static final String langKey230721083944 = "lang_230721_083944_RJTM";
    public static final String langKey200225180423 = "lang_200225_180423_20Bz";
    public static final String langKey210316141356 = "lang_210316_141356_jrZM";
    public static final String langKey220222172426 = "lang_220222_172426_I3A1";
    public static final String langKey230724092954 = "lang_230724_092954_qrF5";
    public static final String langKey200317105032 = "lang_200317_105032_0IlQ";
    public static final String langKey210317110308 = "lang_210317_110308_2U75";
    public static final String langKey220301163609 = "lang_220301_163609_7M4y";
    public static final String langKey230913011424 = "lang_230913_011424_JIIq";
    public static final String langKey200324205057 = "lang_200324_205057_F3Wd";
    public static final String langKey210331161257 = "lang_210331_161257_9g26";
    public static final String langKey220315161837 = "lang_220315_161837_4RA5";
    public static final String langKey231010065322 = "lang_231010_065322_iL0K";
    public static final String langKey200325143616 = "lang_200325_143616_tPkV";
    public static final String langKey210422105626 = "lang_210422_105626_1Tat";
    public static final String langKey220321144659 = "lang_220321_144659_1FqH";
    public static final String langKey231129073214 = "lang_231129_073214_WUOO";
    public static final String langKey200325143624 = "lang_200325_143624_7iFA";
    public static final String langKey210430161321 = "lang_210430_161321_Kmor";
    public static final String langKey220321144709 = "lang_220321_144709_imzH";
    public static final String langKey240126074853 = "lang_240126_074853_P0yz";
    public static final String langKey200325143631 = "lang_200325_143631_dxDo";
    public static final String langKey210511101505 = "lang_210511_101505_FOJu";
    public static final String langKey220407100409 = "lang_220407_100409_9pE7";
    public static final String loginMethodQuickLogin = "loginMethod_quickLogin";
    public static final String langKey200407151141 = "lang_200407_151141_jhvZ";
    public static final String langKey210513162849 = "lang_210513_162849_1Svj";
    public static final String langKey220407104417 = "lang_220407_104417_y7G1";
    public static final String netconfigApSpotTips2 = "netconfig_ap_spot_tips2";
    public static final String langKey200407151149 = "lang_200407_151149_6T3s";
    public static final String langKey210602151245 = "lang_210602_151245_mnEb";
    public static final String langKey220414141546 = "lang_220414_141546_EX02";
    /**
     * The name and the value differ here: the value starts with "oat_", not "offline_". Any code
     * that builds or searches keys as text must use the value, not the field name.
     */
    public static final String offlineAlreadyUpdated = "oat_already_updated";
    public static final String langKey200407151157 = "lang_200407_151157_52uP";
    public static final String langKey210701092924 = "lang_210701_092924_6bO9";
    public static final String langKey220420135249 = "lang_220420_135249_RuHx";
    public static final String readPhoneState = "read_phone_state";
    public static final String langKey200407151639 = "lang_200407_151639_dGLO";
    public static final String langKey210701092932 = "lang_210701_092932_f9jN";
    public static final String langKey220420135300 = "lang_220420_135300_OGss";
    public static final String robotShareQq = "robot_share_qq";
    public static final String langKey200415153523 = "lang_200415_153523_50g5";
    public static final String langKey210701092940 = "lang_210701_092940_pv62";
    public static final String langKey220427090557 = "lang_220427_090557_Sx1v";
    /**
     * The robotlanid_ values end in a five-digit number, which the field name repeats:
     * robotLanIdSuffix10027 holds "robotlanid_10027". The same number under a different prefix is
     * a different key.
     */
    public static final String robotLanIdSuffix10027 = "robotlanid_10027";


    public static final String addRobotQrcodePlaceHint = "addRobot_qrcode_place_hint";
    /**
     * The atomlanid_ keys form their own family with the same five-digit ending. Their field names
     * use atomLanId rather than the Suffix form used for robotlanid_, so searching for one
     * spelling will not find the other.
     */
    public static final String atomLanId10014 = "atomlanid_10014";
    public static final String langKey201026095916 = "lang_201026_095916_7P3z";
    public static final String langKey211117110043 = "lang_211117_110043_6wwK";
    public static final String langKey220901134530 = "lang_220901_134530_9X45";
    public static final String atomLanId10078 = "atomlanid_10078";
    public static final String langKey201104145420 = "lang_201104_145420_795h";
    public static final String langKey211201094958 = "lang_211201_094958_3uYo";
    public static final String langKey220901134539 = "lang_220901_134539_FJO8";
    public static final String atomLanId10163 = "atomlanid_10163";
    public static final String langKey201113171419 = "lang_201113_171419_Wsp0";
    public static final String langKey211203172656 = "lang_211203_172656_vm28";
    public static final String langKey220902171040 = "lang_220902_171040_l1vE";
    public static final String atomLanId10226 = "atomlanid_10226";
    public static final String langKey201123093636 = "lang_201123_093636_29d2";
    public static final String langKey211203172726 = "lang_211203_172726_l89S";
    public static final String langKey220915144613 = "lang_220915_144613_hiFC";
    public static final String atomLanId10305 = "atomlanid_10305";
    public static final String langKey201211171529 = "lang_201211_171529_7AKw";
    public static final String langKey211203172757 = "lang_211203_172757_OB9N";
    public static final String langKey220919101557 = "lang_220919_101557_q6A1";
    public static final String atomLanId10366 = "atomlanid_10366";
    public static final String langKey201221150307 = "lang_201221_150307_6w52";
    public static final String langKey211203172824 = "lang_211203_172824_Q38Z";
    public static final String langKey220919102541 = "lang_220919_102541_8t55";
    public static final String atomLanId10422 = "atomlanid_10422";
    public static final String langKey201229085748 = "lang_201229_085748_XP7W";
    public static final String langKey211203172845 = "lang_211203_172845_ZlBy";
    public static final String langKey220919102550 = "lang_220919_102550_F903";
    public static final String blockedCleanFinished = "blocked_clean_finished";
    public static final String langKey201229085755 = "lang_201229_085755_ht5C";
    public static final String langKey211203172908 = "lang_211203_172908_I0x6";
    public static final String langKey220919103323 = "lang_220919_103323_Bzdr";
    public static final String cleanScheduleNoSchedule = "clean_schedule_no_schedule";
    public static final String langKey210106155930 = "lang_210106_155930_W8N0";
    public static final String langKey211203172944 = "lang_211203_172944_g4c5";
    public static final String langKey220919103333 = "lang_220919_103333_I73s";
    public static final String commonRegisterButton = "common_register_button";
    public static final String langKey210118100145 = "lang_210118_100145_92Cp";
    public static final String langKey211203173005 = "lang_211203_173005_SLBX";
    public static final String langKey220919151637 = "lang_220919_151637_e58d";
    public static final String langKey200429150125 = "lang_200429_150125_3P27";
    public static final String langKey210701092949 = "lang_210701_092949_mjXp";
    public static final String langKey220513100512 = "lang_220513_100512_D808";
    public static final String robotLanIdSuffix10080 = "robotlanid_10080";
    public static final String langKey200429150132 = "lang_200429_150132_p1VO";
    public static final String langKey210701092958 = "lang_210701_092958_230y";
    public static final String langKey220526134134 = "lang_220526_134134_G639";
    public static final String robotLanIdSuffix10132 = "robotlanid_10132";
    public static final String langKey200429150420 = "lang_200429_150420_fqT0";
    public static final String langKey210701093007 = "lang_210701_093007_66P0";
    public static final String langKey220607172628 = "lang_220607_172628_2no7";
    public static final String robotLanIdSuffix10184 = "robotlanid_10184";
    public static final String langKey200430141549 = "lang_200430_141549_sWOI";
    public static final String langKey210701093015 = "lang_210701_093015_k9yx";
    public static final String langKey220617101031 = "lang_220617_101031_vfk8";
    public static final String robotLanIdSuffix10237 = "robotlanid_10237";
    public static final String langKey200508093119 = "lang_200508_093119_Bz8a";
    public static final String langKey210701093024 = "lang_210701_093024_77iF";
    public static final String langKey220624150941 = "lang_220624_150941_nk7i";
    public static final String robotLanIdSuffix10289 = "robotlanid_10289";
    public static final String langKey200511093044 = "lang_200511_093044_887u";
    public static final String langKey210722092255 = "lang_210722_092255_k08M";
    public static final String langKey220630165342 = "lang_220630_165342_aY1a";
    public static final String robotLanIdSuffix10341 = "robotlanid_10341";
    public static final String langKey200511170815 = "lang_200511_170815_d42P";
    public static final String langKey210722092306 = "lang_210722_092306_5fsa";
    public static final String langKey220630165356 = "lang_220630_165356_2YQe";
    public static final String robotLanIdSuffix10393 = "robotlanid_10393";
    public static final String langKey200521105841 = "lang_200521_105841_VuCb";
    public static final String langKey210722092316 = "lang_210722_092316_GF3f";
    public static final String langKey220704112117 = "lang_220704_112117_0818";
    public static final String robotLanIdSuffix10445 = "robotlanid_10445";
    public static final String langKey200528085437 = "lang_200528_085437_zw28";
    public static final String langKey210730090048 = "lang_210730_090048_mcPK";
    public static final String langKey220708084353 = "lang_220708_084353_aQFS";
    public static final String serviceOtherRobotText = "service_other_robot_text";
    public static final String langKey200609151658 = "lang_200609_151658_WS1O";
    public static final String langKey210805162121 = "lang_210805_162121_UKNZ";
    public static final String langKey220711102034 = "lang_220711_102034_g559";
    public static final String startCleanNotCarpentArea = "start_clean_not_carpent_area";
    public static final String langKey200701143429 = "lang_200701_143429_8ueh";
    public static final String langKey210813135917 = "lang_210813_135917_15S1";
    public static final String langKey220711111031 = "lang_220711_111031_6Q2w";
    public static final String usermanualStartDownload = "usermanual_start_download";
    public static final String langKey200709150230 = "lang_200709_150230_mg3v";
    public static final String langKey210826161253 = "lang_210826_161253_663l";
    public static final String langKey220711141350 = "lang_220711_141350_9K61";
    public static final String langKey200715172135 = "lang_200715_172135_7m6S";
    public static final String langKey210906144219 = "lang_210906_144219_S52c";
    public static final String langKey220712135842 = "lang_220712_135842_nC01";
    public static final String langKey200717115817 = "lang_200717_115817_A51K";
    public static final String langKey210909090633 = "lang_210909_090633_G5Zk";
    public static final String langKey220713162103 = "lang_220713_162103_29qi";
    public static final String langKey200727102025 = "lang_200727_102025_u5K7";
    public static final String langKey210909090641 = "lang_210909_090641_g3DB";
    public static final String langKey220722091657 = "lang_220722_091657_nHB7";
    public static final String langKey200727102033 = "lang_200727_102033_uZh3";
    public static final String langKey210910135955 = "lang_210910_135955_881S";
    public static final String langKey220805091112 = "lang_220805_091112_1oSi";

    /**
     * From here on, many field names repeat digit groups already used above, with a letter or
     * digit appended. The value keeps the same digits and changes only the four-character tail.
     * For example, langKey200803134507 holds "lang_200803_134507_W08q", while langKey200803134507N
     * holds "lang_200803_134507_n214". Pick a field by its full name, never by its digits alone.
     * Not every entry in this run follows the pattern: langKey220805093038 has digits of its own.
     */
    public static final String langKey200803134507N = "lang_200803_134507_n214";
    public static final String langKey210913092152S = "lang_210913_092152_7sIX";
    public static final String langKey220805093038 = "lang_220805_093038_980S";
    public static final String langKey200826111414E = "lang_200826_111414_e76Y";
    public static final String langKey210914134532T = "lang_210914_134532_trdi";
    public static final String langKey220805093051L = "lang_220805_093051_lac0";
    public static final String langKey200907150152E = "lang_200907_150152_E3z2";
    public static final String langKey210916090239 = "lang_210916_090239_0tE1";
    public static final String langKey220808102253 = "lang_220808_102253_tUau";
    public static final String langKey200909093550R = "lang_200909_093550_RRj4";
    public static final String langKey211012162914S = "lang_211012_162914_S2q7";
    /**
     * The trailing 2 belongs only to the field name. The value's digit groups are 220811 and
     * 084752, the same as langKey220811084752, so splitting this name into digits does not give
     * back the value.
     */
    public static final String langKey2208110847522 = "lang_220811_084752_889z";
    public static final String langKey200909093558X = "lang_200909_093558_XdE2";
    public static final String langKey211015155444A = "lang_211015_155444_a4KV";
    public static final String langKey220816164058 = "lang_220816_164058_03a5";
    public static final String langKey200923103306M = "lang_200923_103306_mzjl";
    public static final String langKey2110211036102 = "lang_211021_103610_117F";
    public static final String langKey220819173648 = "lang_220819_173648_5e6z";
    public static final String langKey200928140217E = "lang_200928_140217_9e76";
    public static final String langKey211021103619G = "lang_211021_103619_GM0G";
    public static final String langKey2208191737092 = "lang_220819_173709_76YO";
    public static final String langKey200928140224O = "lang_200928_140224_o2Pp";
    public static final String langKey211028135004 = "lang_211028_135004_078Z";
    public static final String langKey220819173737B = "lang_220819_173737_B7Pc";
    public static final String langKey200928140231X = "lang_200928_140231_x5H4";
    public static final String langKey211115090216 = "lang_211115_090216_1Cba";
    public static final String langKey220819173804 = "lang_220819_173804_60oe";
    public static final String langKey201026095908D = "lang_201026_095908_DCYu";
    public static final String langKey211115091120F = "lang_211115_091120_fq5N";
    public static final String langKey220829090039 = "lang_220829_090039_GWvu";
    public static final String dQuickLoginChangeStateButton = "dQuickLogin_changeState_button";
    public static final String langKey210121090159M = "lang_210121_090159_M951";
    public static final String langKey211203173024P = "lang_211203_173024_p7Ly";
    public static final String langKey220921104341 = "lang_220921_104341_8e4Y";
    public static final String drawLinearVwall = "draw_linear_vwall";
    public static final String langKey210122092737 = "lang_210122_092737_7hCO";
    public static final String langKey211203173048 = "lang_211203_173048_21Iu";
    public static final String langKey220921110932 = "lang_220921_110932_JFC7";
    public static final String galleryEditPhote = "gallery_edit_phote";
    public static final String langKey210126165458J = "lang_210126_165458_j0AS";
    public static final String langKey2112031731082 = "lang_211203_173108_90ni";
    public static final String langKey220921135440 = "lang_220921_135440_S8kB";
    public static final String guideStep3 = "guide_step3";
    public static final String langKey210126165506F = "lang_210126_165506_f3x5";
    public static final String langKey211203173150 = "lang_211203_173150_1kdv";
    public static final String langKey221008154149 = "lang_221008_154149_1LBu";
    public static final String iRegisterAgreeProtocolDescText = "iRegister_agreeProtocolDesc_text";
    public static final String langKey210126165514K = "lang_210126_165514_kn7L";
    public static final String langKey211203173212 = "lang_211203_173212_56Mn";
    public static final String langKey221012151104A = "lang_221012_151104_ak5P";
    public static final String langKey200108123409R = "lang_200108_123409_r31L";
    public static final String langKey210126165522G = "lang_210126_165522_gW30";
    public static final String langKey211206095833U = "lang_211206_095833_UdA0";
    public static final String langKey221012151113X = "lang_221012_151113_8xmY";
    public static final String langKey200108123420L = "lang_200108_123420_L1xp";
    public static final String langKey210127134511R = "lang_210127_134511_rAp6";
    public static final String langKey211221133718K = "lang_211221_133718_kN9E";
    public static final String langKey230129085109B = "lang_230129_085109_BDsO";
    public static final String langKey200108123432P = "lang_200108_123432_Pp8D";
    public static final String langKey210202105810W = "lang_210202_105810_w5BG";
    public static final String langKey211222145414 = "lang_211222_145414_2dCi";
    public static final String langKey230215081925K = "lang_230215_081925_kJUh";
    public static final String langKey200110134629 = "lang_200110_134629_DDyV";
    public static final String langKey210205090954J = "lang_210205_090954_jz8h";
    public static final String langKey211222160239 = "lang_211222_160239_aq2a";
    public static final String langKey230412062835P = "lang_230412_062835_6pGP";
    public static final String langKey200115190731N = "lang_200115_190731_N7f9";
    public static final String langKey210205091002A = "lang_210205_091002_2554";
    public static final String langKey220106152125 = "lang_220106_152125_xNx2";
    public static final String langKey230412062903T = "lang_230412_062903_tx7W";
    public static final String langKey200115190738U = "lang_200115_190738_ur72";
    public static final String langKey210208112248S = "lang_210208_112248_SRAT";
    public static final String langKey220114100235 = "lang_220114_100235_5lPp";
    public static final String langKey230512035220P = "lang_230512_035220_PXjB";
    public static final String langKey200115190745U = "lang_200115_190745_uUTM";
    public static final String langKey210208112256 = "lang_210208_112256_8MIc";
    public static final String langKey220117091535 = "lang_220117_091535_44M4";
    public static final String langKey230512040046 = "lang_230512_040046_7y5k";
    public static final String langKey200115190753 = "lang_200115_190753_2dx4";
    public static final String langKey210219151829 = "lang_210219_151829_WWL8";
    public static final String langKey220117091545U = "lang_220117_091545_44U6";
    public static final String langKey230518035000Y = "lang_230518_035000_Y7s5";
    public static final String langKey200119114500Q = "lang_200119_114500_Qzv1";
    public static final String langKey210304093725 = "lang_210304_093725_iqOJ";
    public static final String langKey220211094631 = "lang_220211_094631_VL8S";
    public static final String langKey230530015432Q = "lang_230530_015432_qYAs";
    public static final String langKey200225100426 = "lang_200225_100426_28Cd";
    public static final String langKey210305093310B = "lang_210305_093310_bp1F";
    public static final String langKey220216161913C = "lang_220216_161913_Cjj9";
    public static final String langKey230721083944V = "lang_230721_083944_VjZY";
    public static final String langKey200225180446 = "lang_200225_180446_gkc7";
    public static final String langKey210316141410 = "lang_210316_141410_cOXz";
    public static final String langKey220222172426N = "lang_220222_172426_Nt1C";
    public static final String langKey230724092954R = "lang_230724_092954_r57c";
    public static final String langKey200317105032T = "lang_200317_105032_70XT";
    public static final String langKey210317110308B = "lang_210317_110308_bGb9";
    public static final String langKey220301163628 = "lang_220301_163628_i2A5";
    public static final String langKey230913011424K = "lang_230913_011424_K1q4";
    public static final String langKey200324205057I = "lang_200324_205057_IfvR";
    public static final String langKey210331161336 = "lang_210331_161336_6eXS";
    public static final String langKey220315161851 = "lang_220315_161851_oX2C";
    public static final String langKey231011023321 = "lang_231011_023321_EQ9Y";
    public static final String langKey200325143617 = "lang_200325_143617_70J7";
    public static final String langKey210422105626F = "lang_210422_105626_F2ST";
    public static final String langKey220321144659M = "lang_220321_144659_2M7z";
    public static final String langKey231129073214Z = "lang_231129_073214_Zboa";
    public static final String langKey200325143624J = "lang_200325_143624_8j45";
    public static final String langKey210430161321R = "lang_210430_161321_Rqpa";
    public static final String langKey220321144710 = "lang_220321_144710_5X61";
    public static final String langKey240126074908 = "lang_240126_074908_JjK0";
    public static final String langKey200325143631E = "lang_200325_143631_e21r";
    public static final String langKey210511101505I = "lang_210511_101505_I49p";
    public static final String langKey220407100724 = "lang_220407_100724_51gt";
    public static final String loginMethodUsernamePassword = "loginMethod_username_password";
    public static final String langKey200407151141P = "lang_200407_151141_pm3J";
    public static final String langKey2105131628492 = "lang_210513_162849_389U";
    public static final String langKey220407104418 = "lang_220407_104418_M5DM";
    public static final String netconfigCheckboxSoundNetwork = "netconfig_checkbox_sound_network";
    public static final String langKey200407151149U = "lang_200407_151149_Uea6";
    public static final String langKey210602151245Y = "lang_210602_151245_y2LD";
    public static final String langKey220414141804 = "lang_220414_141804_1q00";
    public static final String offlineContactCustom = "offline_contact_custom";
    public static final String langKey2004071511572 = "lang_200407_151157_7cl4";
    public static final String langKey210701092924B = "lang_210701_092924_7bwv";
    public static final String langKey220420135249V = "lang_220420_135249_Vzcl";
    public static final String recoveringMapSuc = "recovering_map_suc";
    public static final String langKey200407151639S = "lang_200407_151639_dS2T";
    public static final String langKey210701092932U = "lang_210701_092932_ur16";
    public static final String langKey220420135300Z = "lang_220420_135300_Zg3G";
    public static final String robotShareQrInvalid = "robot_share_qr_invalid";
    public static final String langKey200415155020 = "lang_200415_155020_kiCf";
    public static final String langKey210701092941 = "lang_210701_092941_04x3";
    public static final String langKey220427163926 = "lang_220427_163926_395X";
    public static final String robotLanIdSuffix10028 = "robotlanid_10028";

}
