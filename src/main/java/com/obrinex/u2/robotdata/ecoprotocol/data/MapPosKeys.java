package com.obrinex.u2.robotdata.ecoprotocol.data;

// Map coordinate identification
public class MapPosKeys {
    /**
     * Exact key strings; matching is case-sensitive, so keep the camel case.
     */
    public static final String CHARGE_POS = "chargePos";//Charging pile coordinates
    public static final String DEEBOT_POS = "deebotPos";//Robot coordinates
}
