package com.elnolor.h5_bridge.web;

import android.content.Context;

import com.yanzhenjie.andserver.http.HttpMethod;

public final class ControllerHandler extends i.m.a.i.j.c {

    /** controller 实体 **/
    private Object controller;

    public ControllerHandler(Object controller, com.yanzhenjie.andserver.framework.mapping.b mapping,
            com.yanzhenjie.andserver.framework.mapping.a_2 resolver, i.m.a.i.i.a_2 advice) {
        super(controller, mapping, resolver, advice);
        // Kept so j() can cast it to AppServerController; any other controller type makes j()
        // throw ClassCastException.
        this.controller = controller;
    }

    @Override
    protected i.m.a.i.k.c j(com.yanzhenjie.andserver.http.d request, com.yanzhenjie.andserver.http.e response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String function = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        i.m.a.i.e converter = null;
        if (attribute != null && attribute instanceof i.m.a.i.e) {
            converter = (i.m.a.i.e) attribute;
        }
        com.yanzhenjie.andserver.http.multipart.c mRequest = null;
        if (request instanceof com.yanzhenjie.andserver.http.multipart.c) {
            mRequest = (com.yanzhenjie.andserver.http.multipart.c) request;
        }
        // request.f() is called only for methods that allow a body.
        if (method.allowBody()) {
            request.f();
        }
        e(function);
        ((AppServerController) controller).logRequest(request, response);
        // The result does not depend on the request, and the response is not written to in this
        // method.
        return new i.m.a.i.k.b(false, null);
    }
}
