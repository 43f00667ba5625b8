/*
 * String codes for editing map features: the ACT constants name an operation and the TYPE
 * constants name a feature kind; all are compile-time constants inlined into callers.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class MapSetParams {
    public static final String MAPSET_ACT_ADD = "add";
    public static final String MAPSET_ACT_DELETE = "del";
    public static final String MAPSET_ACT_DIVIDE = "divide";
    public static final String MAPSET_ACT_MERGE = "merge";
    public static final String MAPSET_ACT_MODIFY = "mod";
    public static final String MAPSET_TYPE_AI_VWALL = "svw";
    public static final String MAPSET_TYPE_AREA = "ar";
    public static final String MAPSET_TYPE_CARPET = "cp";
    public static final String MAPSET_TYPE_MOPFORBID = "mw";
    public static final String MAPSET_TYPE_VWALL = "vw";
}
