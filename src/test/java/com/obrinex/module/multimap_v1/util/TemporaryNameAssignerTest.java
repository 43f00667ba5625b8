package com.obrinex.module.multimap_v1.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The names the map list shows while a map has none of its own: a map not saved yet is the new
 * map, a saved one is numbered by its place on the robot; rows that are no map get none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemporaryNameAssignerTest {

    @Test
    public void mapsWithoutANameAreNamedByStateAndPlace() {
        MultiLangBuilder.init("en", "US");
        RobotMapInfo unsaved = new RobotMapInfo("1", "", 0, 0);
        RobotMapInfo saved = new RobotMapInfo("2", "", 1, 1);
        saved.setIndex(2);
        RobotMapInfo placeholder = new RobotMapInfo("3", "", 1, 0);
        placeholder.setItemType(2);

        TemporaryNameAssigner.assignTemporaryNames(new ArrayList<>(List.of(unsaved, saved, placeholder)));

        assertEquals(MultiLangBuilder.getInstance().getString("robotlanid_10002"), unsaved.getTemporaryName());
        assertEquals(MultiLangBuilder.getInstance().getString("robotlanid_10003") + "3", saved.getTemporaryName());
        assertNull(placeholder.getTemporaryName());
    }
}
