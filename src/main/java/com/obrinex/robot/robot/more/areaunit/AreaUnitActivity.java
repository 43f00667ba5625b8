/*
 * Settings screen for choosing the area unit shown for one robot. Each RelativeLayout row in
 * list_item is one option, numbered in layout order. The chosen index is saved in shared
 * preferences under "area_unit_convert" plus robotSn. It is then applied with AreaUtils.setUnit
 * and reported with a square-meter or square-foot tag.
 */
package com.obrinex.robot.robot.more.areaunit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.SharedPrefsHelper;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class AreaUnitActivity extends BaseActivity {
    private TilteBarView titleBar;
    private LinearLayout listLayout;
    /**
     * Index of the checked row. It is 0 when nothing is stored, and 0 is reported as square
     * meters.
     */
    private int selectedUnit = 0;

    private void initViews() {
        titleBar = findViewById(R.id.tbv_head);
        titleBar.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10365"));
        listLayout = findViewById(R.id.list_item);
        selectedUnit = SharedPrefsHelper.getInstance(this).getInt("area_unit_convert" + robotSn, 0);
        setupItems();
    }

    private void setupItems() {
        int count = 0;
        // Only RelativeLayout children count, so other views are skipped in the numbering:
        // children divider, row, divider, row give rows 0 and 1.
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            View child = listLayout.getChildAt(i);
            if (child instanceof RelativeLayout) {
                final int itemIndex = count;
                // Listeners are reattached on every redraw, and each one captures its own row
                // index.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row that is already checked does nothing, so no save or
                        // report repeats.
                        if (selectedUnit != itemIndex){
                            selectedUnit = itemIndex;
                            // Redraws first so the check mark moves to the tapped row.
                            setupItems();
                            SharedPrefsHelper.getInstance(AreaUnitActivity.this).putInt("area_unit_convert" + robotSn, selectedUnit);
                            AreaUtils.setUnit(AreaUnitActivity.this, MultiLangBuilder.getLangConfig().getLanguage().getLang(), robotSn);

                            if (selectedUnit == 0){
                                BigDataReporter.getInstance().reportTag("ROBOT_DEVICE_SQUARE_METER");
                            }else{
                                BigDataReporter.getInstance().reportTag("ROBOT_DEVICE_SQUARE_FOOT");
                            }
                        }
                    }
                });
                updateItem((RelativeLayout) child, count);
                count++;
            }
        }
    }

    /**
     * Shows ImageView children only in the selected row and labels TextView children with the unit
     * name.
     */
    private void updateItem(RelativeLayout parent, int value) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ImageView) {
                if (selectedUnit == value) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            } else if (child instanceof TextView){
                ((TextView) child).setText(getUnitName(value));
            }
        }
    }

    public void title_left(View v) {
        Object stats = robot.getDataHub().get("CALCED_stats");
        robot.getDataHub().put("CALCED_stats", stats);   //通知数据已经更新了，然后页面更新显示的单位
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_unit);
        initViews();
    }

    /**
     * Index 1 gets the second label, and every other index, 0 included, gets the first.
     */
    public static String getUnitName(int type) {
        String nameString =  MultiLangBuilder.getProvider().getString("robotlanid_10366");
        if (type  == 1) {
            nameString = MultiLangBuilder.getProvider().getString("robotlanid_10367");
        }
        return nameString ;
    }
}
