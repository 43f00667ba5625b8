package com.obrinex.robot.multilang.keys;

// Keys used to look up localized strings.
public class LangKeys {

    /**
     * This value does not follow the lang_ or module-prefixed shapes used elsewhere. It has to
     * stay byte-for-byte as written, because nothing here maps the field name back to it.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * The usual shape is "lang_", six digits, "_", six digits, "_", then a four-character tail.
     * The field name drops the underscores, so lang_211021_104125_VT3I becomes
     * lang211021104125VT3I. Many keys share both digit groups and differ only in the tail, so the
     * tail is part of the key's identity and cannot be shortened.
     */
    public static final String lang211021104125VT3I = "lang_211021_104125_VT3I";
    public static final String lang220819173733308C = "lang_220819_173733_308C";
    public static final String lang200928140229tz0v = "lang_200928_140229_tz0v";
    public static final String lang211115090209PU9j = "lang_211115_090209_PU9j";
    public static final String lang220819173800y66h = "lang_220819_173800_y66h";
    public static final String lang201019102328Z8z5 = "lang_201019_102328_Z8z5";
    /**
     * A tail that starts with a digit gets no separating underscore in this field name:
     * lang_211115_091114_09c5 becomes lang21111509111409c5. Other fields, such as
     * lang211203173018_4USo, do keep one. Because of this, the key cannot be reliably rebuilt from
     * a field name, so always read the value.
     */
    public static final String lang21111509111409c5 = "lang_211115_091114_09c5";
    public static final String lang220825145824Xu79 = "lang_220825_145824_Xu79";
    public static final String controllerSchedStartInIr = "controller_sched_start_in_ir";
    public static final String lang210119162110MUIU = "lang_210119_162110_MUIU";
    /**
     * This shares lang_211203_173018 with lang211203173018KO3D, and only the tails 4USo and KO3D
     * tell the two strings apart.
     */
    public static final String lang211203173018_4USo = "lang_211203_173018_4USo";
    public static final String lang220921103528LEtR = "lang_220921_103528_LEtR";
    /**
     * The value is spelled "vedio" while the field name says "Video". Lookup uses the value, so
     * changing its spelling to match the name would point at a different entry.
     */
    public static final String dialogNonwifiVideoHint = "dialog_nonwifi_vedio_hint";
    public static final String lang210121151849ppX7 = "lang_210121_151849_ppX7";
    public static final String lang211203173040LThV = "lang_211203_173040_LThV";
    public static final String lang220921110137uFqe = "lang_220921_110137_uFqe";
    public static final String feedbackSelectRobotTypeText = "feedback_select_robot_type_text";
    public static final String lang210126165456_0ilD = "lang_210126_165456_0ilD";
    public static final String lang211203173100C02L = "lang_211203_173100_C02L";
    public static final String lang220921133910z2yp = "lang_220921_133910_z2yp";
    public static final String guideMopPathGuide = "guide_mop_path_guide";
    public static final String lang210126165504A5Bl = "lang_210126_165504_A5Bl";
    public static final String lang211203173136ga0m = "lang_211203_173136_ga0m";
    public static final String lang220927085730ABKq = "lang_220927_085730_ABKq";
    public static final String homeArea1 = "home_area_1";
    public static final String lang210126165512_2qW9 = "lang_210126_165512_2qW9";
    public static final String lang211203173206_6108 = "lang_211203_173206_6108";
    public static final String lang221012091539e6GE = "lang_221012_091539_e6GE";
    /**
     * The value "key" is a short common word, unlike every other value here. A text search for the
     * string will turn up unrelated matches, so usages are best found through the field name.
     */
    public static final String keyName = "key";
    public static final String lang210126165520_9339 = "lang_210126_165520_9339";
    public static final String lang211206095829eMTd = "lang_211206_095829_eMTd";
    public static final String lang221012151110_67Pz = "lang_221012_151110_67Pz";
    public static final String lang200108123417M7Dm = "lang_200108_123417_M7Dm";
    public static final String lang210126165527m260 = "lang_210126_165527_m260";
    public static final String lang211214090353_2G3a = "lang_211214_090353_2G3a";
    public static final String lang221021102954_1wiW = "lang_221021_102954_1wiW";
    public static final String lang200108123428TM0G = "lang_200108_123428_TM0G";
    public static final String lang210201113113fKiQ = "lang_210201_113113_fKiQ";
    public static final String lang211222144710Y2Vl = "lang_211222_144710_Y2Vl";
    public static final String lang230129085109lCKz = "lang_230129_085109_lCKz";
    public static final String lang200108123439ExU9 = "lang_200108_123439_ExU9";
    public static final String lang210205090952i8JK = "lang_210205_090952_i8JK";
    public static final String lang211222152854Cn4T = "lang_211222_152854_Cn4T";
    public static final String lang230303032401zUk7 = "lang_230303_032401_zUk7";
    public static final String lang200115150642YVx4 = "lang_200115_150642_YVx4";
    public static final String lang210205090959WiPc = "lang_210205_090959_WiPc";
    public static final String lang211228164953sNX3 = "lang_211228_164953_sNX3";
    public static final String lang230412062903SfYQ = "lang_230412_062903_SfYQ";
    public static final String lang200115190736P9Mf = "lang_200115_190736_P9Mf";
    public static final String lang210208103334X4Ml = "lang_210208_103334_X4Ml";
    public static final String lang220114100229jDyp = "lang_220114_100229_jDyp";
    /**
     * The digit groups 230512_035220 appear in four keys, with tails B3FW, qcSa, DP6c and r5me.
     * Copying one of these and editing only part of the tail can silently produce one of its
     * siblings.
     */
    public static final String lang230512035220B3FW = "lang_230512_035220_B3FW";
    public static final String lang200115190743W9Z3 = "lang_200115_190743_W9Z3";
    public static final String lang210208112253g45R = "lang_210208_112253_g45R";
    public static final String lang220114100245gcev = "lang_220114_100245_gcev";
    public static final String lang230512035220qcSa = "lang_230512_035220_qcSa";
    public static final String lang200115190750hyZr = "lang_200115_190750_hyZr";
    public static final String lang210209090910NLMy = "lang_210209_090910_NLMy";
    public static final String lang220117091541jySs = "lang_220117_091541_jySs";
    public static final String lang230518035000_6MYY = "lang_230518_035000_6MYY";
    public static final String lang200115190757kTqb = "lang_200115_190757_kTqb";
    public static final String lang210301085949_6hEW = "lang_210301_085949_6hEW";
    public static final String lang220128161518o66x = "lang_220128_161518_o66x";
    public static final String lang230522110127nkXX = "lang_230522_110127_nkXX";
    public static final String lang200119114505Yi9F = "lang_200119_114505_Yi9F";
    public static final String lang210305093308_3Jub = "lang_210305_093308_3Jub";
    public static final String lang220216161910_5dz8 = "lang_220216_161910_5dz8";
    public static final String lang230713014433_1IlG = "lang_230713_014433_1IlG";
    public static final String lang200225100431E08i = "lang_200225_100431_E08i";
    public static final String lang210310144459a71V = "lang_210310_144459_a71V";
    public static final String lang220222172423_6Spb = "lang_220222_172423_6Spb";
    public static final String lang230724092954L4tr = "lang_230724_092954_L4tr";
    public static final String lang200309134801fKG8 = "lang_200309_134801_fKG8";
    public static final String lang210317110306309V = "lang_210317_110306_309V";
    public static final String lang220228154332P00n = "lang_220228_154332_P00n";
    public static final String lang230912053741eSjW = "lang_230912_053741_eSjW";
    public static final String lang200324101733Ik04 = "lang_200324_101733_Ik04";
    public static final String lang210319161119672z = "lang_210319_161119_672z";
    public static final String lang220314140634mv6u = "lang_220314_140634_mv6u";
    public static final String lang230914060721yTmZ = "lang_230914_060721_yTmZ";
    public static final String lang200325143614HtiM = "lang_200325_143614_HtiM";
    public static final String lang210409101243J58k = "lang_210409_101243_J58k";
    public static final String lang220321144655LUpq = "lang_220321_144655_LUpq";
    public static final String lang231113010218p2r7 = "lang_231113_010218_p2r7";
    public static final String lang200325143621q7dk = "lang_200325_143621_q7dk";
    public static final String lang210422105632BZwb = "lang_210422_105632_BZwb";
    public static final String lang220321144706s1u6 = "lang_220321_144706_s1u6";
    public static final String lang240123062648GkWv = "lang_240123_062648_GkWv";
    public static final String lang200325143629_9PLP = "lang_200325_143629_9PLP";
    public static final String lang210511101502Z914 = "lang_210511_101502_Z914";
    public static final String lang220402112449zZ6n = "lang_220402_112449_zZ6n";
    public static final String lang240328013406vPGb = "lang_240328_013406_vPGb";
    /**
     * This shares every digit with lang2004021017502vVp, whose value is lang_200402_101750_2vVp,
     * and only the tails 2M9I and 2vVp differ. Neither field name separates the digit-leading tail
     * with an underscore.
     */
    public static final String lang2004021017502M9I = "lang_200402_101750_2M9I";
    public static final String lang210513162846l62U = "lang_210513_162846_l62U";
    public static final String lang22040710440816KB = "lang_220407_104408_16KB";
    /**
     * The capital "I" in noInput is part of the value. Lowercasing the value changes the string
     * handed to lookup.
     */
    public static final String mobileNoInputError = "mobile_noInput_error";
    public static final String lang2004071511473nJe = "lang_200407_151147_3nJe";
    public static final String lang210521160618NZ4m = "lang_210521_160618_NZ4m";
    public static final String lang220411155700ZQts = "lang_220411_155700_ZQts";
    public static final String nicknameLimitHint = "nickname_limit_hint";
    public static final String lang200407151154Yucx = "lang_200407_151154_Yucx";
    public static final String lang210623143213bn0P = "lang_210623_143213_bn0P";
    public static final String lang220420135246327s = "lang_220420_135246_327s";
    public static final String popupDistrict = "popup_district";
    public static final String lang200407151637EF5Y = "lang_200407_151637_EF5Y";
    public static final String lang210701092930_18NI = "lang_210701_092930_18NI";
    public static final String lang220420135257_49YC = "lang_220420_135257_49YC";
    public static final String robotShareDelete = "robot_share_delete";
    public static final String lang200409091600wE4d = "lang_200409_091600_wE4d";
    public static final String lang210701092938CtLo = "lang_210701_092938_CtLo";
    public static final String lang220422164440IzwZ = "lang_220422_164440_IzwZ";
    /**
     * The field name writes the leading "10" as "Ten", while the value keeps the digits:
     * robotLanIdTen011 holds "robotlanid_10011". Most sibling fields, such as robotlanid10116, use
     * the digits directly, so a search by digits in field names will miss this one.
     */
    public static final String robotLanIdTen011 = "robotlanid_10011";
    public static final String aboutMainpageAgreeAndProtocol = "aboutMainpage_agree_and_protocol";
    public static final String areaCancel = "area_cancel";
    /**
     * This value and lang201026095913JyPg differ only in their last two characters, Ou and Pg. A
     * slip in the tail here selects the sibling string rather than failing to match anything.
     */
    public static final String lang201026095913JyOu = "lang_201026_095913_JyOu";
    public static final String lang211115092036vX03 = "lang_211115_092036_vX03";
    public static final String lang220901134527S8wk = "lang_220901_134527_S8wk";
    /**
     * The field name capitalizes "LanId", but the value uses the same lowercase "atomlanid_"
     * prefix as atomlanid10139. The case of a field name says nothing about the case of its value.
     */
    public static final String atomLanId10055 = "atomlanid_10055";
    public static final String lang201104145417mzyz = "lang_201104_145417_mzyz";
    public static final String lang211129161702o61q = "lang_211129_161702_o61q";
    public static final String lang220901134536TQM8 = "lang_220901_134536_TQM8";
    public static final String atomlanid10139 = "atomlanid_10139";
    public static final String lang201113171417_71Xu = "lang_201113_171417_71Xu";
    public static final String lang211203172645ky8Q = "lang_211203_172645_ky8Q";
    public static final String lang220901134546586G = "lang_220901_134546_586G";
    public static final String atomlanid10207 = "atomlanid_10207";
    public static final String lang201120112538Hq33 = "lang_201120_112538_Hq33";
    public static final String lang211203172716Fr0y = "lang_211203_172716_Fr0y";
    public static final String lang220915144610W93O = "lang_220915_144610_W93O";
    public static final String atomlanid10278 = "atomlanid_10278";
    public static final String lang201204105715JoVK = "lang_201204_105715_JoVK";
    public static final String lang211203172744S6u7 = "lang_211203_172744_S6u7";
    public static final String lang220919101554vp71 = "lang_220919_101554_vp71";
    public static final String atomlanid10345 = "atomlanid_10345";
    public static final String lang201221150304_49d9 = "lang_201221_150304_49d9";
    public static final String lang211203172814_9uig = "lang_211203_172814_9uig";
    public static final String lang220919101604b3I6 = "lang_220919_101604_b3I6";
    public static final String atomlanid10402 = "atomlanid_10402";
    public static final String lang201229085746aid9 = "lang_201229_085746_aid9";
    public static final String lang211203172839_4Yhs = "lang_211203_172839_4Yhs";
    public static final String lang220919102547_3wR8 = "lang_220919_102547_3wR8";
    /**
     * The capital "A" in August is part of the value and has to be kept when editing.
     */
    public static final String birthdayAugust = "birthday_August";

