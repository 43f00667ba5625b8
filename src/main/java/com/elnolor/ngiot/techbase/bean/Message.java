package com.elnolor.ngiot.techbase.bean;

/** A command or report between the app and a device: the command's name and its payload. */
public class Message {
    private String command;
    private MessagePayload payload;

    public Message() {
    }

    public Message(String command, MessagePayload payload) {
        this.command = command;
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public MessagePayload getPayload() {
        return payload;
    }

    public void setPayload(MessagePayload payload) {
        this.payload = payload;
    }
}
