package com.obrinex.robot.multilang.keys;

/**
 * Holds the lookup keys for translated strings as compile-time constants. Each field's value is
 * the key that is looked up, and its name only labels it in Java. The class has no state or
 * methods, so it only ever supplies these names. Because javac inlines static final String
 * constants into every class that reads them, changing a value here takes effect in a calling
 * class only when that class is recompiled. Renaming a field is caught by the compiler. Changing a
 * value is not, and it silently points callers at a different entry.
 */
public class LangKeys {
    /**
     * This value keeps its leading uppercase prefix and its mixed case, while the field drops
     * both. Search by the value, not the field name, when tracing where it is read. Do not
     * reformat the value to match the snake_case keys around it, because the stored text is what
     * gets matched.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Generated-style keys follow one mapping: the value prefix "lang_" becomes "langKey" in the
     * field name, and the rest is copied unchanged. For example, "lang_200115_190732_6LY6" becomes
     * langKey200115_190732_6LY6. Many values share the first two numeric groups and differ only in
     * the last four characters, so copy the whole suffix when adding or referencing one.
     */
    public static final String langKey200115_190732_6LY6 = "lang_200115_190732_6LY6";
    public static final String langKey210205_091003_1z07 = "lang_210205_091003_1z07";
    public static final String langKey220106_152128_FbYG = "lang_220106_152128_FbYG";
    public static final String langKey230417_015151_P4ox = "lang_230417_015151_P4ox";
    public static final String langKey200115_190739_dj5D = "lang_200115_190739_dj5D";
    public static final String langKey210208_112249_I8Lb = "lang_210208_112249_I8Lb";
    public static final String langKey220114_100236_mZkd = "lang_220114_100236_mZkd";
    public static final String langKey230512_035220_T603 = "lang_230512_035220_T603";
    public static final String langKey200115_190746_Jsc2 = "lang_200115_190746_Jsc2";
    public static final String langKey210208_112256_anC5 = "lang_210208_112256_anC5";
    public static final String langKey220117_091536_1R0j = "lang_220117_091536_1R0j";
    public static final String langKey230512_040117_d2Ax = "lang_230512_040117_d2Ax";
    public static final String langKey200115_190753_mEqG = "lang_200115_190753_mEqG";
    public static final String langKey210219_152713_2riU = "lang_210219_152713_2riU";
    public static final String langKey220118_152712_oF0Q = "lang_220118_152712_oF0Q";
    public static final String langKey230518_035000_cGv5 = "lang_230518_035000_cGv5";
    public static final String langKey200119_114501_DxnM = "lang_200119_114501_DxnM";
    public static final String langKey210304_151501_W7e1 = "lang_210304_151501_W7e1";
    public static final String langKey220211_154804_16TU = "lang_220211_154804_16TU";
    public static final String langKey230530_083605_Fnq3 = "lang_230530_083605_Fnq3";
    public static final String langKey200225_100426_f3F7 = "lang_200225_100426_f3F7";
    public static final String langKey210305_093311_4ay9 = "lang_210305_093311_4ay9";
    public static final String langKey220216_161914_2rNs = "lang_220216_161914_2rNs";
    public static final String langKey230721_083944_dNW6 = "lang_230721_083944_dNW6";
    public static final String langKey200225_181215_a7B8 = "lang_200225_181215_a7B8";
    public static final String langKey210317_090434_4nlK = "lang_210317_090434_4nlK";
    public static final String langKey220222_172427_IDf0 = "lang_220222_172427_IDf0";
    public static final String langKey230724_092954_uvRu = "lang_230724_092954_uvRu";
    public static final String langKey200317_105032_wb7t = "lang_200317_105032_wb7t";
    public static final String langKey210317_110309_j1yx = "lang_210317_110309_j1yx";
    public static final String langKey220308_103628_yhd1 = "lang_220308_103628_yhd1";
    public static final String langKey230913_011424_SREi = "lang_230913_011424_SREi";
    public static final String langKey200324_205058_0NOL = "lang_200324_205058_0NOL";
    public static final String langKey210401_151011_n04X = "lang_210401_151011_n04X";
    public static final String langKey220317_141327_EyKE = "lang_220317_141327_EyKE";
    public static final String langKey231011_023321_S6iH = "lang_231011_023321_S6iH";
    public static final String langKey200325_143617_u7vY = "lang_200325_143617_u7vY";
    public static final String langKey210422_105627_37zr = "lang_210422_105627_37zr";
    public static final String langKey220321_144700_78wV = "lang_220321_144700_78wV";
    public static final String langKey231129_073214_tSn4 = "lang_231129_073214_tSn4";
    public static final String langKey200325_143625_2GN3 = "lang_200325_143625_2GN3";
    public static final String langKey210430_161322_M15C = "lang_210430_161322_M15C";
    public static final String langKey220324_091804_t03P = "lang_220324_091804_t03P";
    public static final String langKey240126_075420_wHvd = "lang_240126_075420_wHvd";
    public static final String langKey200325_143632_H0V6 = "lang_200325_143632_H0V6";
    public static final String langKey210511_101506_8OP7 = "lang_210511_101506_8OP7";
    public static final String langKey220407_104353_8wsB = "lang_220407_104353_8wsB";
    /**
     * Descriptive keys are mixed in with generated ones without grouping or sorting. Declaration
     * order has no effect on lookup, because every constant is read on its own, so a new key can
     * go anywhere in the class.
     */
    public static final String manualProblem = "manual_problem";
    public static final String langKey200407_151142_j109 = "lang_200407_151142_j109";
    public static final String langKey210517_154814_iVU2 = "lang_210517_154814_iVU2";
    public static final String langKey220411_145720_4wxI = "lang_220411_145720_4wxI";
    /**
     * This key and netconfigFailTips2 differ only by the trailing digit. The digit is part of the
     * key, not an index that code can compute from, so each must be referenced by its own
     * constant.
     */
    public static final String netconfigFailTips1 = "netconfig_fail_tips1";
    public static final String langKey200407_151150_1Mx0 = "lang_200407_151150_1Mx0";
    public static final String langKey210615_101841_FGSh = "lang_210615_101841_FGSh";
    public static final String langKey220418_135248_31b8 = "lang_220418_135248_31b8";
    /**
     * The value is the snake_case form of the field name, with each capital letter starting a new
     * underscore-separated word: otaCondition becomes "ota_condition". Most descriptive keys here
     * follow this rule. The exceptions in this class are the ones whose values keep uppercase
     * letters or whose field names drop a segment.
     */
    public static final String otaCondition = "ota_condition";
    public static final String langKey200407_151157_sdAh = "lang_200407_151157_sdAh";
    public static final String langKey210701_092925_19nw = "lang_210701_092925_19nw";
    public static final String langKey220420_135250_ed0d = "lang_220420_135250_ed0d";
    public static final String remotecontrolHeadTitle = "remotecontrol_head_title";
    public static final String langKey200408_172939_G7Wp = "lang_200408_172939_G7Wp";
    public static final String langKey210701_092933_OQR2 = "lang_210701_092933_OQR2";
    public static final String langKey220420_135301_l2p0 = "lang_220420_135301_l2p0";
    public static final String robotShareReceived = "robot_share_received";
    public static final String langKey200415_171259_qd0B = "lang_200415_171259_qd0B";
    public static final String langKey210701_092941_h7L5 = "lang_210701_092941_h7L5";
    public static final String langKey220506_173632_EGGj = "lang_220506_173632_EGGj";
    /**
     * The field spells "lanId" with a capital I, while the value is all lowercase
     * "robotlanid_10033". The same split holds for every robotlanId and atomlanId constant. Field
     * and value are not a simple case conversion of each other in either direction.
     */
    public static final String robotlanId10033 = "robotlanid_10033";
    public static final String addressDefault = "address_default";
    /**
     * The number is part of the key text only. This class does no arithmetic on it. Neighbouring
     * numbers, such as 10023 and 10024, are independent keys, not a range.
     */
    public static final String atomlanId10023 = "atomlanid_10023";
    public static final String langKey201026_095917_1gRl = "lang_201026_095917_1gRl";
    public static final String langKey211117_110044_V0hl = "lang_211117_110044_V0hl";
    public static final String langKey220901_134531_R33q = "lang_220901_134531_R33q";
    public static final String atomlanId10089 = "atomlanid_10089";
    public static final String langKey201105_093151_WNvX = "lang_201105_093151_WNvX";
    public static final String langKey211201_095453_9mal = "lang_211201_095453_9mal";
    public static final String langKey220901_134540_WWFH = "lang_220901_134540_WWFH";
    public static final String atomlanId10169 = "atomlanid_10169";
    public static final String langKey201113_171420_fu4g = "lang_201113_171420_fu4g";
    public static final String langKey211203_172658_0r3w = "lang_211203_172658_0r3w";
    public static final String langKey220902_171042_64O4 = "lang_220902_171042_64O4";
    public static final String atomlanId10232 = "atomlanid_10232";
    public static final String langKey201123_093636_p4sV = "lang_201123_093636_p4sV";
    public static final String langKey211203_172727_x27D = "lang_211203_172727_x27D";
    public static final String langKey220915_144614_s228 = "lang_220915_144614_s228";
    public static final String atomlanId10311 = "atomlanid_10311";
    public static final String langKey201211_171530_Q08m = "lang_201211_171530_Q08m";
    public static final String langKey211203_172801_3m2v = "lang_211203_172801_3m2v";
    public static final String langKey220919_101558_wqpM = "lang_220919_101558_wqpM";
    public static final String atomlanId10372 = "atomlanid_10372";
    public static final String langKey201221_150308_FUEy = "lang_201221_150308_FUEy";
    public static final String langKey211203_172827_522m = "lang_211203_172827_522m";
    public static final String langKey220919_102542_A4jw = "lang_220919_102542_A4jw";
    public static final String atomlanId10431 = "atomlanid_10431";
    public static final String langKey201229_085749_5AG6 = "lang_201229_085749_5AG6";
    public static final String langKey211203_172847_6j7y = "lang_211203_172847_6j7y";
    public static final String langKey220919_102551_4kAN = "lang_220919_102551_4kAN";
    public static final String buyNow = "buy_now";
    public static final String langKey201229_085756_tLbb = "lang_201229_085756_tLbb";
    public static final String langKey211203_172911_hpA0 = "lang_211203_172911_hpA0";
    public static final String langKey220919_103325_4yLe = "lang_220919_103325_4yLe";
    public static final String cleanTimes = "clean_times";
    public static final String langKey210112_110326_895i = "lang_210112_110326_895i";
    public static final String langKey211203_172947_iPO6 = "lang_211203_172947_iPO6";
    public static final String langKey220919_103334_5Toq = "lang_220919_103334_5Toq";
    public static final String commonRetry = "common_retry";
    public static final String langKey210118_100146_OIXT = "lang_210118_100146_OIXT";
    public static final String langKey211203_173008_6z3p = "lang_211203_173008_6z3p";
    public static final String langKey220920_092024_EbQ3 = "lang_220920_092024_EbQ3";
    public static final String langKey200429_150126_54bV = "lang_200429_150126_54bV";
    public static final String langKey210701_092950_dC7d = "lang_210701_092950_dC7d";
    public static final String langKey220517_154439_B3BR = "lang_220517_154439_B3BR";
    /**
     * Consecutive robotlanId numbers in the class, such as 10086 and 10087, are not evidence that
     * every number in between exists. Only the constants declared here are available to callers.
     */
    public static final String robotlanId10086 = "robotlanid_10086";
    public static final String langKey200429_150133_a9va = "lang_200429_150133_a9va";
    public static final String langKey210701_092959_044J = "lang_210701_092959_044J";
    public static final String langKey220530_132840_9lzY = "lang_220530_132840_9lzY";
    public static final String robotlanId10138 = "robotlanid_10138";
    public static final String langKey200429_150421_2tmN = "lang_200429_150421_2tmN";
    public static final String langKey210701_093008_A5ds = "lang_210701_093008_A5ds";
    public static final String langKey220607_172629_7gTC = "lang_220607_172629_7gTC";
    public static final String robotlanId10190 = "robotlanid_10190";
    public static final String langKey200430_141550_jqNa = "lang_200430_141550_jqNa";
    public static final String langKey210701_093016_CMFF = "lang_210701_093016_CMFF";
    public static final String langKey220617_101033_MK92 = "lang_220617_101033_MK92";
    public static final String robotlanId10243 = "robotlanid_10243";
    public static final String langKey200508_093120_61s5 = "lang_200508_093120_61s5";
    public static final String langKey210701_093025_37Dp = "lang_210701_093025_37Dp";
    public static final String langKey220624_150943_KF2W = "lang_220624_150943_KF2W";
    public static final String robotlanId10295 = "robotlanid_10295";
    public static final String langKey200511_163846_TK0g = "lang_200511_163846_TK0g";
    public static final String langKey210722_092257_2H25 = "lang_210722_092257_2H25";
    public static final String langKey220630_165344_99eM = "lang_220630_165344_99eM";
    public static final String robotlanId10347 = "robotlanid_10347";
    public static final String langKey200511_170816_R2Kn = "lang_200511_170816_R2Kn";
    public static final String langKey210722_092307_M2vi = "lang_210722_092307_M2vi";
    public static final String langKey220630_165357_TfFl = "lang_220630_165357_TfFl";
    public static final String robotlanId10399 = "robotlanid_10399";
    public static final String langKey200521_105843_aIhg = "lang_200521_105843_aIhg";
    public static final String langKey210722_092317_7tKb = "lang_210722_092317_7tKb";
    public static final String langKey220704_112118_jOvO = "lang_220704_112118_jOvO";
    public static final String robotlanId10451 = "robotlanid_10451";
    public static final String langKey200528_095110_4C09 = "lang_200528_095110_4C09";
    public static final String langKey210802_140643_wwvW = "lang_210802_140643_wwvW";
    public static final String langKey220708_084355_3ft2 = "lang_220708_084355_3ft2";
    /**
     * The value keeps its own camelCase segments ("setPasswordByPhone", "vertifyCode") joined by
     * underscores. The field name flattens them. The value must stay exactly as written, including
     * the spelling "vertify", or it will name a different key.
     */
    public static final String setPasswordByPhoneVertifyCodePlaceholder = "setPasswordByPhone_vertifyCode_placeholder";
    public static final String langKey200609_151659_l5cq = "lang_200609_151659_l5cq";
    public static final String langKey210810_092218_PV59 = "lang_210810_092218_PV59";
    public static final String langKey220711_102134_rDYK = "lang_220711_102134_rDYK";
    /**
     * The field name leaves out a segment that the value contains, so the value cannot be rebuilt
     * from the field name. Match on the exact value string.
     */
    public static final String supportDownload = "support_elnolor_download";
    public static final String langKey200703_134637_X7XL = "lang_200703_134637_X7XL";
    public static final String langKey210813_135918_0bU6 = "lang_210813_135918_0bU6";
    public static final String langKey220711_112610_N08L = "lang_220711_112610_N08L";
    public static final String virtualWall = "virtual_wall";
    public static final String langKey200714_132306_db23 = "lang_200714_132306_db23";
    public static final String langKey210826_161254_De9A = "lang_210826_161254_De9A";
    public static final String langKey220712_093930_C4x3 = "lang_220712_093930_C4x3";
    public static final String langKey200715_172136_LlIc = "lang_200715_172136_LlIc";
    public static final String langKey210906_144220_cT6k = "lang_210906_144220_cT6k";
    public static final String langKey220712_135844_0Jkg = "lang_220712_135844_0Jkg";
    public static final String langKey200717_115818_254N = "lang_200717_115818_254N";
    public static final String langKey210909_090634_V92K = "lang_210909_090634_V92K";
    public static final String langKey220714_140219_6Mu9 = "lang_220714_140219_6Mu9";
    public static final String langKey200727_102026_YW2k = "lang_200727_102026_YW2k";
    public static final String langKey210909_161030_nD70 = "lang_210909_161030_nD70";
    public static final String langKey220722_091659_Drzd = "lang_220722_091659_Drzd";
    public static final String langKey200803_100719_Hczk = "lang_200803_100719_Hczk";
    public static final String langKey210910_135956_52Pj = "lang_210910_135956_52Pj";
    public static final String langKey220805_093026_7Kw9 = "lang_220805_093026_7Kw9";
    public static final String langKey200803_134508_me12 = "lang_200803_134508_me12";
    public static final String langKey210913_092153_z3Lw = "lang_210913_092153_z3Lw";
    public static final String langKey220805_093039_h0JJ = "lang_220805_093039_h0JJ";
    public static final String langKey200826_111415_9420 = "lang_200826_111415_9420";
    public static final String langKey210914_134534_GyNx = "lang_210914_134534_GyNx";
    public static final String langKey220805_093053_otUc = "lang_220805_093053_otUc";
    public static final String langKey200907_150153_3FM7 = "lang_200907_150153_3FM7";
    public static final String langKey210916_143317_AxCq = "lang_210916_143317_AxCq";
    public static final String langKey220809_085405_5p4c = "lang_220809_085405_5p4c";
    public static final String langKey200909_093551_RT3J = "lang_200909_093551_RT3J";
    public static final String langKey211014_140101_ocad = "lang_211014_140101_ocad";
    public static final String langKey220811_085904_2c3D = "lang_220811_085904_2c3D";
    public static final String langKey200909_093559_S365 = "lang_200909_093559_S365";
    public static final String langKey211018_102032_z0XO = "lang_211018_102032_z0XO";
    public static final String langKey220816_164059_Fv7T = "lang_220816_164059_Fv7T";
    public static final String langKey200927_154820_zPsp = "lang_200927_154820_zPsp";
    public static final String langKey211021_103611_J41i = "lang_211021_103611_J41i";
    public static final String langKey220819_173649_0Win = "lang_220819_173649_0Win";
    public static final String langKey200928_140218_76wW = "lang_200928_140218_76wW";
    public static final String langKey211021_103620_Q773 = "lang_211021_103620_Q773";
    public static final String langKey220819_173710_bZoz = "lang_220819_173710_bZoz";
    public static final String langKey200928_140225_FEPd = "lang_200928_140225_FEPd";
    public static final String langKey211109_172633_t4GC = "lang_211109_172633_t4GC";
    public static final String langKey220819_173738_xYkZ = "lang_220819_173738_xYkZ";
    public static final String langKey200929_151321_9xx2 = "lang_200929_151321_9xx2";
    public static final String langKey211115_090219_96jQ = "lang_211115_090219_96jQ";
    public static final String langKey220819_173805_1c77 = "lang_220819_173805_1c77";
    public static final String langKey201026_095909_HdeT = "lang_201026_095909_HdeT";
    public static final String langKey211115_091121_V3nv = "lang_211115_091121_V3nv";
    public static final String langKey220829_101310_9tk6 = "lang_220829_101310_9tk6";
    /**
     * Same mixed form as the other verify-code placeholder key. The value's camelCase parts and
     * underscore joins are kept as written, and only the field name is flattened to camelCase.
     */
    public static final String dQuickLoginVertifyCodePlaceholder = "dQuickLogin_vertifyCode_placeholder";
    public static final String langKey210121_090200_5Qyd = "lang_210121_090200_5Qyd";
    public static final String langKey211203_173026_YIg3 = "lang_211203_173026_YIg3";
    public static final String langKey220921_104718_7Zas = "lang_220921_104718_7Zas";
    public static final String errorDownSensor = "error_down_sensor";
    public static final String langKey210122_092738_2k21 = "lang_210122_092738_2k21";
    public static final String langKey211203_173051_3Fuz = "lang_211203_173051_3Fuz";
    public static final String langKey220921_111339_lnLs = "lang_220921_111339_lnLs";
    public static final String galleryOverButtonTextChecked = "gallery_over_button_text_checked";
    public static final String langKey210126_165459_Yz93 = "lang_210126_165459_Yz93";
    public static final String langKey211203_173113_Z3S0 = "lang_211203_173113_Z3S0";
    public static final String langKey220922_084842_9E66 = "lang_220922_084842_9E66";
    public static final String headPhotoPickPicture = "head_photo_pick_picture";
    public static final String langKey210126_165507_hA8v = "lang_210126_165507_hA8v";
    public static final String langKey211203_173152_csqN = "lang_211203_173152_csqN";
    public static final String langKey221008_160308_w3Gg = "lang_221008_160308_w3Gg";
    /**
     * The trailing 6 is only part of the key string. No password length is checked here, so
     * changing a length rule does not change this value, and editing this value does not change
     * any rule.
     */
    public static final String iRegisterValidatePasswordLengthLessThan6 = "iRegister_validate_password_length_less_than_6";
    public static final String langKey210126_165515_knlQ = "lang_210126_165515_knlQ";
    public static final String langKey211203_173213_nk3Q = "lang_211203_173213_nk3Q";
    public static final String langKey221012_151105_70SV = "lang_221012_151105_70SV";
    public static final String langKey200108_123411_LC3p = "lang_200108_123411_LC3p";
    public static final String langKey210126_165523_LExy = "lang_210126_165523_LExy";
    public static final String langKey211206_095835_J4n6 = "lang_211206_095835_J4n6";
    public static final String langKey221012_151114_gQql = "lang_221012_151114_gQql";
    public static final String langKey200108_123422_G80I = "lang_200108_123422_G80I";
    public static final String langKey210201_113108_0ZJP = "lang_210201_113108_0ZJP";
    public static final String langKey211221_133721_R6if = "lang_211221_133721_R6if";
    public static final String langKey230129_085109_HXE7 = "lang_230129_085109_HXE7";
    public static final String langKey200108_123433_OMj6 = "lang_200108_123433_OMj6";
    public static final String langKey210202_105811_X45L = "lang_210202_105811_X45L";
    public static final String langKey211222_145517_7z6E = "lang_211222_145517_7z6E";
    public static final String langKey230222_020247_BbxE = "lang_230222_020247_BbxE";
    public static final String langKey200110_134830_0o9m = "lang_200110_134830_0o9m";
    public static final String langKey210205_090955_aJfX = "lang_210205_090955_aJfX";
    public static final String langKey211222_160416_CT7d = "lang_211222_160416_CT7d";
    public static final String langKey230412_062835_J1OV = "lang_230412_062835_J1OV";
    /**
     * Shares every character with langKey200115_190732_6LY6 except the final four-character suffix
     * ("6ds9" against "6LY6"). The two are separate entries, and picking the wrong one compiles
     * fine but shows different text.
     */
    public static final String langKey200115_190732_6ds9 = "lang_200115_190732_6ds9";
    public static final String langKey210205_091003_3F9y = "lang_210205_091003_3F9y";
    public static final String langKey220106_152130_1oL5 = "lang_220106_152130_1oL5";
    public static final String langKey230417_015231_N9Hq = "lang_230417_015231_N9Hq";
    public static final String langKey200115_190739_jj94 = "lang_200115_190739_jj94";
    public static final String langKey210208_112249_Y0xJ = "lang_210208_112249_Y0xJ";
    public static final String langKey220114_100236_sp8C = "lang_220114_100236_sp8C";
    public static final String langKey230512_035220_TaxW = "lang_230512_035220_TaxW";
    public static final String langKey200115_190746_S25G = "lang_200115_190746_S25G";
    public static final String langKey210208_112256_j2AO = "lang_210208_112256_j2AO";
    public static final String langKey220117_091536_34vN = "lang_220117_091536_34vN";
    public static final String langKey230512_040121_WJKH = "lang_230512_040121_WJKH";
    public static final String langKey200115_190753_tPDx = "lang_200115_190753_tPDx";
    public static final String langKey210219_152734_582M = "lang_210219_152734_582M";
    public static final String langKey220118_152713_7sM8 = "lang_220118_152713_7sM8";
    public static final String langKey230518_035000_h7R0 = "lang_230518_035000_h7R0";
    public static final String langKey200119_114501_T57O = "lang_200119_114501_T57O";
    public static final String langKey210304_151502_4bLD = "lang_210304_151502_4bLD";
    public static final String langKey220211_154815_Ug3m = "lang_220211_154815_Ug3m";
    public static final String langKey230530_083605_PZgf = "lang_230530_083605_PZgf";
    public static final String langKey200225_100426_tEYY = "lang_200225_100426_tEYY";
    public static final String langKey210305_133522_xSN7 = "lang_210305_133522_xSN7";
    public static final String langKey220216_161914_5bv1 = "lang_220216_161914_5bv1";
    public static final String langKey230721_083944_huaK = "lang_230721_083944_huaK";
    public static final String langKey200226_164321_7r62 = "lang_200226_164321_7r62";
    public static final String langKey210317_090434_hzTs = "lang_210317_090434_hzTs";
    public static final String langKey220222_172427_Z6Gr = "lang_220222_172427_Z6Gr";
    public static final String langKey230724_092954_vN6O = "lang_230724_092954_vN6O";
    public static final String langKey200317_105033_1J6s = "lang_200317_105033_1J6s";
    public static final String langKey210318_154213_8vQS = "lang_210318_154213_8vQS";
    public static final String langKey220308_140329_G1Tb = "lang_220308_140329_G1Tb";
    public static final String langKey230913_011424_TOfv = "lang_230913_011424_TOfv";
    public static final String langKey200324_205058_3EsK = "lang_200324_205058_3EsK";
    public static final String langKey210401_151305_7AFn = "lang_210401_151305_7AFn";
    public static final String langKey220318_110135_5rYy = "lang_220318_110135_5rYy";
    public static final String langKey231011_023321_WUVQ = "lang_231011_023321_WUVQ";
    public static final String langKey200325_143617_w8ZR = "lang_200325_143617_w8ZR";
    public static final String langKey210422_105627_41Ha = "lang_210422_105627_41Ha";
    public static final String langKey220321_144700_VPQY = "lang_220321_144700_VPQY";
    public static final String langKey231129_073214_y03V = "lang_231129_073214_y03V";
    public static final String langKey200325_143625_3V5D = "lang_200325_143625_3V5D";
    public static final String langKey210430_161322_W9yh = "lang_210430_161322_W9yh";
    public static final String langKey220325_083840_t4nv = "lang_220325_083840_t4nv";
    public static final String langKey240126_075434_jcmU = "lang_240126_075434_jcmU";
    public static final String langKey200325_143632_IIKy = "lang_200325_143632_IIKy";
    public static final String langKey210511_101506_Oj15 = "lang_210511_101506_Oj15";
    public static final String langKey220407_104353_Ud5d = "lang_220407_104353_Ud5d";
    public static final String manualProblemSearch = "manual_problem_search";
    public static final String langKey200407_151142_r9w6 = "lang_200407_151142_r9w6";
    public static final String langKey210517_154814_iZ6l = "lang_210517_154814_iZ6l";
    public static final String langKey220411_145729_rg7L = "lang_220411_145729_rg7L";
    public static final String netconfigFailTips2 = "netconfig_fail_tips2";
    public static final String langKey200407_151150_27W7 = "lang_200407_151150_27W7";
    public static final String langKey210615_101841_HMiC = "lang_210615_101841_HMiC";
    public static final String langKey220418_135248_8h70 = "lang_220418_135248_8h70";
    /**
     * "Versoin" is spelled the same way in the field and in the value. Correcting only one side
     * would leave the field pointing at an unchanged key. Correcting the value alone would point
     * every caller at a key with the new spelling.
     */
    public static final String otaCurrentVersoin = "ota_current_versoin";
    public static final String langKey200407_151158_19k8 = "lang_200407_151158_19k8";
    public static final String langKey210701_092925_3J65 = "lang_210701_092925_3J65";
    public static final String langKey220420_135250_uOIi = "lang_220420_135250_uOIi";
    /**
     * The field name and the value are identical. Renaming the field is still safe for lookups,
     * because only the value is matched.
     */
    public static final String rename = "rename";
    public static final String langKey200408_172939_q06L = "lang_200408_172939_q06L";
    public static final String langKey210701_092933_Y7eF = "lang_210701_092933_Y7eF";
    public static final String langKey220420_135302_5Qpr = "lang_220420_135302_5Qpr";
    public static final String robotShareReject = "robot_share_reject";
    public static final String langKey200415_171259_xr7S = "lang_200415_171259_xr7S";
    public static final String langKey210701_092942_5SM7 = "lang_210701_092942_5SM7";
    public static final String langKey220507_163613_DRX3 = "lang_220507_163613_DRX3";
    public static final String robotlanId10034 = "robotlanid_10034";
    public static final String addressDeleteButton = "address_delete_button";
    public static final String atomlanId10024 = "atomlanid_10024";
    public static final String langKey201026_095917_522t = "lang_201026_095917_522t";
    public static final String langKey211117_110044_r8jQ = "lang_211117_110044_r8jQ";
    public static final String langKey220901_134531_dS9v = "lang_220901_134531_dS9v";
    public static final String atomlanId10090 = "atomlanid_10090";
    public static final String langKey201106_142310_vn4e = "lang_201106_142310_vn4e";
    public static final String langKey211203_090911_U0x1 = "lang_211203_090911_U0x1";
    public static final String langKey220901_134540_sv9U = "lang_220901_134540_sv9U";
    public static final String atomlanId10170 = "atomlanid_10170";
    public static final String langKey201113_171420_g94s = "lang_201113_171420_g94s";
    public static final String langKey211203_172658_OvFG = "lang_211203_172658_OvFG";
    public static final String langKey220902_171042_65Z1 = "lang_220902_171042_65Z1";
    public static final String atomlanId10233 = "atomlanid_10233";
    public static final String langKey201123_093637_499Y = "lang_201123_093637_499Y";
    public static final String langKey211203_172728_2v1s = "lang_211203_172728_2v1s";
    public static final String langKey220915_144615_6TKH = "lang_220915_144615_6TKH";
    public static final String atomlanId10312 = "atomlanid_10312";
    public static final String langKey201221_150259_0Iw2 = "lang_201221_150259_0Iw2";
    public static final String langKey211203_172801_f8rK = "lang_211203_172801_f8rK";
    public static final String langKey220919_101559_2IpQ = "lang_220919_101559_2IpQ";
    public static final String atomlanId10373 = "atomlanid_10373";
    public static final String langKey201221_150308_YtAX = "lang_201221_150308_YtAX";
    public static final String langKey211203_172827_GtDN = "lang_211203_172827_GtDN";
    public static final String langKey220919_102542_AaGj = "lang_220919_102542_AaGj";
    public static final String atomlanId10432 = "atomlanid_10432";
    public static final String langKey201229_085749_94b1 = "lang_201229_085749_94b1";
    public static final String langKey211203_172847_etpq = "lang_211203_172847_etpq";
    public static final String langKey220919_102551_8Fw5 = "lang_220919_102551_8Fw5";
    /**
     * A plain descriptive key following the snake_case rule. Nothing in this class ties it to a
     * runtime permission check. It only names a text entry.
     */
    public static final String cameraPermission = "camera_permission";
    public static final String langKey201229_085757_4mL8 = "lang_201229_085757_4mL8";
    public static final String langKey211203_172912_6K0W = "lang_211203_172912_6K0W";
    public static final String langKey220919_103325_54jd = "lang_220919_103325_54jd";
    public static final String cleanWaterEnableHint = "clean_water_enable_hint";
    public static final String langKey210112_110501_Pj8i = "lang_210112_110501_Pj8i";
    public static final String langKey211203_172947_ybZT = "lang_211203_172947_ybZT";
    public static final String langKey220919_103334_ZU89 = "lang_220919_103334_ZU89";
    public static final String commonReturn = "common_return";
    public static final String langKey210118_100146_jdM0 = "lang_210118_100146_jdM0";
    public static final String langKey211203_173009_J584 = "lang_211203_173009_J584";
    public static final String langKey220920_092024_M480 = "lang_220920_092024_M480";
    public static final String langKey200429_150126_dUiU = "lang_200429_150126_dUiU";
    public static final String langKey210701_092950_gVsH = "lang_210701_092950_gVsH";
    public static final String langKey220517_160055_q919 = "lang_220517_160055_q919";
    public static final String robotlanId10087 = "robotlanid_10087";
    public static final String langKey200429_150133_kH6a = "lang_200429_150133_kH6a";
    public static final String langKey210701_092959_6ZhL = "lang_210701_092959_6ZhL";
    public static final String langKey220530_132840_pRBC = "lang_220530_132840_pRBC";
    public static final String robotlanId10139 = "robotlanid_10139";
    public static final String langKey200429_150421_5494 = "lang_200429_150421_5494";
    public static final String langKey210701_093008_WG8l = "lang_210701_093008_WG8l";
    public static final String langKey220607_172629_bFwy = "lang_220607_172629_bFwy";
    public static final String robotlanId10191 = "robotlanid_10191";
    public static final String langKey200430_141550_k25p = "lang_200430_141550_k25p";
    public static final String langKey210701_093016_Egf3 = "lang_210701_093016_Egf3";
    public static final String langKey220617_101033_XIQw = "lang_220617_101033_XIQw";
    public static final String robotlanId10244 = "robotlanid_10244";
    public static final String langKey200508_093120_6389 = "lang_200508_093120_6389";
    public static final String langKey210701_093025_Lyw1 = "lang_210701_093025_Lyw1";
    public static final String langKey220624_150943_PN6t = "lang_220624_150943_PN6t";
    public static final String robotlanId10296 = "robotlanid_10296";
    public static final String langKey200511_163846_YFRf = "lang_200511_163846_YFRf";
    public static final String langKey210722_092257_52Nh = "lang_210722_092257_52Nh";
    public static final String langKey220630_165344_9r08 = "lang_220630_165344_9r08";
    public static final String robotlanId10348 = "robotlanid_10348";
    public static final String langKey200511_170816_bmh0 = "lang_200511_170816_bmh0";
    public static final String langKey210722_092307_Vj91 = "lang_210722_092307_Vj91";
}
