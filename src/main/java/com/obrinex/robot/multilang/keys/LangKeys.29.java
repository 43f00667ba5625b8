package com.obrinex.robot.multilang.keys;

// Keys used to look up localized text.
public class LangKeys {

    /**
     * Each field is a static final String set from a literal, so it is a compile-time constant
     * that the Java compiler copies into every class that reads it. A changed value reaches those
     * classes only when they are recompiled too. The value is the lookup key itself and has to
     * stay exact to the character. String matching is case-sensitive, so
     * "NSLocationAlwaysUsageDescription" with its capitals is a different key from any lower-cased
     * form of it.
     */
    public static final String NS_LOCATION_ALWAYS_USAGE_DESCRIPTION = "NSLocationAlwaysUsageDescription";
    /**
     * Keys starting lang_ carry two digit groups and then a four-character tail. Several share
     * both digit groups and differ only in the tail. This key and LANG_221012_151112_UL0w are an
     * example, told apart only by E7Xz and UL0w. Cutting or retyping the tail would merge two keys
     * or point at none.
     */
    public static final String LANG_221012_151112_E7Xz = "lang_221012_151112_E7Xz";
    public static final String LANG_200108_123419_iUG3 = "lang_200108_123419_iUG3";
    public static final String LANG_210126_165529_741a = "lang_210126_165529_741a";
    public static final String LANG_211220_143555_rHD8 = "lang_211220_143555_rHD8";
    public static final String LANG_221202_082933_OqxH = "lang_221202_082933_OqxH";
    public static final String LANG_200108_123431_Dc65 = "lang_200108_123431_Dc65";
    public static final String LANG_210202_105810_0114 = "lang_210202_105810_0114";
    public static final String LANG_211222_145139_iqos = "lang_211222_145139_iqos";
    public static final String LANG_230215_081925_7DDK = "lang_230215_081925_7DDK";
    public static final String LANG_200110_093510_0JyP = "lang_200110_093510_0JyP";
    public static final String LANG_210205_090954_K6wF = "lang_210205_090954_K6wF";
    public static final String LANG_211222_155854_g33H = "lang_211222_155854_g33H";
    public static final String LANG_230412_062835_39UP = "lang_230412_062835_39UP";
    public static final String LANG_200115_190730_e25x = "lang_200115_190730_e25x";
    public static final String LANG_210205_091001_6VKH = "lang_210205_091001_6VKH";
    public static final String LANG_220105_142919_mJ09 = "lang_220105_142919_mJ09";
    public static final String LANG_230412_062903_kPth = "lang_230412_062903_kPth";
    public static final String LANG_200115_190738_029D = "lang_200115_190738_029D";
    public static final String LANG_210208_112247_gu3B = "lang_210208_112247_gu3B";
    public static final String LANG_220114_100233_Gaz7 = "lang_220114_100233_Gaz7";
    /**
     * Four keys share the stem lang_230512_035220: Lz2k here, yes4 a few lines down, and NRWE and
     * zQpx in the second run. Only the last four characters keep them apart.
     */
    public static final String LANG_230512_035220_Lz2k = "lang_230512_035220_Lz2k";
    public static final String LANG_200115_190745_0m11 = "lang_200115_190745_0m11";
    public static final String LANG_210208_112255_G6pF = "lang_210208_112255_G6pF";
    public static final String LANG_220117_091533_p8jQ = "lang_220117_091533_p8jQ";
    public static final String LANG_230512_035220_yes4 = "lang_230512_035220_yes4";
    public static final String LANG_200115_190752_11wN = "lang_200115_190752_11wN";
    public static final String LANG_210218_150852_Exm1 = "lang_210218_150852_Exm1";
    public static final String LANG_220117_091544_G09u = "lang_220117_091544_G09u";
    public static final String LANG_230518_035000_O56C = "lang_230518_035000_O56C";
    public static final String LANG_200115_190759_mRRu = "lang_200115_190759_mRRu";
    public static final String LANG_210301_103358_4Wt2 = "lang_210301_103358_4Wt2";
    public static final String LANG_220211_094629_Ntq6 = "lang_220211_094629_Ntq6";
    public static final String LANG_230530_015432_TEpL = "lang_230530_015432_TEpL";
    public static final String LANG_200119_121248_s3kl = "lang_200119_121248_s3kl";
    public static final String LANG_210305_093309_U3FL = "lang_210305_093309_U3FL";
    public static final String LANG_220216_161912_HT31 = "lang_220216_161912_HT31";
    public static final String LANG_230721_083944_EfRs = "lang_230721_083944_EfRs";
    public static final String LANG_200225_100432_o62N = "lang_200225_100432_o62N";
    public static final String LANG_210316_141238_i8T4 = "lang_210316_141238_i8T4";
    public static final String LANG_220222_172425_RJ80 = "lang_220222_172425_RJ80";
    public static final String LANG_230724_092954_bfX3 = "lang_230724_092954_bfX3";
    public static final String LANG_200317_105031_Q6f9 = "lang_200317_105031_Q6f9";
    public static final String LANG_210317_110307_j7KZ = "lang_210317_110307_j7KZ";
    public static final String LANG_220301_102900_x6fa = "lang_220301_102900_x6fa";
    public static final String LANG_230913_011424_7mIX = "lang_230913_011424_7mIX";
    public static final String LANG_200324_205056_i5LJ = "lang_200324_205056_i5LJ";
    public static final String LANG_210329_132858_fU6b = "lang_210329_132858_fU6b";
    public static final String LANG_220315_135110_nqWC = "lang_220315_135110_nqWC";
    public static final String LANG_230921_062534_qBC7 = "lang_230921_062534_qBC7";
    public static final String LANG_200325_143616_Jcvm = "lang_200325_143616_Jcvm";
    public static final String LANG_210422_105324_T3z1 = "lang_210422_105324_T3z1";
    public static final String LANG_220321_144657_gwXx = "lang_220321_144657_gwXx";
    public static final String LANG_231129_073214_Bqyz = "lang_231129_073214_Bqyz";
    public static final String LANG_200325_143623_RR3v = "lang_200325_143623_RR3v";
    public static final String LANG_210422_142000_4zXB = "lang_210422_142000_4zXB";
    public static final String LANG_220321_144709_0tMo = "lang_220321_144709_0tMo";
    public static final String LANG_240126_074719_C2JX = "lang_240126_074719_C2JX";
    public static final String LANG_200325_143630_Uq0k = "lang_200325_143630_Uq0k";
    public static final String LANG_210511_101504_ee7y = "lang_210511_101504_ee7y";
    public static final String LANG_220406_103430_jxRx = "lang_220406_103430_jxRx";
    /**
     * Not every key follows the lang_ pattern. This value is plain snake case, so a key's form
     * can't be inferred from its neighbours and must be read from its own literal.
     */
    public static final String LENGTH_X_M = "length_x_m";
    public static final String LANG_200407_151140_7Su3 = "lang_200407_151140_7Su3";
    public static final String LANG_210513_162848_9h1e = "lang_210513_162848_9h1e";
    public static final String LANG_220407_104414_Ytm3 = "lang_220407_104414_Ytm3";
    /**
     * The name splits the value's camel-case part into words, MY_FEEDBACK for myFeedback.
     * Lower-casing the name therefore does not give the key back. Lookups use the literal.
     */
    public static final String MY_FEEDBACK_WAIT_REPLY_HINT_TEXT = "myFeedback_wait_reply_hint_text";
    public static final String LANG_200407_151148_XYaC = "lang_200407_151148_XYaC";
    public static final String LANG_210531_161253_0h5p = "lang_210531_161253_0h5p";
    public static final String LANG_220413_141543_ybEi = "lang_220413_141543_ybEi";
    public static final String NOTICE_WATERYIELD_TITLE = "notice_wateryield_title";
    public static final String LANG_200407_151156_8UV2 = "lang_200407_151156_8UV2";
    public static final String LANG_210701_092923_Ceh0 = "lang_210701_092923_Ceh0";
    public static final String LANG_220420_135248_6bB8 = "lang_220420_135248_6bB8";
    public static final String PRIVATE_POLICY_UPDATE_CONFIRM_REFUSE = "privatePolicy_update_confirm_refuse";
    public static final String LANG_200407_151638_beTQ = "lang_200407_151638_beTQ";
    public static final String LANG_210701_092931_uZJC = "lang_210701_092931_uZJC";
    public static final String LANG_220420_135259_X78K = "lang_220420_135259_X78K";
    public static final String ROBOT_SHARE_LINK = "robot_share_link";
    public static final String LANG_200413_170017_q4on = "lang_200413_170017_q4on";
    public static final String LANG_210701_092940_6dMv = "lang_210701_092940_6dMv";
    public static final String LANG_220427_090556_nSu1 = "lang_220427_090556_nSu1";
    /**
     * The digits in this name are copied from the value robotlanid_10022 and are part of the key
     * text. ROBOTLANID_10023 further down is a separate key, not a neighbour in any sequence the
     * class enforces.
     */
    public static final String ROBOTLANID_10022 = "robotlanid_10022";
    public static final String AD_SHARE_UNINSTALLED = "ad_share_uninstalled";
    /**
     * The atomlanid_ prefix is part of the key. Nothing here ties atomlanid_ numbers to
     * robotlanid_ numbers, so each entry stands alone.
     */
    public static final String ATOMLANID_10009 = "atomlanid_10009";
    public static final String LANG_201026_095915_T66x = "lang_201026_095915_T66x";
    public static final String LANG_211117_110042_j9PH = "lang_211117_110042_j9PH";
    public static final String LANG_220901_134529_Zvt5 = "lang_220901_134529_Zvt5";
    public static final String ATOMLANID_10067 = "atomlanid_10067";
    public static final String LANG_201104_145419_WU67 = "lang_201104_145419_WU67";
    public static final String LANG_211201_090206_a37s = "lang_211201_090206_a37s";
    public static final String LANG_220901_134538_JFIE = "lang_220901_134538_JFIE";
    public static final String ATOMLANID_10158 = "atomlanid_10158";
    public static final String LANG_201113_171419_2ZEh = "lang_201113_171419_2ZEh";
    public static final String LANG_211203_172655_y8Bh = "lang_211203_172655_y8Bh";
    public static final String LANG_220902_171039_todf = "lang_220902_171039_todf";
    public static final String ATOMLANID_10221 = "atomlanid_10221";
    public static final String LANG_201123_093635_6b4w = "lang_201123_093635_6b4w";
    public static final String LANG_211203_172721_z4xv = "lang_211203_172721_z4xv";
    public static final String LANG_220915_144612_dDic = "lang_220915_144612_dDic";
    public static final String ATOMLANID_10300 = "atomlanid_10300";
    public static final String LANG_201204_105716_vpr9 = "lang_201204_105716_vpr9";
    public static final String LANG_211203_172753_rz2U = "lang_211203_172753_rz2U";
    public static final String LANG_220919_101556_k245 = "lang_220919_101556_k245";
    public static final String ATOMLANID_10358 = "atomlanid_10358";
    public static final String LANG_201221_150305_wHTk = "lang_201221_150305_wHTk";
    public static final String LANG_211203_172822_BoJA = "lang_211203_172822_BoJA";
    public static final String LANG_220919_102540_NBb1 = "lang_220919_102540_NBb1";
    public static final String ATOMLANID_10416 = "atomlanid_10416";
    public static final String LANG_201229_085747_S504 = "lang_201229_085747_S504";
    public static final String LANG_211203_172843_ky7C = "lang_211203_172843_ky7C";
    public static final String LANG_220919_102549_PvCN = "lang_220919_102549_PvCN";
    public static final String BIRTHDAY_CANCEL = "birthday_cancel";
    public static final String LANG_201229_085755_2zfC = "lang_201229_085755_2zfC";
    public static final String LANG_211203_172902_Z6we = "lang_211203_172902_Z6we";
    public static final String LANG_220919_103322_oazl = "lang_220919_103322_oazl";
    public static final String CLEAN_MODE_SPOT = "clean_mode_spot";
    public static final String LANG_210106_155929_7s0V = "lang_210106_155929_7s0V";
    public static final String LANG_211203_172942_pnV9 = "lang_211203_172942_pnV9";
    public static final String LANG_220919_103332_C876 = "lang_220919_103332_C876";
    /**
     * The upper-case tail PIC belongs to the value, so common_open_camera_pic would be a different
     * key. COMMON_OPEN_CAMERA_QR keeps the same upper-case tail.
     */
    public static final String COMMON_OPEN_CAMERA_PIC = "common_open_camera_PIC";
    public static final String LANG_210118_095320_1p1T = "lang_210118_095320_1p1T";
    public static final String LANG_211203_173004_2963 = "lang_211203_173004_2963";
    public static final String LANG_220919_110118_yDcX = "lang_220919_110118_yDcX";
    public static final String LANG_200428_172533_4gfn = "lang_200428_172533_4gfn";
    public static final String LANG_210701_092948_js27 = "lang_210701_092948_js27";
    public static final String LANG_220512_172956_3X6Q = "lang_220512_172956_3X6Q";
    public static final String ROBOTLANID_10075 = "robotlanid_10075";
    public static final String LANG_200429_150132_2gmu = "lang_200429_150132_2gmu";
    public static final String LANG_210701_092957_4bk4 = "lang_210701_092957_4bk4";
    public static final String LANG_220526_134132_eR4u = "lang_220526_134132_eR4u";
    public static final String ROBOTLANID_10127 = "robotlanid_10127";
    public static final String LANG_200429_150358_c1ts = "lang_200429_150358_c1ts";
    public static final String LANG_210701_093006_5Vu4 = "lang_210701_093006_5Vu4";
    public static final String LANG_220607_172626_9717 = "lang_220607_172626_9717";
    public static final String ROBOTLANID_10179 = "robotlanid_10179";
    public static final String LANG_200430_141547_6qCx = "lang_200430_141547_6qCx";
    public static final String LANG_210701_093014_hxK6 = "lang_210701_093014_hxK6";
    public static final String LANG_220616_093744_S877 = "lang_220616_093744_S877";
    public static final String ROBOTLANID_10232 = "robotlanid_10232";
    public static final String LANG_200508_093118_fy72 = "lang_200508_093118_fy72";
    public static final String LANG_210701_093023_PK4o = "lang_210701_093023_PK4o";
    public static final String LANG_220624_150940_Js29 = "lang_220624_150940_Js29";
    public static final String ROBOTLANID_10284 = "robotlanid_10284";
    public static final String LANG_200508_133645_x603 = "lang_200508_133645_x603";
    public static final String LANG_210722_092255_2ui8 = "lang_210722_092255_2ui8";
    public static final String LANG_220630_165341_gtjy = "lang_220630_165341_gtjy";
    public static final String ROBOTLANID_10336 = "robotlanid_10336";
    public static final String LANG_200511_170815_56p1 = "lang_200511_170815_56p1";
    public static final String LANG_210722_092305_6JXx = "lang_210722_092305_6JXx";
    public static final String LANG_220630_165354_znRx = "lang_220630_165354_znRx";
    public static final String ROBOTLANID_10388 = "robotlanid_10388";
    public static final String LANG_200521_105841_2xD4 = "lang_200521_105841_2xD4";
    public static final String LANG_210722_092315_6NBf = "lang_210722_092315_6NBf";
    public static final String LANG_220704_112116_8Lqk = "lang_220704_112116_8Lqk";
    public static final String ROBOTLANID_10440 = "robotlanid_10440";
    public static final String LANG_200528_085027_4s89 = "lang_200528_085027_4s89";
    public static final String LANG_210727_092503_at8Z = "lang_210727_092503_at8Z";
    public static final String LANG_220708_084352_492W = "lang_220708_084352_492W";
    public static final String SERVICE_HELPER_NO_WIFI_HINT = "service_helper_no_wifi_hint";
    public static final String LANG_200609_151657_pngI = "lang_200609_151657_pngI";
    public static final String LANG_210805_162120_lN0t = "lang_210805_162120_lN0t";
    public static final String LANG_220711_100803_W03q = "lang_220711_100803_W03q";
    /**
     * The value keeps signedIn in camel case inside an otherwise snake-case key, while the name
     * splits it into SIGNED_IN.
     */
    public static final String SIDEBAR_SIGNED_IN_BUTTON = "sidebar_signedIn_button";
    public static final String LANG_200629_140617_do5L = "lang_200629_140617_do5L";
    public static final String LANG_210813_135916_74Bw = "lang_210813_135916_74Bw";
    public static final String LANG_220711_110941_6FXX = "lang_220711_110941_6FXX";
    public static final String USER_MANUAL_FEEDBACK_BTN = "user_manual_feedback_btn";
    public static final String LANG_200709_112718_88dK = "lang_200709_112718_88dK";
    public static final String LANG_210825_164021_LGHy = "lang_210825_164021_LGHy";
    public static final String LANG_220711_141251_6t6D = "lang_220711_141251_6t6D";
    public static final String LANG_200715_172134_rNwM = "lang_200715_172134_rNwM";
    public static final String LANG_210906_144218_pM6O = "lang_210906_144218_pM6O";
    public static final String LANG_220712_135841_ahPJ = "lang_220712_135841_ahPJ";
    public static final String LANG_200715_172143_9N8x = "lang_200715_172143_9N8x";
    public static final String LANG_210909_090632_K417 = "lang_210909_090632_K417";
    public static final String LANG_220713_110533_9c4P = "lang_220713_110533_9c4P";
    public static final String LANG_200727_102025_6q6J = "lang_200727_102025_6q6J";
    public static final String LANG_210909_090641_351F = "lang_210909_090641_351F";
    public static final String LANG_220722_091656_egIl = "lang_220722_091656_egIl";
    public static final String LANG_200727_102033_CaoX = "lang_200727_102033_CaoX";
    public static final String LANG_210910_135954_97O2 = "lang_210910_135954_97O2";
    public static final String LANG_220801_152531_v52f = "lang_220801_152531_v52f";
    public static final String LANG_200803_134507_5V02 = "lang_200803_134507_5V02";
    public static final String LANG_210910_140003_q9ot = "lang_210910_140003_q9ot";
    public static final String LANG_220805_093036_x8T2 = "lang_220805_093036_x8T2";
    public static final String LANG_200820_154638_4175 = "lang_200820_154638_4175";
    public static final String LANG_210914_134531_xFzd = "lang_210914_134531_xFzd";
    public static final String LANG_220805_093050_7xRp = "lang_220805_093050_7xRp";
    public static final String LANG_200907_150151_o27H = "lang_200907_150151_o27H";
    public static final String LANG_210915_085824_x8nG = "lang_210915_085824_x8nG";
    public static final String LANG_220808_101045_Ksag = "lang_220808_101045_Ksag";
    public static final String LANG_200909_093549_yQV3 = "lang_200909_093549_yQV3";
    public static final String LANG_211012_155224_tJTy = "lang_211012_155224_tJTy";
    public static final String LANG_220811_084751_Ce8T = "lang_220811_084751_Ce8T";
    public static final String LANG_200909_093557_wo3o = "lang_200909_093557_wo3o";
    public static final String LANG_211015_155443_rLiu = "lang_211015_155443_rLiu";
    public static final String LANG_220816_164057_4klI = "lang_220816_164057_4klI";
    public static final String LANG_200923_103306_93gk = "lang_200923_103306_93gk";
    public static final String LANG_211021_103609_iF06 = "lang_211021_103609_iF06";
    public static final String LANG_220819_173647_9z7U = "lang_220819_173647_9z7U";
    public static final String LANG_200928_140216_e0Fe = "lang_200928_140216_e0Fe";
    public static final String LANG_211021_103618_7D5p = "lang_211021_103618_7D5p";
    public static final String LANG_220819_173708_RNa5 = "lang_220819_173708_RNa5";
    public static final String LANG_200928_140223_p7sf = "lang_200928_140223_p7sf";
    public static final String LANG_211022_111923_27DE = "lang_211022_111923_27DE";
    public static final String LANG_220819_173736_Olg3 = "lang_220819_173736_Olg3";
    public static final String LANG_200928_140231_hyt1 = "lang_200928_140231_hyt1";
    public static final String LANG_211115_090213_SR2N = "lang_211115_090213_SR2N";
    public static final String LANG_220819_173803_6588 = "lang_220819_173803_6588";
    public static final String LANG_201026_095907_4MN6 = "lang_201026_095907_4MN6";
    public static final String LANG_211115_091119_123A = "lang_211115_091119_123A";
    public static final String LANG_220829_085316_mv4O = "lang_220829_085316_mv4O";
    /**
     * The value joins the leading d to the next word, dPasswordLogin, while the name splits it off
     * as D_. Copy the literal, not a form rebuilt from the name, when this key is referred to
     * elsewhere.
     */
    public static final String D_PASSWORD_LOGIN_USER_NAME_PLACEHOLDER = "dPasswordLogin_userName_placeholder";
    public static final String LANG_210121_090158_9040 = "lang_210121_090158_9040";
    public static final String LANG_211203_173023_MQ51 = "lang_211203_173023_MQ51";
    public static final String LANG_220921_104033_mh0i = "lang_220921_104033_mh0i";
    public static final String DND_INTERVAL = "dnd_interval";
    public static final String LANG_210121_152328_8tP3 = "lang_210121_152328_8tP3";
    public static final String LANG_211203_173046_8Jbn = "lang_211203_173046_8Jbn";
    public static final String LANG_220921_110820_yiY7 = "lang_220921_110820_yiY7";
    public static final String GALLERY_DEFAULT_MEDIA_EMPTY_TIPS = "gallery_default_media_empty_tips";
    public static final String LANG_210126_165458_1498 = "lang_210126_165458_1498";
    public static final String LANG_211203_173107_108t = "lang_211203_173107_108t";
    public static final String LANG_220921_134956_HdLO = "lang_220921_134956_HdLO";
    public static final String GUIDE_STEP1_FILL_WATER_BOX = "guide_step1_fill_water_box";
    public static final String LANG_210126_165506_127Z = "lang_210126_165506_127Z";
    public static final String LANG_211203_173148_NEjm = "lang_211203_173148_NEjm";
    public static final String LANG_220930_084822_qS5b = "lang_220930_084822_qS5b";
    /**
     * The value spells iForgetPassword_vertifyCode_placeholder, and matching uses exactly that
     * spelling and case. The constant name splits the camel-case words, so it can't be turned back
     * into the value.
     */
    public static final String I_FORGET_PASSWORD_VERTIFY_CODE_PLACEHOLDER = "iForgetPassword_vertifyCode_placeholder";
    public static final String LANG_210126_165513_wMM5 = "lang_210126_165513_wMM5";
    public static final String LANG_211203_173209_VK5R = "lang_211203_173209_VK5R";
    public static final String LANG_221012_151103_kD6Y = "lang_221012_151103_kD6Y";
    public static final String LANG_200108_123408_rX6v = "lang_200108_123408_rX6v";
    public static final String LANG_210126_165521_t40m = "lang_210126_165521_t40m";
    public static final String LANG_211206_095832_pf3C = "lang_211206_095832_pf3C";
    /**
     * From here the lang_ stems largely repeat those above with different tails, for example
     * lang_200108_123419_iUG3 above and lang_200108_123419_k6i8 below. A matching stem does not
     * mean the same key. Some near matches also differ in the digits, such as 211222_145139 above
     * against 211222_145152 below.
     */
    public static final String LANG_221012_151112_UL0w = "lang_221012_151112_UL0w";
    public static final String LANG_200108_123419_k6i8 = "lang_200108_123419_k6i8";
    public static final String LANG_210126_165529_Ab36 = "lang_210126_165529_Ab36";
    public static final String LANG_211221_104337_qP94 = "lang_211221_104337_qP94";
    public static final String LANG_221202_082933_e5X4 = "lang_221202_082933_e5X4";
    public static final String LANG_200108_123431_H52i = "lang_200108_123431_H52i";
    public static final String LANG_210202_105810_6QrH = "lang_210202_105810_6QrH";
    public static final String LANG_211222_145152_BPCU = "lang_211222_145152_BPCU";
    public static final String LANG_230215_081925_9TVa = "lang_230215_081925_9TVa";
    public static final String LANG_200110_093549_7X53 = "lang_200110_093549_7X53";
    public static final String LANG_210205_090954_Mt5m = "lang_210205_090954_Mt5m";
    public static final String LANG_211222_155904_RW2D = "lang_211222_155904_RW2D";
    public static final String LANG_230412_062835_3hC6 = "lang_230412_062835_3hC6";
    public static final String LANG_200115_190730_kO7S = "lang_200115_190730_kO7S";
    public static final String LANG_210205_091001_7d56 = "lang_210205_091001_7d56";
    public static final String LANG_220106_152121_f1c6 = "lang_220106_152121_f1c6";
    public static final String LANG_230412_062903_nHe8 = "lang_230412_062903_nHe8";
    public static final String LANG_200115_190738_EI5F = "lang_200115_190738_EI5F";
    public static final String LANG_210208_112247_icT5 = "lang_210208_112247_icT5";
    public static final String LANG_220114_100233_keOo = "lang_220114_100233_keOo";
    public static final String LANG_230512_035220_NRWE = "lang_230512_035220_NRWE";
    public static final String LANG_200115_190745_7hyI = "lang_200115_190745_7hyI";
    public static final String LANG_210208_112255_Hzly = "lang_210208_112255_Hzly";
    public static final String LANG_220117_091534_0Z0V = "lang_220117_091534_0Z0V";
    public static final String LANG_230512_035220_zQpx = "lang_230512_035220_zQpx";
    public static final String LANG_200115_190752_4f60 = "lang_200115_190752_4f60";
    public static final String LANG_210218_150912_9js1 = "lang_210218_150912_9js1";
    public static final String LANG_220117_091544_KVUe = "lang_220117_091544_KVUe";
    public static final String LANG_230518_035000_P3q3 = "lang_230518_035000_P3q3";
    public static final String LANG_200115_190759_y0Bw = "lang_200115_190759_y0Bw";
    public static final String LANG_210301_103414_T721 = "lang_210301_103414_T721";
    public static final String LANG_220211_094630_4Tee = "lang_220211_094630_4Tee";
    public static final String LANG_230530_015432_URJ2 = "lang_230530_015432_URJ2";
    public static final String LANG_200121_150102_ShK0 = "lang_200121_150102_ShK0";
    public static final String LANG_210305_093309_i5B9 = "lang_210305_093309_i5B9";
    public static final String LANG_220216_161912_jXc7 = "lang_220216_161912_jXc7";
    public static final String LANG_230721_083944_FQYt = "lang_230721_083944_FQYt";
    public static final String LANG_200225_100433_6hOr = "lang_200225_100433_6hOr";
    public static final String LANG_210316_141253_vi2V = "lang_210316_141253_vi2V";
    public static final String LANG_220222_172425_jogG = "lang_220222_172425_jogG";
    public static final String LANG_230724_092954_dadK = "lang_230724_092954_dadK";
    public static final String LANG_200317_105031_SZ8G = "lang_200317_105031_SZ8G";
    public static final String LANG_210317_110307_n68N = "lang_210317_110307_n68N";
    public static final String LANG_220301_102901_2o5b = "lang_220301_102901_2o5b";
    public static final String LANG_230913_011424_9fA6 = "lang_230913_011424_9fA6";
    public static final String LANG_200324_205056_jXsW = "lang_200324_205056_jXsW";
    public static final String LANG_210330_085431_Xm02 = "lang_210330_085431_Xm02";
    public static final String LANG_220315_135120_Nh66 = "lang_220315_135120_Nh66";
    public static final String LANG_230921_062534_yftt = "lang_230921_062534_yftt";
    public static final String LANG_200325_143616_P8k8 = "lang_200325_143616_P8k8";
    public static final String LANG_210422_105625_476X = "lang_210422_105625_476X";
    public static final String LANG_220321_144658_5Cu8 = "lang_220321_144658_5Cu8";
    public static final String LANG_231129_073214_Cyqo = "lang_231129_073214_Cyqo";
    public static final String LANG_200325_143623_a8AC = "lang_200325_143623_a8AC";
    public static final String LANG_210426_092938_2ts6 = "lang_210426_092938_2ts6";
    public static final String LANG_220321_144709_N1H6 = "lang_220321_144709_N1H6";
    /**
     * Both this key and LANG_240126_074719_C2JX start with lang_240126, but the second digit group
     * and the tail differ, so they are unrelated keys.
     */
    public static final String LANG_240126_074742_Mv7C = "lang_240126_074742_Mv7C";
    public static final String LANG_200325_143630_iVuJ = "lang_200325_143630_iVuJ";
    public static final String LANG_210511_101504_kfCk = "lang_210511_101504_kfCk";
    public static final String LANG_220407_100249_nAbm = "lang_220407_100249_nAbm";
    public static final String LOCATE_TIMEOUT = "locate_timeout";
    public static final String LANG_200407_151141_S3wc = "lang_200407_151141_S3wc";
    public static final String LANG_210513_162848_CfJ8 = "lang_210513_162848_CfJ8";
    public static final String LANG_220407_104415_5o98 = "lang_220407_104415_5o98";
    public static final String NETCONFIG_AP_GUIDE_TIPS1 = "netconfig_ap_guide_tips1";
    public static final String LANG_200407_151148_iUEe = "lang_200407_151148_iUEe";
    public static final String LANG_210602_151244_S1Mf = "lang_210602_151244_S1Mf";
    public static final String LANG_220413_141554_H9ls = "lang_220413_141554_H9ls";
    /**
     * The value mixes notificationSwitch in camel case with snake-case words, and the name splits
     * it as NOTIFICATION_SWITCH. The literal is the only form a lookup matches.
     */
    public static final String NOTIFICATION_SWITCH_ABLE_BUTTON = "notificationSwitch_able_button";
    public static final String LANG_200407_151156_GAfC = "lang_200407_151156_GAfC";
    public static final String LANG_210701_092923_h4Tk = "lang_210701_092923_h4Tk";
    public static final String LANG_220420_135248_9UUE = "lang_220420_135248_9UUE";
    public static final String PROBLEM_FURTHER_SOLVED = "problem_further_solved";
    public static final String LANG_200407_151638_cg10 = "lang_200407_151638_cg10";
    public static final String LANG_210701_092932_8tcj = "lang_210701_092932_8tcj";
    public static final String LANG_220420_135259_fv19 = "lang_220420_135259_fv19";
    public static final String ROBOT_SHARE_MAIN_ACCOUNT = "robot_share_main_account";
    public static final String LANG_200413_170018_EZ2n = "lang_200413_170018_EZ2n";
    public static final String LANG_210701_092940_9F2A = "lang_210701_092940_9F2A";
    public static final String LANG_220427_090556_y009 = "lang_220427_090556_y009";
    public static final String ROBOTLANID_10023 = "robotlanid_10023";
    /**
     * The name and the value share the spelling adavance, and a lookup matches only that exact
     * text.
     */
    public static final String ADAVANCE_MODE = "adavance_mode";
    public static final String ATOMLANID_10010 = "atomlanid_10010";
    public static final String LANG_201026_095915_l070 = "lang_201026_095915_l070";
    public static final String LANG_211117_110042_juUP = "lang_211117_110042_juUP";
    public static final String LANG_220901_134529_iFZd = "lang_220901_134529_iFZd";
    public static final String ATOMLANID_10073 = "atomlanid_10073";
    public static final String LANG_201104_145419_XO08 = "lang_201104_145419_XO08";
    public static final String LANG_211201_090535_24VD = "lang_211201_090535_24VD";
    public static final String LANG_220901_134538_RhlA = "lang_220901_134538_RhlA";
    public static final String ATOMLANID_10159 = "atomlanid_10159";
    public static final String LANG_201113_171419_5mhv = "lang_201113_171419_5mhv";
    public static final String LANG_211203_172656_IRJY = "lang_211203_172656_IRJY";
    public static final String LANG_220902_171040_54hM = "lang_220902_171040_54hM";
    public static final String ATOMLANID_10222 = "atomlanid_10222";
    public static final String LANG_201123_093635_973o = "lang_201123_093635_973o";
    public static final String LANG_211203_172724_9f06 = "lang_211203_172724_9f06";
    public static final String LANG_220915_144612_zI05 = "lang_220915_144612_zI05";
    public static final String ATOMLANID_10301 = "atomlanid_10301";
    public static final String LANG_201211_171528_wK2N = "lang_201211_171528_wK2N";
    public static final String LANG_211203_172754_izFO = "lang_211203_172754_izFO";
    public static final String LANG_220919_101557_3yLW = "lang_220919_101557_3yLW";
    public static final String ATOMLANID_10359 = "atomlanid_10359";
    public static final String LANG_201221_150306_64YA = "lang_201221_150306_64YA";
    public static final String LANG_211203_172822_dcXz = "lang_211203_172822_dcXz";
    public static final String LANG_220919_102540_z0an = "lang_220919_102540_z0an";
    public static final String ATOMLANID_10417 = "atomlanid_10417";
    public static final String LANG_201229_085747_m8Qk = "lang_201229_085747_m8Qk";
    public static final String LANG_211203_172843_rYWu = "lang_211203_172843_rYWu";
    public static final String LANG_220919_102549_R8uL = "lang_220919_102549_R8uL";
    public static final String BIRTHDAY_CONFIRM = "birthday_confirm";
    public static final String LANG_201229_085755_3idF = "lang_201229_085755_3idF";
    public static final String LANG_211203_172902_lE36 = "lang_211203_172902_lE36";
    public static final String LANG_220919_103322_x44b = "lang_220919_103322_x44b";
    public static final String CLEAN_PATH = "clean_path";
    public static final String LANG_210106_155929_GtIg = "lang_210106_155929_GtIg";
    public static final String LANG_211203_172942_svVH = "lang_211203_172942_svVH";
    public static final String LANG_220919_103332_H0lJ = "lang_220919_103332_H0lJ";
    /**
     * Same upper-case-tail convention as COMMON_OPEN_CAMERA_PIC. The value ends in QR, not qr.
     */
    public static final String COMMON_OPEN_CAMERA_QR = "common_open_camera_QR";
    public static final String LANG_210118_095320_4EAv = "lang_210118_095320_4EAv";
    public static final String LANG_211203_173004_3a11 = "lang_211203_173004_3a11";
    public static final String LANG_220919_151552_62vy = "lang_220919_151552_62vy";
    public static final String LANG_200429_143247_Cilt = "lang_200429_143247_Cilt";
    public static final String LANG_210701_092949_175S = "lang_210701_092949_175S";
    public static final String LANG_220512_173007_4AzT = "lang_220512_173007_4AzT";
    public static final String ROBOTLANID_10076 = "robotlanid_10076";
    public static final String LANG_200429_150132_7iQ6 = "lang_200429_150132_7iQ6";
    public static final String LANG_210701_092957_Ie79 = "lang_210701_092957_Ie79";
    public static final String LANG_220526_134133_MFtW = "lang_220526_134133_MFtW";
    public static final String ROBOTLANID_10128 = "robotlanid_10128";
    public static final String LANG_200429_150358_u2zs = "lang_200429_150358_u2zs";
    public static final String LANG_210701_093006_6a63 = "lang_210701_093006_6a63";
    public static final String LANG_220607_172627_8DRz = "lang_220607_172627_8DRz";
    public static final String ROBOTLANID_10180 = "robotlanid_10180";
    public static final String LANG_200430_141547_UK8K = "lang_200430_141547_UK8K";
    public static final String LANG_210701_093014_n6dU = "lang_210701_093014_n6dU";
    public static final String LANG_220617_101031_BRkJ = "lang_220617_101031_BRkJ";
    public static final String ROBOTLANID_10233 = "robotlanid_10233";
    public static final String LANG_200508_093118_j7tV = "lang_200508_093118_j7tV";
    public static final String LANG_210701_093023_U2sA = "lang_210701_093023_U2sA";
}
