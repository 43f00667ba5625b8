package com.obrinex.robot.multilang.keys;

// String constants that name language resource keys.
public class LangKeys {

    /**
     * Every field here is a compile-time constant, so classes that read it copy the literal into
     * their own compiled code. A changed value only takes effect there once those classes are
     * recompiled. This value uses an upper-case "NS" prefix and camel case, unlike the lower-case,
     * underscore-separated keys around it. Keep it exactly as written, because any other spelling
     * or case is a different string.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * A value is one of several shapes: "lang_" plus digits and a four-character tail,
     * "robotlanid_" or "atomlanid_" plus a number, "z1_lang_", or a plain readable phrase. The
     * field name does not tell which shape a value has, so go by the literal.
     */
    public static final String robotLanIdCA2 = "robotlanid_10057";

    /**
     * Fields sharing a letter pair form a group that differs only by a trailing digit (none, 0, 1,
     * 2). Each member is a separate key with its own literal, and nothing here links one to the
     * next.
     */
    public static final String langKeyCB = "lang_200429_150129_aG8G";
    public static final String langKeyCB0 = "lang_210701_092954_Jgul";
    public static final String langKeyCB1 = "lang_220526_134124_OKgD";
    /**
     * Despite the "langKey" name, this holds a "robotlanid_" key, not a "lang_" one.
     */
    public static final String langKeyCB2 = "robotlanid_10109";

    public static final String langKeyCC = "lang_200429_150355_wg7t";
    public static final String langKeyCC0 = "lang_210701_093003_6r6B";
    public static final String langKeyCC1 = "lang_220602_085730_88OX";
    public static final String langKeyCC2 = "robotlanid_10161";

    public static final String langKeyCD = "lang_200429_150424_m3oN";
    public static final String langKeyCD0 = "lang_210701_093011_y67a";
    public static final String langKeyCD1 = "lang_220613_112946_8bIR";
    public static final String langKeyCD2 = "robotlanid_10214";

    public static final String langKeyCE = "lang_200508_093115_ywEZ";
    public static final String langKeyCE0 = "lang_210701_093020_9A9j";
    public static final String langKeyCE1 = "lang_220621_161728_CxR8";
    public static final String langKeyCE2 = "robotlanid_10266";

    public static final String langKeyCF = "lang_200508_093123_S0o7";
    public static final String langKeyCF0 = "lang_210705_133203_KMfR";
    public static final String langKeyCF1 = "lang_220627_085941_IRsd";
    public static final String langKeyCF2 = "robotlanid_10318";

    public static final String langKeyCG = "lang_200511_170812_dMLt";
    public static final String langKeyCG0 = "lang_210722_092301_z5ts";
    public static final String langKeyCG1 = "lang_220630_165350_Y4rw";
    public static final String langKeyCG2 = "robotlanid_10370";

    public static final String langKeyCH = "lang_200513_160422_y3Ri";
    public static final String langKeyCH0 = "lang_210722_092311_v16K";
    public static final String langKeyCH1 = "lang_220704_112112_N6FF";
    public static final String langKeyCH2 = "robotlanid_10422";

    public static final String langKeyCI = "lang_200521_105849_vkx9";
    public static final String langKeyCI0 = "lang_210722_092321_XPID";
    public static final String langKeyCI1 = "lang_220708_084347_fYG2";

    /**
     * Readable keys are placed between the letter groups. Their position has no effect, since each
     * field is looked up by name alone.
     */
    public static final String serviceHotLineButton = "service_400_hot_line_button";
    public static final String langKeyCJ = "lang_200604_141714_75S6";
    public static final String langKeyCJ0 = "lang_210805_162116_tx2z";
    public static final String langKeyCJ1 = "lang_220708_132415_73Hr";

    public static final String settingsNotificationConfirmOpen = "settings_notification_confirm_open";

    public static final String langKeyCK = "lang_200611_150807_R2S0";
    public static final String langKeyCK0 = "lang_210813_135913_69h0";
    public static final String langKeyCK1 = "lang_220711_103218_pnq1";

