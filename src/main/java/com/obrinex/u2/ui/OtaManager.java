/*
 * Runs a firmware update check for one robot and then decides whether to leave the loading state
 * or move on to the controller screen. checkOta fetches the WFOTA status through the protocol
 * client, converts it with WfOtaConverter and caches the result. If an upgrade is running it shows
 * progress; otherwise it queries for a new version and records the firmware version. Every success
 * and error path except the upgrade display ends in onOtaFinished. That method reads otaInfo, the
 * module state and the otaEnabled flag through isOtaNeeded. In mode 1 it first runs a privacy
 * policy request that is guarded so it is sent once per instance.
 */
package com.obrinex.u2.ui;

import android.text.TextUtils;

import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.obrinex.u2.module.ota.OtaModule;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.RobotProtocolClient;
import com.obrinex.u2.robotdata.ecoprotocol.data.GetDeviceProtocolReq;
import com.obrinex.u2.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.WFOTA;
import com.obrinex.u2.util.TypeUtil;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.google.gson.Gson;

import callback.ResponseCallback;
import app.device.RobotDevice;
import app.device.RobotModel;
import logging.Logger;
import app.robot.message.MessageHolder;
import app.prefs2.OtaPrefs;
import toast.ToastUtil2;

public class OtaManager {
    private static final String LOG_TAG = "OTAManager";
    protected RobotProtocolClient protocolClient;
    protected RobotDevice robotSession;
    protected RobotModel robotConfig;
    protected OTA otaInfo;
    protected OtaModule otaModule;
    /**
     * Mode 1 makes onOtaFinished send the privacy policy request before the controller opens; any
     * other value opens the controller directly.
     */
    protected int otaMode;
    protected MainActivity activity;
    /**
     * checkOta resets this to true. A failed status fetch, a version query error or a user skip
     * sets it to false, and isOtaNeeded then returns true for most module states.
     */
    protected boolean otaEnabled = true;
    /**
     * Nothing here resets this flag, so one manager sends the privacy request at most once, even
     * after a failed send.
     */
    private boolean protocolRequested = false;

    public OtaManager(RobotProtocolClient robotProtocolClient, RobotModel robotConfig, RobotDevice robotSession, MainActivity baseActivity, int mode) {
        protocolClient = robotProtocolClient;
        this.robotConfig = robotConfig;
        this.robotSession = robotSession;
        activity = baseActivity;
        otaMode = mode;
    }

    /**
     * The device id is the robot nickname, and country and language come from LanguageProvider.
     * The default language is Simplified Chinese only when RobotBaseManager reports a country code
     * equal to "CN" in any letter case, so "cn" gives Chinese and "US" gives English. When there
     * is no RobotBaseManager instance the code stays null and English is chosen.
     */
    private GetDeviceProtocolReq buildProtocolReq() {
        GetDeviceProtocolReq getDeviceProtocolReq = new GetDeviceProtocolReq();
        getDeviceProtocolReq.setDid(robotConfig.nickname);
        getDeviceProtocolReq.setType("protocolStatus");
        getDeviceProtocolReq.setCountry(LanguageProvider.getCountry().getValue().CountryCode);

        String lang;
        lang = LanguageProvider.getLanguage().getValue();
        getDeviceProtocolReq.setLang(lang);

        String currentCounty = null;
        if (RobotBaseManager.getInstance() != null) {
            currentCounty = RobotBaseManager.getInstance().getCountryCode();
        }
        String ISOLanguage = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        if (!"CN".equalsIgnoreCase(currentCounty))
            ISOLanguage = IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
        getDeviceProtocolReq.setDefaultLang(ISOLanguage);
        return getDeviceProtocolReq;
    }

