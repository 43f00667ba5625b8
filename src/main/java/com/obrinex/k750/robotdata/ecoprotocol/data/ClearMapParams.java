package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * clearMap配置
 */
public class ClearMapParams {
    //type value
    //清除自定义线条
    public static final String CLEARMAP_TYPE_TRACE ="trace";
    //清除自定义虚拟墙
    public static final String CLEARMAP_TYPE_VM ="vm";
    //清除自定义分区
    public static final String CLEARMAP_TYPE_SPOTAREA ="spotArea";
    //清除自定义所有数据
    public static final String CLEARMAP_TYPE_ALL ="all";
    //清除建图自带的虚拟墙信息
    public static final String CLEARMAP_TYPE_BARRIER ="barrier";

}
