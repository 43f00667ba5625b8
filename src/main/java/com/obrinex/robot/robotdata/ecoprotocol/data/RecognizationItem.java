package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * One entry of a recognition result.
 */
public class RecognizationItem implements Serializable {
}
