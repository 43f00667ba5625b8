/*
 * Reads, writes and listens for one enable flag on the robot, sending JSON requests through the
 * launcher's data connector and reporting results to a MagneticVWallView. state holds the last
 * known value. Each load and each pushed update replaces it, and setEnabled changes it in place.
 * loadSettings and setEnabled each call onRequestStarted first, then one success or failure
 * callback. Pushed updates arrive through receiveData, because the constructor registers the
 * presenter with the launcher. setView must be called before any result can reach a screen.
 */
package com.obrinex.module.magneticvwall_v1;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

public class MagneticVWallPresenter implements DataChannel {
    private MagneticVWallView view;
    private ModuleLauncher launcher;
    /**
     * Starts as an empty object, so setEnabled has something to update even before a load.
     */
    private MagneticVW state = new MagneticVW();

    public MagneticVWallPresenter() {
        this.launcher = ModuleLauncher.getInstance();
        this.launcher.setDataReceiver(this);
    }

    private boolean isReady() {
        return RobotState2.getInstance().isReady();
    }

    /**
     * Sends a "save_cache" request that stores the set state under the cache key, and ignores both
     * success and error.
     */
    private void saveCache(MagneticVW moduleObj) {
        if (moduleObj == null) {
            return;
        }
        ModuleDataObject dataObject = new ModuleDataObject("save_cache", MagneticVWallCommands.cacheKey, moduleObj);
        ModuleObject moduleSendObject = new ModuleObject(dataObject);
        this.launcher.getDataConnector().request(new Gson().toJson(moduleSendObject), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    public void loadSettings() {
        if (this.view != null) {
            this.view.onRequestStarted();
        }
        // The get request carries no payload.
        ModuleObject moduleObject = new ModuleObject(new MQTTObject(MagneticVWallCommands.getAction, null));
        this.launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // state is replaced with whatever the reply parses to, possibly null, which is why
                // setEnabled checks it again. The view decides whether the state is usable.
                MagneticVWallPresenter.this.state = new Gson().fromJson(data, MagneticVW.class);
                if (MagneticVWallPresenter.this.view != null) {
                    MagneticVWallPresenter.this.view.onDataLoaded(MagneticVWallPresenter.this.state);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (MagneticVWallPresenter.this.view != null) {
                    MagneticVWallPresenter.this.view.onLoadFailed();
                }
            }
        });
    }

    public void setEnabled(final boolean enabled) {
        if (this.view != null) {
            this.view.onRequestStarted();
        }
        if (this.state == null) {
            this.state = new MagneticVW();
        }
        // true becomes 1 and false becomes 0. The same object is both sent and kept, so state
        // holds the attempted value even if the request fails.
        this.state.setEnable(enabled?1:0);
        ModuleObject moduleObject = new ModuleObject(new MQTTObject(MagneticVWallCommands.setAction, this.state));
        this.launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (MagneticVWallPresenter.this.view != null) {
                    // Both the cache save and the view update happen only while a view is
                    // attached.
                    MagneticVWallPresenter.this.saveCache(MagneticVWallPresenter.this.state);
                    MagneticVWallPresenter.this.view.onEnableChanged(enabled);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                if (MagneticVWallPresenter.this.view != null) {
                    // Reports the value from before the attempt so the view can roll back; a
                    // failed enable reports false.
                    MagneticVWallPresenter.this.view.onSetFailed(!enabled);
                }
            }
        });
    }

    public void setView(MagneticVWallView view) {
        this.view = view;
    }


    @Override
    public void receiveData(final String listenerName, final String data) {
        // Pushes from any other listener, or pushes that arrive while the robot is not ready, are
        // dropped.
        if (listenerName.equals(MagneticVWallCommands.listenerName) && this.isReady()) {
            this.state = new Gson().fromJson(data, MagneticVW.class);
            if(this.state != null && this.state.getEnable() != null) {
                this.view.onEnableChanged(this.state.getEnable() == 1);
            }
        }

    }

    @Override
    public void sendRequest(String action, ResultCallback callback) {
        // Request dispatching is handed entirely to Dispatcher, with this presenter as the
        // channel.
        Dispatcher.dispatch(this, action, callback);
    }
}
