/*
 * Supplies messages to a sticky-header list. Each row is a swipeable card showing the message
 * text, its time as HH:mm, and a delete panel that fades in as the row is swiped. Rows with the
 * same getHeaderId share a header that shows the day, formatted by DateFormatter.formatDate. The
 * adapter copies the messages it is given into its own list. replaceMessages swaps that content
 * without calling notifyDataSetChanged, so the caller refreshes the list afterward. Taps on the
 * card or the delete panel go to the listener set through setListener, along with the row's
 * SwipeLayout.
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
import com.brironia.app.messagecenter.R;
import com.brironia.app.messagecenter.device.DateFormatter;
import com.brironia.app.messagecenter.brironia.model.MessageD;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MessageSwipeAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter {

    protected Context context;
    protected OnMessageActionListener listener;
    /**
     * Never reassigned and only cleared or added to, so it stays non-null and belongs to this
     * adapter.
     */
    protected List<MessageD> messages = new ArrayList<>();

    public MessageSwipeAdapter(Context context, List<MessageD> messages) {
        this.context = context;
        // A null input leaves the list empty instead of failing.
        if (messages != null) {
            this.messages.addAll(messages);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.sl_message;
    }

    @Override
    public int getCount() {
        return messages == null? 0:messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null? null :messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View generateView(final int position, ViewGroup parent) {

        // Same fade setup as MachineSwipeAdapter: the background starts at alpha 0 and the
        // listener fades it in as the row is swiped.
        View rootView = View.inflate(context, R.layout.message_item_content, null);
        SwipeLayout swipeLayout = rootView.findViewById(getSwipeLayoutResourceId(position));
        View bgView = rootView.findViewById(R.id.v_bg);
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
        // A swipe of -173 gives full opacity and half of that gives 0.5; the value is not clamped.
        float alpha = left / -173.0F;
        rl_deleteContainer.setAlpha(alpha);
        bgView.setAlpha(alpha);
    }

    protected void setCardPadding(SwipeLayout swipeLayout, int paddingRight){
        RelativeLayout rl_message = swipeLayout.findViewById(R.id.rl_message_card);
        rl_message.setPadding(rl_message.getPaddingLeft(), rl_message.getPaddingTop(), paddingRight, rl_message.getPaddingBottom());
        rl_message.invalidate();
    }


    @Override
    public void fillValues(final int position, final View convertView) {
        final MessageD bean = messages.get(position);

        TextView content = convertView.findViewById(R.id.tv_message_txt);
        TextView timeText = convertView.findViewById(R.id.tv_message_time);
        TextView deleteText = convertView.findViewById(R.id.tv_delete);

        // A null bean shows "--", but a non-null bean must carry a message, because getMessage()
        // is read without a check.
        content.setText(bean == null ? "--" : bean.getMessage().body);
        // 获取的时间转换为"19:35 "
        timeText.setText(bean == null ? "--" : DateUtils.formatTime(bean.getMessage().ts, "HH:mm"));
        deleteText.setText(MultiLangBuilder.getProvider().getString("robot_share_delete"));
        RelativeLayout rl_delete = convertView.findViewById(R.id.rl_message_delete);
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Reads messages.get(position) when tapped rather than the captured bean, so
                    // it reports whatever sits at that index at click time, together with this
                    // row's SwipeLayout.
                    listener.onDeleteClick(messages.get(position), position, (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position)));
                }
            }
        });
        View rl_card = convertView.findViewById(R.id.rl_message);
        rl_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Same lookup at tap time as the delete handler, passing the card's own
                    // SwipeLayout.
                    listener.onCardClick(messages.get(position), position, (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position)));
                }
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Rows returning the same id are grouped under one sticky header; a null entry falls into
        // group 0.
        MessageD bean = messages == null ? null : messages.get(position);
        return bean == null ? 0 : bean.getHeadId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeadViewHolder headViewHolder;
        // Header views are recycled; the holder stored in the tag saves a findViewById on each
        // reuse.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.message_item_head,null);
            headViewHolder = new HeadViewHolder(convertView);
            convertView.setTag(headViewHolder);
        }else  {
            headViewHolder = (HeadViewHolder) convertView.getTag();
        }
        MessageD bean = (MessageD)getItem(position);
        // The header shows the date of the item at this position, and formatDate may replace it
        // with a localized word for the current day.
        headViewHolder.headText.setText(bean == null ? "--" : DateFormatter.formatDate(bean.getDate().getTime()));
        return convertView;
    }

    /**
     * Caches the header's TextView for recycled header views.
     */
    class HeadViewHolder {

        TextView headText;

        public HeadViewHolder(View view) {
            headText = view.findViewById(R.id.tv_message_head);
        }
    }

    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing first makes this a replacement, not an append; a null list leaves the adapter
     * empty.
     */
    public void replaceMessages(List<MessageD> messages) {
        this.messages.clear();
        if(messages != null){
            this.messages.addAll(messages);
        }
    }

    public interface OnMessageActionListener{
        void onDeleteClick(MessageD device, int position, SwipeLayout layout);
        void onCardClick(MessageD device, int position, SwipeLayout layout);
    }
}
