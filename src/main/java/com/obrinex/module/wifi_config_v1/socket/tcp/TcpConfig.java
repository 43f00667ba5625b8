/*
 * Holds settings for a TCP socket. Because the constructor is private, instances come only from
 * TcpConfigBuilder, whose setters write the fields through package-private static helpers. The
 * defaults are big-endian byte order, UTF-8, a 5000 ms timeout, a 0 pause, no keep-alive and a
 * maxFrameLength of -1.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

import java.nio.ByteOrder;

public class TcpConfig {
    private ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private String charset = "UTF-8";
    private long timeoutMillis = 5000;
    private long pauseMillis = 0;
    private boolean keepAlive = false;
    private int maxFrameLength = -1;

    private TcpConfig() {
    }

    /**
     * These helpers are the only writers of the fields. Being package-private and static, they let
     * any class in this package change a config even after it is built.
     */
    static void applyByteOrder(TcpConfig config, ByteOrder order) {
        config.byteOrder = order;
    }

    static void applyCharset(TcpConfig config, String value) {
        config.charset = value;
    }

    static void applyKeepAlive(TcpConfig config, boolean value) {
        config.keepAlive = value;
    }

    static void applyMaxFrameLength(TcpConfig config, int value) {
        config.maxFrameLength = value;
    }

    static void applyTimeout(TcpConfig config, long value) {
        config.timeoutMillis = value;
    }

    public ByteOrder getByteOrder() {
        return this.byteOrder;
    }

    public String getCharset() {
        return this.charset;
    }

    public int getMaxFrameLength() {
        return this.maxFrameLength;
    }

    public long getPauseMillis() {
        return this.pauseMillis;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public boolean isKeepAlive() {
        return this.keepAlive;
    }

    /**
     * Each builder wraps exactly one config, and build returns that same object on every call.
     * Setters called after build therefore change configs already handed out. A builder with no
     * setter calls yields the defaults, as in RobotInfoFetcher.connectTcp.
     */
    public static class TcpConfigBuilder {
        private TcpConfig config = new TcpConfig();

        public TcpConfig build() {
            return this.config;
        }

        public TcpConfigBuilder setByteOrder(ByteOrder byteOrder) {
            TcpConfig.applyByteOrder(this.config, byteOrder);
            return this;
        }

        public TcpConfigBuilder setCharset(String charset) {
            TcpConfig.applyCharset(this.config, charset);
            return this;
        }

        public TcpConfigBuilder setKeepAlive(boolean keepAlive) {
            TcpConfig.applyKeepAlive(this.config, keepAlive);
            return this;
        }

        @Deprecated
        public TcpConfigBuilder setMaxFrameLength(int maxLength) {
            TcpConfig.applyMaxFrameLength(this.config, maxLength);
            return this;
        }

        public TcpConfigBuilder setTimeoutMillis(long millis) {
            TcpConfig.applyTimeout(this.config, millis);
            return this;
        }
    }
}