    public static final String lang201229085753XONn = "lang_201229_085753_XONn";
    public static final String lang211203172857G0gz = "lang_211203_172857_G0gz";
    public static final String lang220919103320yE2h = "lang_220919_103320_yE2h";
    public static final String cleanModeHintAuto = "clean_mode_hint_auto";
    public static final String lang210106155927UcHy = "lang_210106_155927_UcHy";
    public static final String lang211203172935kj5w = "lang_211203_172935_kj5w";
    public static final String lang220919103330D1Om = "lang_220919_103330_D1Om";
    public static final String commonEveryday = "common_everyday";

    public static final String lang210114132743PWZ9 = "lang_210114_132743_PWZ9";
    public static final String lang211203173000Mn7x = "lang_211203_173000_Mn7x";
    public static final String lang220919104433PF4c = "lang_220919_104433_PF4c";
    public static final String lang200428091342dUX4 = "lang_200428_091342_dUX4";
    public static final String lang210701092946hhsV = "lang_210701_092946_hhsV";
    public static final String lang220512172533JCh5 = "lang_220512_172533_JCh5";
    /**
     * As with robotLanIdTen011, the field name spells "Ten" and the value holds
     * "robotlanid_10064".
     */
    public static final String robotLanIdTen064 = "robotlanid_10064";
    public static final String lang200429150130_8k20 = "lang_200429_150130_8k20";

