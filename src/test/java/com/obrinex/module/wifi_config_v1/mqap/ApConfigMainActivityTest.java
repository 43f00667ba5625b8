package com.obrinex.module.wifi_config_v1.mqap;

import static com.obrinex.module.BoundRobot.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.main.GlobalApplication;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.smartconfigv2.wificonnecter.ConnectWifiManager;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.google.gson.Gson;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.econetwork.stub.SetupRobot;
import com.obrinex.module.wifi_config.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Adding a robot over its access point, from the device list's add-robot card: the product chosen
 * from the cloud's catalogue, the home Wi-Fi's name and password typed in, the robot's access point
 * joined; the robot stand-in takes the credentials and comes online, bound to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ApConfigMainActivityTest {

    private CloudServer cloud;
    private SetupRobot robot;
    private Application app;
    private JSONObject user;
    private BrironiaMainActivity main;

    @Before
    public void setUp() throws Exception {
        // The IoT client, its request queue and the Wi-Fi connector are one a process: each test starts them anew.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, ConnectWifiManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DataParseUtil.iotDynamicHost = null;
        app = RuntimeEnvironment.getApplication();
        // Frames come as the clock goes on: the pages' endless animations don't run it on by themselves.
        ShadowChoreographer.setPaused(true);
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        cloud = new CloudServer(0);
        ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        for (IOTLB lb : IOTLB.values()) {
            for (java.lang.reflect.Field host : IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(app), cloud.url().substring("http://".length()));
            }
        }
        user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=m@a.in&password=pw", null)).getJSONObject("data");
        cloud.products.add("Vacuums", "t9mid", "T9");
        robot = new SetupRobot(cloud.iot, "E0001", "t9mid", "Home", "secret12");
        System.setProperty("robot.ap", robot.address());
        homeWifi();
    }

    @After
    public void tearDown() {
        System.clearProperty("robot.ap");
        NgIotManager.disconnect();
        robot.close();
        cloud.stop();
    }

    /** The phone is on its home Wi-Fi, and sees the robot's access point. */
    private void homeWifi() {
        String ssid = "Home";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:0" + ssid.length());
        shadowOf(info).setFrequency(2412);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(new ArrayList<>(List.of(network(ssid), network("BRIRONIA_0001"))));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
    }

    private static ScanResult network(String ssid) {
        return org.robolectric.shadows.ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + ssid.length(),
                ssid.startsWith("BRIRONIA") ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]", -40, 2412);
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 40_000_000_000L; System.nanoTime() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The page (fragment) of that type once it shows: its view. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        View[] view = new View[1];
        await(type.getSimpleName() + " shows", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                view[0] = type.isInstance(f) && f.isVisible() ? f.getView() : view[0];
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** From the add-robot card to the set-up screen of the catalogue's first model. */
    private ApConfigMainActivity openSetUp() throws Exception {
        UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
        ((GlobalApplication) app).login(app, false);
        main = Robolectric.buildActivity(BrironiaMainActivity.class).setup().get();
        await("the device list shows", () -> {
            Gallery list = main.findViewById(com.obrinex.robot.robot_list.R.id.gl_device);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.isShown();
        });
        Gallery cards = main.findViewById(com.obrinex.robot.robot_list.R.id.gl_device);
        int add = cards.getAdapter().getCount() - 1;
        cards.performItemClick(cards.getAdapter().getView(add, null, cards), add, add);
        next(com.obrinex.robot.router.RouterActivity.class);
        Activity scanner = next(com.google.mlkit.LiveBarcodeScanningActivity.class);
        scanner.findViewById(R.id.ll_add_device).performClick();
        com.obrinex.module.wifi_config_v1.activity.AddDeviceActivity products = next(com.obrinex.module.wifi_config_v1.activity.AddDeviceActivity.class);
        RecyclerView groups = products.findViewById(R.id.rv_machine);
        await("the catalogue shows", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        RecyclerView models = groups.getChildAt(0).findViewById(R.id.rv_inner_robot);
        models.measure(0, 0);
        models.layout(0, 0, 1000, 2000);
        models.getChildAt(0).performClick();
        return next(ApConfigMainActivity.class);
    }

    /** Through the guide, the home Wi-Fi typed in and the robot's access point joined: the page the run ends on. */
    private Class<?> setUpWith(ApConfigMainActivity setUp, String password) throws Exception {
        for (Class<? extends Fragment> guide : List.of(GuideFragment.class, Guide2Fragment.class)) {
            View page = page(setUp, guide);
            ((CheckBox) page.findViewById(R.id.config_switch)).setChecked(true);
            page.findViewById(R.id.btn_next).performClick();
        }
        View wifi = page(setUp, MqApWifiFragment.class);
        ((EditText) wifi.findViewById(R.id.wifi_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText(password);
        wifi.findViewById(R.id.next_step).performClick();
        await("the cloud readies the set-up", () -> setUp.currentPageClass == MqApAutoFragment.class);
        // The phone scans for the robot's access point and asks the system to join it, which it does
        // (the phone's own traffic stays on its home Wi-Fi).
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        await("the phone asks to join the robot's access point", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !shadowOf(cm).getNetworkCallbacks().isEmpty();
        });
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ApNetScanFragment.class, setUp.currentPageClass);
        // The robot comes online at once, or never: the app then gives up on its own clock.
        await("the run ends", () -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            return setUp.currentPageClass != ApNetScanFragment.class;
        });
        return setUp.currentPageClass;
    }

    @Test
    public void theRobotComesOnlineAndJoinsTheDeviceList() throws Exception {
        ApConfigMainActivity setUp = openSetUp();
        assertEquals(ApSuccessFragment.class, setUpWith(setUp, "secret12"));
        assertEquals("Home", robot.handedSsid);
        View success = page(setUp, ApSuccessFragment.class);
        ((EditText) success.findViewById(R.id.et_device_name)).setText("Hall robot");
        success.findViewById(R.id.btn_success).performClick();
        await("the set-up ends", setUp::isFinishing);
        await("the device list shows the new robot", () -> find(main.getWindow().getDecorView(), "Hall robot") != null);
    }

    @Test
    public void aWrongPasswordEndsOnTheFailPage() throws Exception {
        ApConfigMainActivity setUp = openSetUp();
        assertEquals(MqApFailFragment.class, setUpWith(setUp, "secret21"));
        assertEquals("Home", robot.handedSsid);
        assertFalse(robot.online);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
