/*
 * Bridges a module to the host in both directions. Outgoing requests go to Dispatcher.dispatch
 * with the launcher itself as the source. Incoming data passed to receiveData is forwarded to a
 * receiver held only through a weak reference, so the launcher does not keep that receiver alive.
 */
package com.obrinex.module_sdk.modulebase;

import com.elnolor.lib_iot_client.IOTDeviceInfo;

import app.callback.Dispatcher;
import app.callback.DataChannel;
import app.callback.Requester;
import app.device.framework.callback.ResultCallback;

import java.lang.ref.WeakReference;

public abstract class BaseModuleLauncher implements DataChannel {
    protected Requester dataConnector;

    protected IOTDeviceInfo iotDeviceInfo;

    protected WeakReference<DataChannel> dataReceiverWeakReference;

    protected abstract String getListenerNames();

    public Requester getDataConnector() {
        return dataConnector;
    }

    public DataChannel getDataReceiver() {
        return dataReceiverWeakReference.get();
    }

    public IOTDeviceInfo getIotDeviceInfo() {
        return iotDeviceInfo;
    }

    @Override
    public void receiveData(String key, String data) {
        // Data is dropped without notice when no receiver was set or the receiver has been garbage
        // collected.
        if (dataReceiverWeakReference == null || dataReceiverWeakReference.get() == null)
            return;
        dataReceiverWeakReference.get().receiveData(key, data);
    }

    public void setDataConnector(Requester dataConnector) {
        this.dataConnector = dataConnector;
    }

    /**
     * Each call wraps a new weak reference, so the previous receiver no longer gets data.
     */
    public void setDataReceiver(DataChannel dataReceiver) {
        dataReceiverWeakReference = new WeakReference<DataChannel>(dataReceiver);
    }

    public void setIotDeviceInfo(IOTDeviceInfo iotDeviceInfo) {
        this.iotDeviceInfo = iotDeviceInfo;
    }

    @Override
    public void sendRequest(String data, ResultCallback resultCallback) {
        Dispatcher.dispatch(this, data, resultCallback);
    }

}