    public static final String lang210701092955iW5d = "lang_210701_092955_iW5d";
    public static final String lang220526134127_09dC = "lang_220526_134127_09dC";
    public static final String robotlanid10116 = "robotlanid_10116";
    public static final String lang200429150357_3G42 = "lang_200429_150357_3G42";

    public static final String lang210701093004G2Q4 = "lang_210701_093004_G2Q4";
    public static final String lang220602085731t96m = "lang_220602_085731_t96m";
    public static final String robotlanid10168 = "robotlanid_10168";
    public static final String lang200430141545Ks2Q = "lang_200430_141545_Ks2Q";

    public static final String lang210701093013_51mQ = "lang_210701_093013_51mQ";
    public static final String lang220613112948667P = "lang_220613_112948_667P";
    public static final String robotlanid10221 = "robotlanid_10221";
    public static final String lang200508093116nD8Q = "lang_200508_093116_nD8Q";
    public static final String lang210701093021NAGJ = "lang_210701_093021_NAGJ";
    public static final String lang220621161730WOIq = "lang_220621_161730_WOIq";
    public static final String robotlanid10273 = "robotlanid_10273";
    public static final String lang200508133644I130 = "lang_200508_133644_I130";

    public static final String lang210715160215PTzh = "lang_210715_160215_PTzh";
    public static final String lang220627085943_1cTi = "lang_220627_085943_1cTi";
    public static final String robotlanid10325 = "robotlanid_10325";
    public static final String lang200511170813Ld4X = "lang_200511_170813_Ld4X";

