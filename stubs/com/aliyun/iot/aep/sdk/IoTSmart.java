// Stand-in for the Aliyun IoT SDK's region settings (a vendor cloud that cannot be had here):
// the country list cannot be fetched, so getCountryList fails on a background thread, as a network
// call would; setCountry keeps the chosen country.
package com.aliyun.iot.aep.sdk;

import java.util.List;

public final class IoTSmart {
    private static Country country;

    private IoTSmart() {
    }

    public static void getCountryList(final ICountryListGetCallBack callBack) {
        new Thread(() -> callBack.onFail("NETWORK_ERROR", -1, "IoT region service not reachable")).start();
    }

    public static void setCountry(Country country, ICountrySetCallBack callBack) {
        IoTSmart.country = country;
    }

    public static class Country {
        public String domainAbbreviation;
    }

    public interface ICountryListGetCallBack {
        void onSucess(List<Country> countries);

        void onFail(String errorCode, int code, String localizedMsg);
    }

    public interface ICountrySetCallBack {
    }
}
