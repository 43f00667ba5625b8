/*
 * Serves as the robot info presenter: it forwards load and update requests to the robot found by
 * serial number and turns the robot's replies into cached state. notifyResult receives the replies
 * and switches on their key. It stores the version, net info, battery, charge state or update
 * progress, copies OTA details into the ota object, and then tells the registered listener with an
 * action name such as GET_VERSION or NET_INFO. The status field is shared by all requests: it is 0
 * before any reply, 1 after a successful keyed reply and 2 after an error bean, and screens read
 * it in onSuccess.
 */
package com.obrinex.robot.robot.more.robotinfo;

import android.content.Context;

import androidx.annotation.Keep;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.common.IotLoginManager;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.robotinfo.ota.NormalUpdateStatus;
import com.obrinex.robot.robot.more.robotinfo.ota.UpdateStatus2;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.NetInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.EcoRobotNetInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotWKVer;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.robot.Progress;

public class RobotInfoVM implements RobotInfoPresenter {
    private static final String TAG = "RobotInfoVM";
    private static String robotInfoTitle = MultiLangBuilder.getInstance().getString("robot_info");
    private AbstractRobot robotManager;
    private NetInfo netInfo;
    private NewVersionInfo newVersionInfo;

    private EcoRobotWKVer wkVer;
    /**
     * Holds a single listener. setReadyListener replaces it, so only the most recently registered
     * screen gets callbacks, and while it is null, replies are cached without notifying anyone.
     */
    private RobotInfoListener view;
    private int updateResultCode;
    private String version;
    /**
     * Stays -1 until a battery reply arrives, and goes back to -1 whenever a reply cannot be
     * parsed as an integer.
     */
    private int battery = -1;
    private int updateProgress;
    private int status = 0;
    private ChargeState chargeState = new ChargeState();
    private OTA ota = new OTA();
    /**
     * Filled piece by piece: GetWKVer sets the WK version, and GetNetInfo sets IP, SSID and RSSI.
     * getNetInfo returns this object, not the netInfo field.
     */
    NetInfo netInfoData = new NetInfo();

    @Keep
    public RobotInfoVM(String mSID) {
        // Looks the robot up by serial number through DeviceFactory. Each load and update method
        // below calls into this robot.
        this.robotManager = (AbstractRobot) DeviceFactory.getInstance().getRobotBySn(mSID);
    }

    private void notifyView(String tpye) {
        if (this.view != null) {
            this.view.onSuccess(tpye);
        }
    }

    /**
     * Sets status to 2 before calling onError, so a screen that reads getState during the callback
     * sees the failure.
     */
    private void handleError(String type, RobotMsgBean bean) {
        EcoLogger.log(TAG, " error returned" + bean.key);
        this.status = 2;
        if (this.view != null) {
            this.view.onError(type, bean.errorCode, bean.errorMsg);
        }
    }

    @Override
    public void fetchNewVersion(Context context, String domain, String sid, String resource_id, String userId) {
        robotManager.requestNewestFwVersion(IotLoginManager.getInstance().getIotLanguage());
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        this.view = (RobotInfoListener) listener;
    }

    @Override
    public int getBatteryLevel() {
        return this.battery;
    }

    @Override
    public void loadBattery() {
        robotManager.requestBattery();
    }

    @Override
    public NewVersionInfo getNewVersionInfo() {
        return this.newVersionInfo;
    }

