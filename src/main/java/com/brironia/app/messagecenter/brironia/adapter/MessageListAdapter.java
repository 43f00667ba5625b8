/*
 * Shows message rows in a sticky-header list, where each row can be swiped open to reveal a delete
 * button. The adapter keeps its own copy of the MessageD list, filled by the constructor and
 * replaced by setMessages. getHeaderId groups rows by head id, and getHeaderView labels each group
 * with a relative date taken from a row. generateView builds a row and fades its delete area
 * during a swipe. fillValues binds the text and time and sends taps to the MessageActionListener,
 * which is set only through setActionListener.
 */
package com.brironia.app.messagecenter.brironia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.brironia.app.messagecenter.MessageCenterResources;
import com.brironia.app.messagecenter.brironia.model.MessageD;

import device.RelativeTimeUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * messageList
 *
 */
public class MessageListAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter {

    /**
     * View 点击接口
     */
    public interface MessageActionListener {
        // delete
        void onMessageDelete(MessageD messageD, int position, SwipeLayout itemView);

        //message click
        void onMessageClick(MessageD messageD, int position, SwipeLayout itemView);
    }
    /**
     * The adapter owns this copy, so later changes to the caller's list are not seen until
     * setMessages copies again.
     */
    protected List<MessageD> messages = new ArrayList<>();
    protected Context context;
    protected MessageActionListener actionListener;
    /**
     * A null list leaves the adapter empty. No listener is set here, so taps do nothing until
     * setActionListener is called.
     */
    public MessageListAdapter(Context context, List<MessageD> messages) {
        this.context = context;
        if (messages != null) {
            this.messages.addAll(messages);
        }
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
        // A null row is allowed here and shows "--" in both text views.
        MessageD  mesData = messages.get(position);
        TextView tvName = convertView.findViewById(MessageCenterResources.id.tv_message_txt);
        TextView tvTime = convertView.findViewById(MessageCenterResources.id.tv_message_time);
        TextView tvDel = convertView.findViewById(MessageCenterResources.id.tv_delete);
        tvName.setText(mesData != null ? mesData.getMessage().body : "--");
        // Only the hours and minutes of the timestamp are shown; the sticky header shows the date.
        tvTime.setText(mesData != null ? DateUtils.format(mesData.getMessage().ts, "HH:mm") : "--");
        tvDel.setText(MultiLangBuilder.getInstance().getString("robot_share_delete"));
        // The handlers call messages.get(position) when tapped, not when bound, so after
        // setMessages they read the row now at that position. They also pass the row's
        // SwipeLayout, found under convertView.
        convertView.findViewById(MessageCenterResources.id.rl_message_delete).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMessageDelete(messages.get(position), position, (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position)));
                }
            }
        });
        convertView.findViewById(MessageCenterResources.id.rl_message).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMessageClick(messages.get(position), position, (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position)));
                }
            }
        });
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Uses message_item_content; the background view starts transparent to match a closed
        // swipe.
        final View view = View.inflate(context, MessageCenterResources.layout.message_item_content, null);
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
        return view;
    }

    /**
     * Same fade as the swipe listener set up in generateView: alpha = leftOffset / -173, so an
     * offset of -173 gives 1 and -43 gives about 0.25.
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
     * Changes only the right padding of the card layout, then invalidates it so it redraws.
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

    /**
     * Clears the list and copies the new one in, so the adapter never shares the caller's list. It
     * does not notify observers, so the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setMessages(List<MessageD> messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
    }

    @Override
    public int getCount() {
        // The field starts as an empty list and setMessages never sets it to null; the check
        // matters only if a subclass assigns null.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getHeaderId(int position) {
       // Rows with equal head ids share one sticky header. A null list or a null row gives 0.
       if (messages == null || messages.get(position) == null) {
           return 0;
       }
       return messages.get(position).getHeadId();
    }

    /**
     * Header views are recycled like rows: a new one is inflated and tagged with its holder only
     * when no view is passed in.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        MessageHeadViewHolder headViewholder;
        if (convertView == null) {
            convertView = View.inflate(context, MessageCenterResources.layout.message_item_head, null);
            headViewholder = new MessageHeadViewHolder(convertView);
            convertView.setTag(headViewholder);
        } else {
            headViewholder = (MessageHeadViewHolder) convertView.getTag();
        }

        // The label comes from the row at this position, formatted as a relative date; a null row
        // gives "--".
        MessageD message = (MessageD) getItem(position);
        headViewholder.tvMessageHead.setText(message != null ? RelativeTimeUtils.formatRelativeDate(message.getDate().getTime()) : "--");
        return convertView;
    }

    /**
     * Caches the header text view so recycled headers skip findViewById.
     */
    class MessageHeadViewHolder {
        TextView tvMessageHead;

        public MessageHeadViewHolder(View view) {
            tvMessageHead = view.findViewById(MessageCenterResources.id.tv_message_head);
        }
    }

    /**
     * Can be set or replaced at any time. The handlers read this field when tapped, so a null
     * value makes taps do nothing.
     */
    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
