/*
 * Fetches and writes a robot's cleaning preferences (auto-empty, block, breakpoint, carpet
 * pressure, clean sequence) and reads map state and clean info for a CleanPrefView. Most requests
 * go through the RobotContext cast to RobotBase when the vendor is ng and to AbstractRobotDevice
 * otherwise. For the living vendor, values pushed into the cache arrive through onEventReceived
 * instead of through the fetch callbacks. Results come back through MapCallback, so a view should
 * be set with setView before getAllInfo, or the results find no view and are dropped. Setters tell
 * their caller only whether the write succeeded or failed, through a FailureCallback.
 */
package com.obrinex.k750.common.frameworkv1.clean;

import app.bridge.CacheListener;
import com.obrinex.k750.aliapi.AbstractRobotDevice;
import com.obrinex.k750.cloud.api.RobotBase;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.ui.k750.bottom_fram.FailureCallback;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.elnolor.lib_iot_client.Vendor;

public class CleanPrefVm implements CacheListener {
    private static final String TAG = "CleanPrefVM";
    /**
     * Captured once in the constructor and returned as is by getMid; stays null when the device
     * info is unavailable.
     */
    private String mid;
    private RobotContext robotManager;
    /**
     * May be null or replaced at any time through setView, so every callback checks it before use.
     */
    private CleanPrefView view;
    /**
     * Defaults to ng, so a context without device info is driven through the RobotBase paths.
     */
    protected Vendor vendor = Vendor.ng;

    /**
     * A null robotManager is accepted here: no listener is registered and vendor stays ng. Of the
     * later methods, only getAllInfo checks robotManager for null.
     */
    public CleanPrefVm(RobotContext robotManager) {
        this.robotManager = robotManager;
        if (robotManager != null) {
            // Registration is what lets living-vendor cache pushes reach onEventReceived.
            this.robotManager.addListener(this);
        }
        // Each link of the device-info chain is checked, so a missing IoT device leaves vendor at
        // ng and mid null.
        if (robotManager != null && robotManager.getIotDevice() != null && robotManager.getIotDevice().GetIOTDeviceInfo() != null) {
            this.vendor = robotManager.getIotDevice().GetIOTDeviceInfo().vendor;
            this.mid = robotManager.getIotDevice().GetIOTDeviceInfo().mid;
        }
    }

    /**
     * Acts only when the vendor is living, a view is set and the new value is non-null. Each
     * recognised key has its value cast to the matching data type and forwarded to the matching
     * view method. Unknown keys are ignored.
     */
    @Override
    public void onEventReceived(int id, String keys, Object oldObj, Object newObj) {
        Logger.info(TAG, "receiveData: " + keys + "=====" + newObj);
        if (this.vendor == Vendor.living && this.view != null && newObj != null) {
            if ("CALCED_block".equals(keys)) {
                if (this.view != null) {
                    this.view.onBlock((Block) newObj);
                }
            } else if ("CALCED_breakpoint".equals(keys)) {
                if (this.view != null) {
                    this.view.onBreakPoint((BreakPoint) newObj);
                }
            } else if ("CALCED_carpertpressure".equals(keys)) {
                if (this.view != null) {
                    this.view.onCarpetPressure((CarpertPressure) newObj);
                }
            } else if (!"CALCED_netinfo".equals(keys)) {
                if ("CALCED_cleansequence".equals(keys)) {
                    if (this.view != null) {
                        this.view.onCleanSequence((CleanSequence) newObj);
                    }
                } else if (!"CALCED_mapstate".equals(keys) && "CALCED_autoempty".equals(keys) && this.view != null) {
                    this.view.onAutoEmpty((AutoEmpty) newObj);
                }
            }
        }
    }

    /**
     * Does nothing when robotManager is null. Carpet pressure is requested only when
     * hasCarpetFeature is true, and auto-empty only when isKNColoud is true. For example,
     * getAllInfo(false, true) asks for breakpoint, block, auto-empty and clean sequence, then
     * reads the cached map state and asks for clean info. Carpet pressure is skipped.
     */
    public void getAllInfo(boolean hasCarpetFeature, boolean isKNColoud) {
        if (this.robotManager != null) {
            Logger.info(TAG, "===getAllInfo===");
            fetchBreakPoint();
            fetchBlock();
            if (hasCarpetFeature) {
                fetchCarpetPressure();
            }
            if (isKNColoud) {
                fetchAutoEmpty();
            }
            fetchCleanSequence();
            // Map state is read from the local channel synchronously instead of being requested
            // from the robot.
            restoreMapState();
            fetchCleanInfo();
        }
    }

