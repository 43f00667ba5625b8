/*
 * Lists the user's feedback records, one card per item, followed by an "all loaded" footer when
 * hasMore is false and the list is not empty. View type 0 maps to Holder for a record and 1 to
 * NoMoreHolder for the footer. Label texts are set once when a holder is created, and record
 * fields are filled on each bind. Tapping a card passes its FeedbackListItem, stored as the view
 * tag, to itemClickListener.
 */
package com.brironia.app.feedback_help.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrinex.econetwork.bean.FeedbackListResponse.FeedbackListItem
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.utils.StringUtils
import com.brironia.app.feedback_help.R
import com.brironia.app.main.view.ItemBinder

/**
 * Feedback list adapter
 */
class FeedBackRecyclerListAdapter(
    private val context: Context,
    private val items: List<FeedbackListItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Changing this does not notify the RecyclerView; the caller has to refresh the list.
     */
    var hasMore: Boolean = true
    var itemClickListener: ItemBinder<FeedbackListItem>? = null

    override fun getItemCount(): Int {
        val size = items.size
        // Example: five items with hasMore false give six rows, with the footer at position 5; an
        // empty list gives zero rows and no footer.
        return if (size > 0 && !hasMore) size + 1
        else size
    }

    override fun getItemViewType(position: Int): Int {
        // Position items.size exists only when the footer was counted in getItemCount.
        return if (!hasMore && position == items.size) 1
        else 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The footer has nothing to bind, and without this return items[position] would be out of
        // range for it.
        if (viewHolder !is Holder) return
        val holder = viewHolder
        val item = items[position]
        // Only "Y" counts as replied; any other value, null included, shows the waiting status in
        // the other colour.
        if ("Y" == item.replyStatus) {
            holder.replyStatusView.setTextColor(ContextCompat.getColor(context, R.color.c_38dbf0))
            holder.replyStatusView.text = getText("myFeedback_state_replied_text")
        } else {
            holder.replyStatusView.setTextColor(ContextCompat.getColor(context, R.color.c_f95786))
            holder.replyStatusView.text = getText("myFeedback_state_wating_reply_text")
        }
        holder.timeView.text = item.createTime
        // When the model equals this fixed literal, the translated label is shown in its place;
        // any other model is shown as received.
        if ("其他机器人" == item.robotModel) {
            holder.deviceModelView.text = getText("service_other_robot_text")
        } else {
            holder.deviceModelView.text = item.robotModel
        }
        holder.contentView.text = item.content
        viewHolder.itemView.tag = item
    }

    override fun onClick(v: View) {
        // Only record cards register this listener, so the footer never reaches it.
        if (itemClickListener == null) return
        itemClickListener?.bind(v, v.tag as FeedbackListItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is the footer type returned by getItemViewType.
        if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_feedback_record_nomore, parent, false)
            return NoMoreHolder(view)
        }
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_feedback_record, parent, false)
        return Holder(view)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val replyStatusView: TextView = itemView.findViewById(R.id.tv_reply_status)!!
        private val robotModelDescView: TextView = itemView.findViewById(R.id.robot_model_desc)!!
        val deviceModelView: TextView = itemView.findViewById(R.id.tv_device_model)!!
        private val timeDescView: TextView = itemView.findViewById(R.id.feedback_time_desc)!!
        val timeView: TextView = itemView.findViewById(R.id.tv_feedback_time)!!
        val contentView: TextView = itemView.findViewById(R.id.tv_feedback_content)!!

        init {

            // These labels are set once at creation and are not reapplied on bind.
            robotModelDescView.text = getText("myFeedback_robto_type_text")
            timeDescView.text = getText("myFeedback_record_time_text")

            itemView.setOnClickListener(this@FeedBackRecyclerListAdapter)
        }
    }

    inner class NoMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val noMoreView: TextView = itemView.findViewById(R.id.feedback_reocrd_nomore)!!

        init {
            noMoreView.text = getText("myFeedback_all_loaded_text")
        }
    }

    fun getText(key: String?): String {
        return StringUtils.trimNull(LanguageManager.getInstance().translations[key])
    }
}
