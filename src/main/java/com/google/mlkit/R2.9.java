package com.google.mlkit;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

/**
 * Every field here is a static final int set from a literal, which makes it a compile-time
 * constant. Javac copies the number into each class that reads it, and such fields can be used as
 * annotation arguments and switch case labels. A changed value reaches other classes only when
 * they are compiled again. Classes built against the old value keep the old number.
 */
public final class R2 {
  /**
   * Color ids run from 1244 to 1493, one per field, 250 in all, with no gap and no repeat. A field
   * added here must take a number no other field in this class or in dimen holds. Two fields with
   * the same value cannot both be case labels in one switch, which would fail to compile.
   */
  public static final class color {
    @ColorRes public static final int abc_background_cache_hint_selector_material_dark = 1244;

    @ColorRes public static final int abc_background_cache_hint_selector_material_light = 1245;

    @ColorRes public static final int abc_btn_colored_borderless_text_material = 1246;

    @ColorRes public static final int abc_btn_colored_text_material = 1247;

    @ColorRes public static final int abc_color_highlight_material = 1248;

    @ColorRes public static final int abc_decor_view_status_guard = 1249;

    @ColorRes public static final int abc_decor_view_status_guard_light = 1250;

    @ColorRes public static final int abc_hint_foreground_material_dark = 1251;

    @ColorRes public static final int abc_hint_foreground_material_light = 1252;

    @ColorRes public static final int abc_input_method_navigation_guard = 1253;

    @ColorRes public static final int abc_primary_text_disable_only_material_dark = 1254;

    @ColorRes public static final int abc_primary_text_disable_only_material_light = 1255;

    @ColorRes public static final int abc_primary_text_material_dark = 1256;

    @ColorRes public static final int abc_primary_text_material_light = 1257;

    @ColorRes public static final int abc_search_url_text = 1258;

    @ColorRes public static final int abc_search_url_text_normal = 1259;

    @ColorRes public static final int abc_search_url_text_pressed = 1260;

    @ColorRes public static final int abc_search_url_text_selected = 1261;

    @ColorRes public static final int abc_secondary_text_material_dark = 1262;

    @ColorRes public static final int abc_secondary_text_material_light = 1263;

    @ColorRes public static final int abc_tint_btn_checkable = 1264;

    @ColorRes public static final int abc_tint_default = 1265;

    @ColorRes public static final int abc_tint_edittext = 1266;

    @ColorRes public static final int abc_tint_seek_thumb = 1267;

    @ColorRes public static final int abc_tint_spinner = 1268;

    @ColorRes public static final int abc_tint_switch_thumb = 1269;

    @ColorRes public static final int abc_tint_switch_track = 1270;

    @ColorRes public static final int accent_material_dark = 1271;

    @ColorRes public static final int accent_material_light = 1272;

    @ColorRes public static final int ali_sdk_openaccount_bg_list = 1273;

    @ColorRes public static final int ali_sdk_openaccount_bg_stroke = 1274;

    @ColorRes public static final int ali_sdk_openaccount_black = 1275;

    @ColorRes public static final int ali_sdk_openaccount_button_bg = 1276;

    @ColorRes public static final int ali_sdk_openaccount_button_bg_click = 1277;

    @ColorRes public static final int ali_sdk_openaccount_button_bg_disable = 1278;

    @ColorRes public static final int ali_sdk_openaccount_button_text = 1279;

    @ColorRes public static final int ali_sdk_openaccount_button_text_color_selector = 1280;

    @ColorRes public static final int ali_sdk_openaccount_button_text_disable = 1281;

    @ColorRes public static final int ali_sdk_openaccount_device_list_delete_bt_bg = 1282;

    @ColorRes public static final int ali_sdk_openaccount_device_list_item_normal = 1283;

    @ColorRes public static final int ali_sdk_openaccount_device_list_item_pressed = 1284;

    @ColorRes public static final int ali_sdk_openaccount_frame_edge = 1285;

    @ColorRes public static final int ali_sdk_openaccount_green_button = 1286;

    @ColorRes public static final int ali_sdk_openaccount_grey = 1287;

