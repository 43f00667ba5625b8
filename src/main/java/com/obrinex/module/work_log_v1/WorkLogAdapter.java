/*
 * Fills the work-log list, one row per CleanLogV2: date or today, start time, clean-mode text, an
 * area and duration summary, an AI avoidance count, a marker for logs that can open in detail, and
 * a stop-reason dot. WorkLogConfig decides which summary parts and AI counts appear and which logs
 * count as valid. WorkLogUtils turns the mode string into display text, and rows reuse recycled
 * views through a holder stored in the tag.
 */
package com.obrinex.module.work_log_v1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.module.work_log_v1.bean.CleanLogV2;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class WorkLogAdapter extends BaseAdapter {
    /**
     * Replaced in the constructor by the localized date pattern; being static, the value is shared
     * by every instance.
     */
    private static String DATE_FORMAT = "yyyy/MM/dd";
    private static String TIME_FORMAT = "HH:mm";

    private WorkLogActivity activity;
    private ArrayList<CleanLogV2> logs;
    /**
     * Supplies the show flags, the AI switch and the validity test read while binding each row.
     */
    private WorkLogConfig config;

    public WorkLogAdapter(WorkLogActivity activity, ArrayList<CleanLogV2> logs, WorkLogConfig config) {
        super();
        this.activity = activity;
        this.logs = logs;
        this.config = config;
        DATE_FORMAT = MultiLangBuilder.getProvider().getString("worklog_date_format");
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
    public View getView(int position, View view, ViewGroup parent) {
        WorkLogItemHolder holder = null;
        // A recycled row already carries its holder; only new rows are inflated and have their
        // views looked up.
        if (view != null) {
            holder = (WorkLogItemHolder) view.getTag();
        } else {
            view = View.inflate(activity, R.layout.worklog_v2_listitem_v1, null);
            holder = new WorkLogItemHolder();
            holder.date = (TextView) view.findViewById(R.id.tv_log_date);
            holder.time = (TextView) view.findViewById(R.id.tv_log_time);
            holder.type = (TextView) view.findViewById(R.id.tv_log_type);
            holder.info = (TextView) view.findViewById(R.id.tv_log_info);
            holder.aiTimes = (TextView) view.findViewById(R.id.tv_ai_times);
            holder.deployIcon = (ImageView) view.findViewById(R.id.iv_log_deploy);
            holder.reasonView = view.findViewById(R.id.v_reason);
            view.setTag(holder);
        }

        CleanLogV2 log = logs.get(position);

        // startTime is in seconds and is converted to milliseconds as a long before formatting.
        String dateStr = DateUtils.formatDate((long) log.startTime * 1000L, DATE_FORMAT);
        String currentDateStr = DateUtils.formatDate(Calendar.getInstance().getTimeInMillis(), DATE_FORMAT);
        // The date column shows the localized today text when the formatted dates match; the time
        // column is always the HH:mm time.
        if (dateStr.equals(currentDateStr)) {
            holder.date.setText(MultiLangBuilder.getProvider().getString("today"));
        } else {
            holder.date.setText(dateStr);
        }
        String timeStr = DateUtils.formatDate((long) log.startTime * 1000L, TIME_FORMAT);
        holder.time.setText(timeStr);

        String typeStr;
        // A null type, or an IllegalStateException from the mode lookup, falls back to the generic
        // cleaning text.
        try {
            if (log.type != null) {
                typeStr = WorkLogUtils.getCleanModeHint(log.type, log.enablePowerMop == 1);
            } else {
                typeStr = MultiLangBuilder.getProvider().getString("current_state_cleaning");
            }
        } catch (IllegalStateException e) {
            typeStr = MultiLangBuilder.getProvider().getString("current_state_cleaning");
        }
        holder.type.setText(typeStr);

        // The slash appears only when area text comes before it and duration text follows. With
        // area hidden and a duration of 2520, the text is just 42min.
        StringBuffer infoBuf = new StringBuffer();
        if (config.isShowArea()) {
            infoBuf.append(AreaUtils.formatArea(log.cleanArea));
            infoBuf.append(AreaUtils.getAreaUnit());
        }
        if (infoBuf.length() > 0 && config.isShowDuration()) {
            infoBuf.append("/");
        }
        if (config.isShowDuration()) {
            infoBuf.append((int) (log.duration / 60));
            infoBuf.append("min");
        }
        holder.info.setText(infoBuf.toString());

        //仅在AI开启时显示AI次数
        if (config.isAiOpen() && log.getAiOpen() == 1) {
            String aiTimesStr = MultiLangBuilder.getProvider().getString("robotlanid_10255");
            // The count is 0 when aiTypes is null or empty, otherwise aiAvoid, and it replaces the
            // [number] placeholder.
            int n = (log.aiTypes == null || log.aiTypes.size() == 0) ? 0 : log.aiAvoid;
            aiTimesStr = aiTimesStr.replace("[number]", String.valueOf(n));
            holder.aiTimes.setText(aiTimesStr);
        } else {
            // Cleared so a recycled row does not keep another log's count.
            holder.aiTimes.setText("");
        }

        // INVISIBLE keeps the icon's space, so rows stay aligned whether or not the log is valid.
        holder.deployIcon.setVisibility(config.isValidLog(log) ? View.VISIBLE : View.INVISIBLE);

        // Stop reason 0 hides the dot. Codes 1 and 5 use the 38dbf0 circle and other positive
        // codes the yellow one.
        holder.reasonView.setVisibility(log.stopReason == 0 ? View.GONE : View.VISIBLE);
        if (log.stopReason > 0) {
            holder.reasonView.setBackgroundResource(log.stopReason == 1 || log.stopReason == 5 ? R.drawable.shape_circle_38dbf0_71 : R.drawable.circle_yellow);
        }

        return view;
    }

    protected class WorkLogItemHolder {
        TextView date;
        TextView time;
        TextView type;
        TextView info;
        TextView aiTimes;
        ImageView deployIcon;
        View reasonView;
    }
}
