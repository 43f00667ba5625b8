package com.obrinex.econetwork.bean;

import java.io.Serializable;

/**
 * One agreement (user agreement or privacy policy) as the server lists it: its id, kind ("USER",
 * "PRIVACY"), its page, and "Y" in force when it must be accepted again.
 */
public class AgreementResponse implements Serializable {
    public String id;
    public String type;
    public String url;
    public String force;
    public long acceptTime;

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getForce() {
        return force;
    }
}
