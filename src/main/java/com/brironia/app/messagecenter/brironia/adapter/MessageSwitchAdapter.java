/*
 * Lists MsgDevice rows, each with a name, a fixed localized hint and a check box that shows the
 * device's push status. getView reuses row views through a holder and reports check changes to the
 * SwitchChangeListener with the device and its position. The device list is held as passed to the
 * constructor and must not be null, because getCount and getItem read it directly.
 */
package com.brironia.app.messagecenter.brironia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.brironia.app.messagecenter.MessageCenterResources;
import com.brironia.app.messagecenter.brironia.model.MsgDevice;

import java.util.List;

public class MessageSwitchAdapter extends BaseAdapter{
    public interface SwitchChangeListener {
        void onSwitchChanged(MsgDevice device, boolean isChecked, int position);
    }

    protected Context context;
    protected List<MsgDevice> devices;
    protected SwitchChangeListener listener;

    public MessageSwitchAdapter(Context context, List<MsgDevice> devices, SwitchChangeListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled: the lookups run only when a new view is inflated, and after that
        // the holder is kept in the view's tag.
        SwitchViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, MessageCenterResources.layout.message_switch_item_brironia, null);
            itemViewHolder = new SwitchViewHolder();
            itemViewHolder.tvMessageTypeName = convertView.findViewById(MessageCenterResources.id.tv_message_type_name);
            itemViewHolder.cbMessageSwitch = convertView.findViewById(MessageCenterResources.id.cb_message_switch);
            itemViewHolder.tvMessageSettingInfo = convertView.findViewById(MessageCenterResources.id.tv_message_setting_info);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (SwitchViewHolder) convertView.getTag();
        }
        final MsgDevice device = (MsgDevice) getItem(position);
        // A null item leaves a recycled row showing whatever it held before.
        if (device != null) {
            itemViewHolder.tvMessageTypeName.setText(device.getNickName());
            // The old listener must be removed before setChecked. On a recycled row it belongs to
            // another device and would report a change for that device.
            itemViewHolder.cbMessageSwitch.setOnCheckedChangeListener(null);
            itemViewHolder.cbMessageSwitch.setChecked(device.isPushStatus());
            itemViewHolder.tvMessageSettingInfo.setText(MultiLangBuilder.getInstance().getString("lang_200508_093122_z1M9"));
            // Fires only for changes made after binding, with this bind's device and position.
            itemViewHolder.cbMessageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onSwitchChanged(device, isChecked, position);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the three row views, found once per inflated row.
     */
    protected class SwitchViewHolder {
        TextView tvMessageTypeName;
        CheckBox cbMessageSwitch;
        TextView tvMessageSettingInfo;
    }
}
