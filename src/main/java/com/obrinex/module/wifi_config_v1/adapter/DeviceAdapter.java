/*
 * Shows a list of Bluetooth devices in a RecyclerView, where every row gets the same label and the
 * same network image and differs only in a tip text taken from the device name. Devices are
 * appended through addDevice, which skips duplicates and leaves any refresh to the caller. A click
 * is turned into a device through the holder's adapter position at click time and handed to the
 * listener.
 */
package com.obrinex.module.wifi_config_v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrinex.module.wifi_config.AppResources;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

import java.util.ArrayList;

/**
 * 蓝牙设备
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    private DeviceClickListener listener;
    private Context context;
    /**
     * Image address loaded through Glide into every row's icon.
     */
    private String imageUrl;
    /**
     * Text put in the name view of every row, whatever the device.
     */
    private String label;

    public DeviceAdapter(Context context, String imageUrl, String label) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.label = label;
    }

    private ArrayList<BluetoothIBridgeDevice> devices = new ArrayList<>();

    /**
     * Uses contains, so duplicates are judged by BluetoothIBridgeDevice's equals; returns true
     * only when the device was appended.
     */
    public boolean addDevice(BluetoothIBridgeDevice wifi) {
        if (!devices.contains(wifi)) {
            devices.add(wifi);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        BluetoothIBridgeDevice wifi = devices.get(position);
        holder.name.setText(label);
        // The name field only supplies the tip, while the shared label fills the name view.
        holder.tip.setText(extractName(wifi.getDeviceName()));
        //网络图片
        Glide.with(context).load(imageUrl).into(holder.icon);
    }

    // Returns the part after the first "_", or the whole string if there is none
    private String extractName(String params) {
        // String.split drops trailing empty parts: "ab_cd" gives "cd", "a_b_c" gives "b", "_x"
        // gives "x", and "a_" splits to one part so "a_" is returned whole.
        String[] split = params.split("_");
        if (split.length >= 2) {
            return split[1];
        } else {
            return params;
        }
    }


    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.adapter_device, null);
        DeviceViewHolder holder = new DeviceViewHolder(v);
        // The holder is created once and reused for many rows, so the position is looked up when
        // the click happens, not when the listener is set.
        holder.getView().setOnClickListener(v12 -> onItemClick(holder, v12));
        return holder;
    }

    private void onItemClick(DeviceViewHolder holder, View v) {
        listener.onDeviceClick(devices.get(holder.getAdapterPosition()));
    }

    public void setListener(DeviceClickListener listener) {
        this.listener = listener;
    }

    public interface DeviceClickListener {
        void onDeviceClick(BluetoothIBridgeDevice device);
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView name;
        private ImageView icon;
        private TextView tip;

        public DeviceViewHolder(View v) {
            super(v);
            rootView = v;
            tip = v.findViewById(AppResources.id.tv_tip);
            name = v.findViewById(AppResources.id.tv_name);
            icon = v.findViewById(AppResources.id.iv_device);
        }

        public View getView() {
            return rootView;
        }
    }
}
