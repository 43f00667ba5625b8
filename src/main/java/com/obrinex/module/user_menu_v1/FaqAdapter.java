/*
 * Supplies FAQ rows to a list view from a ProductData list given through setData. getView inflates
 * each row once, caches its child views in a holder stored as the view tag, and on every bind
 * fills the title and attaches a click handler. A click logs an analytics event with the item's
 * id, then routes to a JS-bridge web view that loads the item's detail URL under a localized
 * title. Until setData is called the adapter reports no rows.
 */
package com.obrinex.module.user_menu_v1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import analytics.Analytics;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.ProductData;

import java.util.List;

public class FaqAdapter extends BaseAdapter {

    private Context context;
    private List<ProductData> items;

    public FaqAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setData(List<ProductData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before setData is called, counts as zero rows, so no row is requested
        // before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ProductData; code that needs the item must read the
        // list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FaqViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FaqViewHolder();
            convertView = View.inflate(context, R.layout.more_listitem_faq_v1, null); //The item view setup in the inflate to find the component
            viewHolder.container = convertView.findViewById(R.id.ll_faq);
            viewHolder.title = convertView.findViewById(R.id.tv_faq);

            convertView.setTag(viewHolder); //Bind viewHolder objects to convertView
        } else {
            viewHolder = (FaqViewHolder) convertView.getTag(); //To retrieve the bound viewHolder object from convertView
        }

        // A null title is shown as an empty string, so a recycled row does not keep the text of
        // the row it showed before.
        viewHolder.title.setText(items.get(position).title == null ? "" : items.get(position).title);

        // The listener is set again on every bind because a recycled row still carries the handler
        // and position of the row it last showed.
        viewHolder.container.setOnClickListener(v -> openFaqDetail(position, v));
        return convertView;
    }

    private void openFaqDetail(int position, View v) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("issue_id", items.get(position)._id);
        Analytics.getInstance().logEventWithParams("ROBOT_HELP_PROBLEM_DETAIL", params);
        // localTitle is passed as true along with the localized "manual_problem" title; the page
        // URL is the item's detailUrl.
        Router.INSTANCE.build(context, "app/webViewWithJsBridge")
                .withString("title", MultiLangBuilder.getLoader().getString("manual_problem"))
                .withString("url", items.get(position).detailUrl)
                .withBoolean("localTitle",true)
                .navigate();
    }

    class FaqViewHolder {
         RelativeLayout container;
         TextView title;
    }
}
