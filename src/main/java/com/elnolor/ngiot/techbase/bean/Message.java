package com.elnolor.ngiot.techbase.bean;

/** A command or report between the app and a device: the command's name and its payload. */
public class Message {
    private String command;
    private Payload payload;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
