/*
 * Shows work-log cards in a Gallery on the detail screen, one card per CleanLogV2, with time,
 * clean type, area, duration, map image, share button and stop reason. Each getView call first
 * sizes the shared grid background from the parent's size through prepareGridBitmap. It then
 * reuses or inflates a card, shrinks every card except selectedPosition to 85% and fills it. The
 * owning WorkLogDetailV2Activity supplies the AI switch, avoid-message binding and clean-state
 * text. setSelectedPosition forces a redraw so the size change shows, and share taps go out by
 * position through ShareListener.
 */
package com.obrinex.module.work_log_v1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.module.work_log_v1.bean.CleanLogV2;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class GalleryAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the localized worklog_date_format string; because the
     * field is static, the most recently built adapter decides it for all instances.
     */
    private static String DATE_FORMAT = "yyyy/MM/dd";
    private static String TIME_FORMAT = "HH:mm";

    protected WorkLogDetailV2Activity activity;
    protected ArrayList<CleanLogV2> logs;
    protected Bitmap gridBitmap;
    protected int selectedPosition = 0;
    /**
     * Horizontal space, in dp, taken off the gallery width to get the full-size card width.
     */
    protected final int marginDp = 40;
    /**
     * Full-size card size in pixels, recomputed from the parent on every getView call.
     */
    protected int itemWidth, itemHeight;
    /**
     * Decides whether each card's share button is shown.
     */
    protected boolean shareable;

    protected ShareListener shareListener;

    public GalleryAdapter(WorkLogDetailV2Activity activity, ArrayList<CleanLogV2> logs, boolean shareable, ShareListener shareListener) {
        super();
        this.activity = activity;
        this.logs = logs;
        this.shareable = shareable;
        this.shareListener = shareListener;
        DATE_FORMAT = MultiLangBuilder.getProvider().getString("worklog_date_format");
    }

    /**
     * Card width is the gallery width minus the 40dp margin in pixels; for example, with a 1000px
     * gallery and 120px for the margin, cards are 880px wide. The bitmap is decoded, scaled to the
     * card size and given corners with a 20dp radius once, and only when both sizes are positive,
     * because the parent may not be laid out yet. Later size changes do not rebuild it.
     */
    protected void prepareGridBitmap(View gallery) {
        itemWidth = gallery.getWidth() - ScreenUtil.dpToPx(activity, marginDp);
        itemHeight = gallery.getHeight();
        if (itemWidth > 0 && itemHeight > 0)
            if (gridBitmap == null) {
                gridBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.public_bg_lds_deebot_map_grid_v1);
                gridBitmap = BitmapUtils.scaleBitmap(gridBitmap, itemWidth, itemHeight);
                gridBitmap = BitmapUtils.roundCorners(gridBitmap, ScreenUtil.dpToPx(activity, 20));
            }
    }

    /**
     * Redrawing all visible cards makes the new selection grow to full size and the old one
     * shrink.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not follow a log if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Must run before inflation, because only newly inflated cards receive gridBitmap. A card
        // inflated while the bitmap is still null keeps no grid background, even after it is
        // recycled.
        prepareGridBitmap(parent);

        GalleryHolder holder = null;
        // Child views are looked up once per inflated card and kept in the tag; recycled cards
        // skip the lookups.
        if (view == null) {
            view = View.inflate(activity, R.layout.worklog_detail_gallery_item_v1, null);
            holder = new GalleryHolder();
            holder.rootLayout = (FrameLayout) view.findViewById(R.id.fl_item_root);
            holder.background = (ImageView) view.findViewById(R.id.iv_item_bg);
            holder.time = (TextView) view.findViewById(R.id.tv_item_time);
            holder.cleanType = (TextView) view.findViewById(R.id.tv_item_cleantype);
            holder.cleanTypeSub = (TextView) view.findViewById(R.id.tv_item_cleantype_sub);
            holder.area = (TextView) view.findViewById(R.id.tv_cleanarea);
            holder.areaType = (TextView) view.findViewById(R.id.tv_cleanarea_type);
            holder.areaName = (TextView) view.findViewById(R.id.tv_areaname);
            holder.cleanTime = (TextView) view.findViewById(R.id.tv_cleantime);
            holder.timeName = (TextView) view.findViewById(R.id.tv_timename);
            holder.map = (ImageView) view.findViewById(R.id.iv_map);
            holder.shareButton = (ImageView) view.findViewById(R.id.btn_share);
            holder.avoidMsg = view.findViewById(R.id.worklog_avoid_msg);
            holder.reasonLayout = (RelativeLayout) view.findViewById(R.id.rl_reason);
            holder.reasonView = view.findViewById(R.id.v_reason);
            holder.reasonMsg = (TextView) view.findViewById(R.id.tv_reason_msg);
            // The background and the two label texts are set only at inflation, since they are the
            // same for every log.
            holder.background.setImageBitmap(gridBitmap);
            holder.areaName.setText(MultiLangBuilder.getProvider().getString("clean_area_sum"));
            holder.timeName.setText(MultiLangBuilder.getProvider().getString("clean_time_sum"));
            view.setTag(holder);
        } else {
            holder = (GalleryHolder) view.getTag();
        }

        int width = itemWidth;
        int height = itemHeight;
        // Unselected cards are 85% of full size, and the result is truncated to int; for example,
        // 880x600 becomes 748x510.
        if (selectedPosition != position) {
            width *= 0.85;
            height *= 0.85;
        }
        // Gallery.LayoutParams are used because the parent is a Gallery.
        view.setLayoutParams(new Gallery.LayoutParams(width, height));

        CleanLogV2 log = (CleanLogV2) getItem(position);

        // startTime is in seconds. Casting to long before multiplying by 1000 gives milliseconds
        // without int overflow.
        String dateStr = DateUtils.formatDate((long) log.startTime * 1000L, DATE_FORMAT);
        String currentDateStr = DateUtils.formatDate(Calendar.getInstance().getTimeInMillis(), DATE_FORMAT);
        String timeStr = DateUtils.formatDate((long) log.startTime * 1000L, TIME_FORMAT);
        // Same-day detection compares the formatted date strings, so a log from the current date
        // shows the localized today text plus the time.
        if (dateStr.equals(currentDateStr)) {
            holder.time.setText(MultiLangBuilder.getProvider().getString("today") + " " + timeStr);
        } else {
            holder.time.setText(dateStr + " " + timeStr);
        }

        // The avoid message needs both the activity-wide AI switch and aiOpen == 1 on this log.
        boolean showAvoidMsg = activity.isAiOpen() && (log.aiOpen == 1);

        holder.avoidMsg.setVisibility(showAvoidMsg ? View.VISIBLE : View.GONE);
        if (showAvoidMsg) {
            activity.bindAvoidMessage(holder.avoidMsg, log);
        }
        //面积
        holder.area.setText(AreaUtils.formatArea(log.cleanArea) + "");
        //单位
        holder.areaType.setText(AreaUtils.getAreaUnit());
        // Duration is divided by 60 and truncated, so a duration of 125 shows 2.
        holder.cleanTime.setText((int) (log.duration / 60) + "");
        holder.cleanType.setText(activity.formatCleanState(log.type, log.enablePowerMop == 1));
        // The sub-label shows only when enablePowerMop is 1 and powerMopType is 2; its text is set
        // either way.
        holder.cleanTypeSub.setVisibility((log.enablePowerMop == 1 && log.powerMopType == 2) ? View.VISIBLE : View.GONE);
        holder.cleanTypeSub.setText("(" + MultiLangBuilder.getProvider().getString("lang_200115_190747_qwX6") + ")");
        // Every map image request carries an appid header.
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("appid", "YOUR_APP_ID")
                .build();
        GlideUrl glideUrl = new GlideUrl(log.imageUrl, headers);
        // Both callbacks return false, so Glide handles failure and success in its default way,
        // including placing the drawable into holder.map. The request is tied to the activity's
        // lifecycle.
        Glide.with(activity).load(glideUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                boolean isFirstResource) {
                return false;
            }
        }).into(holder.map);

        //分享按钮
        holder.shareButton.setVisibility(shareable ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind so that a recycled card reports its current
        // position. A null shareListener makes the tap do nothing.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare(position);
                }
            }
        });
        //异常状态
        holder.reasonLayout.setVisibility(log.getStopReason() == 0 ? View.GONE : View.VISIBLE);
        // Codes 1 and 5 get the 38dbf0 circle and other positive codes the yellow one. A positive
        // code outside 1 to 5 shows an empty message.
        if (log.getStopReason() > 0) {
            holder.reasonView.setBackgroundResource(log.getStopReason() == 1 || log.getStopReason() == 5 ? R.drawable.shape_circle_38dbf0_71 : R.drawable.circle_yellow);
            String reason = "";
            switch (log.getStopReason()) {
                case 1:
                    reason = MultiLangBuilder.getProvider().getString("robotlanid_10361");
                    break;
                case 2:
                    reason = MultiLangBuilder.getProvider().getString("robotlanid_10362");
                    break;
                case 3:
                    reason = MultiLangBuilder.getProvider().getString("robotlanid_10416");
                    break;
                case 4:
                    reason = MultiLangBuilder.getProvider().getString("robotlanid_10364");
                    break;
                case 5:
                    reason = MultiLangBuilder.getProvider().getString("lang_200115_190735_ax5c");
                    break;
            }
            holder.reasonMsg.setText(reason);
        }
        return view;
    }

    /**
     * Caches one card's child views so recycled cards skip findViewById.
     */
    protected class GalleryHolder {

        FrameLayout rootLayout;
        ImageView background;
        TextView time;
        TextView cleanType;
        TextView cleanTypeSub;
        TextView area;
        TextView cleanTime;
        TextView areaName;
        TextView timeName;
        TextView areaType;
        ImageView map;
        ImageView shareButton;
        View avoidMsg;
        RelativeLayout reasonLayout;
        View reasonView;
        TextView reasonMsg;
    }

    /**
     * Receives the adapter position of the card whose share button was tapped.
     */
    public interface ShareListener {
        void onShare(int pos);
    }
}
