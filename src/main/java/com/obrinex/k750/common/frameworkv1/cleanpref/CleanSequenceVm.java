/*
 * Fetches and saves a robot's clean sequence and loads the cached map info and map set, reporting
 * everything to one CleanSequenceCallback. Requests use EcoProtocolBase for vendor ng and
 * AliProtocol otherwise. For the living vendor, sequence updates and save acknowledgements arrive
 * through onCommand. Map data is read from the protocol cache on an AsyncTask and handed to the
 * callback through a Handler, which tells the two results apart by type. setCallback must be
 * called before any result arrives, because most delivery paths call the callback without a null
 * check.
 */
package com.obrinex.k750.common.frameworkv1.cleanpref;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.device2.Robot;
import logging.Logger;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.elnolor.lib_iot_client.Vendor;

public class CleanSequenceVm implements DataListener {
    /**
     * Defaults to ng but is always overwritten in the constructor.
     */
    protected Vendor vendor = Vendor.ng;
    private Robot robot;
    /**
     * Must be set before results arrive: the handler, fetchCleanSequence and setCleanSequence call
     * it without a null check, and only onCommand checks.
     */
    private CleanSequenceCallback callback;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this object. Both load methods post with what 0, so the body's type decides which
     * callback runs. A null body, meaning no cached data, reaches neither callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object body = msg.obj;
            if(body instanceof MapSet){
                callback.onMapSet((MapSet) body);
            }

            if(body instanceof MapInfo){
                callback.onMapInfo((MapInfoV2) body);
            }
        }
    };

    /**
     * Unlike CleanPrefVm, this requires robot and its IoT device info to be non-null. The vendor
     * is read before the listener is registered.
     */
    public CleanSequenceVm(Robot robot) {
        this.robot = robot;
        vendor = robot.getIotDevice().GetIOTDeviceInfo().vendor;
        robot.registerListener(this);
    }

    @Override
    public void onCommand(int id, String keys, Object oldObj, Object newObj) {
        Logger.log("CleanSequenceVM", "id = " + id + " keys=" + keys + " newObj=" + newObj);

        // For living, an update with id UPSTREAM_DATA_ID is treated as confirmation of a save and
        // reported as onSequenceSaved(true). Any other id carries a new sequence, which is passed
        // to onCleanSequence.
        if (vendor == Vendor.living && callback != null && newObj != null) {
            if ("CALCED_cleansequence".equals(keys)) {
                if( id == RobotMsgBean.UPSTREAM_DATA_ID){
                    callback.onSequenceSaved(true);
                }else{
                    callback.onCleanSequence((CleanSequence)newObj);
                }
            }
        }
    }



    /**
     * Only ng delivers a value or an error here. callback must be set before the reply arrives,
     * since it is called without a null check.
     */
    public void fetchCleanSequence() {
        Mid p = new Mid();
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.getCleanSequence(p, new ResultCallback<CleanSequence>() {
                @Override
                public void onSuccess(CleanSequence cleanSequence) {
                    callback.onCleanSequence(cleanSequence);
                }

                @Override
                public void onFail(int err, String errMsg) {
                    callback.onError(err, errMsg);
                }
            });
        } else {
            AliProtocol aliProtocol = (AliProtocol) robot;
            aliProtocol.getCleanSequence(p, new ResultCallback<CleanSequence>() {
                @Override
                public void onSuccess(CleanSequence cleanSequence) {

                }

                @Override
                public void onFail(int err, String errMsg) {

                }
            });
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    public void setCallback(CleanSequenceCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads cached map info off the main thread. onPostExecute then posts the result to the
     * handler, or null when the cache holds no MapInfoV2.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadMapInfo() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                MapInfoV2 obj = null;
                if (TypeUtil.isInstanceOf(robot.getProtocol().getData("CALCED_main_mapinfo_data"), MapInfoV2.class.getName())) {
                    obj = (MapInfoV2) robot.getProtocol()
                            .getData("CALCED_main_mapinfo_data");
                }
                return obj;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                Message message = new Message();
                message.what = 0;
                message.obj = o;
                handler.sendMessage(message);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void loadMapSet() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                MapSet obj = null;
                if (TypeUtil.isInstanceOf(robot.getProtocol().getData("CALCED_main_mapset_data"), MapSet.class.getName())) {
                    obj = (MapSet) robot.getProtocol()
                            .getData("CALCED_main_mapset_data");
                }
                return obj;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                Message message = new Message();
                message.what = 0;
                message.obj = o;
                handler.sendMessage(message);
            }
        }.execute();
    }

    /**
     * Both vendor paths report the outcome only as onSequenceSaved true or false. Error codes and
     * messages are not passed on.
     */
    public void setCleanSequence(CleanSequence cleanSequence) {
        if(vendor == Vendor.ng){
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.setCleanSequence(cleanSequence, new ResultCallback<CleanSequence>() {
                @Override
                public void onSuccess(CleanSequence cleanSequence) {
                    callback.onSequenceSaved(true);
                }

                @Override
                public void onFail(int err, String errMsg) {
                    callback.onSequenceSaved(false);
                }
            });
        }else{
            AliProtocol aliProtocol = (AliProtocol) robot;
            aliProtocol.setCleanSequence(cleanSequence, new ResultCallback<CleanSequence>() {
                @Override
                public void onSuccess(CleanSequence cleanSequence) {
                    callback.onSequenceSaved(true);
                }

                @Override
                public void onFail(int err, String errMsg) {
                    callback.onSequenceSaved(false);
                }
            });
        }
    }
}
