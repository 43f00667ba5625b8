package com.obrinex.robot.multilang.keys;

// Constants that map to language resource keys.
public class LangKeys {
  /**
   * Every field here is a compile-time String constant, so the Java compiler copies its value into
   * each class that reads it. After changing a value, recompile every class that uses it, or those
   * classes keep looking up the old key. Lookups compare the whole string exactly and with case,
   * so each value must match its resource entry character for character. This first value does not
   * follow the lang_ or snake_case pattern of the keys below, and it must keep that exact form.
   */
  public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
  /**
   * The langKey names carry no meaning of their own; only the value is looked up. Names that
   * differ by one letter, such as langKeyWq and langKeyXq, hold different values and must not be
   * swapped or merged.
   */
  public static final String langKeyWq = "lang_200317_105031_gAW2";
  public static final String langKeyWq0 = "lang_210317_110308_0mt9";
  public static final String langKeyWq1 = "lang_220301_102901_mIRc";
  public static final String langKeyWq2 = "lang_230913_011424_EYoh";
  public static final String langKeyWr = "lang_200324_205057_66B8";
  public static final String langKeyWr0 = "lang_210331_161139_Nm8V";
  public static final String langKeyWr1 = "lang_220315_135138_Ih9A";
  public static final String langKeyWr2 = "lang_230925_011258_yIud";
  public static final String langKeyWs = "lang_200325_143616_foZ4";
  public static final String langKeyWs0 = "lang_210422_105625_Ln15";
  public static final String langKeyWs1 = "lang_220321_144658_Md5G";
  public static final String langKeyWs2 = "lang_231129_073214_KZwW";
  public static final String langKeyWt = "lang_200325_143623_pKxW";
  public static final String langKeyWt0 = "lang_210426_161331_1Llt";
  public static final String langKeyWt1 = "lang_220321_144709_X074";
  public static final String langKeyWt2 = "lang_240126_074813_fK1Y";
  public static final String langKeyWu = "lang_200325_143631_K1xG";
  public static final String langKeyWu0 = "lang_210511_101504_yFh3";
  public static final String langKeyWu1 = "lang_220407_100351_k0N8";
  public static final String langKeyWv = "lang_200407_151141_hJkX";
  public static final String langKeyWv0 = "lang_210513_162848_nP1K";
  public static final String langKeyWv1 = "lang_220407_104416_r02j";
  public static final String langKeyWw = "lang_200407_151148_p87X";
  public static final String langKeyWw0 = "lang_210602_151245_O1oW";
  public static final String langKeyWw1 = "lang_220414_104351_49O0";
  public static final String langKeyWx = "lang_200407_151156_h096";
  public static final String langKeyWx0 = "lang_210701_092923_ythC";
  public static final String langKeyWx1 = "lang_220420_135248_qnM1";
  public static final String langKeyWy = "lang_200407_151639_Vn1l";
  public static final String langKeyWy0 = "lang_210701_092932_DGAe";
  public static final String langKeyWy1 = "lang_220420_135300_4v84";
  public static final String langKeyWz = "lang_200413_170018_r1hT";
  public static final String langKeyWz0 = "lang_210701_092940_P240";
  public static final String langKeyWz1 = "lang_220427_090557_4Pgf";
  public static final String langKeyX00 = "lang_201026_095915_tEL9";
  public static final String langKeyX01 = "lang_211117_110043_2q9D";
  public static final String langKeyX02 = "lang_220901_134530_9J9k";
  public static final String langKeyX10 = "lang_201104_145419_lwai";
  public static final String langKeyX11 = "lang_211201_094924_9Ysu";
  public static final String langKeyX12 = "lang_220901_134538_xUOi";
  public static final String langKeyX20 = "lang_201113_171419_K0j7";
  public static final String langKeyX21 = "lang_211203_172656_SCaJ";
  public static final String langKeyX22 = "lang_220902_171040_MwX0";
  public static final String langKeyX30 = "lang_201123_093635_VSj1";
  public static final String langKeyX31 = "lang_211203_172725_g34e";
  public static final String langKeyX32 = "lang_220915_144613_1SKt";
  public static final String langKeyX40 = "lang_201211_171529_5b62";
  public static final String langKeyX41 = "lang_211203_172755_hpDp";
  public static final String langKeyX42 = "lang_220919_101557_A9ld";
  public static final String langKeyX50 = "lang_201221_150307_3j2x";
  public static final String langKeyX51 = "lang_211203_172823_eh5m";
  public static final String langKeyX52 = "lang_220919_102541_1rZ2";
  public static final String langKeyX60 = "lang_201229_085748_CR74";
  public static final String langKeyX61 = "lang_211203_172845_Svm2";
  public static final String langKeyX62 = "lang_220919_102549_xTs9";
  public static final String langKeyX70 = "lang_201229_085755_7php";
  public static final String langKeyX71 = "lang_211203_172903_jwUA";
  public static final String langKeyX72 = "lang_220919_103323_81MI";
  public static final String langKeyX80 = "lang_210106_155929_V4vI";
  public static final String langKeyX81 = "lang_211203_172943_sW46";
  public static final String langKeyX82 = "lang_220919_103332_W9GL";
  public static final String langKeyX90 = "lang_210118_095320_CEWc";
  public static final String langKeyX91 = "lang_211203_173004_RB5Z";
  public static final String langKeyX92 = "lang_220919_151623_GHeq";
  public static final String langKeyXA = "lang_200429_143248_k0lQ";
  public static final String langKeyXA0 = "lang_210701_092949_fzip";
  public static final String langKeyXA1 = "lang_220512_173125_Hw1i";
  public static final String langKeyXB = "lang_200429_150132_IQOR";
  public static final String langKeyXB0 = "lang_210701_092957_n89I";
  public static final String langKeyXB1 = "lang_220526_134133_na74";
  public static final String langKeyXC = "lang_200429_150420_37U1";
  public static final String langKeyXC0 = "lang_210701_093006_olGl";
  public static final String langKeyXC1 = "lang_220607_172627_nuoR";
  public static final String langKeyXD = "lang_200430_141549_9X2S";
  public static final String langKeyXD0 = "lang_210701_093015_QlwS";
  public static final String langKeyXD1 = "lang_220617_101031_a3L1";
  public static final String langKeyXE = "lang_200508_093118_wsAH";
  public static final String langKeyXE0 = "lang_210701_093023_h8cc";
  public static final String langKeyXE1 = "lang_220624_150941_8kY5";
  public static final String langKeyXF = "lang_200508_133646_rRK6";
  public static final String langKeyXF0 = "lang_210722_092255_F3SS";
  public static final String langKeyXF1 = "lang_220630_165342_RFs2";
  public static final String langKeyXG = "lang_200511_170815_Fvdj";
  public static final String langKeyXG0 = "lang_210722_092305_UH03";
  public static final String langKeyXG1 = "lang_220630_165355_mF3f";
  public static final String langKeyXH = "lang_200521_105841_Sz8l";
  public static final String langKeyXH0 = "lang_210722_092315_zx7n";
  public static final String langKeyXH1 = "lang_220704_112116_v4D9";
  public static final String langKeyXI = "lang_200528_085346_y60i";
  public static final String langKeyXI0 = "lang_210728_140712_DGPM";
  public static final String langKeyXI1 = "lang_220708_084353_95Tk";
  public static final String langKeyXJ = "lang_200609_151658_ALVb";
  public static final String langKeyXJ0 = "lang_210805_162121_4O35";
  public static final String langKeyXJ1 = "lang_220711_101839_mBaT";
  public static final String langKeyXK = "lang_200701_143429_23Gj";
  public static final String langKeyXK0 = "lang_210813_135916_FCh4";
  public static final String langKeyXK1 = "lang_220711_111011_0Kn6";
  public static final String langKeyXL = "lang_200709_145242_WM0A";
  public static final String langKeyXL0 = "lang_210826_154840_w896";
  public static final String langKeyXL1 = "lang_220711_141327_IyOM";
  public static final String langKeyXM = "lang_200715_172135_6B4w";
  public static final String langKeyXM0 = "lang_210906_144219_IcRb";
  public static final String langKeyXM1 = "lang_220712_135842_e6Zh";
  public static final String langKeyXN = "lang_200715_172143_w2ZR";
  public static final String langKeyXN0 = "lang_210909_090633_2sg9";
  public static final String langKeyXN1 = "lang_220713_161619_2fO6";
  public static final String langKeyXO = "lang_200727_102025_iTLj";
  public static final String langKeyXO0 = "lang_210909_090641_PtUQ";
  public static final String langKeyXO1 = "lang_220722_091657_A96x";
  public static final String langKeyXP = "lang_200727_102033_WVAT";
  public static final String langKeyXP0 = "lang_210910_135954_XYKL";
  public static final String langKeyXP1 = "lang_220802_165801_bz01";
  public static final String langKeyXQ = "lang_200803_134507_8ZGo";
  public static final String langKeyXQ0 = "lang_210910_161327_pha6";
  public static final String langKeyXQ1 = "lang_220805_093037_QPWl";
  public static final String langKeyXR = "lang_200826_111414_5HYk";
  public static final String langKeyXR0 = "lang_210914_134532_RhL4";
  public static final String langKeyXR1 = "lang_220805_093051_01zX";
  public static final String langKeyXS = "lang_200907_150152_30WK";
  public static final String langKeyXS0 = "lang_210915_142730_b1aH";
  public static final String langKeyXS1 = "lang_220808_101312_7SIi";
  public static final String langKeyXT = "lang_200909_093550_8D7E";
  public static final String langKeyXT0 = "lang_211012_162913_sObL";
  public static final String langKeyXT1 = "lang_220811_084752_4676";
  public static final String langKeyXU = "lang_200909_093558_A5L9";
  public static final String langKeyXU0 = "lang_211015_155444_PnVY";
  public static final String langKeyXU1 = "lang_220816_164057_cbSG";
  public static final String langKeyXV = "lang_200923_103306_V232";
  public static final String langKeyXV0 = "lang_211021_103609_qQv6";
  public static final String langKeyXV1 = "lang_220819_173647_ugja";
  public static final String langKeyXW = "lang_200928_140217_442I";
  public static final String langKeyXW0 = "lang_211021_103619_0xb7";
  public static final String langKeyXW1 = "lang_220819_173708_oWWk";
  public static final String langKeyXX = "lang_200928_140224_Qu63";
  public static final String langKeyXX0 = "lang_211028_134932_7kav";
  public static final String langKeyXX1 = "lang_220819_173737_1NOL";
  public static final String langKeyXY = "lang_200928_140231_q6Tj";
  public static final String langKeyXY0 = "lang_211115_090214_9yZv";
  public static final String langKeyXY1 = "lang_220819_173803_Jd00";
  public static final String langKeyXZ = "lang_201026_095907_jY4J";
  public static final String langKeyXZ0 = "lang_211115_091119_OE37";
  public static final String langKeyXZ1 = "lang_220829_085317_jwd1";
  public static final String langKeyXa0 = "lang_210121_090159_44Sm";
  public static final String langKeyXa1 = "lang_211203_173024_MsIs";
  public static final String langKeyXa2 = "lang_220921_104250_dYpH";
  public static final String langKeyXb0 = "lang_210122_092736_NRho";
  public static final String langKeyXb1 = "lang_211203_173047_651n";
  public static final String langKeyXb2 = "lang_220921_110904_x8Wl";
  public static final String langKeyXc0 = "lang_210126_165458_N9ac";
  public static final String langKeyXc1 = "lang_211203_173107_m0Ut";
  public static final String langKeyXc2 = "lang_220921_135227_nG2I";
  public static final String langKeyXd0 = "lang_210126_165506_8zq1";
  public static final String langKeyXd1 = "lang_211203_173149_9Q27";
  public static final String langKeyXd2 = "lang_221008_154050_2TK0";
  public static final String langKeyXe0 = "lang_210126_165514_O8nw";
  public static final String langKeyXe1 = "lang_211203_173211_GDb1";
  public static final String langKeyXe2 = "lang_221012_151104_V20E";
  public static final String langKeyXf = "lang_200108_123409_9Ld3";
  public static final String langKeyXf0 = "lang_210126_165522_BM4u";
  public static final String langKeyXf1 = "lang_211206_095833_9EUy";
  public static final String langKeyXf2 = "lang_221012_151112_r8SF";
  public static final String langKeyXg = "lang_200108_123420_7plv";
  public static final String langKeyXg0 = "lang_210127_134511_E9fW";
  public static final String langKeyXg1 = "lang_211221_133718_300z";
  public static final String langKeyXg2 = "lang_230129_085109_1kIk";
  public static final String langKeyXh = "lang_200108_123432_1397";
  public static final String langKeyXh0 = "lang_210202_105810_nOR4";
  public static final String langKeyXh1 = "lang_211222_145228_mKl3";
  public static final String langKeyXh2 = "lang_230215_081925_aAcp";
  public static final String langKeyXi = "lang_200110_134556_mZOv";
  public static final String langKeyXi0 = "lang_210205_090954_bdyH";
  public static final String langKeyXi1 = "lang_211222_160120_W0eG";
  public static final String langKeyXi2 = "lang_230412_062835_5roz";
  public static final String langKeyXj = "lang_200115_190731_53H7";
  public static final String langKeyXj0 = "lang_210205_091001_xSi0";
  public static final String langKeyXj1 = "lang_220106_152124_Ex9P";
  public static final String langKeyXj2 = "lang_230412_062903_quGZ";
  public static final String langKeyXk = "lang_200115_190738_g0w0";
  public static final String langKeyXk0 = "lang_210208_112248_BfUP";
  public static final String langKeyXk1 = "lang_220114_100234_fi15";
  public static final String langKeyXk2 = "lang_230512_035220_PB4E";
  public static final String langKeyXl = "lang_200115_190745_ZyLx";
  public static final String langKeyXl0 = "lang_210208_112255_ht5z";
  public static final String langKeyXl1 = "lang_220117_091534_75Uk";
  public static final String langKeyXl2 = "lang_230512_040028_HqPs";
  public static final String langKeyXm = "lang_200115_190752_O5Ll";
  public static final String langKeyXm0 = "lang_210218_163458_XaDA";
  public static final String langKeyXm1 = "lang_220117_091544_s59K";
  public static final String langKeyXm2 = "lang_230518_035000_WIi9";
  public static final String langKeyXn = "lang_200119_114500_4OUX";
  public static final String langKeyXn0 = "lang_210304_093500_X2Ru";
  public static final String langKeyXn1 = "lang_220211_094630_gH2z";
  public static final String langKeyXn2 = "lang_230530_015432_hmMB";
  public static final String langKeyXo = "lang_200224_141442_Cr67";
  public static final String langKeyXo0 = "lang_210305_093310_4SH6";
  public static final String langKeyXo1 = "lang_220216_161913_54Lb";
  public static final String langKeyXo2 = "lang_230721_083944_KKWu";
  public static final String langKeyXp = "lang_200225_180354_zq23";
  public static final String langKeyXp0 = "lang_210316_141335_nKJ9";
  public static final String langKeyXp1 = "lang_220222_172426_2nOK";
  public static final String langKeyXp2 = "lang_230724_092954_gecT";
  /**
   * This value equals langKeyWq's up to the last four characters ("gAW2" versus "t6SD"). Many X
   * and Y keys share all but their tail with another key in the same way. Any handling that
   * shortens or trims keys would make such pairs collide.
   */
  public static final String langKeyXq = "lang_200317_105031_t6SD";
  public static final String langKeyXq0 = "lang_210317_110308_2002";
  public static final String langKeyXq1 = "lang_220301_102901_ylDi";
  public static final String langKeyXq2 = "lang_230913_011424_IOnv";
  public static final String langKeyXr = "lang_200324_205057_6mHo";
  public static final String langKeyXr0 = "lang_210331_161219_p7PP";
  public static final String langKeyXr1 = "lang_220315_135147_jLCq";
  public static final String langKeyXr2 = "lang_230925_054643_sZlw";
  public static final String langKeyXs = "lang_200325_143616_jhP4";
  public static final String langKeyXs0 = "lang_210422_105625_dvX6";
  public static final String langKeyXs1 = "lang_220321_144658_n530";
  public static final String langKeyXs2 = "lang_231129_073214_QnTZ";
  public static final String langKeyXt = "lang_200325_143624_68pn";
  public static final String langKeyXt0 = "lang_210426_161340_1UMc";
  public static final String langKeyXt1 = "lang_220321_144709_aM1T";
  public static final String langKeyXt2 = "lang_240126_074834_6Feg";
  public static final String langKeyXu = "lang_200325_143631_T4x2";
  public static final String langKeyXu0 = "lang_210511_101505_4TAN";
  public static final String langKeyXu1 = "lang_220407_100401_usVl";
  public static final String langKeyXv = "lang_200407_151141_iNJY";
  public static final String langKeyXv0 = "lang_210513_162848_nu4t";
  public static final String langKeyXv1 = "lang_220407_104417_1I61";
  public static final String langKeyXw = "lang_200407_151149_2E3I";
  public static final String langKeyXw0 = "lang_210602_151245_Tu7p";
  public static final String langKeyXw1 = "lang_220414_141423_3n7e";
  public static final String langKeyXx = "lang_200407_151156_wxCs";
  public static final String langKeyXx0 = "lang_210701_092924_2m26";
  public static final String langKeyXx1 = "lang_220420_135249_71yQ";
  public static final String langKeyXy = "lang_200407_151639_Z2Pm";
  public static final String langKeyXy0 = "lang_210701_092932_Vv4u";
  public static final String langKeyXy1 = "lang_220420_135300_HjpM";
  public static final String langKeyXz = "lang_200413_170018_vk7n";
  public static final String langKeyXz0 = "lang_210701_092940_h4Gv";
  public static final String langKeyXz1 = "lang_220427_090557_BBlT";
  public static final String langKeyY00 = "lang_201026_095915_urFl";
  public static final String langKeyY01 = "lang_211117_110043_66UG";
  public static final String langKeyY02 = "lang_220901_134530_9KBZ";
  public static final String langKeyY10 = "lang_201104_145420_3LtJ";
  public static final String langKeyY11 = "lang_211201_094944_08RD";
  public static final String langKeyY12 = "lang_220901_134539_0D6S";
  public static final String langKeyY20 = "lang_201113_171419_MBVy";
  public static final String langKeyY21 = "lang_211203_172656_UJ41";
  public static final String langKeyY22 = "lang_220902_171040_fuuo";
  public static final String langKeyY30 = "lang_201123_093635_Z3k8";
  public static final String langKeyY31 = "lang_211203_172726_G1ex";
  public static final String langKeyY32 = "lang_220915_144613_6YHU";
  public static final String langKeyY40 = "lang_201211_171529_776E";
  public static final String langKeyY41 = "lang_211203_172756_e2CA";
  public static final String langKeyY42 = "lang_220919_101557_FFq8";
  public static final String langKeyY50 = "lang_201221_150307_6K9l";
  public static final String langKeyY51 = "lang_211203_172823_upr1";
  public static final String langKeyY52 = "lang_220919_102541_3xEp";
  public static final String langKeyY60 = "lang_201229_085748_IT59";
  public static final String langKeyY61 = "lang_211203_172845_XXl3";
  public static final String langKeyY62 = "lang_220919_102550_58Qb";
  public static final String langKeyY70 = "lang_201229_085755_UYVJ";
  public static final String langKeyY71 = "lang_211203_172907_r2Tc";
  public static final String langKeyY72 = "lang_220919_103323_B9W0";
  public static final String langKeyY80 = "lang_210106_155930_IW2S";
  public static final String langKeyY81 = "lang_211203_172944_XAL3";
  public static final String langKeyY82 = "lang_220919_103332_ypu4";
  public static final String langKeyY90 = "lang_210118_100145_8UyB";
  public static final String langKeyY91 = "lang_211203_173005_69QB";
  /**
   * This value differs from langKeyX92's only in the case of one letter ("Gheq" versus "GHeq").
   * equals() treats them as two separate keys, but equalsIgnoreCase() or lowercasing keys before
   * lookup would fold them into one.
   */
  public static final String langKeyY92 = "lang_220919_151623_Gheq";
  public static final String langKeyYA = "lang_200429_143248_p252";
  public static final String langKeyYA0 = "lang_210701_092949_lLA6";
  public static final String langKeyYA1 = "lang_220513_100501_3JjD";
  public static final String langKeyYB = "lang_200429_150132_ebR9";
  public static final String langKeyYB0 = "lang_210701_092957_qCe7";
  public static final String langKeyYB1 = "lang_220526_134134_F3CC";
  public static final String langKeyYC = "lang_200429_150420_G5hl";
  public static final String langKeyYC0 = "lang_210701_093007_1z86";
  public static final String langKeyYC1 = "lang_220607_172627_zvF8";
  public static final String langKeyYD = "lang_200430_141549_mrvp";
  public static final String langKeyYD0 = "lang_210701_093015_g1VO";
  public static final String langKeyYD1 = "lang_220617_101031_sDeR";
  public static final String langKeyYE = "lang_200508_093119_363S";
  public static final String langKeyYE0 = "lang_210701_093023_rDd8";
  public static final String langKeyYE1 = "lang_220624_150941_Ya2e";
  public static final String langKeyYF = "lang_200508_133646_xSah";
  public static final String langKeyYF0 = "lang_210722_092255_OpMj";
  public static final String langKeyYF1 = "lang_220630_165342_YsRv";
  public static final String langKeyYG = "lang_200511_170815_K3lD";
  public static final String langKeyYG0 = "lang_210722_092306_4FRf";
  public static final String langKeyYG1 = "lang_220630_165355_vEif";
  public static final String langKeyYH = "lang_200521_105841_V574";
  public static final String langKeyYH0 = "lang_210722_092316_D2q3";
  public static final String langKeyYH1 = "lang_220704_112117_02q4";
  public static final String langKeyYI = "lang_200528_085410_KOp9";
  public static final String langKeyYI0 = "lang_210730_085957_Rsrk";
  public static final String langKeyYI1 = "lang_220708_084353_NGH7";
  public static final String langKeyYJ = "lang_200609_151658_E0qL";
  public static final String langKeyYJ0 = "lang_210805_162121_M0Ut";
  public static final String langKeyYJ1 = "lang_220711_102016_z0Hh";
  public static final String langKeyYK = "lang_200701_143429_4zK4";
  public static final String langKeyYK0 = "lang_210813_135916_r6lm";
  public static final String langKeyYK1 = "lang_220711_111022_0Yh3";
  public static final String langKeyYL = "lang_200709_145304_6613";
  public static final String langKeyYL0 = "lang_210826_154914_99Po";
  public static final String langKeyYL1 = "lang_220711_141340_Kz26";
  public static final String langKeyYM = "lang_200715_172135_78rK";
  public static final String langKeyYM0 = "lang_210906_144219_LzW0";
  public static final String langKeyYM1 = "lang_220712_135842_lF10";
  public static final String langKeyYN = "lang_200717_085130_25wS";
  public static final String langKeyYN0 = "lang_210909_090633_FYxX";
  public static final String langKeyYN1 = "lang_220713_161929_sP1h";
  public static final String langKeyYO = "lang_200727_102025_oPw4";
  public static final String langKeyYO0 = "lang_210909_090641_S0pZ";
  public static final String langKeyYO1 = "lang_220722_091657_h2lM";
  public static final String langKeyYP = "lang_200727_102033_bt1M";
  public static final String langKeyYP0 = "lang_210910_135954_a42q";
  public static final String langKeyYP1 = "lang_220802_165815_nF3j";
  /**
   * From here on, each name is the camel-case form of its value. For example, queueSolvingIssues
   * holds "queue_solving_issues", and a new entry should follow the same pattern.
   */
  public static final String queueSolvingIssues = "queue_solving_issues";
  /**
   * The value is matched exactly, so its spelling must stay identical to the resource entry.
   * Correcting the spelling here alone would break the lookup.
   */
  public static final String queueWaitting = "queue_waitting";
  public static final String robotShareMessageTitle = "robot_share_message_title";
  public static final String robotShareNone = "robot_share_none";
  /**
   * For robotLanid and atomLanid constants, the number in the name repeats the number in the
   * value; robotLanid10025, for instance, holds "robotlanid_10025". The value prefix is all lower
   * case, even though the name capitalises the L.
   */
  public static final String robotLanid10025 = "robotlanid_10025";
  public static final String robotLanid10026 = "robotlanid_10026";
  public static final String robotLanid10078 = "robotlanid_10078";
  public static final String robotLanid10079 = "robotlanid_10079";
  public static final String robotLanid10130 = "robotlanid_10130";
  public static final String robotLanid10131 = "robotlanid_10131";
  public static final String robotLanid10182 = "robotlanid_10182";
  public static final String robotLanid10183 = "robotlanid_10183";
  public static final String robotLanid10235 = "robotlanid_10235";
  public static final String robotLanid10236 = "robotlanid_10236";
  public static final String robotLanid10287 = "robotlanid_10287";
  public static final String robotLanid10288 = "robotlanid_10288";
  public static final String robotLanid10339 = "robotlanid_10339";
  public static final String robotLanid10340 = "robotlanid_10340";
  public static final String robotLanid10391 = "robotlanid_10391";
  public static final String robotLanid10392 = "robotlanid_10392";
  public static final String robotLanid10443 = "robotlanid_10443";
  public static final String robotLanid10444 = "robotlanid_10444";
  public static final String usermanualNoFaq = "usermanual_no_faq";
  public static final String usermanualNoVideo = "usermanual_no_video";
  /**
   * Upper-case letters inside a value, as in "addRobot_manual_text", are part of the key.
   * Case-sensitive lookup means "addrobot_manual_text" would not find it.
   */
  public static final String addRobotManualText = "addRobot_manual_text";
  public static final String addRobotQrcode = "addRobot_qrcode";
  /**
   * The atomLanid numbers are not consecutive (10013 is followed by 10076), so keys cannot be
   * built by counting from a neighbour. Each one has to be written out in full.
   */
  public static final String atomLanid10012 = "atomlanid_10012";
  public static final String atomLanid10013 = "atomlanid_10013";
  public static final String atomLanid10076 = "atomlanid_10076";
  public static final String atomLanid10077 = "atomlanid_10077";
  public static final String atomLanid10161 = "atomlanid_10161";
  public static final String atomLanid10162 = "atomlanid_10162";
  public static final String atomLanid10224 = "atomlanid_10224";
  public static final String atomLanid10225 = "atomlanid_10225";
  public static final String atomLanid10303 = "atomlanid_10303";
  public static final String atomLanid10304 = "atomlanid_10304";
  public static final String atomLanid10361 = "atomlanid_10361";
  public static final String atomLanid10362 = "atomlanid_10362";
  public static final String atomLanid10419 = "atomlanid_10419";
  /**
   * The number in this name and value is 10421, not 10420, so the pair is not consecutive like the
   * others in this group.
   */
  public static final String atomLanid10421 = "atomlanid_10421";
  public static final String birthdayUnchangeable = "birthday_unchangeable";
  public static final String birthdayYear = "birthday_year";
  public static final String cleanRecord = "clean_record";
  public static final String cleanSchedule = "clean_schedule";
  public static final String commonOpenMic = "common_open_mic";
  public static final String commonOpenPhotoAlbum = "common_open_photo_album";
  /**
   * The value keeps its mixed case ("dQuickLogin", "agreeProtocolDesc") exactly as the resource
   * entry spells it. Lowercasing any part would miss the key.
   */
  public static final String dQuickLoginAgreeProtocolDescText = "dQuickLogin_agreeProtocolDesc_text";
  public static final String downloadInstruction = "download_instruction";
  public static final String galleryDeviceCameraUnable = "gallery_device_camera_unable";
  public static final String guideStep2AddRag = "guide_step2_add_rag";
  /**
   * The lower-case "i" and the capital "L" at the start are both part of the key and must be kept.
   */
  public static final String iLoginEmailNotExist = "iLogin_email_not_exist";
  public static final String locatingPlsWait = "locating_pls_wait";
  /**
   * "loginMethod" keeps its inner capital in the value, so the key is not plain snake_case.
   */
  public static final String loginMethodMobilePassword = "loginMethod_mobile_password";
  public static final String netconfigApGuideTips2Two = "netconfig_ap_guide_tips2_two";
  public static final String netconfigApSpotTips1 = "netconfig_ap_spot_tips1";
  /**
   * The value mixes camel case ("notificationSwitch") with snake_case parts, and both must be kept
   * exactly.
   */
  public static final String notificationSwitchDisableDescText = "notificationSwitch_disable_desc_text";
  public static final String notificationSwitchRadiobutton = "notificationSwitch_radiobutton";
  public static final String serviceHotlineCancel = "service_hotline_cancel";
  public static final String serviceHotlineContactUs = "service_hotline_contact_us";
  public static final String standbyDescription2 = "standby_description2";
  public static final String standbyDescription3 = "standby_description3";
}
