/*
 * Checks that WifiInfoAdapter shows each network's name decoded from the Base64 SSID it receives,
 * and picks its icon by encryption and signal. Each row is made and bound by calling the adapter's
 * onCreateViewHolder and onBindViewHolder directly on a plain FrameLayout parent, with no
 * RecyclerView laid out. Each icon is identified by the drawable resource it was created from.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.entity.WifiScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The robot's list of networks: names as sent in Base64, icons by encryption and signal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiInfoAdapterTest {

    /**
     * Encodes the name the way the robot sends it: Base64 with NO_WRAP, so no line break ends the
     * string.
     */
    private static WifiScanResult network(String ssid, String encryption, int signal) {
        WifiScanResult r = new WifiScanResult();
        r.setSsid(Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP));
        r.setEncryption(encryption);
        r.setSignal(signal);
        return r;
    }

    @Test
    public void showsEachNetworkWithItsIcon() {
        List<WifiScanResult> list = new ArrayList<>();
        list.add(network("home", "WPA2-PSK", -50));
        list.add(network("cafe", "OPEN", -70));
        list.add(network("far", "WPA2-PSK", -80));
        WifiInfoAdapter adapter = new WifiInfoAdapter(null);
        adapter.setScanResults(list);

        // Expected icons in list order: WPA2-PSK at -50 gives lock_wifi_3, OPEN at -70 gives
        // open_wifi_2, and WPA2-PSK at -80 gives lock_wifi_1. The kind of icon follows the
        // encryption and its number follows the signal.
        int[] icons = {R.drawable.lock_wifi_3, R.drawable.open_wifi_2, R.drawable.lock_wifi_1};
        String[] names = {"home", "cafe", "far"};
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < list.size(); i++) {
            // A fresh holder for each position, with view type 0 for every row.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_wifi);
            ImageView icon = holder.itemView.findViewById(R.id.iv_wifi);
            assertEquals(names[i], name.getText().toString());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
