package com.obrinex.robot.multilang.keys;

/**
 * Every field is public static final with a literal initializer, which makes each one a
 * compile-time constant. javac copies the text into any class that reads it. If a value here
 * changes, every class that uses it must be recompiled, or it keeps the old string in its
 * bytecode.
 */
public class LangKeys {

    /**
     * Callers get the string value, not the field name. Renaming a field only changes source code,
     * but editing the literal changes the key every caller actually passes on.
     */
    public static final String nsLocationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    public static final String addRobotSupportModel          = "addRobot_support_model";
    public static final String addRobotTitleText             = "addRobot_title_text";

    /**
     * Copy these values character for character. Case and the trailing mixed-case characters are
     * part of the string, and Java string comparison is exact, so one changed character gives a
     * different key.
     */
    public static final String langKeyA00         = "lang_201026_095916_9iIQ";
    public static final String langKeyA01         = "lang_211117_110043_ZS7O";
    public static final String langKeyA02         = "lang_220901_134530_ZwEb";
    public static final String atomLanIdA0        = "atomlanid_10015";

    public static final String langKeyA10         = "lang_201104_145420_81zH";
    public static final String langKeyA11         = "lang_211201_095014_iDk0";
    public static final String langKeyA12         = "lang_220901_134539_L52B";
    public static final String atomLanIdA1        = "atomlanid_10079";

    public static final String langKeyA20         = "lang_201113_171419_XCid";
    public static final String langKeyA21         = "lang_211203_172657_5BGT";
    public static final String langKeyA22         = "lang_220902_171041_2I37";
    public static final String atomLanIdA2        = "atomlanid_10164";

    public static final String langKeyA30         = "lang_201123_093636_Uf6m";
    public static final String langKeyA31         = "lang_211203_172726_r1sl";
    public static final String langKeyA32         = "lang_220915_144613_zY8E";
    public static final String atomLanIdA3        = "atomlanid_10227";

    public static final String langKeyA40         = "lang_201211_171529_UX26";
    public static final String langKeyA41         = "lang_211203_172758_2ZMh";
    public static final String langKeyA42         = "lang_220919_101557_x6mY";
    public static final String atomLanIdA4        = "atomlanid_10306";

    public static final String langKeyA50         = "lang_201221_150307_a32W";
    public static final String langKeyA51         = "lang_211203_172825_0nee";
    public static final String langKeyA52         = "lang_220919_102541_g81M";
    public static final String atomLanIdA5        = "atomlanid_10367";

    /**
     * The tabs in this and the following declarations are only whitespace between tokens and never
     * become part of the value.
     */
    public static final String langKeyA60		  = "lang_201229_085748_mDq3";
    public static final String langKeyA61   	  = "lang_211203_172846_24gT";
    public static final String langKeyA62   	  = "lang_220919_102550_I24t";
    public static final String atomLanIdA6		  = "atomlanid_10426";

    public static final String langKeyA70   	  = "lang_201229_085756_2Q5Z";
    public static final String langKeyA71         = "lang_211203_172909_0qsu";
    public static final String langKeyA72   	  = "lang_220919_103323_md7D";
    public static final String breakChargingHint  = "break_charging_hint";

    public static final String langKeyA80   	  = "lang_210106_155930_WJRz";
    public static final String langKeyA81   	  = "lang_211203_172945_8K5Q";
    public static final String langKeyA82   	  = "lang_220919_103333_qJGU";
    public static final String cleanSuction       = "clean_suction";
    public static final String commonRequestEmailSendPeriodLimit = "common_request_email_send_period_limit";

    public static final String langKeyA90   	  = "lang_210118_100145_K5Fx";
    public static final String langKeyA91   	  = "lang_211203_173007_8F7f";
    public static final String langKeyA92   	  = "lang_220919_172350_m048";

