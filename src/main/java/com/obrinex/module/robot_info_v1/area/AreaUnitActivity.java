/*
 * Screen where the user picks an area unit from rows already present in the layout. onCreate reads
 * the unit key from the intent, sets a localized title and takes the current choice from
 * AreaUtils.areaUnit. Each RelativeLayout child of the list gets an index in order, a click
 * listener, a label from unitText, and a marker image shown only on the selected row. Clicking a
 * different row stores the new index in SpUtils under "area_unit_convert" plus the unit key, then
 * asks AreaUtils to sync for the current country code.
 */
package com.obrinex.module.robot_info_v1.area;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.module.robot_info_v1.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class AreaUnitActivity extends Activity {

    private TilteBarView titleBar;
    private LinearLayout listLayout;

    /**
     * Index among the RelativeLayout rows only, not the raw child position in the list.
     */
    private int selectedUnit = 0;

    private String unitKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_unit_v1);

        unitKey = getIntent().getStringExtra(AreaUnitKeys.AREA_UNIT_KEY);
        initViews();
    }

    private void initViews() {
        titleBar = findViewById(R.id.tbv_head);
        titleBar.setTitle(MultiLangBuilder.getProvider().getString("robotlanid_10365"));

        listLayout = findViewById(R.id.list_item);

        selectedUnit = AreaUtils.areaUnit;
        bindItemClicks();
    }

    private void bindItemClicks() {
        // Only RelativeLayout children advance i, so other views do not shift indices; for
        // children [RelativeLayout, View, RelativeLayout], the rows get 0 and 1.
        int i = 0;
        for (int pos = 0; pos < listLayout.getChildCount(); pos++) {
            View child = listLayout.getChildAt(pos);
            if (!(child instanceof RelativeLayout)) {
                continue;
            }
            final int index = i;
            child.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clicking the row that is already selected writes nothing and does
                            // not sync.
                            if (selectedUnit != index) {
                                selectedUnit = index;
                                // Re-running the binding refreshes every row's marker visibility
                                // and reattaches the listeners.
                                bindItemClicks();
                                SpUtils.getInstance(AreaUnitActivity.this).putInt("area_unit_convert" + unitKey, selectedUnit);
                                AreaUtils.syncAreaUnit(AreaUnitActivity.this, MultiLangBuilder.getCountry().getCode(), unitKey);
                            }
                        }
                    }
            );
            updateItem((RelativeLayout) child, i);
            i = i + 1;
        }
    }

    /**
     * The ImageView check comes first, so image children only toggle visibility, while TextView
     * children get the unit label for this index.
     */
    private void updateItem(RelativeLayout layout, int i) {
        for (int pos = 0; pos < layout.getChildCount(); pos++) {
            View subChild = layout.getChildAt(pos);
            if (subChild instanceof ImageView) {
                if (selectedUnit == i) {
                    subChild.setVisibility(View.VISIBLE);
                } else {
                    subChild.setVisibility(View.GONE);
                }
            } else if (subChild instanceof TextView) {
                ((TextView) subChild).setText(unitText(i));
            }
        }
    }

    /**
     * An index of 1 maps to one string key; every other value, including 0, maps to the other.
     */
    public static String unitText(int unit) {
        if (unit == 1) {
            return MultiLangBuilder.getProvider().getString("robotlanid_10367");
        } else {
            return MultiLangBuilder.getProvider().getString("robotlanid_10366");
        }
    }

    public void title_left(View vIew) {
        finish();
    }
}
