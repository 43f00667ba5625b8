package com.obrinex.robot.multilang.keys;

// Language key string constants.
public class LangKeys {
    /**
     * Every field here is a compile-time constant, so Java copies the literal into each class that
     * reads it. A changed value reaches a caller only after that caller is recompiled too. Field
     * order carries no meaning, and new keys can go anywhere. This value keeps its own mixed case
     * and has no underscores, unlike the keys below, so its field name is just the value with the
     * first letter lowered.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";

    /**
     * Naming rule for the "lang_" keys: drop each underscore and uppercase the character that
     * followed it, while digits stay as they are. Example: "lang_211203_172839_sukC" becomes
     * lang211203172839SukC, with "s" turned to "S" and the rest unchanged.
     */
    public static final String lang211203172839SukC = "lang_211203_172839_sukC";
    /**
     * Another key, lang220919102547Q9fT, shares both numeric groups with this one. Only the
     * four-character tail tells the two apart, so the tail cannot be trimmed or dropped when a key
     * is copied.
     */
    public static final String lang220919102547NP6B = "lang_220919_102547_NP6B";
    /**
     * The value's capital "D" is kept as is. Only the underscore is removed, which gives
     * birthdayDecember.
     */
    public static final String birthdayDecember = "birthday_December";
    /**
     * The tail here starts with a lowercase "f", which the naming rule turns into "F". If two
     * values differed only in the case of that first tail letter, both would map to the same field
     * name and the class would not compile. Such a key needs a field name chosen by hand.
     */
    public static final String lang201229085753F03i = "lang_201229_085753_f03i";
    public static final String lang211203172857W3Bt = "lang_211203_172857_W3Bt";
    public static final String lang220919103320ZQ6f = "lang_220919_103320_zQ6f";
    public static final String cleanModeHintAutoDesc = "clean_mode_hint_auto_desc";
    /**
     * When the tail starts with a digit, nothing gets uppercased, so the numeric groups and the
     * tail run together. In "lang_210106_155928_2ip6" the field name alone no longer shows where
     * the tail begins, so read the value for that.
     */
    public static final String lang2101061559282ip6 = "lang_210106_155928_2ip6";
    /**
     * The same holds for "370c": the field lang211203172936370c is eighteen digits followed by one
     * letter, and only the string shows the split.
     */
    public static final String lang211203172936370c = "lang_211203_172936_370c";
    public static final String lang220919103330U994 = "lang_220919_103330_U994";
    public static final String commonFrequentlyAlert = "common_frequently_alert";
    public static final String lang210114132743UC6S = "lang_210114_132743_uC6S";
    public static final String lang211203173000GJBl = "lang_211203_173000_gJBl";
    public static final String lang220919104433Q6rt = "lang_220919_104433_Q6rt";
    public static final String lang200428091714VP8f = "lang_200428_091714_VP8f";
    public static final String lang2107010929477as0 = "lang_210701_092947_7as0";
    public static final String lang220512172544I4pU = "lang_220512_172544_I4pU";
    /**
     * The "robotlanid_" keys do not follow the mechanical rule. The value has no underscore inside
     * that prefix, yet the field name is split into robotLanId. "robotlanid_10065" becomes
     * robotLanId10065, so the field name and the value each have to be edited on purpose. One
     * cannot be derived from the other.
     */
    public static final String robotLanId10065 = "robotlanid_10065";
    public static final String lang200429150130PwTH = "lang_200429_150130_PwTH";
    public static final String lang210701092955J407 = "lang_210701_092955_j407";
    public static final String lang220526134127MQir = "lang_220526_134127_MQir";
    public static final String robotLanId10117 = "robotlanid_10117";
    public static final String lang2004291503575LB9 = "lang_200429_150357_5LB9";
    public static final String lang210701093004HHza = "lang_210701_093004_HHza";
    public static final String lang220602085731Ysl7 = "lang_220602_085731_ysl7";
    public static final String robotLanId10169 = "robotlanid_10169";
    public static final String lang200430141545S1JW = "lang_200430_141545_S1JW";
    public static final String lang2107010930137J1h = "lang_210701_093013_7J1h";
    public static final String lang22061311294876e0 = "lang_220613_112948_76e0";
    public static final String robotLanId10222 = "robotlanid_10222";
    public static final String lang200508093116OOfv = "lang_200508_093116_oOfv";
    public static final String lang210701093021NpJb = "lang_210701_093021_NpJb";
    public static final String lang220621161730Ygj0 = "lang_220621_161730_Ygj0";
    public static final String robotLanId10274 = "robotlanid_10274";
    public static final String lang200508133644Eo5g = "lang_200508_133644_eo5g";
    public static final String lang2107151602482132 = "lang_210715_160248_2132";
    public static final String lang220627085943U7z8 = "lang_220627_085943_U7z8";
    public static final String robotLanId10326 = "robotlanid_10326";
    public static final String lang200511170813BsE1 = "lang_200511_170813_bsE1";
    public static final String lang2107220923038hJp = "lang_210722_092303_8hJp";
    public static final String lang220630165352G555 = "lang_220630_165352_G555";
    public static final String robotLanId10378 = "robotlanid_10378";
    public static final String lang2005211058394ZV9 = "lang_200521_105839_4ZV9";
    public static final String lang2107220923137fb7 = "lang_210722_092313_7fb7";
    public static final String lang2207041121140C6F = "lang_220704_112114_0C6F";
    public static final String robotLanId10430 = "robotlanid_10430";
    public static final String lang200527090719Ou8d = "lang_200527_090719_Ou8d";
    public static final String lang210722092322Fs68 = "lang_210722_092322_fs68";
    public static final String lang220708084349JhJ7 = "lang_220708_084349_jhJ7";
    public static final String serviceFeedbackDeleteImgHint = "service_feedback_delete_img_hint";
    public static final String lang20060915165698iV = "lang_200609_151656_98iV";
    public static final String lang210805162118D29z = "lang_210805_162118_D29z";
    public static final String lang220711100359I1WL = "lang_220711_100359_i1WL";
    public static final String sidebarCardBagButton = "sidebar_cardBag_button";
    public static final String lang200615133104LTiJ = "lang_200615_133104_lTiJ";
    public static final String lang210813135914Jo0t = "lang_210813_135914_Jo0t";
    public static final String lang2207111104024wEJ = "lang_220711_110402_4wEJ";
    /**
     * This value already contains inner capitals, and they are kept. Only the underscore removal
     * applies, so "userInfoMainpage_mobile_text" becomes userInfoMainpageMobileText.
     */
    public static final String userInfoMainpageMobileText = "userInfoMainpage_mobile_text";
    public static final String lang200708141608QZzT = "lang_200708_141608_qZzT";
    public static final String lang210823090005DnY8 = "lang_210823_090005_DnY8";
    public static final String lang2207111357473h42 = "lang_220711_135747_3h42";
    public static final String lang200715172133E7Nb = "lang_200715_172133_E7Nb";
    public static final String lang2109061442176u4C = "lang_210906_144217_6u4C";
    public static final String lang220712135839LQDy = "lang_220712_135839_LQDy";
    public static final String lang200715172141TFIj = "lang_200715_172141_tFIj";
    public static final String lang210906150318K53p = "lang_210906_150318_k53p";
    public static final String lang220712135851DaL1 = "lang_220712_135851_daL1";
    public static final String lang2007270932251Z0l = "lang_200727_093225_1Z0l";
    public static final String lang210909090639Pu0z = "lang_210909_090639_Pu0z";
    public static final String lang220722091654OPRE = "lang_220722_091654_OPRE";
    public static final String lang2007271020319ph2 = "lang_200727_102031_9ph2";
    public static final String lang210910135952QCk7 = "lang_210910_135952_qCk7";
    public static final String lang22072516132638TC = "lang_220725_161326_38TC";
    public static final String lang200803111625DUg3 = "lang_200803_111625_dUg3";
    public static final String lang2109101400024S3U = "lang_210910_140002_4S3U";
    public static final String lang220805093034Rn8U = "lang_220805_093034_Rn8U";
    public static final String lang200806101912F4A7 = "lang_200806_101912_F4A7";
    public static final String lang210914134529WM66 = "lang_210914_134529_wM66";
    public static final String lang220805093047NnYl = "lang_220805_093047_NnYl";
    public static final String lang200907150150Bt54 = "lang_200907_150150_Bt54";
    public static final String lang2109141345392KEc = "lang_210914_134539_2KEc";
    public static final String lang220808092626Cp93 = "lang_220808_092626_Cp93";
    public static final String lang200909093548QPnI = "lang_200909_093548_QPnI";
    public static final String lang2109271343074C4h = "lang_210927_134307_4C4h";
    public static final String lang220811084749B72g = "lang_220811_084749_b72g";
    public static final String lang200909093556Pn12 = "lang_200909_093556_Pn12";
    public static final String lang211015155442IRJ2 = "lang_211015_155442_IRJ2";
    public static final String lang2208151555460871 = "lang_220815_155546_0871";
    public static final String lang200915093931S961 = "lang_200915_093931_s961";
    public static final String lang211021103607Fr0I = "lang_211021_103607_fr0I";
    public static final String lang220819154929HQL3 = "lang_220819_154929_HQL3";
    public static final String lang200928140215R0lK = "lang_200928_140215_R0lK";
    public static final String lang211021103616V85L = "lang_211021_103616_v85L";
    public static final String lang220819173654NqRS = "lang_220819_173654_nqRS";
    public static final String lang200928140222Nis7 = "lang_200928_140222_nis7";
    public static final String lang211021104126BkGo = "lang_211021_104126_BkGo";
    public static final String lang2208191737347cP3 = "lang_220819_173734_7cP3";
    public static final String lang200928140229Z31Z = "lang_200928_140229_z31Z";
    public static final String lang2111150902103P0l = "lang_211115_090210_3P0l";
    public static final String lang220819173801215W = "lang_220819_173801_215W";
    public static final String lang201021084254Ordk = "lang_201021_084254_Ordk";
    public static final String lang211115091115NkSo = "lang_211115_091115_NkSo";
    public static final String lang220826164232ZRqD = "lang_220826_164232_ZRqD";
    public static final String currentState = "current_state";
    public static final String lang210120155055KA8N = "lang_210120_155055_kA8N";
    public static final String lang211203173018Et34 = "lang_211203_173018_et34";
    public static final String lang2209211036026wte = "lang_220921_103602_6wte";
    public static final String dialogOccupyContent = "dialog_occupy_content";
    public static final String lang210121151949311f = "lang_210121_151949_311f";
    public static final String lang211203173041QHDC = "lang_211203_173041_QHDC";
    public static final String lang2209211102013QkG = "lang_220921_110201_3QkG";
    /**
     * The field name copies the value's spelling letter for letter. Renaming the field leaves the
     * key string unchanged. Changing the string changes the key, but only in callers compiled
     * against the new value.
     */
    public static final String feedbackVedioButton = "feedback_vedio_button";
    public static final String lang210126165456GD9z = "lang_210126_165456_gD9z";
    public static final String lang211203173102Vbnl = "lang_211203_173102_Vbnl";
    public static final String lang220921133937S4ZN = "lang_220921_133937_S4ZN";
    public static final String guideOnpressStart = "guide_onpress_start";
    public static final String lang210126165504MaqQ = "lang_210126_165504_MaqQ";
    public static final String lang2112031731395yZc = "lang_211203_173139_5yZc";
    public static final String lang220927085814FJUW = "lang_220927_085814_fJUW";
    /**
     * An underscore in front of a digit is simply dropped, with nothing to uppercase.
     * "home_area_3" gives homeArea3, and a value written "home_area3" would give the same name, so
     * check for an existing field before adding one.
     */
    public static final String homeArea3 = "home_area_3";
    public static final String lang2101261655126oJe = "lang_210126_165512_6oJe";
    public static final String lang211203173206AmM6 = "lang_211203_173206_amM6";
    public static final String lang221012151101NZg2 = "lang_221012_151101_NZg2";
    public static final String lang200108123406HDkO = "lang_200108_123406_HDkO";
    public static final String lang210126165520GXJj = "lang_210126_165520_gXJj";
    public static final String lang21120609583048aj = "lang_211206_095830_48aj";
    public static final String lang221012151110LxoN = "lang_221012_151110_LxoN";
    public static final String lang200108123417QCED = "lang_200108_123417_qCED";
    public static final String lang2101261655288I6R = "lang_210126_165528_8I6R";
    public static final String lang2112141405142YQn = "lang_211214_140514_2YQn";
    public static final String lang221024103529KYO2 = "lang_221024_103529_KYO2";
    public static final String lang2001081234292Wdy = "lang_200108_123429_2Wdy";
    public static final String lang210201113114L68f = "lang_210201_113114_L68f";
    public static final String lang2112221448236nT6 = "lang_211222_144823_6nT6";
    public static final String lang230129085109Nm35 = "lang_230129_085109_nm35";
    public static final String lang200108123439Joxn = "lang_200108_123439_joxn";
    public static final String lang210205090952UP5A = "lang_210205_090952_uP5A";
    public static final String lang2112221529149Rbu = "lang_211222_152914_9Rbu";
    public static final String lang2303130320597FBV = "lang_230313_032059_7FBV";
    public static final String lang20011519072945H8 = "lang_200115_190729_45H8";
    public static final String lang210205090959P0oC = "lang_210205_090959_p0oC";
    public static final String lang211228165408Bf8t = "lang_211228_165408_bf8t";
    public static final String lang230412062903UnmI = "lang_230412_062903_UnmI";
    public static final String lang200115190736TK2D = "lang_200115_190736_TK2D";
    public static final String lang21020810333540Hn = "lang_210208_103335_40Hn";
    public static final String lang220114100230AmW5 = "lang_220114_100230_AmW5";
    /**
     * This value and the next key with the same groups, "lang_230512_035220_rO5d", are told apart
     * only by their tails "EDPE" and "rO5d".
     */
    public static final String lang230512035220EDPE = "lang_230512_035220_EDPE";
    public static final String lang200115190743XB3z = "lang_200115_190743_xB3z";
    public static final String lang210208112253VRt0 = "lang_210208_112253_vRt0";
    public static final String lang220114142249R3ex = "lang_220114_142249_R3ex";
    public static final String lang230512035220RO5d = "lang_230512_035220_rO5d";
    public static final String lang20011519075116DB = "lang_200115_190751_16DB";
    public static final String lang210209090910VZew = "lang_210209_090910_VZew";
    public static final String lang220117091542DvUQ = "lang_220117_091542_DvUQ";
    public static final String lang23051803500086BB = "lang_230518_035000_86BB";
    public static final String lang200115190758CexT = "lang_200115_190758_CexT";
    public static final String lang210301085949Y2RG = "lang_210301_085949_Y2RG";
    public static final String lang220128161520LbJ8 = "lang_220128_161520_lbJ8";
    public static final String lang230523074910B75O = "lang_230523_074910_b75O";
    public static final String lang200119114505YqaC = "lang_200119_114505_yqaC";
    public static final String lang210305093308Ts2W = "lang_210305_093308_Ts2W";
    public static final String lang220216161910CHCk = "lang_220216_161910_cHCk";
    public static final String lang2307130144337mhO = "lang_230713_014433_7mhO";
    public static final String lang200225100431SWP2 = "lang_200225_100431_SWP2";
    public static final String lang210310144701Ljmq = "lang_210310_144701_Ljmq";
    public static final String lang220222172423Gt4F = "lang_220222_172423_gt4F";
    public static final String lang230724092954Mx8H = "lang_230724_092954_Mx8H";
    public static final String lang200309134905MA97 = "lang_200309_134905_mA97";
    public static final String lang2103171103066pDk = "lang_210317_110306_6pDk";
    public static final String lang220228154332Bf8V = "lang_220228_154332_bf8V";
    public static final String lang230912055232GS3t = "lang_230912_055232_GS3t";
    public static final String lang200324101733E1SV = "lang_200324_101733_e1SV";
    public static final String lang210319161119T073 = "lang_210319_161119_T073";
    public static final String lang220315134935BTMI = "lang_220315_134935_bTMI";
    public static final String lang2309140721306CZQ = "lang_230914_072130_6CZQ";
    public static final String lang200325143614Gi3Y = "lang_200325_143614_gi3Y";
    public static final String lang210409101459NOdv = "lang_210409_101459_NOdv";
    public static final String lang220321144656IqYf = "lang_220321_144656_IqYf";
    public static final String lang2311210112168QVa = "lang_231121_011216_8QVa";
    public static final String lang2003251436229Nd5 = "lang_200325_143622_9Nd5";
    public static final String lang210422105632GF2n = "lang_210422_105632_gF2n";
    public static final String lang220321144707715f = "lang_220321_144707_715f";
    public static final String lang240124030840BgoK = "lang_240124_030840_bgoK";
    public static final String lang200325143629L2W3 = "lang_200325_143629_L2W3";
    public static final String lang210511101502O0u1 = "lang_210511_101502_o0u1";
    public static final String lang22040214193678X4 = "lang_220402_141936_78X4";
    public static final String lang240328091337I4Mn = "lang_240328_091337_i4Mn";
    public static final String lang20040210175045h5 = "lang_200402_101750_45h5";
    public static final String lang21051316284711u0 = "lang_210513_162847_11u0";
    public static final String lang22040710440936Ew = "lang_220407_104409_36Ew";
    public static final String moreStatusUnknown = "more_status_unknown";
    public static final String lang200407151147ACj0 = "lang_200407_151147_ACj0";
    public static final String lang210521160618TbG2 = "lang_210521_160618_tbG2";
    public static final String lang220411155701852d = "lang_220411_155701_852d";
    public static final String noBoundBindingMobile = "noBound_binding_mobile";
    public static final String lang200407151154ZlX7 = "lang_200407_151154_zlX7";
    public static final String lang210623172316Qj7E = "lang_210623_172316_Qj7E";
    public static final String lang220420135246A6bc = "lang_220420_135246_A6bc";
    public static final String popupSelectAlbum = "popup_select_album";
    public static final String lang200407151637RMKU = "lang_200407_151637_RMKU";
    public static final String lang210701092930T531 = "lang_210701_092930_T531";
    public static final String lang220420135257LH29 = "lang_220420_135257_LH29";
    public static final String robotShareFromAccount = "robot_share_from_account";
    public static final String lang2004090916018228 = "lang_200409_091601_8228";
    public static final String lang210701092938SmlY = "lang_210701_092938_SmlY";
    public static final String lang2204261310576kI1 = "lang_220426_131057_6kI1";
    /**
     * When adding a key, the compiler rejects a second field with the same name but accepts two
     * fields holding the same string. A duplicate value therefore goes unnoticed at build time, so
     * search the values as well as the names.
     */
    public static final String robotLanId10013 = "robotlanid_10013";
    public static final String aboutMainpagePolicyText = "aboutMainpage_policy_text";
    public static final String askforSubmitFail = "askfor_submit_fail";
    public static final String lang201026095913CCOC = "lang_201026_095913_cCOC";
    public static final String lang2111161111521ZD5 = "lang_211116_111152_1ZD5";
    public static final String lang220901134527Vg1p = "lang_220901_134527_vg1p";
    /**
     * The "atomlanid_" keys follow the same hand-made split as "robotlanid_": "atomlanid_10058"
     * becomes atomLanId10058, not the mechanical atomlanid10058.
     */
    public static final String atomLanId10058 = "atomlanid_10058";
    public static final String lang2011041454185o7m = "lang_201104_145418_5o7m";
    public static final String lang21112916170391ZA = "lang_211129_161703_91ZA";
    public static final String lang220901134536V79m = "lang_220901_134536_v79m";
    public static final String atomLanId10146 = "atomlanid_10146";
    public static final String lang201113171417A18V = "lang_201113_171417_A18V";
    public static final String lang21120317264611si = "lang_211203_172646_11si";
    public static final String lang220901134546M9n6 = "lang_220901_134546_M9n6";
    public static final String atomLanId10211 = "atomlanid_10211";
    public static final String lang2011230936339074 = "lang_201123_093633_9074";
    public static final String lang211203172716Vcad = "lang_211203_172716_Vcad";
    public static final String lang220915144610X9TS = "lang_220915_144610_x9TS";
    public static final String atomLanId10288 = "atomlanid_10288";
    public static final String lang201204105715Mr2W = "lang_201204_105715_Mr2W";
    public static final String lang211203172745Tv2k = "lang_211203_172745_Tv2k";
    public static final String lang2209191015552Sv0 = "lang_220919_101555_2Sv0";
    public static final String atomLanId10348 = "atomlanid_10348";
    public static final String lang201221150304LMPV = "lang_201221_150304_LMPV";
    public static final String lang211203172815Lckz = "lang_211203_172815_Lckz";
    public static final String lang2209191025395z6k = "lang_220919_102539_5z6k";
    public static final String atomLanId10407 = "atomlanid_10407";
    public static final String lang201229085746MSR7 = "lang_201229_085746_mSR7";
    public static final String lang21120317284073A8 = "lang_211203_172840_73A8";
    public static final String lang220919102547Q9fT = "lang_220919_102547_q9fT";
    public static final String birthdayFebruary = "birthday_February";
    /**
     * This key shares both numeric groups with "lang_201229_085753_f03i" further up. Here the tail
     * "vyww" starts lowercase and becomes "Vyww" in the field name.
     */
    public static final String lang201229085753Vyww = "lang_201229_085753_vyww";
    public static final String lang211203172857T9H6 = "lang_211203_172857_t9H6";
    public static final String lang2209191033212FmK = "lang_220919_103321_2FmK";
    public static final String cleanModeHintBorder = "clean_mode_hint_border";
    public static final String lang210106155928IK9i = "lang_210106_155928_IK9i";
    public static final String lang211203172936RyZz = "lang_211203_172936_ryZz";
    public static final String lang220919103330V9Vt = "lang_220919_103330_V9Vt";
    public static final String commonGetStarted = "common_get_started";
    public static final String lang2101141327449VhG = "lang_210114_132744_9VhG";
    public static final String lang21120317300190tM = "lang_211203_173001_90tM";
    public static final String lang220919104433Rdkt = "lang_220919_104433_Rdkt";
    public static final String lang200428092040Tc2m = "lang_200428_092040_tc2m";
    /**
     * This key and "lang_210701_092947_7as0" share both numeric groups and both have digit-led
     * tails. The field names lang2107010929479tx6 and lang2107010929477as0 differ only at the
     * nineteenth character.
     */
    public static final String lang2107010929479tx6 = "lang_210701_092947_9tx6";
    public static final String lang220512172556L5Vk = "lang_220512_172556_L5Vk";
    public static final String robotLanId10066 = "robotlanid_10066";
    public static final String lang200429150130VWRd = "lang_200429_150130_VWRd";
    public static final String lang210701092955PE30 = "lang_210701_092955_pE30";
    public static final String lang22052613412855TM = "lang_220526_134128_55TM";
    public static final String robotLanId10118 = "robotlanid_10118";
    /**
     * This key and "lang_200429_150357_5LB9" share both groups and the leading "5" of the tail, so
     * the two field names first differ at the twentieth character ("X" against "L").
     */
    public static final String lang2004291503575XHH = "lang_200429_150357_5XHH";
    public static final String lang210701093004U7Yj = "lang_210701_093004_U7Yj";
    public static final String lang220602085732Hxq4 = "lang_220602_085732_Hxq4";
    public static final String robotLanId10170 = "robotlanid_10170";
    public static final String lang200430141545V257 = "lang_200430_141545_V257";
    public static final String lang210701093013DTOW = "lang_210701_093013_DTOW";
    public static final String lang220613112948RNy1 = "lang_220613_112948_rNy1";
    public static final String robotLanId10223 = "robotlanid_10223";
    public static final String lang2005080931170oPg = "lang_200508_093117_0oPg";
    public static final String lang210701093021CSog = "lang_210701_093021_cSog";
    public static final String lang220621161730RDLK = "lang_220621_161730_rDLK";
    public static final String robotLanId10275 = "robotlanid_10275";
    public static final String lang200508133644KZE7 = "lang_200508_133644_kZE7";
    public static final String lang210720111253Xr77 = "lang_210720_111253_xr77";
    public static final String lang220627085943Nz1E = "lang_220627_085943_nz1E";
    public static final String robotLanId10327 = "robotlanid_10327";
    public static final String lang200511170813D4S3 = "lang_200511_170813_d4S3";
    public static final String lang210722092303I1k2 = "lang_210722_092303_I1k2";
    public static final String lang220630165352QgyY = "lang_220630_165352_QgyY";
    public static final String robotLanId10379 = "robotlanid_10379";
    public static final String lang2005211058399u7I = "lang_200521_105839_9u7I";
    public static final String lang210722092313P9Wp = "lang_210722_092313_P9Wp";
    public static final String lang22070411211433nR = "lang_220704_112114_33nR";
    public static final String robotLanId10431 = "robotlanid_10431";
    public static final String lang2005271544506USX = "lang_200527_154450_6USX";
    public static final String lang2107220923231T4M = "lang_210722_092323_1T4M";
    public static final String lang2207080843505DHJ = "lang_220708_084350_5DHJ";
    public static final String serviceFeedbackDeleteVedioCancel = "service_feedback_delete_vedio_cancel";
    public static final String lang200609151656DTUZ = "lang_200609_151656_dTUZ";
    public static final String lang210805162118Gu9E = "lang_210805_162118_Gu9E";
    public static final String lang220711100411B6wf = "lang_220711_100411_b6wf";
    public static final String sidebarCollectButton = "sidebar_collect_button";
    public static final String lang200615133105Jh25 = "lang_200615_133105_Jh25";
    public static final String lang210813135914L1HM = "lang_210813_135914_l1HM";
    public static final String lang220711110413HqX6 = "lang_220711_110413_hqX6";
    public static final String userInfoMainpageNickName = "userInfoMainpage_nick_name";
    public static final String lang200708141717ABT1 = "lang_200708_141717_ABT1";
    public static final String lang210823132941K5xJ = "lang_210823_132941_k5xJ";
    public static final String lang220711135803QIJV = "lang_220711_135803_qIJV";
    public static final String lang200715172133N04s = "lang_200715_172133_N04s";
    public static final String lang210906144217N90c = "lang_210906_144217_N90c";
    public static final String lang220712135839WKBP = "lang_220712_135839_WKBP";
    public static final String lang200715172141Tnrh = "lang_200715_172141_tnrh";
    public static final String lang2109061503194i6F = "lang_210906_150319_4i6F";
    public static final String lang220712135851G9g2 = "lang_220712_135851_g9g2";
    public static final String lang2007270932252N8Z = "lang_200727_093225_2N8Z";
    public static final String lang210909090639Fx5w = "lang_210909_090639_fx5w";
    public static final String lang220722091654Vw94 = "lang_220722_091654_Vw94";
    public static final String lang200727102031D0Hf = "lang_200727_102031_D0Hf";
    public static final String lang210910135952S3zE = "lang_210910_135952_s3zE";
    public static final String lang220725161335B6V6 = "lang_220725_161335_b6V6";
    public static final String lang200803111625Wh9L = "lang_200803_111625_wh9L";
    public static final String lang2109101400025Hh3 = "lang_210910_140002_5Hh3";
    public static final String lang220805093034WvnJ = "lang_220805_093034_WvnJ";
    public static final String lang200806101912FkXm = "lang_200806_101912_fkXm";
    public static final String lang21091413453021qP = "lang_210914_134530_21qP";
    public static final String lang220805093047N1o6 = "lang_220805_093047_n1o6";
    public static final String lang200907150150KcTL = "lang_200907_150150_KcTL";
    public static final String lang21091413453951it = "lang_210914_134539_51it";
    public static final String lang220808092638F116 = "lang_220808_092638_F116";
    public static final String lang200909093548ABUA = "lang_200909_093548_aBUA";
    public static final String lang210927134343T5on = "lang_210927_134343_T5on";
    public static final String lang220811084749CMiG = "lang_220811_084749_cMiG";
    public static final String lang200909093556T0zQ = "lang_200909_093556_T0zQ";
    public static final String lang211015155442Zva8 = "lang_211015_155442_Zva8";
    public static final String lang220815155557Ht03 = "lang_220815_155557_ht03";
    public static final String lang200921134931Q7no = "lang_200921_134931_q7no";
    public static final String lang211021103607Y6Ri = "lang_211021_103607_y6Ri";
    public static final String lang220819154953DNfj = "lang_220819_154953_DNfj";
    public static final String lang200928140215O361 = "lang_200928_140215_o361";
    public static final String lang2110211036170BT3 = "lang_211021_103617_0BT3";
    public static final String lang2208191737060Rkp = "lang_220819_173706_0Rkp";
    public static final String lang200928140222PD1u = "lang_200928_140222_pD1u";
    public static final String lang211021104126Iyqv = "lang_211021_104126_Iyqv";
    public static final String lang220819173734MD9o = "lang_220819_173734_MD9o";
    public static final String lang200928140229Z4xy = "lang_200928_140229_z4xy";
    public static final String lang211115090210M0jw = "lang_211115_090210_M0jw";
    public static final String lang22081917380194K7 = "lang_220819_173801_94K7";
    public static final String lang201021162839J8sj = "lang_201021_162839_j8sj";
    public static final String lang211115091115R607 = "lang_211115_091115_R607";
    public static final String lang2208290853150T2w = "lang_220829_085315_0T2w";
    /**
     * This is a separate key with its own string, not built from currentState at runtime. Changing
     * one leaves the other as it is.
     */
    public static final String currentStateCleaning = "current_state_cleaning";
    public static final String lang210120155055QGIv = "lang_210120_155055_qGIv";
    public static final String lang211203173019Iq21 = "lang_211203_173019_Iq21";
    public static final String lang220921103718KrQS = "lang_220921_103718_KrQS";
    public static final String dialogSecduleAmountLimit = "dialog_secdule_amount_limit";
    public static final String lang210121152011C4se = "lang_210121_152011_C4se";
    public static final String lang211203173042F0Ky = "lang_211203_173042_f0Ky";
    public static final String lang2209211102239wKh = "lang_220921_110223_9wKh";
    public static final String feedbcakSubmitButton = "feedbcak_submit_button";
    public static final String lang210126165456M6q8 = "lang_210126_165456_m6q8";
    public static final String lang211203173103K9m8 = "lang_211203_173103_k9m8";
    public static final String lang2209211339507W9i = "lang_220921_133950_7W9i";
    public static final String guidePluginWaterbox = "guide_plugin_waterbox";
    public static final String lang210126165504P4fi = "lang_210126_165504_P4fi";
    public static final String lang211203173141F725 = "lang_211203_173141_F725";
    public static final String lang22092708582928py = "lang_220927_085829_28py";
    public static final String homeArea4 = "home_area_4";
    public static final String lang210126165512F41V = "lang_210126_165512_F41V";
    public static final String lang2112031732075hJ2 = "lang_211203_173207_5hJ2";
    public static final String lang22101215110202Ff = "lang_221012_151102_02Ff";
    public static final String lang200108123406OO71 = "lang_200108_123406_OO71";
    public static final String lang210126165520INRE = "lang_210126_165520_iNRE";
    public static final String lang211206095830S75r = "lang_211206_095830_S75r";
    public static final String lang221012151110Z16g = "lang_221012_151110_Z16g";
    public static final String lang200108123417T5M9 = "lang_200108_123417_t5M9";
    public static final String lang210126165528MTDp = "lang_210126_165528_MTDp";
    public static final String lang211214141721ATOZ = "lang_211214_141721_aTOZ";
    /**
     * The tail "0IVU" starts with a digit, so the field name lang2210250854380IVU runs a zero
     * straight into the numeric groups. Compare the value to see the boundary.
     */
    public static final String lang2210250854380IVU = "lang_221025_085438_0IVU";
    public static final String lang200108123429L4IS = "lang_200108_123429_l4IS";
    public static final String lang21020114251213l5 = "lang_210201_142512_13l5";
    public static final String lang211222144832Cb1d = "lang_211222_144832_cb1d";
    public static final String lang230129085109QWVO = "lang_230129_085109_qWVO";
    public static final String lang2001081234400kE8 = "lang_200108_123440_0kE8";
    public static final String lang2102050909535Qa4 = "lang_210205_090953_5Qa4";
}