    public static final String langKeyAA           = "lang_200429_150125_8l6n";
    public static final String langKeyAA0          = "lang_210701_092949_p8Gj";
    public static final String langKeyAA1          = "lang_220513_100529_8phU";
    public static final String robotLanIdAA2       = "robotlanid_10081";
    public static final String langKeyAB           = "lang_200429_150133_4Pw5";
    public static final String langKeyAB0          = "lang_210701_092958_4Q78";
    public static final String langKeyAB1          = "lang_220526_134134_dmO5";
    public static final String robotLanIdAB2       = "robotlanid_10133";
    public static final String langKeyAC           = "lang_200429_150420_vIr9";
    public static final String langKeyAC0          = "lang_210701_093007_7oL2";
    public static final String langKeyAC1          = "lang_220607_172628_4qiB";
    public static final String robotLanIdAC2       = "robotlanid_10185";
    public static final String langKeyAD           = "lang_200430_141549_xz5i";
    public static final String langKeyAD0          = "lang_210701_093015_kS3l";
    public static final String langKeyAD1          = "lang_220617_101032_1Q9M";
    public static final String robotLanIdAD2       = "robotlanid_10238";
    public static final String langKeyAE           = "lang_200508_093119_EKcd";
    public static final String langKeyAE0          = "lang_210701_093024_8izU";
    public static final String langKeyAE1          = "lang_220624_150941_pKTx";
    public static final String robotLanIdAE2       = "robotlanid_10290";
    public static final String langKeyAF           = "lang_200511_163846_3zI0";
    public static final String langKeyAF0          = "lang_210722_092256_0xam";
    public static final String langKeyAF1          = "lang_220630_165343_1LHJ";
    public static final String robotLanIdAF2       = "robotlanid_10342";
    public static final String langKeyAG           = "lang_200511_170815_i60R";
    public static final String langKeyAG0          = "lang_210722_092306_KhWb";
    public static final String langKeyAG1          = "lang_220630_165356_BAYw";
    public static final String robotLanIdAG2       = "robotlanid_10394";
    public static final String langKeyAH           = "lang_200521_105841_svK3";
    public static final String langKeyAH0          = "lang_210722_092316_XJyn";
    public static final String langKeyAH1          = "lang_220704_112117_63vw";
    public static final String robotLanIdAH2                 = "robotlanid_10446";

    public static final String langKeyAI           = "lang_200528_085506_L8y2";
    public static final String langKeyAI0          = "lang_210730_090252_6dM5";
    public static final String langKeyAI1          = "lang_220708_084353_yz7B";
    public static final String serviceRobotText    = "service_robot_text";

    public static final String langKeyAJ           = "lang_200609_151658_mhWg";
    public static final String langKeyAJ0          = "lang_210805_162121_Wp6D";
    public static final String langKeyAJ1          = "lang_220711_102044_uO22";
    public static final String startingNewAutoClean = "starting_new_auto_clean";

    public static final String langKeyAK           = "lang_200702_133603_7c06";
    public static final String langKeyAK0          = "lang_210813_135917_3PCv";
    public static final String langKeyAK1          = "lang_220711_111040_Ub4P";
    public static final String usermanualStopDownload = "usermanual_stop_download";

    public static final String langKeyAL           = "lang_200709_153853_mM25";
    public static final String langKeyAL0          = "lang_210826_161253_8VMV";
    public static final String langKeyAL1          = "lang_220711_141441_i2hi";

    public static final String langKeyAM           = "lang_200715_172135_JtC1";
    public static final String langKeyAM0          = "lang_210906_144219_Xu5l";
    public static final String langKeyAM1          = "lang_220712_135843_4Hij";

    public static final String langKeyAN           = "lang_200717_115817_HpV2";
    public static final String langKeyAN0          = "lang_210909_090633_M5nl";
    public static final String langKeyAN1          = "lang_220713_170936_mQm4";
    public static final String langKeyAO           = "lang_200727_102025_xtx2";
    public static final String langKeyAO0          = "lang_210909_090642_10L6";
    public static final String langKeyAO1          = "lang_220722_091658_5571";

    public static final String langKeyAP           = "lang_200727_102034_Q7nE";
    public static final String langKeyAP0          = "lang_210910_135955_P39T";
    public static final String langKeyAP1          = "lang_220805_091320_mLTH";

