package com.obrinex.robot.multilang.keys;

/**
 * Lookup keys of localized strings.
 */
public class LangKeys {
    /**
     * Every field here is a compile-time constant, so the compiler copies its text into each class
     * that uses it. If a value changes, every caller must be recompiled, or it keeps the old text.
     * Declaration order does not matter, since no initializer reads another field.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Only the string value is looked up, so a field can be renamed freely but its value cannot be
     * edited. Many values share everything up to the last four characters. For example, langKeyLj
     * is lang_200115_190729_4W4Q and langKeyMj is lang_200115_190729_8hgr. Shortening or comparing
     * by prefix would make them collide, so the full string is the key.
     */
    public static final String langKeyLi1 = "lang_211222_152924_Wj5i";
    public static final String langKeyLi2 = "lang_230321_014926_naar";
    public static final String langKeyLj = "lang_200115_190729_4W4Q";
    public static final String langKeyLj0 = "lang_210205_091000_5FV3";
    public static final String langKeyLj1 = "lang_211228_165736_xsHV";
    public static final String langKeyLj2 = "lang_230412_062903_WRsm";
    public static final String langKeyLk = "lang_200115_190736_kVMl";
    public static final String langKeyLk0 = "lang_210208_103335_4YuL";
    public static final String langKeyLk1 = "lang_220114_100230_qlJR";
    /**
     * This value and the ones for langKeyLl2, langKeyMk2 and langKeyMl2 share the same first three
     * segments, lang_230512_035220. Only the last four characters (FA3Z, rZz8, Fwgj, tYYh) tell
     * the four keys apart. Each value must stay unique within the class, or two fields would name
     * the same string.
     */
    public static final String langKeyLk2 = "lang_230512_035220_FA3Z";
    public static final String langKeyLl = "lang_200115_190744_56K2";
    public static final String langKeyLl0 = "lang_210208_112254_2sZm";
    public static final String langKeyLl1 = "lang_220114_142545_cx4w";
    public static final String langKeyLl2 = "lang_230512_035220_rZz8";
    public static final String langKeyLm = "lang_200115_190751_54e7";
    public static final String langKeyLm0 = "lang_210209_090910_Z792";
    public static final String langKeyLm1 = "lang_220117_091542_TFBE";
    public static final String langKeyLm2 = "lang_230518_035000_Bv1S";
    public static final String langKeyLn = "lang_200115_190758_Pa1F";
    public static final String langKeyLn0 = "lang_210301_085950_2zje";
    public static final String langKeyLn1 = "lang_220128_161521_ciV3";
    public static final String langKeyLn2 = "lang_230523_075111_vUPm";
    public static final String langKeyLo = "lang_200119_121247_3CBd";
    public static final String langKeyLo0 = "lang_210305_093308_oHII";
    public static final String langKeyLo1 = "lang_220216_161911_1147";
    public static final String langKeyLo2 = "lang_230713_014433_d4o2";
    public static final String langKeyLp = "lang_200225_100431_ZU87";
    public static final String langKeyLp0 = "lang_210310_144723_ry3u";
    public static final String langKeyLp1 = "lang_220222_172423_k312";
    public static final String langKeyLp2 = "lang_230724_092954_SbBq";
    public static final String langKeyLq = "lang_200309_134928_XTQ4";
    public static final String langKeyLq0 = "lang_210317_110306_767Z";
    public static final String langKeyLq1 = "lang_220228_154333_J3dl";
    public static final String langKeyLq2 = "lang_230912_055232_I3E5";
    public static final String langKeyLr = "lang_200324_101733_uOpn";
    public static final String langKeyLr0 = "lang_210319_161119_VJ9Y";
    public static final String langKeyLr1 = "lang_220315_134947_hCcz";
    public static final String langKeyLr2 = "lang_230914_072143_dDEP";
    public static final String langKeyLs = "lang_200325_143615_0Dx1";
    public static final String langKeyLs0 = "lang_210412_165758_iHl7";
    public static final String langKeyLs1 = "lang_220321_144656_jd5W";
    public static final String langKeyLs2 = "lang_231121_011216_LL1u";
    public static final String langKeyLt = "lang_200325_143622_KtAR";
    public static final String langKeyLt0 = "lang_210422_105632_y8sR";
    public static final String langKeyLt1 = "lang_220321_144707_S0aM";
    public static final String langKeyLt2 = "lang_240124_091207_H5cE";
    public static final String langKeyLu = "lang_200325_143629_PJCF";
    public static final String langKeyLu0 = "lang_210511_101503_4w11";
    public static final String langKeyLu1 = "lang_220402_141950_80qZ";
    public static final String langKeyLu2 = "lang_240409_024332_9lbQ";
    public static final String langKeyLv = "lang_200402_101750_5Tnm";
    public static final String langKeyLv0 = "lang_210513_162847_6zcp";
    public static final String langKeyLv1 = "lang_220407_104409_9Eaq";
    /**
     * Readable keys are mixed in among the generated ones and follow their own spelling. Keep
     * capital letters as they are, because Java String comparison is case-sensitive and
     * myAddress_add_button is a different key from myaddress_add_button.
     */
    public static final String myAddressAddButton = "myAddress_add_button";
    public static final String langKeyLw = "lang_200407_151147_X4H8";
    public static final String langKeyLw0 = "lang_210521_160619_25AV";
    public static final String langKeyLw1 = "lang_220411_155701_8Bi1";
    public static final String noBoundBindingSuccess = "noBound_binding_success";
    public static final String langKeyLx = "lang_200407_151155_1DC2";
    public static final String langKeyLx0 = "lang_210628_085311_z80E";
    public static final String langKeyLx1 = "lang_220420_135246_J1LY";
    public static final String popupSexFemale = "popup_sex_female";
    public static final String langKeyLy = "lang_200407_151637_UuQv";
    public static final String langKeyLy0 = "lang_210701_092930_VI6T";
    public static final String langKeyLy1 = "lang_220420_135257_V9sH";
    public static final String robotShareI = "robot_share_i";
    public static final String langKeyLz = "lang_200409_091601_GOGl";
    public static final String langKeyLz0 = "lang_210701_092938_VVb8";
    public static final String langKeyLz1 = "lang_220426_161514_rvQ7";
    /**
     * The digits are part of the text, not a number. robotlanid_10014 and robotlanid_010014 are
     * different strings, and nothing here relates this key to robotlanid10015 beyond the
     * characters they share.
     */
    public static final String robotlanid10014 = "robotlanid_10014";
    public static final String aboutMainpageProtocolText = "aboutMainpage_protocol_text";
    public static final String askforSubmitRepeat = "askfor_submit_repeat";
    /**
     * The field names in this run (M00, M01, M02 and so on) have no link to their values.
     * langKeyM00 and langKeyN00 point to unrelated keys, so a field cannot be derived from a
     * neighbouring name.
     */
    public static final String langKeyM00 = "lang_201026_095914_0b74";
    public static final String langKeyM01 = "lang_211116_111152_75W4";
    public static final String langKeyM02 = "lang_220901_134528_1VJT";
    /**
     * Like the robotlanid keys, the atomlanid keys carry their digits as plain text.
     * atomlanid_10059 and atomlanid10060 at the N block are two separate entries, not a range.
     */
    public static final String atomlanid10059 = "atomlanid_10059";
    public static final String langKeyM10 = "lang_201104_145418_FN70";
    public static final String langKeyM11 = "lang_211129_161703_B2EW";
    public static final String langKeyM12 = "lang_220901_134537_55wd";
    public static final String atomlanid10149 = "atomlanid_10149";
    public static final String langKeyM20 = "lang_201113_171417_d9zF";
    public static final String langKeyM21 = "lang_211203_172646_CL35";
    public static final String langKeyM22 = "lang_220901_134546_P18U";
    public static final String atomlanid10212 = "atomlanid_10212";
    public static final String langKeyM30 = "lang_201123_093634_1iR4";
    public static final String langKeyM31 = "lang_211203_172718_8W7z";
    public static final String langKeyM32 = "lang_220915_144611_76x3";
    public static final String atomlanid10289 = "atomlanid_10289";
    public static final String langKeyM40 = "lang_201204_105715_ew2M";
    public static final String langKeyM41 = "lang_211203_172746_oF7D";
    public static final String langKeyM42 = "lang_220919_101555_3929";
    public static final String atomlanid10349 = "atomlanid_10349";
    public static final String langKeyM50 = "lang_201221_150304_OE5Z";
    public static final String langKeyM51 = "lang_211203_172816_gmZ3";
    public static final String langKeyM52 = "lang_220919_102539_GY3p";
    public static final String atomlanid10408 = "atomlanid_10408";
    public static final String langKeyM60 = "lang_201229_085746_nBWY";
    public static final String langKeyM61 = "lang_211203_172840_8zw2";
    public static final String langKeyM62 = "lang_220919_102548_161y";
    /**
     * birthday_January and birthday_July are separate keys with the month name spelled out and
     * capitalised. Changing the case of either one gives a string that no longer matches.
     */
    public static final String birthdayJanuary = "birthday_January";
    public static final String langKeyM70 = "lang_201229_085754_Cl3g";
    public static final String langKeyM71 = "lang_211203_172858_29JC";
    public static final String langKeyM72 = "lang_220919_103321_41ll";
    public static final String cleanModeHintBorderDesc = "clean_mode_hint_border_desc";
    public static final String langKeyM80 = "lang_210106_155928_UoZu";
    public static final String langKeyM81 = "lang_211203_172938_4XaU";
    public static final String langKeyM82 = "lang_220919_103330_ugNK";
    public static final String commonIgnore = "common_ignore";
    public static final String langKeyM90 = "lang_210114_132744_B7T1";
    public static final String langKeyM91 = "lang_211203_173001_xM0b";
    public static final String langKeyM92 = "lang_220919_104433_gF9s";
    /**
     * Fields with a one-letter upper-case suffix, such as langKeyMA and langKeyMa0, differ from
     * each other only in case. Take care to pick the intended one when using or renaming them.
     */
    public static final String langKeyMA = "lang_200428_092208_J862";
    public static final String langKeyMA0 = "lang_210701_092947_DkE2";
    public static final String langKeyMA1 = "lang_220512_172643_9QCF";
    public static final String robotlanid10067 = "robotlanid_10067";
    public static final String langKeyMB = "lang_200429_150130_yX3Y";
    public static final String langKeyMB0 = "lang_210701_092956_4BUh";
    public static final String langKeyMB1 = "lang_220526_134128_B22k";
    public static final String robotlanid10119 = "robotlanid_10119";
    public static final String langKeyMC = "lang_200429_150357_Ox78";
    public static final String langKeyMC0 = "lang_210701_093004_pUs6";
    public static final String langKeyMC1 = "lang_220602_085732_Ik8L";
    public static final String robotlanid10171 = "robotlanid_10171";
    public static final String langKeyMD = "lang_200430_141545_rt4K";
    public static final String langKeyMD0 = "lang_210701_093013_dC0S";
    public static final String langKeyMD1 = "lang_220613_112948_ykC9";
    public static final String robotlanid10224 = "robotlanid_10224";
    public static final String langKeyME = "lang_200508_093117_4wt7";
    public static final String langKeyME0 = "lang_210701_093022_11wT";
    public static final String langKeyME1 = "lang_220621_161730_v317";
    public static final String robotlanid10276 = "robotlanid_10276";
    public static final String langKeyMF = "lang_200508_133644_q7lK";
    public static final String langKeyMF0 = "lang_210720_111310_e3nY";
    public static final String langKeyMF1 = "lang_220627_103031_Mbp9";
    public static final String robotlanid10328 = "robotlanid_10328";
    public static final String langKeyMG = "lang_200511_170813_tL3w";
    public static final String langKeyMG0 = "lang_210722_092303_lC6s";
    public static final String langKeyMG1 = "lang_220630_165352_u4XG";
    public static final String robotlanid10380 = "robotlanid_10380";
    public static final String langKeyMH = "lang_200521_105839_sr7O";
    public static final String langKeyMH0 = "lang_210722_092313_e7uz";
    public static final String langKeyMH1 = "lang_220704_112114_qUQ7";
    public static final String robotlanid10432 = "robotlanid_10432";
    public static final String langKeyMI = "lang_200528_084554_953Y";
    public static final String langKeyMI0 = "lang_210722_092323_8w2Z";
    public static final String langKeyMI1 = "lang_220708_084350_MJo6";
    public static final String serviceFeedbackDeleteVedioHint = "service_feedback_delete_vedio_hint";
    public static final String langKeyMJ = "lang_200609_151656_n1XA";
    public static final String langKeyMJ0 = "lang_210805_162118_L6Ax";
    public static final String langKeyMJ1 = "lang_220711_100422_ws8l";
    public static final String sidebarEvaluateIcon = "sidebar_evaluate_icon";
    public static final String langKeyMK = "lang_200615_154342_3U87";
    public static final String langKeyMK0 = "lang_210813_135914_sQDt";
    public static final String langKeyMK1 = "lang_220711_110424_62w2";
    public static final String userInfoMainpageUserInfoText = "userInfoMainpage_userInfo_text";
    public static final String langKeyML = "lang_200708_141821_gaSR";
    public static final String langKeyML0 = "lang_210824_084057_50bX";
    public static final String langKeyML1 = "lang_220711_135839_VZ94";
    public static final String langKeyMM = "lang_200715_172133_hzue";
    public static final String langKeyMM0 = "lang_210906_144217_gc3q";
    public static final String langKeyMM1 = "lang_220712_135839_cQUt";
    public static final String langKeyMN = "lang_200715_172141_wbjT";
    public static final String langKeyMN0 = "lang_210906_150319_G4SN";
    public static final String langKeyMN1 = "lang_220712_135852_17O5";
    public static final String langKeyMO = "lang_200727_093225_BSEV";
    public static final String langKeyMO0 = "lang_210909_090639_h1Ip";
    public static final String langKeyMO1 = "lang_220722_091654_g6t0";
    public static final String langKeyMP = "lang_200727_102031_W8Pb";
    public static final String langKeyMP0 = "lang_210910_135952_t33x";
    public static final String langKeyMP1 = "lang_220725_161344_L1Dy";
    public static final String langKeyMQ = "lang_200803_111626_4Sr3";
    public static final String langKeyMQ0 = "lang_210910_140002_a76W";
    public static final String langKeyMQ1 = "lang_220805_093034_ohPd";
    public static final String langKeyMR = "lang_200806_101912_gcU1";
    public static final String langKeyMR0 = "lang_210914_134530_2Kcs";
    public static final String langKeyMR1 = "lang_220805_093048_5Jc9";
    public static final String langKeyMS = "lang_200907_150150_MI0S";
    public static final String langKeyMS0 = "lang_210914_134539_5eN8";
    public static final String langKeyMS1 = "lang_220808_093339_aYQK";
    public static final String langKeyMT = "lang_200909_093548_pd0q";
    public static final String langKeyMT0 = "lang_210927_134501_mc7L";
    public static final String langKeyMT1 = "lang_220811_084750_9V5Q";
    public static final String langKeyMU = "lang_200909_093556_XKZk";
    public static final String langKeyMU0 = "lang_211015_155442_d23d";
    public static final String langKeyMU1 = "lang_220816_164055_WSK7";
    public static final String langKeyMV = "lang_200921_142506_57Mz";
    public static final String langKeyMV0 = "lang_211021_103608_37RK";
    public static final String langKeyMV1 = "lang_220819_155025_U97r";
    public static final String langKeyMW = "lang_200928_140215_rJ6O";
    public static final String langKeyMW0 = "lang_211021_103617_GFH3";
    public static final String langKeyMW1 = "lang_220819_173706_1S9e";
    public static final String langKeyMX = "lang_200928_140222_uFn1";
    public static final String langKeyMX0 = "lang_211021_104126_a8SP";
    public static final String langKeyMX1 = "lang_220819_173734_mBmQ";
    public static final String langKeyMY = "lang_200928_140230_7e3b";
    public static final String langKeyMY0 = "lang_211115_090210_kt2w";
    public static final String langKeyMY1 = "lang_220819_173801_JZ5z";
    public static final String langKeyMZ = "lang_201022_134943_BHr2";
    public static final String langKeyMZ0 = "lang_211115_091116_871u";
    public static final String langKeyMZ1 = "lang_220829_085315_8bh4";
    public static final String currentStateGoCharging = "current_state_go_charging";
    public static final String langKeyMa0 = "lang_210120_155055_yrfM";
    public static final String langKeyMa1 = "lang_211203_173019_tT6c";
    public static final String langKeyMa2 = "lang_220921_103736_6rv3";
    public static final String dingSound = "ding_sound";
    public static final String langKeyMb0 = "lang_210121_152036_12Bs";
    public static final String langKeyMb1 = "lang_211203_173042_u0gU";
    public static final String langKeyMb2 = "lang_220921_110237_qgVs";
    /**
     * This value is a single bare word with no prefix. It is still a lookup key and must not be
     * reused as the value of any other field in this class.
     */
    public static final String filter = "filter";
    public static final String langKeyMc0 = "lang_210126_165456_stzE";
    public static final String langKeyMc1 = "lang_211203_173104_M43X";
    public static final String langKeyMc2 = "lang_220921_134003_59Kb";
    public static final String guideSafeCharge = "guide_safe_charge";
    public static final String langKeyMd0 = "lang_210126_165504_cBdZ";
    public static final String langKeyMd1 = "lang_211203_173142_o1z2";
    public static final String langKeyMd2 = "lang_220927_145713_2e01";
    public static final String homeArea5 = "home_area_5";
    public static final String langKeyMe0 = "lang_210126_165512_TlOh";
    public static final String langKeyMe1 = "lang_211203_173207_kq4P";
    public static final String langKeyMe2 = "lang_221012_151102_4Y5j";
    public static final String langKeyMf = "lang_200108_123407_4n8k";
    public static final String langKeyMf0 = "lang_210126_165520_v6S3";
    public static final String langKeyMf1 = "lang_211206_095830_V5sR";
    public static final String langKeyMf2 = "lang_221012_151110_cvFq";
    public static final String langKeyMg = "lang_200108_123418_01N3";
    public static final String langKeyMg0 = "lang_210126_165528_Nb9t";
    public static final String langKeyMg1 = "lang_211216_101419_NKIH";
    public static final String langKeyMg2 = "lang_221025_112019_JTNK";
    public static final String langKeyMh = "lang_200108_123429_sn14";
    public static final String langKeyMh0 = "lang_210201_142900_Oa78";
    public static final String langKeyMh1 = "lang_211222_144843_67E6";
    public static final String langKeyMh2 = "lang_230129_085109_r22p";
    public static final String langKeyMi = "lang_200108_123440_590n";
    public static final String langKeyMi0 = "lang_210205_090953_BD82";
    public static final String langKeyMi1 = "lang_211222_155740_jp9v";
    public static final String langKeyMi2 = "lang_230324_070902_KKSG";
    public static final String langKeyMj = "lang_200115_190729_8hgr";
    public static final String langKeyMj0 = "lang_210205_091000_85DP";
    public static final String langKeyMj1 = "lang_211229_091559_yfdm";
    public static final String langKeyMj2 = "lang_230412_062903_Wncn";
    public static final String langKeyMk = "lang_200115_190737_7i80";
    public static final String langKeyMk0 = "lang_210208_103335_ev1n";
    public static final String langKeyMk1 = "lang_220114_100231_m7bm";
    public static final String langKeyMk2 = "lang_230512_035220_Fwgj";
    public static final String langKeyMl = "lang_200115_190744_8OJg";
    public static final String langKeyMl0 = "lang_210208_112254_38h4";
    public static final String langKeyMl1 = "lang_220114_142610_PoN6";
    public static final String langKeyMl2 = "lang_230512_035220_tYYh";
    public static final String langKeyMm = "lang_200115_190751_7TI6";
    public static final String langKeyMm0 = "lang_210209_090910_gPmK";
    public static final String langKeyMm1 = "lang_220117_091542_lV1R";
    public static final String langKeyMm2 = "lang_230518_035000_FZhh";
    public static final String langKeyMn = "lang_200115_190758_eV17";
    public static final String langKeyMn0 = "lang_210301_085950_5y02";
    public static final String langKeyMn1 = "lang_220128_161522_9Ks8";
    public static final String langKeyMn2 = "lang_230523_075126_L3KZ";
    public static final String langKeyMo = "lang_200119_121247_RH4H";
    public static final String langKeyMo0 = "lang_210305_093308_p7Y5";
    public static final String langKeyMo1 = "lang_220216_161911_3x0p";
    public static final String langKeyMo2 = "lang_230713_014433_vBC5";
    public static final String langKeyMp = "lang_200225_100431_sqs9";
    public static final String langKeyMp0 = "lang_210312_093856_ZxrO";
    public static final String langKeyMp1 = "lang_220222_172424_29oY";
    public static final String langKeyMp2 = "lang_230724_092954_Spql";
    public static final String langKeyMq = "lang_200309_134950_67ha";
    public static final String langKeyMq0 = "lang_210317_110306_81l4";
    public static final String langKeyMq1 = "lang_220228_154333_bIP7";
    public static final String langKeyMq2 = "lang_230912_055232_Mz6b";
    public static final String langKeyMr = "lang_200324_101733_v1y9";
    public static final String langKeyMr0 = "lang_210319_161119_f9uy";
    public static final String langKeyMr1 = "lang_220315_134959_n53Q";
    public static final String langKeyMr2 = "lang_230921_062534_7bVz";
    public static final String langKeyMs = "lang_200325_143615_5QA9";
    public static final String langKeyMs0 = "lang_210413_103201_37Nj";
    public static final String langKeyMs1 = "lang_220321_144656_m0e7";
    public static final String langKeyMs2 = "lang_231121_011216_R4Ul";
    public static final String langKeyMt = "lang_200325_143622_QGge";
    public static final String langKeyMt0 = "lang_210422_105633_NiIQ";
    public static final String langKeyMt1 = "lang_220321_144707_vKE6";
    public static final String langKeyMt2 = "lang_240124_091534_bA5S";
    public static final String langKeyMu = "lang_200325_143629_ZnYh";
    public static final String langKeyMu0 = "lang_210511_101503_Q7dq";
    public static final String langKeyMu1 = "lang_220402_142003_g64N";
    public static final String langKeyMu2 = "lang_240409_024355_s57W";
    public static final String langKeyMv = "lang_200402_101750_Nzro";
    public static final String langKeyMv0 = "lang_210513_162847_Fv2J";
    public static final String langKeyMv1 = "lang_220407_104410_pOI5";
    public static final String myAddressNoAddressText = "myAddress_noAddress_text";
    public static final String langKeyMw = "lang_200407_151147_YieU";
    public static final String langKeyMw0 = "lang_210521_160619_7Xyx";
    public static final String langKeyMw1 = "lang_220411_155701_hNgl";
    public static final String noBoundGetVitifyCodeAgain = "noBound_getVitifyCode_again";
    public static final String langKeyMx = "lang_200407_151155_AgsU";
    public static final String langKeyMx0 = "lang_210628_085329_hd3e";
    public static final String langKeyMx1 = "lang_220420_135246_v9U6";
    public static final String popupSexMale = "popup_sex_male";
    public static final String langKeyMy = "lang_200407_151637_V38g";
    public static final String langKeyMy0 = "lang_210701_092930_kbGo";
    public static final String langKeyMy1 = "lang_220420_135258_6u37";
    /**
     * A longer readable key must be matched character for character, underscores included, just
     * like the short ones.
     */
    public static final String robotShareInputCorrectAccountHint = "robot_share_input_correct_account_hint";
    public static final String langKeyMz = "lang_200409_091601_HsyB";
    public static final String langKeyMz0 = "lang_210701_092939_1zFb";
    public static final String langKeyMz1 = "lang_220426_161531_rY3p";
    /**
     * This is the next robotlanid entry after robotlanid_10014. Its suffix differs by one digit,
     * but the key is still matched only as whole text.
     */
    public static final String robotlanid10015 = "robotlanid_10015";
    public static final String aboutMainpageUpdateText = "aboutMainpage_update_text";
    public static final String askforSubmitSuccess = "askfor_submit_success";
    /**
     * The N-prefixed fields repeat the shape of the M-prefixed ones, yet their values are all
     * distinct. langKeyN00 is lang_201026_095914_61Im and langKeyM00 is lang_201026_095914_0b74,
     * so only the final segment separates them.
     */
    public static final String langKeyN00 = "lang_201026_095914_61Im";
    public static final String langKeyN01 = "lang_211116_111152_Uokt";
    public static final String langKeyN02 = "lang_220901_134528_98hl";
    public static final String atomlanid10060 = "atomlanid_10060";
    public static final String langKeyN10 = "lang_201104_145418_Gc3V";
    public static final String langKeyN11 = "lang_211129_161703_QjaM";
    public static final String langKeyN12 = "lang_220901_134537_D6ho";
    public static final String atomlanid10151 = "atomlanid_10151";
    public static final String langKeyN20 = "lang_201113_171417_ndX7";
    public static final String langKeyN21 = "lang_211203_172647_gJ5z";
    public static final String langKeyN22 = "lang_220901_134547_52QG";
    public static final String atomlanid10213 = "atomlanid_10213";
    public static final String langKeyN30 = "lang_201123_093634_865J";
    public static final String langKeyN31 = "lang_211203_172718_GP7t";
    public static final String langKeyN32 = "lang_220915_144611_Ay4t";
    public static final String atomlanid10290 = "atomlanid_10290";
    public static final String langKeyN40 = "lang_201204_105715_h54h";
    public static final String langKeyN41 = "lang_211203_172746_rPl6";
    public static final String langKeyN42 = "lang_220919_101555_5708";
    public static final String atomlanid10350 = "atomlanid_10350";
    public static final String langKeyN50 = "lang_201221_150304_k93A";
    public static final String langKeyN51 = "lang_211203_172817_RWBP";
    public static final String langKeyN52 = "lang_220919_102539_HW0O";
    public static final String atomlanid10409 = "atomlanid_10409";
    public static final String langKeyN60 = "lang_201229_085746_qGOG";
    public static final String langKeyN61 = "lang_211203_172840_FyDo";
    public static final String langKeyN62 = "lang_220919_102548_1Qu2";
    public static final String birthdayJuly = "birthday_July";
    public static final String langKeyN70 = "lang_201229_085754_FN0S";
    public static final String langKeyN71 = "lang_211203_172858_C0Up";
    public static final String langKeyN72 = "lang_220919_103321_6ATT";
    public static final String cleanModeHintClickToStart = "clean_mode_hint_click_to_start";
    public static final String langKeyN80 = "lang_210106_155928_Ydob";
    public static final String langKeyN81 = "lang_211203_172939_Z7w7";
    public static final String langKeyN82 = "lang_220919_103331_6teO";
    public static final String commonKnown = "common_known";
    public static final String langKeyN90 = "lang_210114_132744_H5D8";
    public static final String langKeyN91 = "lang_211203_173002_10Hk";
    public static final String langKeyN92 = "lang_220919_104434_6FCw";
    /**
     * Each field is static and final, and is set from a literal. That makes it usable as a switch
     * case label or an annotation value, which a field assigned at run time could not be.
     */
    public static final String langKeyNA = "lang_200428_092333_nXqz";
    public static final String langKeyNA0 = "lang_210701_092947_HEaA";
    public static final String langKeyNA1 = "lang_220512_172655_Ug6E";
    public static final String robotlanid10068 = "robotlanid_10068";
    public static final String langKeyNB = "lang_200429_150131_3642";
    public static final String langKeyNB0 = "lang_210701_092956_576z";
    public static final String langKeyNB1 = "lang_220526_134129_407n";
    public static final String robotlanid10120 = "robotlanid_10120";
    public static final String langKeyNC = "lang_200429_150357_PM1j";
    public static final String langKeyNC0 = "lang_210701_093005_1dl8";
    public static final String langKeyNC1 = "lang_220602_085732_Z3dx";
    public static final String robotlanid10172 = "robotlanid_10172";
    public static final String langKeyND = "lang_200430_141546_0AF3";
    public static final String langKeyND0 = "lang_210701_093013_olEo";
    public static final String langKeyND1 = "lang_220614_151528_7M3Y";
    public static final String robotlanid10225 = "robotlanid_10225";
    public static final String langKeyNE = "lang_200508_093117_5B7U";
    public static final String langKeyNE0 = "lang_210701_093022_342W";
    public static final String langKeyNE1 = "lang_220621_161731_J9kO";
    public static final String robotlanid10277 = "robotlanid_10277";
    public static final String langKeyNF = "lang_200508_133644_ykt7";
    public static final String langKeyNF0 = "lang_210720_111321_XV3l";
    public static final String langKeyNF1 = "lang_220627_145237_EHXe";
    public static final String robotlanid10329 = "robotlanid_10329";
    public static final String langKeyNG = "lang_200511_170814_32uc";
    public static final String langKeyNG0 = "lang_210722_092304_I6F4";
    public static final String langKeyNG1 = "lang_220630_165353_9Dil";
    public static final String robotlanid10381 = "robotlanid_10381";
}
