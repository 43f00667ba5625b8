/*
 * Supplies video rows to a list view from a ProductData list given through setData. Each row view
 * is inflated once and its child views are cached in a holder kept as the view tag. Every bind
 * sets the localized non-Wi-Fi warning text, loads the thumbnail with Glide using the loading
 * drawable as both placeholder and error image, and fills the title and description. Row clicks
 * are handled by the list view's owner, not here.
 */
package com.obrinex.module.user_menu_v1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.ProductData;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private Context context;
    private List<ProductData> items;

    public VideoAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setData(List<ProductData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView is not reached before setData.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ProductData at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VideoViewHolder();
            convertView = View.inflate(context, R.layout.more_listitem_video_v1, null); //The item view setup in the inflate to find the component
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            viewHolder.warnTips = convertView.findViewById(R.id.tv_warn_tips);
            viewHolder.subTitle = convertView.findViewById(R.id.tv_sub_title);
            viewHolder.playIcon = convertView.findViewById(R.id.iv_play);
            viewHolder.playConfirmIcon = convertView.findViewById(R.id.iv_play_confirm);
            viewHolder.thumbnail = convertView.findViewById(R.id.video);
            viewHolder.warningLayout = convertView.findViewById(R.id.ll_warning);

            convertView.setTag(viewHolder); //Bind viewHolder objects to convertView
        } else {
            viewHolder = (VideoViewHolder) convertView.getTag(); //To retrieve the bound viewHolder object from convertView
        }

        ProductData productData = items.get(position);

        // The warning text is the same for every row; it is read from the localized loader on each
        // bind.
        viewHolder.warnTips.setText(MultiLangBuilder.getLoader().getString("dialog_nonwifi_vedio_hint"));


        // The image is loaded as a bitmap into the recycled ImageView; Glide replaces any earlier
        // request on the same target, so a quickly scrolled row does not end up showing another
        // item's thumbnail.
        Glide.with(context).asBitmap().load(productData.imageUrl)
                .error(R.drawable.public_pic_loading_v1)
                .placeholder(R.drawable.public_pic_loading_v1)
                .into(viewHolder.thumbnail);

        // Title and description are set on every bind, so a recycled row never keeps the previous
        // item's text.
        viewHolder.title.setText(productData.title);
        viewHolder.subTitle.setText(productData.desc);

        return convertView;
    }

    class VideoViewHolder {
         TextView title;
         TextView subTitle;
         TextView warnTips;
         ImageView thumbnail;
         ImageView playIcon;
         ImageView playConfirmIcon;
         RelativeLayout warningLayout;
    }
}
