/*
 * Starts a local CloudServer, points ReportInterceptor at its log endpoint, and sends two logs
 * through LogFacade after LoggerInit sets up the logger. Reports are sent off the test thread, so
 * the test polls until both arrive and tells them apart by tag rather than by order.
 */
package com.elnolor.logger;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elnolor.logger.interceptor.impl.ReportInterceptor;
import com.google.gson.JsonObject;
import com.obrinex.econetwork.stub.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * With reporting on, each log that the logger set up by LoggerInit writes goes to the log report
 * server; an HTTP log carries the request id that its headers name, any other log none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerInitTest {

    @Test
    public void logsGoToTheReportServerWithTheirRequestId() throws Exception {
        // Port 0 lets the server bind any free port, and url() gives its address.
        CloudServer server = new CloudServer(0);
        try {
            LoggerInit.init(RuntimeEnvironment.getApplication());
            ReportInterceptor.reportUrl = server.url() + "/api/repLog";
            // Both static settings are set after init and reporting is switched off again in
            // finally, so other tests see it off.
            ReportInterceptor.enabled = true;

            // Under HTTP_REQUEST the request id is read from its header line with the surrounding
            // spaces trimmed, giving req-7.
            LogFacade.info("HTTP_REQUEST", "POST /v1/user/login\n  X-ECO-REQUEST-ID: req-7 \nAccept: json");
            // The same header text under another tag leaves the id empty and keeps the text as
            // detail.
            LogFacade.error("MQTT_PUBLISH", "X-ECO-REQUEST-ID: req-8");

            List<JsonObject> reports = server.logReports();
            // Waits up to 100 times 50 ms, five seconds in all, for both reports.
            for (int wait = 0; wait < 100 && reports.size() < 2; wait++) {
                Thread.sleep(50);
            }
            assertEquals(2, reports.size());
            JsonObject http = reports.get(0).get("tag").getAsString().equals("HTTP_REQUEST") ? reports.get(0) : reports.get(1);
            JsonObject mqtt = http == reports.get(0) ? reports.get(1) : reports.get(0);
            assertEquals("req-7", http.get("requestid").getAsString());
            assertEquals("android", http.get("system").getAsString());
            assertEquals("", mqtt.get("requestid").getAsString());
            assertEquals("X-ECO-REQUEST-ID: req-8", mqtt.get("detail").getAsString());
        } finally {
            ReportInterceptor.enabled = false;
            server.stop();
        }
    }
}
