/*
 * Pairs a name and a request key with a payload of any type; unlike BlueToothObject it stores the
 * payload as given, an empty string included.
 */
package com.obrinex.module_sdk.bean;

public class ModuleDataObject<T> {
    String name;
    String requestKey;
    T params;

    /**
     * Leaves params null; setParams or the three-argument constructor supplies it.
     */
    public ModuleDataObject(String name,String requestKey) {
        this.name = name;
        this.requestKey=requestKey;
    }

    public String getName() {
        return name;
    }

    public T getParams() {
        return params;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public ModuleDataObject(String name, String requestKey, T params) {
        this.name = name;
        this.requestKey=requestKey;
        this.params=params;
    }
}
