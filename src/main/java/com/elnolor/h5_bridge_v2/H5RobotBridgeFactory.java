/*
 * Plugs a robot-specific fragment into the H5 bridge through a factory marked for discovery by the
 * service locator.
 */
package com.elnolor.h5_bridge_v2;

import com.elnolor.h5_bridge_v2.ui.H5RobotFragment;
import com.elnolor.utilcode.h5bridge.H5BridgeFactoryAbs;
import com.elnolor.utilcode.h5bridge.H5BridgeFragmentAbs;
import com.elnolor.utilcode.locator.ServiceLocator;

@ServiceLocator.Service
public class H5RobotBridgeFactory extends H5BridgeFactoryAbs {
    @Override
    public H5BridgeFragmentAbs createFragment() {
        // Builds a new fragment on every call; nothing is cached here.
        return new H5RobotFragment();
    }
}