    /**
     * The spelling, including "Aggrement", is part of the key. Changing any character makes a
     * different string that no longer matches the same resource entry.
     */
    public static final String userAggrementProtocolUpdateConfirm = "userAggrement_protocol_update_confirm";

    public static final String langKeyCL = "lang_200708_135246_F13v";
    public static final String langKeyCL0 = "lang_210819_161633_r6h2";
    public static final String langKeyCL1 = "lang_220711_134648_edkh";
    /**
     * This value starts with "z1_lang_", not "lang_". Dropping or changing the prefix makes a
     * different key even though the rest matches.
     */
    public static final String z1LangKeyCL2 = "z1_lang_220711_095623_p94N";

    public static final String langKeyCM = "lang_200715_172131_paFh";
    public static final String langKeyCM0 = "lang_210903_160706_cCRx";
    public static final String langKeyCM1 = "lang_220712_135837_W8w0";
    public static final String langKeyCN = "lang_200715_172140_3ezV";
    public static final String langKeyCN0 = "lang_210906_150317_O1tZ";
    public static final String langKeyCN1 = "lang_220712_135849_I4rL";

    public static final String langKeyCO = "lang_200727_093223_u957";
    public static final String langKeyCO0 = "lang_210909_090638_9YIQ";
    public static final String langKeyCO1 = "lang_220721_142438_7pj3";
    public static final String langKeyCP = "lang_200727_102030_77V8";
    public static final String langKeyCP0 = "lang_210910_135951_9ZqJ";
    public static final String langKeyCP1 = "lang_220722_091704_Vf17";
    public static final String langKeyCQ = "lang_200803_111624_87tL";
    public static final String langKeyCQ0 = "lang_210910_140000_6E7O";
    public static final String langKeyCQ1 = "lang_220805_093032_OqzT";
    public static final String langKeyCR = "lang_200804_141402_vory";
    public static final String langKeyCR0 = "lang_210914_134528_Z4JF";
    public static final String langKeyCR1 = "lang_220805_093045_44Fn";
    public static final String langKeyCS = "lang_200907_143937_ZMce";
    public static final String langKeyCS0 = "lang_210914_134537_SPJH";
    public static final String langKeyCS1 = "lang_220808_092416_ZhZj";
    public static final String langKeyCT = "lang_200909_093547_QFei";
    public static final String langKeyCT0 = "lang_210924_091524_Ds1m";
    public static final String langKeyCT1 = "lang_220811_084748_V15M";
    public static final String langKeyCU = "lang_200909_093555_64oE";
    public static final String langKeyCU0 = "lang_211015_155440_hFb7";
    public static final String langKeyCU1 = "lang_220812_112241_5I5V";
    public static final String langKeyCV = "lang_200909_093602_sH3R";
    public static final String langKeyCV0 = "lang_211021_103606_0l3p";
    public static final String langKeyCV1 = "lang_220819_104501_oemX";

    public static final String langKeyCW = "lang_200928_140214_FFn2";
    public static final String langKeyCW0 = "lang_211021_103615_Cy39";
    public static final String langKeyCW1 = "lang_220819_173653_7l36";

    public static final String langKeyCX = "lang_200928_140221_93Xt";
    public static final String langKeyCX0 = "lang_211021_104124_fU4k";
    public static final String langKeyCX1 = "lang_220819_173714_pKRg";

    public static final String langKeyCY = "lang_200928_140228_Z5tp";
    public static final String langKeyCY0 = "lang_211115_090206_o7Ew";
    public static final String langKeyCY1 = "lang_220819_173743_of7k";

    public static final String langKeyCZ = "lang_201019_095614_QNN9";
    public static final String langKeyCZ0 = "lang_211115_091108_90Xz";
    public static final String langKeyCZ1 = "lang_220819_173954_GHu5";

    /**
     * Nothing in this class checks that values are distinct. A new field given an existing literal
     * would equal that key, and Java would accept it without complaint.
     */
    public static final String contactUsConfirmContent = "contactUs_confirm_content";

