package com.elnolor.h5_bridge.web;

import android.content.Context;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class ControllerHandler extends MappingHandler {

    /** controller 实体 **/
    private Object controller;

    public ControllerHandler(Object controller, Mapping mapping,
            Addition resolver, CrossOrigin advice) {
        super(controller, mapping, resolver, advice);
        // Kept so onHandle() can cast it to AppServerController; any other controller type makes onHandle()
        // throw ClassCastException.
        this.controller = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String function = request.getPath();
        HttpMethod method = request.getMethod();
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (attribute != null && attribute instanceof MessageConverter) {
            converter = (MessageConverter) attribute;
        }
        MultipartRequest mRequest = null;
        if (request instanceof MultipartRequest) {
            mRequest = (MultipartRequest) request;
        }
        // request.getBody() is called only for methods that allow a body.
        if (method.allowBody()) {
            request.getBody();
        }
        getPathVariable(function);
        ((AppServerController) controller).logRequest(request, response);
        // The result does not depend on the request, and the response is not written to in this
        // method.
        return new ObjectView(false, null);
    }
}
