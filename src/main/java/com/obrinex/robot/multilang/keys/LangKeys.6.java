package com.obrinex.robot.multilang.keys;

/** Lookup keys of the localized text. */
public class LangKeys {
    /**
     * Every field is a static final String set from a literal, so Java treats it as a compile-time
     * constant and copies the value into each class that reads it. After changing a value,
     * recompile every class that uses it, or those classes keep looking up the old key. The text
     * is found by the value, not by the field name. Renaming a field leaves lookups alone, but
     * editing its string changes which entry is found. This first key keeps the NS-prefixed
     * property-list spelling instead of the lower-case snake style around it, so copy it exactly
     * as written.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Each lang_ field is named exactly after its own value, so a new one should use the same text
     * for both. This class reads no meaning from the parts of the value, and nothing here is
     * computed from them. Copy them whole rather than building them.
     */
    public static final String lang_220308_140329_kDCo = "lang_220308_140329_kDCo";
    /**
     * This key and lang_230913_011424_Ysp6 further down are the same up to the last four
     * characters. Many other pairs in this class are alike in the same way, such as
     * lang_200324_205058_6noG and lang_200324_205058_Gpe7. The four-character suffix is therefore
     * what tells such keys apart, and it cannot be dropped or shortened.
     */
    public static final String lang_230913_011424_WLWf = "lang_230913_011424_WLWf";
    public static final String lang_200324_205058_6noG = "lang_200324_205058_6noG";
    public static final String lang_210402_134901_QV61 = "lang_210402_134901_QV61";
    public static final String lang_220318_143833_Bv93 = "lang_220318_143833_Bv93";
    public static final String lang_231011_023321_gxjj = "lang_231011_023321_gxjj";
    public static final String lang_200325_143618_5N79 = "lang_200325_143618_5N79";
    public static final String lang_210422_105627_q1ve = "lang_210422_105627_q1ve";
    public static final String lang_220321_144701_2d14 = "lang_220321_144701_2d14";
    public static final String lang_231129_084413_g4CA = "lang_231129_084413_g4CA";
    public static final String lang_200325_143625_79l3 = "lang_200325_143625_79l3";
    public static final String lang_210430_161322_sPLa = "lang_210430_161322_sPLa";
    public static final String lang_220325_085625_3i0t = "lang_220325_085625_3i0t";
    public static final String lang_240126_075506_zHov = "lang_240126_075506_zHov";
    public static final String lang_200325_143632_lYfG = "lang_200325_143632_lYfG";
    public static final String lang_210511_101506_e604 = "lang_210511_101506_e604";
    public static final String lang_220407_104354_3d0W = "lang_220407_104354_3d0W";
    /**
     * The named keys follow no single rule from field name to value. manualSkill holds
     * "manual_skill", but cardBagMaintenanceCouponButton keeps "cardBag" in mixed case, and
     * setPasswordUserHasPassword keeps "setPassword". Take each value from the text table instead
     * of deriving it from the name.
     */
    public static final String manualSkill = "manual_skill";
    public static final String lang_200407_151143_0Q0Y = "lang_200407_151143_0Q0Y";
    public static final String lang_210518_090857_x5Mq = "lang_210518_090857_x5Mq";
    public static final String lang_220411_145803_598g = "lang_220411_145803_598g";
    /**
     * The trailing digit is part of the key, so this field holds "netconfig_fail_tips4".
     * netconfigFailTips5 further down is a separate entry, not one derived from this by changing a
     * number.
     */
    public static final String netconfigFailTips4 = "netconfig_fail_tips4";
    public static final String lang_200407_151150_LE86 = "lang_200407_151150_LE86";
    public static final String lang_210615_101842_65Gt = "lang_210615_101842_65Gt";
    public static final String lang_220418_135248_aXQ5 = "lang_220418_135248_aXQ5";
    public static final String otaDownloading = "ota_downloading";
    public static final String lang_200407_151158_8ZNt = "lang_200407_151158_8ZNt";
    public static final String lang_210701_092925_Dn5z = "lang_210701_092925_Dn5z";
    public static final String lang_220420_135251_2EHy = "lang_220420_135251_2EHy";
    public static final String renameEmpty = "rename_empty";
    public static final String lang_200408_172940_4m1v = "lang_200408_172940_4m1v";
    public static final String lang_210701_092934_9Vs5 = "lang_210701_092934_9Vs5";
    public static final String lang_220420_135302_NM99 = "lang_220420_135302_NM99";
    public static final String robotShareRejected = "robot_share_rejected";
    public static final String lang_200417_152658_4c9k = "lang_200417_152658_4c9k";
    public static final String lang_210701_092942_UfQ2 = "lang_210701_092942_UfQ2";
    public static final String lang_220507_163614_01AQ = "lang_220507_163614_01AQ";
    /**
     * For these numbered keys the value is lower-cased and has an underscore before the number.
     * For example, robotLanId10036 holds "robotlanid_10036", so the digits must match the table
     * entry exactly.
     */
    public static final String robotLanId10036 = "robotlanid_10036";
    public static final String addressDetailExplain = "address_detail_explain";
    /**
     * This series has the same shape as the robotlanid keys, with its own prefix: atomLanId10026
     * holds "atomlanid_10026". Because the prefixes differ, an atomlanid and a robotlanid key with
     * the same number are still two distinct strings.
     */
    public static final String atomLanId10026 = "atomlanid_10026";
    public static final String lang_201026_095917_9brv = "lang_201026_095917_9brv";
    public static final String lang_211117_110045_c814 = "lang_211117_110045_c814";
    public static final String lang_220901_134531_uYUG = "lang_220901_134531_uYUG";
    public static final String atomLanId10095 = "atomlanid_10095";
    public static final String lang_201106_142342_SlUh = "lang_201106_142342_SlUh";
    public static final String lang_211203_171001_9Np5 = "lang_211203_171001_9Np5";
    public static final String lang_220901_134541_0b2v = "lang_220901_134541_0b2v";
    public static final String atomLanId10172 = "atomlanid_10172";
    public static final String lang_201113_171420_qes8 = "lang_201113_171420_qes8";
    public static final String lang_211203_172700_2bm6 = "lang_211203_172700_2bm6";
    public static final String lang_220902_171042_mJht = "lang_220902_171042_mJht";
    public static final String atomLanId10235 = "atomlanid_10235";
    public static final String lang_201123_093637_J7JU = "lang_201123_093637_J7JU";
    public static final String lang_211203_172728_ZgUR = "lang_211203_172728_ZgUR";
    public static final String lang_220915_144615_GDF2 = "lang_220915_144615_GDF2";
    public static final String atomLanId10314 = "atomlanid_10314";
    public static final String lang_201221_150300_7Ti1 = "lang_201221_150300_7Ti1";
    public static final String lang_211203_172804_606W = "lang_211203_172804_606W";
    public static final String lang_220919_101559_Dra2 = "lang_220919_101559_Dra2";
    public static final String atomLanId10375 = "atomlanid_10375";
    public static final String lang_201221_150610_hiBI = "lang_201221_150610_hiBI";
    public static final String lang_211203_172827_nkjA = "lang_211203_172827_nkjA";
    public static final String lang_220919_102543_4UK6 = "lang_220919_102543_4UK6";
    public static final String atomLanId10434 = "atomlanid_10434";
    public static final String lang_201229_085749_gSsf = "lang_201229_085749_gSsf";
    public static final String lang_211203_172848_19EU = "lang_211203_172848_19EU";
    public static final String lang_220919_102551_aG13 = "lang_220919_102551_aG13";
    /**
     * Unlike most named keys, the value keeps camel-case pieces between its underscores:
     * "cardBag_maintenanceCoupon_button". cardBagRedeemCodeButton further down follows the same
     * pattern.
     */
    public static final String cardBagMaintenanceCouponButton = "cardBag_maintenanceCoupon_button";
    public static final String lang_201229_085757_BHY7 = "lang_201229_085757_BHY7";
    public static final String lang_211203_172912_kTMM = "lang_211203_172912_kTMM";
    public static final String lang_220919_103325_Bg4A = "lang_220919_103325_Bg4A";
    /**
     * This key and cleanWaterLevelMiddle further down are separate entries that differ only in
     * their last word. A new level would need its own key added here.
     */
    public static final String cleanWaterLevelLarge = "clean_water_level_large";
    public static final String lang_210114_132739_Qqpr = "lang_210114_132739_Qqpr";
    public static final String lang_211203_172948_e9Yn = "lang_211203_172948_e9Yn";
    public static final String lang_220919_103730_6HuH = "lang_220919_103730_6HuH";
    public static final String commonRouter = "common_router";
    public static final String lang_210118_100146_yByh = "lang_210118_100146_yByh";
    public static final String lang_211203_173010_FttQ = "lang_211203_173010_FttQ";
    public static final String lang_220920_092024_xwB4 = "lang_220920_092024_xwB4";
    public static final String lang_200429_150126_n8b8 = "lang_200429_150126_n8b8";
    public static final String lang_210701_092951_3RUS = "lang_210701_092951_3RUS";
    public static final String lang_220517_160734_8nkZ = "lang_220517_160734_8nkZ";
    public static final String robotLanId10089 = "robotlanid_10089";
    public static final String lang_200429_150134_AlgV = "lang_200429_150134_AlgV";
    public static final String lang_210701_092959_ZddB = "lang_210701_092959_ZddB";
    public static final String lang_220530_132841_6Gko = "lang_220530_132841_6Gko";
    public static final String robotLanId10141 = "robotlanid_10141";
    public static final String lang_200429_150421_Irsl = "lang_200429_150421_Irsl";
    public static final String lang_210701_093008_bd0O = "lang_210701_093008_bd0O";
    public static final String lang_220608_153455_uSx2 = "lang_220608_153455_uSx2";
    public static final String robotLanId10193 = "robotlanid_10193";
    public static final String lang_200430_141551_5N7a = "lang_200430_141551_5N7a";
    public static final String lang_210701_093017_1993 = "lang_210701_093017_1993";
    public static final String lang_220617_101033_ocLx = "lang_220617_101033_ocLx";
    public static final String robotLanId10246 = "robotlanid_10246";
    public static final String lang_200508_093120_XOFx = "lang_200508_093120_XOFx";
    public static final String lang_210701_093025_jKx9 = "lang_210701_093025_jKx9";
    public static final String lang_220624_150943_b868 = "lang_220624_150943_b868";
    public static final String robotLanId10298 = "robotlanid_10298";
    public static final String lang_200511_163847_9tU4 = "lang_200511_163847_9tU4";
    public static final String lang_210722_092257_MD38 = "lang_210722_092257_MD38";
    public static final String lang_220630_165345_9kD2 = "lang_220630_165345_9kD2";
    public static final String robotLanId10350 = "robotlanid_10350";
    public static final String lang_200511_170817_1Svq = "lang_200511_170817_1Svq";
    public static final String lang_210722_092308_HpHa = "lang_210722_092308_HpHa";
    public static final String lang_220630_165358_D6j4 = "lang_220630_165358_D6j4";
    public static final String robotLanId10402 = "robotlanid_10402";
    public static final String lang_200521_105845_T80Q = "lang_200521_105845_T80Q";
    public static final String lang_210722_092318_26zg = "lang_210722_092318_26zg";
    public static final String lang_220704_112119_9yjC = "lang_220704_112119_9yjC";
    public static final String robotLanId10454 = "robotlanid_10454";
    public static final String lang_200528_134350_w844 = "lang_200528_134350_w844";
    public static final String lang_210802_140644_Egm7 = "lang_210802_140644_Egm7";
    public static final String lang_220708_084355_ecf2 = "lang_220708_084355_ecf2";
    public static final String setPasswordUserHasPassword = "setPassword_user_has_password";
    public static final String lang_200611_150804_2q0r = "lang_200611_150804_2q0r";
    public static final String lang_210810_092219_5r4l = "lang_210810_092219_5r4l";
    public static final String lang_220711_102204_yDnW = "lang_220711_102204_yDnW";
    /**
     * The value keeps "thirdAccount" in mixed case, as does thirdAccountWechatUnbind further down.
     * Both must match the table letter for letter.
     */
    public static final String thirdAccountManagementWechat = "thirdAccount_management_wechat";
    public static final String lang_200703_134637_j71k = "lang_200703_134637_j71k";
    public static final String lang_210813_135918_So0L = "lang_210813_135918_So0L";
    public static final String lang_220711_112647_1qoy = "lang_220711_112647_1qoy";
    /**
     * This key and vwallWorkForNextCleanTask further down both use the "vwall_" prefix in their
     * values, "vwall_not_suggested" and "vwall_work_for_next_clean_task". The two are independent
     * keys.
     */
    public static final String vwallNotSuggested = "vwall_not_suggested";
    public static final String lang_200714_132407_gSj5 = "lang_200714_132407_gSj5";
    public static final String lang_210826_161255_2bKq = "lang_210826_161255_2bKq";
    public static final String lang_220712_135832_TtsX = "lang_220712_135832_TtsX";
    public static final String lang_200715_172137_4GV4 = "lang_200715_172137_4GV4";
    public static final String lang_210906_144221_RVfd = "lang_210906_144221_RVfd";
    public static final String lang_220712_135844_bldN = "lang_220712_135844_bldN";
    public static final String lang_200717_115818_lW3N = "lang_200717_115818_lW3N";
    public static final String lang_210909_090634_yHzY = "lang_210909_090634_yHzY";
    public static final String lang_220714_161946_ZhN8 = "lang_220714_161946_ZhN8";
    public static final String lang_200727_102027_6hNR = "lang_200727_102027_6hNR";
    public static final String lang_210910_135148_l56v = "lang_210910_135148_l56v";
    public static final String lang_220722_091700_30WU = "lang_220722_091700_30WU";
    public static final String lang_200803_111025_0P2B = "lang_200803_111025_0P2B";
    public static final String lang_210910_135956_X3u4 = "lang_210910_135956_X3u4";
    public static final String lang_220805_093027_Pkqf = "lang_220805_093027_Pkqf";
    public static final String lang_200803_134509_6SqP = "lang_200803_134509_6SqP";
    public static final String lang_210913_092154_x62s = "lang_210913_092154_x62s";
    public static final String lang_220805_093040_2DUc = "lang_220805_093040_2DUc";
    public static final String lang_200828_100543_7fPz = "lang_200828_100543_7fPz";
    public static final String lang_210914_134534_adm9 = "lang_210914_134534_adm9";
    public static final String lang_220805_093054_Eso2 = "lang_220805_093054_Eso2";
    public static final String lang_200907_150153_z7KD = "lang_200907_150153_z7KD";
    public static final String lang_210916_143345_zZyx = "lang_210916_143345_zZyx";
    public static final String lang_220810_084838_Ej9h = "lang_220810_084838_Ej9h";
    public static final String lang_200909_093552_381p = "lang_200909_093552_381p";
    public static final String lang_211015_155436_S1hB = "lang_211015_155436_S1hB";
    public static final String lang_220811_085904_cXYu = "lang_220811_085904_cXYu";
    public static final String lang_200909_093559_pIGh = "lang_200909_093559_pIGh";
    public static final String lang_211020_094011_SrW0 = "lang_211020_094011_SrW0";
    public static final String lang_220816_164059_jrl8 = "lang_220816_164059_jrl8";
    public static final String lang_200927_154918_i5DZ = "lang_200927_154918_i5DZ";
    public static final String lang_211021_103611_l02J = "lang_211021_103611_l02J";
    public static final String lang_220819_173649_K4R3 = "lang_220819_173649_K4R3";
    public static final String lang_200928_140218_he7v = "lang_200928_140218_he7v";
    public static final String lang_211021_103621_55B6 = "lang_211021_103621_55B6";
    public static final String lang_220819_173710_uT6R = "lang_220819_173710_uT6R";
    public static final String lang_200928_140225_acfQ = "lang_200928_140225_acfQ";
    public static final String lang_211110_160344_KUB0 = "lang_211110_160344_KUB0";
    public static final String lang_220819_173739_I0Iy = "lang_220819_173739_I0Iy";
    public static final String lang_201012_150939_815W = "lang_201012_150939_815W";
    public static final String lang_211115_090219_v6p0 = "lang_211115_090219_v6p0";
    public static final String lang_220819_173805_mce2 = "lang_220819_173805_mce2";
    public static final String lang_201026_095909_WOaP = "lang_201026_095909_WOaP";
    public static final String lang_211115_091122_dV50 = "lang_211115_091122_dV50";
    public static final String lang_220830_093134_25tm = "lang_220830_093134_25tm";
    /**
     * The name and value both start with "dRetrivePassword" in this exact mixed case and spelling.
     * Any change to the string makes it a different key.
     */
    public static final String dRetrivePasswordAlertLoginInvalidRelogin = "dRetrivePassword_alert_login_invalid_relogin";
    public static final String lang_210121_090201_7ya5 = "lang_210121_090201_7ya5";
    public static final String lang_211203_173027_Or38 = "lang_211203_173027_Or38";
    public static final String lang_220921_104823_1M6B = "lang_220921_104823_1M6B";
    public static final String errorDustCase = "error_dust_case";
    public static final String lang_210122_092738_5IEX = "lang_210122_092738_5IEX";
    public static final String lang_211203_173051_oRTa = "lang_211203_173051_oRTa";
    public static final String lang_220921_111513_auQQ = "lang_220921_111513_auQQ";
    public static final String galleryVideo = "gallery_video";
    public static final String lang_210126_165500_Ue7b = "lang_210126_165500_Ue7b";
    public static final String lang_211203_173115_2Kww = "lang_211203_173115_2Kww";
    public static final String lang_220922_084843_2M6l = "lang_220922_084843_2M6l";
    public static final String headPhotoSuccess = "head_photo_success";
    public static final String lang_210126_165508_4eb4 = "lang_210126_165508_4eb4";
    public static final String lang_211203_173153_C102 = "lang_211203_173153_C102";
    public static final String lang_221008_160351_4NRi = "lang_221008_160351_4NRi";
    public static final String infoFamilyMember = "info_family_member";
    public static final String lang_210126_165516_3Vra = "lang_210126_165516_3Vra";
    public static final String lang_211203_173214_z3bt = "lang_211203_173214_z3bt";
    public static final String lang_221012_151106_IFg9 = "lang_221012_151106_IFg9";
    public static final String lang_200108_123411_fVJc = "lang_200108_123411_fVJc";
    public static final String lang_210126_165524_522P = "lang_210126_165524_522P";
    public static final String lang_211207_162024_OPVp = "lang_211207_162024_OPVp";
    public static final String lang_221012_151114_s63F = "lang_221012_151114_s63F";
    public static final String lang_200108_123422_vo8w = "lang_200108_123422_vo8w";
    public static final String lang_210201_113109_4ja3 = "lang_210201_113109_4ja3";
    public static final String lang_211221_133722_0Z5z = "lang_211221_133722_0Z5z";
    public static final String lang_230129_085109_Nb7s = "lang_230129_085109_Nb7s";
    public static final String lang_200108_123434_5TwJ = "lang_200108_123434_5TwJ";
    public static final String lang_210202_105812_B51e = "lang_210202_105812_B51e";
    public static final String lang_211222_151133_evr9 = "lang_211222_151133_evr9";
    public static final String lang_230222_020247_M2OO = "lang_230222_020247_M2OO";
    public static final String lang_200110_134928_7F89 = "lang_200110_134928_7F89";
    public static final String lang_210205_090956_3F8q = "lang_210205_090956_3F8q";
    public static final String lang_211222_160445_5yas = "lang_211222_160445_5yas";
    public static final String lang_230412_062835_Sqwd = "lang_230412_062835_Sqwd";
    public static final String lang_200115_190732_liZx = "lang_200115_190732_liZx";
    public static final String lang_210205_100002_70B1 = "lang_210205_100002_70B1";
    public static final String lang_220106_153331_T8Pi = "lang_220106_153331_T8Pi";
    public static final String lang_230418_010937_UaCT = "lang_230418_010937_UaCT";
    public static final String lang_200115_190740_1Yfc = "lang_200115_190740_1Yfc";
    public static final String lang_210208_112249_nKVo = "lang_210208_112249_nKVo";
    public static final String lang_220114_100238_2649 = "lang_220114_100238_2649";
    public static final String lang_230512_035220_WBMd = "lang_230512_035220_WBMd";
    public static final String lang_200115_190747_3qD4 = "lang_200115_190747_3qD4";
    public static final String lang_210208_112257_9b5p = "lang_210208_112257_9b5p";
    public static final String lang_220117_091536_u02p = "lang_220117_091536_u02p";
    public static final String lang_230512_040140_LYR9 = "lang_230512_040140_LYR9";
    public static final String lang_200115_190754_SRMt = "lang_200115_190754_SRMt";
    public static final String lang_210219_152905_CP1D = "lang_210219_152905_CP1D";
    public static final String lang_220118_152715_5koa = "lang_220118_152715_5koa";
    public static final String lang_230518_035000_kwDC = "lang_230518_035000_kwDC";
    public static final String lang_200119_114501_xPo7 = "lang_200119_114501_xPo7";
    public static final String lang_210304_151502_uGB4 = "lang_210304_151502_uGB4";
    public static final String lang_220216_161905_ecBa = "lang_220216_161905_ecBa";
    public static final String lang_230530_083605_uDRy = "lang_230530_083605_uDRy";
    public static final String lang_200225_100427_6wIz = "lang_200225_100427_6wIz";
    public static final String lang_210308_093951_j3d5 = "lang_210308_093951_j3d5";
    public static final String lang_220216_161914_rCEt = "lang_220216_161914_rCEt";
    public static final String lang_230721_083944_pTnD = "lang_230721_083944_pTnD";
    public static final String lang_200228_172845_H687 = "lang_200228_172845_H687";
    public static final String lang_210317_090435_0K4f = "lang_210317_090435_0K4f";
    public static final String lang_220222_172428_D03d = "lang_220222_172428_D03d";
    public static final String lang_230724_092954_xMkI = "lang_230724_092954_xMkI";
    public static final String lang_200317_105033_906Z = "lang_200317_105033_906Z";
    public static final String lang_210319_154608_cuje = "lang_210319_154608_cuje";
    public static final String lang_220308_145753_lD74 = "lang_220308_145753_lD74";
    public static final String lang_230913_011424_Ysp6 = "lang_230913_011424_Ysp6";
    public static final String lang_200324_205058_Gpe7 = "lang_200324_205058_Gpe7";
    public static final String lang_210407_101336_Q2A4 = "lang_210407_101336_Q2A4";
    public static final String lang_220318_144951_39O5 = "lang_220318_144951_39O5";
    public static final String lang_231011_023321_r6j8 = "lang_231011_023321_r6j8";
    public static final String lang_200325_143618_B2f1 = "lang_200325_143618_B2f1";
    public static final String lang_210422_105627_zdXA = "lang_210422_105627_zdXA";
    public static final String lang_220321_144701_80yv = "lang_220321_144701_80yv";
    public static final String lang_231129_084421_u1uB = "lang_231129_084421_u1uB";
    public static final String lang_200325_143625_R0YG = "lang_200325_143625_R0YG";
    public static final String lang_210430_161323_I7QY = "lang_210430_161323_I7QY";
    public static final String lang_220325_085641_B1x3 = "lang_220325_085641_B1x3";
    public static final String lang_240126_075522_Dx1o = "lang_240126_075522_Dx1o";
    public static final String lang_200325_143632_nGI4 = "lang_200325_143632_nGI4";
    public static final String lang_210511_101506_fEnw = "lang_210511_101506_fEnw";
    public static final String lang_220407_104354_nme6 = "lang_220407_104354_nme6";
    /**
     * The value spells "vedio" just as the field name does. A key matches only when the strings
     * are equal, so the value must stay the same as the key in the text table.
     */
    public static final String manualVedio = "manual_vedio";
    public static final String lang_200407_151143_0VMH = "lang_200407_151143_0VMH";
    public static final String lang_210518_135855_wM3r = "lang_210518_135855_wM3r";
    public static final String lang_220411_145812_3MIL = "lang_220411_145812_3MIL";
    public static final String netconfigFailTips5 = "netconfig_fail_tips5";
    public static final String lang_200407_151150_krR4 = "lang_200407_151150_krR4";
    public static final String lang_210615_101842_L05u = "lang_210615_101842_L05u";
    public static final String lang_220418_135248_vLr2 = "lang_220418_135248_vLr2";
    public static final String otaFailRetry = "ota_fail_retry";
    public static final String lang_200407_151158_9o39 = "lang_200407_151158_9o39";
    public static final String lang_210701_092925_SyXx = "lang_210701_092925_SyXx";
    public static final String lang_220420_135251_7t01 = "lang_220420_135251_7t01";
    public static final String renameSucceed = "rename_succeed";
    public static final String lang_200408_172940_6EcC = "lang_200408_172940_6EcC";
    public static final String lang_210701_092934_J121 = "lang_210701_092934_J121";
    public static final String lang_220420_135302_TRzE = "lang_220420_135302_TRzE";
    public static final String robotShareRemoveRobotPermission = "robot_share_remove_robot_permission";
    public static final String lang_200417_153209_213j = "lang_200417_153209_213j";
    public static final String lang_210701_092942_fpuU = "lang_210701_092942_fpuU";
    public static final String lang_220507_163614_2664 = "lang_220507_163614_2664";
    public static final String robotLanId10037 = "robotlanid_10037";
    public static final String addressRegion = "address_region";
    public static final String atomLanId10027 = "atomlanid_10027";
    public static final String lang_201026_095917_G2Jc = "lang_201026_095917_G2Jc";
    public static final String lang_211117_110045_kzl2 = "lang_211117_110045_kzl2";
    public static final String lang_220901_134532_3P6S = "lang_220901_134532_3P6S";
    public static final String atomLanId10096 = "atomlanid_10096";
    public static final String lang_201106_142355_zhoW = "lang_201106_142355_zhoW";
    public static final String lang_211203_171001_C661 = "lang_211203_171001_C661";
    public static final String lang_220901_134541_49NV = "lang_220901_134541_49NV";
    public static final String atomLanId10173 = "atomlanid_10173";
    public static final String lang_201113_171421_BET0 = "lang_201113_171421_BET0";
    public static final String lang_211203_172701_45xM = "lang_211203_172701_45xM";
    public static final String lang_220905_095519_d1e9 = "lang_220905_095519_d1e9";
    public static final String atomLanId10236 = "atomlanid_10236";
    public static final String lang_201123_093637_M09R = "lang_201123_093637_M09R";
    public static final String lang_211203_172728_k7YC = "lang_211203_172728_k7YC";
    public static final String lang_220915_144615_p4Az = "lang_220915_144615_p4Az";
    public static final String atomLanId10315 = "atomlanid_10315";
    public static final String lang_201221_150300_7VVy = "lang_201221_150300_7VVy";
    public static final String lang_211203_172804_So2D = "lang_211203_172804_So2D";
    public static final String lang_220919_101559_i80w = "lang_220919_101559_i80w";
    public static final String atomLanId10376 = "atomlanid_10376";
    public static final String lang_201225_085340_C80q = "lang_201225_085340_C80q";
    public static final String lang_211203_172828_GNFm = "lang_211203_172828_GNFm";
    public static final String lang_220919_102543_734Z = "lang_220919_102543_734Z";
    public static final String atomLanId10435 = "atomlanid_10435";
    public static final String lang_201229_085750_3ka0 = "lang_201229_085750_3ka0";
    public static final String lang_211203_172848_2875 = "lang_211203_172848_2875";
    public static final String lang_220919_102551_d028 = "lang_220919_102551_d028";
    public static final String cardBagRedeemCodeButton = "cardBag_redeemCode_button";
    public static final String lang_201229_085757_TZ4l = "lang_201229_085757_TZ4l";
    public static final String lang_211203_172918_2G4y = "lang_211203_172918_2G4y";
    public static final String lang_220919_103325_IO01 = "lang_220919_103325_IO01";
    public static final String cleanWaterLevelMiddle = "clean_water_level_middle";
    public static final String lang_210114_132740_6I9H = "lang_210114_132740_6I9H";
    public static final String lang_211203_172949_h04I = "lang_211203_172949_h04I";
    public static final String lang_220919_103730_LG71 = "lang_220919_103730_LG71";
    public static final String commonSave = "common_save";
    public static final String lang_210118_100147_2YGJ = "lang_210118_100147_2YGJ";
    public static final String lang_211203_173010_T7m0 = "lang_211203_173010_T7m0";
    public static final String lang_220920_092024_yD7l = "lang_220920_092024_yD7l";
    public static final String lang_200429_150126_t3O5 = "lang_200429_150126_t3O5";
    public static final String lang_210701_092951_50Vm = "lang_210701_092951_50Vm";
    public static final String lang_220519_110734_Ca5O = "lang_220519_110734_Ca5O";
    public static final String robotLanId10090 = "robotlanid_10090";
    public static final String lang_200429_150134_CxSm = "lang_200429_150134_CxSm";
    public static final String lang_210701_092959_l9UZ = "lang_210701_092959_l9UZ";
    public static final String lang_220530_132841_KMeC = "lang_220530_132841_KMeC";
    public static final String robotLanId10142 = "robotlanid_10142";
    public static final String lang_200429_150421_M8WV = "lang_200429_150421_M8WV";
    public static final String lang_210701_093008_dS9V = "lang_210701_093008_dS9V";
    public static final String lang_220608_161314_XT62 = "lang_220608_161314_XT62";
    public static final String robotLanId10194 = "robotlanid_10194";
    public static final String lang_200430_141551_6MN7 = "lang_200430_141551_6MN7";
    public static final String lang_210701_093017_59tg = "lang_210701_093017_59tg";
    public static final String lang_220617_101034_1R28 = "lang_220617_101034_1R28";
    public static final String robotLanId10247 = "robotlanid_10247";
    public static final String lang_200508_093120_Zluh = "lang_200508_093120_Zluh";
    public static final String lang_210701_093025_jgKp = "lang_210701_093025_jgKp";
    public static final String lang_220624_150943_tx3Y = "lang_220624_150943_tx3Y";
    public static final String robotLanId10299 = "robotlanid_10299";
    public static final String lang_200511_163847_ORCk = "lang_200511_163847_ORCk";
    public static final String lang_210722_092257_U9Ys = "lang_210722_092257_U9Ys";
    public static final String lang_220630_165345_rw0V = "lang_220630_165345_rw0V";
    public static final String robotLanId10351 = "robotlanid_10351";
    public static final String lang_200511_170817_3L29 = "lang_200511_170817_3L29";
    public static final String lang_210722_092308_YC1N = "lang_210722_092308_YC1N";
    public static final String lang_220630_165358_F6bd = "lang_220630_165358_F6bd";
    public static final String robotLanId10403 = "robotlanid_10403";
    public static final String lang_200521_105846_FS4V = "lang_200521_105846_FS4V";
    public static final String lang_210722_092318_7BzH = "lang_210722_092318_7BzH";
    public static final String lang_220704_112119_CCV5 = "lang_220704_112119_CCV5";
    public static final String robotLanId10455 = "robotlanid_10455";
    public static final String lang_200528_134351_j2B1 = "lang_200528_134351_j2B1";
    public static final String lang_210802_140644_Uv44 = "lang_210802_140644_Uv44";
    public static final String lang_220708_084356_1f1R = "lang_220708_084356_1f1R";
    public static final String setSpotArea = "set_spot_area";
    public static final String lang_200611_150804_37C6 = "lang_200611_150804_37C6";
    public static final String lang_210810_092219_6gc5 = "lang_210810_092219_6gc5";
    public static final String lang_220711_102224_kV3M = "lang_220711_102224_kV3M";
    public static final String thirdAccountWechatUnbind = "thirdAccount_wechat_unbind";
    public static final String lang_200703_134637_k40u = "lang_200703_134637_k40u";
    public static final String lang_210813_135918_bSgS = "lang_210813_135918_bSgS";
    public static final String lang_220711_112711_4pKT = "lang_220711_112711_4pKT";
    public static final String vwallWorkForNextCleanTask = "vwall_work_for_next_clean_task";
    public static final String lang_200714_132426_ed4C = "lang_200714_132426_ed4C";
    public static final String lang_210826_161255_8KQn = "lang_210826_161255_8KQn";
    public static final String lang_220712_135832_e439 = "lang_220712_135832_e439";
    public static final String lang_200715_172137_64JD = "lang_200715_172137_64JD";
    public static final String lang_210906_144221_e2dS = "lang_210906_144221_e2dS";
    public static final String lang_220712_135845_48I5 = "lang_220712_135845_48I5";
    public static final String lang_200717_115818_oi85 = "lang_200717_115818_oi85";
    public static final String lang_210909_090635_6MBz = "lang_210909_090635_6MBz";
    public static final String lang_220714_170102_AGMQ = "lang_220714_170102_AGMQ";
    public static final String lang_200727_102027_Hq13 = "lang_200727_102027_Hq13";
    public static final String lang_210910_135946_1Q7M = "lang_210910_135946_1Q7M";
    public static final String lang_220722_091700_3QPD = "lang_220722_091700_3QPD";
    public static final String lang_200803_111025_9a9Z = "lang_200803_111025_9a9Z";
    public static final String lang_210910_135956_X6b5 = "lang_210910_135956_X6b5";
}