    public static final String langKeyAQ           = "lang_200803_134508_1gM0";
    public static final String langKeyAQ0          = "lang_210913_092152_98dp";
    public static final String langKeyAQ1          = "lang_220805_093038_h74N";

    public static final String langKeyAR           = "lang_200826_111414_iCe5";
    public static final String langKeyAR0          = "lang_210914_134533_KUB9";
    public static final String langKeyAR1          = "lang_220805_093052_33O4";

	public static final String langKeyAS           = "lang_200907_150152_PKpR";
	public static final String langKeyAS0          = "lang_210916_134114_v6h7";
	public static final String langKeyAS1          = "lang_220808_165245_28Jj";

	public static final String langKeyAT           = "lang_200909_093550_Yi2X";
	public static final String langKeyAT0          = "lang_211012_162914_wtiv";
	public static final String langKeyAT1          = "lang_220811_084752_R2bJ";

	public static final String langKeyAU           = "lang_200909_093558_bKR4";
	public static final String langKeyAU0          = "lang_211015_155444_ne3R";
	public static final String langKeyAU1          = "lang_220816_164058_0qw3";

	public static final String langKeyAV           = "lang_200923_103307_15jE";
	public static final String langKeyAV0          = "lang_211021_103610_840h";
	public static final String langKeyAV1          = "lang_220819_173648_6l4F";
	public static final String langKeyAW           = "lang_200928_140217_Yoz7";
	public static final String langKeyAW0          = "lang_211021_103619_IBY0";
	public static final String langKeyAW1          = "lang_220819_173709_8a1C";
	public static final String langKeyAX           = "lang_200928_140224_sO46";
	public static final String langKeyAX0          = "lang_211028_135017_Iz2e";
	public static final String langKeyAX1          = "lang_220819_173737_caR1";
	public static final String langKeyAY           = "lang_200928_140232_176m";
	public static final String langKeyAY0          = "lang_211115_090216_4DiQ";
	public static final String langKeyAY1          = "lang_220819_173804_76JL";
	public static final String langKeyAZ            = "lang_201026_095908_Ged2";
	public static final String langKeyAZ0           = "lang_211115_091120_g29E";
	public static final String langKeyAZ1           = "lang_220829_101309_1VGE";

	/**
	 * The mixed-case prefix in this value is significant. Lowercasing it would give a string that
	 * no longer equals the original under String.equals.
	 */
	public static final String dQuickLoginLoginButton             = "dQuickLogin_login_button";
	public static final String langKeyAa0          = "lang_210121_090159_X81Z";
	public static final String langKeyAa1          = "lang_211203_173025_2Jhz";
	public static final String langKeyAa2          = "lang_220921_104503_v758";

	public static final String drawRectangleVwall             = "draw_rectangle_vwall";
	public static final String langKeyAb0          = "lang_210122_092737_9zFf";
	public static final String langKeyAb1          = "lang_211203_173048_8vUa";
	public static final String langKeyAb2          = "lang_220921_110946_aJtw";

	public static final String galleryImageMaxSizeTip             = "gallery_image_max_size_tip";
	public static final String langKeyAc0          = "lang_210126_165458_yVi0";
	public static final String langKeyAc1          = "lang_211203_173108_w9BC";
	public static final String langKeyAc2          = "lang_220921_135453_8PC4";

	public static final String guideStep3PluginRagBracket           = "guide_step3_plugin_rag_bracket";
	public static final String langKeyAd0          = "lang_210126_165506_hzRc";
	public static final String langKeyAd1          = "lang_211203_173150_Egy2";
	public static final String langKeyAd2          = "lang_221008_154429_Bv21";

	public static final String iRegisterCommonRegion             = "iRegister_common_region";
	public static final String langKeyAe0          = "lang_210126_165514_p73L";
	public static final String langKeyAe1          = "lang_211203_173212_7ilA";
	public static final String langKeyAe2          = "lang_221012_151104_mk9E";

	public static final String langKeyAf             = "lang_200108_123410_3B1x";
	public static final String langKeyAf0            = "lang_210126_165522_k9nH";
	public static final String langKeyAf1            = "lang_211206_095833_v7vu";
	public static final String langKeyAf2            = "lang_221012_151113_B9Cp";

