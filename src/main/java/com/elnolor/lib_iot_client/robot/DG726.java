/*
 * Adapts the generic robot API onto a protocol object that talks to the device through one shared
 * XMPP device, keeps a local map model current, and derives an app work mode from charge, clean
 * and error state. Almost every command is forwarded unchanged to ecoRobotProtocol; only the
 * network-info and WK-version queries go to ecoCommonRobot. setListener wraps the caller's
 * listener so that charge, clean and error reports also update the cached state, and so that
 * incoming "MapS" control messages write points into mapInfo. RefreshMap loads the map layout,
 * then walks the piece CRCs one at a time and pulls only the pieces whose local CRC differs.
 * StartMonitorMapChange keeps asking the device to auto-report map changes until
 * StopMonitorMapChange or Destroy cancels the timer.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongProtocol;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Element;

/**
 * The cached state fields below are written by the wrapper installed in setListener and by the
 * getAppWorkMode query chain, and read by both of them and by GetAppWorkMode.
 */
public class DG726 extends EcoAllRobot {
	
    /**
     * Carries most commands and also receives the event wrapper from setListener; it shares
     * iotXmppDevice with ecoCommonRobot.
     */
    EcoRobotProtocol ecoRobotProtocol;
    /**
     * Used in this class only by GetNetInfo and GetWKVer.
     */
    EcoRobotWuKongProtocol ecoCommonRobot;
    
	private MapChangeListener mapChangeListener;
	
	/**
	 * Replaced by every RefreshMap; MapS control messages and pulled pieces write into whichever
	 * instance is current, and map listeners are handed that same instance.
	 */
	private MapInfo mapInfo = new MapInfo();
	
	/**
	 * Holds the listener last passed to setListener; the wrapper itself uses its captured
	 * parameter, not this field.
	 */
	private EcoRobotListener ecoRobotListener;
	
	Context context;
	IOTXmppDevice iotXmppDevice;
	
	/**
	 * Starts as UNKNOW, which makes GetAppWorkMode query the device instead of answering from the
	 * cache.
	 */
	protected AppWorkMode _appWorkMode;
	protected ChargeState _chargeState;
	/**
	 * Has three meanings: UNKNOW before any error report, null when no error is present, and
	 * HOST_HANG when any real error is reported.
	 */
	protected DeviceErr _deviceErr;
	protected CleanState _cleanState;
	
	/**
	 * Creates one IOTXmppDevice and gives it to both protocol objects. Charge and error start as
	 * unknown values, so parseAppWorkMode returns UNKNOW until both have been replaced by real
	 * reports.
	 */
	public DG726(final IOTClient iotClient, final IOTDeviceInfo iRobotDeviceInfo, Context context) {
		super(iotClient, iRobotDeviceInfo, context);
		this._appWorkMode = AppWorkMode.UNKNOW;
        this._chargeState = ChargeState.UNKNOWN;
        this._deviceErr = DeviceErr.UNKNOW;
        this._cleanState = new CleanState();
		this.context = context;
		iotXmppDevice = new IOTXmppDevice(iotClient, iRobotDeviceInfo, context);
		ecoRobotProtocol = new EcoRobotProtocol(iotXmppDevice, context);
		ecoCommonRobot = new EcoRobotWuKongProtocol(iotXmppDevice, context);
	}

