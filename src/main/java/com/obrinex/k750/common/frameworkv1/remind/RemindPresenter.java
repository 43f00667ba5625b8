/*
 * Reads and writes two robot reminder settings, DusterRemind and MopMute, and passes the results
 * to a RemindView. The constructor registers this object as a listener and records the device
 * vendor, and every fetch and apply then branches on that vendor. For Vendor.ng the call goes
 * through RobotBase and the value arrives in its callback. Other vendors go through
 * AbstractRobotDevice, whose read callbacks ignore success, so the value arrives in
 * onEventReceived. Callers construct it, call setView, then call loadAll or the apply methods, and
 * call onPause to unregister.
 */
package com.obrinex.k750.common.frameworkv1.remind;

import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.aliapi.AbstractRobotDevice;
import com.obrinex.k750.cloud.api.RobotBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.ui.k750.bottom_fram.FailureCallback;
import com.elnolor.lib_iot_client.Vendor;

import app.bridge.CacheListener;

public class RemindPresenter implements CacheListener {
    private RobotContext robotManager;
    /**
     * Read once in the constructor and never refreshed, so all later branching uses the vendor
     * seen at construction.
     */
    private Vendor vendor;
    /**
     * Null until setView is called. The fetch callbacks use it without a check, so setView must
     * come before loadAll, while onEventReceived skips delivery when it is null.
     */
    private RemindView view;

    public RemindPresenter(RobotContext robotManager) {
        this.robotManager = robotManager;
        // Registering here lets living devices push values to onEventReceived until onPause.
        robotManager.addListener(this);
        vendor = robotManager.getIotDevice().GetIOTDeviceInfo().vendor;
    }

    /**
     * For Vendor.ng, a non-null result goes to the view and a null result is dropped without
     * notice. For any other vendor, robotManager must be an AbstractRobotDevice, or the cast
     * throws ClassCastException.
     */
    private void fetchDusterRemind() {
        if (vendor == Vendor.ng) {
            ((RobotBase)robotManager).getDusterRemind(new MapCallback<DusterRemind>() {
                @Override
                public void onSuccess(DusterRemind dusterRemind) {
                    if (dusterRemind != null) {
                        view.onDusterRemind(dusterRemind);
                    }

                }

                @Override
                public void onFail(int i, String s) {
                    view.onError(i, s);
                }
            });
        } else {
            // living devices deliver the value through onEventReceived
            ((AbstractRobotDevice)robotManager).getDusterRemind(new MapCallback<DusterRemind>() {
                @Override
                public void onSuccess(DusterRemind dusterRemind) {

                }

                @Override
                public void onFail(int i, String s) {
                    view.onError(i, s);
                }
            });
        }
    }
    /**
     * Uses the same vendor split as fetchDusterRemind. Failures in either branch reach
     * view.onError with the device's code and message.
     */
    private void fetchMopMute() {
        if (vendor == Vendor.ng) {
            ((RobotBase)robotManager).getMopMute(new MapCallback<MopMute>() {
                @Override
                public void onSuccess(MopMute mopMute) {
                    if (mopMute != null) {
                        view.onMopMute(mopMute);
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    view.onError(i, s);
                }
            });
        } else {
            // living devices deliver the value through onEventReceived
            ((AbstractRobotDevice)robotManager).getMopMute(new MapCallback<MopMute>() {
                @Override
                public void onSuccess(MopMute mopMute) {

                }

                @Override
                public void onFail(int i, String s) {
                    view.onError(i, s);
                }
            });
        }
    }
    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public void onEventReceived(int i, String s, Object o, Object o2) {
        // Acts only for Vendor.living, with a view set and a non-null payload. The key in s picks
        // how o2 is cast.
        if (vendor == Vendor.living && view != null && o2 != null) {
            // Keys must match exactly. A payload of another type under these keys would throw
            // ClassCastException.
            if ("CALCED_dusterremind".equals(s)) {
                view.onDusterRemind((DusterRemind)o2);
            } else if ("CALCED_mopmute".equals(s)) {
                view.onMopMute((MopMute)o2);
            }
        }
    }

    /**
     * Starts both reads one after the other without chaining them, so each result reaches the view
     * through its own callback.
     */
    public void loadAll() {
        fetchMopMute();
        fetchDusterRemind();
    }

    /**
     * A null remind does nothing, and callback is never invoked. Otherwise, success maps to
     * callback.onSuccess and failure to callback.onFailure, which drops the device's error code
     * and message.
     */
    public void applyDusterRemind(final DusterRemind remind, final FailureCallback callback) {
        if (remind!=null) {
            if (vendor == Vendor.ng) {
                ((RobotBase)robotManager).setDusterRemind(remind, new MapCallback<DusterRemind>() {
                    @Override
                    public void onSuccess(DusterRemind dusterRemind) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onFailure();
                    }
                });
            } else {
                ((AbstractRobotDevice)robotManager).setDusterRemind(remind, new MapCallback<DusterRemind>() {
                    @Override
                    public void onSuccess(DusterRemind dusterRemind) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onFailure();
                    }
                });
            }
        }
    }
    /**
     * Mirrors applyDusterRemind for MopMute. When remind is non-null, callback must be non-null,
     * because it is called without a check.
     */
    public void applyMopMute(final MopMute remind, final FailureCallback callback) {
        if (remind!=null) {
            if (vendor == Vendor.ng) {
                ((RobotBase)robotManager).setMopMute(remind, new MapCallback<MopMute>() {
                    @Override
                    public void onSuccess(MopMute dusterRemind) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onFailure();
                    }
                });
            } else {
                ((AbstractRobotDevice)robotManager).setMopMute(remind, new MapCallback<MopMute>() {
                    @Override
                    public void onSuccess(MopMute dusterRemind) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onFailure();
                    }
                });
            }
        }
    }
    public void setView(RemindView view) {
        this.view = view;
    }

    /**
     * Unregisters from the robot, as the framework's presenters do. The screen calls it when it is
     * done with this presenter.
     */
    public void onPause() {
        robotManager.removeListener(this);
    }
}