    private void requestPrivacyProtocol() {
        if (protocolRequested) {
            return;
        }
        // The flag is set before sending, so a second onOtaFinished call while a reply is pending
        // returns at the top instead of sending again.
        protocolRequested = true;
        GetDeviceProtocolReq getDeviceProtocolReq = buildProtocolReq();
        String data = new Gson().toJson(getDeviceProtocolReq);
        ModuleObject moduleObject = new ModuleObject(new HttpObject("/api/appsvr/app.do",
                "CALCED_privacypolicystate", 1, data));
        // The request is wrapped as an HttpObject for the app service path and carries the same
        // key that isPrivacyConsentRequired later reads from the data cache.
        robotSession.getCommandChannel().send(new Gson().toJson(moduleObject), new ResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                activity.dismissLoading(true);
                ToastUtil2.showWarning(activity, MultiLangBuilder.getLoader().getString("hint_timeout_request"));
            }

            @Override
            public void onSuccess(String reponseData) {
                // The decision ignores reponseData and reads the command channel's data cache
                // entry for CALCED_privacypolicystate.
                if (isPrivacyConsentRequired()) {
                    openPrivacyPage();
                } else {
                    activity.openControllerAndFinish();
                }
            }
        });
    }

    // 有新协议或未同意时需要确认；无缓存结果时视为无需确认
    private boolean isPrivacyConsentRequired() {
        Object privacyResult = robotSession.getCommandChannel().getDataCache().get("CALCED_privacypolicystate");
        boolean consentRequired = false;
        // Only a String entry is parsed. Once one exists, consent defaults to required and is
        // cleared only by a reply with code 0 and a video status. For example, hasNewProtocol
        // false with accept true gives false, while accept false gives true, and so does a reply
        // with a non-zero code.
        if (privacyResult instanceof String) {
            consentRequired = true;
            GetDeviceProtocolResp getDeviceProtocolResp = new Gson().fromJson((String) privacyResult, GetDeviceProtocolResp.class);
            if (getDeviceProtocolResp != null && getDeviceProtocolResp.getCode() == 0 && getDeviceProtocolResp.getData() != null && getDeviceProtocolResp.getData().getVideoSatus() != null) {
                GetDeviceProtocolResp.ProtocolSatus protocolResp = getDeviceProtocolResp.getData().getVideoSatus();
                consentRequired = protocolResp.getHasNewProtocol() || !protocolResp.getAccept();
            }
        }
        return consentRequired;
    }

    private void openPrivacyPage() {
        // When the privacy page returns, the cached state is checked again. If consent is still
        // required the activity closes; otherwise the controller opens.
        Router.INSTANCE.build(activity, "platform").withString("route_name", "privacy").withInt("web_protocol_kind", 0).navigateWithCallback(new RouteCallback() {
            @Override
            public void onTargetBack(MessageHolder messageHolder) {
                super.onTargetBack(messageHolder);
                if (isPrivacyConsentRequired()) {
                    activity.finish();
                } else {
                    activity.openControllerAndFinish();
                }
            }
        });
    }

    /**
     * Keeps the last firmware version per device name under key_robot_version. The first value is
     * stored silently. Later, a different non-empty version shows a message and replaces it; for
     * example, stored "1.0" and new "1.1" shows the message and stores "1.1". An empty or equal
     * version changes nothing.
     */
    protected void saveRobotVersion(String version) {
        String oldVersion = OtaPrefs.getKeyedString(activity, robotConfig.iotDeviceInfo.name, "key_robot_version", null);
        Logger.debug(LOG_TAG, "*** save version: " + oldVersion);
        if (TextUtils.isEmpty(oldVersion)) {
            Logger.debug(LOG_TAG, "*** save " + version + " version");
            OtaPrefs.setKeyedString(activity, robotConfig.iotDeviceInfo.name, "key_robot_version", version);
            return;
        }
        Logger.debug(LOG_TAG, "*** check current version: " + version);
        if (!TextUtils.isEmpty(version) && !version.equals(oldVersion)) {
            ToastUtil2.showMessage(activity, MultiLangBuilder.getLoader().getString("robotlanid_10260"));
            OtaPrefs.setKeyedString(activity, robotConfig.iotDeviceInfo.name, "key_robot_version", version);
        }
    }

    public void checkOta() {
        // The new module goes to the field for isOtaNeeded and to a final local for the callbacks.
        // The callbacks therefore act on the module made by this call even if checkOta runs again.
        final OtaModule currentModule = otaModule = new OtaModule(activity);
        otaEnabled = true;
        protocolClient.getWfOta(new ResultCallback<WFOTA>() {
            @Override
            public void onSuccess(final WFOTA wfota) {
                if (wfota != null) {
                    if (wfota.getErrno() == 0) {
                        Logger.debug(LOG_TAG, "=== OTA manager robot " + robotSession.getIotDevice().GetIOTDeviceInfo().name);
                        otaInfo = WfOtaConverter.convertOta(wfota, activity, robotSession.getIotDevice().GetIOTDeviceInfo().name);
                        protocolClient.putCache("CALCED_ota", otaInfo);
                        // While upgrading, only the progress is shown and onOtaFinished is not
                        // called from this branch.
                        if (OtaModule.isUpgrading(otaInfo)) {
                            currentModule.showOtaProgress(otaInfo);
                        } else {
                            // The current firmware version comes from the response header cached
                            // in the command channel's data cache. It is used for the version
                            // query first and then saved.
                            RespHeader respHeader = (RespHeader) robotSession.getCommandChannel().getDataCache().get("CALCED_resp_header");
                            queryNewVersion(currentModule, respHeader.getFwVer());
                            saveRobotVersion(respHeader.getFwVer());
                        }
                    } else {
                        Logger.error(LOG_TAG, "=== WF ota failed " + wfota.getErrno());
                        otaEnabled = false;
                        ToastUtil2.showWarning(activity, MultiLangBuilder.getLoader().getString("hint_timeout_request"));
                        onOtaFinished(true);
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {
                otaEnabled = false;
                ToastUtil2.showWarning(activity, MultiLangBuilder.getLoader().getString("hint_timeout_request"));
                onOtaFinished(true);
            }
        });
    }

    protected void queryNewVersion(OtaModule otaModule, String version) {
        // Passes the app language, the current version, the model firmware, the nickname and the
        // device name to the version check.
        protocolClient.checkNewVersion(activity, LanguageProvider.getLanguage().getValue(), version, robotConfig.firmware, robotConfig.nickname, robotConfig.iotDeviceInfo.name, new EcoRobotResponseListener<NewVersionInfo>() {
            @Override
            public void onResult(NewVersionInfo newVersionInfo) {
                otaModule.handleNewVersion(newVersionInfo, version, new OtaModule.OtaActionListener() {
                    @Override
                    public void onSkip() {
                        otaEnabled = false;
                        onOtaFinished(true);
                    }

                    @Override
                    public void onExit() {
                        activity.finish();
                    }
                }, new OtaModule.OtaBatteryListener() {
                    @Override
                    public boolean isCharging() {
                        // Returns true only when the protocol value is a ChargeState whose
                        // isCharging equals 1. A missing value, a value of another type or a null
                        // field gives false.
                        boolean isCharging = false;
                        if (TypeUtil.isInstanceOf(robotSession.getProtocol().get("CALCED_chargestate"), ChargeState.class.getName())) {
                            ChargeState chargeState = (ChargeState) robotSession.getProtocol().get("CALCED_chargestate");
                            if (chargeState != null && chargeState.getIsCharging() != null) {
                                isCharging = 1 == chargeState.getIsCharging();
                            }
                        }
                        return isCharging;
                    }

                    @Override
                    public int getBatteryLevel() {
                        // Returns the battery value converted by Integer.valueOf when the protocol
                        // holds a Battery with a value, and 0 otherwise.
                        if (TypeUtil.isInstanceOf(robotSession.getProtocol().get("CALCED_battery"), Battery.class.getName())) {
                            Battery battery = (Battery) robotSession.getProtocol().get("CALCED_battery");
                            if (battery != null && battery.getValue() != null) {
                                return Integer.valueOf(battery.getValue());
                            }
                        }
                        return 0;
                    }
                });
                // This runs as soon as handleNewVersion returns, not after the user chooses. A
                // later skip calls onOtaFinished again, this time with true.
                onOtaFinished(false);
            }

            @Override
            public void onErr(int i, String s) {
                otaEnabled = false;
                onOtaFinished(true);
            }
        });
    }

    /**
     * Returns false unless both otaInfo and otaModule are set. Module state 101 gives true and 103
     * gives false. Every other state, 102 included, gives true only when otaEnabled is false. For
     * example, state 102 with otaEnabled true gives false, and after onSkip clears the flag it
     * gives true.
     */
    protected boolean isOtaNeeded() {
        if (otaInfo != null && otaModule != null) {
            if (otaModule.getState() == 101) {
                return true;
            }
            if (otaModule.getState() == 103) {
                return false;
            }
            if (otaModule.getState() == 102) {
                if (!otaEnabled) {
                    return true;
                }
            } else if (!otaEnabled) {
                return true;
            }
        }
        return false;
    }

    protected void onOtaFinished(boolean normalClose) {
        // A true result moves on to the privacy check or the controller. A false result only
        // dismisses loading, passing normalClose through.
        if (isOtaNeeded()) {
            if (1 == otaMode) {//模式1时先检查隐私协议
                requestPrivacyProtocol();
            } else {
                activity.openControllerAndFinish();
            }
        } else {
            activity.dismissLoading(normalClose);
        }
    }
}