	@Override
	public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> responseListener) {
		ecoRobotProtocol.AddSched_Protocol(schedule, responseListener);
	}

	@Override
	public void Charge(boolean isback, EcoRobotResponseListener<Object> responseListener) {
		ecoRobotProtocol.Charge_Protocol(isback, responseListener);
	}

	@Override
	public void Clean(CleanType cleanType, CleanSpeed cleanSpeed, CleanAction cleanaction,
                      EcoRobotResponseListener<Object> responseListener) {
		ecoRobotProtocol.Clean_Protocol(cleanType, cleanSpeed, cleanaction, responseListener);
	}


	@Override
	public void DelSched(String id, EcoRobotResponseListener<Object> responseListener) {
		ecoRobotProtocol.DelSched_Protocol(id, responseListener);
	}

	/**
	 * Cancels the map-report timer and destroys the shared device.
	 */
	@Override
	public void Destroy() {
		// Unlike StopMonitorMapChange, this does not send SetMapAutoReport(0) before it stops the
		// timer.
		cancelMapReportTimer();
		iotXmppDevice.Destroy();
		
	}

	@Override
	public void EmptyLog(EcoRobotResponseListener<Object> responseListener) {
		ecoRobotProtocol.EmptyLog_Protocol(responseListener);
	}

	@Override
	public void FactoryReset(EcoRobotResponseListener<Object> responseListener) {
		ecoRobotProtocol.FactoryReset_Protocol(responseListener);
	}


	/**
	 * A null listener returns at once and sends no request. A cached mode other than UNKNOW is
	 * answered at once from the cache. That cache only stays current when setListener has
	 * installed the wrapper that tracks device reports. Otherwise the three-step query chain in
	 * getAppWorkMode runs.
	 */
	@Override
	public void GetAppWorkMode(EcoRobotResponseListener<AppWorkMode> responseListener) {
		if (responseListener == null) {
			return;
		}
		if (_appWorkMode == AppWorkMode.UNKNOW) {
			getAppWorkMode(responseListener);
		} else {
			responseListener.onResult(_appWorkMode);
		}
	}

	@Override
	public void GetBatteryInfo(EcoRobotResponseListener<String> responseListener) {
		ecoRobotProtocol.GetBatteryInfo_Protocol(responseListener);
	}

    @Override
    public void GetBlockTime(EcoRobotResponseListener<BlockTime> responseListener) {
        ecoRobotProtocol.GetBlockTime_Protocol(responseListener);
    }

    @Override
    public void GetChargeState(EcoRobotResponseListener<ChargeState> responseListener) {
        ecoRobotProtocol.GetChargeState_Protocol(responseListener);
    }

	@Override
	public void GetCleanLogs(int beginIndex, EcoRobotResponseListener<ArrayList<CleanStatistics>> responseListener) {
		ecoRobotProtocol.GetCleanLogs_Protocol(beginIndex, responseListener);
	}

    @Override
    public void GetCleanSpeed(EcoRobotResponseListener<CleanSpeed> responseListener) {
        ecoRobotProtocol.GetCleanSpeed(responseListener);
    }

	@Override
	public void GetCleanState(EcoRobotResponseListener<CleanState> responseListener) {
		ecoRobotProtocol.GetCleanState_Protocol(responseListener);
	}

    @Override
    public void GetCleanStatistics(EcoRobotResponseListener<CleanStatistics> responseListener) {
        ecoRobotProtocol.GetCleanStatistics_Protocol(responseListener);
    }

    @Override
    public void GetCleanSum(EcoRobotResponseListener<CleanSum> responseListener) {
        ecoRobotProtocol.GetCleanSum_Protocol(responseListener);
    }

    @Override
    public void GetDevicePosition(EcoRobotResponseListener<DevicePosition> responseListener) {
        ecoRobotProtocol.GetDevicePosition_Protocol(responseListener);
    }

    @Override
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> responseListener) {
        ecoRobotProtocol.GetError_Protocol(responseListener);
    }

	@Override
	public void GetLifeSpan(ComponentType componentType,
			EcoRobotResponseListener<ComponentLifespan> responseListener) {
		ecoRobotProtocol.GetLifeSpan_Protocol(componentType, responseListener);
	}

	@Override
	public void GetLogs(int index, EcoRobotResponseListener<ArrayList<DeviceLog>> responseListener) {
		ecoRobotProtocol.GetLogs_Protocol(index, responseListener);
	}

    @Override
    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> responseListener) {
        ecoCommonRobot.GetNetInfo(responseListener);
    }

	@Override
	public void GetOnOff(SwitchType type, EcoRobotResponseListener<Boolean> responseListener) {
		ecoRobotProtocol.GetOnOff(type, responseListener);
	}

    @Override
    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> responseListener) {
        ecoRobotProtocol.GetSched_Protocol(responseListener);
    }

    @Override
    public void GetTime(EcoRobotResponseListener<DeviceTime> responseListener) {
        ecoRobotProtocol.GetTime(responseListener);
    }


	@Override
	public void GetVersion(String type,
			EcoRobotResponseListener<String> responseListener) {
		ecoRobotProtocol.GetVersion_Protocol(type, responseListener);
	}

	@Override
	public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> responseListener) {
		ecoCommonRobot.GetWKVer(responseListener);
	}

	@Override
	public void GetWaterBoxInfo(EcoRobotResponseListener<Boolean> responseListener) {
        ecoRobotProtocol.GetWaterBoxInfo(responseListener);
	}

	@Override
	public void GetWaterPermeability(EcoRobotResponseListener<Integer> responseListener) {
        ecoRobotProtocol.GetWaterPermeability(responseListener);
	}

	@Override
	public void GetWorkMode(EcoRobotResponseListener<CleanMode> responseListener) {
        ecoRobotProtocol.GetWorkMode(responseListener);
	}

	/**
	 * Locating is done by asking the device to play a sound; the "0" argument is passed through as
	 * is.
	 */
	@Override
	public void LocateMe(EcoRobotResponseListener<Object> responseListener) {
		ecoRobotProtocol.PlaySound_Protocol("0", responseListener);
	}

    @Override
    public void ModSched(String id, Schedule schedule, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.ModSched_Protocol(id, schedule, responseListener);
    }

    @Override
    public void Move(MoveAction moveAction) {
        ecoRobotProtocol.Move_Protocol(moveAction);
    }

    /**
     * mapInfo is replaced before the request is sent. A listener that kept the old instance stops
     * seeing updates, and MapS points that arrive before the reply go into the new instance before
     * init has run on it.
     */
    @Override
    public void RefreshMap(EcoRobotResponseListener<MapInfo> responseListener) {
        mapInfo = new MapInfo();
        ecoRobotProtocol.GetMapM_Protocol(new EcoRobotResponseListener<MapM>() {

            // On failure the old map is not restored; the fresh, empty MapInfo stays in place.
            @Override
            public void onErr(int what, String error) {
                if (responseListener != null) {
                    responseListener.onErr(what, error);
                }
            }

            @Override
            public void onResult(final MapM result) {
                mapInfo.mapId = result.mapId;
                // init runs before either listener is told and before any piece is pulled, so
                // later piece updates land in a grid set up from this reply.
                mapInfo.init(result.row_grid, result.column_grid, result.row_piece, result.column_piece);
                mapInfo.pixelWidth = result.pixelWidth;
                mapInfo.boxTopLeft = result.boxTopLeft;
                mapInfo.boxButtomRight = result.boxButtomRight;
                // Both listeners get the map before its pieces are fetched; each pulled piece
                // later notifies mapChangeListener again.
                if (mapChangeListener != null) {
                    mapChangeListener.onMapChange(mapInfo);
                }
                if (responseListener != null) {
                    responseListener.onResult(mapInfo);
                }
                // With no CRC list no pieces are pulled; otherwise the walk starts at piece 0.
                if (result.crc != null) {
                    updataPieceOfBuffer(0, result.crc);
                }
            }
        });
    }

    @Override
    public void ResetLifeSpan(ComponentType componentType, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.ResetLifeSpan_Protocol(componentType, responseListener);
    }

    @Override
    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.SetBlockTime_Protocol(blockTime, responseListener);
    }

    @Override
    public void SetCleanSpeed(CleanSpeed cleanSpeed, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.SetCleanSpeed(cleanSpeed, responseListener);
    }

    /**
     * Passing null clears the callback, and the MapS handling in setListener is then skipped
     * entirely.
     */
    @Override
    public void SetMapChangeCb(MapChangeListener mapChangeListener) {
        this.mapChangeListener = mapChangeListener;
    }

    @Override
    public void SetOnOff(SwitchType type, boolean onOff, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.SetOnOff(type, onOff, responseListener);
    }

    @Override
    public void SetTime(long utc, int timezoneSecond, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.SetTime_Protocol(utc, timezoneSecond, responseListener);
    }

    @Override
    public void SetWaterPermeability(int waterPermeability, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.SetWaterPermeability(waterPermeability, responseListener);
    }

    @Override
    public void SetWorkMode(CleanMode cleanMode, EcoRobotResponseListener<Object> responseListener) {
        ecoRobotProtocol.SetWorkMode(cleanMode, responseListener);
    }

    @Override
    public void setListener(EcoAllRobotListener ecoAllRobotListener) {
        // The cast throws ClassCastException if the given object does not also implement
        // EcoRobotListener.
        setListener((EcoRobotListener)ecoAllRobotListener);
    }

	/**
	 * Installs a wrapper on the protocol. Each event is forwarded to the given listener when it is
	 * non-null. Charge, clean and error reports also update the cache and recompute the work mode.
	 * Control messages are consumed here for map updates and are not forwarded.
	 */
	@Override
	public void setListener(final EcoRobotListener ecoRobotListener) {
		ecoRobotProtocol.SetListener(new EcoRobotListener() {

                                         @Override
                                         public void offLine() {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.offLine();
                                             }
                                         }

                                         @Override
                                         public void onActionError(int errorCode, String error, String body) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onActionError(errorCode, error, body);
                                             }
                                         }

                                         @Override
                                         public void onAppWorkMode(AppWorkMode appWorkMode) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onAppWorkMode(appWorkMode);
                                             }
                                         }

                                         @Override
                                         public void onBatteryInfo(String robotBatteryInfo) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onBatteryInfo(robotBatteryInfo);
                                             }
                                         }

                                         @Override
                                         public void onChargeGoingFail(boolean chargingFail) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onChargeGoingFail(chargingFail);
                                             }
                                         }

                                         @Override
                                         public void onChargeState(ChargeState chargestate, ChargeGoingReason chargeIno) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onChargeState(chargestate, chargeIno);
                                             }
                                             // The cache is updated after the raw event is
                                             // forwarded. A separate onAppWorkMode fires only when
                                             // the derived mode changes, so repeated identical
                                             // reports emit nothing extra. For example, while
                                             // _deviceErr is still UNKNOW the result stays UNKNOW,
                                             // which equals the initial mode, so nothing is
                                             // emitted.
                                             _chargeState = chargestate;
                                             AppWorkMode temp = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                             if (temp != null && _appWorkMode != null && _appWorkMode != temp) {
                                                 _appWorkMode = temp;
                                                 if (ecoRobotListener != null) {
                                                     ecoRobotListener.onAppWorkMode(temp);
                                                 }
                                             }
                                         }

                                         @Override
                                         public void onCleanReport(CleanState cleanState) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onCleanReport(cleanState);
                                             }
                                             // The reported object is stored as the cache itself,
                                             // so parseAppWorkMode reads its status and type
                                             // fields from this instance.
                                             _cleanState = cleanState;
                                             AppWorkMode temp = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                             if (temp != null && _appWorkMode != null && _appWorkMode != temp) {
                                                 _appWorkMode = temp;
                                                 if (ecoRobotListener != null) {
                                                     ecoRobotListener.onAppWorkMode(temp);
                                                 }
                                             }
                                         }

                                         @Override
                                         public void onCleanStatistics(CleanStatistics cleanStatistics) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onCleanStatistics(cleanStatistics);
                                             }
                                         }

                                         @Override
                                         public void onErr(ArrayList<DeviceErr> deviceErrs) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onErr(deviceErrs);
                                             }
                                             // The error list collapses to one marker, and
                                             // parseAppWorkMode only checks it for null. A null
                                             // list, [] and [NO_ERROR] all give null, meaning no
                                             // error. [NO_ERROR, X] or any single other code gives
                                             // HOST_HANG.
                                             if (deviceErrs != null && deviceErrs.size() != 0
                                                     && !(deviceErrs.size() == 1 && deviceErrs.contains(DeviceErr.NO_ERROR))) {
                                                 _deviceErr = DeviceErr.HOST_HANG;
                                             } else {
                                                 _deviceErr = null;
                                             }

                                             AppWorkMode temp = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                             if (temp != null && _appWorkMode != null && _appWorkMode != temp) {
                                                 _appWorkMode = temp;
                                                 if (ecoRobotListener != null) {
                                                     ecoRobotListener.onAppWorkMode(temp);
                                                 }
                                             }
                                         }

                                         @Override
                                         public void onEvent(EventType event) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onEvent(event);
                                             }
                                         }

                                         @Override
                                         public void onLifeSpan(ComponentLifespan componentLifespan) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onLifeSpan(componentLifespan);
                                             }
                                         }

                                         @Override
                                         public void onLine() {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onLine();
                                             }
                                         }

                                         @Override
                                         public void onPowerOff(String robotRestore, PowerOffReason powerOffReason) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onPowerOff(robotRestore, powerOffReason);
                                             }
                                         }

                                         @Override
                                         public void onRecevieCtl(Element element) {
                                             // The td attribute names the message kind. Only
                                             // "MapS" is handled, and only while a map listener is
                                             // set; every other control message is ignored.
                                             String td = DomUtils.getInstance().getNodeAttribute(
                                                     element, "td");

                                             // Any parse failure is caught and printed. The box
                                             // and any points applied before the failure stay
                                             // applied, and listeners already notified stay
                                             // notified.
                                             try {
                                                 if("MapS".equals(td) && mapChangeListener != null){

                                                     // the value is unused, but a malformed "i" aborts the update
                                                     Integer.valueOf(DomUtils.getInstance().getNodeAttribute(
                                                             element, "i"));

                                                     // map bounding box: "left,top,right,bottom"
                                                     String o = DomUtils.getInstance().getNodeAttribute(
                                                             element, "o");

                                                     // A value with fewer than four comma-separated parts
                                                     // leaves the box unchanged, and parts after the
                                                     // fourth are ignored. For example, "10.5,20,30,40"
                                                     // gives a top-left of (10.5, 20) and a bottom-right
                                                     // of (30, 40).
                                                     if(!TextUtils.isEmpty(o)){
                                                         String[] temp_box = o.split(",");
                                                         if(temp_box.length >= 4){
                                                             Float x = Float.valueOf(temp_box[0]);
                                                             Float y = Float.valueOf(temp_box[1]);
                                                             mapInfo.boxTopLeft = new Position(x, y);

                                                             x = Float.valueOf(temp_box[2]);
                                                             y = Float.valueOf(temp_box[3]);
                                                             mapInfo.boxButtomRight = new Position(x, y);
                                                         }

                                                     }

                                                     // points as 7-char records: 3 digits x, 3 digits y, 1 digit value
                                                     String p = DomUtils.getInstance().getNodeAttribute(
                                                             element, "p");

                                                     if(!TextUtils.isEmpty(p)){
                                                         int temp = p.length();
                                                         // A length that is not a multiple of 7 discards the
                                                         // whole point list. For example, "0120340" is one
                                                         // record: x 12, y 34, value 0.
                                                         if(temp % 7 == 0){
                                                             int size = temp/7;
                                                             for(int j=0; j<size; j++){
                                                                 int x = Integer.valueOf(p.substring((7*j), 3+(7*j)));
                                                                 int y = Integer.valueOf(p.substring(3+(7*j), 6+(7*j)));
                                                                 // The value is a single decimal digit, so it fits in
                                                                 // a byte without loss.
                                                                 byte _byte = Integer.valueOf(p.substring(6+(7*j), 7+(7*j))).byteValue();
                                                                 mapInfo.UpdateMapBufferWithXY(x, y, _byte);
                                                                 // The listener is notified once per point, inside
                                                                 // the loop, not once per message.
                                                                 mapChangeListener.onMapChange(mapInfo);
                                                             }

                                                         }
                                                     }
                                                 }
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             }

                                         }

                                         @Override
                                         public void onRobotChargePosionChange(Position robotChargePosion) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onRobotChargePosionChange(robotChargePosion);
                                             }
                                         }

                                         @Override
                                         public void onRobotPosionChange(DevicePosition robotPosion) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onRobotPosionChange(robotPosion);
                                             }
                                         }

                                         @Override
                                         public void onSched(ArrayList<Schedule> schedules) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onSched(schedules);
                                             }
                                         }

                                         @Override
                                         public void onWaterBoxInfo(String waterBoxInfo) {
                                             if (ecoRobotListener != null) {
                                                 ecoRobotListener.onWaterBoxInfo(waterBoxInfo);
                                             }
                                         }

                                         // Dust-case and map-build-state events are not forwarded
                                         // to the caller's listener.
                                         @Override
                                         public void onDustCase(String dustCase) {
                                         }

                                         @Override
                                         public void onMapSt(MapBuildState mapBuildState) {
                                         }
                                     }
        );

        // Assigned after the wrapper is installed; reassigning this field later does not change
        // what the wrapper calls.
        this.ecoRobotListener  = ecoRobotListener;

    }

	/**
	 * A cancelled java.util.Timer cannot schedule new tasks. cancelMapReportTimer therefore nulls
	 * this field, and startTimer makes a fresh Timer when it finds it null.
	 */
	private Timer timer = new Timer();
	private MyTimerTask timerTask;

	@Override
	public void StartMonitorMapChange() {
		// Calling this again while monitoring replaces the running task instead of adding a second
		// one.
		startTimer();
	}

	@Override
	public void StopMonitorMapChange() {
		// The off request is sent directly before the timer stops, so it does not depend on the
		// timer thread.
		SetMapAutoReport(0);
		cancelMapReportTimer();
	}

	/**
	 * Safe to call repeatedly, since both null checks skip work already done. It leaves both
	 * fields null for startTimer to detect.
	 */
	private void cancelMapReportTimer() {
		if(timerTask != null){
			timerTask.cancel();
		}
		if(timer != null){
			timer.cancel();
		}
		timerTask = null;
		timer = null;
	}


	/**
	 * Send-only: each call gets a fresh request id, "on" carries the int as a decimal string, and
	 * no reply is handled here.
	 */
	private void SetMapAutoReport(int item){
		Element ctlEle = DomUtils.getInstance().getDocument().createElement("ctl");
        ctlEle.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctlEle.setAttribute("td", "SetMapAutoReport");
        ctlEle.setAttribute("on", item + "");
        iotXmppDevice.SendCtl( ctlEle);
	}

	/**
	 * java.util.Timer runs this on its own background thread, so each SendCtl call from the task
	 * comes from that thread.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			SetMapAutoReport(1);
		}

	}

    /**
     * Turns a hex string into an array of 2-bit values. Each pair of hex digits makes one byte,
     * and each byte is split into four values, high bits first. For example, "1B" gives byte 0x1B,
     * binary 00 01 10 11, so the result is [0, 1, 2, 3]. An odd trailing digit is ignored, and the
     * result has four entries per digit pair.
     */
    public static byte[] hexStr2Str(String hexStr) {
        String hexDigits = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // The high digit's table index times 16, plus the low digit's index, gives the byte
            // value; masking with 0xff keeps the low 8 bits.
            n = hexDigits.indexOf(hexs[2 * i]) * 16;
            n += hexDigits.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }

        byte[] bits = new byte[bytes.length * 4];
        for (int i = 0; i < bits.length; i++) {
            // Entry i reads byte i/4 and shifts it right by (3 - i%4) * 2 bits. So i%4 of 0 takes
            // bits 7-6 and i%4 of 3 takes bits 1-0, and the mask with 0x3 keeps two bits.
            bits[i] = (byte) ((bytes[i / 4] >> ((3 - i % 4) * 2)) & 0x3);
        }

        return bits;
    }

    /**
     * Recreates the timer after a cancel and cancels any previous task, so at most one repeating
     * task exists. The first request goes out after 100 ms, then one every 10000 ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 100, 10000);

    }

    /**
     * Visits the CRC list in order. A matching piece moves on at once by a synchronous recursive
     * call, so a run of matching pieces deepens the call stack. A differing piece is pulled, and
     * the next index is only examined in that pull's callback, so at most one pull is outstanding
     * at a time. The walk ends once crcIndex reaches crc.length.
     */
    private void updataPieceOfBuffer(final int crcIndex, final long[] crc) {
        if (crcIndex >= crc.length) {
            return;
        }
        long piceADBdata;

        piceADBdata = mapInfo.getPieceCrc16(crcIndex);
        if (crc[crcIndex] == piceADBdata) {
            updataPieceOfBuffer(crcIndex + 1, crc);

            return;
        }
        // The piece index doubles as the pull request's piece number.
        ecoRobotProtocol.PullMP_Protocol(crcIndex, new EcoRobotResponseListener<String>() {

            @Override
            public void onErr(int what, String error) {
                // A failed pull skips that piece and the walk continues, so one error does not
                // stop the remaining pieces.
                updataPieceOfBuffer(crcIndex + 1, crc);
            }

            @Override
            public void onResult(String result) {
                // An empty reply leaves the piece unchanged but still advances. The next step is
                // started before the listener is told about this piece.
                if (!TextUtils.isEmpty(result)) {
                    mapInfo.UpdateMapBuffer(crcIndex, hexStr2Str(result));
                }
                updataPieceOfBuffer(crcIndex + 1, crc);
                if (mapChangeListener != null) {
                    mapChangeListener.onMapChange(mapInfo);
                }
            }



        });
    }

    /**
     * Queries charge state, then clean state, then errors, each step inside the previous step's
     * callback. Each step stores its value and recomputes the mode, and reports it when it
     * changes. The last step always reports the final mode, so the caller may get onResult up to
     * three times. On a first query the first two steps compute UNKNOW, equal to the initial mode,
     * because _deviceErr is still UNKNOW. A failure or a null reply at any step ends the chain
     * with onErr.
     */
    protected void getAppWorkMode(final EcoRobotResponseListener<AppWorkMode> responseListener) {
        GetChargeState(new EcoRobotResponseListener<ChargeState>() {

            @Override
            public void onErr(int what, String error) {
                if (responseListener != null) {
                    responseListener.onErr(what, error);
                }
            }

            @Override
            public void onResult(final ChargeState chargestate) {
                if (chargestate == null) {
                    if (responseListener != null) {
                        responseListener.onErr(ErrCode.comErr, "chargeState is null");
                    }
                    return;
                }
                _chargeState = chargestate;
                AppWorkMode temp = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                if (temp != null && _appWorkMode != null && _appWorkMode != temp) {
                    _appWorkMode = temp;
                    if (responseListener != null) {
                        responseListener.onResult(temp);
                    }
                }

                GetCleanState(new EcoRobotResponseListener<CleanState>() {

                    @Override
                    public void onErr(int what, String error) {
                        if (responseListener != null) {
                            responseListener.onErr(what, error);
                        }
                    }

                    @Override
                    public void onResult(final CleanState cleanState) {
                        if (cleanState == null) {
                            if (responseListener != null) {
                                responseListener.onErr(ErrCode.comErr, "cleanState is null");
                            }
                            return;
                        }
                        _cleanState = cleanState;
                        AppWorkMode temp = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                        if (temp != null && _appWorkMode != null && _appWorkMode != temp) {
                            _appWorkMode = temp;
                            if (responseListener != null) {
                                responseListener.onResult(temp);
                            }
                        }

                        GetError(new EcoRobotResponseListener<ArrayList<DeviceErr>>() {

                            @Override
                            public void onErr(int what, String error) {
                                if (responseListener != null) {
                                    responseListener.onErr(what, error);
                                }
                            }

                            @Override
                            public void onResult(final ArrayList<DeviceErr> deviceErrs) {
                                if (deviceErrs == null) {
                                    if (responseListener != null) {
                                        responseListener.onErr(ErrCode.comErr, "deviceErrs is null");
                                    }
                                    return;
                                }
                                // Uses the same collapsing as the event wrapper: an empty list or
                                // [NO_ERROR] alone means no error, and anything else becomes
                                // HOST_HANG.
                                if (deviceErrs != null
                                        && (deviceErrs.size() == 0 || (deviceErrs.size() == 1 && deviceErrs
                                        .contains(DeviceErr.NO_ERROR)))) {
                                    _deviceErr = null;
                                } else {
                                    _deviceErr = DeviceErr.HOST_HANG;
                                }
                                AppWorkMode temp = parseAppWorkMode(_chargeState, _cleanState, _deviceErr);
                                // Unlike the earlier steps, this step answers even when the mode
                                // is unchanged, so a completed chain always delivers a result.
                                if (temp != null && _appWorkMode != null) {
                                    if (_appWorkMode != temp) {
                                        _appWorkMode = temp;
                                        if (responseListener != null) {
                                            responseListener.onResult(temp);
                                        }
                                    } else {
                                        if (responseListener != null) {
                                            responseListener.onResult(_appWorkMode);
                                        }
                                    }
                                }
                            }

                        });
                    }

                });
            }

        });
    }

    /**
     * Checks in priority order: unknown inputs give UNKNOW, any error gives ERROR, non-IR cleaning
     * or pause, charging, going to charge, IR cleaning or pause, and otherwise STANDBY. For
     * example, SLOT_CHARGING with a non-IR clean in progress and no error gives CLEANING, because
     * cleaning is checked before charging. An IR clean while GOING gives GOING_CHARGE, because
     * charge is checked before IR.
     */
    protected AppWorkMode parseAppWorkMode(ChargeState chargeState, CleanState cleanState, DeviceErr deviceErr) {
        // Returns UNKNOW while any input still holds its unknown value. A null deviceErr means no
        // error, so it does not count as unknown.
        if (deviceErr == DeviceErr.UNKNOW || chargeState == ChargeState.UNKNOWN
                || cleanState.status == CleanStatus.UNKNOW || cleanState.type == CleanType.UNKNOWN) {
            return AppWorkMode.UNKNOW;
        }
        if (deviceErr != null) {
            return AppWorkMode.ERROR;
        }
        if (cleanState != null && cleanState.type != CleanType.IR) {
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
        if (cleanState != null) {
            if (cleanState.status == CleanStatus.CLEANNING || cleanState.status == CleanStatus.PAUSED) {
                if (CleanType.IR == cleanState.type) {
                    return AppWorkMode.IR;
                }
            }
        }
        // Reached when nothing is cleaning, paused, charging or returning, including an IR clean
        // type with a status other than cleaning or paused.
        return AppWorkMode.STANDBY;
    }
}
