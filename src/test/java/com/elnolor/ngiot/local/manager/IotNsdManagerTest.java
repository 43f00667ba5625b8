/*
 * The singleton IotNsdManager is run through two discovery sessions, each started and stopped with
 * its own Recording callback. Between start and stop, the same resolved service is fed by hand to
 * a ServiceFoundResolver that wraps an IotNsdDiscoveryListener for this manager. The test then
 * checks that each callback heard the robot exactly once.
 */
package com.elnolor.ngiot.local.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.nsd.NsdServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** Local discovery: which callbacks hear of the robots that the network service finds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IotNsdManagerTest {

    /**
     * Keeps the name of every service reported found, in order; services reported lost are
     * ignored.
     */
    static class Recording implements IotNsdManager.NsdDiscoveryCallback {
        final List<String> found = new ArrayList<>();

        @Override
        public void onFound(NsdServiceInfo service) {
            found.add(service.getServiceName());
        }

        @Override
        public void onLost(NsdServiceInfo service) {
        }
    }

    @Test
    public void aRobotStillPresentIsFoundAgainWhenDiscoveryStartsAgain() throws Exception {
        IotNsdManager manager = IotNsdManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        NsdServiceInfo robot = new NsdServiceInfo();
        robot.setServiceName("robot1");
        robot.setServiceType("._iot._tcp");
        robot.setHost(InetAddress.getByName("192.168.1.20"));
        robot.setPort(8080);
        // onServiceResolved is called directly below, so no network search runs and the service
        // info built above is what gets delivered.
        ServiceFoundResolver resolver = new ServiceFoundResolver(new IotNsdDiscoveryListener(manager));
        Recording first = new Recording();
        Recording second = new Recording();

        manager.startDiscovery("_iot._tcp", first);
        resolver.onServiceResolved(robot);
        manager.stopDiscovery("_iot._tcp", first);
        manager.startDiscovery("_iot._tcp", second);
        // The robot is still the same service, but the new session must hear of it again even
        // though the first session already saw it.
        resolver.onServiceResolved(robot);
        manager.stopDiscovery("_iot._tcp", second);

        // Exactly one entry each shows that the stopped first callback was not called again and
        // that the second one got no duplicate.
        assertEquals(List.of("robot1"), first.found);
        assertEquals(List.of("robot1"), second.found);
    }
}
