/*
 * Mutable record of one authentication attempt around a psk string. The iv, psk and client Cid are
 * fixed at construction. The byte array and the success flag are filled in later through their
 * setters.
 */
package com.elnolor.ngiot.model;

import java.util.Arrays;

import com.elnolor.ngiot.techbase.bean.Cid;

public class BeanPskAuth {
    /**
     * Not set by the constructor, so it stays null until setDate is called; toString then prints
     * "null" for it.
     */
    private byte[] date;
    private String iv;
    private String psk;
    private Cid clientId;
    /**
     * Starts false and changes only through setAuthSuccess.
     */
    private boolean isAuthSuccess;


    public BeanPskAuth(String iv, String psk, Cid clientId) {
        this.iv = iv;
        this.psk = psk;
        this.clientId = clientId;
    }

    public Cid getClientId() {
        return clientId;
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

    public void setClientId(Cid clientId) {
        this.clientId = clientId;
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
        // Labels the client id as clientID, which differs from the field name clientId.
        return "BeanPskAuth{" +
                "date=" + Arrays.toString(date) +
                ", iv='" + iv + '\'' +
                ", psk='" + psk + '\'' +
                ", clientID=" + clientId +
                ", isAuthSuccess=" + isAuthSuccess +
                '}';
    }
}
