package com.obrinex.robot.multilang.keys;

/**
 * Holds the resource keys as public compile-time String constants. The string value is the key
 * that gets looked up, and the field name is only an upper-cased copy of it. Because each value is
 * a constant expression, javac copies the literal into every class that reads the field. Changing
 * a value without recompiling those classes leaves them using the old key. Strings are immutable,
 * so the fields can be read from any thread without locking.
 */
public class LangKeys {
    /**
     * The field name and the value both keep their own camel case instead of the
     * lower_case_with_underscores form used elsewhere. Callers refer to this exact field name, and
     * lookups need this exact value.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * The value starts with "dRetrivePassword" in mixed case and this exact spelling. Only the
     * field name is upper-cased, so the value must be kept character for character.
     */
    public static final String DRETRIVEPASSWORD_VALIDATE_PASSWORD_LENGTH_MORE_THAN_32 = "dRetrivePassword_validate_password_length_more_than_32";

    public static final String LANG_210121_090201_LS1G = "lang_210121_090201_lS1G";
    /**
     * Shares both numeric groups with LANG_211203_173031_N3D9 below. Only the four-character tail
     * tells the two keys apart, so the tail can never be trimmed or re-cased.
     */
    public static final String LANG_211203_173031_FT30 = "lang_211203_173031_FT30";
    /**
     * Worked example of the naming: the field LANG_220921_104909_6OKY holds
     * "lang_220921_104909_6Oky", not "lang_220921_104909_6oky". The value is not just the
     * lower-cased name, so always copy a key from its string, never rebuild it from the field
     * name. Key matching is case-sensitive.
     */
    public static final String LANG_220921_104909_6OKY = "lang_220921_104909_6Oky";
    public static final String ERROR_MSG_COUNT = "error_msg_count";

    public static final String LANG_210122_092739_K1IF = "lang_210122_092739_K1if";
    public static final String LANG_211203_173053_6J8W = "lang_211203_173053_6j8W";
    public static final String LANG_220921_111612_9O52 = "lang_220921_111612_9O52";
    public static final String GUID_BREAKPOINT_HINT = "guid_breakpoint_hint";

    /**
     * Shares both numeric groups with LANG_210126_165500_IGJB below. The tail "gQWq" against
     * "igJB" is the only difference between the two keys.
     */
    public static final String LANG_210126_165500_GQWQ = "lang_210126_165500_gQWq";
    public static final String LANG_211203_173117_O0JU = "lang_211203_173117_o0ju";
    public static final String LANG_220922_084844_0HDI = "lang_220922_084844_0hDI";
    public static final String HELPER_MOBILE_WORK_TIME = "helper_mobile_work_time";

    public static final String LANG_210126_165508_P1FU = "lang_210126_165508_P1FU";
    public static final String LANG_211203_173155_JCSL = "lang_211203_173155_jcSL";
    public static final String LANG_221008_162657_D7W8 = "lang_221008_162657_D7W8";
    public static final String INFO_NICK_NAME_LIMIT = "info_nick_name_limit";

