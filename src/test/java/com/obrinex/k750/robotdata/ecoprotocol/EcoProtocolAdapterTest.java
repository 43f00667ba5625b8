package com.obrinex.k750.robotdata.ecoprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrinex.k750.robotdata.aliprotocol.AliProtocolAdapter;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A K750 robot's reports as the module platform hands them to the main screen's adapters: each is
 * cached, on the main thread, as its message under the key the screens read; the Ali robot's bare
 * property names are its ECO report's; a report with no key is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcoProtocolAdapterTest {

    @Test
    public void reportsAreCachedAsTheirMessages() {
        DataCache cache = new DataCache();
        EcoProtocolAdapter adapter = new EcoProtocolAdapter(RuntimeEnvironment.getApplication());
        adapter.setCache(cache);

        adapter.receiveData("onBattery", "{\"value\":\"80\",\"isLow\":0}");
        adapter.receiveData("onCleanInfo_V2", "{\"state\":\"clean\",\"trigger\":\"app\",\"cleanState\":{\"motionState\":\"working\"}}");
        adapter.receiveData("onUnknownThing", "{\"a\":1}");
        assertNull("put on the main thread", cache.get("CALCED_battery"));
        ShadowLooper.idleMainLooper();

        assertEquals("80", ((Battery) cache.get("CALCED_battery")).getValue());
        assertEquals("clean", ((CleanInfo) cache.get("CALCED_cleaninfo")).getState());
        assertEquals(2, cache.getValues().size());

        AliProtocolAdapter ali = new AliProtocolAdapter();
        ali.setCache(cache);
        ali.receiveData("Speed", "{\"speed\":1}");
        ShadowLooper.idleMainLooper();
        assertTrue(cache.get("CALCED_speed") instanceof Speed);
    }
}
