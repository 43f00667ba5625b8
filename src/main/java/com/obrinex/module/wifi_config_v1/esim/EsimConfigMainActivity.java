/*
 * Drives an eSIM robot setup as a page state machine: currentPageClass and pageStack record which
 * fragment is shown, goNextStep moves forward through the SN-code, guide, scanning, bind-success
 * and success pages (or to fail), and goBack unwinds or ends the flow. Entering the scanning page
 * starts polling in EsimConfigManager, whose success or error callback sets configureSucceed or
 * configStep and advances the page. Fragments call back into this activity for navigation, the
 * collected deviceInfo and the nickname upload. initFragment must run first because it picks the
 * starting page from whether robotInfo already has an SN code.
 */
package com.obrinex.module.wifi_config_v1.esim;

import logging.ErrorLogger;
import logging.Logger;
import callback.SimpleCallback;
import analytics.Analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.activity.ShareFragment;
import com.obrinex.module.wifi_config_v1.activity.UnbindFragment;
import com.obrinex.module.wifi_config_v1.base.BaseActivity;
import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.utils.SpUtils;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import org.json.JSONObject;

public class EsimConfigMainActivity extends BaseActivity {
    protected final String logTag = "EsimConfig";

    /**
     * Device returned by a successful poll. It stays null until then, which makes setDeviceNick
     * skip the upload.
     */
    public CusDeviceInfo deviceInfo;

    /**
     * Set when the flow started on the SN-code page, so backing out of the guide page returns
     * there instead of leaving.
     */
    private boolean snCodeRequired = false;

