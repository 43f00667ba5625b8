/*
 * Binds a list of clean-log models to list rows that show the date, start time, a summary line and
 * a detail arrow. The WorkLogConfig decides which summary parts appear and whether a row looks
 * clickable. The adapter keeps the list reference it was given, so callers change that list and
 * then notify the adapter.
 */
package com.obrinex.robot.robot.more.worklog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.appointment.AppointCleanType;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 工作记录（扫地记录）的适配器
 */
public class WorkLogAdapter extends BaseAdapter {
    /**
     * Static, so each constructor call replaces it with the localized "worklog_date_format" string
     * for every instance of this adapter.
     */
    private static String dateFormat = "yyyy/MM/dd";
    private static String timeFormat = "HH:mm";

    private Context context;
    private ArrayList<CleanLogModel> logs;
    private WorkLogConfig config;

    public WorkLogAdapter(Context context, ArrayList<CleanLogModel> logs, WorkLogConfig config) {
        this.context = context;
        this.logs = logs;
        this.config = config;
        dateFormat = MultiLangBuilder.getProvider().getString("worklog_date_format");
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
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup container) {
        ViewHolder vh = null;
        if (convertview != null) {
            // Recycled views come from this method, so their tag is the ViewHolder stored when
            // they were inflated.
            vh = (ViewHolder) convertview.getTag();
        } else {
            convertview = View.inflate(context,
                    R.layout.worklog_listitem, null);
            vh = new ViewHolder();
            vh.dateText = (TextView) convertview.findViewById(R.id.tv_log_date);
            vh.timeText = (TextView) convertview.findViewById(R.id.tv_log_time);
            vh.infoText = (TextView) convertview.findViewById(R.id.tv_log_info);
            vh.deployIcon = (ImageView) convertview.findViewById(R.id.iv_log_deploy);

            convertview.setTag(vh);
        }

        CleanLogModel log = logs.get(position);

        // The selector background goes only to rows that canShowDetail accepts, matching the arrow
        // visibility set at the end.
        convertview.setBackgroundResource(config.canShowDetail(log) ? R.drawable.listitem_selector : R.drawable.listitem_normal);

        // The timestamp is in seconds; multiplying by the long 1000l avoids int overflow, e.g.
        // 1700000000 s becomes 1700000000000 ms.
        String date = DateUtils.formatTime(log.getStartCleanTimestamp() * 1000l, dateFormat);
        // Today is detected by comparing formatted date strings, so it follows the localized
        // format and ignores the time of day.
        if (date.equals(DateUtils.formatTime(Calendar.getInstance().getTimeInMillis(), dateFormat))) {
            vh.dateText.setText(MultiLangBuilder.getProvider().getString("today"));
        } else {
            vh.dateText.setText(date);
        }

        vh.timeText.setText(DateUtils.formatTime(log.getStartCleanTimestamp() * 1000l, timeFormat));

        StringBuffer sb = new StringBuffer();
        if (config.isShowArea()) {
            try {
                if (log.getCleanType() != null) {
                    sb.append(AppointmentActivity.getCleanModeHint(AppointCleanType.findWithCleanType(log.getCleanType())));
                } else {
                    sb.append(MultiLangBuilder.getProvider().getString("current_state_cleaning"));
                }
            } catch (IllegalStateException e) {
                sb.append(MultiLangBuilder.getProvider().getString("current_state_cleaning"));
            }
            sb.append(AreaUtils.formatArea(log.getCleanedArea()));
            sb.append(AreaUtils.getAreaUnit());
        }
        // The slash goes in only between two non-empty parts: with area and time on, 12 and 1500 s
        // give area, unit, "/25min"; with time only it is just "25min".
        if (sb.length() > 0 && config.isShowTime()) {
            sb.append("/");
        }
        if (config.isShowTime()) {
            // Integer division by 60 drops seconds, so 119 s shows as 1min and 59 s as 0min.
            sb.append(((int) (log.getLastTime() / 60l)));
            sb.append("min");
        }
        vh.infoText.setText(sb.toString());

        vh.deployIcon.setVisibility(config.canShowDetail(log) ? View.VISIBLE : View.INVISIBLE);

        return convertview;
    }

    protected class ViewHolder {
        TextView dateText;
        TextView timeText;
        TextView infoText;
        ImageView deployIcon;
    }
}
