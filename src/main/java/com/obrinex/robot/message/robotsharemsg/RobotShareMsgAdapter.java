/*
 * Shows device-share messages in a RecyclerView with two row kinds: pending invitations with
 * accept and deny buttons, and handled messages with a status label. getItemViewType sorts each
 * message into a kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * the row and wires its clicks to three listener interfaces that the host may set before or after
 * binding. The adapter keeps the list it was given, and addMsgs appends to that same list, so the
 * rows always reflect it. Visible texts come from MultiLangBuilder's provider by key.
 */
package com.obrinex.robot.message.robotsharemsg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.share_device.ShareMsg;

import java.util.List;

public class RobotShareMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "RobotShareMsgAdapter";

    /**
     * Holder for a pending share row. The accept and deny labels are set once here because they do
     * not depend on the message; everything else is filled on each bind.
     */
    static class NeedDealViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutNeedDeal;

        ImageView robotIcon;
        ImageView dotIcon;

        TextView messageText;
        TextView modelText;

        TextView deleteText;

        TextView timeText;
        TextView dateText;

        Button denyButton;
        Button acceptButton;
        public NeedDealViewHolder(View itemView) {
            super(itemView);

            layoutNeedDeal = itemView.findViewById(R.id.ll_sharerobot_msg_needdeal);
            acceptButton = itemView.findViewById(R.id.btn_accept);
            robotIcon = itemView.findViewById(R.id.icon_robot);
            dotIcon = itemView.findViewById(R.id.icon_dot);
            denyButton = itemView.findViewById(R.id.btn_deny);
            messageText = itemView.findViewById(R.id.tv_share_message);
            modelText = itemView.findViewById(R.id.tv_share_model);
            deleteText = itemView.findViewById(R.id.tv_delete);
            timeText = itemView.findViewById(R.id.tv_robot_time);
            dateText = itemView.findViewById(R.id.tv_robot_date);

            acceptButton.setText(MultiLangBuilder.getProvider().getText("robot_share_receive_btn"));
            denyButton.setText(MultiLangBuilder.getProvider().getText("robot_share_reject_btn"));
        }
    }

    /**
     * Holder for a handled share row. It has no buttons; a tap anywhere on the layoutDealed area
     * is the row's click.
     */
    static class DealedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutDealed;

        ImageView robotIcon;
        ImageView dotIcon;

        TextView messageText;
        TextView modelText;

        TextView deleteText;

        TextView timeText;
        TextView dateText;

        public DealedViewHolder(View itemView) {
            super(itemView);

            layoutDealed = itemView.findViewById(R.id.ll_robotshare_msg_dealed);
            messageText = itemView.findViewById(R.id.tv_share_message);
            modelText = itemView.findViewById(R.id.tv_share_model);
            deleteText = itemView.findViewById(R.id.tv_delete);
            robotIcon = itemView.findViewById(R.id.icon_robot);
            dotIcon = itemView.findViewById(R.id.icon_dot);
            timeText = itemView.findViewById(R.id.tv_robot_time);
            dateText = itemView.findViewById(R.id.tv_robot_date);
        }
    }

    /**
     * This is the same object the caller passed in, not a copy, so addMsgs also changes the
     * caller's list.
     */
    private List<ShareMsg> msgList;
    /**
     * Used both for Glide image loads and for inflating rows.
     */
    private Context context;

    public RobotShareMsgAdapter(List<ShareMsg> msgs, Context context) {
        this.msgList = msgs;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ShareMsg msg = msgList.get(position);
        // Only a shareDevice message still in sharing status needs an answer. Any other action or
        // status, including null fields, is drawn as handled; for example, shareDevice with status
        // received goes to Dealed.
        if ("shareDevice".equals(msg.action) && "sharing".equals(msg.shareStatus)) {
            return RobotShareMsgType.NeedDeal.getType();
        } else {
            return RobotShareMsgType.Dealed.getType();
        }
    }

    private OnIconClickListener iconClickListener;

    public void setOnIconClickListener(OnIconClickListener listener) {
        iconClickListener = listener;
    }

    /**
     * Fired when a handled row is tapped anywhere in its layoutDealed area, with that row's
     * message and its unread dot view.
     */
    interface OnIconClickListener {
        public void onIconClick(ShareMsg message, ImageView dot);
    }

    private OnDeleteListener deleteListener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Fired by the delete text on either row kind.
     */
    interface OnDeleteListener {
        public void onDelete(ShareMsg message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each listener field is read when the click happens, not at bind time. A listener set
        // after binding therefore still works, and a null one makes the click do nothing. The
        // anonymous handlers capture this position's msg and are replaced the next time the holder
        // is bound.
        ShareMsg msg = msgList.get(position);

        if (holder instanceof NeedDealViewHolder) {
            NeedDealViewHolder vh = (NeedDealViewHolder)holder;
            Glide.with(context).load(msg.icon).into(vh.robotIcon);
            vh.messageText.setText(msg.message);
            // Unread messages show the dot. This is set on every bind because a recycled holder
            // keeps the visibility from its previous row.
            vh.dotIcon.setVisibility(msg.isRead ? View.GONE : View.VISIBLE);

            // 拒绝按钮事件
            vh.denyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onDeny(msg, vh.dotIcon);
                    }
                }
            });

            // 接受按钮事件
            vh.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onAccept(msg, vh.dotIcon);
                    }
                }
            });

            // 删除按钮事件
            vh.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(msg);
                    }
                }
            });
            // The delete label is reapplied on every bind, unlike the button texts set in the
            // holder constructor.
            vh.deleteText.setText(MultiLangBuilder.getProvider().getText("robot_share_delete"));

            vh.timeText.setText(DateUtils.formatDate(msg.ts, "HH:mm"));
            vh.dateText.setText(DateUtils.formatDate(msg.ts, "yyyy/MM/dd"));
        } else if (holder instanceof DealedViewHolder) {
            DealedViewHolder vh = (DealedViewHolder)holder;
            Glide.with(context).load(msg.icon).into(vh.robotIcon);
            vh.messageText.setText(msg.message);
            vh.dotIcon.setVisibility(msg.isRead ? View.GONE : View.VISIBLE);

            // 点击事件
            vh.layoutDealed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iconClickListener != null) {
                        iconClickListener.onIconClick(msg, vh.dotIcon);
                    }
                }
            });

            // 删除按钮事件
            vh.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(msg);
                    }
                }
            });
            vh.deleteText.setText(MultiLangBuilder.getProvider().getText("robot_share_delete"));

            // The label is hidden before any case is checked because holders are recycled. Without
            // this, a holder last used for a received row would keep showing that label for a row
            // with another status.
            vh.modelText.setVisibility(View.GONE);
            String action = msg.action;
            String shareStatus = msg.shareStatus;
            vh.modelText.setVisibility(View.GONE);
            // Only shareDevice messages get a label. Statuses received, refused and cancle map to
            // the received, rejected and revoked texts; any other status leaves the label hidden.
            if ("shareDevice".equals(action)) {
                // 已接收
                if ("received".equals(shareStatus)) {
                    vh.modelText.setVisibility(View.VISIBLE);
                    vh.modelText.setText(MultiLangBuilder.getProvider().getText("robot_share_received"));
                    // 已拒绝
                } else if ("refused".equals(shareStatus)) {
                    vh.modelText.setVisibility(View.VISIBLE);
                    vh.modelText.setText(MultiLangBuilder.getProvider().getText("robot_share_rejected"));
                    // 已撤销
                } else if ("cancle".equals(shareStatus)) {
                    vh.modelText.setVisibility(View.VISIBLE);
                    vh.modelText.setText(MultiLangBuilder.getProvider().getText("robot_share_revoked"));
                }
            }
            // The message gets one line when the label takes room and two lines otherwise. For
            // example, status refused shows the rejected label with a one-line message, while an
            // action other than shareDevice shows a two-line message.
            if (vh.modelText.getVisibility() == View.VISIBLE) {
                vh.messageText.setLines(1);
            } else {
                vh.messageText.setLines(2);
            }

            vh.timeText.setText(DateUtils.formatDate(msg.ts, "HH:mm"));
            vh.dateText.setText(DateUtils.formatDate(msg.ts, "yyyy/MM/dd"));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than NeedDeal's gets the handled layout, matching the else branch of
        // getItemViewType.
        if (viewType == RobotShareMsgType.NeedDeal.getType()) {
            View view = inflater.inflate(R.layout.item_robotshare_msg_needdeal, parent, false);
            return new NeedDealViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_robotshare_msg_dealed, parent, false);
            return new DealedViewHolder(view);
        }
    }

    /**
     * Fired by the deny and accept buttons of a pending row, each with the message and its dot
     * view.
     */
    interface OnActionClickListener {
        public void onDeny(ShareMsg message, ImageView dot);
        public void onAccept(ShareMsg message, ImageView dot);
    }

    private OnActionClickListener actionListener;

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionListener = listener;
    }

    public void addMsgs(List<ShareMsg> shareMsgs) {
        // Appends without removing duplicates; notifyDataSetChanged then rebinds every visible
        // row, not only the new ones.
        msgList.addAll(shareMsgs);
        notifyDataSetChanged();
    }
}