    /**
     * The fields ending in "Value" are a separate set from the same-named fields above. For
     * example, langKeyCB0 holds "lang_210701_092954_Jgul" while langKeyCB0Value holds
     * "lang_210121_151621_e26E". Referring to one in place of the other looks up a different key.
     */
    public static final String langKeyCA0 = "lang_210119_162109_SMNJ";
    public static final String langKeyCA1 = "lang_211203_173015_eB29";
    public static final String langKeyCA2Value = "lang_220921_103253_5SH1";
    public static final String deviceListRobotOnlineText = "deviceList_robot_online_text";
    public static final String langKeyCB0Value = "lang_210121_151621_e26E";
    public static final String langKeyCB1Value = "lang_211203_173037_7lP6";
    public static final String langKeyCB2Value = "lang_220921_105628_roAD";
    public static final String feedbackContentEmptyHintText = "feedback_content_empty_hint_text";
    public static final String langKeyCC0Value = "lang_210126_165455_67NS";
    public static final String langKeyCC1Value = "lang_211203_173059_984I";
    public static final String langKeyCC2Value = "lang_220921_113038_twA4";
    public static final String guideEmptyWaterBoxContent = "guide_empty_water_box_content";
    public static final String langKeyCD0Value = "lang_210126_165503_9m16";
    public static final String langKeyCD1Value = "lang_211203_173130_Z2pb";
    public static final String langKeyCD2Value = "lang_220927_085504_H88P";
    public static final String hintScheduleInBlock = "hint_schedule_in_block";
    public static final String langKeyCE0Value = "lang_210126_165511_4YD4";
    public static final String langKeyCE1Value = "lang_211203_173202_ah38";
    public static final String langKeyCE2Value = "lang_221011_133813_208g";
    public static final String interestFashion = "interest_fashion";

    public static final String langKeyCF0Value = "lang_210126_165519_Ain7";
    public static final String langKeyCF1Value = "lang_211203_173220_x0H0";
    public static final String langKeyCF2Value = "lang_221012_151109_Cqpb";

    /**
     * langKeyCGValue has no langKeyCG counterpart in this set of "Value" fields. The plain
     * langKeyCG above holds a different literal.
     */
    public static final String langKeyCGValue = "lang_200108_123416_1KJq";
    public static final String langKeyCG0Value = "lang_210126_165526_u5gt";
    public static final String langKeyCG1Value = "lang_211213_102409_6xR9";
    public static final String langKeyCG2Value = "lang_221018_164422_3ut2";

    public static final String langKeyCHValue = "lang_200108_123427_T3dF";
    public static final String langKeyCH0Value = "lang_210201_113112_F6mN";
    public static final String langKeyCH1Value = "lang_211221_170518_752C";
    public static final String langKeyCH2Value = "lang_230129_085109_iNn6";

    public static final String langKeyCIValue = "lang_200108_123438_LXcr";
    public static final String langKeyCI0Value = "lang_210202_105815_T1RK";
    public static final String langKeyCI1Value = "lang_211222_152602_zwe1";
    public static final String langKeyCI2Value = "lang_230303_032400_kLa5";

    public static final String langKeyCJValue = "lang_200110_140626_s446";
    public static final String langKeyCJ0Value = "lang_210205_090958_m0dF";
    public static final String langKeyCJ1Value = "lang_211224_155733_8IIh";
    public static final String langKeyCJ2Value = "lang_230412_062903_ER9S";

    public static final String langKeyCKValue = "lang_200115_190735_ax5c";
    public static final String langKeyCK0Value = "lang_210208_103334_4D4e";
    public static final String langKeyCK1Value = "lang_220114_100228_CYV5";
    public static final String langKeyCK2Value = "lang_230512_035220_5tHf";

    public static final String langKeyCLValue = "lang_200115_190742_ma2E";
    public static final String langKeyCL0Value = "lang_210208_112252_QH9X";
    public static final String langKeyCL1Value = "lang_220114_100243_JZ9Q";
    public static final String langKeyCL2Value = "lang_230512_035220_mKXI";

