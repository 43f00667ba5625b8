/*
 * Checks two MoreListUtils helpers. buildItemGroups turns a JSON array of item arrays into an
 * ordered map of named row lists. formatValue turns a robot's JSON answer into display text, using
 * a row's own table or a built-in one.
 */
package com.obrinex.module.more_list_v1;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** How the more list's config becomes rows, and how a robot's answer becomes a row's value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreListUtilsTest {

    @Test
    public void eachGroupGoesUnderItsTitleWithADividerWhereTheConfigAsks() {
        JsonArray config = JsonParser.parseString("[[{\"type\":1,\"title\":\"a\"},{\"type\":1,\"title\":\"b\",\"section\":1},"
                + "{\"type\":1,\"title\":\"c\",\"section\":1}],[{\"type\":4,\"title\":\"d\",\"section\":3}]]").getAsJsonArray();
        // Names pair with the config's arrays by position, and the map keeps that order, so "one"
        // holds the first array and "two" the second.
        LinkedHashMap<String, ArrayList> groups = MoreListUtils.buildItemGroups(config, Arrays.asList("one", "two"));
        assertEquals(Arrays.asList("one", "two"), new ArrayList<>(groups.keySet()));
        // A robotlanid_10322 row comes before "a" and before "b", where section 1 starts, but not
        // before "c", which shares that section; "d" in the second array gets none.
        assertEquals(Arrays.asList("robotlanid_10322", "a", "robotlanid_10322", "b", "c"), keys(groups.get("one")));
        assertEquals(Arrays.asList("d"), keys(groups.get("two")));
        assertEquals(R.layout.more_listitem_switch_v1, ((MoreListItem) groups.get("two").get(0)).layoutRes);
    }

    @Test
    public void aValueIsReadThroughTheRowsTableOrTheBuiltInOneAndAnythingElseStaysAsSent() {
        // The language is set and its strings loaded before formatValue, since the expected texts
        // below are the English strings.
        MultiLangBuilder.init("en", "US");
        MultiLangBuilder.loadOrFallback(RuntimeEnvironment.getApplication());
        String table = "{\"level\":[0,1],\"speed\":[\"clean_suction_standard\",\"robotlanid_10185\"]}";
        // speed 1 matches level 1 at index 1, so the table's robotlanid_10185 entry is read and
        // shows as "Max"; with no table, the built-in one gives "Strong".
        assertEquals("Max", MoreListUtils.formatValue("clean_suction", table, "{\"speed\":1}"));
        assertEquals("Strong", MoreListUtils.formatValue("clean_suction", null, "{\"speed\":1}"));
        assertEquals("On", MoreListUtils.formatValue("dnd_mode", null, "{\"enable\":1}"));
        assertEquals("busy", MoreListUtils.formatValue("dnd_mode", null, "busy"));
    }

    private static List<String> keys(List<?> items) {
        List<String> keys = new ArrayList<>();
        for (Object item : items) {
            keys.add(((MoreListItem) item).key);
        }
        return keys;
    }
}
