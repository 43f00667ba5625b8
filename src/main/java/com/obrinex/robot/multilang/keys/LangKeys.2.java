package com.obrinex.robot.multilang.keys;

// String keys for localized text.
public class LangKeys {
    /**
     * Every field here is a public static final String set from a literal, so it is a compile-time
     * constant. javac copies the literal into each class that reads it, and a changed value
     * reaches another class only when that class is recompiled as well. For the same reason these
     * fields can serve as case labels in a switch on a String. Code that reads a field gets its
     * value, not its name. Renaming a field is therefore a source-only change, while editing a
     * value changes which text is looked up. This value is one capitalised word with no
     * underscores, unlike the snake_case values around it; copy it exactly as written.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Each field starting with lang_ has a name identical to its value. Many of these values
     * differ only in their last four characters. This one and lang_211203_173049_512n share their
     * first 19 characters, "lang_211203_173049_", and only the tails 3TK3 and 512n separate them.
     * Shortening or dropping the tail would turn two keys into one string. The tails also mix
     * upper and lower case, and that case is kept as written.
     */
    public static final String lang_211203_173049_3TK3 = "lang_211203_173049_3TK3";
    /**
     * Declaration order carries no meaning. Fields are sorted neither by name nor by value, and
     * each is an independent constant whose initialiser depends on no other field. A new key can
     * go anywhere in the class without changing behaviour.
     */
    public static final String lang_220921_111243_bo89 = "lang_220921_111243_bo89";
    /**
     * Camel-case names here are not a fixed transform of their values, so a value cannot be
     * rebuilt from its name by one rule. This name splits at every capital to give
     * gallery_loading_view_click_loading_more. Other values keep a capital inside a segment
     * (iRegister_email_confirm), lower-case a capital with no underscore (robotlanid_10030 for
     * robotLanId10030), or join several words into one segment (dQuickLogin_passwordLogin_button).
     * When adding a key, paste its value rather than generating it from the field name.
     */
    public static final String galleryLoadingViewClickLoadingMore = "gallery_loading_view_click_loading_more";
    public static final String lang_210126_165459_0d56 = "lang_210126_165459_0d56";
    public static final String lang_211203_173110_OT4U = "lang_211203_173110_OT4U";
    public static final String lang_220921_135507_jYQ9 = "lang_220921_135507_jYQ9";
    public static final String guideStep3SetupWaterbox = "guide_step3_setup_waterbox";
    public static final String lang_210126_165507_6ED0 = "lang_210126_165507_6ED0";
    public static final String lang_211203_173151_9S20 = "lang_211203_173151_9S20";
    public static final String lang_221008_154612_nAqG = "lang_221008_154612_nAqG";
    /**
     * This value keeps the capital R inside "iRegister" as one segment and splits the rest at
     * underscores. It is not the lower-cased, underscored form of the field name, which would read
     * i_register_email_confirm. iRegisterEmailRegistered follows the same pattern with
     * "iRegister_email_registered".
     */
    public static final String iRegisterEmailConfirm = "iRegister_email_confirm";
    public static final String lang_210126_165515_2uYI = "lang_210126_165515_2uYI";
    public static final String lang_211203_173212_g10B = "lang_211203_173212_g10B";
    public static final String lang_221012_151104_xu0G = "lang_221012_151104_xu0G";
    public static final String lang_200108_123410_W8ue = "lang_200108_123410_W8ue";
    public static final String lang_210126_165522_zF0i = "lang_210126_165522_zF0i";
    public static final String lang_211206_095834_23oi = "lang_211206_095834_23oi";
    public static final String lang_221012_151113_Is1x = "lang_221012_151113_Is1x";
    public static final String lang_200108_123421_44Rb = "lang_200108_123421_44Rb";
    public static final String lang_210127_172949_08Ko = "lang_210127_172949_08Ko";
    public static final String lang_211221_133719_zjnr = "lang_211221_133719_zjnr";
    public static final String lang_230129_085109_BZxY = "lang_230129_085109_BZxY";
    public static final String lang_200108_123432_e2zQ = "lang_200108_123432_e2zQ";
    public static final String lang_210202_105811_4jd4 = "lang_210202_105811_4jd4";
    public static final String lang_211222_145435_ir0R = "lang_211222_145435_ir0R";
    public static final String lang_230220_024140_GR4P = "lang_230220_024140_GR4P";
    public static final String lang_200110_134706_k9et = "lang_200110_134706_k9et";
    public static final String lang_210205_090955_50HP = "lang_210205_090955_50HP";
    public static final String lang_211222_160320_ag69 = "lang_211222_160320_ag69";
    public static final String lang_230412_062835_9DII = "lang_230412_062835_9DII";
    public static final String lang_200115_190731_qxiH = "lang_200115_190731_qxiH";
    public static final String lang_210205_091002_lMwX = "lang_210205_091002_lMwX";
    public static final String lang_220106_152126_pr5b = "lang_220106_152126_pr5b";
    public static final String lang_230412_062903_wVeu = "lang_230412_062903_wVeu";
    public static final String lang_200115_190739_9yNE = "lang_200115_190739_9yNE";
    public static final String lang_210208_112248_yBVz = "lang_210208_112248_yBVz";
    public static final String lang_220114_100235_qu31 = "lang_220114_100235_qu31";
    public static final String lang_230512_035220_SADs = "lang_230512_035220_SADs";
    public static final String lang_200115_190746_353z = "lang_200115_190746_353z";
    public static final String lang_210208_112256_D207 = "lang_210208_112256_D207";
    public static final String lang_220117_091535_Y8Mz = "lang_220117_091535_Y8Mz";
    public static final String lang_230512_040056_Hi2S = "lang_230512_040056_Hi2S";
    public static final String lang_200115_190753_Fob5 = "lang_200115_190753_Fob5";
    public static final String lang_210219_152622_1bTY = "lang_210219_152622_1bTY";
    public static final String lang_220117_091545_W0NK = "lang_220117_091545_W0NK";
    public static final String lang_230518_035000_a158 = "lang_230518_035000_a158";
    public static final String lang_200119_114500_wy67 = "lang_200119_114500_wy67";
    public static final String lang_210304_093915_32wJ = "lang_210304_093915_32wJ";
    public static final String lang_220211_095509_g470 = "lang_220211_095509_g470";
    public static final String lang_230530_083605_2ljB = "lang_230530_083605_2ljB";
    public static final String lang_200225_100426_9j92 = "lang_200225_100426_9j92";
    public static final String lang_210305_093310_o5cE = "lang_210305_093310_o5cE";
    public static final String lang_220216_161913_fdc6 = "lang_220216_161913_fdc6";
    public static final String lang_230721_083944_ZCT1 = "lang_230721_083944_ZCT1";
    public static final String lang_200225_180747_20nF = "lang_200225_180747_20nF";
    public static final String lang_210316_141434_7y67 = "lang_210316_141434_7y67";
    public static final String lang_220222_172426_qV3V = "lang_220222_172426_qV3V";
    public static final String lang_230724_092954_tiWy = "lang_230724_092954_tiWy";
    public static final String lang_200317_105032_96TC = "lang_200317_105032_96TC";
    public static final String lang_210317_110308_oU7y = "lang_210317_110308_oU7y";
    public static final String lang_220308_101514_m9M1 = "lang_220308_101514_m9M1";
    public static final String lang_230913_011424_MQXr = "lang_230913_011424_MQXr";
    public static final String lang_200324_205057_PNBC = "lang_200324_205057_PNBC";
    public static final String lang_210331_161455_7sBU = "lang_210331_161455_7sBU";
    public static final String lang_220317_132442_YPFK = "lang_220317_132442_YPFK";
    public static final String lang_231011_023321_Lyd0 = "lang_231011_023321_Lyd0";
    public static final String lang_200325_143617_Q9VT = "lang_200325_143617_Q9VT";
    public static final String lang_210422_105626_W8nk = "lang_210422_105626_W8nk";
    public static final String lang_220321_144659_HJ56 = "lang_220321_144659_HJ56";
    public static final String lang_231129_073214_iNN8 = "lang_231129_073214_iNN8";
    public static final String lang_200325_143624_P22c = "lang_200325_143624_P22c";
    public static final String lang_210430_161322_0B46 = "lang_210430_161322_0B46";
    public static final String lang_220322_102543_D1UE = "lang_220322_102543_D1UE";
    public static final String lang_240126_075250_j3aq = "lang_240126_075250_j3aq";
    public static final String lang_200325_143631_oVh2 = "lang_200325_143631_oVh2";
    public static final String lang_210511_101505_Qo5u = "lang_210511_101505_Qo5u";
    public static final String lang_220407_104352_GoMv = "lang_220407_104352_GoMv";
    public static final String manualAllproblem = "manual_allproblem";
    public static final String lang_200407_151142_K5mD = "lang_200407_151142_K5mD";
    public static final String lang_210517_154813_3JAc = "lang_210517_154813_3JAc";
    public static final String lang_220411_132636_JFof = "lang_220411_132636_JFof";
    public static final String netconfigContactUs = "netconfig_contact_us";
    public static final String lang_200407_151149_e0Ih = "lang_200407_151149_e0Ih";
    public static final String lang_210608_140710_O47R = "lang_210608_140710_O47R";
    public static final String lang_220415_163250_OaYB = "lang_220415_163250_OaYB";
    public static final String onlineService = "online_service";
    public static final String lang_200407_151157_F3Gy = "lang_200407_151157_F3Gy";
    public static final String lang_210701_092924_ah7c = "lang_210701_092924_ah7c";
    public static final String lang_220420_135250_4sF4 = "lang_220420_135250_4sF4";
    public static final String relocateGoChargeFail = "relocate_go_charge_fail";
    public static final String lang_200408_110619_9Y97 = "lang_200408_110619_9Y97";
    public static final String lang_210701_092933_05bW = "lang_210701_092933_05bW";
    public static final String lang_220420_135301_2tR7 = "lang_220420_135301_2tR7";
    public static final String robotShareQuiteRobotPermission = "robot_share_quite_robot_permission";
    public static final String lang_200415_171259_Lw49 = "lang_200415_171259_Lw49";
    public static final String lang_210701_092941_2l28 = "lang_210701_092941_2l28";
    public static final String lang_220427_164110_wIoP = "lang_220427_164110_wIoP";
    /**
     * The number in the name equals the number in the value: robotLanId10030 holds
     * "robotlanid_10030". The prefix is all lower case in the value, although the name capitalises
     * L and I. The next number in this series, robotLanId10031, is declared much further down, not
     * beside this one.
     */
    public static final String robotLanId10030 = "robotlanid_10030";
    /**
     * The value keeps "addRobot" as one camel-case segment followed by "_type_text". The sibling
     * key addAddress, by contrast, holds the fully snake_case "add_address", so neighbouring keys
     * do not share one spelling rule.
     */
    public static final String addRobotTypeText = "addRobot_type_text";
    public static final String atomLanId10017 = "atomlanid_10017";
    public static final String lang_201026_095916_DSks = "lang_201026_095916_DSks";
    public static final String lang_211117_110044_28U0 = "lang_211117_110044_28U0";
    public static final String lang_220901_134530_zz60 = "lang_220901_134530_zz60";
    public static final String atomLanId10083 = "atomlanid_10083";
    public static final String lang_201104_145420_azi6 = "lang_201104_145420_azi6";
    public static final String lang_211201_095051_2DLm = "lang_211201_095051_2DLm";
    public static final String lang_220901_134539_tHtn = "lang_220901_134539_tHtn";
    public static final String atomLanId10166 = "atomlanid_10166";
    public static final String lang_201113_171420_88b1 = "lang_201113_171420_88b1";
    public static final String lang_211203_172657_A6TN = "lang_211203_172657_A6TN";
    public static final String lang_220902_171041_6zzT = "lang_220902_171041_6zzT";
    public static final String atomLanId10229 = "atomlanid_10229";
    public static final String lang_201123_093636_j429 = "lang_201123_093636_j429";
    public static final String lang_211203_172727_Tzmu = "lang_211203_172727_Tzmu";
    public static final String lang_220915_144614_T3C4 = "lang_220915_144614_T3C4";
    public static final String atomLanId10308 = "atomlanid_10308";
    public static final String lang_201211_171529_xi23 = "lang_201211_171529_xi23";
    public static final String lang_211203_172759_wox0 = "lang_211203_172759_wox0";
    public static final String lang_220919_101558_cG86 = "lang_220919_101558_cG86";
    public static final String atomLanId10369 = "atomlanid_10369";
    public static final String lang_201221_150307_xF9B = "lang_201221_150307_xF9B";
    public static final String lang_211203_172826_k8YH = "lang_211203_172826_k8YH";
    public static final String lang_220919_102542_0hpl = "lang_220919_102542_0hpl";
    public static final String atomLanId10428 = "atomlanid_10428";
    public static final String lang_201229_085748_zW07 = "lang_201229_085748_zW07";
    public static final String lang_211203_172846_lJN5 = "lang_211203_172846_lJN5";
    public static final String lang_220919_102550_n8dB = "lang_220919_102550_n8dB";
    public static final String breakpointDescription = "breakpoint_description";
    public static final String lang_201229_085756_DDx5 = "lang_201229_085756_DDx5";
    public static final String lang_211203_172909_W538 = "lang_211203_172909_W538";
    public static final String lang_220919_103324_M6j7 = "lang_220919_103324_M6j7";
    public static final String cleanSuctionStandard = "clean_suction_standard";
    public static final String lang_210106_155930_oefZ = "lang_210106_155930_oefZ";
    public static final String lang_211203_172946_F6n3 = "lang_211203_172946_F6n3";
    public static final String lang_220919_103333_uS1w = "lang_220919_103333_uS1w";
    public static final String commonRequestSmsSendDailyLimit = "common_request_sms_send_daily_limit";
    public static final String lang_210118_100146_84F0 = "lang_210118_100146_84F0";
    public static final String lang_211203_173007_o06O = "lang_211203_173007_o06O";
    public static final String lang_220920_092023_TMjl = "lang_220920_092023_TMjl";
    public static final String lang_200429_150125_hXmP = "lang_200429_150125_hXmP";
    public static final String lang_210701_092950_5K02 = "lang_210701_092950_5K02";
    public static final String lang_220517_134534_QLfx = "lang_220517_134534_QLfx";
    /**
     * The atomlanid_ and robotlanid_ keys are separate series that reuse the same numbers. This
     * field holds "robotlanid_10083", and atomLanId10083 holds "atomlanid_10083". Only the prefix
     * tells them apart, so a key cannot be chosen by its number alone, and the two fields are not
     * interchangeable.
     */
    public static final String robotLanId10083 = "robotlanid_10083";
    public static final String lang_200429_150133_I9by = "lang_200429_150133_I9by";
    public static final String lang_210701_092958_6Wsw = "lang_210701_092958_6Wsw";
    public static final String lang_220526_134135_d3VY = "lang_220526_134135_d3VY";
    public static final String robotLanId10135 = "robotlanid_10135";
    public static final String lang_200429_150420_xcEu = "lang_200429_150420_xcEu";
    public static final String lang_210701_093007_ROxs = "lang_210701_093007_ROxs";
    public static final String lang_220607_172628_E2JQ = "lang_220607_172628_E2JQ";
    public static final String robotLanId10187 = "robotlanid_10187";
    public static final String lang_200430_141550_62J5 = "lang_200430_141550_62J5";
    public static final String lang_210701_093016_11eh = "lang_210701_093016_11eh";
    public static final String lang_220617_101032_F3zN = "lang_220617_101032_F3zN";
    public static final String robotLanId10240 = "robotlanid_10240";
    public static final String lang_200508_093119_J84E = "lang_200508_093119_J84E";
    public static final String lang_210701_093024_W8m4 = "lang_210701_093024_W8m4";
    public static final String lang_220624_150942_USZ7 = "lang_220624_150942_USZ7";
    public static final String robotLanId10292 = "robotlanid_10292";
    public static final String lang_200511_163846_Dw62 = "lang_200511_163846_Dw62";
    public static final String lang_210722_092256_66lK = "lang_210722_092256_66lK";
    public static final String lang_220630_165343_eAs5 = "lang_220630_165343_eAs5";
    public static final String robotLanId10344 = "robotlanid_10344";
    public static final String lang_200511_170816_58tU = "lang_200511_170816_58tU";
    public static final String lang_210722_092306_yxZe = "lang_210722_092306_yxZe";
    public static final String lang_220630_165356_c2yW = "lang_220630_165356_c2yW";
    public static final String robotLanId10396 = "robotlanid_10396";
    public static final String lang_200521_105842_oL5L = "lang_200521_105842_oL5L";
    public static final String lang_210722_092316_wAXa = "lang_210722_092316_wAXa";
    public static final String lang_220704_112117_m317 = "lang_220704_112117_m317";
    public static final String robotLanId10448 = "robotlanid_10448";
    public static final String lang_200528_085558_40Y4 = "lang_200528_085558_40Y4";
    public static final String lang_210802_140643_3SQg = "lang_210802_140643_3SQg";
    public static final String lang_220708_084354_EwRB = "lang_220708_084354_EwRB";
    /**
     * The value keeps "setPasswordByPhone" as one camel-case segment and a capital D in "Desc".
     * The field name drops both underscores, so nothing in the name shows where they go. The value
     * must be copied rather than derived.
     */
    public static final String setPasswordByPhoneDescText = "setPasswordByPhone_Desc_text";
    public static final String lang_200609_151659_7m5a = "lang_200609_151659_7m5a";
    public static final String lang_210805_162121_nfCS = "lang_210805_162121_nfCS";
    public static final String lang_220711_102105_HDj6 = "lang_220711_102105_HDj6";
    public static final String stopCleaningToStart = "stop_cleaning_to_start";
    public static final String lang_200703_134636_1qOZ = "lang_200703_134636_1qOZ";
    public static final String lang_210813_135917_EhBi = "lang_210813_135917_EhBi";
    public static final String lang_220711_111102_7KV3 = "lang_220711_111102_7KV3";
    public static final String usermenuNoAppToOpenFile = "usermenu_no_app_to_open_file";
    public static final String lang_200713_090452_Wc3v = "lang_200713_090452_Wc3v";
    public static final String lang_210826_161253_yoQK = "lang_210826_161253_yoQK";
    public static final String lang_220711_141532_mAXA = "lang_220711_141532_mAXA";
    public static final String lang_200715_172136_1shC = "lang_200715_172136_1shC";
    public static final String lang_210906_144220_N024 = "lang_210906_144220_N024";
    public static final String lang_220712_135843_8Qn1 = "lang_220712_135843_8Qn1";
    public static final String lang_200717_115817_P4cl = "lang_200717_115817_P4cl";
    public static final String lang_210909_090633_ux0l = "lang_210909_090633_ux0l";
    public static final String lang_220714_100021_FS9z = "lang_220714_100021_FS9z";
    public static final String lang_200727_102026_8dpw = "lang_200727_102026_8dpw";
    public static final String lang_210909_090642_Gvv4 = "lang_210909_090642_Gvv4";
    public static final String lang_220722_091658_N2n4 = "lang_220722_091658_N2n4";
    public static final String lang_200729_161806_bGZ0 = "lang_200729_161806_bGZ0";
    public static final String lang_210910_135955_RXE2 = "lang_210910_135955_RXE2";
    public static final String lang_220805_093025_vQsX = "lang_220805_093025_vQsX";
    public static final String lang_200803_134508_616x = "lang_200803_134508_616x";
    public static final String lang_210913_092153_2wWU = "lang_210913_092153_2wWU";
    public static final String lang_220805_093038_wqRx = "lang_220805_093038_wqRx";
    public static final String lang_200826_111414_oVrO = "lang_200826_111414_oVrO";
    public static final String lang_210914_134533_elq8 = "lang_210914_134533_elq8";
    public static final String lang_220805_093052_9R45 = "lang_220805_093052_9R45";
    public static final String lang_200907_150152_R6pz = "lang_200907_150152_R6pz";
    public static final String lang_210916_143240_K7Fd = "lang_210916_143240_K7Fd";
    public static final String lang_220809_085319_SBt6 = "lang_220809_085319_SBt6";
    public static final String lang_200909_093551_7syg = "lang_200909_093551_7syg";
    public static final String lang_211014_112032_G2q1 = "lang_211014_112032_G2q1";
    public static final String lang_220811_085903_y8kM = "lang_220811_085903_y8kM";
    public static final String lang_200909_093559_0z71 = "lang_200909_093559_0z71";
    public static final String lang_211015_155445_1HA9 = "lang_211015_155445_1HA9";
    public static final String lang_220816_164058_5hG4 = "lang_220816_164058_5hG4";
    public static final String lang_200927_153848_6oic = "lang_200927_153848_6oic";
    public static final String lang_211021_103610_N1A8 = "lang_211021_103610_N1A8";
    public static final String lang_220819_173648_F86T = "lang_220819_173648_F86T";
    public static final String lang_200928_140217_q0bI = "lang_200928_140217_q0bI";
    public static final String lang_211021_103619_QUEV = "lang_211021_103619_QUEV";
    public static final String lang_220819_173709_uTL5 = "lang_220819_173709_uTL5";
    public static final String lang_200928_140225_1FmQ = "lang_200928_140225_1FmQ";
    public static final String lang_211028_152253_8O3X = "lang_211028_152253_8O3X";
    public static final String lang_220819_173738_4Ej2 = "lang_220819_173738_4Ej2";
    public static final String lang_200928_140232_9Cs7 = "lang_200928_140232_9Cs7";
    public static final String lang_211115_090216_BI1i = "lang_211115_090216_BI1i";
    public static final String lang_220819_173804_C6yS = "lang_220819_173804_C6yS";
    public static final String lang_201026_095908_ml3N = "lang_201026_095908_ml3N";
    public static final String lang_211115_091121_DGF4 = "lang_211115_091121_DGF4";
    public static final String lang_220829_101309_CoVL = "lang_220829_101309_CoVL";
    /**
     * The value has three segments, two of them camel case: "dQuickLogin", "passwordLogin" and
     * "button". The field name loses the segment breaks, so splitting it at capitals would give a
     * different string.
     */
    public static final String dQuickLoginPasswordLoginButton = "dQuickLogin_passwordLogin_button";
    public static final String lang_210121_090200_1Ab3 = "lang_210121_090200_1Ab3";
    public static final String lang_211203_173025_uC01 = "lang_211203_173025_uC01";
    public static final String lang_220921_104544_XHw4 = "lang_220921_104544_XHw4";
    public static final String editAddress = "edit_address";
    public static final String lang_210122_092737_afkE = "lang_210122_092737_afkE";
    /**
     * Java rejects two fields with the same name in one class, but it does not check values. A
     * second field holding a value that is already declared would compile, and both names would
     * then fetch the same text. Check new values against the whole list, not just against field
     * names.
     */
    public static final String lang_211203_173049_512n = "lang_211203_173049_512n";
    public static final String lang_220921_111257_Xq3P = "lang_220921_111257_Xq3P";
    public static final String galleryLoadingViewLoading = "gallery_loading_view_loading";
    public static final String lang_210126_165459_NVeT = "lang_210126_165459_NVeT";
    public static final String lang_211203_173111_y3q3 = "lang_211203_173111_y3q3";
    public static final String lang_220921_135519_z6mp = "lang_220921_135519_z6mp";
    public static final String guideStep4 = "guide_step4";
    public static final String lang_210126_165507_6kyA = "lang_210126_165507_6kyA";
    public static final String lang_211203_173151_TeK0 = "lang_211203_173151_TeK0";
    public static final String lang_221008_155349_c11d = "lang_221008_155349_c11d";
    public static final String iRegisterEmailRegistered = "iRegister_email_registered";
    public static final String lang_210126_165515_8n6p = "lang_210126_165515_8n6p";
    public static final String lang_211203_173212_wt3U = "lang_211203_173212_wt3U";
    public static final String lang_221012_151105_150D = "lang_221012_151105_150D";
    public static final String lang_200108_123410_Ysso = "lang_200108_123410_Ysso";
    public static final String lang_210126_165523_3NeA = "lang_210126_165523_3NeA";
    public static final String lang_211206_095834_27J1 = "lang_211206_095834_27J1";
    public static final String lang_221012_151113_Q1m2 = "lang_221012_151113_Q1m2";
    public static final String lang_200108_123421_ISrz = "lang_200108_123421_ISrz";
    public static final String lang_210128_085440_ak0d = "lang_210128_085440_ak0d";
    public static final String lang_211221_133720_cpPb = "lang_211221_133720_cpPb";
    public static final String lang_230129_085109_EHPZ = "lang_230129_085109_EHPZ";
    public static final String lang_200108_123432_oDyi = "lang_200108_123432_oDyi";
    public static final String lang_210202_105811_BJ74 = "lang_210202_105811_BJ74";
    public static final String lang_211222_145445_Qd99 = "lang_211222_145445_Qd99";
    public static final String lang_230222_020247_020p = "lang_230222_020247_020p";
    public static final String lang_200110_134731_D0M3 = "lang_200110_134731_D0M3";
    public static final String lang_210205_090955_7B5z = "lang_210205_090955_7B5z";
    public static final String lang_211222_160329_5B7H = "lang_211222_160329_5B7H";
    public static final String lang_230412_062835_APGR = "lang_230412_062835_APGR";
    public static final String lang_200115_190731_t38O = "lang_200115_190731_t38O";
    public static final String lang_210205_091002_n58L = "lang_210205_091002_n58L";
    public static final String lang_220106_152126_yjZj = "lang_220106_152126_yjZj";
    public static final String lang_230412_062903_wtmw = "lang_230412_062903_wtmw";
    public static final String lang_200115_190739_EShL = "lang_200115_190739_EShL";
    public static final String lang_210208_112249_9LBU = "lang_210208_112249_9LBU";
    public static final String lang_220114_100236_76K0 = "lang_220114_100236_76K0";
    public static final String lang_230512_035220_SR6H = "lang_230512_035220_SR6H";
    public static final String lang_200115_190746_8uKc = "lang_200115_190746_8uKc";
    public static final String lang_210208_112256_R41w = "lang_210208_112256_R41w";
    public static final String lang_220117_091535_Y99Z = "lang_220117_091535_Y99Z";
    public static final String lang_230512_040104_Qtb3 = "lang_230512_040104_Qtb3";
    public static final String lang_200115_190753_Fqx2 = "lang_200115_190753_Fqx2";
    public static final String lang_210219_152638_9J63 = "lang_210219_152638_9J63";
    public static final String lang_220117_091545_kAoK = "lang_220117_091545_kAoK";
    public static final String lang_230518_035000_bBOs = "lang_230518_035000_bBOs";
    public static final String lang_200119_114500_zTfS = "lang_200119_114500_zTfS";
    public static final String lang_210304_133444_56h8 = "lang_210304_133444_56h8";
    public static final String lang_220211_154745_3n97 = "lang_220211_154745_3n97";
    public static final String lang_230530_083605_9XKS = "lang_230530_083605_9XKS";
    public static final String lang_200225_100426_I5HQ = "lang_200225_100426_I5HQ";
    public static final String lang_210305_093310_rXfe = "lang_210305_093310_rXfe";
    public static final String lang_220216_161913_kRC0 = "lang_220216_161913_kRC0";
    public static final String lang_230721_083944_bEEq = "lang_230721_083944_bEEq";
    public static final String lang_200225_180810_v7Vv = "lang_200225_180810_v7Vv";
    public static final String lang_210316_142231_058M = "lang_210316_142231_058M";
    public static final String lang_220222_172427_D0Qv = "lang_220222_172427_D0Qv";
    public static final String lang_230724_092954_u5sp = "lang_230724_092954_u5sp";
    public static final String lang_200317_105032_C39U = "lang_200317_105032_C39U";
    public static final String lang_210317_110308_tv9O = "lang_210317_110308_tv9O";
    public static final String lang_220308_101639_3751 = "lang_220308_101639_3751";
    public static final String lang_230913_011424_OixI = "lang_230913_011424_OixI";
    public static final String lang_200324_205057_ili0 = "lang_200324_205057_ili0";
    public static final String lang_210331_161525_Mq72 = "lang_210331_161525_Mq72";
    public static final String lang_220317_132505_yMY1 = "lang_220317_132505_yMY1";
    public static final String lang_231011_023321_Qu1b = "lang_231011_023321_Qu1b";
    public static final String lang_200325_143617_cMwE = "lang_200325_143617_cMwE";
    public static final String lang_210422_105626_pkO4 = "lang_210422_105626_pkO4";
    public static final String lang_220321_144659_kq7v = "lang_220321_144659_kq7v";
    public static final String lang_231129_073214_mh8l = "lang_231129_073214_mh8l";
    public static final String lang_200325_143624_P39v = "lang_200325_143624_P39v";
    public static final String lang_210430_161322_1WhU = "lang_210430_161322_1WhU";
    public static final String lang_220322_170357_3L6f = "lang_220322_170357_3L6f";
    public static final String lang_240126_075308_IUFs = "lang_240126_075308_IUFs";
    public static final String lang_200325_143632_3G20 = "lang_200325_143632_3G20";
    public static final String lang_210511_101505_sm21 = "lang_210511_101505_sm21";
    public static final String lang_220407_104352_KyDQ = "lang_220407_104352_KyDQ";
    public static final String manualAllproblemSearch = "manual_allproblem_search";
    public static final String lang_200407_151142_YYWS = "lang_200407_151142_YYWS";
    public static final String lang_210517_154813_J5Xb = "lang_210517_154813_J5Xb";
    public static final String lang_220411_132636_S1Kd = "lang_220411_132636_S1Kd";
    public static final String netconfigEndConfirmDialog = "netconfig_end_confirm_dialog";
    public static final String lang_200407_151149_tZe5 = "lang_200407_151149_tZe5";
    public static final String lang_210609_143246_U7z8 = "lang_210609_143246_U7z8";
    public static final String lang_220415_163318_AIxS = "lang_220415_163318_AIxS";
    public static final String otaBatteryLimitNotice = "ota_battery_limit_notice";
    public static final String lang_200407_151157_SqlG = "lang_200407_151157_SqlG";
    public static final String lang_210701_092924_gr68 = "lang_210701_092924_gr68";
    public static final String lang_220420_135250_dn5j = "lang_220420_135250_dn5j";
    public static final String relocateGoChargeOk = "relocate_go_charge_ok";
    public static final String lang_200408_110619_WfJB = "lang_200408_110619_WfJB";
    public static final String lang_210701_092933_C4X9 = "lang_210701_092933_C4X9";
    public static final String lang_220420_135301_WG6U = "lang_220420_135301_WG6U";
    public static final String robotShareReceive = "robot_share_receive";
    public static final String lang_200415_171259_PNRP = "lang_200415_171259_PNRP";
    public static final String lang_210701_092941_340V = "lang_210701_092941_340V";
    public static final String lang_220428_163950_et9G = "lang_220428_163950_et9G";
    public static final String robotLanId10031 = "robotlanid_10031";
    public static final String addAddress = "add_address";
    public static final String atomLanId10021 = "atomlanid_10021";
    public static final String lang_201026_095916_WlY3 = "lang_201026_095916_WlY3";
    public static final String lang_211117_110044_Hs38 = "lang_211117_110044_Hs38";
    public static final String lang_220901_134531_J34z = "lang_220901_134531_J34z";
    public static final String atomLanId10084 = "atomlanid_10084";
    public static final String lang_201104_145420_cJ26 = "lang_201104_145420_cJ26";
    public static final String lang_211201_095417_6CM8 = "lang_211201_095417_6CM8";
    public static final String lang_220901_134540_KXF5 = "lang_220901_134540_KXF5";
    public static final String atomLanId10167 = "atomlanid_10167";
    public static final String lang_201113_171420_L1Xw = "lang_201113_171420_L1Xw";
    public static final String lang_211203_172657_DpgV = "lang_211203_172657_DpgV";
    public static final String lang_220902_171041_8V26 = "lang_220902_171041_8V26";
    public static final String atomLanId10230 = "atomlanid_10230";
    public static final String lang_201123_093636_m93x = "lang_201123_093636_m93x";
    public static final String lang_211203_172727_mH6v = "lang_211203_172727_mH6v";
    public static final String lang_220915_144614_mNOw = "lang_220915_144614_mNOw";
    public static final String atomLanId10309 = "atomlanid_10309";
    public static final String lang_201211_171530_49U0 = "lang_201211_171530_49U0";
    public static final String lang_211203_172800_M69m = "lang_211203_172800_M69m";
    public static final String lang_220919_101558_jra4 = "lang_220919_101558_jra4";
    public static final String atomLanId10370 = "atomlanid_10370";
    public static final String lang_201221_150307_yPax = "lang_201221_150307_yPax";
    public static final String lang_211203_172826_ztlD = "lang_211203_172826_ztlD";
    public static final String lang_220919_102542_6ki1 = "lang_220919_102542_6ki1";
    public static final String atomLanId10429 = "atomlanid_10429";
    public static final String lang_201229_085749_17FO = "lang_201229_085749_17FO";
    public static final String lang_211203_172846_liJw = "lang_211203_172846_liJw";
    public static final String lang_220919_102550_w598 = "lang_220919_102550_w598";
    public static final String breakpointSuggestDnd = "breakpoint_suggest_dnd";
    public static final String lang_201229_085756_JNzl = "lang_201229_085756_JNzl";
    public static final String lang_211203_172910_57O7 = "lang_211203_172910_57O7";
}
