/*
 * Binds video help entries to rows showing a cover image, title, description and a localized
 * warning line, reusing row views through a holder kept in the view tag. setData swaps in the list
 * and refreshes; a null list yields no rows.
 */
package com.obrinex.robot.robot.more.usermenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.ProductData;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Null until setData runs; getCount then returns 0, so no row is bound while it is null.
	 */
	private List<ProductData> videos;

	public void setData(List<ProductData> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	public VideoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entry; the entry itself is read in getView.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, AppResources.layout.more_v1_listitem_video, null);
			holder.title = (TextView) convertView.findViewById(AppResources.id.tv_title);
			holder.warnTips = (TextView) convertView.findViewById(AppResources.id.tv_warn_tips);
			holder.subTitle = (TextView) convertView.findViewById(AppResources.id.tv_sub_title);
			holder.playIcon = (ImageView) convertView.findViewById(AppResources.id.iv_play);
			holder.playConfirmIcon = (ImageView) convertView.findViewById(AppResources.id.iv_play_confirm);
			holder.cover = (ImageView) convertView.findViewById(AppResources.id.video);
			holder.warningLayout = (RelativeLayout) convertView.findViewById(AppResources.id.ll_warning);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Indexes the current list; getCount keeps position within its size.
		final ProductData data = videos.get(position);
		// Same localized text on every row, set again on each bind.
		holder.warnTips.setText(MultiLangBuilder.getLoader().getString("dialog_nonwifi_vedio_hint"));

		// Glide shows pic_loading while the cover loads and also when loading fails; a new load
		// into a reused ImageView replaces the earlier request for it.
		Glide.with(context).asBitmap().load(data.imageUrl).error(AppResources.drawable.pic_loading).placeholder(AppResources.drawable.pic_loading).into(holder.cover);

		// An empty title or description clears the view's text.
		holder.title.setText(data.title);
		holder.subTitle.setText(data.desc);
		return convertView;
	}

	class ViewHolder {
		TextView title;

		TextView subTitle;

		ImageView playIcon;

		ImageView cover;

		TextView warnTips;

		RelativeLayout warningLayout;

		ImageView playConfirmIcon;
	}
}
