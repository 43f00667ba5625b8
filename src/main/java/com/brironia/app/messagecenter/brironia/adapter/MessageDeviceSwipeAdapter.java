/*
 * Binds a list of MsgDevice rows into list items that can be swiped open to reveal a delete area.
 * generateView inflates a row and adds a swipe listener that fades the delete area and a
 * background view as the row is swiped. fillValues then fills in the name, time and unread count,
 * and sends delete and row taps to the DeviceSwipeActionListener with the bound device and its
 * position. The device list and the listener come only from the constructor and are held by
 * reference.
 */
package com.brironia.app.messagecenter.brironia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.brironia.app.messagecenter.MessageCenterResources;
import com.brironia.app.messagecenter.brironia.model.MsgDevice;

import device.RelativeTimeUtils;

import java.util.List;

/**
 * message device list
 *
 */
public class MessageDeviceSwipeAdapter extends BaseSwipeAdapter {

    /**
     * Callback for taps on a row; both methods receive the device bound at fill time and its list
     * position.
     */
    public interface DeviceSwipeActionListener {
        void onItemClick(MsgDevice device, int position);
        void onDeleteClick(MsgDevice device, int position);
    }

    protected Context context;
    /**
     * Kept by reference as given; a null list makes getCount report 0 rows.
     */
    protected List<MsgDevice> devices;
    /**
     * May be null; the tap handlers then do nothing.
     */
    protected DeviceSwipeActionListener actionListener;

    public MessageDeviceSwipeAdapter(Context context, List<MsgDevice> devices, DeviceSwipeActionListener listener) {
        this.context = context;
        this.devices = devices;
        this.actionListener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which generateView looks up to attach the swipe
        // listener.
        return MessageCenterResources.id.sl_message;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices == null ? null : devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // Binds one row; the view passed in may be recycled from another position, so every field
        // and both click listeners are set again on each call.
        final MsgDevice  device = devices.get(position);

        //machine info
        final TextView tvName = convertView.findViewById(MessageCenterResources.id.tv_name);
        final TextView tvDate = convertView.findViewById(MessageCenterResources.id.tv_date);
        final TextView tvNum = convertView.findViewById(MessageCenterResources.id.tv_shot_num);

        //delete
        final  TextView tvDelete = convertView.findViewById(MessageCenterResources.id.tv_delete);

        tvName.setText(device.getNickName());
        tvDate.setText(RelativeTimeUtils.formatRelativeDateTime(device.getLatestMsgTs()));

        // The count is boxed, so the null check comes first and unboxing cannot throw; zero or
        // negative counts hide the badge. Example: a count of 3 shows "3", and a count of 0 hides
        // it.
        if (device.getCount() != null && device.getCount() > 0) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(String.valueOf(device.getCount()));
        } else {
            tvNum.setVisibility(View.GONE);
        }
        //delete 项
        tvDelete.setText(MultiLangBuilder.getInstance().getString("robot_share_delete"));

        //delete
        convertView.findViewById(MessageCenterResources.id.rl_message_delete).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onDeleteClick(device, position);
                }
            }
        });
        convertView.findViewById(MessageCenterResources.id.rl_machine).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClick(device, position);
                }
            }
        });
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated without a parent, so the row's layout params are set when the list adds it.
        final View view = View.inflate(context, MessageCenterResources.layout.adapter_message_machine, null);
        final SwipeLayout swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
        // The background starts fully transparent, which matches the alpha that updateDeleteAlpha
        // gives at offset 0.
        view.findViewById(MessageCenterResources.id.v_bg).setAlpha(0);
        // Only onUpdate reacts; the other swipe callbacks are left empty.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float leftOffset, float topOffset) {

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
                updateDeleteAlpha(swipeLayout, leftOffset);
            }
        });
        return view;
    }



    /**
     * Fades the delete area and the background with the swipe: alpha is leftOffset divided by
     * -173. A left swipe gives a negative offset, so -86 gives about 0.50, -173 gives 1 and 0
     * gives 0.
     */
    protected void updateDeleteAlpha(SwipeLayout swipeLayout, int leftOffset) {
        final RelativeLayout layoutDel = swipeLayout.findViewById(MessageCenterResources.id.rl_message_delete);
        final View vBg = swipeLayout.findViewById(MessageCenterResources.id.v_bg);
        int width = 173;
        float alpha = leftOffset / (0f - width);
        layoutDel.setAlpha(alpha);
        vBg.setAlpha(alpha);
    }

    /**
     * Replaces only the card's right padding, keeps the other three sides, then invalidates the
     * card so it redraws.
     */
    protected void setCardPaddingRight(SwipeLayout swipeLayout, int righpPadding) {
        final RelativeLayout layoutCard = swipeLayout.findViewById(MessageCenterResources.id.rl_message_card);
        layoutCard.setPadding(
                layoutCard.getPaddingLeft(),
                layoutCard.getPaddingTop(),
                righpPadding,
                layoutCard.getPaddingBottom()
        );
        layoutCard.invalidate();
    }
}
