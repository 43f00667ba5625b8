/*
 * Holds the string keys of the appointment module: schedule commands passed to MQTTObject and
 * cache names sent with get_cache_data. AppointmentVM2 uses SET_SCHED and GET_SCHED and writes the
 * cache names and "onSched" as matching literals.
 */
package com.obrinex.module.appointment_v1;

public class CommandKeys {
    public static final String SET_SCHED = "setSched";
    public static final String GET_SCHED = "getSched";
    public static final String ON_SCHED = "onSched";

    public static final String CALCED_BLOCK = "CALCED_block";
    public static final String CALCED_MULTILAYERMAP = "CALCED_multilayermap";
    public static final String CALCED_MAIN_MAPSET_DATA = "CALCED_main_mapset_data";
    public static final String CALCED_MAIN_MAPINFO_DATA = "CALCED_main_mapinfo_data";
    public static final String CALCED_MAPSTATE = "CALCED_mapstate";
    public static final String CALCED_POS = "CALCED_pos";
    public static final String CALCED_ADVANCEMODE = "CALCED_advancemode";
}
