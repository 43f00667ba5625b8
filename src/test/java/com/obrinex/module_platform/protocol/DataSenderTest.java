/*
 * Tests the DataSender that ModuleManager gives out after initPlatform. It sends JSON requests of
 * type Module that carry a name, a requestKey and optional params. Each answer is collected in
 * order in answers, either the success text or "error" followed by the code. The name robot
 * answers robot_info with the device info given to RobotSimpleApi. get_cache_data and save_cache
 * share one cache across requests, and a request naming a registered module reaches that module's
 * receiver. Each test sets up the platform for did-7 and destroys it afterwards; a test that needs
 * another robot destroys the platform and sets it up again.
 */
package com.obrinex.module_platform.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elnolor.lib_iot_client.Vendor;
import com.obrinex.module.rename_v1.ModuleLauncher;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_platform.exposed.StubRobotApi;
import com.obrinex.module_sdk.bean.Module;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import platform.module.ModuleManager;

/**
 * What modules ask the platform's DataSender: the robot's own info, the shared cache, and requests
 * handed on to another module by its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataSenderTest {

    /**
     * Both callback paths add to this one list, so the assertions can check the order and the
     * count of answers, including that no request was left unanswered.
     */
    private final List<String> answers = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(String result) {
            answers.add(result);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            answers.add("error " + errorCode);
        }
    };
    private Application app;
    private DataSender sender;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IOTDeviceInfo info = new IOTDeviceInfo();
        info.did = "did-7";
        info.sn = "E0007";
        info.nickName = "Kitchen";
        info.vendor = Vendor.ng;
        ModuleManager.getInstance(app).initPlatform(new RobotSimpleApi(app, info));
        sender = ModuleManager.getInstance(app).getDataSender();
    }

    @After
    public void tearDown() {
        ModuleManager.getInstance(app).destroy();
    }

    /**
     * Built by concatenation, so params must already be JSON. For example, ask("rename",
     * "set_name", "{\"nick\":\"Hall\"}") gives
     * {"type":"Module","data":{"name":"rename","requestKey":"set_name","params":{"nick":"Hall"}}};
     * with null params the params key is left out.
     */
    private void ask(String name, String key, String params) {
        sender.request("{\"type\":\"Module\",\"data\":{\"name\":\"" + name + "\",\"requestKey\":\"" + key + "\""
                + (params == null ? "" : ",\"params\":" + params) + "}}", callback);
    }

    @Test
    public void theRobotsInfoAndTheCacheAnswerModules() {
        ask("robot", "robot_info", null);
        // Read before any save, so the empty cache answers with error 0, as checked below.
        ask("get_cache_data", "CALCED_mode", null);
        // The value is a JSON string, so the later read returns it with its quotes.
        ask("save_cache", "CALCED_mode", "\"quiet\"");
        ask("get_cache_data", "CALCED_mode", null);

        JsonObject robot = new JsonParser().parse(answers.get(0)).getAsJsonObject();
        assertEquals("E0007", robot.get("sn").getAsString());
        assertEquals("Kitchen", robot.get("nickName").getAsString());
        assertEquals("error 0", answers.get(1));
        assertEquals("save successful", answers.get(2));
        assertEquals("\"quiet\"", answers.get(3));
    }

    @Test
    public void aRobotRequestOtherThanItsInfoIsAnsweredInsteadOfLeftWaiting() {
        ask("robot", "robot_state", null);
        IOTDeviceInfo info = new IOTDeviceInfo();
        info.did = "did-9";
        info.vendor = Vendor.ng;
        // A second sender built straight on a stub API, outside ModuleManager, must also answer
        // instead of staying silent.
        new app.bridge.DataSender(app, new StubRobotApi(app, info))
                .request("{\"type\":\"Module\",\"data\":{\"name\":\"robot\",\"requestKey\":\"robot_state\"}}", callback);

        assertEquals("[error 0, error 0]", answers.toString());
    }

    @Test
    public void aRequestNamingAModuleReachesThatModulesReceiver() throws Exception {
        Module rename = new Gson().fromJson("{\"name\":\"rename\",\"version\":\"1\",\"type\":\"native\"}", Module.class);
        // Registers rename with the platform, so requests naming it have somewhere to go.
        ModuleManager.getInstance(app).initModule(rename);
        List<String> received = new ArrayList<>();
        ModuleLauncher.getInstance().setDataReceiver(new DataChannel() {
            @Override
            public void receiveData(String channel, String data) {
                received.add(channel + " " + data);
            }
        });

        ask("rename", "set_name", "{\"nick\":\"Hall\"}");
        // Only the rename request reaches the receiver, as the assertion below checks.
        ask("no_such_module", "set_name", "{}");

        assertEquals("[set_name {\"nick\":\"Hall\"}]", received.toString());
        // the launcher handles no requests of its own: the sender hears so instead of waiting
        assertEquals("[error " + Dispatcher.NO_HANDLER + "]", answers.toString());
    }

    @Test
    public void aModuleRequestWithoutItsKeyIsAnsweredInsteadOfLeftWaiting() {
        sender.request("{\"type\":\"Module\",\"data\":{\"name\":\"rename\"}}", callback);

        assertEquals("[error 0]", answers.toString());
    }

    @Test
    public void aRobotWithNoProtocolClientAnswersTheRobotRequestWithAnError() {
        ModuleManager.getInstance(app).destroy();
        IOTDeviceInfo info = new IOTDeviceInfo();
        info.did = "did-8";
        // Per the test's name, this is the robot that has no protocol client, so robot_info ends
        // in error 0.
        info.vendor = Vendor.legacy;
        ModuleManager.getInstance(app).initPlatform(new RobotSimpleApi(app, info));
        sender = ModuleManager.getInstance(app).getDataSender();

        ask("robot", "robot_info", null);

        assertEquals("[error 0]", answers.toString());
    }
}