    public static final String lang210722092303_6b9y = "lang_210722_092303_6b9y";
    public static final String lang220630165352_93E0 = "lang_220630_165352_93E0";
    public static final String robotlanid10377 = "robotlanid_10377";
    public static final String lang200521105839_1Y0v = "lang_200521_105839_1Y0v";
    public static final String lang210722092313_4FFR = "lang_210722_092313_4FFR";
    public static final String lang220704112113cJ7k = "lang_220704_112113_cJ7k";
    public static final String robotlanid10429 = "robotlanid_10429";
    public static final String lang200525163605_3QFM = "lang_200525_163605_3QFM";
    public static final String lang210722092322ZNuT = "lang_210722_092322_ZNuT";
    public static final String lang220708084349Tm1V = "lang_220708_084349_Tm1V";
    public static final String serviceFeedbackDeleteImgCancel = "service_feedback_delete_img_cancel";
    public static final String lang200609151656_6I75 = "lang_200609_151656_6I75";
    public static final String lang210805162118CH39 = "lang_210805_162118_CH39";
    public static final String lang220711100343IPfZ = "lang_220711_100343_IPfZ";
    public static final String sidebarAllOrdersText = "sidebar_allOrders_text";

    public static final String lang200615133104idCz = "lang_200615_133104_idCz";
    public static final String lang210813135914_88ra = "lang_210813_135914_88ra";
    public static final String lang220711110351Na7a = "lang_220711_110351_Na7a";
    /**
     * The mixed case in userInfoMainpage_mobile_noBound is part of the value and has to be kept
     * exactly.
     */
    public static final String userInfoMainpageMobileNoBound = "userInfoMainpage_mobile_noBound";

