/*
 * Lets the user pick the days of the week a schedule repeats. The screen receives a
 * seven-character 0/1 string in the "data" extra, Sunday first, and shows one row per day whose
 * check mark is toggled by tapping. On back or on the title's left button, it returns the marks as
 * a new 0/1 string under "data" with RESULT_OK.
 */
package com.obrinex.module.appointment_v1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorReporter;
import logging.Logger;

public class AppointmentRepeatActivity extends FragmentActivity implements View.OnClickListener {
    protected static final String TAG = AppointmentRepeatActivity.class.getSimpleName();
    /**
     * Used as the child count of a day row: index WEEK_COUNT − 2 (0) is the day label and index
     * WEEK_COUNT − 1 (1) is the check mark.
     */
    protected static final int WEEK_COUNT = 2;
    protected static final String[] WEEK_KEYS = {"every_Sunday", ////周日-周六
            "every_Monday", "every_Tuesday", "every_Wednesday", "every_Thursday",
            "every_Friday", "every_Saturday"};
    protected String checkedDays = "0000000";

    /**
     * Holds the day rows in layout order; that order must match WEEK_KEYS and the repeat string,
     * Sunday first.
     */
    protected List<RelativeLayout> dayLayouts = new ArrayList(); ////显示出来的天

    private void onInitComplete() {
    }

    private void saveAndFinish() {
        Intent result = new Intent();
        result.putExtra("data", buildResultString());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Writes '1' (WEEK_COUNT − 1) for each row whose check mark is visible and '0' otherwise, so
     * marks on Monday and Friday give "0100010". The result's length is the number of rows found.
     */
    private String buildResultString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dayLayouts.size(); i++) {
            if (dayLayouts.get(i).getChildAt(WEEK_COUNT - 1).getVisibility() == View.VISIBLE) {
                stringBuilder.append(WEEK_COUNT - 1);
            } else {
                stringBuilder.append(0);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Back saves instead of cancelling, so leaving this screen always returns a result.
     */
    public void onBackPressed() {
        saveAndFinish();
    }

    public void onClick(View view) {
        View checkView = ((RelativeLayout) view).getChildAt(WEEK_COUNT - 1);
        if (checkView.getVisibility() == View.VISIBLE) {
            checkView.setVisibility(View.GONE);
        } else {
            checkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadDays reads the intent and wires the rows before onInitComplete runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity_repeat_v1);
        loadDays();
        onInitComplete();
    }

    public void loadDays() {
        setTitleText(R.id.tbv_head, "repeat_frequency");
        try {
            // With no extras this throws before assigning, leaving "0000000". With extras but no
            // "data", checkedDays becomes null and the length check throws. Both are reported and
            // the rows are still built.
            checkedDays = (String) getIntent().getExtras().get("data");
            Logger.error(TAG, "----checkedStr=" + checkedDays);
            // A value that is not seven characters long is dropped, so the rows are wired with
            // nothing checked.
            if (checkedDays.length() != 7) {
                checkedDays = null;
            }
        } catch (NullPointerException e) {
            ErrorReporter.report(e);
        }
        ViewGroup weeks = (LinearLayout) findViewById(R.id.weeks);
        // Only RelativeLayout children with exactly two children count as day rows; any other
        // child of the weeks container is skipped.
        for (int i = 0; i < weeks.getChildCount(); i++) {
            View dayLayout = weeks.getChildAt(i);
            if ((dayLayout instanceof RelativeLayout)) {
                RelativeLayout dlView = (RelativeLayout) dayLayout;
                if (dlView.getChildCount() == WEEK_COUNT) {
                    dayLayouts.add(dlView);
                }
            }
        }
        for (int t = 0; t < dayLayouts.size(); t++) {
            dayLayouts.get(t).setOnClickListener(this);
            // Each row is first cleared and labelled from WEEK_KEYS[t]. The check marks are then
            // set from the string, where character i marks row i.
            dayLayouts.get(t).getChildAt(1).setVisibility(View.GONE);
            ((TextView) this.dayLayouts.get(t).getChildAt(WEEK_COUNT - 2)).setText(MultiLangBuilder.getLoader().getString(WEEK_KEYS[t]));
            if (checkedDays != null) {
                for (int i = 0; i < checkedDays.length(); i++) {
                    try {
                        if (checkedDays.charAt(i) == '1') {
                            dayLayouts.get(i).getChildAt(WEEK_COUNT - 1).setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException nfe) {
                        ErrorReporter.report(nfe);
                    }
                }
            }
        }
    }

    public void title_left(View view) {
        saveAndFinish();
    }

    /**
     * Does nothing when no title bar has the given id.
     */
    public void setTitleText(int titleId, String titleKey) {
        TilteBarView titleView = findViewById(titleId);
        if (titleView == null) {
            return;
        }
        String stringBuilder = MultiLangBuilder.getLoader().getString(titleKey);
        titleView.setTitle(stringBuilder);
    }
}
