/*
 * Shows nearby Wi-Fi networks as rows with a name and one of four signal icons picked from each
 * entry's count. addWifis merges new scan results into the list by label, keeping the first entry
 * seen for each label, and the caller must refresh the view afterwards. A tap reports only the
 * label of the row, looked up by adapter position at tap time.
 */
package com.obrinex.module.wifi_config_v1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.activity.LabelCount;

import java.util.ArrayList;

/**
 * 可用Wi-Fi列表
 */
public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.WifiViewHolder> {

    private WifiClickListener listener;
    private Context context;

    public WifiAdapter(Context context) {
        this.context = context;
    }

    private ArrayList<LabelCount> wifis = new ArrayList<>();

    /**
     * The first call takes every entry as given. Later calls append a network only if no entry
     * in the current list has the same label. Nothing here notifies the
     * view.
     */
    public void addWifis(ArrayList<LabelCount> wifis) {
        // Later batches are not checked against themselves, so two entries with one new label in
        // one batch are both added.
        if(this.wifis.size()==0){
            this.wifis.addAll(wifis);
        }else{
            for(LabelCount wifi : wifis){
                if(!containsLabel(wifi.getLabel())){
                    this.wifis.add(wifi);
                }
            }
        }
    }

    /**
     * TextUtils.equals treats two null labels as equal, so a null label is kept at most once after
     * the first batch.
     */
    private boolean containsLabel(String label) {
        for (LabelCount item : wifis) {
            if (TextUtils.equals(item.getLabel(), label)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return wifis.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WifiViewHolder holder, int position) {
        LabelCount wifi = wifis.get(position);
        holder.name.setText(wifi.getLabel());
        // The sign is dropped before comparing, so -80 and 80 both become 80 and pick ic_wifi4.
        int count=wifi.getCount()<0?-wifi.getCount():wifi.getCount();
        // Bands from the magnitude: over 75 is ic_wifi4, 46 to 75 is ic_wifi3, 1 to 45 is
        // ic_wifi2, and 0 is ic_wifi1; for example -50 becomes 50 and picks ic_wifi3.
        if (count > 75) {
            holder.signal.setImageResource(AppResources.drawable.ic_wifi4);
        } else if (count > 45) {
            holder.signal.setImageResource(AppResources.drawable.ic_wifi3);
        } else if (count > 0) {
            holder.signal.setImageResource(AppResources.drawable.ic_wifi2);
        } else {
            holder.signal.setImageResource(AppResources.drawable.ic_wifi1);
        }
    }


    @NonNull
    @Override
    public WifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.adapter_wifi, null);
        WifiViewHolder holder = new WifiViewHolder(v);
        // Set once per holder, and the row is found by adapter position when the tap happens, so
        // reused holders report the right network.
        holder.getView().setOnClickListener(v1 -> onItemClick(holder, v1));
        return holder;
    }

    private void onItemClick(WifiViewHolder holder, View v) {
        // Only the label reaches the listener, and the count of the entry is not passed on.
        listener.onWifiClick(wifis.get(holder.getAdapterPosition()).getLabel());
    }

    public void setListener(WifiClickListener listener) {
        this.listener = listener;
    }

    public interface WifiClickListener {
        void onWifiClick(String wifi);
    }

    class WifiViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView name;
        private ImageView signal;

        public WifiViewHolder(View v) {
            super(v);
            rootView = v;
            name = v.findViewById(AppResources.id.tv_name);
            signal = v.findViewById(AppResources.id.iv_rssi);
        }

        public View getView() {
            return rootView;
        }
    }
}
