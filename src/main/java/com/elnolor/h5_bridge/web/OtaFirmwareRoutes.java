package com.elnolor.h5_bridge.web;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OtaFirmwareRoutes extends MappingAdapter {

    private AppServerController controller;
    private Map<Mapping, RequestHandler> routes;

    public OtaFirmwareRoutes(){
        // LinkedHashMap keeps mappings in the order they are put.
        routes = new LinkedHashMap<>();
        controller = new AppServerController();

        Mapping mapping = new Mapping();
        Path info = new Path();
        // Both spellings, with and without the trailing slash, go into the same mapping.
        info.addRule("/api/appsvr/ota/firmware");
        info.addRule("/api/appsvr/ota/firmware/");
        mapping.setPath(info);
        Method items = new Method();
        // POST is the only method added to this mapping.
        items.addRule("POST");
        mapping.setMethod(items);
        Addition resolver = new Addition();
        // The handler receives the same controller instance that getHost() returns, and a null last
        // argument.
        ControllerHandler finder = new ControllerHandler(controller, mapping, resolver, null);
        routes.put(mapping, finder);
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return routes;
    }

    @Override
    protected AppServerController getHost() {
        return controller;
    }
}
