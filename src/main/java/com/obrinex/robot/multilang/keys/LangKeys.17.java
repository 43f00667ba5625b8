package com.obrinex.robot.multilang.keys;

// Lookup keys of localized strings.
public class LangKeys {
	/**
	 * Every field is a static final String set from a literal, so each is a compile-time constant
	 * that javac copies into every class that reads it. After changing a value, rebuild every
	 * class that uses it, or that class keeps looking up the old key.
	 */
	public static final String lang_210126_165454_z30V = "lang_210126_165454_z30V";
	public static final String lang_211203_173058_VZ9K = "lang_211203_173058_VZ9K";
	public static final String lang_220921_113013_Lw5E = "lang_220921_113013_Lw5E";
	/**
	 * This is the first field whose name differs from its value: a camelCase field holding a
	 * snake_case key. For these fields only the string is looked up, so renaming the field leaves
	 * lookups intact, while editing the literal changes which entry is found.
	 */
	public static final String guideDefaultAuto = "guide_default_auto";
	public static final String lang_210126_165502_vQ6Y = "lang_210126_165502_vQ6Y";
	public static final String lang_211203_173129_YkG1 = "lang_211203_173129_YkG1";
	public static final String lang_220927_085311_TwDI = "lang_220927_085311_TwDI";
	public static final String hintScheduleCanceledBatteryLow = "hint_schedule_canceled_battery_low";
	public static final String lang_210126_165510_lTl4 = "lang_210126_165510_lTl4";
	public static final String lang_211203_173201_9J17 = "lang_211203_173201_9J17";
	public static final String lang_221011_111447_64h7 = "lang_221011_111447_64h7";
	public static final String interestArts = "interest_arts";
	public static final String lang_210126_165518_PL35 = "lang_210126_165518_PL35";
	public static final String lang_211203_173220_53ZS = "lang_211203_173220_53ZS";
	public static final String lang_221012_151109_028u = "lang_221012_151109_028u";
	public static final String lang_200108_123415_uOFF = "lang_200108_123415_uOFF";
	public static final String lang_210126_165526_d0K9 = "lang_210126_165526_d0K9";
	public static final String lang_211213_085325_2pm1 = "lang_211213_085325_2pm1";
	public static final String lang_221018_164421_oLAE = "lang_221018_164421_oLAE";
	public static final String lang_200108_123427_Hl7k = "lang_200108_123427_Hl7k";
	public static final String lang_210201_113112_945Q = "lang_210201_113112_945Q";
	public static final String lang_211221_133727_gK8k = "lang_211221_133727_gK8k";
	public static final String lang_230129_085109_gSPs = "lang_230129_085109_gSPs";
	public static final String lang_200108_123438_78Vp = "lang_200108_123438_78Vp";
	public static final String lang_210202_105815_02YS = "lang_210202_105815_02YS";
	public static final String lang_211222_152541_JzO2 = "lang_211222_152541_JzO2";
	public static final String lang_230303_032400_M07H = "lang_230303_032400_M07H";
	public static final String lang_200110_140547_b4QC = "lang_200110_140547_b4QC";
	public static final String lang_210205_090958_cU24 = "lang_210205_090958_cU24";
	public static final String lang_211224_151939_441C = "lang_211224_151939_441C";
	/**
	 * This and three other fields share the prefix lang_230512_035220_ and differ only in the last
	 * four characters (4fPu, lp0l, 4zFo, m2G1). That suffix is what keeps the keys apart. String
	 * comparison is case-sensitive, so "4fPu" and "4fpu" would be different keys; never trim or
	 * re-case the suffix.
	 */
	public static final String lang_230412_062903_97e6 = "lang_230412_062903_97e6";
	public static final String lang_200115_190735_P61p = "lang_200115_190735_P61p";
	public static final String lang_210208_103333_t8wa = "lang_210208_103333_t8wa";
	public static final String lang_220114_100227_vfdl = "lang_220114_100227_vfdl";
	public static final String lang_230512_035220_4fPu = "lang_230512_035220_4fPu";
	public static final String lang_200115_190742_WuV1 = "lang_200115_190742_WuV1";
	public static final String lang_210208_112252_8G19 = "lang_210208_112252_8G19";
	public static final String lang_220114_100242_ki4t = "lang_220114_100242_ki4t";
	public static final String lang_230512_035220_lp0l = "lang_230512_035220_lp0l";
	public static final String lang_200115_190749_EJlo = "lang_200115_190749_EJlo";
	public static final String lang_210208_112300_47i7 = "lang_210208_112300_47i7";
	public static final String lang_220117_091540_9QlY = "lang_220117_091540_9QlY";
	public static final String lang_230512_070715_BA0K = "lang_230512_070715_BA0K";
	public static final String lang_200115_190756_wk9A = "lang_200115_190756_wk9A";
	public static final String lang_210222_140717_BtzX = "lang_210222_140717_BtzX";
	public static final String lang_220121_093517_Vb0C = "lang_220121_093517_Vb0C";
	public static final String lang_230518_094049_p9tt = "lang_230518_094049_p9tt";
	public static final String lang_200119_114504_2Jl0 = "lang_200119_114504_2Jl0";
	public static final String lang_210304_172055_etZy = "lang_210304_172055_etZy";
	public static final String lang_220216_161909_6qJX = "lang_220216_161909_6qJX";
	public static final String lang_230621_073325_vyS5 = "lang_230621_073325_vyS5";
	public static final String lang_200225_100430_00qW = "lang_200225_100430_00qW";
	public static final String lang_210309_160635_0C4a = "lang_210309_160635_0C4a";
	public static final String lang_220222_172421_ew6u = "lang_220222_172421_ew6u";
	public static final String lang_230724_092954_DbPJ = "lang_230724_092954_DbPJ";
	public static final String lang_200309_134408_ckHr = "lang_200309_134408_ckHr";
	public static final String lang_210317_091115_vw5s = "lang_210317_091115_vw5s";
	public static final String lang_220228_154330_pLuC = "lang_220228_154330_pLuC";
	public static final String lang_230811_012001_nKuB = "lang_230811_012001_nKuB";
	public static final String lang_200317_105037_Xub7 = "lang_200317_105037_Xub7";
	public static final String lang_210319_161117_ve8O = "lang_210319_161117_ve8O";
	public static final String lang_220310_092236_h3af = "lang_220310_092236_h3af";
	public static final String lang_230914_060721_ZTQb = "lang_230914_060721_ZTQb";
	public static final String lang_200324_205100_eAZW = "lang_200324_205100_eAZW";
	public static final String lang_210408_142411_w61I = "lang_210408_142411_w61I";
	public static final String lang_220321_144654_8D1U = "lang_220321_144654_8D1U";
	public static final String lang_231102_062401_iWoH = "lang_231102_062401_iWoH";
	public static final String lang_200325_143620_jNjb = "lang_200325_143620_jNjb";
	public static final String lang_210422_105631_1aLK = "lang_210422_105631_1aLK";
	public static final String lang_220321_144705_3Nn8 = "lang_220321_144705_3Nn8";
	public static final String lang_240118_083231_Ofz9 = "lang_240118_083231_Ofz9";
	public static final String lang_200325_143628_732J = "lang_200325_143628_732J";
	public static final String lang_210511_101501_6oF6 = "lang_210511_101501_6oF6";
	public static final String lang_220402_111019_qVXO = "lang_220402_111019_qVXO";
	public static final String lang_240319_021953_RXWE = "lang_240319_021953_RXWE";
	public static final String lang_200325_143635_JP1D = "lang_200325_143635_JP1D";
	public static final String lang_210511_112057_QI97 = "lang_210511_112057_QI97";
	public static final String lang_220407_104403_HRHu = "lang_220407_104403_HRHu";
	/**
	 * The value keeps "messageCenter" in mixed case before the first underscore. Converting the
	 * field name mechanically would give "message_center_pull_load_more", which is a different
	 * key, so copy values and never derive them from field names.
	 */
	public static final String messageCenterPullLoadMore = "messageCenter_pull_load_more";
	public static final String lang_200407_151145_l2vs = "lang_200407_151145_l2vs";
	public static final String lang_210521_112717_F891 = "lang_210521_112717_F891";
	public static final String lang_220411_155659_Lp4t = "lang_220411_155659_Lp4t";
	/**
	 * The value again keeps "networkSetup" in mixed case ahead of the snake_case part. Its
	 * counterpart for the no-Wi-Fi text follows the same form.
	 */
	public static final String networkSetupSetWifiHelpText = "networkSetup_set_wifi_help_text";
	public static final String lang_200407_151153_6bwD = "lang_200407_151153_6bwD";
	public static final String lang_210615_101845_H71V = "lang_210615_101845_H71V";
	public static final String lang_220420_135244_4J4o = "lang_220420_135244_4J4o";
	public static final String permissionNotAllow = "permission_not_allow";
	public static final String lang_200407_151201_NnT4 = "lang_200407_151201_NnT4";
	public static final String lang_210701_092928_oy49 = "lang_210701_092928_oy49";
	public static final String lang_220420_135255_j0fs = "lang_220420_135255_j0fs";
	public static final String robotShareAddAccountHint = "robot_share_add_account_hint";
	public static final String lang_200409_091559_TEj0 = "lang_200409_091559_TEj0";
	public static final String lang_210701_092937_K528 = "lang_210701_092937_K528";
	public static final String lang_220420_135306_9cYO = "lang_220420_135306_9cYO";
	/**
	 * The numeric part belongs to the key itself. robotlanid_10003 and robotlanid_10004 are two
	 * separate entries, not the ends of a range.
	 */
	public static final String robotlanid_10003 = "robotlanid_10003";
	/**
	 * This value breaks the pattern of the rest: it is CamelCase, starts with "NS" and has no
	 * underscores. It must be looked up exactly as written, so do not rewrite it into the lang_ or
	 * snake_case form.
	 */
	public static final String cameraUsageDescription = "NSCameraUsageDescription";
	public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";


