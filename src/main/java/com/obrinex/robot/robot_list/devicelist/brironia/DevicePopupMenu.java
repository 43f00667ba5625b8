/*
 * Popup menu of share, rename and delete actions for one device. The constructor inflates the menu
 * once, wires each row to the DeviceActionListener and builds a focusable popup that closes on
 * outside touches. showAtAnchor relabels the rows for the chosen device, stores it and its
 * position, and shows the popup. Each row click closes the popup and reports the stored device, so
 * showAtAnchor must run before any click.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot_list.AppResources;
import com.obrinex.robot.robot_list.devicelist.entry.Device;

public class DevicePopupMenu {
    private static final String TAG = "c";

    protected Context context;
    protected DeviceActionListener listener;
    protected View contentView;

    protected PopupWindow popupWindow;
    /**
     * Set by showAtAnchor and read by the row handlers; while null, row clicks do nothing.
     */
    protected Device device;
    protected int position;

    public DevicePopupMenu(Context context, final DeviceActionListener listener) {
        this.context = context;
        this.listener = listener;

        this.contentView = View.inflate(context, AppResources.layout.device_popup_layout, null);
        this.contentView.findViewById(AppResources.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the callback runs.
                if (listener != null && device != null) {
                    popupWindow.dismiss();
                    listener.onShareDevice(device);
                }
            }
        });
        this.contentView.findViewById(AppResources.id.ll_pop_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && device != null) {
                    popupWindow.dismiss();
                    listener.onRenameDevice(device);
                }
            }
        });
        this.contentView.findViewById(AppResources.id.ll_pop_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && device != null) {
                    popupWindow.dismiss();
                    // Delete also passes the list position stored by showAtAnchor.
                    listener.onDeleteDevice(device, position);
                }
            }
        });

        popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(this.contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With outside touches enabled, a touch outside arrives as ACTION_OUTSIDE; it
                // closes the popup and is consumed, while other events pass on.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void showAtAnchor(View anchor, Device device, int position) {
        TextView tv_share = this.contentView.findViewById(AppResources.id.tv_share);
        View ll_share = this.contentView.findViewById(AppResources.id.ll_share);
        TextView tv_rename = this.contentView.findViewById(AppResources.id.tv_pop_rename);

        TextView tv_delete = this.contentView.findViewById(AppResources.id.tv_pop_delete);
        // && binds tighter than ||, so sharing is hidden when isSharedDevice is true or
        // getShareable is false; nulls count as neither, e.g. both null shows the row.
        if (device.isSharedDevice() != null && device.isSharedDevice() || device.getShareable() != null && !device.getShareable())
            ll_share.setVisibility(View.GONE);
        else {
            ll_share.setVisibility(View.VISIBLE);
            tv_share.setText(MultiLangBuilder.getInstance().getString("robot_share_add"));
        }

        tv_rename.setText(MultiLangBuilder.getInstance().getString("rename"));
        // 4G devices take their delete label from a different language key.
        if (device.is4GDevice()) {
            tv_delete.setText(MultiLangBuilder.getInstance().getString("lang_200108_123422_qB6V"));
        } else {
            tv_delete.setText(MultiLangBuilder.getInstance().getString("robot_share_delete"));
        }


        this.device = device;
        this.position = position;

        // With Gravity.CENTER the offsets are from the window centre, so the popup is centred and
        // moved down by the anchor's height, e.g. 48 px for a 48 px tall anchor.
        int distY = anchor.getHeight();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, distY);
    }
}