    public static final String langKeyCMValue = "lang_200115_190749_RmEC";
    public static final String langKeyCM0Value = "lang_210208_112300_LyYa";
    public static final String langKeyCM1Value = "lang_220117_091540_OEXB";
    /**
     * Unlike its neighbours, this group's last member has no "Value" suffix. Refer to langKeyCM2
     * by that exact name.
     */
    public static final String langKeyCM2 = "lang_230516_032538_m2s1";

    public static final String langKeyCNValue = "lang_200115_190757_1Jlm";
    public static final String langKeyCN0Value = "lang_210222_164941_cT31";
    public static final String langKeyCN1Value = "lang_220125_160033_EM9O";
    public static final String langKeyCN2 = "lang_230518_094201_obEF";

    public static final String langKeyCOValue = "lang_200119_114504_b8n6";
    public static final String langKeyCO0Value = "lang_210305_093307_SVjf";
    public static final String langKeyCO1Value = "lang_220216_161909_G6a7";
    public static final String langKeyCO2 = "lang_230704_092831_5LEN";

    public static final String langKeyCPValue = "lang_200225_100430_DiaB";
    public static final String langKeyCP0Value = "lang_210309_160635_c9XJ";
    public static final String langKeyCP1Value = "lang_220222_172422_9QUU";
    public static final String langKeyCP2 = "lang_230724_092954_HM9U";

    public static final String langKeyCQValue = "lang_200309_134500_jpd0";
    public static final String langKeyCQ0Value = "lang_210317_110305_DPaq";
    public static final String langKeyCQ1Value = "lang_220228_154331_2Iq1";
    public static final String langKeyCQ2 = "lang_230821_061002_Xlpm";

    public static final String langKeyCRValue = "lang_200318_091727_E43Q";
    public static final String langKeyCR0Value = "lang_210319_161118_60Hn";
    public static final String langKeyCR1Value = "lang_220311_171315_38pN";
    public static final String langKeyCR2 = "lang_230914_060721_oEdg";

    public static final String langKeyCSValue = "lang_200324_205100_ueNQ";
    public static final String langKeyCS0Value = "lang_210408_142412_0402";
    public static final String langKeyCS1Value = "lang_220321_144654_Ml2t";
    public static final String langKeyCS2 = "lang_231113_010218_C6fU";

    public static final String langKeyCTValue = "lang_200325_143621_H6nn";
    public static final String langKeyCT0Value = "lang_210422_105631_Yf7m";
    public static final String langKeyCT1Value = "lang_220321_144705_T734";
    public static final String langKeyCT2 = "lang_240123_032512_RT6B";

    public static final String langKeyCUValue = "lang_200325_143628_93Xq";
    public static final String langKeyCU0Value = "lang_210511_101501_Mu0o";
    public static final String langKeyCU1Value = "lang_220402_111020_3h24";
    public static final String langKeyCU2 = "lang_240320_060255_Atbl";

    public static final String langKeyCVValue = "lang_200325_143635_j05Z";
    public static final String langKeyCV0Value = "lang_210513_133000_U1GN";
    public static final String langKeyCV1Value = "lang_220407_104404_194B";
    /**
     * This member of the CV group holds a readable key with mixed case
     * ("message_Center_aftersales"), not a "lang_" key. The case must be kept as written.
     */
    public static final String langKeyCV2 = "message_Center_aftersales";

    public static final String langKeyCWValue = "lang_200407_151146_0579";
    public static final String langKeyCW0Value = "lang_210521_112717_G7YE";
    public static final String langKeyCW1Value = "lang_220411_155659_iUqG";
    /**
     * In this group and the next, the last member is a readable key, so there is no
     * langKeyCW2Value or langKeyCX2Value.
     */
    public static final String networkSetupSetWifiPwdText = "networkSetup_set_wifi_pwd_text";