	public static final String appUpdateNewVersion = "appUpdate_new_version";
	/**
	 * The field name splits "Forced" and "Updating", but the value joins them as the single
	 * lowercase word "forcedupdating". A generated "appUpdate_new_version_forced_updating" would
	 * not match this key.
	 */
	public static final String appUpdateNewVersionForcedUpdating = "appUpdate_new_version_forcedupdating";

	public static final String lang_201026_095912_7Pfw = "lang_201026_095912_7Pfw";
	public static final String lang_211115_092035_3u9G = "lang_211115_092035_3u9G";
	public static final String lang_220901_134526_NM3D = "lang_220901_134526_NM3D";
	/**
	 * The numbers on these keys are not consecutive: 10046, 10127, 10195, 10261 and so on. A key
	 * built from the prefix plus a counter would hit numbers that this class does not define.
	 */
	public static final String atomlanid_10046 = "atomlanid_10046";
	public static final String lang_201104_145416_81DR = "lang_201104_145416_81DR";
	public static final String lang_211126_165534_hB78 = "lang_211126_165534_hB78";
	public static final String lang_220901_134535_8Hm0 = "lang_220901_134535_8Hm0";
	public static final String atomlanid_10127 = "atomlanid_10127";
	public static final String lang_201113_171416_02wt = "lang_201113_171416_02wt";
	public static final String lang_211203_171006_6atw = "lang_211203_171006_6atw";
	public static final String lang_220901_134544_W7aj = "lang_220901_134544_W7aj";
	public static final String atomlanid_10195 = "atomlanid_10195";
	public static final String lang_201113_171423_L6s6 = "lang_201113_171423_L6s6";
	public static final String lang_211203_172711_QmCP = "lang_211203_172711_QmCP";
	public static final String lang_220914_095558_rd0P = "lang_220914_095558_rd0P";
	public static final String atomlanid_10261 = "atomlanid_10261";
	public static final String lang_201204_105714_LBU5 = "lang_201204_105714_LBU5";
	public static final String lang_211203_172738_a2PI = "lang_211203_172738_a2PI";
	public static final String lang_220919_101553_BE34 = "lang_220919_101553_BE34";
	public static final String atomlanid_10336 = "atomlanid_10336";
	public static final String lang_201221_150303_Dofg = "lang_201221_150303_Dofg";
	public static final String lang_211203_172812_ORBR = "lang_211203_172812_ORBR";
	public static final String lang_220919_101602_w4wj = "lang_220919_101602_w4wj";
	public static final String atomlanid_10394 = "atomlanid_10394";
	public static final String lang_201229_085745_1T52 = "lang_201229_085745_1T52";
	public static final String lang_211203_172836_n0v6 = "lang_211203_172836_n0v6";
	public static final String lang_220919_102546_4DB6 = "lang_220919_102546_4DB6";
	/**
	 * As with the forced-update key, the value joins "newmobile" into one word although the field
	 * name splits it. Keep the literal as is when renaming the field.
	 */
	public static final String bindingNextNewMobile = "binding_next_newmobile";
	public static final String lang_201229_085752_8qvw = "lang_201229_085752_8qvw";
	public static final String lang_211203_172854_6F0w = "lang_211203_172854_6F0w";
	public static final String lang_220919_103318_N18A = "lang_220919_103318_N18A";
	public static final String cleanLogCheckMore = "clean_log_check_more";
	public static final String lang_201229_085800_49M6 = "lang_201229_085800_49M6";
	public static final String lang_211203_172929_NZyb = "lang_211203_172929_NZyb";
	public static final String lang_220919_103328_md2L = "lang_220919_103328_md2L";
	public static final String commonBindingSuccess = "common_binding_success";
	public static final String lang_210114_132742_f41h = "lang_210114_132742_f41h";
	public static final String lang_211203_172957_2f0T = "lang_211203_172957_2f0T";
	public static final String lang_220919_103733_s9hH = "lang_220919_103733_s9hH";

