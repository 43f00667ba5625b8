/*
 * Feeds the carousel of clean-log cards on WorkLogDetailV2Activity. Each card shows start date and
 * time, clean type, area, duration, the map image loaded with Glide, an optional share button and
 * a reason dot with text. Card size comes from the parent's size on each getView, and the selected
 * card is full size while the others are scaled down. The activity binds obstacles and supplies
 * clean-type text, and setSelectedIndex must be called when the selection changes so cards are
 * rebuilt at their new size.
 */
package com.obrinex.robot.robot.more.worklog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 扫地记录详情轮播的适配器
 */
public class WorkLogGalleryAdapter extends BaseAdapter {
    /**
     * Static, so each constructor call replaces it for all instances with the localized
     * "worklog_date_format" string.
     */
    private static String dateFormat = "yyyy/MM/dd";
    private static String timeFormat = "HH:mm";
    /**
     * Horizontal inset in dp, converted to pixels and taken off the parent's width to get the card
     * width.
     */
    protected final int paddingDp = 40;
    protected ArrayList<ParCleanLog> items;
    protected int itemWidth;
    protected int itemHeight;
    protected boolean showShare;
    protected int selectedIndex = 0;
    /**
     * Grid background built once and shared by every card view; it stays null until the parent has
     * a positive size.
     */
    protected Bitmap mapBitmap;
    protected OnShareClickListener listener;
    protected WorkLogDetailV2Activity activity;

    public WorkLogGalleryAdapter(WorkLogDetailV2Activity context, ArrayList<ParCleanLog> items, boolean showShare, OnShareClickListener listener) {
        activity = context;
        this.items = items;
        this.showShare = showShare;
        this.listener = listener;
        dateFormat = MultiLangBuilder.getProvider().getString("worklog_date_format");
    }

    protected void updateSize(View convertView) {
        // Before layout the parent reports 0, so the bitmap is not built yet; e.g. a 1080 px
        // parent at density 3 gives 1080 minus 120, so 960 px.
        itemWidth = convertView.getWidth() - ScreenUtil.dpToPx(activity, paddingDp);
        itemHeight = convertView.getHeight();
        if (itemWidth > 0 && itemHeight > 0 && mapBitmap == null) {
            Bitmap bg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_lds_deebot_map_grid);
            // The grid is scaled to the card size and given 20 dp rounded corners; later size
            // changes do not rebuild it.
            mapBitmap = BitmapUtils.roundCorners(BitmapUtils.scale(bg, itemWidth, itemHeight), ScreenUtil.dpToPx(activity, 20.0f));
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged makes the Gallery call getView again so the new selected and
        // unselected sizes apply.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Sizes follow the Gallery passed as parent, so each bind picks up its current width and
        // height.
        updateSize(parent);

        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.worklog_detail_gallery_item, null);

            vh = new ViewHolder();
            vh.rootLayout = (FrameLayout) convertView.findViewById(R.id.fl_item_root);
            vh.background = (ImageView) convertView.findViewById(R.id.iv_item_bg);
            vh.timeText = (TextView) convertView.findViewById(R.id.tv_item_time);
            vh.cleanTypeText = (TextView) convertView.findViewById(R.id.tv_item_cleantype);
            vh.areaText = (TextView) convertView.findViewById(R.id.tv_cleanarea);
            vh.areaTypeText = (TextView) convertView.findViewById(R.id.tv_cleanarea_type);
            vh.areaNameText = (TextView) convertView.findViewById(R.id.tv_areaname);
            vh.cleanTimeText = (TextView) convertView.findViewById(R.id.tv_cleantime);
            vh.timeNameText = (TextView) convertView.findViewById(R.id.tv_timename);
            vh.mapImage = (ImageView) convertView.findViewById(R.id.iv_map);
            vh.shareButton = (ImageView) convertView.findViewById(R.id.btn_share);

            // The obstacle views live inside an included layout, so they are found through it and
            // later passed to the activity for binding.
            View avoidLayout = convertView.findViewById(R.id.worklog_935_avoid_msg);
            vh.avoidView = avoidLayout;
            vh.cardKindRadio = (RadioButton) avoidLayout.findViewById(R.id.rb_935_log_card_kind);
            vh.cardTimesText = (TextView) avoidLayout.findViewById(R.id.tv_935_log_card_times);

