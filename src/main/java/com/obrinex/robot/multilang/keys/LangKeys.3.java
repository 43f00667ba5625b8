package com.obrinex.robot.multilang.keys;

/**
 * Every field is a public static final String set from a literal, so each is a compile-time
 * constant. Java copies such values into every class that reads them when that class is compiled.
 * Changing a value here without recompiling those callers leaves them holding the old string.
 * Because the fields are constants, they can also appear in switch case labels and annotation
 * values, which a non-constant field could not. The class holds only these constants and no
 * methods, so it has no state to share or protect between threads.
 */
public class LangKeys {
	/**
	 * This value keeps its camel-case form rather than the snake_case or lang_ pattern used by
	 * most entries below. Change the field name freely, but the string must stay byte-for-byte as
	 * written, case included, or any lookup made with it will stop matching.
	 */
	public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
	/**
	 * The identifiers are not a mechanical rewrite of the values. Here all three underscores are
	 * dropped, but some fields keep one (see lang210701093016_1GCX) and others drop it even when
	 * the last group starts with a digit (see lang21011210591162jF). When checking whether a key
	 * already exists, search for the quoted string, not a guessed field name. Two fields spelled
	 * differently can still carry the same key.
	 */
	public static final String lang220919103324OZUX = "lang_220919_103324_OZUX";
	public static final String cleanSuctionStrong = "clean_suction_strong";
	/**
	 * Here the value lang_210112_105911_62jF becomes lang21011210591162jF, with no separator
	 * between 105911 and 62jF. Reading the digits back out of the field name gives the wrong
	 * grouping, so always take the grouping from the string.
	 */
	public static final String lang21011210591162jF = "lang_210112_105911_62jF";
	public static final String lang211203172946cmc4 = "lang_211203_172946_cmc4";
	public static final String lang220919103333wQno = "lang_220919_103333_wQno";
	public static final String commonRequestSystemError = "common_request_system_error";
	/**
	 * lang_210118_100146_I9Ep and lang_210118_100146_NBF6 also share their digit groups. Mistyping
	 * one four-character suffix yields a different key that still compiles, because the compiler
	 * checks field names, not the string contents.
	 */
	public static final String lang210118100146I9Ep = "lang_210118_100146_I9Ep";
	public static final String lang211203173007vYH0 = "lang_211203_173007_vYH0";
	public static final String lang220920092023tVaL = "lang_220920_092023_tVaL";
	public static final String lang200429150125oSB6 = "lang_200429_150125_oSB6";
	public static final String lang210701092950A28h = "lang_210701_092950_A28h";
	public static final String lang2205171507011Fz0 = "lang_220517_150701_1Fz0";
	/**
	 * Keys of the form robotlanid_ plus a number are plain strings. Nothing here treats the number
	 * as a value to compute with or count from. The numbers declared in this class (10084, 10085,
	 * 10136, 10137 and so on) are not contiguous, so no missing number can be assumed free or
	 * taken.
	 */
	public static final String robotlanid10084 = "robotlanid_10084";
	public static final String lang200429150133IUI9 = "lang_200429_150133_IUI9";
	public static final String lang210701092958Wr59 = "lang_210701_092958_Wr59";
	public static final String lang220530113607dArP = "lang_220530_113607_dArP";
	public static final String robotlanid10136 = "robotlanid_10136";
	public static final String lang200429150420ymz0 = "lang_200429_150420_ymz0";
	public static final String lang210701093007X82L = "lang_210701_093007_X82L";
	public static final String lang220607172628LR60 = "lang_220607_172628_LR60";
	public static final String robotlanid10188 = "robotlanid_10188";
	public static final String lang20043014155085Q4 = "lang_200430_141550_85Q4";
	/**
	 * The underscore in this field name comes straight from the value, lang_210701_093016_1GCX.
	 * Without it the identifier would run the time digits into the suffix digits. Other fields
	 * with a digit-led suffix omit it, so its presence or absence says nothing about the key
	 * itself.
	 */
	public static final String lang210701093016_1GCX = "lang_210701_093016_1GCX";
	public static final String lang220617101032YPLp = "lang_220617_101032_YPLp";
	public static final String robotlanid10241 = "robotlanid_10241";
	public static final String lang200508093119gTs1 = "lang_200508_093119_gTs1";
	public static final String lang210701093024aO52 = "lang_210701_093024_aO52";
	public static final String lang220624150942n7R8 = "lang_220624_150942_n7R8";
	public static final String robotlanid10293 = "robotlanid_10293";
	public static final String lang200511163846PQNr = "lang_200511_163846_PQNr";
	public static final String lang210722092256Vdy9 = "lang_210722_092256_Vdy9";
	public static final String lang220630165344_4a5z = "lang_220630_165344_4a5z";
	public static final String robotlanid10345 = "robotlanid_10345";
	public static final String lang200511170816_8t3R = "lang_200511_170816_8t3R";
	public static final String lang2107220923070PfV = "lang_210722_092307_0PfV";
	public static final String lang220630165357_0J2e = "lang_220630_165357_0J2e";
	public static final String robotlanid10397 = "robotlanid_10397";
	public static final String lang200521105843BXO7 = "lang_200521_105843_BXO7";
	public static final String lang21072209231723A4 = "lang_210722_092317_23A4";
	public static final String lang220704112118_3JHM = "lang_220704_112118_3JHM";
	public static final String robotlanid10449 = "robotlanid_10449";
	public static final String lang200528085655Eznu = "lang_200528_085655_Eznu";
	public static final String lang2108021406436exL = "lang_210802_140643_6exL";
	public static final String lang220708084354bI48 = "lang_220708_084354_bI48";
	/**
	 * Mixed-case values such as setPasswordByPhone_second_button must be kept exactly as written.
	 * Lower-casing or reformatting them while tidying produces a different key.
	 */
	public static final String setPasswordByPhoneSecondButton = "setPasswordByPhone_second_button";
	public static final String lang200609151659E7yF = "lang_200609_151659_E7yF";
	public static final String lang210805162122cUWB = "lang_210805_162122_cUWB";
	public static final String lang220711102114pvRx = "lang_220711_102114_pvRx";
	public static final String stopGoingChargingDock = "stop_going_charging_dock";
	public static final String lang200703134636C5TA = "lang_200703_134636_C5TA";
	public static final String lang210813135917KDL5 = "lang_210813_135917_KDL5";
	public static final String lang220711111113R4X7 = "lang_220711_111113_R4X7";
	public static final String usermenuOpenFile = "usermenu_open_file";
	public static final String lang200714112828BmoZ = "lang_200714_112828_BmoZ";
	public static final String lang210826161254_06C1 = "lang_210826_161254_06C1";
	public static final String lang220712093840_2m29 = "lang_220712_093840_2m29";
	public static final String lang200715172136_2v9o = "lang_200715_172136_2v9o";
	public static final String lang210906144220P809 = "lang_210906_144220_P809";
	public static final String lang220712135843_90Vn = "lang_220712_135843_90Vn";
	public static final String lang200717115817d79O = "lang_200717_115817_d79O";
	public static final String lang210909090634_24vk = "lang_210909_090634_24vk";
	public static final String lang220714112027dATn = "lang_220714_112027_dATn";
	public static final String lang200727102026E6ia = "lang_200727_102026_E6ia";
	public static final String lang210909133700786o = "lang_210909_133700_786o";
	public static final String lang220722091658YBx0 = "lang_220722_091658_YBx0";
	public static final String lang2008031005117au2 = "lang_200803_100511_7au2";
	public static final String lang210910135955X1mo = "lang_210910_135955_X1mo";
	public static final String lang2208050930263712 = "lang_220805_093026_3712";
	public static final String lang2008031345088Uy1 = "lang_200803_134508_8Uy1";
	public static final String lang210913092153_4Yiw = "lang_210913_092153_4Yiw";
	public static final String lang220805093039_2ao6 = "lang_220805_093039_2ao6";
	public static final String lang200826111414v1C2 = "lang_200826_111414_v1C2";
	public static final String lang210914134533n2T0 = "lang_210914_134533_n2T0";
	public static final String lang220805093052CXY1 = "lang_220805_093052_CXY1";
	public static final String lang200907150153_07Np = "lang_200907_150153_07Np";
	public static final String lang210916143256yz7I = "lang_210916_143256_yz7I";
	public static final String lang220809085333hReG = "lang_220809_085333_hReG";
	public static final String lang2009090935519sG0 = "lang_200909_093551_9sG0";
	public static final String lang211014112731B6Oc = "lang_211014_112731_B6Oc";
	public static final String lang2208110859041328 = "lang_220811_085904_1328";
	public static final String lang2009090935599WRp = "lang_200909_093559_9WRp";
	public static final String lang2110151554459mbM = "lang_211015_155445_9mbM";
	public static final String lang220816164058DYcS = "lang_220816_164058_DYcS";
	public static final String lang200927153911O0gk = "lang_200927_153911_O0gk";
	public static final String lang211021103610zU6p = "lang_211021_103610_zU6p";
	public static final String lang220819173648wR3e = "lang_220819_173648_wR3e";
	public static final String lang200928140217xrB7 = "lang_200928_140217_xrB7";
	public static final String lang211021103620431H = "lang_211021_103620_431H";
	public static final String lang220819173709yJSy = "lang_220819_173709_yJSy";
	public static final String lang2009281402256pdz = "lang_200928_140225_6pdz";
	public static final String lang211104160836eHWZ = "lang_211104_160836_eHWZ";
	public static final String lang220819173738_99T2 = "lang_220819_173738_99T2";
	public static final String lang200928140232KL4l = "lang_200928_140232_KL4l";
	public static final String lang211115090217_2UFC = "lang_211115_090217_2UFC";
	public static final String lang220819173804D1a9 = "lang_220819_173804_D1a9";
	public static final String lang201026095908oFXk = "lang_201026_095908_oFXk";
	public static final String lang211115091121G8jF = "lang_211115_091121_G8jF";
	public static final String lang220829101309S6tw = "lang_220829_101309_S6tw";
	/**
	 * The dQuickLogin_ values begin with a lowercase letter followed by an uppercase one. The
	 * field keeps that casing, and the string must keep it too.
	 */
	public static final String dQuickLoginSuccess = "dQuickLogin_success";
	public static final String lang210121090200_4rZe = "lang_210121_090200_4rZe";
	public static final String lang211203173026_1pqs = "lang_211203_173026_1pqs";
	public static final String lang220921104635_8ygi = "lang_220921_104635_8ygi";
	public static final String endTask = "end_task";
	public static final String lang210122092737gv81 = "lang_210122_092737_gv81";
	public static final String lang211203173049_6ow8 = "lang_211203_173049_6ow8";
	public static final String lang220921111315_9q54 = "lang_220921_111315_9q54";
	public static final String galleryLoadingViewNoMore = "gallery_loading_view_no_more";
	public static final String lang210126165459R72l = "lang_210126_165459_R72l";
	public static final String lang211203173112F1WU = "lang_211203_173112_F1WU";
	public static final String lang220921135528_89qW = "lang_220921_135528_89qW";
	public static final String guideStep4PluginBack = "guide_step4_plugin_back";
	public static final String lang210126165507OK3K = "lang_210126_165507_OK3K";
	public static final String lang2112031731520oUc = "lang_211203_173152_0oUc";
	public static final String lang221008155625_1HE0 = "lang_221008_155625_1HE0";
	/**
	 * The iRegister_ keys use the same leading lowercase-then-uppercase pattern, and their strings
	 * must keep that casing in the same way.
	 */
	public static final String iRegisterRegisterButton = "iRegister_register_button";
	public static final String lang210126165515R2B1 = "lang_210126_165515_R2B1";
	public static final String lang21120317321370Mu = "lang_211203_173213_70Mu";
	public static final String lang221012151105_23G1 = "lang_221012_151105_23G1";
	public static final String lang200108123410wp4B = "lang_200108_123410_wp4B";
	public static final String lang21012616552343pE = "lang_210126_165523_43pE";
	public static final String lang211206095834J0aM = "lang_211206_095834_J0aM";
	public static final String lang221012151113vYwT = "lang_221012_151113_vYwT";
	public static final String lang200108123421LIDh = "lang_200108_123421_LIDh";
	public static final String lang210128085440jY2l = "lang_210128_085440_jY2l";
	public static final String lang211221133720z4pV = "lang_211221_133720_z4pV";
	/**
	 * Fields with different leading digit groups are interleaved throughout the file rather than
	 * sorted. Nothing in this class depends on declaration order, so a new constant can go
	 * anywhere. Keep the value unique across the whole file, not just among its neighbours.
	 */
	public static final String lang230129085109G0Ug = "lang_230129_085109_G0Ug";
	public static final String lang2001081234334Oif = "lang_200108_123433_4Oif";
	public static final String lang210202105811E6aO = "lang_210202_105811_E6aO";
	public static final String lang2112221454581R35 = "lang_211222_145458_1R35";
	public static final String lang230222020247_2Rag = "lang_230222_020247_2Rag";
	public static final String lang200110134745o0Tx = "lang_200110_134745_o0Tx";
	public static final String lang210205090955K9xd = "lang_210205_090955_K9xd";
	public static final String lang211222160350dgbw = "lang_211222_160350_dgbw";
	public static final String lang230412062835Ck2F = "lang_230412_062835_Ck2F";
	public static final String lang200115190732_3DWz = "lang_200115_190732_3DWz";
	public static final String lang210205091002si2N = "lang_210205_091002_si2N";
	public static final String lang220106152128_56o5 = "lang_220106_152128_56o5";
	public static final String lang230412062903xc9y = "lang_230412_062903_xc9y";
	public static final String lang200115190739Gc8V = "lang_200115_190739_Gc8V";
	public static final String lang210208112249DycU = "lang_210208_112249_DycU";
	public static final String lang220114100236kb02 = "lang_220114_100236_kb02";
	public static final String lang230512035220SY8l = "lang_230512_035220_SY8l";
	public static final String lang2001151907469R8n = "lang_200115_190746_9R8n";
	public static final String lang210208112256W5Z1 = "lang_210208_112256_W5Z1";
	public static final String lang220117091535g5y0 = "lang_220117_091535_g5y0";
	public static final String lang230512040109gPUb = "lang_230512_040109_gPUb";
	public static final String lang200115190753IS2G = "lang_200115_190753_IS2G";
	public static final String lang210219152657W42G = "lang_210219_152657_W42G";
	public static final String lang220117091545kmIw = "lang_220117_091545_kmIw";
	public static final String lang230518035000c3Ic = "lang_230518_035000_c3Ic";
	public static final String lang2001191145019IsA = "lang_200119_114501_9IsA";
	public static final String lang2103041515010z3Y = "lang_210304_151501_0z3Y";
	public static final String lang220211154755_8o2C = "lang_220211_154755_8o2C";
	public static final String lang230530083605CixV = "lang_230530_083605_CixV";
	public static final String lang200225100426UI7U = "lang_200225_100426_UI7U";
	public static final String lang210305093311016k = "lang_210305_093311_016k";
	public static final String lang2202161619140ejv = "lang_220216_161914_0ejv";
	public static final String lang230721083944cmpi = "lang_230721_083944_cmpi";
	public static final String lang200225180926xJzM = "lang_200225_180926_xJzM";
	public static final String lang210316163238xMmH = "lang_210316_163238_xMmH";
	public static final String lang220222172427GtQh = "lang_220222_172427_GtQh";
	public static final String lang230724092954uSpJ = "lang_230724_092954_uSpJ";
	public static final String lang200317105032m3sC = "lang_200317_105032_m3sC";
	public static final String lang210317110309L4gy = "lang_210317_110309_L4gy";
	public static final String lang220308103627bxrG = "lang_220308_103627_bxrG";
	public static final String lang230913011424PLYI = "lang_230913_011424_PLYI";
	public static final String lang200324205057z63o = "lang_200324_205057_z63o";
	public static final String lang210401111733m1xT = "lang_210401_111733_m1xT";
	public static final String lang220317132547W8hM = "lang_220317_132547_W8hM";
	public static final String lang231011023321RVVo = "lang_231011_023321_RVVo";
	public static final String lang200325143617p0TZ = "lang_200325_143617_p0TZ";
	public static final String lang210422105626s1Z0 = "lang_210422_105626_s1Z0";
	public static final String lang220321144700_3uj9 = "lang_220321_144700_3uj9";
	public static final String lang231129073214nE6D = "lang_231129_073214_nE6D";
	public static final String lang200325143624iJI4 = "lang_200325_143624_iJI4";
	public static final String lang2104301613227V3g = "lang_210430_161322_7V3g";
	public static final String lang220324091744117H = "lang_220324_091744_117H";
	public static final String lang240126075322UeOo = "lang_240126_075322_UeOo";
	public static final String lang2003251436328O5c = "lang_200325_143632_8O5c";
	public static final String lang2105111015060ae2 = "lang_210511_101506_0ae2";
	public static final String lang220407104352c2r7 = "lang_220407_104352_c2r7";
	public static final String manualInstruction = "manual_instruction";
	public static final String lang200407151142h0Nz = "lang_200407_151142_h0Nz";
	public static final String lang210517154813a2xS = "lang_210517_154813_a2xS";
	public static final String lang220411134011apjR = "lang_220411_134011_apjR";
	public static final String netconfigFail = "netconfig_fail";
	public static final String lang200407151149xP35 = "lang_200407_151149_xP35";
	public static final String lang210615101841ANxP = "lang_210615_101841_ANxP";
	public static final String lang220418135247y76K = "lang_220418_135247_y76K";
	public static final String otaChecking = "ota_checking";
	public static final String lang200407151157rl89 = "lang_200407_151157_rl89";
	public static final String lang210701092924vgNg = "lang_210701_092924_vgNg";
	public static final String lang220420135250e8bj = "lang_220420_135250_e8bj";
	public static final String remoteControl = "remote_control";
	public static final String lang200408110619b79D = "lang_200408_110619_b79D";
	public static final String lang210701092933I3hj = "lang_210701_092933_I3hj";
	public static final String lang220420135301ataA = "lang_220420_135301_ataA";
	public static final String robotShareReceiveBtn = "robot_share_receive_btn";
	public static final String lang200415171259X1y4 = "lang_200415_171259_X1y4";
	public static final String lang210701092941eqD8 = "lang_210701_092941_eqD8";
	public static final String lang220506163224higp = "lang_220506_163224_higp";
	public static final String robotlanid10032 = "robotlanid_10032";
	/**
	 * Compile-time constants like this one are also merged by the JVM through string interning.
	 * Two fields with equal literals refer to the same String instance, which is one more reason a
	 * duplicated value cannot be distinguished from its twin at run time.
	 */
	public static final String addressConsignee = "address_consignee";
	/**
	 * The atomlanid_ keys follow the same shape as the robotlanid_ ones but under a separate
	 * prefix. For example, atomlanid_10022 and robotlanid_10032 are unrelated strings even though
	 * their numbers are close.
	 */
	public static final String atomlanid10022 = "atomlanid_10022";
	public static final String lang201026095916YuvM = "lang_201026_095916_YuvM";
	public static final String lang211117110044Srit = "lang_211117_110044_Srit";
	public static final String lang220901134531LY7f = "lang_220901_134531_LY7f";
	public static final String atomlanid10088 = "atomlanid_10088";
	public static final String lang201104145420oodj = "lang_201104_145420_oodj";
	public static final String lang211201095436SGFi = "lang_211201_095436_SGFi";
	public static final String lang220901134540Ld1I = "lang_220901_134540_Ld1I";
	public static final String atomlanid10168 = "atomlanid_10168";
	public static final String lang201113171420XZ9u = "lang_201113_171420_XZ9u";
	public static final String lang211203172657Sxs0 = "lang_211203_172657_Sxs0";
	public static final String lang220902171041gT3a = "lang_220902_171041_gT3a";
	public static final String atomlanid10231 = "atomlanid_10231";
	public static final String lang201123093636oNPB = "lang_201123_093636_oNPB";
	public static final String lang211203172727wCPF = "lang_211203_172727_wCPF";
	public static final String lang220915144614myEj = "lang_220915_144614_myEj";
	public static final String atomlanid10310 = "atomlanid_10310";
	public static final String lang201211171530HgRD = "lang_201211_171530_HgRD";
	public static final String lang211203172800lLaV = "lang_211203_172800_lLaV";
	public static final String lang220919101558p8ka = "lang_220919_101558_p8ka";
	public static final String atomlanid10371 = "atomlanid_10371";
	public static final String lang201221150308Bch1 = "lang_201221_150308_Bch1";
	public static final String lang2112031728270mm4 = "lang_211203_172827_0mm4";
	public static final String lang220919102542808a = "lang_220919_102542_808a";
	public static final String atomlanid10430 = "atomlanid_10430";
	public static final String lang201229085749_1PvC = "lang_201229_085749_1PvC";
	public static final String lang211203172847_3m5f = "lang_211203_172847_3m5f";
	public static final String lang220919102551_42pH = "lang_220919_102551_42pH";
	/**
	 * This is the shortest value in the class and carries no prefix. Its string is still the whole
	 * key, so adding a prefix here changes what it refers to.
	 */
	public static final String buy = "buy";
	public static final String lang201229085756t93C = "lang_201229_085756_t93C";
	public static final String lang211203172910VOZ6 = "lang_211203_172910_VOZ6";
	/**
	 * lang_220919_103324_eQ95 shares both six-digit groups with lang_220919_103324_OZUX declared
	 * earlier. Only the final four characters tell the two keys apart. A new key therefore cannot
	 * be made unique by its digits alone. Its full string must differ from every existing value,
	 * and the case of the trailing letters counts, since Java string equality is case-sensitive.
	 */
	public static final String lang220919103324eQ95 = "lang_220919_103324_eQ95";
	public static final String cleanTimeSum = "clean_time_sum";
	public static final String lang210112110135QJ98 = "lang_210112_110135_QJ98";
	public static final String lang211203172947KvV7 = "lang_211203_172947_KvV7";
	public static final String lang220919103334_2dce = "lang_220919_103334_2dce";
	public static final String commonRequestUserNotExist = "common_request_user_not_exist";
	public static final String lang210118100146NBF6 = "lang_210118_100146_NBF6";
	public static final String lang211203173008_2LzW = "lang_211203_173008_2LzW";
	public static final String lang220920092024_7bgI = "lang_220920_092024_7bgI";
	public static final String lang200429150125rTGo = "lang_200429_150125_rTGo";
	public static final String lang210701092950P9iq = "lang_210701_092950_P9iq";
	public static final String lang220517154309K6oz = "lang_220517_154309_K6oz";
	public static final String robotlanid10085 = "robotlanid_10085";
	public static final String lang200429150133V1h4 = "lang_200429_150133_V1h4";
	public static final String lang210701092958gIIk = "lang_210701_092958_gIIk";
	public static final String lang220530132840_6t9h = "lang_220530_132840_6t9h";
	public static final String robotlanid10137 = "robotlanid_10137";
	public static final String lang200429150421_1BW5 = "lang_200429_150421_1BW5";
	public static final String lang210701093008_5mr3 = "lang_210701_093008_5mr3";
	public static final String lang220607172629_25Q9 = "lang_220607_172629_25Q9";
	public static final String robotlanid10189 = "robotlanid_10189";
	public static final String lang200430141550iru7 = "lang_200430_141550_iru7";
	public static final String lang210701093016_5dcH = "lang_210701_093016_5dcH";
	public static final String lang220617101033L0c5 = "lang_220617_101033_L0c5";
	public static final String robotlanid10242 = "robotlanid_10242";
	public static final String lang200508093119m8N6 = "lang_200508_093119_m8N6";
	public static final String lang210701093024x6Qt = "lang_210701_093024_x6Qt";
	public static final String lang220624150942nMcI = "lang_220624_150942_nMcI";
	public static final String robotlanid10294 = "robotlanid_10294";
	public static final String lang200511163846Sv0z = "lang_200511_163846_Sv0z";
	public static final String lang210722092256Z3h8 = "lang_210722_092256_Z3h8";
	public static final String lang220630165344_64z2 = "lang_220630_165344_64z2";
	public static final String robotlanid10346 = "robotlanid_10346";
	public static final String lang200511170816C1QA = "lang_200511_170816_C1QA";
	public static final String lang210722092307D0zo = "lang_210722_092307_D0zo";
	public static final String lang220630165357_48h1 = "lang_220630_165357_48h1";
	public static final String robotlanid10398 = "robotlanid_10398";
	public static final String lang200521105843QG17 = "lang_200521_105843_QG17";
	public static final String lang210722092317_5r7a = "lang_210722_092317_5r7a";
	public static final String lang220704112118W7WC = "lang_220704_112118_W7WC";
	public static final String robotlanid10450 = "robotlanid_10450";
	public static final String lang200528094750eeuB = "lang_200528_094750_eeuB";
	public static final String lang210802140643_91ff = "lang_210802_140643_91ff";
	public static final String lang220708084354u8rO = "lang_220708_084354_u8rO";
	public static final String setPasswordByPhoneSetPasswordText = "setPasswordByPhone_setPassword_text";
	public static final String lang200609151659f9R2 = "lang_200609_151659_f9R2";
	public static final String lang210810092218_38nw = "lang_210810_092218_38nw";
	public static final String lang220711102124_5RFs = "lang_220711_102124_5RFs";
	public static final String supportDeebotDownload = "support_deebot_download";
	public static final String lang200703134636YCz8 = "lang_200703_134636_YCz8";
	public static final String lang210813135917ST0d = "lang_210813_135917_ST0d";
	public static final String lang220711111123057x = "lang_220711_111123_057x";
	/**
	 * The field name and its value, vertifyCode_error, are used as they stand. Correcting the
	 * spelling in either one renames the constant for callers or changes the key string, so both
	 * have to be handled together.
	 */
	public static final String vertifyCodeError = "vertifyCode_error";
	public static final String lang200714132245shKT = "lang_200714_132245_shKT";
	public static final String lang210826161254_8ARo = "lang_210826_161254_8ARo";
	public static final String lang220712093914_8WnJ = "lang_220712_093914_8WnJ";
	public static final String lang200715172136930I = "lang_200715_172136_930I";
	public static final String lang210906144220X0uz = "lang_210906_144220_X0uz";
	public static final String lang220712135843XC5B = "lang_220712_135843_XC5B";
	public static final String lang200717115817d90E = "lang_200717_115817_d90E";
	public static final String lang210909090634Iu7J = "lang_210909_090634_Iu7J";
	public static final String lang220714112440_8WJ2 = "lang_220714_112440_8WJ2";
	public static final String lang200727102026YVOJ = "lang_200727_102026_YVOJ";
	public static final String lang210909133700BC5b = "lang_210909_133700_BC5b";
	public static final String lang220722091659_8fra = "lang_220722_091659_8fra";
	public static final String lang200803100655OS72 = "lang_200803_100655_OS72";
	public static final String lang210910135955bsDG = "lang_210910_135955_bsDG";
	public static final String lang220805093026538j = "lang_220805_093026_538j";
	public static final String lang200803134508TF5l = "lang_200803_134508_TF5l";
	public static final String lang210913092153PvbF = "lang_210913_092153_PvbF";
	public static final String lang220805093039_5wI5 = "lang_220805_093039_5wI5";
	public static final String lang200826111415_8w6Q = "lang_200826_111415_8w6Q";
	public static final String lang210914134533qvvK = "lang_210914_134533_qvvK";
	public static final String lang220805093053n5Wu = "lang_220805_093053_n5Wu";
	public static final String lang200907150153_0Jdg = "lang_200907_150153_0Jdg";
	public static final String lang210916143306_5WW9 = "lang_210916_143306_5WW9";
	public static final String lang220809085348zJnB = "lang_220809_085348_zJnB";
	public static final String lang200909093551OMzH = "lang_200909_093551_OMzH";
	public static final String lang211014112801D574 = "lang_211014_112801_D574";
	public static final String lang220811085904_2YW6 = "lang_220811_085904_2YW6";
	public static final String lang200909093559JW9L = "lang_200909_093559_JW9L";
	public static final String lang211018093017T4Q3 = "lang_211018_093017_T4Q3";
	public static final String lang220816164058zvvI = "lang_220816_164058_zvvI";
	public static final String lang200927154434fiQs = "lang_200927_154434_fiQs";
	public static final String lang211021103611283Q = "lang_211021_103611_283Q";
	public static final String lang220819173649_0903 = "lang_220819_173649_0903";
	public static final String lang200928140218585i = "lang_200928_140218_585i";
	public static final String lang211021103620NW3a = "lang_211021_103620_NW3a";
	public static final String lang220819173710_2D07 = "lang_220819_173710_2D07";
	public static final String lang200928140225849x = "lang_200928_140225_849x";
	public static final String lang211105132233qw2z = "lang_211105_132233_qw2z";
	public static final String lang220819173738bEtG = "lang_220819_173738_bEtG";
	public static final String lang200928140232WQJA = "lang_200928_140232_WQJA";
	public static final String lang211115090217b2pN = "lang_211115_090217_b2pN";
	public static final String lang220819173805_1TSG = "lang_220819_173805_1TSG";
	public static final String lang201026095908xt59 = "lang_201026_095908_xt59";
	public static final String lang211115091121GvvD = "lang_211115_091121_GvvD";
	public static final String lang220829101309sACW = "lang_220829_101309_sACW";
	public static final String dQuickLoginUnregistDescText = "dQuickLogin_unregistDesc_text";
	public static final String lang210121090200_4xkC = "lang_210121_090200_4xkC";
	public static final String lang211203173026HWg3 = "lang_211203_173026_HWg3";
	public static final String lang220921104706_26qb = "lang_220921_104706_26qb";
	/**
	 * Descriptive values such as error_collision_plate_lock follow the same rule as the generated
	 * lang_ keys. The string is the key, and the field name is only a compile-time handle to it.
	 */
	public static final String errorCollisionPlateLock = "error_collision_plate_lock";
	public static final String lang210122092737xlml = "lang_210122_092737_xlml";
	public static final String lang211203173050_9T94 = "lang_211203_173050_9T94";
	public static final String lang220921111327sZSS = "lang_220921_111327_sZSS";
	public static final String galleryMediaGridImageTitle = "gallery_media_grid_image_title";
	public static final String lang210126165459R9MW = "lang_210126_165459_R9MW";
	public static final String lang211203173112TRtu = "lang_211203_173112_TRtu";
	public static final String lang2209220848428177 = "lang_220922_084842_8177";
	public static final String guideStep4PluginBoth = "guide_step4_plugin_both";
	public static final String lang210126165507U7mD = "lang_210126_165507_U7mD";
	public static final String lang211203173152Y0dO = "lang_211203_173152_Y0dO";
	public static final String lang221008155713_7NwL = "lang_221008_155713_7NwL";
	public static final String iRegisterSuccess = "iRegister_success";
	public static final String lang210126165515b79X = "lang_210126_165515_b79X";
	public static final String lang211203173213AOR9 = "lang_211203_173213_AOR9";
	public static final String lang221012151105_6pB9 = "lang_221012_151105_6pB9";
	public static final String lang2001081234118n6Z = "lang_200108_123411_8n6Z";
	public static final String lang210126165523GrfP = "lang_210126_165523_GrfP";
	public static final String lang211206095834RE6K = "lang_211206_095834_RE6K";
	public static final String lang221012151114_42A9 = "lang_221012_151114_42A9";
	public static final String lang200108123422CKyl = "lang_200108_123422_CKyl";
	public static final String lang210128100153EAG7 = "lang_210128_100153_EAG7";
	public static final String lang211221133721Bp5l = "lang_211221_133721_Bp5l";
	public static final String lang230129085109H3kv = "lang_230129_085109_H3kv";
	public static final String lang200108123433LR9G = "lang_200108_123433_LR9G";
	public static final String lang210202105811VeW4 = "lang_210202_105811_VeW4";
	public static final String lang211222145507t0A8 = "lang_211222_145507_t0A8";
	public static final String lang230222020247_6vMi = "lang_230222_020247_6vMi";
	public static final String lang200110134807b0od = "lang_200110_134807_b0od";
	public static final String lang210205090955ZOX7 = "lang_210205_090955_ZOX7";
	public static final String lang211222160406_0rF1 = "lang_211222_160406_0rF1";
	/**
	 * This is the last constant in the class. Appending after it is as valid as inserting anywhere
	 * else, because order carries no meaning here.
	 */
	public static final String lang230412062835I7t4 = "lang_230412_062835_I7t4";
}
