/*
 * Shows share messages in a sticky-header list of swipeable rows. Each row has an icon, text, time
 * and status, and pending device shares also show accept and reject buttons. The list is set by
 * reference through setShareMessages and is empty until then. generateView inflates a row once and
 * sets its click handlers, which read the row position that fillValues stores on the view under
 * the rl_share_message key. A recycled row therefore reports the position it was last bound to,
 * and taps go to the ShareActionListener with the message at that position.
 */
package com.brironia.app.messagecenter.brironia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.brironia.app.messagecenter.MessageCenterResources;
import com.brironia.app.messagecenter.brironia.model.share.ShareMessage2;
import com.brironia.app.messagecenter.brironia.model.share.ShareMessageD;

import device.RelativeTimeUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * share message list
 *
 */

public class MessageShareAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter{

    /**
     * View 点击接口
     */
    public interface ShareActionListener {
        // delete click
        void onDeleteMessage(ShareMessage2 message, int position, SwipeLayout itemView);

        // share click
        void onShareClick(ShareMessage2 message);

        // refuse
        void onRejectShare(ShareMessage2 message);

        //accept click
        void onAcceptShare(ShareMessage2 message);
    }

    protected Context context;
    /**
     * Set only by setShareMessages and held by reference; it is null until then, so getCount
     * reports 0 rows.
     */
    protected List<ShareMessageD> shareMessages;
    /**
     * Package-private; when null, all four tap handlers do nothing.
     */
    ShareActionListener actionListener;

    public MessageShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return MessageCenterResources.id.sl_message;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // Runs on every bind, including binds of recycled views, and overwrites the position tag
        // before any tap on this row can read it.
        final ShareMessageD shareData  = shareMessages.get(position);
        // The view id serves only as a tag key; the click handlers set in generateView read this
        // exact key.
        convertView.setTag(MessageCenterResources.id.rl_share_message, position);

        final LinearLayout layoutSharing = convertView.findViewById(MessageCenterResources.id.ll_sharing);
        TextView tvAccept = convertView.findViewById(MessageCenterResources.id.tv_accept);
        TextView tvReject = convertView.findViewById(MessageCenterResources.id.tv_reject);
        final ImageView ivIcon = convertView.findViewById(MessageCenterResources.id.iv_icon);
        final  TextView tvMessage = convertView.findViewById(MessageCenterResources.id.tv_message);
        final  TextView tvStatus = convertView.findViewById(MessageCenterResources.id.tv_status);
        final  TextView tvTime = convertView.findViewById(MessageCenterResources.id.tv_time);

        TextView tvDelete = convertView.findViewById(MessageCenterResources.id.tv_delete);

        tvAccept.setText(MultiLangBuilder.getInstance().getString("robot_share_receive_btn"));
        tvReject.setText(MultiLangBuilder.getInstance().getString("robot_share_reject_btn"));

        // The nested message holds every displayed field; the wrapper supplies only it, the head
        // id and the date.
        final ShareMessage2 shareMessage = shareData.getMessage();
        //bitmap
        Glide.with(context)
                .load(shareMessage.icon)
                .into(ivIcon);
        tvDelete.setText(MultiLangBuilder.getInstance().getString("robot_share_delete"));

