/*
 * Renders the most recent cleaning run from a LastTimeStats object: its start time, duration,
 * cleaned area, run type and a coloured stop-reason dot. bindData ignores every other data type
 * and rebuilds all of these fields on each LastTimeStats it receives. Taps on the "more" row or on
 * the latest-record row send log commands through the CommandSender from setController, and a
 * reload request from the inherited loading view sends CMD_REFRESH_RECORD.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CleanRecordCard extends LoadingCard implements View.OnClickListener {
    private TextView recordText;
    private TextView dateRecordText, recordAreaText, recordTimeText, recordTypeText, moreRecordText;
    private View moreRecordLay;
    private View reasonView;
    protected CommandSender controller;
    private LinearLayout cleanRecorderLay;

    public CleanRecordCard(ViewHost host) {
        super(host);
        initViews();
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.record_loadingView;
    }

    @Override
    public void bindData(Object obj) {
        if (obj == null) {
            return;
        }

        if (obj instanceof LastTimeStats) {
            LastTimeStats stats = (LastTimeStats) obj;
            // An empty or null start string is treated as 0; a non-numeric one would make
            // Long.valueOf throw NumberFormatException.
            long start = Long.valueOf(TextUtils.isEmpty(stats.getStart()) ? "0" : stats.getStart());
            // Converted to whole minutes by dividing by 60 and truncating, so 150 becomes 2.
            int time = (int) (stats.getTime() / 60);
            String timeStr = String.format(owner.getContext().getString(R.string.top_clean_time), time);
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd"); //日期格式类
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm"); //小时格式类
            Calendar calendar = Calendar.getInstance(); //日历类
            // The start value is in seconds, so it is scaled to milliseconds before being read in
            // the device's default time zone.
            calendar.setTimeInMillis(start * 1000);
            String nowTime = df2.format(calendar.getTime());
            // The pattern has exactly one space, so the split yields the date part and the time
            // part.
            String[] split = nowTime.split(" ");
            String today = df1.format(Calendar.getInstance().getTime());
            if (split != null && split.length == 2) {
                // Same calendar day as now: the date part is replaced by the provider's "today"
                // text and followed by the time.
                if (today.equals(split[0])) {
                    split[0] = MultiLangBuilder.getProvider().getText("today");
                    dateRecordText.setText(split[0] + " " + split[1]);
                } else {
                    //时间在1970时不显示
                    if (nowTime != null && nowTime.contains("1970")) {
                        nowTime = null;
                    }
                    // A cleared time shows as "--"; other dates keep the full "yyyy/MM/dd HH:mm"
                    // form.
                    dateRecordText.setText(TextUtils.isEmpty(nowTime) ? "--" : nowTime);
                }
            }
            showReadableArea(stats.getArea());
            recordTimeText.setText(TextUtils.isEmpty(timeStr) ? "--" : timeStr);
            // Unknown or null types fall back to the same text as "auto"; equals is called on the
            // literals, so a null type does not throw.
            if ("auto".equals(stats.getType())) {
                recordTypeText.setText(MultiLangBuilder.getProvider().getText("lang_200325_143627_IZzu"));
            } else if ("customArea".equals(stats.getType())) {
                recordTypeText.setText(MultiLangBuilder.getProvider().getText("lang_200325_143630_8m4O"));
            } else if ("spotArea".equals(stats.getType())) {
                recordTypeText.setText(MultiLangBuilder.getProvider().getText("lang_200325_143628_ELyz"));
            } else {
                recordTypeText.setText(MultiLangBuilder.getProvider().getText("lang_200325_143627_IZzu"));
            }
            // A stop reason of exactly 1 picks the first drawable; every other value shows the
            // yellow circle.
            reasonView.setBackgroundResource(stats.getStopReason() == 1 ? R.drawable.shape_circle_38dbf0_71 : R.drawable.circle_yellow);
        }
    }

    private void initViews() {
        recordText = owner.getView().findViewById(R.id.record);
        dateRecordText = owner.getView().findViewById(R.id.date_record);
        recordTypeText = owner.getView().findViewById(R.id.record_type);
        recordAreaText = owner.getView().findViewById(R.id.record_area);
        recordTimeText = owner.getView().findViewById(R.id.record_time);
        moreRecordText = owner.getView().findViewById(R.id.more_record);
        moreRecordLay = owner.getView().findViewById(R.id.more_record_lay);
        cleanRecorderLay = owner.getView().findViewById(R.id.layout_clean_recorder);
        reasonView = owner.getView().findViewById(R.id.v_reason);
        recordText.setText(MultiLangBuilder.getProvider().getText("lang_200325_143614_1dIm"));
        moreRecordText.setText(MultiLangBuilder.getProvider().getText("lang_200325_143629_L2W3"));
        moreRecordLay.setOnClickListener(this);
        owner.getView().findViewById(R.id.latest_recoder_lay).setOnClickListener(this);
    }

    /**
     * A null area shows "--"; otherwise AreaUtils formats its int value with the current unit.
     */
    private void showReadableArea(Integer areaSqMeter) {
        if (areaSqMeter == null) {
            recordAreaText.setText("--");
            return;
        }
        recordAreaText.setText(AreaUtils.formatArea(areaSqMeter.intValue()));
    }

    public void setController(CommandSender controller) {
        this.controller = controller;
    }

    @Override
    protected void onReload() {
        controller.sendCommand(CmdType.CMD_REFRESH_RECORD);
    }

    @Override
    public void setLoadingState(int state) {
        super.setLoadingState(state);
        // Any state other than -1 keeps the record row invisible while the loading view is up.
        if (state != -1) {
            owner.getView().findViewById(R.id.latest_recoder_lay).setVisibility(View.INVISIBLE);
        } else {
            owner.getView().findViewById(R.id.latest_recoder_lay).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Both rows are wired to this listener in initViews; other ids do nothing.
        if (resId == R.id.more_record_lay) {
            controller.sendCommand(CmdType.CMD_CLEAN_LOG);
        } else if (resId == R.id.latest_recoder_lay) {
            controller.sendCommand(CmdType.CMD_CLEAN_LATEST_LOG);
        }
    }

}
