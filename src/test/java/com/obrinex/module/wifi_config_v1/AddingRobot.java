package com.obrinex.module.wifi_config_v1;

import static com.obrinex.module.BoundRobot.http;
import static org.junit.Assert.assertEquals;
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
import com.obrinex.module.wifi_config_v1.activity.AddDeviceActivity;
import com.obrinex.utils.ActivityStack;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A signed-in user at the cloud stand-in, whose phone is on its home Wi-Fi ("Home") and sees the
 * access point of a robot being set up (the robot stand-in, E0001 of the catalogue's model t9mid,
 * which knows the home Wi-Fi's password "secret12"); the app's robot address points at it.
 */
public class AddingRobot implements AutoCloseable {
    public final CloudServer cloud;
    public final SetupRobot robot;
    public final Application app = RuntimeEnvironment.getApplication();
    private final JSONObject user;
    /** The main screen, once opened. */
    public BrironiaMainActivity main;

    public AddingRobot() throws Exception {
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
        // Frames come as the clock goes on: the pages' endless animations don't run it on by themselves.
        ShadowChoreographer.setPaused(true);
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        cloud = new CloudServer(0);
        // as the app starts it once the privacy pages are agreed to: the screens report their events (analytics off)
        app.getSharedPreferences("bd_cache", Context.MODE_PRIVATE).edit().putString("bigdataUrl", cloud.url()).commit();
        com.obrinex.bigdata.BigDataReporter.getInstance().init(app, false);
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

    @Override
    public void close() {
        System.clearProperty("robot.ap");
        // the screens opened stay in the app's stack, one a process: the tests after these start without them
        ActivityStack.getInstance().finishAllActivities();
        NgIotManager.disconnect();
        robot.close();
        cloud.stop();
    }

    private void homeWifi() {
        String ssid = "Home";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setFrequency(2412);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(new ArrayList<>(List.of(network(ssid, "[WPA2-PSK-CCMP][ESS]"), network("BRIRONIA_0001", "[ESS]"))));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
    }

    private static ScanResult network(String ssid, String security) {
        return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + ssid.length(), security, -40, 2412);
    }

    /**
     * The phone's system joins the robot's access point that the app asks for: a network request (its
     * own traffic stays home), or a network added and enabled (the phone leaves home for it).
     */
    public void joinRobotAccessPoint() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        await("the phone asks to join the robot's access point", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !shadowOf(cm).getNetworkCallbacks().isEmpty()
                    || wifi.getConfiguredNetworks().stream().anyMatch(n -> n.SSID.contains("BRIRONIA_0001"));
        });
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        if (shadowOf(cm).getNetworkCallbacks().isEmpty()) {
            WifiInfo robotAp = ShadowWifiInfo.newInstance();
            shadowOf(robotAp).setSSID("BRIRONIA_0001");
            shadowOf(robotAp).setBSSID("02:00:00:00:00:0d");
            shadowOf(wifi).setConnectionInfo(robotAp);
        }
    }

    /** Runs the main looper (and its clock, a little) until the condition holds. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 40_000_000_000L; System.nanoTime() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The last screen that next() started, to end it as the system does. */
    public org.robolectric.android.controller.ActivityController<?> last;

    /** The next screen started, created and resumed. */
    public <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
        last = started;
        return started.get();
    }

    /** The page (fragment) of that type once it shows: its view. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        View[] view = new View[1];
        await(type.getSimpleName() + " shows", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                view[0] = type.isInstance(f) && f.isVisible() ? f.getView() : view[0];
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** Signed in, from the device list's add-robot card: the scanner. */
    public com.google.mlkit.LiveBarcodeScanningActivity openScanner() throws Exception {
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
        await("the IoT client has the user's hosts", () -> DataParseUtil.getDynamicHost(app) != null);
        next(com.obrinex.robot.router.RouterActivity.class);
        return next(com.google.mlkit.LiveBarcodeScanningActivity.class);
    }

    /** Signed in, from the device list's add-robot card to the catalogue; the model chosen opens its set-up screen. */
    public <T extends Activity> T openSetUp(Class<T> screen) throws Exception {
        openScanner().findViewById(R.id.ll_add_device).performClick();
        AddDeviceActivity products = next(AddDeviceActivity.class);
        RecyclerView groups = products.findViewById(R.id.rv_machine);
        await("the catalogue shows", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        RecyclerView models = groups.getChildAt(0).findViewById(R.id.rv_inner_robot);
        models.measure(0, 0);
        models.layout(0, 0, 1000, 2000);
        models.getChildAt(0).performClick();
        return next(screen);
    }

    /** Whether the main screen shows the text. */
    public boolean shows(String text) {
        return find(main.getWindow().getDecorView(), text) != null;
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
