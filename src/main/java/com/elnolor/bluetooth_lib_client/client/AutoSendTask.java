/*
 * Streams one random alphanumeric payload to one bridge device, over and over on a background
 * thread, until stop() is called or the task is cancelled. Each pass sends the payload and works
 * out a bytes-per-second rate from the loop's own start time. It then publishes that rate as
 * progress, which onProgressUpdate logs. When a Handler was given, each pass also posts a message:
 * what is 5, arg1 is the loop's rate, arg2 is the average kept by updateSpeed, and obj holds the
 * byte totals counted by the loop and by updateSpeed. updateSpeed is called from outside the loop
 * and shares only averageSpeed and totalBytes with it.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothBridge;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

import java.util.Random;

public class AutoSendTask extends AsyncTask {

    /**
     * Builds a string of length characters, each drawn from the 62 letters and digits in base.
     * nextInt(62) yields 0 to 61, so charAt always stays in range, and a length of 0 gives an
     * empty string.
     */
    public static String randomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random ra = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            int number = ra.nextInt(62);
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    @Override
            protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            LogUtil.ErrorLogger.info("AutoSendAsyncTask", "onProgressUpdate: "+values[0]);

        }
        private BluetoothBridge bridge;
        private BluetoothIBridgeDevice device;
        private Handler handler;
        /**
         * Set by stop() on the caller's thread and read once per pass by the loop in
         * doInBackground.
         */
        private boolean stopped;
        private double sentBytes;
        private double totalBytes = 0;
        private long timeout;
        private long lastTime = 0;
        private int bufferSize = 1024;
        private boolean started = false;
        private long startTime = 0;
        private int speed = 0;
        private int averageSpeed = 0;  //平均速率 bytes/s

        public AutoSendTask(BluetoothBridge bridge, BluetoothIBridgeDevice device, long timeout, Handler handler) {
            this.bridge = bridge;
            this.device = device;
            this.handler = handler;
            this.stopped = false;

            this.sentBytes = 0;
            // A timeout of zero or less leaves the field at its default of 0.
            if (timeout > 0) {
                this.timeout = timeout;
            }
        }

        /**
         * The first call only records the start time, and its bytes are not counted. averageSpeed
         * is bytes per whole second elapsed. Within the first second deltaTime is 0 and averageSpeed
         * keeps its last value.
         */
        public void updateSpeed(byte[] value) {
            if (!started) {
                started = true;
                startTime = System.currentTimeMillis();
                return;
            }

            long currentTime = System.currentTimeMillis();
            long deltaTime = (currentTime-startTime)/1000;
            totalBytes += value.length;
            if (deltaTime > 0) {
                averageSpeed = (int)(totalBytes/deltaTime);
            }
        }

    public void stop() {
            this.stopped = true;
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // The payload is built once and reused for every send. With bufferSize 1024 and only
            // ASCII characters, getBytes() yields 1024 bytes.
            String payload = randomString(bufferSize);
            long startTime = System.currentTimeMillis();
            while(true) {
                // Stop and cancel are checked only at the top of each pass, so a send already
                // under way completes before the loop exits.
                if (this.stopped==true || this.isCancelled()==true) {
                    break;
                } else {
                    sentBytes += 1024.0;
                    this.bridge.sendData(this.device, payload.getBytes(), bufferSize);
                    long currentTime = System.currentTimeMillis();
                    // delta is whole seconds since the loop began, and speed keeps its previous
                    // value (0 at first) until a full second has passed. Example: 30 passes after
                    // 3 s give sentBytes 30720 and speed 10240. The sleep below is delta
                    // milliseconds, e.g. 3 ms at that point.
                    long delta = (currentTime - startTime)/1000;
                    SystemClock.sleep(delta);
                    if (delta > 0) {
                        speed = (int)(sentBytes/delta);
                    }
                    // publishProgress hands speed to onProgressUpdate, which runs on the main
                    // thread and logs values[0].
                    publishProgress(speed);
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.arg1 = speed;
                        msg.arg2 = averageSpeed;
                        // Receivers of what 5 read obj as a double array of {sentBytes,
                        // totalBytes}.
                        double[] sumBytes = {sentBytes,totalBytes};
                        msg.obj = sumBytes;
                        msg.what = 5;

                        handler.sendMessage(msg);
                    }
                }
            }
            return null;
        }
    }