    @ColorRes public static final int ali_sdk_openaccount_hw_button_color_disable = 1288;

    @ColorRes public static final int ali_sdk_openaccount_hw_button_color_normal = 1289;

    @ColorRes public static final int ali_sdk_openaccount_hw_button_color_pressed = 1290;

    @ColorRes public static final int ali_sdk_openaccount_hw_color_primary = 1291;

    @ColorRes public static final int ali_sdk_openaccount_hw_color_primary_dark = 1292;

    @ColorRes public static final int ali_sdk_openaccount_hw_color_primary_disabled = 1293;

    @ColorRes public static final int ali_sdk_openaccount_qr_login_highlight = 1294;

    @ColorRes public static final int ali_sdk_openaccount_red = 1295;

    @ColorRes public static final int ali_sdk_openaccount_send_sms_code_text_color_selector = 1296;

    @ColorRes public static final int ali_sdk_openaccount_text_dark = 1297;

    @ColorRes public static final int ali_sdk_openaccount_text_display = 1298;

    @ColorRes public static final int ali_sdk_openaccount_text_hint = 1299;

    @ColorRes public static final int ali_sdk_openaccount_text_input = 1300;

    @ColorRes public static final int ali_sdk_openaccount_tick_tock = 1301;

    @ColorRes public static final int ali_user_color_accent = 1302;

    @ColorRes public static final int ali_user_color_orange = 1303;

    @ColorRes public static final int ali_user_color_primary = 1304;

    @ColorRes public static final int ali_user_color_primary_dark = 1305;

    @ColorRes public static final int ali_user_edit_text_textcolor = 1306;

    @ColorRes public static final int androidx_core_ripple_material_light = 1307;

    @ColorRes public static final int androidx_core_secondary_text_default_material_light = 1308;

    @ColorRes public static final int background_floating_material_dark = 1309;

    @ColorRes public static final int background_floating_material_light = 1310;

    @ColorRes public static final int background_material_dark = 1311;

    @ColorRes public static final int background_material_light = 1312;

    @ColorRes public static final int black = 1313;

    @ColorRes public static final int black_233745 = 1314;

    @ColorRes public static final int blue_005eb8 = 1315;

    @ColorRes public static final int bright_foreground_disabled_material_dark = 1316;

    @ColorRes public static final int bright_foreground_disabled_material_light = 1317;

    @ColorRes public static final int bright_foreground_inverse_material_dark = 1318;

    @ColorRes public static final int bright_foreground_inverse_material_light = 1319;

    @ColorRes public static final int bright_foreground_material_dark = 1320;

    @ColorRes public static final int bright_foreground_material_light = 1321;

    @ColorRes public static final int btn_color_selector = 1322;

    @ColorRes public static final int button_material_dark = 1323;

    @ColorRes public static final int button_material_light = 1324;

    /**
     * The c_ fields form their own run, 1325 to 1356, apart from the color_ run that starts at
     * 1365. So c_2d2d2d (1330) and color_2d2d2d (1379) are different fields with different ids.
     * c_bg_color (1340) follows c_99ffffff (1339) because 'b' sorts after '9'.
     */
    @ColorRes public static final int c_000000 = 1325;

    @ColorRes public static final int c_00000000 = 1326;

    @ColorRes public static final int c_19419e = 1327;

    @ColorRes public static final int c_1d2129 = 1328;

    @ColorRes public static final int c_253746 = 1329;

    @ColorRes public static final int c_2d2d2d = 1330;

    @ColorRes public static final int c_419ef7 = 1331;

    @ColorRes public static final int c_4c596a = 1332;

    @ColorRes public static final int c_4e5969 = 1333;

    @ColorRes public static final int c_5ac3df = 1334;

    @ColorRes public static final int c_85909c = 1335;

    @ColorRes public static final int c_8da9c0 = 1336;

    @ColorRes public static final int c_90ffffff = 1337;

    @ColorRes public static final int c_99000000 = 1338;

    @ColorRes public static final int c_99ffffff = 1339;

    @ColorRes public static final int c_bg_color = 1340;

    @ColorRes public static final int c_c9cdd4 = 1341;

