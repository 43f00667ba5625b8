package com.elnolor.h5_bridge.web;

import i.m.a.i.j.f;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OtaFirmwareRoutes extends i.m.a.i.j.b {

    private AppServerController controller;
    private Map<com.yanzhenjie.andserver.framework.mapping.b, f> routes;

    public OtaFirmwareRoutes(){
        // LinkedHashMap keeps mappings in the order they are put.
        routes = new LinkedHashMap<>();
        controller = new AppServerController();

        com.yanzhenjie.andserver.framework.mapping.b mapping = new com.yanzhenjie.andserver.framework.mapping.b();
        com.yanzhenjie.andserver.framework.mapping.e info = new com.yanzhenjie.andserver.framework.mapping.e();
        // Both spellings, with and without the trailing slash, go into the same mapping.
        info.a("/api/appsvr/ota/firmware");
        info.a("/api/appsvr/ota/firmware/");
        mapping.k(info);
        com.yanzhenjie.andserver.framework.mapping.c items = new com.yanzhenjie.andserver.framework.mapping.c();
        // POST is the only method added to this mapping.
        items.a("POST");
        mapping.i(items);
        com.yanzhenjie.andserver.framework.mapping.a_2 resolver = new com.yanzhenjie.andserver.framework.mapping.a_2();
        // The handler receives the same controller instance that g() returns, and a null last
        // argument.
        ControllerHandler finder = new ControllerHandler(controller, mapping, resolver, null);
        routes.put(mapping, finder);
    }

    @Override
    protected Map<com.yanzhenjie.andserver.framework.mapping.b, f> h() {
        return routes;
    }

    @Override
    protected AppServerController g() {
        return controller;
    }
}