    public static final String langKeyCXValue = "lang_200407_151153_U8s8";
    public static final String langKeyCX0Value = "lang_210615_101845_auL0";
    public static final String langKeyCX1Value = "lang_220420_135244_O1WY";
    public static final String phoneAmount = "phone_amount";

    public static final String langKeyCYValue = "lang_200407_151201_UQ0c";
    public static final String langKeyCY0Value = "lang_210701_092929_7vlZ";
    public static final String langKeyCY1Value = "lang_220420_135255_qLGe";

    public static final String robotShareAdded = "robot_share_added";

    public static final String langKeyCZValue = "lang_200409_091559_lWZI";
    public static final String langKeyCZ0Value = "lang_210701_092937_PYyL";
    public static final String langKeyCZ1Value = "lang_220420_135307_1aA1";
    /**
     * The name ends in a lower-case "z", unlike the upper-case letters of the other group names.
     * Java names are case-sensitive, so robotLanIdCz2 and a name such as robotLanIdCZ2 would be
     * two different fields.
     */
    public static final String robotLanIdCz2 = "robotlanid_10005";
    public static final String locationWhenInUseUsageDescription = "NSLocationWhenInUseUsageDescription";

    /**
     * The spelling "forcedupdating" is part of the key and must be kept as written.
     */
    public static final String appUpdateNewVersionForcedupdatingIgnore = "appUpdate_new_version_forcedupdating_ignore";


    /**
     * The D-prefixed groups here use two digits (D00, D01, D02) rather than a letter pair. Each
     * group is followed by one "atomlanid_" key or one readable key.
     */
    public static final String langKeyD00 = "lang_201026_095912_tMJw";
    public static final String langKeyD01 = "lang_211115_092035_7Q4u";
    public static final String langKeyD02 = "lang_220901_134526_c3Cw";
    /**
     * The trailing digit of atomLanIdD1 does not match the first digit of the group above it
     * (D0x). Refer to each atomlanid field by its full name, not by position.
     */
    public static final String atomLanIdD1 = "atomlanid_10048";

    public static final String langKeyD10 = "lang_201104_145417_0Ts5";
    public static final String langKeyD11 = "lang_211126_170411_FzlI";
    public static final String langKeyD12 = "lang_220901_134535_9RZW";
    public static final String atomLanIdD2 = "atomlanid_10129";

    public static final String langKeyD20 = "lang_201113_171416_8ngf";
    public static final String langKeyD21 = "lang_211203_172644_XFcF";
    public static final String langKeyD22 = "lang_220901_134545_3DCV";
    public static final String atomLanIdD3 = "atomlanid_10197";

    public static final String langKeyD30 = "lang_201113_171423_l6W5";
    public static final String langKeyD31 = "lang_211203_172712_34dY";
    public static final String langKeyD32 = "lang_220914_100629_8pxY";
    public static final String atomLanIdD4 = "atomlanid_10265";

    public static final String langKeyD40 = "lang_201204_105714_mKF2";
    public static final String langKeyD41 = "lang_211203_172739_Hltn";
    public static final String langKeyD42 = "lang_220919_101553_o00M";
    public static final String atomLanIdD5 = "atomlanid_10339";

    public static final String langKeyD50 = "lang_201221_150303_Q2CG";
    public static final String langKeyD51 = "lang_211203_172812_c9n8";
    public static final String langKeyD52 = "lang_220919_101603_Ic5c";
    public static final String atomLanIdD6 = "atomlanid_10396";

    public static final String langKeyD60 = "lang_201229_085745_aMje";
    public static final String langKeyD61 = "lang_211203_172837_1fr3";
    public static final String langKeyD62 = "lang_220919_102546_U7mH";
    public static final String bindingUpdateSuccess= "binding_update_success";

    public static final String langKeyD70 = "lang_201229_085752_UEfB";
    public static final String langKeyD71 = "lang_211203_172854_h40t";
    public static final String langKeyD72 = "lang_220919_103319_89af";
    public static final String cleanLogNolog = "clean_log_nolog";

