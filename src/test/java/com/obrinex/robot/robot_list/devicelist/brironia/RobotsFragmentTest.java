package com.obrinex.robot.robot_list.devicelist.brironia;

import static com.obrinex.module.BoundRobot.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brironia.app.main.GlobalApplication;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.google.gson.Gson;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.robot_list.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The main screen's robot pages (RobotsFragment in the device list): a signed-in user's bound robot
 * gets a page whose clean button sends the robot cleaning and whose menu deletes it at the cloud;
 * the add page after it opens adding a robot.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotsFragmentTest {

    private CloudServer cloud;
    private Application app;
    private JSONObject user;
    private ActivityController<BrironiaMainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The IoT client and its request queue are one a process: each test starts them anew.
        // So are the IoT sign-in manager and the quick command sender, which the application makes at
        // its start with its context.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, IotClientManager.class, RobotCtlUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DataParseUtil.iotDynamicHost = null;
        app = RuntimeEnvironment.getApplication();
        RobotCtlUtil.getOrCreateInstance(app);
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
        user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=p@a.in&password=pw", null)).getJSONObject("data");
        post("/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"did\":\"d1\",\"class\":\"yna5xi\",\"resource\":\"r1\",\"nick\":\"Hall robot\"}");
    }

    @After
    public void tearDown() {
        // the main screen leaves the activity stack, where other screens look for it
        if (main != null) {
            main.pause().stop().destroy();
        }
        NgIotManager.disconnect();
        cloud.stop();
    }

    private String post(String path, String body) throws Exception {
        JSONObject json = new JSONObject(body).put("auth", new JSONObject().put("userid", user.getString("uid"))
                .put("token", user.getString("accessToken")));
        return http(cloud.url() + path, json.toString());
    }

    /** Signs in as the sign-in screen does and opens the main screen; its robot pages once the list has loaded. */
    private Fragment openRobotPages() throws Exception {
        UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
        ((GlobalApplication) app).login(app, false);
        main = Robolectric.buildActivity(BrironiaMainActivity.class).setup();
        FragmentActivity screen = main.get();
        return await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof BrironiaDeviceListFragment && f.getView() != null) {
                    Fragment robots = f.getChildFragmentManager().findFragmentById(R.id.robotsFragment);
                    if (robots instanceof RobotsFragment && robots.getView() != null) {
                        return robots;
                    }
                }
            }
            return null;
        }, "no robot pages");
    }

    private static <T> T child(Fragment host, Class<T> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static <T> T await(Supplier<T> found, String what) throws InterruptedException {
        T value = null;
        // The IoT sign-in and the list answer on other threads: a loaded machine takes its time. The
        // main looper's clock runs too, so the pager lays out its pages and takes its posted moves.
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && value == null; ) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
            value = found.get();
        }
        assertNotNull(what, value);
        return value;
    }

    @Test
    public void aRobotsPageSendsItCleaningAndItsMenuDeletesIt() throws Exception {
        Fragment robots = openRobotPages();
        androidx.viewpager2.widget.ViewPager2 pager = robots.requireView().findViewById(R.id.robotsViewPager);
        await(() -> pager.getAdapter().getItemCount() == 2 ? pager : null, "no page for the robot");
        // the robot's page is the first, before the add page (as a user swipes to it)
        pager.setCurrentItem(0, false);
        RobotPageFragment page = await(() -> child(robots, RobotPageFragment.class), "no page for the robot");
        assertEquals("Hall robot", ((TextView) page.requireView().findViewById(R.id.robotName)).getText().toString());
        // the list asks the cloud whether the robot is online after it has shown it
        await(() -> page.requireView().findViewById(R.id.startBtn).getAlpha() == 1f ? page : null,
                "the page does not show the robot online");

        page.requireView().findViewById(R.id.startBtn).performClick();
        await(() -> {
            try {
                String info = post("/api/iot/devmanager.do", "{\"toId\":\"d1\",\"cmdName\":\"getCleanInfo\"}");
                return info.contains("\"state\":\"clean\"") ? info : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "the robot did not start cleaning");

        page.requireView().findViewById(R.id.robotMenuIv).performClick();
        RobotMenuDialogFragment menu = await(() -> child(robots, RobotMenuDialogFragment.class), "no menu");
        menu.requireView().findViewById(R.id.unbindBtn).performClick();
        Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null, "no delete confirmation");
        confirm.findViewById(R.id.tv_positive).performClick();
        await(() -> {
            try {
                String list = post("/api/appsvr/app.do", "{\"todo\":\"GetGlobalDeviceList\",\"did\":\"\"}");
                return list.contains("\"devices\":[]") ? list : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "the robot is still bound");
    }

    @Test
    public void theAddPageOpensAddingARobot() throws Exception {
        Fragment robots = openRobotPages();
        androidx.viewpager2.widget.ViewPager2 pager = robots.requireView().findViewById(R.id.robotsViewPager);
        await(() -> pager.getAdapter().getItemCount() == 2 ? pager : null, "no page for the robot");
        pager.setCurrentItem(1, false);
        AddRobotFragment add = await(() -> child(robots, AddRobotFragment.class), "no add page");
        shadowOf(app).clearNextStartedActivities();
        add.requireView().findViewById(R.id.addRobotLl).performClick();
        Intent next = await(() -> shadowOf(app).getNextStartedActivity(), "nothing opened");
        assertEquals("addRobot", next.getStringExtra("robot_function_path"));
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("RouterActivity"));
    }
}
