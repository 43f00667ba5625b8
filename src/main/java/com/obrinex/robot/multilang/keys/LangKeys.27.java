package com.obrinex.robot.multilang.keys;

// Keys of localized string resources.
public class LangKeys {
    /**
     * Every field here is a compile-time constant, so the Java compiler copies the string itself
     * into each class that reads it. A changed value takes effect only in code recompiled against
     * this class. Renaming a field changes no key at all; only the string value is the key.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Each "lang_" field name is its value with "lang_" turned into "langKey" and the underscores
     * dropped. For example, "lang_220811_084750_i0Cz" becomes langKey220811084750i0Cz. Keeping new
     * entries to this form lets a key taken from a resource file be found here by a text search
     * once its underscores are removed.
     */
    public static final String langKey220811084750i0Cz = "lang_220811_084750_i0Cz";
    /**
     * No field refers to another, so the order of the declarations has no effect on any value.
     * Entries can be moved or grouped freely.
     */
    public static final String langKey20090909355759hi = "lang_200909_093557_59hi";
    public static final String langKey21101515544350Xg = "lang_211015_155443_50Xg";
    public static final String langKey220816164056ZG7l = "lang_220816_164056_ZG7l";
    public static final String langKey200923103305693n = "lang_200923_103305_693n";
    public static final String langKey211021103608K6ZN = "lang_211021_103608_K6ZN";
    public static final String langKey220819173646ILWb = "lang_220819_173646_ILWb";
    public static final String langKey2009281402167nD9 = "lang_200928_140216_7nD9";
    public static final String langKey211021103617eT4y = "lang_211021_103617_eT4y";
    public static final String langKey220819173707Rg5z = "lang_220819_173707_Rg5z";
    /**
     * Keys that share every group but the last are distinct entries. This one is
     * "lang_200928_140223_I7Id" and a later one is "lang_200928_140223_Qf56". Only the full string
     * names a resource, so a key cannot be chosen or matched by its leading part.
     */
    public static final String langKey200928140223I7Id = "lang_200928_140223_I7Id";
    public static final String langKey211021104127dUe7 = "lang_211021_104127_dUe7";
    public static final String langKey220819173735n8R9 = "lang_220819_173735_n8R9";
    public static final String langKey200928140230Wjtz = "lang_200928_140230_Wjtz";
    public static final String langKey211115090212BhCS = "lang_211115_090212_BhCS";
    public static final String langKey220819173802MF17 = "lang_220819_173802_MF17";
    public static final String langKey201023160101r2z3 = "lang_201023_160101_r2z3";
    public static final String langKey211115091116c02h = "lang_211115_091116_c02h";
    public static final String langKey220829085316274q = "lang_220829_085316_274q";
    /**
     * customsCleanTips2 and customsCleanTips3 keep the same trailing digit in name and value. A
     * further entry in the series should follow that so name and key stay matched.
     */
    public static final String customsCleanTips2 = "customs_clean_tips2";
    public static final String langKey210120155056cZ7c = "lang_210120_155056_cZ7c";
    public static final String langKey211203173021PG8W = "lang_211203_173021_PG8W";
    public static final String langKey220921103939f3Sw = "lang_220921_103939_f3Sw";
    /**
     * "disturb_timeup" and "dnd_description" further down are independent keys. Nothing here ties
     * one to the other.
     */
    public static final String disturbTimeup = "disturb_timeup";
    public static final String langKey210121152225a5s7 = "lang_210121_152225_a5s7";
    public static final String langKey211203173044Y8hp = "lang_211203_173044_Y8hp";
    public static final String langKey220921110459BzPx = "lang_220921_110459_BzPx";
    public static final String firmwareVersion = "firmware_version";
    public static final String langKey2101261654579I2x = "lang_210126_165457_9I2x";
    public static final String langKey21120317310615zu = "lang_211203_173106_15zu";
    public static final String langKey2209211348582b3M = "lang_220921_134858_2b3M";
    public static final String guideSetCleanSuction = "guide_set_clean_suction";
    public static final String langKey210126165505U8So = "lang_210126_165505_U8So";
    public static final String langKey21120317314589eV = "lang_211203_173145_89eV";
    public static final String langKey220927165655Zwir = "lang_220927_165655_Zwir";
    /**
     * The capital "P" in "iForgetPassword" belongs to the key. Lowering it would make a different
     * key even though the field name would not change.
     */
    public static final String iForgetPasswordEmailPlaceholder = "iForgetPassword_email_placeholder";
    public static final String langKey21012616551386bb = "lang_210126_165513_86bb";
    public static final String langKey211203173208P478 = "lang_211203_173208_P478";
    public static final String langKey2210121511037M11 = "lang_221012_151103_7M11";
    public static final String langKey200108123407Ocjt = "lang_200108_123407_Ocjt";
    public static final String langKey210126165521ewIp = "lang_210126_165521_ewIp";
    public static final String langKey211206095831u398 = "lang_211206_095831_u398";
    public static final String langKey221012151111MEOB = "lang_221012_151111_MEOB";
    public static final String langKey200108123418Z3V3 = "lang_200108_123418_Z3V3";
    public static final String langKey2101261655291rj5 = "lang_210126_165529_1rj5";
    public static final String langKey21122014355153JY = "lang_211220_143551_53JY";
    public static final String langKey221114014735tRJn = "lang_221114_014735_tRJn";
    public static final String langKey200108123430Ulfw = "lang_200108_123430_Ulfw";
    public static final String langKey2102011431544tve = "lang_210201_143154_4tve";
    public static final String langKey211222145104975F = "lang_211222_145104_975F";
    public static final String langKey230129085109yyMk = "lang_230129_085109_yyMk";
    public static final String langKey200110093313OZxO = "lang_200110_093313_OZxO";
    public static final String langKey210205090953rBaf = "lang_210205_090953_rBaf";
    public static final String langKey211222155825l4C5 = "lang_211222_155825_l4C5";
    public static final String langKey230404093336qGpZ = "lang_230404_093336_qGpZ";
    public static final String langKey2001151907304S5B = "lang_200115_190730_4S5B";
    public static final String langKey210205091000fs33 = "lang_210205_091000_fs33";
    public static final String langKey2201041359494A62 = "lang_220104_135949_4A62";
    public static final String langKey230412062903gTFw = "lang_230412_062903_gTFw";
    public static final String langKey200115190737NGXk = "lang_200115_190737_NGXk";
    public static final String langKey210208112247GALX = "lang_210208_112247_GALX";
    public static final String langKey220114100232Bdhx = "lang_220114_100232_Bdhx";
    public static final String langKey230512035220JMg9 = "lang_230512_035220_JMg9";
    public static final String langKey200115190744O24R = "lang_200115_190744_O24R";
    public static final String langKey210208112254bilc = "lang_210208_112254_bilc";
    public static final String langKey220117091532f8U7 = "lang_220117_091532_f8U7";
    /**
     * Four keys here begin with "lang_230512_035220" and differ only in their last group: "JMg9"
     * just above, this "xnGr", and "JMhu" and "y0eS" further down. "JMg9" and "JMhu" share even
     * their first two letters, so copying any of them by hand needs all four closing characters
     * checked.
     */
    public static final String langKey230512035220xnGr = "lang_230512_035220_xnGr";
    public static final String langKey200115190751g3N0 = "lang_200115_190751_g3N0";
    public static final String langKey210209091722F77h = "lang_210209_091722_F77h";
    public static final String langKey22011709154350NS = "lang_220117_091543_50NS";
    public static final String langKey230518035000KYv1 = "lang_230518_035000_KYv1";
    public static final String langKey200115190759F8Ho = "lang_200115_190759_F8Ho";
    public static final String langKey210301085950rBj5 = "lang_210301_085950_rBj5";
    public static final String langKey220210145240k5wr = "lang_220210_145240_k5wr";
    public static final String langKey230529023200Cbjd = "lang_230529_023200_Cbjd";
    public static final String langKey2001191212485fJo = "lang_200119_121248_5fJo";
    public static final String langKey210305093309290W = "lang_210305_093309_290W";
    public static final String langKey220216161911g27F = "lang_220216_161911_g27F";
    public static final String langKey23072108394454Hz = "lang_230721_083944_54Hz";
    public static final String langKey200225100432JJf5 = "lang_200225_100432_JJf5";
    public static final String langKey210316095648dbWE = "lang_210316_095648_dbWE";
    public static final String langKey220222172424gkj6 = "lang_220222_172424_gkj6";
    public static final String langKey230724092954YQLO = "lang_230724_092954_YQLO";
    public static final String langKey200317105030Q281 = "lang_200317_105030_Q281";
    public static final String langKey2103171103078Fsi = "lang_210317_110307_8Fsi";
    public static final String langKey220301102900T9o0 = "lang_220301_102900_T9o0";
    public static final String langKey230912055232kQQ0 = "lang_230912_055232_kQQ0";
    public static final String langKey200324205056AEB6 = "lang_200324_205056_AEB6";
    public static final String langKey210322140146wVje = "lang_210322_140146_wVje";
    public static final String langKey220315135042Chs7 = "lang_220315_135042_Chs7";
    public static final String langKey230921062534XTKD = "lang_230921_062534_XTKD";
    public static final String langKey200325143615f4rn = "lang_200325_143615_f4rn";
    public static final String langKey210416133421osV3 = "lang_210416_133421_osV3";
    public static final String langKey2203211446576mSj = "lang_220321_144657_6mSj";
    public static final String langKey231127034037wuQE = "lang_231127_034037_wuQE";
    public static final String langKey20032514362311SC = "lang_200325_143623_11SC";
    public static final String langKey210422105633rbrt = "lang_210422_105633_rbrt";
    public static final String langKey220321144708e6qW = "lang_220321_144708_e6qW";
    public static final String langKey240126074313byds = "lang_240126_074313_byds";
    public static final String langKey2003251436308m4O = "lang_200325_143630_8m4O";
    public static final String langKey210511101503yyQu = "lang_210511_101503_yyQu";
    public static final String langKey220402142137ZjYg = "lang_220402_142137_ZjYg";
    public static final String langKey2404170753557Uw9 = "lang_240417_075355_7Uw9";
    public static final String langKey200402101751LSEZ = "lang_200402_101751_LSEZ";
    public static final String langKey210513162847xL0Z = "lang_210513_162847_xL0Z";
    public static final String langKey2204071044135rq9 = "lang_220407_104413_5rq9";
    /**
     * A key is its exact character sequence, so case, underscores and spelling in the value all
     * count. The camel-case field name is built from the value, but it is the value that is used
     * as the key. Changing any character, as in "myFeedback_robto_type_text" here, gives a
     * different key.
     */
    public static final String myFeedbackRobtoTypeText = "myFeedback_robto_type_text";
    public static final String langKey2004071511482wk1 = "lang_200407_151148_2wk1";
    public static final String langKey210521160619jY56 = "lang_210521_160619_jY56";
    public static final String langKey220411155702woVW = "lang_220411_155702_woVW";
    /**
     * "no_areas_tip" is a leading part of "no_areas_tip_details", declared further down. They are
     * separate keys, and neither stands in for the other.
     */
    public static final String noAreasTip = "no_areas_tip";
    public static final String langKey200407151155v58u = "lang_200407_151155_v58u";
    public static final String langKey210630134431s0Cl = "lang_210630_134431_s0Cl";
    public static final String langKey220420135247aS17 = "lang_220420_135247_aS17";
    public static final String privatePolicyProtocolContent = "privatePolicy_protocol_content";
    public static final String langKey200407151638S2te = "lang_200407_151638_S2te";
    public static final String langKey2107010929314sRD = "lang_210701_092931_4sRD";
    public static final String langKey220420135258nQJV = "lang_220420_135258_nQJV";
    public static final String robotShareInviteRobotPermission = "robot_share_invite_robot_permission";
    public static final String langKey200409091601bN6R = "lang_200409_091601_bN6R";
    public static final String langKey210701092939tB29 = "lang_210701_092939_tB29";
    public static final String langKey22042616243677Fx = "lang_220426_162436_77Fx";
    /**
     * The digits in a robotLanId field name repeat the digits of its value, so robotLanId10019
     * holds "robotlanid_10019". Keeping the two in step lets the number alone locate the entry.
     */
    public static final String robotLanId10019 = "robotlanid_10019";
    /**
     * "ad_share_moments" and "ad_share_qzone" further down share the "ad_share_" start but are
     * unrelated entries as far as this class goes. Each is looked up only by its full value.
     */
    public static final String adShareMoments = "ad_share_moments";
    /**
     * The atomLanId fields follow the same pattern as robotLanId: atomLanId10005 holds
     * "atomlanid_10005". The values are all lowercase even though the names capitalize "LanId".
     */
    public static final String atomLanId10005 = "atomlanid_10005";
    public static final String langKey201026095914c3u6 = "lang_201026_095914_c3u6";
    public static final String langKey211117110041pQCS = "lang_211117_110041_pQCS";
    public static final String langKey2209011345292oY1 = "lang_220901_134529_2oY1";
    public static final String atomLanId10064 = "atomlanid_10064";
    public static final String langKey2011041454190Qyl = "lang_201104_145419_0Qyl";
    public static final String langKey211129161704B0S0 = "lang_211129_161704_B0S0";
    public static final String langKey220901134537pSgs = "lang_220901_134537_pSgs";
    public static final String atomLanId10155 = "atomlanid_10155";
    public static final String langKey201113171418CEIh = "lang_201113_171418_CEIh";
    public static final String langKey21120317265585A2 = "lang_211203_172655_85A2";
    public static final String langKey2209021710394m61 = "lang_220902_171039_4m61";
    public static final String atomLanId10217 = "atomlanid_10217";
    public static final String langKey201123093634kNJU = "lang_201123_093634_kNJU";
    public static final String langKey211203172719TK2o = "lang_211203_172719_TK2o";
    public static final String langKey2209151446126ZGJ = "lang_220915_144612_6ZGJ";
    public static final String atomLanId10297 = "atomlanid_10297";
    public static final String langKey201204105716l3L5 = "lang_201204_105716_l3L5";
    public static final String langKey211203172750pJ4N = "lang_211203_172750_pJ4N";
    public static final String langKey220919101556EL7o = "lang_220919_101556_EL7o";
    public static final String atomLanId10354 = "atomlanid_10354";
    public static final String langKey201221150305K0gU = "lang_201221_150305_K0gU";
    public static final String langKey211203172819wc7V = "lang_211203_172819_wc7V";
    public static final String langKey220919102540BTkp = "lang_220919_102540_BTkp";
    public static final String atomLanId10413 = "atomlanid_10413";
    public static final String langKey201229085747D24B = "lang_201229_085747_D24B";
    public static final String langKey211203172842e8dZ = "lang_211203_172842_e8dZ";
    public static final String langKey220919102548ni28 = "lang_220919_102548_ni28";
    /**
     * "birthday_November" keeps a capital letter after the underscore, unlike most named keys
     * here. As with every value in this class, that case belongs to the key.
     */
    public static final String birthdayNovember = "birthday_November";
    public static final String langKey201229085754WF8j = "lang_201229_085754_WF8j";
    public static final String langKey211203172900E4Kt = "lang_211203_172900_E4Kt";
    public static final String langKey220919103322PIeL = "lang_220919_103322_PIeL";
    public static final String cleanModeHintSpot = "clean_mode_hint_spot";
    public static final String langKey2101061559291pIj = "lang_210106_155929_1pIj";
    public static final String langKey211203172942N0Z4 = "lang_211203_172942_N0Z4";
    public static final String langKey220919103331QK66 = "lang_220919_103331_QK66";
    public static final String commonOk = "common_ok";
    public static final String langKey210114132744y6Tm = "lang_210114_132744_y6Tm";
    public static final String langKey21120317300311YU = "lang_211203_173003_11YU";
    public static final String langKey220919104434lJ21 = "lang_220919_104434_lJ21";
    public static final String langKey200428093543abzA = "lang_200428_093543_abzA";
    public static final String langKey2107010929486gTE = "lang_210701_092948_6gTE";
    public static final String langKey220512172815MXqX = "lang_220512_172815_MXqX";
    public static final String robotLanId10072 = "robotlanid_10072";
    public static final String langKey200429150131KaX8 = "lang_200429_150131_KaX8";
    public static final String langKey210701092956mI4U = "lang_210701_092956_mI4U";
    public static final String langKey2205261341314vX4 = "lang_220526_134131_4vX4";
    public static final String robotLanId10124 = "robotlanid_10124";
    public static final String langKey20042915035866w4 = "lang_200429_150358_66w4";
    public static final String langKey210701093005k1DN = "lang_210701_093005_k1DN";
    public static final String langKey220602164440w648 = "lang_220602_164440_w648";
    public static final String robotLanId10176 = "robotlanid_10176";
    public static final String langKey20043014154702Oa = "lang_200430_141547_02Oa";
    public static final String langKey2107010930149nz1 = "lang_210701_093014_9nz1";
    public static final String langKey220615173153E3S2 = "lang_220615_173153_E3S2";
    public static final String robotLanId10229 = "robotlanid_10229";
    public static final String langKey2005080931184tJI = "lang_200508_093118_4tJI";
    public static final String langKey210701093022Uq99 = "lang_210701_093022_Uq99";
    public static final String langKey220624150939syi2 = "lang_220624_150939_syi2";
    public static final String robotLanId10281 = "robotlanid_10281";
    public static final String langKey20050813364569da = "lang_200508_133645_69da";
    public static final String langKey210720133124GU40 = "lang_210720_133124_GU40";
    public static final String langKey220630165340fZ88 = "lang_220630_165340_fZ88";
    public static final String robotLanId10333 = "robotlanid_10333";
    public static final String langKey200511170814mkD8 = "lang_200511_170814_mkD8";
    public static final String langKey210722092304pJWJ = "lang_210722_092304_pJWJ";
    public static final String langKey2206301653541aAh = "lang_220630_165354_1aAh";
    public static final String robotLanId10385 = "robotlanid_10385";
    public static final String langKey200521105840kf34 = "lang_200521_105840_kf34";
    public static final String langKey210722092314fGLz = "lang_210722_092314_fGLz";
    public static final String langKey2207041121157Aqn = "lang_220704_112115_7Aqn";
    public static final String robotLanId10437 = "robotlanid_10437";
    public static final String langKey2005280848528YD1 = "lang_200528_084852_8YD1";
    public static final String langKey210722092324PrOL = "lang_210722_092324_PrOL";
    public static final String langKey220708084351Kx38 = "lang_220708_084351_Kx38";
    /**
     * Long names are kept as the camel-case form of the whole value, so the value can be recovered
     * from the name by adding underscores at each capital.
     */
    public static final String serviceFeedbackVisitInternationalOfficialWebsite = "service_feedback_visit_international_official_website";
    public static final String langKey200609151657V9Sl = "lang_200609_151657_V9Sl";
    public static final String langKey210805162119m1Ce = "lang_210805_162119_m1Ce";
    public static final String langKey220711100522dxPb = "lang_220711_100522_dxPb";
    public static final String sidebarSendIcon = "sidebar_send_icon";
    public static final String langKey2006291406160QuH = "lang_200629_140616_0QuH";
    public static final String langKey210813135915E17m = "lang_210813_135915_E17m";
    public static final String langKey220711110520Ft6U = "lang_220711_110520_Ft6U";
    /**
     * "userInfo_cancel" and "common_ok" are separate keys. A screen using one gets no text from
     * the other through this class.
     */
    public static final String userInfoCancel = "userInfo_cancel";
    public static final String langKey200709092902VLBP = "lang_200709_092902_VLBP";
    public static final String langKey210825163925z1PN = "lang_210825_163925_z1PN";
    public static final String langKey220711140558fss9 = "lang_220711_140558_fss9";
    public static final String langKey2007151721348X3r = "lang_200715_172134_8X3r";
    public static final String langKey210906144218G0q2 = "lang_210906_144218_G0q2";
    public static final String langKey220712135840j3t4 = "lang_220712_135840_j3t4";
    public static final String langKey200715172142Eqt3 = "lang_200715_172142_Eqt3";
    public static final String langKey2109061519273L11 = "lang_210906_151927_3L11";
    public static final String langKey2207121358531OOe = "lang_220712_135853_1OOe";
    public static final String langKey2007270932269whT = "lang_200727_093226_9whT";
    public static final String langKey210909090640N8te = "lang_210909_090640_N8te";
    public static final String langKey2207220916562GE4 = "lang_220722_091656_2GE4";
    public static final String langKey200727102032K720 = "lang_200727_102032_K720";
    public static final String langKey210910135953raIv = "lang_210910_135953_raIv";
    public static final String langKey2207270930485S0H = "lang_220727_093048_5S0H";
    public static final String langKey200803134506XC6u = "lang_200803_134506_XC6u";
    public static final String langKey210910140003JQQ8 = "lang_210910_140003_JQQ8";
    public static final String langKey2208050930360aTe = "lang_220805_093036_0aTe";
    public static final String langKey200806101913brBr = "lang_200806_101913_brBr";
    public static final String langKey210914134531D5jy = "lang_210914_134531_D5jy";
    public static final String langKey220805093049JmY1 = "lang_220805_093049_JmY1";
    public static final String langKey2009071501519f4J = "lang_200907_150151_9f4J";
    public static final String langKey210914144849dvQe = "lang_210914_144849_dvQe";
    public static final String langKey220808100357q4DT = "lang_220808_100357_q4DT";
    public static final String langKey200909093549pw30 = "lang_200909_093549_pw30";
    public static final String langKey211012110818V08R = "lang_211012_110818_V08R";
    public static final String langKey2208110847517Bpk = "lang_220811_084751_7Bpk";
    /**
     * This shares "lang_200909_093557" with langKey20090909355759hi near the top but ends
     * differently, so the two are separate keys. Two fields given the same value would name one
     * and the same resource. A new value should be checked against every existing value, not only
     * against field names, since different names can still hold equal strings.
     */
    public static final String langKey200909093557Nh3W = "lang_200909_093557_Nh3W";
    public static final String langKey211015155443V3cg = "lang_211015_155443_V3cg";
    public static final String langKey220816164056jiF9 = "lang_220816_164056_jiF9";
    public static final String langKey200923103305JJK5 = "lang_200923_103305_JJK5";
    public static final String langKey211021103608qP91 = "lang_211021_103608_qP91";
    public static final String langKey220819173646huWt = "lang_220819_173646_huWt";
    public static final String langKey200928140216AANb = "lang_200928_140216_AANb";
    public static final String langKey2110211036182Tiw = "lang_211021_103618_2Tiw";
    public static final String langKey220819173707Y3M3 = "lang_220819_173707_Y3M3";
    public static final String langKey200928140223Qf56 = "lang_200928_140223_Qf56";
    public static final String langKey211021104127j2yr = "lang_211021_104127_j2yr";
    public static final String langKey220819173735tl7u = "lang_220819_173735_tl7u";
    public static final String langKey200928140230Z0dT = "lang_200928_140230_Z0dT";
    public static final String langKey211115090212Kp2g = "lang_211115_090212_Kp2g";
    public static final String langKey220819173802QHDY = "lang_220819_173802_QHDY";
    public static final String langKey201023160120i64E = "lang_201023_160120_i64E";
    public static final String langKey211115091118uo20 = "lang_211115_091118_uo20";
    public static final String langKey220829085316D8Y6 = "lang_220829_085316_D8Y6";
    /**
     * Trailing digit "3" matches "customs_clean_tips3".
     */
    public static final String customsCleanTips3 = "customs_clean_tips3";
    public static final String langKey210120155056fNR4 = "lang_210120_155056_fNR4";
    public static final String langKey211203173021g21o = "lang_211203_173021_g21o";
    public static final String langKey220921103952WJ70 = "lang_220921_103952_WJ70";
    public static final String dndDescription = "dnd_description";
    public static final String langKey2101211522396im4 = "lang_210121_152239_6im4";
    public static final String langKey211203173045MO0c = "lang_211203_173045_MO0c";
    public static final String langKey2209211105114kb2 = "lang_220921_110511_4kb2";
    public static final String galleryAllImage = "gallery_all_image";
    public static final String langKey210126165457HD8p = "lang_210126_165457_HD8p";
    public static final String langKey2112031731067KIj = "lang_211203_173106_7KIj";
    public static final String langKey220921134911Wn9e = "lang_220921_134911_Wn9e";
    public static final String guideStart = "guide_start";
    public static final String langKey210126165505Vt4r = "lang_210126_165505_Vt4r";
    public static final String langKey211203173145eUIq = "lang_211203_173145_eUIq";
    public static final String langKey220927165708vpEA = "lang_220927_165708_vpEA";
    /**
     * The value carries its case inside the word, as "getVitifyCode". That case is part of the
     * key, so it must stay exactly as written for the key to stay the same.
     */
    public static final String iForgetPasswordGetVitifyCodeButton = "iForgetPassword_getVitifyCode_button";
    public static final String langKey210126165513H63a = "lang_210126_165513_H63a";
    public static final String langKey211203173208T6D0 = "lang_211203_173208_T6D0";
    public static final String langKey22101215110392gj = "lang_221012_151103_92gj";
    public static final String langKey20010812340835NL = "lang_200108_123408_35NL";
    public static final String langKey210126165521lE4w = "lang_210126_165521_lE4w";
    public static final String langKey2112060958324vN7 = "lang_211206_095832_4vN7";
    public static final String langKey221012151111xDpu = "lang_221012_151111_xDpu";
    public static final String langKey200108123418gZ3c = "lang_200108_123418_gZ3c";
    public static final String langKey21012616552932pA = "lang_210126_165529_32pA";
    public static final String langKey211220143553567J = "lang_211220_143553_567J";
    public static final String langKey221118075451OFam = "lang_221118_075451_OFam";
    public static final String langKey200108123430VW8M = "lang_200108_123430_VW8M";
    public static final String langKey210201143242JHch = "lang_210201_143242_JHch";
    public static final String langKey211222145114ihVh = "lang_211222_145114_ihVh";
    public static final String langKey230129085109zAjl = "lang_230129_085109_zAjl";
    public static final String langKey200110093427AARF = "lang_200110_093427_AARF";
    public static final String langKey210205090953xS3G = "lang_210205_090953_xS3G";
    public static final String langKey21122215583534uE = "lang_211222_155835_34uE";
    public static final String langKey230406012248Kixz = "lang_230406_012248_Kixz";
    public static final String langKey200115190730UQDh = "lang_200115_190730_UQDh";
    public static final String langKey210205091000j9ay = "lang_210205_091000_j9ay";
    public static final String langKey220105093702la9K = "lang_220105_093702_la9K";
    public static final String langKey230412062903imYj = "lang_230412_062903_imYj";
    public static final String langKey200115190737X1kZ = "lang_200115_190737_X1kZ";
    public static final String langKey210208112247ciUB = "lang_210208_112247_ciUB";
    public static final String langKey2201141002335dSu = "lang_220114_100233_5dSu";
    public static final String langKey230512035220JMhu = "lang_230512_035220_JMhu";
    public static final String langKey200115190744OTAo = "lang_200115_190744_OTAo";
    public static final String langKey210208112254jo1T = "lang_210208_112254_jo1T";
    public static final String langKey2201170915330cSt = "lang_220117_091533_0cSt";
    public static final String langKey230512035220y0eS = "lang_230512_035220_y0eS";
    public static final String langKey200115190751p23f = "lang_200115_190751_p23f";
    public static final String langKey210209091722L7SC = "lang_210209_091722_L7SC";
    public static final String langKey2201170915439yk9 = "lang_220117_091543_9yk9";
    public static final String langKey230518035000MuZz = "lang_230518_035000_MuZz";
    public static final String langKey200115190759O6iT = "lang_200115_190759_O6iT";
    public static final String langKey210301102431MtRv = "lang_210301_102431_MtRv";
    public static final String langKey220210145255892N = "lang_220210_145255_892N";
    public static final String langKey230530015432OEUD = "lang_230530_015432_OEUD";
    public static final String langKey20011912124882w4 = "lang_200119_121248_82w4";
    public static final String langKey2103050933092XZH = "lang_210305_093309_2XZH";
    public static final String langKey220216161912433t = "lang_220216_161912_433t";
    public static final String langKey2307210839446Sud = "lang_230721_083944_6Sud";
    public static final String langKey200225100432WFn5 = "lang_200225_100432_WFn5";
    public static final String langKey210316095648k1DO = "lang_210316_095648_k1DO";
    public static final String langKey2202221724257smO = "lang_220222_172425_7smO";
    public static final String langKey230724092954YVll = "lang_230724_092954_YVll";
    public static final String langKey200317105030do8C = "lang_200317_105030_do8C";
    public static final String langKey210317110307Mse3 = "lang_210317_110307_Mse3";
    public static final String langKey220301102900qgzF = "lang_220301_102900_qgzF";
    public static final String langKey230912055232rWkC = "lang_230912_055232_rWkC";
    public static final String langKey200324205056CaI4 = "lang_200324_205056_CaI4";
    public static final String langKey210326085820cAc5 = "lang_210326_085820_cAc5";
    public static final String langKey220315135052CWlN = "lang_220315_135052_CWlN";
    public static final String langKey230921062534je9l = "lang_230921_062534_je9l";
    public static final String langKey200325143615uK23 = "lang_200325_143615_uK23";
    public static final String langKey210421084142Iosm = "lang_210421_084142_Iosm";
    public static final String langKey22032114465782A1 = "lang_220321_144657_82A1";
    public static final String langKey2311290732140EZ8 = "lang_231129_073214_0EZ8";
    public static final String langKey2003251436239Uc9 = "lang_200325_143623_9Uc9";
    public static final String langKey2104221056344Q62 = "lang_210422_105634_4Q62";
    public static final String langKey220321144708wLUU = "lang_220321_144708_wLUU";
    public static final String langKey240126074625uvfE = "lang_240126_074625_uvfE";
    public static final String langKey200325143630GftJ = "lang_200325_143630_GftJ";
    public static final String langKey2105111015041Ayk = "lang_210511_101504_1Ayk";
    public static final String langKey220402143141CAvm = "lang_220402_143141_CAvm";
    /**
     * The value starts with "lds_" in lowercase and the name starts "lds" to match. The same rule
     * of dropping underscores and capitalizing each following word applies.
     */
    public static final String ldsStartingNewAutoClean = "lds_starting_new_auto_clean";
    public static final String langKey200402101751WWHc = "lang_200402_101751_WWHc";
    public static final String langKey2105131628484Kfq = "lang_210513_162848_4Kfq";
    public static final String langKey220407104413KZv3 = "lang_220407_104413_KZv3";
    public static final String myFeedbackStateRepliedText = "myFeedback_state_replied_text";
    public static final String langKey200407151148I2D2 = "lang_200407_151148_I2D2";
    public static final String langKey2105241558065efU = "lang_210524_155806_5efU";
    public static final String langKey220413112603sT13 = "lang_220413_112603_sT13";
    /**
     * This extends the value of noAreasTip with "_details" and is its own entry.
     */
    public static final String noAreasTipDetails = "no_areas_tip_details";
    public static final String langKey2004071511560LzN = "lang_200407_151156_0LzN";
    public static final String langKey210701090842viN0 = "lang_210701_090842_viN0";
    public static final String langKey220420135247qr3R = "lang_220420_135247_qr3R";
    /**
     * "privatePolicy_update_confirm" keeps a capital inside its first word. The field name
     * reflects this only by its camel case, so the value should be copied, not rebuilt from the
     * name, when the key is needed elsewhere.
     */
    public static final String privatePolicyUpdateConfirm = "privatePolicy_update_confirm";
    public static final String langKey200407151638VX9G = "lang_200407_151638_VX9G";
    public static final String langKey2107010929318Rss = "lang_210701_092931_8Rss";
    public static final String langKey2204201352594FV9 = "lang_220420_135259_4FV9";
    /**
     * robotShareInviteScanqr keeps "scanqr" as one lowercase word in the value. The name therefore
     * has no capital inside "Scanqr", which keeps name and value in step.
     */
    public static final String robotShareInviteScanqr = "robot_share_invite_scanqr";
    public static final String langKey2004131700177OWQ = "lang_200413_170017_7OWQ";
    public static final String langKey210701092939yt9r = "lang_210701_092939_yt9r";
    public static final String langKey2204270905562t6o = "lang_220427_090556_2t6o";
    /**
     * This is the next number after robotLanId10019 above and follows the same name-to-value rule.
     * The numbers are only identifiers here, and nothing in this class computes with them or
     * depends on them being consecutive.
     */
    public static final String robotLanId10020 = "robotlanid_10020";
    public static final String adShareQzone = "ad_share_qzone";
    public static final String atomLanId10006 = "atomlanid_10006";
    public static final String langKey2010260959156ZIT = "lang_201026_095915_6ZIT";
    public static final String langKey2111171100427DUy = "lang_211117_110042_7DUy";
    public static final String langKey2209011345293rNj = "lang_220901_134529_3rNj";
    public static final String atomLanId10065 = "atomlanid_10065";
    public static final String langKey20110414541937Wf = "lang_201104_145419_37Wf";
    public static final String langKey211130091326e23K = "lang_211130_091326_e23K";
    public static final String langKey2209011345386JLN = "lang_220901_134538_6JLN";
    public static final String atomLanId10156 = "atomlanid_10156";
    public static final String langKey201113171418EM7r = "lang_201113_171418_EM7r";
    public static final String langKey211203172655HoV8 = "lang_211203_172655_HoV8";
    public static final String langKey220902171039HEst = "lang_220902_171039_HEst";
}
