package com.obrinex.robot.multilang.keys;

/**
 * Holds the keys used to look up translated text. Every field is a static final String set from a
 * literal, so each is a compile-time constant. The compiler copies the value into every class that
 * reads the field. A changed value therefore reaches a caller only once that caller is recompiled
 * too. Lookups compare the string value, not the field name.
 */
public class LangKeys {
    /**
     * In each atomLanId field the digits of the name equal the digits of the value: atomLanId10039
     * holds "atomlanid_10039". The value is all lower case and has an underscore that the name
     * lacks. The numbers are not consecutive (10039, 10119, 10186), so a key for any number in
     * between is not declared here.
     */
    public static final String atomLanId10039 = "atomlanid_10039";
    public static final String atomLanId10119 = "atomlanid_10119";
    public static final String atomLanId10186 = "atomlanid_10186";
    public static final String atomLanId10253 = "atomlanid_10253";
    public static final String atomLanId10329 = "atomlanid_10329";
    public static final String atomLanId10388 = "atomlanid_10388";
    public static final String atomLanId10447 = "atomlanid_10447";
    /**
     * From here the langKey fields are ordered by name as text, not by number: langKey1,
     * langKey10, langKey100 … langKey109, langKey11, langKey110. So langKey2 only comes after
     * langKey199. The number in a name says nothing about its value. langKey1's value begins
     * "lang_200723" and langKey2's begins "lang_210909", and neighbouring numbers are not close in
     * value.
     */
    public static final String langKey1 = "lang_200723_094144_S0hr";
    /**
     * Every langKey value has the same shape: "lang_", six digits, "_", six digits, "_", then four
     * letters or digits. Some values differ only in those last four characters. langKey10 and
     * langKey211 both begin "lang_200803_134511_", and langKey14 and langKey215 both begin
     * "lang_210914_134536_". The tail alone keeps such keys apart, so copy or compare a value
     * whole, never by its leading part.
     */
    public static final String langKey10 = "lang_200803_134511_3qc0";
    public static final String langKey100 = "lang_210319_161117_21X0";
    public static final String langKey101 = "lang_220309_094450_I833";
    public static final String langKey102 = "lang_230913_113226_Swfj";
    public static final String langKey103 = "lang_200324_205059_w2oj";
    public static final String langKey104 = "lang_210408_142410_MJHA";
    public static final String langKey105 = "lang_220321_144652_w5z3";
    public static final String langKey106 = "lang_231024_013906_Gbv3";
    public static final String langKey107 = "lang_200325_143619_tu05";
    public static final String langKey108 = "lang_210422_105629_w503";
    public static final String langKey109 = "lang_220321_144703_w08f";
    public static final String langKey11 = "lang_210914_105200_936i";
    public static final String langKey110 = "lang_240110_083644_HAxW";
    public static final String langKey111 = "lang_200325_143627_1X83";
    public static final String langKey112 = "lang_210507_153657_npc8";
    public static final String langKey113 = "lang_220331_113046_x9Op";
    public static final String langKey114 = "lang_240201_055315_jIjG";
    public static final String langKey115 = "lang_200325_143634_dNLb";
    public static final String langKey116 = "lang_210511_112056_4Jim";
    public static final String langKey117 = "lang_220407_104359_F96p";
    public static final String langKey118 = "lang_200407_151144_gYun";
    public static final String langKey119 = "lang_210521_112716_7Aw4";
    public static final String langKey12 = "lang_220805_093043_A964";
    public static final String langKey120 = "lang_220411_155658_VhP7";
    public static final String langKey121 = "lang_200407_151152_WiwZ";
    public static final String langKey122 = "lang_210615_101844_YOS7";
    public static final String langKey123 = "lang_220418_135251_Z1Eh";
    public static final String langKey124 = "lang_200407_151200_82dp";
    public static final String langKey125 = "lang_210701_092927_mKqr";
    public static final String langKey126 = "lang_220420_135254_5lO9";
    public static final String langKey127 = "lang_200409_091558_aVxL";
    public static final String langKey128 = "lang_210701_092936_5LFx";
    public static final String langKey129 = "lang_220420_135305_8B9g";
    public static final String langKey13 = "lang_200901_105135_iq4e";
    public static final String langKey130 = "lang_200424_163923_vU09";
    public static final String langKey131 = "lang_210701_092944_ZR7S";
    public static final String langKey132 = "lang_220511_103827_Qnlh";
    public static final String langKey133 = "lang_201026_095919_OXWe";
    public static final String langKey134 = "lang_211122_090307_0EnG";
    public static final String langKey135 = "lang_220901_134534_7x4V";
    public static final String langKey136 = "lang_201111_110644_r79e";
    public static final String langKey137 = "lang_211203_171004_0yhz";
    public static final String langKey138 = "lang_220901_134543_jb6A";
    public static final String langKey139 = "lang_201113_171422_U9sh";
    public static final String langKey14 = "lang_210914_134536_Ghc7";
    public static final String langKey140 = "lang_211203_172705_61Rd";
    public static final String langKey141 = "lang_220905_184417_cfEY";
    public static final String langKey142 = "lang_201204_105713_73Xf";
    public static final String langKey143 = "lang_211203_172734_0029";
    public static final String langKey144 = "lang_220919_101552_ZIO9";
    public static final String langKey145 = "lang_201221_150302_11o2";
    public static final String langKey146 = "lang_211203_172809_k2pt";
    public static final String langKey147 = "lang_220919_101601_UTYu";
    public static final String langKey148 = "lang_201228_172348_TX2e";
    public static final String langKey149 = "lang_211203_172833_n76f";
    public static final String langKey15 = "lang_220805_102249_9U3n";
    public static final String langKey150 = "lang_220919_102545_0cw8";
    public static final String langKey151 = "lang_201229_085751_j7n2";
    public static final String langKey152 = "lang_211203_172852_wjM2";
    public static final String langKey153 = "lang_220919_103317_xqW5";
    public static final String langKey154 = "lang_201229_085759_0p8l";
    public static final String langKey155 = "lang_211203_172924_KUrA";
    public static final String langKey156 = "lang_220919_103327_bd74";
    public static final String langKey157 = "lang_210114_132741_q9g6";
    public static final String langKey158 = "lang_211203_172955_CRs6";
    public static final String langKey159 = "lang_220919_103732_WH3J";
    public static final String langKey16 = "lang_200909_093546_50h4";
    public static final String langKey160 = "lang_210118_100148_t9z1";
    public static final String langKey161 = "lang_211203_173013_EU1D";
    public static final String langKey162 = "lang_220920_095214_919b";
    public static final String langKey163 = "lang_200429_150128_H6X8";
    public static final String langKey164 = "lang_210701_092953_9X73";
    public static final String langKey165 = "lang_220525_153158_97QG";
    public static final String langKey166 = "lang_200429_150354_j10z";
    public static final String langKey167 = "lang_210701_093001_v422";
    public static final String langKey168 = "lang_220531_101648_xj24";
    public static final String langKey169 = "lang_200429_150423_9Dk5";
    public static final String langKey17 = "lang_210922_112129_cR0A";
    public static final String langKey170 = "lang_210701_093010_Z7x4";
    public static final String langKey171 = "lang_220613_112945_3r01";
    public static final String langKey172 = "lang_200508_093114_ikC0";
    public static final String langKey173 = "lang_210701_093019_345z";
    public static final String langKey174 = "lang_220617_101037_0ZKU";
    public static final String langKey175 = "lang_200508_093122_ISgV";
    public static final String langKey176 = "lang_210701_093027_wB8r";
    public static final String langKey177 = "lang_220627_085939_JzDW";
    public static final String langKey178 = "lang_200511_164344_b7Qw";
    public static final String langKey179 = "lang_210722_092300_Nefq";
    public static final String langKey18 = "lang_220810_145200_F891";
    public static final String langKey180 = "lang_220630_165348_meJo";
    public static final String langKey181 = "lang_200513_152936_533T";
    public static final String langKey182 = "lang_210722_092310_WP6B";
    public static final String langKey183 = "lang_220704_112110_q68s";
    public static final String langKey184 = "lang_200521_105848_MrR7";
    public static final String langKey185 = "lang_210722_092320_WX50";
    public static final String langKey186 = "lang_220705_153214_67Fn";
    public static final String langKey187 = "lang_200602_090323_0mVA";
    public static final String langKey188 = "lang_210805_162115_XC4u";
    public static final String langKey189 = "lang_220708_132413_47Ul";
    public static final String langKey19 = "lang_200909_093554_7CGO";
    public static final String langKey190 = "lang_200611_150806_6ZKd";
    public static final String langKey191 = "lang_210810_134620_liZ7";
    public static final String langKey192 = "lang_220711_102710_ION7";
    public static final String langKey193 = "lang_200706_092329_N9A3";
    public static final String langKey194 = "lang_210817_134832_Qdhx";
    public static final String langKey195 = "lang_220711_133354_BFq6";
    public static final String langKey196 = "lang_200715_172130_tfD5";
    public static final String langKey197 = "lang_210830_155734_7Ra6";
    public static final String langKey198 = "lang_220712_135835_aFFU";
    public static final String langKey199 = "lang_200715_172139_3S7T";
    public static final String langKey2 = "lang_210909_090636_vyqp";
    public static final String langKey20 = "lang_211015_155439_02df";
    public static final String langKey200 = "lang_210906_144223_X657";
    public static final String langKey201 = "lang_220712_135848_8Y1A";
    public static final String langKey202 = "lang_200723_094203_iB90";
    public static final String langKey203 = "lang_210909_090637_8G7o";
    public static final String langKey204 = "lang_220719_161044_HJWW";
    public static final String langKey205 = "lang_200727_102029_14N6";
    public static final String langKey206 = "lang_210910_135949_ht62";
    public static final String langKey207 = "lang_220722_091703_I3xm";
    public static final String langKey208 = "lang_200803_111623_8C55";
    public static final String langKey209 = "lang_210910_135958_iHXa";
    public static final String langKey21 = "lang_220812_100402_Bnwl";
    public static final String langKey210 = "lang_220805_093030_mNSZ";
    public static final String langKey211 = "lang_200803_134511_4Glm";
    public static final String langKey212 = "lang_210914_134527_5H9Z";
    public static final String langKey213 = "lang_220805_093043_C4Mv";
    public static final String langKey214 = "lang_200901_105200_mp31";
    public static final String langKey215 = "lang_210914_134536_V2Vs";
    public static final String langKey216 = "lang_220805_102249_um0k";
    public static final String langKey217 = "lang_200909_093546_F129";
    public static final String langKey218 = "lang_210922_135728_T94o";
    public static final String langKey219 = "lang_220810_145318_RR7a";
    public static final String langKey22 = "lang_200909_093601_H7N4";
    public static final String langKey220 = "lang_200909_093554_80w9";
    public static final String langKey221 = "lang_211015_155439_5m7M";
    public static final String langKey222 = "lang_220812_100402_CoqF";
    public static final String langKey223 = "lang_200909_093601_vJF4";
    public static final String langKey224 = "lang_211021_103604_wgS9";
    public static final String langKey225 = "lang_220819_104500_j99F";
    public static final String langKey226 = "lang_200928_140213_997X";
    public static final String langKey227 = "lang_211021_103614_2mBj";
    public static final String langKey228 = "lang_220819_173652_2w2s";
    public static final String langKey229 = "lang_200928_140220_5Om7";
    public static final String langKey23 = "lang_211021_103604_LWx0";
    public static final String langKey230 = "lang_211021_104123_C3zJ";
    public static final String langKey231 = "lang_220819_173713_61pM";
    public static final String langKey232 = "lang_200928_140227_c5bZ";
    public static final String langKey233 = "lang_211111_162042_pYd2";
    public static final String langKey234 = "lang_220819_173742_71gn";
    public static final String langKey235 = "lang_201015_093249_k5W9";
    public static final String langKey236 = "lang_211115_090224_C186";
    public static final String langKey237 = "lang_220819_173808_5KOh";
    public static final String langKey238 = "lang_201026_095911_c5J3";
    public static final String langKey239 = "lang_211115_091128_E0Nr";
    public static final String langKey24 = "lang_220819_104500_Dd2F";
    public static final String langKey240 = "lang_220901_134525_2eT0";
    public static final String langKey241 = "lang_210121_151339_Cw79";
    public static final String langKey242 = "lang_211203_173034_FK0i";
    public static final String langKey243 = "lang_220921_105347_8c1F";
    public static final String langKey244 = "lang_210126_165454_75Nk";
    public static final String langKey245 = "lang_211203_173056_JFZ4";
    public static final String langKey246 = "lang_220921_112923_GXUr";
    public static final String langKey247 = "lang_210126_165502_13Z7";
    public static final String langKey248 = "lang_211203_173124_35GI";
    public static final String langKey249 = "lang_220922_172314_ux73";
    public static final String langKey25 = "lang_200928_140213_1g51";
    public static final String langKey250 = "lang_210126_165510_18Px";
    public static final String langKey251 = "lang_211203_173159_UT1Y";
    public static final String langKey252 = "lang_221011_111244_9hZz";
    public static final String langKey253 = "lang_210126_165518_0r7x";
    public static final String langKey254 = "lang_211203_173219_7YK8";
    public static final String langKey255 = "lang_221012_151108_VEz8";
    public static final String langKey256 = "lang_200108_123414_78LK";
    public static final String langKey257 = "lang_210126_165525_vMr0";
    public static final String langKey258 = "lang_211210_090011_6c61";
    public static final String langKey259 = "lang_221018_164420_hmns";
    public static final String langKey26 = "lang_211021_103613_sj16";
    public static final String langKey260 = "lang_200108_123426_5052";
    public static final String langKey261 = "lang_210201_113111_U2tJ";
    public static final String langKey262 = "lang_211221_133726_5D84";
    public static final String langKey263 = "lang_230129_085109_dNNv";
    public static final String langKey264 = "lang_200108_123437_1WWY";
    public static final String langKey265 = "lang_210202_105814_96Yw";
    public static final String langKey266 = "lang_211222_152447_NC94";
    public static final String langKey267 = "lang_230222_020248_WE2c";
    public static final String langKey268 = "lang_200110_140404_jB2U";
    public static final String langKey269 = "lang_210205_090957_p7X7";
    public static final String langKey27 = "lang_220819_173651_jkm7";
    public static final String langKey270 = "lang_211222_171534_Z6o6";
    public static final String langKey271 = "lang_230412_062903_0jth";
    public static final String langKey272 = "lang_200115_190734_uWD8";
    public static final String langKey273 = "lang_210208_103333_4R3x";
    public static final String langKey274 = "lang_220114_085535_KX6g";
    public static final String langKey275 = "lang_230510_061737_AhmP";
    public static final String langKey276 = "lang_200115_190741_r0UB";
    public static final String langKey277 = "lang_210208_112251_VGEo";
    public static final String langKey278 = "lang_220114_100241_ZHvk";
    public static final String langKey279 = "lang_230512_035220_hfBm";
    public static final String langKey28 = "lang_200928_140220_2L69";
    public static final String langKey280 = "lang_200115_190748_y234";
    public static final String langKey281 = "lang_210208_112259_7W62";
    public static final String langKey282 = "lang_220117_091539_99w4";
    public static final String langKey283 = "lang_230512_063336_RCHM";
    public static final String langKey284 = "lang_200115_190756_0P96";
    public static final String langKey285 = "lang_210219_171705_FFQU";
    public static final String langKey286 = "lang_220118_152719_uVmx";
    public static final String langKey287 = "lang_230518_035000_yiwT";
    public static final String langKey288 = "lang_200119_114503_9PYr";
    public static final String langKey289 = "lang_210304_172055_BPCw";
    public static final String langKey29 = "lang_211021_104123_781D";
    public static final String langKey290 = "lang_220216_161908_4VS1";
    public static final String langKey291 = "lang_230614_060023_9ekp";
    public static final String langKey292 = "lang_200225_100429_4gZJ";
    public static final String langKey293 = "lang_210309_094331_jXTc";
    public static final String langKey294 = "lang_220222_164204_ePUn";
    public static final String langKey295 = "lang_230724_092954_0beS";
    public static final String langKey296 = "lang_200309_133732_R9VR";
    public static final String langKey297 = "lang_210317_091115_41dl";
    public static final String langKey298 = "lang_220228_154329_hjvd";
    public static final String langKey299 = "lang_230726_084222_shIP";
    public static final String langKey3 = "lang_220719_152910_OzPt";
    public static final String langKey30 = "lang_220819_173713_1O66";
    public static final String langKey300 = "lang_200317_105036_Fx0i";
    public static final String langKey301 = "lang_210319_161117_637U";
    public static final String langKey302 = "lang_220309_094502_CYOa";
    public static final String langKey303 = "lang_230914_060359_8cnY";
    public static final String langKey304 = "lang_200324_205100_6r84";
    public static final String langKey305 = "lang_210408_142411_9T08";
    public static final String langKey306 = "lang_220321_144653_3G0f";
    public static final String langKey307 = "lang_231024_063933_9cub";
    public static final String langKey308 = "lang_200325_143620_27jh";
    public static final String langKey309 = "lang_210422_105630_0w2t";
    public static final String langKey31 = "lang_200928_140227_Y5dM";
    public static final String langKey310 = "lang_220321_144704_7xR3";
    public static final String langKey311 = "lang_240110_084215_jxyg";
    public static final String langKey312 = "lang_200325_143627_7lpP";
    public static final String langKey313 = "lang_210511_100511_sN6l";
    public static final String langKey314 = "lang_220401_085650_Js8Y";
    public static final String langKey315 = "lang_240201_084318_iKyy";
    public static final String langKey316 = "lang_200325_143634_p7wd";
    public static final String langKey317 = "lang_210511_112056_KzY1";
    public static final String langKey318 = "lang_220407_104400_wWbd";
    public static final String langKey319 = "lang_200407_151145_26iM";
    public static final String langKey32 = "lang_211111_162030_062H";
    public static final String langKey320 = "lang_210521_112716_l66d";
    public static final String langKey321 = "lang_220411_155658_arX5";
    public static final String langKey322 = "lang_200407_151152_n1s6";
    public static final String langKey33 = "lang_220819_173742_07R3";
    public static final String langKey34 = "lang_201015_093249_94hc";
    public static final String langKey35 = "lang_211115_090224_1508";
    public static final String langKey36 = "lang_220819_173808_02HK";
    public static final String langKey37 = "lang_201026_095911_X7hC";
    public static final String langKey38 = "lang_211115_091128_0ejr";
    public static final String langKey39 = "lang_220901_134524_sd26";
    public static final String langKey4 = "lang_200727_102029_0105";
    public static final String langKey40 = "lang_210121_151322_1L3G";
    public static final String langKey41 = "lang_211203_173034_1dj3";
    public static final String langKey42 = "lang_220921_105334_9GEE";
    public static final String langKey43 = "lang_210126_165454_2Mqv";
    public static final String langKey44 = "lang_211203_173056_95r8";
    public static final String langKey45 = "lang_220921_112914_rcC6";
    public static final String langKey46 = "lang_210126_165502_076V";
    public static final String langKey47 = "lang_211203_173123_Oj57";
    public static final String langKey48 = "lang_220922_172314_mqJB";
    public static final String langKey49 = "lang_210126_165510_0j1l";
    public static final String langKey5 = "lang_210910_135949_WC5G";
    public static final String langKey50 = "lang_211203_173158_tCmI";
    public static final String langKey51 = "lang_221011_103844_JpT8";
    public static final String langKey52 = "lang_210126_165517_o6Pz";
    public static final String langKey53 = "lang_211203_173218_Ywmx";
    public static final String langKey54 = "lang_221012_151108_PcAG";
    public static final String langKey55 = "lang_200108_123414_6W08";
    public static final String langKey56 = "lang_210126_165525_v0qb";
    public static final String langKey57 = "lang_211209_143220_33l6";
    public static final String langKey58 = "lang_221018_164420_J2q1";
    public static final String langKey59 = "lang_200108_123425_y7Kj";
    public static final String langKey6 = "lang_220722_091702_yrub";
    public static final String langKey60 = "lang_210201_113111_5x7U";
    public static final String langKey61 = "lang_211221_133725_ZU1Q";
    public static final String langKey62 = "lang_230129_085109_cwdL";
    public static final String langKey63 = "lang_200108_123436_r9Ls";
    public static final String langKey64 = "lang_210202_105814_1JtU";
    public static final String langKey65 = "lang_211222_151341_l21Y";
    public static final String langKey66 = "lang_230222_020248_LcKJ";
    public static final String langKey67 = "lang_200110_140348_QAJ1";
    public static final String langKey68 = "lang_210205_090957_m9Yj";
    public static final String langKey69 = "lang_211222_171534_81kB";
    public static final String langKey7 = "lang_200803_111027_G1Ca";
    public static final String langKey70 = "lang_230412_062835_t0QO";
    public static final String langKey71 = "lang_200115_190734_ruFo";
    public static final String langKey72 = "lang_210208_103332_g0df";
    public static final String langKey73 = "lang_220114_085433_B8nc";
    public static final String langKey74 = "lang_230508_093329_vDDK";
    public static final String langKey75 = "lang_200115_190741_nYyh";
    public static final String langKey76 = "lang_210208_112251_Tt68";
    public static final String langKey77 = "lang_220114_100241_73bF";
    public static final String langKey78 = "lang_230512_035220_gYPh";
    public static final String langKey79 = "lang_200115_190748_m31L";
    public static final String langKey8 = "lang_210910_135958_Q2Gc";
    public static final String langKey80 = "lang_210208_112259_5R14";
    public static final String langKey81 = "lang_220117_091539_8cKV";
    public static final String langKey82 = "lang_230512_062039_EXgp";
    public static final String langKey83 = "lang_200115_190755_hkSZ";
    public static final String langKey84 = "lang_210219_171705_7WhV";
    public static final String langKey85 = "lang_220118_152719_JZ7R";
    public static final String langKey86 = "lang_230518_035000_yThR";
    public static final String langKey87 = "lang_200119_114503_8wV2";
    public static final String langKey88 = "lang_210304_172055_5bZ6";
    public static final String langKey89 = "lang_220216_161908_1NK1";
    public static final String langKey9 = "lang_220805_093030_hh9o";
    public static final String langKey90 = "lang_230612_074840_ev2S";
    public static final String langKey91 = "lang_200225_100429_4NzM";
    public static final String langKey92 = "lang_210309_093048_ym01";
    public static final String langKey93 = "lang_220222_142905_0Vfm";
    public static final String langKey94 = "lang_230724_092954_07ia";
    public static final String langKey95 = "lang_200309_133701_6jDw";
    public static final String langKey96 = "lang_210317_091115_2mAX";
    public static final String langKey97 = "lang_220228_154329_ax1c";
    public static final String langKey98 = "lang_230726_084222_iBzT";
    public static final String langKey99 = "lang_200317_105036_15DQ";
    /**
     * Unlike its neighbours, this value is not in lower-case underscore form. It is the same
     * string as the iOS Info.plist key for the always-on location usage text. Keep its
     * capitalisation exactly, because a lower-cased copy is a different key.
     */
    public static final String locationAlwaysUsageDescription = "NSLocationAlwaysUsageDescription";
    /**
     * Some values keep capital letters inside a segment, such as "messageCenter_" here and
     * "networkSetup_" below. Java string comparison is case-sensitive, so
     * "messagecenter_clear_button" would not match this key.
     */
    public static final String messageCenterClearButton = "messageCenter_clear_button";
    public static final String messageCenterDeleteConfirm = "messageCenter_delete_confirm";
    public static final String networkSetupConnectApNextButton = "networkSetup_connect_ap_next_button";
    public static final String networkSetupConnectApTitleText = "networkSetup_connect_ap_title_text";
    public static final String otaUpdated = "ota_updated";
    /**
     * Built the same way as the atomLanId fields: robotLanId10049 holds "robotlanid_10049", all
     * lower case with an underscore. The numbers skip in uneven steps (10049, 10102, 10154), so
     * only the numbers listed here have a field.
     */
    public static final String robotLanId10049 = "robotlanid_10049";
    public static final String robotLanId10102 = "robotlanid_10102";
    public static final String robotLanId10154 = "robotlanid_10154";
    public static final String robotLanId10207 = "robotlanid_10207";
    public static final String robotLanId10259 = "robotlanid_10259";
    public static final String robotLanId10311 = "robotlanid_10311";
    public static final String robotLanId10363 = "robotlanid_10363";
    public static final String robotLanId10415 = "robotlanid_10415";
    public static final String robotOutOfVwall = "robot_out_of_vwall";
    public static final String robotVoiceRemoveSuccess = "robot_voice_remove_success";
    /**
     * Field names from here on are no longer kept in alphabetical order. A new entry cannot be
     * found or placed by sorting alone.
     */
    public static final String cleanFloorMode = "clean_floor_mode";
    public static final String guideChooseCleanMode = "guide_choose_clean_mode";
    public static final String guideCheckLatestCleanRecord = "guide_check_latest_clean_record";
    public static final String consumableHepaExpired = "consumable_hepa_expired";
    /**
     * These two names capitalise differently ("NoRobot" and "Norobot"), yet both values are
     * spelled "deviceList_norobot_". A search by field name can miss one of the pair; a search by
     * the value prefix finds both.
     */
    public static final String deviceListNoRobotCardContent = "deviceList_norobot_card_content";
    public static final String deviceListNorobotCardTitle = "deviceList_norobot_card_title";
    /**
     * Day names keep a capital first letter inside the value ("every_Thursday", "every_Sunday",
     * "common_Tuesday"). everySundayLabel's value has no "Label" part. A field name is therefore
     * not always its value turned into camel case, so check the value itself when adding or
     * matching a key.
     */
    public static final String everyThursday = "every_Thursday";
    public static final String everySundayLabel = "every_Sunday";
    public static final String commonTuesday = "common_Tuesday";
    public static final String hintCloseMopMode = "hint_close_mop_mode";
    public static final String hintCleanedGoCharging = "hint_cleaned_go_charging";
    public static final String inputPhoneNumber = "input_phone_number";
    public static final String inputPhoneNumberEmpty = "input_phone_number_empty";
    /**
     * The value mixes a lower-case segment ("settings"), a camel-case segment ("changeArea") and
     * lower-case words. It must be matched exactly as written, case included.
     */
    public static final String settingsChangeAreaConfirmCancel = "settings_changeArea_confirm_cancel";
    public static final String alarmDetail = "alarm_detail";
    public static final String scheduleEdit = "schedule_edit";
    public static final String typeApartment = "type_apartment";
    public static final String wvallCountLimit = "wvall_count_limit";
}
