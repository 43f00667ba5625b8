/*
 * Drives a cleaning robot by sending clean commands (start, pause or resume, stop) through
 * protocolClient, reading back device state and reacting to robot events by updating the view.
 * initData dispatches a batch of asynchronous queries and then sets initialized; from that point a
 * later MQTT "connected" event reruns initData. Clean-info events feed handleBreakPoint, which
 * either clears the map client's break point or pulls the map once for a paused auto clean. A
 * successful clean-info reply in initData can lead to a firmware-based voice check that may switch
 * voice on and set the volume. Command failures caused by IOT or device response timeouts are
 * shown to the user as a message.
 */
package com.obrinex.robot.robot.moreconfig;

import android.text.TextUtils;

import com.obrinex.eco_tools.AppInfoUtil;
import com.obrinex.log_system.util.MyLogUtils;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.dr935.DR935Manager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;
import com.obrinex.robot.robot.common.frameworkv1.RobotWorkState;
import com.obrinex.robot.robot.k720.cleanlog.NewRecordListener;
import com.obrinex.robot.robot.module.guide.overlay.robot.ScriptGuideController;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.APIErrorCode;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Clean;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.robot.robotdata.ecoprotocol.data.Event;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RobotCleanPresenter extends DR935Manager implements NewRecordListener {

	/**
	 * Log tag used by every MyLogUtils call in this class.
	 */
	public static final String TAG = "d";
	protected RelocationState relocationState;
	/**
	 * Becomes true the first time handleBreakPoint pulls the map for a paused auto clean. Nothing
	 * in this class resets it, so that pull happens at most once per presenter unless a subclass
	 * clears it.
	 */
	protected boolean pullMapDone;
	protected long breakPointTime;
	/**
	 * Becomes true at the end of initData. The MQTT-online branch of onRobotEvent reruns initData
	 * only when this is set, so a "connected" event before the first initData does nothing.
	 */
	protected boolean initialized = false;

	/**
	 * Receives the clean-log results requested in onNewRecord. It stays null until
	 * setWorkLogListener is called.
	 */
	protected EcoRobotResponseListener<CleanLogRecord> workLogListener;

	public RobotCleanPresenter(RobotDeviceBase rm, RobotUiView ui) {
		super(rm, ui);
	}

	@Override
	public void pauseOrResumeClean(boolean bRun) {
		Clean clean = new Clean();
		clean.setAct(bRun ? "pause" : "resume");
		protocolClient.clean(clean, new ResultCallback() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody respBody) {

			}

			@Override
			public void onFail(int errCode, String errCause) {
				if (APIErrorCode.IOT_RESP_TIMEOUT.intValue() == errCode || APIErrorCode.DEVICE_RESP_TIMEOUT.intValue() == errCode) {
					view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
				}
			}
		});
	}

	@Override
	public void stopClean() {
		Clean clean = new Clean();
		clean.setAct("stop");
		protocolClient.clean(clean, new ResultCallback() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody respBody) {

			}

			@Override
			public void onFail(int errCode, String errCause) {
				if (APIErrorCode.IOT_RESP_TIMEOUT.intValue() == errCode || APIErrorCode.DEVICE_RESP_TIMEOUT.intValue() == errCode) {
					view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
				}
			}
		});
	}

	@Override
	protected void advanceState(boolean visual) {
		if (view.getState() == RobotWorkState.INITIAL) {
			if (isEnabled() && !ScriptGuideController.isControllerFlag(view.getContext(), protocolClient.getDeviceInfo().mac)) {

				view.showGuide();
			} else {
				view.setState(RobotWorkState.NORMAL);
				advanceState(false);
				if (visual) {
					view.onRefresh();
				}
			}
		} else {
			super.advanceState(visual);
		}
	}

	@Override
	protected boolean supportsCustomMode() {
		return false;
	}

	@Override
	protected boolean supportsBreakPoint() {
		return true;
	}

	@Override
	public String getMapState() {
		return "none";
	}

	/**
	 * Gates checkVoiceSupport after a successful clean-info reply in initData. A subclass
	 * returning false skips the voice check entirely.
	 */
	protected boolean isResumeAllowed() {
		return true;
	}

	@Override
	public int getDefaultMode() {
		return 1;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isBusy() {
		return true;
	}

	@Override
	public void onRobotEvent(int what, String valueKey, Object data, Object value) {
		if ("CALCED_cleaninfo".equals(valueKey)) {
			MyLogUtils.d(TAG, "---- cleanInfo view state " + view.getState());
			// A view still in STARTING moves to NORMAL once the robot state reads "clean",
			// compared without regard to case.
			if (view.getState() == RobotWorkState.STARTING && "clean".equalsIgnoreCase(getRobotState())) {

				view.setState(RobotWorkState.NORMAL);
			}
			// Runs on every clean-info event, whatever the view state, so break-point bookkeeping
			// follows each clean-info update.
			handleBreakPoint();
		} else if ("CALCED_evt".equals(valueKey)) {
			Object obj3 = protocolClient.getRobotData().getValue("CALCED_evt");
			// Robot data holds untyped objects, so the value's class name is checked before the
			// cast. An event of another type is ignored.
			if (TypeUtils.isClassNamed(obj3, Event.class.getName())) {
				Event event = (Event) protocolClient.getRobotData().getValue("CALCED_evt");
				if (event != null && event.getCode() != null) {
					view.showEvent(event.getCode());
				}
			}
		} else if ("CALCED_relocationstate".equals(valueKey)) {

			syncRelocationState();
		} else if ("CALCED_mqtt_online".equals(valueKey)) {
			String state = (String) protocolClient.getRobotData().getValue("CALCED_mqtt_online");

			MyLogUtils.d(TAG, "MQTT protManager " + state + " " + initialized);
			// Reinitialises on reconnect only after a first initData has run. For example,
			// "connected" with initialized false is only logged.
			if ("connected".equals(state) && initialized) {
				initData();
			}

		}

	}

	protected void checkVoiceSupport() {
		// Reads the firmware version from the last stored response header. Nothing happens if no
		// header is stored or the version is empty.
		Object obj3 = protocolClient.getRobotData().getValue("CALCED_resp_header");
		if (TypeUtils.isClassNamed(obj3, RespHeader.class.getName())) {
			String fwVer = ((RespHeader) obj3).getFwVer();
			// Voice support is assumed when compareVersions(fwVer, getVoiceMinFwVersion()) returns
			// zero or less.
			if (!TextUtils.isEmpty(fwVer) && AppInfoUtil.compareVersions(fwVer, getVoiceMinFwVersion()) <= 0) {
				MyLogUtils.d(TAG, "=== support sound volume " + getVoiceMinFwVersion());
				// The flag must be stored before enableVoiceAndVolume is called, because that
				// method reads it back from the same data map.
				protocolClient.getDataMap().put("deebot_voice", true);
				enableVoiceAndVolume();
			}
		}
	}

	protected void handleBreakPoint() {

		if (!"clean".equalsIgnoreCase(getRobotState())) {
			if ("goCharging".equalsIgnoreCase(getRobotState())) {
				CleanInfo cleanInfo = (CleanInfo) protocolClient.getRobotData().getValue("CALCED_cleaninfo");

				if ("batteryLow".equalsIgnoreCase(cleanInfo.getTrigger())) {
					// The keep-or-clear decision waits for this asynchronous reply. Enable 1 keeps
					// the break point, while any other value, a null body or a failed request
					// clears it.
					protocolClient.getBreakPoint(new ResultCallback<BreakPoint>() {
						@Override
						public void onSuccess(RespHeader header, BaseRespBody<BreakPoint> body) {
							BreakPoint breakPoint = body.getData();
							if (breakPoint != null && breakPoint.getEnable() == 1) {
								MyLogUtils.d(TAG, "=== break point go charge");
							} else {
								MyLogUtils.d(TAG, "=== break point go charge can't get break point");
								mapClient.clearBreakPoint();
							}
						}

						@Override
						public void onFail(int errCode, String errCause) {
							MyLogUtils.d(TAG, "=== break point go charge failed get break point");
							mapClient.clearBreakPoint();
						}
					});

				} else {
					MyLogUtils.d(TAG, "=== break point not lower battery go charge");
					mapClient.clearBreakPoint();
				}
			} else {
				MyLogUtils.d(TAG, "=== break point not go charge " + getRobotState());
				mapClient.clearBreakPoint();
			}
		} else {

			CleanInfo cleanInfo = (CleanInfo) robotDevice.getRobotData().getValue("CALCED_cleaninfo");

			// Inside "clean", only an auto clean whose motion state is "pause" triggers the map
			// pull. pullMapDone limits that to a single pull.
			if ("auto".equalsIgnoreCase(cleanInfo.getCleanState().getType())
					&& "pause".equalsIgnoreCase(cleanInfo.getCleanState().getMotionState())) {
				if (!pullMapDone) {
					pullMapDone = true;
					MyLogUtils.d(TAG, "=== break point pull map");
					pullMap();
				}
			}
		}
	}

	protected void syncRelocationState() {

		if (TypeUtils.isClassNamed(protocolClient.getRobotData().getValue("CALCED_relocationstate"), RelocationState.class.getName())) {
			RelocationState relocStateNew = (RelocationState) protocolClient.getRobotData().getValue("CALCED_relocationstate");
			if (relocStateNew != null) {
				view.showRelocation(relocStateNew);
			}
		}
	}

	protected void enableVoiceAndVolume() {
		// Does nothing unless checkVoiceSupport has stored a true "deebot_voice" flag. The null
		// check comes before the boolean unboxing, so a missing key does not throw.
		if (protocolClient != null) {
			if (protocolClient.getDataMap().get("deebot_voice") != null
					&& (boolean) protocolClient.getDataMap().get("deebot_voice")) {
				protocolClient.getVoice(new ResultCallback<Voice>() {
					@Override
					public void onSuccess(RespHeader header, BaseRespBody<Voice> body) {
						Voice voice = body.getData();
						// Changes settings only when the device reports voice disabled. A null
						// reply or an already enabled voice leaves voice and volume untouched.
						if (voice != null && voice.getEnable() == 0) {
							MyLogUtils.d(TAG, "=== set voice open and volume");
							// A fresh Voice carrying only enable 1 is sent rather than the object
							// that was read.
							voice = new Voice();
							voice.setEnable(1);
							protocolClient.setVoice(voice, new ResultCallback<Voice>() {
								@Override
								public void onSuccess(RespHeader header, BaseRespBody<Voice> body) {

								}

								@Override
								public void onFail(int errCode, String errCause) {

								}
							});
							// Sets the volume to 5 on a scale with a total of 10, sent together
							// with the voice enable. Both results are ignored.
							Volume volume = new Volume();
							volume.setTotal(10);
							volume.setVolume(5);
							protocolClient.setVolume(volume, new ResultCallback<Volume>() {
								@Override
								public void onSuccess(RespHeader header, BaseRespBody<Volume> body) {

								}

								@Override
								public void onFail(int errCode, String errCause) {

								}
							});
						}
					}

					@Override
					public void onFail(int errCode, String errCause) {

					}
				});
			}
		}
	}

	protected void pullMap() {

		if ("clean".equalsIgnoreCase(getRobotState())) {
			if ("auto".equals(((CleanInfo) robotDevice.getRobotData().getValue("CALCED_cleaninfo")).getCleanState().getType()))
				refreshAllMap();
		}
	}

	@Override
	protected boolean hasMapState() {
		return true;
	}

	@Override
	public void onNewRecord() {
		protocolClient.getCleanLogs(view.getContext(), protocolClient.getDeviceInfo().device.sn,
				protocolClient.getDeviceInfo().device.resource, workLogListener);

	}

	public void setWorkLogListener(EcoRobotResponseListener<CleanLogRecord> l) {
		workLogListener = l;
	}

	/**
	 * Spot cleans get the content "0,0". Subclasses can override this to send other spot content,
	 * and a null clean is ignored.
	 */
	protected void setSpotContent(Clean clean) {
		if (clean != null) {
			clean.setContent("0,0");
		}
	}

	@Override
	public void setFlag(boolean bRun) {

		if (!view.isNetworkAvailable()) {
			view.showMessage(MultiLangBuilder.getProvider().getString("hint_network_error"));
		} else {
			super.setFlag(bRun);
		}
	}

	protected void startCleanType(String cleanType) {
		// A null or empty clean type sends nothing.
		if (TextUtils.isEmpty(cleanType)) {
			return;
		}
		Clean clean = new Clean();
		clean.setAct("start");
		clean.setType(cleanType);
		// Only the "spot" type carries content, which is set by setSpotContent.
		if ("spot".equals(cleanType)) {
			setSpotContent(clean);
		}
		protocolClient.clean(clean, new ResultCallback() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody respBody) {

			}

			@Override
			public void onFail(int errCode, String errCause) {
				if (APIErrorCode.IOT_RESP_TIMEOUT.intValue() == errCode || APIErrorCode.DEVICE_RESP_TIMEOUT.intValue() == errCode) {
					view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
				}
			}
		});
	}

	@Override
	public void loadDeviceData() {
		refreshState();
		protocolClient.getCleanInfo(new ResultCallback<CleanInfo>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<CleanInfo> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
				pullMap();
				refreshState();
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getChargeState(new ResultCallback<ChargeState>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<ChargeState> body) {

			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getSleep(new ResultCallback<Sleep>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<Sleep> body) {

			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		// Requests lifespan for the three named parts in one call.
		protocolClient.getLifeSpan(new String[]{"brush", "sideBrush", "heap"},
				new ResultCallback<ArrayList<LifeSpan>>() {
					@Override
					public void onSuccess(RespHeader header, BaseRespBody<ArrayList<LifeSpan>> body) {

					}

					@Override
					public void onFail(int errCode, String errCause) {
						MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
					}
				});
		protocolClient.getSched(new ResultCallback<ArrayList<Sched>>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<ArrayList<Sched>> body) {

			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getBreakPointStatus(new ResultCallback<BreakPointStatus>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<BreakPointStatus> body) {

			}

			@Override
			public void onFail(int errCode, String errCause) {

			}
		});
		protocolClient.getError(new ResultCallback<DeviceError>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<DeviceError> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
	}

	@Override
	public void handleCommand(String ctrl, String val, String... para) {

		if (!view.isNetworkAvailable()) {
			view.showMessage(MultiLangBuilder.getProvider().getString("hint_network_error"));
		} else {

			if ("start".equals(ctrl)) {
				startCleanType(val);
				return;
			}
			super.handleCommand(ctrl, val, para);
		}
	}

	@Override
	public void refreshAllMap() {
		mapClient.refreshMap(new ResultCallback() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody respBody) {
				MyLogUtils.saveLog(TAG, " refresh map success");
				refreshState();
				// The map view may be absent, so each update is skipped when it is null.
				if (mapClient.getMapView() != null) {

					mapClient.getMapView().updateMap();
				}
				mapClient.getPosition(new ResultCallback<Pos>() {
					@Override
					public void onSuccess(RespHeader header, BaseRespBody body) {
						MyLogUtils.saveLog(TAG, " refresh map position");
						if (mapClient.getMapView() != null) {

							mapClient.getMapView().updatePosition();
						}
					}

					@Override
					public void onFail(int errCode, String errCause) {

					}
				});
			}

			@Override
			public void onFail(int errCode, String errCause) {

			}
		});
	}

	@Override
	public synchronized void initData() {
		MyLogUtils.d(TAG, "init cmd");
		// Clean info is the only reply here with follow-up work: a map pull, a state refresh and,
		// if resume is allowed, the voice check. A timeout on it shows the timeout view.
		protocolClient.getCleanInfo(new ResultCallback<CleanInfo>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<CleanInfo> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
				pullMap();
				refreshState();
				if (isResumeAllowed()) {
					checkVoiceSupport();
				}

			}

			@Override
			public void onFail(int errCode, String errCause) {
				if (errCode == APIErrorCode.IOT_RESP_TIMEOUT.intValue() ||
						errCode == APIErrorCode.DEVICE_RESP_TIMEOUT.intValue()) {
					view.showTimeout();
				}
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getBattery(new ResultCallback<Battery>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<Battery> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getChargeState(new ResultCallback<ChargeState>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<ChargeState> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});

		protocolClient.getStats(new ResultCallback<StatisticsData>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<StatisticsData> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getWaterInfo(new ResultCallback<WaterInfo>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<WaterInfo> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});

		protocolClient.getBlock(new ResultCallback<Block>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<Block> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getBreakPoint(new ResultCallback<BreakPoint>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<BreakPoint> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getError(new ResultCallback<DeviceError>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<DeviceError> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});

		protocolClient.getRelocationState(new ResultCallback<RelocationState>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<RelocationState> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getSleep(new ResultCallback<Sleep>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<Sleep> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		protocolClient.getSched(new ResultCallback<ArrayList<Sched>>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<ArrayList<Sched>> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {
				MyLogUtils.saveLog(TAG, "error " + errCode + " " + errCause);
			}
		});
		// Lifespan failures are silent here, unlike the other queries, which log their errors.
		protocolClient.getLifeSpan(new String[]{"brush", "sideBrush", "heap"},
				new ResultCallback<ArrayList<LifeSpan>>() {
					@Override
					public void onSuccess(RespHeader header, BaseRespBody<ArrayList<LifeSpan>> body) {
						MyLogUtils.saveLog(TAG, new Gson().toJson(body));
					}

					@Override
					public void onFail(int errCode, String errCause) {

					}
				});
		protocolClient.getBreakPointStatus(new ResultCallback<BreakPointStatus>() {
			@Override
			public void onSuccess(RespHeader header, BaseRespBody<BreakPointStatus> body) {
				MyLogUtils.saveLog(TAG, new Gson().toJson(body));
			}

			@Override
			public void onFail(int errCode, String errCause) {

			}
		});
		// Set once every request has been dispatched, without waiting for any reply. Later
		// "connected" events can then rerun initData.
		initialized = true;
	}

	/**
	 * Firmware version passed to compareVersions in checkVoiceSupport. Subclasses can override it
	 * for other models.
	 */
	protected String getVoiceMinFwVersion() {
		return "1.4.9";
	}
}