    public static final String lang200708141357_65fS = "lang_200708_141357_65fS";
    public static final String lang210820150445361h = "lang_210820_150445_361h";
    public static final String lang220711135736ZDhW = "lang_220711_135736_ZDhW";

    public static final String lang200715172132w0Gm = "lang_200715_172132_w0Gm";

    public static final String lang210903160708qi1y = "lang_210903_160708_qi1y";
    public static final String lang220712135838lF7N = "lang_220712_135838_lF7N";

    public static final String lang200715172141dux6 = "lang_200715_172141_dux6";

    public static final String lang210906150318do7q = "lang_210906_150318_do7q";
    public static final String lang220712135851_2M04 = "lang_220712_135851_2M04";
    public static final String lang200727093224rQZm = "lang_200727_093224_rQZm";

    public static final String lang210909090639C1Pa = "lang_210909_090639_C1Pa";
    public static final String lang220722091654_5vkn = "lang_220722_091654_5vkn";

    public static final String lang200727102031_8Wnk = "lang_200727_102031_8Wnk";

    public static final String lang210910135952pF9k = "lang_210910_135952_pF9k";
    public static final String lang220725095654xkXo = "lang_220725_095654_xkXo";

    public static final String lang200803111625b8cG = "lang_200803_111625_b8cG";

    public static final String lang210910140001_95FE = "lang_210910_140001_95FE";
    public static final String lang220805093034OtTJ = "lang_220805_093034_OtTJ";

    public static final String lang200806101912_8MJ7 = "lang_200806_101912_8MJ7";

    public static final String lang210914134529wF0a = "lang_210914_134529_wF0a";
    public static final String lang220805093047HTNu = "lang_220805_093047_HTNu";
    public static final String lang200907150150AUst = "lang_200907_150150_AUst";

    public static final String lang210914134538qAMn = "lang_210914_134538_qAMn";
    public static final String lang220808092613X67b = "lang_220808_092613_X67b";
    public static final String lang200909093548BI36 = "lang_200909_093548_BI36";

    public static final String lang210927134248FO2f = "lang_210927_134248_FO2f";
    public static final String lang220811084749NW85 = "lang_220811_084749_NW85";
    public static final String lang200909093556Pc85 = "lang_200909_093556_Pc85";

