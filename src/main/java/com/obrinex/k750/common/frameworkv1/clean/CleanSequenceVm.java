/*
 * Fetches and uploads the clean sequence, and reads the cached map info and map set, for a
 * MapDataListener. Sequence requests go to RobotBase for the ng vendor and to AbstractRobotDevice
 * otherwise. Living-vendor updates arrive through onEventReceived. Map info and map set are read
 * from the robot channel on a background thread and handed back through the handler. setListener
 * should come before any request, because the request callbacks and the handler use the listener
 * without a null check.
 */
package com.obrinex.k750.common.frameworkv1.clean;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.bridge.CacheListener;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.k750.aliapi.AbstractRobotDevice;
import com.obrinex.k750.cloud.api.RobotBase;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.elnolor.lib_iot_client.Vendor;

public class CleanSequenceVm implements CacheListener {
    private MapDataListener listener;
    private RobotContext robotManager;
    protected Vendor vendor = Vendor.ng;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this object. It dispatches on the type of obj and never reads msg.what. A null obj,
     * from a cache miss, matches neither branch and the listener hears nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object obj = msg.obj;
            if (obj instanceof MapSet) {
                CleanSequenceVm.this.listener.onMapSet((MapSet) obj);
            }
            if (obj instanceof MapInfo) {
                // loadMapInfo only posts a MapInfoV2 or null, and null fails the instanceof test.
                CleanSequenceVm.this.listener.onMapInfo((MapInfoV2) obj);
            }
        }
    };

    /**
     * robotManager and its device info must be non-null. Unlike CleanPrefVm, there is no fallback
     * that keeps vendor at ng.
     */
    public CleanSequenceVm(RobotContext robotManager) {
        this.robotManager = robotManager;
        this.vendor = robotManager.getIotDevice().GetIOTDeviceInfo().vendor;
        this.robotManager.addListener(this);
    }

    @Override
    public void onEventReceived(int id, String keys, Object oldObj, Object newObj) {
        Logger.debug("CleanSequenceVM", "id = " + id + " keys=" + keys + " newObj=" + newObj);
        // The event id tells the two cases apart. UPSTREAM_DATA_ID is taken as the robot's
        // acknowledgement of an upload and reported as a successful upload. Any other id carries a
        // sequence pushed by the robot.
        if (this.vendor == Vendor.living && this.listener != null && newObj != null && "CALCED_cleansequence".equals(keys)) {
            if (id == RobotMsgBean.UPSTREAM_DATA_ID) {
                this.listener.onUploadResult(true);
            } else {
                this.listener.onCleanSequence((CleanSequence) newObj);
            }
        }
    }

    /**
     * On ng, the result or error goes to the listener. On other vendors both callbacks are empty,
     * and living devices return the sequence through onEventReceived.
     */
    public void fetchCleanSequence() {
        Mid mid = new Mid();
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).getCleanSequence(mid, new MapCallback<CleanSequence>() {
                public void onSuccess(CleanSequence result) {
                    CleanSequenceVm.this.listener.onCleanSequence(result);
                }

                public void onFail(int error, String errs) {
                    CleanSequenceVm.this.listener.onError(error, errs);
                }
            });
        } else {
            ((AbstractRobotDevice) this.robotManager).getCleanSequence(mid, new MapCallback<CleanSequence>() {
                public void onSuccess(CleanSequence result) {
                }

                public void onFail(int error, String errs) {
                }
            });
        }
    }

    /**
     * The cache lookup runs in doInBackground. onPostExecute then wraps the result in a Message
     * for the handler. A value of another type under CALCED_main_mapinfo_data is treated like a
     * missing one.
     */
    public void loadMapInfo() {
        new AsyncTask<Void, Void, Object>() {
            protected Object doInBackground(Void... params) {
                if (TypeUtils.isClassNamed(CleanSequenceVm.this.robotManager.getChannel().get("CALCED_main_mapinfo_data"), MapInfoV2.class.getName())) {
                    return (MapInfoV2) CleanSequenceVm.this.robotManager.getChannel().get("CALCED_main_mapinfo_data");
                }
                return null;
            }

            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                CleanSequenceVm.this.handler.sendMessage(msg);
            }
        }.execute(new Void[0]);
    }

    /**
     * Same flow as loadMapInfo, for the value under CALCED_main_mapset_data.
     */
    public void loadMapSet() {
        new AsyncTask<Void, Void, Object>() {
            protected Object doInBackground(Void... params) {
                if (TypeUtils.isClassNamed(CleanSequenceVm.this.robotManager.getChannel().get("CALCED_main_mapset_data"), MapSet.class.getName())) {
                    return (MapSet) CleanSequenceVm.this.robotManager.getChannel().get("CALCED_main_mapset_data");
                }
                return null;
            }

            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                CleanSequenceVm.this.handler.sendMessage(msg);
            }
        }.execute(new Void[0]);
    }

    /**
     * Both vendor paths reduce the outcome to onUploadResult(true) or onUploadResult(false). The
     * echoed sequence and the error details are not passed on.
     */
    public void uploadCleanSequence(CleanSequence cleanSequence) {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).setCleanSequence(cleanSequence, new MapCallback<CleanSequence>() {
                public void onSuccess(CleanSequence result) {
                    CleanSequenceVm.this.listener.onUploadResult(true);
                }

                public void onFail(int error, String errs) {
                    CleanSequenceVm.this.listener.onUploadResult(false);
                }
            });
        } else {
            ((AbstractRobotDevice) this.robotManager).setCleanSequence(cleanSequence, new MapCallback<CleanSequence>() {
                public void onSuccess(CleanSequence result) {
                    CleanSequenceVm.this.listener.onUploadResult(true);
                }

                public void onFail(int error, String errs) {
                    CleanSequenceVm.this.listener.onUploadResult(false);
                }
            });
        }
    }

    public void setListener(MapDataListener mapDataListener) {
        this.listener = mapDataListener;
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }
}