	public static final String lang_200427_100211_8oKg = "lang_200427_100211_8oKg";
	public static final String lang_210701_092945_qe8j = "lang_210701_092945_qe8j";
	public static final String lang_220512_172248_8n60 = "lang_220512_172248_8n60";
	public static final String robotlanid_10056 = "robotlanid_10056";

	public static final String lang_200429_150129_H0l8 = "lang_200429_150129_H0l8";
	public static final String lang_210701_092954_89IP = "lang_210701_092954_89IP";
	public static final String lang_220526_134123_iUML = "lang_220526_134123_iUML";
	public static final String robotlanid_10108 = "robotlanid_10108";
	public static final String lang_200429_150355_jL3P = "lang_200429_150355_jL3P";
	public static final String lang_210701_093003_6FXO = "lang_210701_093003_6FXO";
	public static final String lang_220602_085729_Sz0D = "lang_220602_085729_Sz0D";
	public static final String robotlanid_10160 = "robotlanid_10160";
	public static final String serialNumber = "serial_number";
	public static final String lang_200429_150424_9p1T = "lang_200429_150424_9p1T";
	public static final String lang_210701_093011_qfwZ = "lang_210701_093011_qfwZ";
	public static final String lang_220613_112946_5ik2 = "lang_220613_112946_5ik2";
	public static final String robotlanid_10213 = "robotlanid_10213";
	public static final String lang_200508_093115_xLhF = "lang_200508_093115_xLhF";
	public static final String lang_210701_093020_0p5b = "lang_210701_093020_0p5b";
	public static final String lang_220620_110806_8HLX = "lang_220620_110806_8HLX";
	public static final String robotlanid_10265 = "robotlanid_10265";
	public static final String lang_200508_093123_091i = "lang_200508_093123_091i";
	public static final String lang_210705_133203_J45E = "lang_210705_133203_J45E";
	public static final String lang_220627_085941_7uix = "lang_220627_085941_7uix";
	public static final String robotlanid_10317 = "robotlanid_10317";
	public static final String lang_200511_170812_Y49U = "lang_200511_170812_Y49U";
	public static final String lang_210722_092301_XG92 = "lang_210722_092301_XG92";
	public static final String lang_220630_165350_3jEJ = "lang_220630_165350_3jEJ";
	public static final String robotlanid_10369 = "robotlanid_10369";
	public static final String lang_200513_160422_y22V = "lang_200513_160422_y22V";
	public static final String lang_210722_092311_j63F = "lang_210722_092311_j63F";
	public static final String lang_220704_112112_G852 = "lang_220704_112112_G852";
	public static final String robotlanid_10421 = "robotlanid_10421";
	public static final String lang_200521_105849_tlaV = "lang_200521_105849_tlaV";
	public static final String lang_210722_092321_SC5V = "lang_210722_092321_SC5V";
	public static final String lang_220708_084347_F0Mp = "lang_220708_084347_F0Mp";
	public static final String settingsNotificationConfirmCancel = "settings_notification_confirm_cancel";
	public static final String lang_200604_141116_pPX8 = "lang_200604_141116_pPX8";
	public static final String lang_210805_162116_mQGY = "lang_210805_162116_mQGY";
	public static final String lang_220708_132414_qyk9 = "lang_220708_132414_qyk9";
	public static final String updateApp = "update_app";
	public static final String lang_200611_150807_GrO4 = "lang_200611_150807_GrO4";
	public static final String lang_210813_135912_R0nU = "lang_210813_135912_R0nU";
	public static final String lang_220711_103208_7A2P = "lang_220711_103208_7A2P";
	public static final String lang_200708_135153_RWd8 = "lang_200708_135153_RWd8";
	public static final String lang_210818_110448_oByj = "lang_210818_110448_oByj";
	public static final String lang_220711_134637_EM9K = "lang_220711_134637_EM9K";
	/**
	 * The value includes the leading "z1_" exactly as the field name does. A lookup with
	 * "lang_220711_095613_Z015" alone would not match this key.
	 */
	public static final String z1_lang_220711_095613_Z015 = "z1_lang_220711_095613_Z015";
	public static final String lang_200715_172131_p7E6 = "lang_200715_172131_p7E6";
	public static final String lang_210903_160706_06f8 = "lang_210903_160706_06f8";
	public static final String lang_220712_135837_6f3F = "lang_220712_135837_6f3F";
	public static final String lang_200715_172139_u0UR = "lang_200715_172139_u0UR";
	public static final String lang_210906_150317_Nza9 = "lang_210906_150317_Nza9";
	public static final String lang_220712_135849_4uZF = "lang_220712_135849_4uZF";
	public static final String lang_200727_093223_I04v = "lang_200727_093223_I04v";
	public static final String lang_210909_090637_vI3T = "lang_210909_090637_vI3T";
	public static final String lang_220721_142147_t4QD = "lang_220721_142147_t4QD";
	public static final String lang_200727_102030_5T34 = "lang_200727_102030_5T34";
	public static final String lang_210910_135951_0r5l = "lang_210910_135951_0r5l";
	public static final String lang_220722_091704_DaO9 = "lang_220722_091704_DaO9";
	public static final String lang_200803_111624_4zJ2 = "lang_200803_111624_4zJ2";
	public static final String lang_210910_140000_5zxv = "lang_210910_140000_5zxv";
	public static final String lang_220805_093032_I45w = "lang_220805_093032_I45w";
	public static final String lang_200803_134512_nV9u = "lang_200803_134512_nV9u";
	public static final String lang_210914_134528_OVf2 = "lang_210914_134528_OVf2";
	public static final String lang_220805_093045_1RwE = "lang_220805_093045_1RwE";
	public static final String lang_200902_171833_9797 = "lang_200902_171833_9797";
	public static final String lang_210914_134537_EXsC = "lang_210914_134537_EXsC";
	public static final String lang_220808_092237_QI0A = "lang_220808_092237_QI0A";
	public static final String lang_200909_093547_JPDn = "lang_200909_093547_JPDn";
	public static final String lang_210924_090345_8v7D = "lang_210924_090345_8v7D";
	public static final String lang_220811_084748_5MQG = "lang_220811_084748_5MQG";
	public static final String lang_200909_093555_1pQC = "lang_200909_093555_1pQC";
	public static final String lang_211015_155440_9Vhe = "lang_211015_155440_9Vhe";
	public static final String lang_220812_112241_1bA9 = "lang_220812_112241_1bA9";
	public static final String lang_200909_093602_rIf3 = "lang_200909_093602_rIf3";
	public static final String lang_211021_103605_jZpH = "lang_211021_103605_jZpH";
	public static final String lang_220819_104501_Y7e8 = "lang_220819_104501_Y7e8";
	public static final String lang_200928_140214_1FuU = "lang_200928_140214_1FuU";
	public static final String lang_211021_103615_2HnH = "lang_211021_103615_2HnH";
	public static final String lang_220819_173653_2zA3 = "lang_220819_173653_2zA3";
	public static final String lang_200928_140221_90HT = "lang_200928_140221_90HT";
	public static final String lang_211021_104124_VXQc = "lang_211021_104124_VXQc";
	public static final String lang_220819_173714_PuLF = "lang_220819_173714_PuLF";
	public static final String lang_200928_140228_L9wB = "lang_200928_140228_L9wB";
	public static final String lang_211115_090204_Gk97 = "lang_211115_090204_Gk97";
	public static final String lang_220819_173743_msuF = "lang_220819_173743_msuF";
	public static final String lang_201019_095554_JRUi = "lang_201019_095554_JRUi";
	public static final String lang_211115_091108_8Gbd = "lang_211115_091108_8Gbd";
	public static final String lang_220819_173809_y2n3 = "lang_220819_173809_y2n3";
	/**
	 * The value keeps "contactUs" in mixed case, like "messageCenter" and "networkSetup" elsewhere
	 * in this class. Lowercasing it produces a different key.
	 */
	public static final String contactUsConfirmCancel = "contactUs_confirm_cancel";
	public static final String lang_210119_162109_EVZW = "lang_210119_162109_EVZW";
	public static final String lang_211203_173015_8fUd = "lang_211203_173015_8fUd";
	public static final String lang_220921_103238_Dj3m = "lang_220921_103238_Dj3m";
	public static final String deviceListRobotOfflineText = "deviceList_robot_offline_text";
	public static final String lang_210121_151607_2JRD = "lang_210121_151607_2JRD";
	public static final String lang_211203_173037_39pn = "lang_211203_173037_39pn";
	public static final String lang_220921_105614_ULZ3 = "lang_220921_105614_ULZ3";
	public static final String faqVoteNumber = "faq_vote_number";
	public static final String lang_210126_165455_1D5J = "lang_210126_165455_1D5J";
	public static final String lang_211203_173058_qjaT = "lang_211203_173058_qjaT";
	public static final String lang_220921_113024_7JNh = "lang_220921_113024_7JNh";
	public static final String guideEmptyWaterBox = "guide_empty_water_box";
	public static final String lang_210126_165503_81yz = "lang_210126_165503_81yz";
	public static final String lang_211203_173129_bzEG = "lang_211203_173129_bzEG";
	public static final String lang_220927_085438_qlpB = "lang_220927_085438_qlpB";
	public static final String hintScheduleCanceledError = "hint_schedule_canceled_error";
	public static final String lang_210126_165511_3E8X = "lang_210126_165511_3E8X";
	public static final String lang_211203_173202_TzK4 = "lang_211203_173202_TzK4";
	public static final String lang_221011_133747_2c8e = "lang_221011_133747_2c8e";
	public static final String interestEntertainment = "interest_entertainment";
	public static final String lang_210126_165519_3C7M = "lang_210126_165519_3C7M";
	public static final String lang_211203_173220_7v7T = "lang_211203_173220_7v7T";
	public static final String lang_221012_151109_573V = "lang_221012_151109_573V";
	public static final String lang_200108_123415_x8d9 = "lang_200108_123415_x8d9";
	public static final String lang_210126_165526_jh2X = "lang_210126_165526_jh2X";
	public static final String lang_211213_085344_8Lnu = "lang_211213_085344_8Lnu";
	public static final String lang_221018_164421_rJz8 = "lang_221018_164421_rJz8";
	public static final String lang_200108_123427_O5q5 = "lang_200108_123427_O5q5";
	public static final String lang_210201_113112_9o2Q = "lang_210201_113112_9o2Q";
	public static final String lang_211221_134551_Xd82 = "lang_211221_134551_Xd82";
	public static final String lang_230129_085109_iB3e = "lang_230129_085109_iB3e";
	public static final String lang_200108_123438_8Ycw = "lang_200108_123438_8Ycw";
	public static final String lang_210202_105815_Ac73 = "lang_210202_105815_Ac73";
	public static final String lang_211222_152551_zyT7 = "lang_211222_152551_zyT7";
	public static final String lang_230303_032400_ZlVR = "lang_230303_032400_ZlVR";
	public static final String lang_200110_140610_4not = "lang_200110_140610_4not";
	public static final String lang_210205_090958_gi94 = "lang_210205_090958_gi94";
	public static final String lang_211224_155715_DUvk = "lang_211224_155715_DUvk";
	public static final String lang_230412_062903_9lX2 = "lang_230412_062903_9lX2";
	public static final String lang_200115_190735_WWuT = "lang_200115_190735_WWuT";
	public static final String lang_210208_103333_td76 = "lang_210208_103333_td76";
	public static final String lang_220114_100228_0TkA = "lang_220114_100228_0TkA";
	public static final String lang_230512_035220_4zFo = "lang_230512_035220_4zFo";
	public static final String lang_200115_190742_aH0V = "lang_200115_190742_aH0V";
	public static final String lang_210208_112252_K0Il = "lang_210208_112252_K0Il";
	public static final String lang_220114_100243_9QbB = "lang_220114_100243_9QbB";
	public static final String lang_230512_035220_m2G1 = "lang_230512_035220_m2G1";
	public static final String lang_200115_190749_OppG = "lang_200115_190749_OppG";
	public static final String lang_210208_112300_J9a0 = "lang_210208_112300_J9a0";
	public static final String lang_220117_091540_C28q = "lang_220117_091540_C28q";
	public static final String lang_230512_070735_RGuq = "lang_230512_070735_RGuq";
	public static final String lang_200115_190757_1A8C = "lang_200115_190757_1A8C";
	public static final String lang_210222_161606_vW99 = "lang_210222_161606_vW99";
	public static final String lang_220121_093517_l11E = "lang_220121_093517_l11E";
	public static final String lang_230518_094107_75Hs = "lang_230518_094107_75Hs";
	public static final String lang_200119_114504_ONdK = "lang_200119_114504_ONdK";
	public static final String lang_210305_093307_4jt2 = "lang_210305_093307_4jt2";
	public static final String lang_220216_161909_F7w4 = "lang_220216_161909_F7w4";
	public static final String lang_230626_015327_p6aW = "lang_230626_015327_p6aW";
	public static final String lang_200225_100430_1g86 = "lang_200225_100430_1g86";
	public static final String lang_210309_160635_T8j8 = "lang_210309_160635_T8j8";
	public static final String lang_220222_172422_07Z5 = "lang_220222_172422_07Z5";
	public static final String lang_230724_092954_G8BT = "lang_230724_092954_G8BT";
	public static final String lang_200309_134435_VRI2 = "lang_200309_134435_VRI2";
	public static final String lang_210317_102756_52P2 = "lang_210317_102756_52P2";
	public static final String lang_220228_154331_23rG = "lang_220228_154331_23rG";
	public static final String lang_230821_014117_UCcs = "lang_230821_014117_UCcs";
	public static final String lang_200318_091634_2Hk8 = "lang_200318_091634_2Hk8";
	public static final String lang_210319_161118_217g = "lang_210319_161118_217g";
	public static final String lang_220311_170941_8f0M = "lang_220311_170941_8f0M";
	public static final String lang_230914_060721_geqe = "lang_230914_060721_geqe";
	public static final String lang_200324_205100_iOFw = "lang_200324_205100_iOFw";
	public static final String lang_210408_142411_yNGT = "lang_210408_142411_yNGT";
	public static final String lang_220321_144654_K91R = "lang_220321_144654_K91R";
	public static final String lang_231113_010218_7GH0 = "lang_231113_010218_7GH0";
	public static final String lang_200325_143620_sJA1 = "lang_200325_143620_sJA1";
	public static final String lang_210422_105631_45q3 = "lang_210422_105631_45q3";
	public static final String lang_220321_144705_60Ma = "lang_220321_144705_60Ma";
	public static final String lang_240123_031809_EL2z = "lang_240123_031809_EL2z";
	public static final String lang_200325_143628_75vI = "lang_200325_143628_75vI";
	public static final String lang_210511_101501_Fc18 = "lang_210511_101501_Fc18";
	public static final String lang_220402_111019_ul0Z = "lang_220402_111019_ul0Z";
	public static final String lang_240319_031001_1ODv = "lang_240319_031001_1ODv";
	public static final String lang_200325_143635_PnTL = "lang_200325_143635_PnTL";
	public static final String lang_210512_095219_85a2 = "lang_210512_095219_85a2";
	public static final String lang_220407_104403_SDAk = "lang_220407_104403_SDAk";
	public static final String messageCenterUnsupportFeedback = "messageCenter_unsupport_feedback";
	public static final String lang_200407_151145_s4D5 = "lang_200407_151145_s4D5";
	public static final String lang_210521_112717_FLd4 = "lang_210521_112717_FLd4";
	public static final String lang_220411_155659_VCXg = "lang_220411_155659_VCXg";
	public static final String networkSetupSetWifiNoWifiText = "networkSetup_set_wifi_no_wifi_text";
	public static final String lang_200407_151153_P9Z0 = "lang_200407_151153_P9Z0";
	public static final String lang_210615_101845_QhlO = "lang_210615_101845_QhlO";
	public static final String lang_220420_135244_731j = "lang_220420_135244_731j";
	public static final String personalCenter = "personal_center";
	public static final String lang_200407_151201_RM8c = "lang_200407_151201_RM8c";
	public static final String lang_210701_092928_yN5k = "lang_210701_092928_yN5k";
	public static final String lang_220420_135255_kZ83 = "lang_220420_135255_kZ83";
	public static final String robotShareAddAccountTitle = "robot_share_add_account_title";
	public static final String lang_200409_091559_cJQ4 = "lang_200409_091559_cJQ4";
	public static final String lang_210701_092937_L87d = "lang_210701_092937_L87d";
	public static final String lang_220420_135306_ecXF = "lang_220420_135306_ecXF";
	/**
	 * This is the counterpart of robotlanid_10003 in the other half of the list. The two halves
	 * interleave related keys, so searching by value is more reliable than relying on a field's
	 * position.
	 */
	public static final String robotlanid_10004 = "robotlanid_10004";