    public static final String lang211015155442_0NgW = "lang_211015_155442_0NgW";
    public static final String lang220815141640A3mZ = "lang_220815_141640_A3mZ";
    public static final String lang2009150939029y4u = "lang_200915_093902_9y4u";
    public static final String lang211021103607Q8t2 = "lang_211021_103607_Q8t2";
    public static final String lang220819154842J1OJ = "lang_220819_154842_J1OJ";
    public static final String controllerStatusIdle = "controller_status_idle";
    public static final String lang200928140215342v = "lang_200928_140215_342v";
    public static final String lang211021103616f2PN = "lang_211021_103616_f2PN";
    public static final String lang220819173654Yghp = "lang_220819_173654_Yghp";

    /**
     * Both this value and lang220819173733_6RN5 begin with a digit, yet the tails
     * lang_220819_173733_308C and _6RN5 end up in field names of different shapes. One field has a
     * separating underscore and the other does not, so compare values rather than names when
     * checking for duplicates.
     */
    public static final String lang200928140222_7Mbf = "lang_200928_140222_7Mbf";
    public static final String lang211021104125r1wM = "lang_211021_104125_r1wM";
    public static final String lang220819173733_6RN5 = "lang_220819_173733_6RN5";
    public static final String lang200928140229uMxH = "lang_200928_140229_uMxH";
    public static final String lang211115090209eV60 = "lang_211115_090209_eV60";
    public static final String lang220819173801_0QBW = "lang_220819_173801_0QBW";
    public static final String lang201019142810RO2F = "lang_201019_142810_RO2F";
    public static final String lang211115091115J0RZ = "lang_211115_091115_J0RZ";
    public static final String lang220825150205G1Fs = "lang_220825_150205_G1Fs";
    public static final String lang210119162110w97X = "lang_210119_162110_w97X";
    public static final String lang211203173018KO3D = "lang_211203_173018_KO3D";
    public static final String lang220921103547_6lZz = "lang_220921_103547_6lZz";
    public static final String dialogOccupy = "dialog_occupy";
    public static final String lang210121151935Lg20 = "lang_210121_151935_Lg20";
    public static final String lang211203173041_7D70 = "lang_211203_173041_7D70";
    public static final String lang220921110149Zl7k = "lang_220921_110149_Zl7k";
    public static final String feedbackTypeToast = "feedback_type_toast";
    public static final String lang210126165456WkSV = "lang_210126_165456_WkSV";
    public static final String lang211203173102_0cFf = "lang_211203_173102_0cFf";
    public static final String lang220921133923ISjK = "lang_220921_133923_ISjK";
    public static final String guideMoreInfo = "guide_more_info";
    public static final String lang210126165504GWFF = "lang_210126_165504_GWFF";
    public static final String lang211203173138wNJ8 = "lang_211203_173138_wNJ8";
    public static final String lang220927085745QgC5 = "lang_220927_085745_QgC5";
    public static final String homeArea2 = "home_area_2";
    public static final String lang210126165512533F = "lang_210126_165512_533F";
    public static final String lang211203173206_7Z9P = "lang_211203_173206_7Z9P";
    public static final String lang221012151101_2DdY = "lang_221012_151101_2DdY";
    public static final String lang200106143721_95T3 = "lang_200106_143721_95T3";
    public static final String lang210126165520SQA8 = "lang_210126_165520_SQA8";
    public static final String lang211206095829tTJs = "lang_211206_095829_tTJs";
    public static final String lang221012151110D2og = "lang_221012_151110_D2og";
    public static final String lang200108123417i51o = "lang_200108_123417_i51o";
    public static final String lang210126165528_7l8N = "lang_210126_165528_7l8N";
    public static final String lang211214110137Tyjg = "lang_211214_110137_Tyjg";
    public static final String lang221021102954jej2 = "lang_221021_102954_jej2";
    public static final String lang200108123428Y49X = "lang_200108_123428_Y49X";
    public static final String lang210201113113u21P = "lang_210201_113113_u21P";
    public static final String lang211222144812_7GF3 = "lang_211222_144812_7GF3";
    public static final String lang230129085109nUr8 = "lang_230129_085109_nUr8";
    public static final String lang200108123439d57R = "lang_200108_123439_d57R";
    public static final String lang210205090952qD0r = "lang_210205_090952_qD0r";
    public static final String lang211222152905lm3t = "lang_211222_152905_lm3t";
    public static final String lang230313031952TPjc = "lang_230313_031952_TPjc";
    public static final String lang200115190729_2Gss = "lang_200115_190729_2Gss";
    public static final String lang210205090959oEcY = "lang_210205_090959_oEcY";
    public static final String lang211228165350kEsi = "lang_211228_165350_kEsi";
    public static final String lang230412062903Ukn5 = "lang_230412_062903_Ukn5";
    public static final String lang200115190736T2E3 = "lang_200115_190736_T2E3";
    public static final String lang210208103335_1c3L = "lang_210208_103335_1c3L";
    public static final String lang220114100230492G = "lang_220114_100230_492G";
    public static final String lang230512035220DP6c = "lang_230512_035220_DP6c";
    public static final String lang200115190743bX5u = "lang_200115_190743_bX5u";
    public static final String lang210208112253nH4v = "lang_210208_112253_nH4v";
    public static final String lang220114100245p83T = "lang_220114_100245_p83T";
    public static final String lang230512035220r5me = "lang_230512_035220_r5me";
    public static final String lang200115190750kXal = "lang_200115_190750_kXal";
    public static final String lang210209090910R0Uo = "lang_210209_090910_R0Uo";
    public static final String lang220117091542_9MAQ = "lang_220117_091542_9MAQ";
    public static final String lang230518035000_6iDa = "lang_230518_035000_6iDa";
    public static final String lang200115190758974V = "lang_200115_190758_974V";
    public static final String lang210301085949QPUX = "lang_210301_085949_QPUX";
    public static final String lang220128161519G3RK = "lang_220128_161519_G3RK";
    public static final String lang230523074850_17Op = "lang_230523_074850_17Op";
    public static final String lang200119114505cMQI = "lang_200119_114505_cMQI";
    public static final String lang210305093308_78hQ = "lang_210305_093308_78hQ";
    public static final String lang220216161910a9kQ = "lang_220216_161910_a9kQ";
    public static final String lang230713014433_5AcX = "lang_230713_014433_5AcX";
    public static final String lang200225100431RGF7 = "lang_200225_100431_RGF7";
    public static final String lang210310144529Rogb = "lang_210310_144529_Rogb";
    public static final String lang220222172423emzb = "lang_220222_172423_emzb";
    public static final String lang230724092954M7sP = "lang_230724_092954_M7sP";
    public static final String lang200309134840VTE5 = "lang_200309_134840_VTE5";
    public static final String lang210317110306_49WY = "lang_210317_110306_49WY";
    public static final String lang220228154332a01I = "lang_220228_154332_a01I";
    public static final String lang230912055232F9a2 = "lang_230912_055232_F9a2";
    public static final String lang200324101733KFo6 = "lang_200324_101733_KFo6";
    public static final String lang210319161119_8ByN = "lang_210319_161119_8ByN";
    public static final String lang220315134924fA7K = "lang_220315_134924_fA7K";
    public static final String lang230914072113sjSl = "lang_230914_072113_sjSl";
    public static final String lang200325143614I63B = "lang_200325_143614_I63B";
    public static final String lang210409101354_1q2h = "lang_210409_101354_1q2h";
    public static final String lang220321144656_7v9Y = "lang_220321_144656_7v9Y";
    public static final String lang231121005616tXYo = "lang_231121_005616_tXYo";
    public static final String lang200325143622_4Lm4 = "lang_200325_143622_4Lm4";
    public static final String lang210422105632ZM1S = "lang_210422_105632_ZM1S";
    public static final String lang220321144706t3P7 = "lang_220321_144706_t3P7";
    public static final String lang240123083055iUAA = "lang_240123_083055_iUAA";
    public static final String lang200325143629KGl6 = "lang_200325_143629_KGl6";
    public static final String lang210511101502hsi3 = "lang_210511_101502_hsi3";
    public static final String lang220402134113vrhE = "lang_220402_134113_vrhE";
    public static final String lang240328013414zrvV = "lang_240328_013414_zrvV";
    /**
     * See lang2004021017502M9I: the two values differ only in their four-character tails.
     */
    public static final String lang2004021017502vVp = "lang_200402_101750_2vVp";
    public static final String lang210513162846o482 = "lang_210513_162846_o482";
    public static final String lang220407104408q4zf = "lang_220407_104408_q4zf";
    public static final String moppingMode = "mopping_mode";
    public static final String lang2004071511477e23 = "lang_200407_151147_7e23";
    public static final String lang210521160618cbnm = "lang_210521_160618_cbnm";
    public static final String lang220411155701_4KwG = "lang_220411_155701_4KwG";
    /**
     * The values keep internal capitals, as in noBound and homePage, and these must not be
     * normalized when copying or editing.
     */
    public static final String noBoundBindingAccessHomePage = "noBound_binding_access_homePage";
    public static final String lang2004071511543fNd5 = "lang_200407_151154_fNd5";
    public static final String lang210623160222_1tYB = "lang_210623_160222_1tYB";
    public static final String lang220420135246394S = "lang_220420_135246_394S";
    public static final String popupHomeArea = "popup_home_area";
    public static final String lang200407151637Eb27 = "lang_200407_151637_Eb27";
    public static final String lang210701092930_50QP = "lang_210701_092930_50QP";
    public static final String lang220420135257_9QxR = "lang_220420_135257_9QxR";
    public static final String robotShareEmailNoFound = "robot_share_email_nofound";
    public static final String lang200409091600zX9x = "lang_200409_091600_zX9x";
    public static final String lang210701092938PSG2 = "lang_210701_092938_PSG2";
    public static final String lang220425140716BhJW = "lang_220425_140716_BhJW";
    public static final String robotlanid10012 = "robotlanid_10012";
    public static final String aboutMainpagePic = "aboutMainpage_pic";
    public static final String askforManualHelp = "askfor_manual_help";
    /**
     * This is the sibling of lang201026095913JyOu, and the two differ only in the final two
     * characters of the tail.
     */
    public static final String lang201026095913JyPg = "lang_201026_095913_JyPg";
    public static final String lang211115092037_2fLp = "lang_211115_092037_2fLp";
    public static final String lang220901134527kQ92 = "lang_220901_134527_kQ92";

