/*
 * Relative POST paths for event upload and server lookup, under one shared prefix.
 */
package com.obrinex.bigdata.network.retrofit.api;

public final class ApiPaths {
    private static final String BURIED_BASE_PATH = "Vendor_APPBuried/";
    static final String API_PATH =  BURIED_BASE_PATH + "api";
    static final String FORWARD_API_PATH = BURIED_BASE_PATH +"Global_BigDataDomainForwardAPI";

}