    public void title_left(View v) {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles an error code reported while polling for the configuration result.
     */
    private void notifyScanError(int errorCode) {
        // Routes a polling error. Example: code 3006 or 602 with fragments attached switches to
        // the occupied page once. Any other code, say 100 on the scanning page, clears
        // configureSucceed and calls goNextStep, which then pushes EsimFailFragment.
        configStep = errorCode;
        if (errorCode == 3006 || errorCode == 602) {
            // With no fragment attached there is no page to swap, so the occupied-page switch is
            // skipped; configStep is still recorded.
            if (getSupportFragmentManager().getFragments().size() == 0) {
                return;
            }
            Logger.log(logTag, "配网失败,地宝被占用==>>");
            if (currentPageClass != EsimOccupyFragment.class) {
                switchPage(EsimOccupyFragment.class);
            }
        } else {
            if (currentPageClass != EsimFailFragment.class) {
                configureSucceed = false;
                goNextStep();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_wifi_config_v1);
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        // An existing SN code lets the flow skip SN entry: removeDevice hands the code to
        // EsimConfigManager as its token, and the guide page comes first.
        if (robotInfo != null && TextUtils.isEmpty(robotInfo.getSnCode()) == false) {
            removeDevice();
            currentPageClass = EsimGuideFragment.class;
            pageStack.push(EsimGuideFragment.class);
        } else {
            snCodeRequired = true;
            currentPageClass = EsimSnCodeFragment.class;
            pageStack.push(EsimSnCodeFragment.class);
        }

        // After a restore the fragment manager brings back its own fragments, so a new one is only
        // created on a fresh start; the page fields above are still reset either way.
        if (savedInstanceState == null) {
            Fragment fragment = null;
            try {
                fragment = (Fragment) currentPageClass.newInstance();
                switchFragment(fragment);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public void setDeviceNick(String nickName, final SimpleCallback simpleCallback) {
        // A blank nickname or no bound device reports success at once and sends no request.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(nickName.trim()) || deviceInfo == null) {
            if (simpleCallback != null) {
                simpleCallback.onSuccess();
            }
            return;
        }
        String userid = SpUtils.getString4(this, "IOT_USERID");
        JSONObject jo = new JSONObject();
        try {
            jo.put("todo", "SetDeviceNick");
            jo.put("userid", userid);
            jo.put("did", deviceInfo.did);
            jo.put("class", deviceInfo.mid);
            jo.put("nick", nickName);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        RequestData mRequestData = new RequestData();
        mRequestData.setBody(jo.toString());
        mRequestData.setUrl("/api/users/user.do");
        // Posts the body as a SetDeviceNick command. The callback only learns success or failure;
        // the response content is ignored.
        OkHttpUtil.getInstance(this).request(OkMethod.POST, mRequestData, new ResponseCallback() {
            @Override
            public void onFailed(String msg) {
                if (simpleCallback != null) {
                    simpleCallback.onFail();
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (simpleCallback != null) {
                    simpleCallback.onSuccess();
                }
            }
        });
    }

    public void goBack() {
        // From the share or unbind page, back returns to the occupied page by popping the fragment
        // back stack down to the entry named after EsimOccupyFragment, keeping that entry (flag
        // 0).
        if (currentPageClass == UnbindFragment.class || currentPageClass == ShareFragment.class) {
            currentPageClass = EsimOccupyFragment.class;
            getSupportFragmentManager().popBackStack(EsimOccupyFragment.class.getSimpleName(), 0);
            return;
        }

        if (currentPageClass == EsimGuideFragment.class) {
            Analytics.getInstance().onEvent("ROBOT_ESIM_CONFIGING_CANCEL");

            // The guide page backs up to SN entry only when the flow began there; otherwise it
            // falls through to the generic back-stack handling below.
            if (snCodeRequired) {
                currentPageClass = EsimSnCodeFragment.class;
                getSupportFragmentManager().popBackStack(EsimSnCodeFragment.class.getSimpleName(), 0);
                return;
            }
        }

        // The terminal pages (bind success, occupied, success, fail) broadcast the
        // add-device-complete action and finish with RESULT_OK. These branches do not return, so
        // the back-stack check at the end still runs afterwards.
        if (currentPageClass == EsimBindSuccessFragment.class) {
            Intent intent = new Intent("com.obrinex.robot.devicelist.adddevicecomplete");
            sendBroadcast(intent);
            this.setResult(RESULT_OK);
            finish();
        }

        if (currentPageClass == EsimOccupyFragment.class) {
            Analytics.getInstance().onEvent("ROBOT_ESIM_OCCUPY_CANCEL");

            Intent intent = new Intent("com.obrinex.robot.devicelist.adddevicecomplete");
            sendBroadcast(intent);
            this.setResult(RESULT_OK);
            finish();
        }

        if (currentPageClass == EsimScannerFragment.class) {
            Analytics.getInstance().onEvent("ROBOT_ESIM_CONFIGING_CANCEL");
            showEndConfirmDialog();
            return;
        }
        if (currentPageClass == EsimSuccessFragment.class) {
            Intent intent = new Intent("com.obrinex.robot.devicelist.adddevicecomplete");
            sendBroadcast(intent);
            this.setResult(RESULT_OK);
            finish();
        }

        if (currentPageClass == EsimFailFragment.class) {
            Intent intent = new Intent("com.obrinex.robot.devicelist.adddevicecomplete");
            sendBroadcast(intent);
            this.setResult(RESULT_OK);
            finish();
        }

        // With one or no back-stack entry the activity closes with a slide-out animation.
        // Otherwise only the page-class stack is popped and currentPageClass follows its new top;
        // a failing pop ends the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            Analytics.getInstance().onEvent("ROBOT_WIFI_WIFICONFIGE_BACK");
            finish();
            overridePendingTransition(0, android.R.anim.slide_out_right);
        } else {
            try {
                pageStack.pop();
                if (pageStack.size() != 0) {
                    currentPageClass = pageStack.peek();
                }
            } catch (Exception e) {
                finish();
            }
        }
    }

    void removeDevice() {
        EsimConfigManager.getInstance(this).setSckToken(robotInfo.getSnCode());
    }

    public void goNextStep() {
        // Forward transitions: SN code to guide, guide to scanning (which also starts polling),
        // scanning to bind success or fail depending on configureSucceed, and bind success to
        // success. The success and fail pages end the flow through finishConfig without showing
        // another page.
        if (currentPageClass == EsimSnCodeFragment.class) {
            currentPageClass = EsimGuideFragment.class;
            pageStack.push(EsimGuideFragment.class);
        } else if (currentPageClass == EsimGuideFragment.class) {
            currentPageClass = EsimScannerFragment.class;
            pageStack.push(EsimScannerFragment.class);
            startScan(true);
        } else if (currentPageClass == EsimBindSuccessFragment.class) {
            currentPageClass = EsimSuccessFragment.class;
            pageStack.push(EsimSuccessFragment.class);
        } else if (currentPageClass == EsimScannerFragment.class) {
            if (configureSucceed) {
                currentPageClass = EsimBindSuccessFragment.class;
                pageStack.push(EsimBindSuccessFragment.class);
            } else {
                currentPageClass = EsimFailFragment.class;
                pageStack.push(EsimFailFragment.class);
            }
        } else if (currentPageClass == EsimSuccessFragment.class) {
            finishConfig();
            return;
        } else if (currentPageClass == EsimFailFragment.class) {
            finishConfig();
            return;
        }

        // Shows a fresh instance of whatever page is now current. From a page not listed above,
        // such as the occupied page, nothing is pushed and the current page is rebuilt.
        try {
            Fragment fragment = (Fragment) currentPageClass.newInstance();
            switchFragment(fragment);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Sends one result event with the fault reason and result label. sn and did are added only
     * when a device is given, and a non-empty mid also sets the robot class first.
     */
    public void reportResult(CusDeviceInfo deviceInfo, String faultReason, String ifSucceed) {
        ArrayMap<String, String> param = new ArrayMap<>();
        if (deviceInfo != null) {
            if (!TextUtils.isEmpty(deviceInfo.mid)) {
                Analytics.getInstance().setRobotClass(deviceInfo.mid);
            }
            param.put("sn", deviceInfo.sn);
            param.put("did", deviceInfo.did);
        }
        param.put("robot_fault_reason", faultReason);
        param.put("robot_config_result", ifSucceed);
        Analytics.getInstance().onEventWithParams("ROBOT_WIFI_CONFIGING_RESULT", param);
        Analytics.getInstance().flush();
    }

    public void startScan(final boolean isPing) {
        // The listener runs each outcome through this activity. An error stops the manager's
        // timers before routing the code and reporting it, with the code as the fault reason and
        // no device.
        EsimConfigManager.getInstance(this).startPolling(isPing, new EsimConfigManager.PollListener() {
            @Override
            public void onError(int errCode) {
                Logger.error(logTag, "==配网失败==>>" + ", errCode=:" + errCode);
                EsimConfigManager.getInstance(EsimConfigMainActivity.this).cancelTimers();
                notifyScanError(errCode);
                reportResult(null, String.valueOf(errCode), "失败");
            }

            @Override
            public void onSuccess(CusDeviceInfo deviceInfo) {
                // A null device is ignored without cancelling the timers.
                if (deviceInfo == null) {
                    return;
                }
                EsimConfigMainActivity.this.deviceInfo = deviceInfo;
                Logger.error(logTag, "==配网成功==>>" + ", mid=:" + deviceInfo.mid + ", sn:=" + deviceInfo.sn);
                // Once the success page is showing, later successes only refresh deviceInfo and do
                // not advance again.
                if (currentPageClass == EsimSuccessFragment.class) {
                    return;
                }
                mid = deviceInfo.mid;
                // configureSucceed must be true before goNextStep so the scanning page moves to
                // bind success rather than fail; the timers are cancelled after the page switch.
                configureSucceed = true;
                goNextStep();
                EsimConfigManager.getInstance(EsimConfigMainActivity.this).cancelTimers();
                reportResult(deviceInfo, "", "成功");
                try {
                    IOTDeviceInfo iotDeviceInfo = new IOTDeviceInfo();
                    iotDeviceInfo.did = deviceInfo.did;
                    iotDeviceInfo.mid = deviceInfo.mid;
                    iotDeviceInfo.sn = deviceInfo.sn;
                    Analytics.getInstance().setDevice(iotDeviceInfo);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    public void goShare() {
        // Only the occupied page pushes the share page; called from any other page, this just
        // recreates the current page.
        if (currentPageClass == EsimOccupyFragment.class) {
            currentPageClass = ShareFragment.class;
            pageStack.push(ShareFragment.class);
        }

        try {
            Fragment fragment = (Fragment) currentPageClass.newInstance();
            switchFragment(fragment);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void goUnbind() {
        // As with goShare, only the occupied page moves to unbind; elsewhere the current page is
        // recreated.
        if (currentPageClass == EsimOccupyFragment.class) {
            currentPageClass = UnbindFragment.class;
            pageStack.push(UnbindFragment.class);
        }

        try {
            Fragment fragment = (Fragment) currentPageClass.newInstance();
            switchFragment(fragment);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void nextStep(View v) {
        goNextStep();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
