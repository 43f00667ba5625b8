package com.obrinex.k750.robotdata.aliprotocol.mode;

/**
 * One decoded Ali message: the cache key it goes under (CALCED_...), the parsed object, and the
 * result type JsonUtils.getMethodType gives its method name (a get or set reply, or upstream data).
 */
public class ResultBean {
    private String key;
    private Object object;
    private int resultType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}
