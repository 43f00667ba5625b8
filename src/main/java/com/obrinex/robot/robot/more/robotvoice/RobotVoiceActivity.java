/*
 * Hosts the robot voice screens in a single fragment container. It gets the VoicePresenter from
 * the robot's state helper under the key deebot_voice and registers itself as the presenter's
 * listener. The presenter's onComplete and onResult callbacks are passed to each matching fragment
 * held by the fragment manager. A connectivity receiver marks the activity as waiting when the
 * network drops. When the network comes back it posts message 100, which re-requests progress one
 * second later. Several delegating methods skip the null check and require onCreate to have
 * obtained the presenter.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.utils.NetworkUtils;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.Language;

import java.util.ArrayList;

import logging.LogUtil;
import toast.ToastUtil2;

public class RobotVoiceActivity extends BaseActivity implements VoiceView {
    protected VoicePresenter voiceViewModel;
    private FragmentManager fragmentManager;
    protected RobotMsgBean currentMsg;
    private NetworkChangeReceiver networkReceiver;
    private RobotVoiceFragment voiceFragment;
    /**
     * Set when a disconnect is seen and cleared when the delayed re-request is posted, so one
     * outage leads to a single request.
     */
    private boolean waitingNetwork = false;

    // Re-requests the progress once the network has come back
    private Handler handler = new Handler(){
        // Only message 100 is handled. It is posted only while voiceViewModel is non-null.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100){
                voiceViewModel.requestProgress(true);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        fragmentManager = getSupportFragmentManager();

        // robot is inherited from BaseActivity. Returning here leaves voiceViewModel null and no
        // receiver registered, and onDestroy copes with both cases.
        if (robot == null){
            return;
        }

        voiceViewModel = (VoicePresenter) robot.getStateHelper().getPresenter("deebot_voice");
        // If the presenter calls back on registration, as RobotVoice2VM does, onComplete runs
        // before any fragment is added. It only caches the message bean and finds no fragments to
        // update.
        voiceViewModel.setOnCompleteListener(this);

        RobotVoiceFragment fragment = new RobotVoiceFragment();
        addFragmentToContainer(R.id.frag, fragment);
        registerVoiceNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceViewModel != null) {
            voiceViewModel.setOnCompleteListener(null);
        }

        unregisterVoiceNetworkReceiver();
        // Removing the pending message stops the handler from calling the presenter after the
        // activity is gone.
        handler.removeMessages(100);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered again because onDestroy clears it. With a presenter that
        // notifies on registration, each resume also refreshes the fragments.
        if (voiceViewModel != null) {
            voiceViewModel.setOnCompleteListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // With one entry left, the activity finishes instead of popping down to an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1){
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onComplete() {
        currentMsg = voiceViewModel.getMsgBean();

        if (fragmentManager == null) {
            return;
        }

        // getFragments() is read again on every pass. A fragment matching both types would receive
        // both calls.
        for (int x = fragmentManager.getFragments().size() - 1; x >= 0; --x) {
            Fragment fragment = fragmentManager.getFragments().get(x);
            if (fragment instanceof RobotVoiceFragment) {
                ((RobotVoiceFragment)fragment).onRobotStateChanged();
            }

            if (fragment instanceof RobotVoiceListFragment) {
                ((RobotVoiceListFragment)fragment).onRobotMessage();
            }
        }
    }

    @Override
    public void onFailed() {
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    /**
     * Used only below API 29. A CONNECTED but unavailable network shows the error toast without
     * scheduling anything. Other states, such as CONNECTING, are ignored.
     */
    private void handleNetworkInfo(NetworkInfo info) {
        if (info != null){
            LogUtil.debug("RobotVoiceActivity", "总网络 info非空");
            if (info.getState() == NetworkInfo.State.CONNECTED) { // 已连接网络
                LogUtil.debug("RobotVoiceActivity", "总网络 已连接网络");
                if (info.isAvailable()) { // 网络可用
                    if (voiceViewModel != null && waitingNetwork) {
                        handler.sendEmptyMessageDelayed(100, 1000);
                        waitingNetwork = false;
                    }
                } else {
                    ToastUtil2.show(this, MultiLangBuilder.getLoader().i18n("hint_network_error"));
                }
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED){
                waitingNetwork = true;
                ToastUtil2.show(this, MultiLangBuilder.getLoader().i18n("hint_network_error"));
            }
        } else {
            LogUtil.debug("RobotVoiceActivity", "总网络 info为空");
        }
    }

    private void registerVoiceNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        // From API 34 the flag form is used, so the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= 34){
            registerReceiver(networkReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, intentFilter);
        }
    }

    private void unregisterVoiceNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            // Nulling the field makes a second call, or a call after an early return from
            // onCreate, do nothing.
            networkReceiver = null;
        }
    }

    @Override
    public void onResult(boolean success) {
        dismissLoadingDialog();
        // The loading dialog is dismissed even when there are no fragments to notify.
        if (fragmentManager == null) {
            return;
        }

        for (int x = fragmentManager.getFragments().size() - 1; x >= 0; --x) {
            Fragment fragment = fragmentManager.getFragments().get(x);
            if (fragment instanceof RobotVoiceFragment) {
                ((RobotVoiceFragment)fragment).onSwitchResult(success);
            }
        }
    }

    public void refreshFragments() {
        if (fragmentManager == null) {
            return;
        }

        for (int x = fragmentManager.getFragments().size() - 1; x >= 0; --x) {
            Fragment fragment = fragmentManager.getFragments().get(x);
            if (fragment instanceof RobotVoiceFragment) {
                ((RobotVoiceFragment)fragment).onRobotStateChanged();
            }
        }
    }

    public VoicePresenter getVoiceViewModel() {
        return voiceViewModel;
    }

    public ArrayList<VoiceLanguageItem> getVoiceList() {
        return voiceViewModel.getLanguageConfigs();
    }

    public void startVoice() {
        voiceViewModel.requestLanguages();
    }

    public void stopVoice() {
        voiceViewModel.requestActiveLanguage();
    }

    public void resetVoice() {
        voiceViewModel.onVoiceRefresh();
    }

    public void setLanguage(Language language) {
        voiceViewModel.setLanguage(language);
    }

    public Language getVoiceLanguage() {
        return voiceViewModel == null ? null : voiceViewModel.getLanguage();
    }

    public String getVoiceVersion() {
        return voiceViewModel == null ? null : voiceViewModel.getVoiceId();
    }

    public void setActiveLanguage(ActiveLanguage item) {
        voiceViewModel.setActiveLanguage(item);
    }

    /**
     * Passes the flag to setVoiceEnabled and returns that method's int unchanged.
     */
    public int getVolumeLevel(boolean requestNewData) {
        return voiceViewModel.setVoiceEnabled(requestNewData);
    }

    public void disableVoiceSwitch() {
        if (voiceViewModel != null) {
            // Passes false here, whereas the network-recovery path passes true.
            voiceViewModel.requestProgress(false);
        }
    }

    public VoiceProgress getVoiceProgress() {
        return voiceViewModel != null ? voiceViewModel.getProgress() : null;
    }

    public RobotMsgBean getCurrentMsg() {
        return currentMsg;
    }

    public RobotManager getRobotManager() {
        return robot;
    }

    public void sendVoiceText(String text) {
        voiceViewModel.setVoiceId(text);
    }

    /**
     * An inner, non-static class, so it can read and set the activity's waitingNetwork, handler
     * and presenter.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Older APIs take the state from the intent's network info extra, while newer ones
                // query NetworkUtils directly.
                if (Build.VERSION.SDK_INT < 29){
                    NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    handleNetworkInfo(info);
                } else {
                    boolean isConnected = NetworkUtils.isNetworkAvailable(context);
                    if (isConnected) {
                        if (voiceViewModel != null) {
                            // Example: a drop sets waitingNetwork and shows a toast. The next
                            // connected broadcast posts message 100 to run after 1000 ms and
                            // clears the flag. Another connected broadcast within that second
                            // posts nothing more.
                            if (waitingNetwork) {
                                handler.sendEmptyMessageDelayed(100, 1000);
                                waitingNetwork = false;
                            }
                        }
                    } else {
                        waitingNetwork = true;
                        ToastUtil2.show(RobotVoiceActivity.this, MultiLangBuilder.getLoader().i18n("hint_network_error"));
                    }
                }
            }
        }
    }
}
