/*
 * Gson request body for a point-to-point control command. It carries td and a nested P2pCtlAuth,
 * the target's id, type and resource under toId, toType and toRes, and the command as cmdName,
 * payloadType and payload. The target fields have the same three parts as the id, type and
 * resource of FindFriendRespBodyDevice. Every field except auth is a plain string.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.google.gson.annotations.SerializedName;

public class P2pCtlReqBody {
    @SerializedName("td")
    private String td;
    @SerializedName("auth")
    private P2pCtlAuth auth;
    @SerializedName("toId")
    private String toId;
    @SerializedName("toType")
    private String toType;
    @SerializedName("toRes")
    private String toRes;
    @SerializedName("cmdName")
    private String cmdName;
    @SerializedName("payloadType")
    private String payloadType;
    /**
     * Serialized as a JSON string value, so a JSON payload ends up escaped inside the body rather
     * than nested as an object.
     */
    @SerializedName("payload")
    private String payload;

    public P2pCtlReqBody() {
    }

    /**
     * The argument order is td, auth, the target id, type and resource, then command name, payload
     * type and payload; all but auth are strings, so swapped arguments still compile.
     */
    public P2pCtlReqBody(String td, P2pCtlAuth auth, String toId, String toType, String toRes, String cmdName, String payloadType, String payload) {
        this.td = td;
        this.auth = auth;
        this.toId = toId;
        this.toType = toType;
        this.toRes = toRes;
        this.cmdName = cmdName;
        this.payloadType = payloadType;
        this.payload = payload;
    }

    public P2pCtlAuth getAuth() {
        return auth;
    }

    public String getCmdName() {
        return cmdName;
    }

    public String getPayload() {
        return payload;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public String getTd() {
        return td;
    }

    public String getToId() {
        return toId;
    }

    public String getToRes() {
        return toRes;
    }

    public String getToType() {
        return toType;
    }

    public void setAuth(P2pCtlAuth auth) {
        this.auth = auth;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setPayloadType(String payloadType) {
        this.payloadType = payloadType;
    }

    public void setTd(String td) {
        this.td = td;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToRes(String toRes) {
        this.toRes = toRes;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    @Override
    public String toString() {
        // The payload is printed without quotes, unlike the other string fields.
        return "P2pCtlReqBody{" +
                "td='" + td + '\'' +
                ", auth=" + auth +
                ", toId='" + toId + '\'' +
                ", toType='" + toType + '\'' +
                ", toRes='" + toRes + '\'' +
                ", cmdName='" + cmdName + '\'' +
                ", payloadType='" + payloadType + '\'' +
                ", payload=" + payload +
                '}';
    }
}