    @ColorRes public static final int c_c9e0ea = 1342;

    @ColorRes public static final int c_cecece = 1343;

    @ColorRes public static final int c_d1dce5 = 1344;

    @ColorRes public static final int c_dcf7ff = 1345;

    @ColorRes public static final int c_eeeeee = 1346;

    @ColorRes public static final int c_f1f5fb = 1347;

    @ColorRes public static final int c_f2f3f5 = 1348;

    @ColorRes public static final int c_f2f5f8 = 1349;

    @ColorRes public static final int c_f2fbfe = 1350;

    @ColorRes public static final int c_f4f6fb = 1351;

    @ColorRes public static final int c_ffd1dce5 = 1352;

    @ColorRes public static final int c_fff7f8fa = 1353;

    @ColorRes public static final int c_ffff00 = 1354;

    @ColorRes public static final int c_ffffff = 1355;

    @ColorRes public static final int c_ffffffff = 1356;

    @ColorRes public static final int cardview_dark_background = 1357;

    @ColorRes public static final int cardview_light_background = 1358;

    @ColorRes public static final int cardview_shadow_end_color = 1359;

    @ColorRes public static final int cardview_shadow_start_color = 1360;

    @ColorRes public static final int checkbox_themeable_attribute_color = 1361;

    /**
     * Names are sorted by plain character code, not dictionary order, and the ids rise in that
     * order. Capital A (65) sorts before underscore (95), so colorAccent, colorPrimary and
     * colorPrimaryDark (1362 to 1364) come before color_005EB8 (1365).
     */
    @ColorRes public static final int colorAccent = 1362;

    @ColorRes public static final int colorPrimary = 1363;

    @ColorRes public static final int colorPrimaryDark = 1364;

    /**
     * color_005EB8 and color_005eb8 differ only in letter case, and Java names are case-sensitive,
     * so they are two fields with two ids, 1365 and 1366. The same holds for color_2D2D2D and
     * color_2d2d2d (1378, 1379), color_8DA9C0 and color_8da9c0 (1390, 1391), and color_A7A9AC and
     * color_a7a9ac (1393, 1396). Swapping one spelling for the other points at a different
     * resource.
     */
    @ColorRes public static final int color_005EB8 = 1365;

    @ColorRes public static final int color_005eb8 = 1366;

    @ColorRes public static final int color_054588 = 1367;

    @ColorRes public static final int color_08538c = 1368;

    @ColorRes public static final int color_0965c6 = 1369;

    @ColorRes public static final int color_0ba4f4 = 1370;

    @ColorRes public static final int color_0e6ab3 = 1371;

    @ColorRes public static final int color_1579db = 1372;

    @ColorRes public static final int color_1f7ae1 = 1373;

    @ColorRes public static final int color_212020 = 1374;

    @ColorRes public static final int color_2484C6 = 1375;

    @ColorRes public static final int color_253746 = 1376;

    @ColorRes public static final int color_253746_60 = 1377;

    @ColorRes public static final int color_2D2D2D = 1378;

    @ColorRes public static final int color_2d2d2d = 1379;

    @ColorRes public static final int color_38dbf0 = 1380;

    @ColorRes public static final int color_416cc6 = 1381;

    @ColorRes public static final int color_4cd964 = 1382;

    @ColorRes public static final int color_60d1e = 1383;

    @ColorRes public static final int color_677078 = 1384;

    @ColorRes public static final int color_74b7fc = 1385;

    @ColorRes public static final int color_777777 = 1386;

    @ColorRes public static final int color_7e7e7e = 1387;

    @ColorRes public static final int color_808080 = 1388;

    @ColorRes public static final int color_82E9FF = 1389;

    @ColorRes public static final int color_8DA9C0 = 1390;

    @ColorRes public static final int color_8da9c0 = 1391;

    /**
     * In character-code order every capital letter sorts after every digit and before every small
     * letter. So color_A4B3BF (1392) follows color_8da9c0 (1391), while color_EFEFEF (1395) still
     * comes before color_a7a9ac (1396).
     */
    @ColorRes public static final int color_A4B3BF = 1392;

    @ColorRes public static final int color_A7A9AC = 1393;

