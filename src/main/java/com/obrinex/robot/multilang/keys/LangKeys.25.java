package com.obrinex.robot.multilang.keys;

// Keys of localized strings.
public class LangKeys {
    /**
     * Each value is the exact key used to look up a localized string, matched character for
     * character and case-sensitively. The field name is only the Java handle for that key.
     * Renaming a field changes nothing at run time, but editing a value breaks the lookup of that
     * string.
     */
    public static final String currentStateMopping = "current_state_mopping";
    public static final String robotShareInvite = "robot_share_invite";
    public static final String cleanModeHintCustom = "clean_mode_hint_custom";
    public static final String currentStatePause = "current_state_pause";
    public static final String commonLogin = "common_login";
    /**
     * Word-based keys become camel case by dropping each underscore and upper-casing the next
     * letter, so "aboutMainpage_version_text" becomes aboutMainpageVersionText. Capitals already
     * inside a segment, as in "Mainpage", are kept.
     */
    public static final String aboutMainpageVersionText = "aboutMainpage_version_text";
    public static final String sidebarHelpFeedback = "sidebar_help_feedback";
    /**
     * Keys shaped "lang_<6 digits>_<6 digits>_<4 chars>" become field names by dropping the
     * underscores and upper-casing the first character of the last segment. Here
     * "lang_200324_101734_OXQ2" becomes lang200324101734OXQ2, with no case change because the
     * segment already starts upper-case.
     */
    public static final String lang200324101734OXQ2 = "lang_200324_101734_OXQ2";
    public static final String sidebarMyOrderButton = "sidebar_myOrder_button";
    /**
     * "iForgetPassword_Reminder_text" keeps its mixed case in the value. The field name only
     * removes the underscores and capitalizes the last segment.
     */
    public static final String iForgetPasswordReminderText = "iForgetPassword_Reminder_text";
    public static final String noBoundMobileAlert = "noBound_mobile_alert";
    public static final String lang200609151657Dcl4 = "lang_200609_151657_Dcl4";
    /**
     * Keys shaped "atomlanid_<digits>" drop the underscore to form the field name, so
     * "atomlanid_10214" becomes atomlanid10214.
     */
    public static final String atomlanid10214 = "atomlanid_10214";
    public static final String atomlanid10001 = "atomlanid_10001";
    public static final String serviceFeedbackMicPermissionHint = "service_feedback_mic_permission_hint";
    public static final String lang220621161731N7T1 = "lang_220621_161731_N7T1";
    public static final String lang2112291100065cE5 = "lang_211229_110006_5cE5";
    public static final String birthdayJune = "birthday_June";
    public static final String guideSelectCleanTimes = "guide_select_clean_times";
    public static final String lang230714021849UIdJ = "lang_230714_021849_UIdJ";
    public static final String lang2102050910009BEZ = "lang_210205_091000_9BEZ";
    /**
     * A single-word key keeps the same spelling as its field name.
     */
    public static final String hours = "hours";
    /**
     * This is the case-changing form of the rule: "lang_220411_155701_l89y" becomes
     * lang220411155701L89y. Because only that first character's case is lost, two keys differing
     * only in it would map to the same field name, and one of them would need another name.
     */
    public static final String lang220411155701L89y = "lang_220411_155701_l89y";
    public static final String serviceFeedbackMicPermissionCancel = "service_feedback_mic_permission_cancel";
    public static final String lang201026095914857r = "lang_201026_095914_857r";
    public static final String atomlanid10061 = "atomlanid_10061";
    public static final String lang201221150304MqpU = "lang_201221_150304_mqpU";
    public static final String lang201023132833MZsM = "lang_201023_132833_MZsM";
    public static final String lang230518035000IkCa = "lang_230518_035000_IkCa";
    public static final String atomlanid10152 = "atomlanid_10152";
    /**
     * "robotlanid_<digits>" keys follow the same rule as the atomlanid ones: "robotlanid_10016"
     * becomes robotlanid10016.
     */
    public static final String robotlanid10016 = "robotlanid_10016";
    public static final String atomlanid10410 = "atomlanid_10410";
    /**
     * Four keys start with "lang_230512_035220_": GV4h here, and HzFN, tnA6 and vqii below. Only
     * the last segment tells them apart.
     */
    public static final String lang230512035220GV4h = "lang_230512_035220_GV4h";
    public static final String lang201229085746VQn9 = "lang_201229_085746_vQn9";
    public static final String districtCancel = "district_cancel";
    public static final String atomlanid10291 = "atomlanid_10291";
    public static final String popupTakePhoto = "popup_take_photo";
    public static final String lang210305093308W540 = "lang_210305_093308_w540";
    public static final String lang211012110817Mmq9 = "lang_211012_110817_Mmq9";
    public static final String lang210126165456ZHhx = "lang_210126_165456_zHhx";
    public static final String lang2111150911169lMk = "lang_211115_091116_9lMk";
    public static final String lang2104151558501zwg = "lang_210415_155850_1zwg";
    public static final String lang2112060958313AQS = "lang_211206_095831_3AQS";
    public static final String lang20010812341842Dg = "lang_200108_123418_42Dg";
    public static final String lang240409024423LgPh = "lang_240409_024423_lgPh";
    /**
     * The field name leaves out the trailing "_text" that the value carries, unlike
     * aboutMainpageVersionText. Code that builds or guesses keys from field names would produce
     * the wrong key here.
     */
    public static final String userInfoMainpageUserName = "userInfoMainpage_userName_text";
    public static final String lang21080516211951Vl = "lang_210805_162119_51Vl";
    public static final String lang21072209231489Cg = "lang_210722_092314_89Cg";
    public static final String robotlanid10069 = "robotlanid_10069";
    public static final String lang200108123407COhD = "lang_200108_123407_COhD";
    public static final String lang210301085950O0i0 = "lang_210301_085950_O0i0";
    public static final String lang230412062903Z7PY = "lang_230412_062903_Z7PY";
    public static final String lang210513162847UnhS = "lang_210513_162847_UnhS";
    /**
     * This key and lang2002251004328m6f below share everything up to the suffix, which is "8mF6"
     * here and "8m6f" there. They are separate strings and are easy to swap by mistake.
     */
    public static final String lang2002251004328mF6 = "lang_200225_100432_8mF6";
    public static final String lang220216161911KaH4 = "lang_220216_161911_KaH4";
    public static final String lang201229085754HjTm = "lang_201229_085754_HjTm";
    public static final String lang200407151147Ik74 = "lang_200407_151147_ik74";
    public static final String lang220927145958Rv6p = "lang_220927_145958_rv6p";
    public static final String robotlanid10121 = "robotlanid_10121";
    public static final String lang211115090211H8Bd = "lang_211115_090211_h8Bd";
    public static final String lang22040214203480W3 = "lang_220402_142034_80W3";
    public static final String lang220321144656Q56q = "lang_220321_144656_q56q";
    public static final String lang230912055232VNxB = "lang_230912_055232_VNxB";
    public static final String lang2107201113324Q0w = "lang_210720_111332_4Q0w";
    public static final String lang200402101750YaDR = "lang_200402_101750_YaDR";
    public static final String lang230921062534Dx8m = "lang_230921_062534_Dx8m";
    /**
     * This key and lang210824084057QewN share the prefix "lang_210824_084057_" and differ only in
     * their last segment.
     */
    public static final String lang210824084057Rznn = "lang_210824_084057_rznn";
    public static final String atomlanid10351 = "atomlanid_10351";
    public static final String lang200409091601I3Xb = "lang_200409_091601_I3Xb";
    public static final String robotlanid10278 = "robotlanid_10278";
    public static final String myFeedbackAllLoadedText = "myFeedback_all_loaded_text";
    public static final String robotlanid10434 = "robotlanid_10434";
    public static final String lang230129085109UEoZ = "lang_230129_085109_uEoZ";
    public static final String robotlanid10330 = "robotlanid_10330";
    public static final String robotlanid10173 = "robotlanid_10173";
    public static final String lang210201142938KR53 = "lang_210201_142938_kR53";
    /**
     * This key and lang220708084350Rmw9 share the prefix "lang_220708_084350_"; only the last
     * segment tells them apart.
     */
    public static final String lang220708084350DDNH = "lang_220708_084350_dDNH";
    public static final String robotlanid10226 = "robotlanid_10226";
    public static final String lang231121012303H71k = "lang_231121_012303_H71k";
    public static final String lang230512035220HzFN = "lang_230512_035220_HzFN";
    public static final String lang220919103331Bwh9 = "lang_220919_103331_Bwh9";
    public static final String lang210106155928AL48 = "lang_210106_155928_aL48";
    public static final String lang200428092613RwLA = "lang_200428_092613_RwLA";
    /**
     * This key begins with capitals, unlike the rest of the keys. The field name lower-cases only
     * its first letter, while the value keeps the capitalized spelling, which is what a lookup
     * must match.
     */
    public static final String nsLocationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    public static final String lang200521105839Ucrr = "lang_200521_105839_ucrr";
    public static final String lang220704112114Roxl = "lang_220704_112114_roxl";
    public static final String robotlanid10433 = "robotlanid_10433";
    public static final String lang20052808464402wa = "lang_200528_084644_02wa";
    public static final String lang210722092323FeP7 = "lang_210722_092323_FeP7";
    public static final String lang220708084350Rmw9 = "lang_220708_084350_Rmw9";
    public static final String lang200609151656VQ6K = "lang_200609_151656_vQ6K";
    public static final String lang2207111004316yee = "lang_220711_100431_6yee";
    public static final String lang200615154415W18L = "lang_200615_154415_w18L";
    public static final String lang2108131359154FbG = "lang_210813_135915_4FbG";
    public static final String lang220711110434K059 = "lang_220711_110434_K059";
    public static final String lang200709092727Q7B3 = "lang_200709_092727_Q7B3";
    public static final String lang210824084057QewN = "lang_210824_084057_qewN";
    public static final String lang220711135900O0Pw = "lang_220711_135900_o0Pw";
    public static final String lang200715172133OTpD = "lang_200715_172133_oTpD";
    public static final String lang210906144217JXgA = "lang_210906_144217_jXgA";
    public static final String lang220712135839Fn1B = "lang_220712_135839_fn1B";
    public static final String lang200715172141Z9A8 = "lang_200715_172141_z9A8";
    public static final String lang210906150319U742 = "lang_210906_150319_U742";
    public static final String lang22071213585271zl = "lang_220712_135852_71zl";
    public static final String lang200727093225W309 = "lang_200727_093225_W309";
    public static final String lang210909090639U892 = "lang_210909_090639_u892";
    public static final String lang2207220916559n5c = "lang_220722_091655_9n5c";
    public static final String lang200727102031AWU9 = "lang_200727_102031_aWU9";
    public static final String lang21091013595322RI = "lang_210910_135953_22RI";
    public static final String lang220725161353B412 = "lang_220725_161353_b412";
    public static final String lang200803111626Xm4Q = "lang_200803_111626_Xm4Q";
    public static final String lang210910140002IW30 = "lang_210910_140002_iW30";
    public static final String lang220805093035E1D5 = "lang_220805_093035_E1D5";
    public static final String lang2008061019130fI9 = "lang_200806_101913_0fI9";
    public static final String lang21091413453099X5 = "lang_210914_134530_99X5";
    public static final String lang2208050930485jhX = "lang_220805_093048_5jhX";
    public static final String lang200907150150HKg0 = "lang_200907_150150_hKg0";
    public static final String lang210914134539DIPE = "lang_210914_134539_DIPE";
    public static final String lang220808093352RJfU = "lang_220808_093352_rJfU";
    public static final String lang200909093548Vb8v = "lang_200909_093548_vb8v";
    public static final String lang210927134559YKga = "lang_210927_134559_YKga";
    public static final String lang220811084750ChoK = "lang_220811_084750_ChoK";
    public static final String lang200909093556Hx0j = "lang_200909_093556_hx0j";
    public static final String lang211015155442GuQW = "lang_211015_155442_guQW";
    public static final String lang2208161640560780 = "lang_220816_164056_0780";
    public static final String lang200921142633S962 = "lang_200921_142633_s962";
    public static final String lang2110211036083Dh8 = "lang_211021_103608_3Dh8";
    public static final String lang2208191551449BoE = "lang_220819_155144_9BoE";
    public static final String lang200928140215Wp2p = "lang_200928_140215_wp2p";
    public static final String lang211021103617Qr0J = "lang_211021_103617_Qr0J";
    public static final String lang220819173706K7ux = "lang_220819_173706_k7ux";
    public static final String lang200928140222Va42 = "lang_200928_140222_va42";
    public static final String lang211021104126Ii53 = "lang_211021_104126_ii53";
    public static final String lang220819173734YPui = "lang_220819_173734_yPui";
    public static final String lang2009281402307gXs = "lang_200928_140230_7gXs";
    public static final String lang220819173801WgvF = "lang_220819_173801_wgvF";
    public static final String lang201022134957961E = "lang_201022_134957_961E";
    public static final String lang220829085315Duo3 = "lang_220829_085315_duo3";
    public static final String lang2101201550561154 = "lang_210120_155056_1154";
    public static final String lang2112031730202x3G = "lang_211203_173020_2x3G";
    public static final String lang220921103754056d = "lang_220921_103754_056d";
    /**
     * "discard_this_edit" becomes discardThisEdit, and each underscore-separated word is
     * capitalized after the first.
     */
    public static final String discardThisEdit = "discard_this_edit";
    public static final String lang210121152102Y2jx = "lang_210121_152102_y2jx";
    public static final String lang211203173043Iwzp = "lang_211203_173043_iwzp";
    public static final String lang220921110249O4KL = "lang_220921_110249_o4KL";
    public static final String filterConfirmChanged = "filter_confirm_changed";
    public static final String lang211203173104UqHx = "lang_211203_173104_UqHx";
    public static final String lang220921134136Je6Z = "lang_220921_134136_Je6Z";
    public static final String guideSafeChargeContent = "guide_safe_charge_content";
    public static final String lang21012616550513j6 = "lang_210126_165505_13j6";
    public static final String lang211203173142SV08 = "lang_211203_173142_sV08";
    public static final String lang210126165512Yf2t = "lang_210126_165512_yf2t";
    public static final String lang211203173207Qux7 = "lang_211203_173207_qux7";
    public static final String lang221012151102CJ94 = "lang_221012_151102_CJ94";
    public static final String lang210126165520Xqa9 = "lang_210126_165520_xqa9";
    public static final String lang2112060958312YGc = "lang_211206_095831_2YGc";
    public static final String lang221012151111779j = "lang_221012_151111_779j";
    public static final String lang210126165528MuO0 = "lang_210126_165528_muO0";
    public static final String lang211216170212G894 = "lang_211216_170212_g894";
    public static final String lang221102015004CFud = "lang_221102_015004_cFud";
    public static final String lang200108123429TJPo = "lang_200108_123429_tJPo";
    public static final String lang211222144852Q5sa = "lang_211222_144852_q5sa";
    public static final String lang230129085109S0QZ = "lang_230129_085109_s0QZ";
    public static final String lang200108123440AHk1 = "lang_200108_123440_AHk1";
    public static final String lang210205090953IgCr = "lang_210205_090953_IgCr";
    public static final String lang211222155750N781 = "lang_211222_155750_n781";
    public static final String lang230324070902Vkxi = "lang_230324_070902_Vkxi";
    public static final String lang200115190729Y38C = "lang_200115_190729_Y38C";
    public static final String lang211229105953EaSM = "lang_211229_105953_EaSM";
    public static final String lang2001151907379GZi = "lang_200115_190737_9GZi";
    public static final String lang210208103335JklG = "lang_210208_103335_jklG";
    public static final String lang220114100231XrdV = "lang_220114_100231_xrdV";
    public static final String lang200115190744G1RT = "lang_200115_190744_G1RT";
    public static final String lang2102081122543b5z = "lang_210208_112254_3b5z";
    public static final String lang220114142634WroN = "lang_220114_142634_wroN";
    public static final String lang230512035220TnA6 = "lang_230512_035220_tnA6";
    public static final String lang200115190751DZH3 = "lang_200115_190751_DZH3";
    public static final String lang210209090910H9Ii = "lang_210209_090910_h9Ii";
    public static final String lang220117091542Rmh5 = "lang_220117_091542_rmh5";
    public static final String lang230518035000G0S1 = "lang_230518_035000_G0S1";
    public static final String lang200115190758G5MY = "lang_200115_190758_g5MY";
    /**
     * When the last segment starts with a digit, the field name runs the two digit groups and the
     * suffix together. Here lang2103010859507989 comes from "lang_210301_085950_7989", so a field
     * name alone does not show where the segments split; go by the value.
     */
    public static final String lang2103010859507989 = "lang_210301_085950_7989";
    public static final String lang220128161522J5TF = "lang_220128_161522_J5TF";
    public static final String lang230523080438CTUh = "lang_230523_080438_cTUh";
    public static final String lang200119121247E5ZD = "lang_200119_121247_e5ZD";
    public static final String lang210305093308Tl88 = "lang_210305_093308_tl88";
    public static final String lang2202161619118qJq = "lang_220216_161911_8qJq";
    public static final String lang2002251004328m6f = "lang_200225_100432_8m6f";
    public static final String lang2103121119590wqw = "lang_210312_111959_0wqw";
    public static final String lang220222172424660B = "lang_220222_172424_660B";
    public static final String lang230724092954UUwj = "lang_230724_092954_UUwj";
    public static final String lang2003171050300IYB = "lang_200317_105030_0IYB";
    public static final String lang210317110306QuwT = "lang_210317_110306_QuwT";
    public static final String lang220228154333L0uy = "lang_220228_154333_l0uy";
    public static final String lang2003241017347xaM = "lang_200324_101734_7xaM";
    public static final String lang21032214014551Hc = "lang_210322_140145_51Hc";
    public static final String lang220315135010Sd5m = "lang_220315_135010_Sd5m";
    public static final String lang230921062534Bh4B = "lang_230921_062534_Bh4B";
    public static final String lang200325143615AzET = "lang_200325_143615_AzET";
    public static final String lang200325143622XiM5 = "lang_200325_143622_XiM5";
    public static final String lang210422105633P2U2 = "lang_210422_105633_P2U2";
    public static final String lang220321144707WkRS = "lang_220321_144707_wkRS";
    public static final String lang240126020920MjFA = "lang_240126_020920_MjFA";
    public static final String lang200325143629Ukf5 = "lang_200325_143629_ukf5";
    public static final String lang210511101503Uv5Z = "lang_210511_101503_Uv5Z";
    public static final String lang220407104411Ah4Z = "lang_220407_104411_ah4Z";
    public static final String lang210521160619Np99 = "lang_210521_160619_Np99";
    public static final String lang200407151155GjzG = "lang_200407_151155_GjzG";
    public static final String lang210628085343OfDj = "lang_210628_085343_ofDj";
    public static final String lang2204201352471RJV = "lang_220420_135247_1RJV";
    public static final String lang2004071516383r1s = "lang_200407_151638_3r1s";
    public static final String lang210701092930S8y0 = "lang_210701_092930_s8y0";
    public static final String lang220420135258G93j = "lang_220420_135258_G93j";
    public static final String lang2107010929397NNs = "lang_210701_092939_7NNs";
    public static final String lang220426161543BGRO = "lang_220426_161543_BGRO";
    public static final String lang21111611115357Z4 = "lang_211116_111153_57Z4";
    public static final String lang220901134528Nn9U = "lang_220901_134528_Nn9U";
    public static final String lang201104145418R13p = "lang_201104_145418_R13p";
    public static final String lang211129161703Jc3M = "lang_211129_161703_jc3M";
    public static final String lang220901134537CK0l = "lang_220901_134537_cK0l";
    public static final String lang2011131714184Tp4 = "lang_201113_171418_4Tp4";
    public static final String lang211203172651Mlg2 = "lang_211203_172651_Mlg2";
    public static final String lang220901134547V92R = "lang_220901_134547_v92R";
    public static final String lang201123093634HqG8 = "lang_201123_093634_HqG8";
    public static final String lang211203172718N9C6 = "lang_211203_172718_N9C6";
    public static final String lang220915144611GYFo = "lang_220915_144611_GYFo";
    public static final String lang201204105715O2CZ = "lang_201204_105715_o2CZ";
    public static final String lang21120317274739Es = "lang_211203_172747_39Es";
    public static final String lang220919101555Q8xZ = "lang_220919_101555_q8xZ";
    public static final String lang211203172817YV43 = "lang_211203_172817_YV43";
    public static final String lang220919102539Hd05 = "lang_220919_102539_Hd05";
    public static final String lang211203172840X4Mp = "lang_211203_172840_X4Mp";
    public static final String lang22091910254882Dj = "lang_220919_102548_82Dj";
    public static final String lang211203172858TWGK = "lang_211203_172858_TWGK";
    public static final String lang2209191033216k0O = "lang_220919_103321_6k0O";
    public static final String lang211203172940F4dm = "lang_211203_172940_F4dm";
    public static final String lang210114132744J4E1 = "lang_210114_132744_j4E1";
    public static final String lang21120317300244fb = "lang_211203_173002_44fb";
    public static final String lang220919104434E5L7 = "lang_220919_104434_E5L7";
    public static final String lang210701092947R7TM = "lang_210701_092947_R7TM";
    public static final String lang220512172740Ntfw = "lang_220512_172740_Ntfw";
    public static final String lang20042915013184a1 = "lang_200429_150131_84a1";
    public static final String lang210701092956Bt1h = "lang_210701_092956_Bt1h";
    public static final String lang220526134129JwxT = "lang_220526_134129_jwxT";
    public static final String lang200429150357TOcx = "lang_200429_150357_TOcx";
    public static final String lang2107010930055S7B = "lang_210701_093005_5S7B";
    public static final String lang220602085732Bs3E = "lang_220602_085732_bs3E";
    public static final String lang2004301415464DBQ = "lang_200430_141546_4DBQ";
    public static final String lang210701093013RV0s = "lang_210701_093013_rV0s";
    public static final String lang220615133434KxLb = "lang_220615_133434_kxLb";
    public static final String lang2005080931175ZPv = "lang_200508_093117_5ZPv";
    public static final String lang2107010930226VAY = "lang_210701_093022_6VAY";
    public static final String lang20050813364514K7 = "lang_200508_133645_14K7";
    public static final String lang220630165339J4K2 = "lang_220630_165339_J4K2";
    public static final String lang2005111708149yJQ = "lang_200511_170814_9yJQ";
    public static final String lang210722092304U5BS = "lang_210722_092304_U5BS";
    public static final String lang220630165353DGIz = "lang_220630_165353_dGIz";
    public static final String robotlanid10382 = "robotlanid_10382";
    public static final String lang200521105840FH95 = "lang_200521_105840_FH95";
    public static final String lang210722092314PDqR = "lang_210722_092314_PDqR";
    public static final String lang220704112114Sn9P = "lang_220704_112114_sn9P";
    public static final String lang20052808471384dh = "lang_200528_084713_84dh";
    public static final String lang210722092323Ejai = "lang_210722_092323_ejai";
    public static final String lang21080516211970n8 = "lang_210805_162119_70n8";
    public static final String lang22071110045109SQ = "lang_220711_100451_09SQ";
    public static final String lang200615154444V7PI = "lang_200615_154444_v7PI";
    public static final String lang2108131359156Lf6 = "lang_210813_135915_6Lf6";
    public static final String lang220711110447Wxps = "lang_220711_110447_Wxps";
    /**
     * "userInfoMainpage_user_info" becomes userInfoMainpageUserInfo, which sits right next to
     * userInfoMainpageUserName in name. The two values differ in more than the last word, so check
     * the value, not the name.
     */
    public static final String userInfoMainpageUserInfo = "userInfoMainpage_user_info";
    public static final String lang200709092759U11l = "lang_200709_092759_U11l";
    public static final String lang220711135910TX26 = "lang_220711_135910_TX26";
    public static final String lang200715172133PYV3 = "lang_200715_172133_pYV3";
    public static final String lang210906144217Z5WA = "lang_210906_144217_z5WA";
    public static final String lang2207121358406P6h = "lang_220712_135840_6P6h";
    public static final String lang2007151721422rF4 = "lang_200715_172142_2rF4";
    public static final String lang210906150319M28R = "lang_210906_150319_m28R";
    public static final String lang220712135852Tyv4 = "lang_220712_135852_Tyv4";
    public static final String lang200727093225JBmX = "lang_200727_093225_jBmX";
    public static final String lang2109090906409G3Y = "lang_210909_090640_9G3Y";
    public static final String lang220722091655IyKN = "lang_220722_091655_IyKN";
    public static final String lang2007271020320jxs = "lang_200727_102032_0jxs";
    public static final String lang2109101359537Cq8 = "lang_210910_135953_7Cq8";
    public static final String lang2207251614010kh4 = "lang_220725_161401_0kh4";
    public static final String lang200803111626Rlnq = "lang_200803_111626_rlnq";
    public static final String lang210910140002Ju9c = "lang_210910_140002_ju9c";
    public static final String lang220805093035X6rB = "lang_220805_093035_X6rB";
    public static final String lang2008061019134IqF = "lang_200806_101913_4IqF";
    public static final String lang210914134530DtuB = "lang_210914_134530_DtuB";
    public static final String lang220805093048T409 = "lang_220805_093048_T409";
    public static final String lang200907150150VGPz = "lang_200907_150150_vGPz";
    public static final String lang210914134539X5ro = "lang_210914_134539_X5ro";
    public static final String lang220808093741Eo60 = "lang_220808_093741_eo60";
    public static final String lang200909093549Bz59 = "lang_200909_093549_Bz59";
    public static final String lang220811084750I15P = "lang_220811_084750_I15P";
    public static final String lang2009090935571L5a = "lang_200909_093557_1L5a";
    public static final String lang211015155442W3CW = "lang_211015_155442_w3CW";
    public static final String lang22081616405681Gn = "lang_220816_164056_81Gn";
    public static final String lang200921142723Zs7I = "lang_200921_142723_Zs7I";
    public static final String lang2110211036085shZ = "lang_211021_103608_5shZ";
    public static final String lang22081917364635NH = "lang_220819_173646_35NH";
    public static final String lang200928140215Z519 = "lang_200928_140215_z519";
    public static final String lang211021103617XTXx = "lang_211021_103617_XTXx";
    public static final String lang220819173707E5A2 = "lang_220819_173707_E5A2";
    public static final String lang2009281402232CEF = "lang_200928_140223_2CEF";
    public static final String lang211021104126TNrd = "lang_211021_104126_tNrd";
    public static final String lang2208191737351ilQ = "lang_220819_173735_1ilQ";
    public static final String lang200928140230JNc9 = "lang_200928_140230_JNc9";
    public static final String lang211115090211Iu15 = "lang_211115_090211_iu15";
    public static final String lang2208191738025ZkK = "lang_220819_173802_5ZkK";
    public static final String lang211115091116If0Y = "lang_211115_091116_If0Y";
    public static final String lang220829085315Gg2S = "lang_220829_085315_gg2S";
    public static final String lang210120155056IA09 = "lang_210120_155056_IA09";
    public static final String lang21120317302098B4 = "lang_211203_173020_98B4";
    public static final String lang220921103807D5MR = "lang_220921_103807_D5MR";
    public static final String lang21012115211960kP = "lang_210121_152119_60kP";
    public static final String lang211203173043MEem = "lang_211203_173043_mEem";
    public static final String lang2209211103023h4Z = "lang_220921_110302_3h4Z";
    /**
     * This key shares the "filter_" prefix with filterConfirmChanged. Both are plain word keys, so
     * the field name follows directly from the value.
     */
    public static final String filterExpiring = "filter_expiring";
    public static final String lang21012616545722AB = "lang_210126_165457_22AB";
    public static final String lang211203173105S4Cs = "lang_211203_173105_S4Cs";
    public static final String lang220921134252Oo4N = "lang_220921_134252_Oo4N";
    public static final String lang21012616550563jp = "lang_210126_165505_63jp";
    public static final String lang211203173143DbMc = "lang_211203_173143_DbMc";
    public static final String lang220927150012Ijyd = "lang_220927_150012_ijyd";
    public static final String lang21012616551346Bf = "lang_210126_165513_46Bf";
    public static final String lang211203173207Ru13 = "lang_211203_173207_ru13";
    public static final String lang221012151102X1Pw = "lang_221012_151102_X1Pw";
    public static final String lang200108123407G7aS = "lang_200108_123407_G7aS";
    public static final String lang210126165521Xu12 = "lang_210126_165521_Xu12";
    public static final String lang2210121511119h7X = "lang_221012_151111_9h7X";
    public static final String lang2001081234186ovX = "lang_200108_123418_6ovX";
    public static final String lang210126165528Tm8G = "lang_210126_165528_tm8G";
    public static final String lang211216170230W8iY = "lang_211216_170230_w8iY";
    public static final String lang2211030542070VAK = "lang_221103_054207_0VAK";
    public static final String lang2001081234305Mmf = "lang_200108_123430_5Mmf";
    public static final String lang210201143010WD6T = "lang_210201_143010_WD6T";
    public static final String lang211222144933JcwC = "lang_211222_144933_jcwC";
    public static final String lang200108123440Ov5p = "lang_200108_123440_Ov5p";
    public static final String lang210205090953ANL6 = "lang_210205_090953_aNL6";
    public static final String lang2112221557596oI2 = "lang_211222_155759_6oI2";
    public static final String lang230324070902UEIB = "lang_230324_070902_uEIB";
    public static final String lang200115190729Q8lo = "lang_200115_190729_q8lo";
    public static final String lang210205091000ClJy = "lang_210205_091000_ClJy";
    public static final String lang230412062903BzMT = "lang_230412_062903_bzMT";
    public static final String lang200115190737E15J = "lang_200115_190737_E15J";
    public static final String lang210208112247490V = "lang_210208_112247_490V";
    public static final String lang2201141002329wnm = "lang_220114_100232_9wnm";
    public static final String lang200115190744MPZv = "lang_200115_190744_MPZv";
    public static final String lang210208112254N8T3 = "lang_210208_112254_N8T3";
    public static final String lang220114161452RqFV = "lang_220114_161452_rqFV";
    public static final String lang230512035220Vqii = "lang_230512_035220_vqii";
    public static final String lang200115190751LJ0F = "lang_200115_190751_LJ0F";
    public static final String lang210209090910VQF4 = "lang_210209_090910_vQF4";
    public static final String lang2201170915433QYE = "lang_220117_091543_3QYE";
    public static final String lang200115190758SMbl = "lang_200115_190758_sMbl";
    public static final String lang220128161522Zp2m = "lang_220128_161522_Zp2m";
    public static final String lang2305240651485ZBe = "lang_230524_065148_5ZBe";
    public static final String lang200119121247NKEb = "lang_200119_121247_nKEb";
    public static final String lang2307210839443uTD = "lang_230721_083944_3uTD";
    public static final String lang21031609564836q5 = "lang_210316_095648_36q5";
    public static final String lang220222172424O4lM = "lang_220222_172424_O4lM";
    public static final String lang230724092954Vx0X = "lang_230724_092954_Vx0X";
    public static final String lang200317105030292H = "lang_200317_105030_292H";
    public static final String lang210317110306YUo4 = "lang_210317_110306_YUo4";
    public static final String lang22030110285990gg = "lang_220301_102859_90gg";
    public static final String lang230912055232BDQd = "lang_230912_055232_bDQd";
    public static final String lang2103221401468dEC = "lang_210322_140146_8dEC";
    public static final String lang220315135020OP7J = "lang_220315_135020_OP7J";
    public static final String lang200325143615JuNs = "lang_200325_143615_JuNs";
    public static final String lang210415160133M14r = "lang_210415_160133_m14r";
    public static final String lang2203211446570JJ4 = "lang_220321_144657_0JJ4";
    public static final String lang231127023551NTdM = "lang_231127_023551_nTdM";

}
