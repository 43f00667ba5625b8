/*
 * Runs a U2 robot end to end against a local CloudServer. boundRobot registers a user over HTTP,
 * saves the user's id, token and the server's gateway host, binds a serial number, starts the
 * NgIot client and returns the bound device's info. connect then gives the device a DataSender
 * channel. The tests drive DeviceFactory and BaseActivity on the Robolectric main looper, which
 * await idles while it polls. Setup and teardown null the singleton fields of IOTClient,
 * NetRequestUtil and DeviceFactory, clear the saved dynamic host and disconnect NgIotManager, so
 * the next test starts without this test's clients or hosts.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.client.Platform;
import com.elnolor.ngiot.cloud.enums.DC;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.ui.base.BaseActivity;
import com.obrinex.u2.module.errormanager.ErrorManagerApi;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.data.Clean;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.ui.cleanmode.WaterYieldDevice;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.prefs2.ConsumerPrefs;
import k650.K650Device;
import moduleapi.DeviceSession;

/**
 * A U2 robot bound in the IoT stand-in, as the u2 entry screen builds it: DeviceFactory makes the
 * device for the robot's serial number, its commands reach the robot, and BaseActivity takes the
 * same device and attaches its error manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFactoryTest {
    /**
     * A new server is created in setUp with argument 0 and stopped in tearDown; its url() and
     * broker host point every client in the test at it.
     */
    private CloudServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears singletons left by an earlier test, so IOTClient.getInstance in boundRobot builds
        // a new client for this test's user and hosts.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            reset(c);
        }
        DataParseUtil.iotDynamicHost = null;
        app = RuntimeEnvironment.getApplication();
        // MMKV needs initialize before any store is used, and the device code and ConsumerPrefs
        // run inside these tests.
        MMKV.initialize(app);
        MultiLangBuilder.init("en", "US");
        server = new CloudServer(0);
    }

    @After
    public void tearDown() throws Exception {
        // The robots are cleared while the factory singleton still exists; its field is nulled
        // further down.
        DeviceFactory.getInstance().clearRobots();
        NgIotManager.disconnect();
        // The cloud and MQTT host overrides are static, so they are nulled here and each test sets
        // its own in boundRobot.
        NgIotManager.setCloudHost(null);
        NgIotManager.setMqttHost(null);
        server.stop();
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class, NetRequestUtil.class}) {
            reset(c);
        }
        DataParseUtil.iotDynamicHost = null;
        // MMKV keeps the context it was first given: a later test would write into this test's.
        Field mmkv = MMKV.class.getDeclaredField("appContext");
        mmkv.setAccessible(true);
        mmkv.set(null, null);
    }

    /**
     * Nulls every field of c whose type is c itself, which is its singleton holder. Field.set with
     * a null target throws NullPointerException for a non-static field, so this relies on such
     * fields being static.
     */
    private static void reset(Class<?> c) throws Exception {
        for (Field f : c.getDeclaredFields()) {
            if (f.getType() == c) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    @Test
    public void aBoundRobotCleansAndItsScreenTakesTheSameDevice() throws Exception {
        IOTDeviceInfo info = boundRobot("d1");
        // The logic id is set on the info before it reaches the factory; createRobot returns null
        // until the factory holds info for this serial number, as devicesFollowTheBoundRobot
        // shows.
        info.appLogicId = "U2_G";
        DeviceFactory.getInstance().setIotDeviceInfo(info);
        EcoProtocol robot = (EcoProtocol) DeviceFactory.getInstance().createRobot(app, "U2_G", "d1");
        assertTrue(robot instanceof WaterYieldDevice);
        connect(robot);

        Clean clean = new Clean();
        clean.setAct("s");
        clean.setType("auto");
        AtomicReference<Object> sent = new AtomicReference<>();
        // The loop allows up to 10 tries. Each try ends as "done", as "err <code>", or as null
        // when await gave up after 100 polls.
        for (int i = 0; i < 10 && !"done".equals(sent.get()); i++) {
            // The channel asks for its hosts on its first call.
            sent.set(null);
            robot.sendClean(clean, callback(sent));
            await(sent);
        }
        assertEquals("done", sent.get());
        AtomicReference<Object> state = new AtomicReference<>();
        robot.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(CleanInfo data) {
                state.set(data);
            }

            @Override
            public void onFail(int code, String message) {
                state.set("err " + code);
            }
        });
        // await returns the CleanInfo on success, but on failure it returns the "err <code>"
        // string, which would make this cast throw ClassCastException.
        assertEquals("clean", ((CleanInfo) await(state)).getState());
        assertTrue(robot.getCache().get("CALCED_cleaninfo") instanceof CleanInfo);

        // BaseActivity finds its robot by the appLogicId and robotModel extras; robotModel carries
        // the serial number, d1.
        Intent intent = new Intent(app, BaseActivity.class).putExtra("appLogicId", "U2_G").putExtra("robotModel", "d1");
        // setup() runs create, start, postCreate, resume and visible, so the attach on resume has
        // already happened before the asserts.
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        assertSame(robot, screen.get().appLogic);
        assertFalse(screen.get().isFinishing());

        // The error manager attached on resume hears the robot's reports: a new error code is kept,
        // an empty list clears it.
        robot.getCache().put("CALCED_error", error(0, 102));
        // error(0, 102) reports codes 0 and 102, yet only 102 is listed, so a code of 0 is not
        // kept as an error.
        assertEquals(Arrays.asList((Object) 102), robot.getErrorManager().getErrorList());
        robot.getCache().put("CALCED_error", error());
        assertTrue(robot.getErrorManager().getErrorList().isEmpty());
        screen.pause().stop().destroy();
    }

    /** A consumable at 0% is expired, at 1..5% due; each reminder is shown once per robot. */
    @Test
    public void consumableRemindersFollowTheLeftShare() throws Exception {
        IOTDeviceInfo info = boundRobot("d2");
        info.appLogicId = "U2_G";
        DeviceFactory.getInstance().setIotDeviceInfo(info);
        EcoProtocol robot = (EcoProtocol) DeviceFactory.getInstance().createRobot(app, "U2_G", "d2");
        connect(robot);
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class,
                new Intent(app, BaseActivity.class).putExtra("appLogicId", "U2_G").putExtra("robotModel", "d2")).setup();
        ErrorManagerApi errors = robot.getErrorManager();

        // Zero of 100 left is 0%, which counts as expired: the HEPA expired tag is listed and
        // marked as reminded for d2.
        robot.getCache().put("CALCED_lifespan", spans("heap", 0, 100));
        assertEquals(Arrays.asList((Object) ErrorManagerApi.HEPA_EXPIRED_TAG), errors.getErrorList());
        assertTrue(ConsumerPrefs.isConsumed(screen.get(), "d2", ErrorManagerApi.HEPA_EXPIRED_TAG));
        // 9 of 200 is 4.5%, rounded up to 5: due, which is reminded of but not counted as expired.
        robot.getCache().put("CALCED_lifespan", spans("brush", 9, 200));
        assertTrue(ConsumerPrefs.isConsumed(screen.get(), "d2", ErrorManagerApi.ROLL_DUE_TAG));
        assertFalse(errors.getErrorList().contains(ErrorManagerApi.ROLL_EXPIRED_TAG));
        // A consumable back above 5% drops its tag and will be reminded of again.
        robot.getCache().put("CALCED_lifespan", spans("heap", 50, 100));
        // The list is empty after a report that names only heap at 50%.
        assertTrue(errors.getErrorList().isEmpty());
        assertFalse(ConsumerPrefs.isConsumed(screen.get(), "d2", ErrorManagerApi.HEPA_EXPIRED_TAG));
        screen.pause().stop().destroy();
    }

    /** A screen closed while its timed wait shows the loading dialog takes the dialog down with it. */
    @Test
    public void aClosedScreenDismissesItsLoadingDialog() throws Exception {
        IOTDeviceInfo info = boundRobot("d4");
        info.appLogicId = "U2_G";
        DeviceFactory.getInstance().setIotDeviceInfo(info);
        connect((EcoProtocol) DeviceFactory.getInstance().createRobot(app, "U2_G", "d4"));
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class,
                new Intent(app, BaseActivity.class).putExtra("appLogicId", "U2_G").putExtra("robotModel", "d4")).setup();
        // The loading dialog shown by startTimeout is the newest dialog, which is the one
        // ShadowDialog.getLatestDialog returns.
        screen.get().startTimeout();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    /** A device is made only for the bound robot's serial number; K650_FY gets the K650. */
    @Test
    public void devicesFollowTheBoundRobot() throws Exception {
        IOTDeviceInfo info = boundRobot("d3");
        // The factory has no info yet, so even the bound serial number d3 yields null.
        assertNull("no robot info yet", DeviceFactory.getInstance().createRobot(app, "K650_FY", "d3"));
        info.appLogicId = "k650_fy";
        DeviceFactory.getInstance().setIotDeviceInfo(info);
        // The info belongs to d3, so any other serial number still yields null.
        assertNull(DeviceFactory.getInstance().createRobot(app, "K650_FY", "other"));
        RobotDevice k650 = DeviceFactory.getInstance().createRobot(app, "K650_FY", "d3");
        assertTrue(k650 instanceof K650Device);
        // The factory keeps each device it makes by serial number, and getRobot returns that same
        // instance.
        assertSame(k650, DeviceFactory.getInstance().getRobot("d3"));

        // A screen for a robot the factory cannot make ends at once.
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class,
                new Intent(app, BaseActivity.class).putExtra("appLogicId", "U2_G").putExtra("robotModel", "other")).create().get();
        // create() alone is enough: the screen is already finishing before start or resume.
        assertTrue(screen.isFinishing());

        // Captured before removal, to show that the device had an IOT device that removeRobot then
        // dropped.
        IOTDevice iot = k650.getIotDevice();
        DeviceFactory.getInstance().removeRobot("d3");
        assertNull(k650.getIotDevice());
        assertTrue(iot != null && DeviceFactory.getInstance().getRobots().isEmpty());
    }

    /** Signs a user up at the stand-in, binds robot sn to them and returns it from their device list. */
    private IOTDeviceInfo boundRobot(String sn) throws Exception {
        JSONObject user = new JSONObject(get(server.url() + "/v1/user/registerByEmail?email=" + sn + "@b.c&password=pw")).getJSONObject("data");
        SharedConfiger.saveString(app, ParamKey.USERIDKEY, user.getString("uid"));
        SharedConfiger.saveString(app, ParamKey.USERTOKENKEY, user.getString("accessToken"));
        IOTDynamicHost hosts = new IOTDynamicHost();
        hosts.maGw = server.url().substring("http://".length());
        DataParseUtil.saveDynamicHost(app, hosts);
        IOTClient client = IOTClient.getInstance(app);
        AtomicReference<Object> bound = new AtomicReference<>();
        // Binds sn to the signed-in user. The listener turns a null result into "done", so "done"
        // here means success with no payload.
        client.SetDeviceNick(sn, "yna5xi", "Robot", listener(bound));
        assertEquals("done", await(bound));
        // The NgIot client is pointed at the same server for HTTP and at its MQTT broker before
        // initTech starts it for this user.
        NgIotManager.setCloudHost(hosts.maGw);
        NgIotManager.setMqttHost(server.iot.broker().host());
        NgIotManager.initTech(app, user.getString("uid"), Platform.ANDROID, "and", user.getString("accessToken"), null, DC.DCHangZhou,
                com.elnolor.ngiot.cloud.enums.Vendor.VendorCN);
        AtomicReference<Object> list = new AtomicReference<>();
        client.GetGlobalDeviceList(null, null, "", false, listener(list));
        // This is an unchecked cast: on failure await returns an "err ..." string, and the cast
        // throws ClassCastException. The test relies on the first entry being the robot bound
        // above.
        return ((ArrayList<IOTDeviceInfo>) await(list)).get(0);
    }

    /** The command channel the u2 entry screen hands the device (MainActivity.setupProtocol). */
    private void connect(EcoProtocol robot) {
        // The session hands back the robot's own IOT device and info, subscribes to onCleanInfo,
        // supplies an empty protocol JSON and ignores any robot config.
        robot.setDataSender(new DataSender(app, new DeviceSession() {
            @Override
            public ReceiverEntry getDateReceiver() {
                return new ReceiverEntry(Arrays.asList("onCleanInfo"), null);
            }

            @Override
            public IOTDevice getIotDevice() {
                return robot.getIotDevice();
            }

            @Override
            public IOTDeviceInfo getIotDeviceInfo() {
                return robot.getRobotModel().iotDeviceInfo;
            }

            @Override
            public String getProtJson() {
                return "{}";
            }

            @Override
            public void setRobotConfig(String config) {
            }
        }));
    }

    /**
     * error() with no codes gives an empty code list, which clears the reported errors.
     */
    private static DeviceError error(Integer... codes) {
        DeviceError error = new DeviceError();
        error.setCode(new ArrayList<>(Arrays.asList(codes)));
        return error;
    }

    /**
     * Builds one consumable of the given type, whose share is left over total: 9 of 200 gives
     * 4.5%.
     */
    private static ArrayList<LifeSpan> spans(String type, int left, int total) {
        LifeSpan span = new LifeSpan();
        span.setType(type);
        span.setLeft(left);
        span.setTotal(total);
        return new ArrayList<>(Arrays.asList(span));
    }

    /**
     * A plain GET that reads the whole body as UTF-8; connection or HTTP errors surface as
     * exceptions that fail the test.
     */
    private static String get(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * onSuccess ignores its data and records "done", and onFail records "err <code>", so after
     * either callback the result is never null.
     */
    private static ResultCallback callback(AtomicReference<Object> result) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                result.set("done");
            }

            @Override
            public void onFail(int code, String message) {
                result.set("err " + code);
            }
        };
    }

    /**
     * A null value becomes "done", because await treats null as "no answer yet" and would
     * otherwise keep polling.
     */
    private static <T> EcoRobotResponseListener<T> listener(AtomicReference<Object> result) {
        return new EcoRobotResponseListener<T>() {
            @Override
            public void onResult(T value) {
                result.set(value == null ? "done" : value);
            }

            @Override
            public void onErr(int errno, String error) {
                result.set("err " + errno + " " + error);
            }
        };
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds in all, idling the main looper each time so
     * posted callbacks run. It returns null if no answer came in that time.
     */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
