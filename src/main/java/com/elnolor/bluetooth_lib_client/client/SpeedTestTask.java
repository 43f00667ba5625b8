/*
 * Measures BLE throughput by writing the same random 1024-character chunk to a device in a loop on
 * an AsyncTask background thread, until stop() or cancellation. Each round computes a rate from
 * the bytes queued and the whole seconds elapsed. It posts that rate, together with the separately
 * tracked speed, to the UI handler as a what = 5 message. speed changes only through recordSent,
 * which measures from its own first call.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothBridge;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

import java.util.Random;

public class SpeedTestTask extends AsyncTask {

    private BluetoothBridge bridge;
    private BluetoothIBridgeDevice device;
    private boolean stopped;

    private int chunkSize;
    private double totalBytes;
    private double sentBytes ;
    private long startTime;
    private boolean started;
    private Handler handler;
    private long firstSentTime;
    private long timeoutMs;
    private int progress;
    private int speed;

    public SpeedTestTask(BluetoothBridge bridge,
                         BluetoothIBridgeDevice device,
                         long timeoutMs,
                         Handler uiHandler) {
        chunkSize = 1024;
        totalBytes = 0;
        sentBytes = 0;
        startTime = 0;
        started = false;
        firstSentTime = 0;

        progress = 0;
        speed = 0;

        this.bridge = bridge;
        this.device = device;
        this.handler = uiHandler;
        stopped = false;
        totalBytes = 0;

        if (timeoutMs > 0) {
            this.timeoutMs = timeoutMs;
        }
    }

    public static String randomString(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 62 equals the alphabet length (26 + 26 + 10), so every drawn index is valid.
            int num = random.nextInt(62);
            buf.append(alphabet.charAt(num));
        }
        return buf.toString();
    }


    public void recordSent(byte[] bytes) {
        // The first call only starts the clock, so its bytes are never added to sentBytes.
        if (!started) {
            started = true;
            firstSentTime = System.currentTimeMillis();
        } else {
            // Whole seconds since the first send, so 5120 bytes counted after 2 s give speed 2560.
            // Under one second, speed keeps its previous value.
            long timeElapse = (System.currentTimeMillis() - firstSentTime) / (1000);
            sentBytes += bytes.length;
            if (timeElapse > 0) {
                speed = (int) (sentBytes / timeElapse);
            }

        }

    }

    public void stop() {
        this.stopped = true;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        String content = randomString(chunkSize);
        // The loop measures elapsed time from this local start time.
        long startTime = System.currentTimeMillis();
        while (!stopped && !isCancelled()) {

            // Adds 1024 per round as soon as sendData is called, not when the write completes.
            totalBytes += 1024;
            bridge.sendData(device, content.getBytes(), chunkSize);
            long timeElapse = (System.currentTimeMillis() - startTime) / (1000);
            // SystemClock.sleep takes milliseconds, so the pause each round equals the elapsed
            // seconds as milliseconds: 1 ms after one second, 10 ms after ten.
            SystemClock.sleep(timeElapse);
            if (timeElapse > 0) {
                // Bytes per elapsed whole second, so 40 rounds after 4 s give 40960 / 4 = 10240;
                // during the first second progress stays 0.
                progress = (int) (totalBytes / timeElapse);
            }
            publishProgress(progress);
            if (handler != null) {
                Message message = Message.obtain();
                message.arg1 = progress;
                message.arg2 = speed;
                double[] doubles = {totalBytes, sentBytes};
                message.obj = doubles;
                // arg1 carries progress, arg2 carries speed, and obj carries a double[] holding
                // totalBytes and then sentBytes.
                message.what = 5;
                handler.sendMessage(message);
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        String log1 = "onProgressUpdate: " + values[0];
    }

}
