/*
 * Adapter that shows each ShareInfo of one owned device as a swipeable row. Each row shows the
 * nickname; a "sharing" entry also gets a checking label. The action text reads delete for
 * "received" entries and revoke for "sharing" ones. A click passes the entry, the device and the
 * row's SwipeItemLayout to the ActionListener, so the host can confirm the action and close the
 * row later.
 */
package com.obrinex.robot.robot.module.robotshare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.elnolor.lib_iot_client.share_device.ShareDevice;
import com.elnolor.lib_iot_client.share_device.ShareInfo;

import java.util.List;

/**
 * The same device is attached to every row, because a master card lists the sub accounts of a
 * single robot.
 */
public class RobotShareMasterAdapter extends RecyclerView.Adapter<RobotShareMasterAdapter.MasterViewHolder> {

    public RobotShareMasterAdapter(List<ShareInfo> list, ShareDevice device) {
        this.shareInfos = list;
        this.shareDevice = device;
    }

    /**
     * Until it is set, taps on the action text are ignored.
     */
    private ActionListener actionListener;

    /**
     * Caches the row's views once, so binding does not look them up again on each scroll.
     */
    static class MasterViewHolder extends RecyclerView.ViewHolder {
        TextView actionText;
        TextView phoneText;
        TextView nameText;
        SwipeItemLayout swipeLayout;

        public MasterViewHolder(View itemView) {
            super(itemView);
            this.phoneText = itemView.findViewById(AppResources.id.tv_sub_phone);
            this.actionText = itemView.findViewById(AppResources.id.tv_delete);
            this.nameText = itemView.findViewById(AppResources.id.tv_sub_name);
            this.swipeLayout = itemView.findViewById(AppResources.id.swipelayout);
        }
    }

    private List<ShareInfo> shareInfos;
    private ShareDevice shareDevice;

    @Override
    public int getItemCount() {
        return shareInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MasterViewHolder holder, int position) {
        ShareInfo info = shareInfos.get(position);
        // For a "sharing" entry with nickname "Guest", the row reads "Guest", two spaces, then the
        // localized checking label.
        StringBuffer phone = new StringBuffer();
        phone.append(info.nickname);
        if ("received".equals(info.status)) {
            holder.actionText.setText(MultiLangBuilder.getInstance().getString("robot_share_delete"));
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onDelete(info, shareDevice, holder.swipeLayout);
                    }
                }
            });
        } else if ("sharing".equals(info.status)) {
            holder.actionText.setText(MultiLangBuilder.getInstance().getString("robot_share_revoke"));
            phone.append("  ").append(MultiLangBuilder.getInstance().getString("robot_share_checking"));
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onRevoke(info, shareDevice, holder.swipeLayout);
                    }
                }
            });
        }

        holder.phoneText.setText(phone.toString());
        holder.nameText.setText(MultiLangBuilder.getInstance().getString("robot_share_secondary_account"));
    }

    @Override
    @NonNull
    public MasterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_robotshare_child_master, parent, false);
        return new MasterViewHolder(itemView);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Both callbacks receive the row's swipe layout so the host can close it, for example when the
     * user cancels the confirmation.
     */
    interface ActionListener {
        void onRevoke(ShareInfo share, ShareDevice robot, SwipeItemLayout menu);

        void onDelete(ShareInfo share, ShareDevice robot, SwipeItemLayout menu);
    }
}
