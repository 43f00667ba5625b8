/*
 * Reads and writes two mop preferences, the duster reminder and mop mute, through a protocol
 * chosen by the vendor read at construction. For Vendor.ng the robot is cast to EcoProtocolBase
 * and fetched values reach the listener from the request callbacks. For other vendors the robot is
 * cast to AliProtocol, fetch replies are not passed on there, and for Vendor.living the values
 * arrive through onCommand instead. Saves report only success or failure to a per-call
 * CommandCallback. setListener must come before fetchAll, because the fetch callbacks call the
 * listener without a null check.
 */
package com.obrinex.k750.common.frameworkv1.moppref;

import app.device2.Robot;

import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.ui.k750.bottom_fram.CommandCallback;
import com.obrinex.module_platform.protocol.DataListener;
import com.elnolor.lib_iot_client.Vendor;

public class MopPrefPresenter implements DataListener {

    private Robot device;
    /**
     * Read once in the constructor; every fetch, save and onCommand branches on it to pick the
     * protocol path.
     */
    private Vendor vendor;
    private MopPrefListener listener;

    public MopPrefPresenter(Robot device){
        this.device = device;
        // Registering here makes onCommand reachable before any listener is set, which is why
        // onCommand checks listener for null.
        device.registerListener(this);
        vendor = device.getIotDevice().GetIOTDeviceInfo().vendor;
    }

    public void setListener(MopPrefListener listener) {
        this.listener = listener;
    }

    private void fetchDusterRemind(){
        if (vendor == Vendor.ng){
            ((EcoProtocolBase)device).getDusterRemind(new ResultCallback<DusterRemind>() {
                @Override
                public void onSuccess(DusterRemind dusterRemind) {
                    // A null reply is dropped, so the listener gets neither a value nor an error.
                    if(dusterRemind == null){
                        return;
                    }
                    listener.onDusterRemind(dusterRemind);
                }

                @Override
                public void onFail(int i, String s) {
                    listener.onError(i, s);
                }
            });
        }else {
            ((AliProtocol)device).getDusterRemind(new ResultCallback<DusterRemind>() {
                @Override
                public void onSuccess(DusterRemind dusterRemind) {

                }

                @Override
                public void onFail(int i, String s) {
                    listener.onError(i, s);

                }
            });
        }
    }

    private void fetchMopMute(){
        if (vendor == Vendor.ng){
            ((EcoProtocolBase)device).getMopMute(new ResultCallback<MopMute>() {
                @Override
                public void onSuccess(MopMute mopMute) {
                    if (mopMute==null){
                        return;
                    }
                    listener.onMopMute(mopMute);
                }

                @Override
                public void onFail(int i, String s) {
                    listener.onError(i, s);
                }
            });
        }else {
            ((AliProtocol)device).getMopMute(new ResultCallback<MopMute>() {
                @Override
                public void onSuccess(MopMute mopMute) {

                }

                @Override
                public void onFail(int i, String s) {
                    listener.onError(i, s);
                }
            });
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public void onCommand(int errorcode, String ctl, Object val, Object type) {
        // Only Vendor.living is handled here, and the payload is taken from the type argument, not
        // val; its class follows from the ctl key, so a different object would throw
        // ClassCastException.
        if(vendor == Vendor.living && listener != null && type != null) {
            if("CALCED_dusterremind".equals(ctl)) {
                listener.onDusterRemind((DusterRemind) type);
            }else if("CALCED_mopmute".equals(ctl)) {
                listener.onMopMute((MopMute) type);
            }
        }
    }
    /**
     * Requests mop mute first and then the duster reminder; each result reaches the listener only
     * from its own callback.
     */
    public void fetchAll(){
        fetchMopMute();
        fetchDusterRemind();
    }

    public void saveDusterRemind(DusterRemind dusterRemind, CommandCallback callback){
        // A null argument sends nothing and never calls callback, so the caller gets no completion
        // signal.
        if (dusterRemind!=null){
            if (vendor == Vendor.ng){
                ((EcoProtocolBase)device).setDusterRemind(dusterRemind, new ResultCallback<DusterRemind>() {
                    @Override
                    public void onSuccess(DusterRemind dusterRemind) {
                        // The returned DusterRemind is ignored; the caller only learns that the
                        // write succeeded.
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onFail();
                    }
                });
            }else {
                ((AliProtocol)device).setDusterRemind(dusterRemind, new ResultCallback<DusterRemind>() {
                    @Override
                    public void onSuccess(DusterRemind dusterRemind) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onFail();
                    }
                });
            }
        }
    }

    public void saveMopMute(MopMute mopMute, CommandCallback callback){
        // Same rule as saveDusterRemind: null sends nothing and leaves callback uncalled.
        if (mopMute!=null){
            if (vendor == Vendor.ng){
                ((EcoProtocolBase)device).setMopMute(mopMute, new ResultCallback<MopMute>() {
                    @Override
                    public void onSuccess(MopMute mopMute) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onFail();
                    }

                });
            }else {
                ((AliProtocol)device).setMopMute(mopMute, new ResultCallback<MopMute>() {
                    @Override
                    public void onSuccess(MopMute mopMute) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onFail();
                    }
                });
            }
        }
    }
}
