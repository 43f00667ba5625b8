package com.brironia.app.messagecenter.brironia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.messagecenter.MessageCenterResources;
import com.brironia.app.messagecenter.brironia.model.MsgDevice;

import device.RelativeTimeUtils;

import java.util.List;

/**
 * RecyclerView adapter over the caller's device list. The list is kept by reference, so edits to
 * it show only after the caller notifies the adapter.
 */
public class MessageDeviceAdapter extends  RecyclerView.Adapter<MessageDeviceAdapter.DeviceViewHolder>{

    protected Context context;
    protected List<MsgDevice> devices;
    protected DeviceActionListener listener;

    public MessageDeviceAdapter(Context context, List<MsgDevice> devices, DeviceActionListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MessageDeviceAdapter.DeviceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MsgDevice device = devices.get(position);
        // A null entry skips the text setup but still gets click listeners, and those pass null to
        // the listener.
        if (device != null) {
            holder.tvName.setText(device.getNickName());
            holder.tvDate.setText(RelativeTimeUtils.formatRelativeDateTime(device.getLatestMsgTs()));
            // The badge shows only for a count above zero; null or zero hides it with GONE so it
            // takes no space. Both branches are needed because holders are recycled.
            if (device.getCount() != null && device.getCount() > 0) {
                holder.tvShotNum.setVisibility(View.VISIBLE);
                holder.tvShotNum.setText(String.valueOf(device.getCount()));
            } else {
                holder.tvShotNum.setVisibility(View.GONE);
            }
        }
        holder.rlMachine.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(device, position);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(device, position);
                }
            }
        });
    }

    @Override
    public MessageDeviceAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(MessageCenterResources.layout.adapter_message_machine, parent, false);
        return new DeviceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // devices must not be null here, because the size is read without a check.
        return devices.size();
    }

    public interface DeviceActionListener {
        void onItemClick(MsgDevice device, int position);
        void onDeleteClick(MsgDevice device, int position);
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlMachine;
        TextView tvDate;
        TextView tvName;
        TextView tvShotNum;
        TextView tvDelete;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            rlMachine = itemView.findViewById(MessageCenterResources.id.rl_machine);
            tvDate = itemView.findViewById(MessageCenterResources.id.tv_date);
            tvName = itemView.findViewById(MessageCenterResources.id.tv_name);
            tvShotNum = itemView.findViewById(MessageCenterResources.id.tv_shot_num);
            tvDelete = itemView.findViewById(MessageCenterResources.id.tv_delete);
        }
    }
}