	public static final String lang_201026_095912_i3Bp = "lang_201026_095912_i3Bp";
	public static final String lang_211115_092035_3vz6 = "lang_211115_092035_3vz6";
	public static final String lang_220901_134526_aR29 = "lang_220901_134526_aR29";

	/**
	 * Blank lines around these groups only separate them visually. Moving a field within the class
	 * changes no value and no lookup.
	 */
	public static final String atomlanid_10047 = "atomlanid_10047";
	public static final String lang_201104_145416_lkeO = "lang_201104_145416_lkeO";
	public static final String lang_211126_170205_mvx6 = "lang_211126_170205_mvx6";
	public static final String lang_220901_134535_9ESl = "lang_220901_134535_9ESl";

	public static final String atomlanid_10128 = "atomlanid_10128";
	public static final String lang_201113_171416_40CK = "lang_201113_171416_40CK";
	public static final String lang_211203_172640_E6iQ = "lang_211203_172640_E6iQ";
	public static final String lang_220901_134544_o3z7 = "lang_220901_134544_o3z7";

	public static final String atomlanid_10196 = "atomlanid_10196";
	public static final String lang_201113_171423_XpZ5 = "lang_201113_171423_XpZ5";
	public static final String lang_211203_172711_zGeY = "lang_211203_172711_zGeY";
	public static final String lang_220914_100615_HM1A = "lang_220914_100615_HM1A";