    public static final String langKeyD80 = "lang_201229_085800_5zD7";
    public static final String langKeyD81 = "lang_211203_172931_44Cp";
    public static final String langKeyD82 = "lang_220919_103329_6qeT";
    /**
     * "cannel" is part of the key. Changing the spelling produces a different string.
     */
    public static final String commonCannel = "common_cannel";

    public static final String langKeyD90 = "lang_210114_132742_vUda";
    public static final String langKeyD91 = "lang_211203_172957_ZKP0";
    public static final String langKeyD92 = "lang_220919_103733_xXiF";

    /**
     * The DA to DZ groups mirror the CA to CZ groups field for field. Same-position literals often
     * share the middle digits and differ only in the tail: langKeyCB ends in "aG8G" and langKeyDB
     * in "apg7". Mixing up the C and D letter in a reference therefore still compiles but reads
     * another key.
     */
    public static final String langKeyDA = "lang_200427_132340_4h1y";
    public static final String langKeyDA0 = "lang_210701_092946_3l5M";
    public static final String langKeyDA1 = "lang_220512_172353_d3SL";
    public static final String robotLanIdDA2 = "robotlanid_10058";
    public static final String langKeyDB = "lang_200429_150129_apg7";
    public static final String langKeyDB0 = "lang_210701_092954_PPik";
    public static final String langKeyDB1 = "lang_220526_134124_hf91";
    /**
     * As with langKeyCB2, this "langKey" field holds a "robotlanid_" value. Its number is one
     * above langKeyCB2's.
     */
    public static final String langKeyDB2 = "robotlanid_10110";
    public static final String langKeyDC = "lang_200429_150356_1KKV";
    public static final String langKeyDC0 = "lang_210701_093003_7xL6";
    public static final String langKeyDC1 = "lang_220602_085730_H7El";
    public static final String langKeyDC2 = "robotlanid_10162";
    public static final String langKeyDD = "lang_200429_150424_s2HN";
    public static final String langKeyDD0 = "lang_210701_093012_4HHx";
    public static final String langKeyDD1 = "lang_220613_112946_N1Fn";
    public static final String langKeyDD2 = "robotlanid_10215";
    public static final String langKeyDE = "lang_200508_093115_z83p";
    public static final String langKeyDE0 = "lang_210701_093020_Y6pc";
    public static final String langKeyDE1 = "lang_220621_161728_M4Zk";
    public static final String langKeyDE2 = "robotlanid_10267";
    public static final String langKeyDF = "lang_200508_093123_Xri8";
    public static final String langKeyDF0 = "lang_210705_133203_Mbp7";
    public static final String langKeyDF1 = "lang_220627_085941_S1ZB";
    public static final String langKeyDF2 = "robotlanid_10319";

    public static final String langKeyDG = "lang_200511_170812_jD86";
    public static final String langKeyDG0 = "lang_210722_092302_2lb8";
    public static final String langKeyDG1 = "lang_220630_165350_sz5B";
    public static final String langKeyDG2 = "robotlanid_10371";

    public static final String langKeyDH = "lang_200515_093442_1bcY";
    public static final String langKeyDH0 = "lang_210722_092311_v9em";
    public static final String langKeyDH1 = "lang_220704_112112_ehSo";
    public static final String langKeyDH2 = "robotlanid_10423";

    public static final String langKeyDI = "lang_200521_140255_fotn";
    public static final String langKeyDI0 = "lang_210722_092321_cgt7";
    public static final String langKeyDI1 = "lang_220708_084348_23w6";

    public static final String serviceFeedbackCallHotlineVisitWebsite = "service_feedback_call_hotline_visit_website";

    public static final String langKeyDJ = "lang_200604_151714_w3pE";
    public static final String langKeyDJ0 = "lang_210805_162117_25X0";
    public static final String langKeyDJ1 = "lang_220708_132415_8lkN";