	public static final String langKeyAg             = "lang_200108_123421_31P0";
	public static final String langKeyAg0            = "lang_210127_134512_R144";
	public static final String langKeyAg1            = "lang_211221_133719_IER4";
	public static final String langKeyAg2            = "lang_230129_085109_BKoa";

	public static final String langKeyAh             = "lang_200108_123432_Yk08";
	public static final String langKeyAh0            = "lang_210202_105810_xXRw";
	public static final String langKeyAh1            = "lang_211222_145424_V7R0";
	public static final String langKeyAh2            = "lang_230215_081925_uHSj";

	public static final String langKeyAi             = "lang_200110_134644_NIO8";
	public static final String langKeyAi0            = "lang_210205_090955_13Yy";
	public static final String langKeyAi1            = "lang_211222_160258_qo1V";
	public static final String langKeyAi2            = "lang_230412_062835_7HMh";

	public static final String langKeyAj             = "lang_200115_190731_QB4a";
	public static final String langKeyAj0            = "lang_210205_091002_cdqh";
	public static final String langKeyAj1            = "lang_220106_152126_4GTv";
	public static final String langKeyAj2            = "lang_230412_062903_wA74";

	public static final String langKeyAk             = "lang_200115_190739_5OX7";
	public static final String langKeyAk0            = "lang_210208_112248_Y8bp";
	public static final String langKeyAk1            = "lang_220114_100235_7foE";
	public static final String langKeyAk2            = "lang_230512_035220_RoMD";

	public static final String langKeyAl             = "lang_200115_190745_xT33";
	public static final String langKeyAl0            = "lang_210208_112256_8v5S";
	public static final String langKeyAl1            = "lang_220117_091535_4g0e";
	public static final String langKeyAl2            = "lang_230512_040051_CagJ";

	public static final String langKeyAm             = "lang_200115_190753_7pnL";
	public static final String langKeyAm0            = "lang_210219_152607_M9ni";
	public static final String langKeyAm1            = "lang_220117_091545_U84w";
	public static final String langKeyAm2            = "lang_230518_035000_ZUKf";

	public static final String langKeyAn             = "lang_200119_114500_wnHP";
	public static final String langKeyAn0            = "lang_210304_093813_Smoe";
	public static final String langKeyAn1            = "lang_220211_095509_A391";
	public static final String langKeyAn2            = "lang_230530_083605_1AuJ";

	public static final String langKeyAo             = "lang_200225_100426_93cz";
	public static final String langKeyAo0            = "lang_210305_093310_kH93";
	public static final String langKeyAo1            = "lang_220216_161913_LXfX";
	public static final String langKeyAo2            = "lang_230721_083944_WFYE";

	public static final String langKeyAp             = "lang_200225_180512_L42m";
	public static final String langKeyAp0            = "lang_210316_141422_Tvsw";
	public static final String langKeyAp1            = "lang_220222_172426_owCX";
	public static final String langKeyAp2            = "lang_230724_092954_rC6U";

	public static final String langKeyAq             = "lang_200317_105032_8U3A";
	public static final String langKeyAq0            = "lang_210317_110308_oTVz";
	public static final String langKeyAq1            = "lang_220303_101613_KGc7";
	public static final String langKeyAq2            = "lang_230913_011424_K3l2";

	public static final String langKeyAr             = "lang_200324_205057_Ka5x";
	public static final String langKeyAr0            = "lang_210331_161420_yD5m";
	public static final String langKeyAr1            = "lang_220317_132427_TKZf";
	public static final String langKeyAr2            = "lang_231011_023321_Jru4";

	public static final String langKeyAs             = "lang_200325_143617_Eds6";
	public static final String langKeyAs0            = "lang_210422_105626_R7Sr";
	public static final String langKeyAs1            = "lang_220321_144659_3g8y";
	public static final String langKeyAs2            = "lang_231129_073214_iCKI";

