/*
 * Holds one TCP message: a string or a byte payload, plus target, direction, timestamp and decoded
 * chunks. Payload constructors take the next value of a shared atomic counter as the id, and
 * equals and hashCode use only that id.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class TcpMsg {
    /**
     * getAndIncrement starts at 0, so the first message gets id 0 and the next gets 1. Past
     * Integer.MAX_VALUE it wraps to Integer.MIN_VALUE without an error.
     */
    private static final AtomicInteger ID_COUNTER = new AtomicInteger();
    private byte[][] decodedChunks;
    private int id;
    private String sourceString;
    private byte[] sourceBytes;
    private TargetInfo target;
    private long timeMillis;
    private MsgType msgType = MsgType.Send;

    /**
     * Exposes the shared counter, so other code can read or reset it, which changes the ids later
     * messages get.
     */
    public static AtomicInteger getIdCounter() {
        return ID_COUNTER;
    }

    private void assignId() {
        this.id = ID_COUNTER.getAndIncrement();
    }

    public TcpMsg(byte[] sourceBytes, TargetInfo target, MsgType msgType) {
        this.sourceBytes = sourceBytes;
        this.target = target;
        this.msgType = msgType;
        assignId();
    }

    /**
     * Sets only the string payload; sourceBytes stays null.
     */
    public TcpMsg(String sourceString, TargetInfo target, MsgType msgType) {
        this.target = target;
        this.sourceString = sourceString;
        this.msgType = msgType;
        assignId();
    }

    public byte[][] getDecodedChunks() {
        return decodedChunks;
    }

    public int getId() {
        return this.id;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public byte[] getSourceBytes() {
        return sourceBytes;
    }

    public String getSourceString() {
        return sourceString;
    }

    public TargetInfo getTarget() {
        return target;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setDecodedChunks(byte[][] decodedChunks) {
        this.decodedChunks = decodedChunks;
    }

    /**
     * Changing the id changes equals and hashCode, so a message already in a hash-based collection
     * may no longer be found there.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setSourceBytes(byte[] sourceBytes) {
        this.sourceBytes = sourceBytes;
    }

    public void setSourceString(String sourceString) {
        this.sourceString = sourceString;
    }

    public void setTarget(TargetInfo target) {
        this.target = target;
    }

    /**
     * timeMillis stays 0 until this method is called.
     */
    public void stampTime() {
        this.timeMillis = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Chunks are printed back to back with no separator. A null chunk array gives an empty
        // "enddecode".
        StringBuffer decodedDataBuffer = new StringBuffer();
        if (decodedChunks != null) {
            for (byte[] chunk : decodedChunks) {
                decodedDataBuffer.append(Arrays.toString(chunk));
            }
        }
        return "TcpMsg{sourceDataBytes=" + Arrays.toString(sourceBytes) + ", id=" + id
                + ", sourceDataString='" + sourceString + '\'' + ", target=" + target
                + ", time=" + timeMillis + ", msgtyoe=" + msgType
                + ", enddecode=" + decodedDataBuffer.toString() + '}';
    }

    /**
     * Takes the id without touching the counter and leaves both payloads null. The result equals
     * any message that has the same id.
     */
    public TcpMsg(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.id == ((TcpMsg) obj).id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public enum MsgType {
        Send,
        Receive
    }
}
