// Stand-in for the Esptouch smart-config library: it would broadcast the Wi-Fi credentials to a
// device in provisioning mode. No device is reached here, so every run ends with one failed result
// (or a cancelled one after interrupt), which the callers report as "no device configured".
package com.elnolor.lib_iot_client.smartconfigv2.esptouch;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {
    private volatile boolean interrupted;
    private IEsptouchListener listener;

    public EsptouchTask(String apSsid, String apBssidOrPassword, String apPasswordOrBssid, boolean isSsidHidden,
                        Context context) {
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectCount) {
        final boolean cancelled = interrupted;
        List<IEsptouchResult> results = new ArrayList<>();
        results.add(new IEsptouchResult() {
            @Override
            public boolean isSuc() {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }

            @Override
            public String getBssid() {
                return null;
            }

            @Override
            public InetAddress getInetAddress() {
                return null;
            }
        });
        return results;
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }
}
