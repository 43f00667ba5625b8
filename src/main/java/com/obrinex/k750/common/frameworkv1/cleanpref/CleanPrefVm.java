/*
 * Reads and writes a robot's cleaning preferences (break point, block, carpet pressure,
 * auto-empty, clean sequence, map state and clean info) and reports them to one CleanPrefListener.
 * The constructor registers the instance as a data listener on the robot and takes vendor and mid
 * from the IoT device info, keeping vendor ng if that info is missing. Requests go through
 * EcoProtocolBase when vendor is ng and mostly through AliProtocol otherwise. The Ali success
 * callbacks do nothing, so for the living vendor values arrive instead as pushed CALCED_ keys in
 * onCommand. Setters report only success or failure to a CommandCallback.
 */
package com.obrinex.k750.common.frameworkv1.cleanpref;

import app.device2.Robot;
import logging.Logger;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.ui.k750.bottom_fram.CommandCallback;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.elnolor.lib_iot_client.Vendor;

public class CleanPrefVm implements DataListener {
    /**
     * Chooses the protocol path in every vendor-branching request method. It stays ng unless the
     * constructor finds IoT device info, so a robot without that info is treated as an
     * EcoProtocolBase.
     */
    protected Vendor vendor = Vendor.ng;
    private Robot robot;
    /**
     * Device mid from the IoT device info, or null when that info was unavailable at construction.
     * It is only exposed through getMid; getCleanSequence sends a fresh Mid instead.
     */
    private String mid;

    private static final String TAG = "CleanPrefVM";

    /**
     * Single optional receiver. Each delivery path checks it for null, so results arriving before
     * setListener, or after it is set to null, are dropped.
     */
    private CleanPrefListener listener;

    /**
     * robot may be null here, but every request method except getAllInfo casts or dereferences it
     * without a check, so with a null robot only getAllInfo, getMid and setListener are usable.
     */
    public CleanPrefVm(Robot robot) {
        this.robot = robot;
        if (robot != null) {
            robot.registerListener(this);
        }
        // vendor and mid come from the same device info object; if any link in this chain is null,
        // both keep their defaults.
        if (robot != null && robot.getIotDevice() != null && robot.getIotDevice().GetIOTDeviceInfo() != null) {
            vendor = robot.getIotDevice().GetIOTDeviceInfo().vendor;
            mid = robot.getIotDevice().GetIOTDeviceInfo().mid;
        }
    }

    @Override
    public void onCommand(int id, String keys, Object oldObj, Object newObj) {
        Logger.e(TAG, "receiveData: " + keys + "=====" + newObj);

        // Only the living vendor consumes pushed values here; for ng the same keys are ignored
        // because values arrive through the request callbacks instead. Each payload is cast to the
        // data type matching its key.
        if (vendor == Vendor.living && listener != null && newObj != null) {
            if ("CALCED_breakpoint".equals(keys) && listener != null) {
                listener.onBreakPoint((BreakPoint) newObj);
            } else if ("CALCED_block".equals(keys) && listener != null ){
                listener.onBlock((Block)newObj);
            } else if ("CALCED_carpertpressure".equals(keys) && listener != null) {
                listener.onCarpertPressure((CarpertPressure) newObj);
            } else if ("CALCED_netinfo".equals(keys)) {
                // net info is not handled here
            } else if ("CALCED_cleansequence".equals(keys) && listener != null) {
                listener.onCleanSequence((CleanSequence) newObj);
            } else if ("CALCED_mapstate".equals(keys)) {
                // map state is not handled here
            } else if ("CALCED_autoempty".equals(keys) && listener != null) {
                listener.onAutoEmpty((AutoEmpty) newObj);
            }
        }
    }




    /**
     * Runs the preference steps in a fixed order: break point, block, optional carpet pressure,
     * optional auto-empty, clean sequence, cached map state, clean info. For example,
     * getAllInfo(true, false) runs six of the seven steps and skips auto-empty. Does nothing when
     * robot is null.
     */
    public void getAllInfo(boolean isCarpertPressure, boolean isAutoEmpty) {
        if (robot != null) {
            Logger.e(TAG, "===getAllInfo===");
            getBreakPoint();
            getBlock();

            if (isCarpertPressure) {
                getCarpertPressure();
            }

            if (isAutoEmpty) {
                getAutoEmpty();
            }

            getCleanSequence();
            // Unlike the other steps, this one reads the protocol cache and, if a MapState is
            // there, calls onMapState before getAllInfo returns.
            getCachedMapState();
            // Issued through EcoProtocolBase for every vendor; see getCleanInfo.
            getCleanInfo();
        }
    }

