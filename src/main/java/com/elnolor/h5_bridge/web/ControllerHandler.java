/*
 * Handler bound to one controller mapping: on each request it gathers request details, reads the
 * body for methods that allow one, calls the inherited getPathVariable on the path, asks the
 * AppServerController to log the request, and returns an empty ObjectView.
 */
package com.elnolor.h5_bridge.web;

import android.content.Context;

import com.yanzhenjie.andserver.http.HttpMethod;

public final class ControllerHandler extends com.yanzhenjie.andserver.framework.handler.MappingHandler {

    /** controller 实体 **/
    private Object controller;

    public ControllerHandler(Object controller, com.yanzhenjie.andserver.framework.mapping.Mapping mapping,
            com.yanzhenjie.andserver.framework.mapping.Addition resolver, com.yanzhenjie.andserver.framework.cross.CrossOrigin advice) {
        super(controller, mapping, resolver, advice);
        // Kept so onHandle can cast it; any controller that is not an AppServerController makes
        // that cast throw ClassCastException.
        this.controller = controller;
    }

    @Override
    protected com.yanzhenjie.andserver.framework.view.View onHandle(com.yanzhenjie.andserver.http.HttpRequest request, com.yanzhenjie.andserver.http.HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String function = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        com.yanzhenjie.andserver.framework.MessageConverter converter = null;
        // Converter stays null unless the request attribute is a MessageConverter.
        if (attribute != null && attribute instanceof com.yanzhenjie.andserver.framework.MessageConverter) {
            converter = (com.yanzhenjie.andserver.framework.MessageConverter) attribute;
        }
        com.yanzhenjie.andserver.http.multipart.MultipartRequest mRequest = null;
        if (request instanceof com.yanzhenjie.andserver.http.multipart.MultipartRequest) {
            mRequest = (com.yanzhenjie.andserver.http.multipart.MultipartRequest) request;
        }
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(function);
        ((AppServerController) controller).logRequest(request, response);
        // The same ObjectView built from false and null is returned whatever the request held.
        return new com.yanzhenjie.andserver.framework.view.ObjectView(false, null);
    }
}
