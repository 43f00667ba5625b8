/*
 * Runs the diagnosis on an AsyncTask: doInBackground first tests connectivity, then checks the
 * hosts in order until it is cancelled, and each step goes through report, which adds its line to
 * the full log and publishes it. The callback gets each line on the main thread as it comes, then
 * the whole log and the error codes, each code listed once, in onPostExecute.
 */
package com.elnolor.networkdiagno;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Network diagnosis: whether the phone is online, then for each host ("name:port") its DNS
 * answer and whether a TCP connection to the port opens. The log lines start with the phrases
 * the callers count steps by: "当前是否联网" once, then "诊断域名" per host.
 */
public class NetDiagnoService {
    /** Error code: the phone has no network. */
    public static final String ERR_NO_NETWORK = "001";
    /** Error code: a host's name did not resolve. */
    public static final String ERR_DNS = "002";
    /** Error code: a host's port did not accept a connection. */
    public static final String ERR_CONNECT = "003";
    /**
     * Caps the connect wait for each host at 3 seconds; the DNS lookup is not bound by it.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;

    public interface NetDiagnoCallback {
        void onNetDiagnoUpdated(String text, boolean isShort);

        void onNetDiagnoFinished(String log, String[] errorCodes);
    }

    public interface NetDiagnoListener extends NetDiagnoCallback {
    }

    public static class NetDiagnoTask extends AsyncTask<String, String, String> {
        private final Context context;
        private final String appName;
        private final String[] hosts;
        private final NetDiagnoCallback callback;
        /**
         * Codes are kept in the order they are first met, and add keeps each code only once, so
         * two failing hosts still give a single 003.
         */
        private final List<String> errorCodes = new ArrayList<>();
        private final StringBuilder log = new StringBuilder();

        public NetDiagnoTask(Context context, String appName, String[] hosts, NetDiagnoCallback callback) {
            // Only the application context is kept, so a task that outlives an Activity holds no
            // reference to it.
            this.context = context.getApplicationContext();
            this.appName = appName;
            // With null hosts, only the connectivity check runs.
            this.hosts = hosts == null ? new String[0] : hosts;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            boolean online = isOnline();
            report(appName + " 当前是否联网: " + (online ? "是" : "否") + "\n");
            if (!online) {
                // Hosts are still tried while offline, so their failures can add 002 and 003 after
                // 001.
                errorCodes.add(ERR_NO_NETWORK);
            }
            for (String host : hosts) {
                // A cancelled task stops before the next host, after the current host's check
                // finishes, and AsyncTask then skips onPostExecute.
                if (isCancelled()) {
                    break;
                }
                diagnose(host);
            }
            return log.toString();
        }

        private void diagnose(String host) {
            String name = host == null ? "" : host;
            int port = -1;
            // The last colon splits off the port: "example.com:443" gives name example.com and
            // port 443; with no colon, a leading one, or a non-number after it, the whole text
            // stays the name and only DNS is checked.
            int colon = name.lastIndexOf(':');
            if (colon > 0) {
                try {
                    port = Integer.parseInt(name.substring(colon + 1));
                    name = name.substring(0, colon);
                } catch (NumberFormatException ignored) {
                }
            }
            report("诊断域名 " + name + "\n");
            InetAddress[] addresses;
            try {
                // A null or empty host has become "", which Java resolves to the loopback address
                // instead of failing.
                addresses = InetAddress.getAllByName(name);
            } catch (Exception e) {
                add(ERR_DNS);
                report("DNS解析失败: " + e.getMessage() + "\n");
                return;
            }
            StringBuilder ips = new StringBuilder();
            for (InetAddress a : addresses) {
                ips.append(a.getHostAddress()).append(' ');
            }
            report("DNS解析结果: " + ips.toString().trim() + "\n");
            // With no port, or a port of 0 or less, the check ends after DNS.
            if (port <= 0) {
                return;
            }
            try (Socket socket = new Socket()) {
                long start = System.currentTimeMillis();
                // Only the first resolved address is tried; any others are logged but not tested.
                socket.connect(new InetSocketAddress(addresses[0], port), CONNECT_TIMEOUT_MS);
                // The time covers only the connect call, in wall-clock milliseconds.
                report("TCP连接 " + port + " 成功, " + (System.currentTimeMillis() - start) + "ms\n");
            } catch (Exception e) {
                add(ERR_CONNECT);
                report("TCP连接 " + port + " 失败: " + e.getMessage() + "\n");
            }
        }

        private void add(String code) {
            if (!errorCodes.contains(code)) {
                errorCodes.add(code);
            }
        }

        /**
         * publishProgress hands the line to onProgressUpdate on the main thread, while log keeps
         * every line for the final result.
         */
        private void report(String text) {
            log.append(text);
            publishProgress(text);
        }

        private boolean isOnline() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (callback != null) {
                // isShort is always true here; the full text comes only with onNetDiagnoFinished.
                callback.onNetDiagnoUpdated(values[0], true);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (callback != null) {
                // result is the joined log; the codes follow first-seen order, e.g. [001, 002]
                // when the phone is offline and a host fails to resolve.
                callback.onNetDiagnoFinished(result, errorCodes.toArray(new String[0]));
            }
        }
    }
}