    @ColorRes public static final int color_CAD2D8 = 1394;

    @ColorRes public static final int color_EFEFEF = 1395;

    @ColorRes public static final int color_a7a9ac = 1396;

    @ColorRes public static final int color_c8003d = 1397;

    @ColorRes public static final int color_d1d1d1 = 1398;

    @ColorRes public static final int color_d8d8d8 = 1399;

    @ColorRes public static final int color_dbe6f4 = 1400;

    @ColorRes public static final int color_dde8f7 = 1401;

    @ColorRes public static final int color_dee2e7 = 1402;

    @ColorRes public static final int color_e1005eb8 = 1403;

    @ColorRes public static final int color_e2edfa = 1404;

    @ColorRes public static final int color_e40046 = 1405;

    @ColorRes public static final int color_eeeeee = 1406;

    @ColorRes public static final int color_eef5fb = 1407;

    @ColorRes public static final int color_f1f5fb = 1408;

    @ColorRes public static final int color_f2f5f7 = 1409;

    @ColorRes public static final int color_f3f5f9 = 1410;

    @ColorRes public static final int color_f3f6f8 = 1411;

    @ColorRes public static final int color_f95786 = 1412;

    @ColorRes public static final int color_ff2266 = 1413;

    @ColorRes public static final int color_ffffff = 1414;

    @ColorRes public static final int color_line = 1415;

    @ColorRes public static final int color_switch_checked = 1416;

    @ColorRes public static final int color_switch_unchecked = 1417;

    @ColorRes public static final int common_google_signin_btn_text_dark = 1418;

    @ColorRes public static final int common_google_signin_btn_text_dark_default = 1419;

    @ColorRes public static final int common_google_signin_btn_text_dark_disabled = 1420;

    @ColorRes public static final int common_google_signin_btn_text_dark_focused = 1421;

    @ColorRes public static final int common_google_signin_btn_text_dark_pressed = 1422;

    @ColorRes public static final int common_google_signin_btn_text_light = 1423;

    @ColorRes public static final int common_google_signin_btn_text_light_default = 1424;

    @ColorRes public static final int common_google_signin_btn_text_light_disabled = 1425;

    @ColorRes public static final int common_google_signin_btn_text_light_focused = 1426;

    @ColorRes public static final int common_google_signin_btn_text_light_pressed = 1427;

    @ColorRes public static final int common_google_signin_btn_tint = 1428;

    @ColorRes public static final int corner_color = 1429;

    @ColorRes public static final int default_fill_color = 1430;

    @ColorRes public static final int default_shadow_color = 1431;

    @ColorRes public static final int design_bottom_navigation_shadow_color = 1432;

    @ColorRes public static final int design_box_stroke_color = 1433;

    @ColorRes public static final int design_dark_default_color_background = 1434;

    @ColorRes public static final int design_dark_default_color_error = 1435;

    @ColorRes public static final int design_dark_default_color_on_background = 1436;

    @ColorRes public static final int design_dark_default_color_on_error = 1437;

    @ColorRes public static final int design_dark_default_color_on_primary = 1438;

    @ColorRes public static final int design_dark_default_color_on_secondary = 1439;

    @ColorRes public static final int design_dark_default_color_on_surface = 1440;

    @ColorRes public static final int design_dark_default_color_primary = 1441;

    @ColorRes public static final int design_dark_default_color_primary_dark = 1442;

    @ColorRes public static final int design_dark_default_color_primary_variant = 1443;

    @ColorRes public static final int design_dark_default_color_secondary = 1444;

    @ColorRes public static final int design_dark_default_color_secondary_variant = 1445;

    @ColorRes public static final int design_dark_default_color_surface = 1446;

    @ColorRes public static final int design_default_color_background = 1447;

    @ColorRes public static final int design_default_color_error = 1448;

    @ColorRes public static final int design_default_color_on_background = 1449;

    @ColorRes public static final int design_default_color_on_error = 1450;

    @ColorRes public static final int design_default_color_on_primary = 1451;

    @ColorRes public static final int design_default_color_on_secondary = 1452;

    @ColorRes public static final int design_default_color_on_surface = 1453;

