/*
 * Builds the Tech transport for a type and names each instance after the enum constant. CLOUD,
 * MCAST and LOCAL map to their own classes, and any other value falls back to a LocalTech. A null
 * type throws NullPointerException at the switch.
 */
package com.elnolor.ngiot;

import android.content.Context;

import com.elnolor.ngiot.cloud.CloudTech;
import com.elnolor.ngiot.local.LocalTech;
import com.elnolor.ngiot.mcast.MCastTech;
import com.elnolor.ngiot.techbase.Tech;

public class NgTechFactory {
    public static Tech create(Context context, NgTechType type) {
        Tech tech;
        switch (type) {
            case CLOUD:
                tech = new CloudTech(context, type.name());
                break;
            case MCAST:
                tech = new MCastTech(context, type.name());
                break;
            case LOCAL:
                tech = new LocalTech(context, type.name());
                break;
            default:
                tech = new LocalTech(context, type.name());
                break;
        }
        return tech;
    }
}
