/*
 * Lets the user pick the days a schedule repeats on and returns them as a seven-character string
 * of '0' and '1', Sunday first, under the "data" extra. initViews collects the day rows:
 * RelativeLayouts inside the weeks layout with exactly two children, a label at index 0 and a
 * check mark at index 1. It labels each row and shows the marks for the incoming "data" string.
 * Tapping a row toggles its mark. Back or the title's left action rebuilds the string from the
 * marks' visibility and finishes with RESULT_OK.
 */
package com.obrinex.module.appointment_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常设置Activity,选择重复周期
 */
public class AppointmentRepeatActivity extends FragmentActivity implements View.OnClickListener {

    protected static final String TAG = AppointmentRepeatActivity.class.getSimpleName();

    /**
     * Only RelativeLayouts with exactly this many children are treated as day rows.
     */
    protected static final int ITEM_CHILD_COUNT = 2;
    protected static final String[] WEEK_KEYS = {
            "every_Sunday",
            "every_Monday",
            "every_Tuesday",
            "every_Wednesday",
            "every_Thursday",
            "every_Friday",
            "every_Saturday",
    };
    protected List<RelativeLayout> dayLayouts = new ArrayList();
    /**
     * Replaced in initViews by the incoming extra, or set to null when that extra has the wrong
     * length.
     */
    protected String checkedDays = "0000000";

    private void initListeners() {
    }

    /**
     * The result is always RESULT_OK, so leaving by back also returns the current selection.
     */
    private void saveAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("data", buildCheckedString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 根据用户选择情况，获取CheckedString
     */
    private String buildCheckedString() {
        StringBuilder builder = new StringBuilder();
        // One character per collected row, in layout order; for example, marks on Monday and
        // Friday give "0100010".
        for (int i = 0; i < dayLayouts.size(); i++) {
            if (dayLayouts.get(i).getChildAt(1).getVisibility() == View.VISIBLE) {
                builder.append(1);
            } else {
                builder.append(0);
            }
        }
        return builder.toString();
    }


    @Override
    public void onBackPressed() {
        saveAndFinish();
    }

    @Override
    public void onClick(View view) {
        // Only day rows are registered with this listener, so the view always has the mark at
        // child 1.
        View selectChild = ((RelativeLayout) view).getChildAt(1);
        if (selectChild.getVisibility() == View.VISIBLE) {
            selectChild.setVisibility(View.GONE);
        } else {
            selectChild.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.appointment_activity_repeat_v2);
        initViews();
        initListeners();

    }

    public void initViews() {
        setTitle(AppResources.id.tbv_head, "repeat_frequency");
        try {
            // Missing extras, or a missing "data" entry that makes length() throw, are caught
            // below. In both cases no day starts checked.
            checkedDays = (String) getIntent().getExtras().get("data");
            LogUtil.Logger.e(TAG, "----checkedStr=" + checkedDays);
            // A non-null value of the wrong length is dropped, so the rows are built with nothing
            // checked.
            if (checkedDays.length() != 7) {
                checkedDays = null;
            }
        } catch (NullPointerException e) {
            LogUtil.ErrorLogger.log(e);
        }
        LinearLayout weekLayout = findViewById(AppResources.id.weeks);
        for (int i = 0; i < weekLayout.getChildCount(); i++) {
            View view = weekLayout.getChildAt(i);
            if (view instanceof RelativeLayout) {
                RelativeLayout l = (RelativeLayout) view;
                if (l.getChildCount() == ITEM_CHILD_COUNT) {
                    dayLayouts.add(l);
                }
            }
        }
        // Each pass hides row i's mark and then reapplies every mark from checkedDays, so after
        // the last pass every row matches the string.
        for (int i = 0; i < dayLayouts.size(); i++) {
            dayLayouts.get(i).setOnClickListener(this);
            dayLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
            ((TextView) dayLayouts.get(i).getChildAt(0)).setText(MultiLangBuilder.getLoader().getString(WEEK_KEYS[i]));
            if (checkedDays != null) {
                for (int j = 0; j < checkedDays.length(); j++) {
                    try {
                        if (checkedDays.charAt(j) == '1') {
                            dayLayouts.get(j).getChildAt(1).setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        LogUtil.ErrorLogger.log(e);
                    }
                }
            }
        }
    }

    /**
     * Behaves the same as back: it returns the current selection and finishes.
     */
    public void title_left(View view) {
        saveAndFinish();
    }

    /**
     * 设置title的标题
     *
     * @param resId       title的视图id
     * @param titleIdName 标题文字的资源id
     */
    public void setTitle(int resId, String titleIdName) {
        // Does nothing when the layout has no title bar with this id; titleIdName is a key passed
        // to the multi-language loader.
        TilteBarView titleBar = findViewById(resId);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getLoader().getString(titleIdName));
    }
}