	public static final String langKeyAt             = "lang_200325_143624_OSbY";
	public static final String langKeyAt0            = "lang_210430_161321_iDsd";
	public static final String langKeyAt1            = "lang_220321_144710_O753";
	public static final String langKeyAt2            = "lang_240126_074930_vo8t";

	public static final String langKeyAu             = "lang_200325_143631_foTu";
	public static final String langKeyAu0            = "lang_210511_101505_IiB6";
	public static final String langKeyAu1            = "lang_220407_100738_3Hbb";

	public static final String longPressRecognizeQr  = "long_press_recognize_qr";

	public static final String langKeyAv             = "lang_200407_151142_Atoq";
	public static final String langKeyAv0            = "lang_210513_162849_48qF";
	public static final String langKeyAv1            = "lang_220411_132635_c6al";

	/**
	 * The value runs "networktwo" together while the field name splits it. Values are not
	 * generated from field names, so copy the literal rather than rebuilding it from the name.
	 */
	public static final String netconfigCheckboxSoundNetworkTwo = "netconfig_checkbox_sound_networktwo";
	public static final String langKeyAw             = "lang_200407_151149_dGOb";
	public static final String langKeyAw0            = "lang_210608_140655_VixN";
	public static final String langKeyAw1            = "lang_220414_142310_BFMI";

	/**
	 * The value is the bare word "once", the same as the field name. Searching for the literal
	 * will hit unrelated text, so find uses by the field reference instead.
	 */
	public static final String once                  = "once";
	public static final String langKeyAx             = "lang_200407_151157_850G";
	public static final String langKeyAx0            = "lang_210701_092924_CpUx";
	public static final String langKeyAx1            = "lang_220420_135249_iX6i";

	public static final String registerSetPassword   = "register_set_password";
	public static final String langKeyAy             = "lang_200407_151639_zYY5";
	public static final String langKeyAy0            = "lang_210701_092932_wBN5";
	public static final String langKeyAy1            = "lang_220420_135300_jc3L";

	public static final String robotShareQuiteAccount = "robot_share_quite_account";
	public static final String langKeyAz             = "lang_200415_171259_5wgI";
	public static final String langKeyAz0            = "lang_210701_092941_1C88";
	public static final String langKeyAz1            = "lang_220427_163939_83PB";
	public static final String robotLanIdAz2         = "robotlanid_10029";

	public static final String langKeyB00         = "lang_201026_095916_C628";
	public static final String langKeyB01         = "lang_211117_110043_h9X6";
	public static final String langKeyB02         = "lang_220901_134530_gEkY";
	public static final String atomLanIdB0        = "atomlanid_10016";

	public static final String langKeyB10         = "lang_201104_145420_V33l";
	public static final String langKeyB11         = "lang_211201_095029_M8Js";
	public static final String langKeyB12         = "lang_220901_134539_VHYU";
	public static final String atomLanIdB1        = "atomlanid_10080";

	public static final String langKeyB20         = "lang_201113_171419_glP2";
	public static final String langKeyB21         = "lang_211203_172657_7Zy4";
	public static final String langKeyB22         = "lang_220902_171041_3WEh";
	public static final String atomLanIdB2        = "atomlanid_10165";

	public static final String langKeyB30         = "lang_201123_093636_e7zn";
	public static final String langKeyB31         = "lang_211203_172727_LPHa";
	public static final String langKeyB32         = "lang_220915_144614_0d7X";
	public static final String atomLanIdB3        = "atomlanid_10228";

	public static final String langKeyB40         = "lang_201211_171529_Uv0J";
	public static final String langKeyB41         = "lang_211203_172759_f20l";
	public static final String langKeyB42         = "lang_220919_101558_c65D";
	public static final String atomLanIdB4        = "atomlanid_10307";

	public static final String langKeyB50         = "lang_201221_150307_tt9p";
	public static final String langKeyB51         = "lang_211203_172825_527i";
	public static final String langKeyB52         = "lang_220919_102541_kQN4";
	public static final String atomLanIdB5        = "atomlanid_10368";

