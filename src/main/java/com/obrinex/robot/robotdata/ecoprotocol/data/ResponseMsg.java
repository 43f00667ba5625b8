package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Message part of an answer from the robot, read from its JSON.
 */
public class ResponseMsg implements Serializable {
}
