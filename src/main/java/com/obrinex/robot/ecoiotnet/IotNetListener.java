/*
 * Parses a JSON string into the type argument named by the concrete subclass and hands the result
 * to onSuccess; failures are reported through onFail.
 */
package com.obrinex.robot.ecoiotnet;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class IotNetListener<T> {

    protected abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);

    public void parse(String data) {
        Gson gson = new Gson();
        // T is read from the direct generic superclass, so the subclass must name T directly (for
        // example new IotNetListener<Foo>() {...}); a raw or further-generic subclass fails this
        // cast or lookup.
        T bean = gson.fromJson(data, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        onSuccess(bean);
    }

}
