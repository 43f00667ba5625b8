/*
 * Hosts RobotVoiceFragmentV2 in a container and keeps a VoicePresenter and a VoiceSettings that
 * other code reaches through getters. A connectivity receiver sets reconnectPending when the
 * network drops. When the network returns, it posts message 100 one second later, and the handler
 * then calls fetchProgress on the presenter. onModuleLoaded may replace the default settings with
 * values parsed from the module's options JSON. openVoiceList forwards those settings to
 * RobotVoiceListActivityV2, and an OK result carrying needRefresh makes the fragment release its
 * presenter. onDestroy unregisters the receiver and drops any pending message.
 */
package com.obrinex.module.deebot_voice_v2;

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
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.toast.ToastUtils;

public class RobotVoiceActivityV2 extends BaseModuleActivity {
    private FragmentManager fragmentManager;
    /**
     * Assigned in onCreate before the receiver is registered, so it is set before any message 100
     * can be posted.
     */
    protected VoicePresenter voiceManager;
    /**
     * Set when a disconnect is seen and cleared once the delayed fetch is scheduled. Several
     * connected broadcasts after one disconnect therefore schedule only one fetch.
     */
    private boolean reconnectPending = false;
    private ConnectivityReceiver networkReceiver;
    private RobotVoiceFragmentV2 voiceFragment;
    /**
     * Used as is unless the module options carry both expected keys.
     */
    private VoiceSettings voiceSettings = new VoiceSettings(0, 1);

    /**
     * The no-argument Handler binds to the creating thread's Looper, which is the main thread here
     * because fields are initialised while the activity is constructed.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                voiceManager.fetchProgress();
            }
        }
    };

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * Handles the pre-Q path. DISCONNECTED sets the flag and shows a toast. A later CONNECTED and
     * available state schedules the fetch and clears the flag. CONNECTED but unavailable only
     * shows a toast and keeps the flag. Other states are ignored.
     */
    private void handleNetworkInfo(NetworkInfo networkInfo) {
        if (networkInfo != null) {
            EcoLogger.log("RobotVoiceActivityV2", "总网络 info非空");
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                EcoLogger.log("RobotVoiceActivityV2", "总网络 已连接网络");
                if (networkInfo.isAvailable()) {
                    if (reconnectPending) {
                        mainHandler.sendEmptyMessageDelayed(100, 1000);
                        reconnectPending = false;
                    }
                } else {
                    ToastUtils.showTextShort(RobotVoiceActivityV2.this, MultiLangBuilder.getInstance().getString("hint_network_error"));
                }
            } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                reconnectPending = true;
                ToastUtils.showTextShort(RobotVoiceActivityV2.this, MultiLangBuilder.getInstance().getString("hint_network_error"));
            }
        } else {
            EcoLogger.log("RobotVoiceActivityV2", "总网络 info为空");
        }
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new ConnectivityReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterNetworkReceiver() {
        // The null check, together with resetting the field, makes a second call harmless;
        // unregistering a receiver twice would otherwise throw IllegalArgumentException.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_v2);
        fragmentManager = getSupportFragmentManager();

        voiceManager = new VoicePresenter();
        voiceFragment = new RobotVoiceFragmentV2();
        // Passing true adds the first fragment itself to the back stack, which is why
        // onBackPressed finishes the activity when the count is 1.
        replaceFragment(R.id.frag, voiceFragment, true);
        registerNetworkReceiver();
    }

    public void replaceFragment(int id, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(id, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        } else {
            fragmentTransaction.disallowAddToBackStack();
        }
        // Lets the commit go through even after state has been saved, at the cost of the
        // transaction possibly being lost if state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        // Drops a delayed fetch still in the queue, so fetchProgress isn't run after destruction.
        mainHandler.removeMessages(100);
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onModuleLoaded() {
        if (module == null) {
            return;
        }
        // The options must parse as a JSON object. Both keys, spelled as written here, must be
        // present, or voiceSettings keeps its current value.
        if (!TextUtils.isEmpty(module.getOptions())) {
            String json = module.getOptions();
            JsonObject settings = new JsonParser().parse(json).getAsJsonObject();
            if (settings != null && settings.has("vioceFromServer") && settings.has("volumeSetting")) {
                int voiceFromServer = settings.get("vioceFromServer").getAsInt();
                int volumeSetting = settings.get("volumeSetting").getAsInt();
                voiceSettings = new VoiceSettings(voiceFromServer, volumeSetting);
            }
        }
    }

    public VoiceSettings getVoiceSettings() {
        return voiceSettings;
    }

    public VoicePresenter getVoiceManager() {
        return voiceManager;
    }

    public static final int REQUEST_CODE_VOICE_LIST = 10;

    /**
     * Walks the fragment list from last to first and calls cancelTimeout on each
     * RobotVoiceFragmentV2, leaving other fragments untouched.
     */
    public void refreshFragments() {
        if (fragmentManager == null) return;
        for (int i = fragmentManager.getFragments().size() - 1; i >= 0; --i) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment instanceof RobotVoiceFragmentV2) {
                ((RobotVoiceFragmentV2) fragment).cancelTimeout();
            }
        }
    }

    public void openVoiceList() {
        Intent intent = new Intent(this, RobotVoiceListActivityV2.class);
        // Passes the voiceFromServer value from the current settings, either the default or the
        // one parsed in onModuleLoaded.
        intent.putExtra("getVioceFromServer", voiceSettings.getVoiceFromServer());
        startActivityForResult(intent, REQUEST_CODE_VOICE_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code is handled. A cancelled list changes nothing
        // here.
        if (requestCode == REQUEST_CODE_VOICE_LIST && resultCode == RESULT_OK) {
            if (data == null) return;
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if (needRefresh && voiceFragment != null) {
                // Releases the presenter only on the fragment created in onCreate, not on other
                // instances held by the fragment manager.
                voiceFragment.releasePresenter();
            }
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Before Q, the broadcast's NetworkInfo extra is used. From Q on, connectivity is
                // queried through NetworkUtils, with the same flag logic but no separate
                // connected-but-unavailable case.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    handleNetworkInfo(info);
                } else {
                    boolean isConn = NetworkUtils.isNetworkConnected(context);
                    if (isConn) {
                        if (reconnectPending) {
                            mainHandler.sendEmptyMessageDelayed(100, 1000);
                            reconnectPending = false;
                        }
                    } else {
                        reconnectPending = true;
                        ToastUtils.showTextShort(RobotVoiceActivityV2.this, MultiLangBuilder.getInstance().getString("hint_network_error"));
                    }
                }

            }
        }
    }
}
