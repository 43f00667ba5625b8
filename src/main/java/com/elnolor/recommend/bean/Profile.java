/*
 * Groups the data of several ad placements as one list, read and written through the user_data
 * accessors.
 */
package com.elnolor.recommend.bean;

import java.util.List;

/**
 * 包含多个广告位的实体类
 */
public class Profile {
    private List<AdData> user_data;

    public List<AdData> getUser_data() {
        return user_data;
    }

    public void setUser_data(List<AdData> user_data) {
        this.user_data = user_data;
    }
}
