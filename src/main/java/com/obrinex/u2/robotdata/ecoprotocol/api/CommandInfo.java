/*
 * Holds one command's description as four mutable values: a service name, a method name, a request
 * key and a response Class. CommandRegistry stores these in a map keyed by String.
 */
package com.obrinex.u2.robotdata.ecoprotocol.api;

public class CommandInfo {
    private String serviceName;
    private String methodName;
    private String requestKey;
    /**
     * A raw Class, so code that reads it gets no generic type and must cast any object it makes
     * from it.
     */
    private Class responseType;
    /**
     * Stores the four arguments exactly as given, without null checks.
     */
    public CommandInfo(String serviceName, String methodName,String requestKey, Class responseType) {
        this.serviceName = serviceName;
        this.methodName = methodName;
        this.requestKey = requestKey;
        this.responseType = responseType;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public Class getResponseType() {
        return responseType;
    }

    // Setters
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setResponseType(Class responseType) {
        this.responseType = responseType;
    }
}
