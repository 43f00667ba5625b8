package com.obrinex.k750.robotdata.aliprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.obrinex.k750.robotdata.aliprotocol.mode.ResultBean;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotmanager.RobotMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An Ali robot's map messages as its map manager decodes them: the key and result type follow the
 * name's get/on/set prefix, a map's type code becomes its level, and what is no map message (or a
 * pushed total the robot never reports) gives no result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliProtocolControllerTest {

    @Test
    public void mapMessagesDecodeByNameAndPrefix() {
        ResultBean pushed = AliProtocolController.parseResult("onMajorMap", "{\"mid\":\"7\",\"type\":\"3\"}");
        assertEquals("CALCED_majormap", pushed.getKey());
        assertEquals(RobotMsgBean.UPSTREAM_DATA_ID, pushed.getResultType());
        assertEquals("ol", ((MajorMap) pushed.getObject()).getType());
        assertEquals("7", ((MajorMap) pushed.getObject()).getMid());

        ResultBean asked = AliProtocolController.parseResult("getMapState", "{\"state\":\"built\"}");
        assertEquals("CALCED_mapstate", asked.getKey());
        assertEquals(20181029, asked.getResultType());
        assertEquals("built", ((MapState) asked.getObject()).getState());

        assertEquals(20181028, AliProtocolController.parseResult("setMapSubSet", "{\"mid\":\"7\"}").getResultType());
    }

    @Test
    public void aMajorMapPushWithNoMapGivesAnEmptyMapResult() {
        ResultBean pushed = AliProtocolController.parseResult("onMajorMap", "null");
        assertEquals("CALCED_majormap", pushed.getKey());
        assertNull(pushed.getObject());
    }

    @Test
    public void otherMessagesGiveNoResult() {
        assertNull(AliProtocolController.parseResult("onTotalStats", "{\"count\":3}"));
        assertNull(AliProtocolController.parseResult("getBattery", "{\"value\":80}"));
    }
}
