/*
 * Connects one robot on the Ali protocol to a view. It sends the user's commands and handles the
 * data the robot pushes back. Commands go out through aliRobot with ResultCallback handlers, and
 * results come in through onCommand, where each branch is chosen by its alias string. advanceState
 * moves the view through a fixed chain of checks (OTA, guide, data, tutorial) until it reaches
 * STATE_NORMAL. Map-state requests share the mapStateReceived flag with a delayed restart armed in
 * resetState. OTA fields are shared between startOta, checkFirmwareUpdate and the OTA branch of
 * onCommand. stopClean undoes the registrations made by the constructor and resetState.
 */
package com.obrinex.k750.ui.k750;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.obrinex.k750.common.frameworkv1.ProtocolConstants;
import com.obrinex.k750.common.frameworkv1.RobotStateHolder;
import com.obrinex.k750.common.frameworkv1.RobotViewInterface;
import com.obrinex.k750.module.guide.robot.GuideUtil;
import com.obrinex.k750.module.ota.OtaUpdateManager;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.aliprotocol.MapTypeCodes;
import com.obrinex.k750.robotdata.aliprotocol.data.RequestError;
import com.obrinex.k750.robotdata.aliprotocol.map.AliMapManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.Charge;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.Event;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.ui.k750.bottom_fram.CmdType;
import com.obrinex.k750.ui.k750.bottom_fram.CommandCallback;
import com.obrinex.k750.util.MapNameUtils;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.AliSdkApiHelper;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.recommend.widget.AdJumpTracker;

import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.widget.ad.AdWidget;
import common.NetworkUtil;
import prefs.PrefUtil2;
import app.device2.RobotInfo2;
import app.language.LanguageUtils;
import logging.ErrorLogger;
import logging.Logger;
import app.log.LogManager;
import toast.ToastUtil2;

import java.util.ArrayList;

/**
 * 阿里控制器实现
 */
public class AliRobotPresenter extends RobotStateHolder implements IMobileRequestListener {
	/**
	 * Set only by startOta. While it is null, OTA pushes and firmware checks are skipped, and
	 * isOtaBlocking returns false.
	 */
	protected OtaUpdateManager otaManager;
	private String logTag = "AliManager";

	/**
	 * Refreshed from the mobile channel state in onResume and resetState. onResume requests map
	 * state only when this is true.
	 */
	private boolean connected;
	/**
	 * Makes initMapCallbacks run once on the map-building refresh path. onResume and a successful
	 * rebind clear it, so the next building push runs it again.
	 */
	private boolean mapInitDone = false;
	/**
	 * True from startOta until the user confirms or cancels the update, or the version check
	 * fails. isOtaBlocking reads it to decide whether the state chain may leave the OTA check.
	 */
	protected boolean otaUpdating = false;
	/**
	 * 升级中的 OTA 状态是否已交给 otaManager 处理
	 */
	private boolean otaDownloadStarted = false;
	private boolean otaFlag = false;
	/**
	 * 上次同步的时间
	 */
	private long lastSyncTime = 0;
	/**
	 * Set by refreshState just before it asks for a map refresh. The success handler clears it, so
	 * initMapCallbacks runs once per refresh even if success is reported again.
	 */
	private boolean resyncPending = false;
	/**
	 * 获取了一次 map state
	 */
	private boolean mapStateReceived = false;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates this
	 * presenter. stopClean removes all of its pending callbacks.
	 */
	private Handler handler = new Handler();
	/**
	 * 等待超时的时间
	 */
	private int bindTimeoutMs = 90000;

	private AliProtocol aliRobot;
	private RobotViewInterface view;
	private AliMapManager mapClient;

	/**
	 * Registers this object as a listener on the protocol, so pushed data reaches onCommand and
	 * request results reach onSuccess and onFailure. The map manager comes from the same protocol
	 * object.
	 */
	public AliRobotPresenter(AliProtocol impl, RobotViewInterface view2) {
		super(impl);
		aliRobot = impl;
		view = view2;
		impl.registerListener(this);
		mapClient = impl.getMapManager();
	}

	@Override
	public String[] getListenerKeys() {
		return new String[]{};
	}
	//--------------- 协议start ------------------

	@Override
	public void startClean() {
		advanceState(true);
	}

	/**
	 * 获取当前的清扫状态
	 *
	 * @return
	 */
	private String getCleanState2() {
		// Returns an empty string when no CleanInfo is stored, so the "clean" comparison in
		// onCommand is then false.
		if (hasCleanInfo()) {
			return ((CleanInfo) aliRobot.getProtocol().getData("CALCED_cleaninfo")).getState();
		}
		return "";
	}