	public static final String atomlanid_10263 = "atomlanid_10263";
	public static final String lang_201204_105714_Sycj = "lang_201204_105714_Sycj";
	public static final String lang_211203_172738_z89p = "lang_211203_172738_z89p";
	public static final String lang_220919_101553_SXk9 = "lang_220919_101553_SXk9";

	public static final String atomlanid_10338 = "atomlanid_10338";
	public static final String lang_201221_150303_Pvhr = "lang_201221_150303_Pvhr";
	public static final String lang_211203_172812_VnBJ = "lang_211203_172812_VnBJ";
	public static final String lang_220919_101603_5GKz = "lang_220919_101603_5GKz";

	public static final String atomlanid_10395 = "atomlanid_10395";
	public static final String lang_201229_085745_4cXy = "lang_201229_085745_4cXy";
	public static final String lang_211203_172836_tlKw = "lang_211203_172836_tlKw";
	public static final String lang_220919_102546_739h = "lang_220919_102546_739h";

	public static final String bindingPasswordPlaceholder = "binding_password_placeholder";
	public static final String lang_201229_085752_9BPO = "lang_201229_085752_9BPO";
	public static final String lang_211203_172854_El2z = "lang_211203_172854_El2z";
	public static final String lang_220919_103319_667A = "lang_220919_103319_667A";

	public static final String cleanLogDetail = "clean_log_detail";
	public static final String lang_201229_085800_5Ag3 = "lang_201229_085800_5Ag3";
	public static final String lang_211203_172930_5apW = "lang_211203_172930_5apW";
	public static final String lang_220919_103328_vkS5 = "lang_220919_103328_vkS5";

	public static final String commonCancel = "common_cancel";
	public static final String lang_210114_132742_u6tk = "lang_210114_132742_u6tk";
	public static final String lang_211203_172957_6320 = "lang_211203_172957_6320";
	public static final String lang_220919_103733_v0ET = "lang_220919_103733_v0ET";

	/**
	 * Java rejects two fields with the same name but accepts two fields with the same value. When
	 * adding an entry, check that its literal is not already present, or two fields will silently
	 * point at one string.
	 */
	public static final String lang_200427_114038_AUw3 = "lang_200427_114038_AUw3";
	public static final String lang_210701_092945_wn3h = "lang_210701_092945_wn3h";
	public static final String lang_220512_172304_9k64 = "lang_220512_172304_9k64";

}
