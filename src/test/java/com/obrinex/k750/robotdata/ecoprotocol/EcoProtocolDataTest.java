/*
 * Runs the K750 data commands of BleLocalDevice against a BoundRobot, reading results through
 * ResultCallback and the device's data store. Each test builds the device as an anonymous subclass
 * whose robot-level methods do nothing and whose dataSender is the module manager's. Mop mute is
 * read, cached and set, life spans come back as LifeSpan objects, and relocation state is refused
 * with code 1. Replies may arrive later, so each outcome goes into a one-slot array and
 * BoundRobot.await waits until it is filled. onFail fills the slot too, so a failure ends the wait
 * as well. Every BoundRobot is closed by try-with-resources.
 */
package com.obrinex.k750.robotdata.ecoprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import platform.module.ModuleManager;

/**
 * A K750 robot's commands, sent as the control screen sends them through the module platform's
 * sender to a robot bound in the IoT stand-in: replies are parsed into the K750 messages and cached
 * under their keys, settings round-trip, and a command the robot refuses fails without touching the
 * cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcoProtocolDataTest {

    /** The robot's data on the platform's sender; the robot-level commands are not asked here. */
    private static BleLocalDevice k750(BoundRobot robot) {
        BleLocalDevice device = new BleLocalDevice() {
            public void getCleanInfo(ResultCallback<CleanInfo> callback) {
            }

            public void getSchedules(ResultCallback<ArrayList<Sched>> callback) {
            }

            public void clean(Clean clean, ResultCallback callback) {
            }

            public void destroy() {
            }
        };
        // The sender is set directly on the field, the only wiring the device gets here.
        device.dataSender = ModuleManager.getInstance(robot.app).getDataSender();
        return device;
    }

    @Test
    public void mopMuteIsReadCachedAndSet() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            BleLocalDevice k750 = k750(robot);
            // A one-element array, because the anonymous callback can only capture effectively
            // final locals.
            Object[] got = new Object[1];
            k750.getMopMute(new ResultCallback<MopMute>() {
                public void onSuccess(MopMute mopMute) {
                    got[0] = mopMute;
                }

                public void onFail(int code, String msg) {
                    // A failure writes a string, which ends the wait and then fails the cast below
                    // instead of hanging.
                    got[0] = "error " + code;
                }
            });
            BoundRobot.await(() -> got[0] != null);
            // The robot starts with mop mute off, enable 0.
            assertEquals(0, (int) ((MopMute) got[0]).getEnable());
            // The reply is also cached under CALCED_mopmute as a MopMute.
            assertTrue(TypeUtil.isType(k750.getDataStore().get("CALCED_mopmute"), MopMute.class.getName()));

            MopMute on = new MopMute();
            on.setEnable(1);
            Object[] set = new Object[1];
            k750.setMopMute(on, new ResultCallback<MopMute>() {
                public void onSuccess(MopMute result) {
                    set[0] = "ok";
                }

                public void onFail(int code, String msg) {
                    set[0] = "error " + code;
                }
            });
            BoundRobot.await(() -> set[0] != null);
            assertEquals("ok", set[0]);
            // The robot's own report, exactly enable 1, shows that the set reached it.
            assertEquals("{\"enable\":1}", robot.ask("getMopMute"));
        }
    }

    @Test
    public void lifeSpansParseIntoTheListOfParts() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            Object[] got = new Object[1];
            k750(robot).getAllLifeSpans(new ResultCallback<ArrayList<LifeSpan>>() {
                public void onSuccess(ArrayList<LifeSpan> parts) {
                    got[0] = parts;
                }

                public void onFail(int code, String msg) {
                    got[0] = "error " + code;
                }
            });
            BoundRobot.await(() -> got[0] != null);
            ArrayList<?> parts = (ArrayList<?>) got[0];
            // The robot reports three parts, each parsed into a LifeSpan.
            assertEquals(3, parts.size());
            assertEquals(LifeSpan.class, parts.get(0).getClass());
            // At least one part is the side brush, with 4 left.
            assertTrue(parts.stream().anyMatch(p -> "sideBrush".equals(((LifeSpan) p).getType()) && ((LifeSpan) p).getLeft() == 4));
        }
    }

    @Test
    public void aRefusedQueryFailsAndLeavesTheCache() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            BleLocalDevice k750 = k750(robot);
            Object[] got = new Object[1];
            k750.getRelocationState(new ResultCallback<RelocationState>() {
                public void onSuccess(RelocationState mode) {
                    got[0] = mode;
                }

                public void onFail(int code, String msg) {
                    got[0] = "error " + code;
                }
            });
            BoundRobot.await(() -> got[0] != null);
            // The robot refuses with code 1, and onFail receives it.
            assertEquals("error 1", got[0]);
            // A refusal caches nothing under the relocation key.
            assertNull(k750.getDataStore().get("CALCED_relocationstate"));
        }
    }
}
