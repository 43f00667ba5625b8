/*
 * Feeds a swipe-to-delete list of devices. Each row shows a device nickname, the time of its
 * latest message and a message-count badge, and swiping left reveals a delete panel. generateView
 * inflates a row and adds a swipe listener that fades the delete panel and a background view in
 * step with the swipe distance. fillValues then binds the device at a position and sends delete
 * taps and row taps to the OnDeviceActionListener. The list is held by reference, so changes the
 * caller makes to it appear on the next redraw.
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
import com.brironia.app.messagecenter.R;
import com.brironia.app.messagecenter.device.DateFormatter;
import com.brironia.app.messagecenter.brironia.model.MsgDevice;

import java.util.List;

public class MachineSwipeAdapter extends BaseSwipeAdapter {

    /**
     * May be null, in which case getCount reports 0 and getItem returns null.
     */
    protected List<MsgDevice> devices;
    protected OnDeviceActionListener listener;
    protected Context context;

    public MachineSwipeAdapter(Context context, List<MsgDevice> devices, OnDeviceActionListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the same SwipeLayout id, whatever the position.
        return R.id.sl_message;
    }

    @Override
    public int getCount() {
        return devices == null? 0:devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices == null? null :devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the device.
        return position;
    }


    @Override
    public View generateView(final int position, ViewGroup parent) {

        View rootView = View.inflate(context, R.layout.adapter_message_machine, null);
        SwipeLayout swipeLayout = rootView.findViewById(getSwipeLayoutResourceId(position));
        View bgView = rootView.findViewById(R.id.v_bg);
        // The background starts fully transparent, so it stays hidden until the row is swiped.
        bgView.setAlpha(0);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float left, float top) {
            }

            /**
             * 正在滑动
             * @param layout
             * @param left
             * @param top
             */
            @Override
            public void onUpdate(SwipeLayout layout, int left, int top) {
                updateDeleteAlpha(layout, left);
            }

            @Override
            public void onOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {

            }
        });
        return rootView;
    }

    protected void updateDeleteAlpha(SwipeLayout layout, int left) {
        RelativeLayout rl_deleteContainer = layout.findViewById(R.id.rl_message_delete);
        View bgView = layout.findViewById(R.id.v_bg);
        // left is negative when the row is dragged left, so dividing by -173 gives opacity: -173
        // gives 1.0, -86.5 gives 0.5 and 0 gives 0. The value is not clamped to the 0..1 range
        // here.
        float alpha = left / -173.0F;
        rl_deleteContainer.setAlpha(alpha);
        bgView.setAlpha(alpha);
    }

    /**
     * Replaces only the right padding, keeps the other three sides, then redraws the card.
     */
    protected void setCardPadding(SwipeLayout swipeLayout, int paddingRight){
        RelativeLayout rl_message = swipeLayout.findViewById(R.id.rl_message_card);
        rl_message.setPadding(rl_message.getPaddingLeft(), rl_message.getPaddingTop(), paddingRight, rl_message.getPaddingBottom());
        rl_message.invalidate();
    }


    @Override
    public void fillValues(final int position, final View convertView) {
        final MsgDevice bean = devices.get(position);

        TextView nameText = convertView.findViewById(R.id.tv_name);
        TextView dateText = convertView.findViewById(R.id.tv_date);
        TextView countText = convertView.findViewById(R.id.tv_shot_num);
        TextView deleteText = convertView.findViewById(R.id.tv_delete);
        // 设备昵称
        nameText.setText(bean.getNickName());
        // 最新消息时间
        dateText.setText(DateFormatter.formatDateTime(bean.getLatestMsgTs()));

        // 消息数量
        if (bean.getCount() != null && bean.getCount() > 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(bean.getCount()));
        } else {
            countText.setVisibility(View.GONE);
        }
        // The delete label is looked up by key from the multi-language provider on every bind.
        deleteText.setText(MultiLangBuilder.getProvider().getString("robot_share_delete"));
        RelativeLayout rl_delete = convertView.findViewById(R.id.rl_message_delete);
        // Listeners are attached again on every bind and capture this bind's bean and position, so
        // a recycled row reports the device it currently shows.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(bean, position);
                }
            }
        });
        RelativeLayout rl_content = convertView.findViewById(R.id.rl_machine);
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });
    }

    /**
     * Both callbacks receive the bound device and its list position.
     */
    public interface OnDeviceActionListener{
        void onItemClick(MsgDevice device, int position);
        void onDeleteClick(MsgDevice device, int position);
    }
}