            vh.reasonLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reason);
            vh.reasonView = convertView.findViewById(R.id.v_reason);
            vh.reasonText = (TextView) convertView.findViewById(R.id.tv_reason_msg);

            // These are set only on inflate, so a view keeps the bitmap it got then, which is null
            // if the grid was not built yet.
            vh.background.setImageBitmap(mapBitmap);
            vh.areaNameText.setText(MultiLangBuilder.getProvider().getString("clean_area_sum"));
            vh.timeNameText.setText(MultiLangBuilder.getProvider().getString("clean_time_sum"));

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        int width = itemWidth;
        int height = itemHeight;
        // 非选中项缩小显示
        if (selectedIndex != position) {
            // Multiplying an int by 0.85 with *= truncates back to int: 960 becomes 816.
            width *= 0.85;
            height *= 0.85;
        }
        // Gallery.LayoutParams is used because each card is a direct child of a Gallery.
        convertView.setLayoutParams(new Gallery.LayoutParams(width, height));

        ParCleanLog log = (ParCleanLog) getItem(position);
        // startTimestamp is in seconds, so it is turned into milliseconds as a long before
        // formatting.
        String date = DateUtils.formatTime(log.startTimestamp * 1000l, dateFormat);
        String currentDate = DateUtils.formatTime(Calendar.getInstance().getTimeInMillis(), dateFormat);
        String currentTime = DateUtils.formatTime(log.startTimestamp * 1000l, timeFormat);
        // Same-day cards show the localized "today" word before the time instead of the date.
        if (date.equals(currentDate)) {
            vh.timeText.setText(MultiLangBuilder.getProvider().getString("today") + " " + currentTime);
        } else {
            vh.timeText.setText(date + " " + currentTime);
        }

        activity.bindObstacles(vh.avoidView, vh.cardKindRadio, vh.cardTimesText, log);

        vh.areaText.setText(AreaUtils.formatArea(log.cleanedArea) + "");
        vh.areaTypeText.setText(AreaUtils.getAreaUnit());
        vh.cleanTimeText.setText(((int) (log.lastTime / 60l)) + "");
        vh.cleanTypeText.setText(activity.cleanTypeText(log.cleanType));

        // Glide ties the request to the activity's lifecycle, so no load is started once the
        // activity is finishing.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(log.imageUrl).into(vh.mapImage);
        }

        vh.shareButton.setVisibility(showShare ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind so it holds the current position, and a recycled view
        // reports the card it now shows.
        vh.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(position);
                }
            }
        });
        // Any non-zero status shows the reason area, while only positive values update the dot and
        // text below.
        vh.reasonLayout.setVisibility(log.getStatus() == 0 ? View.GONE : View.VISIBLE);
        if (log.getStatus() > 0) {
            // Statuses 1 and 5 use the shape_circle_38dbf0_71 drawable; other positive statuses
            // use circle_yellow.
            vh.reasonView.setBackgroundResource((log.getStatus() == 1 || log.getStatus() == 5) ? R.drawable.shape_circle_38dbf0_71 : R.drawable.circle_yellow);
            String reasonResult = "";
            // Statuses 1 to 5 map to their own string keys; any other positive status leaves the
            // reason text empty.
            switch (log.getStatus()) {
                case 1:
                    reasonResult = MultiLangBuilder.getProvider().getString("robotlanid_10361");
                    break;
                case 2:
                    reasonResult = MultiLangBuilder.getProvider().getString("robotlanid_10362");
                    break;
                case 3:
                    reasonResult = MultiLangBuilder.getProvider().getString("robotlanid_10363");
                    break;
                case 4:
                    reasonResult = MultiLangBuilder.getProvider().getString("robotlanid_10364");
                    break;
                case 5:
                    reasonResult = MultiLangBuilder.getProvider().getString("lang_200115_190735_ax5c");
                    break;
            }
            vh.reasonText.setText(reasonResult);
        }
        return convertView;
    }

    protected class ViewHolder {
        FrameLayout rootLayout;
        ImageView background;
        TextView timeText;
        TextView cleanTypeText;
        TextView areaText;
        TextView areaTypeText;
        TextView areaNameText;
        TextView cleanTimeText;
        TextView timeNameText;
        ImageView mapImage;
        ImageView shareButton;
        View avoidView;
        RadioButton cardKindRadio;
        TextView cardTimesText;

        RelativeLayout reasonLayout;
        View reasonView;
        TextView reasonText;
    }

    /**
     * Receives the adapter position of the card whose share button was tapped.
     */
    public interface OnShareClickListener {
        void onShare(int position);
    }
}
