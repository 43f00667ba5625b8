/*
 * Shows one row per IOTDeviceMessage and passes row clicks and delete taps back to
 * RobotMessageActivity. It keeps its own list: appendMessages and clearMessages change it in
 * place, setMessages replaces it with a copy, and each calls notifyDataSetChanged so every visible
 * row is rebound. A row click goes to onMessageClick and the delete button passes its bound
 * position to deleteMessage.
 */
package com.obrinex.robot.message.robotmsg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.IOTDeviceMessage;

import java.util.ArrayList;
import java.util.List;

public class RobotMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IOTDeviceMessage> messages = new ArrayList<>();
    /**
     * Receives onMessageClick and deleteMessage from row clicks.
     */
    private RobotMessageActivity activity;

    public RobotMessageAdapter(Context context, RobotMessageActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    private void onItemClick(IOTDeviceMessage message, View view) {
        activity.onMessageClick(message);
    }

    private void onDeleteClick(int position, View view) {
        activity.deleteMessage(position);
    }

    /**
     * Adds the given rows after the current ones; the activity passes only a page's new messages,
     * never its whole list.
     */
    public synchronized void appendMessages(List<IOTDeviceMessage> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public synchronized void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // setMessages(null) stores an empty list, so it shows zero rows.
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes when rows above it are removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MessageViewHolder holder1 = (MessageViewHolder) holder;

        final IOTDeviceMessage deviceMessage = messages.get(position);

        if (!deviceMessage.read) {
            holder1.dotIcon.setVisibility(View.VISIBLE);
        } else {
            holder1.dotIcon.setVisibility(View.GONE);
        }
        String messageBody = deviceMessage.body;
        // Null body and name become empty text so a recycled row does not keep the previous
        // message's text.
        holder1.messageText.setText(messageBody == null ? "" : messageBody);
        String modelName = deviceMessage.name;
        holder1.modelName.setText(modelName == null ? "" : modelName);
        Glide.with(context)
                .load(deviceMessage.icon)
                .into(holder1.robotIcon);

        // Time and date are both formatted from the same ts.
        holder1.timeText.setText
                (DateUtils.formatDate(deviceMessage.ts, "HH:mm"));

        holder1.dateText.setText(
                DateUtils.formatDate(deviceMessage.ts, "yyyy/MM/dd"));

        holder1.container.setOnClickListener(v -> onItemClick(deviceMessage, v));
        holder1.deleteButton.setText(MultiLangBuilder.getInstance().getString("robot_share_delete"));
        // position is captured at bind time; it stays in step with the list because every change
        // in this adapter calls notifyDataSetChanged and rebinds.
        holder1.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_robot_message, parent, false);
        return new MessageViewHolder(view);
    }

    public void setMessages(List<IOTDeviceMessage> messages) {
        // own copy, so that later appends to the caller's list are not shown twice
        this.messages = messages == null ? new ArrayList<>() : new ArrayList<>(messages);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView robotIcon;
        TextView modelName;
        TextView messageText;
        TextView timeText;
        TextView dateText;
        ImageView dotIcon;
        TextView deleteButton;

        public MessageViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_robot_message);
            robotIcon = itemView.findViewById(R.id.icon_robot);
            dotIcon = itemView.findViewById(R.id.icon_dot);
            modelName = (TextView) itemView.findViewById(R.id.tv_robot_model);
            messageText = itemView.findViewById(R.id.tv_robot_message);
            timeText = itemView.findViewById(R.id.tv_robot_time);
            dateText = itemView.findViewById(R.id.tv_robot_date);
            deleteButton = itemView.findViewById(R.id.tv_delete);
        }
    }
}