    public static final String atomlanid10057 = "atomlanid_10057";
    public static final String lang201104145418_3Tt0 = "lang_201104_145418_3Tt0";
    public static final String lang211129161702vhPU = "lang_211129_161702_vhPU";
    public static final String lang220901134536eU2m = "lang_220901_134536_eU2m";

    public static final String atomlanid10141 = "atomlanid_10141";
    public static final String lang201113171417_7C5x = "lang_201113_171417_7C5x";
    public static final String lang211203172645rQi8 = "lang_211203_172645_rQi8";
    public static final String lang220901134546Gv82 = "lang_220901_134546_Gv82";

    public static final String atomlanid10210 = "atomlanid_10210";
    public static final String lang201123093633_8ONA = "lang_201123_093633_8ONA";
    public static final String lang211203172716I129 = "lang_211203_172716_I129";
    public static final String lang220915144610q4WB = "lang_220915_144610_q4WB";

    public static final String atomlanid10287 = "atomlanid_10287";
    public static final String lang201204105715MN2X = "lang_201204_105715_MN2X";
    public static final String lang211203172744p4c6 = "lang_211203_172744_p4c6";
    public static final String lang220919101555_0VlG = "lang_220919_101555_0VlG";

    public static final String atomlanid10346 = "atomlanid_10346";
    public static final String lang201221150304EJ3Z = "lang_201221_150304_EJ3Z";
    public static final String lang211203172815975W = "lang_211203_172815_975W";
    public static final String lang220919102539249c = "lang_220919_102539_249c";

    public static final String atomlanid10403 = "atomlanid_10403";
    public static final String lang201229085746kia3 = "lang_201229_085746_kia3";
}