    /**
     * Reads the flag from the data hub. A missing value gives false, and a non-Boolean value
     * throws ClassCastException, which is caught and also gives false.
     */
    @Override
    public boolean hasUpdate() {
        Object objUpdate = robotManager.getDataHub().getValue("generated_has_update");
        if (objUpdate != null) {
            try {
                return ((Boolean) objUpdate).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public int getState() {
        return this.status;
    }

    /**
     * Wire and slot charging set both the mode and the charging flag. Idle, going and unknown only
     * clear the flag and keep the last mode, so a robot that stops charging still reports its
     * previous mode.
     */
    public void updateChargeState(com.elnolor.lib_iot_client.robot.ChargeState mCleanState) {
        switch (mCleanState) {
            case WIRE_CHARGING:
                this.chargeState.setMode("wire");
                this.chargeState.setIsCharging(1);
                return;
            case SLOT_CHARGING:
                this.chargeState.setMode("slot");
                this.chargeState.setIsCharging(1);
                return;
            case IDLE:
            case GOING:
            case UNKNOWN:
                this.chargeState.setIsCharging(0);
                return;
            default:
                return;
        }
    }

    @Override
    public void loadNetInfo() {
        robotManager.requestNetInfo();
    }

    @Override
    public void reset() {
    }

    @Override
    public void loadChargeState() {
        robotManager.requestChargeState();
    }

    /**
     * A GetWKVer reply updates status and netInfoData but never notifies the view, so no screen
     * gets onSuccess for that key.
     */
    @Override
    public void notifyResult(int code, String key, Object extra, Object o) {
        if ("GetVersion".equals(key)) {
            this.status = 1;
            if (o instanceof String) {
                this.version = (String) o;
                this.ota.setVersion(this.version);
                notifyView("GET_VERSION");
            }
        } else if ("GetWKVer".equals(key)) {
            this.status = 1;
            if (o instanceof EcoRobotWKVer) {
                this.wkVer = (EcoRobotWKVer) o;
                this.netInfoData.setWkVer(this.wkVer.ver);
            }
        } else if ("GetNetInfo".equals(key)) {
            this.status = 1;
            if (o instanceof EcoRobotNetInfo) {
                EcoRobotNetInfo robotNetInfo = (EcoRobotNetInfo) o;
                this.netInfoData.setIp(robotNetInfo.address);
                this.netInfoData.setSsid(robotNetInfo.ssid);
                // The strength string becomes the RSSI that RobotNetInfoActivity offsets by 120 to
                // pick a strength phrase.
                this.netInfoData.setRssi(Integer.parseInt(robotNetInfo.strength));
                notifyView("NET_INFO");
            }
        } else if ("GetNewestFwVersion".equals(key)) {
            this.status = 1;
            if (o instanceof NewVersionInfo) {
                this.newVersionInfo = (NewVersionInfo) o;
                // The newest firmware version overwrites the same ota version field that
                // GetVersion fills, so ota holds whichever of the two replies came last.
                this.ota.setVersion(this.newVersionInfo.version);
                this.ota.setIsForce(this.newVersionInfo.force ? 1 : 0);
                notifyView("GET_NEWEST_FW_VERSION");
            }
        } else if ("updateResult".equals(key)) {
            this.status = 1;
            if (o instanceof String) {
                String result = (String) o;
                EcoLogger.log(TAG, " KEY_UPDATE_RESULT returned=" + result);
                // Either "<code>_<version>" or just "<code>"
                String[] r = result.split("_");
                // For example, "3_abc" gives code 3 and a fresh NewVersionInfo with version "abc".
                // A plain "3" keeps the existing version info and only records the code. A string
                // with two or more underscores matches neither branch, but the view is still
                // notified.
                if (r.length == 2) {
                    this.updateResultCode = Integer.parseInt(r[0]);
                    this.newVersionInfo = new NewVersionInfo();
                    this.newVersionInfo.version = r[1];
                    EcoLogger.log(TAG, " KEY_UPDATE_RESULT returned=" + this.updateResultCode);
                    this.ota.setResult(this.updateResultCode);
                } else if (r.length == 1) {
                    this.updateResultCode = Integer.parseInt(r[0]);
                    this.ota.setResult(this.updateResultCode);
                }
                notifyView("UPDATE_RESULT");
            }
        } else if ("battery".equals(key)) {
            try {
                // Concatenating with "" turns a null reply into the text "null", which fails to
                // parse and leaves battery at -1.
                this.battery = Integer.valueOf("" + o).intValue();
                EcoLogger.log(TAG, " KEY_ battery returned=" + this.battery);
            } catch (Exception e) {
                this.battery = -1;
            }
            notifyView("GET_BATTERY");
        } else if ("chargeState".equals(key) || "chargeReport".equals(key)) {
            // A reply that is not a library ChargeState still notifies GET_CHARGE_STATE, with the
            // cached charge state unchanged.
            if (o != null && (o instanceof com.elnolor.lib_iot_client.robot.ChargeState)) {
                updateChargeState((com.elnolor.lib_iot_client.robot.ChargeState) o);
            }
            notifyView("GET_CHARGE_STATE");
        } else if ("update_progress".equals(key)) {
            if (o != null && o instanceof Progress) {
                try {
                    this.updateProgress = Integer.valueOf("" + ((Progress) o).progress).intValue();
                } catch (Exception e2) {
                    this.updateProgress = -1;
                }
                this.ota.setProgress(this.updateProgress);
                EcoLogger.log(TAG, " KEY_ UPDATE_PROGRESS returned=" + this.updateProgress);
            }
            notifyView("UPDATE_PROGRESS");
        }
        // Runs after the key switch. When the reply key matches a branch above, that branch first
        // sets status to 1 and this block then sets it to 2. Failed beans with keys other than
        // these five are ignored.
        if (o instanceof RobotMsgBean) {
            RobotMsgBean bean = (RobotMsgBean) o;
            if (!bean.flag) {
                if (bean.key.equals("GetVersion")) {
                    handleError("GET_VERSION", bean);
                } else if (bean.key.equals("GetNetInfo")) {
                    handleError("NET_INFO", bean);
                } else if (bean.key.equals("GetNewestFwVersion")) {
                    handleError("GET_NEWEST_FW_VERSION", bean);
                } else if (bean.key.equals("Start_Update")) {
                    handleError("START_UPDATE", bean);
                } else if (bean.key.equals("GetWKVer")) {
                    handleError("GET_WK_VER", bean);
                }
            }
        }
    }

    @Override
    public OTA getOta() {
        return this.ota;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public void loadVersion() {
        robotManager.requestVersion("");
    }

    @Override
    public void release() {
    }

    @Override
    public ChargeState getChargeState() {
        return this.chargeState;
    }

    @Override
    public void startUpgrade() {
        robotManager.startUpdate();
    }

    @Override
    public UpdateStatus2 getRobotInfo() {
        // Falls back to a new NormalUpdateStatus on every call when the data map holds no
        // UpdateStatus2, so callers always get a non-null config.
        Object t = robotManager.getDataMap().get("robot_info");
        if (t instanceof UpdateStatus2) {
            return (UpdateStatus2) t;
        }
        return new NormalUpdateStatus();
    }

    public void setChargeState(ChargeState chargeState2) {
        this.chargeState = chargeState2;
    }

    @Override
    public boolean isSilenceSupported() {
        return false;
    }

    public void setVersion(String version2) {
        this.version = version2;
    }

    @Override
    public NetInfo getNetInfo() {
        return this.netInfoData;
    }
}
