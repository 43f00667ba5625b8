/*
 * Builds the BaseTech client for a given NgTechType: MCAST and CLOUD get their own
 * implementations, LOCAL or any other value gets LocalTechService, and each client receives the
 * enum constant's name.
 */
package com.elnolor.ngiot;

import android.content.Context;

import com.elnolor.ngiot.techbase.BaseTech;
import com.elnolor.ngiot.localtech.LocalTechService;
import com.elnolor.ngiot.mcast.MCastTech;
import com.elnolor.ngiot.techcloud.TechCloudClient;

public class NgClientFactory {
    public static BaseTech create(Context context, NgTechType type) {
        BaseTech client;
        switch (type) {
            case MCAST:
                client = new MCastTech(context, type.name());
                break;
            case CLOUD:
                client = new TechCloudClient(context, type.name());
                break;
            case LOCAL:
            // Any enum value without its own case lands here; a null type throws
            // NullPointerException at the switch instead.
            default:
                client = new LocalTechService(context, type.name());
                break;
        }
        return client;
    }
}
