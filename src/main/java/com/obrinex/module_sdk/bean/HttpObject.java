/*
 * Carries what an HTTP call needs: host url, request name, GET or POST type code, a typed params
 * object, and whether an auth header is wanted. The four- and five-argument constructors set all
 * the routing fields. The two-argument one leaves url null and type 0, which equals HTTP_GET. The
 * auth flag stays false unless the five-argument constructor or its setter changes it.
 */
package com.obrinex.module_sdk.bean;

/**
 * 用来作为 http 请求时使用的类
 * @param <T> http 请求的参数对象 params 的类型
 */
public class HttpObject<T> {

    public final static int HTTP_GET = 0;
    public final static int HTTP_POST = 1;

    String name;
    T params;
    String url;
    /**
     * Accepts any int as given. Only 0 and 1 have named constants.
     */
    int type;                    //需要的是GET方式还是POST方式,默认为GET
    boolean isRequestWithAuthHeader = false;  // 请求是否需要授权头

    public boolean isRequestWithAuthHeader() {
        return isRequestWithAuthHeader;
    }

    /**
     * @param url    请求的 host 地址
     * @param name   请求的 name
     * @param type   请求的类型（get or post）
     * @param params 请求的对象
     */
    public HttpObject(String url, String name, int type, T params) {
        this.url = url;
        this.name = name;
        this.type = type;
        this.params = params;
    }

    /**
     * Same as the four-argument constructor, except that it also sets whether the auth header is
     * sent.
     */
    public HttpObject(String url, String name, int type, boolean isRequestWithAuthHeader, T params) {
        this.url = url;
        this.name = name;
        this.type = type;
        this.params = params;
        this.isRequestWithAuthHeader = isRequestWithAuthHeader;
    }

    /**
     * url stays null and type stays 0 (HTTP_GET), so a caller must set url before the object can
     * name a host.
     */
    public HttpObject(String name, T params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public T getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public void setRequestWithAuthHeader (boolean requestWithAuthHeader) {
        isRequestWithAuthHeader = requestWithAuthHeader;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
