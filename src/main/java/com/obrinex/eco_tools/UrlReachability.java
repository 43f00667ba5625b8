/*
 * Checks whether a URL answers a GET with status 200 and reports the outcome on the main thread. A
 * task run by TaskExecutor starts a separate fetch thread and waits up to three seconds for it. It
 * then posts a message to a main-looper Handler: arg1 is 0 for reachable and -1 otherwise. The
 * Handler passes the outcome to the callback.
 */
package com.obrinex.eco_tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class UrlReachability {

    /**
     * Requests the URL on a background thread and reports on the main thread
     * whether it answered with HTTP 200 within 3 seconds.
     */
    public static void checkUrlReachable(final String url, Comparable<Boolean> callback) {

        final  Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(callback != null) {
                    // The Comparable serves as a one-argument callback; its return value is
                    // ignored.
                    callback.compareTo(msg.arg1 == 0 ? true : false);
                }
            }
        };

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();
                try {
                    UrlFetchTask task  = new UrlFetchTask(url);
                    Thread t = new Thread(task);
                    t.start();
                    // If the fetch is still running after the wait, its status is still the
                    // default 0 and the URL counts as unreachable. The fetch thread keeps running.
                    t.join(1000*3); // 3 seconds timeout

                    if(task.getStatusCode() == 200) {
                        msg.arg1 = 0;
                    } else {
                        msg.arg1 = -1;
                    }
                } catch (Exception e) {
                    msg.arg1 = -1;
                    e.printStackTrace();
                } finally {
                    // Sent from finally so a message is posted on every path.
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private static class UrlFetchTask implements Runnable {
        private String url;
        private int statusCode;

        public UrlFetchTask(String url) {
            this.url = url;
        }

        /**
         * Synchronized so the status written on the fetch thread is visible to the waiting thread.
         */
        public synchronized int getStatusCode() {
            return this.statusCode;
        }

        public synchronized void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(1000*3);
                connection.setReadTimeout(1000*3);
                connection.setRequestMethod("GET");
                try {
                    connection.connect();
                    // An unknown host leaves the status at 0, which reads as unreachable.
                    setStatusCode(connection.getResponseCode());
                } catch (UnknownHostException e) {
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
