package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * The map argument of a map query (getCleanSequence). The callers set no map id, so the query
 * names the robot's current map.
 */
public class Mid implements Serializable {
}