    public static final String LANG_210126_165516_CKY1 = "lang_210126_165516_cKy1";
    public static final String LANG_211203_173216_BMMP = "lang_211203_173216_BMMp";
    /**
     * Shares both numeric groups with LANG_221012_151106_RN6K below. Here too only the tail,
     * "qDZ6" against "rN6k", separates the keys.
     */
    public static final String LANG_221012_151106_QDZ6 = "lang_221012_151106_qDZ6";
    public static final String LANG_200108_123412_V3B7 = "lang_200108_123412_V3b7";
    public static final String LANG_210126_165524_SU6T = "lang_210126_165524_SU6T";
    public static final String LANG_211208_142039_90HR = "lang_211208_142039_90hr";
    public static final String LANG_221018_164419_6512 = "lang_221018_164419_6512";
    public static final String LANG_200108_123424_0I6X = "lang_200108_123424_0i6x";
    public static final String LANG_210201_113110_0X7P = "lang_210201_113110_0X7P";
    public static final String LANG_211221_133722_ZTWL = "lang_211221_133722_ztwl";
    public static final String LANG_230129_085109_SCAF = "lang_230129_085109_SCaf";
    public static final String LANG_200108_123435_1RW1 = "lang_200108_123435_1Rw1";
    public static final String LANG_210202_105812_XZWK = "lang_210202_105812_xzWk";
    public static final String LANG_211222_151210_IYEL = "lang_211222_151210_iyEL";
    public static final String LANG_230222_020247_BIJR = "lang_230222_020247_bIJR";
    public static final String LANG_200110_135046_UJ53 = "lang_200110_135046_UJ53";
    public static final String LANG_210205_090956_SRZ0 = "lang_210205_090956_SRZ0";
    public static final String LANG_211222_171530_LO85 = "lang_211222_171530_LO85";
    public static final String LANG_230412_062835_FSYQ = "lang_230412_062835_fSyQ";
    public static final String LANG_200115_190733_NX99 = "lang_200115_190733_NX99";
    public static final String LANG_210205_110829_REC5 = "lang_210205_110829_reC5";
    public static final String LANG_220106_153333_6THE = "lang_220106_153333_6tHE";
    public static final String LANG_230421_082528_XTTC = "lang_230421_082528_xTtC";
    public static final String LANG_200115_190740_R7MC = "lang_200115_190740_R7mC";
    public static final String LANG_210208_112250_PEMO = "lang_210208_112250_PEmO";
    public static final String LANG_220114_100239_1TL4 = "lang_220114_100239_1Tl4";
    public static final String LANG_230512_035220_AJWA = "lang_230512_035220_aJwa";
    public static final String LANG_200115_190747_C3V0 = "lang_200115_190747_c3V0";
    public static final String LANG_210208_112258_37I3 = "lang_210208_112258_37I3";
    public static final String LANG_220117_091537_HDHL = "lang_220117_091537_HDhl";
    public static final String LANG_230512_054000_TL0K = "lang_230512_054000_tl0k";
    public static final String LANG_200115_190754_TR6Q = "lang_200115_190754_tR6Q";
    public static final String LANG_210219_171703_T60V = "lang_210219_171703_t60v";
    public static final String LANG_220118_152716_UY4N = "lang_220118_152716_Uy4N";
    public static final String LANG_230518_035000_NN40 = "lang_230518_035000_nn40";
    public static final String LANG_200119_114502_E488 = "lang_200119_114502_E488";
    public static final String LANG_210304_152134_71WJ = "lang_210304_152134_71wJ";
    public static final String LANG_220216_161906_5BE7 = "lang_220216_161906_5be7";
    public static final String LANG_230605_081448_ZJYF = "lang_230605_081448_ZjYF";
    public static final String LANG_200225_100428_2C1N = "lang_200225_100428_2C1N";
    public static final String LANG_210308_093952_LCN5 = "lang_210308_093952_lCn5";
    public static final String LANG_220216_161915_VH0G = "lang_220216_161915_VH0G";
    public static final String LANG_230721_092821_EEM8 = "lang_230721_092821_eEm8";
    public static final String LANG_200228_173134_X203 = "lang_200228_173134_X203";
    public static final String LANG_210317_090435_PTAT = "lang_210317_090435_PTaT";
    public static final String LANG_220223_133259_2M9H = "lang_220223_133259_2M9H";
    public static final String LANG_230724_103858_X1JZ = "lang_230724_103858_x1jZ";
    public static final String LANG_200317_105034_ITZS = "lang_200317_105034_iTZs";
    public static final String LANG_210319_154609_9OUL = "lang_210319_154609_9oUL";
    public static final String LANG_220308_160005_M3W9 = "lang_220308_160005_m3w9";
    public static final String LANG_230913_011424_GAGV = "lang_230913_011424_gAgv";
    public static final String LANG_200324_205059_3RF4 = "lang_200324_205059_3rf4";
    public static final String LANG_210407_172108_P57D = "lang_210407_172108_P57d";
    public static final String LANG_220321_144651_43U3 = "lang_220321_144651_43U3";
    public static final String LANG_231011_071328_UJMR = "lang_231011_071328_ujMr";
    public static final String LANG_200325_143618_XXO5 = "lang_200325_143618_XXO5";
    public static final String LANG_210422_105628_BJIN = "lang_210422_105628_bjIn";
    public static final String LANG_220321_144702_4E04 = "lang_220321_144702_4e04";
    public static final String LANG_231229_074938_BD7K = "lang_231229_074938_bd7k";
    public static final String LANG_200325_143626_116Y = "lang_200325_143626_116Y";
    public static final String LANG_210507_133006_8L0G = "lang_210507_133006_8l0g";
    public static final String LANG_220328_110320_49JY = "lang_220328_110320_49jY";
    public static final String LANG_240129_072941_RMBO = "lang_240129_072941_RMbo";
    public static final String LANG_200325_143633_7W03 = "lang_200325_143633_7W03";
    public static final String LANG_210511_102006_VKK2 = "lang_210511_102006_Vkk2";
    public static final String LANG_220407_104355_KM1Z = "lang_220407_104355_km1Z";
    public static final String MAPPING_FIRST_HINT = "mapping_first_hint";
    public static final String LANG_200407_151143_A0Y8 = "lang_200407_151143_a0y8";
    public static final String LANG_210521_112714_IYC0 = "lang_210521_112714_iYc0";
    public static final String LANG_220411_155656_L8YX = "lang_220411_155656_l8yX";
    public static final String NETCONFIG_NICKNAME_ROBOT = "netconfig_nickname_robot";
    public static final String LANG_200407_151151_DAFQ = "lang_200407_151151_dAFQ";
    public static final String LANG_210615_101842_SKYO = "lang_210615_101842_skYO";
    public static final String LANG_220418_135249_GLMQ = "lang_220418_135249_glMq";
    public static final String OTA_NEWEST_VERSION = "ota_newest_version";
    public static final String LANG_200407_151159_04LH = "lang_200407_151159_04Lh";
    public static final String LANG_210701_092926_9GXY = "lang_210701_092926_9gXY";
    public static final String LANG_220420_135252_5O0H = "lang_220420_135252_5O0H";
    public static final String RESET_MAP_FULL = "reset_map_full";
    public static final String LANG_200409_091557_EMT1 = "lang_200409_091557_EMT1";
    public static final String LANG_210701_092934_A39P = "lang_210701_092934_a39p";
    public static final String LANG_220420_135303_DKVX = "lang_220420_135303_dkvx";
    public static final String ROBOT_SHARE_SCAN_SUCCESS = "robot_share_scan_success";
    public static final String LANG_200423_175647_8YFU = "lang_200423_175647_8yFu";
    public static final String LANG_210701_092943_8DMY = "lang_210701_092943_8dmy";
    public static final String LANG_220507_163615_MKJZ = "lang_220507_163615_mKjZ";
    /**
     * The digits are part of the key. This field and ROBOTLANID_10042 further down differ only in
     * the last digit, so renumbering either one points it at a different entry.
     */
    public static final String ROBOTLANID_10041 = "robotlanid_10041";
    public static final String ADDROBOT_SWITCH_TO_CHINA = "addrobot_switch_to_china";
    /**
     * Each ATOMLANID field differs from its neighbours only in the number after the underscore.
     * The number has to match the stored key exactly, and the fields are not ordered by it in a
     * way callers can rely on.
     */
    public static final String ATOMLANID_10031 = "atomlanid_10031";
    public static final String ATOMLANID_10110 = "atomlanid_10110";
    public static final String ATOMLANID_10177 = "atomlanid_10177";
    public static final String ATOMLANID_10241 = "atomlanid_10241";
    public static final String ATOMLANID_10319 = "atomlanid_10319";
    public static final String ATOMLANID_10380 = "atomlanid_10380";
    public static final String ATOMLANID_10439 = "atomlanid_10439";
    public static final String CARPENT_PRESSURE = "carpent_pressure";
    public static final String CLICK_SCAN_QR_CODE = "click_scan_qr_code";
    public static final String COMMON_SWITCH = "common_switch";
    public static final String LANG_201026_095918_I0H6 = "lang_201026_095918_I0H6";
    public static final String LANG_211117_143343_J5P4 = "lang_211117_143343_j5p4";
    public static final String LANG_220901_134532_R4WQ = "lang_220901_134532_r4Wq";
    public static final String LANG_201106_171044_8WWX = "lang_201106_171044_8WWx";
    public static final String LANG_211203_171002_37BV = "lang_211203_171002_37bv";
    public static final String LANG_220901_134542_0OAE = "lang_220901_134542_0oae";
    public static final String LANG_201113_171421_IMCH = "lang_201113_171421_imCh";
    public static final String LANG_211203_172701_Z41Q = "lang_211203_172701_z41Q";
    public static final String LANG_220905_133530_BM48 = "lang_220905_133530_bM48";
    public static final String LANG_201123_093637_MASR = "lang_201123_093637_mAsr";
    public static final String LANG_211203_172730_0UHW = "lang_211203_172730_0uHW";
    public static final String LANG_220915_144616_QWT4 = "lang_220915_144616_qWt4";
    public static final String LANG_201221_150300_FF9Q = "lang_201221_150300_ff9Q";
    public static final String LANG_211203_172806_LEJG = "lang_211203_172806_LejG";
    public static final String LANG_220919_101600_29RT = "lang_220919_101600_29rt";
    public static final String LANG_201225_085732_E64H = "lang_201225_085732_E64h";
    public static final String LANG_211203_172828_QS0K = "lang_211203_172828_qs0k";
    public static final String LANG_220919_102543_MRMR = "lang_220919_102543_mRMR";
    public static final String LANG_201229_085750_TMBN = "lang_201229_085750_Tmbn";
    public static final String LANG_211203_172850_SQ8C = "lang_211203_172850_Sq8c";
    public static final String LANG_220919_102552_DQ2S = "lang_220919_102552_DQ2S";
    public static final String LANG_201229_085758_4K1E = "lang_201229_085758_4k1e";
    public static final String LANG_211203_172919_Y9UF = "lang_211203_172919_Y9Uf";
    public static final String LANG_220919_103326_R4S7 = "lang_220919_103326_r4s7";
    public static final String LANG_210114_132740_XVC4 = "lang_210114_132740_XVc4";
    public static final String LANG_211203_172952_6WQ0 = "lang_211203_172952_6WQ0";
    public static final String LANG_220919_103731_6R1P = "lang_220919_103731_6r1P";
    public static final String LANG_210118_100147_MDMV = "lang_210118_100147_mdMV";
    public static final String LANG_211203_173011_8JL9 = "lang_211203_173011_8Jl9";
    public static final String LANG_220920_094937_2CO7 = "lang_220920_094937_2CO7";
    public static final String LANG_200429_150127_8NS0 = "lang_200429_150127_8Ns0";
    public static final String LANG_210701_092951_PTJ4 = "lang_210701_092951_ptJ4";
    public static final String LANG_220519_141505_CTA7 = "lang_220519_141505_cTA7";
    public static final String ROBOTLANID_10094 = "robotlanid_10094";
    public static final String LANG_200429_150353_6KIE = "lang_200429_150353_6kiE";
    public static final String LANG_210701_093000_B17U = "lang_210701_093000_B17U";
    public static final String LANG_220530_132842_CNED = "lang_220530_132842_cneD";
    public static final String ROBOTLANID_10146 = "robotlanid_10146";
    public static final String LANG_200429_150422_Y3B5 = "lang_200429_150422_Y3b5";
    public static final String LANG_210701_093009_Q120 = "lang_210701_093009_Q120";
    public static final String LANG_220613_112943_7PDK = "lang_220613_112943_7Pdk";
    public static final String ROBOTLANID_10199 = "robotlanid_10199";
    public static final String LANG_200430_141551_PGKT = "lang_200430_141551_PGKT";
    public static final String LANG_210701_093017_P3EL = "lang_210701_093017_P3eL";
    public static final String LANG_220617_101035_H508 = "lang_220617_101035_H508";
    public static final String ROBOTLANID_10251 = "robotlanid_10251";
    public static final String LANG_200508_093121_5A4O = "lang_200508_093121_5A4O";
    public static final String LANG_210701_093026_8XPF = "lang_210701_093026_8xpF";
    public static final String LANG_220624_150944_X2D3 = "lang_220624_150944_x2d3";
    public static final String ROBOTLANID_10303 = "robotlanid_10303";
    public static final String LANG_200511_164343_636A = "lang_200511_164343_636A";
    public static final String LANG_210722_092258_ZXC5 = "lang_210722_092258_zXC5";
    public static final String LANG_220630_165346_5RS5 = "lang_220630_165346_5Rs5";
    public static final String ROBOTLANID_10355 = "robotlanid_10355";
    public static final String LANG_200512_084637_D8BN = "lang_200512_084637_D8bN";
    public static final String LANG_210722_092309_52QW = "lang_210722_092309_52qW";
    public static final String LANG_220630_165359_D871 = "lang_220630_165359_d871";
    public static final String ROBOTLANID_10407 = "robotlanid_10407";
    public static final String LANG_200521_105847_DGZ2 = "lang_200521_105847_DgZ2";
    public static final String LANG_210722_092318_KSIS = "lang_210722_092318_ksIs";
    public static final String LANG_220704_112120_NSU3 = "lang_220704_112120_Nsu3";
    public static final String ROBOTLANID_10459 = "robotlanid_10459";
    public static final String LANG_200528_135601_J2OV = "lang_200528_135601_J2ov";
    public static final String LANG_210802_140645_VY7X = "lang_210802_140645_vy7x";
    public static final String LANG_220708_084357_KNW0 = "lang_220708_084357_KNw0";
    /**
     * Mixed-case value: "settingsArea" keeps its capital A, while the field name shows it fully
     * upper-cased.
     */
    public static final String SETTINGSAREA_STATE_TEXT = "settingsArea_state_text";
    public static final String LANG_200611_150804_M23U = "lang_200611_150804_m23u";
    public static final String LANG_210810_092219_SZ8N = "lang_210810_092219_sz8n";
    public static final String LANG_220711_102508_W7UT = "lang_220711_102508_w7uT";
    public static final String TIME_SUM = "time_sum";
    public static final String LANG_200703_134638_Z3IE = "lang_200703_134638_Z3ie";
    public static final String LANG_210813_180315_P50D = "lang_210813_180315_p50d";
    public static final String LANG_220711_133225_2683 = "lang_220711_133225_2683";
    public static final String WIFI_NAME = "wifi_name";
    public static final String LANG_200714_132538_447Z = "lang_200714_132538_447Z";
    public static final String LANG_210826_161255_WAEB = "lang_210826_161255_waEB";
    public static final String LANG_220712_135833_F841 = "lang_220712_135833_f841";
    public static final String LANG_200715_172137_O711 = "lang_200715_172137_o711";
    public static final String LANG_210906_144222_6FM5 = "lang_210906_144222_6FM5";
    public static final String LANG_220712_135846_70P4 = "lang_220712_135846_70p4";
    public static final String LANG_200720_095446_GO4O = "lang_200720_095446_GO4O";
    public static final String LANG_210909_090635_PSNH = "lang_210909_090635_PsNH";
    public static final String LANG_220718_104331_H4ZU = "lang_220718_104331_h4Zu";
    public static final String LANG_200727_102027_UHYO = "lang_200727_102027_uhYo";
    public static final String LANG_210910_135947_CF5T = "lang_210910_135947_Cf5T";
    public static final String LANG_220722_091701_CNKM = "lang_220722_091701_Cnkm";
    public static final String LANG_200803_111026_G31R = "lang_200803_111026_G31R";
    public static final String LANG_210910_135957_UU57 = "lang_210910_135957_UU57";
    public static final String LANG_220805_093028_Z7W2 = "lang_220805_093028_z7w2";
    public static final String LANG_200803_134510_BHIJ = "lang_200803_134510_BhiJ";
    public static final String LANG_210914_090835_7MM2 = "lang_210914_090835_7mM2";
    public static final String LANG_220805_093041_RPCD = "lang_220805_093041_rPcd";
    public static final String LANG_200901_102158_IAXT = "lang_200901_102158_iaxt";
    public static final String LANG_210914_134535_DINY = "lang_210914_134535_DINY";
    public static final String LANG_220805_093056_59MP = "lang_220805_093056_59MP";
    public static final String LANG_200908_132654_C0YZ = "lang_200908_132654_C0yz";
    public static final String LANG_210917_144346_P2FF = "lang_210917_144346_P2ff";
    public static final String LANG_220810_084839_Y69V = "lang_220810_084839_Y69V";
    public static final String LANG_200909_093552_Y6P0 = "lang_200909_093552_y6P0";
    public static final String LANG_211015_155437_9H64 = "lang_211015_155437_9h64";
    public static final String LANG_220811_085906_09C0 = "lang_220811_085906_09C0";
    public static final String LANG_200909_093600_TN58 = "lang_200909_093600_Tn58";
    public static final String LANG_211021_103603_0SXD = "lang_211021_103603_0sXd";
    public static final String LANG_220817_155548_XAS7 = "lang_220817_155548_xas7";
    public static final String LANG_200927_155056_RUEO = "lang_200927_155056_rUeO";
    public static final String LANG_211021_103612_WPTF = "lang_211021_103612_WPTF";
    public static final String LANG_220819_173650_SBAG = "lang_220819_173650_SbAG";
    public static final String LANG_200928_140219_GSPW = "lang_200928_140219_GsPw";
    public static final String LANG_211021_104122_61SI = "lang_211021_104122_61si";
    public static final String LANG_220819_173711_TLZL = "lang_220819_173711_tLZL";
    public static final String LANG_200928_140226_HEYT = "lang_200928_140226_hEYt";
    public static final String LANG_211110_160913_SR3Z = "lang_211110_160913_Sr3z";
    public static final String LANG_220819_173740_QW43 = "lang_220819_173740_QW43";
    public static final String LANG_201013_162025_83WR = "lang_201013_162025_83WR";
    public static final String LANG_211115_090220_PM4F = "lang_211115_090220_pM4F";
    public static final String LANG_220819_173806_Q1VF = "lang_220819_173806_q1Vf";
    public static final String LANG_201026_095910_3OOI = "lang_201026_095910_3Ooi";
    public static final String LANG_211115_091123_WLIQ = "lang_211115_091123_wLIQ";
    public static final String LANG_220831_092120_W2J3 = "lang_220831_092120_w2j3";
    /**
     * Mixed-case value with this exact spelling ("dRetrivePassword_vertifyCode_placeholder"). The
     * lookup matches it character for character, so it cannot be normalised to the field name.
     */
    public static final String DRETRIVEPASSWORD_VERTIFYCODE_PLACEHOLDER = "dRetrivePassword_vertifyCode_placeholder";
    public static final String LANG_210121_090202_V84F = "lang_210121_090202_v84F";
    /**
     * Same two numeric groups as LANG_211203_173031_FT30 above. Only "N3d9" against "FT30"
     * distinguishes them.
     */
    public static final String LANG_211203_173031_N3D9 = "lang_211203_173031_N3d9";
    public static final String LANG_220921_104920_ITDH = "lang_220921_104920_Itdh";
    public static final String ERROR_ROBOT_HANG = "error_robot_hang";
    public static final String LANG_210125_093911_NN52 = "lang_210125_093911_NN52";
    public static final String LANG_211203_173053_B3JR = "lang_211203_173053_b3jR";
    public static final String LANG_220921_112341_U256 = "lang_220921_112341_U256";
    public static final String GUID_DND_HINT = "guid_dnd_hint";
    /**
     * Same two numeric groups as LANG_210126_165500_GQWQ above. Mixing up the two fields would
     * give the other key's text with no error at compile time or run time.
     */
    public static final String LANG_210126_165500_IGJB = "lang_210126_165500_igJB";
    public static final String LANG_211203_173117_P5YT = "lang_211203_173117_p5Yt";
    public static final String LANG_220922_084844_EKDA = "lang_220922_084844_EkDA";
    public static final String HELPER_OPEN_MANUAL_DOC_TEXT = "helper_open_manual_doc_text";
    public static final String LANG_210126_165508_TEJB = "lang_210126_165508_TeJB";
    public static final String LANG_211203_173156_EU0L = "lang_211203_173156_EU0L";
    public static final String LANG_221008_162824_KLN7 = "lang_221008_162824_kln7";
    public static final String INFO_PARENTS = "info_parents";
    public static final String LANG_210126_165516_X5ZY = "lang_210126_165516_x5zY";
    public static final String LANG_211203_173216_S12V = "lang_211203_173216_S12v";
    /**
     * Same two numeric groups as LANG_221012_151106_QDZ6 above. Only the four-character tail
     * separates them.
     */
    public static final String LANG_221012_151106_RN6K = "lang_221012_151106_rN6k";
    public static final String LANG_200108_123412_WIE9 = "lang_200108_123412_WiE9";
    public static final String LANG_210126_165524_TOH0 = "lang_210126_165524_ToH0";
    public static final String LANG_211208_142039_LJP2 = "lang_211208_142039_LJP2";
    public static final String LANG_221018_164419_T6RQ = "lang_221018_164419_T6rQ";
    public static final String LANG_200108_123424_3ZNN = "lang_200108_123424_3zNN";
    public static final String LANG_210201_113110_7W9R = "lang_210201_113110_7w9R";
    public static final String LANG_211221_133723_1PO1 = "lang_211221_133723_1PO1";
    public static final String LANG_230129_085109_TOZL = "lang_230129_085109_TOZl";
    public static final String LANG_200108_123435_7E8A = "lang_200108_123435_7E8A";
    public static final String LANG_210202_105813_5ZXH = "lang_210202_105813_5zxH";
    public static final String LANG_211222_151221_H0IT = "lang_211222_151221_h0It";
    public static final String LANG_230222_020247_HJOB = "lang_230222_020247_hJOB";
    public static final String LANG_200110_135617_2V38 = "lang_200110_135617_2v38";
    public static final String LANG_210205_090956_AY75 = "lang_210205_090956_aY75";
    public static final String LANG_211222_171530_VTN5 = "lang_211222_171530_VtN5";
    public static final String LANG_230412_062835_G1BW = "lang_230412_062835_g1Bw";
    public static final String LANG_200115_190733_S16L = "lang_200115_190733_S16l";
    public static final String LANG_210205_110829_TM5E = "lang_210205_110829_tM5e";
    public static final String LANG_220106_153333_H54I = "lang_220106_153333_H54i";
    public static final String LANG_230421_082558_QGM3 = "lang_230421_082558_Qgm3";
    public static final String LANG_200115_190740_RUD3 = "lang_200115_190740_ruD3";
    public static final String LANG_210208_112250_U0TZ = "lang_210208_112250_U0TZ";
    public static final String LANG_220114_100239_IWVE = "lang_220114_100239_Iwve";
    public static final String LANG_230512_035220_BG2G = "lang_230512_035220_bG2G";
    public static final String LANG_200115_190747_DOL9 = "lang_200115_190747_dOl9";
    public static final String LANG_210208_112258_3DLC = "lang_210208_112258_3dLC";
    public static final String LANG_220117_091537_P1P5 = "lang_220117_091537_P1P5";
    public static final String LANG_230512_054054_YCRA = "lang_230512_054054_YCra";
    public static final String LANG_200115_190755_0ZOR = "lang_200115_190755_0ZOR";
    public static final String LANG_210219_171704_5QGA = "lang_210219_171704_5qGa";
    public static final String LANG_220118_152716_D5XF = "lang_220118_152716_d5XF";
    public static final String LANG_230518_035000_PFCZ = "lang_230518_035000_pfcZ";
    public static final String LANG_200119_114502_PZ3L = "lang_200119_114502_PZ3l";
    public static final String LANG_210304_153413_55VW = "lang_210304_153413_55VW";
    public static final String LANG_220216_161906_9BUQ = "lang_220216_161906_9BuQ";
    public static final String LANG_230612_024857_3EBJ = "lang_230612_024857_3EBJ";
    public static final String LANG_200225_100428_4VOJ = "lang_200225_100428_4voj";
    public static final String LANG_210308_093952_X5ED = "lang_210308_093952_x5ed";
    public static final String LANG_220218_143349_D29D = "lang_220218_143349_d29D";
    public static final String LANG_230721_092842_ZEPF = "lang_230721_092842_Zepf";
    public static final String LANG_200228_174148_3CPK = "lang_200228_174148_3cpK";
    public static final String LANG_210317_090435_Z02H = "lang_210317_090435_Z02H";
    public static final String LANG_220223_133348_CV0F = "lang_220223_133348_Cv0F";
    public static final String LANG_230724_104240_DSI4 = "lang_230724_104240_dsI4";
    public static final String LANG_200317_105034_RIK7 = "lang_200317_105034_rik7";
    public static final String LANG_210319_154609_S18B = "lang_210319_154609_S18B";
    public static final String LANG_220308_160006_EF3O = "lang_220308_160006_EF3O";
    public static final String LANG_230913_011424_HYFO = "lang_230913_011424_hYFo";
    public static final String LANG_200324_205059_5035 = "lang_200324_205059_5035";
    public static final String LANG_210407_172521_A1CV = "lang_210407_172521_a1Cv";
    public static final String LANG_220321_144651_4WI3 = "lang_220321_144651_4WI3";
    public static final String LANG_231011_071619_HXBC = "lang_231011_071619_Hxbc";
    public static final String LANG_200325_143618_F8G5 = "lang_200325_143618_f8G5";
    public static final String LANG_210422_105628_GMY4 = "lang_210422_105628_gmy4";
    public static final String LANG_220321_144702_9FXX = "lang_220321_144702_9FxX";
    public static final String LANG_240102_053242_3Y84 = "lang_240102_053242_3Y84";
    public static final String LANG_200325_143626_1VIR = "lang_200325_143626_1Vir";
    public static final String LANG_210507_133024_F6UJ = "lang_210507_133024_f6uJ";
    public static final String LANG_220329_093628_GKDG = "lang_220329_093628_GKDG";
    public static final String LANG_240131_085720_ECOW = "lang_240131_085720_ECow";
    public static final String LANG_200325_143633_D28P = "lang_200325_143633_D28p";
    public static final String LANG_210511_102006_FOCC = "lang_210511_102006_focC";
    public static final String LANG_220407_104356_E5VI = "lang_220407_104356_e5Vi";
    public static final String MAPPING_FIRST_HINT_DETAIL = "mapping_first_hint_detail";
    public static final String LANG_200407_151143_VZQD = "lang_200407_151143_vZQd";
    public static final String LANG_210521_112715_059Z = "lang_210521_112715_059Z";
    public static final String LANG_220411_155657_15E5 = "lang_220411_155657_15E5";
    public static final String NETCONFIG_RESET_SOUND_DISABLE = "netconfig_reset_sound_disable";
    public static final String LANG_200407_151151_J8DC = "lang_200407_151151_j8dC";
    public static final String LANG_210615_101843_4XNN = "lang_210615_101843_4Xnn";
    public static final String LANG_220418_135249_M9XU = "lang_220418_135249_m9Xu";
    public static final String OTA_NEWEST_VERSION_FOUND = "ota_newest_version_found";
    public static final String LANG_200407_151159_245P = "lang_200407_151159_245P";
    public static final String LANG_210701_092926_L08U = "lang_210701_092926_l08U";
    public static final String LANG_220420_135252_8IPE = "lang_220420_135252_8IPE";
    public static final String RESET_MAP_WILL_STOP_CLEAN_TASK_HINT = "reset_map_will_stop_clean_task_hint";
    public static final String LANG_200409_091557_NAVR = "lang_200409_091557_NAvr";
    public static final String LANG_210701_092935_39FQ = "lang_210701_092935_39fQ";
    public static final String LANG_220420_135303_SRAV = "lang_220420_135303_sRav";
    public static final String ROBOT_SHARE_SECONDARY_ACCOUNT = "robot_share_secondary_account";
    public static final String LANG_200423_180631_5O75 = "lang_200423_180631_5o75";
    public static final String LANG_210701_092943_KN74 = "lang_210701_092943_Kn74";
    public static final String LANG_220509_163815_84SX = "lang_220509_163815_84sx";
    /**
     * Differs from ROBOTLANID_10041 only in the final digit, so the number must stay exactly as
     * written.
     */
    public static final String ROBOTLANID_10042 = "robotlanid_10042";
    public static final String ADDROBOT_SWITCH_TO_OTHER = "addrobot_switch_to_other";
    /**
     * Like the earlier ATOMLANID block, each field here is one greater than its counterpart there
     * (10031 and 10032, 10110 and 10111, and so on). They are still separate keys, and none can be
     * computed from another.
     */
    public static final String ATOMLANID_10032 = "atomlanid_10032";
    public static final String ATOMLANID_10111 = "atomlanid_10111";
    public static final String ATOMLANID_10178 = "atomlanid_10178";
    public static final String ATOMLANID_10242 = "atomlanid_10242";
    public static final String ATOMLANID_10320 = "atomlanid_10320";
    public static final String ATOMLANID_10381 = "atomlanid_10381";
    public static final String ATOMLANID_10440 = "atomlanid_10440";
    public static final String LANG_201026_095918_OFZ4 = "lang_201026_095918_Ofz4";
    public static final String LANG_211117_143343_P0YK = "lang_211117_143343_p0yk";
    public static final String LANG_220901_134533_8XG3 = "lang_220901_134533_8xG3";
    public static final String LANG_201110_132721_E0J6 = "lang_201110_132721_E0J6";
    public static final String LANG_211203_171002_79PW = "lang_211203_171002_79Pw";
    public static final String LANG_220901_134542_9PT2 = "lang_220901_134542_9Pt2";
    public static final String LANG_201113_171421_UHSR = "lang_201113_171421_uhsr";
    public static final String LANG_211203_172702_25MU = "lang_211203_172702_25mU";
    public static final String LANG_220905_133552_2U88 = "lang_220905_133552_2u88";
    public static final String LANG_201123_100901_4NIN = "lang_201123_100901_4NIn";
    public static final String LANG_211203_172730_ACHV = "lang_211203_172730_ACHv";
    public static final String LANG_220915_155943_T2C5 = "lang_220915_155943_t2C5";
    public static final String LANG_201221_150300_J2C2 = "lang_201221_150300_j2c2";
    public static final String LANG_211203_172807_ILL0 = "lang_211203_172807_ilL0";
    public static final String LANG_220919_101600_AU67 = "lang_220919_101600_aU67";
    public static final String LANG_201225_085817_LG06 = "lang_201225_085817_Lg06";
    public static final String LANG_211203_172829_B7ZU = "lang_211203_172829_B7zU";
    public static final String LANG_220919_102544_NDCU = "lang_220919_102544_Ndcu";
}
