/*
 * Lists FAQ entries as rows showing each entry's title, reusing row views through a holder kept in
 * the view tag. setData swaps in the list and refreshes the view. A tap on a row logs an analytics
 * event carrying the entry's _id and opens the web-view route on the entry's detailUrl.
 */
package com.obrinex.robot.robot.more.usermenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import analytics.Analytics;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.ProductData;

import java.util.List;

public class FaqAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until setData runs; getCount then reports 0, so no row is bound while it is null.
	 */
	private List<ProductData> faqList;

	public FaqAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Reads the entry at click time, so if setData swapped the list after binding, pos indexes the
	 * new list.
	 */
	private void onItemClick(int pos, View arg0) {
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("issue_id", faqList.get(pos)._id);
		Analytics.getInstance().logEvent("ROBOT_HELP_PROBLEM_DETAIL",map);
		// The page title is the localized manual_problem string, not the entry's own title.
		Router.INSTANCE.build(context, "app/webViewWithJsBridge")
				.withString("title", MultiLangBuilder.getLoader().getString("manual_problem"))
				.withString("url", faqList.get(pos).detailUrl)
				.withBoolean("localTitle", true)
				.navigate();
	}

	public void setData(List<ProductData> faqList) {
		this.faqList = faqList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return faqList == null ? 0 : faqList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, AppResources.layout.more_v1_listitem_faq, null);
			holder.container = (RelativeLayout) convertView.findViewById(AppResources.id.ll_faq);
			holder.title = (TextView) convertView.findViewById(AppResources.id.tv_faq);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String question = faqList.get(position).title;
		// A null title becomes empty text so a reused row does not keep the previous row's
		// question.
		holder.title.setText(question == null ? "" : question);

		// The listener is set again on every bind so a reused row opens its new position.
		holder.container.setOnClickListener((al0) -> onItemClick(position, al0));
		return convertView;
	}

	class ViewHolder {
		RelativeLayout container;
		TextView title;
	}
}
