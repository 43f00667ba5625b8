/*
 * Hosts the voice settings screen: it shows a RobotVoiceFragment inside a single container, owns
 * the VoicePresenter that fragments reach through getPresenter, and keeps the VoiceConfig read
 * from the module options. A connectivity receiver registered in onCreate tracks network loss;
 * once a loss has been seen and the network comes back, a message delayed by one second asks the
 * presenter to fetch progress again. refreshVoiceFragments lets callers reset upgrade state in
 * every attached voice fragment.
 */
package com.obrinex.module.deebot_voice_v1;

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

public class RobotVoiceActivity extends BaseModuleActivity {

    private RobotVoiceFragment voiceFragment;

    private FragmentManager fragmentManager;
    /**
     * Set when the network is seen lost and cleared when the reconnect fetch is scheduled, so only
     * the first usable connection after a loss triggers a fetch.
     */
    private boolean pendingReconnect = false;

    /**
     * Default config kept unless onModuleLoaded finds both option keys.
     */
    private VoiceConfig voiceConfig = new VoiceConfig(0, 1);
    private NetworkReceiver networkReceiver;
    /**
     * Created while the activity is built, so handleMessage runs on that thread's looper; message
     * 100 is the only one handled and triggers a progress fetch.
     */
    private Handler reconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                presenter.fetchProgress();
            }
        }
    };

    protected VoicePresenter presenter;

    /**
     * 处理总网络状态的变化
     */
    private void handleNetworkInfo(NetworkInfo info) {
        // Reached from the receiver only on API levels below 29. States other than CONNECTED and
        // DISCONNECTED, such as CONNECTING, are ignored.
        if (info != null) {
            EcoLogger.log("RobotVoiceActivity", "总网络 info非空");
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                EcoLogger.log("RobotVoiceActivity", "总网络 已连接网络");
                if (info.isAvailable()) {
                    if (pendingReconnect) {
                        // Clearing the flag right after scheduling means later connected
                        // broadcasts queue no more fetches until another loss is seen.
                        reconnectHandler.sendEmptyMessageDelayed(100, 1000);
                        pendingReconnect = false;
                    }
                } else {
                    // Connected but unavailable leaves pendingReconnect as it is and only warns
                    // the user.
                    ToastUtils.showTextShort(this, MultiLangBuilder.getLoader().getString("hint_network_error"));
                }
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {

                pendingReconnect = true;
                ToastUtils.showTextShort(this, MultiLangBuilder.getLoader().getString("hint_network_error"));
            }
        } else {
            EcoLogger.log("RobotVoiceActivity", "总网络 info为空");
        }
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络状态变化
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            // Nulling the field makes a second call do nothing, so one registration is never
            // unregistered twice.
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    public void replaceFragment(int container, Fragment fragment, boolean needAdd) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // replace removes whatever fragment the container holds before adding this one.
        fragmentTransaction.replace(container, fragment);
        if (needAdd) {
            // Entries are named by the fragment's simple class name; onBackPressed relies on how
            // many entries exist.
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        } else {
            fragmentTransaction.disallowAddToBackStack();
        }
        // Allows committing even after the state has been saved, at the cost that the change may
        // not be restored if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public VoicePresenter getPresenter() {
        return presenter;
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // API 29 and up use the NetworkUtils check instead of the broadcast extra; that
                // path has no connected-but-unavailable case, and every not-connected broadcast
                // both sets the flag and shows the toast.
                if (Build.VERSION.SDK_INT < 29) {
                    NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    handleNetworkInfo(info);
                } else {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        if (pendingReconnect) {
                            reconnectHandler.sendEmptyMessageDelayed(100, 1000);
                            pendingReconnect = false;
                        }

                    } else {
                        pendingReconnect = true;
                        ToastUtils.showTextShort(RobotVoiceActivity.this, MultiLangBuilder.getLoader().getString("hint_network_error"));
                    }
                }
            }
        }
    }

    public void refreshVoiceFragments() {
        if (fragmentManager == null) {
            return;
        }
        // Walks the attached fragments from last to first and resets only RobotVoiceFragment
        // instances; before onCreate sets fragmentManager it does nothing.
        for (int i = fragmentManager.getFragments().size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment instanceof RobotVoiceFragment) {
                ((RobotVoiceFragment) fragment).resetUpgradeState();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The first fragment is added with a back stack entry, so popping the last entry would
        // leave the container empty; the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_v1);
        fragmentManager = getSupportFragmentManager();
        // The presenter is assigned before the receiver is registered, so any scheduled fetch
        // finds it set.
        presenter = new VoicePresenter();
        RobotVoiceFragment fragment = new RobotVoiceFragment();
        replaceFragment(R.id.frag, fragment, true);
        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        // Drops a pending delayed fetch so it cannot reach the presenter after destruction.
        reconnectHandler.removeMessages(100);
    }


    @Override
    protected void onModuleLoaded() {
        if (module != null && !TextUtils.isEmpty(module.getOptions())) {
            JsonParser parser = new JsonParser();
            // Options must be a JSON object; Gson's getAsJsonObject throws if the text parses to
            // anything else.
            JsonObject obj = parser.parse(module.getOptions()).getAsJsonObject();
            // Both keys are required; with either missing the earlier config is kept.
            if (obj != null && obj.has("vioceFromServer") && obj.has("volumeSetting")) {
                int vioceFromServer = obj.get("vioceFromServer").getAsInt();
                int volumeSetting = obj.get("volumeSetting").getAsInt();
                voiceConfig = new VoiceConfig(vioceFromServer, volumeSetting);
            }
        }
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        // Every activity instance shares the one launcher held by ModuleLauncher.
        return ModuleLauncher.getInstance();
    }
}
