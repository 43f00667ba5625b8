/*
 * AA30 drives an air-cleaning robot through the generic robot API. Most calls go to an
 * EcoRobotAirCleanProtocol bound to an IOTMqDevice; time zone, network info and WK version go
 * through EcoRobotWuKongMqProtocol_json instead. While debug mode is on, many calls answer at once
 * with fixed values and never reach the device. The class caches the map, the trace and the
 * charge, clean and error states, and pushed reports handled by the setListener wrapper keep them
 * current, deriving an AppWorkMode from the three states and announcing it when it changes. Maps
 * are fetched piece by piece and checked by CRC32 against a per-serial cache file, traces come in
 * chunks of 200 points, and a firmware update is followed by a timer that polls the FW version.
 */
package com.elnolor.lib_iot_client.robot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnolor.lib_iot_client.CleanedLogsListener;
import com.elnolor.lib_iot_client.CleanedMapListener;
import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.IOTMqDevice;
import com.elnolor.lib_iot_client.PurifyLogsListener;
import com.elnolor.lib_iot_client.SendCtlListener;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotAirCleanProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongMqProtocol_json;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.FileUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.elnolor.lib_iot_client.util.SLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AA30 extends EcoAllRobot {
    /**
     * Receives map snapshots from RefreshMap, from each pulled piece and from pushed MapP reports.
     * While it is null, pushed MapP reports are ignored entirely. Destroy clears it.
     */
    private MapChangeListener mapChangeListener;
    /**
     * Receives the shared traceInfo after each chunk fetched by updatePointsOfTrace and after each
     * pushed trace report.
     */
    private TraceChangeListener traceChangeListener;
    /**
     * When true, the methods that test it answer with placeholder values, such as an empty string,
     * ChargeState.GOING or version "0.16.22", and send nothing to the device. Methods that do not
     * test it still go to the device.
     */
    protected boolean isDebug = false;
    /**
     * Map shared by every request for the default map type (mapType null); only this instance is
     * loaded from and saved to the cache file. onMapSt swaps in a fresh instance when the robot
     * starts building a map.
     */
    private MapInfo mapInfo = new MapInfo();
    /**
     * Trace shared by RefreshTrace, updatePointsOfTrace and pushed trace reports; RefreshTrace
     * replaces it, so points from an earlier trace are dropped.
     */
    private TraceInfo traceInfo = new TraceInfo();
    /**
     * Upper bound on firmware polls; with period at 5000 ms the matching time bound is 60 * 5000 =
     * 300000 ms, or five minutes.
     */
    private static int checkCount = 12 * 5;
    /**
     * Interval in milliseconds between firmware version polls; it also scales the time bound
     * checked against startCheckTime.
     */
    private static int period = 5000;
    /**
     * Counts poll ticks since the last startCheckUpdateResult; each tick adds one before its
     * request is sent, and stopCheckUpdateResult sets it back to 0.
     */
    private int checkTimes;
    /**
     * Start time of the current poll run in epoch milliseconds; 0 means no run, and the timeout
     * test skips the elapsed-time branch in that case.
     */
    private long startCheckTime;
    /**
     * Poll timer; stopCheckUpdateResult cancels and nulls it, because a cancelled java.util.Timer
     * cannot schedule again, so each run creates a new one.
     */
    private Timer mTimer;
    private TimerTask checkUpdateTask;
    /**
     * FW version seen in the first successful poll reply, used as the baseline; a later reply with
     * a different version ends the poll as a successful update.
     */
    private String lastVersion;
    /**
     * Listener given to setListener, read by the firmware poller, which calls it without a null
     * check, so setListener must run before any poll starts.
     */
    private EcoAllRobotListener ecoRobotListener;
    /**
     * Cached work mode; UNKNOW makes GetAppWorkMode run the full device query, any other value is
     * returned directly.
     */
    protected AppWorkMode _appWorkMode = AppWorkMode.UNKNOW;
    protected ChargeState _chargeState = ChargeState.UNKNOWN;
    /**
     * Error summary for parseAppWorkMode: UNKNOW until first known, null for no error, and
     * HOST_HANG as the marker for any error left after filtering.
     */
    protected DeviceErr _deviceErr = DeviceErr.UNKNOW;
    protected CleanState _cleanState = new CleanState();
    /**
     * Pool for pushed MapP handling: 5 core and 10 maximum threads with a SynchronousQueue, so
     * tasks never wait in a queue; when all 10 threads are busy, execute throws
     * RejectedExecutionException, which the try block in onRecevieCtl catches and prints.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 200, TimeUnit.MILLISECONDS,
            new SynchronousQueue<Runnable>());
    /**
     * Cache file name suffix; the full name is the device serial number followed by this suffix,
     * one file per robot in the app's private storage.
     */
    private static String mapFileName = "_map.bin";
    /**
     * Timer for the periodic map auto-report task started by startTimer; Destroy cancels it and
     * sets it to null, and startTimer creates a new one if needed.
     */
    private Timer timer = new Timer();
    private MyTimerTask timerTask;
    final int oneTimeCount = 199;
    /**
     * Holds the application context rather than the one passed in, so that a short-lived context
     * such as an Activity is not kept alive by this object.
     */
    Context context;
    IIOTDevice iotDevice;
    EcoRobotAirCleanProtocol ecoRobotAirCleanProtocol;
    EcoRobotWuKongMqProtocol_json ecoCommonRobot;

    /**
     * Creates one IOTMqDevice and hands the same instance to both protocol objects, so commands
     * from either share one device connection and Destroy can close it through iotDevice.
     */
    public AA30(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo, context);
        this.context = context.getApplicationContext();
        IOTMqDevice mqDevice = new IOTMqDevice(iotClient, iotDeviceInfo, context);
        iotDevice = mqDevice;
        ecoRobotAirCleanProtocol = new EcoRobotAirCleanProtocol(mqDevice, context);
        ecoCommonRobot = new EcoRobotWuKongMqProtocol_json(iotDevice, context);
    }

    /**
     * Refreshes the default map, which uses the shared mapInfo and the cache file.
     */
    @Override
    public void RefreshMap(EcoRobotResponseListener<MapInfo> ecoRobotResponseListener) {
        RefreshMap(null, ecoRobotResponseListener);
    }

    /**
     * Asks the device for the map descriptor (grid and piece sizes, pixel width, bounding box and
     * one CRC per piece), lays out a MapInfo from it, then pulls only the pieces whose CRC differs
     * from what is held. A null mapType works on the shared mapInfo and the cache file; a given
     * mapType uses a new MapInfo and never touches the file.
     */
    @Override
    public void RefreshMap(final MapType mapType, final EcoRobotResponseListener<MapInfo> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetMapM_Protocol(mapType, new EcoRobotResponseListener<MapM>() {
            @Override
            public void onResult(MapM value) {
                MapInfo mapInfo;
                if (mapType == null) {
                    mapInfo = AA30.this.mapInfo;
                    mapInfo.mapType = null;
                } else {
                    mapInfo = new MapInfo();
                    mapInfo.mapType = mapType;
                }
                mapInfo.mapId = value.mapId;
                // init lays out the buffer for the reported grid and piece counts before the other
                // fields and any piece data are written into it.
                mapInfo.init(value.row_grid, value.column_grid, value.row_piece, value.column_piece);
                mapInfo.pixelWidth = value.pixelWidth;
                mapInfo.boxTopLeft = value.boxTopLeft;
                mapInfo.boxButtomRight = value.boxButtomRight;
                // A piece whose bytes are all zero has a known CRC32, computed here over one piece
                // of row_grid * column_grid bytes; a reported CRC that differs from it means the
                // map has content.
                if (mapType == null && value.crc != null) {
                    CRC32 crc32 = new CRC32();
                    crc32.update(new byte[value.row_grid * value.column_grid]);
                    long emptyCrc32 = crc32.getValue();
                    for (int i = 0; i < value.crc.length; i++) {
                        if (value.crc[i] != emptyCrc32) {
                            // On the first non-empty piece the whole cache file is loaded; its
                            // expected size is grid cells times piece count, e.g. a 100 x 100 grid
                            // with 8 x 8 pieces gives 100 * 100 * 8 * 8 = 640000 bytes.
                            byte[] data = FileUtil.readMapFile(iotDevice.getDeviceInfo().sn + mapFileName,
                                    value.row_grid * value.column_grid * value.row_piece * value.column_piece, context);
                            mapInfo.UpdateMapBuffer(data);
                            break;
                        } else if (i == value.crc.length - 1) {
                            context.deleteFile(iotDevice.getDeviceInfo().sn + mapFileName);
                        }
                    }
                }
                // The listener gets the map before any piece is pulled, so cached content shows at
                // once and updataPieceOfBuffer reports again after each pulled piece.
                if (mapChangeListener != null) {
                    mapChangeListener.onMapChange(mapInfo);
                }
                // With CRCs, the result listener is called by updataPieceOfBuffer only after the
                // last piece has been checked; without them the map is returned as it stands.
                if (value.crc != null) {
                    updataPieceOfBuffer(mapInfo, mapType, 0, value.crc, ecoRobotResponseListener);
                } else if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onResult(mapInfo);
                }
            }

            @Override
            public void onErr(int err, String reason) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, reason);
                }
            }
        });
    }

    /**
     * Rebuilds the cached work mode by chaining three device queries in order: charge state, then
     * clean state, then errors. After each step it recomputes the mode and reports it if it
     * changed; the last step also reports an unchanged mode, so the listener may get the mode up
     * to three times in one call. A null result or an error at any step calls onErr and stops the
     * chain.
     */
    protected void getAppWorkMode(final EcoRobotResponseListener<AppWorkMode> listener) {
        GetChargeState(new EcoRobotResponseListener<ChargeState>() {
            @Override
            public void onResult(ChargeState value) {
                if (value == null) {
                    if (listener != null) {
                        listener.onErr(ErrCode.comErr, "chargeState is null");
                    }
                    return;
                }
                _chargeState = value;
                AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (_appWorkMode != null && _appWorkMode != appWorkMode) {
                    _appWorkMode = appWorkMode;
                    if (listener != null) {
                        listener.onResult(_appWorkMode);
                    }
                }
                GetAirCleanState(new EcoRobotResponseListener<CleanState>() {
                    @Override
                    public void onResult(CleanState value) {
                        if (value == null) {
                            if (listener != null) {
                                listener.onErr(ErrCode.comErr, "cleanState is null");
                            }
                            return;
                        }
                        _cleanState = value;
                        AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                        if (_appWorkMode != null && _appWorkMode != appWorkMode) {
                            _appWorkMode = appWorkMode;
                            if (listener != null) {
                                listener.onResult(_appWorkMode);
                            }
                        }
                        GetError(new EcoRobotResponseListener<ArrayList<DeviceErr>>() {
                            @Override
                            public void onResult(ArrayList<DeviceErr> value) {
                                if (value == null) {
                                    if (listener != null) {
                                        listener.onErr(ErrCode.comErr, "deviceErrs is null");
                                    }
                                    return;
                                }
                                if (value != null) {
                                    // These error kinds do not count toward the ERROR work mode.
                                    // ArrayList.remove(Object) drops only the first occurrence of
                                    // each, and it changes the list the protocol handed back.
                                    value.remove(DeviceErr.HOST_HANG);
                                    value.remove(DeviceErr.STUCK);
                                    value.remove(DeviceErr.SIDE_BRUSH_EXHAUSTED);
                                    value.remove(DeviceErr.DUST_CASE_EXHAUSTED);
                                    value.remove(DeviceErr.NO_DUST_BOX);
                                }
                                // No error when the filtered list is empty or holds only NO_ERROR;
                                // any other content collapses to the single HOST_HANG marker that
                                // parseAppWorkMode treats as an error.
                                if (value == null || value.size() == 0 || 1 == value.size()
                                        && value.contains(DeviceErr.NO_ERROR)) {
                                    _deviceErr = null;
                                } else {
                                    _deviceErr = DeviceErr.HOST_HANG;
                                }
                                // Unlike the earlier steps, the last step reports even when the
                                // mode is unchanged, so a caller whose mode matched the cache
                                // still gets an answer.
                                AppWorkMode mode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                if (mode != null && _appWorkMode != null) {
                                    if (_appWorkMode != mode) {
                                        _appWorkMode = mode;
                                        if (listener != null) {
                                            listener.onResult(_appWorkMode);
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onResult(_appWorkMode);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onErr(int err, String reason) {
                                if (listener != null) {
                                    listener.onErr(err, reason);
                                }
                            }
                        });
                    }

                    @Override
                    public void onErr(int err, String reason) {
                        if (listener != null) {
                            listener.onErr(err, reason);
                        }
                    }
                });
            }

            @Override
            public void onErr(int err, String reason) {
                if (listener != null) {
                    listener.onErr(err, reason);
                }
            }
        });
    }

    /**
     * Derives one work mode in fixed precedence: any unknown input gives UNKNOW, then an error
     * gives ERROR, then non-IR cleaning or pause, then charging or going to charge, then IR
     * cleaning or pause, and otherwise STANDBY. A null deviceErr means no error. cleanState must
     * not be null, because its fields are read in the first test. Example: SLOT_CHARGING with an
     * IR clean in CLEANNING gives CHARGING, since the charge test runs before the IR test.
     */
    protected AppWorkMode parseAppWorkMode(ChargeState chargeState, CleanState cleanState,
                                           DeviceErr deviceErr) {
        if (deviceErr == DeviceErr.UNKNOW || chargeState == ChargeState.UNKNOWN || cleanState.status == CleanStatus.UNKNOW
                || cleanState.type == CleanType.UNKNOWN) {
            return AppWorkMode.UNKNOW;
        }
        if (deviceErr != null && deviceErr != null) {
            return AppWorkMode.ERROR;
        } else if (cleanState != null && cleanState.type != CleanType.IR) {
            if (cleanState.status == CleanStatus.CLEANNING) {
                return AppWorkMode.CLEANING;
            } else if (cleanState.status == CleanStatus.PAUSED) {
                return AppWorkMode.CLEAN_PAUSE;
            }
        }
        if (chargeState != null) {
            if (chargeState == ChargeState.SLOT_CHARGING || chargeState == ChargeState.WIRE_CHARGING) {
                return AppWorkMode.CHARGING;
            } else if (chargeState == ChargeState.GOING) {
                return AppWorkMode.GOING_CHARGE;
            }
        }
        // IR mode only when no error, no non-IR clean and no charging matched; a halted IR clean
        // ends in STANDBY.
        if (cleanState != null) {
            if ((cleanState.status == CleanStatus.CLEANNING || cleanState.status == CleanStatus.PAUSED)
                    && CleanType.IR == cleanState.type) {
                return AppWorkMode.IR;
            }
        }
        return AppWorkMode.STANDBY;
    }

    @Override
    public void AddAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
        ecoRobotAirCleanProtocol.AddAirCleanPoint(airCleanPoints, listener);
    }

    /**
     * Sets the robot's time zone before adding the schedule so its times are read in the right
     * zone, and tags the schedule as "AirClean" by writing td on the caller's object. In debug
     * mode it only reports success. Outside debug mode the listener must not be null, since onErr
     * is called on it directly.
     */
    @Override
    public void AddSched(final Schedule sched, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            int tz;
            if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context,
                    ParamKey.countryCode))) {//中国将时区减为480分钟
                // 480 minutes is UTC+8; the device clock's own zone is ignored for this country
                // code.
                tz = 480;
            } else {
                TimeZone tzz = Calendar.getInstance().getTimeZone(); //得到时区
                int offset = tzz.getRawOffset() + Calendar.getInstance().get(Calendar.DST_OFFSET);//得到偏差毫秒
                // Offset in minutes including daylight saving, e.g. a raw offset of 3600000 ms
                // plus a DST offset of 3600000 ms gives 7200000 / 60000 = 120.
                tz = offset / (1000 * 60);
            }
            ecoCommonRobot.SetTZ("", tz, null, new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object value) {
                    // The schedule is tagged and sent only after SetTZ succeeds; if SetTZ fails,
                    // no schedule is sent and its error is passed on.
                    sched.td = "AirClean";
                    ecoRobotAirCleanProtocol.AddSched_Protocol(sched, ecoRobotResponseListener);
                }

                @Override
                public void onErr(int err, String reason) {
                    ecoRobotResponseListener.onErr(err, reason);
                }
            });
        }
    }

    /**
     * Serialises the wall as one flat bracketed list of integer pairs, with each coordinate cut to
     * an int, e.g. points (10.7, 20.2) and (30, 40) become "[10,20,30,40]"; an empty list gives
     * "[]". This is the same format the vw branch of GetMapSet parses back.
     */
    @Override
    public void AddVWall(String mid, String mapId, List<Position> list, EcoRobotResponseListener<String> ecoRobotResponseListener) {
        StringBuffer stringBuffer1 = new StringBuffer();
        stringBuffer1.append("[");
        for (int i = 0; i < list.size(); i++) {
            Position position1 = list.get(i);
            if (i != 0) {
                stringBuffer1.append(",");
            }
            stringBuffer1.append((int) position1.x);
            stringBuffer1.append(",");
            stringBuffer1.append((int) position1.y);
        }
        stringBuffer1.append("]");
        ecoRobotAirCleanProtocol.AddM(MapSetType.vw, mid, mapId, stringBuffer1.toString(),
                ecoRobotResponseListener);
    }

    /**
     * Accepts only virtual-wall sets; any other type throws at once, before anything is sent.
     */
    @Override
    public void AddVWalls(MapSet mapSet, EcoRobotResponseListener<int[]> ecoRobotResponseListener) {
        if (mapSet.mapSetType != MapSetType.vw) {
            throw new RuntimeException("mapSet's mapSetType is not vwall");
        }
        ecoRobotAirCleanProtocol.SetM(mapSet, ecoRobotResponseListener);
    }

    /**
     * Starts, pauses or stops air cleaning with the given type, speed, points and extra area; in
     * debug mode it only reports success.
     */
    @Override
    public void AirClean(CleanType cleanType, CleanSpeed robotSpeed, CleanAction action_clean, String[] pids, ArrayList<Position> addare,
                         EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.AirClean_Protocol(cleanType, robotSpeed, action_clean, pids, addare,
                    ecoRobotResponseListener);
        }
    }

    @Override
    public void BuildMap(BuildMapAction context, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.BuildMap(context, ecoRobotResponseListener);
    }

    @Override
    public void Charge(boolean withCb, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.Charge_Protocol(withCb, ecoRobotResponseListener);
        }
    }

    /**
     * Goes straight to the device without the debug short cut; the two ints are passed on
     * unchanged.
     */
    public void CheckConnection(int excitTime, int times, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        iotDevice.CheckConnection(excitTime, times, ecoRobotResponseListener);
    }

    @Override
    public void ClearMap(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.ClearMap_Protocol(ecoRobotResponseListener);
        }
    }

    @Override
    public void DelAirCleanPoint(String[] Pids, EcoRobotResponseListener<Object> listener) {
        ecoRobotAirCleanProtocol.DelAirCleanPoint(Pids, listener);
    }

    @Override
    public void DelSched(String sid, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.DelSched_Protocol(sid, ecoRobotResponseListener);
        }
    }

    @Override
    public void DelVWall(String mid, String mapCtxid, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.DelM(MapSetType.vw, mid, mapCtxid, ecoRobotResponseListener);
    }

    /**
     * Listeners are cleared first so that callbacks still in flight find them null and skip their
     * notifications. Then map monitoring and firmware polling stop and the auto-report timer is
     * cancelled. executor.shutdown lets running MapP tasks finish but refuses new ones, so a later
     * MapP push is rejected and the catch in onRecevieCtl prints it. The device is closed last.
     */
    @Override
    public void Destroy() {
        mapChangeListener = null;
        traceChangeListener = null;
        StopMonitorMapChange();
        stopCheckUpdateResult();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        executor.shutdown();
        iotDevice.Destroy();
    }

    @Override
    public void EmptyLog(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.EmptyLog_Protocol(ecoRobotResponseListener);
        }
    }

    /**
     * Takes effect at once for later calls.
     */
    public void EnableDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public void FactoryReset(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.FactoryReset_Protocol(ecoRobotResponseListener);
        }
    }

    /**
     * In debug mode the answer is always ENGLISH.
     */
    @Override
    public void GetActiveLanguage(EcoRobotResponseListener<Language> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult(Language.ENGLISH);
            }
        } else {
            ecoRobotAirCleanProtocol.GetActiveLanguage_Protocol(ecoRobotResponseListener);
        }
    }

    @Override
    public void GetAirCleanLogs(int num, EcoRobotResponseListener<ArrayList<CleanStatistics>> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetAirCleanLogs_Protocol(num, ecoRobotResponseListener);
    }

    @Override
    public void GetAirCleanPoint(EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
        ecoRobotAirCleanProtocol.GetAirCleanPoint(listener);
    }

    @Override
    @Deprecated
    public void GetAirCleanPointState(String[] Pids, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
        ecoRobotAirCleanProtocol.GetAirCleanPointState(Pids, listener);
    }

    @Override
    public void GetAirCleanSpeed(EcoRobotResponseListener<CleanSpeed> listener) {
        ecoRobotAirCleanProtocol.GetAirCleanSpeed(listener);
    }

    @Override
    public void GetAirCleanState(EcoRobotResponseListener<CleanState> listener) {
        ecoRobotAirCleanProtocol.GetAirCleanState_Protocol(listener);
    }

    @Override
    public void GetAirCleanSum(EcoRobotResponseListener<CleanSum> listener) {
        ecoRobotAirCleanProtocol.GetAirCleanSum(listener);
    }

    @Override
    public void GetAirQuality(EcoRobotResponseListener<AirQuality> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetAirQuality_Protocol(ecoRobotResponseListener);
    }

    @Override
    public void GetAirQualityLogs(int num, EcoRobotResponseListener<ArrayList<AirQuality>> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetAirQualityLogs_Protocol(num, ecoRobotResponseListener);
    }

    /**
     * A null listener returns without any query. Only an UNKNOW cache triggers the three-step
     * device query; otherwise the cached mode, kept current by pushed charge, clean and error
     * reports, is returned without contacting the device. Debug mode always answers CLEANING.
     */
    @Override
    public void GetAppWorkMode(final EcoRobotResponseListener<AppWorkMode> listener) {
        if (listener == null) return;

        if (isDebug) {
            listener.onResult(AppWorkMode.CLEANING);
        } else {
            if (_appWorkMode == AppWorkMode.UNKNOW) {
                getAppWorkMode(listener);
            } else {
                listener.onResult(_appWorkMode);
            }
        }
    }

    /**
     * In debug mode the battery level is the fixed string "88".
     */
    @Override
    public void GetBatteryInfo(EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("88");
            }
        } else {
            ecoRobotAirCleanProtocol.GetBatteryInfo_Protocol(ecoRobotResponseListener);
        }
    }

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetBlockTime_Protocol(ecoRobotResponseListener);
    }

    @Override
    public void GetBuildMapState(EcoRobotResponseListener<BuildMapState> listener) {
        ecoRobotAirCleanProtocol.GetBuildMapState(listener);
    }

    /**
     * getAppWorkMode starts its chain here, so debug mode would feed it GOING.
     */
    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult(ChargeState.GOING);
            }
        } else {
            ecoRobotAirCleanProtocol.GetChargeState_Protocol(ecoRobotResponseListener);
        }
    }

    @Override
    public void GetChargerPos(EcoRobotResponseListener<Position> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetChargerPos_Protocol(ecoRobotResponseListener);
    }

    @Override
    public void GetCleanStatistics(EcoRobotResponseListener<CleanStatistics> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetCleanStatistics_Protocol(ecoRobotResponseListener);
    }

    /**
     * A null callback returns early; each call builds a new CleanDataUtil with the application
     * context and passes all arguments on unchanged.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void GetCleanedLogs(String did, IOTDeviceType iotDeviceType, long startTime, long interval, boolean descOrder, int count, CleanedLogsListener callback) {
        if (callback == null) return;
        CleanDataUtil cdu = new CleanDataUtil(context);
        cdu.GetCleanedLogs(did, iotDeviceType, startTime, interval, descOrder, count, callback);
    }

    /**
     * The device id is normalised before the lookup by removing "/atom" and lowercasing in the
     * root locale, e.g. "ABC123/atom" becomes "abc123".
     */
    @Override
    public void GetCleanedMap(long cleanLogTime, CleanedMapListener cleanLogListener) {
        CleanDataUtil cdu = new CleanDataUtil(context);
        cdu.GetCleanedMap(cleanLogTime, iotDevice.getDeviceId().replace("/atom", "").toLowerCase(Locale.ROOT), cleanLogListener);
    }

    @Override
    public void GetDevicePosition(EcoRobotResponseListener<DevicePosition> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetDevicePosition_Protocol(ecoRobotResponseListener);
    }

    @Override
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetError_Protocol(ecoRobotResponseListener);
    }

    @Override
    public void GetIonSterilizeState(EcoRobotResponseListener<WorkInfo> listener) {
        ecoRobotAirCleanProtocol.GetIonSterilizeState(listener);
    }

    @Override
    public void GetLanguages(EcoRobotResponseListener<ArrayList<DeviceLanguageConfig>> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetLanguages_Protocol(ecoRobotResponseListener);
    }

    @Override
    public void GetLifeSpan(ComponentType componentType, EcoRobotResponseListener<ComponentLifespan> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetLifeSpan_Protocol(componentType, ecoRobotResponseListener);
    }

    @Override
    public void GetLogs(int num, EcoRobotResponseListener<ArrayList<DeviceLog>> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetLogs_Protocol(num, ecoRobotResponseListener);
    }

    /**
     * Answers the fixed value 20 without asking the device.
     */
    @Override
    public void GetLowBatteryValue(EcoRobotResponseListener<Integer> listener) {
        if (listener != null) {
            listener.onResult(20);
        }
    }

    @Override
    public void GetMapSt(EcoRobotResponseListener<MapBuildState> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetMapSt_Protocol(ecoRobotResponseListener);
    }

    @Override
    public void GetMute(EcoRobotResponseListener<Boolean> listener) {
        ecoRobotAirCleanProtocol.GetMute(listener);
    }

    @Override
    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> ecoRobotResponseListener) {
        ecoCommonRobot.GetNetInfo(ecoRobotResponseListener);
    }

    /**
     * Looks up the running FW version first and then asks the cloud for the newest one. On failure
     * the device error code is replaced by comErr and only the reason is kept. The listener must
     * not be null.
     */
    @Override
    public void GetNewestFwVersion(final IOTLanguage iotLanguage, final EcoRobotResponseListener<NewVersionInfo> ecoRobotResponseListener) {
        this.GetVersion("FW", new EcoRobotResponseListener<String>() {
            @Override
            public void onResult(String val) {
                GetNewestFwVersion(iotLanguage, val, ecoRobotResponseListener);
            }

            @Override
            public void onErr(int err, String reason) {
                ecoRobotResponseListener.onErr(ErrCode.comErr, reason);
            }
        });
    }

    /**
     * Queries the cloud firmware manifest for this device. The placeholders take, in order: the
     * download host, the device class (from the device type, or mid when the type is null), the
     * serial number, the device name, curVersion, the module "fw0" and a millisecond timestamp
     * that makes each URL distinct.
     */
    @Override
    public void GetNewestFwVersion(IOTLanguage language, String curVersion, final EcoRobotResponseListener<NewVersionInfo> ecoRobotResponseListener) {
        String url = String.format("https://%s/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s",
                DataParseUtil.getDlUrl(context),
                iotDevice.getDeviceInfo().iotDeviceType == null ? iotDevice.getDeviceInfo().mid : iotDevice.getDeviceInfo().iotDeviceType.getCls(),
                iotDevice.getDeviceInfo().sn, iotDevice.getDeviceInfo().name, curVersion, "fw0", System.currentTimeMillis() + "");
        if (language != null) {
            url += "&lang=" + language.getValue();
        }
        SLog.i("OTA", url);
        NetRequestUtil.getInstance(context).addStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SLog.i("NewVersion", response);
                // A missing "version" key makes getString throw, which reports jsonDataErr. The
                // change log is read only from the "fw0" object and is Base64-decoded into a
                // String with the default charset. "force" defaults to false when absent.
                try {
                    NewVersionInfo newVersionInfo = new NewVersionInfo();
                    JSONObject jsonObject = new JSONObject(response);
                    newVersionInfo.version = jsonObject.getString("version");
                    if (jsonObject.has("fw0")) {
                        JSONObject fw0JO = jsonObject.getJSONObject("fw0");
                        if (fw0JO.has("changeLog")) {
                            newVersionInfo.changeLog = new String(DataParseUtil.getFromBase64(fw0JO.getString("changeLog")));
                        }
                    }

                    newVersionInfo.force = jsonObject.optBoolean("force", false);

                    ecoRobotResponseListener.onResult(newVersionInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ecoRobotResponseListener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure from Volley is reported as comErr with the error's
                // message, which may be null.
                error.printStackTrace();
                ecoRobotResponseListener.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }

    /**
     * In debug mode every switch reads as off.
     */
    @Override
    public void GetOnOff(SwitchType onOff_type, EcoRobotResponseListener<Boolean> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult(false);
            }
        } else {
            ecoRobotAirCleanProtocol.GetOnOff(onOff_type, listener);
        }
    }

    /**
     * Each call builds a new PurifyDataUtil; the date strings are passed on unchanged.
     */
    @Override
    public void GetPM25(String startDate, String endDate, EcoRobotResponseListener<AirQuality> listener) {
        PurifyDataUtil purifyDataUtil = new PurifyDataUtil(context);
        purifyDataUtil.GetPM25(startDate, endDate, listener);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void GetPurifyFinishedLogs(String did, IOTDeviceType iotDeviceType, long startTime, long interval, boolean descOrder, int count, PurifyLogsListener callback) {
        PurifyDataUtil purifyDataUtil = new PurifyDataUtil(context);
        purifyDataUtil.GetPurifyFinishedLogs(did, iotDeviceType, startTime, interval, descOrder, count, callback);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void GetPurifyStartLogs(String did, IOTDeviceType iotDeviceType, long startTime, long interval, boolean descOrder, int count, PurifyLogsListener callback) {
        PurifyDataUtil purifyDataUtil = new PurifyDataUtil(context);
        purifyDataUtil.GetPurifyStartLogs(did, iotDeviceType, startTime, interval, descOrder, count, callback);
    }

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetSched_Protocol(ecoRobotResponseListener);
    }

    /**
     * Gets the user list, indexes it by uid, then fills in nick, mail, mobile and avatar from the
     * cloud ten users per request, starting at page 1. A null or empty list is reported as an
     * error. If two entries share a uid, the map keeps the last one but the id list keeps both, so
     * that uid is requested twice.
     */
    @Override
    public void GetShareUsers(final EcoRobotResponseListener<ArrayList<UserInfo>> ecoRobotResponseListener) {
        GetUsersInfo(new EcoRobotResponseListener<ArrayList<UserInfo>>() {
            @Override
            public void onResult(final ArrayList<UserInfo> value) {
                if (value != null && value.size() > 0) {
                    final Map<String, UserInfo> userInfoMap = new HashMap<>();
                    final ArrayList<String> userIDs = new ArrayList<>();
                    for (UserInfo userInfo : value) {
                        userInfoMap.put(userInfo.uid, userInfo);
                        userIDs.add(userInfo.uid);
                    }
                    getUserInfoFromCloud(1, userIDs, userInfoMap, ecoRobotResponseListener);
                } else {
                    ecoRobotResponseListener.onErr(ErrCode.comErr, "users is null");
                }
            }

            @Override
            public void onErr(int err, String reason) {
                ecoRobotResponseListener.onErr(err, reason);
            }
        });
    }

    @Override
    public void GetTimeOffState(EcoRobotResponseListener<TimeOffState> listener) {
        ecoRobotAirCleanProtocol.GetTimeOffState(listener);
    }

    /**
     * The status goes to the caller first; while the robot is downloading or upgrading, polling
     * starts, and it restarts from zero if polling was already running, because
     * startCheckUpdateResult stops the previous run. value must not be null.
     */
    @Override
    public void GetUpdateStatus(final EcoRobotResponseListener<UpdateStatus> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetUpdateStatus(new EcoRobotResponseListener<UpdateStatus>() {
            @Override
            public void onResult(UpdateStatus value) {
                ecoRobotResponseListener.onResult(value);
                if (value.upgradeStatus == UpgradeStatus.DOWNLOADING
                        || value.upgradeStatus == UpgradeStatus.UPGRADING) {
                    startCheckUpdateResult();
                }
            }

            @Override
            public void onErr(int err, String reason) {
                ecoRobotResponseListener.onErr(err, reason);
            }
        });
    }

    /**
     * In debug mode every module reports the version "0.16.22".
     */
    @Override
    public void GetVersion(String mod_name, EcoRobotResponseListener<String> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("0.16.22");
            }
        } else {
            ecoRobotAirCleanProtocol.GetVersion_Protocol(mod_name, listener);
        }
    }

    @Override
    public void GetVolume(EcoRobotResponseListener<Integer> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetVolume(ecoRobotResponseListener);
    }

    @Override
    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> ecoRobotResponseListener) {
        ecoCommonRobot.GetWKVer(ecoRobotResponseListener);
    }

    @Override
    public void GetWaterBoxInfo(EcoRobotResponseListener<Boolean> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetWaterBoxInfo(ecoRobotResponseListener);
    }

    @Override
    public void GetWaterPermeability(EcoRobotResponseListener<Integer> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetWaterPermeability(ecoRobotResponseListener);
    }

    @Override
    public void IfHaveMap(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.IfHaveMap_Protocol(ecoRobotResponseListener);
        }
    }

    /**
     * Sends a play-sound command with argument "0"; in debug mode it only reports success.
     */
    @Override
    public void LocateMe(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.PlaySound_Protocol("0", ecoRobotResponseListener);
        }
    }

    /**
     * Same time-zone sync and "AirClean" tag as AddSched, written into modSched before the change
     * is sent; unlike AddSched there is no debug short cut, and the listener must not be null.
     */
    @Override
    public void ModSched(final String sid, final Schedule modSched, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        int tz;
        if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context,
                ParamKey.countryCode))) {//中国将时区减为480分钟
            tz = 480;
        } else {
            TimeZone tz_tmp = Calendar.getInstance().getTimeZone();
            int offset = tz_tmp.getRawOffset() + Calendar.getInstance().get(Calendar.DST_OFFSET);
            tz = offset / (1000 * 60);
        }
        ecoCommonRobot.SetTZ("", tz, null, new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object value) {
                modSched.td = "AirClean";
                ecoRobotAirCleanProtocol.ModSched_Protocol(sid, modSched, ecoRobotResponseListener);
            }

            @Override
            public void onErr(int err, String reason) {
                ecoRobotResponseListener.onErr(err, reason);
            }
        });
    }

    @Override
    public void Move(MoveAction moveAction) {
        ecoRobotAirCleanProtocol.Move_Protocol(moveAction);
    }

    @Override
    public void RecoverMap(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.RecoverMap_Protocol(ecoRobotResponseListener);
        }
    }

    /**
     * Carpet areas; the result arrives only after the points of every area in the set have been
     * pulled.
     */
    @Override
    public void RefreshCarpet(EcoRobotResponseListener<MapSet> listener) {
        GetMapSet(MapSetType.cp, listener);
    }

    /**
     * Spot areas; the result arrives only after the points of every area in the set have been
     * pulled.
     */
    @Override
    public void RefreshSpotArea(EcoRobotResponseListener<MapSet> listener) {
        GetMapSet(MapSetType.sa, listener);
    }

    /**
     * Starts a new trace, reads the trace id and point count, then fetches points 0 to count - 1
     * in chunks through updatePointsOfTrace. Progress and the finished trace go only to
     * traceChangeListener; the listener given here receives only errors from the first request. A
     * count of 0 notifies the trace listener once with the empty trace.
     */
    @Override
    public void RefreshTrace(final EcoRobotResponseListener<TraceInfo> ecoRobotResponseListener) {
        traceInfo = new TraceInfo();
        ecoRobotAirCleanProtocol.GetTrM_Protocol(new EcoRobotResponseListener<TraceInfo>() {
            @Override
            public void onResult(TraceInfo value) {
                traceInfo.traceID = value.traceID;
                traceInfo.count = value.count;
                if (traceInfo.count > 0) {
                    updatePointsOfTrace(0, traceInfo.count - 1);
                } else {
                    if (traceChangeListener != null) {
                        traceChangeListener.onTraceChange(traceInfo);
                    }
                }
            }

            @Override
            public void onErr(int err, String reason) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, reason);
                }
            }
        });
    }

    /**
     * Virtual walls, parsed from the bracketed "[x,y,x,y]" format.
     */
    @Override
    public void RefreshVWall(EcoRobotResponseListener<MapSet> listener) {
        GetMapSet(MapSetType.vw, listener);
    }

    @Override
    public void RenameSpotAreas(String msid, Map<Integer, String> idToName, EcoRobotResponseListener<Object> listener) {
        ecoRobotAirCleanProtocol.RenameM(MapSetType.sa, msid, idToName, listener);
    }

    @Override
    public void ResetLifeSpan(ComponentType componentType, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.ResetLifeSpan_Protocol(componentType, ecoRobotResponseListener);
        }
    }

    @Override
    public void SetActiveLanguage(Language language, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.SetActiveLanguage_Protocol(language, ecoRobotResponseListener);
        }
    }

    @Override
    public void SetAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
        ecoRobotAirCleanProtocol.SetAirCleanPoint(airCleanPoints, listener);
    }

    @Override
    public void SetAirCleanSpeed(CleanSpeed robotSpeed, EcoRobotResponseListener<Object> listener) {
        ecoRobotAirCleanProtocol.SetAirCleanSpeed(robotSpeed, listener);
    }

    @Override
    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (isDebug) {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.SetBlockTime_Protocol(blockTime, ecoRobotResponseListener);
        }
    }

    /**
     * Besides receiving updates, a non-null listener is what enables pushed MapP handling in
     * onRecevieCtl.
     */
    @Override
    public void SetMapChangeCb(MapChangeListener listener) {
        mapChangeListener = listener;
    }

    @Override
    public void SetMute(boolean mute, EcoRobotResponseListener<Object> listener) {
        ecoRobotAirCleanProtocol.SetMute(mute, listener);
    }

    @Override
    public void SetOnOff(SwitchType onOff_type, boolean isOpen, EcoRobotResponseListener<Object> listener) {
        if (isDebug) {
            if (listener != null) {
                listener.onResult("");
            }
        } else {
            ecoRobotAirCleanProtocol.SetOnOff(onOff_type, isOpen, listener);
        }
    }

    /**
     * Reports success straight away without sending anything to the device.
     */
    @Override
    public void SetTime(long curTime, int timeZone, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onResult("");
        }
    }

    @Override
    public void SetTimeOffState(TimeOffState timeOffState, EcoRobotResponseListener<Object> listener) {
        ecoRobotAirCleanProtocol.SetTimeOffState(timeOffState, listener);
    }

    @Override
    public void SetTraceChangeCb(TraceChangeListener listener) {
        traceChangeListener = listener;
    }

    @Override
    public void SetVolume(int value, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.SetVolume(value, ecoRobotResponseListener);
    }

    @Override
    public void SetWaterPermeability(int level, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.SetWaterPermeability(level, ecoRobotResponseListener);
    }

    /**
     * Polling starts only after the device accepts the update command, and the caller is told
     * first. The listener must not be null.
     */
    @Override
    public void StartFirmwareUpdate(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.UpdateFirmware(new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object value) {
                ecoRobotResponseListener.onResult(value);
                startCheckUpdateResult();
            }

            @Override
            public void onErr(int err, String reason) {
                ecoRobotResponseListener.onErr(err, reason);
            }
        });
    }

    @Override
    public void UpdateAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints, EcoRobotResponseListener<Object> listener) {
        ecoRobotAirCleanProtocol.UpdateAirCleanPoint(airCleanPoints, listener);
    }

    /**
     * Registers a wrapper with the protocol layer that passes each pushed event on to the caller's
     * listener. For charge, clean and error reports the wrapper also updates the cached states and
     * announces the work mode when it changes. onRecevieCtl parses raw control messages into typed
     * callbacks. Inside the wrapper ecoRobotListener is the parameter, which is null-checked on
     * each use.
     */
    @Override
    public void setListener(final EcoAllRobotListener ecoRobotListener) {
        ecoRobotAirCleanProtocol.SetListener(new EcoAllRobotListener() {
            @Override
            public void onPowerOff(String reason, PowerOffReason value) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onPowerOff(reason, value);
                }
            }

            @Override
            public void onLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onLine();
                }
            }

            @Override
            public void offLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.offLine();
                }
            }

            @Override
            public void onBatteryInfo(String s) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onBatteryInfo(s);
                }
            }

            @Override
            public void onChargeState(ChargeState value, ChargeGoingReason chargeGoingReason) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeState(value, chargeGoingReason);
                }
                // The cache is updated after the caller has been told, so a listener reading the
                // work mode from inside onChargeState still sees the old value.
                _chargeState = value;
                AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (_appWorkMode != appWorkMode) {
                    _appWorkMode = appWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                    }
                }
            }

            @Override
            public void onChargeGoingFail(boolean value) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onChargeGoingFail(value);
                }
            }

            @Override
            public void onWaterBoxInfo(String s) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onWaterBoxInfo(s);
                }
            }

            @Override
            public void onDustCase(String s) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onDustCase(s);
                }
            }

            @Override
            public void onCleanStatistics(CleanStatistics statistics) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanStatistics(statistics);
                }
            }

            @Override
            public void onCleanReport(CleanState val) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onCleanReport(val);
                }
                // The clean state cached here is what parseAppWorkMode and getAppWorkMode read
                // later; it replaces the whole previous state.
                _cleanState = val;
                AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (_appWorkMode != appWorkMode) {
                    _appWorkMode = appWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                    }
                }
            }

            @Override
            public void onActionError(int code, String err, String detail) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onActionError(code, err, detail);
                }
            }

            @Override
            public void onSched(ArrayList<Schedule> val) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onSched(val);
                }
            }

            @Override
            public void onErr(ArrayList<DeviceErr> errs) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errs);
                }

                // The caller already got the list before filtering, and the removals then change
                // that same list object, so a caller that keeps it will see these entries
                // disappear.
                if (errs != null) {
                    errs.remove(DeviceErr.HOST_HANG);
                    errs.remove(DeviceErr.STUCK);
                    errs.remove(DeviceErr.SIDE_BRUSH_EXHAUSTED);
                    errs.remove(DeviceErr.DUST_CASE_EXHAUSTED);
                    errs.remove(DeviceErr.NO_DUST_BOX);
                }
                if (errs == null || errs.size() == 0
                        || 1 == errs.size() && errs.contains(DeviceErr.NO_ERROR)) {
                    _deviceErr = null;
                } else {
                    _deviceErr = DeviceErr.HOST_HANG;
                }
                AppWorkMode appWorkMode = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);

                if (_appWorkMode != appWorkMode) {
                    _appWorkMode = appWorkMode;
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAppWorkMode(_appWorkMode);
                    }
                }
            }

            @Override
            public void onLifeSpan(ComponentLifespan val) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onLifeSpan(val);
                }
            }

            @Override
            public void onMapSt(MapBuildState val) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onMapSt(val);
                }
                // When map building starts, the shared map is replaced and map and trace are
                // refreshed with no result listener, so results arrive only through the map and
                // trace change listeners.
                if (val != null && val.mapStatus != null && val.mapStatus == MapBuildStatus.BUILDING) {
                    mapInfo = new MapInfo();
                    RefreshMap(null);
                    RefreshTrace(null);
                }
            }

            @Override
            public void onEvent(EventType eventType) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onEvent(eventType);
                }
            }

            @Override
            public void onRobotPosionChange(DevicePosition position) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onRobotPosionChange(position);
                }
            }

            @Override
            public void onRobotChargePosionChange(Position position) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onRobotChargePosionChange(position);
                }
            }

            @Override
            public void onAppWorkMode(AppWorkMode appWorkMode) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onAppWorkMode(appWorkMode);
                }
            }

            @Override
            public void onRecevieCtl(final Element queryRoot) {
                // Dispatches on the message's td attribute. Map and trace updates run inside the
                // try, so a parse failure there is printed and dropped. The branches after the try
                // are not guarded, so a NumberFormatException from them reaches whoever delivered
                // the message.
                String td = DomUtils.getInstance().getNodeAttribute(queryRoot, "td");
                try {
                    if ("MapP".equals(td)) {
                        if (mapChangeListener != null) {
                            // Piece work runs on the pool instead of the thread that delivered the
                            // message; mapInfo is therefore written from pool threads as well as
                            // from RefreshMap callbacks.
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    int mapId = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(queryRoot, "i"));
                                    // A new map id means the whole map changed: the id is stored
                                    // and a full map and trace refresh runs instead of updating a
                                    // single piece.
                                    if (mapId != mapInfo.mapId) {
                                        mapInfo.mapId = mapId;

                                        if (mapChangeListener == null) return;

                                        RefreshMap(null);
                                        RefreshTrace(null);

                                        return;
                                    }

                                    // The piece number comes from "pid" and the compressed data
                                    // from "p". The piece is applied only when its stored CRC is
                                    // known (non-zero) and differs from the new data, so pieces
                                    // not yet loaded are left for RefreshMap. After applying it,
                                    // the whole buffer is saved to the cache file.
                                    int index = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(queryRoot, "pid"));
                                    byte[] piece = DataParseUtil.decode7zData(DomUtils.getInstance().getNodeAttribute(queryRoot, "p"));
                                    if (piece != null) {
                                        CRC32 crc32 = new CRC32();
                                        crc32.update(piece);

                                        long oldPieceCrc32 = mapInfo.getPieceCrc32(index);
                                        if (0 != oldPieceCrc32 && oldPieceCrc32 != crc32.getValue()) {
                                            mapInfo.UpdateMapBuffer(index, piece);

                                            FileUtil.writeFile(iotDevice.getDeviceInfo().sn + mapFileName, mapInfo.GetBuffer(), context);

                                            if (mapChangeListener != null)
                                                mapChangeListener.onMapChange(mapInfo);
                                        }
                                    }
                                }
                            });
                        }
                    } else if ("trace".equals(td)) {
                        // Trace points tr for trace id trid cover indices tf to tt and are merged
                        // into the shared trace; a missing numeric attribute throws and is caught
                        // below.
                        String tracePoints = DomUtils.getInstance().getNodeAttribute(queryRoot, "tr");
                        int trid = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(queryRoot, "trid"));
                        int tf = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(queryRoot, "tf"));
                        int tt = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(queryRoot, "tt"));
                        traceInfo.updateTrace(trid, tf, tt, DataParseUtil.parseTracePoints(tracePoints));
                        if (traceChangeListener != null) {
                            traceChangeListener.onTraceChange(traceInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reads type, speed and status from the first child node. A HALTED report also
                // carries stop reason, area, distance and start time, where an empty attribute
                // counts as 0; a CLEANNING report carries the start reason. Point ids are split on
                // commas and locations parsed from "p".
                if ("AirCleanReport".equals(td)) {
                    Node queryChild = queryRoot.getFirstChild();
                    if (queryChild != null) {
                        CleanState cleanState = new CleanState();
                        cleanState.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(queryChild, "type"));
                        cleanState.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(queryChild, "speed"));
                        cleanState.status = CleanStatus.getEnum(DomUtils.getInstance().getNodeAttribute(queryChild, "st"));

                        if (cleanState.status != null) {
                            if (CleanStatus.HALTED == cleanState.status) {
                                cleanState.stopReason = CleanStopReason.getEnum(DomUtils.getInstance().getNodeAttribute(queryChild, "rsn"));
                                cleanState.areaSize = Integer.valueOf(TextUtils.isEmpty(DomUtils
                                        .getInstance().getNodeAttribute(queryChild, "a")) ? "0"
                                        : DomUtils.getInstance().getNodeAttribute(queryChild, "a"));
                                cleanState.last_distance = Integer.valueOf(TextUtils.isEmpty(DomUtils
                                        .getInstance().getNodeAttribute(queryChild, "l")) ? "0"
                                        : DomUtils.getInstance().getNodeAttribute(queryChild, "l"));
                                cleanState.startTime = Long.valueOf(TextUtils.isEmpty(DomUtils
                                        .getInstance().getNodeAttribute(queryChild, "sts")) ? "0"
                                        : DomUtils.getInstance().getNodeAttribute(queryChild, "sts"));
                            } else if (CleanStatus.CLEANNING == cleanState.status) {
                                cleanState.startReason = CleanStartReason.getEnum(DomUtils.getInstance().getNodeAttribute(queryChild, "rsn"));
                            }
                        }

                        cleanState.pids = DomUtils.getInstance().getNodeAttribute(queryChild, "pid").split(",");
                        cleanState.locations = DataParseUtil.getLocationsFromStr(DomUtils.getInstance().getNodeAttribute(queryChild, "p"));
                        if (ecoRobotListener != null) {
                            ecoRobotListener.onAirCleanReport(cleanState);
                        }
                    }
                } else if ("AirCleanPoint".equals(td)) {
                    // Each child becomes one point with id, charge flag, name and state; its text
                    // "x,y" is parsed as floats, e.g. "1.5,-2" gives Position(1.5, -2.0), and an
                    // empty text leaves the location unset.
                    ArrayList<AirCleanPoint> airCleanPoints = new ArrayList<>();
                    if (queryRoot.hasChildNodes()) {
                        NodeList children = queryRoot.getChildNodes();
                        for (int i = 0; i < children.getLength(); i++) {
                            Node child = children.item(i);
                            AirCleanPoint airCleanPoint = new AirCleanPoint();
                            airCleanPoint.pid = DomUtils.getInstance().getNodeAttribute(child, "id");
                            airCleanPoint.isCharge = DomUtils.getInstance().getNodeAttribute(child, "c");
                            airCleanPoint.name = DomUtils.getInstance().getNodeAttribute(child, "n");
                            airCleanPoint.airCleanPointState_enum = AirCleanPointState_Enum.getEnum(DomUtils.getInstance().getNodeAttribute(child, "s"));
                            String loc = child.getTextContent();
                            if (!TextUtils.isEmpty(loc)) {
                                airCleanPoint.loction = new Position(Float.valueOf(loc.split(",")[0]), Float.valueOf(loc.split(",")[1]));
                            }
                            airCleanPoint.ad = DomUtils.getInstance().getNodeAttribute(child, "ad");
                            airCleanPoints.add(airCleanPoint);
                        }
                    }
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAirCleanPoint(airCleanPoints);
                    }
                } else if ("AirCleanPointState".equals(td)) {
                    // Same parsing as AirCleanPoint without the name, sent to
                    // onAirCleanPointState.
                    ArrayList<AirCleanPoint> airCleanPoints = new ArrayList<>();
                    if (queryRoot.hasChildNodes()) {
                        NodeList children = queryRoot.getChildNodes();
                        for (int i = 0; i < children.getLength(); i++) {
                            Node child = children.item(i);
                            AirCleanPoint airCleanPoint = new AirCleanPoint();
                            airCleanPoint.pid = DomUtils.getInstance().getNodeAttribute(child, "id");
                            airCleanPoint.isCharge = DomUtils.getInstance().getNodeAttribute(child, "c");
                            airCleanPoint.airCleanPointState_enum = AirCleanPointState_Enum.getEnum(DomUtils.getInstance().getNodeAttribute(child, "s"));
                            String loc = child.getTextContent();
                            if (!TextUtils.isEmpty(loc)) {
                                airCleanPoint.loction = new Position(Float.valueOf(loc.split(",")[0]), Float.valueOf(loc.split(",")[1]));
                            }
                            airCleanPoint.ad = DomUtils.getInstance().getNodeAttribute(child, "ad");
                            airCleanPoints.add(airCleanPoint);
                        }
                    }
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAirCleanPointState(airCleanPoints);
                    }
                } else if ("AirQuality".equals(td)) {
                    // val, PM and gas are passed on as raw attribute strings without parsing.
                    AirQuality airQuality = new AirQuality();
                    airQuality.val = DomUtils.getInstance().getNodeAttribute(queryRoot, "val");
                    airQuality.PM = DomUtils.getInstance().getNodeAttribute(queryRoot, "PM");
                    airQuality.gas = DomUtils.getInstance().getNodeAttribute(queryRoot, "gas");
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onAirQuality(airQuality);
                    }
                } else if ("CleanedMap".equals(td)) {
                    CleanInfo cleanInfo = new CleanInfo();
                    // Long.parseLong and Integer.parseInt throw when sts, ts or total is missing
                    // or not numeric.
                    cleanInfo.startTime = Long.parseLong(DomUtils.getInstance().getNodeAttribute(queryRoot, "sts"));
                    cleanInfo.endTime = Long.parseLong(DomUtils.getInstance().getNodeAttribute(queryRoot, "ts"));
                    cleanInfo.p = DomUtils.getInstance().getNodeAttribute(queryRoot, "p");
                    cleanInfo.pid = DomUtils.getInstance().getNodeAttribute(queryRoot, "pid");
                    cleanInfo.total = Integer.parseInt(DomUtils.getInstance().getNodeAttribute(queryRoot, "total"));
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onCleanFinished(cleanInfo);
                    }
                } else if ("MapSet".equals(td)) {
                    // Builds the set from tp and msid with one MapDetails per child, then pulls
                    // each area's points. onMapSet fires once every area has a point set, from
                    // whichever pull finishes last. onErr below does nothing, so if any pull fails
                    // the set is never reported. A set with no areas is reported at once.
                    final MapSet mapSet = new MapSet();
                    mapSet.mapSetType = MapSetType.getEnum(DomUtils.getInstance().getNodeAttribute(queryRoot, "tp"));
                    mapSet.msid = DomUtils.getInstance().getNodeAttribute(queryRoot, "msid");

                    NodeList children = queryRoot.getChildNodes();
                    if (children != null && children.getLength() > 0) {
                        ArrayList<MapDetails> mapDetails = new ArrayList<MapDetails>();
                        for (int i = 0; i < children.getLength(); i++) {
                            Node child = children.item(i);
                            MapDetails mapDetail = new MapDetails();
                            mapDetail.name = DomUtils.getInstance().getNodeAttribute(child, "n");
                            mapDetail.mid = Integer.parseInt(DomUtils.getInstance().getNodeAttribute(child, "mid"));
                            mapDetail.p = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(child, "p"));

                            mapDetails.add(mapDetail);
                        }
                        mapSet.maps = mapDetails;
                    }
                    if (mapSet.maps != null && mapSet.maps.size() > 0) {
                        for (final MapDetails mapDetail : mapSet.maps) {
                            ecoRobotAirCleanProtocol.PullM(mapSet.mapSetType, mapSet.msid, mapDetail.mid + "", 0, new EcoRobotResponseListener<String>() {
                                @Override
                                public void onResult(String pointData) {
                                    List<Position> list = new ArrayList<>();
                                    if (!TextUtils.isEmpty(pointData)) {
                                        // Virtual walls come as "[x1,y1,x2,y2,...]": brackets are
                                        // stripped and values taken in pairs, and a trailing odd
                                        // value is ignored, e.g. "[1,2,3,4,5]" gives (1,2) and
                                        // (3,4).
                                        if (mapSet.mapSetType == MapSetType.vw) {
                                            pointData = pointData.replace("[", "")
                                                    .replace("]", "");
                                            String[] pionts = pointData.split(",");
                                            for (int i = 0; i < pionts.length / 2; i++) {
                                                Position position1 = new Position();
                                                position1.x = Integer.parseInt(pionts[i * 2]);
                                                position1.y = Integer.parseInt(pionts[i * 2 + 1]);
                                                list.add(position1);
                                            }
                                        } else {
                                            // Other types come as "x,y;x,y;": entries without a
                                            // comma, such as the empty one after a trailing
                                            // semicolon, are skipped, e.g. "1,2;3,4;" gives two
                                            // points.
                                            for (String point : pointData.split(";")) {
                                                if (!TextUtils.isEmpty(point) && point.contains(",")) {
                                                    String[] xy = point.split(",");
                                                    Position position = new Position();
                                                    position.x = Integer.parseInt(xy[0]);
                                                    position.y = Integer.parseInt(xy[1]);
                                                    list.add(position);
                                                }
                                            }
                                        }
                                    }
                                    mapDetail.pointSet = list;
                                    if (checkMapSetData(mapSet) && ecoRobotListener != null) {
                                        ecoRobotListener.onMapSet(mapSet);
                                    }
                                }

                                @Override
                                public void onErr(int err, String reason) {

                                }
                            });
                        }
                    } else {
                        if (ecoRobotListener != null) {
                            ecoRobotListener.onMapSet(mapSet);
                        }
                    }
                } else if ("BuildMapState".equals(td)) {
                    if (ecoRobotListener != null) {
                        BuildMapState buildMapState = new BuildMapState();
                        buildMapState.buildMapAction = BuildMapAction.getEnum(DomUtils.getInstance()
                                .getNodeAttribute(queryRoot, "act"));
                        buildMapState.trigger = Trigger.getEnum(DomUtils.getInstance()
                                .getNodeAttribute(queryRoot, "tr"));
                        ecoRobotListener.onBuildMapState(buildMapState);
                    }
                } else if ("UpdateResult".equals(td)) {
                    String value = DomUtils.getInstance().getNodeAttribute(queryRoot, "ret");
                    // oldVersion is taken before stopCheckUpdateResult clears lastVersion, so the
                    // listener still gets the version from before the update.
                    final String oldVersion = lastVersion;
                    // On "ok", polling stops and success is reported twice: once at once with an
                    // empty new version, then again with the FW version read back from the device.
                    // If that read fails, the second report is not sent.
                    if ("ok".equals(value)) {
                        stopCheckUpdateResult();
                        if (ecoRobotListener != null) {
                            ecoRobotListener.onUpdateResult(0);
                            ecoRobotListener.onUpdateResult(0, oldVersion, "");
                        }
                        GetVersion("FW", new EcoRobotResponseListener<String>() {
                            @Override
                            public void onResult(String fw) {
                                if (ecoRobotListener != null) {
                                    ecoRobotListener.onUpdateResult(0);
                                    ecoRobotListener.onUpdateResult(0, oldVersion, fw);
                                }
                            }

                            @Override
                            public void onErr(int err, String reason) {

                            }
                        });
                    } else {
                        // Any other result reads errno, which must be numeric or parseInt throws,
                        // stops polling and reports that code.
                        value = DomUtils.getInstance().getNodeAttribute(queryRoot, "errno");
                        int errno = Integer.parseInt(value);
                        stopCheckUpdateResult();
                        if (ecoRobotListener != null) {
                            ecoRobotListener.onUpdateResult(errno);
                            ecoRobotListener.onUpdateResult(errno, oldVersion, "");
                        }
                    }
                } else if ("AirCleanSpeed".equals(td)) {
                    if (ecoRobotListener != null) {
                        ecoRobotListener.onCleanSpeed(CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(queryRoot, "speed")));
                    }
                } else if ("IonSterilizeState".equals(td)) {
                    if (ecoRobotListener != null) {
                        WorkState workState = WorkState.getEnum(DomUtils.getInstance().getNodeAttribute(queryRoot, "state"));
                        WorkInfo workInfo = new WorkInfo();
                        workInfo.workState = workState;
                        ecoRobotListener.onIonSterilizeState(workInfo);
                    }
                }
            }
        });
        this.ecoRobotListener = ecoRobotListener;
    }

    /**
     * Fetches the set's header, then pulls each area's points using the same formats as the MapSet
     * push. The set is returned once every area has points. Each failed pull sends its own onErr,
     * and after one failure the set is never returned. A set without areas is returned at once.
     */
    private void GetMapSet(final MapSetType mapSetType, final EcoRobotResponseListener<MapSet> ecoRobotResponseListener) {
        ecoRobotAirCleanProtocol.GetMapSet(mapSetType, new EcoRobotResponseListener<MapSet>() {
            @Override
            public void onResult(final MapSet mapSet) {
                if (mapSet.maps != null && mapSet.maps.size() > 0) {
                    for (final MapDetails mapDetail : mapSet.maps) {
                        ecoRobotAirCleanProtocol.PullM(mapSet.mapSetType, mapSet.msid, mapDetail.mid + "", 0, new EcoRobotResponseListener<String>() {
                            @Override
                            public void onResult(String pointData) {
                                List<Position> list = new ArrayList<>();
                                if (!TextUtils.isEmpty(pointData)) {
                                    if (mapSet.mapSetType == MapSetType.vw) {
                                        pointData = pointData.replace("[", "")
                                                .replace("]", "");
                                        String[] pionts = pointData.split(",");
                                        for (int i = 0; i < pionts.length / 2; i++) {
                                            Position position1 = new Position();
                                            position1.x = Integer.parseInt(pionts[i * 2]);
                                            position1.y = Integer.parseInt(pionts[i * 2 + 1]);
                                            list.add(position1);
                                        }
                                    } else {
                                        for (String point : pointData.split(";")) {
                                            if (!TextUtils.isEmpty(point) && point.contains(",")) {
                                                String[] xy = point.split(",");
                                                Position position = new Position();
                                                position.x = Integer.parseInt(xy[0]);
                                                position.y = Integer.parseInt(xy[1]);
                                                list.add(position);
                                            }
                                        }
                                    }
                                }
                                mapDetail.pointSet = list;
                                if (checkMapSetData(mapSet)) {
                                    ecoRobotResponseListener.onResult(mapSet);
                                }
                            }

                            @Override
                            public void onErr(int err, String reason) {
                                ecoRobotResponseListener.onErr(err, reason);
                            }
                        });
                    }
                } else {
                    ecoRobotResponseListener.onResult(mapSet);
                }
            }

            @Override
            public void onErr(int err, String reason) {
                ecoRobotResponseListener.onErr(err, reason);
            }
        });
    }

    /**
     * Builds a SetMapAutoReport control element with a fresh request id and the on value, and
     * sends it without waiting for a reply.
     */
    private void SetMapAutoReport(int autoReport) {
        Element ctl = DomUtils.getInstance().getDocument().createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetMapAutoReport");
        ctl.setAttribute("on", autoReport + "");
        iotDevice.SendCtl(ctl);
    }

    /**
     * True when the set has no areas or every area already has a point set, even an empty one; a
     * null pointSet marks a pull that has not finished.
     */
    private boolean checkMapSetData(MapSet mapSet) {
        if (mapSet.maps != null && mapSet.maps.size() > 0) {
            for (MapDetails mapDetail : mapSet.maps) {
                if (mapDetail.pointSet == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fetches one page of ten profiles: page p covers indices (p - 1) * 10 up to, but not
     * including, min(size, p * 10). With 23 ids, page 1 covers 0 to 9, page 2 covers 10 to 19 and
     * page 3 covers 20 to 22, then recursion stops because 23 is not greater than 30.
     */
    private void getUserInfoFromCloud(final int page, final ArrayList<String> userIDs, final Map<String, UserInfo> userInfoMap,
                                      final EcoRobotResponseListener<ArrayList<UserInfo>> ecoRobotResponseListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("todo", "GetUsersInfo");
            JSONArray users = new JSONArray();
            int size = userIDs.size() <= page * 10 ? userIDs.size() : page * 10;
            for (int i = (page - 1) * 10; i < size; i++) {
                users.put(userIDs.get(i));
            }
            params.put("users", users);

            JSONObject auth = new JSONObject();
            auth.put("with", "password");
            auth.put("userid", "IOTSDK");
            auth.put("password", "YOUR_PASSWORD");
            params.put("auth", auth);

            NetRequestUtil.getInstance(context).addJSONRequest(1, DataParseUtil.getUsersUrl(context), params, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String jsonResponse) {
                    try {
                        JSONObject responseJson = new JSONObject(jsonResponse);
                        // Every returned entry must have userid, nick, mail, mobile and avatar, or
                        // a JSONException reports comErr and ends the whole fetch.
                        JSONArray userInfos = responseJson.getJSONArray("userInfos");
                        if (userInfos != null) {
                            for (int index = 0; index < userInfos.length(); index++) {
                                JSONObject userJson = userInfos.getJSONObject(index);
                                UserInfo userInfo = userInfoMap.get(userJson.getString("userid"));

                                userInfo.nick = userJson.getString("nick");
                                userInfo.mail = userJson.getString("mail");
                                userInfo.mobile = userJson.getString("mobile");
                                userInfo.avatar = userJson.getString("avatar");

                                userInfoMap.put(userInfo.uid, userInfo);
                            }
                        }

                        // Pages run one after another, each request sent from the previous one's
                        // success; after the last page the list is built from the HashMap, so its
                        // order is not the input order.
                        if (userIDs.size() > page * 10) {
                            getUserInfoFromCloud(page + 1, userIDs, userInfoMap, ecoRobotResponseListener);
                        } else {
                            ArrayList<UserInfo> users = new ArrayList<>();
                            for (String uid : userInfoMap.keySet()) {
                                users.add(userInfoMap.get(uid));
                            }
                            ecoRobotResponseListener.onResult(users);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int err, String msg) {
                    ecoRobotResponseListener.onErr(err, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
        }
    }

    /**
     * Any previous run is stopped first, which also resets the counters and the baseline version.
     * The first tick comes after 500 ms and then every 5000 ms; each tick sends a GetVersion
     * request for FW with a 15000 ms reply timeout.
     */
    private void startCheckUpdateResult() {
        stopCheckUpdateResult();
        startCheckTime = System.currentTimeMillis();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        checkUpdateTask = new TimerTask() {
            @Override
            public void run() {
                checkTimes++;
                Element ctl = DomUtils.getInstance().getDocument().createElement("ctl");
                ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
                ctl.setAttribute("td", "GetVersion");
                ctl.setAttribute("name", "FW");
                iotDevice.SendCtlWithCb(ctl, "", "", 15000, 0, new SendCtlListener() {
                    @Override
                    public void onReceiveCtl(Element ctl) {
                        // The first successful reply only records the baseline and returns without
                        // checking the limits. If no FW child is found the baseline stays null,
                        // and the next reply records it instead.
                        boolean shouldStop = false;
                        if ("ok".equals(DomUtils.getInstance().getNodeAttribute(ctl, "ret"))) {
                            NodeList list = ctl.getChildNodes();
                            String newVersion = null;
                            for (int i = 0; i < list.getLength(); i++) {
                                Node child = list.item(i);
                                if ("FW".equals(DomUtils.getInstance().getNodeAttribute(child, "name"))) {
                                    newVersion = child.getTextContent();
                                    break;
                                }
                            }
                            if (lastVersion == null) {
                                lastVersion = newVersion;
                                return;
                            } else {
                                // A version different from the baseline means the update finished,
                                // e.g. baseline "1.0.5" and a reply of "1.0.6" report code 0 with
                                // both versions.
                                if (!lastVersion.equals(newVersion)) {
                                    shouldStop = true;

                                    String oldVersion = lastVersion;
                                    stopCheckUpdateResult();
                                    ecoRobotListener.onUpdateResult(0);
                                    ecoRobotListener.onUpdateResult(0, oldVersion, newVersion);
                                }
                            }
                        }
                        if (!shouldStop) {
                            // With no version change, polling ends as timed out (code 1000) after
                            // 60 ticks or 300000 ms since the start, whichever comes first.
                            if (checkTimes >= checkCount || 0 != startCheckTime && System.currentTimeMillis() - startCheckTime >= checkCount * period) {
                                String oldVersion = lastVersion;
                                stopCheckUpdateResult();
                                ecoRobotListener.onUpdateResult(1000);
                                ecoRobotListener.onUpdateResult(1000, oldVersion, "");
                            }
                        }
                    }

                    @Override
                    public void onErr(int err, String reason) {
                        // A failed or timed-out request only checks the same limits, so the run
                        // keeps going until they are reached.
                        if (checkTimes >= checkCount || 0 != startCheckTime && System.currentTimeMillis() - startCheckTime >= checkCount * period) {
                            String oldVersion = lastVersion;
                            stopCheckUpdateResult();
                            ecoRobotListener.onUpdateResult(1000);
                            ecoRobotListener.onUpdateResult(1000, oldVersion, "");
                        }
                    }
                });
            }
        };
        mTimer.schedule(checkUpdateTask, 500, period);
    }

    /**
     * Resets every poll field, so a later start begins with no baseline and a zero count; calling
     * it when nothing runs only resets the fields.
     */
    private void stopCheckUpdateResult() {
        if (checkUpdateTask != null) {
            checkUpdateTask.cancel();
            checkUpdateTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        lastVersion = null;
        checkTimes = 0;
        startCheckTime = 0;
    }

    private void isAdmin(ArrayList<EcoRobotAC> ecoRobotACs, final EcoRobotResponseListener<ArrayList<UserInfo>> ecoRobotResponseListener) {
    }

    /**
     * Walks the pieces in order starting at index: a piece whose CRC matches the held one is
     * skipped at once, otherwise it is pulled, decoded and written into the buffer. The default
     * map type is also saved to the cache file. The change listener is told after each pull, even
     * an empty one. A failed pull moves on to the next piece, so the result listener is always
     * called once after the last index. Matching pieces recurse without waiting, e.g. 64 matching
     * pieces nest 64 calls.
     */
    private void updataPieceOfBuffer(final MapInfo mapInfo, final MapType mapType, final int index, final long[] crc32,
                                     final EcoRobotResponseListener<MapInfo> ecoRobotListener) {
        if (index >= crc32.length) {
            if (ecoRobotListener != null) {
                ecoRobotListener.onResult(mapInfo);
            }
            return;
        }
        if (crc32[index] == mapInfo.getPieceCrc32(index)) {
            updataPieceOfBuffer(mapInfo, mapType, index + 1, crc32, ecoRobotListener);
        } else {
            ecoRobotAirCleanProtocol.PullMP_Protocol(mapType, index, new EcoRobotResponseListener<String>() {
                @Override
                public void onResult(String value) {
                    if (!TextUtils.isEmpty(value)) {
                        byte[] data = DataParseUtil.decode7zData(value);
                        mapInfo.UpdateMapBuffer(index, data);

                        if (mapType == null) {
                            FileUtil.writeFile(iotDevice.getDeviceInfo().sn + mapFileName, mapInfo.GetBuffer(), context);
                        }
                    }
                    if (mapChangeListener != null)
                        mapChangeListener.onMapChange(mapInfo);

                    updataPieceOfBuffer(mapInfo, mapType, index + 1, crc32, ecoRobotListener);
                }

                @Override
                public void onErr(int err, String reason) {
                    updataPieceOfBuffer(mapInfo, mapType, index + 1, crc32, ecoRobotListener);
                }
            });
        }
    }

    public void AddUser(String userID, EcoRobotResponseListener<Element> listener) {

    }

    public void DelUser(String userID, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

    }

    @Override
    public void GetUserInfo(String userID, final EcoRobotResponseListener<UserInfo> ecoRobotResponseListener) {
    }

    public void GetUsersInfo(final EcoRobotResponseListener<ArrayList<UserInfo>> listener) {
    }

    @Override
    public void RemoveShare(String userID, EcoRobotResponseListener<Object> listener) {

    }

    @Override
    public void ShareDevice(String userID, EcoRobotResponseListener<Object> listener) {

    }

    @Override
    public void StartMonitorMapChange() {
    }

    @Override
    public void StopMonitorMapChange() {
    }

    /**
     * The previous task is cancelled before a new one is scheduled, so only one runs; it first
     * fires after 100 ms and then every 10000 ms, and a Timer that Destroy set to null is created
     * again.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 100, 10 * 1000);
    }

    /**
     * Each tick asks the robot to keep auto-reporting map changes by sending SetMapAutoReport with
     * value 1.
     */
    class MyTimerTask extends TimerTask {
        MyTimerTask() {
        }

        @Override
        public void run() {
            SetMapAutoReport(1);
        }
    }

    /**
     * Requests indices tf to min(tt, tf + 199), which is at most 200 points, then moves on from tf
     * + 200. Example with 450 points: 0 to 199, 200 to 399, then 400 to 449. The trace listener is
     * told after each successful chunk.
     */
    private void updatePointsOfTrace(final int tf, final int tt) {
        ecoRobotAirCleanProtocol.GetTr_Protocol(traceInfo.traceID, tf, tt - tf > 199 ? tf + 199 : tt, new EcoRobotResponseListener<ArrayList<TracePoint>>() {
            @Override
            public void onResult(ArrayList<TracePoint> value) {
                traceInfo.updateTrace(traceInfo.traceID, tf, tt - tf > 199 ? tf + 199 : tt, value);
                if (traceChangeListener != null) {
                    traceChangeListener.onTraceChange(traceInfo);
                }
                if (tt - tf > 199) {
                    updatePointsOfTrace(tf + 199 + 1, tt);
                }
            }

            @Override
            public void onErr(int err, String reason) {
                // one placeholder per point of the failed chunk [tf, end]
                int count = (tt - tf > 199 ? tf + 199 : tt) - tf + 1;
                List<TracePoint> empty = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    empty.add(null);
                }
                // The failed chunk is still stored, and the next chunk is requested so that one
                // failure does not stop the rest; the trace listener is not told about this chunk.
                traceInfo.updateTrace(traceInfo.traceID, tf, tt - tf > 199 ? tf + 199 : tt, (ArrayList<TracePoint>) empty);
                if (tt - tf > 199) {
                    updatePointsOfTrace(tf + 199 + 1, tt);
                }
            }
        });
    }

    /**
     * Only EcoAllRobotListener is accepted, because the work-mode cache and the extra push
     * callbacks depend on it.
     */
    @Override
    public void setListener(EcoRobotListener ecoRobotListener) {
        throw new RuntimeException("please use EcoAllRobotListener");
    }
}
