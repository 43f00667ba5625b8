package com.obrinex.robot.robot_list.devicelist.brironia;

import static com.obrinex.module.BoundRobot.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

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
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.robot_list.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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

    @Before
    public void setUp() throws Exception {
        // The IoT client and its request queue are one a process: each test starts them anew.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DataParseUtil.iotDynamicHost = null;
        app = RuntimeEnvironment.getApplication();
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
        FragmentActivity main = Robolectric.buildActivity(BrironiaMainActivity.class).setup().get();
        return await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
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
        // The IoT sign-in and the list answer on other threads: a loaded machine takes its time.
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && value == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            value = found.get();
        }
        assertNotNull(what, value);
        return value;
    }

    @Test
    public void aRobotsPageSendsItCleaningAndItsMenuDeletesIt() throws Exception {
        Fragment robots = openRobotPages();
        RobotPageFragment page = await(() -> {
            RobotPageFragment p = child(robots, RobotPageFragment.class);
            // the list asks the cloud whether the robot is online after it has shown it
            return p != null && "Hall robot".contentEquals(((android.widget.TextView) p.requireView().findViewById(R.id.robotName)).getText())
                    && p.requireView().findViewById(R.id.startBtn).getAlpha() == 1f ? p : null;
        }, "no page for the online robot");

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
