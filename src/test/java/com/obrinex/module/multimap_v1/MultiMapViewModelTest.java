package com.obrinex.module.multimap_v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrinex.basic_map.bean.MapInfo;
import com.google.gson.Gson;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import device.status.DeviceStatus;

import platform.module.ModuleManager;

/**
 * The multi-map module's data on a robot bound in the IoT stand-in: its maps are listed from the
 * robot, and a map renamed, deleted or put in a saved map's place reads back so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiMapViewModelTest {
    private BoundRobot robot;
    private final List<String> events = new ArrayList<>();
    private MultiMapViewModel model;

    @Before
    public void setUp() throws Exception {
        robot = new BoundRobot("multimap");
        // the module's launcher is wired to the robot as the platform's router wires it
        ModuleManager.getInstance(robot.app).initModule(ModuleManager.getInstance(robot.app).getModules().get("multimap"));
        // the robot's channel may drop its first call while it comes up
        for (int i = 0; i < 20 && robot.ask("getMultiMapState").startsWith("error"); i++) {
            Thread.sleep(50);
        }
        model = new MultiMapViewModel();
        model.addListener(new MultimapCallback() {
            @Override
            public void onRobotEvent(int event) {
                events.add("ok " + event);
            }

            @Override
            public void onRobotError(int error) {
                events.add("fail " + error);
            }
        });
    }

    @After
    public void tearDown() {
        robot.close();
        // the robot's IoT client and its request queue are one a process: later tests start their own
        for (Class<?> c : new Class<?>[]{com.elnolor.lib_iot_client.IOTClient.class, com.elnolor.lib_iot_client.util.NetRequestUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    @Test
    public void theRobotsMapsAreListedRenamedReplacedAndDeleted() throws Exception {
        assertEquals(List.of("1", "2"), maps());
        assertEquals(Integer.valueOf(0), model.getMultiMapInfos().getInfo().get(1).getStatus());

        act("1", "mod", null, "Ground floor");
        assertEquals("ok 0", await());
        assertEquals(List.of("1", "2"), maps());
        assertEquals("Ground floor", model.getMultiMapInfos().getInfo().get(0).getName());

        // the unsaved map takes the saved one's place, its name and its index
        act("2", "replace", "1", null);
        assertEquals("ok 0", await());
        assertEquals(List.of("2"), maps());
        RobotMapInfo kept = model.getMultiMapInfos().getInfo().get(0);
        assertEquals("Ground floor", kept.getName());
        assertEquals(Integer.valueOf(1), kept.getStatus());

        act("2", "del", null, null);
        assertEquals("ok 15", await());
        assertEquals(List.of(), maps());
    }

    @Test
    public void anActOnAMapTheRobotLacksFailsAndTheSwitchReadsBack() throws Exception {
        act("9", "del", null, null);
        assertEquals("fail 15", await());
        act("9", "mod", null, "Attic");
        assertEquals("fail 0", await());

        model.requestMultiMapState();
        assertEquals("ok 3", await());
        assertTrue(!model.isEnabled());
        model.setMultiMapEnable(true);
        assertEquals("ok 4", await());
        model.requestMultiMapState();
        assertEquals("ok 3", await());
        assertTrue(model.isEnabled());
    }

    @Test
    public void aMapSentInPiecesIsJoinedInOrderAndDecoded() throws Exception {
        byte[] cells = {0, 1, 1, 2, 0, 3, 3, 0, 1, 1, 0, 2};
        ByteArrayOutputStream lzma = new ByteArrayOutputStream();
        LZMA2Options options = new LZMA2Options();
        options.setDictSize(1 << 18);
        try (LZMAOutputStream out = new LZMAOutputStream(lzma, options, cells.length)) {
            out.write(cells);
        }
        // the robot's form: the 5 LZMA properties, the size in 4 bytes (little-endian), the body
        byte[] raw = lzma.toByteArray();
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        sent.write(raw, 0, 5);
        sent.write(new byte[]{(byte) cells.length, 0, 0, 0});
        sent.write(raw, 13, raw.length - 13);
        String text = Base64.getEncoder().encodeToString(sent.toByteArray());
        int third = text.length() / 3;
        String[] pieces = {text.substring(0, third), text.substring(third, 2 * third), text.substring(2 * third)};

        piece("7", 2, pieces[2]);
        piece("7", 0, pieces[0]);
        assertEquals("none", await(40));
        piece("7", 1, pieces[1]);
        assertEquals("ok 5", await());
        MapInfo map = model.getRobotMapInfos().get("7").getMapInfo();
        assertEquals(7, map.mapId);
        assertEquals(50, map.pixelWidth);
        assertArrayEquals(new byte[]{0, 1, 1, 2}, map.buffer[0]);
        assertArrayEquals(new byte[]{1, 1, 0, 2}, map.buffer[2]);

        // pieces that do not decode make no map
        for (int i = 0; i < 3; i++) {
            piece("8", i, "AAAA");
        }
        assertEquals("none", await(40));
        assertNull(model.getRobotMapInfos().get("8"));
    }

    /** The robot's map list, pushed before the switch was ever read, is listed with the switch it carries. */
    @Test
    public void aMapListPushedBeforeTheSwitchWasReadIsListed() throws Exception {
        model.receiveData("onCachedMapInfo", "{\"enable\":1,\"info\":[{\"mid\":\"1\",\"built\":1,\"using\":1,\"status\":1}]}");
        assertEquals("ok 1", await());
        assertEquals("1", model.getMultiMapInfos().getInfo().get(0).getMid());
        assertTrue(model.isEnabled());
    }

    /** A map with no rooms yet: the robot's room set comes without a list, and the maps still list. */
    @Test
    public void aRoomSetWithoutRoomsLeavesTheMapsListed() throws Exception {
        model.receiveData("getMapSet", "{\"mid\":\"1\",\"msid\":\"1\",\"type\":\"ar\",\"count\":0}");
        assertEquals(List.of("1", "2"), maps());
    }

    /** One piece of map mid's cells (4 by 3) as the robot pushes it, of three. */
    private void piece(String mid, int index, String data) {
        DeviceStatus piece = new DeviceStatus();
        piece.setDeviceId(mid);
        piece.setDeviceKey("ol");
        piece.setFanSpeed(index);
        piece.setErrorCode(3);
        piece.setFirmwareVersion(data);
        piece.setStatus(4);
        piece.setCleanArea(3);
        piece.setVolume(50);
        model.receiveData("onMapInfo", new Gson().toJson(piece));
    }

    private List<String> maps() throws InterruptedException {
        model.loadCachedMapInfo();
        assertEquals("ok 1", await());
        List<String> mids = new ArrayList<>();
        for (RobotMapInfo info : model.getMultiMapInfos().getInfo()) {
            mids.add(info.getMid());
        }
        return mids;
    }

    private void act(String mid, String act, String reMid, String name) {
        RobotMapInfo info = new RobotMapInfo();
        info.setMid(mid);
        info.setAct(act);
        info.setReMid(reMid);
        info.setName(name);
        model.setCachedMapInfo(info);
    }

    private String await() throws InterruptedException {
        return await(200);
    }

    private String await(int tries) throws InterruptedException {
        for (int i = 0; i < tries && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.isEmpty() ? "none" : events.remove(0);
    }
}