    /**
     * Only the ng vendor sends a request. For other vendors nothing is issued, and living clients
     * get auto-empty only from a pushed CALCED_autoempty value.
     */
    public void getAutoEmpty() {
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.getAutoEmpty(new ResultCallback<AutoEmpty>() {
                @Override
                public void onSuccess(AutoEmpty autoEmpty) {
                    if (listener != null) {
                        listener.onAutoEmpty(autoEmpty);
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    Logger.e(TAG, "error " + err + " " + errMsg);
                    if (listener != null) {
                        listener.onError(err, errMsg);
                    }
                }
            });
        }
    }



    /**
     * Success reaches the listener only on the ng path. On the Ali path the reply value is
     * discarded and only failures are reported, so living clients get the block value from the
     * pushed CALCED_block key.
     */
    protected void getBlock() {
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.getBlock(new ResultCallback<Block>() {
                @Override
                public void onSuccess(Block block) {
                    if (listener != null) {
                        listener.onBlock(block);
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    Logger.e(TAG, "error " + err + " " + errMsg);
                    if (listener != null) {
                        listener.onError(err, errMsg);
                    }
                }
            });
        } else {
            // Any non-ng vendor is cast to AliProtocol; the cast throws ClassCastException if the
            // robot is not one.
            AliProtocol aliProtocol = (AliProtocol) robot;
            aliProtocol.getBlock(new ResultCallback<Block>() {
                @Override
                public void onSuccess(Block block) {

                }

                @Override
                public void onFail(int err, String errMsg) {
                    Logger.e(TAG, "error " + err + " " + errMsg);
                    if (listener != null) {
                        listener.onError(err, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Same split as getBlock: ng delivers the value to onBreakPoint, the Ali path reports only
     * failures, and living clients rely on CALCED_breakpoint.
     */
    protected void getBreakPoint() {
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.getBreakPoint(new ResultCallback<BreakPoint>() {
                @Override
                public void onSuccess(BreakPoint breakPoint) {
                    if (listener != null) {
                        listener.onBreakPoint(breakPoint);
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    Logger.e(TAG, "error " + err + " " + errMsg);
                    if (listener != null) {
                        listener.onError(err, errMsg);
                    }
                }
            });
        } else {
            AliProtocol aliProtocol = (AliProtocol) robot;
            aliProtocol.getBreakPoint(new ResultCallback<BreakPoint>() {
                @Override
                public void onSuccess(BreakPoint breakPoint) {

                }

                @Override
                public void onFail(int err, String errMsg) {
                    Logger.e(TAG, "error " + err + " " + errMsg);
                    if (listener != null) {
                        listener.onError(err, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Same split as getBlock, with the pushed key CALCED_carpertpressure. getAllInfo calls it only
     * when its first argument is true.
     */
    protected void getCarpertPressure() {
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.getCarpertPressure(new ResultCallback<CarpertPressure>() {
                @Override
                public void onSuccess(CarpertPressure carpertPressure) {
                    if (listener != null) {
                        listener.onCarpertPressure(carpertPressure);
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    Logger.e(TAG, "error " + err + " " + errMsg);
                    if (listener != null) {
                        listener.onError(err, errMsg);
                    }
                }
            });
        } else {
            AliProtocol aliProtocol = (AliProtocol) robot;
            aliProtocol.getCarpertPressure(new ResultCallback<CarpertPressure>() {
                @Override
                public void onSuccess(CarpertPressure carpertPressure) {

                }

                @Override
                public void onFail(int err, String errMsg) {
                    Logger.e(TAG, "error " + err + " " + errMsg);
                    if (listener != null) {
                        listener.onError(err, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Has no vendor branch: the robot is cast to EcoProtocolBase for every vendor, and the result
     * goes to onCleanInfo or onError.
     */
    protected void getCleanInfo() {
        EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
        ecoProtocol.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(CleanInfo cleanInfo) {
                if (listener != null) {
                    listener.onCleanInfo(cleanInfo);
                }
            }

            @Override
            public void onFail(int err, String errMsg) {
                Logger.e(TAG, "error " + err + " " + errMsg);
                if (listener != null) {
                    listener.onError(err, errMsg);
                }
            }
        });
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }



    /**
     * Sends a Mid that this code creates with no fields set. On ng the value goes to
     * onCleanSequence, but failures are not passed to onError. On the Ali path both outcomes are
     * discarded, leaving living clients with the pushed CALCED_cleansequence key.
     */
    public void getCleanSequence() {
        Mid p = new Mid();
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.getCleanSequence(p, new ResultCallback<CleanSequence>() {
                @Override
                public void onSuccess(CleanSequence cleanSequence) {
                    if (listener != null) {
                        listener.onCleanSequence(cleanSequence);
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {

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

    /**
     * Reports the map state synchronously from the protocol's cached CALCED_mapstate value, with
     * no robot request. The value is cast and sent only when TypeUtil confirms it is a MapState;
     * otherwise the listener is not called. robot must be non-null.
     */
    protected void getCachedMapState() {
        if (TypeUtil.isInstanceOf(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) robot.getProtocol()
                    .getData("CALCED_mapstate");

            if (listener != null) {
                listener.onMapState(mapState);
            }
        }
    }

    /**
     * Asks the robot for the current map state instead of reading the cache. It always goes
     * through EcoProtocolBase and reports to onMapState or onError.
     */
    public void fetchMapState() {
        EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
        ecoProtocol.getMapState(new ResultCallback<MapState>() {
            @Override
            public void onSuccess(MapState mapState) {
                if (listener != null) {
                    listener.onMapState(mapState);
                }
            }

            @Override
            public void onFail(int err, String errMsg) {
                if (listener != null) {
                    listener.onError(err, errMsg);
                }
            }
        });
    }

    public String getMid() {
        return mid;
    }

    /**
     * Wraps the int in an AutoEmpty and sends it only for vendor ng. For any other vendor no
     * request is made and callback is never invoked. A failure's error code and message are not
     * passed on.
     */
    public void setAutoEmpty(int autoEmpty, CommandCallback callback) {
        if (vendor == Vendor.ng) {
            AutoEmpty autoEmpty1 = new AutoEmpty(autoEmpty);
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.setAutoEmpty(autoEmpty1, new ResultCallback<AutoEmpty>() {
                @Override
                public void onSuccess(AutoEmpty autoEmpty) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        }
    }

    /**
     * Both vendor paths map the reply to CommandCallback success or failure and drop the echoed
     * value and any error details. callback may be null.
     */
    public void setBlock(Block block, CommandCallback callback) {
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.setBlock(block, new ResultCallback<Block>() {
                @Override
                public void onSuccess(Block block) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        } else {
            AliProtocol aliProtocol = (AliProtocol) robot;
            aliProtocol.setBlock(block, new ResultCallback<Block>() {
                @Override
                public void onSuccess(Block block) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });

        }
    }

    /**
     * Same success and failure mapping as setBlock, applied to the break point setting.
     */
    public void setBreakPoint(BreakPoint breakPoint, CommandCallback callback) {
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.setBreakPoint(breakPoint, new ResultCallback<BreakPoint>() {
                @Override
                public void onSuccess(BreakPoint breakPoint) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        } else {
            AliProtocol aliProtocol = (AliProtocol) robot;
            aliProtocol.setBreakPoint(breakPoint, new ResultCallback<BreakPoint>() {
                @Override
                public void onSuccess(BreakPoint breakPoint) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        }
    }

    /**
     * Same mapping as setBlock, for the carpet pressure setting.
     */
    public void setCarpertPressure(CarpertPressure carpertPressure, CommandCallback callback) {
        if (vendor == Vendor.ng) {
            EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
            ecoProtocol.setCarpertPressure(carpertPressure, new ResultCallback<CarpertPressure>() {
                @Override
                public void onSuccess(CarpertPressure carpertPressure) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        } else {
            AliProtocol aliProtocol = (AliProtocol) robot;
            aliProtocol.setCarpertPressure(carpertPressure, new ResultCallback<CarpertPressure>() {
                @Override
                public void onSuccess(CarpertPressure carpertPressure) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int err, String errMsg) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        }
    }

    /**
     * Builds a TrainingMapDoneStatus with enable set to 1 and passes the caller's raw callback
     * straight through, so the caller receives the protocol's own success value and error details.
     * It always uses EcoProtocolBase.
     */
    public void enableTrainingMap(ResultCallback p) {
        TrainingMapDoneStatus status = new TrainingMapDoneStatus();
        status.setEnable(1);
        EcoProtocolBase ecoProtocol = (EcoProtocolBase) robot;
        ecoProtocol.setTrainingMapDoneStatus(status, p);
    }

    /**
     * May be called at any time. Later deliveries go to the new listener, and null stops delivery.
     */
    public void setListener(CleanPrefListener listener) {
        this.listener = listener;
    }
}
