package com.obrinex.k750.robotdata.aliprotocol;

import android.content.Context;

import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolData;

/**
 * A K750 robot of the Ali (living) protocol: the same commands as an ECO robot, which the module
 * platform's property handler turns into the robot's properties and services, and the app context
 * its map data works in.
 */
public abstract class AliProtocolData extends EcoProtocolData {

    protected Context context;

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
