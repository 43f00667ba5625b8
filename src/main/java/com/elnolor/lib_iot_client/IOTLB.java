package com.elnolor.lib_iot_client;

/**
 * The cloud's load-balanced regions. China is its own region; every other country code signs in
 * through the global one.
 */
public enum IOTLB {
    LB_China(new IOTCountryLB("China", "+8", "CN")),
    LB_Global(new IOTCountryLB("Global", "+0", "WW"));

    private final IOTCountryLB value;

    IOTLB(IOTCountryLB value) {
        this.value = value;
    }

    public IOTCountryLB getValue() {
        return value;
    }

    /** "CN" (any case) gives LB_China; any other code, null included, gives LB_Global. */
    public static IOTLB getLbFromCountryCode(String countryCode) {
        return LB_China.value.CountryCode.equalsIgnoreCase(countryCode) ? LB_China : LB_Global;
    }
}
