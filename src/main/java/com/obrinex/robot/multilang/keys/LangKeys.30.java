package com.obrinex.robot.multilang.keys;

// Keys under which localized texts are looked up.
public class LangKeys {
    /**
     * Every field is a compile-time constant, so the compiler copies its string into each calling
     * class. If a value changes, callers built earlier keep the old key until they are rebuilt.
     * This value is matched character for character as a lookup key. Its mixed case and lack of
     * underscores must stay exactly as written, even though most keys here are lowercase with
     * underscores.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Most "lang_" keys map to their field names the same way: drop the "lang_" prefix and the
     * underscores, then prefix "langKey". For example, "lang_220624_150940_ePXn" becomes
     * langKey220624150940ePXn. The value is what gets looked up, so copy a new key from its value,
     * never from its field name.
     */
    public static final String langKey220624150940ePXn = "lang_220624_150940_ePXn";
    /**
     * The field name is camel-cased, but the value stays all lowercase ("robotlanid_10285"). Only
     * the value reaches the lookup, so the name's casing says nothing about the key's.
     */
    public static final String robotLanId10285 = "robotlanid_10285";
    /**
     * The four trailing characters are part of the key, not decoration. "lang_200508_133646_6p1w"
     * and "lang_200508_133646_7r6y" (langKey2005081336467r6y) share everything before them.
     * Trimming or merging on the shared prefix would make two texts collide.
     */
    public static final String langKey2005081336466p1w = "lang_200508_133646_6p1w";
    public static final String langKey210722092255770I = "lang_210722_092255_770I";
    public static final String langKey220630165341pr77 = "lang_220630_165341_pr77";
    public static final String robotLanId10337 = "robotlanid_10337";
    public static final String langKey2005111708158q0b = "lang_200511_170815_8q0b";
    public static final String langKey2107220923056wDt = "lang_210722_092305_6wDt";
    public static final String langKey2206301653555UR0 = "lang_220630_165355_5UR0";
    public static final String robotLanId10389 = "robotlanid_10389";
    public static final String langKey200521105841840P = "lang_200521_105841_840P";
    public static final String langKey210722092315K8cV = "lang_210722_092315_K8cV";
    public static final String langKey220704112116DvDD = "lang_220704_112116_DvDD";
    public static final String robotLanId10441 = "robotlanid_10441";
    public static final String langKey2005280852501pXZ = "lang_200528_085250_1pXZ";
    public static final String langKey210727092503l7q0 = "lang_210727_092503_l7q0";
    public static final String langKey220708084352Beu3 = "lang_220708_084352_Beu3";
    /**
     * The value can only be changed together with the translation data that holds the same key.
     * Renaming the field alone is a source change that the compiler checks in every caller.
     */
    public static final String serviceHelperNoWifiVedioCancel = "service_helper_no_wifi_vedio_cancel";
    public static final String langKey2006091516581453 = "lang_200609_151658_1453";
    public static final String langKey210805162120mxtI = "lang_210805_162120_mxtI";
    public static final String langKey220711101356VR7K = "lang_220711_101356_VR7K";
    public static final String sidebarUserinfoText = "sidebar_userinfo_text";
    public static final String langKey200629140617sfGR = "lang_200629_140617_sfGR";
    public static final String langKey2108131359168ee6 = "lang_210813_135916_8ee6";
    public static final String langKey220711110952A4K5 = "lang_220711_110952_A4K5";
    public static final String usermanualContinuePlay = "usermanual_continue_play";
    public static final String langKey200709142819MT43 = "lang_200709_142819_MT43";
    public static final String langKey210826154727ij5q = "lang_210826_154727_ij5q";
    public static final String langKey2207111413014sJ3 = "lang_220711_141301_4sJ3";
    public static final String langKey200715172134w8uq = "lang_200715_172134_w8uq";
    public static final String langKey21090614421903Kn = "lang_210906_144219_03Kn";
    public static final String langKey220712135841uAD3 = "lang_220712_135841_uAD3";
    public static final String langKey200715172143Fw0v = "lang_200715_172143_Fw0v";
    public static final String langKey210909090632moY2 = "lang_210909_090632_moY2";
    public static final String langKey220713161457a8fe = "lang_220713_161457_a8fe";
    public static final String langKey200727102025JWYb = "lang_200727_102025_JWYb";
    public static final String langKey2109090906413p9q = "lang_210909_090641_3p9q";
    public static final String langKey220722091656sk34 = "lang_220722_091656_sk34";
    public static final String langKey200727102033Tt5O = "lang_200727_102033_Tt5O";
    public static final String langKey210910135954KcKz = "lang_210910_135954_KcKz";
    public static final String langKey22080216573219YJ = "lang_220802_165732_19YJ";
    public static final String langKey2008031345075W5r = "lang_200803_134507_5W5r";
    public static final String langKey2109101400040CP4 = "lang_210910_140004_0CP4";
    public static final String langKey2208050930375Aq2 = "lang_220805_093037_5Aq2";
    public static final String langKey200820154638VHd5 = "lang_200820_154638_VHd5";
    public static final String langKey210914134532CW4A = "lang_210914_134532_CW4A";
    public static final String langKey220805093050vDt6 = "lang_220805_093050_vDt6";
    public static final String langKey200907150151r2HP = "lang_200907_150151_r2HP";
    public static final String langKey2109150901216VxK = "lang_210915_090121_6VxK";
    public static final String langKey2208081012440Ptk = "lang_220808_101244_0Ptk";
    public static final String langKey2009090935500t9O = "lang_200909_093550_0t9O";
    public static final String langKey21101216291374CF = "lang_211012_162913_74CF";
    public static final String langKey220811084751Gb18 = "lang_220811_084751_Gb18";
    public static final String langKey2009090935581iv0 = "lang_200909_093558_1iv0";
    public static final String langKey211015155443wP11 = "lang_211015_155443_wP11";
    public static final String langKey2208161640578aIV = "lang_220816_164057_8aIV";
    public static final String langKey200923103306CNBu = "lang_200923_103306_CNBu";
    public static final String langKey211021103609mP8a = "lang_211021_103609_mP8a";
    public static final String langKey220819173647LZ89 = "lang_220819_173647_LZ89";
    public static final String langKey200928140216f7GH = "lang_200928_140216_f7GH";
    public static final String langKey211021103618ZVPR = "lang_211021_103618_ZVPR";
    public static final String langKey220819173708XRWq = "lang_220819_173708_XRWq";
    public static final String langKey2009281402248GT3 = "lang_200928_140224_8GT3";
    public static final String langKey211022111923o287 = "lang_211022_111923_o287";
    public static final String langKey220819173736U249 = "lang_220819_173736_U249";
    public static final String langKey200928140231jpEm = "lang_200928_140231_jpEm";
    public static final String langKey211115090213WM15 = "lang_211115_090213_WM15";
    public static final String langKey22081917380398Wc = "lang_220819_173803_98Wc";
    public static final String langKey201026095907N64c = "lang_201026_095907_N64c";
    public static final String langKey2111150911197NBh = "lang_211115_091119_7NBh";
    public static final String langKey220829085316p13E = "lang_220829_085316_p13E";
    /**
     * The value keeps its capital letters and joins camel-cased parts with underscores. Since the
     * case is kept, lowercasing or re-spelling the value yields a different key.
     */
    public static final String dPasswordLoginWechatLoginButton = "dPasswordLogin_wechatLogin_button";
    public static final String langKey210121090158fN2k = "lang_210121_090158_fN2k";
    public static final String langKey211203173023fJ59 = "lang_211203_173023_fJ59";
    public static final String langKey220921104054i6B1 = "lang_220921_104054_i6B1";
    public static final String dndMode = "dnd_mode";
    public static final String langKey2101211541529JXY = "lang_210121_154152_9JXY";
    public static final String langKey211203173046BtfU = "lang_211203_173046_BtfU";
    public static final String langKey220921110833ale9 = "lang_220921_110833_ale9";
    public static final String galleryDefaultRequestStorageAccessPermissionTips = "gallery_default_request_storage_access_permission_tips";
    public static final String langKey21012616545835sT = "lang_210126_165458_35sT";
    public static final String langKey211203173107QId7 = "lang_211203_173107_QId7";
    public static final String langKey2209211350183R45 = "lang_220921_135018_3R45";
    public static final String guideStep1PluginWaterbox = "guide_step1_plugin_waterbox";
    public static final String langKey2101261655063060 = "lang_210126_165506_3060";
    public static final String langKey211203173148lj3X = "lang_211203_173148_lj3X";
    public static final String langKey220930150856PO9r = "lang_220930_150856_PO9r";
    public static final String iLoginChangeStateButton = "iLogin_changeState_button";
    public static final String langKey2101261655144C50 = "lang_210126_165514_4C50";
    public static final String langKey211203173210XcmX = "lang_211203_173210_XcmX";
    public static final String langKey221012151103zAbB = "lang_221012_151103_zAbB";
    public static final String langKey200108123408xPRN = "lang_200108_123408_xPRN";
    public static final String langKey2101261655224zeQ = "lang_210126_165522_4zeQ";
    public static final String langKey211206095832w0V8 = "lang_211206_095832_w0V8";
    public static final String langKey221012151112WxwW = "lang_221012_151112_WxwW";
    public static final String langKey200108123419tdmq = "lang_200108_123419_tdmq";
    public static final String langKey210126165529Hgj8 = "lang_210126_165529_Hgj8";
    public static final String langKey21122113371717Jc = "lang_211221_133717_17Jc";
    public static final String langKey230111074702Fal3 = "lang_230111_074702_Fal3";
    public static final String langKey200108123431Qyl1 = "lang_200108_123431_Qyl1";
    public static final String langKey210202105810S6to = "lang_210202_105810_S6to";
    public static final String langKey211222145202ozO0 = "lang_211222_145202_ozO0";
    public static final String langKey2302150819259jLE = "lang_230215_081925_9jLE";
    public static final String langKey200110093612sl90 = "lang_200110_093612_sl90";
    public static final String langKey210205090954S6eS = "lang_210205_090954_S6eS";
    public static final String langKey211222155914n4C2 = "lang_211222_155914_n4C2";
    public static final String langKey2304120628354Mpp = "lang_230412_062835_4Mpp";
    public static final String langKey200115190730nYcf = "lang_200115_190730_nYcf";
    public static final String langKey210205091001m5G2 = "lang_210205_091001_m5G2";
    public static final String langKey2201061521228kg4 = "lang_220106_152122_8kg4";
    public static final String langKey230412062903q1vE = "lang_230412_062903_q1vE";
    public static final String langKey200115190738T650 = "lang_200115_190738_T650";
    public static final String langKey21020811224821n7 = "lang_210208_112248_21n7";
    public static final String langKey2201141002344b18 = "lang_220114_100234_4b18";
    public static final String langKey230512035220NtXF = "lang_230512_035220_NtXF";
    public static final String langKey200115190745H1rr = "lang_200115_190745_H1rr";
    public static final String langKey210208112255Jpwi = "lang_210208_112255_Jpwi";
    public static final String langKey22011709153442ky = "lang_220117_091534_42ky";
    public static final String langKey230512040012k9oI = "lang_230512_040012_k9oI";
    public static final String langKey2001151907527CKu = "lang_200115_190752_7CKu";
    public static final String langKey210218163433N6t7 = "lang_210218_163433_N6t7";
    public static final String langKey220117091544fHDd = "lang_220117_091544_fHDd";
    public static final String langKey230518035000POGD = "lang_230518_035000_POGD";
    public static final String langKey2001161009554SZV = "lang_200116_100955_4SZV";
    public static final String langKey210301103430jqtR = "lang_210301_103430_jqtR";
    public static final String langKey2202110946306dxr = "lang_220211_094630_6dxr";
    public static final String langKey230530015432Zny5 = "lang_230530_015432_Zny5";
    public static final String langKey200121150117ZmEv = "lang_200121_150117_ZmEv";
    public static final String langKey210305093309rrDJ = "lang_210305_093309_rrDJ";
    public static final String langKey220216161912tAs4 = "lang_220216_161912_tAs4";
    public static final String langKey230721083944IIyX = "lang_230721_083944_IIyX";
    public static final String langKey2002251650358uP2 = "lang_200225_165035_8uP2";
    public static final String langKey210316141307G119 = "lang_210316_141307_G119";
    public static final String langKey220222172425wDzs = "lang_220222_172425_wDzs";
    public static final String langKey230724092954ernC = "lang_230724_092954_ernC";
    public static final String langKey200317105031WDqj = "lang_200317_105031_WDqj";
    public static final String langKey210317110307v5Us = "lang_210317_110307_v5Us";
    public static final String langKey220301102901UGA9 = "lang_220301_102901_UGA9";
    public static final String langKey230913011424D4Ya = "lang_230913_011424_D4Ya";
    public static final String langKey2003242050572PDQ = "lang_200324_205057_2PDQ";
    public static final String langKey2103311610102QL5 = "lang_210331_161010_2QL5";
    public static final String langKey2203151351297576 = "lang_220315_135129_7576";
    public static final String langKey230925011239uItz = "lang_230925_011239_uItz";
    public static final String langKey200325143616XS4E = "lang_200325_143616_XS4E";
    public static final String langKey21042210562562UE = "lang_210422_105625_62UE";
    public static final String langKey220321144658A41B = "lang_220321_144658_A41B";
    public static final String langKey231129073214FjnI = "lang_231129_073214_FjnI";
    public static final String langKey200325143623gopJ = "lang_200325_143623_gopJ";
    public static final String langKey210426093019Vh7m = "lang_210426_093019_Vh7m";
    public static final String langKey220321144709SB4H = "lang_220321_144709_SB4H";
    public static final String langKey240126074758dDrW = "lang_240126_074758_dDrW";
    public static final String langKey200325143631419F = "lang_200325_143631_419F";
    public static final String langKey210511101504rDQ9 = "lang_210511_101504_rDQ9";
    public static final String langKey220407100337R437 = "lang_220407_100337_R437";
    public static final String locatedStartClean = "located_start_clean";
    public static final String langKey200407151141dHNH = "lang_200407_151141_dHNH";
    public static final String langKey210513162848kuhn = "lang_210513_162848_kuhn";
    public static final String langKey220407104416XwZo = "lang_220407_104416_XwZo";
    public static final String netconfigApGuideTips2 = "netconfig_ap_guide_tips2";
    public static final String langKey200407151148lMt5 = "lang_200407_151148_lMt5";
    public static final String langKey210602151245EQ33 = "lang_210602_151245_EQ33";
    public static final String langKey220413171913jp1b = "lang_220413_171913_jp1b";
    public static final String notificationSwitchDisableButton = "notificationSwitch_disable_button";
    public static final String langKey200407151156Ij1Z = "lang_200407_151156_Ij1Z";
    public static final String langKey210701092923xxyv = "lang_210701_092923_xxyv";
    public static final String langKey220420135248itN4 = "lang_220420_135248_itN4";
    public static final String productName = "product_name";
    public static final String langKey200407151639BilG = "lang_200407_151639_BilG";
    public static final String langKey210701092932BXU9 = "lang_210701_092932_BXU9";
    public static final String langKey220420135259jc4Y = "lang_220420_135259_jc4Y";
    public static final String robotShareMessageFromRobot = "robot_share_message_from_robot";
    public static final String langKey200413170018SPkR = "lang_200413_170018_SPkR";
    public static final String langKey210701092940KAGd = "lang_210701_092940_KAGd";
    public static final String langKey22042709055727SS = "lang_220427_090557_27SS";
    /**
     * Declaration order carries no meaning. The fields are independent constants with literal
     * initializers, so any one can move or be inserted anywhere in the class without changing a
     * value.
     */
    public static final String robotLanId10024 = "robotlanid_10024";
    public static final String addRobotDescText = "addRobot_desc_text";
    /**
     * Like robotLanId, the "atomlanid" prefix is lowercase in the value despite the camel-cased
     * field name.
     */
    public static final String atomLanId10011 = "atomlanid_10011";
    public static final String langKey201026095915lj85 = "lang_201026_095915_lj85";
    public static final String langKey211117110042rE15 = "lang_211117_110042_rE15";
    public static final String langKey220901134529v5a2 = "lang_220901_134529_v5a2";
    public static final String atomLanId10075 = "atomlanid_10075";
    public static final String langKey201104145419imMJ = "lang_201104_145419_imMJ";
    public static final String langKey211201094416yq61 = "lang_211201_094416_yq61";
    public static final String langKey220901134538W84k = "lang_220901_134538_W84k";
    public static final String atomLanId10160 = "atomlanid_10160";
    public static final String langKey2011131714196eg1 = "lang_201113_171419_6eg1";
    public static final String langKey211203172656JaV2 = "lang_211203_172656_JaV2";
    public static final String langKey220902171040D64e = "lang_220902_171040_D64e";
    public static final String atomLanId10223 = "atomlanid_10223";
    public static final String langKey201123093635UZ1C = "lang_201123_093635_UZ1C";
    public static final String langKey211203172725W1tp = "lang_211203_172725_W1tp";
    public static final String langKey22091514461312D1 = "lang_220915_144613_12D1";
    public static final String atomLanId10302 = "atomlanid_10302";
    public static final String langKey2012111715291w08 = "lang_201211_171529_1w08";
    public static final String langKey211203172755AQZv = "lang_211203_172755_AQZv";
    public static final String langKey22091910155796VO = "lang_220919_101557_96VO";
    public static final String atomLanId10360 = "atomlanid_10360";
    public static final String langKey201221150306Kmqm = "lang_201221_150306_Kmqm";
    public static final String langKey211203172822yrWo = "lang_211203_172822_yrWo";
    public static final String langKey2209191025411cb1 = "lang_220919_102541_1cb1";
    public static final String atomLanId10418 = "atomlanid_10418";
    public static final String langKey2012290857486Fb0 = "lang_201229_085748_6Fb0";
    public static final String langKey211203172844PUX2 = "lang_211203_172844_PUX2";
    public static final String langKey220919102549wL77 = "lang_220919_102549_wL77";
    /**
     * Keys without the "lang_" prefix are plain snake case. Their field name is the camel-cased
     * form, e.g. "birthday_date" becomes birthdayDate. Again, only the value is looked up.
     */
    public static final String birthdayDate = "birthday_date";
    public static final String langKey2012290857555e3o = "lang_201229_085755_5e3o";
    public static final String langKey2112031729039A8W = "lang_211203_172903_9A8W";
    public static final String langKey2209191033233a30 = "lang_220919_103323_3a30";
    public static final String cleanPathCutByVwall = "clean_path_cut_by_vwall";
    public static final String langKey210106155929LO2V = "lang_210106_155929_LO2V";
    public static final String langKey211203172943S5i2 = "lang_211203_172943_S5i2";
    public static final String langKey220919103332P441 = "lang_220919_103332_P441";
    public static final String commonOpenLocationService = "common_open_location_service";
    public static final String langKey210118095320B121 = "lang_210118_095320_B121";
    public static final String langKey211203173004MBQv = "lang_211203_173004_MBQv";
    public static final String langKey22091915161087l7 = "lang_220919_151610_87l7";
    public static final String langKey200429143247kB50 = "lang_200429_143247_kB50";
    public static final String langKey210701092949H7Bw = "lang_210701_092949_H7Bw";
    public static final String langKey220512173018g0a7 = "lang_220512_173018_g0a7";
    public static final String robotLanId10077 = "robotlanid_10077";
    public static final String langKey200429150132A74r = "lang_200429_150132_A74r";
    public static final String langKey210701092957a39M = "lang_210701_092957_a39M";
    public static final String langKey220526134133g2ta = "lang_220526_134133_g2ta";
    public static final String robotLanId10129 = "robotlanid_10129";
    public static final String langKey200429150358ym7T = "lang_200429_150358_ym7T";
    public static final String langKey2107010930066cjI = "lang_210701_093006_6cjI";
    public static final String langKey220607172627m52C = "lang_220607_172627_m52C";
    public static final String robotLanId10181 = "robotlanid_10181";
    public static final String langKey2004301415491hAr = "lang_200430_141549_1hAr";
    public static final String langKey210701093015427K = "lang_210701_093015_427K";
    public static final String langKey220617101031QkmO = "lang_220617_101031_QkmO";
    public static final String robotLanId10234 = "robotlanid_10234";
    public static final String langKey200508093118jCY0 = "lang_200508_093118_jCY0";
    public static final String langKey210701093023dW0t = "lang_210701_093023_dW0t";
    /**
     * This key differs from "lang_220624_150940_ePXn" (langKey220624150940ePXn) in one digit and
     * in the suffix. Near-identical keys are separate entries, so check the whole value when
     * searching or replacing.
     */
    public static final String langKey2206241509413VMb = "lang_220624_150941_3VMb";
    public static final String robotLanId10286 = "robotlanid_10286";
    public static final String langKey2005081336467r6y = "lang_200508_133646_7r6y";
    public static final String langKey2107220922557JNB = "lang_210722_092255_7JNB";
    public static final String langKey2206301653426G5V = "lang_220630_165342_6G5V";
    public static final String robotLanId10338 = "robotlanid_10338";
    public static final String langKey200511170815DsDE = "lang_200511_170815_DsDE";
    public static final String langKey210722092305FcG0 = "lang_210722_092305_FcG0";
    public static final String langKey220630165355N02A = "lang_220630_165355_N02A";
    public static final String robotLanId10390 = "robotlanid_10390";
    public static final String langKey200521105841Qf90 = "lang_200521_105841_Qf90";
    public static final String langKey210722092315b0R9 = "lang_210722_092315_b0R9";
    public static final String langKey220704112116bX6K = "lang_220704_112116_bX6K";
    public static final String robotLanId10442 = "robotlanid_10442";
    public static final String langKey200528085323Jh51 = "lang_200528_085323_Jh51";
    public static final String langKey210727092503yO23 = "lang_210727_092503_yO23";
    public static final String langKey220708084352CE8h = "lang_220708_084352_CE8h";
    public static final String serviceHelperNoWifiVedioHint = "service_helper_no_wifi_vedio_hint";
    public static final String langKey2006091516584uzm = "lang_200609_151658_4uzm";
    public static final String langKey210805162120t5I0 = "lang_210805_162120_t5I0";
    public static final String langKey220711101406yDy9 = "lang_220711_101406_yDy9";
    public static final String standbyDescription1 = "standby_description1";
    public static final String langKey200629140617z901 = "lang_200629_140617_z901";
    public static final String langKey210813135916Cg2j = "lang_210813_135916_Cg2j";
    public static final String langKey220711111001Xylo = "lang_220711_111001_Xylo";
    public static final String usermanualNoDoc = "usermanual_no_doc";
    public static final String langKey200709145221LSJA = "lang_200709_145221_LSJA";
    public static final String langKey210826154743202D = "lang_210826_154743_202D";
    public static final String langKey2207111413177RV8 = "lang_220711_141317_7RV8";
    /**
     * This name keeps an underscore before the suffix ("_31h7"), while langKey2005081336466p1w for
     * "lang_200508_133646_6p1w" drops it for the same kind of digit-led suffix. The name-to-value
     * mapping is not uniform, so a value cannot be rebuilt from a field name.
     */
    public static final String langKey200715172135_31h7 = "lang_200715_172135_31h7";
    public static final String langKey2109061442192D6k = "lang_210906_144219_2D6k";
    public static final String langKey220712135842O74B = "lang_220712_135842_O74B";
    public static final String langKey200715172143q201 = "lang_200715_172143_q201";
    public static final String langKey210909090632n32c = "lang_210909_090632_n32c";
    public static final String langKey220713161546cTrK = "lang_220713_161546_cTrK";
    public static final String langKey200727102025eHqA = "lang_200727_102025_eHqA";
    public static final String langKey210909090641762D = "lang_210909_090641_762D";
    public static final String langKey220722091657063w = "lang_220722_091657_063w";
    public static final String langKey200727102033UD0F = "lang_200727_102033_UD0F";
    public static final String langKey210910135954X073 = "lang_210910_135954_X073";
    public static final String langKey2208021657452Axk = "lang_220802_165745_2Axk";
    public static final String langKey2008031345076LA1 = "lang_200803_134507_6LA1";
    public static final String langKey210910140004dJqg = "lang_210910_140004_dJqg";
    public static final String langKey2208050930378VYZ = "lang_220805_093037_8VYZ";
    /**
     * Another name with an underscore before the suffix. Searching the code base by the value
     * string finds this field, but searching by a name built from the usual rule does not.
     */
    public static final String langKey200820173324_3O1s = "lang_200820_173324_3O1s";
    public static final String langKey210914134532G93h = "lang_210914_134532_G93h";
    public static final String langKey220805093050xPzU = "lang_220805_093050_xPzU";
    public static final String langKey200907150152_0d3F = "lang_200907_150152_0d3F";
    public static final String langKey210915090152Ec42 = "lang_210915_090152_Ec42";
    public static final String langKey2208081012597Oti = "lang_220808_101259_7Oti";
    public static final String langKey200909093550_84bx = "lang_200909_093550_84bx";
    public static final String langKey211012162913G03z = "lang_211012_162913_G03z";
    public static final String langKey220811084751koPp = "lang_220811_084751_koPp";
    public static final String langKey2009090935585Fv7 = "lang_200909_093558_5Fv7";
    public static final String langKey21101515544451yc = "lang_211015_155444_51yc";
    public static final String langKey220816164057D8o2 = "lang_220816_164057_D8o2";
    public static final String langKey200923103306V0JO = "lang_200923_103306_V0JO";
    public static final String langKey211021103609pm4n = "lang_211021_103609_pm4n";
    public static final String langKey220819173647cDhL = "lang_220819_173647_cDhL";
    public static final String langKey200928140216z3uB = "lang_200928_140216_z3uB";
    public static final String langKey211021103618dc8C = "lang_211021_103618_dc8C";
    public static final String langKey220819173708k4T3 = "lang_220819_173708_k4T3";
    public static final String langKey200928140224Gh0s = "lang_200928_140224_Gh0s";
    public static final String langKey211022111923tWsT = "lang_211022_111923_tWsT";
    public static final String langKey220819173736pMg8 = "lang_220819_173736_pMg8";
    public static final String langKey200928140231l1y9 = "lang_200928_140231_l1y9";
    public static final String langKey2111150902148K86 = "lang_211115_090214_8K86";
    public static final String langKey220819173803Fqb4 = "lang_220819_173803_Fqb4";
    public static final String langKey201026095907XH43 = "lang_201026_095907_XH43";
    public static final String langKey211115091119D046 = "lang_211115_091119_D046";
    public static final String langKey220829085317dn0x = "lang_220829_085317_dn0x";
    /**
     * The value keeps mixed case inside underscore-separated parts
     * ("dQuickLogin_OtherLogin_button"), including a capital at the start of the second part. All
     * of it is significant.
     */
    public static final String dQuickLoginOtherLoginButton = "dQuickLogin_OtherLogin_button";
    public static final String langKey2101210901593m4E = "lang_210121_090159_3m4E";
    /**
     * "lang_211203_173023_fz2i" shares its prefix with "lang_211203_173023_fJ59"
     * (langKey211203173023fJ59). The suffix alone tells the two keys apart.
     */
    public static final String langKey211203173023fz2i = "lang_211203_173023_fz2i";
    public static final String langKey2209211042356Q7f = "lang_220921_104235_6Q7f";
    public static final String dndStartTime = "dnd_start_time";
    public static final String langKey21012209273613OG = "lang_210122_092736_13OG";
    public static final String langKey2112031730475h06 = "lang_211203_173047_5h06";
    public static final String langKey220921110852_54WQ = "lang_220921_110852_54WQ";
    public static final String galleryDefaultRequestStorageWritePermissionTips = "gallery_default_request_storage_write_permission_tips";
    public static final String langKey2101261654587Zoi = "lang_210126_165458_7Zoi";
    public static final String langKey211203173107VnUn = "lang_211203_173107_VnUn";
    public static final String langKey220921135144ZSZJ = "lang_220921_135144_ZSZJ";
    public static final String guideStep2 = "guide_step2";
    public static final String langKey2101261655063JUp = "lang_210126_165506_3JUp";
    public static final String langKey211203173148tmIJ = "lang_211203_173148_tmIJ";
    public static final String langKey221008093707Mg1A = "lang_221008_093707_Mg1A";
    public static final String iLoginEmailInvalid = "iLogin_email_invalid";
    public static final String langKey210126165514ALyr = "lang_210126_165514_ALyr";
    public static final String langKey2112031732118xqJ = "lang_211203_173211_8xqJ";
    public static final String langKey22101215110499mv = "lang_221012_151104_99mv";
    public static final String langKey200108123409_5q40 = "lang_200108_123409_5q40";
    public static final String langKey2101261655229Nv9 = "lang_210126_165522_9Nv9";
    public static final String langKey2112060958331T3k = "lang_211206_095833_1T3k";
    public static final String langKey221012151112fJRc = "lang_221012_151112_fJRc";
    public static final String langKey200108123420_5r02 = "lang_200108_123420_5r02";
    public static final String langKey210126165529S6XC = "lang_210126_165529_S6XC";
    public static final String langKey211221133717ve3j = "lang_211221_133717_ve3j";
    public static final String langKey2301290851090w1p = "lang_230129_085109_0w1p";
    public static final String langKey200108123431k919 = "lang_200108_123431_k919";
    public static final String langKey210202105810Tt71 = "lang_210202_105810_Tt71";
    public static final String langKey211222145214IQn2 = "lang_211222_145214_IQn2";
    public static final String langKey230215081925KHVp = "lang_230215_081925_KHVp";
    public static final String langKey200110093628_9xQ2 = "lang_200110_093628_9xQ2";
    public static final String langKey210205090954WvNH = "lang_210205_090954_WvNH";
    public static final String langKey211222155925769s = "lang_211222_155925_769s";
    public static final String langKey2304120628355TA9 = "lang_230412_062835_5TA9";
    public static final String langKey200115190731_49LY = "lang_200115_190731_49LY";
    public static final String langKey210205091001tTJG = "lang_210205_091001_tTJG";
    public static final String langKey220106152123A9uZ = "lang_220106_152123_A9uZ";
    public static final String langKey230412062903qjb6 = "lang_230412_062903_qjb6";
    public static final String langKey200115190738a8Q3 = "lang_200115_190738_a8Q3";
    public static final String langKey210208112248420h = "lang_210208_112248_420h";
    public static final String langKey2201141002348aGA = "lang_220114_100234_8aGA";
    public static final String langKey230512035220O9mN = "lang_230512_035220_O9mN";
    public static final String langKey200115190745KkwS = "lang_200115_190745_KkwS";
    public static final String langKey210208112255Zs30 = "lang_210208_112255_Zs30";
    public static final String langKey2201170915344M5u = "lang_220117_091534_4M5u";
    public static final String langKey230512040021sgnV = "lang_230512_040021_sgnV";
    public static final String langKey200115190752NEG0 = "lang_200115_190752_NEG0";
    public static final String langKey210218163446rA5i = "lang_210218_163446_rA5i";
    public static final String langKey220117091544p6Gg = "lang_220117_091544_p6Gg";
    public static final String langKey230518035000TzVd = "lang_230518_035000_TzVd";
    public static final String langKey200119114500_0ZcG = "lang_200119_114500_0ZcG";
    public static final String langKey210304093239V2ie = "lang_210304_093239_V2ie";
    public static final String langKey220211094630Cr4g = "lang_220211_094630_Cr4g";
    public static final String langKey230530015432gbP3 = "lang_230530_015432_gbP3";
    public static final String langKey200224141356O230 = "lang_200224_141356_O230";
    public static final String langKey210305093310_2wyi = "lang_210305_093310_2wyi";
    public static final String langKey220216161912yqe4 = "lang_220216_161912_yqe4";
    public static final String langKey230721083944JqUZ = "lang_230721_083944_JqUZ";
    public static final String langKey200225175853pLhY = "lang_200225_175853_pLhY";
    public static final String langKey210316141321_63q4 = "lang_210316_141321_63q4";
    public static final String langKey2202221724260S0k = "lang_220222_172426_0S0k";
    /**
     * Nothing in the language stops two fields from holding the same string. A duplicate value
     * here would silently point both names at one text, so check the value is new before adding a
     * field. Keys built at run time must be compared to these constants with equals, not ==,
     * because only literals are guaranteed to share one string instance.
     */
    public static final String langKey230724092954gcxj = "lang_230724_092954_gcxj";
}
