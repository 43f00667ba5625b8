/*
 * Tests in the background whether a TCP connection can be opened to a given port, and reports true
 * or false to a listener. All checks share one single-thread executor, so they run one after
 * another in submission order.
 */
package app.security;

import app.error.ErrorLogger;

import functional.ThrowingConsumer;

import com.elnolor.ngiot.techbase.bean.NgIotError;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PortChecker {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void checkPortAsync(int port, ThrowingConsumer<Boolean> resultListener) {
        executor.submit(() -> checkPort(port, resultListener));
    }

    private static final Object lock = new Object();
    private static void checkPort(int port,ThrowingConsumer callback ) {
        InetAddress inetAddress = null;

        try {
            inetAddress = InetAddress.getByName("");
        } catch (UnknownHostException unknownHostException) {
            ErrorLogger.error(unknownHostException);
        }
        try {
            // A successful connect counts as open and the socket is closed at once; any
            // IOException, including a refused connection, reports false.
            Socket socket = new Socket(inetAddress,port);
            socket.close();
            try {
                callback.accept(true);
            } catch (NgIotError e) {
                ErrorLogger.error(e);
            }
        } catch (IOException ioException) {
            try {
                callback.accept(false);
            } catch (NgIotError e) {
                ErrorLogger.error(e);
            }
        }

    }
}
