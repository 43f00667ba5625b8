package com.obrinex.robot.multilang.keys;

// Keys used to look up localized texts.
public class LangKeys {
    /**
     * The value is the Info.plist key that iOS uses for the "always" location permission text,
     * reused here as a lookup key. Unlike the other fields, the name has no "Key" suffix, so
     * searches for "*Key" miss it.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Every field here is a static final String set from a literal, so it is a compile-time
     * constant. javac copies the literal into each class that reads it, and a changed value
     * reaches those classes only after they are recompiled. The same property lets these fields
     * serve as case labels in a switch on a String. Lookups see only the value, never the field
     * name. Most names are the value with the underscores dropped and "Key" appended, for example
     * "lang_210701_092934_RcTX" becomes lang210701092934RcTXKey.
     */
    public static final String lang210701092934RcTXKey = "lang_210701_092934_RcTX";
    public static final String lang2204201353035q74Key = "lang_220420_135303_5q74";
    public static final String robotShareRevokedKey = "robot_share_revoked";
    public static final String lang200422155958twb9Key = "lang_200422_155958_twb9";
    public static final String lang210701092942rntxKey = "lang_210701_092942_rntx";
    public static final String lang220507163614tn94Key = "lang_220507_163614_tn94";
    /**
     * The name keeps the prefix and number and drops the underscore: "robotlanid_10039" becomes
     * robotlanid10039Key. Neighbouring numbers in this family are not consecutive, so a missing
     * number is no reason to add a field.
     */
    public static final String robotlanid10039Key = "robotlanid_10039";
    /**
     * The name leaves out the "gto" part of the value. The two do not match word for word, so a
     * search on the value text will not find this field by name.
     */
    public static final String addRobotMainlandAppstoreKey = "addrobot_gto_mainland_appstore";
    /**
     * The atomlanid family follows the same rule as robotlanid: prefix, the number without the
     * underscore, then "Key".
     */
    public static final String atomlanid10029Key = "atomlanid_10029";
    public static final String lang201026095917tu29Key = "lang_201026_095917_tu29";
    public static final String lang21111711004617mXKey = "lang_211117_110046_17mX";
    public static final String lang220901134532fkQ0Key = "lang_220901_134532_fkQ0";
    public static final String atomlanid10108Key = "atomlanid_10108";
    /**
     * The suffix of this value begins with a digit, so the field name runs the digits straight
     * into the suffix. The key cannot be rebuilt from a name like this, because
     * "lang2011061424559n2kKey" does not show where the second digit group ends. Read the value
     * instead.
     */
    public static final String lang2011061424559n2kKey = "lang_201106_142455_9n2k";
    public static final String lang211203171001maamKey = "lang_211203_171001_maam";
    /**
     * This value shares its digit groups with lang220901134541y9dVKey. Only the four-character
     * suffix tells the two keys apart, so the suffix must be copied exactly.
     */
    public static final String lang220901134541Hdd1Key = "lang_220901_134541_Hdd1";
    public static final String atomlanid10175Key = "atomlanid_10175";
    /**
     * The digit groups here match lang201113171421S5dxKey, and the two values differ only in the
     * suffix.
     */
    public static final String lang201113171421OCuIKey = "lang_201113_171421_OCuI";
    public static final String lang211203172701768xKey = "lang_211203_172701_768x";
    public static final String lang220905095544p4xaKey = "lang_220905_095544_p4xa";
    public static final String atomlanid10238Key = "atomlanid_10238";
    public static final String lang201123093637aqTCKey = "lang_201123_093637_aqTC";
    public static final String lang211203172729BN7PKey = "lang_211203_172729_BN7P";
    public static final String lang220915144616Hj5ZKey = "lang_220915_144616_Hj5Z";
    public static final String atomlanid10317Key = "atomlanid_10317";
    public static final String lang201221150300CvEGKey = "lang_201221_150300_CvEG";
    public static final String lang211203172805b7e0Key = "lang_211203_172805_b7e0";
    public static final String lang220919101559sW69Key = "lang_220919_101559_sW69";
    public static final String atomlanid10378Key = "atomlanid_10378";
    public static final String lang201225085523eAzXKey = "lang_201225_085523_eAzX";
    public static final String lang211203172828Z15PKey = "lang_211203_172828_Z15P";
    public static final String lang220919102543ZZi8Key = "lang_220919_102543_ZZi8";
    public static final String atomlanid10437Key = "atomlanid_10437";
    public static final String lang201229085750HoykKey = "lang_201229_085750_Hoyk";
    public static final String lang211203172849Gw5LKey = "lang_211203_172849_Gw5L";
    public static final String lang2209191025523JV0Key = "lang_220919_102552_3JV0";
    /**
     * The value mixes camel case with underscores, and the capital letter must be kept. Java
     * String comparison is case sensitive, so "cardbag_voucher_button" would be a different key.
     */
    public static final String cardBagVoucherButtonKey = "cardBag_voucher_button";
    public static final String lang201229085757goDsKey = "lang_201229_085757_goDs";
    public static final String lang2112031729191L5XKey = "lang_211203_172919_1L5X";
    public static final String lang22091910332663UVKey = "lang_220919_103326_63UV";
    public static final String cleanWaterLevelVeryLargeHintKey = "clean_water_level_very_large_hint";
    public static final String lang21011413274089hrKey = "lang_210114_132740_89hr";
    public static final String lang211203172951FrYpKey = "lang_211203_172951_FrYp";
    public static final String lang220919103730VpAxKey = "lang_220919_103730_VpAx";
    public static final String commonSeriesKey = "common_series";
    public static final String lang210118100147D2DoKey = "lang_210118_100147_D2Do";
    public static final String lang211203173010q5vzKey = "lang_211203_173010_q5vz";
    public static final String lang220920092756p629Key = "lang_220920_092756_p629";
    public static final String lang200429150126zE05Key = "lang_200429_150126_zE05";
    public static final String lang210701092951Pzy9Key = "lang_210701_092951_Pzy9";
    public static final String lang220519141442sqE4Key = "lang_220519_141442_sqE4";
    public static final String robotlanid10092Key = "robotlanid_10092";
    public static final String lang200429150134O832Key = "lang_200429_150134_O832";
    public static final String lang2107010930003xgzKey = "lang_210701_093000_3xgz";
    public static final String lang220530132842OH22Key = "lang_220530_132842_OH22";
    public static final String robotlanid10144Key = "robotlanid_10144";
    public static final String lang20042915042296uQKey = "lang_200429_150422_96uQ";
    public static final String lang2107010930091eJFKey = "lang_210701_093009_1eJF";
    public static final String lang220613111227cEHpKey = "lang_220613_111227_cEHp";
    public static final String robotlanid10197Key = "robotlanid_10197";
    public static final String lang20043014155196QrKey = "lang_200430_141551_96Qr";
    public static final String lang2107010930178br3Key = "lang_210701_093017_8br3";
    public static final String lang220617101034pHaPKey = "lang_220617_101034_pHaP";
    public static final String robotlanid10249Key = "robotlanid_10249";
    public static final String lang200508093120sJjjKey = "lang_200508_093120_sJjj";
    public static final String lang2107010930266B2cKey = "lang_210701_093026_6B2c";
    public static final String lang220624150944L7ZoKey = "lang_220624_150944_L7Zo";
    public static final String robotlanid10301Key = "robotlanid_10301";
    public static final String lang200511163847fbs4Key = "lang_200511_163847_fbs4";
    public static final String lang210722092258qDxLKey = "lang_210722_092258_qDxL";
    public static final String lang2206301653460TuoKey = "lang_220630_165346_0Tuo";
    public static final String robotlanid10353Key = "robotlanid_10353";
    public static final String lang200511170817H8DNKey = "lang_200511_170817_H8DN";
    public static final String lang210722092308u4QeKey = "lang_210722_092308_u4Qe";
    public static final String lang220630165358w61fKey = "lang_220630_165358_w61f";
    public static final String robotlanid10405Key = "robotlanid_10405";
    public static final String lang2005211058471204Key = "lang_200521_105847_1204";
    public static final String lang210722092318J9d6Key = "lang_210722_092318_J9d6";
    public static final String lang220704112119Q35ZKey = "lang_220704_112119_Q35Z";
    public static final String robotlanid10457Key = "robotlanid_10457";
    public static final String lang2005281356017nlDKey = "lang_200528_135601_7nlD";
    public static final String lang210802140645jLN3Key = "lang_210802_140645_jLN3";
    public static final String lang220708084356P7NIKey = "lang_220708_084356_P7NI";
    /**
     * As with the other mixed-case keys, "settingsArea" keeps its capital A in the value.
     */
    public static final String settingsAreaCancelButtonKey = "settingsArea_cancel_button";
    public static final String lang200611150804Hd1uKey = "lang_200611_150804_Hd1u";
    public static final String lang210810092219Rk6kKey = "lang_210810_092219_Rk6k";
    public static final String lang220711102447z568Key = "lang_220711_102447_z568";
    /**
     * The value is spelled "time_remaning", while the field name is spelled "Remaining". Lookups
     * use the value, so it has to stay identical to the key under which the text is stored,
     * whatever the field is called.
     */
    public static final String timeRemainingKey = "time_remaning";
    public static final String lang200703134638P2I4Key = "lang_200703_134638_P2I4";
    public static final String lang2108131359195eHTKey = "lang_210813_135919_5eHT";
    public static final String lang2207111127343Gx4Key = "lang_220711_112734_3Gx4";
    /**
     * Here the words after the first are capitalized in the name instead of only losing the
     * underscores, so "width_x_m" becomes widthXMKey. This is unlike the lang fields, whose names
     * keep the value's letters unchanged.
     */
    public static final String widthXMKey = "width_x_m";
    public static final String lang20071413250432oRKey = "lang_200714_132504_32oR";
    public static final String lang210826161255dkDAKey = "lang_210826_161255_dkDA";
    public static final String lang2207121358337Lj9Key = "lang_220712_135833_7Lj9";
    public static final String lang200715172137H6K5Key = "lang_200715_172137_H6K5";
    public static final String lang210906144221hqY9Key = "lang_210906_144221_hqY9";
    public static final String lang220712135845gH0wKey = "lang_220712_135845_gH0w";
    public static final String lang200720090409i55YKey = "lang_200720_090409_i55Y";
    public static final String lang210909090635DXKuKey = "lang_210909_090635_DXKu";
    public static final String lang220715172549qV8pKey = "lang_220715_172549_qV8p";
    public static final String lang200727102027ho64Key = "lang_200727_102027_ho64";
    public static final String lang210910135947690uKey = "lang_210910_135947_690u";
    public static final String lang220722091700a7s5Key = "lang_220722_091700_a7s5";
    public static final String lang200803111025z2ZDKey = "lang_200803_111025_z2ZD";
    public static final String lang210910135957SRnlKey = "lang_210910_135957_SRnl";
    public static final String lang220805093028Om7oKey = "lang_220805_093028_Om7o";
    public static final String lang200803134509EN5pKey = "lang_200803_134509_EN5p";
    public static final String lang21091315253391g2Key = "lang_210913_152533_91g2";
    public static final String lang220805093041Xb4dKey = "lang_220805_093041_Xb4d";
    public static final String lang20082813443912LeKey = "lang_200828_134439_12Le";
    public static final String lang2109141345352RT5Key = "lang_210914_134535_2RT5";
    public static final String lang220805093055QuZ6Key = "lang_220805_093055_QuZ6";
    public static final String lang200908132653II9SKey = "lang_200908_132653_II9S";
    public static final String lang210916143416igVLKey = "lang_210916_143416_igVL";
    public static final String lang2208100848399zx4Key = "lang_220810_084839_9zx4";
    public static final String lang200909093552ZYpkKey = "lang_200909_093552_ZYpk";
    public static final String lang211015155436xVg0Key = "lang_211015_155436_xVg0";
    public static final String lang220811085905aeZ3Key = "lang_220811_085905_aeZ3";
    public static final String lang200909093600E1prKey = "lang_200909_093600_E1pr";
    public static final String lang211020112345jMmAKey = "lang_211020_112345_jMmA";
    public static final String lang2208161641009cpOKey = "lang_220816_164100_9cpO";
    public static final String lang200927155021tup1Key = "lang_200927_155021_tup1";
    public static final String lang21102110361264mmKey = "lang_211021_103612_64mm";
    public static final String lang2208191736501wj5Key = "lang_220819_173650_1wj5";
    public static final String lang2009281402197xVnKey = "lang_200928_140219_7xVn";
    public static final String lang211021104121p5E6Key = "lang_211021_104121_p5E6";
    public static final String lang220819173711MfcTKey = "lang_220819_173711_MfcT";
    public static final String lang200928140226IIwbKey = "lang_200928_140226_IIwb";
    public static final String lang211110160913MGocKey = "lang_211110_160913_MGoc";
    public static final String lang220819173740185zKey = "lang_220819_173740_185z";
    public static final String lang2010131355393xPmKey = "lang_201013_135539_3xPm";
    public static final String lang211115090220RBX1Key = "lang_211115_090220_RBX1";
    public static final String lang220819173806Hwk8Key = "lang_220819_173806_Hwk8";
    public static final String lang201026095909vKO6Key = "lang_201026_095909_vKO6";
    public static final String lang211115091123P0G1Key = "lang_211115_091123_P0G1";
    public static final String lang220830093238ew5mKey = "lang_220830_093238_ew5m";
    /**
     * The value keeps its leading lower-case "d" and the spelling "Retrive". The field name copies
     * both, so the name matches the value and not ordinary spelling.
     */
    public static final String dRetrivePasswordSuccessKey = "dRetrivePassword_success";
    public static final String lang210121090201H6F5Key = "lang_210121_090201_H6F5";
    public static final String lang211203173029jf9pKey = "lang_211203_173029_jf9p";
    public static final String lang22092110485810gpKey = "lang_220921_104858_10gp";
    public static final String errorLightSensorKey = "error_light_sensor";
    public static final String lang210122092738s6vAKey = "lang_210122_092738_s6vA";
    public static final String lang211203173052y3zBKey = "lang_211203_173052_y3zB";
    public static final String lang2209211116023DnZKey = "lang_220921_111602_3DnZ";
    public static final String getSameRobotHintKey = "get_same_robot_hint";
    public static final String lang210126165500e2V5Key = "lang_210126_165500_e2V5";
    public static final String lang2112031731163B33Key = "lang_211203_173116_3B33";
    public static final String lang220922084843vj0sKey = "lang_220922_084843_vj0s";
    public static final String helperHotlineKey = "helper_hotline";
    public static final String lang210126165508Gj9KKey = "lang_210126_165508_Gj9K";
    public static final String lang211203173155cf53Key = "lang_211203_173155_cf53";
    public static final String lang221008162639vm63Key = "lang_221008_162639_vm63";
    public static final String infoNickNameKey = "info_nick_name";
    public static final String lang210126165516ZFF5Key = "lang_210126_165516_ZFF5";
    public static final String lang21120317321657WUKey = "lang_211203_173216_57WU";
    public static final String lang221012151106pFRoKey = "lang_221012_151106_pFRo";
    public static final String lang20010812341293kHKey = "lang_200108_123412_93kH";
    public static final String lang210126165524MkDRKey = "lang_210126_165524_MkDR";
    public static final String lang2112081420390W7tKey = "lang_211208_142039_0W7t";
    public static final String lang2210181644190H4HKey = "lang_221018_164419_0H4H";
    public static final String lang200108123423lm2nKey = "lang_200108_123423_lm2n";
    public static final String lang210201113109o8W3Key = "lang_210201_113109_o8W3";
    public static final String lang211221133722GWS5Key = "lang_211221_133722_GWS5";
    public static final String lang230129085109REFGKey = "lang_230129_085109_REFG";
    public static final String lang200108123434o868Key = "lang_200108_123434_o868";
    public static final String lang210202105812h2t6Key = "lang_210202_105812_h2t6";
    public static final String lang211222151201hdjTKey = "lang_211222_151201_hdjT";
    public static final String lang230222020247PlSdKey = "lang_230222_020247_PlSd";
    public static final String lang200110135017BkT8Key = "lang_200110_135017_BkT8";
    public static final String lang210205090956JxJ7Key = "lang_210205_090956_JxJ7";
    public static final String lang211222160526sgt0Key = "lang_211222_160526_sgt0";
    public static final String lang230412062835ecNWKey = "lang_230412_062835_ecNW";
    public static final String lang200115190733NNfDKey = "lang_200115_190733_NNfD";
    public static final String lang210205110829RIoKKey = "lang_210205_110829_RIoK";
    public static final String lang220106153332zE2BKey = "lang_220106_153332_zE2B";
    public static final String lang230421082456vm8KKey = "lang_230421_082456_vm8K";
    public static final String lang200115190740J7VBKey = "lang_200115_190740_J7VB";
    public static final String lang210208112250Fu2LKey = "lang_210208_112250_Fu2L";
    public static final String lang2201141002390acyKey = "lang_220114_100239_0acy";
    public static final String lang230512035220ZE2rKey = "lang_230512_035220_ZE2r";
    public static final String lang200115190747VnN0Key = "lang_200115_190747_VnN0";
    public static final String lang210208112257jiOkKey = "lang_210208_112257_jiOk";
    public static final String lang220117091537ES50Key = "lang_220117_091537_ES50";
    public static final String lang230512040153soWsKey = "lang_230512_040153_soWs";
    public static final String lang200115190754m217Key = "lang_200115_190754_m217";
    public static final String lang210219171703DQdPKey = "lang_210219_171703_DQdP";
    public static final String lang220118152716Ph3rKey = "lang_220118_152716_Ph3r";
    public static final String lang230518035000nJ3HKey = "lang_230518_035000_nJ3H";
    public static final String lang200119114502A3t5Key = "lang_200119_114502_A3t5";
    public static final String lang210304151503knf5Key = "lang_210304_151503_knf5";
    public static final String lang22021616190627wbKey = "lang_220216_161906_27wb";
    public static final String lang230605081448Y4v7Key = "lang_230605_081448_Y4v7";
    public static final String lang200225100427sA4tKey = "lang_200225_100427_sA4t";
    public static final String lang210308093952gQw7Key = "lang_210308_093952_gQw7";
    public static final String lang220216161915BmP3Key = "lang_220216_161915_BmP3";
    public static final String lang230721083944zHl1Key = "lang_230721_083944_zHl1";
    public static final String lang200228173037CM9pKey = "lang_200228_173037_CM9p";
    public static final String lang210317090435HyxqKey = "lang_210317_090435_Hyxq";
    public static final String lang220222172428ylYUKey = "lang_220222_172428_ylYU";
    public static final String lang230724092954zvEaKey = "lang_230724_092954_zvEa";
    public static final String lang200317105034E5O0Key = "lang_200317_105034_E5O0";
    public static final String lang2103191546098Y7bKey = "lang_210319_154609_8Y7b";
    public static final String lang220308160005T606Key = "lang_220308_160005_T606";
    public static final String lang230913011424dNUzKey = "lang_230913_011424_dNUz";
    public static final String lang200324205058yjy7Key = "lang_200324_205058_yjy7";
    public static final String lang210407101337vf91Key = "lang_210407_101337_vf91";
    public static final String lang2203181530340XevKey = "lang_220318_153034_0Xev";
    public static final String lang231011033823rn1wKey = "lang_231011_033823_rn1w";
    public static final String lang200325143618M65zKey = "lang_200325_143618_M65z";
    public static final String lang210422105628DpY6Key = "lang_210422_105628_DpY6";
    public static final String lang220321144701e353Key = "lang_220321_144701_e353";
    public static final String lang231229074937UPoqKey = "lang_231229_074937_UPoq";
    public static final String lang200325143625k53DKey = "lang_200325_143625_k53D";
    public static final String lang210506135634x76pKey = "lang_210506_135634_x76p";
    public static final String lang220328110211TU3eKey = "lang_220328_110211_TU3e";
    public static final String lang240129072918YddQKey = "lang_240129_072918_YddQ";
    public static final String lang200325143633444iKey = "lang_200325_143633_444i";
    public static final String lang210511102006TMF8Key = "lang_210511_102006_TMF8";
    public static final String lang220407104355N1y1Key = "lang_220407_104355_N1y1";
    public static final String mapUpdatedAreaRearrangeKey = "map_updated_area_rearrange";
    public static final String lang200407151143852LKey = "lang_200407_151143_852L";
    public static final String lang2105211127143p69Key = "lang_210521_112714_3p69";
    public static final String lang220411155656b40SKey = "lang_220411_155656_b40S";
    public static final String netconfigLongPressSoundKey = "netconfig_long_press_sound";
    public static final String lang200407151151cV1TKey = "lang_200407_151151_cV1T";
    public static final String lang210615101842q98jKey = "lang_210615_101842_q98j";
    public static final String lang220418135249gB7rKey = "lang_220418_135249_gB7r";
    public static final String otaNewVersionDescKey = "ota_new_version_desc";
    public static final String lang200407151158lwL5Key = "lang_200407_151158_lwL5";
    public static final String lang2107010929269d0lKey = "lang_210701_092926_9d0l";
    public static final String lang2204201352522D4BKey = "lang_220420_135252_2D4B";
    public static final String resetMapKey = "reset_map";
    public static final String lang200408172940ohYLKey = "lang_200408_172940_ohYL";
    /**
     * This value and lang210701092934RcTXKey share every digit group. Several pairs in this class
     * are like that, and in each pair the trailing suffix is the only difference. Changing one
     * character of a suffix silently points the field at another key, or at none.
     */
    public static final String lang210701092934TJ8yKey = "lang_210701_092934_TJ8y";
    public static final String lang220420135303EWogKey = "lang_220420_135303_EWog";
    public static final String robotShareScanChinaKey = "robot_share_scan_china";
    public static final String lang2004231749532lyRKey = "lang_200423_174953_2lyR";
    public static final String lang2107010929433DF6Key = "lang_210701_092943_3DF6";
    public static final String lang220507163615B4g6Key = "lang_220507_163615_B4g6";
    public static final String robotlanid10040Key = "robotlanid_10040";
    public static final String addRobotLowerAppVersionKey = "addrobot_lower_app_version";
    public static final String atomlanid10030Key = "atomlanid_10030";
    public static final String lang2010260959184ookKey = "lang_201026_095918_4ook";
    public static final String lang211117143343Yq52Key = "lang_211117_143343_Yq52";
    public static final String lang220901134532pFp0Key = "lang_220901_134532_pFp0";
    public static final String atomlanid10109Key = "atomlanid_10109";
    public static final String lang201106142511149pKey = "lang_201106_142511_149p";
    public static final String lang2112031710020fPqKey = "lang_211203_171002_0fPq";
    public static final String lang220901134541y9dVKey = "lang_220901_134541_y9dV";
    public static final String atomlanid10176Key = "atomlanid_10176";
    /**
     * This is the partner of lang201113171421OCuIKey, with the same digit groups and a different
     * suffix.
     */
    public static final String lang201113171421S5dxKey = "lang_201113_171421_S5dx";
    public static final String lang211203172701PXW4Key = "lang_211203_172701_PXW4";
    public static final String lang220905095552sYn6Key = "lang_220905_095552_sYn6";
    public static final String atomlanid10240Key = "atomlanid_10240";
    /**
     * This shares "201123_093637" with lang201123093637aqTCKey, so only the suffix separates them.
     */
    public static final String lang201123093637iikYKey = "lang_201123_093637_iikY";
    public static final String lang211203172729rgpXKey = "lang_211203_172729_rgpX";
    public static final String lang220915144616pQu6Key = "lang_220915_144616_pQu6";
    public static final String atomlanid10318Key = "atomlanid_10318";
    public static final String lang201221150300QZVYKey = "lang_201221_150300_QZVY";
    public static final String lang2112031728069ntYKey = "lang_211203_172806_9ntY";
    public static final String lang2209191016000Ji8Key = "lang_220919_101600_0Ji8";
    public static final String atomlanid10379Key = "atomlanid_10379";
    public static final String lang201225085613Un1dKey = "lang_201225_085613_Un1d";
    public static final String lang211203172828b6dCKey = "lang_211203_172828_b6dC";
    public static final String lang220919102543m0i9Key = "lang_220919_102543_m0i9";
    public static final String atomlanid10438Key = "atomlanid_10438";
    /**
     * This shares "201229_085750" with lang201229085750HoykKey, so only the suffix separates them.
     */
    public static final String lang201229085750HwmxKey = "lang_201229_085750_Hwmx";
    public static final String lang211203172849NRhaKey = "lang_211203_172849_NRha";
    public static final String lang2209191025526V93Key = "lang_220919_102552_6V93";
    /**
     * The name copies the value's spelling "carpent". Renaming the field is safe for lookups, but
     * editing the value is not.
     */
    public static final String carpentCleanModeKey = "carpent_clean_mode";
    public static final String lang201229085757wJ80Key = "lang_201229_085757_wJ80";
    public static final String lang211203172919ExMAKey = "lang_211203_172919_ExMA";
    public static final String lang220919103326SdF7Key = "lang_220919_103326_SdF7";
    public static final String cleanWaterVolumeKey = "clean_water_volume";
    public static final String lang210114132740C6C1Key = "lang_210114_132740_C6C1";
    public static final String lang2112031729522mq0Key = "lang_211203_172952_2mq0";
    public static final String lang2209191037313MFkKey = "lang_220919_103731_3MFk";
    public static final String commonShareKey = "common_share";
    public static final String lang210118100147Yf5fKey = "lang_210118_100147_Yf5f";
    public static final String lang211203173011837WKey = "lang_211203_173011_837W";
    public static final String lang220920093659EQ1bKey = "lang_220920_093659_EQ1b";
    public static final String lang20042915012761ysKey = "lang_200429_150127_61ys";
    public static final String lang210701092951QN6lKey = "lang_210701_092951_QN6l";
    public static final String lang22051914145253wLKey = "lang_220519_141452_53wL";
    public static final String robotlanid10093Key = "robotlanid_10093";
    public static final String lang200429150134dqWSKey = "lang_200429_150134_dqWS";
    public static final String lang21070109300056laKey = "lang_210701_093000_56la";
    public static final String lang220530132842PmV8Key = "lang_220530_132842_PmV8";
    public static final String robotlanid10145Key = "robotlanid_10145";
    public static final String lang200429150422OvSGKey = "lang_200429_150422_OvSG";
    public static final String lang210701093009BCqMKey = "lang_210701_093009_BCqM";
    public static final String lang2206131129434HL6Key = "lang_220613_112943_4HL6";
    public static final String robotlanid10198Key = "robotlanid_10198";
    public static final String lang200430141551Ix5VKey = "lang_200430_141551_Ix5V";
    public static final String lang210701093017OIwAKey = "lang_210701_093017_OIwA";
    public static final String lang220617101034xFQ2Key = "lang_220617_101034_xFQ2";
    public static final String robotlanid10250Key = "robotlanid_10250";
    public static final String lang2005080931211l4oKey = "lang_200508_093121_1l4o";
    public static final String lang2107010930266I37Key = "lang_210701_093026_6I37";
    public static final String lang220624150944Vb3UKey = "lang_220624_150944_Vb3U";
    public static final String robotlanid10302Key = "robotlanid_10302";
    public static final String lang2005111643431MV0Key = "lang_200511_164343_1MV0";
    public static final String lang210722092258xKc5Key = "lang_210722_092258_xKc5";
    public static final String lang2206301653462207Key = "lang_220630_165346_2207";
    public static final String robotlanid10354Key = "robotlanid_10354";
    public static final String lang200511170817x559Key = "lang_200511_170817_x559";
    public static final String lang210722092308vYwoKey = "lang_210722_092308_vYwo";
    public static final String lang220630165359U5v8Key = "lang_220630_165359_U5v8";
    public static final String robotlanid10406Key = "robotlanid_10406";
    public static final String lang2005211058477702Key = "lang_200521_105847_7702";
    public static final String lang210722092318jluIKey = "lang_210722_092318_jluI";
    public static final String lang22070411212043DEKey = "lang_220704_112120_43DE";
    public static final String robotlanid10458Key = "robotlanid_10458";
    public static final String lang200528135601D3x5Key = "lang_200528_135601_D3x5";
    public static final String lang210802140645o1vUKey = "lang_210802_140645_o1vU";
    public static final String lang220708084356X0N2Key = "lang_220708_084356_X0N2";
    public static final String settingsAreaListKey = "settingsArea_list";
    public static final String lang200611150804S7k8Key = "lang_200611_150804_S7k8";
    public static final String lang210810092219n1tmKey = "lang_210810_092219_n1tm";
    public static final String lang220711102457779uKey = "lang_220711_102457_779u";
    public static final String timeSettingKey = "time_setting";
    public static final String lang200703134638VRaoKey = "lang_200703_134638_VRao";
    public static final String lang210813135919p6IWKey = "lang_210813_135919_p6IW";
    public static final String lang2207111332159UzbKey = "lang_220711_133215_9Uzb";
    public static final String wifiMapNameKey = "wifi_map_name";
    public static final String lang200714132522ldlLKey = "lang_200714_132522_ldlL";
    public static final String lang210826161255n5o4Key = "lang_210826_161255_n5o4";
    public static final String lang220712135833d025Key = "lang_220712_135833_d025";
    public static final String lang200715172137UUO7Key = "lang_200715_172137_UUO7";
    public static final String lang210906144221oK5YKey = "lang_210906_144221_oK5Y";
    public static final String lang220712135845n94JKey = "lang_220712_135845_n94J";
    public static final String lang2007200954468RBoKey = "lang_200720_095446_8RBo";
    public static final String lang210909090635ON3zKey = "lang_210909_090635_ON3z";
    public static final String lang22071810430310CkKey = "lang_220718_104303_10Ck";
    public static final String lang200727102027s8D4Key = "lang_200727_102027_s8D4";
    public static final String lang2109101359479RJ3Key = "lang_210910_135947_9RJ3";
    public static final String lang220722091700mM1bKey = "lang_220722_091700_mM1b";
    public static final String lang2008031110267CEQKey = "lang_200803_111026_7CEQ";
    public static final String lang210910135957T247Key = "lang_210910_135957_T247";
    public static final String lang220805093028UK5GKey = "lang_220805_093028_UK5G";
    public static final String lang200803134509o8NmKey = "lang_200803_134509_o8Nm";
    public static final String lang210913172939iYf3Key = "lang_210913_172939_iYf3";
    public static final String lang220805093041m5mNKey = "lang_220805_093041_m5mN";
    public static final String lang2009011021586flVKey = "lang_200901_102158_6flV";
    public static final String lang2109141345355W24Key = "lang_210914_134535_5W24";
    public static final String lang220805093055dk64Key = "lang_220805_093055_dk64";
    public static final String lang20090813265439dxKey = "lang_200908_132654_39dx";
    public static final String lang210916143427yOwtKey = "lang_210916_143427_yOwt";
    public static final String lang220810084839NiiRKey = "lang_220810_084839_NiiR";
    public static final String lang200909093552pkr1Key = "lang_200909_093552_pkr1";
    public static final String lang2110151554376ZF5Key = "lang_211015_155437_6ZF5";
    public static final String lang220811085905y73LKey = "lang_220811_085905_y73L";
    public static final String lang200909093600FXQ3Key = "lang_200909_093600_FXQ3";
    public static final String lang211021103602194KKey = "lang_211021_103602_194K";
    public static final String lang22081715553848b2Key = "lang_220817_155538_48b2";
    public static final String lang200927155039X26wKey = "lang_200927_155039_X26w";
    public static final String lang211021103612NPzhKey = "lang_211021_103612_NPzh";
    public static final String lang220819173650K4eJKey = "lang_220819_173650_K4eJ";
    public static final String lang2009281402198D7sKey = "lang_200928_140219_8D7s";
    public static final String lang2110211041222yoBKey = "lang_211021_104122_2yoB";
    public static final String lang220819173711hAwdKey = "lang_220819_173711_hAwd";
    public static final String lang200928140226W463Key = "lang_200928_140226_W463";
    public static final String lang211110160913N69nKey = "lang_211110_160913_N69n";
    public static final String lang220819173740O5D5Key = "lang_220819_173740_O5D5";
    public static final String lang201013161831tfndKey = "lang_201013_161831_tfnd";
    public static final String lang211115090220i4fqKey = "lang_211115_090220_i4fq";
    public static final String lang220819173806fYo7Key = "lang_220819_173806_fYo7";
    public static final String lang20102609591013T7Key = "lang_201026_095910_13T7";
    public static final String lang211115091123p4jIKey = "lang_211115_091123_p4jI";
    public static final String lang2208310921092vA6Key = "lang_220831_092109_2vA6";
}