	/**
	 * 初始化地图数据
	 */
	private void initMapCallbacks() {
		// Advances the state chain first. Then it asks for position, areas, virtual walls and
		// mop-forbid areas. Only the mop-forbid result notifies the map callback; the other
		// results are left to the map manager. It ends by requesting multi-map info.
		startClean();
		mapClient.queryCurrentPos(new ResultCallback<Pos>() {
			@Override
			public void onSuccess(Pos result) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		mapClient.queryCurrentAreas(new ResultCallback() {
			@Override
			public void onFail(int code, String msg) {
			}

			@Override
			public void onSuccess(Object result) {
			}
		});
		mapClient.queryCurrentVwalls(new ResultCallback() {
			@Override
			public void onFail(int code, String msg) {
			}

			@Override
			public void onSuccess(Object result) {
			}
		});
		mapClient.queryCurrentMopForbidAreas(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				// No map callback may be registered yet, so it is null-checked before use.
				if (mapClient.getMapCallback() != null) {
					mapClient.getMapCallback().onMopForbidAreaChanged();
				}
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		requestMultiMapInfo();
	}

	/**
	 * 获取多地图信息，主动请求，返回信息在onCommand处理
	 */
	private void requestMultiMapInfo() {
		// Success only dismisses the view's dialog. The map list itself comes back through
		// onCommand under the multilayer-map alias, where temporary names are assigned.
		aliRobot.queryMultiMapInfos(new ResultCallback<MultiMapInfos>() {
			@Override
			public void onSuccess(MultiMapInfos result) {
				if (view != null) {
					view.dismissDialog();
				}
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
	}

	/**
	 * 检查固件升级
	 *
	 * @param otaManager2
	 * @param currentVersion
	 */
	private void checkFirmwareUpdate(OtaUpdateManager otaManager2, String currentVersion) {
		// Sends the app language, the version taken from the response header, and the stored
		// firmware version, robot type and device name. The result goes to the OTA manager
		// together with callbacks that clear otaUpdating. An error clears otaUpdating and advances
		// the state chain.
		aliRobot.checkNewVersion(view.getContext(), LanguageUtils.getAppLanguage(), currentVersion
				, aliRobot.getRobotInfo().firmwareVersion, aliRobot.getRobotInfo().robotType, aliRobot.getRobotInfo().iotDevice.name,
				new EcoRobotResponseListener<NewVersionInfo>() {
					@Override
					public void onResult(NewVersionInfo result) {
						otaManager2.handleNewVersion(result, currentVersion, new OtaUpdateManager.OtaUpdateCallback() {
							@Override
							public void onConfirm() {
								otaUpdating = false;
							}

							@Override
							public void onCancel() {
								otaUpdating = false;
								startClean();
							}
						}, new OtaUpdateManager.OtaUpdateCondition() {
							@Override
							public boolean isCharging() {
								// Charging counts only when getIsCharging() returns exactly 1.
								// Both condition methods read the protocol data when they are
								// called, not when the check started.
								return ((ChargeState) aliRobot.getProtocol().getData("CALCED_chargestate")).getIsCharging() == 1;
							}

							@Override
							public int getBatteryLevel() {
								// The battery value is held as a string and parsed to an int here;
								// a non-numeric value throws NumberFormatException.
								return Integer.valueOf(((Battery) aliRobot.getProtocol().getData("CALCED_battery")).getValue());
							}
						});
						// The state chain advances right after the result is handed to the OTA
						// manager, without waiting for confirm or cancel.
						startClean();
					}

					@Override
					public void onErr(int errno, String error) {
						otaUpdating = false;
						startClean();
					}
				});
	}

	/**
	 * 注册地图回调
	 */
	private void registerMapCallbacks() {
		// Asks for virtual walls again and for mop-forbid areas. Only the mop-forbid result
		// notifies the current map callback.
		mapClient.queryCurrentVwalls(new ResultCallback() {
			@Override
			public void onFail(int code, String msg) {
			}

			@Override
			public void onSuccess(Object result) {
			}
		});
		mapClient.queryCurrentMopForbidAreas(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				if (mapClient.getMapCallback() != null) {
					mapClient.getMapCallback().onMopForbidAreaChanged();
				}
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
	}

	/**
	 * 是否已连接上移动通道
	 */
	private boolean isMobileConnected() {
		return MobileChannel.getInstance().getMobileConnectState() == MobileConnectState.CONNECTED;
	}

	/**
	 * 判断当前OTA状态
	 */
	private boolean isOtaInProgress() {
		// True only when the stored OTA data is an OTA object whose status is "downloading" or
		// "upgrading". Missing data, data of another type, or an empty status all give false.
		Object ota = aliRobot.getProtocol().getData("CALCED_ota");
		boolean first = TypeUtil.isInstanceOf(ota, OTA.class.getName());
		if (first) {
			OTA ota1 = (OTA) ota;
			if (TextUtils.isEmpty(ota1.getStatus())) {
				return false;
			}
			return ota1.getStatus().equals("downloading") || ota1.getStatus().equals("upgrading");
		}
		return first;
	}

	/**
	 * 判断是否建图中
	 *
	 * @return
	 */
	private boolean isMapBuilding() {
		// Both "built" and "building" count. A null map state gives false, because the literal
		// comparison is done on the string constant.
		return "built".equals(getMapState()) || "building".equals(getMapState());

	}

	/**
	 * 暂停/继续
	 */
	private void sendPauseOrResume(boolean isPause) {
		// A failed send only shows the upload-timeout toast; success changes nothing locally.
		Clean clean = new Clean();
		clean.setAct(isPause ? "pause" : "resume");
		aliRobot.sendClean(clean, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(int code, String msg) {
				view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
			}
		});
	}

	/**
	 * Both name and type must be non-empty. A type starting with "get" shows the request-timeout
	 * toast, one starting with "set" shows the upload-timeout toast, and any other type shows
	 * nothing. For example, type "getCleanInfo" gives hint_timeout_request.
	 */
	private void handleRequestError(RequestError error) {
		if (!TextUtils.isEmpty(error.getName()) && !TextUtils.isEmpty(error.getType())) {
			if (error.getType().startsWith("get")) {
				view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_request"));
			} else if (error.getType().startsWith("set")) {
				view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
			}
		}

	}

	/**
	 * 显示广告信息
	 */
	private void showAdPopup() {
		// Returns without showing anything if there is no device info, the ad widget is not a
		// DialogFragment, or the view's context is not a FragmentActivity. The ad listener is
		// attached after show.
		RobotInfo2 deviceInfo = aliRobot.getRobotInfo();
		if (deviceInfo == null) {
			return;
		}
		AdWidget adPopup = RecommendManager.getInstance().findAdView("ad_controler_pop", deviceInfo.firmwareVersion);
		if (!(adPopup instanceof DialogFragment)) {
			return;
		}
		Context context = view.getContext();
		if (!(context instanceof FragmentActivity)) {
			return;
		}
		FragmentManager manager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
		DialogFragment dialog = (DialogFragment) adPopup;
		dialog.show(manager, "ad_controler_pop");
		adPopup.setOnAdListener(new AdJumpTracker(view.getContext()));
	}

	private void refreshUi() {
		view.setHintVisible(true, true);
	}

	/**
	 * 区域清扫
	 */
	private void startSpotClean(String content, Integer cleanTimes) {
		// Empty content returns before the work state changes. STATE_STARTING is set in advance;
		// success leaves it in place for a clean-info, event or error push to clear, and failure
		// reverts it only if nothing else has changed it meanwhile.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		view.setWorkState(ProtocolConstants.STATE_STARTING);
		Clean clean = new Clean();
		clean.setAct("start");
		clean.setType(MapTypeCodes.getType("spotArea"));
		clean.setContent(content);
		if (cleanTimes != null) {
			clean.setCount(cleanTimes);
		}
		aliRobot.sendClean(clean, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(int code, String msg) {
				if (view.getWorkState() == ProtocolConstants.STATE_STARTING) {
					view.setWorkState(ProtocolConstants.STATE_NORMAL);
				}
				view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
			}
		});
	}

	/**
	 * 自动清扫（按键清扫/训练建图）
	 */
	private void startAutoClean(final String mode) {
		// The mode is sent only when it equals the training command value; any other mode, or
		// null, starts a plain auto clean. Unlike the area cleans, success here also reverts
		// STATE_STARTING to normal.
		view.setWorkState(ProtocolConstants.STATE_STARTING);
		Clean clean = new Clean();
		clean.setAct("start");
		clean.setType(MapTypeCodes.getType("auto"));
		if (CmdType.CMD_TRAINING.getValue().equals(mode)) {
			clean.setMode(mode);
		}
		aliRobot.sendClean(clean, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				if (view.getWorkState() == ProtocolConstants.STATE_STARTING) {
					view.setWorkState(ProtocolConstants.STATE_NORMAL);
				}
			}

			@Override
			public void onFail(int code, String msg) {
				if (view.getWorkState() == ProtocolConstants.STATE_STARTING) {
					view.setWorkState(ProtocolConstants.STATE_NORMAL);
				}
				view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
			}
		});
	}

	/**
	 * 指定区域清扫
	 *
	 * @param pos
	 * @param count
	 */
	private void startCustomAreaClean(String pos, Integer count) {
		// Works like startSpotClean but with the customArea type. pos is the area content string,
		// and count is sent only when it is non-null.
		if (TextUtils.isEmpty(pos)) {
			return;
		}
		view.setWorkState(ProtocolConstants.STATE_STARTING);
		Clean clean = new Clean();
		clean.setAct("start");
		clean.setType(MapTypeCodes.getType("customArea"));
		clean.setContent(pos);
		if (count != null) {
			clean.setCount(count);
		}
		aliRobot.sendClean(clean, new ResultCallback() {

			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(int code, String msg) {
				if (view.getWorkState() == ProtocolConstants.STATE_STARTING) {
					view.setWorkState(ProtocolConstants.STATE_NORMAL);
				}
				view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
			}
		});
	}

	/**
	 * 停止清扫
	 */
	private void stopClean2() {
		// Sends a stop action; on failure only the upload-timeout toast is shown.
		Clean clean = new Clean();
		clean.setAct("stop");
		aliRobot.sendClean(clean, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(int code, String msg) {
				view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
			}
		});
	}
	//--------------- 协议end ------------------

	@Override
	public void setVolume(final Volume volume, final CommandCallback callback) {
		// Codes 10004 and 30000 also show the upload-timeout toast. Any other failure is only
		// logged. The caller's callback is told in every case.
		aliRobot.setVolume(volume, new ResultCallback<Volume>() {
			@Override
			public void onSuccess(Volume result) {
				callback.onSuccess();
			}

			@Override
			public void onFail(int code, String msg) {
				Logger.error(logTag, "error " + code + " " + msg);
				//请求出错，提示
				if (10004 == code || 30000 == code) {
					view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
				}
				callback.onFail();
			}
		});
	}

	@Override
	public void setWaterInfo(final WaterInfo water, final CommandCallback callback) {
		aliRobot.setWaterInfo(water, new ResultCallback<WaterInfo>() {
			@Override
			public void onSuccess(WaterInfo result) {
				callback.onSuccess();
			}

			@Override
			public void onFail(int code, String msg) {
				Logger.error(logTag, "error " + code + " " + msg);
				// Unlike setVolume and setSpeed, a failure here also hides the view's hint before
				// the timeout check.
				view.setHintVisible(false, true);
				//请求出错，提示
				if (10004 == code || 30000 == code) {
					view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
				}
				callback.onFail();
			}
		});
	}

	@Override
	public boolean isWaterSupported() {
		return true;
	}

	@Override
	public void setSpeed(final Speed speed, final CommandCallback callback) {
		aliRobot.setSpeed(speed, new ResultCallback<Speed>() {
			@Override
			public void onSuccess(Speed result) {
				callback.onSuccess();
			}

			@Override
			public void onFail(int code, String msg) {
				Logger.error(logTag, "error " + code + " " + msg);

				//请求出错，提示
				if (10004 == code || 30000 == code) {
					view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
				}
				callback.onFail();
			}
		});
	}

	/**
	 * Read by the tutorial step of advanceState. While it returns true, a robot whose guide is not
	 * done and that has no OTA in progress stops there, and the map is cleared.
	 */
	protected boolean shouldSync() {
		return true;
	}

	/**
	 * 保存机器版本号，版本变化时给出提示
	 */
	protected void saveRobotVersion(String lastVersion) {
		// The version is stored in preferences per device name. The first call stores it. Later, a
		// non-empty version that differs from the stored one shows a toast and replaces it. For
		// example, stored "1.0" and new "1.1" gives a toast and stores "1.1"; an empty new version
		// is ignored.
		String saveVersion = PrefUtil2.getString(view.getContext(), aliRobot.getRobotInfo().iotDevice.name, "key_robot_version", null);
		Logger.debug(logTag, "*** save version: " + saveVersion);
		if (TextUtils.isEmpty(saveVersion)) {
			Logger.debug(logTag, "*** save " + lastVersion + " version");
			PrefUtil2.putString(view.getContext(), aliRobot.getRobotInfo().iotDevice.name, "key_robot_version", lastVersion);
		} else {
			Logger.debug(logTag, "*** check current version: " + lastVersion);
			if (!TextUtils.isEmpty(lastVersion) && !lastVersion.equals(saveVersion)) {
				ToastUtil2.showLong(view.getContext(), MultiLangBuilder.getLoader().getString("robotlanid_10260"));
				PrefUtil2.putString(view.getContext(), aliRobot.getRobotInfo().iotDevice.name, "key_robot_version", lastVersion);
			}
		}
	}

	/**
	 * 是否有 CleanInfo
	 */
	protected boolean hasCleanInfo() {
		// Reads from robot, the protocol held by the superclass. The OTA and net-info checks use
		// the same field.
		return TypeUtil.isInstanceOf(robot.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName());
	}

	/**
	 * 是否有 MapState
	 */
	protected boolean hasMapState() {
		return getMapState() != null;
	}

	protected boolean needsGuide() {
		// Because this returns false, the guide step of advanceState always moves on to the data
		// check.
		return false;//设置阿里机器的时候不进行向导检测，直接走画图流程
	}

	public void requestMapState() {
		// The flag is cleared so the timeout in resetState watches this request.
		mapStateReceived = false;
		ErrorLogger.log(logTag, "onDataReceived: getMapstate");
		// Success is only logged; the map state itself arrives later through onCommand. Failure
		// sets the flag, so the pending timeout does nothing, and restarts the view at once on the
		// main looper.
		aliRobot.queryMapState(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				ErrorLogger.log(logTag, "onDataReceived: getMapstate success");
			}

			@Override
			public void onFail(int code, String msg) {
				if (view != null) {
					mapStateReceived = true;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							view.restart();
						}
					});
				}
			}
		});
	}

	/**
	 * Clears mapInitDone so the next map-state push with the building path initialises the map
	 * callbacks again.
	 */
	public void onResume() {
		//---- 更新是否绑定状态
		connected = isMobileConnected();
		mapInitDone = false;
		if (connected) {
			requestMapState();
		}
	}

	@Override
	public void resetState() {
		// Registering this object as bind listener sends rebind results to onSuccess and
		// onFailure. requestMapState runs before the delayed check is posted, so the check watches
		// the flag this request has just cleared. Each call posts another delayed check.
		connected = isMobileConnected();
		Logger.error(logTag, "initCmd:===ali 绑定状态==" + connected);
		AliSdkApiHelper.getInstance().SetBindListener(this);
		requestMapState();
		aliRobot.queryCleanSequence(new Mid(), new ResultCallback<CleanSequence>() {
			@Override
			public void onSuccess(CleanSequence result) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		// 超时仍未收到 map state 时重新启动
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!mapStateReceived && view != null) {
					view.restart();
				}
			}
		}, bindTimeoutMs);
		enableVoice();
	}

	@Override
	public void refreshState() {
		// With no network it only shows a toast and returns, sending nothing. Otherwise it
		// re-queries map state, clean sequence and OTA, and advances the state chain.
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			ToastUtil2.show(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
			return;
		}
		requestMapState();
		aliRobot.queryCleanSequence(new Mid(), new ResultCallback<CleanSequence>() {
			@Override
			public void onSuccess(CleanSequence result) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		startClean();
		resyncPending = true;
		aliRobot.queryOta(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		// 距上次同步超过一分钟时重新获取地图，否则只刷新已有的地图回调
		if (System.currentTimeMillis() - lastSyncTime > 60000L) {
			// lastSyncTime changes only in markSyncTime, so until that is called, 0 makes every
			// refresh take this branch. If it was set 30 seconds ago, the else branch runs
			// instead.
			mapClient.queryRefreshMap(new ResultCallback() {
				@Override
				public void onSuccess(Object result) {
					if (resyncPending) {
						resyncPending = false;
						initMapCallbacks();
					}
				}

				@Override
				public void onFail(int code, String msg) {
				}
			});
		} else {
			// Every registered map callback is notified, not just the current one, so all map
			// views redraw from data they already hold.
			for (MapCallback callback : mapClient.getMapCallbacks()) {
				callback.onMopForbidAreaChanged();
				callback.onMapChanged();
				callback.onTraceChanged();
				callback.onAreasChanged();
				callback.onVwallChanged();
			}
		}
	}

	public void enableVoice() {
		// 检查是否支持语音播报功能, 支持的话就设置一下
		if (aliRobot != null && aliRobot.getAttributes().get("deebot_voice") != null && ((boolean) aliRobot.getAttributes().get("deebot_voice"))) {
			Voice voice = new Voice();
			voice.setEnable(1);
			aliRobot.setVoice(voice, null);
		}
	}

	public void markSyncTime() {
		lastSyncTime = System.currentTimeMillis();
	}

	@Override
	public void onFailure(AError aError) {

	}

	@Override
	public void onSuccess(String result) {
		LogManager.info(logTag, "onSuccess: =====重新绑定成功");
		mapInitDone = false;
		aliRobot.queryOta(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		//重新绑定成功,请求地图
		requestMapState();
	}

	@Override
	public void setCleanState(String s) {

	}

	@Override
	public void returnToCharge(CommandCallback callback) {

	}

	@Override
	public void sync() {
	}

	@Override
	public void setWaterLevel(CommandCallback callback) {

	}

	@Override
	public void setCleanMode(final CommandCallback callback) {
		// With no network the callback fails at once. Otherwise the last-time stats query decides
		// whether the caller gets success or failure.
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			ToastUtil2.show(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
			callback.onFail();
			return;
		}
		aliRobot.queryLastTimeStats(new ResultCallback<LastTimeStats>() {
			@Override
			public void onSuccess(LastTimeStats result) {
				callback.onSuccess();
			}

			@Override
			public void onFail(int code, String msg) {
				callback.onFail();
			}
		});
	}

	@Override
	public void setMapName(String id) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			ToastUtil2.show(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
			return;
		}
		PlaySound playSound = new PlaySound();
		// The id is parsed as an integer sound id; a non-numeric id throws NumberFormatException
		// before any request is sent.
		playSound.setSid(Integer.valueOf(id));
		aliRobot.playSound(playSound, new ResultCallback<PlaySound>() {
			@Override
			public void onSuccess(PlaySound result) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
	}

	@Override
	public void setTrainingStatus(TrainingMapDoneStatus status, final CommandCallback callback) {
		aliRobot.setTrainingMapDoneStatus(status, new ResultCallback<TrainingMapDoneStatus>() {
			@Override
			public void onSuccess(TrainingMapDoneStatus result) {
				callback.onSuccess();
			}

			@Override
			public void onFail(int code, String msg) {
				callback.onFail();
			}
		});
	}

	@Override
	public void setAutoMode(boolean on) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			ToastUtil2.show(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
			return;
		}
		Charge charge = new Charge();
		charge.setAct(on ? "go" : "stop");//去充电否则停止回充
		aliRobot.sendCharge(charge, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
	}

	@Override
	public void setBoostMode(CommandCallback callback) {

	}

	@Override
	public void setSchedule(CommandCallback callback) {

	}

	@Override
	public void pauseClean(CommandCallback callback) {

	}

	@Override
	public void locateRobot(CommandCallback callback) {

	}

	@Override
	public void startOta(OtaUpdateManager otaUpdateManager) {
		this.otaManager = otaUpdateManager;
		otaUpdating = true;
		aliRobot.queryOta(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(int code, String msg) {
				view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_request"));
			}
		});
	}

	@Override
	public void cancelClean() {
		// Sends relocation mode "manu"; the results of the request are not used.
		RelocationState relocation = new RelocationState();
		relocation.setMode("manu");
		aliRobot.setRelocationState(relocation, new ResultCallback<RelocationState>() {
			@Override
			public void onSuccess(RelocationState result) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
	}

	@Override
	public void sendCommand(String type, String subtype, String... params) {
		// Dispatches on type, then on subtype for "start". customArea and spotArea need params[0]
		// as content and params[1] as a decimal count string. auto takes an optional mode in
		// params[0]. Unmatched types or subtypes send nothing.
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			ToastUtil2.show(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
			return;
		}
		if ("pause".equals(type)) {
			sendPauseOrResume(true);
		} else if ("resume".equals(type)) {
			sendPauseOrResume(false);
		} else if ("stop".equals(type)) {
			stopClean2();
		} else if ("start".equals(type)) {
			if ("auto".equals(subtype)) {
				startAutoClean(params != null && params.length > 0 ? params[0] : null);
			} else if ("customArea".equals(subtype)) {
				startCustomAreaClean(params[0], Integer.valueOf(params[1]));
			} else if ("spotArea".equals(subtype)) {
				startSpotClean(params[0], Integer.valueOf(params[1]));
			}
		}
	}

	/**
	 * True means the OTA step may pass. Without OTA data or an OTA manager it returns false.
	 * Update states 101 and 103 return true, and state 102 returns !otaUpdating. For any other
	 * state it returns false only while the OTA status is neither "done" nor "idle" and
	 * otaUpdating is set; for example, "downloading" with otaUpdating true gives false.
	 */
	protected boolean isOtaBlocking() {
		if (TypeUtil.isInstanceOf(robot.getProtocol().getData("CALCED_ota"), OTA.class.getName())) {
			OTA ota = (OTA) robot.getProtocol().getData("CALCED_ota");
			if (otaManager != null) {
				if (otaManager.getUpdateState() != 101 && otaManager.getUpdateState() != 103) {
					if (otaManager.getUpdateState() == 102) {
						return !otaUpdating;
					}
					if (!"done".equals(ota.getStatus()) && !"idle".equals(ota.getStatus()) && otaUpdating) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 按 OTA、向导、数据、教程的顺序逐步检查并切换界面状态
	 */
	protected void advanceState(boolean notify) {
		// A passing step sets the next state and recurses with notify false, so one call can run
		// through several steps; notify only controls dismissing the dialog at each passing step.
		// A failing step leaves the state as it is until a later startClean call. Work states
		// outside these four do nothing.
		if (view.getWorkState() == ProtocolConstants.STATE_OTA_CHECK) {
			if (isOtaBlocking()) {
				view.setWorkState(ProtocolConstants.STATE_GUIDE_CHECK);
				advanceState(false);
				if (notify) {
					view.dismissDialog();
				}
			}
		} else if (view.getWorkState() == ProtocolConstants.STATE_GUIDE_CHECK) {
			aliRobot.getProtocol().getData("CALCED_ota");
			// With needsGuide returning false this branch always advances; the view is reset only
			// if a guide is needed, not done, and no OTA is running.
			if (needsGuide() && !GuideUtil.isGuideDone(view.getContext(), aliRobot.getRobotInfo().robotType) && !isOtaInProgress()) {
				view.reset();
			} else {
				view.setWorkState(ProtocolConstants.STATE_DATA_CHECK);
				advanceState(false);
				if (notify) {
					view.dismissDialog();
				}
			}
		} else if (view.getWorkState() == ProtocolConstants.STATE_DATA_CHECK) {
			// Waits until both clean info and a map state have been stored.
			if (hasCleanInfo() && hasMapState()) {
				view.setWorkState(ProtocolConstants.STATE_TUTORIAL_CHECK);
				advanceState(false);
				if (notify) {
					view.dismissDialog();
				}
			}
		} else if (view.getWorkState() == ProtocolConstants.STATE_TUTORIAL_CHECK) {
			// Clears the map and stays in this state while syncing is on, the guide for this robot
			// type is not done and no OTA is running.
			if (shouldSync() && !GuideUtil.isGuideDone(view.getContext(), aliRobot.getRobotInfo().robotType) && !isOtaInProgress()) {
				view.clearMap();
			} else {
				view.setWorkState(ProtocolConstants.STATE_NORMAL);
				// The ad popup is offered only when the robot is idle on reaching STATE_NORMAL,
				// and the dialog is dismissed even when notify is false.
				if ("idle".equals(getCleanState())) {
					showAdPopup();
				}
				view.dismissDialog();
			}
		}
	}

	@Override
	public void stopClean() {
		mapStateReceived = true;
		aliRobot.removeListener(this);
		handler.removeCallbacksAndMessages(null);
		AliSdkApiHelper.getInstance().SetBindListener(null);
	}

	@Override
	public void onCommand(int id, String alias, Object obj, Object extra) {
		if ("CALCED_cleaninfo".equals(alias)) {
			// A pushed clean state of "clean" confirms that a start request took effect, so
			// STATE_STARTING is cleared.
			if (view.getWorkState() == ProtocolConstants.STATE_STARTING && "clean".equalsIgnoreCase(getCleanState2())) {
				view.setWorkState(ProtocolConstants.STATE_NORMAL);
			}
		} else if ("CALCED_mapstate".equals(alias)) {
			ErrorLogger.log(logTag, "onDataReceived: onMapstate");
			// Setting this stops the delayed restart scheduled in resetState from firing.
			mapStateReceived = true;
			// Only pushes with id 20181029 advance the state chain. The upstream id and other ids
			// only go through the map check below.
			if (id == 20181029) {
				startClean();
			} else if (id == RobotMsgBean.UPSTREAM_DATA_ID) {
				//主动上传的不处理
			}
			// A built or building map is refreshed only for id 20181029, and the hint stays
			// visible until the first refresh succeeds. Any other map state clears the map manager
			// and tells the current callback that map, areas, walls, position and trace have
			// changed.
			if (isMapBuilding()) {
				if (id == 20181029) {
					refreshUi();
					mapClient.queryRefreshMap(new ResultCallback() {
						@Override
						public void onSuccess(Object result) {
							if (!mapInitDone) {
								mapInitDone = true;
								initMapCallbacks();
								view.setHintVisible(false, false);
							}
						}

						@Override
						public void onFail(int code, String msg) {
							//不处理
						}
					});
				}
			} else {
				mapClient.resetState();
				if (mapClient.getMapCallback() != null) {
					mapClient.getMapCallback().onMapCleared();
					mapClient.getMapCallback().onAreasChanged();
					mapClient.getMapCallback().onVwallChanged();
					mapClient.getMapCallback().onPosChanged();
					mapClient.getMapCallback().onTraceChanged();
				}
			}

		} else if ("CALCED_evt".equals(alias)) {
			// Only upstream events clear STATE_STARTING and pass their code to the view as the map
			// mode.
			if (TypeUtil.isInstanceOf(extra, Event.class.getName()) && id == RobotMsgBean.UPSTREAM_DATA_ID) {
				if (view.getWorkState() == ProtocolConstants.STATE_STARTING) {
					view.setWorkState(ProtocolConstants.STATE_NORMAL);
				}
				view.setMapMode(((Event) extra).getCode());

			}
		} else if ("CALCED_request_error".equals(alias)) {
			if (TypeUtil.isInstanceOf(extra, RequestError.class.getName())) {
				handleRequestError((RequestError) extra);
			}
		} else if ("CALCED_ota".equals(alias)) {
			if (!TypeUtil.isInstanceOf(extra, OTA.class.getName())) return;
			// Only OTA pushes with id 20181029 are handled.
			if (id != 20181029) return;
			OTA ota = (OTA) extra;
			// An upgrading status goes to the OTA manager once. After that, otaDownloadStarted
			// blocks further forwarding. A manager set later by startOta is not given an upgrading
			// status that was already forwarded to an earlier one.
			if (OtaUpdateManager.isOtaUpgrading(ota)) {
				if (otaDownloadStarted == true || otaManager == null) {
					return;
				}
				otaManager.handleOtaStatus(ota);
				otaDownloadStarted = true;
			} else {
				// For other statuses the firmware version in the stored response header starts a
				// new-version check, if a manager exists, and the version-change toast check;
				// without a header nothing happens.
				Object object = aliRobot.getProtocol().getData("CALCED_resp_header");
				if (object != null ) {
					if (otaManager != null) {
						checkFirmwareUpdate(otaManager, ((RespHeader)object).getFwVer());
					}
					//版本改变时，给出提示
					saveRobotVersion(((RespHeader)object).getFwVer());
				}
			}
		} else if ("CALCED_error".equals(alias)) {
			if (TypeUtil.isInstanceOf(extra, DeviceError.class.getName())) {
				ArrayList<Integer> listCode = ((DeviceError) extra).getCode();
				// A non-empty error code list means the start request failed, so STATE_STARTING is
				// reverted.
				if (listCode != null && listCode.size() > 0) {
					if (view.getWorkState() == ProtocolConstants.STATE_STARTING) {
						view.setWorkState(ProtocolConstants.STATE_NORMAL);
					}
				}
			}
		} else if ("CALCED_relocationstate".equals(alias)) {
			// The relocation state is read from the protocol's stored data rather than from extra,
			// and is passed to the view.
			if (TypeUtil.isInstanceOf(aliRobot.getProtocol().getData("CALCED_relocationstate"), RelocationState.class.getName())) {
				RelocationState relocationState = (RelocationState) aliRobot.getProtocol().getData("CALCED_relocationstate");
				if (relocationState != null) {
					view.setRelocationState(relocationState);
					if (!TextUtils.isEmpty(relocationState.getState()) && "recover".equals(relocationState.getMode())) {
						"fail".equals(relocationState.getState());
					}
				}
			}
		} else if ("CALCED_multilayermap".equals(alias)) {
			if (TypeUtil.isInstanceOf(extra, MultiMapInfos.class.getName())) {
				// Maps in the received multi-map info are given temporary names before any map
				// view reads them.
				MapNameUtils.assignTemporaryNames((MultiMapInfos) extra);
			}
		}
		//设备号更新
		else if("CALCED_netinfo".equals(alias))
		{
			if(TypeUtil.isInstanceOf(extra, NetInfo.class.getName()))
			{
				NetInfo netInfo = (NetInfo) extra;
				if(robot != null && robot.getRobotInfo() != null )
				{
					IOTDeviceInfo device = robot.getRobotInfo().iotDevice;
					// A non-empty serial number from the net info replaces the device name. Later
					// preference lookups in saveRobotVersion and the version check use that name.
					if(device != null && !TextUtils.isEmpty(netInfo.getSn())  )
					{
						device.name = netInfo.getSn();
					}
				}
			}
		}
	}
}