    /**
     * Only the ng vendor sends a request. For other vendors this class learns of auto-empty only
     * through the CALCED_autoempty cache event.
     */
    public void fetchAutoEmpty() {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).getAutoEmpty(new MapCallback<AutoEmpty>() {
                public void onSuccess(AutoEmpty result) {
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onAutoEmpty(result);
                    }
                }

                // Failures are logged and forwarded to the view with the raw code and message.
                public void onFail(int error, String errs) {
                    Logger.info(CleanPrefVm.TAG, "error " + error + " " + errs);
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onError(error, errs);
                    }
                }
            });
        }
    }

    /**
     * On ng, the result goes to view.onBlock. On other vendors the request is still sent, but its
     * success result is not passed on. The view instead gets block values from the CALCED_block
     * event in onEventReceived when the vendor is living. Failures on either path reach
     * view.onError.
     */
    protected void fetchBlock() {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).getBlock(new MapCallback<Block>() {
                public void onSuccess(Block result) {
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onBlock(result);
                    }
                }

                public void onFail(int error, String errs) {
                    Logger.info(CleanPrefVm.TAG, "error " + error + " " + errs);
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onError(error, errs);
                    }
                }
            });
        } else {
            ((AbstractRobotDevice) this.robotManager).getBlock(new MapCallback<Block>() {
                public void onSuccess(Block result) {
                }

                public void onFail(int error, String errs) {
                    Logger.info(CleanPrefVm.TAG, "error " + error + " " + errs);
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onError(error, errs);
                    }
                }
            });
        }
    }

    /**
     * Follows the fetchBlock pattern for the breakpoint. Ng results go to view.onBreakPoint, and
     * living devices deliver the value through CALCED_breakpoint.
     */
    protected void fetchBreakPoint() {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).getBreakPoint(new MapCallback<BreakPoint>() {
                public void onSuccess(BreakPoint result) {
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onBreakPoint(result);
                    }
                }

                public void onFail(int error, String errs) {
                    Logger.info(CleanPrefVm.TAG, "error " + error + " " + errs);
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onError(error, errs);
                    }
                }
            });
        } else {
            ((AbstractRobotDevice) this.robotManager).getBreakPoint(new MapCallback<BreakPoint>() {
                public void onSuccess(BreakPoint result) {
                }

                public void onFail(int error, String errs) {
                    Logger.info(CleanPrefVm.TAG, "error " + error + " " + errs);
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onError(error, errs);
                    }
                }
            });
        }
    }

    /**
     * Follows the fetchBlock pattern. getAllInfo calls it only when the carpet feature is present.
     * Living devices deliver the value through CALCED_carpertpressure.
     */
    protected void fetchCarpetPressure() {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).getCarpetPressure(new MapCallback<CarpertPressure>() {
                public void onSuccess(CarpertPressure result) {
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onCarpetPressure(result);
                    }
                }

                public void onFail(int error, String errs) {
                    Logger.info(CleanPrefVm.TAG, "error " + error + " " + errs);
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onError(error, errs);
                    }
                }
            });
        } else {
            ((AbstractRobotDevice) this.robotManager).getCarpetPressure(new MapCallback<CarpertPressure>() {
                public void onSuccess(CarpertPressure result) {
                }

                public void onFail(int error, String errs) {
                    Logger.info(CleanPrefVm.TAG, "error " + error + " " + errs);
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onError(error, errs);
                    }
                }
            });
        }
    }

    /**
     * Always goes through RobotBase, whatever the vendor. onEventReceived has no key for clean
     * info, so this callback is the view's only source of it.
     */
    protected void fetchCleanInfo() {
        ((RobotBase) this.robotManager).getCleanInfo(new MapCallback<CleanInfo>() {
            public void onSuccess(CleanInfo result) {
                if (CleanPrefVm.this.view != null) {
                    CleanPrefVm.this.view.onCleanInfo(result);
                }
            }

            public void onFail(int error, String errs) {
                Logger.info(CleanPrefVm.TAG, "error " + error + " " + errs);
                if (CleanPrefVm.this.view != null) {
                    CleanPrefVm.this.view.onError(error, errs);
                }
            }
        });
    }

    /**
     * Builds a new Mid for the request. Failures are dropped on both paths, so the view never gets
     * onError from this call. On non-ng vendors the sequence reaches the view only through the
     * CALCED_cleansequence event.
     */
    public void fetchCleanSequence() {
        Mid mid = new Mid();
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).getCleanSequence(mid, new MapCallback<CleanSequence>() {
                public void onSuccess(CleanSequence result) {
                    if (CleanPrefVm.this.view != null) {
                        CleanPrefVm.this.view.onCleanSequence(result);
                    }
                }

                public void onFail(int error, String errs) {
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
     * Takes the map state already held in the robot channel under CALCED_mapstate. The type check
     * guards the cast: a missing entry, or a value of another class, is skipped and the view is
     * not called. robotManager must be non-null here.
     */
    protected void restoreMapState() {
        if (TypeUtils.isClassNamed(this.robotManager.getChannel().get("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) this.robotManager.getChannel().get("CALCED_mapstate");
            if (this.view != null) {
                this.view.onMapState(mapState);
            }
        }
    }

    /**
     * Unlike restoreMapState, this asks the robot through RobotBase for a fresh value. getAllInfo
     * does not call it. Failures go to view.onError without being logged.
     */
    public void fetchMapState() {
        ((RobotBase) this.robotManager).getMapState(new MapCallback<MapState>() {
            public void onSuccess(MapState result) {
                if (CleanPrefVm.this.view != null) {
                    CleanPrefVm.this.view.onMapState(result);
                }
            }

            public void onFail(int error, String errs) {
                if (CleanPrefVm.this.view != null) {
                    CleanPrefVm.this.view.onError(error, errs);
                }
            }
        });
    }

    public String getMid() {
        return this.mid;
    }

    /**
     * Wraps the value as an AutoEmpty and sends it only for the ng vendor. For other vendors the
     * callback is never invoked. The returned AutoEmpty is ignored, and a null callback is
     * allowed.
     */
    public void setAutoEmpty(int intValue, final FailureCallback callback) {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).setAutoEmpty(new AutoEmpty(Integer.valueOf(intValue)), new MapCallback<AutoEmpty>() {
                public void onSuccess(AutoEmpty result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                public void onFail(int error, String errs) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Both vendor paths turn the outcome into callback.onSuccess or onFailure. The error code and
     * message are not passed on.
     */
    public void setBlock(Block block, final FailureCallback callback) {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).setBlock(block, new MapCallback<Block>() {
                public void onSuccess(Block result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                public void onFail(int error, String errs) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else {
            ((AbstractRobotDevice) this.robotManager).setBlock(block, new MapCallback<Block>() {
                public void onSuccess(Block result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                public void onFail(int error, String errs) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Writes the breakpoint through the vendor's device type. The optional callback learns only
     * whether the write passed or failed.
     */
    public void setBreakPoint(BreakPoint breakPoint, final FailureCallback callback) {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).setBreakPoint(breakPoint, new MapCallback<BreakPoint>() {
                public void onSuccess(BreakPoint result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                public void onFail(int error, String errs) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else {
            ((AbstractRobotDevice) this.robotManager).setBreakPoint(breakPoint, new MapCallback<BreakPoint>() {
                public void onSuccess(BreakPoint result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                public void onFail(int error, String errs) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Same vendor split and callback handling as setBlock.
     */
    public void setCarpetPressure(CarpertPressure carpertPressure, final FailureCallback callback) {
        if (this.vendor == Vendor.ng) {
            ((RobotBase) this.robotManager).setCarpetPressure(carpertPressure, new MapCallback<CarpertPressure>() {
                public void onSuccess(CarpertPressure result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                public void onFail(int error, String errs) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else {
            ((AbstractRobotDevice) this.robotManager).setCarpetPressure(carpertPressure, new MapCallback<CarpertPressure>() {
                public void onSuccess(CarpertPressure result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                public void onFail(int error, String errs) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Sends a TrainingMapDoneStatus with enable set to 1, always through RobotBase. The caller's
     * callback receives the result directly, and the view is not involved.
     */
    public void enableTrainingMap(MapCallback mapCallback) {
        TrainingMapDoneStatus trainingMapDoneStatus = new TrainingMapDoneStatus();
        trainingMapDoneStatus.setEnable(1);
        ((RobotBase) this.robotManager).setTrainingMapDoneStatus(trainingMapDoneStatus, mapCallback);
    }

    /**
     * Results that complete while the view is null are dropped, not queued.
     */
    public void setView(CleanPrefView cleanPrefView) {
        this.view = cleanPrefView;
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }
}
