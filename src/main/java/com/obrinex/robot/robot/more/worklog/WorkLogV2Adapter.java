/*
 * Binds clean-log models to v2 list rows: date, start time, clean-type text, an area and duration
 * summary, an AI avoidance count, the detail arrow and a reason dot. Unlike WorkLogAdapter, the
 * clean-type text has its own view and shows whatever isShowArea says, while the config still
 * decides area, duration and the arrow. The adapter reads the list it was given, so the owner
 * changes that list and notifies.
 */
package com.obrinex.robot.robot.more.worklog;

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
 * 二代扫地记录的适配器
 */
public class WorkLogV2Adapter extends BaseAdapter {
    /**
     * Static, so each constructor call replaces it for every instance with the localized
     * "worklog_date_format" string.
     */
    private static String dateFormat = "yyyy/MM/dd";
    private static String timeFormat = "HH:mm";

    private WorkLogV2Activity activity;
    private ArrayList<CleanLogModel> logs;
    private WorkLogConfig config;

    public WorkLogV2Adapter(WorkLogV2Activity activity, ArrayList<CleanLogModel> logs, WorkLogConfig config) {
        this.activity = activity;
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
            vh = (ViewHolder) convertview.getTag();
        } else {
            convertview = View.inflate(activity,
                    R.layout.worklog_v2_listitem, null);
            vh = new ViewHolder();
            vh.dateText = (TextView) convertview.findViewById(R.id.tv_log_date);
            vh.timeText = (TextView) convertview.findViewById(R.id.tv_log_time);
            vh.typeText = (TextView) convertview.findViewById(R.id.tv_log_type);
            vh.infoText = (TextView) convertview.findViewById(R.id.tv_log_info);
            vh.aiText = (TextView) convertview.findViewById(R.id.tv_ai_times);
            vh.deployIcon = (ImageView) convertview.findViewById(R.id.iv_log_deploy);
            vh.reasonView = convertview.findViewById(R.id.v_reason);

            convertview.setTag(vh);
        }

        CleanLogModel log = logs.get(position);

        // Seconds are turned into milliseconds as a long; today is found by comparing formatted
        // date strings.
        String date = DateUtils.formatTime(log.getStartCleanTimestamp() * 1000l, dateFormat);
        if (date.equals(DateUtils.formatTime(Calendar.getInstance().getTimeInMillis(), dateFormat))) {
            vh.dateText.setText(MultiLangBuilder.getProvider().getString("today"));
        } else {
            vh.dateText.setText(date);
        }

        vh.timeText.setText(DateUtils.formatTime(log.getStartCleanTimestamp() * 1000l, timeFormat));

        String value;
        // If the clean-type lookup throws IllegalStateException, the text falls back to the same
        // string used for a null type.
        try {
            if (log.getCleanType() != null) {
                value = AppointmentActivity.getCleanModeHint(AppointCleanType.findWithCleanType(log.getCleanType()));
            } else {
                value = MultiLangBuilder.getProvider().getString("current_state_cleaning");
            }
        } catch (IllegalStateException e) {
            value = MultiLangBuilder.getProvider().getString("current_state_cleaning");
        }

        vh.typeText.setText(value);

        StringBuffer sb = new StringBuffer();
        if (config.isShowArea()) {
            sb.append(AreaUtils.formatArea(log.getCleanedArea()));
            sb.append(AreaUtils.getAreaUnit());
        }
        // The slash appears only between area and time: area on and 1500 s give area, unit,
        // "/25min"; time alone gives "25min".
        if (sb.length() > 0 && config.isShowTime()) {
            sb.append("/");
        }
        if (config.isShowTime()) {
            // Integer division by 60 drops seconds, so 119 s shows as 1min.
            sb.append(((int) (log.getLastTime() / 60l)));
            sb.append("min");
        }

        vh.infoText.setText(sb.toString());
        // The count is aiavoid only when aitypes is non-empty, otherwise 0; e.g. aiavoid 3 with
        // one AI type turns "[number]" into "3".
        if (1 == log.getAiopen()) {
            value = MultiLangBuilder.getProvider().getString("robotlanid_10255");
            int aiAvoid = 0;
            if (log.aitypes != null && log.aitypes.size() != 0) {
                aiAvoid = log.aiavoid;
            }
            value = value.replace("[number]", String.valueOf(aiAvoid));
            vh.aiText.setText(value);
        } else {
            // Cleared explicitly because a recycled row may still show an earlier count.
            vh.aiText.setText("");
        }

        vh.deployIcon.setVisibility(config.canShowDetail(log) ? View.VISIBLE : View.INVISIBLE);
        // The reason dot is shown only for super models that have a clean log. reasonType 1 or 5
        // gets the blue dot and other positive values get the yellow dot.
        if (log.isSuper() && log.getCleanLog() != null) {
            vh.reasonView.setVisibility(log.getCleanLog().reasonType == 0 ? View.GONE : View.VISIBLE);
            if (log.getCleanLog().reasonType > 0) {
                vh.reasonView.setBackgroundResource((log.getCleanLog().reasonType == 1 || log.getCleanLog().reasonType == 5) ? R.drawable.shape_circle_38dbf0_71 : R.drawable.circle_yellow);
            }
        } else {
            // Hidden here because row views are recycled and could still carry a dot from another
            // log.
            vh.reasonView.setVisibility(View.GONE);
        }
        return convertview;
    }

    protected class ViewHolder {
        TextView dateText;
        TextView timeText;
        TextView typeText;
        TextView infoText;
        TextView aiText;
        ImageView deployIcon;
        View reasonView;
    }
}