    /**
     * The missing space before "=" has no effect on the value.
     */
    public static final String sexCancel= "sex_cancel";
    public static final String langKeyDK = "lang_200611_150807_ZyIW";
    public static final String langKeyDK0 = "lang_210813_135913_H53h";
    public static final String langKeyDK1 = "lang_220711_103230_d679";

    public static final String userAggrementProtocolUpdateConfirmRefuse = "userAggrement_protocol_update_confirm_refuse";

    public static final String langKeyDL = "lang_200708_135820_IdJv";
    public static final String langKeyDL0 = "lang_210820_150111_b019";
    public static final String langKeyDL1 = "lang_220711_134658_Ij63";
    /**
     * This value also uses the "z1_lang_" prefix and must keep it.
     */
    public static final String z1LangKeyDL2 = "z1_lang_220711_095633_p62M";

    public static final String langKeyDM = "lang_200715_172131_v99u";
    public static final String langKeyDM0 = "lang_210903_160707_2sSi";
    public static final String langKeyDM1 = "lang_220712_135837_Y650";
    public static final String langKeyDN = "lang_200715_172140_4dOa";
    public static final String langKeyDN0 = "lang_210906_150317_Qa4T";
    public static final String langKeyDN1 = "lang_220712_135849_i8or";
    public static final String langKeyDO = "lang_200727_093224_4C08";
    /**
     * The compact "=" spacing on this and several lines below does not affect the literal.
     */
    public static final String langKeyDO0= "lang_210909_090638_FDxU";
    public static final String langKeyDO1 = "lang_220721_142504_K6UX";
    public static final String langKeyDP = "lang_200727_102030_9J7r";
    public static final String langKeyDP0= "lang_210910_135951_C2a1";
    public static final String langKeyDP1 = "lang_220722_091704_cckR";
    public static final String langKeyDQ = "lang_200803_111624_8Xm8";
    public static final String langKeyDQ0 = "lang_210910_140000_6KE6";
    public static final String langKeyDQ1 = "lang_220805_093032_QtaU";
    public static final String langKeyDR = "lang_200804_141403_995I";
    public static final String langKeyDR0 = "lang_210914_134528_ezbk";
    public static final String langKeyDR1 = "lang_220805_093045_4Dl1";
    public static final String langKeyDS = "lang_200907_144140_2YcB";
    public static final String langKeyDS0 = "lang_210914_134537_t1Rw";
    public static final String langKeyDS1 = "lang_220808_092434_aDki";
    public static final String langKeyDT = "lang_200909_093547_RWpT";
    public static final String langKeyDT0 = "lang_210924_112614_NtX2";
    public static final String langKeyDT1 = "lang_220811_084748_YePM";
    public static final String langKeyDU = "lang_200909_093555_8sD8";
    public static final String langKeyDU0 = "lang_211015_155441_2JkG";
    public static final String langKeyDU1 = "lang_220812_112241_6N63";
    public static final String langKeyDV = "lang_200909_093603_7e5r";
    public static final String langKeyDV0 = "lang_211021_103606_39Ei";
    public static final String langKeyDV1 = "lang_220819_131702_2lkh";
    public static final String langKeyDW = "lang_200928_140214_Q39x";
    public static final String langKeyDW0 = "lang_211021_103615_J3jZ";
    public static final String langKeyDW1 = "lang_220819_173653_8KNC";
    public static final String langKeyDX = "lang_200928_140221_C2MI";
    public static final String langKeyDX0= "lang_211021_104124_tLzj";
    public static final String langKeyDX1= "lang_220819_173715_4LC3";
    public static final String langKeyDY = "lang_200928_140228_d9x6";
    public static final String langKeyDY0= "lang_211115_090207_Ij19";
    public static final String langKeyDY1= "lang_220819_173743_ym6m";
    public static final String langKeyDZ= "lang_201019_095720_C3Aw";
    public static final String langKeyDZ0= "lang_211115_091108_p4k5";
    public static final String langKeyDZ1= "lang_220819_174008_p7By";

    public static final String contactUsConfirmContinue = "contactUs_confirm_continue";

