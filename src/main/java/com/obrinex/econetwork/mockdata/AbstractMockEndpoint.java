/*
 * Base for canned endpoints: subclasses supply a path suffix and a response object, matches
 * selects the endpoint by that suffix, and serialize returns the response as JSON.
 */
package com.obrinex.econetwork.mockdata;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.TimeUnit;

import logging.ErrorLogger;
import okhttp3.Request;

public abstract class AbstractMockEndpoint<T> implements MockEndpoint {

    abstract T buildResponse();

    abstract String apiPath();

    @Override
    public String serialize() {

        //模拟请求接口耗时，延迟1s后返回
        try {
            // Every serialize call blocks its thread for one second.
            TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }

        return new Gson().toJson(buildResponse(), new TypeToken<T>() {
        }.getType());
    }

    @Override
    public boolean matches(Request request) {
        // A plain suffix test; for example, a path of /v1/user/bindMobile matches apiPath
        // "user/bindMobile".
        return request.url().uri().getPath().endsWith(apiPath());
    }
}
