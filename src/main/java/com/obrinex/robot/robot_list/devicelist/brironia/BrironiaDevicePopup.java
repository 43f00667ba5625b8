/*
 * Shows a popup menu for one device with share, rename and delete rows. The constructor inflates
 * the content once and wires the rows. show then adapts the labels and the share row to the given
 * device, stores that device and its position, and displays the popup. Each row acts on the device
 * from the most recent show: it dismisses the popup first, then calls the listener. Before any
 * show, taps do nothing.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot_list.R;
import com.obrinex.robot.robot_list.devicelist.entry.Device;

public class BrironiaDevicePopup {

    private static final String TAG = "z";
    protected PopupWindow popupWindow;
    protected Context context;
    protected DeviceActionListener listener;
    /**
     * Set by show and read by the row click handlers; it stays null until the first show.
     */
    protected Device device;
    protected int position;
    protected View contentView;

    public BrironiaDevicePopup(Context context, final DeviceActionListener listener) {
        this.context = context;
        this.listener = listener;
        contentView = View.inflate(context, R.layout.device_popup_layout, null);

        contentView.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && device != null) {
                    popupWindow.dismiss();
                    listener.onShareDevice(device);
                }
            }
        });

        contentView.findViewById(R.id.ll_pop_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && device != null) {
                    popupWindow.dismiss();
                    listener.onRenameDevice(device);
                }
            }
        });
        contentView.findViewById(R.id.ll_pop_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && device != null) {
                    popupWindow.dismiss();
                    listener.onDeleteDevice(device, position);
                }
            }
        });

        // Focusable plus outside-touchable lets the window receive the ACTION_OUTSIDE events
        // handled by the touch interceptor below.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside closes the popup and is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The share row is hidden when the device is itself shared or is explicitly marked not
     * shareable. A null in either Boolean does not hide it. The delete label uses a different text
     * key for 4G devices.
     */
    public void show(View anchor, Device device, int position) {
        TextView shareText = contentView.findViewById(R.id.tv_share);
        LinearLayout shareLayout = contentView.findViewById(R.id.ll_share);
        TextView renameText = contentView.findViewById(R.id.tv_pop_rename);
        TextView deleteText = contentView.findViewById(R.id.tv_pop_delete);
        if ((device.isSharedDevice() != null && device.isSharedDevice())
                || (device.getShareable() != null && !device.getShareable())) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            shareText.setText(MultiLangBuilder.getInstance().getText("robot_share_add"));
        }
        renameText.setText(MultiLangBuilder.getInstance().getText("rename"));
        if (device.is4GDevice()) {
            deleteText.setText(MultiLangBuilder.getInstance().getText("lang_200108_123422_qB6V"));
        } else {
            deleteText.setText(MultiLangBuilder.getInstance().getText("robot_share_delete"));
        }
        // Stored before showing so the row handlers, which read these fields, act on this device
        // and position.
        this.device = device;
        this.position = position;
        int yOff = anchor.getHeight();
        // The popup is centred in the window and shifted down by the anchor's height.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, yOff);
    }
}
