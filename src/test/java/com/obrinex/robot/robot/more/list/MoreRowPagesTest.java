package com.obrinex.robot.robot.more.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.Finger;
import com.obrinex.module.BoundRobot;
import com.obrinex.robot.R;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.robot.more.wateryield.WaterYieldActivity;
import com.obrinex.robot.robot.more.worklog.CleanLogModel;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.obrinex.robot.robot.more.worklog.ParCleanLog;
import com.obrinex.robot.robot.more.worklog.WorkLogActivity;
import com.obrinex.robot.robot.more.worklog.WorkLogDetailImageActivity;
import com.obrinex.robot.robot.more.worklog.WorkLogDetailV2Activity;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceActivity;
import com.obrinex.robot.robot.more.robotvoice.RobotVoiceListFragment;
import com.obrinex.robot.robot.more.robotvoice.VoiceLanguageItem;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.obrinex.robot.robot.more.rename.RenameActivity;
import com.obrinex.robot.robot.more.cleanspeed.CleanSpeedActivity;
import com.obrinex.robot.robot.more.cleanspeed.LocalSpeedPresenter;
import com.obrinex.robot.robot.more.cleanspeed.SpeedPresenter;
import com.obrinex.robot.robot.more.list.itemvm.ItemCleanSpeed;
import com.elnolor.lib_iot_client.robot.CleanSpeed;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanBuyActivity;
import com.obrinex.robot.robot.more.resetmap.ResetMapActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentAddActivity;
import com.obrinex.robot.robot.more.appointment.AppointmentRepeatActivity;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoActivity;
import com.obrinex.robot.robot.more.LocalRobot;
import com.elnolor.lib_iot_client.robot.EcoAllRobot;
import com.elnolor.lib_iot_client.robot.EcoAllRobotListener;
import com.elnolor.lib_iot_client.robot.EcoRobotListener;
import com.elnolor.lib_iot_client.robot.EcoRobotNetInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import org.json.JSONObject;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.router.RouterActivity;
import com.obrinex.robot.robot.du3.DUControllerActivity;
import com.obrinex.robot.robot.module.guide.interactive.BreakPointGuideFragment;
import com.obrinex.robot.robot.module.guide.interactive.DndGuideFragment;
import com.obrinex.robot.robot.module.guide.interactive.InteractiveActivity;
import com.obrinex.robot.robot.module.mapmanage.activity.MapManageActivity;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;
import com.obrinex.robot.robot.module.mapmanage.activity.AreaListFragment;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robot.module.mapmanage.presenter.SubsetConnectivityChecker;
import com.obrinex.utils.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The pages a K720 (or K800) robot's more list opens: a row tapped routes through RouterActivity (route
 * "robot") to its page, which works on the robot bound at the IoT stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreRowPagesTest {
    private BoundRobot robot;

    @Before
    public void setUp() throws Exception {
        // The IoT client is one a process: each test starts it anew, its hosts at the stand-in.
        resetIotClient();
        robot = new BoundRobot();
        for (IOTLB lb : IOTLB.values()) {
            for (java.lang.reflect.Field host : IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(robot.app), robot.cloud.url().substring("http://".length()));
            }
        }
        robot.info.appLogicId = "K720";
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(robot.info)));
        DeviceFactory.getInstance().setDevices(IotDeviceCache.getInstance().getIotDevices());
    }

    @After
    public void tearDown() throws Exception {
        ActivityStack.getInstance().finishAllActivities();
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().setDevices(null);
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>());
        robot.close();
        UserSessionManager.logout(robot.app);
        resetIotClient();
    }

    private static void resetIotClient() throws IllegalAccessException {
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, IotClientManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DataParseUtil.iotDynamicHost = null;
    }

    /** The list's rows show the robot's settings as it holds them, and a setting the robot reports changed. */
    @Test
    public void theListsRowsShowTheRobotsSettingsAndFollowAChange() throws Exception {
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "setSpeed")
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("speed", 1)))));
        // the robot's reports come over the channel once it is connected
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        Intent list = new Intent(robot.app, MoreActivityV4.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K720");
        RecyclerView rows = Robolectric.buildActivity(MoreActivityV4.class, list).setup().get().findViewById(R.id.more_items);
        BoundRobot.await(() -> "Strong".equals(rowValue(rows, "clean_speed")) && "On".equals(rowValue(rows, "mop_change_remind")));
        assertEquals("Strong", rowValue(rows, "clean_speed"));
        assertEquals("On", rowValue(rows, "break_point"));
        assertEquals("Off", rowValue(rows, "dndmode"));
        assertEquals("On", rowValue(rows, "mop_change_remind"));
        // the push is lost while the app's subscription to the robot's reports is not yet in place: set it again then
        for (int i = 0; i < 10 && !"Off".equals(rowValue(rows, "break_point")); i++) {
            robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "setBreakPoint")
                    .put("payload", new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("enable", 0)))));
            BoundRobot.await(() -> "Off".equals(rowValue(rows, "break_point")));
        }
        assertEquals("Off", rowValue(rows, "break_point"));
    }

    /** The value a row of the laid-out list shows. */
    private static String rowValue(RecyclerView rows, String key) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (key.equals(rows.getChildAt(i).getTag())) {
                return ((TextView) rows.getChildAt(i).findViewById(R.id.msg)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theWaterYieldRowOpensThePageThatSetsTheRobotsWaterAmount() throws Exception {
        WaterYieldActivity page = openRow("water_yield", WaterYieldActivity.class);
        BoundRobot.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Finger.tap(page, page.findViewById(R.id.wateryield_high).findViewById(R.id.tv_left));
        Finger.tap(page, page.findViewById(R.id.tbv_head).findViewById(R.id.right));
        BoundRobot.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(robot.ask("getWaterInfo"), robot.ask("getWaterInfo").contains("\"amount\":3"));
    }

    /** The work log lists the robot's finished run; the run tapped opens its detail, with the picture of the area cleaned. */
    @Test
    public void theWorkLogRowListsARunWhoseDetailShowsThePictureOfTheAreaCleaned() throws Exception {
        robot.ask("clean");
        robot.ask("stop");
        WorkLogV2Activity list = openRow("worklog", WorkLogV2Activity.class);
        ListView logs = list.findViewById(R.id.lv_log);
        BoundRobot.await(() -> logs.getAdapter() != null);
        assertEquals(1, logs.getAdapter().getCount());
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_total_times)).getText().toString());
        BoundRobot.await(() -> logs.getChildCount() == 1);
        Finger.tap(list, logs.getChildAt(0));
        // a list row takes its tap once its pressed state has shown
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(WorkLogDetailV2Activity.class.getName(), detail.getComponent().getClassName());
        WorkLogDetailV2Activity page = Robolectric.buildActivity(WorkLogDetailV2Activity.class, detail).setup().get();
        Gallery gallery = page.findViewById(R.id.gl_clean_log);
        BoundRobot.await(() -> gallery.getAdapter() != null);
        gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 1080, 1800);
        ImageView map = gallery.getChildAt(0).findViewById(R.id.iv_map);
        BoundRobot.await(() -> map.getDrawable() != null);
        assertNotNull(map.getDrawable());
        assertNotNull(((ImageView) gallery.getChildAt(0).findViewById(R.id.iv_item_bg)).getDrawable());
    }

    /**
     * A clean record opened from the Cleaning log by finger, at phone size: its card shows the record's date, area and
     * time as the list row told them, and Share, each in sight on the card; a finger on Share opens the share platforms.
     * A finger on WeChat with no WeChat on the phone says so; with WeChat the record's picture goes to it.
     */
    @Test
    @Config(qualifiers = "w393dp-h873dp")
    public void aCleanRecordsCardShowsItsDateAreaAndTimeAndShareSendsItsPictureToWeChat() throws Exception {
        robot.ask("clean");
        robot.ask("stop");
        WorkLogV2Activity list = openRow("worklog", WorkLogV2Activity.class);
        ListView logs = list.findViewById(R.id.lv_log);
        BoundRobot.await(() -> logs.getChildCount() == 1);
        View row = logs.getChildAt(0);
        String date = ((TextView) row.findViewById(R.id.tv_log_date)).getText() + " " + ((TextView) row.findViewById(R.id.tv_log_time)).getText();
        String info = ((TextView) row.findViewById(R.id.tv_log_info)).getText().toString();
        Finger.tap(list, row);
        // a list row takes its tap once its pressed state has shown
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        WorkLogDetailV2Activity page = Robolectric.buildActivity(WorkLogDetailV2Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Gallery gallery = page.findViewById(R.id.gl_clean_log);
        BoundRobot.await(() -> gallery.getSelectedView() != null);
        View card = gallery.getSelectedView();
        TextView time = card.findViewById(R.id.tv_item_time);
        TextView area = card.findViewById(R.id.tv_cleanarea);
        TextView minutes = card.findViewById(R.id.tv_cleantime);
        assertEquals(date, time.getText().toString());
        assertEquals(info, area.getText() + ((TextView) card.findViewById(R.id.tv_cleanarea_type)).getText().toString() + "/" + minutes.getText() + "min");
        for (View seen : new View[]{time, area, minutes, card.findViewById(R.id.btn_share)}) {
            assertTrue(seen + " is not in sight on the card", seen.isShown() && seen.getHeight() > 0 && onCard(card, seen));
        }
        Finger.tap(page, card.findViewById(R.id.btn_share));
        BoundRobot.await(() -> shadowOf(robot.app).getLatestPopupWindow() != null && shadowOf(robot.app).getLatestPopupWindow().isShowing());
        View weChat = shadowOf(robot.app).getLatestPopupWindow().getContentView().findViewById(com.obrinex.global_common_tools.ui.R.id.wechat);
        assertTrue(weChat.isShown());
        Finger.tap(weChat);
        assertEquals("The app to share with is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(installed);
        Finger.tap(weChat);
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.brironia.app.fileprovider", picture.getScheme() + "://" + picture.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(page.getContentResolver().openInputStream(picture)));
    }

    /**
     * A record shared while the record shared before it still loads its map: the card keeps the map of the record
     * shared last, not the earlier record's map that lands after it.
     */
    @Test
    public void aRecordSharedWhileAnEarlierRecordsMapLoadsKeepsItsOwnMapOnTheCard() throws Exception {
        ArrayList<ParCleanLog> logs = new ArrayList<>();
        for (String area : new String[]{"97", "3"}) {
            CleanLogRecord record = new CleanLogRecord();
            record.cleanType = CleanType.AUTO;
            record.imageUrl = robot.cloud.url() + "/api/lg/map?area=" + area;
            logs.add(new ParCleanLog(new CleanLogModel(record)));
        }
        Intent open = new Intent(robot.app, WorkLogDetailV2Activity.class).putExtra("robotModel", "d1").putExtra("appLogicId", robot.info.appLogicId)
                .putParcelableArrayListExtra(WorkLogDetailV2Activity.EXTRA_CLEANLOGS, logs).putExtra(WorkLogDetailV2Activity.EXTRA_SHARE, true);
        WorkLogDetailV2Activity page = Robolectric.buildActivity(WorkLogDetailV2Activity.class, open).setup().get();
        java.lang.reflect.Field mapImage = WorkLogDetailV2Activity.class.getDeclaredField("mapImage");
        mapImage.setAccessible(true);
        ImageView map = (ImageView) mapImage.get(page);
        page.onShare(1);
        BoundRobot.await(() -> map.getDrawable() != null);
        Bitmap own = ((BitmapDrawable) map.getDrawable()).getBitmap();
        page.onShare(0);
        page.onShare(1);
        // the earlier record's map, asked for again, has come by the time its first load would have
        boolean[] earlierLoaded = {false};
        Glide.with(page).load(logs.get(0).getImageUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                earlierLoaded[0] = true;
            }
        });
        BoundRobot.await(() -> earlierLoaded[0]);
        assertSame(own, ((BitmapDrawable) map.getDrawable()).getBitmap());
    }

    /** Whether {@code seen} lies wholly inside {@code card} on the window. */
    private static boolean onCard(View card, View seen) {
        int[] c = new int[2];
        int[] s = new int[2];
        card.getLocationInWindow(c);
        seen.getLocationInWindow(s);
        return new Rect(c[0], c[1], c[0] + card.getWidth(), c[1] + card.getHeight())
                .contains(new Rect(s[0], s[1], s[0] + seen.getWidth(), s[1] + seen.getHeight()));
    }

    /** The older work log list (the worklog row of the other more lists) opens a run's picture page. */
    @Test
    public void theOlderWorkLogOpensTheRunsPicturePage() throws Exception {
        robot.ask("clean");
        robot.ask("stop");
        Intent open = new Intent(robot.app, WorkLogActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", robot.info.appLogicId);
        WorkLogActivity list = Robolectric.buildActivity(WorkLogActivity.class, open).setup().get();
        ListView logs = list.findViewById(R.id.lv_log);
        BoundRobot.await(() -> logs.getAdapter() != null && logs.getAdapter().getCount() == 1);
        logs.performItemClick(null, 0, 0);
        Intent picture = shadowOf(list).getNextStartedActivity();
        assertEquals(WorkLogDetailImageActivity.class.getName(), picture.getComponent().getClassName());
        WorkLogDetailImageActivity page = Robolectric.buildActivity(WorkLogDetailImageActivity.class, picture).setup().get();
        ImageView map = page.findViewById(R.id.iv_map);
        BoundRobot.await(() -> map.getDrawable() != null);
        assertNotNull(map.getDrawable());
    }

    @Test
    public void theVoiceRowShowsTheRobotsVoiceSwitchAndTurnsTheVoiceOff() throws Exception {
        RobotVoiceActivity page = openRow("deebot_voice", RobotVoiceActivity.class);
        BoundRobot.await(() -> page.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        Switch voice = page.findViewById(R.id.toggle_btn);
        assertTrue(voice.isChecked());
        voice.performClick();
        BoundRobot.await(() -> page.getVoiceViewModel().getVoice().getEnable() == 0);
        assertTrue(robot.ask("getVoice"), robot.ask("getVoice").contains("\"enable\":0"));
    }

    /** The voice page's choice opens the robot's voice languages; the one chosen is kept by the robot. */
    @Test
    public void aVoiceChosenFromTheVoiceListIsKeptByTheRobot() throws Exception {
        RobotVoiceActivity page = openRow("deebot_voice", RobotVoiceActivity.class);
        BoundRobot.await(() -> page.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.choose_item).performClick();
        ShadowLooper.idleMainLooper();
        Fragment choice = page.getSupportFragmentManager().getFragments().get(page.getSupportFragmentManager().getFragments().size() - 1);
        assertTrue(choice instanceof RobotVoiceListFragment);
        ListView languages = choice.getView().findViewById(R.id.listview);
        BoundRobot.await(() -> languages.getAdapter().getCount() == 2);
        assertEquals(2, languages.getAdapter().getCount());
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            if (((VoiceLanguageItem) languages.getAdapter().getItem(i)).language == Language.GERMAN) {
                languages.getAdapter().getView(i, null, languages).findViewById(R.id.use_btn).performClick();
            }
        }
        BoundRobot.await(() -> page.getVoiceViewModel().getLanguage() == Language.GERMAN);
        assertEquals(Language.GERMAN, page.getVoiceViewModel().getLanguage());
        String voice = robot.ask("getVoice");
        assertTrue(voice, voice.contains("\"type\":\"DE\""));
    }

    @Test
    public void theRenameRowRenamesTheRobotForItsOwner() throws Exception {
        // the owner signed in, and the IoT client with the account (the rename is an account call)
        UserSessionManager.saveLoginSession(robot.app, new Gson().fromJson(new JSONObject(BoundRobot.http(robot.cloud.url()
                + "/v1/user/login?account=m@a.r&password=pw", null)).getJSONObject("data").toString(), UserLoginBean.class));
        ApiFactory.initRetrofit(robot.app, robot.app.getClass(), "APP_CHANNEL", "yd_global_e", robot.cloud.url(), "test");
        int[] signedIn = {-1};
        IotClientManager.getInstance().login(robot.app, false, r -> signedIn[0] = r);
        BoundRobot.await(() -> signedIn[0] >= 0);
        assertEquals(1, signedIn[0]);

        RenameActivity page = openRow("rename", RenameActivity.class);
        ((EditText) page.findViewById(R.id.cet_rename_edit)).setText("Hall robot");
        page.findViewById(R.id.right).performClick();
        BoundRobot.await(page::isFinishing);
        assertTrue(page.isFinishing());
        String list = BoundRobot.http(robot.cloud.url() + "/api/appsvr/app.do", new JSONObject().put("todo", "GetGlobalDeviceList")
                .put("auth", IOTClient.getInstance(robot.app).GetAuth()).toString());
        assertTrue(list, list.contains("Hall robot"));
    }

    /** The consumables page offers the robot's parts on sale: a finger on Buy lists them, and on one opens its page in the shop. */
    @Test
    public void theConsumablesBuyListsThePartsOnSaleAndOpensAPartsShopPage() throws Exception {
        LifeSpanActivity page = openRow("consumables", LifeSpanActivity.class);
        View buy = page.findViewById(R.id.btn_buy);
        BoundRobot.await(() -> buy.getVisibility() == View.VISIBLE);
        Finger.tap(page, buy);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(LifeSpanBuyActivity.class.getName(), call.getComponent().getClassName());
        LifeSpanBuyActivity shop = Robolectric.buildActivity(LifeSpanBuyActivity.class, call).setup().get();
        RecyclerView parts = shop.findViewById(R.id.rv_lifeSpan);
        assertEquals(3, parts.getAdapter().getItemCount());
        TextView part = parts.getChildAt(0).findViewById(R.id.tv_lifespan);
        assertEquals("Main brush", part.getText().toString());
        Finger.tap(shop, part);
        call = shadowOf(shop).getNextStartedActivity();
        if (com.obrinex.route.router.RouterActivity.class.getName().equals(call.getComponent().getClassName())) {
            call = shadowOf(Robolectric.buildActivity(com.obrinex.route.router.RouterActivity.class, call).setup().get()).getNextStartedActivity();
        }
        assertEquals(com.brironia.app.main.webview.EcoUrlActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(BoundRobot.http(call.getStringExtra("url"), null).contains("<h3>Main brush</h3>"));
    }

    /** The consumables page's percent, wrapped round its text, takes no more room than its figures' ink. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aWrappedConsumablesPercentTakesOnlyItsGlyphsRoom() {
        com.obrinex.robot.view.NoPaddingTextView percent = new com.obrinex.robot.view.NoPaddingTextView(robot.app);
        percent.setTextSize(28);
        percent.setText("85");
        percent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTextSize(percent.getTextSize());
        Rect ink = new Rect();
        paint.getTextBounds("85", 0, 2, ink);
        assertEquals(ink.width(), percent.getMeasuredWidth());
        assertEquals(ink.height(), percent.getMeasuredHeight());
    }

    @Test
    public void theRobotInfoRowShowsTheRobotsSerialNumberAndOpensItsNetwork() throws Exception {
        RobotInfoActivity page = openRow("robot_info", RobotInfoActivity.class);
        TextView serial = page.findViewById(R.id.miv_sn).findViewById(R.id.tv_Right);
        BoundRobot.await(() -> "d1".contentEquals(serial.getText()));
        assertEquals("d1", serial.getText().toString());
        Finger.tap(page, page.findViewById(R.id.miv_network).findViewById(R.id.tv_left));
        assertEquals(com.obrinex.robot.robot.more.robotinfo.RobotNetInfoActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A local robot that gives its network info but not its firmware version: its info page still shows. */
    @Test
    public void theRobotInfoPageShowsWhenTheRobotCannotTellItsVersion() {
        new LocalRobot(robot.info, MoreItemLists.getDefaultItems()) {
            @Override
            public void initRobot() {
                super.initRobot();
                robot = new EcoAllRobot(null, info.deviceInfo, null) {
                    @Override
                    public void Destroy() {
                    }

                    @Override
                    public void setListener(EcoAllRobotListener listener) {
                    }

                    @Override
                    public void setListener(EcoRobotListener listener) {
                    }

                    @Override
                    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> listener) {
                        EcoRobotNetInfo net = new EcoRobotNetInfo();
                        net.strength = "80";
                        listener.onResult(net);
                    }
                };
            }
        };
        Intent intent = new Intent(robot.app, RobotInfoActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", robot.info.appLogicId);
        RobotInfoActivity page = Robolectric.buildActivity(RobotInfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_content).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list shows the robot's schedule; a finger on its row opens it on the edit page. */
    @Test
    public void theScheduleRowListsTheRobotsSchedulesAndARowOpensItsSchedule() throws Exception {
        JSONObject sched = new JSONObject().put("act", "add").put("hour", 8).put("minute", 5).put("repeat", "1111111").put("enable", 1);
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "setSched")
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", sched))));
        AppointmentActivity page = openRow("appointment", AppointmentActivity.class);
        RecyclerView list = page.findViewById(R.id.smlv_appoint_list);
        BoundRobot.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // the robot's own schedule has no clean content: its row still shows, as a plain cleaning
        assertEquals("8:05", rowText(list, 0, R.id.tv_time));
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // the list's own opening, by the more list
        }
        // a frame lays the list out on the page again (rowText laid it out wider than the screen)
        list.requestLayout();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Finger.tap(page, list.getChildAt(0).findViewById(R.id.tv_time));
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AppointmentAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(8, (int) ((Sched) edit.getSerializableExtra("schedule")).getHour());
    }

    /** The empty schedule list says so; each schedule added on the add page reaches the robot and is listed. */
    @Test
    public void theSchedulePageAddsTwoSchedulesAndListsThem() throws Exception {
        AppointmentActivity page = openRow("appointment", AppointmentActivity.class);
        BoundRobot.await(() -> page.findViewById(R.id.ll_appoint_none).getVisibility() == View.VISIBLE);
        assertEquals("No schedules yet", ((TextView) page.findViewById(R.id.tv_appoint_empty_hint)).getText().toString());

        addSchedule(page, 21, 30);
        addSchedule(page, 7, 45);
        RecyclerView list = page.findViewById(R.id.smlv_appoint_list);
        BoundRobot.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, page.findViewById(R.id.ll_appoint_none).getVisibility());
        assertEquals("7:45", rowText(list, 0, R.id.tv_time));
        assertEquals("21:30", rowText(list, 1, R.id.tv_time));
        String scheds = robot.ask("getSched");
        assertTrue(scheds, scheds.contains("\"hour\":21") && scheds.contains("\"hour\":7"));
    }

    /** A new schedule (its page shows no delete button) repeats on the days picked on the repeat page; the robot keeps them. */
    @Test
    public void theRepeatDaysPickedForANewScheduleAreKeptByTheRobot() throws Exception {
        AppointmentActivity list = openRow("appointment", AppointmentActivity.class);
        Finger.tap(list, list.findViewById(R.id.tbv_head).findViewById(R.id.right));
        AppointmentAddActivity page = Robolectric.buildActivity(AppointmentAddActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.btn_appoint_delete).getVisibility());
        ((TimePicker) page.findViewById(R.id.tp_appointment_start)).setHour(10);
        page.findViewById(R.id.rl_appoint_repeat).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        AppointmentRepeatActivity repeat = Robolectric.buildActivity(AppointmentRepeatActivity.class, pick).setup().get();
        ViewGroup days = repeat.findViewById(R.id.weeks);
        assertEquals(7, days.getChildCount());
        days.getChildAt(1).performClick();
        days.getChildAt(5).performClick();
        repeat.onBackPressed();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        page.findViewById(R.id.tbv_head).findViewById(R.id.right).performClick();
        BoundRobot.await(page::isFinishing);
        String scheds = robot.ask("getSched");
        assertTrue(scheds, scheds.contains("\"repeat\":\"0100010\""));
    }

    /** A finger on the list's add button, the time set on the add page and saved; the list takes the result. */
    private void addSchedule(AppointmentActivity list, int hour, int minute) throws Exception {
        Finger.tap(list, list.findViewById(R.id.tbv_head).findViewById(R.id.right));
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AppointmentAddActivity page = Robolectric.buildActivity(AppointmentAddActivity.class, add).setup().get();
        TimePicker time = page.findViewById(R.id.tp_appointment_start);
        time.setHour(hour);
        time.setMinute(minute);
        page.findViewById(R.id.tbv_head).findViewById(R.id.right).performClick();
        BoundRobot.await(page::isFinishing);
        assertTrue(page.isFinishing());
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
    }

    /** The text of a view in the list's row, once the list is laid out and its rows bound. */
    private static String rowText(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A K800 (DU) robot's more list has a map reset row: its page deletes the robot's map. */
    @Test
    public void theMapResetRowOfADuRobotDeletesItsMap() throws Exception {
        robot.info.appLogicId = "K800";
        ResetMapActivity page = openRow("map_reset", ResetMapActivity.class);
        page.findViewById(R.id.tv_neutral).performClick();
        BoundRobot.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(robot.ask("getMapState"), robot.ask("getMapState").contains("none"));
    }

    /**
     * Held sideways, a K800's more list on a first visit: its guide shows its hints, and its mask, as it draws,
     * leaves clear the rows they describe (resume after charge, do not disturb) and no other row.
     */
    @Test
    @Config(qualifiers = "+land")
    public void theMoreListsGuideShowsItsRowsOfADuRobotHeldSideways() {
        robot.info.appLogicId = "K800";
        Intent list = new Intent(robot.app, MoreActivityV4.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K800");
        Activity more = Robolectric.buildActivity(MoreActivityV4.class, list).setup().get();
        RecyclerView rows = more.findViewById(R.id.more_items);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(more.isFinishing());
        // the holes the mask cuts as it draws
        List<Rect> clear = new ArrayList<>();
        ViewGroup decor = (ViewGroup) more.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipRect(Rect rect, Region.Op op) {
                if (op == Region.Op.DIFFERENCE) {
                    clear.add(new Rect(rect));
                }
                return super.clipRect(rect, op);
            }
        });
        int[] at = new int[2];
        int described = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title);
            if (title == null) {
                continue;
            }
            title.getLocationInWindow(at);
            boolean shown = clear.stream().anyMatch(r -> r.contains(at[0] + title.getWidth() / 2, at[1] + title.getHeight() / 2));
            String text = title.getText().toString();
            boolean describes = "Resume after charge".equals(text) || "Do not disturb".equals(text);
            assertEquals(text, describes, shown);
            described += describes ? 1 : 0;
        }
        assertEquals(2, described);
        ArrayList<View> hints = new ArrayList<>();
        for (String hint : new String[]{"Turn this on to let the robot resume cleaning after charging.", "Set the hours when the robot should stay quiet."}) {
            more.getWindow().getDecorView().findViewsWithText(hints, hint, View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(2, hints.size());
    }

    /** The DU control screen's map button opens map management on the robot's map; a room tapped there gets the type chosen, and no other room does. */
    @Test
    public void theControlScreensMapButtonOpensMapManagementWhereARoomTappedGetsTheTypeChosen() throws Exception {
        MapManageActivity page = openMapManagement();
        assertEquals(View.GONE, page.findViewById(R.id.no_map_layout).getVisibility());
        page.findViewById(R.id.area_map_ll).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Tap an area to choose its type", ((TextView) page.findViewById(R.id.center_hint)).getText().toString());
        MapDetailFragment detail = (MapDetailFragment) page.getSupportFragmentManager().getFragments().get(0);
        // the second room of the page's list tapped at its centre
        MapSubSet room = rooms(detail).get(1);
        tapRoom(page, detail, room);
        // the room types listed: the second one chosen, and back
        Fragment types = page.getSupportFragmentManager().getFragments().get(page.getSupportFragmentManager().getFragments().size() - 1);
        assertTrue(types instanceof AreaListFragment);
        RecyclerView list = types.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(1).performClick();
        // a finger on the default type's name chooses it (its tick shows); then the second type again
        com.brironia.app.Finger.tap(page, types.getView().findViewById(R.id.tv_title));
        assertEquals(View.VISIBLE, types.getView().findViewById(R.id.iv_selete).getVisibility());
        list.getChildAt(1).performClick();
        types.getView().findViewById(R.id.tbv_head).findViewById(R.id.title_back).performClick();
        JSONObject ask = new JSONObject().put("toId", "d1").put("cmdName", "getMapSubSet").put("payload", new JSONObject()
                .put("body", new JSONObject().put("data", new JSONObject().put("type", "ar").put("mssid", room.getMssid()))));
        BoundRobot.await(() -> { try { return robot.post("/api/iot/devmanager.do", ask).contains("\"subtype\":\"2\""); } catch (Exception e) { return false; } });
        String kept = robot.post("/api/iot/devmanager.do", ask);
        assertTrue(kept, kept.contains("\"subtype\":\"2\""));
        String other = robot.ask("getMapSubSet", "{\"type\":\"ar\",\"mssid\":\"" + ("1".equals(room.getMssid()) ? "2" : "1") + "\"}");
        assertFalse(other, other.contains("subtype"));
    }

    /** On the map page's partition (merge) tab, two rooms side by side tapped and merged are one room at the robot. */
    @Test
    public void twoRoomsSideBySideMergedOnTheMapPageAreOneRoomAtTheRobot() throws Exception {
        MapManageActivity page = openMapManagement();
        assertFalse(page.findViewById(R.id.merge_set_title).isShown());
        Finger.tap(page, page.findViewById(R.id.split_map_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the partition mode shows its two tabs side by side ("Merge | Divide"), and not the wall tabs
        View merge = page.findViewById(R.id.merge_set_title), divide = page.findViewById(R.id.divide_set_title);
        assertTrue(merge.isShown() && divide.isShown() && !page.findViewById(R.id.vwall_set_title).isShown());
        assertTrue(sideBySide(merge, divide));
        MapDetailFragment detail = (MapDetailFragment) page.getSupportFragmentManager().getFragments().get(0);
        rooms(detail);
        choose(page, detail, "1", "2");
        page.findViewById(R.id.function_btn).performClick();
        BoundRobot.await(() -> { try { return robot.ask("getMapSet", "{\"type\":\"ar\"}").contains("\"count\":1"); } catch (InterruptedException e) { return false; } });
        String set = robot.ask("getMapSet", "{\"type\":\"ar\"}");
        assertTrue(set, set.contains("\"count\":1"));
        String merged = robot.ask("getMapSubSet", "{\"type\":\"ar\",\"mssid\":\"" + new JSONObject(set).getJSONArray("subsets").getJSONObject(0).getString("mssid") + "\"}");
        assertTrue(merged, merged.contains("-500,-500;-500,0;500,0;500,-500"));
        // the robot's report of its rooms brings the page's map to the one room
        BoundRobot.await(() -> detail.getMapPresenter().getAreaInfoModel().mapSet.getSubsets().size() == 1);
        assertEquals(1, detail.getMapPresenter().getAreaInfoModel().mapSet.getSubsets().size());
    }

    /** Rooms chosen for a merge in two groups apart (a hall with three rooms off it, and a passage between two rooms) are turned down. */
    @Test
    public void roomsChosenInTwoGroupsApartAreNotMerged() {
        ArrayList<MapSubSet> rooms = new ArrayList<>();
        for (String[] r : new String[][]{{"1", "2,3,4"}, {"2", "1"}, {"3", "1"}, {"4", "1"}, {"5", "6,7"}, {"6", "5"}, {"7", "5"}}) {
            MapSubSet room = new MapSubSet();
            room.setMssid(r[0]);
            room.setConnections("[" + r[1] + "]");
            rooms.add(room);
        }
        MapSet map = new MapSet();
        map.setSubsets(rooms);
        assertFalse(new SubsetConnectivityChecker(map, new ArrayList<>(List.of("1", "2", "3", "4", "5", "6", "7"))).isValidSelection());
    }

    /** On the map page's partition (divide) tab, room 1 chosen, the divide line dragged across it and its OK handle tapped: the robot has it in two. */
    @Test
    public void aRoomDividedOnTheMapPageAlongALineDraggedAcrossItIsTwoRoomsAtTheRobot() throws Exception {
        MapManageActivity page = openMapManagement();
        page.findViewById(R.id.split_map_ll).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MapDetailFragment detail = (MapDetailFragment) page.getSupportFragmentManager().getFragments().get(0);
        MapSubSet room = rooms(detail).stream().filter(r -> "1".equals(r.getMssid())).findFirst().get();
        Finger.tap(page, page.findViewById(R.id.divide_set_title));
        choose(page, detail, "1");
        page.findViewById(R.id.function_btn).performClick();
        // the divide line, down through the room's middle, dragged by its middle a third of the way to the room's left side;
        // the page's map is drawn before and after (the drawing puts the line's handles by it and its crossings with the room in the divide)
        View mapLayout = page.findViewById(R.id.basic_map);
        MapDrawModel draw = detail.getMapPresenter().getMapDrawModel();
        Runnable redraw = () -> {
            mapLayout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            mapLayout.layout(0, 0, 1080, 1200);
            mapLayout.draw(new Canvas(Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888)));
        };
        redraw.run();
        List<FloatPoint> outline = draw.convertToScreen(room.getAreaPosition());
        FloatPoint middle = MapGeometry.getCentroid(outline);
        float x = (middle.getX() - draw.bounds.left) * draw.zoom, y = (middle.getY() - draw.bounds.top) * draw.zoom;
        float to = x - (middle.getX() - MapGeometry.getBounds(outline).left) * draw.zoom / 3;
        View mapView = detail.getMapPresenter().getBasicMapView();
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x + (to - x) * i / 10, y, 0));
        }
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, to, y, 0));
        redraw.run();
        // its OK handle: two of the handle's heights right of the line's middle
        float ok = to + 2 * android.graphics.BitmapFactory.decodeResource(page.getResources(), R.drawable.vtrual_wall_ok_default).getHeight() * draw.zoom;
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_DOWN, ok, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 210, MotionEvent.ACTION_UP, ok, y, 0));
        BoundRobot.await(() -> { try { return robot.ask("getMapSet", "{\"type\":\"ar\"}").contains("\"count\":3"); } catch (InterruptedException e) { return false; } });
        String set = robot.ask("getMapSet", "{\"type\":\"ar\"}");
        assertTrue(set, set.contains("\"count\":3"));
    }

    /** The rooms on the map page's map, once the robot's answers have brought both, with their outlines and neighbours. */
    private static List<MapSubSet> rooms(MapDetailFragment detail) throws InterruptedException {
        BoundRobot.await(() -> detail.getMapPresenter().getAreaInfoModel().mapSet != null && detail.getMapPresenter().getAreaInfoModel().mapSet.getSubsets().size() == 2
                && detail.getMapPresenter().getAreaInfoModel().mapSet.getSubsets().stream().allMatch(r -> r.getValue() != null && r.getConnections() != null));
        return new ArrayList<>(detail.getMapPresenter().getAreaInfoModel().mapSet.getSubsets());
    }

    /** Chooses the rooms of ids on the map page's map: a reload of the rooms that comes after a tap clears the choice, so a room not chosen is tapped again. */
    private static void choose(MapManageActivity page, MapDetailFragment detail, String... ids) throws InterruptedException {
        BoundRobot.await(() -> {
            for (MapSubSet room : new ArrayList<>(detail.getMapPresenter().getAreaInfoModel().mapSet.getSubsets())) {
                try {
                    if (List.of(ids).contains(room.getMssid()) && !detail.getMapPresenter().getSelectedIds().contains(room.getMssid())) {
                        tapRoom(page, detail, room);
                    }
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return detail.getMapPresenter().getSelectedIds().containsAll(List.of(ids));
        });
    }

    /** Taps the room at its centre on the map page's map, laid out and drawn once its scale is known. */
    private static void tapRoom(MapManageActivity page, MapDetailFragment detail, MapSubSet room) throws InterruptedException {
        View mapLayout = page.findViewById(R.id.basic_map);
        mapLayout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        mapLayout.layout(0, 0, 1080, 1200);
        View mapView = detail.getMapPresenter().getBasicMapView();
        MapDrawModel draw = detail.getMapPresenter().getMapDrawModel();
        BoundRobot.await(() -> {
            mapView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            return draw.pixelsPerUnit > 0;
        });
        FloatPoint centre = MapGeometry.estimateCenter(draw.convertToScreen(room.getAreaPosition()));
        float x = (centre.getX() - draw.bounds.left) * draw.zoom, y = (centre.getY() - draw.bounds.top) * draw.zoom;
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** On the DU map page a wall drawn with the line button and a zone drawn with the zone button, each across the map and confirmed at its OK mark, are kept by the robot. */
    @Test
    public void aVirtualWallDrawnOnTheMapPageIsKeptByTheRobot() throws Exception {
        MapManageActivity page = openMapManagement();
        MapDetailFragment detail = (MapDetailFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertFalse(page.findViewById(R.id.vwall_set_title).isShown());
        Finger.tap(page, page.findViewById(R.id.vwall_map_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the wall guide shows the first time, "Got it" closes it; the wall mode shows its two tabs side by side, and not the partition's
        Finger.tap(page, page.findViewById(R.id.i_know));
        View wallTab = page.findViewById(R.id.vwall_set_title), mopTab = page.findViewById(R.id.mop_forbid_vwall_set_title);
        assertTrue(wallTab.isShown() && mopTab.isShown() && !page.findViewById(R.id.merge_set_title).isShown());
        assertTrue(sideBySide(wallTab, mopTab));
        // the panel opens on the mop-forbid tab of this mopping robot; the wall tab has the line button
        Finger.tap(page, wallTab);
        Finger.tap(page, ((ViewGroup) page.findViewById(R.id.vwall_line_btn)).getChildAt(0));
        View mapLayout = page.findViewById(R.id.basic_map);
        View mapView = detail.getMapPresenter().getBasicMapView();
        MapDrawModel draw = detail.getMapPresenter().getMapDrawModel();
        // the map laid out on a phone's width (the page leaves it little height on the test's small screen), drawn once its scale is known
        BooleanSupplier laidOut = () -> {
            mapLayout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            mapLayout.layout(0, 0, 1080, 1200);
            mapView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            return draw.pixelsPerUnit > 0;
        };
        BoundRobot.await(laidOut);
        // a drag down across the right-hand room, near the map's right side (the dock, in the left-hand room, is kept clear of walls)
        android.graphics.RectF drawn = new android.graphics.RectF();
        draw.getFillPath().computeBounds(drawn, true);
        float x = drawn.right - drawn.width() / 8;
        drag(mapView, draw, x, drawn.top + drawn.height() / 4, x, drawn.bottom - drawn.height() / 4);
        // its OK mark: two of the mark's heights right of the line's middle
        java.util.List<FloatPoint> ends = detail.getMapPresenter().getVWallLayer().currentArea.getPoints();
        int mark = android.graphics.BitmapFactory.decodeResource(page.getResources(), R.drawable.vtrual_wall_ok_default).getHeight();
        tap(mapView, draw, (ends.get(0).getX() + ends.get(1).getX()) / 2 + mark * 2, (ends.get(0).getY() + ends.get(1).getY()) / 2);
        BoundRobot.await(() -> { try { return robot.ask("getMapSet", "{\"type\":\"vw\"}").contains("\"count\":1"); } catch (InterruptedException e) { return false; } });
        String kept = robot.ask("getMapSet", "{\"type\":\"vw\"}");
        assertTrue(kept, kept.contains("\"count\":1"));
        // the page stays on its wall editing
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(com.obrinex.robot.robot.module.map.bean.MapMode.VWALL_EDITING, detail.getMapPresenter().getMode());
        // the zone button, then a box dragged around the line's middle, in the right-hand room; its OK mark right of the box
        Finger.tap(page, ((ViewGroup) page.findViewById(R.id.vwall_rect_btn)).getChildAt(0));
        BoundRobot.await(laidOut);
        drag(mapView, draw, drawn.right - drawn.width() / 6, drawn.top + drawn.height() / 8, drawn.right - drawn.width() / 32, drawn.bottom - drawn.height() / 8);
        FloatPoint ok = MapGeometry.getRightCenter(detail.getMapPresenter().getVWallLayer().currentArea.getPoints(), mark / draw.zoom);
        tap(mapView, draw, ok.getX(), ok.getY());
        BoundRobot.await(() -> { try { return robot.ask("getMapSet", "{\"type\":\"vw\"}").contains("\"count\":2"); } catch (InterruptedException e) { return false; } });
        kept = robot.ask("getMapSet", "{\"type\":\"vw\"}");
        assertTrue(kept, kept.contains("\"count\":2"));
    }

    /** The partition panel's help shows the merge guide, and its back, where the title bar was, leaves the panel for the page's rows. */
    @Test
    public void thePartitionPanelsHelpShowsItsGuideAndBackLeavesIt() throws Exception {
        MapManageActivity page = openMapManagement();
        assertFalse(page.findViewById(R.id.back_btn).isShown());
        Finger.tap(page, page.findViewById(R.id.split_map_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(page, page.findViewById(R.id.divide_map_quiz));
        android.app.Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(com.obrinex.robot.multilang.MultiLangBuilder.getLoader().getString("robotlanid_10311"), ((TextView) guide.findViewById(R.id.cartoon_guide_title)).getText().toString());
        Finger.tap(guide.findViewById(R.id.iknow));
        assertFalse(guide.isShowing());
        Finger.tap(page, page.findViewById(R.id.back_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(page.findViewById(R.id.divide_erea).isShown());
        assertTrue(page.findViewById(R.id.split_map_tv).isShown() && !page.findViewById(R.id.back_btn).isShown());
    }

    /** Two labels side by side: one top, the first left of the second. */
    private static boolean sideBySide(View first, View second) {
        int[] a = new int[2], b = new int[2];
        first.getLocationInWindow(a);
        second.getLocationInWindow(b);
        return a[1] == b[1] && a[0] + first.getWidth() <= b[0];
    }

    /** A finger dragged on the map from one point of the map's drawing to another, in ten steps. */
    private static void drag(View mapView, MapDrawModel draw, float fromX, float fromY, float toX, float toY) {
        float x0 = (fromX - draw.bounds.left) * draw.zoom, y0 = (fromY - draw.bounds.top) * draw.zoom;
        float x1 = (toX - draw.bounds.left) * draw.zoom, y1 = (toY - draw.bounds.top) * draw.zoom;
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A finger tap on the map at a point of the map's drawing. */
    private static void tap(View mapView, MapDrawModel draw, float x, float y) {
        float sx = (x - draw.bounds.left) * draw.zoom, sy = (y - draw.bounds.top) * draw.zoom;
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_DOWN, sx, sy, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 210, MotionEvent.ACTION_UP, sx, sy, 0));
    }

    /** A single-map robot's map management opens the Wi-Fi map and closes it, by a finger on its button, and deletes the map from the robot. */
    @Test
    public void aSingleMapRobotsMapManagementOpensTheWifiMapAndDeletesTheMap() throws Exception {
        MapManageActivity page = openMapManagement();
        View wifi = page.findViewById(R.id.iv_wifi_map);
        Finger.tap(page, wifi);
        Fragment wifiMap = page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(wifiMap.getView().findViewById(R.id.deebot_map) instanceof com.obrinex.robot.robot.more.wifimap.WifiGridMap);
        Finger.tap(page, wifiMap.getView().findViewById(R.id.iv_wifi_map));
        assertFalse(wifiMap.isAdded());
        assertTrue(wifi.isShown());
        page.findViewById(R.id.delete_map_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        BoundRobot.await(() -> { try { return !robot.ask("getCachedMapInfo").contains("\"mid\":\"1\""); } catch (InterruptedException e) { return false; } });
        String maps = robot.ask("getCachedMapInfo");
        assertTrue(maps, maps.contains("\"mid\":\"2\"") && !maps.contains("\"mid\":\"1\""));
    }

    /** The DU control screen's map button: map management on the robot's map, once the screen has it. */
    private MapManageActivity openMapManagement() throws Exception {
        robot.info.appLogicId = "K800";
        Intent control = new Intent(robot.app, DUControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K800");
        DUControllerActivity screen = Robolectric.buildActivity(DUControllerActivity.class, control).setup().get();
        // and the robot's subscription to its reports in place: a report of its rooms sent before it is not heard
        BoundRobot.await(() -> screen.robot.getConfig().getCurrentMapInfo() != null && screen.robot.getConfig().getCurrentArea() != null
                && robot.cloud.iot.hasSubscriber("d1", "onMapSet"));
        screen.findViewById(R.id.iv_idle_mapmgr).performClick();
        Intent manage = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapManageActivity.class.getName(), manage.getComponent().getClassName());
        return Robolectric.buildActivity(MapManageActivity.class, manage).setup().get();
    }

    /** The DU control screen's first-use guide: resume after charging on, Next, do-not-disturb hours on, done; the robot keeps both. */
    @Test
    public void theGuidesNextLeadsToDoNotDisturbAndTheRobotKeepsBothSettings() throws Exception {
        robot.info.appLogicId = "K800";
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "setBreakPoint")
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("enable", 0)))));
        Intent control = new Intent(robot.app, DUControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K800");
        DUControllerActivity screen = Robolectric.buildActivity(DUControllerActivity.class, control).setup().get();
        screen.showGoCharging();
        Intent call = shadowOf(screen).getNextStartedActivityForResult().intent;
        InteractiveActivity guide = Robolectric.buildActivity(InteractiveActivity.class, call).setup().get();
        View breakPoint = guidePage(guide, BreakPointGuideFragment.class);
        ((CheckBox) breakPoint.findViewById(R.id.guide_switch_bp_chk)).setChecked(true);
        BoundRobot.await(() -> { try { return robot.ask("getBreakPoint").contains("\"enable\":1"); } catch (InterruptedException e) { return false; } });
        breakPoint.findViewById(R.id.bt_next).performClick();
        ShadowLooper.idleMainLooper();
        View dnd = guidePage(guide, DndGuideFragment.class);
        ((CheckBox) dnd.findViewById(R.id.guide_switch_dnd_chk)).setChecked(true);
        BoundRobot.await(() -> dnd.findViewById(R.id.timepk_lay).getVisibility() == View.VISIBLE);
        ((TimePicker) dnd.findViewById(R.id.timePicker)).setHour(23);
        assertEquals("23:00", ((TextView) dnd.findViewById(R.id.dnd_start_time)).getText().toString());
        dnd.findViewById(R.id.bt_next).performClick();
        BoundRobot.await(guide::isFinishing);
        assertTrue(guide.isFinishing());
        assertTrue(robot.ask("getBreakPoint"), robot.ask("getBreakPoint").contains("\"enable\":1"));
        String block = robot.ask("getBlock");
        assertTrue(block, block.contains("\"enable\":1") && block.contains("\"start\":\"23:0\""));
    }

    private static View guidePage(InteractiveActivity guide, Class<?> page) {
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The rename page drawn and idle: a shake of its name field asks for the redraw that plays it. */
    @Test
    public void aShakeOfTheDrawnNameFieldAsksForARedraw() {
        RenameActivity page = openRow("rename", RenameActivity.class);
        ShadowLooper.idleMainLooper();
        View root = page.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        com.obrinex.robot.view.ClearEditText name = page.findViewById(R.id.cet_rename_edit);
        assertFalse(name.isDirty());
        name.shake();
        assertTrue(name.isDirty());
    }

    /** A local robot's suction page, once closed, hears no more from its speed presenter, which outlives it. */
    @Test
    public void aClosedSuctionPageHearsNoMoreFromItsSpeedPresenter() {
        new LocalRobot(robot.info, new ArrayList<>(List.of(new ListItem(R.layout.more_v1_listitem_string_jump, "clean_speed",
                ItemCleanSpeed.class, CleanSpeedActivity.class, "clean_suction", LocalSpeedPresenter.class))));
        Intent intent = new Intent(robot.app, CleanSpeedActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", robot.info.appLogicId);
        ActivityController<CleanSpeedActivity> page = Robolectric.buildActivity(CleanSpeedActivity.class, intent).setup();
        SpeedPresenter speed = (SpeedPresenter) page.get().robot.getStateHelper().get("clean_speed");
        page.pause().stop().destroy();
        speed.onEvent(0, "cleanSpeed", null, CleanSpeed.STRONG);
        assertEquals(View.GONE, page.get().findViewById(R.id.ll_content).getVisibility());
    }

    /** Opens the robot's more list, taps the row of the key and opens the page it routes to. */
    private <T extends Activity> T openRow(String key, Class<T> pageClass) {
        Intent list = new Intent(robot.app, MoreActivityV4.class).putExtra("robotModel", "d1").putExtra("appLogicId", robot.info.appLogicId);
        Activity more = Robolectric.buildActivity(MoreActivityV4.class, list).setup().get();
        RecyclerView rows = more.findViewById(R.id.more_items);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 8000);
        View row = null;
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            row = key.equals(rows.getChildAt(i).getTag()) ? rows.getChildAt(i) : null;
        }
        assertNotNull("no row " + key, row);
        row.performClick();
        Intent call = shadowOf(more).getNextStartedActivity();
        if (com.obrinex.route.router.RouterActivity.class.getName().equals(call.getComponent().getClassName())) {
            call = shadowOf(Robolectric.buildActivity(com.obrinex.route.router.RouterActivity.class, call).setup().get()).getNextStartedActivity();
        }
        assertEquals(RouterActivity.class.getName(), call.getComponent().getClassName());
        Activity router = Robolectric.buildActivity(RouterActivity.class, call).setup().get();
        Intent page = null;
        for (int i = 0; i < 50 && page == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            page = shadowOf(router).getNextStartedActivity();
        }
        assertNotNull("the router opened nothing", page);
        assertEquals(pageClass.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(pageClass, page).setup().get();
    }
}
