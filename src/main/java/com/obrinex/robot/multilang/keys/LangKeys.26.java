package com.obrinex.robot.multilang.keys;

// Public constants that hold language key strings.
public class LangKeys {
    /**
     * This class only declares constants and does no lookup itself. Each field is public static
     * final and set from a string literal, so it is a compile-time constant that javac copies into
     * every class that reads it. A changed value reaches those callers only after they are
     * recompiled as well. Renaming a field breaks callers at compile time, while the string value
     * is what any translation table would be matched against. This first value is a platform
     * property name written exactly as the platform spells it, so it must stay byte-for-byte as it
     * is.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * This value and langKeyPt's agree in everything but the last four characters. Any code or
     * table that matches these keys has to compare the whole string, because matching on a prefix
     * or a shortened form would merge two distinct entries.
     */
    public static final String langKeyOt = "lang_200325_143622_mwv3";
    public static final String langKeyOt0 = "lang_210422_105633_fA76";
    public static final String langKeyOt1 = "lang_220321_144708_63gZ";
    public static final String langKeyOt2 = "lang_240126_022923_SN4T";
    /**
     * The same near-match holds for this value and langKeyPu's, and for other pairs such as
     * langKeyOv and langKeyPv. Two values that share a long common start are still two separate
     * keys.
     */
    public static final String langKeyOu = "lang_200325_143630_1MAf";
    public static final String langKeyOu0 = "lang_210511_101503_fYHR";
    public static final String langKeyOu1 = "lang_220402_142101_MYbl";
    public static final String langKeyOu2 = "lang_240409_024531_ioYo";
    public static final String langKeyOv = "lang_200402_101751_Cr68";
    public static final String langKeyOv0 = "lang_210513_162847_aB1e";
    public static final String langKeyOv1 = "lang_220407_104411_tY08";
    /**
     * Not every value in a series has the lang_ form; descriptive keys like this one sit beside
     * the others. Code that expects a fixed prefix or pattern would skip entries such as this.
     */
    public static final String langKeyOv2 = "myFeedback_no_record_text";
    public static final String langKeyOw = "lang_200407_151147_lVlP";
    public static final String langKeyOw0 = "lang_210521_160619_X2Q9";
    public static final String langKeyOw1 = "lang_220411_155702_C58H";
    public static final String langKeyOw2 = "noBound_mobile_registered_alert";
    public static final String langKeyOx = "lang_200407_151155_T9AF";
    public static final String langKeyOx0 = "lang_210630_134354_t89C";
    public static final String langKeyOx1 = "lang_220420_135247_37Yv";
    public static final String langKeyOx2 = "press_move_virtual_wall";
    public static final String langKeyOy = "lang_200407_151638_490I";
    public static final String langKeyOy0 = "lang_210701_092930_sh67";
    public static final String langKeyOy1 = "lang_220420_135258_H3gK";
    public static final String langKeyOy2 = "robot_share_invite_friend";
    public static final String langKeyOz = "lang_200409_091601_XcYx";
    public static final String langKeyOz0 = "lang_210701_092939_Ucpn";
    public static final String langKeyOz1 = "lang_220426_161603_1T0O";
    public static final String langKeyOz2 = "robotlanid_10017";
    /**
     * A field's name says nothing about the form of its value. langKeyP holds a descriptive key
     * while langKeyP00 holds a lang_ key, so look a constant up by its value rather than inferring
     * one from the other.
     */
    public static final String langKeyP = "ad_share_cancel";
    public static final String langKeyP0 = "atomlanid_10002";
    public static final String langKeyP00 = "lang_201026_095914_8D1a";
    public static final String langKeyP01 = "lang_211116_111153_8yyp";
    public static final String langKeyP02 = "lang_220901_134528_R27W";
    public static final String langKeyP1 = "atomlanid_10062";
    public static final String langKeyP10 = "lang_201104_145418_V8Nl";
    public static final String langKeyP11 = "lang_211129_161703_oC74";
    public static final String langKeyP12 = "lang_220901_134537_dX1C";
    public static final String langKeyP2 = "atomlanid_10153";
    public static final String langKeyP20 = "lang_201113_171418_6f5M";
    public static final String langKeyP21 = "lang_211203_172653_wznE";
    public static final String langKeyP22 = "lang_220902_095338_zFI7";
    public static final String langKeyP3 = "atomlanid_10215";
    public static final String langKeyP30 = "lang_201123_093634_Qnh3";
    public static final String langKeyP31 = "lang_211203_172718_fOkX";
    public static final String langKeyP32 = "lang_220915_144611_IoiD";
    public static final String langKeyP4 = "atomlanid_10293";
    public static final String langKeyP40 = "lang_201204_105716_K6Wc";
    public static final String langKeyP41 = "lang_211203_172749_dfsJ";
    public static final String langKeyP42 = "lang_220919_101556_38OC";
    public static final String langKeyP5 = "atomlanid_10352";
    public static final String langKeyP50 = "lang_201221_150305_1Ydo";
    public static final String langKeyP51 = "lang_211203_172817_kAUg";
    public static final String langKeyP52 = "lang_220919_102539_bYhf";
    public static final String langKeyP6 = "atomlanid_10411";
    public static final String langKeyP60 = "lang_201229_085747_0UOM";
    public static final String langKeyP61 = "lang_211203_172841_z8s2";
    public static final String langKeyP62 = "lang_220919_102548_FZQg";
    /**
     * Values keep their mixed case. Under a case-sensitive comparison, such as String.equals or a
     * HashMap key, changing the case would produce a different key.
     */
    public static final String langKeyP7 = "birthday_March";
    public static final String langKeyP70 = "lang_201229_085754_Rw8J";
    public static final String langKeyP71 = "lang_211203_172858_sB9a";
    public static final String langKeyP72 = "lang_220919_103321_gRaE";
    public static final String langKeyP8 = "clean_mode_hint_random";
    public static final String langKeyP80 = "lang_210106_155928_kp4U";
    public static final String langKeyP81 = "lang_211203_172941_70oA";
    public static final String langKeyP82 = "lang_220919_103331_Jt1v";
    public static final String langKeyP9 = "common_more";
    public static final String langKeyP90 = "lang_210114_132744_mp00";
    public static final String langKeyP91 = "lang_211203_173002_80u4";
    public static final String langKeyP92 = "lang_220919_104434_IFUX";
    public static final String langKeyPA = "lang_200428_092925_XNAQ";
    public static final String langKeyPA0 = "lang_210701_092948_445E";
    public static final String langKeyPA1 = "lang_220512_172752_0j3Z";
    public static final String langKeyPA2 = "robotlanid_10070";
    public static final String langKeyPB = "lang_200429_150131_EC36";
    public static final String langKeyPB0 = "lang_210701_092956_Tu88";
    public static final String langKeyPB1 = "lang_220526_134130_3WEF";
    public static final String langKeyPB2 = "robotlanid_10122";
    public static final String langKeyPC = "lang_200429_150357_fXJ8";
    public static final String langKeyPC0 = "lang_210701_093005_7615";
    public static final String langKeyPC1 = "lang_220602_085733_PUas";
    public static final String langKeyPC2 = "robotlanid_10174";
    public static final String langKeyPD = "lang_200430_141546_6bzQ";
    public static final String langKeyPD0 = "lang_210701_093013_wq49";
    public static final String langKeyPD1 = "lang_220615_173058_M1gE";
    public static final String langKeyPD2 = "robotlanid_10227";
    public static final String langKeyPE = "lang_200508_093117_KJGe";
    public static final String langKeyPE0 = "lang_210701_093022_6uU3";
    public static final String langKeyPE1 = "lang_220624_150939_Gmt3";
    public static final String langKeyPE2 = "robotlanid_10279";
    public static final String langKeyPF = "lang_200508_133645_2zi1";
    public static final String langKeyPF0 = "lang_210720_133059_I219";
    public static final String langKeyPF1 = "lang_220630_165340_QD17";
    public static final String langKeyPF2 = "robotlanid_10331";
    public static final String langKeyPG = "lang_200511_170814_EUJ6";
    public static final String langKeyPG0 = "lang_210722_092304_eSlY";
    public static final String langKeyPG1 = "lang_220630_165353_dcGi";
    public static final String langKeyPG2 = "robotlanid_10383";
    public static final String langKeyPH = "lang_200521_105840_Pgkd";
    public static final String langKeyPH0 = "lang_210722_092314_d139";
    public static final String langKeyPH1 = "lang_220704_112115_2rMb";
    public static final String langKeyPH2 = "robotlanid_10435";
    public static final String langKeyPI = "lang_200528_084741_9l4s";
    public static final String langKeyPI0 = "lang_210722_092323_nd79";
    public static final String langKeyPI1 = "lang_220708_084351_1VI9";
    public static final String langKeyPI2 = "service_feedback_send_feedback_email";
    public static final String langKeyPJ = "lang_200609_151657_FD34";
    public static final String langKeyPJ0 = "lang_210805_162119_7CGL";
    public static final String langKeyPJ1 = "lang_220711_100501_8AQ7";
    public static final String langKeyPJ2 = "sidebar_obligation_icon";
    public static final String langKeyPK = "lang_200615_154514_YN1l";
    public static final String langKeyPK0 = "lang_210813_135915_7q7C";
    public static final String langKeyPK1 = "lang_220711_110458_ZR90";
    /**
     * This value differs from langKeyQK2's by a single underscore after "of". They are two
     * separate keys, and making the spellings match would point both fields at one entry.
     */
    public static final String langKeyPK2 = "userInfo_Be_aware_of_nonworking_hours";
    public static final String langKeyPL = "lang_200709_092823_oKb8";
    public static final String langKeyPL0 = "lang_210824_084058_lX4E";
    public static final String langKeyPL1 = "lang_220711_135939_if76";
    public static final String langKeyPM = "lang_200715_172133_qsvb";
    public static final String langKeyPM0 = "lang_210906_144218_31fI";
    public static final String langKeyPM1 = "lang_220712_135840_CIyy";
    public static final String langKeyPN = "lang_200715_172142_6W0u";
    public static final String langKeyPN0 = "lang_210906_150319_tXUg";
    public static final String langKeyPN1 = "lang_220712_135852_b6iN";
    public static final String langKeyPO = "lang_200727_093225_tekX";
    public static final String langKeyPO0 = "lang_210909_090640_A7L2";
    public static final String langKeyPO1 = "lang_220722_091655_tg5n";
    public static final String langKeyPP = "lang_200727_102032_37W4";
    public static final String langKeyPP0 = "lang_210910_135953_7N3G";
    public static final String langKeyPP1 = "lang_220727_084543_ep70";
    public static final String langKeyPQ = "lang_200803_134506_6bD1";
    public static final String langKeyPQ0 = "lang_210910_140002_n3nD";
    public static final String langKeyPQ1 = "lang_220805_093035_ibiQ";
    public static final String langKeyPR = "lang_200806_101913_CuMi";
    public static final String langKeyPR0 = "lang_210914_134530_vKY4";
    public static final String langKeyPR1 = "lang_220805_093048_g3PG";
    public static final String langKeyPS = "lang_200907_150151_0up4";
    public static final String langKeyPS0 = "lang_210914_134539_Zcv1";
    public static final String langKeyPS1 = "lang_220808_093754_lvjE";
    public static final String langKeyPT = "lang_200909_093549_V5J5";
    public static final String langKeyPT0 = "lang_211012_110818_5ESo";
    public static final String langKeyPT1 = "lang_220811_084750_Z28f";
    public static final String langKeyPU = "lang_200909_093557_3C4B";
    public static final String langKeyPU0 = "lang_211015_155443_3SYk";
    public static final String langKeyPU1 = "lang_220816_164056_K9yn";
    public static final String langKeyPV = "lang_200923_103305_0y1j";
    public static final String langKeyPV0 = "lang_211021_103608_5yiD";
    public static final String langKeyPV1 = "lang_220819_173646_910F";
    public static final String langKeyPW = "lang_200928_140216_3NHD";
    public static final String langKeyPW0 = "lang_211021_103617_brJB";
    public static final String langKeyPW1 = "lang_220819_173707_Phl4";
    public static final String langKeyPX = "lang_200928_140223_F3Dk";
    public static final String langKeyPX0 = "lang_211021_104127_Ql20";
    public static final String langKeyPX1 = "lang_220819_173735_7281";
    public static final String langKeyPY = "lang_200928_140230_NINV";
    public static final String langKeyPY0 = "lang_211115_090211_wo43";
    public static final String langKeyPY1 = "lang_220819_173802_6T6q";
    public static final String langKeyPZ = "lang_201023_133421_dN0g";
    public static final String langKeyPZ0 = "lang_211115_091116_XZ6p";
    public static final String langKeyPZ1 = "lang_220829_085315_vBzh";
    public static final String langKeyPa = "customs_clean_tips1";
    public static final String langKeyPa0 = "lang_210120_155056_V2sB";
    public static final String langKeyPa1 = "lang_211203_173021_4v1l";
    public static final String langKeyPa2 = "lang_220921_103822_789x";
    public static final String langKeyPb = "disturb_setTime_alike";
    public static final String langKeyPb0 = "lang_210121_152200_qnau";
    public static final String langKeyPb1 = "lang_211203_173044_9rdI";
    public static final String langKeyPb2 = "lang_220921_110321_15m1";
    public static final String langKeyPc = "find_robot";
    public static final String langKeyPc0 = "lang_210126_165457_56V4";
    public static final String langKeyPc1 = "lang_211203_173105_wdU6";
    public static final String langKeyPc2 = "lang_220921_134336_W2n5";
    public static final String langKeyPd = "guide_selected_area";
    public static final String langKeyPd0 = "lang_210126_165505_645I";
    public static final String langKeyPd1 = "lang_211203_173144_9on2";
    public static final String langKeyPd2 = "lang_220927_165642_8998";
    public static final String langKeyPe = "iForgetPassword_confirmPassword_placeholder";
    public static final String langKeyPe0 = "lang_210126_165513_56hq";
    public static final String langKeyPe1 = "lang_211203_173208_2J5l";
    public static final String langKeyPe2 = "lang_221012_151102_zO27";
    public static final String langKeyPf = "lang_200108_123407_L773";
    public static final String langKeyPf0 = "lang_210126_165521_cyYM";
    public static final String langKeyPf1 = "lang_211206_095831_6cXB";
    public static final String langKeyPf2 = "lang_221012_151111_Hn3Y";
    public static final String langKeyPg = "lang_200108_123418_RR58";
    public static final String langKeyPg0 = "lang_210126_165528_y5Hc";
    public static final String langKeyPg1 = "lang_211220_091727_Pd7I";
    public static final String langKeyPg2 = "lang_221103_054640_pAEs";
    public static final String langKeyPh = "lang_200108_123430_P3Fg";
    public static final String langKeyPh0 = "lang_210201_143102_a64x";
    public static final String langKeyPh1 = "lang_211222_145054_LxSD";
    public static final String langKeyPh2 = "lang_230129_085109_w6nG";
    public static final String langKeyPi = "lang_200108_123440_h2ZW";
    public static final String langKeyPi0 = "lang_210205_090953_gE1t";
    public static final String langKeyPi1 = "lang_211222_155809_K1VE";
    public static final String langKeyPi2 = "lang_230404_093336_F9UC";
    public static final String langKeyPj = "lang_200115_190730_3eHy";
    public static final String langKeyPj0 = "lang_210205_091000_YqwP";
    public static final String langKeyPj1 = "lang_220104_135719_b2n5";
    public static final String langKeyPj2 = "lang_230412_062903_cKiP";
    public static final String langKeyPk = "lang_200115_190737_N7Nz";
    public static final String langKeyPk0 = "lang_210208_112247_60EX";
    public static final String langKeyPk1 = "lang_220114_100232_A332";
    /**
     * This value and langKeyPl2's share everything up to the last four characters, so they are
     * distinct keys. Editing either suffix to match the other would collapse them into one.
     */
    public static final String langKeyPk2 = "lang_230512_035220_IoZt";
    public static final String langKeyPl = "lang_200115_190744_N34O";
    public static final String langKeyPl0 = "lang_210208_112254_Q9d7";
    public static final String langKeyPl1 = "lang_220117_091532_7hQ8";
    public static final String langKeyPl2 = "lang_230512_035220_x9Hp";
    public static final String langKeyPm = "lang_200115_190751_e96t";
    public static final String langKeyPm0 = "lang_210209_091722_1VyY";
    public static final String langKeyPm1 = "lang_220117_091543_4MmQ";
    public static final String langKeyPm2 = "lang_230518_035000_JsEm";
    public static final String langKeyPn = "lang_200115_190759_4K4S";
    public static final String langKeyPn0 = "lang_210301_085950_f0jR";
    public static final String langKeyPn1 = "lang_220128_161523_6X9m";
    public static final String langKeyPn2 = "lang_230526_070559_KDoj";
    public static final String langKeyPo = "lang_200119_121248_3sNl";
    public static final String langKeyPo0 = "lang_210305_093309_1936";
    public static final String langKeyPo1 = "lang_220216_161911_UAqu";
    public static final String langKeyPo2 = "lang_230721_083944_4hUX";
    public static final String langKeyPp = "lang_200225_100432_IU3z";
    public static final String langKeyPp0 = "lang_210316_095648_7Ndf";
    public static final String langKeyPp1 = "lang_220222_172424_U1hH";
    public static final String langKeyPp2 = "lang_230724_092954_XKrd";
    public static final String langKeyPq = "lang_200317_105030_HN6U";
    public static final String langKeyPq0 = "lang_210317_110307_703Q";
    public static final String langKeyPq1 = "lang_220301_102900_CQ89";
    public static final String langKeyPq2 = "lang_230912_055232_g4lw";
    public static final String langKeyPr = "lang_200324_205056_4vBj";
    public static final String langKeyPr0 = "lang_210322_140146_YCX6";
    public static final String langKeyPr1 = "lang_220315_135032_9241";
    public static final String langKeyPr2 = "lang_230921_062534_HcI0";
    public static final String langKeyPs = "lang_200325_143615_KuZ6";
    public static final String langKeyPs0 = "lang_210416_133158_027H";
    public static final String langKeyPs1 = "lang_220321_144657_5qYJ";
    public static final String langKeyPs2 = "lang_231127_023556_2NGr";
    public static final String langKeyPt = "lang_200325_143622_u0m5";
    public static final String langKeyPt0 = "lang_210422_105633_fN6S";
    public static final String langKeyPt1 = "lang_220321_144708_JLV8";
    public static final String langKeyPt2 = "lang_240126_053222_dvoK";
    public static final String langKeyPu = "lang_200325_143630_4044";
    public static final String langKeyPu0 = "lang_210511_101503_frxu";
    public static final String langKeyPu1 = "lang_220402_142115_6540";
    public static final String langKeyPu2 = "lang_240409_024548_g96a";
    public static final String langKeyPv = "lang_200402_101751_GsBv";
    public static final String langKeyPv0 = "lang_210513_162847_cRk9";
    public static final String langKeyPv1 = "lang_220407_104412_NGf6";
    public static final String langKeyPv2 = "myFeedback_record_time_text";
    public static final String langKeyPw = "lang_200407_151147_quR4";
    public static final String langKeyPw0 = "lang_210521_160619_hUKx";
    public static final String langKeyPw1 = "lang_220411_155702_Ptmz";
    public static final String langKeyPw2 = "noBound_mobile_registered_annotation";
    public static final String langKeyPx = "lang_200407_151155_mxpi";
    public static final String langKeyPx0 = "lang_210630_134414_0i4y";
    public static final String langKeyPx1 = "lang_220420_135247_RRiB";
    public static final String langKeyPx2 = "privacyPolicy_text";
    public static final String langKeyPy = "lang_200407_151638_4CxW";
    public static final String langKeyPy0 = "lang_210701_092931_1y3C";
    public static final String langKeyPy1 = "lang_220420_135258_l1W5";
    public static final String langKeyPy2 = "robot_share_invite_register";
    public static final String langKeyPz = "lang_200409_091601_ZV0U";
    public static final String langKeyPz0 = "lang_210701_092939_o4Xv";
    public static final String langKeyPz1 = "lang_220426_162005_LreS";
    public static final String langKeyPz2 = "robotlanid_10018";
    public static final String langKeyQ = "ad_share_fail";
    public static final String langKeyQ0 = "atomlanid_10004";
    public static final String langKeyQ00 = "lang_201026_095914_R0l0";
    public static final String langKeyQ01 = "lang_211116_170410_95W2";
    public static final String langKeyQ02 = "lang_220901_134528_kxV1";
    public static final String langKeyQ1 = "atomlanid_10063";
    public static final String langKeyQ10 = "lang_201104_145418_zaL8";
    public static final String langKeyQ11 = "lang_211129_161703_xZR5";
    public static final String langKeyQ12 = "lang_220901_134537_mKUg";
    public static final String langKeyQ2 = "atomlanid_10154";
    public static final String langKeyQ20 = "lang_201113_171418_76VN";
    public static final String langKeyQ21 = "lang_211203_172654_3gjJ";
    public static final String langKeyQ22 = "lang_220902_164702_9rrT";
    public static final String langKeyQ3 = "atomlanid_10216";
    public static final String langKeyQ30 = "lang_201123_093634_Ytac";
    public static final String langKeyQ31 = "lang_211203_172719_By79";
    public static final String langKeyQ32 = "lang_220915_144611_lw7y";
    public static final String langKeyQ4 = "atomlanid_10296";
    public static final String langKeyQ40 = "lang_201204_105716_bdYh";
    public static final String langKeyQ41 = "lang_211203_172750_n9J3";
    public static final String langKeyQ42 = "lang_220919_101556_6jYr";
    public static final String langKeyQ5 = "atomlanid_10353";
    public static final String langKeyQ50 = "lang_201221_150305_4SCO";
    public static final String langKeyQ51 = "lang_211203_172818_BHRL";
    public static final String langKeyQ52 = "lang_220919_102540_2s7h";
    public static final String langKeyQ6 = "atomlanid_10412";
    public static final String langKeyQ60 = "lang_201229_085747_93l1";
    public static final String langKeyQ61 = "lang_211203_172842_8689";
    public static final String langKeyQ62 = "lang_220919_102548_kl02";
    public static final String langKeyQ7 = "birthday_May";
    public static final String langKeyQ70 = "lang_201229_085754_T0gn";
    public static final String langKeyQ71 = "lang_211203_172858_yUtY";
    public static final String langKeyQ72 = "lang_220919_103321_j3Id";
    public static final String langKeyQ8 = "clean_mode_hint_random_desc";
    public static final String langKeyQ80 = "lang_210106_155928_lvoc";
    public static final String langKeyQ81 = "lang_211203_172941_fa9b";
    public static final String langKeyQ82 = "lang_220919_103331_OAW7";
    public static final String langKeyQ9 = "common_next";
    public static final String langKeyQ90 = "lang_210114_132744_ur45";
    public static final String langKeyQ91 = "lang_211203_173002_E641";
    public static final String langKeyQ92 = "lang_220919_104434_S4kK";
    public static final String langKeyQA = "lang_200428_093147_mIU8";
    public static final String langKeyQA0 = "lang_210701_092948_6EZA";
    public static final String langKeyQA1 = "lang_220512_172803_aNd9";
    public static final String langKeyQA2 = "robotlanid_10071";
    public static final String langKeyQB = "lang_200429_150131_I9IM";
    public static final String langKeyQB0 = "lang_210701_092956_Y9gp";
    public static final String langKeyQB1 = "lang_220526_134130_Zp9c";
    public static final String langKeyQB2 = "robotlanid_10123";
    public static final String langKeyQC = "lang_200429_150358_5rqB";
    public static final String langKeyQC0 = "lang_210701_093005_ah5c";
    public static final String langKeyQC1 = "lang_220602_085733_vk1F";
    public static final String langKeyQC2 = "robotlanid_10175";
    public static final String langKeyQD = "lang_200430_141546_abRJ";
    public static final String langKeyQD0 = "lang_210701_093014_2E9J";
    public static final String langKeyQD1 = "lang_220615_173117_SAE8";
    public static final String langKeyQD2 = "robotlanid_10228";
    public static final String langKeyQE = "lang_200508_093117_P5CP";
    public static final String langKeyQE0 = "lang_210701_093022_88xp";
    public static final String langKeyQE1 = "lang_220624_150939_bk53";
    public static final String langKeyQE2 = "robotlanid_10280";
    public static final String langKeyQF = "lang_200508_133645_42D1";
    public static final String langKeyQF0 = "lang_210720_133113_sXa0";
    public static final String langKeyQF1 = "lang_220630_165340_Xkc8";
    public static final String langKeyQF2 = "robotlanid_10332";
    public static final String langKeyQG = "lang_200511_170814_Mw94";
    public static final String langKeyQG0 = "lang_210722_092304_kq5F";
    public static final String langKeyQG1 = "lang_220630_165353_p67J";
    public static final String langKeyQG2 = "robotlanid_10384";
    public static final String langKeyQH = "lang_200521_105840_Zc3I";
    public static final String langKeyQH0 = "lang_210722_092314_d872";
    public static final String langKeyQH1 = "lang_220704_112115_3sn4";
    public static final String langKeyQH2 = "robotlanid_10436";
    public static final String langKeyQI = "lang_200528_084826_zHGh";
    public static final String langKeyQI0 = "lang_210722_092324_MrXa";
    public static final String langKeyQI1 = "lang_220708_084351_4E70";
    public static final String langKeyQI2 = "service_feedback_submit_succeed_hint";
    public static final String langKeyQJ = "lang_200609_151657_FT1o";
    public static final String langKeyQJ0 = "lang_210805_162119_HwHc";
    public static final String langKeyQJ1 = "lang_220711_100512_f293";
    public static final String langKeyQJ2 = "sidebar_receive_icon";
    public static final String langKeyQK = "lang_200616_112803_8rZd";
    public static final String langKeyQK0 = "lang_210813_135915_98oY";
    public static final String langKeyQK1 = "lang_220711_110508_OCBG";
    /**
     * Differs from langKeyPK2 only by the missing underscore between "of" and "nonworking". Both
     * spellings are distinct keys, so neither can be rewritten to match the other without merging
     * the two.
     */
    public static final String langKeyQK2 = "userInfo_Be_aware_ofnonworking_hours";
    public static final String langKeyQL = "lang_200709_092846_hQq7";
    public static final String langKeyQL0 = "lang_210824_085654_vvEZ";
    public static final String langKeyQL1 = "lang_220711_140546_Za48";
    public static final String langKeyQM = "lang_200715_172134_6ybl";
    public static final String langKeyQM0 = "lang_210906_144218_57Yd";
    public static final String langKeyQM1 = "lang_220712_135840_TU2x";
    public static final String langKeyQN = "lang_200715_172142_73GH";
    public static final String langKeyQN0 = "lang_210906_150319_uo5f";
    public static final String langKeyQN1 = "lang_220712_135852_bqi7";
    public static final String langKeyQO = "lang_200727_093225_xs2k";
    public static final String langKeyQO0 = "lang_210909_090640_FKN3";
    public static final String langKeyQO1 = "lang_220722_091655_xfjj";
    public static final String langKeyQP = "lang_200727_102032_G5jB";
    public static final String langKeyQP0 = "lang_210910_135953_k0US";
    public static final String langKeyQP1 = "lang_220727_084552_BHC0";
    public static final String langKeyQQ = "lang_200803_134506_984k";
    public static final String langKeyQQ0 = "lang_210910_140003_CxKo";
    public static final String langKeyQQ1 = "lang_220805_093035_tLbR";
    public static final String langKeyQR = "lang_200806_101913_Ik8A";
    public static final String langKeyQR0 = "lang_210914_134531_43UI";
    public static final String langKeyQR1 = "lang_220805_093049_83nB";
    public static final String langKeyQS = "lang_200907_150151_9A92";
    public static final String langKeyQS0 = "lang_210914_134540_53SD";
    public static final String langKeyQS1 = "lang_220808_093843_iA9r";
    public static final String langKeyQT = "lang_200909_093549_g47Z";
    public static final String langKeyQT0 = "lang_211012_110818_9hW2";
}
