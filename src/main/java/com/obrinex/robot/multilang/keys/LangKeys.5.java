package com.obrinex.robot.multilang.keys;

// Lookup keys for localized strings.
public class LangKeys {
    /**
     * Every field in this class is a compile-time constant (public static final String set from a
     * literal). Java copies such values into each class that reads them. After changing a value,
     * recompile every user, or older compiled code keeps looking up the old string. Because they
     * are constants, these fields can also be used as switch case labels and annotation arguments.
     * Field order has no effect, so new keys can go anywhere. This field has no "Key" suffix,
     * unlike most others. Its value keeps the "NS" prefix and exact letter case, because the whole
     * string is the key.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * For lang_ keys the field name is "langKey" plus the value with its underscores removed, plus
     * an underscore where one was kept. The value, not the name, must stay unique and match the
     * tables. Two fields with different names but the same value would show the same text.
     */
    public static final String langKey220630165357vy6p = "lang_220630_165357_vy6p";
    /**
     * The number is part of the key string, not an index into this class. The next number,
     * robotlanid_10401, is a separate constant further down with its own text.
     */
    public static final String robotLanId10400Key = "robotlanid_10400";
    /**
     * This value and the one for langKey200521105845PRMG are identical up to the last four
     * characters. They are still two distinct keys. Only the suffix separates them, so a slip in
     * the suffix points at a different entry rather than failing loudly.
     */
    public static final String langKey200521105845FH2B = "lang_200521_105845_FH2B";
    /**
     * This key shares everything but its last four characters with langKey210722092317dPUU further
     * down. Copy values whole when reusing them; editing just the suffix can land on an existing
     * key.
     */
    public static final String langKey210722092317cxOw = "lang_210722_092317_cxOw";
    public static final String langKey220704112118y6Rc = "lang_220704_112118_y6Rc";
    /**
     * Like the other robotlanid keys, the full string, including prefix and number, is what gets
     * looked up. The field name just repeats the number.
     */
    public static final String robotLanId10452Key = "robotlanid_10452";
    public static final String langKey200528095110L8RA = "lang_200528_095110_L8RA";
    public static final String langKey21080214064479P6 = "lang_210802_140644_79P6";
    public static final String langKey220708084355Zvcl = "lang_220708_084355_Zvcl";
    /**
     * The value mixes letter case inside an underscore-separated key. The field name camel-cases
     * the whole thing, so the value cannot be rebuilt from the name by a fixed rule; copy it.
     */
    public static final String setPasswordMobileInvalidKey = "setPassword_mobile_invalid";
    public static final String langKey200609151659m5y3 = "lang_200609_151659_m5y3";
    public static final String langKey210810092218uJjp = "lang_210810_092218_uJjp";
    public static final String langKey220711102144KVB3 = "lang_220711_102144_KVB3";
    public static final String thanksFeedbackKey = "thanks_feedback";
    public static final String langKey200703134637fVxe = "lang_200703_134637_fVxe";
    public static final String langKey2108131359184u9P = "lang_210813_135918_4u9P";
    public static final String langKey220711112626846i = "lang_220711_112626_846i";
    /**
     * The field name drops the underscores from the value and camel-cases each segment. Going from
     * value to name is predictable for keys like this, but not for the lang_ keys, where suffix
     * letters keep their original case.
     */
    public static final String vwallAreaLimitationHintKey = "vwall_area_limitation_hint";
    public static final String langKey20071413232422o0 = "lang_200714_132324_22o0";
    public static final String langKey210826161254d5b7 = "lang_210826_161254_d5b7";
    public static final String langKey220712132612h935 = "lang_220712_132612_h935";
    public static final String langKey200715172136aQ3U = "lang_200715_172136_aQ3U";
    public static final String langKey210906144220lczB = "lang_210906_144220_lczB";
    public static final String langKey2207121358447377 = "lang_220712_135844_7377";
    public static final String langKey200717115818a9CX = "lang_200717_115818_a9CX";
    public static final String langKey210909090634k10B = "lang_210909_090634_k10B";
    public static final String langKey220714140322MC95 = "lang_220714_140322_MC95";
    public static final String langKey200727102026iiRU = "lang_200727_102026_iiRU";
    public static final String langKey210910085820p1NN = "lang_210910_085820_p1NN";
    public static final String langKey220722091659T6so = "lang_220722_091659_T6so";
    public static final String langKey2008031024098f5P = "lang_200803_102409_8f5P";
    /**
     * The digits in this field name do not line up with the value: the name has an extra 0 before
     * the last four characters. Only the string is used for the lookup, so trace a translation by
     * searching for the value, not by rebuilding it from the name.
     */
    public static final String langKey210910135956088Cf = "lang_210910_135956_88Cf";
    public static final String langKey220805093026ebGL = "lang_220805_093026_ebGL";
    public static final String langKey200803134508q86A = "lang_200803_134508_q86A";
    /**
     * The underscore in the field name is only part of the Java identifier and does not appear in
     * the value. This key and langKey210913092154YAFq differ only in their last four characters.
     */
    public static final String langKey210913092154_9B7x = "lang_210913_092154_9B7x";
    public static final String langKey220805093039iq2T = "lang_220805_093039_iq2T";
    public static final String langKey2008280944128fdD = "lang_200828_094412_8fdD";
    public static final String langKey210914134534Im4P = "lang_210914_134534_Im4P";
    public static final String langKey220805093054_6sQr = "lang_220805_093054_6sQr";
    public static final String langKey200907150153Yeg9 = "lang_200907_150153_Yeg9";
    public static final String langKey210916143326eH8m = "lang_210916_143326_eH8m";
    public static final String langKey220809092421L46G = "lang_220809_092421_L46G";
    public static final String langKey200909093551YD3U = "lang_200909_093551_YD3U";
    public static final String langKey211014142444v0yF = "lang_211014_142444_v0yF";
    public static final String langKey220811085904_4j5o = "lang_220811_085904_4j5o";
    public static final String langKey200909093559TB18 = "lang_200909_093559_TB18";
    public static final String langKey211020093615B6RQ = "lang_211020_093615_B6RQ";
    public static final String langKey220816164059ceNM = "lang_220816_164059_ceNM";
    public static final String langKey2009271548348zZ9 = "lang_200927_154834_8zZ9";
    public static final String langKey211021103611Unj7 = "lang_211021_103611_Unj7";
    public static final String langKey220819173649_17M1 = "lang_220819_173649_17M1";
    public static final String langKey200928140218LsFf = "lang_200928_140218_LsFf";
    public static final String langKey211021103620Zr1r = "lang_211021_103620_Zr1r";
    public static final String langKey220819173710fFot = "lang_220819_173710_fFot";
    public static final String langKey200928140225Rxe6 = "lang_200928_140225_Rxe6";
    public static final String langKey211110140912psAF = "lang_211110_140912_psAF";
    public static final String langKey2208191737392vZA = "lang_220819_173739_2vZA";
    public static final String langKey20100909445751Gk = "lang_201009_094457_51Gk";
    public static final String langKey211115090219Ka2o = "lang_211115_090219_Ka2o";
    public static final String langKey220819173805_29uC = "lang_220819_173805_29uC";
    public static final String langKey201026095909K3a5 = "lang_201026_095909_K3a5";
    public static final String langKey211115091122Jzoi = "lang_211115_091122_Jzoi";
    public static final String langKey220829101310juoa = "lang_220829_101310_juoa";
    /**
     * The leading lower-case "d" and the inner capitals are part of the key. The field name keeps
     * them, and the value must not be normalised to lower case.
     */
    public static final String dQuickLoginWechatUninstalledKey = "dQuickLogin_wechat_uninstalled";
    public static final String langKey210121090200qik3 = "lang_210121_090200_qik3";
    public static final String langKey211203173027546X = "lang_211203_173027_546X";
    public static final String langKey220921104800p6ih = "lang_220921_104800_p6ih";
    public static final String errorDriveWheelKey = "error_drive_wheel";
    public static final String langKey2101220927384p8U = "lang_210122_092738_4p8U";
    public static final String langKey211203173051P4Lk = "lang_211203_173051_P4Lk";
    public static final String langKey220921111356lrO5 = "lang_220921_111356_lrO5";
    public static final String galleryPreviewTitleKey = "gallery_preview_title";
    public static final String langKey210126165459x9M2 = "lang_210126_165459_x9M2";
    public static final String langKey211203173113dij3 = "lang_211203_173113_dij3";
    public static final String langKey220922084842hNbM = "lang_220922_084842_hNbM";
    /**
     * head_photo_recapture and head_photo_select (headPhotoSelectKey) share a prefix but are
     * unrelated constants. Pick by full value.
     */
    public static final String headPhotoRecaptureKey = "head_photo_recapture";
    public static final String langKey210126165507vsui = "lang_210126_165507_vsui";
    public static final String langKey211203173152hi31 = "lang_211203_173152_hi31";
    public static final String langKey221008160322bmCH = "lang_221008_160322_bmCH";
    public static final String infoChildrenKey = "info_children";
    public static final String langKey210126165515ox4y = "lang_210126_165515_ox4y";
    public static final String langKey211203173214Cyg0 = "lang_211203_173214_Cyg0";
    public static final String langKey221012151105cPL8 = "lang_221012_151105_cPL8";
    public static final String langKey200108123411NC52 = "lang_200108_123411_NC52";
    public static final String langKey210126165523hlr0 = "lang_210126_165523_hlr0";
    public static final String langKey2112061033281ZoX = "lang_211206_103328_1ZoX";
    public static final String langKey221012151114k078 = "lang_221012_151114_k078";
    public static final String langKey200108123422GoX2 = "lang_200108_123422_GoX2";
    public static final String langKey21020111310905KS = "lang_210201_113109_05KS";
    public static final String langKey211221133721Zbp3 = "lang_211221_133721_Zbp3";
    public static final String langKey230129085109Iu9k = "lang_230129_085109_Iu9k";
    public static final String langKey200108123433S38m = "lang_200108_123433_S38m";
    public static final String langKey210202105811ebk5 = "lang_210202_105811_ebk5";
    public static final String langKey211222145530QHnl = "lang_211222_145530_QHnl";
    public static final String langKey230222020247Hu8O = "lang_230222_020247_Hu8O";
    public static final String langKey200110134843W1e8 = "lang_200110_134843_W1e8";
    public static final String langKey210205090955zAp5 = "lang_210205_090955_zAp5";
    public static final String langKey211222160425_09r0 = "lang_211222_160425_09r0";
    public static final String langKey230412062835NwTI = "lang_230412_062835_NwTI";
    public static final String langKey200115190732Dps3 = "lang_200115_190732_Dps3";
    public static final String langKey210205091003WaEf = "lang_210205_091003_WaEf";
    public static final String langKey220106153330C26D = "lang_220106_153330_C26D";
    public static final String langKey230417015251idGm = "lang_230417_015251_idGm";
    public static final String langKey200115190739m3d8 = "lang_200115_190739_m3d8";
    public static final String langKey210208112249g6Eg = "lang_210208_112249_g6Eg";
    public static final String langKey220114100237kHh1 = "lang_220114_100237_kHh1";
    public static final String langKey230512035220UNPd = "lang_230512_035220_UNPd";
    public static final String langKey200115190746gNjr = "lang_200115_190746_gNjr";
    public static final String langKey2102081122571TvU = "lang_210208_112257_1TvU";
    public static final String langKey220117091536QQts = "lang_220117_091536_QQts";
    public static final String langKey230512040126RFO0 = "lang_230512_040126_RFO0";
    public static final String langKey200115190754GrV3 = "lang_200115_190754_GrV3";
    public static final String langKey21021915275249UW = "lang_210219_152752_49UW";
    public static final String langKey220118152713PRwD = "lang_220118_152713_PRwD";
    public static final String langKey230518035000iqeE = "lang_230518_035000_iqeE";
    public static final String langKey200119114501UpQD = "lang_200119_114501_UpQD";
    public static final String langKey210304151502HJL3 = "lang_210304_151502_HJL3";
    public static final String langKey2202111548259QJ8 = "lang_220211_154825_9QJ8";
    public static final String langKey230530083605W3so = "lang_230530_083605_W3so";
    /**
     * This key and langKey2002251004272glR differ only in their last three characters. Letter case
     * in the suffix counts, so compare values with equals, character for character.
     */
    public static final String langKey2002251004272Vwd = "lang_200225_100427_2Vwd";
    public static final String langKey210305133541R0wf = "lang_210305_133541_R0wf";
    public static final String langKey2202161619148VeZ = "lang_220216_161914_8VeZ";
    public static final String langKey230721083944hvCe = "lang_230721_083944_hvCe";
    public static final String langKey200226164406pQ7P = "lang_200226_164406_pQ7P";
    public static final String langKey210317090434o9NT = "lang_210317_090434_o9NT";
    public static final String langKey220222172427gOed = "lang_220222_172427_gOed";
    public static final String langKey230724092954vqpd = "lang_230724_092954_vqpd";
    public static final String langKey2003171050331Qeb = "lang_200317_105033_1Qeb";
    public static final String langKey210319154608D7q3 = "lang_210319_154608_D7q3";
    public static final String langKey220308140329h4Lo = "lang_220308_140329_h4Lo";
    public static final String langKey230913011424VeHP = "lang_230913_011424_VeHP";
    public static final String langKey2003242050584DWe = "lang_200324_205058_4DWe";
    public static final String langKey210402134805Y02c = "lang_210402_134805_Y02c";
    public static final String langKey220318143816s7Wn = "lang_220318_143816_s7Wn";
    public static final String langKey231011023321eadz = "lang_231011_023321_eadz";
    public static final String langKey2003251436181Mjk = "lang_200325_143618_1Mjk";
    public static final String langKey210422105627n5hC = "lang_210422_105627_n5hC";
    public static final String langKey220321144700y3f8 = "lang_220321_144700_y3f8";
    public static final String langKey2311290844006vU2 = "lang_231129_084400_6vU2";
    public static final String langKey2003251436253aYF = "lang_200325_143625_3aYF";
    public static final String langKey210430161322rECT = "lang_210430_161322_rECT";
    public static final String langKey220325083909_08bD = "lang_220325_083909_08bD";
    public static final String langKey240126075451kzQ3 = "lang_240126_075451_kzQ3";
    public static final String langKey200325143632X0N9 = "lang_200325_143632_X0N9";
    public static final String langKey210511101506RwZ8 = "lang_210511_101506_RwZ8";
    public static final String langKey220407104353jb7u = "lang_220407_104353_jb7u";
    /**
     * "nofound" is written as one segment in this key. Keep the value as it stands; the table
     * entry uses the same characters.
     */
    public static final String manualSearchNofoundKey = "manual_search_nofound";
    /**
     * The digits in this field name do not line up with the value: the name has an extra 1 before
     * the suffix. Search by the string "lang_200407_151142_u0c1" when following this key into a
     * string table.
     */
    public static final String langKey2004071511421u0c1 = "lang_200407_151142_u0c1";
    public static final String langKey210517154814l9Jp = "lang_210517_154814_l9Jp";
    public static final String langKey2204111457495LQM = "lang_220411_145749_5LQM";
    /**
     * The trailing digit belongs to the key. It does not count or select anything in this class.
     */
    public static final String netconfigFailTips3Key = "netconfig_fail_tips3";
    public static final String langKey2004071511507J26 = "lang_200407_151150_7J26";
    public static final String langKey210615101841Wxlr = "lang_210615_101841_Wxlr";
    public static final String langKey220418135248_8uzv = "lang_220418_135248_8uzv";
    public static final String otaDownloadFailedKey = "ota_download_failed";
    public static final String langKey2004071511582c7w = "lang_200407_151158_2c7w";
    public static final String langKey210701092925_41D9 = "lang_210701_092925_41D9";
    public static final String langKey220420135251039b = "lang_220420_135251_039b";
    public static final String renameAreaKey = "rename_area";
    public static final String langKey200408172939q6Ut = "lang_200408_172939_q6Ut";
    public static final String langKey210701092933sCit = "lang_210701_092933_sCit";
    public static final String langKey220420135302In7W = "lang_220420_135302_In7W";
    public static final String robotShareRejectBtnKey = "robot_share_reject_btn";
    public static final String langKey200415171300UVx2 = "lang_200415_171300_UVx2";
    public static final String langKey210701092942D0et = "lang_210701_092942_D0et";
    public static final String langKey220507163613Wvco = "lang_220507_163613_Wvco";
    public static final String robotLanId10035Key = "robotlanid_10035";
    public static final String addressDetailKey = "address_detail";
    /**
     * This key uses the "atomlanid_" prefix, not "robotlanid_". The prefix is part of the string,
     * so a number here and the same number under the other prefix would be two different keys.
     */
    public static final String atomLanId10025Key = "atomlanid_10025";
    public static final String langKey20102609591761y2 = "lang_201026_095917_61y2";
    public static final String langKey211117110045JT2x = "lang_211117_110045_JT2x";
    public static final String langKey220901134531mJmk = "lang_220901_134531_mJmk";
    public static final String atomLanId10094Key = "atomlanid_10094";
    public static final String langKey201106142328rpYa = "lang_201106_142328_rpYa";
    public static final String langKey2112031710003hj0 = "lang_211203_171000_3hj0";
    public static final String langKey220901134540yD63 = "lang_220901_134540_yD63";
    public static final String atomLanId10171Key = "atomlanid_10171";
    public static final String langKey201113171420n4GI = "lang_201113_171420_n4GI";
    public static final String langKey211203172658jNNP = "lang_211203_172658_jNNP";
    public static final String langKey220902171042_96S8 = "lang_220902_171042_96S8";
    public static final String atomLanId10234Key = "atomlanid_10234";
    public static final String langKey2011230936378Bgv = "lang_201123_093637_8Bgv";
    public static final String langKey211203172728UUwU = "lang_211203_172728_UUwU";
    public static final String langKey220915144615C6XU = "lang_220915_144615_C6XU";
    public static final String atomLanId10313Key = "atomlanid_10313";
    public static final String langKey2012211502594oe1 = "lang_201221_150259_4oe1";
    public static final String langKey211203172803_7IX4 = "lang_211203_172803_7IX4";
    public static final String langKey2209191015599108 = "lang_220919_101559_9108";
    public static final String atomLanId10374Key = "atomlanid_10374";
    public static final String langKey201221150610hElD = "lang_201221_150610_hElD";
    public static final String langKey211203172827dr02 = "lang_211203_172827_dr02";
    public static final String langKey220919102542TRHR = "lang_220919_102542_TRHR";
    public static final String atomLanId10433Key = "atomlanid_10433";
    public static final String langKey201229085749Hw2m = "lang_201229_085749_Hw2m";
    public static final String langKey211203172847u4Ix = "lang_211203_172847_u4Ix";
    public static final String langKey220919102551TfWW = "lang_220919_102551_TfWW";
    public static final String cardBagCouponButtonKey = "cardBag_coupon_button";
    public static final String langKey20122908575784bv = "lang_201229_085757_84bv";
    public static final String langKey211203172912YOP9 = "lang_211203_172912_YOP9";
    public static final String langKey220919103325B0dm = "lang_220919_103325_B0dm";
    /**
     * The value must be spelled exactly as the entry in each string table. The field name follows
     * that spelling. Changing the string here without changing every table makes the lookup find
     * nothing.
     */
    public static final String cleanWaterLeveLowKey = "clean_water_leve_low";
    public static final String langKey2101121325154DHD = "lang_210112_132515_4DHD";
    public static final String langKey211203172948MEeq = "lang_211203_172948_MEeq";
    public static final String langKey220919103730_2BrK = "lang_220919_103730_2BrK";
    public static final String commonRobotOfflineKey = "common_robot_offline";
    public static final String langKey210118100146wW0R = "lang_210118_100146_wW0R";
    public static final String langKey211203173009MASF = "lang_211203_173009_MASF";
    public static final String langKey220920092024b1xJ = "lang_220920_092024_b1xJ";
    public static final String langKey200429150126e2yR = "lang_200429_150126_e2yR";
    public static final String langKey210701092950rsio = "lang_210701_092950_rsio";
    public static final String langKey220517160105_4Gsa = "lang_220517_160105_4Gsa";
    public static final String robotLanId10088Key = "robotlanid_10088";
    public static final String langKey200429150134891p = "lang_200429_150134_891p";
    public static final String langKey2107010929597P3X = "lang_210701_092959_7P3X";
    public static final String langKey220530132841_2gC1 = "lang_220530_132841_2gC1";
    public static final String robotLanId10140Key = "robotlanid_10140";
    public static final String langKey20042915042197BU = "lang_200429_150421_97BU";
    public static final String langKey210701093008YP98 = "lang_210701_093008_YP98";
    public static final String langKey220607172629vTE5 = "lang_220607_172629_vTE5";
    public static final String robotLanId10192Key = "robotlanid_10192";
    public static final String langKey200430141550wRCN = "lang_200430_141550_wRCN";
    public static final String langKey210701093016vXhG = "lang_210701_093016_vXhG";
    public static final String langKey220617101033Zb35 = "lang_220617_101033_Zb35";
    public static final String robotLanId10245Key = "robotlanid_10245";
    public static final String langKey2005080931208c95 = "lang_200508_093120_8c95";
    public static final String langKey210701093025aLlP = "lang_210701_093025_aLlP";
    public static final String langKey220624150943ZJyu = "lang_220624_150943_ZJyu";
    public static final String robotLanId10297Key = "robotlanid_10297";
    public static final String langKey2005111638472ddB = "lang_200511_163847_2ddB";
    public static final String langKey210722092257_5T79 = "lang_210722_092257_5T79";
    public static final String langKey220630165344LXt3 = "lang_220630_165344_LXt3";
    public static final String robotLanId10349Key = "robotlanid_10349";
    public static final String langKey2005111708170uY5 = "lang_200511_170817_0uY5";
    public static final String langKey210722092307mO9Z = "lang_210722_092307_mO9Z";
    public static final String langKey220630165358_7bnI = "lang_220630_165358_7bnI";
    /**
     * This is the neighbour of robotLanId10400Key. Adjacent numbers are independent entries, and
     * nothing here ties one to the other.
     */
    public static final String robotLanId10401Key = "robotlanid_10401";
    public static final String langKey200521105845PRMG = "lang_200521_105845_PRMG";
    public static final String langKey210722092317dPUU = "lang_210722_092317_dPUU";
    public static final String langKey220704112119431z = "lang_220704_112119_431z";
    public static final String robotLanId10453Key = "robotlanid_10453";
    public static final String langKey200528134350V38k = "lang_200528_134350_V38k";
    public static final String langKey210802140644Dq7e = "lang_210802_140644_Dq7e";
    public static final String langKey220708084355aWFN = "lang_220708_084355_aWFN";
    /**
     * Same mixed-case pattern as setPasswordMobileInvalidKey. Only the last segment differs, so
     * pick the right one of the two when prompting for a field.
     */
    public static final String setPasswordPasswordPlaceholderKey = "setPassword_password_placeholder";
    public static final String langKey200609151659sBRe = "lang_200609_151659_sBRe";
    public static final String langKey210810092218zbvm = "lang_210810_092218_zbvm";
    public static final String langKey220711102155Yz44 = "lang_220711_102155_Yz44";
    public static final String thirdAccountManagementBindingKey = "thirdAccount_management_binding";
    public static final String langKey200703134637hGEg = "lang_200703_134637_hGEg";
    public static final String langKey2108131359186K8K = "lang_210813_135918_6K8K";
    public static final String langKey220711112637_91pq = "lang_220711_112637_91pq";
    /**
     * Long keys like this one are matched as a whole string. Shortening either the value or the
     * table entry breaks the lookup.
     */
    public static final String vwallNearbyChargingDockNoticeKey = "vwall_nearby_charging_dock_notice";
    public static final String langKey200714132346NZyr = "lang_200714_132346_NZyr";
    public static final String langKey210826161254hD13 = "lang_210826_161254_hD13";
    public static final String langKey220712132623Bv2B = "lang_220712_132623_Bv2B";
    public static final String langKey200715172136g321 = "lang_200715_172136_g321";
    public static final String langKey2109061442212183 = "lang_210906_144221_2183";
    public static final String langKey220712135844RIm2 = "lang_220712_135844_RIm2";
    public static final String langKey200717115818iAuv = "lang_200717_115818_iAuv";
    public static final String langKey210909090634xlDb = "lang_210909_090634_xlDb";
    public static final String langKey2207141435088t3h = "lang_220714_143508_8t3h";
    public static final String langKey200727102026nWOH = "lang_200727_102026_nWOH";
    public static final String langKey210910090001FMcf = "lang_210910_090001_FMcf";
    public static final String langKey220722091659eV3d = "lang_220722_091659_eV3d";
    public static final String langKey200803102409vy9i = "lang_200803_102409_vy9i";
    public static final String langKey2109101359568w99 = "lang_210910_135956_8w99";
    public static final String langKey2208050930278r8B = "lang_220805_093027_8r8B";
    public static final String langKey200803134509_04Cp = "lang_200803_134509_04Cp";
    public static final String langKey210913092154YAFq = "lang_210913_092154_YAFq";
    public static final String langKey2208050930401o1K = "lang_220805_093040_1o1K";
    /**
     * The digits in this field name do not line up with the value: there are extra digits between
     * the two groups. Only the value "lang_200828_100543_1Zof" matters at lookup time. Renaming
     * the field to match would not change which text is shown.
     */
    public static final String langKey20082801005431Zof = "lang_200828_100543_1Zof";
    public static final String langKey210914134534X7zD = "lang_210914_134534_X7zD";
    public static final String langKey2208050930547zrB = "lang_220805_093054_7zrB";
    public static final String langKey200907150153us17 = "lang_200907_150153_us17";
    public static final String langKey210916143336XBQh = "lang_210916_143336_XBQh";
    public static final String langKey220810084838BL7e = "lang_220810_084838_BL7e";
    public static final String langKey200909093551kxaR = "lang_200909_093551_kxaR";
    public static final String langKey211015155436M6QH = "lang_211015_155436_M6QH";
    public static final String langKey220811085904PaAx = "lang_220811_085904_PaAx";
    public static final String langKey200909093559Wim2 = "lang_200909_093559_Wim2";
    public static final String langKey211020093707_20SR = "lang_211020_093707_20SR";
    public static final String langKey220816164059gbdD = "lang_220816_164059_gbdD";
    public static final String langKey2009271549005HyE = "lang_200927_154900_5HyE";
    public static final String langKey211021103611VR5o = "lang_211021_103611_VR5o";
    public static final String langKey220819173649JL86 = "lang_220819_173649_JL86";
    public static final String langKey200928140218X01I = "lang_200928_140218_X01I";
    public static final String langKey211021103620eNZ7 = "lang_211021_103620_eNZ7";
    public static final String langKey220819173710p8Ir = "lang_220819_173710_p8Ir";
    public static final String langKey200928140225SEvW = "lang_200928_140225_SEvW";
    public static final String langKey211110140928560t = "lang_211110_140928_560t";
    public static final String langKey220819173739Gq90 = "lang_220819_173739_Gq90";
    public static final String langKey201012144532a6qt = "lang_201012_144532_a6qt";
    public static final String langKey211115090219U0sD = "lang_211115_090219_U0sD";
    public static final String langKey220819173805g6H9 = "lang_220819_173805_g6H9";
    public static final String langKey201026095909Vv33 = "lang_201026_095909_Vv33";
    public static final String langKey211115091122YGiU = "lang_211115_091122_YGiU";
    public static final String langKey220830093114rZC3 = "lang_220830_093114_rZC3";
    /**
     * The value's spelling must match the string tables exactly, and the field name mirrors it. If
     * the key is ever respelled, change the value and every table entry together. Renaming the
     * field alone is harmless.
     */
    public static final String dRetrivePasswordAccountNotExistKey = "dRetrivePassword_account_not_exist";
    public static final String langKey210121090200subc = "lang_210121_090200_subc";
    public static final String langKey211203173027C1B5 = "lang_211203_173027_C1B5";
    public static final String langKey220921104812_6cbK = "lang_220921_104812_6cbK";
    /**
     * This key extends error_drive_wheel (errorDriveWheelKey) with a further segment. The two are
     * separate entries; one does not fall back to the other in anything shown here.
     */
    public static final String errorDriveWheelHangKey = "error_drive_wheel_hang";
    public static final String langKey21012209273856SA = "lang_210122_092738_56SA";
    public static final String langKey211203173051Z346 = "lang_211203_173051_Z346";
    public static final String langKey220921111458CJmT = "lang_220921_111458_CJmT";
    public static final String galleryTakeImageKey = "gallery_take_image";
    public static final String langKey210126165500FX9B = "lang_210126_165500_FX9B";
    public static final String langKey211203173114wuZh = "lang_211203_173114_wuZh";
    public static final String langKey220922084842zFKV = "lang_220922_084842_zFKV";
    public static final String headPhotoSelectKey = "head_photo_select";
    public static final String langKey2101261655083b6n = "lang_210126_165508_3b6n";
    public static final String langKey2112031731531UD1 = "lang_211203_173153_1UD1";
    public static final String langKey221008160338WG84 = "lang_221008_160338_WG84";
    public static final String infoDistrictKey = "info_district";
    public static final String langKey210126165515vqnm = "lang_210126_165515_vqnm";
    public static final String langKey211203173214h3ar = "lang_211203_173214_h3ar";
    public static final String langKey221012151105x6xa = "lang_221012_151105_x6xa";
    public static final String langKey200108123411OAPl = "lang_200108_123411_OAPl";
    public static final String langKey210126165523kF93 = "lang_210126_165523_kF93";
    public static final String langKey211206161604X22u = "lang_211206_161604_X22u";
    public static final String langKey221012151114m3w8 = "lang_221012_151114_m3w8";
    public static final String langKey200108123422qB6V = "lang_200108_123422_qB6V";
    public static final String langKey21020111310947eW = "lang_210201_113109_47eW";
    public static final String langKey211221133721orsr = "lang_211221_133721_orsr";
    public static final String langKey230129085109JXs6 = "lang_230129_085109_JXs6";
    public static final String langKey200108123433icNF = "lang_200108_123433_icNF";
    public static final String langKey2102021058128P2Q = "lang_210202_105812_8P2Q";
    public static final String langKey211222145748M7k6 = "lang_211222_145748_M7k6";
    public static final String langKey230222020247L7R8 = "lang_230222_020247_L7R8";
    public static final String langKey2001101349047p35 = "lang_200110_134904_7p35";
    public static final String langKey210205090956_2SqI = "lang_210205_090956_2SqI";
    public static final String langKey211222160435sdBH = "lang_211222_160435_sdBH";
    public static final String langKey230412062835S595 = "lang_230412_062835_S595";
    public static final String langKey200115190732V2pG = "lang_200115_190732_V2pG";
    public static final String langKey210205095037ntaG = "lang_210205_095037_ntaG";
    public static final String langKey220106153331R3y1 = "lang_220106_153331_R3y1";
    public static final String langKey230417015304GOoC = "lang_230417_015304_GOoC";
    public static final String langKey200115190739yG6w = "lang_200115_190739_yG6w";
    public static final String langKey210208112249jJ0C = "lang_210208_112249_jJ0C";
    public static final String langKey220114100237u7yo = "lang_220114_100237_u7yo";
    public static final String langKey230512035220VrIC = "lang_230512_035220_VrIC";
    public static final String langKey200115190746j683 = "lang_200115_190746_j683";
    public static final String langKey210208112257_6Gai = "lang_210208_112257_6Gai";
    public static final String langKey220117091536scq8 = "lang_220117_091536_scq8";
    public static final String langKey230512040135dY8X = "lang_230512_040135_dY8X";
    public static final String langKey200115190754J041 = "lang_200115_190754_J041";
    public static final String langKey210219152835JDx1 = "lang_210219_152835_JDx1";
    public static final String langKey220118152714j2W6 = "lang_220118_152714_j2W6";
    public static final String langKey230518035000jZOj = "lang_230518_035000_jZOj";
    public static final String langKey200119114501YL3w = "lang_200119_114501_YL3w";
    public static final String langKey210304151502eDXR = "lang_210304_151502_eDXR";
    public static final String langKey22021616190563O5 = "lang_220216_161905_63O5";
    public static final String langKey230530083605YEdE = "lang_230530_083605_YEdE";
    public static final String langKey2002251004272glR = "lang_200225_100427_2glR";
    public static final String langKey210308093951_7f2J = "lang_210308_093951_7f2J";
    public static final String langKey220216161914dyoP = "lang_220216_161914_dyoP";
    public static final String langKey230721083944n6Ml = "lang_230721_083944_n6Ml";
    public static final String langKey200228100157XC28 = "lang_200228_100157_XC28";
    public static final String langKey210317090435_02GU = "lang_210317_090435_02GU";
    public static final String langKey220222172428_10Ou = "lang_220222_172428_10Ou";
    public static final String langKey230724092954vsG5 = "lang_230724_092954_vsG5";
    public static final String langKey2003171050338r1s = "lang_200317_105033_8r1s";
    /**
     * No key is derived or built at run time in this class. Every value is a fixed literal, so any
     * key a caller assembles by string concatenation will not show up here when searching.
     */
    public static final String langKey210319154608It7Y = "lang_210319_154608_It7Y";
}
