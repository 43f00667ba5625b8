/*
 * Mutable state for one psk-based authentication with a ClientId. The iv, psk and client are set
 * at construction, the date bytes are added later through setDate, and isAuthSuccess records the
 * outcome.
 */
package com.elnolor.ngiot.local.bean;

import com.elnolor.ngiot.techbase.bean.ClientId;

import java.util.Arrays;

public class BeanPskAuth {
    /**
     * Null until setDate is called, because the constructor does not set it; toString then prints
     * "null".
     */
    private byte[] date;
    private String iv;
    private String psk;
    private ClientId clientID;
    /**
     * Starts false; setAuthSuccess is the only member that changes it.
     */
    private boolean isAuthSuccess = false;

    public BeanPskAuth(String iv, String psk, ClientId clientID) {
        this.iv = iv;
        this.psk = psk;
        this.clientID = clientID;
    }

    public ClientId getClientID() {
        return clientID;
    }

    public byte[] getDate() {
        return date;
    }

    public String getIv() {
        return iv;
    }

    public String getPsk() {
        return psk;
    }

    public boolean isAuthSuccess() {
        return isAuthSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        isAuthSuccess = authSuccess;
    }

    public void setClientID(ClientId clientID) {
        this.clientID = clientID;
    }

    public void setDate(byte[] date) {
        this.date = date;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    @Override
    public String toString() {
        // The output includes the psk value itself and the client's own toString.
        return "BeanPskAuth{" +
                "date=" + Arrays.toString(date) +
                ", iv='" + iv + '\'' +
                ", psk='" + psk + '\'' +
                ", clientID=" + clientID +
                ", isAuthSuccess=" + isAuthSuccess +
                '}';
    }
}
