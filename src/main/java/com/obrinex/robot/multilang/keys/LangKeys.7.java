package com.obrinex.robot.multilang.keys;

// Keys of the localized strings
public class LangKeys {
	/**
	 * Every field here is a static final String set from a literal, so it is a compile-time
	 * constant that the compiler copies into each class that reads it. After changing a value,
	 * recompile those classes too, or they keep looking up the old key. The same property lets
	 * these fields serve as switch case labels and annotation values.
	 */
	public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
	/**
	 * Keys of this form are opaque and must be copied whole. The part after the last underscore
	 * belongs to the key. This one and lang_220805_093027_wsd3 share everything before it, so
	 * matching or trimming by prefix would merge two different strings.
	 */
	public static final String lang_220805_093027_g9za = "lang_220805_093027_g9za";
	/**
	 * This key has the same prefix as lang_200803_134509_EKW5, and the same holds for many pairs
	 * in this class. Distinct keys are identified only by the full value.
	 */
	public static final String lang_200803_134509_82U6 = "lang_200803_134509_82U6";
	public static final String lang_210913_102328_TxD7 = "lang_210913_102328_TxD7";
	public static final String lang_220805_093040_QYSU = "lang_220805_093040_QYSU";
	public static final String lang_200828_132638_00hw = "lang_200828_132638_00hw";
	public static final String lang_210914_134534_d94q = "lang_210914_134534_d94q";
	public static final String lang_220805_093055_Ck1x = "lang_220805_093055_Ck1x";
	public static final String lang_200908_132653_2jIC = "lang_200908_132653_2jIC";
	public static final String lang_210916_143355_87cf = "lang_210916_143355_87cf";
	public static final String lang_220810_084838_O9Yx = "lang_220810_084838_O9Yx";
	public static final String lang_200909_093552_GDN0 = "lang_200909_093552_GDN0";
	public static final String lang_211015_155436_akh2 = "lang_211015_155436_akh2";
	public static final String lang_220811_085905_86EN = "lang_220811_085905_86EN";
	public static final String lang_200909_093600_1p8L = "lang_200909_093600_1p8L";
	public static final String lang_211020_112344_955x = "lang_211020_112344_955x";
	public static final String lang_220816_164059_od4v = "lang_220816_164059_od4v";
	public static final String lang_200927_154948_WCft = "lang_200927_154948_WCft";
	public static final String lang_211021_103612_1755 = "lang_211021_103612_1755";
	public static final String lang_220819_173649_f45g = "lang_220819_173649_f45g";
	public static final String lang_200928_140218_k7q1 = "lang_200928_140218_k7q1";
	public static final String lang_211021_103621_tpgc = "lang_211021_103621_tpgc";
	public static final String lang_220819_173711_6ohf = "lang_220819_173711_6ohf";
	public static final String lang_200928_140226_1vtF = "lang_200928_140226_1vtF";
	public static final String lang_211110_160344_lGoe = "lang_211110_160344_lGoe";
	public static final String lang_220819_173739_OYmQ = "lang_220819_173739_OYmQ";
	public static final String lang_201013_134512_a1J6 = "lang_201013_134512_a1J6";
	public static final String lang_211115_090219_xUsr = "lang_211115_090219_xUsr";
	public static final String lang_220819_173806_79Zg = "lang_220819_173806_79Zg";
	public static final String lang_201026_095909_ksJ4 = "lang_201026_095909_ksJ4";
	public static final String lang_211115_091123_Bpnd = "lang_211115_091123_Bpnd";
	public static final String lang_220830_093144_2cV8 = "lang_220830_093144_2cV8";
	/**
	 * The value is what gets looked up, and it is not derived mechanically from the field name.
	 * Search string resources for the value text, not for the field identifier.
	 */
	public static final String dRetrivePasswordFindPasswordText = "dRetrivePassword_findPassword_text";
	public static final String lang_210121_090201_G26N = "lang_210121_090201_G26N";
	public static final String lang_211203_173028_y9UV = "lang_211203_173028_y9UV";
	public static final String lang_220921_104835_cN01 = "lang_220921_104835_cN01";
	/**
	 * Here a camel-case field name maps to a snake-case value. Renaming the field changes only the
	 * Java handle and forces callers to be updated. Editing the value points every caller at a
	 * different string.
	 */
	public static final String errorFrontCollisionSensorClear = "error_front_collision_sensor_clear";
	public static final String lang_210122_092738_J66w = "lang_210122_092738_J66w";
	public static final String lang_211203_173052_56q1 = "lang_211203_173052_56q1";
	public static final String lang_220921_111531_H8Q2 = "lang_220921_111531_H8Q2";
	public static final String getCameraPermission = "get_camera_permission";
	public static final String lang_210126_165500_X07i = "lang_210126_165500_X07i";
	public static final String lang_211203_173115_BchY = "lang_211203_173115_BchY";
	public static final String lang_220922_084843_7hWx = "lang_220922_084843_7hWx";
	public static final String headPhotoUploading = "head_photo_uploading";
	public static final String lang_210126_165508_6Jla = "lang_210126_165508_6Jla";
	public static final String lang_211203_173153_tCd6 = "lang_211203_173153_tCd6";
	public static final String lang_221008_162354_FLTi = "lang_221008_162354_FLTi";
	public static final String infoHomeArea = "info_home_area";
	public static final String lang_210126_165516_BB0N = "lang_210126_165516_BB0N";
	public static final String lang_211203_173215_22vf = "lang_211203_173215_22vf";
	public static final String lang_221012_151106_P8Vr = "lang_221012_151106_P8Vr";
	public static final String lang_200108_123411_x7s6 = "lang_200108_123411_x7s6";
	public static final String lang_210126_165524_I5gw = "lang_210126_165524_I5gw";
	public static final String lang_211208_142037_6W3k = "lang_211208_142037_6W3k";
	public static final String lang_221012_151114_z1X0 = "lang_221012_151114_z1X0";
	public static final String lang_200108_123423_IAOk = "lang_200108_123423_IAOk";
	public static final String lang_210201_113109_9vkq = "lang_210201_113109_9vkq";
	public static final String lang_211221_133722_18jP = "lang_211221_133722_18jP";
	public static final String lang_230129_085109_OwNR = "lang_230129_085109_OwNR";
	public static final String lang_200108_123434_KX81 = "lang_200108_123434_KX81";
	public static final String lang_210202_105812_JJZU = "lang_210202_105812_JJZU";
	public static final String lang_211222_151142_6E2i = "lang_211222_151142_6E2i";
	public static final String lang_230222_020247_OjiY = "lang_230222_020247_OjiY";
	public static final String lang_200110_134941_w7E4 = "lang_200110_134941_w7E4";
	public static final String lang_210205_090956_66EH = "lang_210205_090956_66EH";
	public static final String lang_211222_160454_g23f = "lang_211222_160454_g23f";
	public static final String lang_230412_062835_TrPK = "lang_230412_062835_TrPK";
	public static final String lang_200115_190732_m869 = "lang_200115_190732_m869";
	public static final String lang_210205_100225_6L7L = "lang_210205_100225_6L7L";
	public static final String lang_220106_153332_gjfB = "lang_220106_153332_gjfB";
	public static final String lang_230420_065319_gNwh = "lang_230420_065319_gNwh";
	public static final String lang_200115_190740_49v0 = "lang_200115_190740_49v0";
	public static final String lang_210208_112250_1SvY = "lang_210208_112250_1SvY";
	public static final String lang_220114_100238_3Qk2 = "lang_220114_100238_3Qk2";
	public static final String lang_230512_035220_WYUZ = "lang_230512_035220_WYUZ";
	public static final String lang_200115_190747_81Yu = "lang_200115_190747_81Yu";
	public static final String lang_210208_112257_V8Ck = "lang_210208_112257_V8Ck";
	public static final String lang_220117_091537_93zt = "lang_220117_091537_93zt";
	public static final String lang_230512_040144_g87Z = "lang_230512_040144_g87Z";
	public static final String lang_200115_190754_UZXj = "lang_200115_190754_UZXj";
	public static final String lang_210219_152926_3jQ5 = "lang_210219_152926_3jQ5";
	public static final String lang_220118_152715_BXBs = "lang_220118_152715_BXBs";
	public static final String lang_230518_035000_mDpN = "lang_230518_035000_mDpN";
	public static final String lang_200119_114501_yh99 = "lang_200119_114501_yh99";
	public static final String lang_210304_151502_uf66 = "lang_210304_151502_uf66";
	public static final String lang_220216_161905_id60 = "lang_220216_161905_id60";
	public static final String lang_230605_081448_7rUS = "lang_230605_081448_7rUS";
	public static final String lang_200225_100427_9z3f = "lang_200225_100427_9z3f";
	public static final String lang_210308_093952_0oL6 = "lang_210308_093952_0oL6";
	public static final String lang_220216_161915_6EWB = "lang_220216_161915_6EWB";
	public static final String lang_230721_083944_rJoa = "lang_230721_083944_rJoa";
	public static final String lang_200228_172918_Ud1i = "lang_200228_172918_Ud1i";
	public static final String lang_210317_090435_3EgO = "lang_210317_090435_3EgO";
	public static final String lang_220222_172428_W25W = "lang_220222_172428_W25W";
	public static final String lang_230724_092954_yA4p = "lang_230724_092954_yA4p";
	public static final String lang_200317_105033_iiXy = "lang_200317_105033_iiXy";
	public static final String lang_210319_154608_imVf = "lang_210319_154608_imVf";
	public static final String lang_220308_160005_5nt8 = "lang_220308_160005_5nt8";
	public static final String lang_230913_011424_Z7an = "lang_230913_011424_Z7an";
	public static final String lang_200324_205058_RHg8 = "lang_200324_205058_RHg8";
	public static final String lang_210407_101336_pA2A = "lang_210407_101336_pA2A";
	public static final String lang_220318_152022_qxzd = "lang_220318_152022_qxzd";
	public static final String lang_231011_023321_u4ts = "lang_231011_023321_u4ts";
	public static final String lang_200325_143618_DRiS = "lang_200325_143618_DRiS";
	public static final String lang_210422_105628_7ido = "lang_210422_105628_7ido";
	public static final String lang_220321_144701_HBL9 = "lang_220321_144701_HBL9";
	public static final String lang_231129_084429_HlWS = "lang_231129_084429_HlWS";
	public static final String lang_200325_143625_Y5wP = "lang_200325_143625_Y5wP";
	public static final String lang_210430_161323_p3zn = "lang_210430_161323_p3zn";
	public static final String lang_220325_112623_c7bQ = "lang_220325_112623_c7bQ";
	public static final String lang_240129_072622_gDeV = "lang_240129_072622_gDeV";
	public static final String lang_200325_143632_rG2J = "lang_200325_143632_rG2J";
	public static final String lang_210511_101506_gS2q = "lang_210511_101506_gS2q";
	public static final String lang_220407_104354_t9Be = "lang_220407_104354_t9Be";
	public static final String mapHasUpdated = "map_has_updated";
	public static final String lang_200407_151143_126o = "lang_200407_151143_126o";
	public static final String lang_210518_141334_x0sy = "lang_210518_141334_x0sy";
	public static final String lang_220411_155656_80lv = "lang_220411_155656_80lv";
	public static final String netconfigFailTips6 = "netconfig_fail_tips6";
	public static final String lang_200407_151150_vnO6 = "lang_200407_151150_vnO6";
	public static final String lang_210615_101842_OiXi = "lang_210615_101842_OiXi";
	public static final String lang_220418_135249_B8sK = "lang_220418_135249_B8sK";
	/**
	 * Here the field name equals its value. Both naming styles occur in this class, and only the
	 * value must match the resource key.
	 */
	public static final String ota_giveup_update = "ota_giveup_update";
	public static final String lang_200407_151158_Jj4x = "lang_200407_151158_Jj4x";
	public static final String lang_210701_092925_i51v = "lang_210701_092925_i51v";
	public static final String lang_220420_135251_VPNN = "lang_220420_135251_VPNN";
	public static final String repeatFrequency = "repeat_frequency";
	public static final String lang_200408_172940_87qE = "lang_200408_172940_87qE";
	public static final String lang_210701_092934_KuRt = "lang_210701_092934_KuRt";
	public static final String lang_220420_135302_z1mg = "lang_220420_135302_z1mg";
	public static final String robotShareRevoke = "robot_share_revoke";
	public static final String lang_200422_145754_9om0 = "lang_200422_145754_9om0";
	public static final String lang_210701_092942_iT76 = "lang_210701_092942_iT76";
	public static final String lang_220507_163614_h3ID = "lang_220507_163614_h3ID";
	/**
	 * The numeric tail is part of the key and must be kept as written.
	 */
	public static final String robotlanid_10038 = "robotlanid_10038";
	public static final String addrobotGoDownload = "addrobot_go_download";
	public static final String atomlanid_10028 = "atomlanid_10028";
	public static final String lang_201026_095917_r2xI = "lang_201026_095917_r2xI";
	public static final String lang_211117_110045_n3Gx = "lang_211117_110045_n3Gx";
	public static final String lang_220901_134532_Whsh = "lang_220901_134532_Whsh";
	public static final String atomlanid_10098 = "atomlanid_10098";
	public static final String lang_201106_142407_5F8V = "lang_201106_142407_5F8V";
	public static final String lang_211203_171001_I5VJ = "lang_211203_171001_I5VJ";
	public static final String lang_220901_134541_7i68 = "lang_220901_134541_7i68";
	public static final String atomlanid_10174 = "atomlanid_10174";
	public static final String lang_201113_171421_EK8A = "lang_201113_171421_EK8A";
	public static final String lang_211203_172701_5cvj = "lang_211203_172701_5cvj";
	public static final String lang_220905_095535_cCb5 = "lang_220905_095535_cCb5";
	public static final String atomlanid_10237 = "atomlanid_10237";
	public static final String lang_201123_093637_OJ9H = "lang_201123_093637_OJ9H";
	public static final String lang_211203_172728_uUtX = "lang_211203_172728_uUtX";
	public static final String lang_220915_144616_AYY8 = "lang_220915_144616_AYY8";
	public static final String atomlanid_10316 = "atomlanid_10316";
	public static final String lang_201221_150300_92dM = "lang_201221_150300_92dM";
	public static final String lang_211203_172805_OFe8 = "lang_211203_172805_OFe8";
	public static final String lang_220919_101559_oE56 = "lang_220919_101559_oE56";
	public static final String atomlanid_10377 = "atomlanid_10377";
	public static final String lang_201225_085438_hK5F = "lang_201225_085438_hK5F";
	public static final String lang_211203_172828_TC2F = "lang_211203_172828_TC2F";
	public static final String lang_220919_102543_7NkX = "lang_220919_102543_7NkX";
	public static final String atomlanid_10436 = "atomlanid_10436";
	public static final String lang_201229_085750_8pJ7 = "lang_201229_085750_8pJ7";
	public static final String lang_211203_172848_Xc0Q = "lang_211203_172848_Xc0Q";
	public static final String lang_220919_102551_q5bT = "lang_220919_102551_q5bT";
	public static final String cardBagSheetUnit = "cardBag_sheet_unit";
	public static final String lang_201229_085757_XMKQ = "lang_201229_085757_XMKQ";
	public static final String lang_211203_172918_Tstm = "lang_211203_172918_Tstm";
	public static final String lang_220919_103325_i6q0 = "lang_220919_103325_i6q0";
	public static final String cleanWaterLevelVeryLarge = "clean_water_level_very_large";
	public static final String lang_210114_132740_6QLx = "lang_210114_132740_6QLx";
	public static final String lang_211203_172951_4iK4 = "lang_211203_172951_4iK4";
	public static final String lang_220919_103730_RzN4 = "lang_220919_103730_RzN4";
	public static final String commonSaveSuccess = "common_save_success";
	public static final String lang_210118_100147_3R9S = "lang_210118_100147_3R9S";
	public static final String lang_211203_173010_Wd3M = "lang_211203_173010_Wd3M";
	public static final String lang_220920_092025_8SFK = "lang_220920_092025_8SFK";
	public static final String lang_200429_150126_tL1l = "lang_200429_150126_tL1l";
	public static final String lang_210701_092951_60Fg = "lang_210701_092951_60Fg";
	public static final String lang_220519_141430_9PEU = "lang_220519_141430_9PEU";
	public static final String robotlanid_10091 = "robotlanid_10091";
	public static final String lang_200429_150134_O5HS = "lang_200429_150134_O5HS";
	public static final String lang_210701_092959_t7Ye = "lang_210701_092959_t7Ye";
	public static final String lang_220530_132841_g06u = "lang_220530_132841_g06u";
	public static final String robotlanid_10143 = "robotlanid_10143";
	public static final String lang_200429_150421_N9bj = "lang_200429_150421_N9bj";
	public static final String lang_210701_093008_pN5b = "lang_210701_093008_pN5b";
	public static final String lang_220613_111157_9NjD = "lang_220613_111157_9NjD";
	public static final String robotlanid_10195 = "robotlanid_10195";
	public static final String lang_200430_141551_7cNq = "lang_200430_141551_7cNq";
	public static final String lang_210701_093017_75k3 = "lang_210701_093017_75k3";
	public static final String lang_220617_101034_9O1P = "lang_220617_101034_9O1P";
	public static final String robotlanid_10248 = "robotlanid_10248";
	public static final String lang_200508_093120_n781 = "lang_200508_093120_n781";
	public static final String lang_210701_093025_qiYb = "lang_210701_093025_qiYb";
	public static final String lang_220624_150944_C6Yi = "lang_220624_150944_C6Yi";
	public static final String robotlanid_10300 = "robotlanid_10300";
	public static final String lang_200511_163847_WUM7 = "lang_200511_163847_WUM7";
	public static final String lang_210722_092258_19KY = "lang_210722_092258_19KY";
	public static final String lang_220630_165345_umzB = "lang_220630_165345_umzB";
	public static final String robotlanid_10352 = "robotlanid_10352";
	public static final String lang_200511_170817_Cc6b = "lang_200511_170817_Cc6b";
	public static final String lang_210722_092308_c46T = "lang_210722_092308_c46T";
	public static final String lang_220630_165358_G8qZ = "lang_220630_165358_G8qZ";
	public static final String robotlanid_10404 = "robotlanid_10404";
	public static final String lang_200521_105846_rQb6 = "lang_200521_105846_rQb6";
	public static final String lang_210722_092318_CyTI = "lang_210722_092318_CyTI";
	public static final String lang_220704_112119_Lsvk = "lang_220704_112119_Lsvk";
	public static final String robotlanid_10456 = "robotlanid_10456";
	public static final String lang_200528_135601_685M = "lang_200528_135601_685M";
	public static final String lang_210802_140644_jkDK = "lang_210802_140644_jkDK";
	public static final String lang_220708_084356_8V27 = "lang_220708_084356_8V27";
	public static final String setSpotStartPoint = "set_spot_start_point";
	public static final String lang_200611_150804_5EP4 = "lang_200611_150804_5EP4";
	public static final String lang_210810_092219_KV2j = "lang_210810_092219_KV2j";
	public static final String lang_220711_102431_Gwgr = "lang_220711_102431_Gwgr";
	/**
	 * Keep the value exactly as written. Any change to its characters makes it a different key,
	 * while renaming the field leaves the looked-up string unchanged.
	 */
	public static final  String thirdAccount_wechat_unbind_cannel = "thirdAccount_wechat_unbind_cannel";
	public static final String lang_200703_134638_8gKJ = "lang_200703_134638_8gKJ";
	public static final String lang_210813_135918_ppnt = "lang_210813_135918_ppnt";
	public static final String lang_220711_112724_044y = "lang_220711_112724_044y";
	public static final String warnlistConsumableTitle = "warnlist_consumable_title";
	public static final String lang_200714_132447_dJ6B = "lang_200714_132447_dJ6B";
	public static final String lang_210826_161255_bop0 = "lang_210826_161255_bop0";
	public static final String lang_220712_135833_2gE6 = "lang_220712_135833_2gE6";
	public static final String lang_200715_172137_7C77 = "lang_200715_172137_7C77";
	public static final String lang_210906_144221_e6yH = "lang_210906_144221_e6yH";
	public static final String lang_220712_135845_M5r0 = "lang_220712_135845_M5r0";
	public static final String lang_200717_115818_u87r = "lang_200717_115818_u87r";
	public static final String lang_210909_090635_7R7z = "lang_210909_090635_7R7z";
	public static final String lang_220714_170113_3hqf = "lang_220714_170113_3hqf";
	public static final String lang_200727_102027_Zw4X = "lang_200727_102027_Zw4X";
	public static final String lang_210910_135946_N51O = "lang_210910_135946_N51O";
	public static final String lang_220722_091700_HX1x = "lang_220722_091700_HX1x";
	public static final String lang_200803_111025_e53G = "lang_200803_111025_e53G";
	public static final String lang_210910_135956_yXXT = "lang_210910_135956_yXXT";
	/**
	 * This key shares its whole prefix with lang_220805_093027_g9za. Only the final four
	 * characters tell the two keys apart.
	 */
	public static final String lang_220805_093027_wsd3 = "lang_220805_093027_wsd3";
	public static final String lang_200803_134509_EKW5 = "lang_200803_134509_EKW5";
	public static final String lang_210913_144347_42pD = "lang_210913_144347_42pD";
	public static final String lang_220805_093040_zigW = "lang_220805_093040_zigW";
	public static final String lang_200828_132654_2fLB = "lang_200828_132654_2fLB";
	public static final String lang_210914_134534_eY36 = "lang_210914_134534_eY36";
	public static final String lang_220805_093055_GdHs = "lang_220805_093055_GdHs";
	public static final String lang_200908_132653_5H1c = "lang_200908_132653_5H1c";
	public static final String lang_210916_143404_1Cnb = "lang_210916_143404_1Cnb";
	public static final String lang_220810_084838_w5LH = "lang_220810_084838_w5LH";
	public static final String lang_200909_093552_U4xh = "lang_200909_093552_U4xh";
	public static final String lang_211015_155436_n4EU = "lang_211015_155436_n4EU";
	public static final String lang_220811_085905_KGJN = "lang_220811_085905_KGJN";
	public static final String lang_200909_093600_4c6g = "lang_200909_093600_4c6g";
	public static final String lang_211020_112345_6SfA = "lang_211020_112345_6SfA";
	public static final String lang_220816_164059_zAxC = "lang_220816_164059_zAxC";
	public static final String lang_200927_155004_f8mW = "lang_200927_155004_f8mW";
	public static final String lang_211021_103612_5zDo = "lang_211021_103612_5zDo";
	public static final String lang_220819_173650_0dJE = "lang_220819_173650_0dJE";
	public static final String lang_200928_140218_sFHa = "lang_200928_140218_sFHa";
	public static final String lang_211021_104121_3auQ = "lang_211021_104121_3auQ";
	public static final String lang_220819_173711_8iR0 = "lang_220819_173711_8iR0";
	public static final String lang_200928_140226_68w1 = "lang_200928_140226_68w1";
	public static final String lang_211110_160345_dH00 = "lang_211110_160345_dH00";
	public static final String lang_220819_173739_qWCu = "lang_220819_173739_qWCu";
	public static final String lang_201013_135516_tOLf = "lang_201013_135516_tOLf";
	public static final String lang_211115_090220_5HT2 = "lang_211115_090220_5HT2";
	public static final String lang_220819_173806_9FVV = "lang_220819_173806_9FVV";
	public static final String lang_201026_095909_q8h7 = "lang_201026_095909_q8h7";
	public static final String lang_211115_091123_NwB0 = "lang_211115_091123_NwB0";
	public static final String lang_220830_093159_s57t = "lang_220830_093159_s57t";
	public static final String dRetrivePasswordMobileExist = "dRetrivePassword_mobile_exist";
	public static final String lang_210121_090201_GZ80 = "lang_210121_090201_GZ80";
	public static final String lang_211203_173029_Vf4o = "lang_211203_173029_Vf4o";
	public static final String lang_220921_104847_Wbud = "lang_220921_104847_Wbud";
	public static final String errorLdsStoped = "error_lds_stoped";
	public static final String lang_210122_092738_Nk5n = "lang_210122_092738_Nk5n";
	public static final String lang_211203_173052_d3LW = "lang_211203_173052_d3LW";
	public static final String lang_220921_111545_C85J = "lang_220921_111545_C85J";
	public static final String getMicPermission = "get_mic_permission";
	public static final String lang_210126_165500_ZZd5 = "lang_210126_165500_ZZd5";
	public static final String lang_211203_173115_NP76 = "lang_211203_173115_NP76";
	public static final String lang_220922_084843_8g6O = "lang_220922_084843_8g6O";
	public static final String helperDownloadDocText = "helper_download_doc_text";
	public static final String lang_210126_165508_DcDk = "lang_210126_165508_DcDk";
	public static final String lang_211203_173155_Uy5l = "lang_211203_173155_Uy5l";
	public static final String lang_221008_162624_b1KH = "lang_221008_162624_b1KH";
	public static final String infoLover = "info_lover";
	public static final String lang_210126_165516_Fv5B = "lang_210126_165516_Fv5B";
	public static final String lang_211203_173215_Cww3 = "lang_211203_173215_Cww3";
	public static final String lang_221012_151106_fiY0 = "lang_221012_151106_fiY0";
	public static final String lang_200108_123412_59Zo = "lang_200108_123412_59Zo";
	public static final String lang_210126_165524_Km0W = "lang_210126_165524_Km0W";
	public static final String lang_211208_142037_7lsf = "lang_211208_142037_7lsf";
	public static final String lang_221012_151115_nwe3 = "lang_221012_151115_nwe3";
	public static final String lang_200108_123423_ZWTA = "lang_200108_123423_ZWTA";
	public static final String lang_210201_113109_A0HV = "lang_210201_113109_A0HV";
	public static final String lang_211221_133722_6fqA = "lang_211221_133722_6fqA";
	public static final String lang_230129_085109_Qwn6 = "lang_230129_085109_Qwn6";
	public static final String lang_200108_123434_YNUl = "lang_200108_123434_YNUl";
	public static final String lang_210202_105812_LkuV = "lang_210202_105812_LkuV";
	public static final String lang_211222_151151_PKgF = "lang_211222_151151_PKgF";
	public static final String lang_230222_020247_PkfE = "lang_230222_020247_PkfE";
	public static final String lang_200110_134959_nhV2 = "lang_200110_134959_nhV2";
	public static final String lang_210205_090956_6ff1 = "lang_210205_090956_6ff1";
	public static final String lang_211222_160516_Ds5q = "lang_211222_160516_Ds5q";
	public static final String lang_230412_062835_W5U7 = "lang_230412_062835_W5U7";
	public static final String lang_200115_190733_6X2E = "lang_200115_190733_6X2E";
	public static final String lang_210205_110829_81aB = "lang_210205_110829_81aB";
	public static final String lang_220106_153332_l2iY = "lang_220106_153332_l2iY";
	public static final String lang_230421_082410_xF7W = "lang_230421_082410_xF7W";
	public static final String lang_200115_190740_5zSM = "lang_200115_190740_5zSM";
	public static final String lang_210208_112250_5F5w = "lang_210208_112250_5F5w";
	public static final String lang_220114_100238_nhp4 = "lang_220114_100238_nhp4";
	public static final String lang_230512_035220_WoPY = "lang_230512_035220_WoPY";
	public static final String lang_200115_190747_G53X = "lang_200115_190747_G53X";
	public static final String lang_210208_112257_dMLw = "lang_210208_112257_dMLw";
	public static final String lang_220117_091537_AKT1 = "lang_220117_091537_AKT1";
	public static final String lang_230512_040149_R0zk = "lang_230512_040149_R0zk";
	public static final String lang_200115_190754_ap95 = "lang_200115_190754_ap95";
	public static final String lang_210219_153930_blwO = "lang_210219_153930_blwO";
	public static final String lang_220118_152715_e8dH = "lang_220118_152715_e8dH";
	public static final String lang_230518_035000_mln9 = "lang_230518_035000_mln9";
	public static final String lang_200119_114502_6wlm = "lang_200119_114502_6wlm";
	public static final String lang_210304_151503_hsvC = "lang_210304_151503_hsvC";
	public static final String lang_220216_161906_04EH = "lang_220216_161906_04EH";
	public static final String lang_230605_081448_IRu2 = "lang_230605_081448_IRu2";
	public static final String lang_200225_100427_RvpW = "lang_200225_100427_RvpW";
	public static final String lang_210308_093952_Bv2F = "lang_210308_093952_Bv2F";
	public static final String lang_220216_161915_6LL9 = "lang_220216_161915_6LL9";
	public static final String lang_230721_083944_ruUh = "lang_230721_083944_ruUh";
	public static final String lang_200228_172956_8tai = "lang_200228_172956_8tai";
	public static final String lang_210317_090435_EMnw = "lang_210317_090435_EMnw";
	public static final String lang_220222_172428_e276 = "lang_220222_172428_e276";
	public static final String lang_230724_092954_ycy8 = "lang_230724_092954_ycy8";
	public static final String lang_200317_105034_98fE = "lang_200317_105034_98fE";
	public static final String lang_210319_154609_7lmC = "lang_210319_154609_7lmC";
	public static final String lang_220308_160005_6YQH = "lang_220308_160005_6YQH";
	public static final String lang_230913_011424_Zxs7 = "lang_230913_011424_Zxs7";
	public static final String lang_200324_205058_xAv2 = "lang_200324_205058_xAv2";
	public static final String lang_210407_101337_dXLH = "lang_210407_101337_dXLH";
	public static final String lang_220318_152100_m9zC = "lang_220318_152100_m9zC";
	public static final String lang_231011_023321_uh8i = "lang_231011_023321_uh8i";
	public static final String lang_200325_143618_Gl0Q = "lang_200325_143618_Gl0Q";
	public static final String lang_210422_105628_Al3a = "lang_210422_105628_Al3a";
	public static final String lang_220321_144701_Ipdh = "lang_220321_144701_Ipdh";
	public static final String lang_231204_023131_uU4d = "lang_231204_023131_uU4d";
	public static final String lang_200325_143625_k2bt = "lang_200325_143625_k2bt";
	public static final String lang_210506_100827_t3q6 = "lang_210506_100827_t3q6";
	public static final String lang_220328_110111_UmDo = "lang_220328_110111_UmDo";
	public static final String lang_240129_072749_nIAu = "lang_240129_072749_nIAu";
	public static final String lang_200325_143633_04W3 = "lang_200325_143633_04W3";
	public static final String lang_210511_102006_4o1j = "lang_210511_102006_4o1j";
	public static final String lang_220407_104355_LJXq = "lang_220407_104355_LJXq";
	public static final String mapRecovering = "map_recovering";
	public static final String lang_200407_151143_5D3G = "lang_200407_151143_5D3G";
	public static final String lang_210521_112714_03dh = "lang_210521_112714_03dh";
	public static final String lang_220411_155656_9nDv = "lang_220411_155656_9nDv";
	/**
	 * The field name and value follow different conventions, and neither can be generated from the
	 * other. Each new key's value has to be copied from the resource key itself.
	 */
	public static final String netconfig_fail_tipsTitle = "netconfig_fail_tips_title";
	public static final String lang_200407_151151_58v1 = "lang_200407_151151_58v1";
	public static final String lang_210615_101842_U5iI = "lang_210615_101842_U5iI";
	public static final String lang_220418_135249_Sco4 = "lang_220418_135249_Sco4";
	public static final String otaInstalling = "ota_installing";
	public static final String lang_200407_151158_QW7f = "lang_200407_151158_QW7f";
	public static final String lang_210701_092926_2d6n = "lang_210701_092926_2d6n";
	public static final String lang_220420_135251_jNev = "lang_220420_135251_jNev";
	/**
	 * Before adding a field, check that its value is not already present. The compiler rejects a
	 * repeated field name but accepts two fields with the same value, and both would then resolve
	 * to the same string.
	 */
	public static final String reset = "reset";
	public static final String lang_200408_172940_leI3 = "lang_200408_172940_leI3";
}