	public static final String langKeyB60		  = "lang_201229_085748_vgwp";
	public static final String langKeyB61   	  = "lang_211203_172846_A480";
	public static final String langKeyB62   	  = "lang_220919_102550_Or1I";
	public static final String atomLanIdB6		  = "atomlanid_10427";
	public static final String breakpointContinue = "breakpoint_continue";

	public static final String langKeyB70   	  = "lang_201229_085756_38Jm";
	public static final String langKeyB71         = "lang_211203_172909_4UhT";
	public static final String langKeyB72   	  = "lang_220919_103324_Fpo6";
	public static final String cleanSuctionHint   = "clean_suction_hint";

	public static final String langKeyB80   	  = "lang_210106_155930_ZsdY";
	public static final String langKeyB81   	  = "lang_211203_172945_OQ9W";
	public static final String langKeyB82   	  = "lang_220919_103333_t5L0";
	public static final String commonRequestParamError = "common_request_param_error";

	public static final String langKeyB90   	  = "lang_210118_100145_UFct";
	public static final String langKeyB91   	  = "lang_211203_173007_acyJ";
	public static final String langKeyB92   	  = "lang_220920_085944_fiB3";

	public static final String langKeyBA           = "lang_200429_150125_F7Ly";
	public static final String langKeyBA0          = "lang_210701_092950_3sbM";
	public static final String langKeyBA1          = "lang_220513_100541_qF8F";
	public static final String robotLanIdBA2       = "robotlanid_10082";

	public static final String langKeyBB           = "lang_200429_150133_4r1Z";
	public static final String langKeyBB0          = "lang_210701_092958_5nDa";
	public static final String langKeyBB1          = "lang_220526_134135_8pIY";
	public static final String robotLanIdBB2       = "robotlanid_10134";

	public static final String langKeyBC           = "lang_200429_150420_wPh9";
	public static final String langKeyBC0          = "lang_210701_093007_BQsk";
	public static final String langKeyBC1          = "lang_220607_172628_Ds08";
	public static final String robotLanIdBC2       = "robotlanid_10186";

	public static final String langKeyBD           = "lang_200430_141550_1DJu";
	public static final String langKeyBD0          = "lang_210701_093015_l8kh";
	public static final String langKeyBD1          = "lang_220617_101032_992r";
	public static final String robotLanIdBD2       = "robotlanid_10239";

	public static final String langKeyBE           = "lang_200508_093119_H0nu";
	public static final String langKeyBE0          = "lang_210701_093024_Lhsa";
	public static final String langKeyBE1          = "lang_220624_150942_0Ksy";
	public static final String robotLanIdBE2       = "robotlanid_10291";

	public static final String langKeyBF           = "lang_200511_163846_4URB";
	public static final String langKeyBF0          = "lang_210722_092256_161b";
	public static final String langKeyBF1          = "lang_220630_165343_37IQ";
	public static final String robotLanIdBF2       = "robotlanid_10343";

	public static final String langKeyBG           = "lang_200511_170816_3Skv";
	public static final String langKeyBG0          = "lang_210722_092306_NYb5";
	public static final String langKeyBG1          = "lang_220630_165356_GR3K";
	public static final String robotLanIdBG2       = "robotlanid_10395";

	public static final String langKeyBH           = "lang_200521_105842_5V9H";
	public static final String langKeyBH0          = "lang_210722_092316_bnB0";
	public static final String langKeyBH1          = "lang_220704_112117_WGE3";
	public static final String robotLanIdBH2                 = "robotlanid_10447";

	public static final String langKeyBI           = "lang_200528_085532_92jN";
	public static final String langKeyBI0          = "lang_210802_140643_1x04";
	public static final String langKeyBI1          = "lang_220708_084354_5RmC";
	public static final String serviceSelectRobotTitle = "service_select_robot_title";

	public static final String langKeyBJ           = "lang_200609_151659_4BN3";
	public static final String langKeyBJ0          = "lang_210805_162121_Yd8Z";
	public static final String langKeyBJ1          = "lang_220711_102055_ZIMv";
	public static final String stopClean           = "stop_clean";

