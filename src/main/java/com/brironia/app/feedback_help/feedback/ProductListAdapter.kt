/*
 * Fills a grid of IOTProductInfo cells. Each cell shows an icon loaded by Glide with a robot image
 * as placeholder and error image, the device name, and a tip image that appears only when isHas is
 * true. The adapter is the one click listener for every row. Binding stores the product in the
 * row's tag, and onClick reads it back and forwards it to the ItemBinder. setProductInfos only
 * swaps the list reference, so the caller must notify the adapter afterwards.
 */
package com.brironia.app.feedback_help.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elnolor.lib_iot_client.IOTProductInfo
import com.brironia.app.feedback_help.R
import com.brironia.app.main.view.ItemBinder

class ProductListAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ProductListAdapter.Holder>(), View.OnClickListener {
    /**
     * The controller passes its own mutable list here, so edits to that list are seen on the next
     * bind.
     */
    private var productInfos: List<IOTProductInfo>? = null
    private var itemClickListener: ItemBinder<IOTProductInfo>? = null
    fun setProductInfos(productInfoList: List<IOTProductInfo>?) {
        this.productInfos = productInfoList
    }

    fun setItemClickListener(productItemClick: ItemBinder<IOTProductInfo>) {
        this.itemClickListener = productItemClick
    }

    /**
     * Clicks are dropped silently until a listener is set.
     */
    override fun onClick(v: View) {
        if (itemClickListener == null) {
            return
        }
        val tag = v.tag
        // The tag is the product set in onBindViewHolder for the row that was clicked.
        val productInfo = tag as IOTProductInfo
        itemClickListener?.bind(v, productInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_info, parent, false)
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItemCount reports 0 while the list is null, so no bind happens before a list is set.
        val productInfo = productInfos!![position]
        Glide.with(mContext).asBitmap()
            .load(productInfo.icon)
            .error(mContext.getResources().getDrawable(R.mipmap.icon_other_robot))
            .placeholder(mContext.getResources().getDrawable(R.mipmap.icon_other_robot))
            .into(holder.picView)
        holder.nameView.setText(productInfo.deviceName)
        if (productInfo.isHas) {
            holder.tipView.visibility = View.VISIBLE
        } else {
            // GONE removes the tip from the layout rather than leaving an empty gap.
            holder.tipView.visibility = View.GONE
        }
        // Rewritten on every bind, so a recycled row always reports the product it currently
        // shows.
        holder.itemView.tag = productInfo
    }

    override fun getItemCount(): Int {
        return if (productInfos == null) 0 else productInfos!!.size
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var picView: ImageView
        var nameView: TextView
        var tipView: ImageView

        init {
            picView = itemView.findViewById(R.id.product_pic)!!
            nameView = itemView.findViewById(R.id.product_name)!!
            tipView = itemView.findViewById(R.id.product_tip)!!
            // Every row shares the adapter as its click listener; onClick tells rows apart by
            // their tag.
            view.setOnClickListener(this@ProductListAdapter)
        }
    }
}
