/*
 * Route table for the OTA firmware endpoint: the constructor builds one mapping for POST on the
 * firmware path, with or without a trailing slash, and binds it to a ControllerHandler around a
 * single AppServerController that is also returned as the host.
 */
package com.elnolor.h5_bridge.web;

import com.yanzhenjie.andserver.framework.handler.RequestHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OtaFirmwareRoutes extends com.yanzhenjie.andserver.framework.handler.MappingAdapter {

    private AppServerController controller;
    private Map<com.yanzhenjie.andserver.framework.mapping.Mapping, RequestHandler> routes;

    public OtaFirmwareRoutes(){
        routes = new LinkedHashMap<>();
        controller = new AppServerController();

        com.yanzhenjie.andserver.framework.mapping.Mapping mapping = new com.yanzhenjie.andserver.framework.mapping.Mapping();
        com.yanzhenjie.andserver.framework.mapping.Path info = new com.yanzhenjie.andserver.framework.mapping.Path();
        info.addRule("/api/appsvr/ota/firmware");
        info.addRule("/api/appsvr/ota/firmware/");
        mapping.setPath(info);
        com.yanzhenjie.andserver.framework.mapping.Method items = new com.yanzhenjie.andserver.framework.mapping.Method();
        // Only POST is listed, so other methods on these paths find no match here.
        items.addRule("POST");
        mapping.setMethod(items);
        com.yanzhenjie.andserver.framework.mapping.Addition resolver = new com.yanzhenjie.andserver.framework.mapping.Addition();
        // The handler and getHost share the one controller instance made above.
        ControllerHandler finder = new ControllerHandler(controller, mapping, resolver, null);
        routes.put(mapping, finder);
    }

    @Override
    protected Map<com.yanzhenjie.andserver.framework.mapping.Mapping, RequestHandler> getMappingMap() {
        // Returns the live map, not a copy.
        return routes;
    }

    @Override
    protected AppServerController getHost() {
        return controller;
    }
}
