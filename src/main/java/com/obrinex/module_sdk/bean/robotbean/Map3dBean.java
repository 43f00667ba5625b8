/*
 * Plain holder for a key string with create and update times as longs; the fields are
 * package-private, so same-package code can read them directly, and the times start at 0.
 */
package com.obrinex.module_sdk.bean.robotbean;

public class Map3dBean {
    long createTime;
    String key;
    long updateTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getKey() {
        return key;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
