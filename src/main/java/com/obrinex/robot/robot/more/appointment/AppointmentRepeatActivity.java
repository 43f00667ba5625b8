/*
 * Lets the user tick repeat days for a schedule and returns them as a seven-character mask.
 * onCreate inflates the layout, then initWeekViews collects the day rows, labels them and ticks
 * the days set in the incoming "data" extra. Each tap toggles a row's tick. Leaving by the back
 * key or the title button rebuilds the mask from tick visibility and returns it as "data" with
 * RESULT_OK.
 */
package com.obrinex.robot.robot.more.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

public class AppointmentRepeatActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = AppointmentRepeatActivity.class.getSimpleName();
    /**
     * A day row is a RelativeLayout with exactly two children: the label at 0 and the tick at 1.
     */
    protected static final int CHILD_COUNT = 2;
    protected List<RelativeLayout> weekLayouts = new ArrayList<>();
    /**
     * Set from the "data" extra; a value that is not seven characters becomes null, so no day
     * starts ticked.
     */
    protected String checkedDays = "0000000";
    /**
     * Indexed by row position, so rows are labelled Sunday first, matching mask index 0.
     */
    protected static final String[] DAY_KEYS = {
            "every_Sunday",
            "every_Monday",
            "every_Tuesday",
            "every_Wednesday",
            "every_Thursday",
            "every_Friday",
            "every_Saturday",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity_repeat);
        initWeekViews();
        afterCreate();
    }

    private void afterCreate() {
    }

    private void saveResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("data", buildResultString());
        // Back and the title button both save, so leaving this screen always returns the current
        // ticks.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One character per collected row, '1' when its tick is visible: Monday and Friday ticked give
     * "0100010".
     */
    private String buildResultString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < weekLayouts.size(); i++) {
            RelativeLayout layout = weekLayouts.get(i);
            View checkIc = layout.getChildAt(1);
            if (checkIc.getVisibility() == View.VISIBLE) {
                builder.append(1);
            } else {
                builder.append(0);
            }
        }

        return builder.toString();
    }

    public void initWeekViews() {
        setTitleBarText(R.id.tbv_head, "repeat_frequency");
        try {
            // With no extras the exception leaves "0000000". With extras but no "data" key,
            // length() throws and checkedDays stays null. Either way no day starts ticked.
            checkedDays = (String) this.getIntent().getExtras().get("data");
            EcoLogger.info(TAG, "----checkedStr=" + checkedDays);
            if (checkedDays.length() != 7) {
                checkedDays = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        LinearLayout weekLy = findViewById(R.id.weeks);
        for (int i = 0; i < weekLy.getChildCount(); i++) {
            View child = weekLy.getChildAt(i);
            if (child instanceof RelativeLayout) {
                RelativeLayout item = (RelativeLayout) child;
                if (item.getChildCount() == CHILD_COUNT) {
                    weekLayouts.add(item);
                }
            }
        }

        for (int i = 0; i < weekLayouts.size(); i++) {
            weekLayouts.get(i).setOnClickListener(this);
            // Each pass hides row i's tick and then reapplies the whole mask, so the final ticks
            // match the mask.
            weekLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
            ((TextView) weekLayouts.get(i).getChildAt(0)).setText(MultiLangBuilder.getProvider().getText(DAY_KEYS[i]));

            if (checkedDays != null) {
                for (int pos = 0; pos < checkedDays.length(); pos++) {
                    try {
                        boolean isDone = checkedDays.charAt(pos) == '1';
                        if (isDone) {
                            weekLayouts.get(pos).getChildAt(1).setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void title_left(View view) {
        saveResultAndFinish();
    }

    @Override
    public void onBackPressed() {
        saveResultAndFinish();
    }

    @Override
    public void onClick(View item) {
        // Only day rows register this listener, so the cast holds.
        RelativeLayout layout = (RelativeLayout) item;
        View checkIc = layout.getChildAt(1);
        if (checkIc.getVisibility() == View.VISIBLE) {
            checkIc.setVisibility(View.GONE);
        } else {
            checkIc.setVisibility(View.VISIBLE);
        }
    }
}
