package com.obrinex.robot.multilang.keys;

// String constants that name language resource keys.
public class LangKeys {

    /**
     * Every field here is a compile-time constant, so javac copies the literal into each class
     * that reads it. A changed value reaches only the callers that are recompiled; the others keep
     * the old key. This value also keeps the exact spelling of the iOS Info.plist key for
     * always-on location permission text, so it does not follow the lower-case, underscore style
     * of the other keys and must not be reformatted to match them.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Each langKey_ field holds "lang_" followed by the same suffix as its own name; for example,
     * langKey_220819_173713_93we holds "lang_220819_173713_93we". Declaration order carries no
     * meaning, because each constant stands alone and none depends on another during class
     * initialization.
     */
    public static final String langKey_220819_173713_93we = "lang_220819_173713_93we";
    public static final String langKey_200928_140227_jG0i = "lang_200928_140227_jG0i";
    public static final String langKey_211111_163333_Tp5m = "lang_211111_163333_Tp5m";
    public static final String langKey_220819_173742_nrr7 = "lang_220819_173742_nrr7";
    public static final String langKey_201015_093250_CHr9 = "lang_201015_093250_CHr9";
    public static final String langKey_211115_090225_Zn3V = "lang_211115_090225_Zn3V";
    public static final String langKey_220819_173808_m8z5 = "lang_220819_173808_m8z5";
    public static final String langKey_201026_095911_jUG0 = "lang_201026_095911_jUG0";
    public static final String langKey_211115_092034_VKCz = "lang_211115_092034_VKCz";
    public static final String langKey_220901_134525_I9Uj = "lang_220901_134525_I9Uj";
    /**
     * Field names are not a mechanical conversion of the value. "deviceList_pulltorefresh_text"
     * keeps a capital L and writes "pulltorefresh" as one lower-case word, so a new constant must
     * copy the key's exact characters rather than derive them from the field name.
     */
    public static final String deviceListPullToRefreshText = "deviceList_pulltorefresh_text";
    public static final String langKey_210121_151408_1Ulh = "lang_210121_151408_1Ulh";
    public static final String langKey_211203_173035_zOSh = "lang_211203_173035_zOSh";
    public static final String langKey_220921_105414_Qu0O = "lang_220921_105414_Qu0O";
    /**
     * The value keeps an upper-case W. String equality and hashing in Java are case-sensitive, so
     * "every_wednesday" would be a different key.
     */
    public static final String everyWednesday = "every_Wednesday";
    public static final String langKey_210126_165454_mC53 = "lang_210126_165454_mC53";
    public static final String langKey_211203_173057_8ZA4 = "lang_211203_173057_8ZA4";
    public static final String langKey_220921_112944_cEc6 = "lang_220921_112944_cEc6";
    public static final String guideCustomAreaChosen = "guide_custom_area_chosen";
    public static final String langKey_210126_165502_AR84 = "lang_210126_165502_AR84";
    public static final String langKey_211203_173126_728F = "lang_211203_173126_728F";
    public static final String langKey_220922_172527_B583 = "lang_220922_172527_B583";
    public static final String hintNetworkError = "hint_network_error";
    public static final String langKey_210126_165510_9vN3 = "lang_210126_165510_9vN3";
    public static final String langKey_211203_173159_lYMx = "lang_211203_173159_lYMx";
    public static final String langKey_221011_111348_lqu5 = "lang_221011_111348_lqu5";
    public static final String inputUsername = "input_username";
    public static final String langKey_210126_165518_1tvA = "lang_210126_165518_1tvA";
    public static final String langKey_211203_173219_d09I = "lang_211203_173219_d09I";
    public static final String langKey_221012_151108_g1DK = "lang_221012_151108_g1DK";
    public static final String langKey_200108_123414_Y9tH = "lang_200108_123414_Y9tH";
    public static final String langKey_210126_165526_3aaF = "lang_210126_165526_3aaF";
    public static final String langKey_211210_134005_bN66 = "lang_211210_134005_bN66";
    public static final String langKey_221018_164421_PP65 = "lang_221018_164421_PP65";
    public static final String langKey_200108_123426_6Q29 = "lang_200108_123426_6Q29";
    public static final String langKey_210201_113111_l733 = "lang_210201_113111_l733";
    public static final String langKey_211221_133726_h2K3 = "lang_211221_133726_h2K3";
    public static final String langKey_230129_085109_f5fE = "lang_230129_085109_f5fE";
    public static final String langKey_200108_123437_5QWK = "lang_200108_123437_5QWK";
    public static final String langKey_210202_105814_jw9c = "lang_210202_105814_jw9c";
    public static final String langKey_211222_152509_iv83 = "lang_211222_152509_iv83";
    public static final String langKey_230222_020248_kz3Z = "lang_230222_020248_kz3Z";
    public static final String langKey_200110_140455_cROF = "lang_200110_140455_cROF";
    public static final String langKey_210205_090958_DrRF = "lang_210205_090958_DrRF";
    public static final String langKey_211223_170052_mz0P = "lang_211223_170052_mz0P";
    public static final String langKey_230412_062903_3MsT = "lang_230412_062903_3MsT";
    public static final String langKey_200115_190735_0p78 = "lang_200115_190735_0p78";
    public static final String langKey_210208_103333_93Am = "lang_210208_103333_93Am";
    public static final String langKey_220114_100227_d9EQ = "lang_220114_100227_d9EQ";
    /**
     * Four keys in this file share the digits 230512_035220 and differ only in their tails: 3TOi
     * here, iFIk, 4XU2 and ikFj. Picking one by its digits alone does not identify a single entry.
     */
    public static final String langKey_230512_035220_3TOi = "lang_230512_035220_3TOi";
    public static final String langKey_200115_190742_4Y5y = "lang_200115_190742_4Y5y";
    public static final String langKey_210208_112252_3V1o = "lang_210208_112252_3V1o";
    public static final String langKey_220114_100241_sI1g = "lang_220114_100241_sI1g";
    public static final String langKey_230512_035220_iFIk = "lang_230512_035220_iFIk";
    public static final String langKey_200115_190749_5o7f = "lang_200115_190749_5o7f";
    public static final String langKey_210208_112259_pG86 = "lang_210208_112259_pG86";
    public static final String langKey_220117_091539_Rlkm = "lang_220117_091539_Rlkm";
    public static final String langKey_230512_065451_dOto = "lang_230512_065451_dOto";
    public static final String langKey_200115_190756_MEZV = "lang_200115_190756_MEZV";
    public static final String langKey_210219_171705_eE6w = "lang_210219_171705_eE6w";
    public static final String langKey_220119_143923_Lz25 = "lang_220119_143923_Lz25";
    public static final String langKey_230518_035000_zJGP = "lang_230518_035000_zJGP";
    public static final String langKey_200119_114503_gk8l = "lang_200119_114503_gk8l";
    public static final String langKey_210304_172055_K63P = "lang_210304_172055_K63P";
    public static final String langKey_220216_161908_AUV1 = "lang_220216_161908_AUV1";
    public static final String langKey_230621_072311_5RPz = "lang_230621_072311_5RPz";
    public static final String langKey_200225_100429_NGET = "lang_200225_100429_NGET";
    public static final String langKey_210309_094435_ZToO = "lang_210309_094435_ZToO";
    public static final String langKey_220222_172421_2mIv = "lang_220222_172421_2mIv";
    public static final String langKey_230724_092954_5HUJ = "lang_230724_092954_5HUJ";
    public static final String langKey_200309_134220_Z1AS = "lang_200309_134220_Z1AS";
    public static final String langKey_210317_091115_67HC = "lang_210317_091115_67HC";
    public static final String langKey_220228_154330_601h = "lang_220228_154330_601h";
    public static final String langKey_230727_063746_IjFr = "lang_230727_063746_IjFr";
    public static final String langKey_200317_105036_cvr9 = "lang_200317_105036_cvr9";
    public static final String langKey_210319_161117_9iw2 = "lang_210319_161117_9iw2";
    public static final String langKey_220309_094628_j6Xu = "lang_220309_094628_j6Xu";
    public static final String langKey_230914_060721_Kiox = "lang_230914_060721_Kiox";
    public static final String langKey_200324_205100_TNn8 = "lang_200324_205100_TNn8";
    public static final String langKey_210408_142411_I0kK = "lang_210408_142411_I0kK";
    public static final String langKey_220321_144653_8wq2 = "lang_220321_144653_8wq2";
    public static final String langKey_231024_063933_NrrF = "lang_231024_063933_NrrF";
    public static final String langKey_200325_143620_V8UO = "lang_200325_143620_V8UO";
    public static final String langKey_210422_105630_W071 = "lang_210422_105630_W071";
    public static final String langKey_220321_144704_9hE3 = "lang_220321_144704_9hE3";
    public static final String langKey_240110_085210_qX5o = "lang_240110_085210_qX5o";
    public static final String langKey_200325_143627_ow8F = "lang_200325_143627_ow8F";
    public static final String langKey_210511_100512_Q1MN = "lang_210511_100512_Q1MN";
    public static final String langKey_220402_111019_22m8 = "lang_220402_111019_22m8";
    public static final String langKey_240222_080612_wLg8 = "lang_240222_080612_wLg8";
    public static final String langKey_200325_143634_swOv = "lang_200325_143634_swOv";
    public static final String langKey_210511_112056_hd8b = "lang_210511_112056_hd8b";
    public static final String langKey_220407_104401_29DK = "lang_220407_104401_29DK";
    public static final String messageCenterEmptyText = "messageCenter_empty_text";
    public static final String langKey_200407_151145_O7Ka = "lang_200407_151145_O7Ka";
    public static final String langKey_210521_112716_x9Z7 = "lang_210521_112716_x9Z7";
    public static final String langKey_220411_155658_tUct = "lang_220411_155658_tUct";
    public static final String networkSetupConnectingDescText = "networkSetup_connecting_desc_text";
    public static final String langKey_200407_151153_1XUa = "lang_200407_151153_1XUa";
    public static final String langKey_210615_101845_59S2 = "lang_210615_101845_59S2";
    public static final String langKey_220419_165944_vNBd = "lang_220419_165944_vNBd";
    public static final String permissionAlbumDialog = "permission_album_dialog";
    public static final String langKey_200407_151200_pH7j = "lang_200407_151200_pH7j";
    public static final String langKey_210701_092928_MRZ5 = "lang_210701_092928_MRZ5";
    public static final String langKey_220420_135254_z896 = "lang_220420_135254_z896";
    public static final String robotShareAccountMobile = "robot_share_account_mobile";
    public static final String langKey_200409_091559_AjvG = "lang_200409_091559_AjvG";
    public static final String langKey_210701_092936_L061
      = "lang_210701_092936_L061";
    public static final String langKey_220420_135305_m60o = "lang_220420_135305_m60o";
    public static final String robotVoiceUse = "robot_voice_use";
    public static final String langKey_200424_171205_J6Sx = "lang_200424_171205_J6Sx";
    public static final String langKey_210701_092945_S4w2
      = "lang_210701_092945_S4w2";
    public static final String langKey_220512_091139_a4xI = "lang_220512_091139_a4xI";
    /**
     * This field spells the number as Ten052, but its value holds the digits, "robotlanid_10052".
     * The same holds for atomLanIdTen043, whose value is "atomlanid_10043", while the later
     * atomLanId and robotLanId fields put the digits in the name. When tracing where a text is
     * used, search by the value, not by the field name.
     */
    public static final String robotLanIdTen052 = "robotlanid_10052";
    public static final String appUpdateDownloadSuccessInstallConfirmCancel
      =  "appUpdate_download_success_install_confirm_cancel";
    public static final String atomLanIdTen043 = "atomlanid_10043";
    public static final String langKey_201103_143421_W3Ec = "lang_201103_143421_W3Ec";
    public static final String langKey_211123_165636_L68N = "lang_211123_165636_L68N";
    public static final String langKey_220901_134534_l02T = "lang_220901_134534_l02T";
    public static final String atomLanId10122 = "atomlanid_10122";
    public static final String langKey_201113_145547_u6bJ = "lang_201113_145547_u6bJ";
    public static final String langKey_211203_171005_gD28 = "lang_211203_171005_gD28";
    public static final String langKey_220901_134544_41b9 = "lang_220901_134544_41b9";
    public static final String atomLanId10192 = "atomlanid_10192";
    public static final String langKey_201113_171423_4F66 = "lang_201113_171423_4F66";
    public static final String langKey_211203_172708_GInY = "lang_211203_172708_GInY";
    public static final String langKey_220913_095845_RzLr = "lang_220913_095845_RzLr";
    public static final String atomLanId10256 = "atomlanid_10256";
    public static final String langKey_201204_105713_Ji7N = "lang_201204_105713_Ji7N";
    public static final String langKey_211203_172736_2fJB = "lang_211203_172736_2fJB";
    public static final String langKey_220919_101552_ywWC = "lang_220919_101552_ywWC";
    public static final String atomLanId10333 = "atomlanid_10333";
    public static final String langKey_201221_150302_YS6q = "lang_201221_150302_YS6q";
    public static final String langKey_211203_172811_1TSg = "lang_211203_172811_1TSg";
    public static final String langKey_220919_101602_NiWm = "lang_220919_101602_NiWm";
    public static final String atomLanId10391 = "atomlanid_10391";
    public static final String langKey_201229_085744_KIXO = "lang_201229_085744_KIXO";
    public static final String langKey_211203_172835_65Y6 = "lang_211203_172835_65Y6";
    public static final String langKey_220919_102545_fTKV = "lang_220919_102545_fTKV";
    public static final String bindingMobileChange = "binding_mobile_change";
    public static final String langKey_201229_085752_1Y1m = "lang_201229_085752_1Y1m";
    public static final String langKey_211203_172853_Z0zU = "lang_211203_172853_Z0zU";
    public static final String langKey_220919_103318_8FKq = "lang_220919_103318_8FKq";
    public static final String cleanFloorModeTips2 = "clean_floor_mode_tips2";
    public static final String langKey_201229_085759_uFZk = "lang_201229_085759_uFZk";
    public static final String langKey_211203_172926_6gO2 = "lang_211203_172926_6gO2";
    public static final String langKey_220919_103328_Enw6 = "lang_220919_103328_Enw6";
    public static final String commonAlert = "common_alert";
    public static final String langKey_210114_132742_2oa3 = "lang_210114_132742_2oa3";
    public static final String langKey_211203_172956_Iw70 = "lang_211203_172956_Iw70";
    public static final String langKey_220919_103733_137t = "lang_220919_103733_137t";
    public static final String consumableSidebrushDue = "consumable_sidebrush_due";
    public static final String langKey_210119_154941_R0Ns = "lang_210119_154941_R0Ns";
    public static final String langKey_211203_173014_4Y5x = "lang_211203_173014_4Y5x";
    public static final String langKey_220921_103059_wkFE = "lang_220921_103059_wkFE";
    public static final String langKey_200429_150128_nLZi = "lang_200429_150128_nLZi";
    public static final String langKey_210701_092953_edaA = "lang_210701_092953_edaA";
    public static final String langKey_220525_153158_jW6a = "lang_220525_153158_jW6a";
    public static final String robotLanId10105 = "robotlanid_10105";
    public static final String langKey_200429_150355_89pa = "lang_200429_150355_89pa";
    public static final String langKey_210701_093002_t15K = "lang_210701_093002_t15K";
    public static final String langKey_220531_101649_90Zz = "lang_220531_101649_90Zz";
    public static final String robotLanId10157 = "robotlanid_10157";
    public static final String langKey_200429_150423_n6rz = "lang_200429_150423_n6rz";
    public static final String langKey_210701_093011_3qOo = "lang_210701_093011_3qOo";
    public static final String langKey_220613_112945_evbd = "lang_220613_112945_evbd";
    public static final String robotLanId10210 = "robotlanid_10210";
    public static final String langKey_200508_093115_j40k = "lang_200508_093115_j40k";
    public static final String langKey_210701_093019_OiQF = "lang_210701_093019_OiQF";
    public static final String langKey_220617_101037_a9ku = "lang_220617_101037_a9ku";
    public static final String robotLanId10262 = "robotlanid_10262";
    public static final String langKey_200508_093122_sg2z = "lang_200508_093122_sg2z";
    public static final String langKey_210701_151733_bTo8 = "lang_210701_151733_bTo8";
    public static final String langKey_220627_085940_BdUA = "lang_220627_085940_BdUA";
    public static final String robotLanId10314 = "robotlanid_10314";
    public static final String langKey_200511_170811_CmUp = "lang_200511_170811_CmUp";
    public static final String langKey_210722_092301_TO53 = "lang_210722_092301_TO53";
    public static final String langKey_220630_165349_6fwV = "lang_220630_165349_6fwV";
    public static final String robotLanId10366 = "robotlanid_10366";
    public static final String langKey_200513_160421_Ji8y = "lang_200513_160421_Ji8y";
    public static final String langKey_210722_092311_a233 = "lang_210722_092311_a233";
    public static final String langKey_220704_112111_lwqY = "lang_220704_112111_lwqY";
    public static final String robotLanId10418 = "robotlanid_10418";
    public static final String langKey_200521_105848_s88y = "lang_200521_105848_s88y";
    public static final String langKey_210722_092320_pxKV = "lang_210722_092320_pxKV";
    public static final String langKey_220707_164523_SadI = "lang_220707_164523_SadI";
    public static final String selectCleanArea = "select_clean_area";
    public static final String langKey_200603_160649_zo70 = "lang_200603_160649_zo70";
    public static final String langKey_210805_162116_61x1 = "lang_210805_162116_61x1";
    public static final String langKey_220708_132414_2mv3 = "lang_220708_132414_2mv3";
    public static final String settingsClearCacheConfirmClear = "settings_clearCache_confirm_clear";
    public static final String langKey_200611_150806_c1d5 = "lang_200611_150806_c1d5";
    public static final String langKey_210811_163511_LpIc = "lang_210811_163511_LpIc";
    public static final String langKey_220711_103138_HR9a = "lang_220711_103138_HR9a";
    public static final String typeGardenHouse = "type_garden_house";
    public static final String langKey_200707_092837_pw0k = "lang_200707_092837_pw0k";
    public static final String langKey_210818_105430_v8vu = "lang_210818_105430_v8vu";
    public static final String langKey_220711_133431_1ciw = "lang_220711_133431_1ciw";
    /**
     * This is a separate key from langKey_211203_173219_d09I. Its value carries an extra "z1_"
     * prefix, so "z1_lang_211203_173219_d09I" and "lang_211203_173219_d09I" name two different
     * entries even though the digits and the tail "d09I" are the same.
     */
    public static final String z1LangKey_211203_173219_d09I = "z1_lang_211203_173219_d09I";
    public static final String langKey_200715_172131_9I0u = "lang_200715_172131_9I0u";
    public static final String langKey_210831_105802_790c = "lang_210831_105802_790c";
    public static final String langKey_220712_135836_j7Fm = "lang_220712_135836_j7Fm";
    public static final String langKey_200715_172139_eS3l = "lang_200715_172139_eS3l";
    public static final String langKey_210906_150316_t74u = "lang_210906_150316_t74u";
    public static final String langKey_220712_135848_p09o = "lang_220712_135848_p09o";
    public static final String langKey_200723_132527_18zv = "lang_200723_132527_18zv";
    public static final String langKey_210909_090637_G00X = "lang_210909_090637_G00X";
    public static final String langKey_220720_092632_pyxN = "lang_220720_092632_pyxN";
    public static final String langKey_200727_102029_d3WR = "lang_200727_102029_d3WR";
    public static final String langKey_210910_135950_J6Sh = "lang_210910_135950_J6Sh";
    public static final String langKey_220722_091703_mPmR = "lang_220722_091703_mPmR";
    public static final String langKey_200803_111623_l32I = "lang_200803_111623_l32I";
    public static final String langKey_210910_135959_9VL0 = "lang_210910_135959_9VL0";
    public static final String langKey_220805_093031_Fc9t = "lang_220805_093031_Fc9t";
    public static final String langKey_200803_134511_byqK = "lang_200803_134511_byqK";
    public static final String langKey_210914_134527_o9KZ = "lang_210914_134527_o9KZ";
    public static final String langKey_220805_093044_5Y89 = "lang_220805_093044_5Y89";
    public static final String langKey_200901_105350_7xIn = "lang_200901_105350_7xIn";
    public static final String langKey_210914_134537_7479 = "lang_210914_134537_7479";
    public static final String langKey_220808_091939_4yzo = "lang_220808_091939_4yzo";
    public static final String langKey_200909_093546_w6H6 = "lang_200909_093546_w6H6";
    public static final String langKey_210923_093250_fQQ2 = "lang_210923_093250_fQQ2";
    public static final String langKey_220810_160953_7s7x = "lang_220810_160953_7s7x";
    public static final String langKey_200909_093554_Tjwc = "lang_200909_093554_Tjwc";
    public static final String langKey_211015_155440_1WZg = "lang_211015_155440_1WZg";
    public static final String langKey_220812_100403_KUWy = "lang_220812_100403_KUWy";
    public static final String langKey_200909_093602_8AVi = "lang_200909_093602_8AVi";
    public static final String langKey_211021_103605_GD2L = "lang_211021_103605_GD2L";
    public static final String langKey_220819_104501_3Dmd = "lang_220819_104501_3Dmd";
    public static final String langKey_200928_140213_pHU2 = "lang_200928_140213_pHU2";
    public static final String langKey_211021_103614_D4GC = "lang_211021_103614_D4GC";
    public static final String langKey_220819_173652_P6k7 = "lang_220819_173652_P6k7";
    public static final String langKey_200928_140220_dKGG = "lang_200928_140220_dKGG";
    public static final String langKey_211021_104124_8zjz = "lang_211021_104124_8zjz";
    /**
     * This key shares its digit part with langKey_220819_173713_93we. Only the four-character
     * tail, "MRBO" versus "93we", tells the two apart, so the tail must be copied exactly when the
     * key is used or moved.
     */
    public static final String langKey_220819_173713_MRBO = "lang_220819_173713_MRBO";
    public static final String langKey_200928_140228_0E0O = "lang_200928_140228_0E0O";
    public static final String langKey_211111_163409_2Z86 = "lang_211111_163409_2Z86";
    public static final String langKey_220819_173743_3j6X = "lang_220819_173743_3j6X";
    public static final String langKey_201015_093250_LOVK = "lang_201015_093250_LOVK";
    public static final String langKey_211115_090225_q90b = "lang_211115_090225_q90b";
    public static final String langKey_220819_173808_r31Y = "lang_220819_173808_r31Y";
    public static final String langKey_201026_095911_tQ1g = "lang_201026_095911_tQ1g";
    public static final String langKey_211115_092034_XzV2 = "lang_211115_092034_XzV2";
    public static final String langKey_220901_134525_Nnxj = "lang_220901_134525_Nnxj";
    public static final String deviceListOfflinePromptTipText = "deviceList_offline_promt_tip_text";
    public static final String langKey_210121_151422_fRT0 = "lang_210121_151422_fRT0";
    public static final String langKey_211203_173036_3kfU = "lang_211203_173036_3kfU";
    public static final String langKey_220921_105525_oZs7 = "lang_220921_105525_oZs7";
    public static final String faqUseful = "faq_useful";
    public static final String langKey_210126_165454_v2XN = "lang_210126_165454_v2XN";
    public static final String langKey_211203_173057_i09J = "lang_211203_173057_i09J";
    public static final String langKey_220921_112954_XDh8 = "lang_220921_112954_XDh8";
    public static final String guideCustomChooseArea = "guide_custom_choose_area";
    public static final String langKey_210126_165502_aWMa = "lang_210126_165502_aWMa";
    public static final String langKey_211203_173127_5pkw = "lang_211203_173127_5pkw";
    public static final String langKey_220927_085131_gc22 = "lang_220927_085131_gc22";
    public static final String hintRequestTimeout = "hint_request_timeout";
    public static final String langKey_210126_165510_AJ90 = "lang_210126_165510_AJ90";
    public static final String langKey_211203_173200_26M6 = "lang_211203_173200_26M6";
    public static final String langKey_221011_111414_Sxl5 = "lang_221011_111414_Sxl5";
    public static final String inputWordHint = "input_word_hint";
    public static final String langKey_210126_165518_410Q = "lang_210126_165518_410Q";
    public static final String langKey_211203_173219_i0Z6 = "lang_211203_173219_i0Z6";
    public static final String langKey_221012_151108_j2r4 = "lang_221012_151108_j2r4";
    public static final String langKey_200108_123415_hT8I = "lang_200108_123415_hT8I";
    public static final String langKey_210126_165526_FUud = "lang_210126_165526_FUud";
    public static final String langKey_211210_134018_m17V = "lang_211210_134018_m17V";
    public static final String langKey_221018_164421_kb12 = "lang_221018_164421_kb12";
    public static final String langKey_200108_123426_Da49 = "lang_200108_123426_Da49";
    public static final String langKey_210201_113112_2q4u = "lang_210201_113112_2q4u";
    public static final String langKey_211221_133727_54V9 = "lang_211221_133727_54V9";
    public static final String langKey_230129_085109_fiJv = "lang_230129_085109_fiJv";
    public static final String langKey_200108_123437_t8LZ = "lang_200108_123437_t8LZ";
    public static final String langKey_210202_105814_vwN3 = "lang_210202_105814_vwN3";
    public static final String langKey_211222_152520_8CGr = "lang_211222_152520_8CGr";
    public static final String langKey_230222_020248_sEpy = "lang_230222_020248_sEpy";
    public static final String langKey_200110_140514_eRV1 = "lang_200110_140514_eRV1";
    public static final String langKey_210205_090958_ISRl = "lang_210205_090958_ISRl";
    public static final String langKey_211224_093438_6Z16 = "lang_211224_093438_6Z16";
    public static final String langKey_230412_062903_47uJ = "lang_230412_062903_47uJ";
    public static final String langKey_200115_190735_8b78 = "lang_200115_190735_8b78";
    public static final String langKey_210208_103333_Cq86 = "lang_210208_103333_Cq86";
    public static final String langKey_220114_100227_iURg = "lang_220114_100227_iURg";
    public static final String langKey_230512_035220_4XU2 = "lang_230512_035220_4XU2";
    public static final String langKey_200115_190742_GdTb = "lang_200115_190742_GdTb";
    public static final String langKey_210208_112252_3W4A = "lang_210208_112252_3W4A";
    public static final String langKey_220114_100242_99HR = "lang_220114_100242_99HR";
    public static final String langKey_230512_035220_ikFj = "lang_230512_035220_ikFj";
    public static final String langKey_200115_190749_62PX = "lang_200115_190749_62PX";
    public static final String langKey_210208_112259_pI0x = "lang_210208_112259_pI0x";
    public static final String langKey_220117_091539_YgXE = "lang_220117_091539_YgXE";
    public static final String langKey_230512_065525_66Lb = "lang_230512_065525_66Lb";
    public static final String langKey_200115_190756_d6Mv = "lang_200115_190756_d6Mv";
    public static final String langKey_210219_171705_lzwB = "lang_210219_171705_lzwB";
    public static final String langKey_220121_093516_aw4L = "lang_220121_093516_aw4L";
    public static final String langKey_230518_054244_6Ul3 = "lang_230518_054244_6Ul3";
    public static final String langKey_200119_114504_1Yh6 = "lang_200119_114504_1Yh6";
    public static final String langKey_210304_172055_P2V8 = "lang_210304_172055_P2V8";
    public static final String langKey_220216_161908_Mjk0 = "lang_220216_161908_Mjk0";
    public static final String langKey_230621_072338_xaen = "lang_230621_072338_xaen";
    public static final String langKey_200225_100429_l5hr = "lang_200225_100429_l5hr";
    public static final String langKey_210309_094530_QVDo = "lang_210309_094530_QVDo";
    public static final String langKey_220222_172421_H5HZ = "lang_220222_172421_H5HZ";
    public static final String langKey_230724_092954_AOSh = "lang_230724_092954_AOSh";
    public static final String langKey_200309_134254_xE49 = "lang_200309_134254_xE49";
    public static final String langKey_210317_091115_IBa8 = "lang_210317_091115_IBa8";
    public static final String langKey_220228_154330_D2Yw = "lang_220228_154330_D2Yw";
    public static final String langKey_230731_080956_V3wQ = "lang_230731_080956_V3wQ";
    public static final String langKey_200317_105036_q0S3 = "lang_200317_105036_q0S3";
    public static final String langKey_210319_161117_Q9il = "lang_210319_161117_Q9il";
    public static final String langKey_220309_105322_Ri8S = "lang_220309_105322_Ri8S";
    public static final String langKey_230914_060721_Le7n = "lang_230914_060721_Le7n";
    public static final String langKey_200324_205100_Xa94 = "lang_200324_205100_Xa94";
    public static final String langKey_210408_142411_U7FJ = "lang_210408_142411_U7FJ";
    public static final String langKey_220321_144653_k9Y3 = "lang_220321_144653_k9Y3";
    public static final String langKey_231024_063933_RP4a = "lang_231024_063933_RP4a";
    public static final String langKey_200325_143620_XN01 = "lang_200325_143620_XN01";
    public static final String langKey_210422_105630_kxB8 = "lang_210422_105630_kxB8";
    public static final String langKey_220321_144704_D575 = "lang_220321_144704_D575";
    public static final String langKey_240110_085353_w7q7 = "lang_240110_085353_w7q7";
    public static final String langKey_200325_143627_zLqt = "lang_200325_143627_zLqt";
    public static final String langKey_210511_101500_90R1 = "lang_210511_101500_90R1";
    public static final String langKey_220402_111019_2LIS = "lang_220402_111019_2LIS";
    public static final String langKey_240311_053001_zODg = "lang_240311_053001_zODg";
    public static final String langKey_200325_143635_3fur = "lang_200325_143635_3fur";
    public static final String langKey_210511_112056_xBtq = "lang_210511_112056_xBtq";
    public static final String langKey_220407_104401_9BT6 = "lang_220407_104401_9BT6";
    public static final String messageCenterLoading = "messageCenter_loading";
    public static final String langKey_200407_151145_V8Z8 = "lang_200407_151145_V8Z8";
    public static final String langKey_210521_112717_92MG = "lang_210521_112717_92MG";
    public static final String langKey_220411_155659_9yn6 = "lang_220411_155659_9yn6";
    public static final String networkSetupConnectingTitleText = "networkSetup_connecting_title_text";
    public static final String langKey_200407_151153_1eW5 = "lang_200407_151153_1eW5";
    public static final String langKey_210615_101845_5jh0 = "lang_210615_101845_5jh0";
    public static final String langKey_220420_133920_Xyb8 = "lang_220420_133920_Xyb8";
    public static final String permissionAllow = "permission_allow";
    public static final String langKey_200407_151200_q4D4 = "lang_200407_151200_q4D4";
    public static final String langKey_210701_092928_jSmj = "lang_210701_092928_jSmj";
    public static final String langKey_220420_135255_66O4 = "lang_220420_135255_66O4";
    public static final String robotShareAccountNoFound = "robot_share_account_nofound";
    public static final String langKey_200409_091559_IHI8 = "lang_200409_091559_IHI8";
    public static final String langKey_210701_092936_Uad8 = "lang_210701_092936_Uad8";
    public static final String langKey_220420_135306_00rn = "lang_220420_135306_00rn";
    public static final String robotLanId10001 = "robotlanid_10001";
    public static final String langKey_200424_171205_T7Zn = "lang_200424_171205_T7Zn";
    public static final String langKey_210701_092945_ZAqK = "lang_210701_092945_ZAqK";
    public static final String langKey_220512_091326_TAUP = "lang_220512_091326_TAUP";
    public static final String robotLanId10053 = "robotlanid_10053";
    public static final String appUpdateDownloadSuccessInstallConfirmInstall
      = "appUpdate_download_success_install_confirm_install";
    public static final String atomLanId10044 = "atomlanid_10044";
    public static final String atomLanId10125 = "atomlanid_10125";
    /**
     * This value is one digit away from atomLanId10192, "atomlanid_10192" against
     * "atomlanid_10193". A slip in the last digit still compiles and selects a different entry, so
     * check the full value when choosing a constant.
     */
    public static final String atomLanId10193 = "atomlanid_10193";
    public static final String langKey_201104_133216_17mx = "lang_201104_133216_17mx";
    public static final String langKey_211123_165645_GR6w = "lang_211123_165645_GR6w";
    public static final String langKey_220901_134534_nX52 = "lang_220901_134534_nX52";
    public static final String langKey_201113_152021_I0Y9 = "lang_201113_152021_I0Y9";
    public static final String langKey_211203_171005_lv2d = "lang_211203_171005_lv2d";
    public static final String langKey_220901_134544_AZIk = "lang_220901_134544_AZIk";
    public static final String langKey_201113_171423_A78j = "lang_201113_171423_A78j";
}
