/*
 * Checks asynchronously whether something accepts TCP connections on a given port of 127.0.0.1.
 * All probes run one after another on a single shared background thread, and each result reaches
 * its callback on that thread.
 */
package com.elnolor.ngiot.crypto.codec;

import com.elnolor.ngiot.callback.function.ValueConsumer;
import com.elnolor.ngiot.techbase.bean.NgIotError;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @note 探测本地端口是否已经被占用
 */
public class LocalPortChecker {
    private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Object LOCK = new Object();

    /**
     * @note 对本机的 port 端口的进行占用状态探测
     * @param port 探测的端口
     * @param callback 探测是否占用的回调，这是异步方法，会在新的线程回调该 callback，使用的时候要注意
     */
    public static void probeLocalPort(int port, ValueConsumer<Boolean> callback) {
        // A connection that succeeds is closed at once and reports true; any IOException, such as
        // a refused connection, reports false. A NgIotError thrown by the callback is printed, not
        // propagated.
        EXECUTOR.submit(() -> {
            InetAddress localhost = null;
            try {
                localhost = InetAddress.getByName("127.0.0.1");
            } catch (UnknownHostException exception) {
                exception.printStackTrace();
            }
            try {
                new Socket(localhost, port).close();
                try {
                    callback.consume(true);
                } catch (NgIotError e) {
                    e.printStackTrace();
                }
            } catch (IOException ignored) {
                try {
                    callback.consume(false);
                } catch (NgIotError e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
