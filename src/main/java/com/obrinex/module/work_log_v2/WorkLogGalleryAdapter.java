/*
 * Supplies the pages of a Gallery in the detail activity, one per clean log, each showing start
 * time, clean type, area, duration, the map image and a stop reason marker. The selected page is
 * drawn at full size and the others at 85 percent, so setSelectedPosition triggers a rebind of
 * every page. Item size is recomputed from the parent on each bind. The activity supplies the
 * clean type text and binds the AI avoidance view, and share clicks go back through ShareListener
 * with the page position.
 */
package com.obrinex.module.work_log_v2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.module.work_log_v2.bean.CleanLogV2;
import com.obrinex.module.work_log_v2.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class WorkLogGalleryAdapter extends BaseAdapter {
    /**
     * Static, so the constructor's localized format replaces it for every instance of this
     * adapter; timePattern stays HH:mm.
     */
    private static String datePattern;
    private static String timePattern;

    static {
        datePattern = "yyyy/MM/dd";
        timePattern = "HH:mm";
    }

    protected ArrayList<CleanLogV2> logs;
    protected WorkLogDetailV2Activity activity;
    protected int selectedPosition = 0;
    protected int itemWidth;
    protected int itemHeight;
    protected Bitmap background;
    /**
     * Horizontal margin in dp subtracted from the parent width to get the page width.
     */
    protected final int itemSize = 40;
    protected boolean shareVisible;
    protected ShareListener listener;

    public interface ShareListener {
        public void onShare(int i);
    }

    protected void updateSize(View view) {
        // Example: a parent 1080 px wide at density 3 gives 1080 - 120 = 960 px.
        itemWidth = view.getWidth() - ScreenUtil.dpToPx(activity, itemSize);
        itemHeight = view.getHeight();
        // The rounded grid background is built only once, after the parent has a real size; later
        // size changes do not rebuild it.
        if (itemWidth > 0 && itemHeight > 0 && background == null) {
            Bitmap scaled = BitmapUtils.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.public_bg_lds_deebot_map_grid_v1), itemWidth, itemHeight);
            background = BitmapUtils.roundCorners(scaled, ScreenUtil.dpToPx(activity, 20.0f));
        }
    }

    public void setSelectedPosition(int num) {
        selectedPosition = num;
        // Rebinding is needed because getView sizes each page from selectedPosition.
        notifyDataSetChanged();
    }

    public WorkLogGalleryAdapter(WorkLogDetailV2Activity activity, ArrayList<CleanLogV2> arrayList, boolean shareVisible, ShareListener listener) {
        this.activity = activity;
        logs = arrayList;
        this.shareVisible = shareVisible;
        this.listener = listener;
        datePattern = MultiLangBuilder.getProvider().getString("worklog_date_format");
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int i) {
        return logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        boolean confirmAvoidVisible;
        boolean isShow;
        // Called before binding so the page size follows the parent's current width and height.
        updateSize(parent);
        GalleryViewHolder viewHolder;
        // A view is inflated only when no recycled one is offered. The holder keeps the looked-up
        // child views in the tag, and the fixed labels and background color are set just once
        // here.
        if (view == null) {
            view = View.inflate(activity, R.layout.worklog_detail_gallery_item_v2, null);
            viewHolder = new GalleryViewHolder();
            viewHolder.root = view.findViewById(R.id.fl_item_root);
            viewHolder.background = view.findViewById(R.id.iv_item_bg);
            viewHolder.timeText = view.findViewById(R.id.tv_item_time);
            viewHolder.typeText = view.findViewById(R.id.tv_item_cleantype);
            viewHolder.typeSubText = view.findViewById(R.id.tv_item_cleantype_sub);
            viewHolder.areaText = view.findViewById(R.id.tv_cleanarea);
            viewHolder.areaTypeText = view.findViewById(R.id.tv_cleanarea_type);
            viewHolder.areaNameText = view.findViewById(R.id.tv_areaname);
            viewHolder.cleanTimeText = view.findViewById(R.id.tv_cleantime);
            viewHolder.timeNameText = view.findViewById(R.id.tv_timename);
            viewHolder.mapView = view.findViewById(R.id.iv_map);
            viewHolder.shareButton = view.findViewById(R.id.btn_share);
            viewHolder.avoidMsgView = view.findViewById(R.id.worklog_avoid_msg);
            viewHolder.reasonLayout = view.findViewById(R.id.rl_reason);
            viewHolder.reasonView = view.findViewById(R.id.v_reason);
            viewHolder.reasonText = view.findViewById(R.id.tv_reason_msg);
            viewHolder.background.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.areaNameText.setText(MultiLangBuilder.getProvider().getString("lang_200325_143615_AzET"));
            viewHolder.timeNameText.setText(MultiLangBuilder.getProvider().getString("lang_200325_143615_uK23"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (GalleryViewHolder) view.getTag();
        }
        int bgWidth = itemWidth;
        int bgHeight = itemHeight;
        // 非当前项缩小显示
        if (selectedPosition != i) {
            // Example: a 960 x 1500 page becomes 816 x 1275 when it is not selected.
            bgWidth = (int)(bgWidth * 0.85);
            bgHeight = (int)(bgHeight * 0.85);
        }
        view.setLayoutParams(new Gallery.LayoutParams(bgWidth, bgHeight));
        CleanLogV2 cleanLog = (CleanLogV2) getItem(i);
        // startTime is in seconds, hence the factor 1000L to get milliseconds.
        String startDateText = DateUtils.format(cleanLog.startTime * 1000L, datePattern);
        String nowDateText = DateUtils.format(Calendar.getInstance().getTimeInMillis(), datePattern);
        String startTimeText = DateUtils.format(cleanLog.startTime * 1000L, timePattern);
        // Same day means the start date and now format to the same string under datePattern; in
        // that case the localized today word replaces the date.
        if (startDateText.equals(nowDateText)) {
            GalleryViewHolder galleryViewHolder = viewHolder;
            galleryViewHolder.timeText.setText(MultiLangBuilder.getProvider().getString("today") + " " + startTimeText);
        } else {
            viewHolder.timeText.setText(startDateText + " " + startTimeText);
        }
        // The avoidance message shows only when the activity reports AI open and this log has
        // aiopen equal to 1. Otherwise the view is hidden, so a recycled page does not keep an old
        // message.
        if (!activity.isAiOpen() || cleanLog.aiopen != 1) {
            confirmAvoidVisible = false;
        } else {
            confirmAvoidVisible = true;
        }
        if (confirmAvoidVisible) {
            isShow = true;
        } else {
            isShow = false;
        }

        viewHolder.avoidMsgView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            activity.bindAvoidInfo(viewHolder.avoidMsgView, cleanLog);
        }
        viewHolder.areaText.setText(AreaUtils.formatArea(cleanLog.area) + "");
        viewHolder.areaTypeText.setText(AreaUtils.getAreaUnit());
        // lastTime is in seconds and is truncated to whole minutes, e.g. 754 becomes 12.
        viewHolder.cleanTimeText.setText((int)(cleanLog.lastTime / 60L) + "");
        viewHolder.typeText.setText(activity.getCleanStateText(cleanLog.cleanType, cleanLog.enablePowerMop == 1));
        // The sub label appears only with power mop enabled and powerMopType 2, though its text is
        // set either way.
        viewHolder.typeSubText.setVisibility((cleanLog.enablePowerMop == 1 && cleanLog.powerMopType == 2) ? View.VISIBLE : View.GONE);
        viewHolder.typeSubText.setText(MultiLangBuilder.getProvider().getString(cleanLog.powerMopType == 2 ? "lang_200115_190751_LJ0F" : "lang_200115_190751_e96t"));
        // The map image request carries the stored user id and token as HTTP headers.
        GlideUrl imageUrl = new GlideUrl(cleanLog.imageUrl,
                new LazyHeaders.Builder().addHeader("userid", SharedPrefsUtils.getString3(activity, "IOT_USERID"))
                        .addHeader("token", SharedPrefsUtils.getString3(activity, "IOT_TOKEN")).build());
        Glide.with(activity).load(imageUrl).into(viewHolder.mapView);
        viewHolder.shareButton.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind so a recycled page reports its current position i,
        // not the one it was first built for.
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShare(i);
                }
            }
        });
        // 0 hides the reason row; 1 gets its own dot drawable and every other positive value gets
        // the yellow one.
        viewHolder.reasonLayout.setVisibility(cleanLog.getStopReason() == 0 ? View.GONE : View.VISIBLE);
        if (cleanLog.getStopReason() > 0) {
            viewHolder.reasonView.setBackgroundResource(cleanLog.getStopReason() == 1 ? R.drawable.shape_circle_38dbf0_71 : R.drawable.circle_yellow);
            String tips = "";
            // Values 2 to 4 share one message; any positive value outside 1 to 5 shows an empty
            // message.
            switch (cleanLog.getStopReason()) {
                case 1:
                    tips = MultiLangBuilder.getProvider().getString("lang_200325_143630_GftJ");
                    break;
                case 2:
                case 3:
                case 4:
                    tips = MultiLangBuilder.getProvider().getString("lang_200325_143630_KC5b");
                    break;
                case 5:
                    tips = MultiLangBuilder.getProvider().getString("robotlanid_10442");
                    break;
            }
            viewHolder.reasonText.setText(tips);
        }
        return view;
    }

    /**
     * Caches the child views of one inflated page so rebinding skips findViewById.
     */
    protected class GalleryViewHolder {
        FrameLayout root;
        View background;
        TextView timeText;
        TextView typeText;
        TextView typeSubText;
        TextView areaText;
        TextView cleanTimeText;
        TextView areaNameText;
        TextView timeNameText;
        TextView areaTypeText;
        ImageView mapView;
        ImageView shareButton;
        View avoidMsgView;
        RelativeLayout reasonLayout;
        View reasonView;
        TextView reasonText;
    }
}
