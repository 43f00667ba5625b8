/*
 * A serializable record of one server entry: API address, recommendation service URL and country.
 * LocalServerManager reads the first entry's two addresses and saves them to preferences.
 */
package com.obrinex.bigdata.network.bean;

import java.io.Serializable;

public class Server implements Serializable {
    private String api_address;
    private String rec_service_url;
    private String country;

    public String getApiAddress() {
        return api_address;
    }

    public void setApiAddress(String api_address) {
        this.api_address = api_address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRec_service_url() {
        return rec_service_url;
    }

    public void setRec_service_url(String rec_service_url) {
        this.rec_service_url = rec_service_url;
    }
}