    /**
     * These "Value" fields mirror the C-prefixed "Value" fields, so the same C/D mix-up risk
     * applies.
     */
    public static final String langKeyDA0Value = "lang_210119_162109_c5Q1";
    public static final String langKeyDA1Value = "lang_211203_173015_eGfo";
    public static final String langKeyDA2Value = "lang_220921_103311_j4B2";
    public static final String dialogBatteryLowPleaseCharge = "dialog_battery_low_please_charge";
    public static final String langKeyDB0Value = "lang_210121_151637_QQyp";
    public static final String langKeyDB1Value = "lang_211203_173038_7M80";
    public static final String langKeyDB2Value = "lang_220921_105641_mh1V";
    public static final String feedbackContentToast = "feedback_content_toast";
    public static final String langKeyDC0Value = "lang_210126_165455_RVQ6";
    public static final String langKeyDC1Value = "lang_211203_173059_Jc4M";
    public static final String langKeyDC2Value = "lang_220921_113051_jOd2";
    public static final String guideGetStarted = "guide_get_started";
    public static final String langKeyDD0Value = "lang_210126_165503_CTk4";
    public static final String langKeyDD1Value = "lang_211203_173131_56Qy";
    public static final String langKeyDD2Value = "lang_220927_085532_cK4U";
    public static final String hintScheduleStarted = "hint_schedule_started";
    public static final String langKeyDE0Value = "lang_210126_165511_8P2o";
    public static final String langKeyDE1Value = "lang_211203_173203_ZPeG";
    public static final String langKeyDE2Value = "lang_221011_134032_AcHk";
    public static final String interestHousehold = "interest_household";

    public static final String langKeyDF0Value = "lang_210126_165519_QWG9";
    public static final String langKeyDF1Value = "lang_211203_173221_nAm2";
    public static final String langKeyDF2Value = "lang_221012_151109_VsVT";

    /**
     * Here the member without a digit in the name is called langKeyDG3, where the C side uses
     * langKeyCGValue. The "3" does not follow on from 2 within the group; it names the fourth
     * field only. The same naming holds through langKeyDL3.
     */
    public static final String langKeyDG3 = "lang_200108_123416_93M2";
    public static final String langKeyDG0Value = "lang_210126_165527_3nCb";
    public static final String langKeyDG1Value = "lang_211213_102436_5ATd";
    public static final String langKeyDG2Value = "lang_221018_164422_6Hp0";

    public static final String langKeyDH3 = "lang_200108_123427_c8W0";
    public static final String langKeyDH0Value = "lang_210201_113112_e67H";
    public static final String langKeyDH1Value = "lang_211222_144538_SJ31";
    public static final String langKeyDH2Value = "lang_230129_085109_icVh";

    public static final String langKeyDI3 = "lang_200108_123438_XFy3";
    public static final String langKeyDI0Value = "lang_210202_105815_mzRl";
    public static final String langKeyDI1Value = "lang_211222_152612_Gk5a";
    public static final String langKeyDI2Value = "lang_230303_032401_5aWG";

    public static final String langKeyDJ3 = "lang_200110_140647_Hmb2";
    public static final String langKeyDJ0Value = "lang_210205_090959_00t3";
    public static final String langKeyDJ1Value = "lang_211224_155752_t920";
    public static final String langKeyDJ2Value = "lang_230412_062903_GnMx";

    public static final String langKeyDK3 = "lang_200115_190735_h3L8";
    public static final String langKeyDK0Value = "lang_210208_103334_4T0o";
    public static final String langKeyDK1Value = "lang_220114_100228_IW4w";
    public static final String langKeyDK2Value = "lang_230512_035220_7GYi";

    /**
     * The DL group ends after langKeyDL1Value. There is no langKeyDL2Value counterpart to
     * langKeyCL2Value.
     */
    public static final String langKeyDL3 = "lang_200115_190742_rA5G";
    public static final String langKeyDL0Value = "lang_210208_112252_m3D7";
    public static final String langKeyDL1Value = "lang_220114_100243_U4j3";

}