    @ColorRes public static final int design_default_color_primary = 1454;

    @ColorRes public static final int design_default_color_primary_dark = 1455;

    @ColorRes public static final int design_default_color_primary_variant = 1456;

    @ColorRes public static final int design_default_color_secondary = 1457;

    @ColorRes public static final int design_default_color_secondary_variant = 1458;

    @ColorRes public static final int design_default_color_surface = 1459;

    @ColorRes public static final int design_error = 1460;

    @ColorRes public static final int design_fab_shadow_end_color = 1461;

    @ColorRes public static final int design_fab_shadow_mid_color = 1462;

    @ColorRes public static final int design_fab_shadow_start_color = 1463;

    @ColorRes public static final int design_fab_stroke_end_inner_color = 1464;

    @ColorRes public static final int design_fab_stroke_end_outer_color = 1465;

    @ColorRes public static final int design_fab_stroke_top_inner_color = 1466;

    @ColorRes public static final int design_fab_stroke_top_outer_color = 1467;

    @ColorRes public static final int design_icon_tint = 1468;

    @ColorRes public static final int design_snackbar_background_color = 1469;

    @ColorRes public static final int design_textinput_error_color_dark = 1470;

    @ColorRes public static final int design_textinput_error_color_light = 1471;

    @ColorRes public static final int design_tint_password_toggle = 1472;

    @ColorRes public static final int dim_foreground_disabled_material_dark = 1473;

    @ColorRes public static final int dim_foreground_disabled_material_light = 1474;

    @ColorRes public static final int dim_foreground_material_dark = 1475;

    @ColorRes public static final int dim_foreground_material_light = 1476;

    @ColorRes public static final int disable_shadow_color = 1477;

    @ColorRes public static final int error_color_material = 1478;

    @ColorRes public static final int error_color_material_dark = 1479;

    @ColorRes public static final int error_color_material_light = 1480;

    @ColorRes public static final int foreground_material_dark = 1481;

    @ColorRes public static final int foreground_material_light = 1482;

    @ColorRes public static final int gray_7f999999 = 1483;

    @ColorRes public static final int gray_999999 = 1484;

    @ColorRes public static final int gray_9fa0a0 = 1485;

    @ColorRes public static final int gray_dddddd = 1486;

    @ColorRes public static final int gray_f2f2f2 = 1487;

    @ColorRes public static final int highlighted_text_material_dark = 1488;

    @ColorRes public static final int highlighted_text_material_light = 1489;

    @ColorRes public static final int hint_foreground_material_dark = 1490;

    @ColorRes public static final int hint_foreground_material_light = 1491;

    @ColorRes public static final int laser_color = 1492;

    /**
     * This is the last color id, 1493. The dimen ids below start at 5590, so the two classes share
     * no value.
     */
    @ColorRes public static final int material_blue_grey_800 = 1493;
  }

  /**
   * Dimen ids run from 5590 to 5680, 91 fields, with no gap or repeat. They follow the same
   * character-code name order as color, so the numeric suffixes in the names are not in numeric
   * order.
   */
  public static final class dimen {
    @DimenRes public static final int y917 = 5590;

    @DimenRes public static final int y918 = 5591;

    @DimenRes public static final int y919 = 5592;

    /**
     * y92 (5593) sits between y919 (5592) and y920 (5594) because names are compared one character
     * at a time: "y919" differs from "y92" at its third character, '1' against '2', and "y92" is a
     * prefix of "y920". Code that steps from one y field to the next by adding 1 to the id goes
     * wrong here: y93 is 5604, eleven past y92.
     */
    @DimenRes public static final int y92 = 5593;

    @DimenRes public static final int y920 = 5594;

    @DimenRes public static final int y921 = 5595;

    @DimenRes public static final int y922 = 5596;

    @DimenRes public static final int y923 = 5597;

    @DimenRes public static final int y924 = 5598;

    @DimenRes public static final int y925 = 5599;

    @DimenRes public static final int y926 = 5600;

    @DimenRes public static final int y927 = 5601;

    @DimenRes public static final int y928 = 5602;

