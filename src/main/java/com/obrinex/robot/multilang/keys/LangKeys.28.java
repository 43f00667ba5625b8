package com.obrinex.robot.multilang.keys;

/**
 * Holds the multilingual lookup keys as string constants. Each field is only a name for its string
 * value. The value is what identifies an entry, and string comparison is case-sensitive, so
 * changing even one character or the case of a letter turns it into a different key. Fields have
 * no dependencies on one another, so their order here carries no meaning and new keys can go
 * anywhere.
 */
public class LangKeys {
    /**
     * This is the one field whose name does not follow the rule the others use. It has no "Key"
     * suffix and does not spell out its value, so searching by the usual camelCase name will not
     * find it. It has to be found by its value instead.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * These are public static final String fields set from literals, so they are compile-time
     * constants in the Java sense. The compiler copies the literal into every class that reads the
     * field. After changing a value, every using class must be recompiled, or it keeps using the
     * old string.
     */
    public static final String atomlanid10218Key = "atomlanid_10218";
    /**
     * The usual naming rule is: drop each underscore, upper-case the character that followed it,
     * and append "Key". For example, "lang_201123_093634_mqIp" splits into lang, 201123, 093634
     * and mqIp, which gives lang + 201123 + 093634 + MqIp + Key = lang201123093634MqIpKey. The
     * digit groups are kept as they are and carry no meaning here.
     */
    public static final String lang201123093634MqIpKey = "lang_201123_093634_mqIp";
    public static final String lang211203172719Zv3cKey = "lang_211203_172719_Zv3c";
    public static final String lang220915144612I64EKey = "lang_220915_144612_I64E";
    public static final String atomlanid10298Key = "atomlanid_10298";
    public static final String lang201204105716NmiHKey = "lang_201204_105716_nmiH";
    /**
     * When the last segment starts with a digit, there is nothing to upper-case. "8S86" is
     * appended unchanged, so "lang_211203_172751_8S86" becomes lang2112031727518S86Key.
     */
    public static final String lang2112031727518S86Key = "lang_211203_172751_8S86";
    public static final String lang220919101556DEiMKey = "lang_220919_101556_dEiM";
    public static final String atomlanid10355Key = "atomlanid_10355";
    public static final String lang201221150305Y8V9Key = "lang_201221_150305_Y8V9";
    public static final String lang2112031728205dcXKey = "lang_211203_172820_5dcX";
    public static final String lang220919102540KR7UKey = "lang_220919_102540_KR7U";
    public static final String atomlanid10414Key = "atomlanid_10414";
    public static final String lang201229085747J9c4Key = "lang_201229_085747_J9c4";
    public static final String lang211203172842YEUWKey = "lang_211203_172842_yEUW";
    public static final String lang220919102549NC3KKey = "lang_220919_102549_NC3K";
    /**
     * Word-style keys follow the same rule. "birthday_October" becomes birthdayOctoberKey, and a
     * capital that is already there stays as it is.
     */
    public static final String birthdayOctoberKey = "birthday_October";
    public static final String lang201229085754Z6EJKey = "lang_201229_085754_z6EJ";
    public static final String lang211203172901W7y2Key = "lang_211203_172901_W7y2";
    public static final String lang220919103322GQD2Key = "lang_220919_103322_gQD2";
    /**
     * With several segments, each one after the first is capitalised. "clean_mode_hint_spot_desc"
     * becomes cleanModeHintSpotDescKey.
     */
    public static final String cleanModeHintSpotDescKey = "clean_mode_hint_spot_desc";
    public static final String lang2101061559294npsKey = "lang_210106_155929_4nps";
    public static final String lang211203172942Z361Key = "lang_211203_172942_Z361";
    public static final String lang220919103331HztdKey = "lang_220919_103331_hztd";
    public static final String commonOnceKey = "common_once";
    public static final String lang210114132745P4v0Key = "lang_210114_132745_P4v0";
    public static final String lang211203173003T167Key = "lang_211203_173003_T167";
    public static final String lang2209191044358gF0Key = "lang_220919_104435_8gF0";
    public static final String lang2004280943451tv4Key = "lang_200428_094345_1tv4";
    public static final String lang2107010929488l63Key = "lang_210701_092948_8l63";
    public static final String lang220512172825HGTeKey = "lang_220512_172825_hGTe";
    public static final String robotlanid10073Key = "robotlanid_10073";
    public static final String lang200429150131Ro4yKey = "lang_200429_150131_Ro4y";
    public static final String lang210701092956SI65Key = "lang_210701_092956_sI65";
    public static final String lang2205261341316PHIKey = "lang_220526_134131_6PHI";
    public static final String robotlanid10125Key = "robotlanid_10125";
    public static final String lang200429150358GoDuKey = "lang_200429_150358_GoDu";
    public static final String lang210701093005RRzfKey = "lang_210701_093005_rRzf";
    public static final String lang220607163840WHqfKey = "lang_220607_163840_wHqf";
    public static final String robotlanid10177Key = "robotlanid_10177";
    public static final String lang2004301415471M69Key = "lang_200430_141547_1M69";
    public static final String lang210701093014C6kOKey = "lang_210701_093014_C6kO";
    public static final String lang220615173213WKeWKey = "lang_220615_173213_wKeW";
    public static final String robotlanid10230Key = "robotlanid_10230";
    public static final String lang2005080931185977Key = "lang_200508_093118_5977";
    public static final String lang210701093022Yq8lKey = "lang_210701_093022_yq8l";
    public static final String lang2206241509400oB8Key = "lang_220624_150940_0oB8";
    public static final String robotlanid10282Key = "robotlanid_10282";
    public static final String lang200508133645Bu0YKey = "lang_200508_133645_Bu0Y";
    public static final String lang2107201331360W1VKey = "lang_210720_133136_0W1V";
    public static final String lang2206301653419RQ4Key = "lang_220630_165341_9RQ4";
    public static final String robotlanid10334Key = "robotlanid_10334";
    public static final String lang200511170814Wr0dKey = "lang_200511_170814_wr0d";
    public static final String lang210722092304T6f3Key = "lang_210722_092304_t6f3";
    public static final String lang220630165354P25RKey = "lang_220630_165354_p25R";
    public static final String robotlanid10386Key = "robotlanid_10386";
    public static final String lang200521105840O5UXKey = "lang_200521_105840_o5UX";
    public static final String lang2107220923150BpKKey = "lang_210722_092315_0BpK";
    public static final String lang22070411211586IvKey = "lang_220704_112115_86Iv";
    public static final String robotlanid10438Key = "robotlanid_10438";
    public static final String lang200528084919QdJdKey = "lang_200528_084919_qdJd";
    public static final String lang210722092324L6XEKey = "lang_210722_092324_l6XE";
    public static final String lang220708084351QJG2Key = "lang_220708_084351_QJG2";
    public static final String serviceHelpTitleKey = "service_help_title";
    public static final String lang200609151657BK7bKey = "lang_200609_151657_bK7b";
    public static final String lang2108051621202lKuKey = "lang_210805_162120_2lKu";
    public static final String lang220711100729S6ntKey = "lang_220711_100729_s6nt";
    public static final String sidebarSettingTextKey = "sidebar_setting_text";
    public static final String lang200629140616K4S9Key = "lang_200629_140616_k4S9";
    public static final String lang210813135915YDl6Key = "lang_210813_135915_yDl6";
    public static final String lang22071111092224iUKey = "lang_220711_110922_24iU";
    public static final String userInfoConfirmCallKey = "userInfo_confirm_call";
    public static final String lang20070909295953VRKey = "lang_200709_092959_53VR";
    public static final String lang210825163942B64dKey = "lang_210825_163942_B64d";
    public static final String lang220711140615988SKey = "lang_220711_140615_988S";
    public static final String lang200715172134B45dKey = "lang_200715_172134_B45d";
    public static final String lang210906144218W5TKKey = "lang_210906_144218_W5TK";
    public static final String lang220712135841KoTeKey = "lang_220712_135841_KoTe";
    public static final String lang200715172142SNydKey = "lang_200715_172142_SNyd";
    public static final String lang210906151950563oKey = "lang_210906_151950_563o";
    public static final String lang22071216171775S9Key = "lang_220712_161717_75S9";
    public static final String lang200727093226FY1WKey = "lang_200727_093226_FY1W";
    public static final String lang210909090640C25AKey = "lang_210909_090640_c25A";
    public static final String lang2207220916562N06Key = "lang_220722_091656_2N06";
    public static final String lang200727102032X749Key = "lang_200727_102032_X749";
    public static final String lang210910135953YEaUKey = "lang_210910_135953_yEaU";
    public static final String lang220727153344Bt1qKey = "lang_220727_153344_bt1q";
    public static final String lang200803134506WXvGKey = "lang_200803_134506_wXvG";
    public static final String lang210910140003JUz7Key = "lang_210910_140003_JUz7";
    public static final String lang220805093036559mKey = "lang_220805_093036_559m";
    public static final String lang200806101913WlZHKey = "lang_200806_101913_wlZH";
    public static final String lang210914134531Ej8nKey = "lang_210914_134531_Ej8n";
    public static final String lang220805093049CfW5Key = "lang_220805_093049_cfW5";
    public static final String lang200907150151X6dZKey = "lang_200907_150151_X6dZ";
    public static final String lang210914153403RfNrKey = "lang_210914_153403_RfNr";
    public static final String lang22080810041101m7Key = "lang_220808_100411_01m7";
    public static final String lang200909093549SWlrKey = "lang_200909_093549_sWlr";
    public static final String lang211012110819S1txKey = "lang_211012_110819_S1tx";
    public static final String lang220811084751Ak79Key = "lang_220811_084751_Ak79";
    public static final String lang200909093557REdkKey = "lang_200909_093557_REdk";
    public static final String lang211015155443A0OLKey = "lang_211015_155443_a0OL";
    public static final String lang220816164056RU0UKey = "lang_220816_164056_rU0U";
    public static final String lang20092310330657F8Key = "lang_200923_103306_57F8";
    public static final String lang2110211036096NW6Key = "lang_211021_103609_6NW6";
    public static final String lang220819173646VG7FKey = "lang_220819_173646_vG7F";
    public static final String lang200928140216M844Key = "lang_200928_140216_M844";
    public static final String lang2110211036183NdsKey = "lang_211021_103618_3Nds";
    public static final String lang220819173707FaSMKey = "lang_220819_173707_faSM";
    public static final String lang200928140223G644Key = "lang_200928_140223_g644";
    public static final String lang211021104127K8k7Key = "lang_211021_104127_k8k7";
    public static final String lang220819173736HF0bKey = "lang_220819_173736_HF0b";
    public static final String lang200928140230YmfHKey = "lang_200928_140230_ymfH";
    public static final String lang211115090212OoL5Key = "lang_211115_090212_OoL5";
    public static final String lang220819173802OTSrKey = "lang_220819_173802_oTSr";
    public static final String lang201023161431V1HKKey = "lang_201023_161431_v1HK";
    public static final String lang211115091118Y5J5Key = "lang_211115_091118_y5J5";
    public static final String lang220829085316TE0EKey = "lang_220829_085316_TE0E";
    /**
     * The first character is never upper-cased, even when the value starts with a single letter
     * segment. "dAndroid_updating_waiting" keeps its lower-case d and becomes
     * dAndroidUpdatingWaitingKey.
     */
    public static final String dAndroidUpdatingWaitingKey = "dAndroid_updating_waiting";
    public static final String lang2101210901585h9NKey = "lang_210121_090158_5h9N";
    /**
     * The field name here does not exactly mirror the value. The value ends in "Ddi9" but the name
     * has "DDi9". Code that builds field names from values, or values from field names, cannot
     * rely on the rule holding everywhere. Always take the literal as the real key.
     */
    public static final String lang211203173022DDi9Key = "lang_211203_173022_Ddi9";
    public static final String lang220921104005I8ywKey = "lang_220921_104005_i8yw";
    public static final String dndEndTimeKey = "dnd_end_time";
    public static final String lang210121152259Mh89Key = "lang_210121_152259_Mh89";
    public static final String lang211203173045N3hYKey = "lang_211203_173045_n3hY";
    public static final String lang220921110523WeheKey = "lang_220921_110523_wehe";
    public static final String galleryAllVideoKey = "gallery_all_video";
    public static final String lang210126165457Mdk0Key = "lang_210126_165457_Mdk0";
    public static final String lang211203173106WYPIKey = "lang_211203_173106_wYPI";
    public static final String lang220921134928TbhEKey = "lang_220921_134928_tbhE";
    public static final String guideStartAdvanceModeKey = "guide_start_advance_mode";
    public static final String lang210126165505N7Z6Key = "lang_210126_165505_n7Z6";
    public static final String lang2112031731462504Key = "lang_211203_173146_2504";
    public static final String lang22093008462856apKey = "lang_220930_084628_56ap";
    /**
     * Capitals inside a segment are kept. "iForgetPassword_validateCode_error" only gains a
     * capital at the two underscore joins and becomes iForgetPasswordValidateCodeErrorKey.
     */
    public static final String iForgetPasswordValidateCodeErrorKey = "iForgetPassword_validateCode_error";
    public static final String lang210126165513U1NhKey = "lang_210126_165513_U1Nh";
    public static final String lang211203173208D437Key = "lang_211203_173208_d437";
    public static final String lang221012151103Uca3Key = "lang_221012_151103_Uca3";
    public static final String lang2001081234083eE8Key = "lang_200108_123408_3eE8";
    public static final String lang210126165521MOr8Key = "lang_210126_165521_mOr8";
    public static final String lang211206095832EcFdKey = "lang_211206_095832_EcFd";
    public static final String lang221012151112BhM2Key = "lang_221012_151112_BhM2";
    public static final String lang20010812341911xQKey = "lang_200108_123419_11xQ";
    public static final String lang2101261655295O6zKey = "lang_210126_165529_5O6z";
    public static final String lang211220143554O89RKey = "lang_211220_143554_o89R";
    public static final String lang221202082933L5bGKey = "lang_221202_082933_L5bG";
    public static final String lang200108123430L7CIKey = "lang_200108_123430_l7CI";
    public static final String lang210201143930C19XKey = "lang_210201_143930_c19X";
    public static final String lang211222145125RlKzKey = "lang_211222_145125_rlKz";
    public static final String lang230208092509B96kKey = "lang_230208_092509_B96k";
    public static final String lang2001100934487FadKey = "lang_200110_093448_7Fad";
    public static final String lang2102050909541BOOKey = "lang_210205_090954_1BOO";
    public static final String lang211222155845RIXEKey = "lang_211222_155845_rIXE";
    public static final String lang2304120628350PQLKey = "lang_230412_062835_0PQL";
    public static final String lang200115190730ZXfwKey = "lang_200115_190730_ZXfw";
    public static final String lang210205091001695CKey = "lang_210205_091001_695C";
    public static final String lang2201051429084u8TKey = "lang_220105_142908_4u8T";
    public static final String lang230412062903JpgbKey = "lang_230412_062903_jpgb";
    public static final String lang200115190737YQP4Key = "lang_200115_190737_YQP4";
    public static final String lang210208112247FnUaKey = "lang_210208_112247_fnUa";
    public static final String lang2201141002339UQqKey = "lang_220114_100233_9UQq";
    /**
     * This key shares its whole numeric part with lang_230512_035220_yKZt further down and differs
     * only in the last segment. The numeric part alone does not identify a key, so the last
     * segment must be kept exactly.
     */
    public static final String lang230512035220KWS1Key = "lang_230512_035220_KWS1";
    public static final String lang200115190744OMtJKey = "lang_200115_190744_oMtJ";
    public static final String lang2102081122556M4HKey = "lang_210208_112255_6M4H";
    public static final String lang220117091533KUp3Key = "lang_220117_091533_KUp3";
    /**
     * Same numeric part as lang_230512_035220_KWS1 above. The two are separate keys only because
     * "yKZt" and "KWS1" differ.
     */
    public static final String lang230512035220YKZtKey = "lang_230512_035220_yKZt";
    public static final String lang20011519075208ZdKey = "lang_200115_190752_08Zd";
    public static final String lang210209091722GeozKey = "lang_210209_091722_geoz";
    public static final String lang220117091543Kmt1Key = "lang_220117_091543_kmt1";
    public static final String lang230518035000MvtgKey = "lang_230518_035000_Mvtg";
    public static final String lang200115190759KVC9Key = "lang_200115_190759_kVC9";
    public static final String lang210301103348BefmKey = "lang_210301_103348_befm";
    public static final String lang220210145304Z65kKey = "lang_220210_145304_z65k";
    public static final String lang230530015432ONfYKey = "lang_230530_015432_ONfY";
    public static final String lang200119121248A9sxKey = "lang_200119_121248_A9sx";
    public static final String lang210305093309Ic8JKey = "lang_210305_093309_Ic8J";
    public static final String lang2202161619125728Key = "lang_220216_161912_5728";
    public static final String lang2307210839449zNGKey = "lang_230721_083944_9zNG";
    public static final String lang200225100432I19jKey = "lang_200225_100432_i19j";
    public static final String lang210316141222AJm8Key = "lang_210316_141222_AJm8";
    public static final String lang220222172425L84BKey = "lang_220222_172425_L84B";
    public static final String lang230724092954ZcPpKey = "lang_230724_092954_ZcPp";
    public static final String lang200317105031DF4oKey = "lang_200317_105031_DF4o";
    public static final String lang210317110307QTYnKey = "lang_210317_110307_QTYn";
    public static final String lang220301102900WG1KKey = "lang_220301_102900_wG1K";
    public static final String lang2309130114247PkPKey = "lang_230913_011424_7PkP";
    public static final String lang200324205056FT8hKey = "lang_200324_205056_FT8h";
    public static final String lang210329103246B1V6Key = "lang_210329_103246_b1V6";
    public static final String lang2203151351014aOdKey = "lang_220315_135101_4aOd";
    public static final String lang230921062534KhPGKey = "lang_230921_062534_khPG";
    public static final String lang2003251436165yi8Key = "lang_200325_143616_5yi8";
    public static final String lang21042108445069O9Key = "lang_210421_084450_69O9";
    public static final String lang220321144657Fh40Key = "lang_220321_144657_fh40";
    public static final String lang231129073214AAQ7Key = "lang_231129_073214_AAQ7";
    public static final String lang200325143623CcRzKey = "lang_200325_143623_CcRz";
    public static final String lang210422141959Kq42Key = "lang_210422_141959_Kq42";
    public static final String lang220321144708Z6eDKey = "lang_220321_144708_z6eD";
    public static final String lang240126074646KsbzKey = "lang_240126_074646_Ksbz";
    public static final String lang200325143630KC5bKey = "lang_200325_143630_KC5b";
    public static final String lang2105111015043o9jKey = "lang_210511_101504_3o9j";
    public static final String lang220406103321A9SBKey = "lang_220406_103321_A9SB";
    /**
     * A digit at the end of the last segment stays where it is. "length_less_than_2" becomes
     * lengthLessThan2Key.
     */
    public static final String lengthLessThan2Key = "length_less_than_2";
    public static final String lang200402101751L9oMKey = "lang_200402_101751_l9oM";
    public static final String lang21051316284894kxKey = "lang_210513_162848_94kx";
    public static final String lang220407104413MAG0Key = "lang_220407_104413_MAG0";
    /**
     * The value contains the spelling "wating". It must stay character for character, because a
     * corrected spelling would be a different string and therefore a different key.
     */
    public static final String myFeedbackStateWatingReplyTextKey = "myFeedback_state_wating_reply_text";
    public static final String lang200407151148X2oyKey = "lang_200407_151148_X2oy";
    public static final String lang21053116015456T2Key = "lang_210531_160154_56T2";
    public static final String lang220413141527RpWiKey = "lang_220413_141527_rpWi";
    public static final String noticeWateryieldContentKey = "notice_wateryield_content";
    public static final String lang20040715115645nEKey = "lang_200407_151156_45nE";
    public static final String lang2107010929232w7aKey = "lang_210701_092923_2w7a";
    public static final String lang2204201352483aS0Key = "lang_220420_135248_3aS0";
    public static final String privatePolicyUpdateConfirmAcceptKey = "privatePolicy_update_confirm_accept";
    public static final String lang200407151638A69UKey = "lang_200407_151638_a69U";
    public static final String lang210701092931AuvPKey = "lang_210701_092931_auvP";
    public static final String lang220420135259H4gFKey = "lang_220420_135259_H4gF";
    public static final String robotShareLimitKey = "robot_share_limit";
    public static final String lang200413170017R3K5Key = "lang_200413_170017_R3K5";
    public static final String lang21070109294036egKey = "lang_210701_092940_36eg";
    public static final String lang220427090556H858Key = "lang_220427_090556_H858";
    /**
     * Numbered keys in the same family do not appear in numeric order. robotlanid_10021 comes
     * after robotlanid_10439. Nothing here depends on their order.
     */
    public static final String robotlanid10021Key = "robotlanid_10021";
    public static final String adShareSuccessKey = "ad_share_success";
    /**
     * Two new keys whose last segments differ only in the case of their first letter, such as
     * "abcd" and "Abcd" after the same prefix, would map to the same field name under the naming
     * rule. Such a class would not compile, so one of them would need a different name.
     */
    public static final String atomlanid10008Key = "atomlanid_10008";
    public static final String lang201026095915Riw6Key = "lang_201026_095915_Riw6";
    public static final String lang211117110042VK7nKey = "lang_211117_110042_VK7n";
    public static final String lang2209011345297T02Key = "lang_220901_134529_7T02";
    public static final String atomlanid10066Key = "atomlanid_10066";
    public static final String lang201104145419Qjp9Key = "lang_201104_145419_Qjp9";
    public static final String lang211201090101PNToKey = "lang_211201_090101_pNTo";
    public static final String lang220901134538FkbXKey = "lang_220901_134538_FkbX";
    public static final String atomlanid10157Key = "atomlanid_10157";
    public static final String lang201113171418WD0RKey = "lang_201113_171418_WD0R";
    public static final String lang211203172655Y0XkKey = "lang_211203_172655_y0Xk";
    public static final String lang220902171039CprhKey = "lang_220902_171039_cprh";
    public static final String atomlanid10220Key = "atomlanid_10220";
    public static final String lang2011230936354lh6Key = "lang_201123_093635_4lh6";
    public static final String lang211203172721WZUSKey = "lang_211203_172721_wZUS";
    public static final String lang220915144612UMAeKey = "lang_220915_144612_UMAe";
    public static final String atomlanid10299Key = "atomlanid_10299";
    public static final String lang201204105716OK2TKey = "lang_201204_105716_oK2T";
    public static final String lang211203172752NjE1Key = "lang_211203_172752_NjE1";
    public static final String lang220919101556H9ThKey = "lang_220919_101556_h9Th";
    public static final String atomlanid10357Key = "atomlanid_10357";
    public static final String lang201221150305EgPIKey = "lang_201221_150305_egPI";
    public static final String lang2112031728211YzFKey = "lang_211203_172821_1YzF";
    public static final String lang220919102540Mc7dKey = "lang_220919_102540_Mc7d";
    public static final String atomlanid10415Key = "atomlanid_10415";
    public static final String lang201229085747RanWKey = "lang_201229_085747_RanW";
    public static final String lang211203172843Df65Key = "lang_211203_172843_Df65";
    public static final String lang220919102549PNPUKey = "lang_220919_102549_PNPU";
    /**
     * The field name is built from the value's spelling, not from what the words mean.
     * "birthday_September" sits next to unrelated keys, and grouping or sorting fields by meaning
     * would not change any lookup.
     */
    public static final String birthdaySeptemberKey = "birthday_September";
    public static final String lang2012290857551jGHKey = "lang_201229_085755_1jGH";
    public static final String lang211203172901V4g1Key = "lang_211203_172901_v4g1";
    public static final String lang220919103322KgAsKey = "lang_220919_103322_kgAs";
    public static final String cleanModePathPlanedKey = "clean_mode_path_planed";
    public static final String lang21010615592953KKKey = "lang_210106_155929_53KK";
    public static final String lang211203172942JDF2Key = "lang_211203_172942_jDF2";
    public static final String lang2209191033329OvoKey = "lang_220919_103332_9Ovo";
    public static final String commonOpenKey = "common_open";
    public static final String lang21011809532015a6Key = "lang_210118_095320_15a6";
    public static final String lang211203173003QOz7Key = "lang_211203_173003_qOz7";
    public static final String lang220919110105RudoKey = "lang_220919_110105_Rudo";
    public static final String lang200428160300097RKey = "lang_200428_160300_097R";
    public static final String lang210701092948ZWdrKey = "lang_210701_092948_ZWdr";
    public static final String lang2205121729469nzCKey = "lang_220512_172946_9nzC";
    public static final String robotlanid10074Key = "robotlanid_10074";
    public static final String lang2004291501321llzKey = "lang_200429_150132_1llz";
    public static final String lang2107010929570M7HKey = "lang_210701_092957_0M7H";
    public static final String lang220526134132D113Key = "lang_220526_134132_d113";
    public static final String robotlanid10126Key = "robotlanid_10126";
    public static final String lang200429150358Aps0Key = "lang_200429_150358_aps0";
    public static final String lang2107010930061y79Key = "lang_210701_093006_1y79";
    public static final String lang22060717262635tYKey = "lang_220607_172626_35tY";
    public static final String robotlanid10178Key = "robotlanid_10178";
    public static final String lang2004301415473gOMKey = "lang_200430_141547_3gOM";
    public static final String lang210701093014Jip6Key = "lang_210701_093014_Jip6";
    public static final String lang220615173849GRozKey = "lang_220615_173849_gRoz";
    public static final String robotlanid10231Key = "robotlanid_10231";
    public static final String lang200508093118AlbKKey = "lang_200508_093118_albK";
    public static final String lang21070109302361ZlKey = "lang_210701_093023_61Zl";
    public static final String lang22062415094025AoKey = "lang_220624_150940_25Ao";
    public static final String robotlanid10283Key = "robotlanid_10283";
    public static final String lang200508133645LW4oKey = "lang_200508_133645_LW4o";
    public static final String lang210722092254YMC9Key = "lang_210722_092254_YMC9";
    public static final String lang220630165341ZK14Key = "lang_220630_165341_ZK14";
    public static final String robotlanid10335Key = "robotlanid_10335";
    public static final String lang200511170814Zm5GKey = "lang_200511_170814_zm5G";
    public static final String lang21072209230536m0Key = "lang_210722_092305_36m0";
    public static final String lang220630165354XxfkKey = "lang_220630_165354_xxfk";
    public static final String robotlanid10387Key = "robotlanid_10387";
    public static final String lang200521105840YX5fKey = "lang_200521_105840_yX5f";
    public static final String lang2107220923155Vz3Key = "lang_210722_092315_5Vz3";
    public static final String lang220704112115G9k0Key = "lang_220704_112115_G9k0";
    public static final String robotlanid10439Key = "robotlanid_10439";
    public static final String lang200528084941OGTRKey = "lang_200528_084941_OGTR";
    public static final String lang2107270925030QdlKey = "lang_210727_092503_0Qdl";
    public static final String lang2207080843523S0LKey = "lang_220708_084352_3S0L";
    /**
     * Long multi-word keys follow the same rule. "service_helper_no_wifi_download_cancel" becomes
     * serviceHelperNoWifiDownloadCancelKey, so every underscore join in the value shows up as a
     * capital in the name.
     */
    public static final String serviceHelperNoWifiDownloadCancelKey = "service_helper_no_wifi_download_cancel";
    public static final String lang200609151657PGF8Key = "lang_200609_151657_pGF8";
    public static final String lang21080516212085AWKey = "lang_210805_162120_85AW";
    public static final String lang220711100746KuUxKey = "lang_220711_100746_kuUx";
    public static final String sidebarSignInButtonKey = "sidebar_signIn_button";
    public static final String lang200629140617NclfKey = "lang_200629_140617_Nclf";
    public static final String lang2108131359163he8Key = "lang_210813_135916_3he8";
    public static final String lang220711110932S75BKey = "lang_220711_110932_S75B";
    public static final String userHelpKey = "user_help";
    public static final String lang200709093022E1otKey = "lang_200709_093022_e1ot";
    public static final String lang210825164008H6NYKey = "lang_210825_164008_H6NY";
    public static final String lang220711140626Dl43Key = "lang_220711_140626_dl43";
    public static final String lang200715172134RTbrKey = "lang_200715_172134_RTbr";
    public static final String lang210906144218Ba71Key = "lang_210906_144218_ba71";
    public static final String lang220712135841S69aKey = "lang_220712_135841_S69a";
    public static final String lang200715172142XojKKey = "lang_200715_172142_XojK";
    public static final String lang210908085643OJ41Key = "lang_210908_085643_oJ41";
    public static final String lang2207130901020Q70Key = "lang_220713_090102_0Q70";
    public static final String lang200727102024J0YeKey = "lang_200727_102024_J0Ye";
    public static final String lang210909090640M4dBKey = "lang_210909_090640_m4dB";
    public static final String lang220722091656Y3PSKey = "lang_220722_091656_Y3PS";
    public static final String lang200727102032ZFrcKey = "lang_200727_102032_zFrc";
    public static final String lang2109101359548obSKey = "lang_210910_135954_8obS";
    public static final String lang220729101856EbRQKey = "lang_220729_101856_ebRQ";
    public static final String lang2008031345070VwDKey = "lang_200803_134507_0VwD";
    public static final String lang210910140003Q93CKey = "lang_210910_140003_Q93C";
    public static final String lang220805093036V3XzKey = "lang_220805_093036_v3Xz";
    public static final String lang200812093614Bkr5Key = "lang_200812_093614_bkr5";
    public static final String lang210914134531MK3DKey = "lang_210914_134531_mK3D";
    public static final String lang220805093049W1O0Key = "lang_220805_093049_w1O0";
    public static final String lang200907150151H20hKey = "lang_200907_150151_h20h";
    public static final String lang210915085716Igo3Key = "lang_210915_085716_Igo3";
    public static final String lang2208081010180g82Key = "lang_220808_101018_0g82";
    public static final String lang200909093549XA0OKey = "lang_200909_093549_xA0O";
    public static final String lang211012135527776jKey = "lang_211012_135527_776j";
    public static final String lang220811084751B3c2Key = "lang_220811_084751_B3c2";
    public static final String lang200909093557JQU9Key = "lang_200909_093557_jQU9";
    public static final String lang211015155443Mm0VKey = "lang_211015_155443_mm0V";
    public static final String lang2208161640571Ml2Key = "lang_220816_164057_1Ml2";
    public static final String lang20092310330693d5Key = "lang_200923_103306_93d5";
    public static final String lang211021103609J0gFKey = "lang_211021_103609_J0gF";
    public static final String lang22081917364786kHKey = "lang_220819_173647_86kH";
    public static final String lang200928140216Q63JKey = "lang_200928_140216_Q63J";
    public static final String lang2110211036184S4MKey = "lang_211021_103618_4S4M";
    public static final String lang22081917370865C6Key = "lang_220819_173708_65C6";
    public static final String lang200928140223Lq19Key = "lang_200928_140223_lq19";
    public static final String lang211021104127QRGcKey = "lang_211021_104127_qRGc";
    public static final String lang220819173736LX72Key = "lang_220819_173736_LX72";
    public static final String lang20092814023111lCKey = "lang_200928_140231_11lC";
    public static final String lang2111150902130vM7Key = "lang_211115_090213_0vM7";
    public static final String lang220819173802RxbkKey = "lang_220819_173802_rxbk";
    public static final String lang20102609590715H5Key = "lang_201026_095907_15H5";
    public static final String lang211115091119003qKey = "lang_211115_091119_003q";
    public static final String lang220829085316CQNoKey = "lang_220829_085316_cQNo";
    public static final String dPasswordLoginMobileInvalidKey = "dPasswordLogin_mobile_invalid";
    public static final String lang2101210901586lDVKey = "lang_210121_090158_6lDV";
    public static final String lang211203173022Rm2MKey = "lang_211203_173022_Rm2M";
    public static final String lang220921104020L43rKey = "lang_220921_104020_l43r";
    public static final String dndIconDescriptionKey = "dnd_icon_description";
    public static final String lang2101211523130tP0Key = "lang_210121_152313_0tP0";
    public static final String lang2112031730461VWTKey = "lang_211203_173046_1VWT";
    public static final String lang2209211107164NEdKey = "lang_220921_110716_4NEd";
    /**
     * This is the longest key here, with six segments joined by underscores. Its field name
     * galleryDefaultCameraAccessPermissionTipsKey can be checked against the value by putting an
     * underscore back before each capital except the final "Key".
     */
    public static final String galleryDefaultCameraAccessPermissionTipsKey = "gallery_default_camera_access_permission_tips";
    public static final String lang210126165457RoMnKey = "lang_210126_165457_roMn";
    public static final String lang211203173106ZR68Key = "lang_211203_173106_zR68";
    public static final String lang2209211349431q2KKey = "lang_220921_134943_1q2K";
    public static final String guideStep1Key = "guide_step1";
    public static final String lang210126165505ZOPDKey = "lang_210126_165505_zOPD";
    public static final String lang211203173147Jy9HKey = "lang_211203_173147_jy9H";
    public static final String lang22093008471695XBKey = "lang_220930_084716_95XB";
    public static final String iForgetPasswordValidateCodeSendKey = "iForgetPassword_validateCode_send";
    public static final String lang210126165513RWYjKey = "lang_210126_165513_rWYj";
    public static final String lang211203173209TGG6Key = "lang_211203_173209_TGG6";
    public static final String lang221012151103ZaYfKey = "lang_221012_151103_ZaYf";
    public static final String lang2001081234085c3dKey = "lang_200108_123408_5c3d";
    public static final String lang210126165521O14mKey = "lang_210126_165521_o14m";
    public static final String lang211206095832Gu58Key = "lang_211206_095832_Gu58";
}