	public static final String langKeyBK           = "lang_200703_084905_4h6D";
	public static final String langKeyBK0          = "lang_210813_135917_64vJ";
	public static final String langKeyBK1          = "lang_220711_111052_4X8D";
	public static final String usermenuFileDownloadFail = "usermenu_file_download_fail";

	public static final String langKeyBL           = "lang_200710_111744_us6W";
	public static final String langKeyBL0          = "lang_210826_161253_NU50";
	public static final String langKeyBL1          = "lang_220711_141459_0Ror";

	public static final String langKeyBM           = "lang_200715_172135_jYLl";
	public static final String langKeyBM0          = "lang_210906_144220_17Iv";
	public static final String langKeyBM1          = "lang_220712_135843_812z";

	public static final String langKeyBN           = "lang_200717_115817_JLax";
	public static final String langKeyBN0          = "lang_210909_090633_eN1g";
	public static final String langKeyBN1          = "lang_220714_100020_T7DC";

	public static final String langKeyBO           = "lang_200727_102026_0q5P";
	public static final String langKeyBO0          = "lang_210909_090642_9lxF";
	public static final String langKeyBO1          = "lang_220722_091658_92Sp";

	public static final String langKeyBP           = "lang_200729_161354_lplA";
	public static final String langKeyBP0          = "lang_210910_135955_R859";
	public static final String langKeyBP1          = "lang_220805_093025_G46h";

	public static final String langKeyBQ           = "lang_200803_134508_3s5B";
	public static final String langKeyBQ0          = "lang_210913_092153_2HFx";
	public static final String langKeyBQ1          = "lang_220805_093038_j5Eo";

	public static final String langKeyBR           = "lang_200826_111414_o0Sh";
	public static final String langKeyBR0          = "lang_210914_134533_WdsR";
	public static final String langKeyBR1          = "lang_220805_093052_4aAD";

	public static final String langKeyBS           = "lang_200907_150152_Q640";
	public static final String langKeyBS0          = "lang_210916_134634_Fy3J";
	public static final String langKeyBS1          = "lang_220809_084652_l35X";

	public static final String langKeyBT           = "lang_200909_093551_1mC4";
	public static final String langKeyBT0          = "lang_211014_112013_78tb";
	public static final String langKeyBT1          = "lang_220811_085903_6w2B";

	public static final String langKeyBU           = "lang_200909_093558_r6Xc";
	public static final String langKeyBU0          = "lang_211015_155445_0343";
	public static final String langKeyBU1          = "lang_220816_164058_2xTz";

	public static final String langKeyBV           = "lang_200923_103307_r9WR";
	public static final String langKeyBV0          = "lang_211021_103610_A296";
	public static final String langKeyBV1          = "lang_220819_173648_CXAV";

	public static final String langKeyBW           = "lang_200928_140217_pY3h";
	public static final String langKeyBW0          = "lang_211021_103619_Q12U";
	public static final String langKeyBW1          = "lang_220819_173709_Z1l4";

	public static final String langKeyBX           = "lang_200928_140224_wZ20";
	public static final String langKeyBX0          = "lang_211028_152021_XGZ8";
	public static final String langKeyBX1          = "lang_220819_173737_oeOP";

	public static final String langKeyBY           = "lang_200928_140232_8Znv";
	public static final String langKeyBY0          = "lang_211115_090216_997c";
	public static final String langKeyBY1          = "lang_220819_173804_7B3x";

	public static final String langKeyBZ           = "lang_201026_095908_If7V";
	public static final String langKeyBZ0          = "lang_211115_091120_wdYj";
	public static final String langKeyBZ1          = "lang_220829_101309_4ZOM";

	public static final String dQuickLoginMobileFormatError = "dQuickLogin_mobile_format_error";
	public static final String langKeyBa0 = "lang_210121_090159_l83V";
	public static final String langKeyBa1 = "lang_211203_173025_Iqtb";
	public static final String langKeyBa2 = "lang_220921_104515_0zwR";

	public static final String drawVirtualWall = "draw_virtual_wall";
	public static final String langKeyBb0 = "lang_210122_092737_QD0Z";
}