    @DimenRes public static final int y929 = 5603;

    @DimenRes public static final int y93 = 5604;

    @DimenRes public static final int y930 = 5605;

    @DimenRes public static final int y931 = 5606;

    @DimenRes public static final int y932 = 5607;

    @DimenRes public static final int y933 = 5608;

    @DimenRes public static final int y934 = 5609;

    @DimenRes public static final int y935 = 5610;

    @DimenRes public static final int y936 = 5611;

    @DimenRes public static final int y937 = 5612;

    @DimenRes public static final int y938 = 5613;

    @DimenRes public static final int y939 = 5614;

    @DimenRes public static final int y94 = 5615;

    @DimenRes public static final int y940 = 5616;

    @DimenRes public static final int y941 = 5617;

    @DimenRes public static final int y942 = 5618;

    @DimenRes public static final int y943 = 5619;

    @DimenRes public static final int y944 = 5620;

    @DimenRes public static final int y945 = 5621;

    @DimenRes public static final int y946 = 5622;

    @DimenRes public static final int y947 = 5623;

    @DimenRes public static final int y948 = 5624;

    @DimenRes public static final int y949 = 5625;

    @DimenRes public static final int y95 = 5626;

    @DimenRes public static final int y950 = 5627;

    @DimenRes public static final int y951 = 5628;

    @DimenRes public static final int y952 = 5629;

    @DimenRes public static final int y953 = 5630;

    @DimenRes public static final int y954 = 5631;

    @DimenRes public static final int y955 = 5632;

    @DimenRes public static final int y956 = 5633;

    @DimenRes public static final int y957 = 5634;

    @DimenRes public static final int y958 = 5635;

    @DimenRes public static final int y959 = 5636;

    @DimenRes public static final int y96 = 5637;

    @DimenRes public static final int y960 = 5638;

    @DimenRes public static final int y961 = 5639;

    @DimenRes public static final int y962 = 5640;

    @DimenRes public static final int y963 = 5641;

    @DimenRes public static final int y964 = 5642;

    @DimenRes public static final int y965 = 5643;

    @DimenRes public static final int y966 = 5644;

    @DimenRes public static final int y967 = 5645;

    @DimenRes public static final int y968 = 5646;

    @DimenRes public static final int y969 = 5647;

    @DimenRes public static final int y97 = 5648;

    @DimenRes public static final int y970 = 5649;

    @DimenRes public static final int y971 = 5650;

    @DimenRes public static final int y972 = 5651;

    @DimenRes public static final int y973 = 5652;

    @DimenRes public static final int y974 = 5653;

    @DimenRes public static final int y975 = 5654;

    @DimenRes public static final int y976 = 5655;

    @DimenRes public static final int y977 = 5656;

    @DimenRes public static final int y978 = 5657;

    @DimenRes public static final int y979 = 5658;

    @DimenRes public static final int y98 = 5659;

    @DimenRes public static final int y980 = 5660;

    @DimenRes public static final int y981 = 5661;

    @DimenRes public static final int y982 = 5662;

    @DimenRes public static final int y983 = 5663;

    @DimenRes public static final int y984 = 5664;

    @DimenRes public static final int y985 = 5665;

    @DimenRes public static final int y986 = 5666;

    @DimenRes public static final int y987 = 5667;

    @DimenRes public static final int y988 = 5668;

    @DimenRes public static final int y989 = 5669;

    /**
     * y99 (5670) likewise falls between y989 (5669) and y990 (5671), eleven ids past y98 (5659).
     */
    @DimenRes public static final int y99 = 5670;

    @DimenRes public static final int y990 = 5671;

    @DimenRes public static final int y991 = 5672;

    @DimenRes public static final int y992 = 5673;

    @DimenRes public static final int y993 = 5674;

    @DimenRes public static final int y994 = 5675;

    @DimenRes public static final int y995 = 5676;

    @DimenRes public static final int y996 = 5677;

    @DimenRes public static final int y997 = 5678;

    @DimenRes public static final int y998 = 5679;

    /**
     * y999 (5680) is the highest id in this class and in the file.
     */
    @DimenRes public static final int y999 = 5680;
  }
}
