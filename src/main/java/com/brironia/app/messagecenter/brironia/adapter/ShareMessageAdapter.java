/*
 * Feeds a swipeable list with sticky day headers from a list of ShareMessageD items given through
 * setShareMessages. Header ids and header text come from each item's headId and date, so rows with
 * the same id sit under one header. generateView inflates a new row and links its swipe updates to
 * updateDeleteAlpha. fillValues binds one item's icon, text, time, status label and accept/reject
 * buttons each time a row is shown. Clicks are passed to the ShareMessageListener with the row's
 * ShareMessage2, and are dropped while no listener is set.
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
import com.brironia.app.messagecenter.R;
import com.brironia.app.messagecenter.device.DateFormatter;
import com.brironia.app.messagecenter.brironia.model.share.ShareMessageD;
import com.brironia.app.messagecenter.brironia.model.share.ShareMessage2;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * While shareMessages is null, getCount reports 0 and getItem returns null, so no row is filled
 * and headers fall back to id 0.
 */
public class ShareMessageAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter {
    protected Context context;
    protected List<ShareMessageD> shareMessages;
    /**
     * Package-private; while it is null, clicks on rows and buttons do nothing.
     */
    ShareMessageListener listener;

    public ShareMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // generateView and fillValues both use this id to find the row's SwipeLayout.
        return R.id.sl_message;
    }

    @Override
    public long getHeaderId(int position) {
        // The item's headId decides grouping: two adjacent items that both carry headId 2015 share
        // one header.
        if (shareMessages == null) {
            return 0;
        } else {
            return shareMessages.get(position).getHeadId();
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Header views are recycled, and the holder kept in the view's tag saves a findViewById on
        // each reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_item_head, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        ShareMessageD m = (ShareMessageD) getItem(position);
        // getItem returns null when no list is set, and the header then shows "--"; otherwise the
        // item's date is passed to DateFormatter as milliseconds.
        holder.timeView.setText(m != null ? DateFormatter.formatDate(m.getDate().getTime()) : "--");

        return convertView;
    }

    @Override
    public int getCount() {
        return shareMessages == null ? 0 : shareMessages.size();
    }

    @Override
    public Object getItem(int position) {
        if (shareMessages == null) {
            return null;
        }
        return shareMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // convertView may be a recycled row, so every visibility and text below is set on all
        // branches and a reused row keeps nothing from its previous item.
        ShareMessageD smd = shareMessages.get(position);
        LinearLayout sharingLayout = convertView.findViewById(R.id.ll_sharing);
        TextView tvAccept = convertView.findViewById(R.id.tv_accept);
        TextView tvReject = convertView.findViewById(R.id.tv_reject);
        ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
        TextView tvMessage = convertView.findViewById(R.id.tv_message);
        TextView tvState = convertView.findViewById(R.id.tv_status);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        TextView tvDelete = convertView.findViewById(R.id.tv_delete);
        tvAccept.setText(MultiLangBuilder.getInstance().getString("robot_share_receive_btn"));
        tvReject.setText(MultiLangBuilder.getInstance().getString("robot_share_reject_btn"));

        ShareMessage2 info = smd.getMessage();
        Glide.with(context)
                .load(info.icon)
                .into(ivIcon);
        tvDelete.setText(MultiLangBuilder.getInstance().getString("robot_share_delete"));
        String type = info.action;
        String state = info.shareStatus;

        // The accept/reject bar shows only for a device share that is still in the "sharing"
        // state.
        if ("shareDevice".equals(type) && "sharing".equals(state)) {
            sharingLayout.setVisibility(View.VISIBLE);
        } else {
            sharingLayout.setVisibility(View.GONE);
        }
        // A status label shows only for device shares in one of three states, with "cancle" drawn
        // in the lighter color; any other state, including "sharing", hides the label.
        if ("shareDevice".equals(type)) {
            tvState.setVisibility(View.VISIBLE);
            if ("received".equals(state)) {
                tvState.setText(MultiLangBuilder.getInstance().getString("robot_share_received"));
                tvState.setTextColor(ContextCompat.getColor(context, R.color.c_212020));
            } else if ("refused".equals(state)) {
                tvState.setText(MultiLangBuilder.getInstance().getString("robot_share_rejected"));
                tvState.setTextColor(ContextCompat.getColor(context, R.color.c_212020));
            } else if ("cancle".equals(state)) {
                tvState.setText(MultiLangBuilder.getInstance().getString("robot_share_revoked"));
                tvState.setTextColor(ContextCompat.getColor(context, R.color.color_d1d1d1));
            } else {
                tvState.setVisibility(View.GONE);
            }
        } else {
            tvState.setVisibility(View.GONE);
        }
        tvMessage.setText(info.message);
        // Only hours and minutes are shown here, because the sticky header already shows the day.
        tvTime.setText(DateUtils.format(info.ts, "HH:mm"));
        // Each handler is set on every fill so it captures the row's current position.
        final SwipeLayout swipeLayout = convertView.findViewById(getSwipeLayoutResourceId(position));
        convertView.findViewById(R.id.rl_share_message).setOnClickListener(v -> onMessageClick(position, v));
        convertView.findViewById(R.id.rl_delete_message).setOnClickListener(v -> onDeleteClick(position, swipeLayout, v));
        tvReject.setOnClickListener(v -> onRejectClick(position, v));
        tvAccept.setOnClickListener(v -> onAcceptClick(position, v));

    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Runs only when the base adapter needs a new row view; fillValues then binds the data.
        View view = View.inflate(context, R.layout.adapter_message_share, null);
        final SwipeLayout swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
        View vBg = view.findViewById(R.id.v_bg);
        // The background starts fully transparent, and swipe updates fade it in.
        vBg.setAlpha(0f);

        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float leftOffset, float topOffset) {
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

            @Override
            public void onUpdate(SwipeLayout layout, int hand, int edge) {
                // Each drag step recomputes alpha from the current offset, so closing the swipe
                // fades the delete area back out.
                updateDeleteAlpha(layout, hand);
            }
        });
        return view;
    }

    private void onMessageClick(int position, View v) {
        // The position is looked up again at click time, so it refers to the list as it is when
        // the click happens.
        if (listener != null)
            listener.onItemClick(shareMessages.get(position).getMessage());
    }

    private void onDeleteClick(int position, SwipeLayout layout, View v) {
        // The position and the row's SwipeLayout are passed on along with the message.
        if (listener != null)
            listener.onDelete(shareMessages.get(position).getMessage(), position, layout);
    }

    private void onRejectClick(int position, View v) {
        if (listener != null)
            listener.onReject(shareMessages.get(position).getMessage());
    }

    private void onAcceptClick(int position, View v) {
        if (listener != null)
            listener.onAccept(shareMessages.get(position).getMessage());
    }

    // Fades the delete button and background in as the item is swiped open
    protected void updateDeleteAlpha(SwipeLayout layout, int hand) {
        RelativeLayout rl_delete_message = layout.findViewById(R.id.rl_delete_message);
        View vBg = layout.findViewById(R.id.v_bg);
        // The offset is divided by -173, so a hand of -173 gives alpha 1.0 and a hand of 0 gives
        // 0.
        float alpha = hand / -173.0f;
        rl_delete_message.setAlpha(alpha);
        vBg.setAlpha(alpha);
    }

    protected void setDeleteButtonPadding(SwipeLayout layout, int dis) {
        RelativeLayout delete = layout.findViewById(R.id.rl_delete_message);
        delete.setPadding(delete.getPaddingLeft(), delete.getPaddingTop(), dis, delete.getPaddingBottom());
        delete.invalidate();
    }

    public void setShareMessages(List<ShareMessageD> shareMessages) {
        // Stores the given list reference without notifying the list view.
        this.shareMessages = shareMessages;
    }

    public void setListener(ShareMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the ShareMessage2 of the row that was clicked; onDelete also gets the row's
     * position and its SwipeLayout.
     */
    public interface ShareMessageListener {
        void onItemClick(ShareMessage2 shareMessageInfo);

        void onDelete(ShareMessage2 shareMessageInfo, int position, SwipeLayout swipeLayout);

        void onReject(ShareMessage2 shareMessageInfo);

        void onAccept(ShareMessage2 shareMessageInfo);
    }

    protected static class HeaderViewHolder {
        TextView timeView;

        public HeaderViewHolder(View view) {
            timeView = view.findViewById(R.id.tv_message_head);
        }
    }
}
