package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * Event the robot reports, by its code.
 */
public class Event extends com.obrinex.robot.robotdata.ecoprotocol.data.Event {
}
