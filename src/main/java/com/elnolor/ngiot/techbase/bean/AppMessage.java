package com.elnolor.ngiot.techbase.bean;

/** App data sent as one request: its name, payload and the id its answer comes back with. */
public class AppMessage extends AppData {
    private String requestId;

    public AppMessage(String name, AppDataPayload payload) {
        super(name, payload);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
