/*
 * String codes for map types; as compile-time constants they are inlined into callers, so changing
 * one means recompiling them.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class MajorMapParams {
    public static final String MAJORMAP_TYPE_AI = "ai";
    public static final String MAJORMAP_TYPE_OUTLINE = "ol";
    public static final String MAJORMAP_TYPE_WIFI = "st";
    public static final String MAJORMAP_TYPE_WORKAREA = "wa";
}
