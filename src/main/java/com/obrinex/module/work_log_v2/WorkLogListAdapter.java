/*
 * Binds clean logs to rows of the work log list. Each row shows the date or the today word, start
 * time, mode title, area and duration, an AI avoidance count, an indicator for logs that can open
 * in the detail page, and a stop reason dot. The WorkLogDetailConfig passed in decides which info
 * parts and AI text appear and which rows get the indicator. Mode titles come from
 * WorkLogModeText.
 */
package com.obrinex.module.work_log_v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.module.work_log_v2.bean.CleanLogV2;
import com.obrinex.module.work_log_v2.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class WorkLogListAdapter extends BaseAdapter {
    /**
     * Static; each constructor call replaces it with the localized format for all instances.
     */
    private static String datePattern = "yyyy/MM/dd";
    private static String timePattern = "HH:mm";
    private WorkLogActivityV2 activity;
    private ArrayList<CleanLogV2> logs;
    private WorkLogDetailConfig listener;

    public WorkLogListAdapter(WorkLogActivityV2 workLogActivityV2, ArrayList<CleanLogV2> arrayList, WorkLogDetailConfig workLogDetailConfig) {
        activity = workLogActivityV2;
        logs = arrayList;
        listener = workLogDetailConfig;
        datePattern = MultiLangBuilder.getProvider().getString("worklog_date_format");
    }

    public int getCount() {
        return logs.size();
    }

    public Object getItem(int i) {
        return logs.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int i, View view, ViewGroup parent) {
        ListViewHolder holder;
        // Recycled rows reuse the holder stored in their tag; new rows are inflated and their
        // child views looked up once.
        if (view != null) {
            holder = (ListViewHolder) view.getTag();
        } else {
            view = View.inflate(activity, R.layout.worklog_v2_listitem_v2, null);
            holder = new ListViewHolder();
            holder.dateText = view.findViewById(R.id.tv_log_date);
            holder.timeText = view.findViewById(R.id.tv_log_time);
            holder.typeText = view.findViewById(R.id.tv_log_type);
            holder.infoText = view.findViewById(R.id.tv_log_info);
            holder.aiText = view.findViewById(R.id.tv_ai_times);
            holder.deployIcon = view.findViewById(R.id.iv_log_deploy);
            holder.reasonView = view.findViewById(R.id.v_reason);
            view.setTag(holder);
        }
        CleanLogV2 cleanLog = logs.get(i);
        String startDateText = DateUtils.format(cleanLog.startTime * 1000L, datePattern);
        String nowDateText = DateUtils.format(Calendar.getInstance().getTimeInMillis(), datePattern);
        // Today is detected by comparing formatted date strings, with startTime converted from
        // seconds to milliseconds.
        if (startDateText.equals(nowDateText)) {
            holder.dateText.setText(MultiLangBuilder.getProvider().getString("today"));
        } else {
            holder.dateText.setText(startDateText);
        }
        holder.timeText.setText(DateUtils.format(cleanLog.startTime * 1000L, timePattern));
        String typeTxt = "";
        // A null cleanType, or an IllegalStateException from the lookup, both fall back to the
        // generic cleaning text.
        try {
            String str = cleanLog.cleanType;
            if (str != null) {
                typeTxt = WorkLogModeText.getModeTitle(str, cleanLog.enablePowerMop == 1);
            } else {
                typeTxt = MultiLangBuilder.getProvider().getString("current_state_cleaning");
            }
        } catch (IllegalStateException e) {
            typeTxt = MultiLangBuilder.getProvider().getString("current_state_cleaning");
        }
        holder.typeText.setText(typeTxt);
        StringBuffer infoText = new StringBuffer();
        // With both flags on the text is area, unit, a slash and minutes; with only duration it is
        // just e.g. 12min. The slash is added only when area text is already present.
        if (listener.isShowArea()) {
            infoText.append(AreaUtils.formatArea(cleanLog.area)).append(AreaUtils.getAreaUnit());
        }
        if (infoText.length() > 0 && listener.isShowDuration()) {
            infoText.append("/");
        }
        if (listener.isShowDuration()) {
            infoText.append((int) (cleanLog.lastTime / 60L)).append("min");
        }
        holder.infoText.setText(infoText.toString());

        // AI 模式打开且本条记录开启了 AI 时，显示 AI 避障次数
        if (listener.isAiOpen() && cleanLog.getAiopen() == 1) {
            String tipStr = MultiLangBuilder.getProvider().getString("robotlanid_10255");
            // The count is 0 when the log lists no AI types, otherwise aiavoid; it replaces the
            // [number] placeholder in the localized text.
            int count = (cleanLog.aitypes == null || cleanLog.aitypes.size() == 0) ? 0 : cleanLog.aiavoid;
            String tipStr2 = tipStr.replace("[number]", "" + count);
            holder.aiText.setText(tipStr2);
        } else {
            // Cleared explicitly so a recycled row does not keep another log's count.
            holder.aiText.setText("");
        }

        // INVISIBLE rather than GONE keeps the row layout fixed whether or not the log can open in
        // the detail page.
        holder.deployIcon.setVisibility(listener.isDisplayable(cleanLog) ? View.VISIBLE : View.INVISIBLE);
        // Only the dot color is set, with no reason text; 1 uses one drawable and other positive
        // values use the yellow one.
        holder.reasonView.setVisibility(cleanLog.stopReason == 0 ? View.GONE : View.VISIBLE);
        if (cleanLog.stopReason > 0) {
            holder.reasonView.setBackgroundResource(cleanLog.stopReason == 1 ? R.drawable.shape_circle_38dbf0_71 : R.drawable.circle_yellow);
        }
        return view;
    }

    /**
     * Holds the child views of one row, stored as the row's tag.
     */
    protected class ListViewHolder {
        TextView dateText;
        TextView timeText;
        TextView typeText;
        TextView infoText;
        TextView aiText;
        ImageView deployIcon;
        View reasonView;

        ListViewHolder() {
        }
    }
}
