/*
 * Feeds an AdapterView with rows built from a list of ProductData, each row showing a loaded
 * image, a title, a description and a localized hint about playing video off Wi-Fi. setProducts
 * swaps in the whole list and triggers a refresh, getCount reads its size, and getView binds one
 * entry per row. Rows are recycled: getView inflates a layout once, caches its child views in a
 * ViewHolder stored as the view's tag, and reuses both later.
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

public class VideoListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setProducts is called; getCount then reports zero rows, so getView is never asked
     * for one.
     */
    private List<ProductData> products;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setProducts(List<ProductData> list) {
        // The list is kept by reference; after changing it in place, call setProducts again so the
        // rows refresh.
        this.products = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the ProductData at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.more_listitem_video_v1, null);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.warnTips = (TextView) view.findViewById(R.id.tv_warn_tips);
            viewHolder.subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            viewHolder.playIcon = (ImageView) view.findViewById(R.id.iv_play);
            viewHolder.playConfirmIcon = (ImageView) view.findViewById(R.id.iv_play_confirm);
            viewHolder.video = (ImageView) view.findViewById(R.id.video);
            viewHolder.warningLayout = (RelativeLayout) view.findViewById(R.id.ll_warning);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        ProductData product = this.products.get(position);
        // Set on every bind, recycled rows included.
        viewHolder.warnTips.setText(MultiLangBuilder.getProvider().getString("dialog_nonwifi_vedio_hint"));
        // Glide loads the image asynchronously, showing the loading drawable meanwhile and also on
        // failure; binding into a reused ImageView replaces its earlier request.
        Glide.with(context).asDrawable().load(product.imageUrl)
                .error(R.drawable.public_pic_loading_v1)
                .placeholder(R.drawable.public_pic_loading_v1)
                .into(viewHolder.video);
        // An empty title or description clears the TextView's text.
        viewHolder.title.setText(product.title);
        viewHolder.subTitle.setText(product.desc);
        return view;
    }

    class ViewHolder {
        TextView title;
        TextView subTitle;

        ImageView playIcon;
        ImageView playConfirmIcon;
        ImageView video;
        TextView warnTips;
        RelativeLayout warningLayout;
    }
}