        String shareType = shareMessage.action;
        String sourceType = shareMessage.shareStatus;
        // Accept and reject show only while a device share is still pending, that is, action
        // "shareDevice" with status "sharing".
        if ("shareDevice".equals(shareType) && "sharing".equals(sourceType)) {
            layoutSharing.setVisibility(View.VISIBLE);
        } else {
            layoutSharing.setVisibility(View.GONE);
        }
        // Status text appears only for device shares. Example: "shareDevice" with "refused" shows
        // the rejected text in c_212020. With "sharing", the accept bar shows and the status is
        // hidden by the last else. Any other action hides both.
        if ("shareDevice".equals(shareType)) {
            tvStatus.setVisibility(View.VISIBLE);
            if ("received".equals(sourceType)) {
                tvStatus.setText(MultiLangBuilder.getInstance().getString("robot_share_received"));
                tvStatus.setTextColor(ContextCompat.getColor(context, MessageCenterResources.color.c_212020));
            } else if ("refused".equals(sourceType)) {
                tvStatus.setText(MultiLangBuilder.getInstance().getString("robot_share_rejected"));
                tvStatus.setTextColor(ContextCompat.getColor(context, MessageCenterResources.color.c_212020));
            } else if ("cancle".equals(sourceType)) {
                tvStatus.setText(MultiLangBuilder.getInstance().getString("robot_share_revoked"));
                tvStatus.setTextColor(ContextCompat.getColor(context, MessageCenterResources.color.color_d1d1d1));
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        tvMessage.setText(shareMessage.message);
        tvTime.setText(DateUtils.format(shareMessage.ts,"HH:mm"));
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflates adapter_message_share without a parent; the background starts transparent to
        // match a closed swipe.
        final View view = View.inflate(context, MessageCenterResources.layout.adapter_message_share, null);
        final SwipeLayout swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
        view.findViewById(MessageCenterResources.id.v_bg).setAlpha(0);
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
        // These handlers are set once, when the view is created, and read the position that
        // fillValues stores on the view.
        view.findViewById(MessageCenterResources.id.rl_share_message).setOnClickListener(v -> {
            onShareClick((Integer) view.getTag(MessageCenterResources.id.rl_share_message), v);
        });
        view.findViewById(MessageCenterResources.id.rl_delete_message).setOnClickListener(v -> {
            // Delete also passes the SwipeLayout captured when the view was made, which stays with
            // that view across rebinds.
            onDeleteClick((Integer) view.getTag(MessageCenterResources.id.rl_share_message), swipeLayout, v);
        });
        view.findViewById(MessageCenterResources.id.tv_reject).setOnClickListener(v -> {
            onRejectClick((Integer) view.getTag(MessageCenterResources.id.rl_share_message), v);
        });
        view.findViewById(MessageCenterResources.id.tv_accept).setOnClickListener(v -> {
            onAcceptClick((Integer) view.getTag(MessageCenterResources.id.rl_share_message), v);
        });
        return view;
    }

    /**
     * Looks up the message in the current list at tap time, so it follows any list set later by
     * setShareMessages.
     */
    private void onAcceptClick(int position, View v) {
        if (actionListener != null) {
            actionListener.onAcceptShare(shareMessages.get(position).getMessage());
        }
    }

    private void onRejectClick(int position, View v) {
        if (actionListener != null) {
            actionListener.onRejectShare(shareMessages.get(position).getMessage());
        }
    }

    /**
     * Also passes the position and the swipe row to the listener.
     */
    private void onDeleteClick(int position, SwipeLayout swipeLayout, View v) {
        if (actionListener != null) {
            actionListener.onDeleteMessage(shareMessages.get(position).getMessage(), position, swipeLayout);
        }
    }

    private void onShareClick(int position, View v) {
        if (actionListener != null) {
            actionListener.onShareClick(shareMessages.get(position).getMessage());
        }
    }

    /**
     * Fades rl_delete_message and the background as the row swipes: alpha = leftOffset / -173, so
     * -173 gives 1 and -100 gives about 0.58.
     */
    protected void updateDeleteAlpha(SwipeLayout swipeLayout, int leftOffset) {
        final RelativeLayout layoutDel = swipeLayout.findViewById(MessageCenterResources.id.rl_delete_message);
        final View vBg = swipeLayout.findViewById(MessageCenterResources.id.v_bg);
        int width = 173;
        float alpha = leftOffset / (0f - width);
        layoutDel.setAlpha(alpha);
        vBg.setAlpha(alpha);
    }

    /**
     * Sets only the right padding of rl_delete_message, keeps the other sides, and invalidates it.
     */
    protected void setCardPaddingRight(SwipeLayout swipeLayout, int righpPadding) {
        final RelativeLayout layoutCard = swipeLayout.findViewById(MessageCenterResources.id.rl_delete_message);
        layoutCard.setPadding(
                layoutCard.getPaddingLeft(),
                layoutCard.getPaddingTop(),
                righpPadding,
                layoutCard.getPaddingBottom()
        );
        layoutCard.invalidate();
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show on the next redraw;
     * observers are not notified here.
     */
    public void setShareMessages(List<ShareMessageD> shareMessages) {
        this.shareMessages = shareMessages;
    }

    @Override
    public int getCount() {
        return shareMessages == null ? 0 : shareMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return shareMessages == null ? null : shareMessages.get(position);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same head id from the wrapper share a header; a null list gives 0.
        return  shareMessages == null ? 0 : shareMessages.get(position).getHeadId();
    }

    /**
     * Recycles header views through the holder tag and inflates message_item_head only when no
     * view is passed in.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ShareHeadViewHolder headViewholder;
        if (convertView == null) {
            convertView = View.inflate(context, MessageCenterResources.layout.message_item_head, null);
            headViewholder = new ShareHeadViewHolder(convertView);
            convertView.setTag(headViewholder);
        } else {
            headViewholder = (ShareHeadViewHolder) convertView.getTag();
        }

        ShareMessageD shareMessageD = (ShareMessageD) getItem(position);
        // The label is the relative date of the row at this position; a null row shows "--".
        headViewholder.tvMessageHead.setText(shareMessageD != null ? RelativeTimeUtils.formatRelativeDate(shareMessageD.getDate().getTime()) : "--");

        return convertView;
    }

    public void setActionListener(ShareActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ShareHeadViewHolder {
        TextView tvMessageHead;

        public ShareHeadViewHolder(View view) {
            tvMessageHead = view.findViewById(MessageCenterResources.id.tv_message_head);
        }
    }
}
