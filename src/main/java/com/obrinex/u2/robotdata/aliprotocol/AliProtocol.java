package com.obrinex.u2.robotdata.aliprotocol;

import app.device.RobotDevice;

/**
 * A U2 robot of the Ali (living) protocol, as DeviceFactory builds it (K650Device): the module
 * platform's sender, set by the u2 entry screen, carries its properties and keeps its reports.
 */
public abstract class AliProtocol extends AliProtocolClient implements RobotDevice {
}
